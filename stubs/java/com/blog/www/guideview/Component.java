// Stands in for com.blog.www.guideview.Component (GuideView library, not served by any registry):
// the view a guide shows next to its highlighted target. Only getView must be written; where the
// view sits relative to the target has defaults (below it, centred, no offset).
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_BOTTOM = 3;
    int ANCHOR_TOP = 4;
    int ANCHOR_OVER = 5;

    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    /** Which side of the target the view goes to (ANCHOR_*). */
    default int getAnchor() {
        return ANCHOR_BOTTOM;
    }

    /** How the view lines up along that side (FIT_*). */
    default int getFitPosition() {
        return FIT_CENTER;
    }

    /** Extra horizontal shift in dp. */
    default int getXOffset() {
        return 0;
    }

    /** Extra vertical shift in dp. */
    default int getYOffset() {
        return 0;
    }
}
