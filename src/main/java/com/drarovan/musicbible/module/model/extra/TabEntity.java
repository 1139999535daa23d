/*
 * Immutable tab description for the tab layout library: the constructor stores the title and two
 * icon resource ids, and the getters return them.
 */
package com.drarovan.musicbible.module.model.extra;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * CommonTabLayout 的一个标签：标题、未选中图标、选中图标
 */
public class TabEntity implements CustomTabEntity {

    private String title;
    private int unSelectedIcon;
    private int selectedIcon;

    /**
     * The unselected icon comes before the selected one in the argument order.
     */
    public TabEntity(String title, int unSelectedIcon, int selectedIcon) {
        this.title = title;
        this.unSelectedIcon = unSelectedIcon;
        this.selectedIcon = selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
