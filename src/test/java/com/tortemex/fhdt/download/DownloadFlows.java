package com.tortemex.fhdt.download;

import static org.junit.Assert.assertArrayEquals;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.tortemex.fhdt.AppDriver;
import com.tortemex.fhdt.activity.MainActivity;
import com.tortemex.fhdt.activity.ProgramDetailActivity;
import com.tortemex.fhdt.model.BannerData;
import com.tortemex.fhdt.model.DownloadAudio;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Steps the download tests share: reaching a programme's detail page, and checking a file. */
public final class DownloadFlows {

    private DownloadFlows() {
    }

    /** From the app's start to the detail page of 迷雾山庄 (programme 3) through the home banner. */
    public static AppDriver openProgramDetail() throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.click("立即体验").settle(2000);
        ViewPager banner = (ViewPager) driver.find("vp");
        banner.setCurrentItem(2, false);
        driver.settle(100);
        for (int i = 0; i < banner.getChildCount(); i++) {
            View page = banner.getChildAt(i);
            if ("3".equals(((BannerData) page.getTag()).getRedirectId())) {
                page.performClick();
                break;
            }
        }
        driver.settle(1500).current(ProgramDetailActivity.class);
        return driver;
    }

    /** Back to the home screen, then 我的 → 我的下载. */
    public static void openDownloads(AppDriver driver) throws Exception {
        while (!(driver.current() instanceof MainActivity)) {
            driver.back();
        }
        driver.click("我的").click("download");
    }

    /** The downloaded file holds exactly the bytes the server serves at the row's URL. */
    public static void assertServerBytes(DownloadAudio row) throws Exception {
        try (InputStream in = new URL(row.uri).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(Paths.get(row.filename)));
        }
    }
}
