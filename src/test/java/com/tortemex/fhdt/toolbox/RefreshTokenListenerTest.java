/*
 * Exercises token refreshing against the local API server. The first test plants a token the
 * server rejects for a saved user, then requires the page opened under 我的发布 to show its content
 * and a different, non-empty token to be stored. The second test stops the server and requires
 * refreshToken to hand false to its callback.
 */
package com.tortemex.fhdt.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.model.LoginUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fmserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RefreshTokenListenerTest {

    @Test
    public void signedCallAnswered1005RefreshesTheTokenAndIsSentAgain() throws Exception {
        AppDriver driver = new AppDriver().launch();
        LoginUser user = new LoginUser();
        user.userid = "10001";
        user.saveInfo();
        driver.click("立即体验").settle(2000);
        driver.click("我的").settle(500);
        // A token the server does not know (it answers 1005).
        SharedPrefs.getInstance().saveString("key_token", "stale");

        driver.click("我的发布").until(() -> driver.screen().contains("城市民谣 City Folk"));
        assertTrue(driver.screen(), driver.screen().contains("城市民谣 City Folk"));
        String token = SharedPrefs.getInstance().getString("key_token");
        assertFalse(token, token == null || token.isEmpty() || token.equals("stale"));
    }

    @Test
    public void aRefreshThatCannotReachTheServerReportsFailureToItsCaller() throws Exception {
        AppDriver driver = new AppDriver().launch();
        ApiServer.stop();
        // A one-element array lets the lambda store the result, since a captured local must be
        // effectively final; null means the callback has not run yet.
        Boolean[] outcome = new Boolean[1];
        FmApi.refreshToken(success -> outcome[0] = success);

        driver.until(() -> outcome[0] != null);
        assertEquals(Boolean.FALSE, outcome[0]);
    }
}
