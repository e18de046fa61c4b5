/*
 * These tests drive the app under Robolectric through AppDriver and check the overall ranking
 * screen (HotPlayActivity) and the screens its rows open. The first test walks the grouped list.
 * Group title rows open nothing, boards open HotPlayDetailActivity, and rows inside a board open
 * ProgramDetailActivity or ProgramDetailBookActivity with the programme id as the "id" extra. The
 * second test subscribes from a scrolled ranking row and checks that only that row's programme
 * became subscribed. Each test launches fresh and passes the welcome screen with "立即体验" before
 * anything else.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.mitaofm.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotPlayActivityTest {

    @Test
    public void hotListToRankingToProgrammeDetail() throws Exception {
        AppDriver driver = new AppDriver().launch().click("立即体验").settle(2500);
        driver.click("总排行").settle(1500);
        String screen = driver.screen();
        // the second group's title once, below the first group's two boards (its own are below the screen)
        assertEquals(screen, 1, screen.split("\"分类榜\"", -1).length - 1);
        // The first group's novel board must appear above the second group's title, so the groups
        // are laid out in order.
        assertTrue(screen, screen.indexOf("\"有声小说榜\"") < screen.indexOf("\"分类榜\""));

        // rows: the banner header, the first group's title, its lists, the second group's title, ...
        driver.item("listview", 2);
        // Gives the board's ranking time to load before the screen dump is read.
        driver.settle(1500);
        screen = driver.screen();
        assertTrue(screen, screen.contains("热播节目榜") && screen.contains("1") && screen.contains("迷雾山庄 Misty Manor"));
        driver.item("listview", 1);
        // The extra is read as a string, so the id is compared as "1" and not as a number.
        assertEquals("1", driver.current(ProgramDetailActivity.class).getIntent().getStringExtra("id"));
        assertTrue(driver.screen().contains("晨间新闻 Morning News"));
        // The two backs leave the detail and then the board, which returns to the ranking list.
        driver.back().back();

        // Row 3 is the first group's second board.
        driver.item("listview", 3);
        driver.settle(1500);
        // That board's first row is a book, so ProgramDetailBookActivity opens instead of the
        // regular detail.
        driver.item("listview", 0);
        assertEquals("3", driver.current(ProgramDetailBookActivity.class).getIntent().getStringExtra("id"));
        driver.back().back();

        // the second group's title row opens nothing; its first board opens its own ranking
        driver.item("listview", 4);
        // Still on HotPlayActivity, which confirms the title row started no screen.
        driver.current(HotPlayActivity.class);
        driver.item("listview", 5);
        driver.settle(1500);
        // Row 5 is the second group's first board, whose id is "74".
        assertEquals("74", driver.current(HotPlayDetailActivity.class).getIntent().getStringExtra("id"));
        assertTrue(driver.screen(), driver.screen().contains("资讯榜"));
    }

    @Test
    public void aRankingRowsSubscribeButtonSubscribesThatRowsProgramme() throws Exception {
        AppDriver driver = new AppDriver().launch().click("立即体验").settle(2500);
        // Row 8 opens a board lower down the ranking list.
        driver.click("总排行").settle(1500).item("listview", 8).settle(1500);
        // rows scrolled in reuse the views of rows scrolled out
        driver.scroll("listview").scroll("listview");
        ListView list = (ListView) driver.find("listview");
        // The second-to-last child after two scrolls is a recycled view. Its adapter position is
        // looked up with getPositionForView instead of being taken from the child index.
        View row = list.getChildAt(list.getChildCount() - 2);
        String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
        int position = list.getPositionForView(row);
        TextView button = null;
        // The subscribe button is picked out among the row's touchables by its "订阅" text. If no
        // touchable has that text, button stays null and the click fails the test.
        for (View v : row.getTouchables()) {
            if (v instanceof TextView && "订阅".contentEquals(((TextView) v).getText())) {
                button = (TextView) v;
            }
        }
        button.performClick();
        driver.settle(300);

        List<Program> programs = ((HotPlayDetailActivity) driver.current()).hotData.getProgramList();
        // The row's shown name must match the programme at that adapter position, so a reused view
        // must not point at stale data.
        assertEquals(name, programs.get(position).getProgramName());
        // After subscribing, the button text changes to "取消".
        assertEquals("取消", button.getText().toString());
        // Every other programme in the board must stay unsubscribed, so a recycled row that keeps
        // an old position would fail here.
        for (int i = 0; i < programs.size(); i++) {
            assertEquals("row " + i, i == position, SubscribeManager.isSubscribed(UserInfo.getUserId(), programs.get(i).getId()));
        }
    }
}
