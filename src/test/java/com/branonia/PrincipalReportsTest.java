/*
 * Drives the principal's report screens under Robolectric and checks the names, counts,
 * percentages, ticks and dialogs they show for the seeded school data. Each test logs a principal
 * in, reaches a report through the drawer or the start screen, picks classes, sections, teachers
 * or students by spinner position, and then reads the resulting list. Every step that starts a
 * load waits for it to finish before the next pick, because each pick starts a fresh load. Lists
 * are read by building each adapter row anew and collecting its texts, check box states or
 * drawable ids, so row order and content are compared exactly.
 */
package com.branonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The principal's teacher-wise, student-wise, assigned, performance and class-activity reports. */
public class PrincipalReportsTest extends AppCase {

	/** Logs a principal in and waits for the start screen's teacher-wise report to load. */
	private MainActivity principal(String memberId, String user) throws Exception {
		MainActivity main = loginAs(memberId, user, "pass1");
		ListView assigned = placed(main, FragmentViewAssignedConcepts.class).showList;
		// The start screen's load ends either with a filled list or with a message dialog, so
		// waiting for only one of them would keep waiting when the other happens.
		waitUntil(() -> assigned.getAdapter() != null || dialogMessage() != null);
		// The adapter can be set while the progress dialog is still up, so this also waits for the
		// dialog to close before the caller taps anything.
		loaded();
		return main;
	}

