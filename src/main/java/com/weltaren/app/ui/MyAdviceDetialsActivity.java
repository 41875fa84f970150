/*
 * Shows one of the user's submitted suggestions. It reads an id from the launching intent,
 * requests that record with the stored token, and fills the page with its content, its creation
 * and reply times, its images and the reply. findViews must assign the view fields before
 * initViews sizes them, and initData's response callback writes into those same fields. Margins,
 * paddings and text sizes come from the inherited width as a fraction of 375, so the layout scales
 * with that value. A 401 code opens the exit dialog, and other failures show the server or Volley
 * message as a toast.
 */
package com.weltaren.app.ui;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltaren.app.R;
import com.weltaren.app.adapter.MyGridVeiwAdapter;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.base.StepActivity;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.listener.TitleListener;
import com.weltaren.app.utils.LogUtils;
import com.weltaren.app.utils.SpUtils;
import com.weltaren.app.views.BackTitleView;
import com.weltaren.app.views.MyGridView;

import io.swagger.client.model.GetRecommendationByIdResponse;
import io.swagger.client.model.RecommendationModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * @类描述：我的建议详情
 */

public class MyAdviceDetialsActivity extends StepActivity {

	LinearLayout comm_layout02;
	BackTitleView messagedetials_title;
	TextView title3;
	TextView time3;
	MyGridVeiwAdapter iamge_adapter;
	LinearLayout iamge_layout;
	/**
	 * Holds the reply part of the page; initData shows or hides it by the record's status.
	 */
	LinearLayout layout2;
	TextView title_textview;
	TextView content_textview;
	TextView time_textview;
	MyGridView myGridView;
	/**
	 * Record id from the intent extra, where -1 means the extra was absent.
	 */
	int id;

	@Override
	protected void createContent() {
		super.createContent();
		setContentView(R.layout.myadvicedetials_activity);
	}

	@Override
	protected void findViews() {
		comm_layout02 = (LinearLayout) findViewById(R.id.layout1);

		messagedetials_title = (BackTitleView) findViewById(R.id.messagedetials_title);

		title3 = (TextView) findViewById(R.id.title3);
		time3 = (TextView) findViewById(R.id.time3);

		iamge_layout = (LinearLayout) findViewById(R.id.image_layout);

		layout2 = (LinearLayout) findViewById(R.id.layout2);
		title_textview = (TextView) findViewById(R.id.title_textview);
		content_textview = (TextView) findViewById(R.id.content_textview);
		time_textview = (TextView) findViewById(R.id.time_textview);
		myGridView = (MyGridView) findViewById(R.id.myGridView);
	}

	@Override
	protected void initViews() {
		initCreationViews();

		LinearLayout.LayoutParams parmId2 = (LinearLayout.LayoutParams) layout2
				.getLayoutParams();
		// Integer division drops the fraction: with width 1080, 8/375 gives 23 px and 19/375 gives
		// 54 px.
		parmId2.topMargin = width * 8 / 375;
		LinearLayout.LayoutParams parm = (LinearLayout.LayoutParams) content_textview
				.getLayoutParams();
		parm.topMargin = width * 8 / 375;
		LinearLayout.LayoutParams parm2 = (LinearLayout.LayoutParams) time_textview
				.getLayoutParams();
		parm2.topMargin = width * 19 / 375;
		layout2.setPadding(width * 20 / 375, width * 15 / 375, width * 20 / 375,
				width * 15 / 375);
		// Sizes are given in raw pixels so they follow the width ratio rather than the font scale;
		// width 1080 gives 37 px here and 34 px for the time.
		title_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);

