/*
 * Robolectric test of the update flow. With the server's current version raised, passing the first
 * screen brings up an update offer. Confirming it downloads the package to external storage and
 * sends out an install intent for it. The server's previous version is restored in finally.
 */
package com.tortemex.fhdt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.tortemex.fhdt.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.zip.ZipFile;

import fmserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadPackageServiceTest {

    @Test
    public void aNewerServerVersionIsOfferedAtStartAndItsPackageDownloadedAndOpened() throws Exception {
        ApiServer.start();
        String before = ApiServer.setCurrentVersion("6.1.0");
        try {
            AppDriver driver = new AppDriver().launch();
            driver.click("立即体验").until(() -> driver.screen().contains("发现新版本，是否立即更新？"));
            assertTrue(driver.screen(), driver.screen().contains("发现新版本，是否立即更新？"));
            // The wait ends once driver.outside() holds an intent, which here is the install
            // request checked below.
            driver.click("确定").until(() -> !driver.outside().isEmpty());

            File apk = new File(Environment.getExternalStorageDirectory(), "IfengFM/IfengFM.apk");
            // Opening the file as a zip and finding README.txt shows the downloaded file is a
            // readable zip archive that contains README.txt.
            try (ZipFile zip = new ZipFile(apk)) {
                assertNotNull(zip.getEntry("README.txt"));
            }
            Intent install = driver.outside().get(0);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals(Uri.fromFile(apk), install.getData());
            // The Android package MIME type, so the view intent is handled as an install.
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            ApiServer.setCurrentVersion(before);
        }
    }
}
