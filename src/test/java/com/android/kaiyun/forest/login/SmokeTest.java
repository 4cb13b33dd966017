package com.android.kaiyun.forest.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void splashWithoutPasswordOpensLogin() {
		KYSplashActivity a = Robolectric.buildActivity(KYSplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(KYLoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
