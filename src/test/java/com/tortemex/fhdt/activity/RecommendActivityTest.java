/*
 * These tests cover RecommendActivity, opened from a home card's "more". The single-audio list
 * shows a date header, pages of 10 and a loading footer, and it pages through the card's 15
 * audios. A tapped audio queues all 15. A page request answered 1005 is sent again after a token
 * refresh, and a programme card's list opens the book-style detail. more scrolls the home list to
 * a card by its title and taps that card's button.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.service.AudioPlayService;
import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.mitaofm.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    /** Scrolls the home list to the card and taps its "more". */
    private static AppDriver more(AppDriver driver, String cardTitle) throws Exception {
        // Loops until the title is in the screen dump, because the card may be far down the list.
        while (!driver.screen().contains('"' + cardTitle + '"')) {
            driver.scroll("fragment_main_listview");
            // A help overlay can appear while scrolling, and back closes it before the next
            // scroll.
            if (driver.screen().contains("iv_help2")) {
                driver.back();
            }
        }
        ((View) driver.find(cardTitle).getParent()).findViewById(R.id.main_program_more).performClick();
        return driver.settle(1500);
    }

    @Test
    public void aRecommendListPagesAndATapPlays() throws Exception {
        AppDriver driver = more(new AppDriver().launch().click("立即体验").settle(2500), "最新单曲");
        driver.current(RecommendActivity.class);
        ListView list = (ListView) driver.find("listview");
        // a date header, the first page of 10 and the loading footer
        assertEquals(12, list.getCount());
        // Scrolls until the second page arrives, giving 1 + 15 + 1 = 17 items.
        while (list.getCount() < 17) {
            driver.scroll("listview");
        }
        // the card's 15 audios, newest first: the second page's last one is the oldest
        assertEquals(17, list.getCount());
        // Scrolls at most 5 more times to bring the oldest audio on screen.
        for (int i = 0; i < 5 && !driver.screen().contains("晨间新闻 6月8日：端午假期出行预测"); i++) {
            driver.scroll("listview");
        }
        assertTrue(driver.screen(), driver.screen().contains("晨间新闻 6月8日：端午假期出行预测"));

        driver.item("listview", 1);
        // The play confirmation is accepted only when it shows.
        if (driver.screen().contains("继续播放")) {
            driver.click("继续播放");
        }
        driver.current(AudioPlayActivity.class);
        DemandAudio playing = (DemandAudio) driver.service(AudioPlayService.class).getMediaPlayer().getPlayList().getPlayAudio();
        assertEquals("第8集 真相前夜", playing.getTitle());
        // The whole card of 15 is queued, not only the tapped row.
        assertEquals(15, driver.service(AudioPlayService.class).getMediaPlayer().getPlayList().getPlayList().size());
    }

    @Test
    public void aNextPageAnswered1005IsAskedForAgainAfterTheRefresh() throws Exception {
        AppDriver driver = more(new AppDriver().launch().click("立即体验").settle(2500), "最新单曲");
        ListView list = (ListView) driver.find("listview");
        // A token the server does not know (it answers 1005).
        SharedPrefs.getInstance().saveString("key_token", "stale");
        for (int i = 0; i < 10 && list.getCount() < 17; i++) {
            driver.scroll("listview");
        }
        // the second page, not the empty third
        assertEquals(17, list.getCount());
    }

    @Test
    public void aProgrammeCardsListOpensTheProgramme() throws Exception {
        AppDriver driver = new AppDriver().launch().click("立即体验").settle(2500);
        // The first "more" on the home screen, found without scrolling, is a programme card whose
        // id is "c1".
        driver.click("main_program_more").settle(1500);
        assertEquals("c1", driver.current(RecommendActivity.class).getIntent().getStringExtra("id"));
        assertTrue(driver.screen().contains("迷雾山庄"));
        // Row 1 is the first programme, 迷雾山庄.
        driver.item("listview", 1);
        // a book (isYss 1) opens the book-style detail
        assertEquals("3", driver.current(ProgramDetailBookActivity.class).getIntent().getStringExtra("id"));
    }
}
