/*
 * Tests the home-tab column editor. openEditor scrolls the home list to its last row and opens the
 * editor, each test changes the cards there, and homeCards reads the home list back to check the
 * result. Hiding a card moves it to the add side and off the home tab. Dragging one card below
 * another changes the home order.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.mitaofm.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /** The card titles down the home list. */
    private static List<String> homeCards(AppDriver driver) throws Exception {
        // A ListView only has child views for rows on screen, so each position is selected in turn
        // and the visible children are read. Titles already seen are skipped, since neighbouring
        // positions show the same cards again.
        ListView list = (ListView) driver.current(MainActivity.class).findViewById(R.id.fragment_main_listview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            driver.settle(50);
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView title = list.getChildAt(c).findViewById(R.id.main_program_title);
                // Programme cards and special cards keep their titles in different views; rows
                // with neither are skipped.
                if (title == null) {
                    title = list.getChildAt(c).findViewById(R.id.main_special_title);
                }
                if (title != null && !titles.contains(title.getText().toString())) {
                    titles.add(title.getText().toString());
                }
            }
        }
        return titles;
    }

    /** From the home tab's last row ("管理栏目"). */
    private static AppDriver openEditor() throws Exception {
        AppDriver driver = new AppDriver().launch().click("立即体验").settle(2500);
        while (!driver.screen().contains("管理栏目")) {
            driver.scroll("fragment_main_listview");
            // A help overlay can appear while scrolling; back closes it so the loop can keep
            // scrolling toward the last row.
            if (driver.screen().contains("iv_help2")) {
                driver.back();
            }
        }
        driver.click("管理栏目").settle(1000);
        driver.current(EditActivity.class);
        return driver;
    }

    @Test
    public void hidingACardTakesItOffTheHomeTab() throws Exception {
        AppDriver driver = openEditor();
        // the shown cards (with a remove button) first, then the hidden ones (with an add button)
        TextView first = (TextView) driver.find("adapter_edit_text_del");
        assertEquals("热门电台", first.getText().toString());
        ((View) first.getParent().getParent()).findViewById(R.id.adapter_edit_del).performClick();
        driver.settle(300);
        assertEquals("热门电台", ((TextView) driver.find("adapter_edit_text_add")).getText().toString());

        driver.back().settle(2000);
        List<String> cards = homeCards(driver);
        assertFalse(cards.toString(), cards.contains("热门电台"));
        assertTrue(cards.toString(), cards.contains("精选专题"));
    }

    @Test
    public void draggingACardMovesItDownTheHomeTab() throws Exception {
        AppDriver driver = openEditor();
        // the first visit's guide is closed, then the card is held and dragged below another
        driver.click("hint");
        driver.drag("热门电台", "最新单曲");
        driver.back().settle(2000);
        assertEquals(Arrays.asList("精品推荐", "精选专题", "最新单曲", "热门电台", "有声小说"), homeCards(driver));
    }
}
