/*
 * Drives the main map screen for a signed-in user: the my-location button and the map type switch,
 * the photo menu with back and more, and the dialog shown when there is no network. Each test
 * builds the activity after signIn, clicks views by id and checks the map camera, a private marker
 * read by reflection, visibilities, started intents and the latest alert dialog.
 */
package com.android.kaiyun.forest.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.android.kaiyun.forest.ForestTestBase;
import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.more.KYMoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Locale;

public class MainMapTest extends ForestTestBase {

	private KYForestMainActivity start() {
		// signIn runs before setup, so the user fields are already set when the activity is
		// created.
		signIn();
		return Robolectric.buildActivity(KYForestMainActivity.class).setup().get();
	}

	private static void click(KYForestMainActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static void assertCamera(AMap map, double lat, double lon, float zoom) {
		CameraPosition camera = map.getCameraPosition();
		// Positions must match to within 1e-9 degrees, and the zoom must match exactly.
		assertEquals(lat, camera.target.latitude, 1e-9);
		assertEquals(lon, camera.target.longitude, 1e-9);
		assertEquals(zoom, camera.zoom, 0f);
	}

	@Test
	public void fixMovesMarkerAndMyLocationCentresByMapType() throws Exception {
		KYForestMainActivity activity = start();
		AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
		assertEquals(AMap.MAP_TYPE_NORMAL, map.getMapType());
		// no fix yet: the button asks for one and leaves the start view alone
		click(activity, R.id.ky_my_location_btn);
		assertCamera(map, 34.161136, 112.485211, 10);

		Address address = new Address(Locale.CHINA);
		address.setLocality("洛阳市");
		address.setSubLocality("嵩县");
		// The geocoder returns this one address for every lookup, so the marker snippet should be
		// the locality followed by the sub-locality.
		shadowOf(LocationManagerProxy.getInstance(activity).getGeocoder())
				.setFromLocation(Collections.singletonList(address));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(34.1349);
		fix.setLongitude(112.0856);
		fix.setTime(System.currentTimeMillis());
		// Time and elapsed time are set because the platform treats a fix without them as
		// incomplete.
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(fix);
		// Idling the main looper delivers the fix to the listeners before the checks run.
		ShadowLooper.idleMainLooper();

		Location shown = map.getMyLocation();
		assertNotNull(shown);
		assertEquals(34.1349, shown.getLatitude(), 1e-9);
		assertEquals(112.0856, shown.getLongitude(), 1e-9);
		// locationMarker is private, so it is read by reflection; renaming that field breaks this
		// test.
		Marker marker = ReflectionHelpers.getField(activity, "locationMarker");
		assertEquals(34.1349, marker.getPosition().latitude, 1e-9);
		assertEquals(112.0856, marker.getPosition().longitude, 1e-9);
		assertEquals("洛阳市嵩县", marker.getSnippet());

		click(activity, R.id.ky_my_location_btn);
		// With a fix, the button centres on it at zoom 18 on the normal map and 17 on satellite,
		// so each map type has its own zoom.
		assertCamera(map, 34.1349, 112.0856, 18);
		click(activity, R.id.ky_switch_map_btn);
		assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
		click(activity, R.id.ky_my_location_btn);
		assertCamera(map, 34.1349, 112.0856, 17);
		// The two further switches check that the button toggles between the two types rather than
		// only setting satellite.
		click(activity, R.id.ky_switch_map_btn);
		assertEquals(AMap.MAP_TYPE_NORMAL, map.getMapType());
		click(activity, R.id.ky_switch_map_btn);
		assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
	}

	@Test
	public void photoMenuOpensClosesWithBackAndMoreOpensMoreScreen() {
		KYForestMainActivity activity = start();
		View menu = activity.findViewById(R.id.ky_main_photo_upload_out_layout);
		assertEquals(View.GONE, menu.getVisibility());
		click(activity, R.id.ky_my_photo_btn);
		assertEquals(View.VISIBLE, menu.getVisibility());
		click(activity, R.id.ky_my_photo_btn);
		assertEquals(View.GONE, menu.getVisibility());

		click(activity, R.id.ky_my_photo_btn);
		// Back while the menu is open must be consumed: the menu is hidden and the activity keeps
		// running.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.GONE, menu.getVisibility());
		assertFalse(activity.isFinishing());

		click(activity, R.id.ky_my_photo_btn);
		// More also closes the open menu before it starts the next screen.
		click(activity, R.id.ky_main_more_btn);
		assertEquals(View.GONE, menu.getVisibility());
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(KYMoreActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("0", more.getStringExtra("intentTag"));
	}

	@Test
	public void noNetworkAsksToSwitchDataOn() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A mobile network that is present but disconnected, also set as the active one, makes
		// getNetworkType return 0.
		NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, off);
		shadowOf(cm).setActiveNetworkInfo(off);
		// Location providers and mobile data are switched off as well, so the screen takes both
		// paths: the no-network dialog and the settings screen.
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
		TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDataEnabled(false);

		KYForestMainActivity activity = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals(app().getString(R.string.ky_str_toast_on_net),
				shadowOf(dialog).getTitle().toString());
		// location off too: the wireless settings are opened
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		// The positive button is expected to switch mobile data on through TelephonyManager, whose
		// shadow records the new state.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(tm.isDataEnabled());
	}
}
