/*
 * Shows one picture whose path arrives in the picturePath extra, and uploads it with the shot
 * place for the signed-in user. Pressing send disables the button and starts a location request.
 * uploadPhotos then posts the picture with userId and shotPlace, shows the shared progress dialog
 * and runs UploadCheckRunnable 20 seconds later. A tap opens the picture in PreviewImageActivity,
 * and a long press offers to delete it or hide the tip. Confirming the delete clears the picture
 * and leaves send disabled.
 */
package com.android.kaiyun.forest.photograph;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.baseview.BaseDialog;
import com.android.kaiyun.forest.baseview.KYForestApplication;
import com.android.kaiyun.forest.util.ActionBar;
import com.android.kaiyun.forest.util.BitmapUtils;
import com.android.kaiyun.forest.util.LocationHelper;
import com.android.kaiyun.forest.util.NetworkUtils;
import com.android.kaiyun.forest.util.ToastUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 照片上传界面：显示拍摄或选取的照片，定位后连同拍摄地点上传
 */
public class KYPhotographUploadActivity extends Activity implements View.OnClickListener,
		View.OnLongClickListener {

	/**
	 * These fields are package-visible, as are the helper classes that receive this activity.
	 * awaitingLocation, shotPlace, uploadDone and uploadPercent are set here before a location
	 * request or an upload starts.
	 */
	TextView[] photoTipTexts;
	boolean awaitingLocation = false;
	String shotPlace = "";
	boolean uploadDone = false;
	int uploadPercent = 0;
	Button confirmSendButton;

	/**
	 * Both arrays hold a single entry at index 0, which is the only position the long-press dialog
	 * passes on.
	 */
	private String[] picturePaths;
	private ImageView photoView;
	private BaseDialog deleteDialog;
	private int deletePosition;
	private com.baidu.location.k locationClient;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kyun_activity_photograph_upload);
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setTitle(R.string.ky_str_photo_upload_title);
		actionBar.setBackAction(new ActionBarBackListener(this, actionBar));

		picturePaths = new String[] { getIntent().getStringExtra("picturePath") };
		photoTipTexts = new TextView[] { (TextView) findViewById(R.id.ky_photograph_upload_tip) };
		photoView = (ImageView) findViewById(R.id.ky_photograph_upload_image);
		// A missing or empty file counts as no picture: a toast is shown and the view stays empty,
		// though its listeners are still set below.
		if (picturePaths[0] != null && new File(picturePaths[0]).length() > 0) {
			photoView.setImageBitmap(BitmapUtils.decodeFile(picturePaths[0], photoView));
		} else {
			ToastUtils.showToastRes(this, R.string.ky_str_photo_upload_failed_get_image);
		}
		photoView.setOnClickListener(this);
		photoView.setOnLongClickListener(this);

		confirmSendButton = (Button) findViewById(R.id.ky_photograph_upload_send_btn);
		confirmSendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ky_photograph_upload_image:
			Intent intent = new Intent(this, PreviewImageActivity.class);
			intent.putExtra("picpath", picturePaths[0]);
			startActivity(intent);
			break;
		case R.id.ky_photograph_upload_send_btn:
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.showToastRes(this, R.string.ky_str_photo_upload_open_net);
				break;
			}
			// The button stays disabled while locating and uploading, so a second press cannot
			// start a second request. In this class only a missing file in uploadPhotos turns it
			// back on.
			confirmSendButton.setEnabled(false);
			awaitingLocation = true;
			startLocation();
			break;
		case R.id.ky_dialog_ok:
			deleteDialog.dismissWithCallback();
			// With the path cleared, uploadPhotos falls back to an empty path, and its catch then
			// shows the failed-image toast instead of posting.
			picturePaths[deletePosition] = null;
			photoView.setImageDrawable(null);
			photoView.setVisibility(View.GONE);
			photoTipTexts[deletePosition].setVisibility(View.GONE);
			confirmSendButton.setEnabled(false);
			break;
		case R.id.ky_dialog_cancle:
			deleteDialog.dismissWithCallback();
			break;
		}
	}

	/**
	 * 长按照片：删除或隐藏提示
	 */
	@Override
	public boolean onLongClick(View v) {
		BaseDialog dialog = new BaseDialog(this);
		dialog.setDialogTitle(getString(R.string.ky_str_photo_upload_title));
		// The dialog's ok and cancel slots carry delete and hide-tip rather than yes and no, and
		// both pass position 0.
		dialog.setOkButton(R.string.ky_str_photo_upload_delete, new PhotoOptionClickListener(this, 0, dialog));
		dialog.setCancelButton(R.string.ky_str_photo_upload_hide_tip, new HideViewClickListener(this, 0, dialog));
		dialog.show();
		return true;
	}

	/**
	 * Stores the position for the ok branch of onClick, which reads deletePosition when the
	 * confirm button is pressed. Both buttons route back to onClick by their ids.
	 */
	void showDeleteDialog(int position) {
		deletePosition = position;
		deleteDialog = new BaseDialog(this);
		deleteDialog.setDialogTitle(getString(R.string.ky_str_photo_upload_delete));
		deleteDialog.setContentText(getString(R.string.ky_str_photo_upload_delete_confirm));
		deleteDialog.setOkButton(R.string.ky_str_toast_confirm, this);
		deleteDialog.setCancelButton(R.string.ky_str_dialog_btn_text_cancel, this);
		deleteDialog.show();
	}

	private void startLocation() {
		locationClient = new com.baidu.location.k(this);
		locationClient.b(new LocationReceiver(this));
		locationClient.a(LocationHelper.createOption());
		locationClient.d();
		locationClient.b();
	}

	void uploadPhotos() {
		// locationClient stays null until send has been pressed once.
		if (locationClient != null && locationClient.c()) {
			locationClient.e();
		}
		RequestParams params = new RequestParams();
		params.put("userId", ((KYForestApplication) getApplication()).getUserID());
		params.put("shotPlace", shotPlace);
		try {
			// A cleared path becomes an empty one here, which lands in the catch below and turns
			// send back on.
			params.put("photo", new File(picturePaths[0] == null ? "" : picturePaths[0]));
		} catch (FileNotFoundException e) {
			ToastUtils.showToastRes(this, R.string.ky_str_photo_upload_failed_get_image);
			confirmSendButton.setEnabled(true);
			return;
		}
		// uploadDone and uploadPercent are reset before each post, because the delayed check runs
		// 20 * 1000 ms later for this attempt.
		uploadDone = false;
		uploadPercent = 0;
		NetworkUtils.postAsync("uploadPhoto", params, new UploadResponseHandler(this));
		NetworkUtils.showProgressDialog(this, getString(R.string.ky_str_photo_upload_uploading));
		handler.postDelayed(new UploadCheckRunnable(this), 20 * 1000);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.b.b("KYPhotographUploadActivity");
		com.c.a.b.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.b.a("KYPhotographUploadActivity");
		com.c.a.b.b(this);
	}
}
