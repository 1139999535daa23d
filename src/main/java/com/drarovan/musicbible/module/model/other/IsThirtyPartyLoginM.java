/*
 * Pairs a first-login flag with a user name. The flag defaults to false and is read through
 * isIsFirstLogin, and the name through getUserName.
 */
package com.drarovan.musicbible.module.model.other;

import com.drarovan.musicbible.module.model.base.BaseM;

public class IsThirtyPartyLoginM extends BaseM{
    private boolean IsFirstLogin;
    private String UserName;

    public boolean isIsFirstLogin() {
        return IsFirstLogin;
    }

    public void setIsFirstLogin(boolean isFirstLogin) {
        IsFirstLogin = isFirstLogin;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