	/** Waits until no progress dialog is showing: the app's dialogs are modal while a call runs. */
	private void loaded() {
		// All shown dialogs are scanned, not just the latest one, so any progress dialog that is
		// still open keeps this waiting.
		waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	/** The fragment last put into the report screen's detail area, once it is of the given type. */
	private <T extends Fragment> T placed(MainActivity main, Class<T> type) {
		// The detail area can still hold the previous fragment right after a tap, so this waits on
		// the type; the cast below reads the fragment again once it matches.
		waitUntil(() -> type.isInstance(main.getFragmentManager().findFragmentById(R.id.fragment_place)));
		return type.cast(main.getFragmentManager().findFragmentById(R.id.fragment_place));
	}

	/** Waits for the list to be filled and returns the texts of its rows. */
	private List<List<String>> rows(ListView list) {
		waitUntil(() -> list.getAdapter() != null);
		// Runs the work posted to the main thread, so rows are built from the data just loaded.
		shadowOf(Looper.getMainLooper()).idle();
		List<List<String>> rows = new ArrayList<>();
		// getView with a null convert view builds a new view for every position, so rows outside
		// the visible area are read too, which getChildAt would miss.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		return rows;
	}

	private static List<Object> items(Spinner spinner) {
		List<Object> items = new ArrayList<>();
		// A spinner with no adapter yet yields an empty list instead of failing.
		for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
			items.add(spinner.getAdapter().getItem(i));
		return items;
	}

	/** The rows of a list whose first column is a date, without it. */
	private List<List<String>> undated(ListView list) {
		List<List<String>> rows = rows(list);
		for (int i = 0; i < rows.size(); i++)
			rows.set(i, rows.get(i).subList(1, rows.get(i).size()));
		return rows;
	}

	/** Whether the check box of the given id is ticked, per row of the list. */
	private List<Boolean> ticks(ListView list, int id) {
		// Called only for its wait and main-thread idle; the texts are not needed here.
		rows(list);
		List<Boolean> ticks = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			ticks.add(((CheckBox) list.getAdapter().getView(i, null, list).findViewById(id)).isChecked());
		return ticks;
	}

	/** Taps a screen's instruction icon: its help overlay shows; closes it. */
	private static void helpShows(View icon) {
		icon.performClick();
		assertTrue(latestDialog().isShowing());
		// Closes the overlay so later dialog checks see the screen's own dialogs.
		latestDialog().findViewById(R.id.btn_close).performClick();
	}

	/** The drawable resource an image view shows (its image, else its background), or 0. */
	private static int drawn(View view) {
		// The image wins over the background; a view that has neither yields 0 from the line
		// below.
		Drawable shown = ((ImageView) view).getDrawable() != null ? ((ImageView) view).getDrawable() : view.getBackground();
		// Robolectric records the resource id a drawable was loaded from, which is compared to
		// R.drawable values by the callers.
		return shown == null ? 0 : shadowOf(shown).getCreatedFromResId();
	}

	/**
	 * Chapter, concept and three percentages of the one pre-class row, expected the same from the
	 * teacher-wise and the student-wise report.
	 */
	private static final List<String> PRE_TABLE = Arrays.asList("Nutrition in Plants", "Photosynthesis in green leaves", "0%",
			"50%", "0%");

	@Test
	public void teacherWiseCountsAndAssignedConceptsOfAPickedTeacher() throws Exception {
		// Adds a third teacher who teaches no class-section, so the spinner lists three names and
		// picking position 2 gives the "No Class Found." dialog.
		server.db.update("INSERT INTO member (member_id, school_id, user_name, password, category, f_name, m_name, l_name, "
				+ "mentor_level) VALUES ('F003', 'SCH001', 'teacher3', 'pass3', 'Faculty', 'Vijay', 'K', 'Joshi', 'L2')");
		MainActivity main = principal("R001", "principal1@demo");
		TeacherWiseReportFragment report = (TeacherWiseReportFragment) shown(main);
		assertEquals(Arrays.asList("Neha R Sharma", "Rahul M Gupta", "Vijay K Joshi"), items(report.teachername_spinner));
		// Sections, subjects, then the concepts assigned so far of the syllabus, in the last week and in the last month
		assertEquals(Arrays.asList("VIIA", "VIIB", "Science", "Mathematics", "Neha R Sharma", "3/15", "2", "3"),
				texts(report.v).subList(0, 8));
		assertEquals(Arrays.asList(Arrays.asList("Nutrition in Plants", "Photosynthesis in green leaves", "25%"),
				Arrays.asList("Nutrition in Plants", "Modes of nutrition in plants", "0%")),
				undated(placed(main, FragmentViewAssignedConcepts.class).showList));
		helpShows(report.instruction_icon);
		// A teacher who assigned nothing: his counts are 0 and his list has no record
		select(report.teachername_spinner, 1);
		// The pick reloads in the background; this waits until the till-date count shows the
		// second teacher's "0/2" so the counts read next are his, not the first teacher's.
		waitUntil(() -> "0/2".equals(report.tillDate.getText().toString()));
		assertEquals(Arrays.asList("VIIB", "VIIIA", "Mathematics", "0", "0"), Arrays.asList(texts(report.rg1).get(0),
				texts(report.rg1).get(1), texts(report.rg3).get(0), report.lastWeek.getText().toString(),
				report.lastMonth.getText().toString()));
		waitForDialog("No Record Found.");
		// A teacher who teaches no class-section
		select(report.teachername_spinner, 2);
		waitForDialog("No Class Found.");
	}

	@Test
	public void teacherWisePreAndPostClassPerformance() throws Exception {
		MainActivity main = principal("R001", "principal1@demo");
		TeacherWiseReportFragment report = (TeacherWiseReportFragment) shown(main);
		report.preClass.performClick();
		// One expected row: the pre-class table has exactly the PRE_TABLE row.
		assertEquals(Arrays.asList(PRE_TABLE), rows(placed(main, FragmentPerformanceReport.class).ShowList));
		// Nobody took a post-class set yet
		report.postClass.performClick();
		// Waits for the post-class fragment first, so the dialog checked next comes from its load
		// and not from the pre-class screen.
		placed(main, FragmentPostPerformanceReport.class);
		waitForDialog("No Record Found.");
	}

	@Test
	public void keyConceptsOfOneNameInTwoChaptersKeepTheirOwnRows() throws Exception {
		// Sets up a concept named "Introduction" in two chapters; the report must show one row per
		// chapter, not merge them.
		oneConceptNameInTwoChapters();
		MainActivity main = principal("R001", "principal1@demo");
		TeacherWiseReportFragment report = (TeacherWiseReportFragment) shown(main);
		report.preClass.performClick();
		assertEquals(Arrays.asList(Arrays.asList("Nutrition in Plants", "Introduction", "0%", "50%", "0%"),
				Arrays.asList("Heat", "Introduction", "0%", "100%", "0%")), rows(placed(main, FragmentPerformanceReport.class).ShowList));
		report.postClass.performClick();
		assertEquals(Arrays.asList(Arrays.asList("Nutrition in Plants", "Introduction", "0%", "0%", "0%"),
				Arrays.asList("Heat", "Introduction", "0%", "100%", "0%")), rows(placed(main, FragmentPostPerformanceReport.class).showList));
	}

	/** Opens Studentwise, where class VI has no section, then picks class VII, section A and the student at the position. */
	private StudentWiseReportFragment studentWise(MainActivity main, int student) {
		tapDrawer(main, "Studentwise");
		StudentWiseReportFragment report = (StudentWiseReportFragment) shown(main);
		// Class VI is picked first and has no section, so this dialog must appear before class VII
		// at position 1 is picked.
		waitForDialog("No Section Found.");
		select(report.classes_spinner, 1);
		// Class VII, section A has four students; the count shows the student spinner has been
		// filled.
		waitUntil(() -> items(report.studentname_spinner).size() == 4);
		placed(main, FragmentStudentwiseViewAssignedConcepts.class);
		loaded();
		select(report.studentname_spinner, student);
		// The assigned-concepts fragment is replaced on each pick; this waits until its student id
		// matches the picked one, so the list read later is that student's.
		waitUntil(() -> report.studentId[student].equals(placed(main, FragmentStudentwiseViewAssignedConcepts.class).studentid));
		loaded();
		return report;
	}

	@Test
	public void studentWiseAssignedConceptsWithReadStatus() throws Exception {
		MainActivity main = principal("R001", "principal1@demo");
		StudentWiseReportFragment report = studentWise(main, 1);
		helpShows(report.instruction_intro);
		assertEquals(Arrays.asList("A", "B"), texts(report.rg1));
		assertEquals(Arrays.asList("Asha K Verma", "Ravi S Kumar", "Arjun P Nair", "Kiran L Rao"), items(report.studentname_spinner));
		ListView list = placed(main, FragmentStudentwiseViewAssignedConcepts.class).showList;
		List<String> concepts = new ArrayList<>();
		for (List<String> row : rows(list))
			concepts.add(row.get(1) + " | " + row.get(2));
		assertEquals(Arrays.asList("Nutrition in Plants\n ( Science ) | Photosynthesis in green leaves",
				"Nutrition in Plants\n ( Science ) | Modes of nutrition in plants",
				"Integers\n ( Mathematics ) | Addition of integers", "Heat\n ( Science ) | Hot and cold objects"), concepts);
		assertEquals(Arrays.asList(true, false, false, false), ticks(list, R.id.checkBox1));
	}

	@Test
	public void aPreReadAParentConfirmsShowsInTheStudentWiseReport() throws Exception {
		MainActivity parent = loginAs("P001", "parent1@demo", "pass1");
		ListView list = (ListView) shown(parent).getView().findViewById(R.id.mylist);
		waitUntil(() -> {
			// Advances the main looper's clock 50 ms on each poll, so work posted with a delay
			// gets to run and fill the list.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return list.getChildCount() > 0;
		});
		// Ticks the first concept's pre-read box, which asks for a confirmation before submitting.
		list.getChildAt(0).findViewById(R.id.checkBox1).performClick();
		waitForDialog("You wish to confirm that the concept have been read?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForDialog("Pre-read submitted successfully.");
		MainActivity main = principal("R001", "principal1@demo");
		// Position 0 is the first student in the spinner; the tick the parent submitted must show
		// on the first concept row.
		studentWise(main, 0);
		assertEquals(Arrays.asList(true, false, false, false),
				ticks(placed(main, FragmentStudentwiseViewAssignedConcepts.class).showList, R.id.checkBox1));
	}

	@Test
	public void studentWisePreAndPostClassPerformance() throws Exception {
		MainActivity main = principal("R001", "principal1@demo");
		StudentWiseReportFragment report = studentWise(main, 1);
		report.preClass.performClick();
		assertEquals(Arrays.asList(PRE_TABLE), rows(placed(main, FragmentPerformanceReport.class).ShowList));
		report.postClass.performClick();
		placed(main, FragmentPostPerformanceReport.class);
		waitForDialog("No Record Found.");
	}

	/** Opens Assigned, picks class VII (Science, the first subject, stays picked) and taps Next. */
	private Fragment assigned(String memberId, String user) throws Exception {
		MainActivity main = principal(memberId, user);
		tapDrawer(main, "Assigned");
		RequiredInfoPrincipalFragment info = (RequiredInfoPrincipalFragment) shown(main);
		// A set chapter id means the entry screen's first load is done and class VII can be
		// picked.
		waitUntil(() -> info.chapter_id != null);
		loaded();
		select(info.class_spinner, 1);
		// The class id becomes "7" once the class VII pick has been handled, so Next uses it.
		waitUntil(() -> "7".equals(info.studentclass_id));
		loaded();
		info.nextbtn.performClick();
		// Lets the fragment change started by Next complete before the caller reads the shown
		// fragment.
		shadowOf(Looper.getMainLooper()).idle();
		return shown(main);
	}

	private static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.mylist);
	}