		content_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13
				/ 375);
		time_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 12 / 375);

	}

	@Override
	protected void initData() {
		messagedetials_title.setTitle("我的建议");
		// getIntExtra returns the -1 default when the intent has no "id" extra.
		id = getIntent().getIntExtra("id", -1);
		LogUtils.e("id", id + "");
		if (id == -1) {
			closeOpration();
		}
		// The blocking progress is dismissed in both the success and error listeners, so each way
		// out of the request releases it.
		showLockTransProgress();
		FxyApplication.defaultApi.getRecommendationById(
				SpUtils.getString(this, Constant.TOKEN, ""), id,
				new Response.Listener<GetRecommendationByIdResponse>() {

					@Override
					public void onResponse(GetRecommendationByIdResponse response) {
						LogUtils.e("详情", response.getCode() + "");
						Integer code = response.getCode();
						dismissLockTransProgress();
						if (code == 200) {
							RecommendationModel result = response.getResult();
							title3.setText(result.getContent());
							// Server times are parsed with seconds and shown only to the minute,
							// so the seconds part is dropped from the label.
							SimpleDateFormat format = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							SimpleDateFormat format2 = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm");
							Date parse;
							// Both times share one try block: if the creation time fails to parse,
							// the reply time is skipped too, but the images and status below still
							// run.
							try {
								parse = format.parse(result.getCreatetime());
								Date parse2;
								time3.setText(format2.format(parse) + " 创建");
								// A reply time is shown only when it is non-null and non-empty;
								// otherwise time_textview keeps whatever text the layout gave it.
								if (result.getReplytime() != null
										&& !result.getReplytime().equals("")) {

									parse2 = format.parse(result.getReplytime());
									time_textview.setText(format2
											.format(parse2) + " 回复");
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
							List<String> image = result.getImage();
							if (image != null && !image.isEmpty()) {
								// drop the placeholder image entry
								Iterator<String> iterator = image.iterator();
								// Removal goes through the iterator so the list can shrink while
								// it is walked; it edits the response's own list before the
								// adapter gets it.
								while (iterator.hasNext()) {
									if (iterator.next()
											.equals("http://oss-bucket.example/?x-oss-process=style/360")) {
										iterator.remove();
									}
								}
								// The adapter is set only for a non-empty list, but if every entry
								// was removed above it is still set, with an empty list.
								iamge_adapter = new MyGridVeiwAdapter(
										getmContext(), image);
								myGridView.setAdapter(iamge_adapter);
							}
							// Status 0 hides the reply block, and any other status shows it with
							// the reply text.
							if (result.getStatus() == 0) {
								layout2.setVisibility(View.GONE);
							} else {
								layout2.setVisibility(View.VISIBLE);
								content_textview.setText(result.getReply());
							}
						} else if (code == 401) {
							showExitDialog();
						} else {
							showToastSafe(response.getMessage());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						dismissLockTransProgress();
						showToastSafe(error.getMessage());
						LogUtils.e("详情 onErrorResponse", error.getMessage() + "");
					}
				});

	}

	@Override
	protected void setListener() {
		messagedetials_title.setListener(new TitleListener() {

			@Override
			public void rigthListener() {
			}

			@Override
			public void leftListener() {
				closeOpration();
			}
		});

	}

	/**
	 * Sizes the creation block and is called first in initViews. With width 1080 its padding is
	 * 57, 43, 57 and 57 px, and the image row sits 51 px below the time.
	 */
	private void initCreationViews() {
		LinearLayout.LayoutParams parmId = (LinearLayout.LayoutParams) comm_layout02
				.getLayoutParams();
		parmId.topMargin = width * 8 / 375;

		comm_layout02.setBackgroundColor(getResources().getColor(R.color.white));
		comm_layout02.setPadding(width * 20 / 375, width * 15 / 375,
				width * 20 / 375, width * 20 / 375);

		title3.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);

		LinearLayout.LayoutParams lpTime = (LinearLayout.LayoutParams) time3
				.getLayoutParams();
		lpTime.topMargin = width * 4 / 375;
		LinearLayout.LayoutParams lpImage = (LinearLayout.LayoutParams) iamge_layout
				.getLayoutParams();
		lpImage.topMargin = width * 18 / 375;

		time3.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 12 / 375);

		LinearLayout.LayoutParams img = new LinearLayout.LayoutParams(
				width * 78 / 375, width * 78 / 375);
		img.rightMargin = width * 14 / 375;

	}

	@Override
	public void free() {

	}

}
