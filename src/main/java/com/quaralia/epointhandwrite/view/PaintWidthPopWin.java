/*
 * Popup of pen widths; a choice sets SignPadView.penWidth for the next strokes.
 */
package com.quaralia.epointhandwrite.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public class PaintWidthPopWin extends PaintPopWin {
    private static final int[] WIDTHS = {2, 4, 8, 12};

    public PaintWidthPopWin(Context context) {
        super(context, bars(context));
    }

    // Each choice shows a black bar as thick as its width.
    private static Drawable[] bars(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        Drawable[] bars = new Drawable[WIDTHS.length];
        for (int i = 0; i < WIDTHS.length; i++) {
            int inset = (int) ((HEIGHT_DP - WIDTHS[i]) * density / 2);
            bars[i] = new InsetDrawable(new ColorDrawable(Color.BLACK), inset / 2, inset, inset / 2, inset);
        }
        return bars;
    }

    @Override
    void choose(int index) {
        SignPadView.penWidth = WIDTHS[index];
    }
}