	@Test
	public void assignedOverviewWeekWiseAndDayWise() throws Exception {
		AssignedPrincipalWeekwiseFragment week = (AssignedPrincipalWeekwiseFragment) assigned("R001", "principal1@demo");
		assertEquals(Arrays.asList(Arrays.asList("Nutrition in Plants", "Photosynthesis in green leaves", "25%"),
				Arrays.asList("Nutrition in Plants", "Modes of nutrition in plants", "0%")), undated(week.list));
		assertEquals(Arrays.asList("VII", "Science", "A", "B", "Neha R Sharma"), Arrays.asList(week.class_name.getText().toString(),
				week.subject_name.getText().toString(), texts(week.rg1).get(0), texts(week.rg1).get(1),
				items(week.teachername_spinner).get(0)));
		helpShows(week.instruction_intro);
		// Closes the first principal's screen so the next login starts anew; principal R101 of the
		// second school gets the day-wise screen instead of the week-wise one.
		week.getActivity().finish();
		AssignedPrincipalDaywiseFragment day = (AssignedPrincipalDaywiseFragment) assigned("R101", "principal1@dayschool");
		// The day-wise rows keep their date, so they are compared whole, with today's date in the
		// dd/MM/yyyy form the rows show.
		String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
		assertEquals(Arrays.asList(Arrays.asList(today, "Nutrition in Plants", "Photosynthesis in green leaves", "0%"),
				Arrays.asList(today, "Heat", "Hot and cold objects", "0%")), rows(day.list));
		assertEquals(Arrays.asList("Suresh B Pillai"), items(day.teachername_spinner));
	}

