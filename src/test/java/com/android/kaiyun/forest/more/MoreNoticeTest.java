/*
 * Checks the "more" menu's navigation and the notice screens, including notices that arrive as
 * push broadcasts. Screens are opened with an explicit intent carrying an intentTag, and that tag
 * decides whether leaving goes back to the map. Touch gestures are sent through drag, which gives
 * both the side swipes on the menu and the pull-to-refresh on the notice list. Refresh stores its
 * time in the application only after a request succeeds. Push tests send broadcasts to the app
 * package and check which screen starts and whether the bind flag is set.
 */
package com.android.kaiyun.forest.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.kaiyun.forest.ForestTestBase;
import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.login.KYForestMainActivity;
import com.android.kaiyun.forest.more.notice.KYMoreNoticeActivity;
import com.android.kaiyun.forest.more.notice.NoticeContentActivity;
import com.android.kaiyun.forest.more.notice.NoticeItem;
import com.android.kaiyun.forest.push.PushPrefs;
import com.android.kaiyun.forest.util.ActionBar;
import com.android.kaiyun.forest.util.NetworkUtils;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class MoreNoticeTest extends ForestTestBase {

	private static String next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** Title, content and date as the notice screen shows them. */
	private static String shown(Activity a) {
		// Joins the three fields with "|" so one assertion checks title, content and date
		// together.
		return ((TextView) a.findViewById(R.id.kyun_forest_more_detail_content_title)).getText() + "|"
				+ ((TextView) a.findViewById(R.id.kyun_forest_more_detail_content)).getText() + "|"
				+ ((TextView) a.findViewById(R.id.kyun_forest_more_detail_content_date)).getText();
	}

	private static ListView listOf(Activity list) {
		return (ListView) list.findViewById(R.id.ky_more_notice_lsitview);
	}

	private static <T extends Activity> T open(Class<T> screen, String tag) {
		// The class name is set explicitly, and the intentTag extra may be null, which stands for
		// a screen opened without a tag.
		Intent intent = new Intent().setClassName("com.android.kaiyun.forest", screen.getName()).putExtra("intentTag", tag);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** A finger from (x0, y0) to (x1, y1): a swipe, or a pull on the notice list's header. */
	private static void drag(Activity activity, float x0, float y0, float x1, float y1) {
		// All events share one down time and are 20 ms apart, so they form one gesture. The
		// midpoint move gives a detector two steps to measure before the 100 ms of main-looper
		// idle and the finger lifts.
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x1, y1, 0));
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	@Test
	public void moreEntriesOpenTheirScreens() {
		KYMoreActivity more = open(KYMoreActivity.class, null);
		int[] rows = { R.id.kyun_forest_more_notice_layout, R.id.kyun_forest_more_attendance_layout,
				R.id.kyun_forest_more_opinion_feedback_layout, R.id.kyun_forest_more_my_photo_layout,
				R.id.kyun_forest_more_use_notes_layout };
		String[] screens = { "notice.KYMoreNoticeActivity", "attendance.KYMoreAttendanceActivity",
				"opinion.KYMoreOpinionActivity", "myphoto.KYMoreMyPhotoActivity", "usenotes.KYMoreUseNotesActivity" };
		for (int i = 0; i < rows.length; i++) {
			more.findViewById(rows[i]).performClick();
			Intent intent = shadowOf(more).getNextStartedActivity();
			assertEquals("com.android.kaiyun.forest.more." + screens[i], intent.getComponent().getClassName());
			// Only the notice entry passes intentTag "0", and the other screens get no tag.
			assertEquals(i == 0 ? "0" : null, intent.getStringExtra("intentTag"));
		}
	}

	@Test
	public void leavingMoreReopensMapUnlessTaggedZero() {
		KYMoreActivity more = open(KYMoreActivity.class, null);
		// A leftward swipe from x 400 to 50 neither leaves nor starts anything. The back button
		// then reopens the map and finishes.
		drag(more, 400, 420, 50, 420);
		assertNull(next(more));
		assertFalse(more.isFinishing());
		more.findViewById(R.id.actionbar_home_is_back).performClick();
		assertEquals(KYForestMainActivity.class.getName(), next(more));
		assertTrue(more.isFinishing());

		KYMoreActivity swiped = open(KYMoreActivity.class, null);
		// A rightward swipe from x 50 to 400 finishes the menu and reopens the map, like the back
		// button.
		drag(swiped, 50, 420, 400, 420);
		assertTrue(swiped.isFinishing());
		assertEquals(KYForestMainActivity.class.getName(), next(swiped));

		// With tag "0", finishing starts nothing, so the screen underneath is shown again.
		KYMoreActivity inner = open(KYMoreActivity.class, "0");
		inner.finish();
		assertTrue(inner.isFinishing());
		assertNull(next(inner));
	}

	@Test
	public void noticeListShowsServerNoticesAndRowOpensOne() throws Exception {
		signIn();
		KYMoreNoticeActivity list = open(KYMoreNoticeActivity.class, "0");
		waitFor(() -> listOf(list).getCount() == 4);
		// The fourth notice's date confirms that rows are NoticeItem objects holding the server's
		// fields.
		assertEquals("2024-04-02", ((NoticeItem) listOf(list).getItemAtPosition(3)).getDate());

		listOf(list).performItemClick(null, 1, 1);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(NoticeContentActivity.class.getName(), open.getComponent().getClassName());
		// The tag "0" is passed on to the content screen, and its back button then finishes
		// without opening anything.
		assertEquals("0", open.getStringExtra("intentTag"));
		NoticeContentActivity content = Robolectric.buildActivity(NoticeContentActivity.class, open).setup().get();
		assertEquals("防火期巡护通知|　　进入春季防火期，请各护林员每日按时巡护并上报位置。|2024-03-01", shown(content));
		content.findViewById(R.id.actionbar_home_is_back).performClick();
		assertTrue(content.isFinishing());
		assertNull(next(content));
	}

	@Test
	public void pullToRefreshReloadsWithoutDuplicatesAndStoresTime() throws Exception {
		signIn();
		// The stored time keeps %20 in place of the space, while the list header shows it decoded.
		String old = "2020-01-01%2008:00:00";
		app().setNoticeUpdateTime(old);
		KYMoreNoticeActivity list = open(KYMoreNoticeActivity.class, "0");
		TextView header = (TextView) listOf(list).findViewById(R.id.xlistview_header_time);
		assertEquals("2020-01-01 08:00:00", header.getText().toString());
		waitFor(() -> listOf(list).getCount() == 4);
		// The first load does not change the stored time; only a refresh does.
		assertEquals(old, app().getNoticeUpdateTime());

		// Dragging down 300 px from y 150 pulls the list header and starts a refresh.
		drag(list, 100, 150, 100, 450);
		waitFor(() -> !old.equals(app().getNoticeUpdateTime()));
		String stored = app().getNoticeUpdateTime();
		// Accepts a ten-character date of digits and dashes, then %20, then an eight-character
		// time of digits and colons.
		assertTrue(stored, stored.matches("[-\\d]{10}%20[:\\d]{8}"));
		assertEquals(stored.replace("%20", " "), header.getText().toString());
		// After the reload the count is still 4, so rows are replaced, not appended.
		assertEquals(4, listOf(list).getCount());

		NetworkUtils.serverUrl = server.baseUrl() + "missing/";
		drag(list, 100, 150, 100, 450);
		String retry = app().getString(R.string.ky_str_login_login_timeout_try_again);
		waitFor(() -> retry.equals(ShadowToast.getTextOfLatestToast()));
		// A failed refresh leaves the stored time as it was and hides the action bar's progress
		// bar.
		assertEquals(stored, app().getNoticeUpdateTime());
		assertEquals(View.GONE, ((ActionBar) list.findViewById(R.id.actionbar)).getProgressBarVisibility());
	}

	@Test
	public void pushedNoticeOpensContentShowingIt() throws Exception {
		Intent push = new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app().getPackageName());
		// A pushed message with only a title starts no screen.
		app().sendBroadcast(new Intent(push).putExtra(PushMessageReceiver.EXTRA_MESSAGE, "{\"title\":\"只有标题\"}"));
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app()).getNextStartedActivity());

		app().sendBroadcast(push.putExtra(PushMessageReceiver.EXTRA_MESSAGE,
				"{\"title\":\"山火预警\",\"content\":\"今日风大，禁止野外用火。\",\"date\":\"2024-05-06\"}"));
		ShadowLooper.idleMainLooper();
		// The content screen is started from the application context, so the intent is read from
		// the app's shadow.
		Intent open = shadowOf(app()).getNextStartedActivity();
		assertEquals(NoticeContentActivity.class.getName(), open.getComponent().getClassName());
		NoticeContentActivity content = Robolectric.buildActivity(NoticeContentActivity.class, open).setup().get();
		assertEquals("山火预警|今日风大，禁止野外用火。|2024-05-06", shown(content));
		content.findViewById(R.id.actionbar_home_is_back).performClick();
		// Back from a pushed notice opens the notice list, unlike the tag "0" path, which only
		// finishes.
		assertEquals(KYMoreNoticeActivity.class.getName(), next(content));
	}

	@Test
	public void bindResultSetsFlagOnlyOnSuccess() {
		// A bind result carrying error code 10001 leaves the flag unset.
		app().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(app().getPackageName())
				.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 10001));
		ShadowLooper.idleMainLooper();
		assertFalse(PushPrefs.isBindFlagSet(app()));
		// After startWork with the api_key from the manifest meta-data, the flag reads set.
		PushManager.startWork(app(), 0, PushPrefs.readMetaData(app(), "api_key"));
		ShadowLooper.idleMainLooper();
		assertTrue(PushPrefs.isBindFlagSet(app()));
	}
}
