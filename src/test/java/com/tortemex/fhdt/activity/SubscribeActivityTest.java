/*
 * Tests subscriptions, starting from a programme detail opened by
 * ProgramDetailActivityTest.detail. One test subscribes, finds the programme in the subscription
 * list and removes it in edit mode. One checks the new-episode badge, fed by updateProgramCounts
 * and the batch upload, which opening the detail clears. The third saves a LoginUser so that
 * subscribing changes the count the server reports.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.model.LoginUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

    /**
     * Two backs from the detail must reach MainActivity; from there "我的" and its subscribe entry
     * open the list.
     */
    private static AppDriver subscriptions(AppDriver driver) throws Exception {
        driver.back().back().settle(500);
        driver.current(MainActivity.class);
        driver.click("我的").settle(500);
        return driver.click("subscribe").settle(1000);
    }

    @Test
    public void subscribeFromTheDetailShowsInSubscriptionsAndUnsubscribeRemovesIt() throws Exception {
        AppDriver driver = ProgramDetailActivityTest.detail("content_gridview", 0, 0);
        // until waits for the subscription to be saved, because the click handles it
        // asynchronously.
        driver.click("subscribe").until(() -> SubscribeManager.isSubscribed("", 1));
        assertTrue(SubscribeManager.isSubscribed("", 1));
        subscriptions(driver).current(SubscribeActivity.class);
        driver.until(() -> driver.screen().contains("\"晨间新闻 Morning News\""));
        assertTrue(driver.screen(), driver.screen().contains("\"晨间新闻 Morning News\""));

        // Edit mode, select the only row, delete, then wait for the empty-list text.
        driver.click("编辑").click("cb_select").click("tv_delete").until(() -> driver.screen().contains("\"暂无订阅\""));
        assertTrue(driver.screen(), driver.screen().contains("\"暂无订阅\""));
        assertFalse(driver.screen().contains("晨间新闻 Morning News"));
        assertFalse(SubscribeManager.isSubscribed("", 1));
    }

    @Test
    public void newEpisodesShowAsABadgeUntilTheDetailIsOpened() throws Exception {
        AppDriver driver = ProgramDetailActivityTest.detail("content_gridview", 0, 0);
        driver.click("subscribe").settle(1000);
        // as if counted when the programme had 9 episodes; the server now has 12
        SubscribeManager.updateProgramCounts(1, 9, 0);
        // Uploading lets the server's episode count be compared with the stored 9; the flag is set
        // asynchronously, so it is awaited.
        SubscribeManager.uploadSubscriptionsInBatches();
        driver.until(SubscribeManager::hasSubscribeNewUpdate);
        assertTrue(SubscribeManager.hasSubscribeNewUpdate());
        subscriptions(driver);
        TextView badge = (TextView) driver.find("tv_unread");
        // The badge shows the difference, 12 minus 9 = 3.
        assertEquals("3", badge.getText().toString());
        // Showing the list clears the global new-update flag, while the row's badge stays.
        assertFalse(SubscribeManager.hasSubscribeNewUpdate());

        driver.item("lv_favListView", 0).settle(1500);
        driver.current(ProgramDetailActivity.class);
        driver.back().settle(500);
        // After the detail is opened and closed, the badge is gone from the list.
        assertFalse(driver.screen(), driver.screen().contains("tv_unread"));
    }

    @Test
    public void aKnownUsersSubscriptionReachesTheServer() throws Exception {
        AppDriver driver = ProgramDetailActivityTest.detail("content_gridview", 0, 0);
        // With a saved user id and session the app treats the user as logged in, so subscribing
        // reaches the server.
        LoginUser user = new LoginUser();
        user.userid = "13013";
        user.sid = "session-13013";
        user.saveInfo();
        int before = subscribers(driver);
        driver.click("subscribe").settle(1000);
        try {
            // Back and reopening row 1 reloads the detail, so its count comes from the server; the
            // finally block unsubscribes again even if the assertion fails.
            assertEquals(before + 1, subscribers(driver.back().item("list", 1).settle(1500)));
        } finally {
            driver.click("subscribe").settle(1000);
        }
        // After unsubscribing, the server's count is back to where it began.
        assertEquals(before, subscribers(driver.back().item("list", 1).settle(1500)));
    }

    /** The subscriber count the detail shows, as the server counts it. */
    private static int subscribers(AppDriver driver) {
        // Strips the "人订阅" suffix; any other text in the view makes parseInt throw.
        String text = ((TextView) driver.find("number")).getText().toString();
        return Integer.parseInt(text.replace("人订阅", ""));
    }
}
