// Stand-in for QuickReturn's utils.QuickReturnUtils.
package com.etiennelawlor.quickreturn.library.utils;

import android.content.Context;

public class QuickReturnUtils {

    /** Dips to whole pixels, rounded. */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
