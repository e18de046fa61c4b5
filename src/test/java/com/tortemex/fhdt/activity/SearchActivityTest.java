/*
 * Drives the search screen end to end through AppDriver, starting from the launch page and the
 * action bar's search button. One test checks a keyword search across the programme and audio
 * tabs, and that it opens the player and the programme detail. Another checks that a hot key
 * picked on the "更多" page fills the box, and that an empty search only raises a toast. A third
 * checks the history, which stays at five keywords, newest first and without repeats. Keywords
 * saved by SearchRecordDao are read back directly to compare the database with the screen.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.db.SearchRecordDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Every test starts here: the launch page's "立即体验" button leads to the home screen, whose
     * action bar opens SearchActivity.
     */
    private AppDriver openSearch() throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.click("立即体验").settle(2000);
        return driver.click("actionbar_search").settle(500);
    }

    /**
     * Returns whatever SearchRecordDao has stored, in the order its query fills the list.
     */
    private static List<String> storedKeywords() {
        List<String> names = new ArrayList<>();
        SearchRecordDao.querySearchRecords(names);
        return names;
    }

    @Test
    public void searchFindsServersProgrammeAndAudioAndKeepsKeyword() throws Exception {
        AppDriver driver = openSearch();
        // Before any search, the entry page's screen dump already shows "新闻" as a quoted text
        // value.
        assertTrue(driver.screen(), driver.screen().contains("\"新闻\""));
        driver.type("edittext", "晨间新闻").click("搜索").settle(500);
        assertTrue(driver.screen(), driver.screen().contains("晨间新闻 Morning News"));
        driver.click("音频").settle(300);
        assertTrue(driver.screen(), driver.screen().contains("晨间新闻 6月1日：城市早高峰与天气"));
        // Only the submitted keyword is stored, once, even though results were viewed on two tabs.
        assertEquals(Arrays.asList("晨间新闻"), storedKeywords());

        // On Robolectric's mobile-data network the player asks first, so "继续播放" must be clicked
        // before AudioPlayActivity opens.
        driver.item("list", 1).click("继续播放").settle(500);
        driver.current(AudioPlayActivity.class);
        driver.back();
        driver.click("节目").item("list", 1).settle(500);
        driver.current(ProgramDetailActivity.class);
        driver.back();
        // The first back closes the detail and the second leaves the results for the entry page,
        // where the history shows the keyword as a TextView.
        driver.back();
        assertTrue(driver.screen(), driver.screen().contains("name AppCompatTextView \"晨间新闻\""));
    }

    @Test
    public void hotKeyFromMorePageSearchesItAndAnEmptyKeywordOnlyWarns() throws Exception {
        AppDriver driver = openSearch();
        driver.click("更多").settle(300);
        driver.current(SearchHotKeyActivity.class);
        // Picking the row at position 1 of the hot-key list returns to SearchActivity with that
        // key already searched.
        driver.item("listview", 1).settle(500);
        driver.current(SearchActivity.class);
        assertEquals("悬疑", ((TextView) driver.find("edittext")).getText().toString());
        // No programme is named so: the page turns to the audio tab, which has none either.
        assertTrue(driver.find("音频").isSelected());
        assertTrue(driver.screen(), driver.screen().contains("没有搜索到相关音频"));

        // Back returns from the results to the entry page; searching there with the box empty must
        // show the toast and stay on "page1".
        driver.back().click("搜索");
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.screen().contains("page1"));
        // The empty search adds nothing, so only the hot key is stored.
        assertEquals(Arrays.asList("悬疑"), storedKeywords());
    }

    @Test
    public void historyKeepsFiveKeywordsNewestFirstWithoutRepeats() throws Exception {
        AppDriver driver = openSearch();
        // After each search, back returns to the entry page, so the next keyword is typed into the
        // same box.
        for (String word : new String[] {"新闻", "悬疑", "英语", "民谣", "大唐", "午夜", "英语"}) {
            driver.type("edittext", word).click("搜索").settle(300).back();
        }
        // Traced: after the first five the list is 大唐, 民谣, 英语, 悬疑, 新闻; 午夜 pushes 新闻 out; the
        // second 英语 moves to the front instead of being added again.
        List<String> newestFirst = Arrays.asList("英语", "午夜", "大唐", "民谣", "悬疑");
        assertEquals(newestFirst, driver.current(SearchActivity.class).searchRecords);
        // The database is compared as a set because its row order is not what the screen's list is
        // checked against.
        assertEquals(new HashSet<>(newestFirst), new HashSet<>(storedKeywords()));

        // Clearing the history empties the stored rows, and the history section disappears from
        // the page.
        driver.click("清除搜索历史");
        assertTrue(storedKeywords().isEmpty());
        assertFalse(driver.screen().contains("搜索历史"));
    }
}
