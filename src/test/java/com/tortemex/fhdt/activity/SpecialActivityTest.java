/*
 * Tests the topic screens. The helper scrolls the home list down to the topic card, opens the
 * topic list and then topic 302, the second entry. One test checks the detail's title,
 * description, episode count and that an episode plays with the whole topic as its playlist. The
 * other expands an episode's footer and uses like, download and share, then opens batch download
 * for the topic.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.db.FavoriteManager;
import com.tortemex.fhdt.service.AudioPlayService;
import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.mitaofm.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {

    /** From the home tab: the topic card's "more", then the second topic of the list. */
    private AppDriver openSecondTopic() throws Exception {
        // Loops until the topic card's "more" button is in the screen dump; the help overlay that
        // shows once at the list's end is closed with back so scrolling can go on.
        AppDriver driver = new AppDriver().launch().click("立即体验").settle(2500);
        // down the home list to the topic card (the one-time help at the list's end is closed)
        while (!driver.screen().contains("main_special_more")) {
            driver.scroll("fragment_main_listview");
            if (driver.screen().contains("iv_help2")) {
                driver.back();
            }
        }
        driver.click("main_special_more").settle(1500);
        driver.current(SpecialActivity.class);
        // The adapter holds one row beyond the three topics, hence the minus one.
        assertEquals(3, ((ListView) driver.find("list")).getAdapter().getCount() - 1);
        return driver.item("list", 1).settle(1500);
    }

    @Test
    public void topicListToTopicDetailAndAnEpisodePlays() throws Exception {
        AppDriver driver = openSecondTopic();
        assertEquals("302", driver.current(SpecialDetailActivity.class).getIntent().getStringExtra("id"));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("睡前故事") && screen.contains("午夜电台和悬疑小说，陪你慢慢睡着。")
                && screen.contains("共5个节目") && screen.contains("失眠的人都在听什么"));

        // The second resource's title is read from the model, so the player check below does not
        // depend on its fixed text.
        String second = driver.current(SpecialDetailActivity.class).special.getResourceList().get(1).getTitle();
        // Row 3 of the detail list is expected to be that second episode; the mobile-data prompt
        // shows only on the first play, hence the check.
        driver.item("listview", 3);
        if (driver.screen().contains("继续播放")) {
            driver.click("继续播放");
        }
        driver.settle(1000).current(AudioPlayActivity.class);
        // The playlist holds all five of the topic's episodes, matching "共5个节目".
        assertEquals(5, driver.service(AudioPlayService.class).getMediaPlayer().getPlayList().getPlayList().size());
        assertTrue(second, driver.screen().contains(second));
    }

    @Test
    public void anEpisodesLikeDownloadAndShareAndDownloadAll() throws Exception {
        AppDriver driver = openSecondTopic();
        SpecialDetailActivity detail = driver.current(SpecialDetailActivity.class);
        int audioId = detail.special.getResourceList().get(0).getId();
        driver.click("expandhint");
        // getChildAt(2) counts visible children, not adapter positions; this child's footer is the
        // one the expand hint opened.
        View footer = ((ListView) driver.find("listview")).getChildAt(2).findViewById(R.id.footer);
        assertEquals(View.VISIBLE, footer.getVisibility());

        footer.findViewById(R.id.favorite).performClick();
        driver.settle(300);
        // The like is stored under the current user id for the first episode's audio id.
        assertTrue(FavoriteManager.isDemandFavorited(UserInfo.getUserId(), audioId));

        footer.findViewById(R.id.download).performClick();
        driver.settle(300);
        // On mobile data the download asks first; the confirmation may not appear, so it is
        // clicked only when shown.
        if (driver.screen().contains("继续下载")) {
            driver.click("继续下载");
        }
        assertTrue(detail.special.getResourceList().get(0).isDownloaded());

        // Share opens a chooser titled "分享到", which back closes before the batch download is
        // opened.
        footer.findViewById(R.id.share).performClick();
        driver.settle(500);
        assertTrue(driver.screen(), driver.screen().contains("分享到"));
        driver.back();

        driver.click("totaldownload").settle(1500);
        // Batch download is opened for the same topic id and lists its episodes.
        assertEquals("302", driver.current(BatchDownloadActivity.class).getIntent().getStringExtra("special_id"));
        assertTrue(driver.screen().contains("失眠的人都在听什么"));
    }
}
