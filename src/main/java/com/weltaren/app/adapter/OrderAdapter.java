/*
 * Binds repair orders into cards with a header, an order summary with an optional picture, and a
 * worker section whose content depends on the order status. bindData first rescales every margin,
 * padding and font from the inherited width, then fills the texts by status and wires two clicks.
 * Tapping the whole card opens OrderDetailsActivity with the order id, while the evaluate button
 * hands the order to the scoreListener given through setScoreListener. Layout params are edited on
 * reused views, so each bind overwrites them before any text is set.
 */
package com.weltaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.base.BaseRecyclerViewAdapter;
import com.weltaren.app.base.BaseViewHolder;
import com.weltaren.app.ui.OrderDetailsActivity;
import com.weltaren.app.views.RoundImageView;

import io.swagger.client.model.OrderModel;

import java.text.DecimalFormat;
import java.util.List;

public class OrderAdapter extends BaseRecyclerViewAdapter<OrderModel> {

    public OrderAdapter(Context mContext, List<OrderModel> mData,
                        int mResource) {
        super(mContext, mData, mResource);

    }


    @Override
    protected void bindData(BaseViewHolder vholder, final OrderModel data, int position) {
        View order_item_view = vholder.getView(R.id.order_item_view);
        LinearLayout first_layout = vholder.getView(R.id.first_layout);
        TextView order_item_title = vholder.getView(R.id.order_item_title);
        TextView order_item_state = vholder.getView(R.id.order_item_state);
        RelativeLayout second_layout = vholder.getView(R.id.second_layout);
        RoundImageView photo_image = vholder.getView(R.id.photo_image);
        TextView order_item_content = vholder.getView(R.id.order_item_content);
        TextView order_item_time = vholder.getView(R.id.order_item_time);
        View botton_line = vholder.getView(R.id.botton_line);
        LinearLayout third_layout = vholder.getView(R.id.thread_layout);
        RoundImageView photo_header = vholder.getView(R.id.photo_header);
        TextView maintenance_name = vholder.getView(R.id.maintenance_name);
        TextView maintenance_tel = vholder.getView(R.id.maintenance_tel);
        TextView maintenance_count = vholder.getView(R.id.maintenance_count);
        TextView maintenance_score = vholder.getView(R.id.maintenance_score);
        TextView order_item_comm = vholder.getView(R.id.order_item_comm);
        TextView evaluate_btn = vholder.getView(R.id.evaluate_btn);
        LinearLayout.LayoutParams first_layout_params = (LinearLayout.LayoutParams) first_layout.getLayoutParams();
        first_layout_params.width= LinearLayout.LayoutParams.MATCH_PARENT;
        // Header height is 39 units of a 375-wide design; width 1080 gives 1080*39/375 = 112 px
        // after integer division.
        first_layout_params.height= 39 * width / 375;
        first_layout.setPadding(15 * width / 375, 0, 17 * width / 375, 0);
        order_item_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);
        order_item_state.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);

        second_layout.getLayoutParams().width = width;
        second_layout.getLayoutParams().height = 101 * width / 375;
        RelativeLayout.LayoutParams photo_image_params = (RelativeLayout.LayoutParams) photo_image.getLayoutParams();
        // One assignment chain makes the order picture square, 78 units per side, centred
        // vertically in the summary row.
        photo_image_params.width = photo_image_params.height = 78 * width / 375;
        photo_image_params.addRule(RelativeLayout.CENTER_VERTICAL);
        photo_image_params.leftMargin = 15 * width / 375;

        ((RelativeLayout.LayoutParams) order_item_content.getLayoutParams()).topMargin = 9 * width / 375;
        ((RelativeLayout.LayoutParams) order_item_content.getLayoutParams()).leftMargin = 15 * width / 375;
        order_item_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);

        order_item_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * width / 375);
        ((RelativeLayout.LayoutParams) order_item_time.getLayoutParams()).rightMargin = 17 * width / 375;
        ((RelativeLayout.LayoutParams) order_item_time.getLayoutParams()).bottomMargin = 10 * width / 375;

        LinearLayout.LayoutParams third_layout_params = (LinearLayout.LayoutParams) third_layout.getLayoutParams();
        third_layout_params.width = width;
        third_layout_params.height = 60 * width / 375;

        LinearLayout.LayoutParams photo_header_params = (LinearLayout.LayoutParams) photo_header.getLayoutParams();
        // The worker photo is likewise a 42-unit square, centred vertically with 15 units on the
        // left and 12 on the right.
        photo_header_params.width= photo_header_params.height= 42*width/375;
        photo_header_params.leftMargin= 15*width/375;
        photo_header_params.gravity= Gravity.CENTER_VERTICAL;
        photo_header_params.rightMargin= 12*width/375;

        ((LinearLayout.LayoutParams)maintenance_name.getLayoutParams()).topMargin= 9 * width / 375;
        ((LinearLayout.LayoutParams)maintenance_tel.getLayoutParams()).topMargin= 9 * width / 375;
        ((LinearLayout.LayoutParams)order_item_comm.getLayoutParams()).topMargin= 9 * width / 375;

        maintenance_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * width / 375);
        maintenance_tel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * width / 375);

        maintenance_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);
        maintenance_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);
        maintenance_score.setPadding(13*width/375, 0, 0, 0);

        maintenance_tel.setTextColor(Color.parseColor("#000000"));
        maintenance_name.setTextColor(Color.parseColor("#000000"));

        maintenance_tel.setPadding(15*width/375, 0, 0, 0);

        order_item_comm.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);
        ((LinearLayout.LayoutParams)order_item_comm.getLayoutParams()).rightMargin = 17 * width / 375;

        evaluate_btn.getLayoutParams().width = 77 * width / 375;
        evaluate_btn.getLayoutParams().height = 33 * width / 375;
        ((LinearLayout.LayoutParams)evaluate_btn.getLayoutParams()).rightMargin = 12 * width / 375;
        // The order picture's corner rounding uses the same 2-unit radius as the button outline
        // built below.
        photo_image.setCurrRound(2*width/375);

        // A new drawable is built on every bind, giving the evaluate button a white fill, 2-unit
        // corners and a 1 px blue outline.
        GradientDrawable background =new GradientDrawable();//创建drawable
        background.setColor(Color.parseColor("#ffffff"));
        background.setCornerRadius(2 * width / 375);
        background.setStroke(1,Color.parseColor("#0076FF"));
        // setBackground exists only from API 16, so older devices take the older setter instead.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            evaluate_btn.setBackgroundDrawable(background);
        } else {
            evaluate_btn.setBackground(background);
        }

        order_item_title.setText("维修订单-" + data.getTypename());
        // Statuses 0 and 5 hide the worker section, while 1, 3 and 4 show it with the worker's
        // photo, name, phone, order count and rating. Any other status changes nothing here, so
        // the label and visibility stay as the reused view last had them.
        switch (data.getStatus()) {
            case 0:
                order_item_state.setText("待接单");
                botton_line.setVisibility(View.GONE);
                third_layout.setVisibility(View.GONE);
                break;
            case 1:
                botton_line.setVisibility(View.VISIBLE);
                third_layout.setVisibility(View.VISIBLE);
                showImageHeader(photo_header,data.getWorker().getPhoto());
                maintenance_name.setText(data.getWorker().getName());
                maintenance_tel.setText(data.getWorker().getPhone());
                // The worker's order count is turned into text and placed into the data_msg_01
                // string resource.
                maintenance_count.setText(String.format(getmContext().getResources().getString(R.string.data_msg_01),data.getWorker().getOrdernum()+""));
                String str = getmContext().getResources().getString(R.string.data_msg_02);
                // The rating is read from text, treated as out of 5 and shown as a percentage with
                // two decimals: "4.5" gives 90.0 and "90.00", while "0" gives ".00" because the
                // pattern's integer digit is optional.
                String s = new DecimalFormat("#.00").format(Float.parseFloat(data.getWorker().getRate()) / 5 * 100);
                maintenance_score.setText(String.format(str,s)+"%");
                order_item_state.setText("处理中");
                order_item_comm.setText("已接单");
                // Only status 1 shows the comment text, so statuses 3 and 4 hide it again on
                // reused views.
                order_item_comm.setVisibility(View.VISIBLE);
                evaluate_btn.setVisibility(View.GONE);
                break;
            case 3:
                botton_line.setVisibility(View.VISIBLE);
                third_layout.setVisibility(View.VISIBLE);
                showImageHeader(photo_header,data.getWorker().getPhoto());
                maintenance_name.setText(data.getWorker().getName());
                maintenance_tel.setText(data.getWorker().getPhone());
                maintenance_count.setText(String.format(getmContext().getResources().getString(R.string.data_msg_01),data.getWorker().getOrdernum()+""));
                String str_03 = getmContext().getResources().getString(R.string.data_msg_02);
                String s_03 = new DecimalFormat("#.00").format(Float.parseFloat(data.getWorker().getRate()) / 5 * 100);
                maintenance_score.setText(String.format(str_03,s_03)+"%");
                order_item_state.setText("待评价");
                order_item_comm.setVisibility(View.GONE);
                // Status 3 is the only case that shows the evaluate button.
                evaluate_btn.setVisibility(View.VISIBLE);
                evaluate_btn.setText("去评价");
                break;
            case 4:
                order_item_state.setText("已完成");
                botton_line.setVisibility(View.VISIBLE);
                third_layout.setVisibility(View.VISIBLE);
                showImageHeader(photo_header,data.getWorker().getPhoto());
                maintenance_name.setText(data.getWorker().getName());
                maintenance_tel.setText(data.getWorker().getPhone());
                maintenance_count.setText(String.format(getmContext().getResources().getString(R.string.data_msg_01),data.getWorker().getOrdernum()+""));
                String str_04 = getmContext().getResources().getString(R.string.data_msg_02);
                String s_04 = new DecimalFormat("#.00").format(Float.parseFloat(data.getWorker().getRate()) / 5 * 100);
                String hao = String.format(str_04,s_04);
                // Unlike statuses 1 and 3, this label is built from a fixed prefix and the
                // percentage rather than from the data_msg_02 resource.
                maintenance_score.setText("好评率:"+s_04+"%");
                order_item_comm.setVisibility(View.GONE);
                evaluate_btn.setVisibility(View.GONE);
                break;
            case 5:
                order_item_state.setText("已取消");
                botton_line.setVisibility(View.GONE);
                third_layout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        List<String> image = data.getImage();
        // Only the first image is shown; a null or empty list hides the picture so a reused card
        // does not keep an older order's image.
        if (image == null || image.isEmpty()) {
            photo_image.setVisibility(View.GONE);
        } else {
            photo_image.setVisibility(View.VISIBLE);
            showImage(photo_image, image.get(0));
        }
        String typeName = data.getTitle();
        order_item_content.setText(typeName);
        order_item_time.setText(data.getCreatetime());
        // A new listener is attached on each bind, capturing this order and its position.
        order_item_view.setOnClickListener(new MyListener(data, position));
        evaluate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes straight to the listener field, so setScoreListener must be
                // called before any evaluate button can be tapped.
                listener.onClick(data);
            }
        });
    }

    /**
     * Opens OrderDetailsActivity for one order, passing its id under the activity's Tag key; the
     * position is only used in the log line.
     */
    public class MyListener implements View.OnClickListener {
        OrderModel bean;
        int position;

        public MyListener(OrderModel bean2, int position) {
            this.bean = bean2;
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            Log.e("Adapter", "第" + position + "个的标题：" + bean.getId());
            Intent intent = new Intent(getmContext(), OrderDetailsActivity.class);
            intent.putExtra(OrderDetailsActivity.Tag, bean.getId());
            getmContext().startActivity(intent);
        }
    }

    /**
     * Receives the order behind a tapped evaluate button; stays null until setScoreListener is
     * called.
     */
    scoreListener listener;

    public void setScoreListener(scoreListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the evaluate button, given the order bound to that card.
     */
    public interface scoreListener {
         void onClick(OrderModel data);
    }

}
