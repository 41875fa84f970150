/*
 * Shows a rating dialog where the user picks a star count and then toggles tags for that score,
 * and the confirm button reports the selected tag texts and the star count through MyListener.
 * Tags come from defaultApi.getTagByScore. The star, grid and confirm handlers share the star
 * count, the tag list bound to the grid adapter, a set used to drop repeated tags and the list of
 * selected texts. Choosing zero stars hides the grid and confirm button; any other count clears
 * all three collections and refills the tag list from the response. The avatar is loaded with
 * Universal Image Loader, and the close image dismisses the dialog.
 */
package com.weltaren.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.weltaren.app.R;
import com.weltaren.app.adapter.MyGridAdapter;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.bean.MessageBean;
import com.weltaren.app.utils.ScreenUtils;
import com.weltaren.app.views.RoundImageView;
import com.weltaren.app.views.StarIndicator;

import io.swagger.client.model.GetTagByScoreResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScoreDialog extends Dialog {

    TextView title;
    RoundImageView user_header_image;
    TextView name;
    TextView content;
    StarIndicator starBar;
    GridView mMyGridView;
    TextView confir_botton;
    ImageView cancle_botton;
    LinearLayout dialog_layout;
    View empty;
    Context context;
    int width;
    protected ImageLoader imageLoader ;
    private DisplayImageOptions options;
    /**
     * Backing list of the grid adapter; handlers change it in place and then call
     * notifyDataSetChanged.
     */
    List<MessageBean> list;
    /**
     * Guards list against repeated tags from one response; cleared together with list on every new
     * star count.
     */
    Set<MessageBean> set;
    /**
     * Texts of the currently selected tags in list order, rebuilt from scratch on each grid tap.
     */
    List<String> list_string;
    MyGridAdapter adapter;
    /**
     * Latest chosen star count, compared in the response handler so an answer for an earlier count
     * is ignored.
     */
    int start_num;
    MyListener listener;

    public ScoreDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        width = ScreenUtils.getScreenWidth(context);
        // init runs before imageLoader and options are assigned; it does not use them, and
        // setUser_header_image can only be called once the constructor has returned.
        init();

        imageLoader = ImageLoader.getInstance();
        // Empty paths show ic_launcher and failed loads show bar_background; images are cached in
        // memory and on disk, decoded as RGB_565 at two bytes per pixel instead of four, and faded
        // in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher).showImageOnFail(R.mipmap.bar_background)
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();

    }

    private void init(){
        setContentView(R.layout.score_dialog);
        dialog_layout = (LinearLayout) findViewById(R.id.dialog_layout);
        title = (TextView) findViewById(R.id.title);
        user_header_image = (RoundImageView) findViewById(R.id.user_header_image);
        name = (TextView) findViewById(R.id.name);
        content = (TextView) findViewById(R.id.content);
        starBar = (StarIndicator) findViewById(R.id.star);
        mMyGridView = (GridView) findViewById(R.id.mMyGridView);
        confir_botton = (TextView) findViewById(R.id.confir_botton);
        cancle_botton = (ImageView) findViewById(R.id.cancle_botton);
        empty = findViewById(R.id.empty);

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) dialog_layout.getLayoutParams();
        param.width = 247*width/375;
        // Height wraps its content, so hiding or showing the grid and confirm button changes the
        // dialog's height.
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,20*width/375);
        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) title.getLayoutParams();
        param1.topMargin = 43*width/375;

        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) user_header_image.getLayoutParams();
        param2.width = param2.height = 38*width/375;
        param2.topMargin = 16*width/375;

        name.setTextSize(TypedValue.COMPLEX_UNIT_PX,14*width/375);
        LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) name.getLayoutParams();
        param3.topMargin = 6*width/375;

        content.setTextSize(TypedValue.COMPLEX_UNIT_PX,14*width/375);
        LinearLayout.LayoutParams param4 = (LinearLayout.LayoutParams) content.getLayoutParams();
        param4.topMargin = 15*width/375;

        LinearLayout.LayoutParams param5 = (LinearLayout.LayoutParams) starBar.getLayoutParams();
        param5.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        param5.height = 21*width/375;

        LinearLayout.LayoutParams param6 = (LinearLayout.LayoutParams) mMyGridView.getLayoutParams();
        param6.width = 182*width/375;
        // The grid has a fixed height of 60 units (160 px at 1080 width), so tags needing more
        // rows than fit have to be scrolled inside it.
        param6.height = 60*width/375;
        param6.topMargin = 29*width/375;

        mMyGridView.setHorizontalSpacing(18*width/375);
        mMyGridView.setVerticalSpacing(8*width/375);

        LinearLayout.LayoutParams param7 = (LinearLayout.LayoutParams) confir_botton.getLayoutParams();
        param7.width = 221*width/375;
        param7.height = 37*width/375;
        param7.topMargin = 58*width/375;
        param7.bottomMargin = 25*width/375;

        confir_botton.setTextSize(TypedValue.COMPLEX_UNIT_PX,18*width/375);
        confir_botton.setTextColor(Color.parseColor("#4A90E2"));

        LinearLayout.LayoutParams param8 = (LinearLayout.LayoutParams) cancle_botton.getLayoutParams();
        param8.width = param8.height = 36*width/375;
        param8.topMargin = 48*width/375;

        LinearLayout.LayoutParams param9 = (LinearLayout.LayoutParams) empty.getLayoutParams();
        param9.topMargin = 25*width/375;

        // Starts in the same state as choosing zero stars; the star listener is attached only
        // afterwards.
        starBar.setChoseNumber(0);
        mMyGridView.setVisibility(View.GONE);
        confir_botton.setVisibility(View.GONE);

        list = new ArrayList<>();
        list_string = new ArrayList<>();
        set = new HashSet<>();
        // The adapter is built on this list, so the handlers keep the same list object and never
        // replace it.
        adapter = new MyGridAdapter(context,list);
        mMyGridView.setAdapter(adapter);

        starBar.setStarChoseListener(new StarIndicator.StarChoseListener() {
            @Override
            public void choseNumber(int number) {
                // Stored before the request is sent so the response can tell whether it is still
                // current.
                start_num= number;
                if (number==0){
                    mMyGridView.setVisibility(View.GONE);
                    confir_botton.setVisibility(View.GONE);
                }else {
                    mMyGridView.setVisibility(View.VISIBLE);
                    confir_botton.setVisibility(View.VISIBLE);
                    // Clearing all three collections first removes the old tags and any earlier
                    // selection at once, so a quick confirm cannot report tags from a previous
                    // star count.
                    list.clear();
                    set.clear();
                    list_string.clear();
                    adapter.notifyDataSetChanged();
                    // The callback runs later, by which time the user may have picked another
                    // count; start_num is read then, not now.
                    FxyApplication.defaultApi.getTagByScore(number, new Response.Listener<GetTagByScoreResponse>() {
                        @Override
                        public void onResponse(GetTagByScoreResponse getTagByScoreResponse) {
                            // Only a code of 200 for the star count still chosen fills the grid.
                            // Any other code, a network error, or the answer for an earlier star
                            // count adds no tags.
                            if (getTagByScoreResponse.getCode()==200&&number==start_num){
                                List<String> list_num = getTagByScoreResponse.getResult();
                                if (list_num!=null&&!list_num.isEmpty()){
                                    for (String str:list_num){
                                        Log.e("num = ",str);
                                        MessageBean messageBean = new MessageBean();
                                        messageBean.setIs_read(false);
                                        messageBean.setContext(str);
                                        // set.add returns false for a bean equal, under
                                        // MessageBean's equals and hashCode, to one already added,
                                        // so only the first of such a pair is listed.
                                        if (set.add(messageBean)){
                                            list.add(messageBean);
                                        }
                                    }
                                }
                                // Also runs when the result is null or empty, leaving the grid
                                // empty after the earlier clear.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    });
                }
            }
        });

        mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // is_read serves here as the selected flag for a tag and is flipped on each tap.
                MessageBean ban = list.get(position);
                if (ban.isIs_read()){
                    ban.setIs_read(false);
                }else {
                    ban.setIs_read(true);
                }
                adapter.notifyDataSetChanged();
                // Rebuilt in list order, not tap order: with tags A, B, C, tapping C then A gives
                // [A, C], and tapping A again gives [C].
                list_string.clear();
                for (MessageBean ban1:list){
                    if (ban1.isIs_read()){
                        list_string.add(ban1.getContext());
                    }
                }
                Log.e("aaaa",list_string.toString());
            }
        });

        confir_botton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same list_string object that later grid taps rebuild, so a caller
                // keeping it should copy it; the listener must be set, and the dialog stays open.
                listener.MyClick(list_string,start_num);
            }
        });

        cancle_botton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the listener.
                dismiss();
            }
        });

    }

    public void setListener(MyListener listener) {
        this.listener = listener;
    }

    public interface MyListener{
        void MyClick(List<String> list,int number);
    }

    public void setUser_header_image(String path){
        // Uses the options built in the constructor, so an empty path shows ic_launcher.
        imageLoader.displayImage(path,user_header_image,options);
    }

    /**
     * Only sets the text of the name view; nothing else in the dialog reads it.
     */
    public void setUser_name(String str){
        name.setText(str);
    }
}
