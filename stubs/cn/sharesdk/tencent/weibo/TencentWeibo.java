// Stand-in for ShareSDK's cn.sharesdk.tencent.weibo.TencentWeibo: the platform's name and its share parameters.
package cn.sharesdk.tencent.weibo;

import cn.sharesdk.framework.Platform;

public class TencentWeibo {
    public static final String NAME = "TencentWeibo";

    public static class ShareParams extends Platform.ShareParams {
    }
}
