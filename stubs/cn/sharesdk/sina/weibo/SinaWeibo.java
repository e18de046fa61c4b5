// Stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo: the platform's name and its share parameters.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    public static class ShareParams extends Platform.ShareParams {
    }
}
