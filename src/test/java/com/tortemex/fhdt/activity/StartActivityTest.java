/*
 * Checks the first run: StartActivity leads through "立即体验" to MainActivity with the home tab
 * selected and filled from the server, and the category and "我的" tabs each switch in their own
 * content.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertTrue;

import com.tortemex.fhdt.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void startReachesHomeTabFilledFromServerAndTabsSwitch() throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.current(StartActivity.class);

        driver.click("立即体验").settle(2000);
        driver.current(MainActivity.class);
        assertTrue(driver.find("首页").isSelected());
        // until waits for the server data to arrive, because a fixed settle could end before the
        // home list is filled.
        driver.until(() -> driver.screen().contains("晨间新闻"));
        assertTrue(driver.screen(), driver.screen().contains("晨间新闻"));

        driver.click("分类").settle(500);
        assertTrue(driver.screen(), driver.screen().contains("内容分类"));
        driver.click("我的").settle(500);
        assertTrue(driver.screen(), driver.screen().contains("我的订阅"));
    }
}
