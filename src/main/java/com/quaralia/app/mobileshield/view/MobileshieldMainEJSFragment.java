/*
 * The home page in an EjsView. While started it listens on EventBus and reloads on a
 * RefreshEvent that carries refushcode.
 */
package com.quaralia.app.mobileshield.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralia.app.R;
import com.quaralia.core.a.PrefHelper;
import com.quaralia.core.receiver.RefreshEvent;
import com.quaralia.ejs.view.EjsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MobileshieldMainEJSFragment extends Fragment {
    /**
     * Posters of RefreshEvent must use this value to reach this page; any other code is ignored by
     * onRefresh.
     */
    public static int refushcode = 1001;

    private EjsView ejsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ejsView = new EjsView(getActivity());
        String url = PrefHelper.getValue("home_url");
        // A non-empty home_url preference overrides the bundled R.string.home_url; an unset one
        // reads as "" and falls back.
        ejsView.getWebView().loadUrl(TextUtils.isEmpty(url) ? getString(R.string.home_url) : url);
        return ejsView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a RefreshEvent posted while the fragment
        // is stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        if (event.code == refushcode) {
            // reload reloads the page currently shown, so a page the user navigated to is reloaded
            // rather than the home URL.
            ejsView.getWebView().reload();
        }
    }
}
