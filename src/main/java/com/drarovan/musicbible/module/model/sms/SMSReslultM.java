/*
 * Result of requesting an SMS code; isSuccess reports whether the send succeeded.
 */
package com.drarovan.musicbible.module.model.sms;

import com.drarovan.musicbible.module.model.base.BaseM;

/**
 * 发送短信验证码的结果
 */
public class SMSReslultM extends BaseM {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
