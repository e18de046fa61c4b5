/*
 * Tests opening an audio's video from the player's more menu. row() finds a list position by exact
 * text, so the test can go from the category grid to an English programme and its "Day 4" episode.
 * The test then checks the video URL, that the video plays with its loading view hidden, and that
 * the audio player's status changes. Leaving the video must add exactly one video beacon to the
 * server's records.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.service.AudioPlayService;
import com.tortemex.mitaofm.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fmserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    /** The position of the row of a list that shows the text. */
    private static int row(AppDriver driver, String listId, String text) {
        ListView list = (ListView) driver.find(listId);
        for (int i = 0; i < list.getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                return i;
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + listId);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            // contentEquals needs the whole text to match, so a row that only contains the text as
            // part of a longer one does not count.
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts server records whose JSON text contains the video-playback marker.
     */
    private static int videoBeacons() {
        int n = 0;
        for (JsonElement record : ApiServer.records()) {
            if (record.toString().contains("#v#ptype=rv")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void nowPlayingMenuOpensTheAudiosVideoWhichPlaysWhileTheAudioPauses() throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.click("立即体验").settle(1500);
        driver.click("分类").item("style_gridview", 0).settle(1000);
        driver.item("list", row(driver, "list", "英语每日一句 Daily English")).settle(1000);
        driver.item("listview", row(driver, "listview", "Day 4: Piece of cake")).click("继续播放").settle(500);
        driver.current(AudioPlayActivity.class);
        AudioPlayService service = driver.service(AudioPlayService.class);
        // The audio's status before the video starts, compared with the status after it below.
        assertEquals(2, service.getMediaPlayer().getPlayStatus());

        driver.click("iv_more").click("观看视频").settle(500);
        VideoPlayActivity video = driver.current(VideoPlayActivity.class);
        // The video URL is passed in the intent and points to the local test server's copy for
        // this audio.
        assertEquals("http://127.0.0.1:8765/media/video/504.mp4", video.getIntent().getStringExtra("key_video_url"));
        assertTrue(video.videoView.isPlaying());
        assertEquals(View.GONE, driver.current().findViewById(R.id.video_loading).getVisibility());
        // Once the video plays, the audio player's status has moved from 2 to 3.
        assertEquals(3, service.getMediaPlayer().getPlayStatus());

        // Leaving the video sends its playback beacon.
        int before = videoBeacons();
        driver.back().settle(1000);
        driver.current(AudioPlayActivity.class);
        // Exactly one new beacon, so leaving the video does not send it twice.
        assertEquals(before + 1, videoBeacons());
    }
}
