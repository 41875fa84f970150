/*
 * Binds a list of test records to community life cards, each with a rounded picture, title,
 * summary, time and two icon-and-count pairs. Rows are inflated once and their views cached in a
 * holder kept as the view's tag, but every call applies all sizes, margins and text sizes again,
 * scaled from the inherited width against a 375 base, so recycled rows are resized too. Each count
 * pair is hidden when its value is zero and otherwise shown with the number.
 */
package com.weltaren.app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.base.MyBaseAdapter;
import com.weltaren.app.bean.TestBean;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.views.RoundImageView;

import java.util.List;

public class CommunityLifeAdapter extends MyBaseAdapter<TestBean> {


    public CommunityLifeAdapter(Context context, List<TestBean> daList) {
        super(context, daList);
    }

    /**
     * Sizing edits each child's existing layout params in place through LinearLayout casts, so
     * every resized view must sit directly in a LinearLayout or the cast throws; icons are 13/375
     * and 11/375 square and the text columns 259/375 wide.
     */
    @Override

    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder = null;
        // Inflation and the findViewById lookups run only for a new row; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(getmContext()).inflate(R.layout.adapter_communitylife, null);
            myHolder.lifeLayout = convertView.findViewById(R.id.community_life_lyout);
            myHolder.communitylife_title = convertView.findViewById(R.id.communitylife_title);
            myHolder.communitylife_time = convertView.findViewById(R.id.communitylife_time);
            myHolder.communitylife_content = convertView.findViewById(R.id.communitylife_content);
            myHolder.communitylife_bro_count = convertView.findViewById(R.id.communitylife_bro_count);
            myHolder.communitylife_flo_count = convertView.findViewById(R.id.communitylife_flo_count);
            myHolder.communitylife_bro = convertView.findViewById(R.id.communitylife_bro);
            myHolder.communitylife_flo = convertView.findViewById(R.id.communitylife_flo);
            myHolder.imageView = convertView.findViewById(R.id.communitylife_image);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }

        ((LinearLayout.LayoutParams) myHolder.lifeLayout.getLayoutParams()).width = width * 330 / 375;
        // Logs the 259/375 width that is used below for the title and content columns.
        LogUtils.e("adapter ", width * 259 / 375 + "");
        ((LinearLayout.LayoutParams) myHolder.lifeLayout.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;
        // Card and picture are 330/375 of width wide and the picture 168/375 tall, e.g. width 1080
        // gives 950 by 483 px; corners round at 6/375, which is 17 px.
        myHolder.imageView.setCurrRound(width * 6 / 375);
        ((LinearLayout.LayoutParams) myHolder.imageView.getLayoutParams()).width = width * 330 / 375;
        ((LinearLayout.LayoutParams) myHolder.imageView.getLayoutParams()).height = width * 168 / 375;
        // Sizes in pixels, so text scales with width rather than with the user's font setting.
        myHolder.communitylife_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 16 / 375);
        // Body, count and time text use 13/375 of width, e.g. 37 px at width 1080, against 16/375
        // or 46 px for the title.
        myHolder.communitylife_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        myHolder.communitylife_flo_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        myHolder.communitylife_bro_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        myHolder.communitylife_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        ((LinearLayout.LayoutParams) myHolder.communitylife_bro.getLayoutParams()).width = width * 13 / 375;
        ((LinearLayout.LayoutParams) myHolder.communitylife_bro.getLayoutParams()).height = width * 13 / 375;
        ((LinearLayout.LayoutParams) myHolder.communitylife_bro.getLayoutParams()).rightMargin = width * 4 / 375;
        ((LinearLayout.LayoutParams) myHolder.communitylife_flo.getLayoutParams()).width = width * 11 / 375;
        ((LinearLayout.LayoutParams) myHolder.communitylife_flo.getLayoutParams()).height = width * 11 / 375;
        ((LinearLayout.LayoutParams) myHolder.communitylife_flo.getLayoutParams()).rightMargin = width * 4 / 375;
        ((LinearLayout.LayoutParams) myHolder.communitylife_bro_count.getLayoutParams()).rightMargin = width * 7 / 375;
        ((LinearLayout.LayoutParams) myHolder.communitylife_title.getLayoutParams()).topMargin = width * 12 / 375;
        ((LinearLayout.LayoutParams) myHolder.communitylife_time.getLayoutParams()).topMargin = width * 15 / 375;
        ((LinearLayout.LayoutParams) myHolder.communitylife_title.getLayoutParams()).bottomMargin = width * 3 / 375;
        ((LinearLayout.LayoutParams) myHolder.communitylife_content.getLayoutParams()).bottomMargin = width * 3 / 375;
        ((LinearLayout.LayoutParams) myHolder.communitylife_content.getLayoutParams()).width = width * 259 / 375;
        ((LinearLayout.LayoutParams) myHolder.communitylife_content.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ((LinearLayout.LayoutParams) myHolder.communitylife_title.getLayoutParams()).width = width * 259 / 375;
        ((LinearLayout.LayoutParams) myHolder.communitylife_title.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
        myHolder.communitylife_title.setText(getDaList().get(position).getTitle());
        myHolder.communitylife_content.setText(getDaList().get(position).getContent());
        // A zero count hides both the view icon and its number; the visible branch must reset
        // visibility because a recycled row may have been hidden for an earlier record.
        if (getDaList().get(position).getCount() == 0) {
            myHolder.communitylife_bro_count.setVisibility(View.GONE);
            myHolder.communitylife_bro.setVisibility(View.GONE);
        } else {
            myHolder.communitylife_bro_count.setVisibility(View.VISIBLE);
            myHolder.communitylife_bro.setVisibility(View.VISIBLE);
            // Appending an empty string turns the int into text; passing the int alone would make
            // setText look it up as a string resource id.
            myHolder.communitylife_bro_count.setText(getDaList().get(position).getCount() + "");
        }
        // The flower count follows the same hide-on-zero rule with its own icon.
        if (getDaList().get(position).getFlower() == 0) {
            myHolder.communitylife_flo_count.setVisibility(View.GONE);
            myHolder.communitylife_flo.setVisibility(View.GONE);
        } else {
            myHolder.communitylife_flo_count.setVisibility(View.VISIBLE);
            myHolder.communitylife_flo.setVisibility(View.VISIBLE);
            myHolder.communitylife_flo_count.setText(getDaList().get(position).getFlower() + "");
        }
        // Loads the record's image address into the rounded picture through the inherited image
        // helper.
        showImage(myHolder.imageView, getDaList().get(position).getImageurl());
        myHolder.communitylife_time.setText(getDaList().get(position).getTime());
        return convertView;
    }

    /**
     * Holds one row's child views so recycled rows skip the findViewById lookups; there is one
     * holder per inflated row, stored as its tag.
     */
    class MyHolder {
        private View lifeLayout;
        private RoundImageView imageView;
        private TextView communitylife_title;
        private TextView communitylife_time;
        private TextView communitylife_content;
        private TextView communitylife_bro_count;
        private TextView communitylife_flo_count;
        private ImageView communitylife_bro;
        private ImageView communitylife_flo;
    }
}
