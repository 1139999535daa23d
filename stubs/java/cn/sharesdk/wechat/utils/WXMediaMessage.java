// Stands in for cn.sharesdk.wechat.utils.WXMediaMessage (ShareSDK WeChat part, not served by any
// registry). Plain stand-in: a message from WeChat and its media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
