/*
 * Shows a disclaimer in an AlertDialog with a custom layout. The title and body come from optional
 * string resource ids, and the button label comes from an optional plain string. Pressing the
 * button dismisses the dialog and then calls the registered ClickListener, if one is set.
 */
package com.prilanor.fancykey.theme.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prilanor.fancykey.theme.R;

/**
 * 版权声明
 *
 */

public class DisclaimerDialog extends AlertDialog {

    private Button confirmBtn;
    private TextView title;
    private TextView content;

    /**
     * -1 means no id was supplied, and onCreate then leaves the layout's own text in place.
     */
    private int titleID = -1;
    private int contentID = -1;
    /**
     * Null keeps the layout's default button label.
     */
    private String clickText;

    public DisclaimerDialog(Context context, int titleID, int contentID, String clickText) {
        super(context, R.style.disclaimer_dialog_style);
        this.titleID = titleID;
        this.contentID = contentID;
        this.clickText = clickText;
    }


    public DisclaimerDialog(Context context) {
        this(context, -1, -1);
    }

    public DisclaimerDialog(Context context, int titleID, int contentID) {
        this(context, titleID, contentID, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.dialog_disclaimer, null);
        setContentView(contentView);
        confirmBtn = contentView.findViewById(R.id.disclaimer_confirm);
        title = contentView.findViewById(R.id.disclaimer_title);
        content = contentView.findViewById(R.id.disclaimer_content);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal starts before the listener runs, so the listener can open another
                // screen over a dialog that is already closing.
                dismiss();
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });
        // The texts are applied here because the views exist only after inflation. They come only
        // from the constructor, so they must be chosen before show().
        if (titleID != -1)
            title.setText(titleID);
        if (contentID != -1)
            content.setText(contentID);
        if (clickText != null)
            confirmBtn.setText(clickText);
    }

    /**
     * Read at click time, so it can be set any time before the button is pressed.
     */
    private ClickListener mListener;

    public void setClickListener(ClickListener listener) {
        mListener = listener;
    }

    public interface ClickListener {
        void onClick();
    }
}
