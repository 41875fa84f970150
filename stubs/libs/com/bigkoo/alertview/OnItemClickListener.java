package com.bigkoo.alertview;

/**
 * Replacement for the AlertView library's click listener: the AlertView and the chosen position.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
