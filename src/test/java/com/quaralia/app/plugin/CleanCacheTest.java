/*
 * Checks the bridge's cleanCache and cleanCacheWithoutAlert against three stores: the image
 * loader's disk cache, CacheManager's API cache and the activity's cache folder. fillCaches puts
 * known sizes in the first two and an empty file in the third. That lets the tests read both sizes
 * in the confirm dialog and check what each button deletes.
 */
package com.quaralia.app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralia.app.R;
import com.quaralia.core.util.a.CacheManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CleanCacheTest {
    private final BridgeHarness page = new BridgeHarness();
    private final File imageFile = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "img");
    private final File cacheFile = new File(page.activity.getCacheDir(), "tmp");

    private void fillCaches() throws Exception {
        // The disk cache folder may not exist yet, and FileOutputStream needs it.
        imageFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            // 2048 zero bytes, which formatSize turns into 2048 / 1024 = "2.00KB".
            out.write(new byte[2048]);
        }
        // The body "{}" is 2 bytes and stays under 1024, so it shows as "2.00B".
        CacheManager.put("http://host/api", "{}");
        cacheFile.createNewFile();
    }

    @Test
    public void confirmShowsBothSizesAndOkClearsAll() throws Exception {
        fillCaches();
        page.call("cleanCache", "{}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("2.00KB"));
        assertTrue(shadowOf(dialog).getMessage().toString().contains("2.00B"));

        // Cancel must leave every store as it was; idling runs anything the click posted before
        // the checks.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        BridgeHarness.idle();
        assertTrue(imageFile.exists());
        assertEquals("2.00B", CacheManager.getCacheSize());

        page.call("cleanCache", "{}");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BridgeHarness.idle();
        assertFalse(imageFile.exists());
        assertFalse(cacheFile.exists());
        // Once the folder is deleted, listFiles gives null and the folder is no file, so the size
        // is 0 and shows as "0B".
        assertEquals("0B", CacheManager.getCacheSize());
        assertEquals(page.activity.getString(R.string.set_clear_cache_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCachesSayNoCacheWithoutDialog() throws Exception {
        page.call("cleanCache", "{}");
        // With every store empty, the test expects only the no-cache toast and no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(page.activity.getString(R.string.no_cache), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cleanCacheWithoutAlertClearsAndAnswers() throws Exception {
        fillCaches();
        assertEquals(0, page.call("cleanCacheWithoutAlert", "{}").getInt("code"));
        assertFalse(imageFile.exists());
        assertEquals("0B", CacheManager.getCacheSize());
    }
}
