/*
 * Robolectric test of the feedback screen reached from the "我的" tab. It sends an empty message and
 * then a typed one, and checks the reply list's adapter count, the sent row's state and the
 * cleared input. It then opens the common-questions tab. The list view is looked up once and read
 * throughout, so every count is taken from the same adapter.
 */
package com.tortemex.fhdt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.activity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomFeedbackFragmentTest {

    @Test
    public void feedbackTextIsSentAndListedEmptyTextIsNotAndQuestionsShow() throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.click("立即体验").settle(2000);
        driver.click("我的").settle(500);
        driver.click("意见反馈").settle(500);
        driver.current(FeedbackActivity.class);
        ListView replies = (ListView) driver.find("fb_reply_list");
        // Only the greeting header.
        assertEquals(1, replies.getAdapter().getCount());

        // Sending with an empty input must add no row, so the count stays at the single greeting
        // header.
        driver.click("fb_send_btn");
        assertEquals(1, replies.getAdapter().getCount());

        driver.type("fb_send_content", "下载的节目能不能按时间排序？");
        // until waits for both the new row and the spinner to disappear. Checking only the count
        // could pass while the message is still marked as sending.
        driver.click("fb_send_btn").until(() -> replies.getAdapter().getCount() == 2 && !driver.screen().contains("fb_reply_progressBar"));
        assertEquals(2, replies.getAdapter().getCount());
        String screen = driver.screen();
        assertTrue(screen, screen.contains("下载的节目能不能按时间排序？"));
        // Synced: neither the sending spinner nor the failed mark shows.
        assertFalse(screen, screen.contains("fb_reply_progressBar") || screen.contains("fb_reply_state_failed"));
        // After a successful send the input box is empty.
        assertEquals("", ((EditText) driver.find("fb_send_content")).getText().toString());

        driver.click("常见问题");
        assertTrue(driver.screen(), driver.screen().contains("如何下载节目？"));
    }
}
