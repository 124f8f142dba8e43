/*
 * A TextView whose typeface comes from a robotoStyle attribute and whose drawing is shifted
 * vertically by a textOffset dimension. Both attributes are read once in the constructor. Only the
 * attribute-set constructor exists, so the view is meant to be inflated from layouts.
 */
package com.prilanor.fancykey.theme.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prilanor.fancykey.theme.R;

public class RobotoTextView extends TextView {

    // adjust text for custom font, value in px
    private int adjustFromCenter;


    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RobotoTextView);
        //Check which font style needs to be applied
        int fontStyle = a.getInt(R.styleable.RobotoTextView_robotoStyle, 1);
        // A value of 0 gives black and 2 gives regular. Any other value, including the default 1,
        // gives medium.
        switch (fontStyle) {
            case 0: // Black
                this.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
                break;
            case 2: // Regular
                this.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                break;
            default: //Otherwise set medium
                this.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                break;
        }

        // The offset is converted to pixels and defaults to 0, which leaves drawing unchanged.
        // Positive values move the content down.
        adjustFromCenter = a.getDimensionPixelSize(R.styleable.RobotoTextView_textOffset, 0);

        // Returns the TypedArray to the pool, so it must not be read after this line.
        a.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // move drawing by _adjustFromCenter_ on Y
        canvas.translate(0, adjustFromCenter);
        // The translate applies to everything TextView.onDraw paints, such as text and compound
        // drawables. The background is drawn before onDraw and stays where it is.
        super.onDraw(canvas);
    }
}
