/*
 * These tests check a programme's detail screen. It shows the name, host, episode count and newest
 * episode, and loads the oldest episode with its second page. Its order toggle reverses the list,
 * and tapping an episode queues the whole programme in the player. detail is the shared path from
 * launch to a category's programme, and playing reads the queue the player service holds.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.service.AudioPlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgramDetailActivityTest {

    /** From the start to the detail of the programme in row {@code row} of a category's list. */
    static AppDriver detail(String grid, int category, int row) throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.click("立即体验").settle(2000);
        driver.click("分类").settle(1000);
        driver.item(grid, category).settle(1500);
        // The row argument counts programmes from 0. The list index is one higher, past the list's
        // first item.
        driver.item("list", row + 1).settle(1500);
        driver.current(ProgramDetailActivity.class);
        return driver;
    }

    private static PlayList playing(AppDriver driver) throws Exception {
        // The queue is read from the media player inside the running AudioPlayService.
        return driver.service(AudioPlayService.class).getMediaPlayer().getPlayList();
    }

    @Test
    public void detailShowsTheProgrammeAndItsEpisodesAndPlaysOne() throws Exception {
        AppDriver driver = detail("content_gridview", 0, 0);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("\"晨间新闻 Morning News\"") && screen.contains("\"林晓\"")
                && screen.contains("\"共12个节目\"") && screen.contains("\"晨间新闻 6月12日：本周新闻回顾\""));
        // 12 episodes, 10 a page: the oldest comes with the second page
        for (int i = 0; i < 6 && !driver.screen().contains("\"晨间新闻 6月1日：城市早高峰与天气\""); i++) {
            driver.scroll("listview");
        }
        assertTrue(driver.screen(), driver.screen().contains("\"晨间新闻 6月1日：城市早高峰与天气\""));

        driver.item("listview", 3).click("继续播放").settle(1000);
        driver.current(AudioPlayActivity.class);
        PlayList list = playing(driver);
        // All 12 episodes are queued, not only the rows already loaded, and the tapped one is the
        // current item.
        assertEquals(12, list.getPlayList().size());
        assertEquals("晨间新闻 6月11日：夜经济调查", list.getPlayAudio().getTitle());
    }

    @Test
    public void orderToggleReversesTheList() throws Exception {
        AppDriver driver = detail("content_gridview", 0, 0);
        driver.click("sort").settle(1000);
        assertTrue(driver.screen(), driver.screen().contains("\"晨间新闻 6月1日：城市早高峰与天气\""));
        // Reversed, the first page of 10 holds the oldest episodes, which leaves out the two
        // newest, including 6月12日.
        assertFalse(driver.screen(), driver.screen().contains("6月12日"));
        driver.click("sort").settle(1000);
        assertTrue(driver.screen(), driver.screen().contains("\"晨间新闻 6月12日：本周新闻回顾\""));
        // The colon in "6月1日：" keeps it from matching 6月10日 or 6月11日.
        assertFalse(driver.screen(), driver.screen().contains("6月1日："));
    }

    @Test
    public void aProgrammeThatPlaysOldestFirstQueuesTheListReversed() throws Exception {
        // 英语每日一句 (playOrder 2), first in the hottest tab of 轻松一刻; its list shows newest first
        AppDriver driver = detail("style_gridview", 0, 0);
        // The tapped row belongs to the list shown newest first.
        driver.item("listview", 2).click("继续播放").settle(1000);
        PlayList list = playing(driver);
        assertEquals(6, list.getPlayList().size());
        assertEquals("Day 1: How are you doing?", list.getPlayList().get(0).getTitle());
        // The queue runs oldest first, with Day 1 at index 0, so the played Day 6 is at index 5,
        // the last of 6.
        assertEquals(5, list.getPlayIndex());
        assertEquals("Day 6: Better late than never", list.getPlayAudio().getTitle());
    }
}
