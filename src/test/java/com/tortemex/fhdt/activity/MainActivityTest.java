/*
 * These tests check the main screen's action bar. Search and each overflow-menu entry open their
 * screens, and "退出" leaves no activity. The message count badge appears on both the mine tab and
 * the menu, and disappears from both once the messages are read. Each test launches fresh and
 * passes the welcome screen.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tortemex.fhdt.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theActionBarsSearchAndMenuOpenTheirScreensAndExitEndsTheApp() throws Exception {
        AppDriver driver = new AppDriver().launch().click("立即体验").settle(2500);
        // the application's start stored the location the live tab's local list uses
        assertEquals("北京市", RuntimeEnvironment.getApplication().getSharedPreferences("location", 0).getString("city", null));

        // Each step opens one screen, checks its class with current(), and backs out to
        // MainActivity before the next menu entry.
        driver.click("actionbar_search").settle(1000).current(SearchActivity.class);
        driver.back().current(MainActivity.class);

        driver.click("actionbar_more").click("定时关闭").settle(500).current(ExitTimerActivity.class);
        driver.back().click("actionbar_more").click("我的消息").settle(800).current(MessageActivity.class);
        driver.back().click("actionbar_more").click("意见反馈").settle(800).current(FeedbackActivity.class);
        driver.back().click("actionbar_more").click("设置").settle(800).current(SettingActivity.class);
        driver.back().click("actionbar_more").click("退出").settle(800);
        // After the exit entry, no activity is current.
        assertNull(driver.current());
    }

    @Test
    public void theMenusMessageCountIsTheMineTabsUntilTheMessagesAreRead() throws Exception {
        AppDriver driver = new AppDriver().launch().click("立即体验").settle(2500);
        // The count loads after the tab opens, so the test polls until the badge is in the screen
        // dump.
        driver.click("我的").until(() -> driver.screen().contains("message_number"));
        assertTrue(driver.screen(), driver.screen().contains("message_number AppCompatTextView \"3\""));
        driver.click("actionbar_more");
        // The menu shows the same count of 3 as the tab.
        assertTrue(driver.screen(), driver.screen().contains("message_number AppCompatTextView \"3\""));

        driver.click("我的消息").settle(800).current(MessageActivity.class);
        driver.back();
        // Opening and leaving the messages clears the badge, first on the tab and then in the
        // menu.
        assertFalse(driver.screen(), driver.screen().contains("message_number"));
        driver.click("actionbar_more");
        assertFalse(driver.screen(), driver.screen().contains("message_number"));
    }
}
