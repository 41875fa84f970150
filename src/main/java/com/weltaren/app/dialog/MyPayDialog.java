/*
 * Shows a payment-choice dialog from the pay_dialog layout with a weixin row and an ali row, and
 * reports the chosen pay_type through MyListener. All sizes are scaled from the screen width
 * against a 375-unit design. pay_type starts at 1; a tap on ali_layout sets it to 2 and a tap on
 * the weixin_select icon sets it back to 1, each also changing the images of both select icons.
 * The confirm button passes the current pay_type to the listener without dismissing, and a tap on
 * other_view dismisses. setTitleText writes an amount into the first title with a currency sign in
 * front.
 */
package com.weltaren.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltaren.app.R;
import com.weltaren.app.utils.ScreenUtils;

public class MyPayDialog extends Dialog {

    TextView mydialog_title1,mydialog_title2;
    TextView confir_botton;
    LinearLayout dialog_layout;
    View other_view;
    Context context;
    int width;
    LinearLayout weixin_layout,ali_layout;
    ImageView weixin_icon,ali_icon,weixin_select,ali_select;
    TextView weixin_name,ali_name;
    /**
     * 1 for the weixin row, 2 for the ali row; nothing here resets it, so it keeps its last value
     * for the life of this instance.
     */
    int pay_type = 1;
    MyListener listener;
    View line;

    public MyPayDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        // Must be assigned before init, which derives every dimension from it.
        width = ScreenUtils.getScreenWidth(context);
        init();
    }

    private void init(){
        setContentView(R.layout.pay_dialog);
        other_view = findViewById(R.id.other_view);
        dialog_layout = (LinearLayout) findViewById(R.id.dialog_layout);
        mydialog_title1 = (TextView) findViewById(R.id.mydialog_title1);
        mydialog_title2 = (TextView) findViewById(R.id.mydialog_title2);
        weixin_layout = (LinearLayout) findViewById(R.id.weixin_layout);
        weixin_icon = (ImageView) findViewById(R.id.weixin_icon);
        weixin_name = (TextView) findViewById(R.id.weixin_name);
        weixin_select = (ImageView) findViewById(R.id.weixin_select);
        line = findViewById(R.id.line);
        ali_layout = (LinearLayout) findViewById(R.id.ali_layout);
        ali_icon = (ImageView) findViewById(R.id.ali_icon);
        ali_name = (TextView) findViewById(R.id.ali_name);
        ali_select = (ImageView) findViewById(R.id.ali_select);
        confir_botton = (TextView) findViewById(R.id.confir_botton);

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) dialog_layout.getLayoutParams();
        param.width = width;
        param.height = 287*width/375;

        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) mydialog_title1.getLayoutParams();
        param1.topMargin = width*31/375;
        mydialog_title1.setTextSize(TypedValue.COMPLEX_UNIT_PX,19*width/375);

        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) mydialog_title2.getLayoutParams();
        param2.topMargin = width*7/375;
        mydialog_title2.setTextSize(TypedValue.COMPLEX_UNIT_PX,12*width/375);

        LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) weixin_layout.getLayoutParams();
        param3.width = 222*width/375;
        param3.height = 47*width/375;
        param3.topMargin = 13*width/375;
        // The chained assignment gives the icon the same width and height, a square of 25*1080/375
        // = 72 px on a 1080-pixel screen.
        weixin_icon.getLayoutParams().width = weixin_icon.getLayoutParams().height = 25*width/375;

        // The ali row gets no top margin here, so it keeps whatever margin the layout declares.
        LinearLayout.LayoutParams param4 = (LinearLayout.LayoutParams) ali_layout.getLayoutParams();
        param4.width = 222*width/375;
        param4.height = 47*width/375;
        ali_icon.getLayoutParams().width = ali_icon.getLayoutParams().height = 23*width/375;

        // One LayoutParams object is shared by both select icons, so a later change to it would
        // resize both; each is 14*1080/375 = 40 px square on a 1080-pixel screen.
        LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(14*width/375,14*width/375);
        weixin_select.setLayoutParams(param5);
        ali_select.setLayoutParams(param5);

        ali_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,width*14/375);
        weixin_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,width*14/375);
        ali_name.setPadding(14*width/375,0,0,0);
        weixin_name.setPadding(12*width/375,0,0,0);

        // The divider matches the 222-unit width of the two rows.
        line.getLayoutParams().width = 222*width/375;

        confir_botton.setTextSize(TypedValue.COMPLEX_UNIT_PX,width*15/375);
        LinearLayout.LayoutParams param6 = (LinearLayout.LayoutParams) confir_botton.getLayoutParams();
        param6.width = 222*width/375;
        param6.height = 39*width/375;
        param6.topMargin = 21*width/375;

        ali_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the ali row as chosen and changes which mipmap each select icon shows; the
                // weixin_select handler sets the opposite pair.
                pay_type =2;
                ali_select.setImageResource(R.mipmap.weixin_select);
                weixin_select.setImageResource(R.mipmap.ali_select);
            }
        });

        // This handler sits on the weixin_select icon, not on weixin_layout, so a tap elsewhere on
        // the weixin row leaves pay_type unchanged.
        weixin_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type = 1;
                ali_select.setImageResource(R.mipmap.ali_select);
                weixin_select.setImageResource(R.mipmap.weixin_select);
            }
        });

        confir_botton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports 1 if no row was ever tapped; the listener must be set before this tap
                // and decides whether to dismiss.
                listener.Onclick(pay_type);
            }
        });

        other_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setTitleText(String text){
        // The text is used as given after the currency sign, so any formatting of the amount is up
        // to the caller.
        mydialog_title1.setText("¥"+text);
    }

    public interface MyListener{
        void Onclick(int pay_type);
    }

    public void setListener(MyListener listener) {
        this.listener = listener;
    }
}
