/*
 * Tests sharing from the summer activity's web page, reached by clicking its banner on the home
 * tab. The share sheet's platforms are checked through Platform.lastShareParams, which keeps the
 * parameters of the last share. Results are read from the SuperToast on screen. Sina Weibo goes
 * through ShareContentActivity's editable text, WeChat without its client fails at once, and QZone
 * carries the link as its titleUrl.
 */
package com.tortemex.fhdt.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.model.BannerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import cn.sharesdk.framework.Platform;

@RunWith(RobolectricTestRunner.class)
public class ShareContentActivityTest {

    /**
     * The activity page's URL as the local test server serves it; it ends the prefilled share text
     * and is expected in each platform's parameters.
     */
    private static final String LINK = "http://127.0.0.1:8765/web/activity";

    /** From the start to the summer activity's page, through its banner on the home tab. */
    private AppDriver openActivityPage() throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.click("立即体验").settle(2000);
        ViewPager banners = (ViewPager) driver.find("vp");
        // Each banner page is shown without animation and the loop stops at the first match;
        // AssertionError is thrown if no page has redirect type "6".
        for (int page = 0; page < banners.getAdapter().getCount(); page++) {
            banners.setCurrentItem(page, false);
            driver.settle(100);
            for (int i = 0; i < banners.getChildCount(); i++) {
                View banner = banners.getChildAt(i);
                // ViewPager keeps neighbouring pages as children too, so only the child whose left
                // edge equals the scroll offset (the one on screen) is considered.
                if (banner.getLeft() == banners.getScrollX() && "6".equals(((BannerData) banner.getTag()).getRedirectType())) {
                    banner.performClick();
                    driver.settle(500);
                    return driver;
                }
            }
        }
        throw new AssertionError("no activity banner");
    }

    @Test
    public void weiboShareHandsTheBuiltLinkToThePlatformAndReportsSuccess() throws Exception {
        AppDriver driver = openActivityPage();
        driver.current(WebViewActivity.class);
        driver.click("actionbar_share").click("新浪微博");
        driver.current(ShareContentActivity.class);
        String text = ((EditText) driver.find("share_content_edittxt")).getText().toString();
        // The editor is prefilled with a fixed sentence, the activity's title, and the link.
        assertEquals("我刚刚在橙子电台看到一个活动，太赞了！大家快来围观  米淘FM 夏日活动 " + LINK, text);

        driver.click("分享");
        // The platform receives the edited text with a space and the link appended once more.
        assertEquals(text + " " + LINK, Platform.lastShareParams.text);
        assertEquals("分享成功", toast());
        // After a successful share, ShareContentActivity closes and the web page is on top again.
        driver.current(WebViewActivity.class);
    }

    @Test
    public void wechatWithoutItsClientFailsAndQZoneCarriesTheLinkAsTitleLink() throws Exception {
        AppDriver driver = openActivityPage();
        driver.click("actionbar_share").click("微信好友");
        // For WeChat the link travels as url; the share fails before any editor opens.
        assertEquals(LINK, Platform.lastShareParams.url);
        assertEquals("您未安装微信", toast());

        // QZone opens the same editor, so "分享" must be clicked to send.
        driver.click("QQ空间").click("分享");
        assertEquals(LINK, Platform.lastShareParams.titleUrl);
        assertEquals("分享成功", toast());
    }

    /** The text of the toast on screen (the app shows SuperToasts in their own window). */
    private static String toast() {
        // Unlike SettingActivityTest.toasts, this returns only the first toast window's message
        // text, and null when no toast is showing.
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_TOAST) {
                return ((TextView) view.findViewById(com.github.johnpersano.supertoasts.R.id.message_textview)).getText().toString();
            }
        }
        return null;
    }
}
