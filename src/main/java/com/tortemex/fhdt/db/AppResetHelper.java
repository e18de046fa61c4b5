/*
 * Restarts syncing of favorites and subscriptions for a user, and cancels pending network requests
 * under the null tag and the four tags used by those operations.
 */
package com.tortemex.fhdt.db;

import android.text.TextUtils;

import com.tortemex.fhdt.application.FMApplication;

public class AppResetHelper {

    public static void reset(String userId) {
        // A null or empty user id skips both syncs.
        if (!TextUtils.isEmpty(userId)) {
            FavoriteManager.syncDemandFavorites(userId);
            SubscribeManager.syncSubscriptions(userId);
        }
    }


    public static void cancelRequests() {
        FMApplication application = FMApplication.getInstance();
        application.cancelPendingRequests((Object) null);
        application.cancelPendingRequests("tag_changefavorite");
        application.cancelPendingRequests("tag_changesub");
        application.cancelPendingRequests("tag_sync_favorites");
        application.cancelPendingRequests("tag_sync_subscribe");
    }

}
