/*
 * These tests cover the 我的发布 screen. openPublish can store a LoginUser before the welcome screen
 * and then opens the screen from the mine tab. With user 10001 the programme and audio tabs list
 * that user's items, a programme row opens its audios, and tapping one plays it in the mini
 * player. With no stored user both lists stay empty.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.model.LoginUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublishActivtyTest {

    private AppDriver openPublish(String userId) throws Exception {
        AppDriver driver = new AppDriver().launch();
        // A null id stores no user, so the screen has no user id to ask for.
        if (userId != null) {
            LoginUser user = new LoginUser();
            user.userid = userId;
            // The user is saved before the welcome screen is passed, so the mine tab sees it.
            user.saveInfo();
        }
        driver.click("立即体验").settle(2000);
        driver.click("我的").settle(500);
        return driver.click("我的发布").settle(500);
    }

    @Test
    public void storedUsersProgrammeListsItsAudiosAndTapPlays() throws Exception {
        AppDriver driver = openPublish("10001");
        assertTrue(driver.screen(), driver.screen().contains("城市民谣 City Folk"));
        // The "音频" tab lists the user's audios.
        driver.click("音频");
        assertTrue(driver.screen(), driver.screen().contains("晚安，城市"));

        driver.click("节目");
        // Row 0 is the list's header: tapping it opens nothing.
        driver.item("fragment_publish_program_listview", 0).settle(500);
        driver.current(PublishActivty.class);
        driver.item("fragment_publish_program_listview", 1).settle(500);
        driver.current(PublishAudioActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("七月的雨"));

        // The newest audio first.
        driver.item("publish_audio_listview", 0);
        // Robolectric's network is not WiFi: the app asks before playing.
        driver.click("继续播放").settle(500);
        // The mini player's title shows the audio that started playing.
        assertTrue(driver.screen(), driver.screen().contains("tv_miniplayer_title AppCompatTextView \"晚安，城市\""));
    }

    @Test
    public void withoutAUserIdBothListsStayEmpty() throws Exception {
        AppDriver driver = openPublish(null);
        // No program-name view in the screen dump means the list has no rows, and the audio tab is
        // checked the same way.
        assertFalse(driver.screen().contains("adapter_publich_program_name"));
        driver.click("音频");
        assertFalse(driver.screen().contains("adapter_publish_audio_title"));
    }
}
