/*
 * Shows a map with the user's live position and lets the user take or pick a photo to pass on to
 * the upload screen. onCreate sets the offline map directory, checks network and location, starts
 * the push service, then initMap schedules a repeating alarm for GetLocationService and sets up
 * the map, which registers this activity as its LocationSource. The map calls activate to start
 * network location updates, and each AMapLocation fix goes through onLocationChanged, moving the
 * animated marker that the locate button later zooms to. onPause calls deactivate, which drops the
 * listener and destroys the location manager. Camera and album results both return through
 * onActivityResult, which starts KYPhotographUploadActivity with a "picturePath" extra.
 */
package com.android.kaiyun.forest.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.baseview.AppManager;
import com.android.kaiyun.forest.baseview.KYForestApplication;
import com.android.kaiyun.forest.more.KYMoreActivity;
import com.android.kaiyun.forest.photograph.KYPhotographUploadActivity;
import com.android.kaiyun.forest.push.PushPrefs;
import com.android.kaiyun.forest.service.GetLocationService;
import com.android.kaiyun.forest.update.CheckUpdateTask;
import com.android.kaiyun.forest.util.NetworkUtils;
import com.android.kaiyun.forest.util.ToastUtils;
import com.android.kaiyun.forest.util.UriUtils;
import com.baidu.android.pushservice.PushManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 主界面
 * 
 */
