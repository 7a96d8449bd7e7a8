package com.allebex.niftydocument.callbacks;

import android.view.View;

/**
 * On RecyclerView item click
 */
public interface OnClickItem {
    void onClick(View v, Object data);
}
