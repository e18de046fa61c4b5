// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatClientNotExistException: a WeChat share
// found no WeChat client on the device.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {
}
