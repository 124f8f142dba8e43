/*
 * Shows a titled prompt with a single positive button, 80% of screen width wide, on a transparent
 * window background. Title and button text can be set before or after show(). Each setter stores
 * the text and applies it at once if the views are bound, and onCreate applies any stored text
 * after binding. A button tap only calls the PositiveListener; the dialog does not close itself.
 */
package com.prilanor.fancykey.theme.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilanor.fancykey.theme.R;
import com.prilanor.fancykey.theme.Utils;

public class OpenFancyKeyDialog extends Dialog {

    @BindView(R.id.common_dialog_title)
    RobotoTextView title;

    @BindView(R.id.ok)
    Button ok;

    Context context;

    // texts set before onCreate has bound the views
    String titleText;
    String positiveActionText;

    public OpenFancyKeyDialog(Context context) {
        super(context, R.style.ThemeDownloadDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A transparent window background leaves only the inflated layout's own background
        // visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_open_fancykey, null);

        // Width is screen width times 0.8, truncated to an int. For example, 1080 px gives 864 px.
        // Height wraps the content.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int) (Utils.getScreenWidth(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(v, lp);

        // For a Dialog, bind searches the window's decor view, so it must follow setContentView.
        ButterKnife.bind(this);
        if (titleText != null) {
            title.setText(titleText);
        }
        if (positiveActionText != null) {
            ok.setText(positiveActionText);
        }
    }

    public void setPositiveListener(PositiveListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    PositiveListener positiveListener;

    /**
     * Taking a String makes this an overload of Dialog.setTitle(CharSequence), not an override.
     * String arguments go to the layout's title view rather than the window title.
     */
    public void setTitle(String titleText) {
        this.titleText = titleText;
        if (title != null) {
            title.setText(titleText);
        }
    }

    public void setPositiveActionText(String positiveActionText) {
        this.positiveActionText = positiveActionText;
        if (ok != null) {
            ok.setText(positiveActionText);
        }
    }

    @OnClick(R.id.ok)
    void onClick(View view) {
        if(positiveListener != null) {
            positiveListener.positive();
        }
    }

    public interface PositiveListener {
        void positive();
    }
}
