// Stands in for cn.sharesdk.wechat.friends.Wechat (ShareSDK, not served by any registry).
// Plain stand-in: only the name that ShareSDK.getPlatform looks the WeChat platform up by.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
