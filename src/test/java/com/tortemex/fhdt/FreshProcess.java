package com.tortemex.fhdt;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Each test is a new start of the app, but Robolectric keeps the app's classes, and so their static
 * fields, from one test to the next. Before each test's application is made, this forgets what the
 * last one's process kept in its singletons (preferences, database, download queue, timer,
 * notification).
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    private static final String[][] SINGLETONS = {
            {"com.tortemex.fhdt.toolbox.SharedPrefs", "instance", "prefs", "editor"},
            {"com.tortemex.fhdt.database.DatabaseManager", "instance", "openHelper"},
            {"com.tortemex.fhdt.download.DownloadManager", "instance"},
            {"com.tortemex.fhdt.toolbox.CountdownManager", "instance"},
            {"com.tortemex.fhdt.notification.PlayerNotification", "instance"},
    };

    @Override
    public void onSetupApplicationState() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            for (String[] singleton : SINGLETONS) {
                Class<?> cls = Class.forName(singleton[0], true, loader);
                for (int i = 1; i < singleton.length; i++) {
                    set(cls, singleton[i], null);
                }
            }
            // No download is running in a new process.
            set(Class.forName("com.tortemex.fhdt.download.DownloadManager", true, loader), "currentDownloadId", -1L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
