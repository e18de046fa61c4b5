// Stand-in for io.vov.vitamio.LibsChecker: nothing to check, see Vitamio.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

    public static boolean checkVitamioLibs(Activity context) {
        return true;
    }
}
