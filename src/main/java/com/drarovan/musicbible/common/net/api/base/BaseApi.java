/*
 * Gives API subclasses the UserPrefs object from getInstance() as the protected userCenter field.
 */
package com.drarovan.musicbible.common.net.api.base;

import com.drarovan.musicbible.common.account.UserPrefs;

/**
 * 用户相关Api
 *
 */
public abstract class BaseApi {

    protected UserPrefs userCenter = UserPrefs.getInstance();

}
