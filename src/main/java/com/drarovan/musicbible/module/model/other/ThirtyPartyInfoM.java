/*
 * Holds a third-party platform's user info: uid, nickname, avatar and platform name.
 */
package com.drarovan.musicbible.module.model.other;

import com.drarovan.musicbible.module.model.base.BaseM;

/**
 * 第三方平台授权后取得的用户信息
 */
public class ThirtyPartyInfoM extends BaseM {

    private String uid;
    private String nickName;
    private String avatar;
    private String plat;

    /**
     * Values are fixed at construction; the class has no setters.
     */
    public ThirtyPartyInfoM(String uid, String nickName, String token, String gender, String avatar, String plat) {
        this.uid = uid;
        this.nickName = nickName;
        this.avatar = avatar;
        this.plat = plat;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPlat() {
        return plat;
    }
}
