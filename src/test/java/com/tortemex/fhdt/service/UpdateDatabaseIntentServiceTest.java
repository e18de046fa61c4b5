/*
 * Checks that data an older install left as JSON files in the app's files directory ends up in the
 * app's SQLite database. The test writes history, download, favourite and subscription files and
 * one downloaded audio file. It registers a subscription for the phone's device ID with the local
 * API server, launches the app and taps through its first screen. It then reads one row from each
 * of four tables and requires all four old files to be gone.
 */
package com.tortemex.fhdt.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.tortemex.fhdt.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import fmserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateDatabaseIntentServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the columns of the first row of a query on the app's phoenixradio.db, opened
     * read-only. With no row it returns one null per column, so assertArrayEquals reports what is
     * missing instead of the test throwing. Try-with-resources closes the cursor before the
     * database.
     */
    private String[] row(String sql) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("phoenixradio.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY); Cursor c = db.rawQuery(sql, null)) {
            String[] out = new String[c.getColumnCount()];
            if (c.moveToFirst()) {
                for (int i = 0; i < out.length; i++) {
                    out[i] = c.getString(i);
                }
            }
            return out;
        }
    }

    @Test
    public void theOldVersionsFilesGoIntoTheDatabaseAndAreDeleted() throws Exception {
        // What the old version left: its files, and a subscription the server keeps for this phone.
        String device = "865482030017351";
        // The device ID is set and the phone-state permission granted before launch, so the app
        // can read the same ID that the server subscription below is registered under.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(device);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Files.write(new File(app.getFilesDir(), "history_file").toPath(),
                "[{\"audioid\":9101,\"lastPlayPosition\":120}]".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(app.getFilesDir(), "download_file").toPath(),
                "[{\"audioid\":9102,\"audiofilename\":\"old-9102.mp3\"}]".getBytes(StandardCharsets.UTF_8));
        // The downloads row must hold this file's full path, so the bare name in download_file has
        // to be resolved against the external music directory.
        File oldAudio = new File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "old-9102.mp3");
        Files.write(oldAudio.toPath(), new byte[] { 1 });
        Files.write(new File(app.getFilesDir(), "fav_file").toPath(), "[9103]".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(app.getFilesDir(), "subscribe_file").toPath(), "1".getBytes(StandardCharsets.UTF_8));
        ApiServer.start();
        ApiServer.subscribeDevice(device, 3, 1);
        // finally makes the second subscribeDevice call for this device even when the launch or
        // the tap throws.
        try {
            AppDriver driver = new AppDriver().launch();
            driver.click("立即体验").settle(1500);
        } finally {
            ApiServer.subscribeDevice(device, 3, 4);
        }

        assertArrayEquals(new String[] { "101", "120" }, row("select audioid, position from table_user_listen_history"));
        assertArrayEquals(new String[] { "102", oldAudio.getPath() }, row("select audio_id, file_name from downloads"));
        assertArrayEquals(new String[] { "103", "1" }, row("select audioid, favStatus from table_user_favorite"));
        assertArrayEquals(new String[] { "3", "1" }, row("select programid, subStatus from table_user_subscribe"));
        // The file name is the assertion message, so a failure says which old file survived.
        for (String name : new String[] { "history_file", "download_file", "fav_file", "subscribe_file" }) {
            assertFalse(name, new File(app.getFilesDir(), name).exists());
        }
    }
}
