/*
 * Tests the sleep timer screen, opened from the player's more menu while the second morning-news
 * audio plays. A timed choice counts down and, once Looper time passes, stops playback and closes
 * the app. Tapping the running choice again cancels it. The after-this-audio choice stops at the
 * audio's end instead of moving on. The player helpers are shared with AudioPlayServiceTest.
 */
package com.tortemex.fhdt.activity;

import static com.tortemex.fhdt.service.AudioPlayServiceTest.JUNE_11;
import static com.tortemex.fhdt.service.AudioPlayServiceTest.playSecondAudioOfMorningNews;
import static com.tortemex.fhdt.service.AudioPlayServiceTest.player;
import static com.tortemex.fhdt.service.AudioPlayServiceTest.tapSeekBar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Checkable;
import android.widget.TextView;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.model.FMMediaPlayer;
import com.tortemex.fhdt.toolbox.CountdownManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExitTimerActivityTest {

    private AppDriver driver;

    private void openTimerFromPlayer() throws Exception {
        driver = playSecondAudioOfMorningNews();
        driver.click("iv_more").click("定时关闭");
        driver.current(ExitTimerActivity.class);
    }

    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    @Test
    public void timerShowsRemainingTimeThenStopsPlaybackAndClosesApp() throws Exception {
        openTimerFromPlayer();
        // Row 1 starts the countdown, and after 1.1 s the remaining time reads 09:5x, so this row
        // is the ten-minute timer that the idle below runs out.
        driver.item("exit_listview", 1).settle(1100);
        assertTrue(text("timer_remain"), text("timer_remain").startsWith("09:5"));
        driver.back().click("iv_more");
        // Reopening the screen shows the same remaining time, so the countdown outlives the
        // activity that started it.
        assertTrue(text("timer_remain"), text("timer_remain").startsWith("09:5"));
        driver.back();

        // The player is taken while the app is still open, since after it closes the driver has no
        // current activity.
        FMMediaPlayer player = player(driver);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        driver.until(() -> driver.current() == null);
        assertEquals(0, player.getPlayStatus());
        assertNull(driver.current());

        // Started again, the app offers the cached audio, and the mini player plays it.
        driver = new AppDriver().launch().settle(2500);
        driver.current(MainActivity.class);
        assertEquals(JUNE_11, text("tv_miniplayer_title"));
        driver.click("iv_miniplayer_play").click("继续播放");
        assertEquals(2, player(driver).getPlayStatus());
        assertEquals(JUNE_11, player(driver).getPlayList().getPlayAudio().getTitle());
    }

    @Test
    public void tappingTheRunningTimerCancelsIt() throws Exception {
        openTimerFromPlayer();
        driver.item("exit_listview", 1).item("exit_listview", 1);
        // Tapping the same row twice cancels; the manager then reports -2, while the
        // after-this-audio choice below reports -1.
        assertEquals(-2, CountdownManager.getInstance().getDuration());
        assertFalse(driver.screen().contains("timer_remain"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        driver.settle(300);
        // With the timer cancelled, ten minutes later the player still reports status 2, the value
        // the resumed player has in the first test.
        assertEquals(2, player(driver).getPlayStatus());
    }

    @Test
    public void afterThisAudioStopsAtItsEndInsteadOfPlayingTheNext() throws Exception {
        openTimerFromPlayer();
        driver.item("exit_listview", 0);
        assertTrue(((Checkable) driver.find("timer_checkbox")).isChecked());
        assertEquals(-1, CountdownManager.getInstance().getDuration());
        driver.back();

        FMMediaPlayer player = player(driver);
        // Seeking to the end (fraction 1) finishes the audio at once. The play index staying 1
        // shows the next audio was never started.
        tapSeekBar(driver, 1f);
        driver.until(() -> driver.current() == null);
        assertEquals(0, player.getPlayStatus());
        assertEquals(1, player.getPlayList().getPlayIndex());
        assertNull(driver.current());
    }
}
