/*
 * Forwards scroll changes to one optional listener. onScrollChanged first lets ScrollView do its
 * own handling, then passes this view with the new and old offsets to the last listener set. While
 * no listener is set, it does nothing extra.
 */
package com.allebex.niftydocument.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.allebex.niftydocument.callbacks.ScrollViewListener;

/**
 * A ScrollView that reports its scroll changes to a ScrollViewListener.
 */
public class ScrollViewExt extends ScrollView {
    private ScrollViewListener scrollViewListener = null;

    /**
     * Layout inflation calls this two-argument constructor, which is what lets the view be
     * declared in XML.
     */
    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
