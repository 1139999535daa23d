package com.drarovan.musicbible.common.net.api.user;

import com.drarovan.musicbible.common.account.UserPrefs;

/**
 * 用户相关Api
 *
 */
public abstract class UserApi {

    /**
     * Shared by all subclasses; taken once when the subclass instance is built.
     */
    protected UserPrefs userCenter = UserPrefs.getInstance();

}
