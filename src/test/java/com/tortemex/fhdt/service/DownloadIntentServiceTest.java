/*
 * Robolectric test of the start-page image. The first run saves the server's image to the cache
 * path, and the next launch shows it on StartActivity. After the server's image is set to empty,
 * the launch after that shows none. exit() checks that the driver is on MainActivity and quits
 * through the menu, so each new launch starts again at StartActivity.
 */
package com.tortemex.fhdt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.activity.MainActivity;
import com.tortemex.fhdt.activity.StartActivity;
import com.tortemex.fhdt.toolbox.CachePathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import fmserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadIntentServiceTest {

    private static void exit(AppDriver driver) throws Exception {
        driver.current(MainActivity.class);
        driver.click("actionbar_more").click("退出").settle(300);
    }

    @Test
    public void theStartImageIsFetchedThenShownAndAnEmptyOneTakesItAway() throws Exception {
        AppDriver driver = new AppDriver().launch();
        // Waits until the downloaded image file exists at the cache path.
        driver.click("立即体验").until(() -> new File(CachePathUtils.getStartPageImagePath()).exists());
        assertTrue(new File(CachePathUtils.getStartPageImagePath()).exists());
        exit(driver);

        // setStartPageImage returns the previous value, which the finally block restores so later
        // tests get the image again.
        String before = ApiServer.setStartPageImage("");
        try {
            driver = new AppDriver().launch();
            driver.current(StartActivity.class);
            // the served 1134x750 image, scaled by the server to 640 wide
            assertEquals(640, ((BitmapDrawable) ((ImageView) driver.find("image")).getDrawable()).getBitmap().getWidth());
            // This run is given time to receive the empty setting, and that is what removes the
            // image for the next launch.
            driver.settle(3000);
            exit(driver);

            driver = new AppDriver().launch();
            assertNull(((ImageView) driver.find("image")).getDrawable());
        } finally {
            ApiServer.setStartPageImage(before);
        }
    }
}
