/*
 * Binds a list of image URLs to grid cells. Each cell's image is sized from the screen width and
 * loaded through the inherited showImage. A tap packs the whole list into a JSON array and opens
 * ImagePagerActivity at the tapped index.
 */
package com.weltaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weltaren.app.R;
import com.weltaren.app.base.MyBaseAdapter;
import com.weltaren.app.ui.ImagePagerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A grid of the pictures of an order or a suggestion; a tap opens them all in the picture viewer,
 * at the tapped one.
 */
public class MyGridVeiwAdapter extends MyBaseAdapter<String> {

    public MyGridVeiwAdapter(Context context, List<String> images) {
        super(context, images);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled cells skip inflation, and the height, image and listener are set again on every
        // bind, so a reused view shows its new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(getmContext()).inflate(R.layout.grid_image_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.grid_image);
        // The height keeps a 78:375 ratio to the inherited width with integer division, e.g. a
        // width of 1080 px gives 1080 * 78 / 375 = 224 px.
        image.getLayoutParams().height = width * 78 / 375;
        showImage(image, getDaList().get(position));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array is built at tap time, so the viewer gets the list as it is then; each
                // entry is an object with the single key imgs.
                JSONArray images = new JSONArray();
                try {
                    for (String url : getDaList()) {
                        images.put(new JSONObject().put("imgs", url));
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                Intent intent = new Intent(getmContext(), ImagePagerActivity.class);
                intent.putExtra(ImagePagerActivity.IMAGES, images.toString());
                // position is the final parameter captured at bind time, so the viewer opens at
                // the cell that was tapped.
                intent.putExtra(ImagePagerActivity.IMAGE_POSITION, position);
                getmContext().startActivity(intent);
            }
        });
        return convertView;
    }
}
