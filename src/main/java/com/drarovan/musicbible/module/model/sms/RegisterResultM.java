package com.drarovan.musicbible.module.model.sms;

import com.drarovan.musicbible.module.model.base.BaseM;

/**
 * 手机号注册的结果，只用于打印
 */
public class RegisterResultM extends BaseM {
}
