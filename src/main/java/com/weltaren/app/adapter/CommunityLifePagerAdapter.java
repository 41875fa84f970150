/*
 * Supplies pager pages that show posts as cards, reusing the community life row layout and sizing
 * it from the inherited width against a 375 base. Each page shows the title, a summary parsed as
 * HTML only when it holds a non-breaking space entity, a view count hidden at zero, a like count
 * shown even at zero, and the post image, with the time view hidden. Tapping the card asks the
 * default API for the full post with the stored token. A success opens the web screen with that
 * post, a 401 shows the exit dialog, and other replies show a toast.
 */
package com.weltaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltaren.app.R;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.BasePagerAdapter;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.ui.MyWebAcitivity;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.views.RoundImageView;

import io.swagger.client.model.GetPostByIdResponse;
import io.swagger.client.model.PostModel;

import java.util.List;

public class CommunityLifePagerAdapter extends BasePagerAdapter<PostModel> {
    public CommunityLifePagerAdapter(Context context, List<PostModel> daList) {
        super(context, daList);
    }

    /**
     * Each page is inflated and sized afresh with no view reuse; the view is added at index 0 of
     * the container and returned.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_communitylife, null);
        // The card here is 259/375 of width wide, narrower than the list card, e.g. 745 px at
        // width 1080; its height fills the parent.
        View lifeLayout = view.findViewById(R.id.community_life_lyout);
        ((LinearLayout.LayoutParams) lifeLayout.getLayoutParams()).width = width * 259 / 375;
        LogUtils.e("adapter ", width * 259 / 375 + "");
        View likeLayout = view.findViewById(R.id.like_layout);
        ((LinearLayout.LayoutParams) lifeLayout.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;
        RoundImageView imageView = view.findViewById(R.id.communitylife_image);
        // Corners round at 6/375 of width and the picture is 259/375 by 132/375, e.g. 745 by 380
        // px at width 1080.
        imageView.setCurrRound(width * 6 / 375);
        ((LinearLayout.LayoutParams) imageView.getLayoutParams()).width = width * 259 / 375;
        ((LinearLayout.LayoutParams) imageView.getLayoutParams()).height = width * 132 / 375;
        TextView title = (TextView) view.findViewById(R.id.communitylife_title);
        TextView center_text = (TextView) view.findViewById(R.id.communitylife_content);
        TextView communitylife_bro_count = view.findViewById(R.id.communitylife_bro_count);
        TextView communitylife_flo_count = view.findViewById(R.id.communitylife_flo_count);
        // Sizes in pixels, scaled from width like the layout sizes.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        // Body and count text use 12/375 of width, 34 px at 1080, and the title uses 14/375, 40
        // px.
        center_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 12 / 375);
        communitylife_flo_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 12 / 375);
        communitylife_bro_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 12 / 375);
        ImageView communitylife_bro = view.findViewById(R.id.communitylife_bro);
        ImageView communitylife_flo = view.findViewById(R.id.communitylife_flo);
        ((LinearLayout.LayoutParams) communitylife_bro.getLayoutParams()).width = width * 13 / 375;
        ((LinearLayout.LayoutParams) communitylife_bro.getLayoutParams()).height = width * 13 / 375;
        ((LinearLayout.LayoutParams) communitylife_bro.getLayoutParams()).rightMargin = width * 4 / 375;
        ((LinearLayout.LayoutParams) communitylife_flo.getLayoutParams()).width = width * 11 / 375;
        ((LinearLayout.LayoutParams) communitylife_flo.getLayoutParams()).height = width * 11 / 375;
        ((LinearLayout.LayoutParams) communitylife_flo.getLayoutParams()).rightMargin = width * 4 / 375;
        ((LinearLayout.LayoutParams) communitylife_bro_count.getLayoutParams()).rightMargin = width * 7 / 375;
        ((LinearLayout.LayoutParams) title.getLayoutParams()).topMargin = width * 10 / 375;
        ((LinearLayout.LayoutParams) title.getLayoutParams()).bottomMargin = width * 3 / 375;
        ((LinearLayout.LayoutParams) center_text.getLayoutParams()).bottomMargin = width * 3 / 375;
        ((LinearLayout.LayoutParams) center_text.getLayoutParams()).width = width * 259 / 375;
        ((LinearLayout.LayoutParams) center_text.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ((LinearLayout.LayoutParams) title.getLayoutParams()).width = width * 259 / 375;
        ((LinearLayout.LayoutParams) title.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
        title.setText(getDaList().get(position).getTitle());
        Log.e("adpter", getDaList().get(position).getTitle());
        String htmlString = getDaList().get(position).getSummary();
        // Only summaries containing "&nbsp;" are parsed as HTML; all others are shown as raw text.
        // getSummary must not be null, because contains is called on it.
        if (htmlString.contains("&nbsp;")) {
            center_text.setText(Html.fromHtml(htmlString));
        } else {
            center_text.setText(htmlString);
        }
        // The view count and its icon are hidden when the count is zero and otherwise shown with
        // the number; appending an empty string keeps setText from treating the int as a resource
        // id.
        if (getDaList().get(position).getViewnum() == 0) {
            communitylife_bro_count.setVisibility(View.GONE);
            communitylife_bro.setVisibility(View.GONE);
        } else {
            communitylife_bro_count.setVisibility(View.VISIBLE);
            communitylife_bro.setVisibility(View.VISIBLE);
            communitylife_bro_count.setText(getDaList().get(position).getViewnum() + "");
        }

        // The like count and icon are shown even at zero, unlike the view count.
        communitylife_flo_count.setVisibility(View.VISIBLE);
        communitylife_flo.setVisibility(View.VISIBLE);
        communitylife_flo_count.setText(getDaList().get(position).getLikenum() + "");
        // The time view from the shared layout is hidden on every post page.
        view.findViewById(R.id.communitylife_time).setVisibility(View.GONE);

        showImage(imageView, getDaList().get(position).getImage());
        container.addView(view, 0);
        // The listener captures this page's model and position now, so a tap uses the post that
        // was captured when the page was built.
        lifeLayout.setOnClickListener(new MyListener(getDaList().get(position), position));
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞

            }
        });
        return view;
    }

    /**
     * Handles a tap on one post card by loading the full post from the server before opening it.
     */
    public class MyListener implements View.OnClickListener {
        PostModel bean;
        /**
         * i is the page position and is used only in the log line.
         */
        int i;

        public MyListener(PostModel bean, int i) {
            this.bean = bean;
            this.i = i;
        }

        @Override
        public void onClick(View v) {
            Log.e("Adapter", "第" + i + "个的标题：" + bean.getId());
            // Sends the stored token, or an empty string when none is saved, together with the
            // post id; the reply is handled by the listeners below.
            FxyApplication.defaultApi.getPostById(SpUtils.getString(getContext(), Constant.TOKEN, ""), bean.getId(), new Response.Listener<GetPostByIdResponse>() {
                @Override
                public void onResponse(GetPostByIdResponse response) {
                    // The code is unboxed for the int comparisons, so getCode must not return
                    // null.
                    Integer responsecode = response.getCode();
                    if (200 == responsecode) {
                        // The server's copy of the post, not the one captured at page creation,
                        // goes to the web screen as a serializable extra.
                        PostModel bean = response.getResult();
                        Intent intent = new Intent(getContext(), MyWebAcitivity.class);
                        intent.putExtra("getSerializableExtra", bean);
                        getContext().startActivity(intent);

                    } else if (401 == responsecode) {
                        // A 401 reply goes to the inherited exit dialog instead of a toast.
                        showExitDialog();
                    } else {

                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Request failures only show Volley's error message in a toast.
                    Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
