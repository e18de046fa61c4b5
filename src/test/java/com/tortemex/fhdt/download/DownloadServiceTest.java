package com.tortemex.fhdt.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.db.DownloadAction;
import com.tortemex.fhdt.model.DownloadAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void audioDownloadedFromProgramDetailHoldsServerBytesAndShowsAsDownloaded() throws Exception {
        AppDriver driver = DownloadFlows.openProgramDetail();
        driver.click("expandhint").settle(300).click("download");
        // Robolectric's network is mobile data, so the app asks first.
        assertTrue(driver.screen(), driver.screen().contains("当前为非WiFi网络"));
        driver.click("继续下载").settle(1000);

        DownloadAudio row = DownloadAction.getDownloadByAudioId(308);
        assertEquals(200, row.status);
        assertEquals(new File(row.filename).length(), row.totalByte);
        DownloadFlows.assertServerBytes(row);
        assertFalse(driver.find("download").isEnabled());

        DownloadFlows.openDownloads(driver);
        assertTrue(driver.screen(), driver.screen().contains("已下载1个节目"));
        driver.item("downloaded_listview", 1);
        assertTrue(driver.screen(), driver.screen().contains("第8集 真相前夜"));
    }

    @Test
    public void pausedDownloadKeepsItsPartAndResumeCompletesIt() throws Exception {
        AppDriver driver = DownloadFlows.openProgramDetail();
        DownloadService service = driver.service(DownloadService.class);
        DownloadAudio row;
        // Holding the space check's lock keeps the download thread at its first block, as a slow
        // network would.
        synchronized (service.storageHelper) {
            driver.click("expandhint").settle(300).click("download").click("继续下载");
            DownloadFlows.openDownloads(driver);
            driver.click("正在下载");
            assertTrue(driver.screen(), driver.screen().contains("0.00MB/0.06MB"));
            driver.item("downloading_listview", 1);
            assertTrue(driver.screen(), driver.screen().contains("已暂停"));
        }
        driver.settle(500);
        row = DownloadAction.getDownloadByAudioId(308);
        assertEquals(193, row.status);
        assertTrue(new File(row.filename).length() < row.totalByte);

        driver.item("downloading_listview", 1).settle(1000);
        row = DownloadAction.getDownloadByAudioId(308);
        assertEquals(200, row.status);
        DownloadFlows.assertServerBytes(row);
        assertFalse(driver.screen(), driver.screen().contains("已暂停"));
    }
}
