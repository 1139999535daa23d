// Stands in for com.blog.www.guideview.Component (GuideView library, not served by any registry):
// the view a guide shows over the dimmed window, just above its highlighted target.
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    View getView(LayoutInflater inflater);
}
