/*
 * Hosts a three-page handwriting pad. Three EpointSignFragment pages sit in a ViewPager, arrow
 * buttons in the title bar page through them, and a bottom grid menu switches to whiteboard mode,
 * opens pen width and colour popups, and applies eraser, undo or clear to the current page. The
 * confirm tap goes through onNbRight, which hands an AjcClosure1 to the EjsLog around advice; that
 * closure calls onNbRight_aroundBody0, which merges the three page bitmaps, saves the result and
 * returns its path to the caller. Shared state ties these together: currentIndex picks the page,
 * isWhiteBoard picks which view of every fragment is used, and isWidthshow/isColorshow track the
 * popups.
 */
package com.quaralia.epointhandwrite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.app.mobileshield.utils.EjsLog;
import com.quaralia.core.a.PrefHelper;
import com.quaralia.epointhandwrite.adapter.PaintMenuAdapter;
import com.quaralia.epointhandwrite.adapter.SignListener;
import com.quaralia.epointhandwrite.adapter.SignPagerAdapter;
import com.quaralia.epointhandwrite.util.CommonUtils;
import com.quaralia.epointhandwrite.util.SignPad;
import com.quaralia.epointhandwrite.view.InterceptViewPager;
import com.quaralia.epointhandwrite.view.PaintColorPopWin;
import com.quaralia.epointhandwrite.view.PaintWidthPopWin;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.widget.d.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class EpointSignPadActivity extends FrmBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SignListener {

    private Context context;

    private InterceptViewPager viewPager;

    private List<EpointSignFragment> list = new ArrayList<>();

    private PaintMenuAdapter bottomNavAdapter;

    private ImageView btnLast;
    private ImageView btnGo;
    private TextView tvPageNum;
    /**
     * One-based. Every fragment lookup uses currentIndex - 1, and onClick keeps the value within
     * 1..list.size().
     */
    private int currentIndex = 1;// 当前页

    /**
     * Decides whether each fragment's whiteboard or its sign pad view is edited and saved. Only
     * showWhiteBoard flips it.
     */
    private boolean isWhiteBoard = false;// 是否是电子白板

    private boolean isVertical = false;// 是否垂直

    /**
     * Each flag records that a popup was last opened from the menu, so the next tap on the same
     * item dismisses it instead. Other menu actions and onSignStart clear both flags, so after
     * them that tap shows the popup again.
     */
    private boolean isWidthshow = false;
    private boolean isColorshow = false;
    private View divider;

    private PaintWidthPopWin widthPopWin;
    private PaintColorPopWin colorPopWin;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Built once during static initialisation and passed to Factory.makeJP on every onNbRight
     * call. It describes onNbRight(View, int) for the EjsLog aspect.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("EpointSignPadActivity.java", EpointSignPadActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onNbRight", "com.quaralia.epointhandwrite.EpointSignPadActivity",
                        "android.view.View:int", "view:which", "", "void"), 129);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asked before the layout is set. A refusal only produces a toast in
        // onRequestPermissionsResult; the activity stays open either way.
        verifyStoragePermissions(this);

        context = this;
        setLayout(R.layout.activity_signpad);

        initView();
    }

    private void initView() {
        View nbCenterView = LayoutInflater.from(this).inflate(R.layout.layout_title_menu, null);

        btnLast = nbCenterView.findViewById(R.id.btn_back);
        btnGo = nbCenterView.findViewById(R.id.btn_go);
        tvPageNum = nbCenterView.findViewById(R.id.tv_num);

        btnLast.setOnClickListener(this);
        btnGo.setOnClickListener(this);

        // Page 1 is shown first, so the back arrow starts in the selected state.
        btnLast.setSelected(true);

        pageControl.getNbBar().setCenterView(nbCenterView);
        getNbViewHolder().nbRight[0].setVisibility(View.VISIBLE);
        getNbViewHolder().nbRight[0].setText(R.string.confirm);
        getNbViewHolder().nbRight[0].setTextColor(ContextCompat.getColor(this, R.color.text_blue));

        bottomNavAdapter = new PaintMenuAdapter(this);
        GridView bottomNavBar = findViewById(R.id.bottomnavbar);
        bottomNavBar.setAdapter(bottomNavAdapter);
        bottomNavBar.setOnItemClickListener(this);

        viewPager = findViewById(R.id.viewpager);

        divider = findViewById(R.id.divider);

        // The page count is fixed at three. onNbRight_aroundBody0 reads indexes 0, 1 and 2
        // directly, and onClick writes "/3" into the page label, so changing the count means
        // changing those places too.
        EpointSignFragment signFragment1 = new EpointSignFragment();
        EpointSignFragment signFragment2 = new EpointSignFragment();
        EpointSignFragment signFragment3 = new EpointSignFragment();

        signFragment1.setSignListener(this);
        signFragment2.setSignListener(this);
        signFragment3.setSignListener(this);

        list.add(signFragment1);
        list.add(signFragment2);
        list.add(signFragment3);

        SignPagerAdapter pagerAdapter = new SignPagerAdapter(getSupportFragmentManager(), list);
        // With three pages, a limit of 2 keeps every fragment attached. showWhiteBoard and the
        // save step reach into all three fragments, not only the visible one.
        viewPager.setOffscreenPageLimit(2);// 设置预加载2页
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        // Only the string "1" means vertical. The flag affects only the handwriting merge; the
        // whiteboard merge always passes true.
        isVertical = "1".equals(PrefHelper.getValue(SignPad.SIGN_ORITATION));

        // The switch is posted to the pager 20 ms later instead of running inside onCreate,
        // because showWhiteBoard touches the fragments' views.
        if ("1".equals(PrefHelper.getValue(SignPad.SIGN_WHITEBOARD_FIRST))) {
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWhiteBoard();
                }
            }, 20);
        }
    }

    /**
     * The closure runs this in place of onNbRight's body. The superclass handler runs first. A
     * non-empty saved path is stored under SIGN_FILE_PATH and returned with RESULT_OK under both
     * "resultData" and SignPad.PATH before the activity finishes. An empty path shows input_hint
     * and leaves the activity open.
     */
    static final void onNbRight_aroundBody0(EpointSignPadActivity activity, View view, int which, JoinPoint point) {
        activity.super$onNbRight(view, which);
        Bitmap bitmap;
        if (activity.isWhiteBoard) {// 电子白板
            // The whiteboard merge always passes true as the last argument; the handwriting merge
            // passes isVertical.
            bitmap = CommonUtils.combineBitmap(activity.list.get(0).getWhiteBoard().getSignatureBitmap(), activity.list.get(1).getWhiteBoard().getSignatureBitmap(), activity.list.get(2).getWhiteBoard().getSignatureBitmap(), true);
        } else {// 手写签名
            bitmap = CommonUtils.combineBitmap(activity.list.get(0).getSignPadView().getSignatureBitmap(), activity.list.get(1).getSignPadView().getSignatureBitmap(), activity.list.get(2).getSignPadView().getSignatureBitmap(), activity.isVertical);
        }
        String path = CommonUtils.saveAndrefresh(activity.context, bitmap);
        if (!TextUtils.isEmpty(path)) {
            PrefHelper.setValue(SignPad.SIGN_FILE_PATH, path);

            Intent intent = new Intent();
            intent.putExtra("resultData", path);
            intent.putExtra(SignPad.PATH, path);
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        } else {
            ToastUtil.show(activity.context, activity.getString(R.string.input_hint));
        }
    }

    // 通过 EjsLog 切面的环绕通知执行保存逻辑
    @Override
    public void onNbRight(View view, int which) {
        try {
            // The join point carries this and both arguments, with which boxed. The same values
            // plus the join point form the closure state, in the order AjcClosure1.run unpacks
            // them.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view, Conversions.intObject(which));
            EjsLog log = EjsLog.aspectOf();
            Object[] state = {this, view, Conversions.intObject(which), point};
            log.onNbRight(new EpointSignPadActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ throws any Throwable from the advice unchanged, checked ones included,
            // without onNbRight declaring them.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * 判断是否有外部存储权限
     */
    private void verifyStoragePermissions(Activity activity) {
        // Only the write permission is checked, but both storage permissions are requested.
        if (ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // 如果请求被取消，则结果数组为空。
            if (grantResults.length <= 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.show(context, getString(R.string.cannot_sign));
            }
        }
    }

    private void showPaintWidthPop() {
        if (widthPopWin == null) {
            widthPopWin = new PaintWidthPopWin(context);
        }
        // The popup's left edge lines up with the divider and its top sits the popup's height
        // above it. For example, a divider at y=1500 and a popup of height 300 puts the popup at
        // y=1200.
        int[] location = new int[2];
        divider.getLocationOnScreen(location);
        widthPopWin.showAtLocation(divider, Gravity.NO_GRAVITY, location[0], location[1] - widthPopWin.getHeight());
    }

    private void showColorPop() {
        if (colorPopWin == null) {
            colorPopWin = new PaintColorPopWin(context);
        }
        int[] location = new int[2];
        divider.getLocationOnScreen(location);
        colorPopWin.showAtLocation(divider, Gravity.NO_GRAVITY, location[0], location[1] - colorPopWin.getHeight());
    }

    @Override
    public void onClick(View v) {
        // Taps at either end leave currentIndex unchanged, but the pager and label below are still
        // refreshed. For example, btnGo on page 3 keeps the index at 3 and shows "3/3".
        if (v == btnLast) {
            if (currentIndex > 1) {
                currentIndex--;
                btnLast.setSelected(true);
                btnGo.setSelected(false);
            }
        } else if (v == btnGo) {
            if (currentIndex < list.size()) {
                currentIndex++;
                btnGo.setSelected(true);
                btnLast.setSelected(false);
            }
        }
        viewPager.setCurrentItem(currentIndex - 1);
        // The denominator is the literal 3, not list.size().
        tvPageNum.setText(currentIndex + "/" + 3);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the menu order in PaintMenuAdapter. Every action other than whiteboard
        // clears or resets the popup flags, so the popup states stay consistent.
        switch (position) {
            case 0:// 电子白板
                showWhiteBoard();
                break;

            case 1:// 笔宽
                // A second tap dismisses the popup only if this item opened it last. Opening it
                // also marks the colour popup as not shown.
                if (widthPopWin != null && isWidthshow) {
                    widthPopWin.dismiss();
                    isWidthshow = false;
                } else {
                    showPaintWidthPop();
                    isWidthshow = true;
                }
                isColorshow = false;
                break;

            case 2:// 颜色
                if (colorPopWin != null && isColorshow) {
                    colorPopWin.dismiss();
                    isColorshow = false;
                } else {
                    showColorPop();
                    isColorshow = true;
                }
                isWidthshow = false;
                break;

            case 3:// 擦除
                // In whiteboard mode this item calls nextLine instead of toggling the eraser, and
                // the menu highlight below is left alone.
                if (isWhiteBoard) {
                    list.get(currentIndex - 1).getWhiteBoard().nextLine();// 划线
                } else {
                    if (list.get(currentIndex - 1).getSignPadView().isEraser()) {
                        list.get(currentIndex - 1).getSignPadView().setEraser(false);
                    } else {
                        list.get(currentIndex - 1).getSignPadView().setEraser(true);
                    }
                }
                isColorshow = false;
                isWidthshow = false;
                break;

            case 4:// 撤销
                if (isWhiteBoard) {
                    list.get(currentIndex - 1).getWhiteBoard().cancel();
                } else {
                    list.get(currentIndex - 1).getSignPadView().cancel();
                }
                isColorshow = false;
                isWidthshow = false;
                break;

            case 5:// 重签
                if (isWhiteBoard) {
                    list.get(currentIndex - 1).getWhiteBoard().clear();
                } else {
                    list.get(currentIndex - 1).getSignPadView().clear();
                }
                isColorshow = false;
                isWidthshow = false;
                break;
        }

        // After the eraser toggle above, the highlight shows the current page's eraser state, and
        // only in handwriting mode.
        if (position == 3 && !isWhiteBoard) {
            bottomNavAdapter.getList().get(3).setSelected(list.get(currentIndex - 1).getSignPadView().isEraser());
        }

        bottomNavAdapter.notifyDataSetChanged();

    }

    /**
     * Called through SignListener by the fragments. Clearing both flags makes the next width or
     * colour tap show its popup rather than dismiss it.
     */
    @Override
    public void onSignStart() {
        isColorshow = false;
        isWidthshow = false;
    }

    /**
     * Toggles rather than sets the mode, so calling it twice returns to handwriting. Every
     * fragment shows exactly one of its two views, and menu item 0 mirrors the mode.
     */
    private void showWhiteBoard() {
        isWhiteBoard = !isWhiteBoard;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).getWhiteBoard().setVisibility(isWhiteBoard ? View.VISIBLE : View.GONE);
            list.get(i).getSignPadView().setVisibility(isWhiteBoard ? View.GONE : View.VISIBLE);
        }

        bottomNavAdapter.getList().get(0).setSelected(isWhiteBoard);
        bottomNavAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean enableSlidClose() {
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * onNbRight_aroundBody0 is static and cannot use super, so it reaches the superclass handler
     * through this bridge.
     */
    private void super$onNbRight(View view, int which) {
        super.onNbRight(view, which);
    }

}
