/*
 * Checks that "应用推荐" in settings opens WebViewActivity titled with that name, with its share
 * button GONE, and that it loads the recommendation page into the WebView. The test reads the
 * loaded URL from Robolectric's WebView shadow, then confirms the action bar's back button returns
 * to SettingActivity.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.mitaofm.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void appRecommendOpensItsPageUnderItsTitleWithoutShareAndBackCloses() throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.click("立即体验").settle(1000);
        // Shares SettingActivityTest's helper, which needs the home action bar on screen.
        SettingActivityTest.openSettings(driver).click("应用推荐");

        WebViewActivity page = driver.current(WebViewActivity.class);
        assertEquals("应用推荐", ((TextView) page.findViewById(R.id.actionbar_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.actionbar_share).getVisibility());
        assertEquals("http://apps.example/m/softList_android.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        driver.click("actionbar_back");
        driver.current(SettingActivity.class);
    }
}
