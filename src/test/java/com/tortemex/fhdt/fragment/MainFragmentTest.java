/*
 * Robolectric tests of the home tab. They cover the server's cards and banner, their cache in
 * SharedPrefs, the fallback to that cache while ApiServer is stopped, taps on each banner redirect
 * type and on each card's "more" link, the merge of a locally saved card list with the server's,
 * and the new-update dot on the listen-dynamics entry. start() sets the shared driver field, and
 * the helpers cardTitles, tapBanner and clickMore all read it, so a test must call start() or
 * assign driver before using them. The helpers scroll the home ListView row by row because only
 * the rows currently on screen exist as child views.
 */
package com.tortemex.fhdt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.activity.AudioPlayActivity;
import com.tortemex.fhdt.activity.LiveActivity;
import com.tortemex.fhdt.activity.LiveAudioPlayActivity;
import com.tortemex.fhdt.activity.ProgramDetailActivity;
import com.tortemex.fhdt.activity.ProgramListActivity;
import com.tortemex.fhdt.activity.RecommendActivity;
import com.tortemex.fhdt.activity.SpecialActivity;
import com.tortemex.fhdt.activity.SpecialDetailActivity;
import com.tortemex.fhdt.activity.WebViewActivity;
import com.tortemex.fhdt.model.BannerData;
import com.tortemex.fhdt.service.AudioPlayService;
import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.mitaofm.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fmserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /**
     * Set by start() or directly by a test. Every helper reads it.
     */
    private AppDriver driver;

    /**
     * Launches the app, gets past the first screen and leaves the home tab loaded.
     */
    private AppDriver start() throws Exception {
        driver = new AppDriver().launch();
        return driver.click("立即体验").settle(2500);
    }

    /** The card titles down the home list, as the user scrolls through it. */
    private List<String> cardTitles() throws Exception {
        ListView list = (ListView) driver.find("fragment_main_listview");
        List<String> titles = new ArrayList<>();
        // Selecting each position in turn brings that row on screen. The children visible at that
        // moment are then searched for a card title of either kind.
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            driver.settle(50);
            for (int c = 0; c < list.getChildCount(); c++) {
                // A row is either a programme card or a topic card, and each kind has its own
                // title id. An id that is absent from the row gives null.
                for (int id : new int[] {R.id.main_program_title, R.id.main_special_title}) {
                    TextView title = list.getChildAt(c).findViewById(id);
                    // A row stays visible across several selections, so a title is added only the
                    // first time it is seen, which keeps the order of first appearance. Two cards
                    // with the same title would be listed once.
                    if (title != null && !titles.contains(title.getText().toString())) {
                        titles.add(title.getText().toString());
                    }
                }
            }
        }
        return titles;
    }

    /** Swipes the banner to the page of that redirect type and taps it. */
    private void tapBanner(String redirectType) throws Exception {
        ViewPager pager = (ViewPager) driver.find("vp");
        // Index 0 and the last index are skipped. With 6 banners the adapter reports 8 pages, so
        // pages 1 through 6 are visited.
        for (int page = 1; page < pager.getAdapter().getCount() - 1; page++) {
            pager.setCurrentItem(page, false);
            driver.settle(50);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View view = pager.getChildAt(i);
                // Several pages can be attached as children at once. Requiring the view's left
                // edge to equal the pager's scroll offset picks the page that is showing now. The
                // tag holds the BannerData the page was built from.
                if (redirectType.equals(((BannerData) view.getTag()).getRedirectType()) && view.getLeft() == pager.getScrollX()) {
                    view.performClick();
                    driver.settle(1500);
                    return;
                }
            }
        }
        // Reached when no visited page carries that redirect type.
        throw new AssertionError("no banner of type " + redirectType);
    }

    /** The mobile-data warning comes before the first play of a run; the user goes on. */
    private void goOnOverMobileData() throws Exception {
        // The button is tapped only when the warning is on screen, so the helper works whether or
        // not the warning appeared in this run.
        if (driver.screen().contains("继续播放")) {
            driver.click("继续播放").settle(1000);
        }
    }

    @Test
    public void homeShowsTheServersCardsAndBannerAndCachesThem() throws Exception {
        start();
        // c7 is hidden (type 3) and c4 (a ranking card, source type 4) has no row of its own
        String screen = driver.screen();
        assertTrue(screen, screen.contains("晨间新闻") && screen.contains("迷雾山庄"));
        ViewPager pager = (ViewPager) driver.find("vp");
        // 6 banners give 8 adapter pages, and the dot indicator has one child per banner.
        assertEquals(6 + 2, pager.getAdapter().getCount());
        assertEquals(6, ((ViewGroup) driver.find("point_layout")).getChildCount());
        assertEquals(Arrays.asList("精品推荐", "热门电台", "精选专题", "最新单曲", "有声小说"), cardTitles());
        // After a successful load all three keys are written: the local card list, the cached
        // cards and the cached banner.
        for (String key : new String[] {"local_card", "main_local_card", "main_banner"}) {
            assertTrue(key, SharedPrefs.getInstance().hasKey(key));
        }
        assertTrue(SharedPrefs.getInstance().getString("main_banner").contains("米淘FM 夏日活动"));
    }

    /** The text of a toast window on the screen, or null. */
    private static String toast() {
        // Walks the windows held by Robolectric's window-manager shadow and returns the text of
        // the first one that contains a SuperToast message view.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            TextView text = window.findViewById(com.github.johnpersano.supertoasts.R.id.message_textview);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void cachedHomeShowsWhenTheServerIsDownAndAPullFetchesAgain() throws Exception {
        start();
        // Leaves home so that the next launch starts anew and has to read the cache written by
        // this run.
        driver.back();
        // the next start of the app finds no server: the cached cards and banner show
        driver = new AppDriver().launch();
        // The server is stopped right after launch. The finally block starts it again so the rest
        // of this test and later tests can reach it.
        ApiServer.stop();
        try {
            driver.settle(3000);
            driver.current(com.tortemex.fhdt.activity.MainActivity.class);
            // 8 pages again, because the cached banner holds the same 6 entries as the server's.
            assertEquals(8, ((ViewPager) driver.find("vp")).getAdapter().getCount());
            // The loading spinner is hidden once the cached content is shown.
            assertEquals(View.GONE, driver.current().findViewById(R.id.fragment_main_progressBar).getVisibility());
            driver.pull("swipe_container");
            // A pull with no server shows the network warning toast and does not leave the refresh
            // indicator spinning.
            assertEquals("网络未连接，请检查网络设置", toast());
            assertFalse(((SwipeRefreshLayout) driver.find("swipe_container")).isRefreshing());
        } finally {
            ApiServer.start();
        }
        // The cached banner is removed first, so its presence afterwards proves the pull fetched
        // it again.
        SharedPrefs.getInstance().remove("main_banner");
        driver.pull("swipe_container").settle(1500);
        assertTrue(SharedPrefs.getInstance().hasKey("main_banner"));
        assertEquals(Arrays.asList("精品推荐", "热门电台", "精选专题", "最新单曲", "有声小说"), cardTitles());
    }

    @Test
    public void aBannerTapOfEachKindReachesItsScreen() throws Exception {
        start();
        // Type 1 starts an audio. The mobile-data prompt may appear, and then the player screen
        // plays audio 112.
        tapBanner("1");
        goOnOverMobileData();
        driver.current(AudioPlayActivity.class);
        AudioPlayService service = driver.service(AudioPlayService.class);
        assertEquals(112, service.getMediaPlayer().getPlayList().getPlayAudio().getId());
        driver.back();

        // Type 2 opens a programme's detail screen and passes its id as a string extra.
        tapBanner("2");
        assertEquals("3", driver.current(ProgramDetailActivity.class).getIntent().getStringExtra("id"));
        driver.back();

        // Type 3 plays a live audio. The service reference taken above is read again for the new
        // audio id.
        tapBanner("3");
        goOnOverMobileData();
        driver.current(LiveAudioPlayActivity.class);
        assertEquals(9001, service.getMediaPlayer().getPlayList().getPlayAudio().getId());
        driver.back();

        // Type 4 opens a topic detail screen, checked both by its id and by a title on screen.
        tapBanner("4");
        assertEquals("301", driver.current(SpecialDetailActivity.class).getIntent().getStringExtra("id"));
        assertTrue(driver.screen().contains("通勤路上听什么"));
        driver.back();

        tapBanner("5");
        Intent list = driver.current(ProgramListActivity.class).getIntent();
        // The id, name and type extras are joined into one string, so a single assert reports all
        // three at once.
        assertEquals("202 有声小说 1", list.getStringExtra("id") + " " + list.getStringExtra("name") + " " + list.getStringExtra("type"));
        driver.back();

        tapBanner("6");
        // Type 6 opens the web view with the banner's title and the local server's page URL.
        Intent web = driver.current(WebViewActivity.class).getIntent();
        assertEquals("米淘FM 夏日活动", web.getStringExtra(WebViewActivity.EXTRA_TITLE));
        assertEquals("http://127.0.0.1:8765/web/activity", web.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void aCardItemPlaysAndOpensItsProgramme() throws Exception {
        start();
        // Tapping a card item both starts its audio and opens its programme detail. The
        // mini-player subtitle then shows the programme name.
        driver.click("晨间新闻");
        goOnOverMobileData();
        assertEquals("1", driver.current(ProgramDetailActivity.class).getIntent().getStringExtra("id"));
        AudioPlayService service = driver.service(AudioPlayService.class);
        assertEquals(1, ((com.tortemex.fhdt.model.DemandAudio) service.getMediaPlayer().getPlayList().getPlayAudio()).getProgramId());
        assertTrue(driver.screen(), driver.find("tv_miniplayer_subtitle") instanceof TextView
                && ((TextView) driver.find("tv_miniplayer_subtitle")).getText().toString().contains("晨间新闻"));
    }

    private void clickMore(String cardTitle) throws Exception {
        ListView list = (ListView) driver.find("fragment_main_listview");
        // Scrolls row by row, as cardTitles does. It clicks the more link of the first card whose
        // title matches, then lets the opened screen settle.
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            driver.settle(50);
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                TextView title = row.findViewById(R.id.main_program_title);
                View more = row.findViewById(R.id.main_program_more);
                // A row without a programme title is tried as a topic card, which has its own ids
                // for the title and the more link.
                if (title == null) {
                    title = row.findViewById(R.id.main_special_title);
                    more = row.findViewById(R.id.main_special_more);
                }
                if (title != null && cardTitle.contentEquals(title.getText())) {
                    more.performClick();
                    driver.settle(1500);
                    return;
                }
            }
        }
        throw new AssertionError("no card " + cardTitle);
    }

    @Test
    public void eachCardsMoreOpensItsList() throws Exception {
        start();
        clickMore("精品推荐");
        Intent recommend = driver.current(RecommendActivity.class).getIntent();
        // The recommend card passes its card id together with source type 1.
        assertEquals("c1 1", recommend.getStringExtra("id") + " " + recommend.getStringExtra("source_type"));
        assertTrue(driver.screen().contains("脱口秀之夜"));
        driver.back();
        clickMore("热门电台");
        driver.current(LiveActivity.class);
        driver.back();
        clickMore("精选专题");
        driver.current(SpecialActivity.class);
        driver.back();
        clickMore("最新单曲");
        assertEquals("c5", driver.current(RecommendActivity.class).getIntent().getStringExtra("id"));
        driver.back();
        clickMore("有声小说");
        Intent list = driver.current(ProgramListActivity.class).getIntent();
        // getIntExtra defaults to 0, so a page value of 1 proves the extra was set.
        assertEquals("202 1 1", list.getStringExtra("id") + " " + list.getStringExtra("type") + " " + list.getIntExtra("page", 0));
    }

    @Test
    public void savedCardsKeepTheUsersChoiceAndNewCardsAreFlagged() throws Exception {
        // The app is launched first so that SharedPrefs exists. The saved list is then written
        // before the first screen is passed and home loads.
        driver = new AppDriver().launch();
        // saved on an earlier run: c2 hidden by the user, c9 no longer on the server
        SharedPrefs.getInstance().saveString("local_card", "[{\"id\":\"c1\",\"type\":\"1\",\"localType\":\"1\",\"sort\":1,\"localSort\":1},"
                + "{\"id\":\"c2\",\"type\":\"2\",\"localType\":\"3\",\"localSort\":2},{\"id\":\"c9\",\"type\":\"2\",\"localType\":\"2\",\"localSort\":3}]");
        driver.click("立即体验").settle(2500);

        String saved = SharedPrefs.getInstance().getString("local_card");
        // c9 is dropped from the saved list because the server no longer has it. card_new is set
        // because the server has cards the saved list lacks.
        assertFalse(saved, saved.contains("c9"));
        assertTrue(SharedPrefs.getInstance().getBoolean("card_new"));
        // 热门电台 is missing because c2's saved localType 3 keeps it hidden even though the server
        // still sends it.
        assertEquals(Arrays.asList("精品推荐", "精选专题", "最新单曲", "有声小说"), cardTitles());
        driver.back();
        // After back, the card_new flag shows as a visible edit_new_update view.
        assertEquals(View.VISIBLE, driver.find("edit_new_update").getVisibility());
    }

    @Test
    public void aSubscriptionLightsTheListenDynamicDotAndItsHelpShowsOnce() throws Exception {
        start();
        // Nothing is subscribed yet, so there is no dot.
        assertEquals(View.GONE, driver.current().findViewById(R.id.iv_new_update).getVisibility());
        // Opens the overall ranking and then the programme at index 2 of its list. The
        // subscription is made there, and two backs return home.
        driver.click("总排行").settle(1500).item("listview", 2).settle(1500);
        driver.click("订阅").settle(1000).back().back();
        // back home: the new-update dot, and the help that points at it, once
        assertTrue(driver.screen(), driver.screen().contains("点击这里查看总排行和听友动态"));
        driver.click("iv_help1");
        // Once the help is dismissed, the dot is visible.
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.iv_new_update).getVisibility());

        // opening the listen dynamics clears the dot (and tells the home tab again: no second help)
        driver.click("听友动态").settle(1000).back();
        assertEquals(View.GONE, driver.current().findViewById(R.id.iv_new_update).getVisibility());
        assertFalse(driver.screen(), driver.screen().contains("点击这里查看总排行和听友动态"));
    }
}
