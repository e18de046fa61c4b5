/*
 * Tests favourites. playFirstMorningNews searches and plays the first morning-news audio,
 * optionally under a stored user id, and openMine backs out to the main screen and opens a Mine
 * entry. A local favourite must show in the favourites list and leave it empty once removed. A
 * known user's like must reach the API server, and an unlike made while the server is stopped must
 * reach it after the restart.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.db.FavoriteManager;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fmserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    static final String FIRST = "晨间新闻 6月1日：城市早高峰与天气";

    /** Searches the morning news and plays its first audio; ends on the player. */
    static AppDriver playFirstMorningNews(String userId) throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.click("立即体验").settle(2000);
        // With a user id stored, later favourites are tied to that id; the second test reads them
        // back under u14. Null leaves it unset.
        if (userId != null) {
            SharedPrefs.getInstance().saveString("user_id", userId);
        }
        driver.click("actionbar_search").type("edittext", "晨间新闻").click("搜索").settle(500);
        driver.click("音频").item("list", 1).click("继续播放").settle(500);
        driver.current(AudioPlayActivity.class);
        return driver;
    }

    /** From the player to a Mine entry (the page's icon, or its row where the page is plain rows). */
    static void openMine(AppDriver driver, String icon, String row) throws Exception {
        while (!(driver.current() instanceof MainActivity)) {
            driver.back();
        }
        driver.click("我的").settle(300);
        // The Mine page may show icons or plain rows; when clicking the icon fails the driver's
        // assertion, the row label is tried instead.
        try {
            driver.click(icon);
        } catch (AssertionError plainRows) {
            driver.click(row);
        }
        driver.settle(300);
    }

    @Test
    public void likedAudioShowsInFavouritesAndRemovingItEmptiesTheList() throws Exception {
        AppDriver driver = playFirstMorningNews(null);
        driver.click("iv_favorite");
        openMine(driver, "favorite", "我的收藏");
        driver.current(FavoriteActivity.class);
        assertTrue(driver.screen(), driver.screen().contains(FIRST));

        driver.click("编辑").item("lv_favorite", 0);
        assertTrue(driver.screen(), driver.screen().contains("删除(1)"));
        driver.click("tv_delete");
        assertFalse(driver.screen(), driver.screen().contains("tv_audio_name"));
        assertTrue(driver.screen(), driver.screen().contains("favorite_empty"));
    }

    @Test
    public void knownUsersLikeReachesServerAndAnUnlikeDuringAnOutageKeepsTheAppRunning() throws Exception {
        AppDriver driver = playFirstMorningNews("u14");
        driver.click("iv_favorite").settle(500);
        String[] answer = new String[1];
        // The reply comes through the listener, so a one-element array carries it out of the
        // lambda, and the settle that follows gives the request time to finish.
        FmApi.getMyFavorites("u14", response -> answer[0] = response, null, "test");
        driver.settle(500);
        assertTrue(answer[0], answer[0].contains("\"id\":101") && answer[0].contains("\"favStatus\":1"));

        // The upload fails while the server is away and is sent again until it answers.
        ApiServer.stop();
        // The finally block restarts the server even if the click throws, so the rest of the test
        // still has a server to answer.
        try {
            driver.click("iv_favorite").settle(300);
        } finally {
            ApiServer.start();
        }
        driver.settle(1000);
        // Locally the audio is unliked at once and no demand favourites remain for u14, even
        // though the first upload failed.
        assertFalse(FavoriteManager.isDemandFavorited("u14", 101));
        assertNull(FavoriteManager.getDemandFavorites("u14"));
        FmApi.getMyFavorites("u14", response -> answer[0] = response, null, "test");
        driver.settle(500);
        assertTrue(answer[0], answer[0].contains("\"id\":101") && answer[0].contains("\"favStatus\":2"));
    }
}
