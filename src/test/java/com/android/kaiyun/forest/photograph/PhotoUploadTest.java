/*
 * Tests the photo upload flow from the main map screen. A button click starts a camera or album
 * request, and upload() answers it with a fabricated result: a JPEG written to the camera's output
 * uri, or a pick resolved through the Media provider. It then builds KYPhotographUploadActivity
 * from the intent the main screen starts. Each test taps send and only then calls gpsFix, and
 * waitFor polls until the screen finishes or a toast appears. Media.path is static, so album()
 * must set it before every pick.
 */
package com.android.kaiyun.forest.photograph;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.Bitmap;
import android.location.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.android.kaiyun.forest.ForestTestBase;
import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.login.KYForestMainActivity;
import com.android.kaiyun.forest.util.NetworkUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.*;
import java.util.*;
import java.util.concurrent.TimeUnit;

public class PhotoUploadTest extends ForestTestBase {

	/** The media provider: a pick's _data; scanFile keeps a file uri. */
	public static class Media extends ContentProvider {
		/**
		 * Every query answers with exactly this value in its DATA row, and null gives a row with a
		 * null path, which pickWithoutFileIsRefusedAtSend relies on.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// The uri, projection, selection and sort order are ignored, so any query on this
			// provider returns the same single row.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { path });
			return c;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Whatever method is asked, arg is read as a file path and handed back as a file uri
			// under EXTRA_STREAM.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Writes a real 40×30 JPEG at quality 90, creating parent folders first, so the app can decode
	 * and show it, and returns its absolute path.
	 */
	private static String jpeg(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file.getAbsolutePath();
	}

	/** Taps a map photo button, answers its request, opens the upload screen it starts. */
	private KYPhotographUploadActivity upload(int button, String action, int request, Intent data) throws Exception {
		signIn();
		// Registered under authority "media", the same authority as the content uri album() sends,
		// so the app's lookup of a pick reaches Media.
		Robolectric.setupContentProvider(Media.class, "media");
		KYForestMainActivity main = Robolectric.buildActivity(KYForestMainActivity.class).setup().get();
		main.findViewById(button).performClick();
		IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(action, asked.intent.getAction());
		assertEquals(request, asked.requestCode);
		Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Only the camera request carries EXTRA_OUTPUT, and the photo must exist at that path
		// before the result is delivered.
		if (output != null) {
			jpeg(new File(output.getPath())); // the camera's photo
		}
		// The request intent also sits in the plain started-activities queue, so without clearing
		// it the read below would return the camera or pick intent and not the upload screen.
		shadowOf(main).clearNextStartedActivities();
		shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, data);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(KYPhotographUploadActivity.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(KYPhotographUploadActivity.class, open).setup().get();
	}

