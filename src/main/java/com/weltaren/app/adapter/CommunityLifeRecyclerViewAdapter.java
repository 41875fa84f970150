/*
 * Binds each PostModel into a card row of a RecyclerView list. On every bind it first sizes the
 * card, cover image, icons, margins and text as fractions of the inherited width field over 375,
 * then fills in the title, summary, view count, like count, cover image and creation time. Clicks
 * on the card go to the inherited item click listener. Each layout-params cast expects the sized
 * view to sit directly inside a LinearLayout in the row layout. Sizes are recomputed on every
 * bind, so a recycled holder picks up the current width.
 */
package com.weltaren.app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.base.BaseRecyclerViewAdapter;
import com.weltaren.app.base.BaseViewHolder;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.views.RoundImageView;

import io.swagger.client.model.PostModel;

import java.util.List;

public class CommunityLifeRecyclerViewAdapter extends BaseRecyclerViewAdapter<PostModel> {


    /**
     * Passes the context, list and itemRePostModelId unchanged to the base adapter, which owns the
     * list and the row layout.
     */
    public CommunityLifeRecyclerViewAdapter(Context mContext, List<PostModel> daList, int itemRePostModelId) {
        super(mContext, daList, itemRePostModelId);
    }

    /**
     * The base adapter calls this once per row it shows. The position is captured as final, so the
     * click listener reports the position from this bind.
     */
    @Override
    protected void bindData(final BaseViewHolder holder, final PostModel daBean, final int position) {

       // Every id looked up here must exist in the row layout given as itemRePostModelId.
       View community_life_lyout = holder.getView(R.id.community_life_lyout);
        TextView communitylife_title = holder.getView(R.id.communitylife_title);
        TextView communitylife_time = holder.getView(R.id.communitylife_time);
        TextView communitylife_content = holder.getView(R.id.communitylife_content);
        TextView communitylife_bro_count = holder.getView(R.id.communitylife_bro_count);
        TextView communitylife_flo_count = holder.getView(R.id.communitylife_flo_count);
        ImageView communitylife_bro = holder.getView(R.id.communitylife_bro);
        ImageView communitylife_flo = holder.getView(R.id.communitylife_flo);
        RoundImageView communitylife_image = holder.getView(R.id.communitylife_image);

        ((LinearLayout.LayoutParams) community_life_lyout.getLayoutParams()).width = width * 330 / 375;
        LogUtils.e("adapter ", "" + width * 259 / 375);
        ((LinearLayout.LayoutParams) community_life_lyout.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;

        // The corner radius scales with width. At width 750 it is 750*6/375 = 12 px. Integer
        // division truncates, so at width 1080 it is 17 px, not 17.28.
        communitylife_image.setCurrRound(width * 6 / 375);

        ((LinearLayout.LayoutParams) communitylife_image.getLayoutParams()).width = width * 330 / 375;
        ((LinearLayout.LayoutParams) communitylife_image.getLayoutParams()).height = width * 168 / 375;
        // Text sizes are set in raw pixels, so they follow the width scale rather than the user's
        // font-scale setting. At width 1080 the title is 46 px and the other texts are 37 px, both
        // truncated.
        communitylife_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 16 / 375);
        communitylife_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        communitylife_flo_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        communitylife_bro_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        communitylife_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);

        ((LinearLayout.LayoutParams) communitylife_bro.getLayoutParams()).width = width * 13 / 375;
        ((LinearLayout.LayoutParams) communitylife_bro.getLayoutParams()).height = width * 13 / 375;
        ((LinearLayout.LayoutParams) communitylife_bro.getLayoutParams()).rightMargin = width * 4 / 375;
        ((LinearLayout.LayoutParams) communitylife_flo.getLayoutParams()).width = width * 11 / 375;
        ((LinearLayout.LayoutParams) communitylife_flo.getLayoutParams()).height = width * 11 / 375;
        ((LinearLayout.LayoutParams) communitylife_flo.getLayoutParams()).rightMargin = width * 4 / 375;
        ((LinearLayout.LayoutParams) communitylife_bro_count.getLayoutParams()).rightMargin = width * 7 / 375;
        ((LinearLayout.LayoutParams) communitylife_title.getLayoutParams()).topMargin = width * 12 / 375;
        ((LinearLayout.LayoutParams) communitylife_time.getLayoutParams()).topMargin = width * 15 / 375;
        ((LinearLayout.LayoutParams) communitylife_title.getLayoutParams()).bottomMargin = width * 3 / 375;

        ((LinearLayout.LayoutParams) communitylife_content.getLayoutParams()).bottomMargin = width * 3 / 375;

        ((LinearLayout.LayoutParams) communitylife_content.getLayoutParams()).width = width * 259 / 375;
        ((LinearLayout.LayoutParams) communitylife_content.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ((LinearLayout.LayoutParams) communitylife_title.getLayoutParams()).width = width * 259 / 375;
        ((LinearLayout.LayoutParams) communitylife_title.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;


        communitylife_title.setText(daBean.getTitle());
        communitylife_content.setText(daBean.getSummary());
        // The counts and their icons are set VISIBLE on every bind, because holders are reused
        // across positions.
        communitylife_bro_count.setVisibility(View.VISIBLE);
        communitylife_bro.setVisibility(View.VISIBLE);
        communitylife_bro_count.setText(daBean.getViewnum() + "");
        communitylife_flo_count.setVisibility(View.VISIBLE);
        communitylife_flo.setVisibility(View.VISIBLE);
        communitylife_flo_count.setText(daBean.getLikenum() + "");
        // Image loading is handed to the base adapter's showImage with the model's image value.
        showImage(communitylife_image,daBean.getImage());
        communitylife_time.setText(daBean.getCreatetime());

        community_life_lyout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Sends the holder's root view and the position from bind time to the inherited
                // onItemClickListner.
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });


    }
}
