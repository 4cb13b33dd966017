/*
 * Tests location tracking. KYForestMainActivity schedules an alarm for GetLocationService, and
 * each start of the service takes GPS fixes simulated by fix(). A fix goes to the server when a
 * network is active and is cached in LatLonDbManager otherwise, and cached rows go up ahead of the
 * next online fix. The fields clock and taken make every fix one minute later than the last on
 * both the wall clock and the elapsed clock.
 */
package com.android.kaiyun.forest.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.android.kaiyun.forest.ForestTestBase;
import com.android.kaiyun.forest.db.LatLonDbManager;
import com.android.kaiyun.forest.db.LatLonRecord;
import com.android.kaiyun.forest.login.KYForestMainActivity;
import com.android.kaiyun.forest.util.LocationHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrackingTest extends ForestTestBase {

	/**
	 * Starts an hour back and gains 60000 ms per fix, so three fixes span three minutes and stay
	 * in the past.
	 */
	private long clock = System.currentTimeMillis() - 3600000;
	/**
	 * Counts fixes so each elapsed-realtime stamp is 60 s later than the last, for example 120 s
	 * ahead of now for the second fix.
	 */
	private int taken;

	/** Starts the service as the alarm does. */
	private void startService() {
		Robolectric.buildService(GetLocationService.class, new Intent(app(), GetLocationService.class)).create().startCommand(0, 1);
		ShadowLooper.idleMainLooper();
	}

	/** The device takes a GPS fix; returns its time as the app writes it. */
	private String fix(double lat, double lon) {
		clock += 60000;
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(lat);
		loc.setLongitude(lon);
		loc.setAccuracy(5);
		loc.setTime(clock);
		loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + ++taken * 60000000000L);
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(loc);
		ShadowLooper.idleMainLooper();
		// Same pattern and default time zone as the app's stored time, so cached and sent times
		// compare as equal strings.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(clock));
	}

	private List<?> cached() {
		// Tests read index 0 as the earliest cached fix.
		return LatLonDbManager.getInstance(app()).queryAll();
	}

	/**
	 * null leaves no active network, which the service treats as offline.
	 */
	private void setOnline(NetworkInfo info) {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	/**
	 * Saved before going offline so the same network can be restored later.
	 */
	private NetworkInfo online() {
		return ((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}

	private static void assertFix(String time, double lat, double lon, JSONObject got) throws Exception {
		assertEquals(time, got.getString("time"));
		// Coordinates compare as strings through String.valueOf, so 34.10 must arrive as "34.1".
		assertEquals(String.valueOf(lat), got.getString("latitude"));
		assertEquals(String.valueOf(lon), got.getString("longitude"));
	}

	@Test
	public void mapStartsTrackingAlarmEveryTenSeconds() {
		signIn();
		KYForestMainActivity activity = Robolectric.buildActivity(KYForestMainActivity.class).setup().get();
		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		assertEquals(1, alarms.size());
		// The alarm repeats every 10000 ms and targets the service, not an activity.
		assertEquals(10000, alarms.get(0).interval);
		Intent target = shadowOf(alarms.get(0).operation).getSavedIntent();
		assertEquals(GetLocationService.class.getName(), target.getComponent().getClassName());
		assertTrue(shadowOf(alarms.get(0).operation).isServiceIntent());
	}

	@Test
	public void onlineFixReachesServerWithUserId() throws Exception {
		signIn();
		app().setFrequency("5");
		startService();
		// The frequency "5" set on the app reaches LocationHelper as 5 minutes.
		assertEquals(5, LocationHelper.intervalMinutes);
		String time = fix(34.161136, 112.485211);
		waitFor(() -> server.fixes("1001").size() == 1);
		assertFix(time, 34.161136, 112.485211, server.fixes("1001").get(0));
		// A fix that was delivered online leaves nothing in the cache.
		assertEquals(0, cached().size());
	}

	@Test
	public void offlineFixesAreCachedAndGoUpWithNextOnlineFix() throws Exception {
		signIn();
		NetworkInfo network = online();
		setOnline(null);
		startService();
		String t1 = fix(34.10, 112.40);
		waitFor(() -> cached().size() == 1);
		// a newer fix is already known when the next alarm starts the service
		String t2 = fix(34.11, 112.41);
		startService();
		waitFor(() -> cached().size() == 2);
		assertEquals(t1, ((LatLonRecord) cached().get(0)).getTime());
		assertEquals("34.11", ((LatLonRecord) cached().get(1)).getLatitude());
		assertEquals(0, server.fixes("1001").size());

		setOnline(network);
		String t3 = fix(34.12, 112.42);
		startService();
		// Both cached fixes and the new online one arrive, with the cached ones first in time
		// order.
		waitFor(() -> server.fixes("1001").size() == 3);
		List<JSONObject> got = server.fixes("1001");
		assertFix(t1, 34.10, 112.40, got.get(0));
		assertFix(t2, 34.11, 112.41, got.get(1));
		assertFix(t3, 34.12, 112.42, got.get(2));
		// The cache is emptied once its rows are sent.
		waitFor(() -> cached().isEmpty());
	}

	@Test
	public void failedUploadKeepsFixWithCachedOnes() throws Exception {
		signIn();
		// With the server stopped every upload fails, so each fix must stay in the cache.
		server.stop();
		startService();
		String t1 = fix(34.20, 112.50);
		waitFor(() -> cached().size() == 1);
		String t2 = fix(34.21, 112.51);
		startService();
		waitFor(() -> cached().size() == 2);
		assertEquals(t1, ((LatLonRecord) cached().get(0)).getTime());
		assertEquals(t2, ((LatLonRecord) cached().get(1)).getTime());
		assertEquals("112.51", ((LatLonRecord) cached().get(1)).getLongitude());
	}
}
