/*
 * This test checks the listen-dynamic feed. It subscribes to 晨间新闻 through search, then opens the
 * feed and expects that programme's newest episode. It switches the category filter to the
 * download feed, where the episode is absent, and back to the subscription feed. Finally it plays
 * the episode from its row, checks the pause icon, and opens the programme detail from the row.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.mitaofm.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListenDynamicActivityTest {

    @Test
    public void subscribedProgrammesNewEpisodeShowsAndTheFilterPicksFeeds() throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.click("立即体验").settle(2000);
        // Search result row 1 is the programme. Its detail's subscribe button adds it to the
        // subscriptions the feed reads.
        driver.click("actionbar_search").type("edittext", "晨间新闻").click("搜索").settle(500);
        driver.item("list", 1).settle(500).click("subscribe").settle(500);
        // Backs out as many times as needed, because the search path can stack any number of
        // screens.
        while (!(driver.current() instanceof MainActivity)) {
            driver.back();
        }
        // The one-time help over the hot and listen-dynamic tiles.
        driver.click("iv_help1");
        driver.click("听友动态").settle(500);
        driver.current(ListenDynamicActivity.class);
        // The server's newest episode of the subscribed programme.
        String episode = "晨间新闻 6月12日：本周新闻回顾";
        assertTrue(driver.screen(), driver.screen().contains(episode));
        assertTrue(driver.screen().contains("晨间新闻 Morning News"));

        // Nothing was downloaded, so the download feed has its title but not the subscribed
        // episode.
        driver.click("iv_category").click("只看下载").settle(300);
        assertTrue(driver.screen(), driver.screen().contains("下载动态"));
        assertFalse(driver.screen().contains(episode));
        driver.click("iv_category").click("只看订阅").settle(300);
        assertTrue(driver.screen(), driver.screen().contains("订阅动态"));
        assertTrue(driver.screen().contains(episode));

        // The row's play button plays the episode; while it plays, the button shows pause.
        driver.click("iv_play").click("继续播放").settle(500);
        ImageView play = (ImageView) driver.find("iv_play");
        // The drawable is identified by the resource it was created from, which must be the pause
        // image.
        assertEquals(R.drawable.pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Tapping the row, instead of its button, opens ProgramDetailActivity.
        driver.item("mListView", 1).settle(500);
        driver.current(ProgramDetailActivity.class);
    }
}
