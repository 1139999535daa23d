// Stands in for cn.sharesdk.wechat.utils.WXAppExtendObject (ShareSDK WeChat part, not served by
// any registry). Plain stand-in: app-defined content carried in a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
