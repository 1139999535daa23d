// Stands in for cn.sharesdk.tencent.qq.QQ (ShareSDK, not served by any registry).
// Plain stand-in: only the name that ShareSDK.getPlatform looks the QQ platform up by.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
