// Stands in for com.bigkoo.convenientbanner.holder.CBViewHolderCreator (Android-ConvenientBanner,
// not served by any registry): makes a new page holder for each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<VH extends Holder> {
    VH createHolder();
}
