/*
 * Tests DownloadService on audio 308 of the programme that DownloadFlows opens. One test downloads
 * from the player and checks the file against the server's bytes, the disabled button, the
 * download stat record and the downloads page. One holds the service's storageHelper lock to stall
 * the download, pauses and later resumes it. One stops ApiServer so the download fails, then
 * retries it. status() reads the stored row, so until can poll for 200, 193 or 495.
 */
package com.tortemex.fhdt.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.activity.AudioPlayActivity;
import com.tortemex.fhdt.db.DownloadAction;
import com.tortemex.fhdt.model.DownloadAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import fmserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /** The status of audio 308's download row (0 while it has none). */
    private static int status() {
        DownloadAudio row = DownloadAction.getDownloadByAudioId(308);
        return row == null ? 0 : row.status;
    }

    @Test
    public void audioDownloadedOnNowPlayingHoldsServerBytesAndShowsAsDownloaded() throws Exception {
        AppDriver driver = DownloadFlows.openProgramDetail();
        // Every media source reports a 30-minute duration with no preparation delay, so playback
        // can start under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30 * 60 * 1000, 0));
        // Robolectric's network is mobile data: the app asks before playing (and then not again).
        driver.item("listview", 2).click("继续播放").settle(500);
        driver.current(AudioPlayActivity.class);
        // Polls until the row reaches 200, the status the test treats as complete.
        driver.click("iv_download").until(() -> status() == 200);

        DownloadAudio row = DownloadAction.getDownloadByAudioId(308);
        assertEquals(200, row.status);
        // The stored total must match the size of the file on disk.
        assertEquals(new File(row.filename).length(), row.totalByte);
        DownloadFlows.assertServerBytes(row);
        assertFalse(driver.find("iv_download").isEnabled());
        boolean reported = false;
        // Looks for any record whose data has statType 2 for objId 308; records without statType
        // are skipped.
        for (JsonElement record : ApiServer.records()) {
            JsonObject data = record.getAsJsonObject().getAsJsonObject("data");
            reported |= data.has("statType") && data.get("statType").getAsInt() == 2 && data.get("objId").getAsInt() == 308;
        }
        assertTrue(reported);

        // Back to the home screen and into the downloads page, which counts one downloaded
        // programme.
        DownloadFlows.openDownloads(driver);
        assertTrue(driver.screen(), driver.screen().contains("已下载1个节目"));
    }

    @Test
    public void pausedDownloadKeepsItsPartAndResumeCompletesIt() throws Exception {
        AppDriver driver = DownloadFlows.openProgramDetail();
        DownloadService service = driver.service(DownloadService.class);
        // Holding the space check's lock keeps the download thread at its first block, as a slow
        // network would.
        synchronized (service.storageHelper) {
            // Inside the lock the download cannot pass its first block, so the screen shows 0.00MB
            // of 0.06MB until it is released.
            driver.click("expandhint").settle(300).click("download");
            assertTrue(driver.screen(), driver.screen().contains("当前为非WiFi网络，继续下载将消耗流量"));
            driver.click("继续下载");
            DownloadFlows.openDownloads(driver);
            driver.click("正在下载");
            assertTrue(driver.screen(), driver.screen().contains("0.00MB/0.06MB"));
            // Tapping the row at position 1 pauses the download, shown as "已暂停".
            driver.item("downloading_listview", 1);
            assertTrue(driver.screen(), driver.screen().contains("已暂停"));
        }
        driver.settle(500);
        DownloadAudio row = DownloadAction.getDownloadByAudioId(308);
        // After the lock is released the row holds 193 and the file is shorter than its total, so
        // the part already written is kept.
        assertEquals(193, row.status);
        assertTrue(new File(row.filename).length() < row.totalByte);

        // Tapping the same row again resumes and completes the download.
        driver.item("downloading_listview", 1).until(() -> status() == 200);
        row = DownloadAction.getDownloadByAudioId(308);
        assertEquals(200, row.status);
        DownloadFlows.assertServerBytes(row);
        assertFalse(driver.screen(), driver.screen().contains("已暂停"));
    }

    @Test
    public void failedDownloadShowsItsErrorAndRetryCompletesIt() throws Exception {
        AppDriver driver = DownloadFlows.openProgramDetail();
        // With the server stopped the download ends at status 495; the finally block restarts the
        // server for the retry.
        ApiServer.stop();
        try {
            driver.click("expandhint").click("download").click("继续下载").until(() -> status() == 495);
            assertEquals(495, DownloadAction.getDownloadByAudioId(308).status);
        } finally {
            ApiServer.start();
        }
        DownloadFlows.openDownloads(driver);
        driver.click("正在下载");
        assertTrue(driver.screen(), driver.screen().contains("下载失败，请重试"));
        // Row 0 is the list's header: tapping it retries nothing.
        driver.item("downloading_listview", 0);
        assertEquals(495, status());

        // Tapping the failed row retries it, and the finished file must match the server's bytes.
        driver.item("downloading_listview", 1).until(() -> status() == 200);
        DownloadFlows.assertServerBytes(DownloadAction.getDownloadByAudioId(308));
    }
}
