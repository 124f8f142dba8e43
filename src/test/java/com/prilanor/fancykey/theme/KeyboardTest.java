/*
 * Checks how the app picks a keyboard package, how the enable dialog walks through its two steps,
 * and how the package-added receiver logs an install. Host sets the install and input-method state
 * that the app reads, through Robolectric shadows. Results are read from FancyKeyManager, from the
 * dialog's views, from started intents, and from log lines tagged "EventLogger". Each test starts
 * from Host.start() in setUp, which grants the network permissions and refreshes the manager's
 * infos.
 */
package com.prilanor.fancykey.theme;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.prilanor.fancykey.theme.views.DisclaimerDialog;
import com.prilanor.fancykey.theme.views.EnableDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    @Before
    public void setUp() {
        Host.start();
    }

    /**
     * Joins the logged messages in order, with ';' after each one, so a single string compare
     * checks both which events fired and their order. For example, two events read
     * "keyboardEnabled;keyboardActivated;", and an empty log gives "".
     */
    private static String events() {
        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventLogger")) {
            events.append(item.msg).append(';');
        }
        return events.toString();
    }

    @Test
    public void selectedKeyboardIsTheOneInUseElseTheFirstInstalled() {
        FancyKeyManager manager = FancyKeyManager.getInstance();
        // Before any package is installed there is nothing to select, so the getter is expected to
        // return null.
        assertNull(manager.getSelectedPackage());
        Host.installPackage("com.prilanor.fancykey.myphoto", 1);
        Host.installPackage("com.prilanor.fancykey.gifkeyboard", 1);
        // With two packages installed and no input method set, the expected pick is the
        // gifkeyboard package rather than myphoto.
        assertEquals("com.prilanor.fancykey.gifkeyboard", manager.getSelectedPackage());
        Host.installPackage(Host.FANCYKEY, 1);
        // Once Host.FANCYKEY is installed it is expected to win over both of the others.
        assertEquals(Host.FANCYKEY, manager.getSelectedPackage());
        // setInputMethod refreshes the manager itself, so making myphoto the enabled default input
        // method is expected to move the selection to it.
        Host.setInputMethod("com.prilanor.fancykey.myphoto", true, true);
        assertEquals("com.prilanor.fancykey.myphoto", manager.getSelectedPackage());
    }

    @Test
    public void enableDialogLeadsThroughEnablingAndSwitchingThenCloses() {
        Host.installPackage(Host.FANCYKEY, 313);
        // The package is installed but its input method is neither enabled nor default, so the
        // dialog should open at its first step.
        Host.setInputMethod(Host.FANCYKEY, false, false);
        EnableDialog dialog = new EnableDialog(Robolectric.setupActivity(Activity.class));
        dialog.show();
        View first = dialog.findViewById(R.id.first_btn);
        View second = dialog.findViewById(R.id.second_btn);
        assertTrue(first.isEnabled());
        assertFalse(second.isEnabled());

        // Host.click also idles the main looper, so the click's posted work has run before the
        // next dialog is looked up.
        Host.click(first);
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer instanceof DisclaimerDialog);
        Host.click(disclaimer.findViewById(R.id.disclaimer_confirm));
        // Confirming the disclaimer is expected to open the system input-method settings screen
        // and log exactly one keyboardEnabled event.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(Host.app()).getNextStartedActivity().getAction());
        assertEquals("keyboardEnabled;", events());

        Host.setInputMethod(Host.FANCYKEY, true, false);
        // The state change only reaches the dialog when it is told its window has regained focus,
        // as happens on coming back from settings.
        dialog.onWindowFocusChanged(true);
        assertFalse(first.isEnabled());
        assertTrue(second.isEnabled());
        Host.click(second);
        assertEquals("keyboardEnabled;keyboardActivated;", events());

        Host.setInputMethod(Host.FANCYKEY, true, true);
        dialog.onWindowFocusChanged(true);
        assertFalse(second.isEnabled());
        assertEquals("\u221A", ((TextView) dialog.findViewById(R.id.second_btn_icon)).getText().toString());
        assertTrue(dialog.isShowing());
        // The dialog is still showing right after the last step, and is expected to close once the
        // main looper's clock has moved 500 ms ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(dialog.isShowing());
    }

    // Robolectric keeps only the actions of a manifest receiver's filter: the receiver is found by its
    // action, then handed the intent as Android would
    private static void packageAdded(String packageName) {
        // The data URI carries the package as "package:<name>", which is where the receiver is
        // handed the added package name.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        for (BroadcastReceiver receiver : shadowOf(Host.app()).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED))) {
            receiver.onReceive(Host.app(), added);
        }
    }

    @Test
    public void installAfterAStoreVisitIsLoggedOnceAndOnlyForFancyKey() {
        // No store visit has been recorded yet, so this install should log nothing.
        packageAdded(Host.FANCYKEY);
        UsageData.getInstance().setGoMarket(true);
        // An install of a package other than Host.FANCYKEY is expected to leave the store-visit
        // flag set and log nothing.
        packageAdded("com.prilanor.fancykey.gifkeyboard");
        assertTrue(UsageData.getInstance().isGoMarket());
        assertEquals("", events());

        // This install consumes the flag. The second add that follows is therefore expected to log
        // nothing more, so exactly one installFancyKey event is logged.
        packageAdded(Host.FANCYKEY);
        assertFalse(UsageData.getInstance().isGoMarket());
        packageAdded(Host.FANCYKEY);
        assertEquals("installFancyKey: com.prilanor.fancykey;", events());
    }
}
