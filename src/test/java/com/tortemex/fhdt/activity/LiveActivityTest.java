/*
 * These tests cover live radio. They play a recommended station, match the player's now and next
 * lines against its schedule, and check the province, national, online and hot station lists. They
 * also check that the local list follows the "location" shared preferences, and that favourites
 * and history record stations. openLive is the common path to LiveActivity, text reads a
 * TextView's text by id, and stations reads names through the adapter instead of visible children,
 * so rows off screen are counted too.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.model.FMMediaPlayer;
import com.tortemex.fhdt.model.LiveEpg;
import com.tortemex.fhdt.service.AudioPlayService;
import com.tortemex.mitaofm.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /** Home → 分类 → 直播电台. */
    private static AppDriver openLive() throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.click("立即体验").settle(1500);
        // Index 5 of the category grid is the live entry. current() fails the test if any other
        // screen opened.
        driver.click("分类").item("content_gridview", 5).settle(1000);
        driver.current(LiveActivity.class);
        return driver;
    }

    private static String text(AppDriver driver, String id) {
        // The cast throws if the view found is not a TextView.
        return ((TextView) driver.find(id)).getText().toString();
    }

    @Test
    public void recommendedStationPlaysAndPlayerShowsNowAndNextOfItsSchedule() throws Exception {
        AppDriver driver = openLive();
        // Row 1 of the live list is the recommended station 北京新闻广播, and "继续播放" accepts the play
        // confirmation.
        driver.item("list", 1).click("继续播放").settle(500);
        driver.current(LiveAudioPlayActivity.class);
        FMMediaPlayer player = driver.service(AudioPlayService.class).getMediaPlayer();
        assertEquals(2, player.getPlayList().getPlayType());
        assertEquals(1101, player.getPlayList().getPlayAudio().getId());
        assertEquals(2, player.getPlayStatus());
        assertEquals("北京新闻广播", text(driver, "tv_title"));
        // The label prefixes are stripped so that only programme names are left to compare with
        // the schedule.
        String now = text(driver, "tv_live_now_epg").replace("正在播放：", "");
        String next = text(driver, "tv_live_next_epg").replace("下一节目：", "");
        assertFalse(now.isEmpty());

        // The schedule (getTvInfo) opens from the programme area: now is the marked slot, next the one after.
        driver.click("rl_audio_player_program_item").settle(1000);
        ListAdapter adapter = ((ListView) driver.find("epglist")).getAdapter();
        List<LiveEpg> slots = new ArrayList<>();
        // Starts at 1, which leaves out the adapter's first item. Every later item must be a
        // LiveEpg, or the cast fails.
        for (int i = 1; i < adapter.getCount(); i++) {
            slots.add((LiveEpg) adapter.getItem(i));
        }
        int at = 0;
        // The slot whose playing field is "1" is the current one. If no slot is marked, get runs
        // past the end and the test fails.
        while (!"1".equals(slots.get(at).getPlaying())) {
            at++;
        }
        assertEquals(now, slots.get(at).getPname());
        // The modulo wraps past the end. With 5 slots and the marked one at 4, next is (4 + 1) % 5
        // = 0.
        assertEquals(next, slots.get((at + 1) % slots.size()).getPname());
        driver.back();
        // Going back returns to the player screen, which still shows the now line.
        assertTrue(driver.screen(), driver.screen().contains("tv_live_now_epg"));
    }

    /** The station names of the list on screen. */
    private static List<String> stations(AppDriver driver) {
        ListView list = (ListView) driver.find("list");
        List<String> names = new ArrayList<>();
        // Headers and footers are skipped. For example, 1 header, 3 stations and 1 footer give a
        // count of 5, so i runs from 1 to 3.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    @Test
    public void provinceListsItsStationsAndHeaderListsFollowTheirKind() throws Exception {
        AppDriver driver = openLive();
        // "省市台" opens the province list, and its row 1 is 广东.
        driver.click("省市台").settle(800);
        driver.current(LiveListCityActivity.class);
        driver.item("list", 1).settle(800);
        driver.current(LiveListActivity.class);
        assertEquals("广东", text(driver, "title"));
        assertEquals(List.of("广州新闻电台", "广东音乐之声", "深圳交通广播"), stations(driver));
        // Two backs return to LiveActivity before the national list is opened.
        driver.back().back().click("国家台").settle(800);
        assertEquals(List.of("中国之声", "经济之声"), stations(driver));
        driver.back().click("网络台").settle(800);
        assertEquals(List.of("米淘网络台 Mitao Online"), stations(driver));
        driver.back().click("热门").settle(800);
        // Only the first three hot stations are compared, so extra stations after them do not
        // break the test.
        assertEquals(List.of("中国之声", "北京交通广播", "北京新闻广播"), stations(driver).subList(0, 3));
    }

    @Test
    public void localStationsFollowTheProvinceOfTheLocationSetting() throws Exception {
        SharedPreferences location = RuntimeEnvironment.getApplication().getSharedPreferences("location", Context.MODE_PRIVATE);
        // commit writes synchronously, so the province is stored before the live screen reads it.
        location.edit().putString("province", "广东省").putString("city", "深圳市").commit();
        AppDriver driver = openLive();
        driver.click("本地").settle(1000);
        assertEquals(List.of("广州新闻电台", "广东音乐之声", "深圳交通广播"), stations(driver));

        // A province the server has no stations for lists nothing.
        driver.back();
        // The new province is read when the local list opens again.
        location.edit().putString("province", "西藏自治区").commit();
        driver.click("本地").settle(1000);
        assertEquals(List.of(), stations(driver));
    }

    @Test
    public void likedStationShowsInFavouritesAndPlayedOnesInHistory() throws Exception {
        AppDriver driver = openLive();
        driver.item("list", 1).click("继续播放").settle(500);
        // The heart marks the playing station as a favourite, and back returns to the live screen.
        driver.click("iv_favorite").back();
        driver.item("list", 2).settle(500).back();
        driver.click("收藏").settle(500);
        assertEquals(List.of("北京新闻广播"), stations(driver));
        driver.click("历史").settle(500);
        // History lists the later-played 广州新闻电台 ahead of the earlier 北京新闻广播.
        assertEquals(List.of("广州新闻电台", "北京新闻广播"), stations(driver));

        // Tapping the heart again takes the station out of the favourites.
        driver.item("list", 2).settle(500);
        assertEquals("北京新闻广播", text(driver, "tv_title"));
        driver.click("iv_favorite").back();
        driver.click("收藏").settle(500);
        assertEquals(List.of(), stations(driver));
    }
}