	private KYPhotographUploadActivity album(String path) throws Exception {
		Media.path = path;
		// The result's content uri resolves through Media, so the app receives Media.path as the
		// picked file.
		return upload(R.id.ky_main_photo_upload_album_btn, Intent.ACTION_PICK, 0x7b,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
	}

	/**
	 * Simulates one GPS fix at 34.1, 112.4 stamped with the current wall and elapsed times, then
	 * runs the main looper so listeners on it receive the fix.
	 */
	private void gpsFix() {
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(34.1);
		loc.setLongitude(112.4);
		loc.setTime(System.currentTimeMillis());
		loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(loc);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void albumPhotoIsSentWithShotPlaceAndScreenFinishes() throws Exception {
		String photo = jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/tree.jpg"));
		KYPhotographUploadActivity upload = album(photo);
		assertEquals(photo, upload.getIntent().getStringExtra("picturePath"));
		assertNotNull(((ImageView) upload.findViewById(R.id.ky_photograph_upload_image)).getDrawable());
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, "洛阳市嵩县林场");
		// Any reverse-geocode query on this geocoder now answers with this one address, and the
		// test expects it as shotPlace on the server.
		shadowOf(com.baidu.location.k.getGeocoder(upload)).setFromLocation(Arrays.asList(address));

		upload.confirmSendButton.performClick();
		// The button stays disabled while the send is in flight, so a second tap cannot start a
		// second upload.
		assertFalse(upload.confirmSendButton.isEnabled());
		gpsFix();
		waitFor(upload::isFinishing);
		assertEquals(app().getString(R.string.ky_str_photo_upload_succeed_upload_image), ShadowToast.getTextOfLatestToast());
		// Exactly one photo must reach the server under "1001".
		assertEquals(1, server.photos("1001").size());
		assertEquals("洛阳市嵩县林场", server.photos("1001").get(0).getString("shotPlace"));
	}

	@Test
	public void cameraPhotoFailedSendIsRetried() throws Exception {
		KYPhotographUploadActivity upload = upload(R.id.ky_main_photo_upload_camera_btn,
				MediaStore.ACTION_IMAGE_CAPTURE, 0, null);
		File photo = new File(upload.getIntent().getStringExtra("picturePath"));
		// Camera photos are placed under kaiyun/gongyilin on external storage, not under DCIM.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "kaiyun/gongyilin"), photo.getParentFile());

		// With the server down the send must fail and leave the screen open for a retry.
		server.stop();
		upload.confirmSendButton.performClick();
		gpsFix();
		String failed = app().getString(R.string.ky_str_photo_upload_failed_upload_image);
		waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(upload.confirmSendButton.isEnabled());
		assertFalse(upload.isFinishing());
		// no block report once answered
		ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
		assertEquals(failed, ShadowToast.getTextOfLatestToast());

		// retry; a fix without an address gives an empty shot place
		server.start();
		// Points NetworkUtils at the restarted server's base URL before the retry.
		NetworkUtils.serverUrl = server.baseUrl();
		upload.confirmSendButton.performClick();
		gpsFix();
		waitFor(upload::isFinishing);
		assertEquals("", server.photos("1001").get(0).getString("shotPlace"));
	}

	@Test
	public void pickWithoutFileIsRefusedAtSend() throws Exception {
		// A null path makes the app's lookup of the pick yield no file, and the failed-get-image
		// toast is shown as soon as the screen opens.
		KYPhotographUploadActivity upload = album(null);
		String noPhoto = app().getString(R.string.ky_str_photo_upload_failed_get_image);
		assertEquals(noPhoto, ShadowToast.getTextOfLatestToast());
		// Resetting the toasts means the next assertion proves that the send shows the toast
		// again, not the earlier one.
		ShadowToast.reset();
		upload.confirmSendButton.performClick();
		gpsFix();
		assertEquals(noPhoto, ShadowToast.getTextOfLatestToast());
		assertTrue(upload.confirmSendButton.isEnabled());
		// A refused send must reach the server with nothing.
		assertTrue(server.photos("1001").isEmpty());
	}

	@Test
	public void tapPreviewsAndOptionsHideTipOrDeleteAfterAsking() throws Exception {
		String photo = jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/tree.jpg"));
		KYPhotographUploadActivity upload = album(photo);
		View image = upload.findViewById(R.id.ky_photograph_upload_image);
		// A plain tap opens PreviewImageActivity with the same path under "picpath".
		image.performClick();
		Intent preview = shadowOf(upload).getNextStartedActivity();
		assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(photo, preview.getStringExtra("picpath"));

		image.performLongClick();
		// Cancel in the long-press dialog only hides the first tip text; the image stays.
		ShadowDialog.getLatestDialog().findViewById(R.id.ky_dialog_cancle).performClick();
		assertEquals(View.GONE, upload.photoTipTexts[0].getVisibility());
		assertEquals(View.VISIBLE, image.getVisibility());

		image.performLongClick();
		// OK in the long-press dialog does not delete at once but opens a second confirmation
		// dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.ky_dialog_ok).performClick();
		Dialog ask = ShadowDialog.getLatestDialog(); // delete asks first
		ask.findViewById(R.id.ky_dialog_cancle).performClick();
		assertFalse(ask.isShowing());
		assertEquals(View.VISIBLE, image.getVisibility());
		assertTrue(upload.confirmSendButton.isEnabled());

		image.performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ky_dialog_ok).performClick();
		// Confirming both dialogs hides the image and disables send, since no photo is left to
		// upload.
		ShadowDialog.getLatestDialog().findViewById(R.id.ky_dialog_ok).performClick();
		assertEquals(View.GONE, image.getVisibility());
		assertFalse(upload.confirmSendButton.isEnabled());
	}
}