	@Test
	public void assignedArchivesWeekWiseAndDayWise() throws Exception {
		AssignedPrincipalWeekwiseFragment week = (AssignedPrincipalWeekwiseFragment) assigned("R001", "principal1@demo");
		// Waits for the list to fill, so the archive tap acts on a loaded screen.
		rows(week.list);
		week.imgarchive.performClick();
		Activity archive = startNext(week.getActivity(), AssignedTeacherDetailsForPrincipal_WeekWise_Archive.class);
		assertEquals(Arrays.asList(Arrays.asList("Heat", "Hot and cold objects", "0%")), undated(list(archive)));
		week.getActivity().finish();
		AssignedPrincipalDaywiseFragment day = (AssignedPrincipalDaywiseFragment) assigned("R101", "principal1@dayschool");
		rows(day.list);
		day.imgarchive.performClick();
		archive = startNext(day.getActivity(), AssignedTeacherDetailsForPrincipalArchive.class);
		assertEquals(Arrays.asList(Arrays.asList("Nutrition in Plants", "Modes of nutrition in plants", "0%")), undated(list(archive)));
	}

	@Test
	public void perStudentPreReadReportOfAnAssignedConcept() throws Exception {
		AssignedPrincipalWeekwiseFragment week = (AssignedPrincipalWeekwiseFragment) assigned("R001", "principal1@demo");
		rows(week.list);
		// The row view is built off screen; performClick still runs its click listener, which
		// starts the per-student report.
		week.list.getAdapter().getView(0, null, week.list).findViewById(R.id.listclick).performClick();
		Activity report = startNext(week.getActivity(), ViewAssign_Report_Principal_WeekWise.class);
		ListView students = list(report);
		List<String> read = new ArrayList<>();
		// Each row's name gets " read" appended when its rpl view draws the check drawable, so one
		// list holds both name order and read state.
		for (int i = 0; i < rows(students).size(); i++)
			read.add(rows(students).get(i).get(0) + (drawn(students.getAdapter().getView(i, null, students).findViewById(R.id.rpl))
					== R.drawable.check ? " read" : ""));
		assertEquals(Arrays.asList("Arjun P Nair", "Asha K Verma", "Kiran L Rao", "Ravi S Kumar read"), read);
		assertTrue(texts(report.getWindow().getDecorView()).containsAll(Arrays.asList("VII-A", "25%",
				"Science >> Nutrition in Plants >> Photosynthesis in green leaves")));
		week.getActivity().finish();
		AssignedPrincipalDaywiseFragment day = (AssignedPrincipalDaywiseFragment) assigned("R101", "principal1@dayschool");
		rows(day.list);
		day.list.getAdapter().getView(1, null, day.list).findViewById(R.id.listclick).performClick();
		report = startNext(day.getActivity(), ViewAssign_Report_Principal.class);
		assertEquals(Arrays.asList(Arrays.asList("Vikram T Iyer")), rows(list(report)));
		assertTrue(texts(report.getWindow().getDecorView()).containsAll(Arrays.asList("0%", "Science >> Heat >> Hot and cold objects")));
	}

