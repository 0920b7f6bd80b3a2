/*
 * Drives the teacher's assignment screens through Robolectric and checks both what they show and
 * what the server's tables hold afterwards. Each test logs a teacher in with faculty(), which
 * waits for the week-wise assign fragment's first concept list and for its progress dialog to
 * close. Helpers then pick a section and chapter, tick rows, choose a week and submit. DAY, TODAY
 * and WEEK are computed once from the run's own date, so expected rows follow the calendar the
 * tests run on. Stored rows are read back with server.db queries to confirm what a tap saved, or
 * what it left alone.
 */
package com.branonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** Faculty: assign, the assigned lists, read status and reading alerts. */
public class AssignTest extends AppCase {
	/**
	 * This is the day format the screens show, and expected dates below are built with it so they
	 * compare as text.
	 */
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
	/**
	 * Day-wise rows and the day a date picker opens on are matched against this.
	 */
	private static final String TODAY = LocalDate.now().format(DAY);
	/**
	 * with(MONDAY) and with(SUNDAY) stay inside the current ISO week. On a Wednesday this gives
	 * the Monday two days back to the Sunday four days ahead.
	 */
	private static final String WEEK = LocalDate.now().with(DayOfWeek.MONDAY).format(DAY) + " to "
			+ LocalDate.now().with(DayOfWeek.SUNDAY).format(DAY);

	/** Logs a teacher in; the start screen, the week-wise assign screen, has shown its first concept list. */
	private MainActivity faculty(String member, String user) throws Exception {
		// loginAs first marks the member paid and logs out whoever the previous login left stored,
		// so faculty() can be called again mid-test.
		MainActivity main = loginAs(member, user, "pass1");
		// The cast only holds because a teacher's start screen is the week-wise assign fragment;
		// any other start screen fails here with ClassCastException.
		AssignConceptWeekwiseFragment start = (AssignConceptWeekwiseFragment) shown(main);
		// It waits for the adapter and for the progress dialog, so later helpers never act on a
		// list that is still being replaced.
		waitUntil(() -> start.showkeyconceptlist.getAdapter() != null && !start.pd.isShowing());
		return main;
	}

	/** Picks the section's radio button (unless -1), then the chapter, and waits for its concepts. */
	private void chapter(AssignConceptWeekwiseFragment screen, int section, int chapter, String firstConcept) {
		// A negative section keeps the section already selected, so only the chapter changes.
		if (section >= 0) {
			// The old chapter adapter is kept so the wait below can tell when the new section's
			// chapters replace it. A plain non-null check would pass at once on the old adapter.
			Object chapters = screen.ChapterSpinner.getAdapter();
			((RadioButton) screen.rg1.getChildAt(section)).performClick();
			waitUntil(() -> screen.ChapterSpinner.getAdapter() != chapters && !screen.pd.isShowing());
		}
		// select() makes the spinner report the pick once, as a real tap does, so the chapter's
		// concepts load a single time.
		select(screen.ChapterSpinner, chapter);
		// The adapter may already be non-null from the previous chapter. Matching the first
		// concept's name proves the list now belongs to the chosen chapter.
		waitUntil(() -> !screen.pd.isShowing() && screen.showkeyconceptlist.getAdapter() != null
				&& firstConcept.equals(((Map<?, ?>) screen.showkeyconceptlist.getAdapter().getItem(0)).get("keyconceptname")));
	}

	/** Ticks the concepts at the given rows of the list. */
	private void tick(AssignConceptWeekwiseFragment screen, int... rows) {
		// Each row is scrolled into view before its checkbox is clicked, because a ListView only
		// holds views for rows it has laid out.
		for (int row : rows)
			row(screen.showkeyconceptlist, row).findViewById(R.id.checkBoxselect).performClick();
	}

