/*
 * Listener that is given the new and old scroll positions of a ScrollViewExt.
 */
package com.allebex.niftydocument.callbacks;

import com.allebex.niftydocument.utils.ScrollViewExt;

/**
 * ScrollViewExt event listener
 */
public interface ScrollViewListener {
    void onScrollChanged(ScrollViewExt scrollView,
                         int x, int y, int oldx, int oldy);
}
