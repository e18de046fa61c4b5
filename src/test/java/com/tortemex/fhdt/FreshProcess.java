package com.tortemex.fhdt;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Each test is a new start of the app, but Robolectric keeps the app's classes, and so their static
 * fields, from one test to the next. Before each test's application is made, this forgets what the
 * last one's process kept in the singletons that hold its preferences file and database.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    private static final String[] SINGLETONS = {
            "com.tortemex.fhdt.toolbox.SharedPrefs",
            "com.tortemex.fhdt.database.DatabaseManager",
    };

    @Override
    public void onSetupApplicationState() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            for (String name : SINGLETONS) {
                for (Field field : Class.forName(name, true, loader).getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
