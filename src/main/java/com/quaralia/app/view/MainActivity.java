/*
 * The home screen: the bridge's home page, with a left drawer that shows the user's name.
 */
package com.quaralia.app.view;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.mobileshield.view.MobileshieldMainEJSFragment;
import com.quaralia.core.util.a.UserInfoManager;
import com.quaralia.ui.baseactivity.FrmBaseActivity;

public class MainActivity extends FrmBaseActivity {
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        ((TextView) findViewById(R.id.tv_left_name)).setText(UserInfoManager.getInstance().getUserInfo().optString("displayname"));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, new MobileshieldMainEJSFragment())
                    .commit();
        }
    }

    /**
     * Opens the left drawer; the page asks for it through showleft.
     */
    public void openLeftDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }
}
