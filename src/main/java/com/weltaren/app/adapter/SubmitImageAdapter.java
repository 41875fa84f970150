/*
 * Grid adapter for submitted images plus an add tile. The list comes from MyBaseAdapter through
 * getDaList; positions inside it show an image and the one extra position shows the add tile.
 * Clicks go to three places: an image opens ImagePagerActivity through PreviewListener, the add
 * tile calls addClick through this adapter's onClick, and a remove icon passes its position to
 * removeClick. The adapter never edits the list itself, so the caller changes it and refreshes the
 * grid.
 */
package com.weltaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.weltaren.app.R;
import com.weltaren.app.base.MyBaseAdapter;
import com.weltaren.app.bean.SubmitImage;
import com.weltaren.app.ui.ImagePagerActivity;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.views.RoundImageView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitImageAdapter extends MyBaseAdapter<SubmitImage> implements OnClickListener {

    AddClick addClick;
    RemoveClick removeClick;

    @Override
    public int getCount() {
        // With exactly four images there is no add tile; at any other size one extra position
        // holds it, e.g. 3 images give a count of 4 with position 3 as the add tile.
        if (getDaList().size() == 4) {
            return getDaList().size();
        } else {
            return getDaList().size() + 1;
        }
    }

    public SubmitImageAdapter(Context c, List<SubmitImage> list, AddClick addClick, RemoveClick removeClick) {
        super(c, list);
        this.addClick = addClick;
        this.removeClick = removeClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        // A new row is inflated on every call and convertView is ignored, so rows are never reused
        // and the holder lives only in this call.
        View v = View.inflate(getmContext(), R.layout.submit_list_image_item, null);
        final ViewHolder holder = new ViewHolder();
        holder.image = (RoundImageView) v.findViewById(R.id.sub_image);
        holder.remove = (ImageView) v.findViewById(R.id.sub_image_remove);
        holder.layout = (RelativeLayout) v.findViewById(R.id.grid_item);

        // The tile is 73 units square, and the 64-unit image sits at its bottom-right corner,
        // leaving the top-left edge for the 18-unit remove icon, which has no rules and so sits at
        // the top-left.
        holder.layout.setLayoutParams(new LayoutParams(width * 73 / 375, width * 73 / 375));

        LayoutParams imageparams = new LayoutParams(width * 64 / 375,
                width * 64 / 375);
        imageparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imageparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        holder.image.setLayoutParams(imageparams);
        holder.image.setCurrRound(width * 2 / 375);

        holder.remove.setLayoutParams(new LayoutParams(width * 18 / 375, width * 18 / 375));
        // Positions inside the list show a stored image. The one extra position is the add tile,
        // and its click goes to this adapter's onClick, which calls addClick.click().
        if (position < getDaList().size()) {
            LogUtils.e("adapter",getDaList().get(position).getIamge_url());
            showImage(holder.image, getDaList().get(position).getIamge_url());
            holder.remove.setVisibility(View.VISIBLE);
            holder.image.setOnClickListener(new PreviewListener(position));
        } else {
            holder.image.setImageResource(R.mipmap.add_iamge);
            holder.remove.setVisibility(View.GONE);
            holder.image.setOnClickListener(this);
        }
        holder.remove.setImageDrawable(getmContext().getResources().getDrawable(R.mipmap.mm_title_remove));
        // The listener captures this call's position; on the add tile the icon is GONE, so it
        // cannot be tapped.
        holder.remove.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                removeClick.click(position);
            }
        });
        return v;
    }

    /**
     * Keeps a position and passes it to removeClick, as the anonymous listener in getView does.
     */
    class RemoveListener implements OnClickListener {
        int position;

        public RemoveListener(int i) {
            this.position = i;
        }

        @Override
        public void onClick(View arg0) {
            removeClick.click(position);
        }
    }

    /**
     * Called when the add tile is tapped; the caller decides how to pick and add an image.
     */
    public interface AddClick {
        void click();
    }

    /**
     * Receives the list index of the tapped remove icon; removing and refreshing is up to the
     * caller.
     */
    public interface RemoveClick {
        void click(int position);
    }

    class ViewHolder {
        ImageView remove;
        RoundImageView image;
        RelativeLayout layout;
    }

    @Override
    public void onClick(View arg0) {
        addClick.click();
    }

    /**
     * Opens ImagePagerActivity for the tapped image, keeping the position given when getView bound
     * it.
     */
    class PreviewListener implements OnClickListener {
        int position;

        public PreviewListener(int i) {
            this.position = i;
        }

        @Override
        public void onClick(View arg0) {
            // Builds a one-element array holding {"imgs": url} for the tapped image; array + ""
            // turns it into JSON text for the "images" extra.
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            try {
                object.put("imgs", getDaList().get(position).getIamge_url());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(object);
            Intent intent = new Intent(getmContext(), ImagePagerActivity.class);
            intent.putExtra("images", array + "");
            intent.putExtra("image_index", position);
            getmContext().startActivity(intent);
        }
    }

}
