/*
 * A popup row of choices with a fixed height, so that the activity can place it above the
 * divider; a tap hands the choice's index to choose and dismisses.
 */
package com.quaralia.epointhandwrite.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

abstract class PaintPopWin extends PopupWindow {
    static final int HEIGHT_DP = 56;

    PaintPopWin(Context context, Drawable[] choices) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < choices.length; i++) {
            final int index = i;
            View cell = new View(context);
            cell.setBackground(choices[i]);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(index);
                    dismiss();
                }
            });
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        setContentView(row);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight((int) (HEIGHT_DP * context.getResources().getDisplayMetrics().density));
    }

    abstract void choose(int index);
}
