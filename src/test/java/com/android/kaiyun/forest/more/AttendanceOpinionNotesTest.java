/*
 * Covers three screens under the "more" menu: attendance, opinions and use notes, each checked
 * through what it shows and what reaches the test server. Attendance data is posted to the server
 * the way the tracking service does, and the screen then reads back the distances and days. The
 * opinion form refuses empty fields, sends a valid opinion, and leads on to the sent list and one
 * opinion's page. The use-notes list opens a web page whose load error closes the page. Pointing
 * NetworkUtils.serverUrl at a missing path checks that every screen shows the retry toast and
 * becomes usable again.
 */
package com.android.kaiyun.forest.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.kaiyun.forest.ForestTestBase;
import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.more.attendance.KYMoreAttendanceActivity;
import com.android.kaiyun.forest.more.opinion.KYMoreOpinionActivity;
import com.android.kaiyun.forest.more.opinion.KYMoreOpinionListActivity;
import com.android.kaiyun.forest.more.opinion.OpinionContentActivity;
import com.android.kaiyun.forest.more.usenotes.KYMoreUseNotesActivity;
import com.android.kaiyun.forest.more.usenotes.UseNotesContentActivity;
import com.android.kaiyun.forest.util.ActionBar;
import com.android.kaiyun.forest.util.NetworkUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AttendanceOpinionNotesTest extends ForestTestBase {

	private static TextView view(Activity activity, int id) {
		return (TextView) activity.findViewById(id);
	}

	/**
	 * Builds the row view for a position straight from the adapter, with no view to reuse, and
	 * reads one text field. This works even before the list has been laid out.
	 */
	private static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/**
	 * Gives the next started intent, or null. Robolectric removes it, so each intent is seen once.
	 */
	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Builds the JSON for one location fix. The longitude is always 116.0, so only the latitude
	 * sets the distance between two fixes.
	 */
	private static String fix(String time, double latitude) {
		return "{\"time\":\"" + time + "\",\"longitude\":\"116.0\",\"latitude\":\"" + latitude + "\"}";
	}

	@Test
	public void attendanceShowsTodaysDistanceDaysAndOneRowADay() throws Exception {
		signIn();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// A latitude step of 1000 m along a meridian on a sphere of radius 6371000 m. For example,
		// 1000/6371000 is about 1.5696e-4 rad, which is about 0.008993 degrees.
		double km = Math.toDegrees(1000.0 / 6371000);
		// Today has two fixes 1000 m apart. 2023-01-15 has two fixes two steps apart, so 2000 m.
		String fixes = "[" + fix(today + " 08:00:00", 30) + "," + fix(today + " 09:00:00", 30 + km) + ","
				+ fix("2023-01-15 08:00:00", 30) + "," + fix("2023-01-15 10:00:00", 30 + 2 * km) + "]";
		// posted to uploadLocation as the tracking service does
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "uploadLocation").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// The fixes go in a form-encoded body with the JSON array URL-encoded, and the server
			// must answer 200.
			out.write(("userId=1001&locations=" + URLEncoder.encode(fixes, "UTF-8")).getBytes("UTF-8"));
		}
		assertEquals(200, c.getResponseCode());

		KYMoreAttendanceActivity screen = Robolectric.buildActivity(KYMoreAttendanceActivity.class).setup().get();
		ListView days = (ListView) screen.findViewById(R.id.ky_more_attendance_lsitview);
		// Waits for one row per day, since the list fills only after the request returns.
		waitFor(() -> days.getCount() == 2);
		assertEquals("1000", view(screen, R.id.ky_more_attendance_today_distance).getText().toString());
		// Only today's fixes fall in the current month, so the month count is 1.
		assertEquals("1", view(screen, R.id.ky_more_attendance_month_days).getText().toString());
		for (int i = 0; i < 2; i++) {
			// Row 0 is today and row 1 the older day. Each distance is shown in whole metres
			// followed by 米.
			assertEquals(i == 0 ? today + " 1000米" : "2023-01-15 2000米", row(days, i, R.id.kyun_more_attendance_date) + " "
					+ row(days, i, R.id.kyun_more_attendance_distance));
		}
	}

	@Test
	public void attendanceShowsDistanceOfOneCharacter() throws Exception {
		signIn();
		// A canned reply whose distances are the single character "0", for both today's value and
		// the row.
		answerAll("{\"response\":\"searchAttendance\",\"todayDistance\":\"0\",\"monthlyDays\":\"1\","
				+ "\"list\":[{\"date\":\"2024-05-06\",\"distance\":\"0\"}]}");
		KYMoreAttendanceActivity screen = Robolectric.buildActivity(KYMoreAttendanceActivity.class).setup().get();
		ListView days = (ListView) screen.findViewById(R.id.ky_more_attendance_lsitview);
		waitFor(() -> days.getCount() == 1);
		assertEquals("0", view(screen, R.id.ky_more_attendance_today_distance).getText().toString());
		assertEquals("0米", row(days, 0, R.id.kyun_more_attendance_distance));
	}

	@Test
	public void opinionFormRefusesEmptyFieldsThenSendsListsAndOpensOne() throws Exception {
		signIn();
		KYMoreOpinionActivity form = Robolectric.buildActivity(KYMoreOpinionActivity.class).setup().get();
		TextView title = view(form, R.id.kyun_forest_more_opinion_title);
		TextView content = view(form, R.id.kyun_forest_more_opinion_content);
		content.setText("内容");
		// With the title empty, the title hint toast shows. With only the content empty, the
		// content hint toast shows.
		form.findViewById(R.id.kyun_forest_more_opinion_submit).performClick();
		assertEquals(form.getString(R.string.ky_str_more_opinion_title_hint), ShadowToast.getTextOfLatestToast());
		title.setText("巡护道路损坏");
		content.setText("");
		form.findViewById(R.id.kyun_forest_more_opinion_submit).performClick();
		assertEquals(form.getString(R.string.ky_str_more_opinion_content_hint), ShadowToast.getTextOfLatestToast());
		// Gives any request the refused clicks might have started time to reach the server before
		// checking that none arrived.
		Thread.sleep(300);
		waitFor(() -> true);
		assertTrue(server.opinions("1001").isEmpty());

		content.setText("三号林道有塌方，请安排修复。");
		form.findViewById(R.id.kyun_forest_more_opinion_submit).performClick();
		// A successful send clears both fields, so the wait ends only after the reply has been
		// handled.
		waitFor(() -> title.length() == 0 && content.length() == 0);
		assertEquals(form.getString(R.string.ky_str_toast_submit_done), ShadowToast.getTextOfLatestToast());
		assertEquals("巡护道路损坏", server.opinions("1001").get(0).getString("title"));

		// The action bar's plus button opens the list of sent opinions.
		form.findViewById(R.id.actionbar_plus).performClick();
		Intent open = next(form);
		assertEquals(KYMoreOpinionListActivity.class.getName(), open.getComponent().getClassName());
		KYMoreOpinionListActivity sent = Robolectric.buildActivity(KYMoreOpinionListActivity.class, open).setup().get();
		ListView rows = (ListView) sent.findViewById(R.id.kyun_forest_more_opinion_lsitview);
		waitFor(() -> rows.getCount() == 1);
		assertEquals("巡护道路损坏", row(rows, 0, R.id.kyun_forest_more_opinion_item_title));
		rows.performItemClick(null, 0, 0);
		OpinionContentActivity one = Robolectric.buildActivity(OpinionContentActivity.class, next(sent)).setup().get();
		// The content page indents the text with two full-width spaces.
		assertEquals("　　三号林道有塌方，请安排修复。", view(one, R.id.kyun_forest_more_detail_content).getText().toString());
	}

	@Test
	public void useNotesListOpensNotePageAndLoadErrorClosesIt() throws Exception {
		// No sign-in is needed here; the list loads from the server's notes without a user.
		KYMoreUseNotesActivity notes = Robolectric.buildActivity(KYMoreUseNotesActivity.class).setup().get();
		ListView rows = (ListView) notes.findViewById(R.id.ky_more_use_notes_lsitview);
		waitFor(() -> rows.getCount() == 2);
		assertEquals("巡护签到说明", row(rows, 0, R.id.kyun_forest_more_use_notes_title));
		// Row 1 passes its title and a URL built from the server base and notes/2.html.
		rows.performItemClick(null, 1, 1);
		Intent open = next(notes);
		assertEquals("拍照上传说明", open.getStringExtra("title"));
		String url = server.baseUrl() + "notes/2.html";
		assertEquals(url, open.getStringExtra("url"));

		UseNotesContentActivity page = Robolectric.buildActivity(UseNotesContentActivity.class, open).setup().get();
		WebView web = (WebView) page.findViewById(R.id.kyun_more_use_notes_content);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// A progress dialog shows while the page loads, and onPageFinished dismisses it.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertFalse(progress.isShowing());

		// A load error shows its description in an alert. The page finishes only after the
		// positive button is pressed.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net error", url);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("net error", shadowOf(error).getMessage().toString());
		assertFalse(page.isFinishing());
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(page::isFinishing);
	}

	@Test
	public void failedRequestsShowRetryToast() throws Exception {
		signIn();
		// Every request now goes to a path the server lacks, so each one fails.
		NetworkUtils.serverUrl = server.baseUrl() + "missing/";
		String retry = app().getString(R.string.ky_str_login_login_timeout_try_again);
		for (Class<? extends Activity> screen : new Class[] { KYMoreAttendanceActivity.class,
				KYMoreOpinionListActivity.class, KYMoreUseNotesActivity.class }) {
			// The toast count is taken first, so the wait needs a new toast and not one left from
			// an earlier screen.
			int shown = ShadowToast.shownToastCount();
			Robolectric.buildActivity(screen).setup();
			waitFor(() -> ShadowToast.shownToastCount() > shown);
			assertEquals(retry, ShadowToast.getTextOfLatestToast());
		}

		KYMoreOpinionActivity form = Robolectric.buildActivity(KYMoreOpinionActivity.class).setup().get();
		view(form, R.id.kyun_forest_more_opinion_title).setText("标题");
		view(form, R.id.kyun_forest_more_opinion_content).setText("内容");
		TextView submit = view(form, R.id.kyun_forest_more_opinion_submit);
		submit.performClick();
		// The submit button is disabled while its request runs and enabled again once the failure
		// has been handled.
		assertFalse(submit.isClickable());
		waitFor(submit::isClickable);
		assertEquals(retry, ShadowToast.getTextOfLatestToast());

		// a refusal lets the ranger send again too
		answerAll("{\"state\":\"1\"}");
		// The canned refusal has state "1". The button comes back and the action bar's progress
		// bar ends hidden.
		submit.performClick();
		waitFor(submit::isClickable);
		assertEquals(View.GONE, ((ActionBar) form.findViewById(R.id.actionbar)).getProgressBarVisibility());
	}
}
