/*
 * Builds ListView rows for MyAuthenticationBean items. Each row shows a title, a verification
 * status line and a fixed call-to-action text. Rows are reused through a ViewHolder kept in the
 * view tag, and every call rescales the row, paddings, status icon and text sizes as fractions of
 * the inherited width over 375. The getStata() value picks the status text, its colour, and
 * whether the icon and the identity label show; in the verified case, getUsertype() picks the
 * identity label. Every path gives goto_tv the item_msg_05 string, sized at 14/375 of width and
 * set to the same orange, before returning the row.
 */
package com.weltaren.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.base.MyBaseAdapter;
import com.weltaren.app.bean.MyAuthenticationBean;

import java.util.List;

public class MyAuthenticationAdapter extends MyBaseAdapter<MyAuthenticationBean> {
    int layoutId;

    public MyAuthenticationAdapter(Context mContext, List<MyAuthenticationBean> daList, int layoutId) {
        super(mContext, daList);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is reused only if it carries a holder tag. Otherwise the layout is inflated with
        // no parent and its lookups are stored in a new holder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getmContext()).inflate(layoutId, null);
            holder.view_linearLayout = (LinearLayout) convertView.findViewById(R.id.view_linearLayout);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.show = (ImageView) convertView.findViewById(R.id.image_show);
            holder.state_layout = (LinearLayout) convertView.findViewById(R.id.state_layout);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            holder.goto_tv = (TextView) convertView.findViewById(R.id.goto_tv);
            holder.shenfeng = (TextView) convertView.findViewById(R.id.shenfeng);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.view_linearLayout.getLayoutParams().width = width;
        // At width 750 the row is 750*114/375 = 228 px tall, and the next line gives it 36 px of
        // padding on each side.
        holder.view_linearLayout.getLayoutParams().height = width * 114 / 375;
        holder.view_linearLayout.setPadding(width * 18 / 375, 0, width * 18 / 375, 0);

        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        // Only the top and bottom padding are set here: 14/375 and 3/375 of width.
        holder.title.setPadding(0, width * 14 / 375, 0, width * 3 / 375);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.show.getLayoutParams();
        // The status icon is a square 8/375 of width, so 16 px at width 750, with a 7/375 gap to
        // its right.
        layoutParams1.width = layoutParams1.height = width * 8 / 375;
        layoutParams1.rightMargin = width * 7 / 375;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.state_layout.getLayoutParams();
        layoutParams.bottomMargin = width * 13 / 375;

        holder.state.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        holder.shenfeng.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);

        MyAuthenticationBean myAuthenticationBean = getDaList().get(position);

        holder.title.setText(myAuthenticationBean.getTitle());

        holder.title.setTextColor(Color.parseColor("#171717"));

        // Status 1 and 2 hide the identity label; only status 2 shows the icon. Status 3 shows the
        // label and hides the icon. Any other value changes none of state, shenfeng or show, so
        // they keep what the reused row had.
        switch (myAuthenticationBean.getStata()) {
            case 1:
                holder.state.setText("审核中");
                holder.shenfeng.setVisibility(View.GONE);
                holder.state.setTextColor(Color.parseColor("#FF4000"));
                holder.show.setVisibility(View.GONE);
                break;
            case 2:
                holder.state.setText("未通过审核");
                holder.state.setTextColor(Color.parseColor("#FF4000"));
                holder.show.setVisibility(View.VISIBLE);
                holder.shenfeng.setVisibility(View.GONE);
                holder.show.setImageDrawable(getmContext().getResources().getDrawable(R.mipmap.show_iamge));
                break;
            case 3:
                holder.state.setText("已认证：");
                holder.state.setTextColor(Color.parseColor("#0076FF"));
                holder.shenfeng.setVisibility(View.VISIBLE);
                holder.show.setVisibility(View.GONE);

                // Every inner branch returns, so case 3 never falls through into the outer
                // default. An unlisted user type leaves shenfeng's text as it was.
                switch (myAuthenticationBean.getUsertype()){
                    case 0:
                        holder.shenfeng.setText("业主");
                        holder.shenfeng.setTextColor(Color.parseColor("#0076FF"));

                        holder.goto_tv.setText(R.string.item_msg_05);
                        holder.goto_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
                        holder.goto_tv.setTextColor(Color.parseColor("#FF4000"));
                        return convertView;
                    case 1:
                        holder.shenfeng.setText("租户");
                        holder.shenfeng.setTextColor(Color.parseColor("#0076FF"));
                        holder.goto_tv.setText(R.string.item_msg_05);
                        holder.goto_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
                        holder.goto_tv.setTextColor(Color.parseColor("#FF4000"));
                        return convertView;
                    case 2:
                        holder.shenfeng.setText("家庭成员");
                        holder.shenfeng.setTextColor(Color.parseColor("#0076FF"));
                        holder.goto_tv.setText(R.string.item_msg_05);
                        holder.goto_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
                        holder.goto_tv.setTextColor(Color.parseColor("#FF4000"));
                        return convertView;
                    default:

                        holder.goto_tv.setText(R.string.item_msg_05);
                        holder.goto_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
                        holder.goto_tv.setTextColor(Color.parseColor("#FF4000"));
                        return convertView;
                }
            // Values other than 1, 2 and 3 skip all status changes and go straight to the shared
            // goto_tv setup below.
            default:
                break;
        }

        // Only status 1, 2 or unlisted values reach this point; case 3 has already done the same
        // setup and returned.
        holder.goto_tv.setText(R.string.item_msg_05);
        holder.goto_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        holder.goto_tv.setTextColor(Color.parseColor("#FF4000"));
        return convertView;
    }

    /**
     * Holds the lookups made once when the row is inflated.
     */
    class ViewHolder {
        LinearLayout view_linearLayout;
        TextView title;
        ImageView show;
        LinearLayout state_layout;
        TextView state;
        TextView goto_tv;
        TextView shenfeng;
    }
}
