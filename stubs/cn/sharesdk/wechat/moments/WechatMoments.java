// Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments: the platform's name and its share parameters.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments {
    public static final String NAME = "WechatMoments";

    public static class ShareParams extends Platform.ShareParams {
    }
}
