/*
 * Robolectric tests of the "我的" tab. Each entry must open its activity and return to MainActivity.
 * The message count and the subscription-update dot must follow the server, SubscribeManager,
 * SharedPrefs and a login broadcast. openMineTab waits until the message-count view appears, so
 * both tests start from a page that already shows it.
 */
package com.tortemex.fhdt.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.activity.DownloadActivity;
import com.tortemex.fhdt.activity.ExitTimerActivity;
import com.tortemex.fhdt.activity.FavoriteActivity;
import com.tortemex.fhdt.activity.FeedbackActivity;
import com.tortemex.fhdt.activity.ListenHistoryActivity;
import com.tortemex.fhdt.activity.MainActivity;
import com.tortemex.fhdt.activity.MessageActivity;
import com.tortemex.fhdt.activity.PublishActivty;
import com.tortemex.fhdt.activity.SettingActivity;
import com.tortemex.fhdt.activity.SubscribeActivity;
import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.toolbox.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private AppDriver openMineTab() throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.click("立即体验").settle(2000);
        // GetMyMessageService counts the server's messages
        return driver.click("我的").until(() -> driver.screen().contains("message_number"));
    }

    @Test
    public void eachMineEntryOpensItsScreen() throws Exception {
        AppDriver driver = openMineTab();
        // Each pair holds the label or view id to click and the activity expected. The "publish"
        // id leads to ListenHistoryActivity.
        Object[][] entries = {
            {"subscribe", SubscribeActivity.class}, {"download", DownloadActivity.class},
            {"favorite", FavoriteActivity.class}, {"publish", ListenHistoryActivity.class},
            {"定时关闭", ExitTimerActivity.class}, {"我的发布", PublishActivty.class},
            {"我的消息", MessageActivity.class}, {"意见反馈", FeedbackActivity.class},
            {"设置", SettingActivity.class},
        };
        for (Object[] entry : entries) {
            driver.click((String) entry[0]).settle(300);
            // The array stores Object, so getting the class back needs an unchecked cast.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) entry[1];
            driver.current(screen);
            driver.back();
            // Checking for MainActivity after every back ensures the next entry is clicked on the
            // tab page.
            driver.current(MainActivity.class);
        }
    }

    @Test
    public void badgesFollowNewMessagesAndSubscriptionUpdatesAndLoginRedraws() throws Exception {
        AppDriver driver = openMineTab();
        // GetMyMessageService counted the server's three messages for everybody, none shown yet.
        assertTrue(driver.screen(), driver.screen().contains("message_number AppCompatTextView \"3\""));
        assertFalse(driver.screen().contains("iv_unread"));

        // Setting the flag through SubscribeManager makes the dot appear without any redraw.
        SubscribeManager.setSubscribeNewUpdate(true);
        driver.settle(200);
        assertTrue(driver.screen().contains("iv_unread"));

        // A login broadcast redraws the page list: the dot follows a change that sent no broadcast.
        SharedPrefs.getInstance().saveBoolean("key_subscribe_new_update", false);
        driver.settle(200);
        assertTrue(driver.screen().contains("iv_unread"));
        // After the login redraw, the dot follows the cleared preference and disappears.
        driver.current().sendBroadcast(new Intent("update_login_state").putExtra("login", true));
        driver.settle(200);
        assertFalse(driver.screen().contains("iv_unread"));

        // After the messages screen has been opened, the count view is no longer on the tab.
        driver.click("我的消息").settle(500).back();
        assertFalse(driver.screen(), driver.screen().contains("message_number"));
    }
}
