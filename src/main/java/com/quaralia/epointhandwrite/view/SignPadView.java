/*
 * Handwriting view: records strokes with the current pen (penWidth in dp, penColor, set by the
 * popups); an eraser stroke clears what it covers.
 */
package com.quaralia.epointhandwrite.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import com.quaralia.epointhandwrite.adapter.SignListener;

import java.util.ArrayList;
import java.util.List;

public class SignPadView extends View {
    /**
     * Width in dp, turned into pixels in addStroke. It is static and shared by all pad views.
     */
    public static float penWidth = 4;
    public static int penColor = Color.BLACK;

    /**
     * paths and paints are parallel lists: index i of each belongs to the same stroke, so every
     * add and remove touches both.
     */
    protected final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private final SignListener listener;
    private boolean eraser;

    public SignPadView(Context context, SignListener listener) {
        super(context);
        this.listener = listener;
        // Drawn in a layer of its own, so that eraser strokes clear only the strokes.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A DOWN starts a new stroke with the pen as it is now. Other actions, such as UP, are
        // consumed but change nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Path path = new Path();
            path.moveTo(event.getX(), event.getY());
            addStroke(path);
            listener.onSignStart();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Extends the newest stroke, which the DOWN of this gesture added.
            paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
            invalidate();
        }
        // Returning true claims the gesture, so the MOVE events that follow the DOWN come to this
        // view.
        return true;
    }

    protected void addStroke(Path path) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(penColor);
        // Width in px: penWidth 4 at density 2.0 gives 8 px, and 32 px with the eraser on, which
        // is four times as wide.
        paint.setStrokeWidth(penWidth * (eraser ? 4 : 1) * getResources().getDisplayMetrics().density);
        if (eraser) {
            // CLEAR wipes the layer's pixels under the stroke, so an eraser stroke removes earlier
            // strokes instead of painting over them.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        paths.add(path);
        paints.add(paint);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn in list order, so each later stroke, eraser strokes included, acts on those before
        // it.
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    public Bitmap getSignatureBitmap() {
        // Returns null rather than a blank bitmap when nothing has been drawn.
        if (paths.isEmpty()) {
            return null;
        }
        // Sized to the view as laid out. Drawing through onDraw puts only the strokes onto a
        // bitmap that starts transparent.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        onDraw(new Canvas(bitmap));
        return bitmap;
    }

    public void cancel() {
        // Undo removes the last stroke, whether pen, eraser or ruled line. On an empty pad nothing
        // happens.
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
            invalidate();
        }
    }

    public void clear() {
        paths.clear();
        paints.clear();
        invalidate();
    }

    public boolean isEraser() {
        return eraser;
    }

    public void setEraser(boolean eraser) {
        // Only read when a stroke starts, so it applies from the next stroke on.
        this.eraser = eraser;
    }
}
