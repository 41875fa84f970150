/*
 * Supplies pager pages for index banners, each a rounded image loaded from the banner's image
 * address. Tapping a banner parses its link id, shows a progress dialog and asks the default API
 * for the matching news item. A 200 reply opens the detail screen with the returned address, and
 * any other reply or a request error shows a toast; both paths dismiss the dialog. One progress
 * dialog, made in the constructor, is shared by all pages of the adapter.
 */
package com.weltaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltaren.app.R;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.BasePagerAdapter;
import com.weltaren.app.dialog.TransProgressBar;
import com.weltaren.app.ui.BannderDetialsActivity;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.ScreenUtils;
import com.weltaren.app.views.RoundImageView;

import io.swagger.client.model.GetIndexModelResponseResultBanners;
import io.swagger.client.model.GetNewsByIdResponse;

import java.util.List;

public class BannerPagerAdapter extends BasePagerAdapter<GetIndexModelResponseResultBanners> {
    /**
     * Shared by every page's click handler; show is skipped while the dialog is already visible,
     * and dismiss runs only while it is showing.
     */
    private TransProgressBar transProgressBar;

    public BannerPagerAdapter(Context context, List<GetIndexModelResponseResultBanners> daList) {
        super(context, daList);
        transProgressBar = new TransProgressBar(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.banner_layout_adapter, null);
        RoundImageView imageView = view.findViewById(R.id.banner_imageview);
        // Corner radius is 6/375 of screen width, e.g. 1080*6/375 = 17 px.
        imageView.setCurrRound(ScreenUtils.getScreenWidth(getContext()) * 6 / 375);
        showImage(imageView, getDaList().get(position).getImage());
        // Adds the page at index 0 of the container, and the same inflated view is returned from
        // this method.
        container.addView(view,0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the list at tap time through the captured position, so it
                // sees whatever item sits there when tapped.
                LogUtils.e("banner_id",getDaList().get(position).getLinkid());
                // A banner whose link id is empty or not a whole number links to no news item, so
                // the tap does nothing.
                int linkid;
                try {
                    linkid = Integer.parseInt(getDaList().get(position).getLinkid());
                } catch (NumberFormatException e) {
                    return;
                }
                if(transProgressBar!=null&&!transProgressBar.isShowing()){
                    transProgressBar.show();
                }
                FxyApplication.defaultApi.getNewsById(linkid, new Response.Listener<GetNewsByIdResponse>() {

                    @Override
                    public void onResponse(GetNewsByIdResponse response) {
                        if(transProgressBar!=null&&transProgressBar.isShowing()) {
                            transProgressBar.dismiss();
                        }
                        // Only code 200 counts as success; the result is passed on under the url
                        // extra, with the app name as the title extra.
                        if(response.getCode()==200) {
                            Intent intent = new Intent(getContext(), BannderDetialsActivity.class);
                            intent.putExtra("title",getContext().getResources().getString(R.string.app_name));
                            intent.putExtra("url",response.getResult());
                            getContext().startActivity(intent);
                        }else {
                            Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error path closes the dialog too, so it does not stay open after a
                        // failed request.
                        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        if(transProgressBar!=null&&transProgressBar.isShowing()) {
                            transProgressBar.dismiss();
                        }
                    }
                });
            }
        });
        return view;
    }
}
