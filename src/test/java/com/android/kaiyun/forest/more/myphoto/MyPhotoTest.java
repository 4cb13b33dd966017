/*
 * Checks the "my photos" list and the photo preview against photos uploaded to the test server.
 * upload posts a multipart form the way the upload screen does and returns the URL the server will
 * list. openList waits for the adapter and builds the rows so that thumbnails can be reached.
 * Other tests vary the network and the server to check the cached reply in prefs and the thumbnail
 * files on disk. The preview tests check the load-failure toast and the drag and pinch behaviour
 * of DragImageView, sent through touch.
 */
package com.android.kaiyun.forest.more.myphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.kaiyun.forest.ForestTestBase;
import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.photograph.DragImageView;
import com.android.kaiyun.forest.photograph.PreviewImageActivity;
import com.android.kaiyun.forest.util.NetworkUtils;
import com.android.kaiyun.forest.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.imageio.ImageIO;

public class MyPhotoTest extends ForestTestBase {

	/**
	 * Taken once when the test starts, in the same format as the server's photo path and the
	 * list's date header.
	 */
	private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	/** Posts a 400x300 JPEG as the upload screen does. */
	private String upload(String name) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "uploadPhoto").openConnection();
		c.setDoOutput(true);
		// The boundary also starts each part, and every part is a named form-data field.
		String b = "7MA4YWxkTrZu0gW", part = "--" + b + "\r\nContent-Disposition: form-data; name=";
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		try (OutputStream out = c.getOutputStream()) {
			out.write((part + "\"userId\"\r\n\r\n1001\r\n" + part + "\"shotPlace\"\r\n\r\n东山\r\n" + part + "\"photo\"; filename=\""
					+ name + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			// A blank 400x300 RGB image is encoded as JPEG straight into the request body.
			ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", out);
			out.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
		}
		assertEquals(200, c.getResponseCode());
		// The listed URL is built from the user ID, today's date and the file name.
		return server.baseUrl() + "photos/1001/" + today + "/" + name;
	}

	private static KYMoreMyPhotoActivity start() {
		return Robolectric.buildActivity(KYMoreMyPhotoActivity.class).setup().get();
	}

	private KYMoreMyPhotoActivity openList() throws Exception {
		KYMoreMyPhotoActivity activity = start();
		// The adapter is set only after the reply arrives. populateItems then creates the child
		// views that thumb reads.
		waitFor(() -> activity.photoList.getAdapter() != null);
		shadowOf(activity.photoList).populateItems();
		TextView date = activity.photoList.getChildAt(0).findViewById(R.id.ky_more_my_photo_tv_date);
		assertEquals(today, date.getText().toString());
		return activity;
	}

	private static ImageView thumb(KYMoreMyPhotoActivity activity, int i) {
		// Looks up the i-th photo inside the first date row's container. Its tag holds the photo
		// URL.
		return ((android.view.ViewGroup) activity.photoList.getChildAt(0).findViewById(R.id.ky_more_my_photo_ll_photos))
				.getChildAt(i).findViewById(R.id.ky_more_my_photo_tv_iv_photo);
	}

	@Test
	public void listShowsServerPhotosByDateAndLoadsThumbnails() throws Exception {
		signIn();
		String first = upload("p1.jpg"), second = upload("p2.jpg");
		KYMoreMyPhotoActivity activity = openList();
		assertEquals(1, activity.photoList.getAdapter().getCount());
		// The later upload comes first in the row.
		assertEquals(second, thumb(activity, 0).getTag());
		assertEquals(first, thumb(activity, 1).getTag());
		waitFor(() -> thumb(activity, 0).getDrawable() != null && thumb(activity, 1).getDrawable() != null);
		// the thumbnails, not the full photos, were fetched and kept on disk
		String[] stored = new File(Environment.getExternalStorageDirectory(), "kaiyun/photoCache").list();
		Arrays.sort(stored);
		assertEquals(2, stored.length);
		assertTrue(stored[0].endsWith("_thumb_p1.jpg") && stored[1].endsWith("_thumb_p2.jpg"));

		thumb(activity, 1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PreviewImageActivity.class.getName(), intent.getComponent().getClassName());
		// Clicking a thumbnail opens the preview with the full photo URL, not the thumbnail's.
		assertEquals(first, intent.getStringExtra("url"));
	}

	@Test
	public void withoutNetworkListComesFromCachedReply() throws Exception {
		signIn();
		String url = upload("p1.jpg");
		ConnectivityManager manager = app().getSystemService(ConnectivityManager.class);
		NetworkInfo online = manager.getActiveNetworkInfo();
		// Offline with no cached reply, the list gets no adapter, shows the open-network toast and
		// hides the progress bar.
		shadowOf(manager).setActiveNetworkInfo(null);
		KYMoreMyPhotoActivity noCache = start();
		assertNull(noCache.photoList.getAdapter());
		assertEquals(app().getString(R.string.ky_str_photo_upload_open_net), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, noCache.actionBar.getProgressBarVisibility());

		shadowOf(manager).setActiveNetworkInfo(online);
		openList();
		// A successful load stores the raw reply in photos_json.
		String cached = PrefsUtil.getString(app(), "photos_json", null);
		assertTrue(cached.contains("p1.jpg"));
		// a failed request shows its toast and keeps the cached reply
		NetworkUtils.serverUrl = server.baseUrl() + "gone/";
		KYMoreMyPhotoActivity failed = start();
		String failure = app().getString(R.string.ky_str_photo_upload_failed_get_image);
		waitFor(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(failed.photoList.getAdapter());
		assertEquals(View.GONE, failed.actionBar.getProgressBarVisibility());
		// A failed request leaves the stored reply unchanged and sets no adapter.
		assertEquals(cached, PrefsUtil.getString(app(), "photos_json", null));

		shadowOf(manager).setActiveNetworkInfo(null);
		// Offline with the server stopped, the list is built from photos_json and the thumbnail
		// from the disk cache.
		server.stop();
		KYMoreMyPhotoActivity offline = openList();
		assertEquals(url, thumb(offline, 0).getTag());
		waitFor(() -> thumb(offline, 0).getDrawable() != null);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: a missing file gives no bitmap
	public void previewThatCannotReadItsPhotoSaysSo() throws Exception {
		// The file is never created, so decoding it yields no bitmap.
		File gone = new File(temp.getRoot(), "deleted.jpg");
		String failure = app().getString(R.string.ky_str_photo_upload_failed_get_image);
		// One case is a local path given as picpath; the other is a URL the server does not have.
		for (String[] extra : new String[][] { { "picpath", gone.getPath() }, { "url", server.baseUrl() + "photos/1001/gone.jpg" } }) {
			// Clears earlier toasts so that a failure toast from the first case cannot satisfy the
			// wait for the second.
			ShadowToast.reset();
			Intent intent = new Intent(app(), PreviewImageActivity.class).putExtra(extra[0], extra[1]);
			Robolectric.buildActivity(PreviewImageActivity.class, intent).setup();
			waitFor(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	/**
	 * The view that touch sends its events to, set by the preview test before any call to touch.
	 */
	private DragImageView image;

	private void touch(int action, float... xy) { // x, y of each finger
		// Each pair of values is one finger, with pointer ids 0 to n-1 in order.
		int n = xy.length / 2;
		PointerProperties[] p = new PointerProperties[n];
		PointerCoords[] c = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			p[i] = new PointerProperties();
			p[i].id = i;
			c[i] = new PointerCoords();
			c[i].x = xy[2 * i];
			c[i].y = xy[2 * i + 1];
		}
		// The event time is 0, there is no meta or button state, precision is 1, and device, edge
		// flags, source and flags are all 0.
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void previewShowsPhotoThatDragsAndPinchZooms() throws Exception {
		Intent intent = new Intent(app(), PreviewImageActivity.class).putExtra("url", upload("p1.jpg"));
		PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();
		image = preview.findViewById(R.id.ky_photograph_upload_image_div_main);
		waitFor(() -> image.getDrawable() != null);
		// The decoded bitmap keeps the uploaded width of 400.
		assertEquals(400, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A 200x200 view placed at (60, 100) gives the gestures below known starting bounds.
		image.layout(60, 100, 260, 300);
		int down = MotionEvent.ACTION_DOWN, move = MotionEvent.ACTION_MOVE, up = MotionEvent.ACTION_UP;
		// Shifting by 0x100 puts pointer index 1 into the action, which marks it as the second
		// finger.
		int down2 = MotionEvent.ACTION_POINTER_DOWN | 0x100, up2 = MotionEvent.ACTION_POINTER_UP | 0x100; // second finger

		// drag: a small image stays on the screen
		touch(down, 100, 100);
		// Moving 800 px right and down would push the view past the screen, so it stops with its
		// right and bottom edges on the screen's edges.
		touch(move, 900, 900);
		android.view.Display screen = preview.getWindowManager().getDefaultDisplay();
		assertEquals(screen.getWidth(), image.getRight());
		assertEquals(screen.getHeight(), image.getBottom());
		// Moving back beyond the top left stops the view at left 0.
		touch(move, -900, -900);
		touch(up, -900, -900);
		assertEquals(0, image.getLeft());

		// pinch: twice as wide; over 3x the start width is refused
		touch(down, 100, 100);
		touch(down2, 100, 100, 200, 100);
		// The fingers go from 100 px apart to 200 px apart, so the width doubles from 200 to 400,
		// and left moves from 0 to -100.
		touch(move, 50, 100, 250, 100);
		assertEquals(-100, image.getLeft());
		// A 1000 px spread is ten times the start spread, so it is refused and the width stays
		// 400.
		touch(move, 0, 100, 1000, 100);
		assertEquals(400, image.getWidth());
		touch(up2, 0, 100, 1000, 100);
		touch(up, 0, 100);

		// a wide image keeps covering the left edge
		touch(down, 100, 100);
		// Now wider than before, the view dragged right still keeps its left edge at 0.
		touch(move, 900, 100);
		touch(up, 900, 100);
		assertEquals(0, image.getLeft());

		// pinched narrower than at first, it grows back
		touch(down, 0, 100);
		touch(down2, 0, 100, 200, 100);
		// The spread goes from 200 px to 50 px, a quarter, so the width drops from 400 to 100.
		touch(move, 75, 100, 125, 100);
		assertEquals(100, image.getWidth());
		touch(up2, 75, 100, 125, 100);
		touch(up, 75, 100);
		// After release the view grows back over time until it is at least its first width of 200.
		waitFor(() -> image.getWidth() >= 200);
	}
}
