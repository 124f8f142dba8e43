/*
 * Guides the user through two steps: enabling the keyboard in system input settings, then choosing
 * it as the current input method. checkState asks FancyKeyManager about the selected package and
 * reduces the answer to 0 (not enabled), 1 (enabled only) or 2 (enabled and chosen). switchState
 * styles both rows from that number. The check runs on creation and again whenever the window
 * regains focus, so coming back from settings or the picker updates the rows. In state 2 the
 * dialog closes itself after 500 ms. The first step goes through DisclaimerDialog, whose confirm
 * button opens settings.
 */
package com.prilanor.fancykey.theme.views;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilanor.fancykey.theme.EventLogger;
import com.prilanor.fancykey.theme.FancyKeyManager;
import com.prilanor.fancykey.theme.R;

/**
 * 启用和激活FancyKey键盘
 *
 */

public class EnableDialog extends Dialog {
    public static String ACTIVATE_EVENT = "activate_keyboard";

    @BindView(R.id.first_tv)
    TextView firstText;
    @BindView(R.id.second_tv)
    TextView secondText;

    @BindView(R.id.first_btn_icon)
    TextView firstBtnIcon;
    @BindView(R.id.second_btn_icon)
    TextView secondBtnIcon;

    @BindView(R.id.first_btn)
    View firstBtn;
    @BindView(R.id.second_btn)
    View secondBtn;
    /**
     * Created on the first tap and then reused, so its listener is registered only once.
     */
    private DisclaimerDialog disclaimerDialog;
    /**
     * Kept so the disclaimer is built with the same context the dialog was given.
     */
    private Context context;


    public EnableDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, so this runs in the
        // constructor, ahead of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.dialog_enable_keyboard, null);
        setContentView(contentView);
        // Fills the @BindView fields and wires the @OnClick methods through
        // EnableDialog_ViewBinding. checkState touches those views, so it must come after this
        // call.
        ButterKnife.bind(this,contentView);
        checkState();
    }

    /**
     * Settings open only after the user confirms the disclaimer. The isShowing check keeps
     * repeated taps from showing it again while it is open.
     */
    @OnClick(R.id.first_btn)
    void clickFirstBtn() {
        if(disclaimerDialog == null) {
            disclaimerDialog = new DisclaimerDialog(context);
            disclaimerDialog.setClickListener(new DisclaimerDialog.ClickListener() {
                @Override
                public void onClick() {
                    firstEnableFancyKey();
                    EventLogger.getInstance().keyboardEnabled();
                }
            });
        }
        if(!disclaimerDialog.isShowing()) {
            disclaimerDialog.show();
        }
    }

    /**
     * The picker request and the event log share one try block. If getting the service or showing
     * the picker throws, no event is logged and a toast asks the user to switch manually.
     */
    @OnClick(R.id.second_btn)
    void clickSecondBtn() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showInputMethodPicker();
            EventLogger.getInstance().keyboardActivated();
        }catch (Exception e) {
            Toast.makeText(getContext(), getContext().getString(R.string.manually_setting_tip),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * refreshInfos runs first so the two checks see current system state. Activation is tested
     * only after enabling succeeds, so state counts the completed steps. For example, enabled but
     * not chosen gives 1.
     */
    private void checkState() {
        FancyKeyManager.getInstance().refreshInfos();
        int state = 0;
        if(FancyKeyManager.getInstance().isKeyboardEnabled(FancyKeyManager.getInstance().getSelectedPackage())) {
            state ++;
            if(FancyKeyManager.getInstance().isKeyboardActivated(FancyKeyManager.getInstance().getSelectedPackage())) {
                state++;
            }
        }
        switchState(state);
    }

    /**
     * setEnabled controls whether a row takes taps, and setSelected marks a step as done. A
     * completed first icon is disabled along with its row and then re-enabled, so it ends up
     * enabled and selected.
     */
    private void switchState(int state) {

        switch (state) {
            case 0://没有启用
                firstBtn.setEnabled(true);
                firstText.setEnabled(true);
                firstBtnIcon.setEnabled(true);

                firstText.setSelected(false);
                firstBtnIcon.setSelected(false);
                firstBtnIcon.setText(">");

                secondBtn.setEnabled(false);
                secondText.setEnabled(false);
                secondBtnIcon.setEnabled(false);

                secondText.setSelected(false);
                secondBtnIcon.setSelected(false);
                secondBtnIcon.setText(">");
                break;
            // The first row is locked as done, and only the second row accepts taps.
            case 1://启用但没有激活
                firstBtn.setEnabled(false);
                firstText.setEnabled(false);
                firstBtnIcon.setEnabled(false);

                firstText.setSelected(true);
                firstBtnIcon.setSelected(true);
                firstBtnIcon.setText("\u221A");
                firstBtnIcon.setEnabled(true);


                secondBtn.setEnabled(true);
                secondText.setEnabled(true);
                secondBtnIcon.setEnabled(true);

                secondText.setSelected(false);
                secondBtnIcon.setSelected(false);
                secondBtnIcon.setText(">");
                break;
            case 2://启用并激活
                firstBtn.setEnabled(false);
                firstText.setEnabled(false);
                firstBtnIcon.setEnabled(false);

                firstText.setSelected(true);
                firstBtnIcon.setSelected(true);
                firstBtnIcon.setText("\u221A");
                firstBtnIcon.setEnabled(true);

                secondBtn.setEnabled(false);
                secondText.setEnabled(false);
                secondBtnIcon.setEnabled(false);

                secondText.setSelected(true);
                secondBtnIcon.setSelected(true);
                secondBtnIcon.setText("\u221A");
                secondBtnIcon.setEnabled(true);

                // The Handler binds to the current thread's looper and runs dismiss 500 ms later,
                // after the fully completed rows have been drawn.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 500);
                break;
            default:
                break;
        }
    }

    /**
     * Tries the system input method settings screen first. If starting it throws, it falls back to
     * an explicit settings component. If that also fails, a toast tells the user to change the
     * setting by hand.
     */
    private void firstEnableFancyKey() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
            getContext().startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent1 = new Intent();
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.setAction(Intent.ACTION_MAIN);
                intent1.setComponent(new ComponentName("com.android.settings", "com.android.settings.LanguageSettings"));
                getContext().startActivity(intent1);
            }catch (Exception e1) {
                Toast.makeText(getContext(), getContext().getString(R.string.manually_setting_tip),Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus comes back after settings, the input method picker or the disclaimer closes, so
        // the rows are recomputed each time.
        if (hasFocus) {
            checkState();
        }
    }
}
