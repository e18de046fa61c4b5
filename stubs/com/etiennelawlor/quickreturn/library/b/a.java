// Stand-in for QuickReturn's utils.QuickReturnUtils, under the obfuscated name the app calls.
package com.etiennelawlor.quickreturn.library.b;

import android.content.Context;

public class a {

    /** dp2px: dips to whole pixels, rounded. */
    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
