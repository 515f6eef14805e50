/*
 * Base activity with a title bar of its own: a back arrow that finishes, a centre area for a
 * custom view, and right-hand text buttons, hidden until shown, whose clicks reach onNbRight.
 */
package com.quaralia.ui.baseactivity;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.ui.widget.d.ToastUtil;

public class FrmBaseActivity extends FragmentActivity {
    /**
     * Number of right-hand buttons built. It is also the length of nbRight and the range of which
     * in onNbRight, 0 and 1.
     */
    private static final int NB_RIGHT_COUNT = 2;

    /**
     * Its bar's centre is only created in setLayout, so setCenterView needs setLayout to have run
     * first.
     */
    protected PageControl pageControl = new PageControl();

    private final NbViewHolder nbViewHolder = new NbViewHolder();

    /**
     * Puts the layout under the title bar.
     */
    protected void setLayout(int layoutId) {
        // 12 dp in pixels, used as the padding of every bar button; at density 3.0 that is 36 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(this);
        back.setImageResource(R.drawable.frm_nav_back);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back);
        // Zero width with weight 1, so the centre fills whatever the back arrow and the visible
        // right buttons leave.
        pageControl.nbBar.centre = new FrameLayout(this);
        bar.addView(pageControl.nbBar.centre, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // A new array on each setLayout call, replacing any earlier buttons in the holder.
        nbViewHolder.nbRight = new TextView[NB_RIGHT_COUNT];
        for (int i = 0; i < NB_RIGHT_COUNT; i++) {
            // Captured per button, so each listener reports its own index.
            final int which = i;
            TextView right = new TextView(this);
            right.setPadding(pad, pad, pad, pad);
            // Stays GONE until code reaching it through getNbViewHolder makes it visible. A GONE
            // button takes no room in the bar.
            right.setVisibility(View.GONE);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNbRight(v, which);
                }
            });
            nbViewHolder.nbRight[i] = right;
            bar.addView(right);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        // Inflated with root as parent only for its layout params, not attached. Height 0 with
        // weight 1 gives it all the space below the bar.
        root.addView(getLayoutInflater().inflate(layoutId, root, false),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    public PageControl getPageControl() {
        return pageControl;
    }

    public NbViewHolder getNbViewHolder() {
        return nbViewHolder;
    }

    /**
     * A hook for the right-hand buttons; which is the button's index.
     */
    public void onNbRight(View view, int which) {
    }

    protected boolean enableSlidClose() {
        return true;
    }

    /**
     * An inner class rather than static, so it can reach the enclosing activity for toast and
     * getActivity.
     */
    public class PageControl {
        private final NbBar nbBar = new NbBar();

        public NbBar getNbBar() {
            return nbBar;
        }

        public void toast(String text) {
            ToastUtil.show(FrmBaseActivity.this, text);
        }

        public Activity getActivity() {
            return FrmBaseActivity.this;
        }
    }

    public static class NbBar {
        private FrameLayout centre;

        /**
         * Puts a custom view in the centre of the title bar.
         */
        public void setCenterView(View view) {
            // Replaces rather than adds: any earlier centre view is removed first.
            centre.removeAllViews();
            centre.addView(view);
        }
    }

    public static class NbViewHolder {
        /**
         * Filled by setLayout and null before it runs.
         */
        public TextView[] nbRight;
    }
}
