package com.quaralia.epointhandwrite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaralia.core.a.PrefHelper;
import com.quaralia.epointhandwrite.adapter.PaintMenuAdapter;
import com.quaralia.epointhandwrite.util.CommonUtils;
import com.quaralia.epointhandwrite.util.SignPad;
import com.quaralia.epointhandwrite.view.SignPadView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EpointSignPadActivityTest {
    private EpointSignPadActivity activity;
    private GridView menu;

    private void open() {
        activity = Robolectric.buildActivity(EpointSignPadActivity.class).setup().get();
        menu = activity.findViewById(R.id.bottomnavbar);
    }

    private void tap(int item) {
        menu.performItemClick(null, item, item);
    }

    private boolean selected(int item) {
        return ((PaintMenuAdapter) menu.getAdapter()).getList().get(item).isSelected();
    }

    private EpointSignFragment page(int index) {
        return (EpointSignFragment) activity.getSupportFragmentManager().getFragments().get(index);
    }

    private static void stroke(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 60, 0));
    }

    private void assertWhiteBoard(boolean on) {
        for (int i = 0; i < 3; i++) {
            assertEquals(on ? View.VISIBLE : View.GONE, page(i).getWhiteBoard().getVisibility());
            assertEquals(on ? View.GONE : View.VISIBLE, page(i).getSignPadView().getVisibility());
        }
        assertEquals(on, selected(0));
    }

    @Test
    public void opensAsksStorageAndPagesWithTheArrows() {
        open();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(6, menu.getAdapter().getCount());
        assertEquals(activity.getString(R.string.confirm), activity.getNbViewHolder().nbRight[0].getText().toString());
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(activity.getString(R.string.cannot_sign), ShadowToast.getTextOfLatestToast());

        View back = activity.findViewById(R.id.btn_back);
        View go = activity.findViewById(R.id.btn_go);
        TextView label = activity.findViewById(R.id.tv_num);
        back.performClick();
        assertEquals("1/3", label.getText().toString());
        assertTrue(back.isSelected());
        for (int i = 0; i < 3; i++) {
            go.performClick();
        }
        assertEquals("3/3", label.getText().toString());
        assertTrue(go.isSelected() && !back.isSelected());
        back.performClick();
        assertEquals("2/3", label.getText().toString());
    }

    @Test
    public void whiteboardTogglesOnEveryPageAndCanOpenFirst() {
        open();
        tap(0);
        assertWhiteBoard(true);
        tap(0);
        assertWhiteBoard(false);

        PrefHelper.setValue(SignPad.SIGN_WHITEBOARD_FIRST, "1");
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertWhiteBoard(true);
    }

    @Test
    public void popupsShowThenDismissAndSetThePen() {
        open();
        for (int item = 1; item <= 2; item++) {
            tap(item);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            tap(item);
            assertFalse(popup.isShowing());
            tap(item);
            ((ViewGroup) popup.getContentView()).getChildAt(2).performClick();
            assertFalse(popup.isShowing());
        }
        assertEquals(8f, SignPadView.penWidth, 0);
        assertEquals(Color.BLUE, SignPadView.penColor);
    }

    @Test
    public void eraserNextLineUndoAndClear() {
        open();
        SignPadView pad = page(0).getSignPadView();
        tap(3);
        assertTrue(pad.isEraser() && selected(3));
        tap(3);
        assertFalse(pad.isEraser() || selected(3));
        stroke(pad);
        tap(4);
        assertNull(pad.getSignatureBitmap());
        stroke(pad);
        stroke(pad);
        tap(4);
        assertNotNull(pad.getSignatureBitmap());
        tap(5);
        assertNull(pad.getSignatureBitmap());

        tap(0);
        shadowOf(Looper.getMainLooper()).idle();
        tap(3);
        assertFalse(pad.isEraser() || selected(3));
        assertNotNull(page(0).getWhiteBoard().getSignatureBitmap());
    }

    @Test
    public void confirmSavesTheDrawingOrAsksForOne() {
        open();
        activity.getNbViewHolder().nbRight[0].performClick();
        assertEquals(activity.getString(R.string.input_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        stroke(page(0).getSignPadView());
        activity.getNbViewHolder().nbRight[0].performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        String path = result.getStringExtra(SignPad.PATH);
        assertEquals(path, result.getStringExtra("resultData"));
        assertTrue(new File(path).exists());
        assertEquals(path, PrefHelper.getValue(SignPad.SIGN_FILE_PATH));
        Bitmap page = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        assertEquals(40, CommonUtils.combineBitmap(page, null, page, true).getHeight());
        assertEquals(20, CommonUtils.combineBitmap(null, page, page, false).getWidth());
    }
}
