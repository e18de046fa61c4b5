/*
 * Checks that a statistics beacon which cannot be sent is stored in the app's database and sent on
 * exit. StatReporter reports a like while ApiServer is stopped. The test then reads the stored
 * full URL from table_ifeng_stat and exits through the "退出" menu item. Afterwards the table must
 * be empty and the server must have received the beacon exactly once.
 */
package com.tortemex.fhdt.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortemex.fhdt.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import fmserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StatReporterTest {

    private static List<String> storedBeacons() {
        List<String> out = new ArrayList<>();
        // Opens the app's database read-only; try-with-resources closes both the cursor and the
        // database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("phoenixradio.db")
                .getPath(), null, SQLiteDatabase.OPEN_READONLY); Cursor c = db.rawQuery("select fullurl from table_ifeng_stat", null)) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        return out;
    }

    @Test
    public void aBeaconThatFailsIsKeptAndSentAgainOnExit() throws Exception {
        AppDriver driver = new AppDriver().launch();
        driver.click("立即体验").settle(1000);
        String like = "2026-06-01+08:00:00#action#type=like";
        // The statistics server can't be reached while the app reports a like.
        ApiServer.stop();
        try {
            // settle gives the background send time to fail and store the beacon while the server
            // is down; the finally block restarts it for the steps after.
            StatReporter.reportStat(like);
            driver.settle(1000);
        } finally {
            ApiServer.start();
        }
        List<String> stored = storedBeacons();
        // One stored row, holding the full request URL with the statistics path and datatype.
        assertEquals(1, stored.size());
        assertTrue(stored.get(0), stored.get(0).startsWith("http://127.0.0.1:8765/stat?datatype=fmmitao&"));

        driver.click("actionbar_more").click("退出").settle(1000);
        // Exiting flushes the table, leaving no stored beacons behind.
        assertEquals(0, storedBeacons().size());
        int sent = 0;
        for (JsonElement record : ApiServer.records()) {
            JsonObject beacon = record.getAsJsonObject();
            if (beacon.get("kind").getAsString().equals("beacon")) {
                // Only records of kind "beacon" whose data.session equals the reported string are
                // counted.
                sent += like.equals(beacon.getAsJsonObject("data").get("session").getAsString()) ? 1 : 0;
            }
        }
        assertEquals(1, sent);
    }
}
