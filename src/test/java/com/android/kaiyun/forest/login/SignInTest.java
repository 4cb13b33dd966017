/*
 * Checks the splash and login screens against the test server and device state set up through
 * ForestTestBase. Each test stores prefs or changes connectivity, builds a screen with
 * Robolectric, then reads the next started screen, toasts and saved prefs. The splash signs in
 * with a saved password and opens the map, and opens login when there is no password or the reply
 * lacks its fields. The login screen refuses short input locally, shows the server's message on a
 * wrong password, and saves the name, the password and the remember flag on success.
 */
package com.android.kaiyun.forest.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.android.kaiyun.forest.ForestTestBase;
import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SignInTest extends ForestTestBase {

	/**
	 * Gives the class name of the next started activity, or null when none was started.
	 * Robolectric removes the intent it returns, so a second call looks at the following one.
	 */
	private static String next(android.app.Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void splashWithSavedPasswordSignsInAndOpensMap() throws Exception {
		PrefsUtil.putString(app(), "userName", "ranger01");
		PrefsUtil.putString(app(), "password", "123456");
		final KYSplashActivity splash = Robolectric.buildActivity(KYSplashActivity.class).setup().get();
		// The user ID is set only after the sign-in reply has been handled. Idling the main looper
		// for two seconds then runs the posted work that starts the next screen.
		waitFor(() -> "1001".equals(app().getUserID()));
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(KYForestMainActivity.class.getName(), next(splash));
		// The frequency "1" also comes from the sign-in reply, so this checks that more than the
		// user ID was stored.
		assertEquals("1", app().getFrequency());
	}

	@Test
	public void splashSignInReplyWithoutItsFieldsOpensLogin() throws Exception {
		// The reply carries only a state and none of the fields sign-in reads, and no user name is
		// stored, only a password.
		answerAll("{\"state\":\"0\"}");
		PrefsUtil.putString(app(), "password", "123456");
		KYSplashActivity splash = Robolectric.buildActivity(KYSplashActivity.class).setup().get();
		// Each poll runs 500 ms of main-looper work, because the login screen starts only after
		// the reply has been handled on the main thread.
		waitFor(() -> {
			ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
			return KYLoginActivity.class.getName().equals(next(splash));
		});
	}

	@Test
	public void splashWithoutPasswordOpensLogin() {
		KYSplashActivity splash = Robolectric.buildActivity(KYSplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(KYLoginActivity.class.getName(), next(splash));
	}

	@Test
	public void offlineSplashOpensMapOnlyWithSavedPasswordAndLoginAsksForNetwork() {
		// A null active network makes the device look offline for the rest of this test.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		KYSplashActivity splash = Robolectric.buildActivity(KYSplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(KYLoginActivity.class.getName(), next(splash));

		PrefsUtil.putString(app(), "password", "123456");
		splash = Robolectric.buildActivity(KYSplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		// With a saved password the map opens even offline, without waiting for a network reply.
		assertEquals(KYForestMainActivity.class.getName(), next(splash));

		// Still offline, a login click shows the open-network toast and the screen stays open.
		KYLoginActivity activity = login("ranger01", "123456", true);
		assertEquals(app().getString(R.string.ky_str_login_login_open_net), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	/**
	 * Fills the screen's fields directly, sets the remember box and clicks login. It returns at
	 * once without waiting for any reply.
	 */
	private KYLoginActivity login(String name, String password, boolean remember) {
		KYLoginActivity activity = Robolectric.buildActivity(KYLoginActivity.class).setup().get();
		activity.userNameInput.setText(name);
		activity.passwordInput.setText(password);
		activity.rememberPasswdCheckBox.setChecked(remember);
		activity.findViewById(R.id.ky_login_btn_login).performClick();
		return activity;
	}

	@Test
	public void shortNameOrPasswordIsRefusedWithoutRequest() throws Exception {
		// A one-letter name, and a password of five digits, are each refused with the same toast.
		for (String[] fields : new String[][] { { "r", "123456" }, { "ranger01", "12345" } }) {
			KYLoginActivity activity = login(fields[0], fields[1], true);
			assertEquals(app().getString(R.string.ky_str_login_name_passwd_null), ShadowToast.getTextOfLatestToast());
			// The sleep and the idle give a request time to post a result if one had been started,
			// so a null next screen shows none was sent.
			Thread.sleep(200);
			ShadowLooper.idleMainLooper();
			assertNull(next(activity));
			assertFalse(activity.isFinishing());
		}
	}

	@Test
	public void wrongPasswordShowsServerMessageAndStays() throws Exception {
		final KYLoginActivity activity = login("ranger01", "000000", true);
		// The toast text is the server's own message, not an app string.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(next(activity));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void rightPasswordSavesWhatHandlerSavesAndOpensMap() throws Exception {
		// With remember off, the name is saved but the password is stored as an empty string. The
		// user ID and the server's welcome toast are set as well.
		final KYLoginActivity activity = login("ranger01", "123456", false);
		waitFor(activity::isFinishing);
		assertEquals(KYForestMainActivity.class.getName(), next(activity));
		assertEquals("ranger01", PrefsUtil.getString(app(), "userName", null));
		assertEquals("", PrefsUtil.getString(app(), "password", null));
		assertEquals("1001", app().getUserID());
		assertEquals("欢迎使用", ShadowToast.getTextOfLatestToast());

		// With remember on, a second login stores the password and sets remember_passwd.
		KYLoginActivity remembered = login("ranger01", "123456", true);
		waitFor(remembered::isFinishing);
		assertEquals("123456", PrefsUtil.getString(app(), "password", null));
		assertTrue(PrefsUtil.getBoolean(app(), "remember_passwd", false));
	}
}
