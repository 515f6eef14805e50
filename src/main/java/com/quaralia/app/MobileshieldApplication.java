/*
 * Sets up what the static helpers need and registers the bridge's plug-ins.
 */
package com.quaralia.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quaralia.app.plugin.MobileshieldNewApi;
import com.quaralia.core.a.PrefHelper;
import com.quaralia.core.util.a.CacheManager;
import com.quaralia.ejs.jsbridge.JSBridge;

public class MobileshieldApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // PrefHelper needs its context before any getValue or setValue call, so it is set up
        // first.
        PrefHelper.init(this);
        // getValue returns "" for an unset key, so the bundled server_url is written only once and
        // a stored one is kept.
        if (PrefHelper.getValue("server_url").isEmpty()) {
            PrefHelper.setValue("server_url", getString(R.string.server_url));
        }
        // CacheManager.put uses the folder set here, so this must run before any request succeeds.
        CacheManager.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // A page call naming module "mobileshield" now reaches MobileshieldNewApi's static
        // methods.
        JSBridge.register("mobileshield", MobileshieldNewApi.class);
    }
}
