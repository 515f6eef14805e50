/*
 * Checks under Robolectric that the application object is MobileshieldApplication and that the
 * package's launch intent names BztLoginActivity. It then starts that activity from the same
 * intent and checks that its login id field and login button are bound. Together these guard the
 * launcher entry and the login screen's view binding.
 */
package com.quaralia.app.mobileshield.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.quaralia.app.MobileshieldApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsAtTheBoundLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MobileshieldApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(BztLoginActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start and resume, so the fields are bound as they would be on a
        // real start.
        BztLoginActivity login = Robolectric.buildActivity(BztLoginActivity.class, launch).setup().get();
        assertNotNull(login.etLoginid);
        assertNotNull(login.btnLogin);
    }
}
