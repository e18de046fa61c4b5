/*
 * This test opens the category grid's index 6 list, which has 11 programmes and 10 per page. For
 * each of the three tabs, a programme that should come only with the second page is absent at
 * first and appears after scrolling.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tortemex.fhdt.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgramListActivityTest {

    @Test
    public void eachTabPages() throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.click("立即体验").settle(2000);
        driver.click("分类").settle(1000);
        driver.item("content_gridview", 6).settle(1500);
        driver.current(ProgramListActivity.class);
        // 11 programmes, 10 a page: each tab's 11th comes with its second page
        String[][] tabs = { { "热门", "评书小段 第1辑" }, { "推荐", "评书小段 第11辑" }, { "最新", "评书小段 第10辑" } };
        for (String[] tab : tabs) {
            driver.click(tab[0]).settle(1500);
            // The name is wrapped in quotes so that "第1辑" does not match "第10辑" or "第11辑".
            assertFalse(driver.screen(), driver.screen().contains('"' + tab[1] + '"'));
            // Four scrolls reach the bottom of the 10 rows, which loads the second page.
            driver.scroll("list").scroll("list").scroll("list").scroll("list");
            assertTrue(tab[0] + "\n" + driver.screen(), driver.screen().contains('"' + tab[1] + '"'));
        }
    }
}
