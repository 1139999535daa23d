package com.drarovan.musicbible.module.model.other;

import com.drarovan.musicbible.module.model.base.BaseM;

/**
 * 提交反馈的结果，内容不使用
 */
public class FeedBackResultM extends BaseM {
}
