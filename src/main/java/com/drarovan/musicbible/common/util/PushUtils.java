/*
 * Sends alias and tag requests to JPush, numbering every request from one shared counter.
 */
package com.drarovan.musicbible.common.util;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的别名与标签
 */
public class PushUtils {

    // 每次设置请求的序号
    private static int sequence = 0;

    /**
     * 设置别名，空字符串清除别名
     */
    public static void setAlias(String alias, Context context) {
        // The pre-increment gives the first request 1, the next 2, and so on across both aliases
        // and tags.
        JPushInterface.setAlias(context, ++sequence, alias);
    }

    /**
     * 设置标签（一个）
     */
    public static void setTags(String tag, Context context) {
        // Wraps the single tag in a set, the form setTags expects.
        Set<String> tags = new HashSet<>();
        tags.add(tag);
        JPushInterface.setTags(context, ++sequence, tags);
    }
}
