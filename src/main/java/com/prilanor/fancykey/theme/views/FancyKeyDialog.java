/*
 * Offers the keyboard app for installation. Every constructor inflates the layout, binds the views
 * and applies a font from assets to the title. Tapping the get-it-now view opens the app's market
 * page, notifies the optional listener and dismisses the dialog.
 */
package com.prilanor.fancykey.theme.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilanor.fancykey.theme.R;
import com.prilanor.fancykey.theme.Utils;

public class FancyKeyDialog extends Dialog {

    @BindView(R.id.fancykey_tv)
    TextView fancyKeyTV;

    public FancyKeyDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    public FancyKeyDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected FancyKeyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Runs from the constructor, so the content view and bindings exist before show().
     * createFromAsset throws if the named font file is not in assets.
     */
    private void init(Context context) {
        setContentView(R.layout.dialog_fancykey);
        ButterKnife.bind(this);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "Sofia-Regular.otf");
        fancyKeyTV.setTypeface(tf);
    }

    @OnClick(R.id.get_it_now_tv)
    protected void getFancyKey() {
        // The listener runs after the market page is requested and before the dialog closes.
        Utils.goGoogleMarket(getContext(), "com.prilanor.fancykey");
        if(listener != null)
            listener.onGo();
        dismiss();
    }

    /**
     * Optional. When it is null, the tap still opens the market and dismisses.
     */
    private goMarketListener listener;

    public void setListener(goMarketListener listener) {
        this.listener = listener;
    }

    public interface goMarketListener {
        void onGo();
    }

}
