/*
 * Base for Robolectric tests that talk to a local ForestServer. Before each test it starts a
 * server on a free port, serving from the data file and a fresh temporary store. It then points
 * NetworkUtils.serverUrl at that server, marks external storage as mounted and clears the
 * LatLonDbManager singleton. answerAll swaps in a server that gives every request one fixed reply,
 * and waitFor drives the main looper until asynchronous callbacks have landed.
 */
package com.android.kaiyun.forest;

import static org.junit.Assert.fail;

import android.os.Environment;

import com.android.kaiyun.forest.baseview.KYForestApplication;
import com.android.kaiyun.forest.db.LatLonDbManager;
import com.android.kaiyun.forest.util.NetworkUtils;

import forestserver.ForestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Starts the stand-in server on a free loopback port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ForestTestBase {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	protected ForestServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and baseUrl then gives the address to use.
		server = new ForestServer(0, dataFile(), temp.newFolder("store"));
		server.start();
		NetworkUtils.serverUrl = server.baseUrl();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Clearing the static instance keeps a manager made in an earlier test out of this one.
		LatLonDbManager.instance = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The data file the server reads; a test may override it. */
	protected File dataFile() throws Exception {
		return new File("stubs/server/forest-server.json");
	}

	/** Puts in the server's place one that gives every request this JSON reply. */
	protected void answerAll(final String json) throws Exception {
		// The old server is stopped first and the new one gets its own port, so serverUrl has to
		// be set again.
		server.stop();
		// newFolder() with no name makes a distinct folder each time, so answerAll can run more
		// than once in a test.
		server = new ForestServer(0, dataFile(), temp.newFolder()) {
			@Override
			public Response serve(IHTTPSession session) {
				return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", json);
			}
		};
		server.start();
		NetworkUtils.serverUrl = server.baseUrl();
	}

	protected KYForestApplication app() {
		return (KYForestApplication) RuntimeEnvironment.getApplication();
	}

	/** Signs ranger01 in as the login handler would. */
	protected void signIn() {
		app().setUserId("1001");
		app().setOrgId("11");
		// Frequency "1" parses to an intervalMinutes of 1 in GetLocationService.
		app().setFrequency("1");
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Idles the main looper before each check so that posted callbacks run first, and polls
		// every 20 ms. The test fails after 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not reached in time");
	}
}
