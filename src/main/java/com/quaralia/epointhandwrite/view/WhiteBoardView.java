/*
 * Whiteboard view: a sign pad view that can also draw a ruled line under what is written.
 */
package com.quaralia.epointhandwrite.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

import com.quaralia.epointhandwrite.adapter.SignListener;

public class WhiteBoardView extends SignPadView {
    public WhiteBoardView(Context context, SignListener listener) {
        super(context, listener);
    }

    /**
     * A full-width line a little below the lowest stroke, added (and undone) as a stroke.
     */
    public void nextLine() {
        RectF bounds = new RectF();
        float bottom = 0;
        for (Path path : paths) {
            path.computeBounds(bounds, true);
            bottom = Math.max(bottom, bounds.bottom);
        }
        float y = bottom + 16 * getResources().getDisplayMetrics().density;
        Path line = new Path();
        line.moveTo(0, y);
        line.lineTo(getWidth(), y);
        addStroke(line);
    }
}
