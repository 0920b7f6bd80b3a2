/*
 * Drives a student's and a parent's assessment screens under Robolectric against the school server
 * that AppCase runs in this JVM. Each test logs in through login(), then reaches a screen either
 * through the drawer and the RequiredInfoStudentActivity picker (openAssessment) or through a
 * fragment shown inside MainActivity. Assertions read the app's widgets and adapters through
 * rows() and texts(), the HTML the server serves for a WebView's address through page(), and the
 * server's answer table through stored(). Tests that need earlier answers insert them with
 * server.db before logging in.
 */
package com.branonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** A student's and a parent's tests, reviews, period report and performance. */
public class AssessmentTest extends AppCase {

	/** Logs in, past the instruction screen that MainActivity opens on top, once the start screen has loaded. */
	private MainActivity login(String memberId, String user, String password) throws Exception {
		// loginAs returns once the drawer adapter is set, but MainActivity then starts its
		// instruction screen and loads its content behind a ProgressDialog. Consuming that start
		// intent and waiting for the progress dialog to close keeps later drawer taps from running
		// into that load.
		MainActivity main = loginAs(memberId, user, password);
		waitForStart(main);
		waitUntil(() -> !(latestDialog() instanceof ProgressDialog && latestDialog().isShowing()));
		return main;
	}

	/** Drawer "Assessment" → picker: the subject's first chapter and concept → Next. */
	private <T extends Activity> T openAssessment(MainActivity main, int subject, String concept, Class<T> screen) {
		tapDrawer(main, "Assessment");
		RequiredInfoStudentActivity picker = startNext(main, RequiredInfoStudentActivity.class);
		// The picker's coid stays null until its chapter and concept lists have loaded.
		waitUntil(() -> picker.coid != null);
		picker.rg1.getChildAt(subject).performClick();
		// Tapping a subject radio reloads the lists, so this waits until coid is the expected
		// concept; only then does Next carry the concept the test wants.
		waitUntil(() -> concept.equals(String.valueOf(picker.coid)));
		picker.nextbtn.performClick();
		return startNext(picker, screen);
	}

