// Stands in for com.bigkoo.convenientbanner.listener.OnItemClickListener (Android-ConvenientBanner,
// not served by any registry): a tap on the banner page at that position.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
