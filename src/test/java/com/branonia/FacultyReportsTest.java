/*
 * Checks a teacher's messaging and report screens through Robolectric, both what each screen lists
 * and which rows the server's tables gain from a submit. teacher() logs teacher1 in and waits for
 * the start screen's own load. messages() and picker() then open a drawer entry and wait for its
 * data, and next() moves from the picker to the chosen report. Some reports replace MainActivity's
 * content frame, while others start a separate activity that startNext picks up.
 */
package com.branonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The teacher's messages, contributions, performance, in-class questions, reading and class activity. */
public class FacultyReportsTest extends AppCase {

	/** Logs teacher1 in and lets the start screen finish loading before the drawer is used. */
	private MainActivity teacher() throws Exception {
		MainActivity main = loginAs("F001", "teacher1@demo", "pass1");
		AssignConceptWeekwiseFragment start = (AssignConceptWeekwiseFragment) shown(main);
		// Waiting for getKeyConcept and for the progress dialog keeps the drawer tap from racing
		// the start screen's own load.
		waitUntil(() -> start.getKeyConcept != null && !start.pd.isShowing());
		return main;
	}

	/** Opens Message as teacher1 and waits for the sections to load. */
	private SendViewStudentContributionFragment messages() throws Exception {
		MainActivity main = teacher();
		tapDrawer(main, "Message");
		SendViewStudentContributionFragment f = (SendViewStudentContributionFragment) shown(main);
		// COPYclass_sectionName becomes non-null once the sections have arrived.
		waitUntil(() -> f.COPYclass_sectionName != null && !f.pd.isShowing());
		return f;
	}

	@Test
	public void messageToChosenStudentsIsStoredForEach() throws Exception {
		SendViewStudentContributionFragment f = messages();
		f.send.performClick();
		SendAlert_Faculty pick = startNext(f.getActivity(), SendAlert_Faculty.class);
		ListView students = (ListView) pick.findViewById(R.id.mylist);
		waitUntil(() -> students.getAdapter() != null);
		// texts() of the list reads the names of the rows laid out.
		assertEquals(Arrays.asList("Asha K Verma", "Ravi S Kumar", "Arjun P Nair", "Kiran L Rao"), texts(students));
		// setItemChecked marks rows 0 and 2 as a tap would, choosing the first and third listed
		// students.
		students.setItemChecked(0, true);
		students.setItemChecked(2, true);
		pick.findViewById(R.id.selectedstudent).performClick();
		SendAlertMessage send = startNext(pick, SendAlertMessage.class);
		((EditText) send.findViewById(R.id.edit_msg)).setText(" Test on integers on Monday. ");
		send.findViewById(R.id.sendmessage).performClick();
		waitForDialog("Message sent successfully.");
		// Rows are matched on the trimmed message, so the spaces typed around it must be dropped
		// before storing. There is one row per chosen student, ordered by member id.
		assertEquals("[{MEMBER_ID=S001, STUDENT_NAME=Asha K Verma, SECTION_ID=71, CLASS_NAME=VII A, MOBILE_NO=9876500001}, "
				+ "{MEMBER_ID=S004, STUDENT_NAME=Arjun P Nair, SECTION_ID=71, CLASS_NAME=VII A, MOBILE_NO=0}]",
				server.db.rows("SELECT member_id, student_name, section_id, class_name, mobile_no FROM progress_alert "
						+ "WHERE sent_by = 'F001' AND message = 'Test on integers on Monday.' ORDER BY member_id").toString());
	}

