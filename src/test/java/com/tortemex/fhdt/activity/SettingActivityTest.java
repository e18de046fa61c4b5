/*
 * Tests the settings screen reached from the home action bar's "更多" menu. They cover the three
 * switches, which must persist and drive the activity's mobile-network tip checks, and clearing
 * the image cache. They also cover the update check, for both an up-to-date and an outdated server
 * version. The app's toasts are SuperToasts, which are added as windows of their own rather than
 * as platform toasts, so toasts() reads them from the shadow window manager. openSettings is also
 * used by WebViewActivityTest.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tortemex.fhdt.AppDriver;
import com.tortemex.mitaofm.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import fmserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Needs a screen whose action bar has "actionbar_more"; it returns the same driver, now on
     * SettingActivity.
     */
    static AppDriver openSettings(AppDriver driver) throws Exception {
        driver.click("actionbar_more").click("设置");
        driver.current(SettingActivity.class);
        return driver;
    }

    /**
     * Reads the checked state of a switch looked up by its view id name.
     */
    private static boolean on(AppDriver driver, String id) {
        return ((Checkable) driver.find(id)).isChecked();
    }

    /** The text of the toast windows showing now (the app's toasts are SuperToasts). */
    static String toasts() {
        // Walks every window Robolectric's window manager holds and keeps only those of type
        // TYPE_TOAST; the result is an empty string when none is showing.
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        StringBuilder out = new StringBuilder();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_TOAST) {
                texts(view, out);
            }
        }
        return out.toString();
    }

    /**
     * Depth-first: each TextView's text is appended with a newline, and groups are searched child
     * by child, so several toasts' texts all appear in one string.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void eachSwitchKeepsItsValueWhenTheScreenOpensAgainAndTheAppReadsIt() throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.click("立即体验").settle(1000);
        // One click each on the three switches; after reopening the screen, all three are expected
        // to be off.
        openSettings(driver).click("switch_fav").click("setting_mobile_download").click("setting_mobile_play");
        driver.back();
        openSettings(driver);
        assertFalse(on(driver, "switch_fav") || on(driver, "setting_mobile_download") || on(driver, "setting_mobile_play"));
        // Robolectric's network is mobile data: with the tips off the app asks nothing.
        SettingActivity screen = driver.current(SettingActivity.class);
        assertFalse(screen.shouldShowMobileDownloadTip() || screen.shouldShowMobileTip(-1));

        // Turning just the play tip back on must leave the other two switches off and make
        // shouldShowMobileTip true again.
        driver.click("setting_mobile_play").back();
        openSettings(driver);
        assertTrue(on(driver, "setting_mobile_play"));
        assertFalse(on(driver, "switch_fav") || on(driver, "setting_mobile_download"));
        assertTrue(driver.current(SettingActivity.class).shouldShowMobileTip(-1));
    }

    @Test
    public void clearCacheEmptiesTheImageCacheAndSaysSo() throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.click("立即体验").settle(1000);
        // Picasso.with returns the app-wide instance, so its snapshot reflects the images loaded
        // by the home page.
        Picasso picasso = Picasso.with(RuntimeEnvironment.getApplication());
        assertTrue(picasso.getSnapshot().size > 0); // the home page's images
        // The cache must be empty after the click, with the success toast still on screen.
        openSettings(driver).click("清除缓存").settle(300);
        assertEquals(0, picasso.getSnapshot().size);
        assertTrue(toasts(), toasts().contains("清除成功"));
    }

    @Test
    public void checkUpdateSaysCurrentOrOffersTheNewVersionAndMarksIt() throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.click("立即体验").settle(1000);
        // until polls while background work runs, because the version check answers
        // asynchronously.
        openSettings(driver).click("检查更新").until(() -> toasts().contains("已是最新版本"));
        assertTrue(toasts(), toasts().contains("已是最新版本"));
        // When the app is current, the new-version marker stays GONE.
        assertEquals(View.GONE, driver.current(SettingActivity.class).findViewById(R.id.tv_new_version).getVisibility());

        // setCurrentVersion returns the server's previous value, which the finally block restores
        // so later tests see the default version.
        String before = ApiServer.setCurrentVersion("6.1.0");
        try {
            driver.click("检查更新").until(() -> driver.screen().contains("发现新版本，是否立即更新？"));
            assertTrue(driver.screen(), driver.screen().contains("发现新版本，是否立即更新？"));
            // Declining the update dialog must still leave the new-version marker shown on the
            // settings screen.
            driver.click("以后再说");
            assertTrue(driver.find("tv_new_version").isShown());
        } finally {
            ApiServer.setCurrentVersion(before);
        }
    }
}
