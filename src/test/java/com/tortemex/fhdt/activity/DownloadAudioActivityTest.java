/*
 * Tests one programme's downloaded-files screen. The shared helper downloads one episode from the
 * programme detail page and opens it from the downloads list. One test then deletes it in edit
 * mode, and the other plays it. Deleting must remove both the file on disk and its database row,
 * and playing must hand the media player the local file name rather than the stream address.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.db.DownloadAction;
import com.tortemex.fhdt.download.DownloadFlows;
import com.tortemex.fhdt.model.DownloadAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadAudioActivityTest {

    /** From the app's start: downloads 第8集 from the detail list and opens its programme's files. */
    private static AppDriver openDownloadedProgramme() throws Exception {
        AppDriver driver = DownloadFlows.openProgramDetail();
        driver.click("expandhint").settle(300).click("download").click("继续下载").settle(1000);
        DownloadFlows.openDownloads(driver);
        // Opens the just-downloaded programme from the downloads list; the next line fails unless
        // its files screen is in front.
        driver.item("downloaded_listview", 1);
        driver.current(DownloadAudioActivity.class);
        return driver;
    }

    @Test
    public void deleteRemovesFileAndRow() throws Exception {
        AppDriver driver = openDownloadedProgramme();
        // The path is read before deleting, because the row that holds it is gone afterward.
        File file = new File(DownloadAction.getDownloadByAudioId(308).filename);
        assertTrue(file.exists());
        driver.click("编辑").item("download_audio_listview", 0).click("删除(1)").settle(500);

        assertFalse(file.exists());
        assertNull(DownloadAction.getDownloadByAudioId(308));
        assertFalse(driver.screen(), driver.screen().contains("第8集"));
        driver.back();
        assertTrue(driver.screen(), driver.screen().contains("暂无已下载的节目"));
    }

    @Test
    public void playingDownloadedAudioUsesLocalFile() throws Exception {
        AppDriver driver = openDownloadedProgramme();
        List<DataSource> played = new ArrayList<>();
        // Each data source the shadow media player is asked to play is recorded, and each gets a
        // 4000 ms duration with no preparation delay so playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(4000, 0);
        });
        DownloadAudio row = DownloadAction.getDownloadByAudioId(308);
        driver.item("download_audio_listview", 0).settle(500);

        assertTrue(driver.screen(), driver.screen().contains("第8集 真相前夜"));
        assertTrue(played.toString(), played.contains(DataSource.toDataSource(row.filename)));
        // The stream URI must not have been played at all, so a fallback to streaming would fail
        // the test.
        assertFalse(played.contains(DataSource.toDataSource(row.uri)));
    }
}
