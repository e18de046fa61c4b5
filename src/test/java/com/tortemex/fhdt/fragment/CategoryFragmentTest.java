/*
 * Robolectric UI test that launches the app through AppDriver, gets past the first screen and
 * opens the categories tab, then taps tiles of the categories grid and checks which activity each
 * tap opens. The test steps back with back() after each branch, so the next tile index again
 * refers to the same grid on the categories tab.
 */
package com.tortemex.fhdt.fragment;

import static org.junit.Assert.assertTrue;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.activity.CategoryActivity;
import com.tortemex.fhdt.activity.CategorySecondActivity;
import com.tortemex.fhdt.activity.LiveActivity;
import com.tortemex.fhdt.activity.ProgramListActivity;
import com.tortemex.fhdt.activity.SpecialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    /**
     * Every path in this test starts here: launch, tap the "立即体验" label on the first screen, then
     * switch to the "分类" tab. The returned driver is already on the categories grid.
     */
    private AppDriver categories() throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.click("立即体验").settle(2000);
        return driver.click("分类").settle(1000);
    }

    @Test
    public void categoriesOpenByTheirType() throws Exception {
        AppDriver driver = categories();
        // a category with children: second level, whose first tile is "all"
        driver.item("content_gridview", 1).settle(1500);
        driver.current(CategorySecondActivity.class);
        driver.item("gridview", 0).settle(1500);
        driver.current(ProgramListActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("\"迷雾山庄 Misty Manor\""));
        // Two backs undo both levels, the programme list and the second-level screen, and return
        // to the grid.
        driver.back().back();
        driver.item("content_gridview", 4).settle(500);
        driver.current(SpecialActivity.class);
        driver.back();
        driver.item("content_gridview", 5).settle(500);
        driver.current(LiveActivity.class);
        driver.back();
        // 17 content categories: 15 tiles and "more" with the other two
        driver.item("content_gridview", 15).settle(500);
        driver.current(CategoryActivity.class);
        driver.item("gridview", 0).settle(1000);
        driver.current(ProgramListActivity.class);
        // Either of the leftover categories may be listed first, so the pattern accepts both
        // names. (?s) lets .* run across the multi-line screen dump.
        assertTrue(driver.screen(), driver.screen().matches("(?s).*\"(情感|戏曲)\".*"));
        driver.back().back();
        // The style grid is checked only by the programme title that shows on screen after its
        // first tile is tapped. No activity is asserted.
        driver.item("style_gridview", 0).settle(1500);
        assertTrue(driver.screen(), driver.screen().contains("\"英语每日一句 Daily English\""));
    }
}
