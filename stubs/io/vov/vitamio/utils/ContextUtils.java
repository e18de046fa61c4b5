// Stand-in for io.vov.vitamio.utils.ContextUtils: the app's own version code.
package io.vov.vitamio.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ContextUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
