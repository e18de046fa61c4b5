/*
 * Holds a login response as public mutable strings and writes selected values to SharedPrefs under
 * fixed keys. The static clear removes the same nine keys that saveInfo can write.
 */
package com.tortemex.fhdt.model;

import android.text.TextUtils;

import com.tortemex.fhdt.toolbox.SharedPrefs;

/**
 * 登录到服务端返回的对象
 */
public class LoginUser {
    public String username;
    public String password;
    public String ifengGuid;


    public String userid;
    public String nickname;
    public String userlogo;
    public String fmtype;
    public String expiresIn;
    public String token;

    public String uname;
    public String uid;
    public String res;
    public String ifengname;
    public String ifengsid;

    public String sid;
    public String type;//登录的类型
    /**
     * The first five values are written only when non-empty, so an empty value leaves the earlier
     * stored value in place. The last four are always written, even when null. Note the keys:
     * ifengname is stored under "uname", ifengsid under "sid", and sid under "user_session".
     * Password, uname, uid, res, fmtype, expiresIn and type are not saved.
     */
    public void saveInfo() {
        if (!TextUtils.isEmpty(userlogo))
            SharedPrefs.getInstance().saveString("user_icon", userlogo);
        if (!TextUtils.isEmpty(token))
            SharedPrefs.getInstance().saveString("token", token);
        if (!TextUtils.isEmpty(nickname))
            SharedPrefs.getInstance().saveString("extra_nickname", nickname);
        if (!TextUtils.isEmpty(ifengname))
            SharedPrefs.getInstance().saveString("uname", ifengname);
        if (!TextUtils.isEmpty(ifengsid))
            SharedPrefs.getInstance().saveString("sid", ifengsid);
        SharedPrefs.getInstance().saveString("user_session", sid);
        SharedPrefs.getInstance().saveString("user_id", userid);
        SharedPrefs.getInstance().saveString("user_name", username);
        SharedPrefs.getInstance().saveString("ifeng_guid", ifengGuid);
    }

    /**
     * Static, so it acts on the stored keys, not on any instance's fields.
     */
    public static void clear() {
        SharedPrefs.getInstance().remove("user_icon");
        SharedPrefs.getInstance().remove("token");
        SharedPrefs.getInstance().remove("extra_nickname");
        SharedPrefs.getInstance().remove("uname");
        SharedPrefs.getInstance().remove("sid");
        SharedPrefs.getInstance().remove("user_session");
        SharedPrefs.getInstance().remove("user_id");
        SharedPrefs.getInstance().remove("user_name");
        SharedPrefs.getInstance().remove("ifeng_guid");
    }

}
