/*
 * This test plays the first 晨间新闻 episode with FavoriteActivityTest's helper and opens the
 * listening history from the mine tab. It checks that the entry sits under a "今天" date header,
 * then edits, selects all and deletes, and expects the empty-history message.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tortemex.fhdt.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListenHistoryActivityTest {

    @Test
    public void playedAudioShowsUnderTodayAndDeletingEmptiesTheHistory() throws Exception {
        AppDriver driver = FavoriteActivityTest.playFirstMorningNews(null);
        FavoriteActivityTest.openMine(driver, "publish", "收听历史");
        driver.current(ListenHistoryActivity.class);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("tv_date AppCompatTextView \"今天\""));
        // The date header must come before the audio row in the screen dump, so the entry is
        // grouped under today.
        assertTrue(screen, screen.indexOf("今天") < screen.indexOf("tv_audio_name AppCompatTextView \"" + FavoriteActivityTest.FIRST));

        // Deleting after select-all removes every row, so no tv_audio_name view remains.
        driver.click("编辑").click("全选").click("tv_delete");
        assertFalse(driver.screen(), driver.screen().contains("tv_audio_name"));
        assertTrue(driver.screen(), driver.screen().contains("暂无收听历史"));
    }
}
