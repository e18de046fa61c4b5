/*
 * This test opens a 120-episode book through the novel ranking. It checks that the detail splits
 * episodes into tabs of 50, "1-50", "51-100" and "101-120" behind "更多", that responseCache fills
 * one page per tab, and that a numbered cell in the grid plays its episode.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.service.AudioPlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgramDetailBookActivityTest {

    @Test
    public void aLongBooksTabsListAndPlayTheEpisodesTheyNumber() throws Exception {
        AppDriver driver = new AppDriver().launch().click("立即体验").settle(2500);
        // 有声小说榜: 迷雾山庄, 大唐往事, then 三国评话 with 120 episodes
        driver.click("总排行").item("listview", 3).item("listview", 2);
        ProgramDetailBookActivity book = driver.current(ProgramDetailBookActivity.class);
        // Waits for the tab strip and for the first page to reach responseCache, since they load
        // separately.
        driver.until(() -> driver.screen().contains("\"更多\"") && book.responseCache.get(1) != null);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("\"1-50\"") && screen.contains("\"51-100\""));

        // Key 2 holds the page for episodes 51-100, following keys 1, 2 and 3 for the three
        // ranges.
        driver.click("51-100").until(() -> book.responseCache.get(2) != null);
        assertTrue(driver.screen(), driver.screen().contains("\"51\"") && driver.screen().contains("\"55\""));
        // Grid item 4 is the fifth cell of 51 onward, so 51 + 4 = 55 and 第55集 plays.
        driver.item("gridview", 4);
        // The play confirmation is accepted only when it appears.
        if (driver.screen().contains("继续播放")) {
            driver.click("继续播放");
        }
        assertEquals("第55集", driver.service(AudioPlayService.class).getMediaPlayer().getPlayList().getPlayAudio().getTitle());
        driver.back();

        // The third range sits behind "更多". Its page is key 3, and it starts the item list with
        // episode 101.
        driver.click("更多").click("101-120").until(() -> book.responseCache.get(3) != null);
        assertTrue(driver.screen(), driver.screen().contains("\"101\""));
        assertEquals("第101集", book.itemList.get(0).getTitle());
    }
}