@SuppressLint("SimpleDateFormat")
public class KYForestMainActivity extends Activity implements View.OnClickListener,
		LocationSource, AMapLocationListener {
	// btns
	private ImageView mylocationIcon, photographIcon, switchmapIcon, moreIcon;
	/**
	 * Overlay holding the camera, album and cancel buttons; the photo button toggles it, and most
	 * other actions and the back key hide it.
	 */
	private ViewGroup photoUploadLayout;
	private Button photoCameraButton, photoAlbumButton, photoCancelButton;
	private AMap aMap;
	private MapView mapView;
	/**
	 * Set by activate and cleared by deactivate; non-null means the map's location layer is live,
	 * which both onLocationChanged and the locate button check.
	 */
	private OnLocationChangedListener onLocationChangedListener;
	/**
	 * Created lazily in activate or by the locate button; deactivate destroys it and sets it to
	 * null, so the next activate builds a fresh one.
	 */
	private LocationManagerProxy locationManagerProxy;
	/**
	 * Animated marker that follows the latest fix; its position is the target the locate button
	 * zooms to.
	 */
	private Marker locationMarker;
	/**
	 * Toggled between normal and satellite by the switch button, and applied again whenever
	 * setupMapStyle runs.
	 */
	private int mapType = AMap.MAP_TYPE_NORMAL;
	/**
	 * File the camera app writes into; created in openCamera and read back when request code 0
	 * returns.
	 */
	private File photoFile = null;
	/**
	 * Static, so it outlives this activity instance; onActivityResult falls back to it when
	 * photoFile is null on the camera's return.
	 */
	private static String lastPhotoPath = "";
	// 是否为 Android 4.4 及以上
	final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

	/**
	 * Returns the offline map directory on external storage with a trailing slash, creating it if
	 * needed, or an empty string when storage isn't mounted.
	 */
	private String getOfflineMapDir(Context context) {

		String rootDir = ""; // 定义离线包的根目录
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 如果SD卡可用，则设置保存离线包的根目录为sd卡上的kaiyun/offlineMap/
			File sRootDir = Environment.getExternalStorageDirectory();
			File kyDir = new File(sRootDir, "kaiyun");
			// mkdir makes one level only, so kaiyun has to exist before offlineMap can be made
			// inside it.
			if (!kyDir.exists()) {
				kyDir.mkdir();
			}
			File offlineMapDir = new File(kyDir, "offlineMap");
			if (!offlineMapDir.exists()) {
				offlineMapDir.mkdir();
			}
			// The result is a directory prefix ending in "/", e.g. <storage
			// root>/kaiyun/offlineMap/, which onCreate hands to MapsInitializer.sdcardDir.
			rootDir = offlineMapDir.toString() + "/";
		}
		return rootDir;
	}

	/**
	 * Every control, including the overlay itself, sends its clicks to this activity's onClick,
	 * which branches on the view id.
	 */
	private void initViews() {

		mylocationIcon = (ImageView) findViewById(R.id.ky_my_location_btn);
		mylocationIcon.setOnClickListener(this);
		photographIcon = (ImageView) findViewById(R.id.ky_my_photo_btn);
		photographIcon.setOnClickListener(this);
		moreIcon = (ImageView) findViewById(R.id.ky_main_more_btn);
		moreIcon.setOnClickListener(this);
		switchmapIcon = (ImageView) findViewById(R.id.ky_switch_map_btn);
		switchmapIcon.setOnClickListener(this);
		// The outer overlay has a listener too, so a tap outside its buttons closes it.
		photoUploadLayout = (ViewGroup) findViewById(R.id.ky_main_photo_upload_out_layout);
		photoUploadLayout.setOnClickListener(this);
		photoCameraButton = (Button) findViewById(R.id.ky_main_photo_upload_camera_btn);
		photoCameraButton.setOnClickListener(this);
		photoAlbumButton = (Button) findViewById(R.id.ky_main_photo_upload_album_btn);
		photoAlbumButton.setOnClickListener(this);
		photoCancelButton = (Button) findViewById(R.id.ky_main_photo_upload_cancle_btn);
		photoCancelButton.setOnClickListener(this);
	}

	/**
	 * Shows the dialog only when isOn is true; its confirm button has
	 * MainActivityNetDialogListener switch mobile data on.
	 */
	private void showNetDialog(boolean isOn) {
		if (isOn) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.ky_str_toast_on_net)
					.setMessage(R.string.ky_str_toast_open_mobile_data)
					.setIcon(R.drawable.kyun_photograph_upload_photo_delete_cha)
					.setPositiveButton(R.string.ky_str_toast_confirm,
							new MainActivityNetDialogListener(this)).show();
		}
	}

	/**
	 * The location alarm is rescheduled on every call, but the map is set up only once because
	 * aMap stays non-null after the first call.
	 */
	private void initMap() {

		startLocationAlarm();

		if (aMap == null) {
			aMap = mapView.getMap();
			setupMapStyle();
		}
	}

	/**
	 * 设置中心点和地图缩放级别
	 * 
	 */
	private void setupMapStyle() {
		// Six frames the marker cycles through every 50 ms (period below), which animates the
		// position marker.
		ArrayList<BitmapDescriptor> list = new ArrayList<BitmapDescriptor>();
		list.add(BitmapDescriptorFactory.fromResource(R.drawable.point1));
		list.add(BitmapDescriptorFactory.fromResource(R.drawable.point2));
		list.add(BitmapDescriptorFactory.fromResource(R.drawable.point3));
		list.add(BitmapDescriptorFactory.fromResource(R.drawable.point4));
		list.add(BitmapDescriptorFactory.fromResource(R.drawable.point5));
		list.add(BitmapDescriptorFactory.fromResource(R.drawable.point6));

		locationMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
				.snippet("").icons(list).perspective(true).period(50));

		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(70, 0, 0, 100));// 设置圆形的填充颜色
		myLocationStyle.anchor(0.5f, 0.9f);
		myLocationStyle.strokeWidth(0.1f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setMyLocationRotateAngle(180);

		// This activity becomes the map's location source, so the setMyLocationEnabled(true) call
		// below leads the map to call activate.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setCompassEnabled(true);
		aMap.getUiSettings().setScaleControlsEnabled(true);
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMapType(mapType);
		// Starts at a fixed center with zoom 10 until a fix arrives; the locate button later zooms
		// to 17 or 18.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
				new LatLng(34.161136, 112.485211), 10));
	}

	/**
	 * Starts GetLocationService at once and then every 10 seconds on the elapsed-realtime clock,
	 * which keeps counting during sleep but does not wake the device.
	 */
	private void startLocationAlarm() {
		// 定时请求定位
		AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		int mTime = 10; // 10秒
		Intent mIntent = new Intent(this, GetLocationService.class);
		// Same request code 0 and no flags give an equal PendingIntent on every call, so the
		// cancel below removes any earlier alarm and alarms never pile up.
		PendingIntent pIntent = PendingIntent.getService(this, 0, mIntent, 0);

		manager.cancel(pIntent);
		// 10 s * 1000 = 10000 ms between starts.
		long interval = mTime * 1000;
		long triggerAtTime = SystemClock.elapsedRealtime(); // 马上启动
		// 循环时钟，间隔10秒启动
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime,
				interval, pIntent);
	}

	/**
	 * Opens the image picker; 0x7b is the request code that onActivityResult uses to tell an album
	 * pick from the camera's 0.
	 */
	private void openAlbum() {

		Intent i = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, 0x7b);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);

		// The null check covers a picker that reports RESULT_OK without returning data.
		if (requestCode == 0x7b && resultCode == RESULT_OK && null != intent) {

			Uri selectedImage = intent.getData();
			// The content Uri is turned into a file path because the upload screen takes a path
			// string.
			String picturePath = UriUtils.getPathFromUri(getApplicationContext(),
					selectedImage);
			Intent startIntent = new Intent(this,
					KYPhotographUploadActivity.class);
			startIntent.putExtra("picturePath", picturePath);
			startActivity(startIntent);
		}

		// The camera returns no data because EXTRA_OUTPUT was set, so the path comes from
		// photoFile, or from the static lastPhotoPath when that field is null.
		if (requestCode == 0 && resultCode == RESULT_OK) {

			if (photoFile == null) {
				Intent startIntent = new Intent(this,
						KYPhotographUploadActivity.class);
				startIntent.putExtra("picturePath", lastPhotoPath);
				startActivity(startIntent);
			} else {
				Intent startIntent = new Intent(this,
						KYPhotographUploadActivity.class);
				startIntent
						.putExtra("picturePath", photoFile.getAbsolutePath());
				startActivity(startIntent);
			}
		}
	}

	/**
	 * Creates an empty timestamped JPEG under kaiyun/gongyilin on external storage and asks the
	 * camera app to write into it; without mounted storage only a toast appears.
	 */
	private void openCamera() {

		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			ToastUtils.showToastRes(this,
					R.string.ky_str_photo_upload_tips_no_sdcard);
		} else {

			String path = Environment.getExternalStorageDirectory().toString()
					+ "/kaiyun/gongyilin/";
			// The timestamp has second resolution, so two shots in the same second get the same
			// name and the delete below clears the older file.
			String fileName = "photo_"
					+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
					+ ".jpg";
			File dir = new File(path);
			if (!dir.exists()) {

				dir.mkdirs();
			}

			photoFile = new File(path, fileName);
			// Clears any same-named file so that createNewFile below starts from an empty file.
			photoFile.delete();

			if (!photoFile.exists()) {

				try {

					photoFile.createNewFile();
					// The path is recorded only after the file exists.
					lastPhotoPath = path + fileName;
				} catch (IOException e) {

					e.printStackTrace();
					Toast.makeText(this,
							"\u6587\u4ef6\u521b\u5efa\u5931\u8d25",
							Toast.LENGTH_LONG).show();
					// If the file can't be created, the camera is not launched.
					return;
				}
			}

			Uri uri = Uri.fromFile(photoFile);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			// Request code 0 sends the result to the camera branch of onActivityResult.
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * mapView.onCreate has to run before initMap asks the MapView for its map, and initViews
	 * before any click can reach onClick.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		MapsInitializer.sdcardDir = getOfflineMapDir(this);
		setContentView(R.layout.kyun_forest_main_activity);
		AppManager.getInstance().addActivity(this);
		AppManager.getInstance().addOtherActivity(this);
		// The dialog appears only when none of the three checks passes.
		if (NetworkUtils.isNetworkAvailable(this)
				|| NetworkUtils.isAnyNetworkConnected(this)
				|| NetworkUtils.isLocationEnabled(this)) {
			Log.d("Liujy", "net work opened...");
		} else {
			showNetDialog(true);
		}
		if (!NetworkUtils.isLocationEnabled(this)) {
			// 打开数据开关
			NetworkUtils.openDataWidget(this);
		}
		// Push registration uses the api_key read from the app's metadata.
		if (!PushPrefs.isBindFlagSet(getApplicationContext())) {
			PushManager.startWork(getApplicationContext(), 0,
					PushPrefs.readMetaData(this, "api_key"));
			Log.d("Liujy", "push start...");
		} else {
			PushManager.startWork(getApplicationContext(), 0,
					PushPrefs.readMetaData(this, "api_key"));
			Log.d("Liujy", "push start...");
		}
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		initViews();
		initMap();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back closes the open overlay and consumes the key; only with the overlay hidden does
			// it reach the default handling.
			if (photoUploadLayout.getVisibility() == View.VISIBLE) {
				photoUploadLayout.setVisibility(View.GONE);
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ky_my_photo_btn:
			photoUploadLayout
					.setVisibility((photoUploadLayout.getVisibility() == View.VISIBLE) ? View.GONE
							: View.VISIBLE);
			break;
		case R.id.ky_my_location_btn:
			// Zooms only while updates are live and the marker has a position; otherwise it
			// registers for network updates directly, every 2000 ms or 10 m.
			if (onLocationChangedListener != null
					&& locationMarker.getPosition() != null) {
				// Zoom 18 on the normal map and 17 on satellite, animated over 1000 ms.
				if (aMap.getMapType() == AMap.MAP_TYPE_NORMAL) {
					aMap.animateCamera(CameraUpdateFactory
							.newCameraPosition(new CameraPosition(
									locationMarker.getPosition(), 18, 0, 0)),
							1000, null);
				} else {
					aMap.animateCamera(CameraUpdateFactory
							.newCameraPosition(new CameraPosition(
									locationMarker.getPosition(), 17, 0, 0)),
							1000, null);
				}
			} else {
				// LocationManagerProxy为定位管理器，提供定位相关功能的方法
				locationManagerProxy = LocationManagerProxy
						.getInstance(this);
				locationManagerProxy.requestLocationUpdates(
						LocationProviderProxy.AMapNetwork, 2000, 10, this);
			}
			photoUploadLayout.setVisibility(View.GONE);
			break;
		case R.id.ky_main_more_btn:
			photoUploadLayout.setVisibility(View.GONE);
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), KYMoreActivity.class);
			intent.putExtra("intentTag", "0");
			startActivity(intent);
			break;
		case R.id.ky_switch_map_btn:
			// Each press flips between satellite and normal, and the new type is stored in
			// mapType.
			if (mapType == AMap.MAP_TYPE_SATELLITE) {
				mapType = AMap.MAP_TYPE_NORMAL;
				aMap.setMapType(mapType);
				// aMap是地图的操作类，直接调用不需要再去实例化
				// setMapType()方法是控制地图的背景，参数有效值为MAP_TYPE_NORMAL，MAP_TYPE_SATELLITE
			} else {
				mapType = AMap.MAP_TYPE_SATELLITE;
				aMap.setMapType(mapType);
			}
			break;
		case R.id.ky_main_photo_upload_out_layout:
			photoUploadLayout.setVisibility(View.GONE);
			break;
		case R.id.ky_main_photo_upload_camera_btn:
			openCamera();
			break;
		case R.id.ky_main_photo_upload_album_btn:
			openAlbum();
			break;
		case R.id.ky_main_photo_upload_cancle_btn:
			photoUploadLayout.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
		com.c.a.b.b("KYForestMainActivity");
		com.c.a.b.a(this);
		mapView.onPause();
		// Stops location updates while the screen is paused.
		deactivate();
	}

	@Override
	protected void onRestart() {

		super.onRestart();
		// Turning the location layer back on after the pause's deactivate makes the map call
		// activate again, which restarts updates.
		aMap.setMyLocationEnabled(true);
		Log.d("Liujy", "on restart...");
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.c.a.b.a("KYForestMainActivity");
		com.c.a.b.b(this);
		mapView.onResume();
		KYForestApplication forestApplication = (KYForestApplication) getApplication();
		long lastCheckUpdateTime = 0;
		try {
			lastCheckUpdateTime = Long.parseLong(forestApplication
					.getVersionUpdateTime());
		} catch (Exception e) {
		}
		long currentTime = System.currentTimeMillis();
		currentTime = (currentTime - lastCheckUpdateTime) / 1000;
		// An update check starts on every resume.
		new CheckUpdateTask(this, this).execute();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The MapView keeps its own state in the same bundle.
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Fixes are handled only while activate's listener is set, so a fix that arrives after
		// deactivate is ignored.
		if (onLocationChangedListener != null && amapLocation != null) {
			onLocationChangedListener.onLocationChanged(amapLocation);// 显示系统小蓝点

			locationMarker.setPosition(new LatLng(amapLocation.getLatitude(),
					amapLocation.getLongitude()));
			// The snippet is the city followed by the district, with no separator.
			locationMarker.setSnippet(amapLocation.getCity()
					+ amapLocation.getDistrict());

			// Keeps the location icon's rotation in line with the camera's current bearing.
			float bearing = aMap.getCameraPosition().bearing;
			aMap.setMyLocationRotateAngle(bearing);// 旋转角度

			return;
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/* 开启定位 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		// Keeps the map's listener and starts network updates (2000 ms, 10 m) only if no manager
		// exists yet, so repeated calls never register this activity twice.
		onLocationChangedListener = listener;
		if (locationManagerProxy == null) {
			locationManagerProxy = LocationManagerProxy
					.getInstance(this);
			/*
			 * 第一个参数是定位provider，第二个参数时间最短是2000毫秒，第三个参数距离间隔单位是米，第四个参数是定位监听者
			 */
			locationManagerProxy.requestLocationUpdates(
					LocationProviderProxy.AMapNetwork, 2000, 10, this);
		}
	}

	/* 停止定位 */
	@Override
	public void deactivate() {
		// The listener is cleared first so late fixes are dropped; the manager is then
		// unregistered, destroyed and nulled, so activate builds a new one.
		onLocationChangedListener = null;
		if (locationManagerProxy != null) {
			locationManagerProxy.removeUpdates(this);
			locationManagerProxy.destory();
		}
		locationManagerProxy = null;
	}
}