	/** The texts of each list row as the adapter draws it, trimmed. */
	private static List<List<String>> rows(ListView list) {
		// Builds a fresh row view for each adapter position with getView(i, null, list), so rows
		// that are off screen are read too. Each row becomes its TextView texts in view-tree
		// order, trimmed, e.g. a report row becomes [1, b, Right].
		List<List<String>> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			List<String> row = new ArrayList<>();
			for (String text : texts(list.getAdapter().getView(i, null, list)))
				row.add(text.trim());
			rows.add(row);
		}
		return rows;
	}

	private static void choose(RadioGroup options, int option) {
		options.getChildAt(option).performClick();
	}

	/** Taps the review mode's next-question arrow. */
	private static void tapNext(ViewGroup layout) {
		((ViewGroup) layout.getChildAt(0)).getChildAt(0).performClick();
	}

	/**
	 * Fetches the address over HTTP and decodes the body as UTF-8, so a test can check the
	 * question HTML served for the URL a WebView was told to load.
	 */
	private static String page(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Each answer row becomes its four columns joined by spaces, e.g. set s1, question Q0001,
	 * serial 1, chosen 2 gives "s1 Q0001 1 2". Ordering by set and serial makes the list
	 * comparable with a fixed expectation.
	 */
	private List<String> stored(String member) throws Exception {
		List<String> out = new ArrayList<>();
		for (var r : server.db.rows("SELECT set_name, question_no, serial_no, chosen FROM answer WHERE member_id = ? "
				+ "ORDER BY set_name, serial_no", member))
			out.add(String.join(" ", r.values().stream().map(String::valueOf).toList()));
		return out;
	}

	@Test
	public void studentAnswersPreSetAndSeesTheReport() throws Exception {
		MainActivity main = login("S001", "student1@demo", "pass1");
		AssessmentActivity test = openAssessment(main, 0, "KC0001", AssessmentActivity.class);
		// flag_status_submit turning View_RADIO marks the questions as loaded and the screen as
		// taking answers.
		waitUntil(() -> "View_RADIO".equals(test.flag_status_submit));
		assertEquals("http://www.schoolsite.example/ProgramFiles/ReadHTML2.aspx?FileName=KC0001_L1_S1_1.htm&Level=1",
				shadowOf(test.web).getLastLoadedUrl());
		assertTrue(page(shadowOf(test.web).getLastLoadedUrl()).contains("Which part of a plant mainly makes its food?"));
		// Choosing the second radio on question 1 moves the screen on to question 2, as the label
		// check shows; the first radio then answers question 2.
		choose(test.rgroup, 1);
		assertEquals("Question -2", test.queno.getText().toString());
		choose(test.rgroup, 0);
		test.submit.performClick();
		ShowReport report = startNext(test, ShowReport.class);
		// Radio indexes 1 and 0 show as letters b and a in the report and are stored one-based, as
		// 2 and 1, in the chosen column.
		assertEquals(List.of(List.of("1", "b", "Right"), List.of("2", "a", "Wrong")), rows(report.messages_list));
		assertEquals(List.of("s1 Q0001 1 2", "s1 Q0002 2 1"), stored("S001"));
		// The screen does not re-check after a submit: the same answers sent again replace the stored ones
		test.submit.performClick();
		startNext(test, ShowReport.class);
		assertEquals(List.of("s1 Q0001 1 2", "s1 Q0002 2 1"), stored("S001"));
	}

	@Test
	public void testIconOfAssignedList_switchingSetsStartsAtTheFirstQuestion() throws Exception {
		MainActivity main = login("S001", "student1@demo", "pass1");
		ListView assigned = ((AssignedWeekwiseFragment) shown(main)).list;
		// The test icon of the first assigned row opens AssesmentFragment inside MainActivity, not
		// the AssessmentActivity the drawer path starts, so the report activity is later started
		// from main.
		assigned.getAdapter().getView(0, null, assigned).findViewById(R.id.test).performClick();
		waitUntil(() -> shown(main) instanceof AssesmentFragment
				&& "View_RADIO".equals(((AssesmentFragment) shown(main)).flag_status_submit));
		AssesmentFragment test = (AssesmentFragment) shown(main);
		choose(test.rgroup, 1);
		assertEquals("Question -2", test.queno.getText().toString());
		// Post after answering a pre question: the post set starts at its first question
		test.post.performClick();
		waitUntil(() -> shadowOf(test.web).getLastLoadedUrl().contains("KC0001_L1_S2_1.htm"));
		assertEquals("Question -1", test.queno.getText().toString());
		choose(test.rgroup, 0);
		test.submit.performClick();
		ShowReport report = startNext(main, ShowReport.class);
		// The post set has two questions and only the first was answered, so the second row shows
		// "-" and NotAttemped. Only that one answer is stored; the pre answer chosen before
		// switching sets was never submitted.
		assertEquals(List.of(List.of("1", "a", "Right"), List.of("2", "-", "NotAttemped")), rows(report.messages_list));
		assertEquals(List.of("s2 Q0003 1 1"), stored("S001"));
		// No Level-2 post questions: the BLANK row
		test.l2.performClick();
		waitForDialog("No assessment available for this concept.");
	}

	@Test
	public void submitAfterTheQuestionsFailedToLoadDoesNothing() throws Exception {
		MainActivity main = login("S001", "student1@demo", "pass1");
		tapDrawer(main, "Assessment");
		RequiredInfoStudentActivity picker = startNext(main, RequiredInfoStudentActivity.class);
		waitUntil(() -> picker.coid != null);
		// The server can't be reached from here on
		System.setProperty("http.proxyPort", "1");
		picker.nextbtn.performClick();
		AssessmentActivity test = startNext(picker, AssessmentActivity.class);
		// The dialog shows that the questions never loaded; Submit in that state must leave the
		// screen open.
		waitForDialog("No Internet Connection Available.");
		test.submit.performClick();
		assertFalse(test.isFinishing());
	}

	@Test
	public void studentReviewsATestTaken() throws Exception {
		MainActivity main = login("S001", "student1@demo", "pass1");
		AssessmentActivity test = openAssessment(main, 0, "KC0001", AssessmentActivity.class);
		waitUntil(() -> "View_RADIO".equals(test.flag_status_submit));
		// Only question 1 is answered, with the third option, c.
		choose(test.rgroup, 2);
		test.submit.performClick();
		waitForStart(test);
		// Reopening the set finds the stored answers: review mode
		test.pre.performClick();
		waitUntil(() -> "View_REPORT".equals(test.flag_status_submit));
		// In View_REPORT mode, layout_new1 shows the correct option of the current question (b
		// here, while c was chosen, hence Wrong below), and layout_new4 shows the position out of
		// the set's total.
		assertEquals(List.of(" Ans = b  "), texts(test.layout_new1));
		assertEquals(List.of("1/2"), texts(test.layout_new4));
		tapNext(test.layout_new3);
		assertEquals("Question -2", test.queno.getText().toString());
		assertEquals(List.of(" Ans = c  "), texts(test.layout_new1));
		test.submit.performClick();
		// In this mode Submit opens ShowFinalReport rather than ShowReport, and its adapter is set
		// only after its own load, hence the wait.
		ShowFinalReport report = startNext(test, ShowFinalReport.class);
		waitUntil(() -> report.messages_list.getAdapter() != null);
		assertEquals(List.of(List.of("1", "Wrong"), List.of("2", "NotAttemped")), rows(report.messages_list));
	}

	@Test
	public void parentSeesTheChildsAnswers() throws Exception {
		// Stores the child's answer directly: S001 chose the third option, c, for Q0001 of the pre
		// set, so the parent has data to see without the child taking the test.
		server.db.update("INSERT INTO answer VALUES ('S001', 'KC0001', 'Level-1', 's1', 'Q0001', 1, 3, CURRENT_DATE)");
		MainActivity main = login("P001", "parent1@demo", "pass1");
		AssessmentParentActivity test = openAssessment(main, 0, "KC0001", AssessmentParentActivity.class);
		waitUntil(() -> "View_REPORT".equals(test.flag_status_submit));
		assertEquals(List.of(" Ans = b  "), texts(test.layout_new1));
		String url = shadowOf(test.web).getLastLoadedUrl();
		// The address carries the parent's own member ID, yet the page served for it shows the
		// child's given answer.
		assertEquals("http://www.lessonportal.example/ProgramFiles/ReadHTML3.aspx?FileName=KC0001_L1_S1_1.htm&Level=1&MemberID=P001",
				url);
		assertTrue(page(url).contains("Which part of a plant mainly makes its food?"));
		assertTrue(page(url).contains("Answer given: c (Wrong)"));
		tapNext(test.layout_new3);
		// Question 2 has no stored answer for the child, so its page reports Not attempted.
		assertTrue(page(shadowOf(test.web).getLastLoadedUrl()).contains("Answer given: Not attempted"));
	}

	@Test
	public void periodListsTheClassActivity() throws Exception {
		MainActivity main = login("S001", "student1@demo", "pass1");
		tapDrawer(main, "Period");
		RequiredInfoStudentSecondFragment picker = (RequiredInfoStudentSecondFragment) shown(main);
		// The period picker preselects KC0001 once its lists load, so Next needs no subject tap
		// here.
		waitUntil(() -> "KC0001".equals(String.valueOf(picker.coid)));
		picker.nextbtn.performClick();
		// PeriodFragment replaces the picker in content_frame, and its list adapter is set only
		// once the activity questions have loaded.
		waitUntil(() -> shown(main) instanceof PeriodFragment && ((PeriodFragment) shown(main)).list.getAdapter() != null);
		PeriodFragment period = (PeriodFragment) shown(main);
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < period.list.getAdapter().getCount(); i++)
			rows.add(period.list.getAdapter().getView(i, null, period.list));
		assertEquals(2, rows.size());
		assertEquals("Question -1", ((TextView) rows.get(0).findViewById(R.id.tx_ques)).getText().toString());
		assertTrue(((CheckBox) rows.get(0).findViewById(R.id.checkBoxWebView)).isChecked());
		assertFalse(((CheckBox) rows.get(1).findViewById(R.id.checkBoxWebView)).isChecked());
		// Each row holds its own WebView; the second row's address serves the second activity
		// question's HTML.
		String url = shadowOf((android.webkit.WebView) rows.get(1).findViewById(R.id.webViewActivity)).getLastLoadedUrl();
		assertTrue(page(url).contains("What do plants give off in sunlight?"));
		assertEquals("Most aspects of 'Photosynthesis in green leaves' were discussed in class.",
				period.textconceptconversation.getText().toString());
		assertTrue(period.checkboxconceptconversation.isChecked());
		// Submit fills readdiscussiontxt with the class discussion text and stays on the same
		// fragment.
		period.submit.performClick();
		assertEquals("The class discussed how leaves make food.", period.readdiscussiontxt.getText().toString());
		// No activity questions at Level 2: the "Blank" row
		period.l2.performClick();
		waitForDialog("No assessment available for this concept.");
	}

	@Test
	public void periodOfflineShowsTheNetworkErrorAndNextWaits() throws Exception {
		MainActivity main = login("S001", "student1@demo", "pass1");
		// With no active network, ConnectionDetector.isConnectingToInternet returns false because
		// getActiveNetworkInfo gives null.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tapDrawer(main, "Period");
		waitForDialog("No Internet Connection Available.");
		RequiredInfoStudentSecondFragment picker = (RequiredInfoStudentSecondFragment) shown(main);
		// Nothing was loaded, so Next must not replace the picker: the same fragment instance is
		// still shown after the looper runs.
		picker.nextbtn.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(picker, shown(main));
	}

	@Test
	public void performanceShowsPercentagesOfStoredAnswers() throws Exception {
		MainActivity main = login("S002", "student2@demo", "pass2");
		tapDrawer(main, "Performance");
		PerformanceReportStudentParentFragment report = (PerformanceReportStudentParentFragment) shown(main);
		waitUntil(() -> report.showList.getAdapter() != null);
		// One row per key concept: chapter name, concept name, then three percentages worked out
		// from student2's stored answers.
		assertEquals(List.of(List.of("Nutrition in Plants", "Photosynthesis in green leaves", "0%", "50%", "0%")),
				rows(report.showList));
		// Nothing answered post-class: the "Blank" row
		report.postclass.performClick();
		// The empty post-class case ends in this dialog rather than in an empty list.
		waitForDialog("No Record Found.");
	}

	@Test
	public void performanceKeepsKeyConceptsOfOneNameInTwoChaptersApart() throws Exception {
		// Renames KC0001 and KC0003 to one name and adds KC0003 answers. The report must still
		// give two rows told apart by chapter, with KC0003's two right answers at 100%.
		oneConceptNameInTwoChapters();
		MainActivity main = login("S002", "student2@demo", "pass2");
		tapDrawer(main, "Performance");
		PerformanceReportStudentParentFragment report = (PerformanceReportStudentParentFragment) shown(main);
		waitUntil(() -> report.showList.getAdapter() != null);
		assertEquals(List.of(List.of("Nutrition in Plants", "Introduction", "0%", "50%", "0%"),
				List.of("Heat", "Introduction", "0%", "100%", "0%")), rows(report.showList));
	}
}
