/*
 * This test opens 我的消息 from the mine tab and checks that the server's three messages are listed
 * and the stored count matches the badge. It then taps a link inside a message and expects
 * WebViewActivity with the link's URL, and after returning it expects the badge gone. tap sends a
 * raw down and up straight to the text view.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.message.MessageCountStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void listShowsServerMessagesClearsCountAndLinksOpenWebPage() throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.click("立即体验").settle(2000);
        // The badge loads after the tab opens, so the test polls until it shows 3.
        driver.click("我的").until(() -> driver.screen().contains("message_number AppCompatTextView \"3\""));
        assertTrue(driver.screen().contains("message_number AppCompatTextView \"3\""));

        // The list loads after the screen opens, and the sender name appears when it has.
        driver.click("我的消息").until(() -> driver.screen().contains("米淘FM小秘书"));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("夏日活动开始了：点击参加，听节目赢好礼。"));
        assertTrue(screen, screen.contains("《迷雾山庄》更新到第8集啦，快去收听吧。"));
        assertTrue(screen, screen.contains("米淘FM小秘书"));
        assertEquals(3, MessageCountStore.getMessageCount(""));

        // Robolectric's text layout gives these glyphs no width, so no finger position lands on the
        // link's characters: the message's own link is stretched over its whole text, then tapped.
        TextView content = (TextView) driver.find("欢迎使用米淘FM！第一次来？看看新手指南。");
        Spannable text = (Spannable) content.getText();
        URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
        // Setting an existing span again moves it, here over the whole text, so any touch point
        // inside the view hits the link.
        text.setSpan(link, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tap(content);
        driver.settle(500);
        WebViewActivity web = driver.current(WebViewActivity.class);
        // The page address reaches the web screen as the EXTRA_URL string extra.
        assertEquals("http://127.0.0.1:8765/web/welcome", web.getIntent().getStringExtra(WebViewActivity.EXTRA_URL));

        driver.back().back();
        // Two backs reach the main screen, where the badge is gone because the messages were read.
        assertFalse(driver.screen(), driver.screen().contains("message_number"));
    }

    /**
     * Sends a down and then an up at (5, 5), 50 ms apart, straight to onTouchEvent, which gives
     * the text view a plain tap without going through view dispatch.
     */
    private static void tap(TextView view) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
