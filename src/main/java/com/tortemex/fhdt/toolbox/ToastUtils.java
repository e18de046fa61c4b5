/*
 * Shows short SuperToast messages near the bottom of the screen, raised by 100 dp, in a fixed
 * style with a fade animation. Each show first cancels every SuperToast still on screen, so only
 * the newest message is visible. showVolleyErrorToast chooses between the no-connection message
 * and the generic network message by the error's class, and shows it with the application context.
 */
package com.tortemex.fhdt.toolbox;

import android.content.Context;
import android.view.Gravity;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.mitaofm.android.R;

public class ToastUtils {

    public static void showNetworkErrorToast(Context context) {
        showToast(context, R.string.network_error);
    }

    public static void showNoConnectionToast(Context context) {
        showToast(context, R.string.no_connection_error);
    }

    public static void showVolleyErrorToast(VolleyError error) {
        // Only NoConnectionError gets the no-connection text; every other VolleyError, such as a
        // timeout, shows the generic network message.
        if (error instanceof NoConnectionError) {
            showNoConnectionToast(FMApplication.getInstance());
        } else {
            showNetworkErrorToast(FMApplication.getInstance());
        }
    }

    /**
     * dp2px converts 100 dp into pixels for the device's density, so the gap grows with screen
     * density.
     */
    private static int getToastYOffset() {
        return com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(FMApplication.getInstance(), 100);
    }

    public static void showToast(Context context, int messageID) {
        SuperToast.cancelAllSuperToasts();
        SuperToast superToast = new SuperToast(context, Style.getStyle(8));
        superToast.setAnimations(SuperToast.Animations.FADE);
        superToast.setGravity(Gravity.BOTTOM, 0, getToastYOffset());
        superToast.setText(context.getString(messageID));
        superToast.show();
    }

    public static void showToastText(Context context, String messageText) {
        SuperToast.cancelAllSuperToasts();
        SuperToast superToast = new SuperToast(context, Style.getStyle(8));
        superToast.setAnimations(SuperToast.Animations.FADE);
        superToast.setGravity(Gravity.BOTTOM, 0, getToastYOffset());
        superToast.setText(messageText);
        superToast.show();
    }
}
