/*
 * Builds a full-width input dialog from the edittext_dialog layout and reports the typed text
 * through MyListener. Every size, margin and text size is scaled from the screen width against a
 * 375-unit design. The constructor inflates and sizes the views at once, so the text and colour
 * setters can be called any time after construction and override the defaults set in init. Confirm
 * hands non-empty text to the listener or shows a toast when the field is empty, and cancel only
 * calls the listener. A tap on other_view dismisses, while neither listener path closes the dialog
 * itself.
 */
package com.weltaren.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weltaren.app.R;
import com.weltaren.app.utils.ScreenUtils;

public class MyDialog extends Dialog {

    TextView title1,title2;
    TextView confir_botton;
    TextView cancle_botton;
    LinearLayout dialog_layout;
    View other_view;
    Context context;
    /**
     * Screen width in pixels, read once in the constructor; every dimension set in init is derived
     * from it.
     */
    int width;
    LinearLayout edit_layout;
    EditText mEdittext;
    TextView price;
    /**
     * Set through setListener; both button handlers call it without a null check, so it must be
     * set before the user can tap them.
     */
    MyListener listener;

    public MyDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        width = ScreenUtils.getScreenWidth(context);
        // init must run after width is assigned, because each computed size reads it.
        init();
    }

    private void init(){
        setContentView(R.layout.edittext_dialog);
        other_view = findViewById(R.id.other_view);
        dialog_layout = (LinearLayout) findViewById(R.id.dialog_layout);
        title1 = (TextView) findViewById(R.id.mydialog_title1);
        title2 = (TextView) findViewById(R.id.mydialog_title2);
        edit_layout = (LinearLayout) findViewById(R.id.edit_layout);
        mEdittext = (EditText)findViewById(R.id.mEdittext);
        price = (TextView)findViewById(R.id.price);
        confir_botton = (TextView) findViewById(R.id.confir_botton);
        cancle_botton = (TextView) findViewById(R.id.cancle_botton);

        // Each size is a design value times width over 375, multiplying first so integer division
        // truncates only once: on a 1080-pixel screen the height is 287*1080/375 = 826.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) dialog_layout.getLayoutParams();
        param.width = width;
        param.height = 287*width/375;
        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) title1.getLayoutParams();
        param1.topMargin = width*27/375;
        // Text sizes are in raw pixels (COMPLEX_UNIT_PX) so they scale with the screen width
        // rather than with the user's font scale; 18*1080/375 gives 51 px.
        title1.setTextSize(TypedValue.COMPLEX_UNIT_PX,18*width/375);
        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) title2.getLayoutParams();
        param2.topMargin = width*3/375;
        title2.setTextSize(TypedValue.COMPLEX_UNIT_PX,12*width/375);

        LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) edit_layout.getLayoutParams();
        param3.topMargin = width*30/375;
        param3.width = width*221/375;
        param3.height = width*37/375;

        mEdittext.setTextSize(TypedValue.COMPLEX_UNIT_PX,width*14/375);
        price.setTextSize(TypedValue.COMPLEX_UNIT_PX,width*14/375);

        // Only left and right padding are set; top and bottom become zero.
        edit_layout.setPadding(11*width/375,0,  15*width/375,0);

        confir_botton.setTextSize(TypedValue.COMPLEX_UNIT_PX,width*15/375);
        cancle_botton.setTextSize(TypedValue.COMPLEX_UNIT_PX,width*15/375);

        LinearLayout.LayoutParams param4 = (LinearLayout.LayoutParams) confir_botton.getLayoutParams();
        param4.width = 221*width/375;
        param4.height = 37*width/375;
        param4.topMargin = 29*width/375;

        LinearLayout.LayoutParams param5 = (LinearLayout.LayoutParams) cancle_botton.getLayoutParams();
        param5.width = 221*width/375;
        param5.height = 37*width/375;
        param5.topMargin = 10*width/375;

        title1.setTextColor(Color.parseColor("#000000"));
        title2.setTextColor(Color.parseColor("#B4B4B4"));

        title1.setText("支付服务费用");
        title2.setText("请与服务人员确认金额后填入");

        title1.setVisibility(View.VISIBLE);
        title2.setVisibility(View.VISIBLE);

        confir_botton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = mEdittext.getText().toString();
                // The text is not trimmed, so input made only of spaces counts as non-empty and is
                // passed on.
                if (num!=null&&!num.equals("")){
                   listener.confirm(num);
                }else {
                    Toast.makeText(context,"您没有输入内容",Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancle_botton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only notifies the listener; the dialog stays open unless the listener
                // dismisses it.
                listener.cancle();
            }
        });
        other_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without notifying the listener.
                dismiss();
            }
        });
    }

    /**
     * Overloads Dialog.setTitle(CharSequence); a String argument selects this version, which
     * writes into title1 instead of the window title.
     */
    public void setTitle(String str){
        title1.setText(str);
    }

    public void setTips(String str){
        title2.setText(str);
    }

    public void setConfirm(String str){
        confir_botton.setText(str);
    }

    public void setCancle(String str){
        cancle_botton.setText(str);
    }

    public void setTitleColor(int color){
        title1.setTextColor(color);
    }

    public void setTipsColor(int color){
        title2.setTextColor(color);
    }

    public void setConfirmColor(int color){
        confir_botton.setTextColor(color);
    }

    public void setCancleColor(int color){
        cancle_botton.setTextColor(color);
    }


    /**
     * confirm receives the raw, non-empty field text; cancle is called on the cancel button.
     */
    public interface MyListener{
        void confirm(String string);
        void cancle();
    }

    public void setListener(MyListener listener) {
        this.listener = listener;
    }
}
