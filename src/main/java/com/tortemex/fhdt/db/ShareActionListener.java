/*
 * Only the error callback acts, printing the throwable's stack trace; completed and cancelled
 * shares are ignored, including the result map passed on completion.
 */
package com.tortemex.fhdt.db;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Listener for share results; it only prints errors.
 * 分享回调对象，仅输出错误信息。
 */
final class ShareActionListener implements PlatformActionListener {
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }

}
