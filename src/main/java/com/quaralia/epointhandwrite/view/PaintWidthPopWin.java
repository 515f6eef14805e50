/*
 * Popup of pen widths; a choice sets SignPadView.penWidth for the next strokes and dismisses.
 */
package com.quaralia.epointhandwrite.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class PaintWidthPopWin extends PopupWindow {
    public PaintWidthPopWin(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        for (final int width : new int[]{2, 4, 8, 12}) {
            View cell = new View(context);
            int inset = (int) ((56 - width) * density / 2);
            cell.setBackground(new InsetDrawable(new ColorDrawable(Color.BLACK), inset / 2, inset, inset / 2, inset));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SignPadView.penWidth = width;
                    dismiss();
                }
            });
            row.addView(cell, new LinearLayout.LayoutParams(0, -1, 1));
        }
        setContentView(row);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setWidth(-1);
        setHeight((int) (56 * density));
    }
}