	@Test
	public void studentsPickedAfterAnEmptySectionAreTheListedOnes() throws Exception {
		// Moving S003 to section 81 is expected to leave section 72 with no students, hence the
		// "No Record Found." dialog below.
		server.db.update("UPDATE member SET section_id = 81 WHERE member_id = 'S003'");
		SendViewStudentContributionFragment f = messages();
		f.send.performClick();
		SendAlert_Faculty pick = startNext(f.getActivity(), SendAlert_Faculty.class);
		ListView students = (ListView) pick.findViewById(R.id.mylist);
		waitUntil(() -> students.getAdapter() != null);
		// Section radio buttons use the section number as their view id.
		pick.findViewById(72).performClick();
		tap(waitForDialog("No Record Found."), DialogInterface.BUTTON_POSITIVE);
		// After the empty section, the check must still refer to the list shown: row 2 is Arjun P
		// Nair, member S004.
		students.setItemChecked(2, true);
		pick.findViewById(R.id.selectedstudent).performClick();
		SendAlertMessage send = startNext(pick, SendAlertMessage.class);
		assertEquals("S004", send.getIntent().getStringExtra("studentmemberid"));
		assertEquals("Arjun P Nair", send.getIntent().getStringExtra("studentname"));
	}

	@Test
	public void sentMessagesListedPerSection() throws Exception {
		SendViewStudentContributionFragment f = messages();
		f.view.performClick();
		ViewAlert_Faculty view = startNext(f.getActivity(), ViewAlert_Faculty.class);
		ListView list = (ListView) view.findViewById(R.id.mylist);
		waitUntil(() -> list.getAdapter() != null);
		assertTrue(texts(list).containsAll(Arrays.asList("Asha K Verma (S001)", "Please bring your science notebook tomorrow.")));
		// Section 72 has no sent alerts, so its tap ends in the "No Alert Found." dialog.
		view.findViewById(72).performClick();
		waitForDialog("No Alert Found.");
	}

	/** Opens a Faculty entry that starts with the picker, and waits for its default section, subject, chapter and concept. */
	private RequiredInfoTeacherFragment picker(String entry) throws Exception {
		MainActivity main = teacher();
		tapDrawer(main, entry);
		RequiredInfoTeacherFragment picker = (RequiredInfoTeacherFragment) shown(main);
		// pd is static, so it is read through the class. A non-null coid means the default concept
		// has been chosen.
		waitUntil(() -> picker.coid != null && !RequiredInfoTeacherFragment.pd.isShowing());
		return picker;
	}

	/** Taps Next on the picker and returns the screen it opens in MainActivity. */
	private View next(RequiredInfoTeacherFragment picker) {
		MainActivity main = (MainActivity) picker.getActivity();
		picker.nextbtn.performClick();
		// Next changes the content frame through a fragment transaction, and idling runs it before
		// shown() is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shown(main).getView();
	}

	@Test
	public void contributionsOfTheDefaultSectionAndConcept() throws Exception {
		View screen = next(picker("Contribution"));
		ListView list = (ListView) screen.findViewById(R.id.mylist);
		waitUntil(() -> list.getAdapter() != null);
		assertTrue(texts(list).contains("Ravi S Kumar"));
		// getChildAt(0) is the first laid-out row; its icon opens a dialog with that student's
		// contribution text.
		list.getChildAt(0).findViewById(R.id.imgclassalert).performClick();
		assertEquals("Leaves look green because of chlorophyll.",
				((TextView) latestDialog().findViewById(R.id.readtextDiscussion)).getText().toString());
	}

