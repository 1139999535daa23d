/*
 * Keeps the default add, remove and move animations but turns off change animations, so a
 * refreshed row updates in place without flashing.
 */
package com.drarovan.musicbible.common.widget.recyclerview.base.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * 图片卡片列表的条目动画：增删条目淡入淡出、移动，刷新某一条目时不做闪烁的 change 动画
 */
public class CardItemAnimator extends DefaultItemAnimator {

    public CardItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
