/*
 * Contract for an object that creates and binds its own view holder without a position argument,
 * plus two view-type constants and a bare holder class.
 */
package com.weltaren.app.expandablerecycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public interface ViewProducer {

    /**
     * Each constant is a single distinct bit, so the two view types never collide.
     */
    int VIEW_TYPE_HEADER = 1 << 29;

    int VIEW_TYPE_EMPTY = 1 << 30;

    class DefaultEmptyViewHolder extends RecyclerView.ViewHolder {

        public DefaultEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(RecyclerView.ViewHolder holder);

}