	/** The list's row view at a position, scrolled to and laid out. */
	private View row(ListView list, int position) {
		// setSelection only asks for the scroll; the layout happens on later looper passes.
		list.setSelection(position);
		waitUntil(() -> {
			// Each pass advances the main looper's clock by 50 ms, so the scroll and layout that
			// setSelection posted get to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return list.getChildCount() > 0 && list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition();
		});
		// Children are counted from the first visible row. For example, position 12 with row 9
		// first visible is child 3.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Opens the week list and taps the given day; returns the days listed. */
	private List<String> week(AssignConceptWeekwiseFragment screen, LocalDate day) {
		// Tapping the date text opens the week list dialog, whose entries load from the server.
		screen.textselectdate.performClick();
		waitUntil(() -> screen.listdialog.getAdapter() != null && !screen.pd.isShowing());
		// itemsday holds the shown day strings and items the plain dates used to find the row to
		// tap. The copy keeps the returned list independent of the screen's later changes.
		List<String> days = new ArrayList<>(screen.itemsday);
		// A null day only reads the list and leaves the dialog open without choosing.
		if (day != null)
			screen.listdialog.performItemClick(screen.listdialog, screen.items.indexOf(day.format(DAY)), 0);
		return days;
	}

	/** Submits the picked concepts and returns the texts of the list of picks shown before sending. */
	private List<String> submit(AssignConceptWeekwiseFragment screen) {
		// This tap only fills ll with the picks for confirmation; the tests tap
		// btnsubmit_keyconcept afterwards to send them.
		screen.submitassign.performClick();
		return texts(screen.ll);
	}

	/** The assigned lists' rows: "date | chapter | concept". */
	private List<String> rows(ListView list) {
		// Rows come from the adapter's getView rather than the list's children, so rows off screen
		// are included too.
		waitUntil(() -> list.getAdapter() != null);
		List<String> rows = new ArrayList<>();
		// Each row's TextView texts are joined with " | ", and line breaks become spaces, so a
		// two-line date cell reads as one field.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(String.join(" | ", texts(list.getAdapter().getView(i, null, list))).replace("\n", " "));
		return rows;
	}

	/** The teacher's "Assigned" screen after the section and subject picker's Next. */
	private View assigned(MainActivity main) {
		// Assigned first shows a section and subject picker; its Next opens the list itself.
		tapDrawer(main, "Assigned");
		RequiredInfoTeacherOneFragment picker = (RequiredInfoTeacherOneFragment) shown(main);
		// rg3 gains children once the picker's choices have loaded; tapping Next earlier would act
		// on an empty picker.
		waitUntil(() -> picker.rg3.getChildCount() > 0);
		picker.nextbtn.performClick();
		// Idling runs the fragment change that Next posts, so shown() returns the list screen and
		// not the picker.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = shown(main).getView();
		waitUntil(() -> ((ListView) screen.findViewById(R.id.mylist)).getAdapter() != null);
		return screen;
	}

	/**
	 * This counts teacher F001's week-wise (kind 'W') rows for one section and concept, returned
	 * as text, e.g. "0" once a row is deleted.
	 */
	private String weekly(String section, String concept) throws Exception {
		return server.db.one("SELECT COUNT(*) FROM assignment WHERE kind = 'W' AND teacher_id = 'F001' AND section_id = ? "
				+ "AND key_concept_id = ?", section, concept);
	}

	/**
	 * The assignment reaches three places: the assignment table, the assign screen's status flag
	 * and a student's start screen.
	 */
	@Test
	public void assignALearningOutcomeForAWeek() throws Exception {
		AssignConceptWeekwiseFragment screen = (AssignConceptWeekwiseFragment) shown(faculty("F001", "teacher1@demo"));
		// -1 keeps the default section; row 1 of its chapter spinner is expected to list "Hot and
		// cold objects" first.
		chapter(screen, -1, 1, "Hot and cold objects");
		tick(screen, 1);
		// The chosen week starts seven days from today, so the label must span that day to six
		// days later.
		LocalDate start = LocalDate.now().plusDays(7);
		week(screen, start);
		assertEquals(start.format(DAY) + " to " + start.plusDays(6).format(DAY), screen.textselectdate.getText().toString());
		// The confirmation list shows the chapter heading and then the ticked concept.
		assertEquals(List.of("Heat", "Transfer of heat"), submit(screen));
		screen.btnsubmit_keyconcept.performClick();
		tap(waitForDialog("Assigned successfully."), DialogInterface.BUTTON_POSITIVE);
		// The table keeps ISO dates, which is what LocalDate.toString gives, although the screen
		// shows them as dd/MM/yyyy.
		assertEquals(List.of(Map.of("SUBJECT_ID", "SUB0001", "CHAPTER_ID", "CH0002", "START_DATE", start.toString(), "END_DATE",
				start.plusDays(6).toString())), server.db.rows("SELECT subject_id, chapter_id, start_date, end_date FROM assignment "
						+ "WHERE teacher_id = 'F001' AND section_id = 71 AND key_concept_id = 'KC0004'"));
		// assignstatus[1] turns "1" once the reply marks the ticked row 1 as assigned.
		waitUntil(() -> "1".equals(screen.assignstatus[1]));
		// Switching to a student goes through the drawer's logout. The student's start screen must
		// then list the newly assigned concept.
		MainActivity student = loginAs("S001", "student1@demo", "pass1");
		waitUntil(() -> texts(shown(student).getView()).contains("Transfer of heat"));
	}

	@Test
	public void dayWiseAssignScreenListsDatesAndOpensTheDateDialog() throws Exception {
		// F101's logins are day-wise, so the Assign drawer entry opens a list of single dates
		// instead of weeks.
		MainActivity main = faculty("F101", "teacher1@dayschool");
		tapDrawer(main, "Assign");
		ListView list = (ListView) shown(main).getView().findViewById(R.id.mylist);
		// The wait is for exactly two rows, because the adapter can appear before all rows arrive.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals(List.of("Photosynthesis in green leaves | " + TODAY,
				"Modes of nutrition in plants | " + LocalDate.now().minusDays(10).format(DAY)), rows(list));
		// The row is built through getView with no parent view. Its cell still runs its click
		// listener, and the new date is read back from this same view.
		TextView cell = list.getAdapter().getView(1, null, list).findViewById(R.id.datecolumn);
		cell.performClick();
		tap(waitForDialog("Do you want to assign concept 'Modes of nutrition in plants'?"), DialogInterface.BUTTON_POSITIVE);
		// pickDate reports the day the picker opened on, which is expected to be today, and then
		// sets a day three days ahead.
		assertEquals(TODAY, pickDate(LocalDate.now().plusDays(3)));
		assertEquals(LocalDate.now().plusDays(3).format(DAY), cell.getText().toString());
	}

	/** Picks the date in the date dialog the screen opened and taps OK; returns the date it opened on. */
	private String pickDate(LocalDate date) {
		DatePickerDialog dialog = (DatePickerDialog) latestDialog();
		assertTrue(dialog.isShowing());
		android.widget.DatePicker picker = dialog.getDatePicker();
		// DatePicker months count from zero, so 1 is added here and subtracted again in updateDate
		// below; March reads as 2.
		String opened = LocalDate.of(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()).format(DAY);
		dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		// tap() also idles the looper, so the OK listener has updated the cell before pickDate
		// returns.
		tap(dialog, DialogInterface.BUTTON_POSITIVE);
		return opened;
	}

	@Test
	public void currentWeekWiseListAndDeletingOne() throws Exception {
		MainActivity main = faculty("F001", "teacher1@demo");
		ListView list = (ListView) assigned(main).findViewById(R.id.mylist);
		assertEquals(List.of(WEEK + " | Nutrition in Plants | Photosynthesis in green leaves",
				WEEK + " | Nutrition in Plants | Modes of nutrition in plants"), rows(list));
		// Tapping row 0's date column on the week-wise list offers a delete, and the neutral
		// button is the one that deletes.
		list.getAdapter().getView(0, null, list).findViewById(R.id.layoutdatecolumn).performClick();
		tap(waitForDialog("Do you want to delete your assigned date?"), DialogInterface.BUTTON_NEUTRAL);
		tap(waitForDialog("Deleted successfully."), DialogInterface.BUTTON_POSITIVE);
		// The server row must be gone too, not only the screen row.
		assertEquals("0", weekly("71", "KC0001"));
		// The list reloads in the background, so the test waits for the single remaining row
		// before reading it.
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals(List.of(WEEK + " | Nutrition in Plants | Modes of nutrition in plants"), rows(list));
	}

	@Test
	public void weekWiseArchive() throws Exception {
		MainActivity main = faculty("F001", "teacher1@demo");
		// The archive icon starts a separate activity, which startNext picks up from main.
		assigned(main).findViewById(R.id.imgarchive).performClick();
		AssignedconceptTeacherDetails_WeekWise_Archive archive = startNext(main, AssignedconceptTeacherDetails_WeekWise_Archive.class);
		// The archived week is expected to begin on the Monday two weeks before this week's Monday
		// and to end six days later.
		LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY).minusDays(14);
		assertEquals(List.of(monday.format(DAY) + " to " + monday.plusDays(6).format(DAY) + " | Heat | Hot and cold objects"),
				rows((ListView) archive.findViewById(R.id.mylist)));
	}

	@Test
	public void dayWiseCurrentAndArchiveLists() throws Exception {
		MainActivity main = faculty("F101", "teacher1@dayschool");
		View screen = assigned(main);
		ListView list = (ListView) screen.findViewById(R.id.mylist);
		// Day-wise rows show a single date where week-wise rows show a range.
		assertEquals(List.of(TODAY + " | Nutrition in Plants | Photosynthesis in green leaves", TODAY + " | Heat | Hot and cold objects"),
				rows(list));
		list.getAdapter().getView(0, null, list).findViewById(R.id.layoutdatecolumn).performClick();
		// In the day-wise dialog, the positive button chooses to change the date.
		tap(waitForDialog("Do you want to change your assigned date?"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(TODAY, pickDate(LocalDate.now().plusDays(2)));
		assertEquals(LocalDate.now().plusDays(2).format(DAY) + " | Nutrition in Plants | Photosynthesis in green leaves", rows(list).get(0));
		// No server method saves a day-wise date: the stored ones stay
		assertEquals(List.of(TODAY, TODAY), server.db.rows("SELECT start_date FROM assignment WHERE section_id = 171 "
				+ "AND key_concept_id IN ('KC0001', 'KC0003')").stream().map(r -> LocalDate.parse(r.get("START_DATE")).format(DAY)).toList());
		// The day-wise archive is its own activity, separate from the week-wise one.
		screen.findViewById(R.id.imgarchive).performClick();
		AssignconceptTeacherDetailsArchive archive = startNext(main, AssignconceptTeacherDetailsArchive.class);
		assertEquals(List.of(LocalDate.now().minusDays(10).format(DAY) + " | Nutrition in Plants | Modes of nutrition in plants"),
				rows((ListView) archive.findViewById(R.id.mylist)));

		// A section whose list fails to load keeps no rows of the one before, whose taps would open the wrong concept
		System.setProperty("http.proxyPort", "1");
		((RadioGroup) screen.findViewById(R.id.radiogroup)).getChildAt(0).performClick();
		// After the section tap the list load is expected to fail, and this dialog is the sign
		// that its failure was handled.
		waitForDialog("Unable to connect to server, please contact the school.");
		assertNull(list.getAdapter());
	}

	@Test
	public void readStatusAfterAParentsPreRead() throws Exception {
		// A parent's start screen lists assigned concepts with a read checkbox; ticking row 0 and
		// confirming records a pre-read.
		MainActivity parent = loginAs("P001", "parent1@demo", "pass1");
		row((ListView) shown(parent).getView().findViewById(R.id.mylist), 0).findViewById(R.id.checkBox1).performClick();
		tap(waitForDialog("You wish to confirm that the concept have been read?"), DialogInterface.BUTTON_POSITIVE);
		waitForDialog("Pre-read submitted successfully.");
		// faculty() logs the parent out through the drawer before the teacher logs in.
		MainActivity main = faculty("F001", "teacher1@demo");
		ListView assigned = (ListView) assigned(main).findViewById(R.id.mylist);
		// listclick on the first assigned row opens the week-wise view of which students have read
		// it.
		assigned.getAdapter().getView(0, null, assigned).findViewById(R.id.listclick).performClick();
		ViewAssignConcept_teacher_weekwise view = startNext(main, ViewAssignConcept_teacher_weekwise.class);
		ListView list = (ListView) view.findViewById(R.id.mylist);
		waitUntil(() -> list.getAdapter() != null);
		List<String> read = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Read icons are told apart by the drawable resource they were created from;
			// R.drawable.check marks a reader.
			int icon = shadowOf(((ImageView) row.findViewById(R.id.rpl)).getBackground()).getCreatedFromResId();
			read.add(texts(row).get(0) + (icon == R.drawable.check ? " read" : ""));
		}
		// Two of the four students are marked read, which matches the 50% checked next.
		assertEquals(List.of("Arjun P Nair", "Asha K Verma read", "Kiran L Rao", "Ravi S Kumar read"), read);
		assertEquals("50%", ((TextView) view.findViewById(R.id.textpercentage)).getText().toString());
		// The date view breaks the week range onto two lines after "to".
		assertEquals(WEEK.replace(" to ", " to\n"), ((TextView) view.findViewById(R.id.datetime)).getText().toString());
	}

	@Test
	public void readingAlertToNonReaders() throws Exception {
		MainActivity main = faculty("F101", "teacher1@dayschool");
		ListView assigned = (ListView) assigned(main).findViewById(R.id.mylist);
		assigned.getAdapter().getView(0, null, assigned).findViewById(R.id.listclick).performClick();
		ViewAssignConcept_teacher view = startNext(main, ViewAssignConcept_teacher.class);
		// The wait is for 0%, because no student has read this day-wise concept yet. It also shows
		// that the student list has loaded.
		waitUntil(() -> "0%".equals(((TextView) view.findViewById(R.id.textpercentage)).getText().toString()));
		view.findViewById(R.id.imgclassalert).performClick();
		// latestDialog() is the popup the alert icon opened; its submit sends the alert to those
		// who have not read the concept.
		latestDialog().findViewById(R.id.btnsubmitpoup).performClick();
		waitForDialog("Alert sent successfully.");
		// One row is expected, with kind 'D' for day-wise and a message that names the concept.
		assertEquals(List.of(Map.of("SECTION_ID", "171", "KEY_CONCEPT_ID", "KC0001", "KIND", "D", "MESSAGE",
				"Your child has not yet read the concept \"Photosynthesis in green leaves\". Your support is very critical in learning.")),
				server.db.rows("SELECT section_id, key_concept_id, kind, message FROM reading_alert WHERE sent_by = 'F101'"));
	}

	@Test
	public void picksOfTenOrMoreConceptsAndAfterAnAssignment() throws Exception {
		AssignConceptWeekwiseFragment screen = (AssignConceptWeekwiseFragment) shown(faculty("F001", "teacher1@demo"));
		// Section button 1 and chapter 2 give a chapter with at least eleven concepts, enough for
		// the ten-or-more case.
		chapter(screen, 1, 2, "Why do we respire?");
		tick(screen, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
		// Add keeps the current picks and asks whether to add concepts from another chapter; yes
		// returns to chapter choice.
		screen.addassign.performClick();
		tap(waitForDialog("Do you want to add more Learning Outcome of different chapters?"), DialogInterface.BUTTON_POSITIVE);
		chapter(screen, -1, 1, "Hot and cold objects");
		tick(screen, 0, 1);
		week(screen, LocalDate.now().plusDays(7));
		// The 15 texts are one chapter heading with 11 concepts plus a second heading with 2
		// concepts.
		assertEquals(15, submit(screen).size());
		// iv is indexed by chapter group and then by pick. [1][0] removes "Hot and cold objects",
		// so "Heat" is followed directly by "Transfer of heat".
		screen.iv[1][0].performClick();
		List<String> picks = texts(screen.ll);
		assertEquals(List.of("Respiration in plants", "Heat", "Transfer of heat"), picks.subList(11, 14));
		screen.btnsubmit_keyconcept.performClick();
		tap(waitForDialog("Assigned successfully."), DialogInterface.BUTTON_POSITIVE);
		// The count is 12: the eleven first-chapter concepts plus the one pick left in the second
		// chapter.
		assertEquals("12", server.db.one("SELECT COUNT(*) FROM assignment WHERE section_id = 72"));
		// After a send, the same screen takes a fresh pick on chapter 0 of the same section.
		chapter(screen, -1, 0, "Photosynthesis in green leaves");
		tick(screen, 0);
		week(screen, LocalDate.now());
		assertEquals(List.of("Nutrition in Plants", "Photosynthesis in green leaves"), submit(screen));
		screen.btnsubmit_keyconcept.performClick();
		waitForDialog("Assigned successfully.");
		assertEquals("1", weekly("72", "KC0701"));
	}

	@Test
	public void weekListStartsAtTheFirstCurrentWeekOnTheCalendar() throws Exception {
		// This adds a week-wise row that started in the past and ends 30 days ahead, so it is
		// still current when the screen loads.
		server.db.update("INSERT INTO assignment (kind, teacher_id, section_id, subject_id, chapter_id, key_concept_id, start_date, "
				+ "end_date) VALUES ('W', 'F001', 72, 'SUB0001', 'CH0002', 'KC0004', DATE '2025-02-20', DATEADD(DAY, 30, CURRENT_DATE))");
		AssignConceptWeekwiseFragment screen = (AssignConceptWeekwiseFragment) shown(faculty("F001", "teacher1@demo"));
		chapter(screen, 1, 0, "Photosynthesis in green leaves");
		List<String> days = week(screen, null);
		// Entries run one day per row from the seeded start, so index 8 is eight days later and
		// index 9 crosses into the next month.
		assertEquals(List.of("20/02/2025     THU", "28/02/2025     FRI", "01/03/2025     SAT"), List.of(days.get(0), days.get(8), days.get(9)));
		// Moving every section 72 start to the first day of next year leaves no current
		// assignment, so the list should fall back to today.
		server.db.update("UPDATE assignment SET start_date = DATEADD(YEAR, 1, DATE_TRUNC(YEAR, CURRENT_DATE)) WHERE section_id = 72");
		// Cancel closes the week dialog so that week() reopens it and fetches the list again.
		screen.btncancelpoup.performClick();
		// The first ten characters are the dd/MM/yyyy part; the spaced weekday after them is
		// dropped.
		assertEquals(TODAY, week(screen, null).get(0).substring(0, 10));
	}

	@Test
	public void nothingAssignedAndNobodyLeftToAlert() throws Exception {
		// These pre-reads are expected to leave no non-reader for the first row's concept, hence
		// the 100% waited for below.
		for (String student : new String[] {"S001", "S004", "S005"})
			server.db.update("INSERT INTO preread VALUES (?, 'KC0001', 'W', CURRENT_DATE)", student);
		MainActivity main = faculty("F001", "teacher1@demo");
		View screen = assigned(main);
		ListView list = (ListView) screen.findViewById(R.id.mylist);
		list.getAdapter().getView(0, null, list).findViewById(R.id.listclick).performClick();
		ViewAssignConcept_teacher_weekwise view = startNext(main, ViewAssignConcept_teacher_weekwise.class);
		waitUntil(() -> "100%".equals(((TextView) view.findViewById(R.id.textpercentage)).getText().toString()));
		view.findViewById(R.id.imgclassalert).performClick();
		latestDialog().findViewById(R.id.btnsubmitpoup).performClick();
		// With nobody left to alert, no row is added, and reading_alert keeps the single row it
		// already held.
		waitForDialog("Alert not sent.");
		assertEquals("1", server.db.one("SELECT COUNT(*) FROM reading_alert"));
		// Section radio buttons use the section number as their view id. Section 72 is expected to
		// have nothing assigned.
		screen.findViewById(72).performClick();
		waitForDialog("Learning Outcome not assigned.");
	}
}
