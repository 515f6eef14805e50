/*
 * Popup of pen colours; a choice sets SignPadView.penColor for the next strokes and dismisses.
 */
package com.quaralia.epointhandwrite.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class PaintColorPopWin extends PopupWindow {
    public PaintColorPopWin(Context context) {
        super(context);
        int inset = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        for (final int color : new int[]{Color.BLACK, Color.RED, Color.BLUE, Color.GREEN}) {
            View cell = new View(context);
            cell.setBackground(new InsetDrawable(new ColorDrawable(color), inset));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SignPadView.penColor = color;
                    dismiss();
                }
            });
            row.addView(cell, new LinearLayout.LayoutParams(0, -1, 1));
        }
        setContentView(row);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setWidth(-1);
        setHeight(inset * 5);
    }
}
