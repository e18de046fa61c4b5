// Stand-in for ShareSDK's cn.sharesdk.framework.Platform. Nothing is sent anywhere: a share ends in
// exactly one callback on the main thread, onError with WechatClientNotExistException when a
// WeChat share finds no WeChat client installed, else onComplete (QZone's result carries "ret" = "0").
// The parameters of the last share are kept in lastShareParams, as the platform would have received them.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_MUSIC = 5;
    private static final int ACTION_SHARE = 9;

    public static ShareParams lastShareParams;

    private final Context context;
    private final String name;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context.getApplicationContext();
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        lastShareParams = params;
        final PlatformActionListener l = listener;
        final boolean noWechat = (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) && !isInstalled("com.tencent.mm");
        // onCancel is never called here, unlike ShareSDK, which reports a share the user backs out
        // of through it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (noWechat) {
                    l.onError(Platform.this, ACTION_SHARE, new WechatClientNotExistException());
                    return;
                }
                HashMap<String, Object> res = new HashMap<String, Object>();
                if (QZone.NAME.equals(name)) {
                    res.put("ret", "0");
                }
                l.onComplete(Platform.this, ACTION_SHARE, res);
            }
        });
    }

    private boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static class ShareParams {
        public String text;
        public String imageUrl;
        public String title;
        public String titleUrl;
        public String site;
        public String siteUrl;
        public String url;
        public String musicUrl;
        public int shareType;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
