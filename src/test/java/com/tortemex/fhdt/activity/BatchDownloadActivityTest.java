/*
 * Checks batch download from the app's start. Two picked rows are downloaded and their saved bytes
 * are compared with the server's. A second batch selection then counts only the audios not yet
 * downloaded, and the downloads page counts the two programmes.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.db.DownloadAction;
import com.tortemex.fhdt.download.DownloadFlows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatchDownloadActivityTest {

    @Test
    public void twoSelectedAudiosAreDownloadedAndSelectAllSkipsThem() throws Exception {
        AppDriver driver = DownloadFlows.openProgramDetail();
        driver.click("批量下载").settle(1000);
        driver.item("batch_listview", 0).item("batch_listview", 1);
        // The button label carries the selection count, so "下载(2)" only matches once both rows are
        // picked.
        driver.click("下载(2)").click("继续下载").settle(1500);
        driver.current(ProgramDetailActivity.class);
        DownloadFlows.assertServerBytes(DownloadAction.getDownloadByAudioId(308));
        DownloadFlows.assertServerBytes(DownloadAction.getDownloadByAudioId(307));
        assertEquals(200, DownloadAction.getDownloadByAudioId(307).status);

        // Downloaded audios are left out of a new selection.
        driver.click("批量下载").settle(1000);
        driver.item("batch_listview", 0).click("全选");
        // Select-all counts only the rows still downloadable, so the two finished audios are left
        // out of this number.
        assertTrue(driver.screen(), driver.screen().contains("下载(6)"));
        driver.back();
        DownloadFlows.openDownloads(driver);
        assertTrue(driver.screen(), driver.screen().contains("已下载2个节目"));
    }
}
