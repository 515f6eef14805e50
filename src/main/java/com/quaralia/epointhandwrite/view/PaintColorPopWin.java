/*
 * Popup of pen colours; a choice sets SignPadView.penColor for the next strokes.
 */
package com.quaralia.epointhandwrite.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public class PaintColorPopWin extends PaintPopWin {
    /**
     * Entry i is the colour of cell i, because swatches builds the cells in this order and
     * PaintPopWin hands each cell's index to choose.
     */
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.BLUE, Color.GREEN};

    public PaintColorPopWin(Context context) {
        super(context, swatches(context));
    }

    private static Drawable[] swatches(Context context) {
        // Leaves a 12 dp margin on every side, in pixels. At density 2.0 that is 24 px, so each
        // swatch is a colour block smaller than its cell.
        int inset = (int) (12 * context.getResources().getDisplayMetrics().density);
        Drawable[] swatches = new Drawable[COLORS.length];
        for (int i = 0; i < COLORS.length; i++) {
            swatches[i] = new InsetDrawable(new ColorDrawable(COLORS[i]), inset);
        }
        return swatches;
    }

    @Override
    void choose(int index) {
        // The field is static, so the colour applies to the next stroke on every pad view. Strokes
        // already drawn keep the Paint they were made with.
        SignPadView.penColor = COLORS[index];
    }
}
