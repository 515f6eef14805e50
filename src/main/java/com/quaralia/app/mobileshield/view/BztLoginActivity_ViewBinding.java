/*
 * Binds a BztLoginActivity to the widgets under a given root view by storing the views obtained
 * for its layout ids in the activity's fields. It also attaches click listeners that forward
 * clicks to the activity's onViewClicked. The five clickable views are kept in this object's own
 * fields so that unbind can detach their listeners later. Construction and unbind form a pair, and
 * unbind succeeds only once per instance.
 */
package com.quaralia.app.mobileshield.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaralia.app.R;

public class BztLoginActivity_ViewBinding implements Unbinder {
    private BztLoginActivity target;
    private View view2131296329;
    private View view2131296351;
    private View view2131296999;
    private View view2131296607;
    private View view2131296532;

    @UiThread
    public BztLoginActivity_ViewBinding(BztLoginActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public BztLoginActivity_ViewBinding(final BztLoginActivity target, View view) {
        this.target = target;
        target.etYzm = Utils.findRequiredViewAsType(view, R.id.et_yzm, "field 'etYzm'", EditText.class);
        target.etLoginid = Utils.findRequiredViewAsType(view, R.id.et_loginid, "field 'etLoginid'", EditText.class);
        // The same object becomes both the activity's btGetcode field and the click target;
        // clickView is reused for each clickable widget, so each one is saved to its own field
        // before the variable is reassigned.
        View clickView = Utils.findRequiredView(view, R.id.bt_getcode, "field 'btGetcode' and method 'onViewClicked'");
        target.btGetcode = Utils.castView(clickView, R.id.bt_getcode, "field 'btGetcode'", Button.class);
        this.view2131296329 = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(clickView, R.id.btn_login, "field 'btnLogin'", Button.class);
        this.view2131296351 = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.tv_secret, "field 'tvSecret' and method 'onViewClicked'");
        target.tvSecret = Utils.castView(clickView, R.id.tv_secret, "field 'tvSecret'", TextView.class);
        this.view2131296999 = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // Unlike the other listeners, the tv_secret listener calls the no-argument
                // onViewClicked, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
        target.ivLock = Utils.findRequiredViewAsType(view, R.id.iv_lock, "field 'ivLock'", ImageView.class);
        // The ll_bottom view only gets a listener and has no field on the activity.
        clickView = Utils.findRequiredView(view, R.id.ll_bottom, "method 'onViewClicked'");
        this.view2131296607 = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This overwrites the root parameter itself, which works only because no widget is taken
        // from the root after this line.
        view = Utils.findRequiredView(view, R.id.iv_app_logo, "method 'onViewClicked'");
        this.view2131296532 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BztLoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any second unbind throw IllegalStateException instead of
            // running twice.
            this.target = null;
            target.etYzm = null;
            target.etLoginid = null;
            target.btGetcode = null;
            target.btnLogin = null;
            target.tvSecret = null;
            target.ivLock = null;
            // Each anonymous listener captures target, so removing the listeners stops these views
            // from holding onto the activity.
            this.view2131296329.setOnClickListener(null);
            this.view2131296329 = null;
            this.view2131296351.setOnClickListener(null);
            this.view2131296351 = null;
            this.view2131296999.setOnClickListener(null);
            this.view2131296999 = null;
            this.view2131296607.setOnClickListener(null);
            this.view2131296607 = null;
            this.view2131296532.setOnClickListener(null);
            this.view2131296532 = null;
        }
    }
}
