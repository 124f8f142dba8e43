/*
 * Robolectric tests of two views. The confirm dialog must show the title and button text it is
 * given, and call its positive listener when the ok button is clicked. The roboto text view must
 * pick its typeface from the robotoStyle attribute. When it draws, its first canvas translate must
 * move the text vertically by its textOffset attribute.
 */
package com.prilanor.fancykey.theme.views;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.widget.TextView;

import com.prilanor.fancykey.theme.Host;
import com.prilanor.fancykey.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void openFancyKeyDialogsOkCallsThePositiveListener() {
        // A one-element array lets the anonymous listener set a flag that the test method reads
        // after the click.
        final boolean[] positive = {false};
        OpenFancyKeyDialog dialog = new OpenFancyKeyDialog(Robolectric.setupActivity(Activity.class));
        dialog.setPositiveListener(new OpenFancyKeyDialog.PositiveListener() {
            @Override
            public void positive() {
                positive[0] = true;
            }
        });
        dialog.setTitle("Open FancyKey?");
        dialog.setPositiveActionText("Open");
        dialog.show();
        assertEquals("Open FancyKey?", ((TextView) dialog.findViewById(R.id.common_dialog_title)).getText().toString());
        assertEquals("Open", ((TextView) dialog.findViewById(R.id.ok)).getText().toString());
        Host.click(dialog.findViewById(R.id.ok));
        assertTrue(positive[0]);
    }

    /**
     * Builds the view from an attribute set, as inflating a layout would. A null style leaves
     * robotoStyle out entirely, so the view's default face applies.
     */
    private static RobotoTextView robotoTextView(String style, String offset) {
        Robolectric.AttributeSetBuilder attributes = Robolectric.buildAttributeSet();
        if (style != null) {
            attributes.addAttribute(R.attr.robotoStyle, style);
        }
        attributes.addAttribute(R.attr.textOffset, offset);
        return new RobotoTextView(Robolectric.setupActivity(Activity.class), attributes.build());
    }

    @Test
    public void robotoTextViewPicksItsFontAndShiftsItsText() {
        assertEquals(Typeface.create("sans-serif-black", Typeface.NORMAL), robotoTextView("black", "0px").getTypeface());
        assertEquals(Typeface.create("sans-serif", Typeface.NORMAL), robotoTextView("regular", "0px").getTypeface());
        // With no robotoStyle attribute, the view falls back to the medium face.
        assertEquals(Typeface.create("sans-serif-medium", Typeface.NORMAL), robotoTextView(null, "0px").getTypeface());

        // NaN marks that no translate has been seen yet. Only the first call's dy is kept, and any
        // later translate during drawing cannot overwrite it.
        final float[] shift = {Float.NaN};
        robotoTextView("medium", "7px").onDraw(new Canvas() {
            @Override
            public void translate(float dx, float dy) {
                if (Float.isNaN(shift[0])) {
                    shift[0] = dy;
                }
                super.translate(dx, dy);
            }
        });
        // A textOffset of 7px must give a vertical shift of exactly 7 pixels, since the allowed
        // delta is 0.
        assertEquals(7f, shift[0], 0f);
    }
}
