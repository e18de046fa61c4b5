/*
 * Robolectric tests of playback through AudioPlayService. A programme's audio list is started from
 * the home tile, then the player screen, mini-player, seek bar, 15-second buttons, media button
 * and the end of a track are driven. Each step is checked against the service's FMMediaPlayer and
 * the on-screen text. The static helpers are public so other tests can use them. text() reads the
 * driver field, which every test sets from playSecondAudioOfMorningNews. Play status 2 is asserted
 * while playing and 3 after a pause. The play index counts from 0 in list order, starting with the
 * newest audio.
 */
package com.tortemex.fhdt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.activity.AudioPlayActivity;
import com.tortemex.fhdt.activity.ProgramDetailActivity;
import com.tortemex.fhdt.model.FMMediaPlayer;
import com.tortemex.fhdt.receiver.MediaButtonReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fmserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayServiceTest {

    /**
     * Titles of the programme's first three audios in list order, index 0 to 2.
     */
    public static final String JUNE_12 = "晨间新闻 6月12日：本周新闻回顾";
    public static final String JUNE_11 = "晨间新闻 6月11日：夜经济调查";
    public static final String JUNE_10 = "晨间新闻 6月10日：暴雨预警与防汛";

    private AppDriver driver;

    /** Home → the 晨间新闻 tile (plays its latest audio, opens its list) → the list's second audio. */
    public static AppDriver playSecondAudioOfMorningNews() throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.click("立即体验").settle(2000);
        // The prompt is accepted unconditionally here, so this helper expects the mobile-data
        // warning to show.
        driver.click("晨间新闻").click("继续播放").settle(1500);
        driver.current(ProgramDetailActivity.class);
        // Row index 3 selects the second audio, which is play-list index 1, as the first test
        // asserts.
        return driver.item("listview", 3);
    }

    public static FMMediaPlayer player(AppDriver driver) throws Exception {
        return driver.service(AudioPlayService.class).getMediaPlayer();
    }

    /** Taps the now-playing screen's seek bar at that fraction of its length. */
    public static void tapSeekBar(AppDriver driver, float fraction) throws Exception {
        SeekBar bar = (SeekBar) driver.find("pb_play_progress");
        // x is measured inside the padding. For example, width 500 with 20 padding on each side
        // and fraction 0.5 gives 20 + 460 × 0.5 = 250.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        long now = SystemClock.uptimeMillis();
        // A down followed by an up at the same point, halfway down the bar, acts as a tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        driver.settle(300);
    }

    /** The server's play records (saveData statType 1) of that audio. */
    private static int playRecords(int audioId) {
        int count = 0;
        for (JsonElement record : ApiServer.records()) {
            // The closing brace after objId makes sure audio 111 does not also match ids such as
            // 1110.
            count += record.toString().contains("\"statType\":1,\"statNum\":1,\"stateCat\":1,\"objId\":" + audioId + "}") ? 1 : 0;
        }
        return count;
    }

    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    @Test
    public void audioTappedInProgrammeListPlaysAndShows() throws Exception {
        // The count is read before playing because earlier tests against the same server may have
        // left records. Exactly one more is expected.
        int played = playRecords(111);
        driver = playSecondAudioOfMorningNews();
        driver.current(AudioPlayActivity.class);
        assertEquals(JUNE_11, text("tv_title"));
        assertEquals("晨间新闻 Morning News", text("tv_programname"));
        assertEquals("30:00", text("tv_duration"));
        assertEquals(2, player(driver).getPlayStatus());
        assertEquals(1, player(driver).getPlayList().getPlayIndex());
        assertEquals(played + 1, playRecords(111));

        // Closing the player returns to the programme detail, where the mini-player shows the same
        // audio.
        driver.click("iv_finish");
        driver.current(ProgramDetailActivity.class);
        assertEquals(JUNE_11, text("tv_miniplayer_title"));
        driver.click("rl_mini_play").current(AudioPlayActivity.class);
        assertEquals(JUNE_11, text("tv_title"));
    }

    @Test
    public void nextAndPreviousMoveThroughTheList() throws Exception {
        driver = playSecondAudioOfMorningNews();
        driver.click("iv_next");
        assertEquals(JUNE_10, text("tv_title"));
        assertEquals(2, player(driver).getPlayList().getPlayIndex());
        assertEquals(2, player(driver).getPlayStatus());

        // Two previous taps move from index 2 to index 0.
        driver.click("iv_previous").click("iv_previous");
        assertEquals(JUNE_12, text("tv_title"));
        assertEquals(0, player(driver).getPlayList().getPlayIndex());
        // Nothing before the first audio: it plays on.
        driver.click("iv_previous");
        assertEquals(JUNE_12, text("tv_title"));
        assertEquals(2, player(driver).getPlayStatus());

        // The mini-player's next button moves from index 0 to index 1.
        driver.click("iv_finish").click("iv_miniplayer_next");
        assertEquals(JUNE_11, text("tv_miniplayer_title"));
    }

    @Test
    public void pauseOnPlayerAndResumeFromMiniPlayer() throws Exception {
        driver = playSecondAudioOfMorningNews();
        driver.click("iv_play_or_pause");
        assertEquals(3, player(driver).getPlayStatus());
        // The position must not advance during the 500 ms settle while paused.
        int position = player(driver).getCurrentPosition();
        driver.settle(500);
        assertEquals(position, player(driver).getCurrentPosition());

        driver.click("iv_finish").click("iv_miniplayer_play");
        assertEquals(2, player(driver).getPlayStatus());
        driver.click("iv_miniplayer_play");
        assertEquals(3, player(driver).getPlayStatus());
    }

    @Test
    public void seekBarAndFifteenSecondButtonsMoveThePosition() throws Exception {
        driver = playSecondAudioOfMorningNews();
        tapSeekBar(driver, 0.5f);
        int half = player(driver).getCurrentPosition();
        // Half of a 30:00 audio is 900,000 ms. The 30-second margin covers rounding on the bar and
        // any playback since the tap.
        assertTrue("position " + half, Math.abs(half - 900_000) < 30_000);

        driver.click("iv_back_15");
        int back = player(driver).getCurrentPosition();
        // Back 15 lands between half−15,000 and half−14,000, which allows up to a second of
        // playback after the click.
        assertTrue(half + " then " + back, back >= half - 15_000 && back < half - 14_000);
        driver.click("iv_forward_15").settle(1100);
        // Back 15 and then forward 15 return near the midpoint, so after about a second more the
        // clock reads in minute 15.
        assertTrue(text("tv_currentposition"), text("tv_currentposition").startsWith("15:"));
    }

    @Test
    public void mediaButtonTogglesPlay() throws Exception {
        driver = playSecondAudioOfMorningNews();
        // A headset-hook key-down sent straight to MediaButtonReceiver. Sending it twice toggles
        // playback to paused and back to playing.
        Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), MediaButtonReceiver.class))
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        RuntimeEnvironment.getApplication().sendBroadcast(press);
        driver.settle(300);
        assertEquals(3, player(driver).getPlayStatus());
        RuntimeEnvironment.getApplication().sendBroadcast(press);
        driver.settle(300);
        assertEquals(2, player(driver).getPlayStatus());
    }

    @Test
    public void audioPlayedToItsEndIsFollowedByTheNext() throws Exception {
        driver = playSecondAudioOfMorningNews();
        // Seeking to the very end finishes the audio. The list then moves on to index 2 and keeps
        // playing.
        tapSeekBar(driver, 1f);
        assertEquals(JUNE_10, text("tv_title"));
        assertEquals(2, player(driver).getPlayStatus());
    }
}
