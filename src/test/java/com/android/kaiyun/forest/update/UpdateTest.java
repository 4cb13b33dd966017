/*
 * Tests the version check that KYForestMainActivity runs on start and the download done by
 * UpdateManagerService. dataFile is overridden per test name: "current…" tests get the stock file
 * serving version 1.0, the others get 2.0, and "failed…" tests also get a download url that points
 * at a missing file. download() starts the service and polls notification 0 until its text matches
 * the expected end string. cancelExitsApp catches System.exit with a SecurityManager, so the JVM
 * keeps running.
 */
package com.android.kaiyun.forest.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.android.kaiyun.forest.ForestTestBase;
import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.baseview.BaseDialog;
import com.android.kaiyun.forest.login.KYForestMainActivity;
import com.android.kaiyun.forest.util.NetworkUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

public class UpdateTest extends ForestTestBase {

	/**
	 * dataFile reads the running test's method name from this rule to choose the data.
	 */
	@Rule
	public TestName name = new TestName();

	/** The default data file serves version 1.0; the others serve 2.0, and the failure test a missing file. */
	@Override
	protected File dataFile() throws Exception {
		File file = super.dataFile();
		if (name.getMethodName().startsWith("current")) {
			return file;
		}
		// Every quoted "1.0" in the file becomes "2.0", not only the version field.
		String json = new String(Files.readAllBytes(file.toPath()), "UTF-8").replace("\"1.0\"", "\"2.0\"");
		if (name.getMethodName().startsWith("failed")) {
			json = json.replace("forest-update.bin", "missing-update.bin");
		}
		// The edited copy goes into a fresh temp folder, so the default file is left unchanged.
		File copy = new File(temp.newFolder("data"), "forest-server.json");
		Files.write(copy.toPath(), json.getBytes("UTF-8"));
		return copy;
	}

	private KYForestMainActivity startMain() {
		signIn();
		return Robolectric.buildActivity(KYForestMainActivity.class).setup().get();
	}

	/** Runs the service with the intent and waits for the notification that ends the download. */
	private Notification download(Intent intent, int endText) throws Exception {
		Robolectric.buildService(UpdateManagerService.class, intent).create().startCommand(0, 1);
		NotificationManager manager = app().getSystemService(NotificationManager.class);
		String end = app().getString(endText);
		// String.valueOf turns a missing text into "null", so polling goes on and does not throw
		// before the text is set.
		waitFor(() -> end.equals(String.valueOf(shadowOf(manager).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT))));
		return shadowOf(manager).getNotification(0);
	}

	@Test
	public void newerVersionDownloadsFileAndOffersInstall() throws Exception {
		KYForestMainActivity main = startMain();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView title = dialog.findViewById(R.id.ky_dialog_title);
		// The dialog title is ky_str_ver_find_new formatted with the served version "2.0".
		assertEquals(app().getString(R.string.ky_str_ver_find_new, "2.0"), title.getText().toString());
		// No check time is stored before the dialog is answered.
		assertEquals("", app().getVersionUpdateTime());

		dialog.findViewById(R.id.ky_dialog_ok).performClick();
		// Pressing OK stores the check time, closes the dialog and finishes the main screen.
		assertFalse(app().getVersionUpdateTime().isEmpty());
		assertFalse(dialog.isShowing());
		assertTrue(main.isFinishing());
		Intent intent = shadowOf(app()).getNextStartedService();
		// The service is started by its action name with the app's package set.
		assertEquals("com.android.kaiyun.forest.update.UpdateManagerService", intent.getAction());
		assertEquals(app().getPackageName(), intent.getPackage());

		Notification done = download(intent, R.string.ky_str_downloaded_successful);
		File apk = new File(Environment.getExternalStorageDirectory(), "kaiyun/" + app().getString(R.string.app_name) + ".apk");
		// The saved apk must match the served file byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/forest-update.bin").toPath()), Files.readAllBytes(apk.toPath()));
		assertEquals(app().getString(R.string.ky_str_downloading), done.tickerText);
		// Tapping the finished notification opens the apk in the package installer.
		Intent install = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void failedDownloadShowsFailureNotification() throws Exception {
		// Takes the download url straight from the "update" request, without starting the main
		// screen.
		String url = new JSONObject(NetworkUtils.requestGet("update")).getString("url");
		Intent intent = new Intent("com.android.kaiyun.forest.update.UpdateManagerService").setPackage(app().getPackageName())
				.putExtra("intent_update_apk_name", app().getString(R.string.app_name)).putExtra("intent_update_apk_url", url);
		Notification failed = download(intent, R.string.ky_str_downloaded_fail);
		// After a failed download the notification no longer offers to open an apk.
		assertFalse(Intent.ACTION_VIEW.equals(shadowOf(failed.contentIntent).getSavedIntent().getAction()));
	}

	@Test
	public void currentVersionShowsNoDialogAndStoresCheckTime() throws Exception {
		startMain();
		// The check time is stored even when no newer version exists, while neither a dialog nor
		// the service appears.
		waitFor(() -> !app().getVersionUpdateTime().isEmpty());
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(app()).getNextStartedService());
	}

	@Test
	public void cancelExitsApp() throws Exception {
		KYForestMainActivity main = startMain();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog);
		// A one-element array lets the anonymous SecurityManager record the exit code; -1 means
		// exit was never called.
		int[] status = { -1 };
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				// Throwing stops System.exit, and the exception leaves performClick so the catch
				// below can check the code.
				throw new SecurityException("exit");
			}
		});
		try {
			ShadowDialog.getLatestDialog().findViewById(R.id.ky_dialog_cancle).performClick();
			fail("the app did not exit");
		} catch (SecurityException e) {
			// Cancel must exit with status 0.
			assertEquals(0, status[0]);
		} finally {
			// Removed in finally so later tests run without this manager.
			System.setSecurityManager(null);
		}
		assertTrue(main.isFinishing());
		assertNull(shadowOf(app()).getNextStartedService());
	}
}
