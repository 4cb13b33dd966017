/*
 * Walks the app from its launcher activity through at most five screens. Each activity is built,
 * set up and drawn to a PNG. The main looper is then advanced one second at a time, for up to five
 * seconds, until the activity starts another one, and that intent drives the next step. The server
 * listens on the forest.server.port property, where 0 means any free port, and is stopped even
 * when a step throws.
 */
package com.android.kaiyun.forest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.android.kaiyun.forest.util.NetworkUtils;

import forestserver.ForestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the device would: the stand-in server, then the launcher activity, the app's
 * own timed steps and each activity it starts next. A picture of every screen reached goes to
 * target/screens/. Run it with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		int port = Integer.parseInt(System.getProperty("forest.server.port", "0"));
		ForestServer server = new ForestServer(port, new File("stubs/server/forest-server.json"),
				new File("target/server-store"));
		server.start();
		NetworkUtils.serverUrl = server.baseUrl();
		File screens = new File("target/screens");
		screens.mkdirs();
		try {
			Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			for (int step = 1; intent != null && step <= 5; step++) {
				// The started intent must name an Activity subclass; asSubclass throws otherwise.
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				Activity activity = Robolectric.buildActivity(type, intent).setup().get();
				picture(activity, new File(screens, step + "-" + type.getSimpleName() + ".png"));
				intent = null;
				// Each pass advances the looper clock by one second, so delayed posts fire, and
				// sleeps 100 ms of real time for work running on other threads.
				for (int second = 0; intent == null && second < 5; second++) {
					ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
					Thread.sleep(100);
					intent = shadowOf(activity).getNextStartedActivity();
				}
			}
		} finally {
			server.stop();
		}
	}

	private static void picture(Activity activity, File file) throws Exception {
		View view = activity.getWindow().getDecorView();
		// setup must have laid out the window so its size is not zero; the qualifiers give a 360
		// by 640 dp screen.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + file);
	}
}