	@Test
	public void rightAndWrongBoxesAndPercentagesFromStoredAnswers() throws Exception {
		View screen = next(picker("Performance"));
		ListView list = (ListView) screen.findViewById(R.id.mylist);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(4, list.getAdapter().getCount());
		View ravi = list.getAdapter().getView(1, null, list);
		assertEquals("Ravi S Kumar", text(ravi, R.id.viewstudent));
		// Boxes compare by the drawable's source resource: green for a right answer and red for a
		// wrong one.
		assertEquals(R.drawable.green, box(ravi, R.id.box1));
		assertEquals(R.drawable.red, box(ravi, R.id.box2));
		// box() gives 0 when a box has no drawable, so Ravi has no third answer.
		assertEquals(0, box(ravi, R.id.box3));
		assertEquals(Arrays.asList("25%", "0%", "0%", "0%"), Arrays.asList(text(screen, R.id.percentView1),
				text(screen, R.id.percentView2), text(screen, R.id.percentView3), text(screen, R.id.percentView4)));
		// rad_0 picks a level with no stored answers.
		screen.findViewById(R.id.rad_0).performClick();
		waitForDialog("No record available.");

		// Level-2 has one question: two students give two rows, and the question icons past them show nothing
		server.db.update("UPDATE member SET section_id = 72 WHERE member_id IN ('S004', 'S005')");
		// This adds a stored Level-2 answer for S002, so the level has something to list.
		server.db.update("INSERT INTO answer VALUES ('S002', 'KC0001', 'Level-2', 's1', 'Q0006', 1, 2, CURRENT_DATE)");
		screen.findViewById(R.id.rad_2).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 2);
		// Icons 3 and 4 are tapped first. The title check below then shows that the latest dialog
		// came from question1, not from them.
		screen.findViewById(R.id.question3).performClick();
		screen.findViewById(R.id.question4).performClick();
		screen.findViewById(R.id.question1).performClick();
		assertEquals("Pre-Assessment >> Question 1:", shadowOf((AlertDialog) latestDialog()).getTitle().toString());
	}

	/**
	 * The result is 0 for an empty box; otherwise it is the resource id the drawable was created
	 * from.
	 */
	private static int box(View row, int id) {
		ImageView box = (ImageView) row.findViewById(id);
		return box.getDrawable() == null ? 0 : shadowOf(box.getDrawable()).getCreatedFromResId();
	}

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void inClassQuestionsWithTheirAnswers() throws Exception {
		View screen = next(picker("Summary"));
		ListView list = (ListView) screen.findViewById(R.id.listViewclassactivityreport);
		// texts() reads laid-out children, so the test waits for all four question rows to exist.
		waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 4);
		assertEquals(Arrays.asList(" Question -1", " Ans = b  ", " Question -2", " Ans = c  ", " Question -3", " Ans = a  ",
				" Question -4", " Ans = b  "), texts(list));
	}

	@Test
	public void summaryWithoutPaperSetOrQuestionsSaysSo() throws Exception {
		RequiredInfoTeacherFragment picker = picker("Summary");
		// Concept 1 is KC0002, which has no questions, so the summary says "No record found."
		select(picker.ConceptSpin, 1);
		waitUntil(() -> "KC0002".equals(picker.coid));
		next(picker);
		waitForDialog("No record found.");
		RequiredInfoTeacherFragment heat = picker("Summary");
		// Chapter 1's default concept is KC0003, which has no paper set; the second picker() call
		// logs out and back in first.
		select(heat.ChapterSpin, 1);
		waitUntil(() -> "KC0003".equals(heat.coid) && !RequiredInfoTeacherFragment.pd.isShowing());
		next(heat);
		waitForDialog("PapersetId Not found.");
	}

	@Test
	public void readingOpensFromThePicker() throws Exception {
		WebView page = (WebView) next(picker("Reading")).findViewById(R.id.webView1);
		// The reading is loaded with loadDataWithBaseURL, and the shadow keeps the last HTML
		// passed to it.
		waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("by <b>photosynthesis</b>"));

		// RequiredInfoNewFragment, the picker's other form, shows the sections and opens the same reading
		MainActivity main = (MainActivity) page.getContext();
		RequiredInfoNewFragment other = new RequiredInfoNewFragment();
		Bundle title = new Bundle();
		title.putString("title", "Reading");
		// Here "Reading" is the title argument for the other picker form; the assertion below
		// shows that its Next then leads to ReadingFragment.
		other.setArguments(title);
		main.getFragmentManager().beginTransaction().replace(R.id.content_frame, other).commit();
		// This pd is a static field on RequiredInfoNewFragment as well, so it is read through that
		// class.
		waitUntil(() -> other.coid != null && !RequiredInfoNewFragment.pd.isShowing());
		assertEquals("VIIA", ((RadioButton) other.rg1.getChildAt(0)).getText().toString());
		other.nextbtn.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(main) instanceof ReadingFragment);
	}

	/** Opens Period, takes the picker's default concept (Photosynthesis, Level-1) to ClassActivityReport and waits for its list. */
	private ClassActivityReport period() throws Exception {
		RequiredInfoTeacherFragment picker = picker("Period");
		picker.nextbtn.performClick();
		ClassActivityReport report = startNext(picker.getActivity(), ClassActivityReport.class);
		// Two children means both activity rows are laid out, so tick() can reach them.
		waitUntil(() -> report.list.getAdapter() != null && report.list.getChildCount() == 2);
		return report;
	}

	private static CheckBox tick(ClassActivityReport report, int row) {
		// The cast reads the checkbox inside a laid-out row; rows not laid out have no child to
		// return.
		return (CheckBox) report.list.getChildAt(row).findViewById(R.id.checkBoxWebView);
	}

	/**
	 * An 800dp-tall screen keeps both rows and the concept conversation box laid out for tick().
	 */
	@Test
	@Config(qualifiers = "h800dp")
	public void teacherRecordsTheClassActivityOfASection() throws Exception {
		ClassActivityReport report = period();
		Object before = report.list.getAdapter();
		select(report.class_sectionspinner, 1);
		// The old adapter is kept to detect when section 1's list has replaced it.
		waitUntil(() -> report.list.getAdapter() != before && report.list.getChildCount() == 2);
		// settle() lets late replies finish, so the checkboxes show the new section's state and
		// not the previous one's.
		settle();
		assertEquals(Arrays.asList(false, false, false), Arrays.asList(tick(report, 0).isChecked(), tick(report, 1).isChecked(),
				report.checkboxconceptconversation.isChecked()));
		tick(report, 0).performClick();
		tick(report, 1).performClick();
		report.checkboxconceptconversation.performClick();
		// Submit opens a note popup, and its own submit sends the ticks together with the typed
		// note.
		report.submit.performClick();
		((EditText) latestDialog().findViewById(R.id.editdiscussion)).setText("They named the green pigment.");
		latestDialog().findViewById(R.id.btnsubmitpoup).performClick();
		waitForDialog("Record inserted successfully.");
		// One status 1 row is expected for each ticked question of section 72, concept KC0001 at
		// level 1.
		assertEquals("[{QUESTION_NO=AQ0001, STATUS=1}, {QUESTION_NO=AQ0002, STATUS=1}]", server.db.rows(
				"SELECT question_no, status FROM class_activity WHERE section_id = 72 AND key_concept_id = 'KC0001' AND level = '1' "
						+ "ORDER BY question_no").toString());
		// The ticked concept conversation box is stored as MOST_ASPECTS_STATUS 1, next to the
		// note.
		assertEquals("[{MEMBER_ID=F001, MOST_ASPECTS_STATUS=1, COMMENT=They named the green pigment.}]", server.db.rows(
				"SELECT member_id, most_aspects_status, comment FROM class_activity_note WHERE section_id = 72").toString());
	}

	@Test
	@Config(qualifiers = "h800dp")
	public void classActivityIsReadPerSectionAndLevel() throws Exception {
		ClassActivityReport report = period();
		// The default section is expected to show its stored ticks: row 0 and the concept
		// conversation, but not row 1.
		assertEquals(Arrays.asList(true, false, true), Arrays.asList(tick(report, 0).isChecked(), tick(report, 1).isChecked(),
				report.checkboxconceptconversation.isChecked()));
		// rad_2 switches to a level that has no assessment for this concept.
		report.findViewById(R.id.rad_2).performClick();
		waitForDialog("No assessment available for this concept.");
	}
}
