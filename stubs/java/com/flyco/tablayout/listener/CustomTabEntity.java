// Stands in for com.flyco.tablayout.listener.CustomTabEntity (FlycoTabLayout, not served by any
// registry): the title and the two icons of one tab (an icon of 0 means none).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
