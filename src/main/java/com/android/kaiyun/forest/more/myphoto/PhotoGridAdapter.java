/*
 * List adapter with one row per PhotoDateGroup: each row shows the date and a horizontally
 * scrolling strip of thumbnails with left and right buttons. Rows are recycled through a
 * PhotoRowHolder stored in the view's tag, while the thumbnail strip is rebuilt on every bind, and
 * each thumbnail starts its own ImageLoadTask. The adapter is also the click listener for buttons
 * and thumbnails. Its context must be a KYMoreMyPhotoActivity, because thumbnail clicks are cast
 * to it and forwarded to openPreview.
 */
package com.android.kaiyun.forest.more.myphoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.util.BitmapUtils;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter implements View.OnClickListener {

	private List photos;
	
	private Context context;

	public PhotoGridAdapter(Context context, List photos) {
		this.context = context;
		this.photos = photos;
		// Called once per adapter, before getView starts any ImageLoadTask.
		BitmapUtils.init(context);
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createRowView(position, convertView);
	}

	public View createRowView(int position, View convertView) {
		PhotoRowHolder holder = null;
		// Only a new row is inflated and looked up; a recycled row reuses the holder from its tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.kyun_activity_more_my_photo_adapter, null);
			
			holder = new PhotoRowHolder(this, convertView);
			holder.dateView = (TextView) convertView.findViewById(R.id.ky_more_my_photo_tv_date);
			holder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.ky_more_my_photo_sv_photos);
			holder.photoRow = (LinearLayout) convertView.findViewById(R.id.ky_more_my_photo_ll_photos);
			
			holder.prevButton = (Button) convertView.findViewById(R.id.ky_more_my_photo_ibtn_zuo);
			holder.nextButton = (Button) convertView.findViewById(R.id.ky_more_my_photo_ibtn_you);
			
			convertView.setTag(holder);
		} else {
			holder = (PhotoRowHolder) convertView.getTag();
		}
		
		List photoList = ((PhotoDateGroup)photos.get(position)).getPhotos();
		holder.dateView.setText(((PhotoDateGroup)photos.get(position)).getDate());
		fillPhotoRow(holder.photoRow, photoList);
        
		// Both buttons carry the holder so the shared onClick can find this row's scroll view.
		holder.prevButton.setTag(holder);
		holder.nextButton.setTag(holder);
		holder.prevButton.setOnClickListener(this);
		holder.nextButton.setOnClickListener(this);
		
		return convertView;
	}
	
	public void fillPhotoRow(LinearLayout parent, List photoList) {
		// Clears thumbnails left from a recycled row. Tasks already started for them may still
		// finish, but their views are no longer attached.
		parent.removeAllViews();
		
		LayoutInflater inflater = LayoutInflater.from(context);
		
		for (int j = 0; j < photoList.size(); j++) {
			LinearLayout childLine = (LinearLayout) inflater.inflate(R.layout.kyun_activity_more_my_photo_each, null);	
			FrameLayout frameLayout = (FrameLayout) childLine.findViewById(R.id.ky_more_my_photo_fl_iv_photo);
			ImageView photo = (ImageView) frameLayout.findViewById(R.id.ky_more_my_photo_tv_iv_photo);
			// The frame is detached from its inflated parent because a view that already has a
			// parent cannot be added to another.
			childLine.removeView(frameLayout);
			
			photo.setOnClickListener(this);
			// The tag holds the full-size URL for the preview, while the task below loads the
			// thumbnail URL.
			photo.setTag(((PhotoItem)(photoList.get(j))).getUrl());
			parent.addView(frameLayout);
			
			// load photo
			new ImageLoadTask(this, this, photo).execute(new String[]{((PhotoItem)(photoList.get(j))).getLitUrl()});
		}
		}	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ky_more_my_photo_ibtn_zuo:
			PhotoRowHolder leftHolder = (PhotoRowHolder)view.getTag();
			leftHolder.scrollView.arrowScroll(HorizontalScrollView.FOCUS_LEFT);
			break;
		case R.id.ky_more_my_photo_ibtn_you:
			PhotoRowHolder rightHolder = (PhotoRowHolder)view.getTag();
			rightHolder.scrollView.arrowScroll(HorizontalScrollView.FOCUS_RIGHT);
			break;
		case R.id.ky_more_my_photo_tv_iv_photo:
			String tag = (String)view.getTag();
			((KYMoreMyPhotoActivity)context).openPreview(tag);
			break;
		}
	}

}
