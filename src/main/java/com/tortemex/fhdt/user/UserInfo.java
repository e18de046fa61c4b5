/*
 * Reads the stored user id and session from SharedPrefs and returns an empty string instead of
 * null when either one is missing.
 */
package com.tortemex.fhdt.user;

import com.tortemex.fhdt.toolbox.SharedPrefs;

public class UserInfo {

    public static String getUserId() {
        String user_id = SharedPrefs.getInstance().getString("user_id");
        // Callers get "" rather than null, so they can compare or concatenate the result without a
        // null check.
        if(user_id == null)
            user_id = "";
        return user_id;
    }

    public static String getUserSession() {
        String user_session = SharedPrefs.getInstance().getString("user_session");
        if(user_session == null)
            user_session = "";
        return user_session;
    }
}
