// Stands in for cn.sharesdk.sina.weibo.SinaWeibo (ShareSDK, not served by any registry).
// Plain stand-in: only the name that ShareSDK.getPlatform looks the Sina Weibo platform up by.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
