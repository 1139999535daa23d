// Stands in for cn.sharesdk.wechat.moments.WechatMoments (ShareSDK, not served by any registry).
// Plain stand-in: only the name that ShareSDK.getPlatform looks the WeChat moments platform up by.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