	/** Opens the Performance or Period entry, picks class VII (Science, its first chapter and concept) and taps Next. */
	private Fragment second(String entry) throws Exception {
		MainActivity main = principal("R001", "principal1@demo");
		tapDrawer(main, entry);
		RequiredInfoPrincipalSecondFragment info = (RequiredInfoPrincipalSecondFragment) shown(main);
		// The load ends with either a key concept name or the "Blank" marker; either means the
		// entry screen is ready.
		waitUntil(() -> info.keyconceptname != null || "Blank".equals(info.Blanktex[0]));
		loaded();
		select(info.class_spinner, 1);
		// The concept id becomes KC0001 once class VII with its first chapter and concept is
		// picked, which Next needs.
		waitUntil(() -> "KC0001".equals(info.CONCEPT_ID));
		loaded();
		info.nextbtn.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shown(main);
	}

	@Test
	public void perQuestionPerformanceOfASection() throws Exception {
		PerformanceFragment report = (PerformanceFragment) second("Performance");
		assertEquals(Arrays.asList("A", "B"), texts(report.rg1));
		assertEquals(Arrays.asList(Arrays.asList("Asha K Verma"), Arrays.asList("Ravi S Kumar"), Arrays.asList("Arjun P Nair"),
				Arrays.asList("Kiran L Rao")), rows(report.list));
		View ravi = report.list.getAdapter().getView(1, null, report.list);
		// Green and red mark the second student's first two answers; 0 means boxes three and four
		// draw nothing.
		assertEquals(Arrays.asList(R.drawable.green, R.drawable.red, 0, 0), Arrays.asList(drawn(ravi.findViewById(R.id.box1)),
				drawn(ravi.findViewById(R.id.box2)), drawn(ravi.findViewById(R.id.box3)), drawn(ravi.findViewById(R.id.box4))));
		// One percentage per question box, in the same order as the boxes.
		assertEquals(Arrays.asList("25%", "0%", "0%", "0%"), texts(report.percentageLayout));
		// Section B's one student answered nothing: the one "no record" row
		report.getView().findViewById(72).performClick();
		waitForDialog("No record available.");
	}

	@Test
	public void classActivityOfASectionForAConcept() throws Exception {
		ClassActivityReportPrincipalFragment report = (ClassActivityReportPrincipalFragment) second("Period");
		// The section spinner and the activity list fill in separate steps; both must be ready
		// before either is read.
		waitUntil(() -> items(report.class_sectionspinner).size() == 2 && report.list.getAdapter() != null);
		assertEquals(Arrays.asList("VII-A", "VII-B"), items(report.class_sectionspinner));
		assertEquals(Arrays.asList(true, false), ticks(report.list, R.id.checkBoxWebView));
		loaded();
		// The header starts with the class and yesterday's date in LocalDate's yyyy-MM-dd form.
		assertTrue(report.tv3.getText().toString().startsWith("VII >> " + LocalDate.now().minusDays(1)));
		assertEquals("Most aspects of 'Photosynthesis in green leaves' were discussed in class.",
				report.textconceptconversation.getText().toString());
		assertTrue(report.checkboxconceptconversation.isChecked());
		// Submit opens a dialog holding the class's discussion text, read through its
		// readtextDiscussion view.
		report.submit.performClick();
		assertEquals("The class discussed how leaves make food.",
				((TextView) latestDialog().findViewById(R.id.readtextDiscussion)).getText().toString());
		// Dismissed so the level-2 dialog checked next is the latest one.
		latestDialog().dismiss();
		// No activity questions at level 2
		report.l2.performClick();
		waitForDialog("No assessment available for this concept.");
	}
}
