/*
 * Binds each RecommendationModel into a fixed-height RecyclerView card. The top strip holds the
 * creation time and a status label; the body holds an optional image and the text content. Sizes
 * come from the inherited width over 375. The status integer picks one of two label texts and
 * colours, and the first image URL decides whether the header image is shown. Tapping the card
 * starts MyAdviceDetialsActivity from the adapter's context with the model's id as the "id" extra,
 * so the inherited item click listener is not used.
 */
package com.weltaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.base.BaseRecyclerViewAdapter;
import com.weltaren.app.base.BaseViewHolder;
import com.weltaren.app.ui.MyAdviceDetialsActivity;
import com.weltaren.app.views.RoundImageView;

import io.swagger.client.model.RecommendationModel;

import java.util.List;

public class MyAdviceAdapter extends BaseRecyclerViewAdapter<RecommendationModel> {


    public MyAdviceAdapter(Context mContext, List<RecommendationModel> daList, int itemRePostModelId) {
        super(mContext, daList, itemRePostModelId);
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final RecommendationModel recommendationModel, int position) {

        LinearLayout click_layout = holder.getView(R.id.click_layout);
        LinearLayout top_layout = holder.getView(R.id.top_layout);
        TextView state = holder.getView(R.id.state);
        TextView time = holder.getView(R.id.time);
        LinearLayout bottom_layout = holder.getView(R.id.bottom_layout);
        RoundImageView header = holder.getView(R.id.header);
        TextView content = holder.getView(R.id.content);
        View line = holder.getView(R.id.line);

        ((LinearLayout.LayoutParams) click_layout.getLayoutParams()).width = width;
        ((LinearLayout.LayoutParams) click_layout.getLayoutParams()).height = width * 143 / 375;

        ((LinearLayout.LayoutParams) top_layout.getLayoutParams()).width = width;
        ((LinearLayout.LayoutParams) top_layout.getLayoutParams()).height = width * 39 / 375;

        ((LinearLayout.LayoutParams) bottom_layout.getLayoutParams()).width = width;
        ((LinearLayout.LayoutParams) bottom_layout.getLayoutParams()).height = 0;
        ((LinearLayout.LayoutParams) bottom_layout.getLayoutParams()).weight = 1;


        ((LinearLayout.LayoutParams) header.getLayoutParams()).width = width * 78 / 375;
        ((LinearLayout.LayoutParams) header.getLayoutParams()).height = width * 78 / 375;

        // The card is width*143/375 tall and the top strip is 39/375 of width. bottom_layout has
        // zero height and weight 1, so it fills the rest: at width 375 that is 143 - 39 = 104 px.
        state.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 12 / 375);
        time.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 12 / 375);
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);

        ((LinearLayout.LayoutParams) state.getLayoutParams()).rightMargin = width * 15 / 375;
        ((LinearLayout.LayoutParams) content.getLayoutParams()).rightMargin = width * 15 / 375;
        ((LinearLayout.LayoutParams) content.getLayoutParams()).leftMargin = width * 15 / 375;
        ((LinearLayout.LayoutParams) content.getLayoutParams()).topMargin = width * 9 / 375;

        ((LinearLayout.LayoutParams) header.getLayoutParams()).leftMargin = width * 15 / 375;
        ((LinearLayout.LayoutParams) time.getLayoutParams()).leftMargin = width * 15 / 375;

        ((LinearLayout.LayoutParams) line.getLayoutParams()).leftMargin = width * 15 / 375;

        time.setText(recommendationModel.getCreatetime());
        // getStatus() is unboxed before the comparison. Status 0 gives a black label and status 1
        // a blue one. Any other value sets neither text nor colour, so the label keeps what the
        // reused holder showed.
        if (recommendationModel.getStatus().intValue() == 0) {
            state.setTextColor(Color.parseColor("#000000"));
            state.setText("已送达");
        } else if (recommendationModel.getStatus().intValue() == 1) {
            state.setTextColor(Color.parseColor("#0076FF"));
            state.setText("已回复");
        }

        List<String> images = recommendationModel.getImage();
        // A null or empty image list hides the header. Otherwise only the first URL is checked and
        // displayed.
        if (images!=null&&images.size()!=0) {
            // the bare style URL without an object path means no image was uploaded
            if (images.get(0).equals("http://oss.example/?x-oss-process=style/360")) {
                header.setVisibility(View.GONE);
            } else {
                header.setVisibility(View.VISIBLE);
                showImage(header, images.get(0));
            }
        }else {
            header.setVisibility(View.GONE);
        }
        content.setText(recommendationModel.getContent());


        click_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener captures the model from this bind, so the id sent is the one for
                // the card that was tapped.
                Intent intent = new Intent(getmContext(), MyAdviceDetialsActivity.class);
                intent.putExtra("id", recommendationModel.getId());
                getmContext().startActivity(intent);
            }
        });


    }
}
