/*
 * Robolectric tests covering the reading features: students and parents of week-wise and day-wise
 * schools see their assigned key concepts, parents confirm pre-reads that the test server stores,
 * and readers open concept pages and look up selected words in a downloadable dictionary. Each
 * test logs in through inherited AppCase helpers, drives the screens, and then checks either
 * visible rows or server rows. The private helpers turn screens into plain strings that are easy
 * to compare. rows reads a list, row waits for laid-out children, page returns the loaded HTML,
 * and wordDialog reads the dictionary popup. select imitates the page script's call into the
 * WebView bridge.
 */
package com.branonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

/** Student/Parent assigned lists, pre-read, reading and dictionary. */
public class ReadingTest extends AppCase {
	/**
	 * The exact prompt text the tests wait for before a dictionary lookup can go ahead.
	 */
	private static final String DOWNLOAD_QUESTION = "Dictionary is a big data file, please download when in a good WiFi zone"
			+ " or high-speed internet access. Do you wish to continue download?";
	/**
	 * Paired with request code 786 and a one-element grant array, so each permission here has a
	 * matching result.
	 */
	private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/** The WebView's own thread, on which it calls the page's "Android" interface. */
	private static final ExecutorService BRIDGE = Executors.newSingleThreadExecutor();

	/** Each row of the screen's list: chapter (subject) | key concept, and "| read" when ticked. */
	private List<String> rows(View screen) {
		ListView list = (ListView) screen.findViewById(R.id.mylist);
		// Adapters are set only after the server answers, so reading the list earlier would see
		// null.
		waitUntil(() -> list.getAdapter() != null);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView builds a fresh row for each position, so rows that are not laid
			// out on screen are read as well.
			View row = list.getAdapter().getView(i, null, list);
			// Line breaks in the chapter cell are removed, giving a single line such as "Nutrition
			// in Plants ( Science ) | Photosynthesis in green leaves", plus " | read" when the
			// checkbox is ticked.
			rows.add(text(row, R.id.column2).replace("\n", "") + " | " + text(row, R.id.column3)
					+ (((CheckBox) row.findViewById(R.id.checkBox1)).isChecked() ? " | read" : ""));
		}
		return rows;
	}

	private static String text(View view, int id) {
		// Throws if the id is missing or does not belong to a TextView.
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The list's row views once it has laid them out (the screen's frames run on the main looper). */
	private View row(ListView list, int position) {
		waitUntil(() -> {
			// Each poll advances the fake clock by 50 ms so pending layout passes run. Position 0
			// needs at least one child.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return list.getChildCount() > position;
		});
		// Child index matches adapter position only while the list sits at its top, which holds
		// for these freshly opened lists.
		return list.getChildAt(position);
	}

	private String page(WebView web) {
		// Only loadDataWithBaseURL counts; the data returned is the HTML of its most recent call.
		waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void studentSeesThisWeeksAssignmentsPerSubject() throws Exception {
		MainActivity main = loginAs("S001", "student1@demo", "pass1");
		View screen = shown(main).getView();
		assertEquals(List.of("Nutrition in Plants ( Science ) | Photosynthesis in green leaves",
				"Nutrition in Plants ( Science ) | Modes of nutrition in plants"), rows(screen));
		ListView list = (ListView) screen.findViewById(R.id.mylist);
		// The old adapter is kept to detect its replacement, because it stays readable and would
		// otherwise pass the wait too early.
		Object science = list.getAdapter();
		((RadioButton) screen.findViewById(1)).performClick();
		// The subject radio buttons carry numeric ids; in this fixture id 1 switches the list to
		// Mathematics.
		waitUntil(() -> list.getAdapter() != science);
		assertEquals(List.of("Integers ( Mathematics ) | Addition of integers"), rows(screen));
	}

	@Test
	public void parentConfirmsAPreRead() throws Exception {
		MainActivity main = loginAs("P001", "parent1@demo", "pass1");
		ListView list = (ListView) shown(main).getView().findViewById(R.id.mylist);
		// Row 0 is the "Photosynthesis in green leaves" concept, KC0001.
		row(list, 0).findViewById(R.id.checkBox1).performClick();
		tap(waitForDialog("You wish to confirm that the concept have been read?"), DialogInterface.BUTTON_POSITIVE);
		waitForDialog("Pre-read submitted successfully.");
		// "W" is stored for this week-wise school, while the day-wise test below expects "D".
		assertEquals("W", server.db.one("SELECT kind FROM preread WHERE student_id = 'S001' AND key_concept_id = 'KC0001'"));
		// Reopening Assigned reloads the list, so the tick below comes from the stored pre-read.
		tapDrawer(main, "Assigned");
		assertEquals(List.of("Nutrition in Plants ( Science ) | Photosynthesis in green leaves | read",
				"Nutrition in Plants ( Science ) | Modes of nutrition in plants"), rows(shown(main).getView()));
	}

	@Test
	public void archiveListsPastWeeks() throws Exception {
		MainActivity main = loginAs("S001", "student1@demo", "pass1");
		View screen = shown(main).getView();
		// Called only for its wait, so the list has loaded before the archive icon is tapped.
		rows(screen);
		screen.findViewById(R.id.imgarchive).performClick();
		ViewAssignConcept_parent_WeekWise_Archive archive = startNext(main, ViewAssignConcept_parent_WeekWise_Archive.class);
		// The archive is its own activity, so its rows are read from the window's decor view.
		assertEquals(List.of("Heat ( Science ) | Hot and cold objects"), rows(archive.getWindow().getDecorView()));
	}

	@Test
	public void dayWiseSchoolListsTodaysAssignments() throws Exception {
		MainActivity main = loginAs("S101", "student1@dayschool", "pass1");
		tapDrawer(main, "Assigned");
		View picker = shown(main).getView();
		assertTrue(shown(main) instanceof RequiredInfoStudentFragment);
		// Lets the day-wise picker finish loading before Next is pressed.
		settle();
		picker.findViewById(R.id.next_btn).performClick();
		// Runs the fragment transaction that swaps the picker for the assigned list.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(main) instanceof AssignedFragment);
		assertEquals(List.of("Nutrition in Plants ( Science ) | Photosynthesis in green leaves",
				"Heat ( Science ) | Hot and cold objects"), rows(shown(main).getView()));
	}

	@Test
	public void readALearningOutcome() throws Exception {
		MainActivity main = loginAs("S001", "student1@demo", "pass1");
		tapDrawer(main, "Reading");
		RequiredInfoStudentActivity picker = startNext(main, RequiredInfoStudentActivity.class);
		Spinner chapters = (Spinner) picker.findViewById(R.id.spinner5);
		Spinner concepts = (Spinner) picker.findViewById(R.id.spinner3);
		// coid follows the chosen concept: here it is the default first one, later KC0002 and
		// KC0004 after selections.
		waitUntil(() -> concepts.getAdapter() != null && picker.coid != null);
		assertEquals("Photosynthesis in green leaves", concepts.getSelectedItem());
		picker.findViewById(R.id.next_btn).performClick();
		ReadingActivity reading = startNext(picker, ReadingActivity.class);
		assertTrue(page(reading.fileweb).contains("by <b>photosynthesis</b>"));
		// Opening each asset throws IOException if the reading page's resource is missing from the
		// app.
		for (String asset : List.of("css/sample.css", "jquery-1.8.3.js", "rangy-core.js", "rangy-classapplier.js",
				"android.selection.js", "fonts/Bookerly-Regular.ttf"))
			reading.getAssets().open(asset).close(); // the page's style, scripts and font

		concepts.setSelection(1);
		waitUntil(() -> "KC0002".equals(picker.coid));
		picker.findViewById(R.id.next_btn).performClick();
		reading = startNext(picker, ReadingActivity.class);
		assertTrue(page(reading.fileweb).contains("<b>autotrophic</b> nutrition"));

		chapters.setSelection(1);
		// The concept list must become the Heat chapter's two items; checking the second title
		// stops the old list from passing the wait.
		waitUntil(() -> concepts.getAdapter() != null && concepts.getAdapter().getCount() == 2
				&& "Transfer of heat".equals(concepts.getAdapter().getItem(1)));
		concepts.setSelection(1);
		waitUntil(() -> "KC0004".equals(picker.coid));
		picker.findViewById(R.id.next_btn).performClick();
		ReadingActivity none = startNext(picker, ReadingActivity.class);
		// KC0004 has no reading content, and dismissing the message closes the reading screen.
		tap(waitForDialog("No data found"), DialogInterface.BUTTON_POSITIVE);
		assertTrue(none.isFinishing());
	}

	@Test
	public void lookUpASelectedWord() throws Exception {
		MainActivity main = loginAs("S001", "student1@demo", "pass1");
		ListView list = (ListView) shown(main).getView().findViewById(R.id.mylist);
		// The row's reading button opens the reading page inside the main activity, not as a new
		// activity.
		row(list, 0).findViewById(R.id.reading).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ReadingFragment reading = (ReadingFragment) shown(main);
		page(reading.fileweb);
		reading.onMenuItemClick(new RoboMenuItem(R.id.action_menu_english));
		select(reading.fileweb, "chlorophyll in the leaves");
		// The first lookup meets the download prompt; once permission is granted, the database
		// file is written to external storage and the word is answered.
		assertEquals(List.of("chlorophyll", "The green substance in leaves that takes in sunlight.",
				"The pigment that gives plants their green colour.", "OK"),
				download(granted -> reading.onRequestPermissionsResult(786, STORAGE, granted)));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "GoodBook/raj.sqlite").isFile());

		// With the database present no prompt appears, so the word dialog opens directly with its
		// not-found entry.
		select(reading.fileweb, "sunlight");
		assertEquals(List.of("sunlight", "Word not found in dictionary.", "OK"), wordDialog());
	}

	@Test
	public void readingScreenOffersTheWebDictionaryThenHindiMeanings() throws Exception {
		MainActivity main = loginAs("S001", "student1@demo", "pass1");
		tapDrawer(main, "Reading");
		RequiredInfoStudentActivity picker = startNext(main, RequiredInfoStudentActivity.class);
		waitUntil(() -> picker.coid != null);
		picker.findViewById(R.id.next_btn).performClick();
		ReadingActivity reading = startNext(picker, ReadingActivity.class);
		page(reading.fileweb);
		reading.MenuItemClick(new RoboMenuItem(R.id.action_menu_hindi));
		select(reading.fileweb, "photosynthesis");
		// The neutral button skips the download and opens the web dictionary, with the word and
		// the language "hi" in the query.
		tap(waitForDialog(DOWNLOAD_QUESTION), DialogInterface.BUTTON_NEUTRAL);
		assertEquals("http://www.shabdkosh.com/hi/translate?e=photosynthesis&l=hi",
				shadowOf(reading).getNextStartedActivity().getDataString());

		// Nothing was downloaded, so the same selection brings the prompt back.
		select(reading.fileweb, "photosynthesis");
		assertEquals(List.of("photosynthesis", "प्रकाश संश्लेषण",
				"noun : The process by which green plants make their food from carbon dioxide and water, using sunlight.", "OK"),
				download(granted -> reading.onRequestPermissionsResult(786, STORAGE, granted)));
	}

	@Test
	public void noAssignmentShowsTheServersBlankMessage() throws Exception {
		// This account has no assignments, so the server's message appears instead of a list.
		MainActivity main = loginAs("S003", "student3@demo", "pass3");
		waitForDialog("Learning Outcome not assigned.");
		shown(main).getView().findViewById(R.id.imgarchive).performClick();
		startNext(main, ViewAssignConcept_parent_WeekWise_Archive.class);
		waitForDialog("No Assignment Pending");
	}

	@Test
	public void parentsDayWisePreReadShowsOnTheChildsList() throws Exception {
		// A day-wise parent lands straight on the picker, with no drawer tap needed.
		MainActivity main = loginAs("P101", "parent1@dayschool", "pass1");
		assertTrue(shown(main) instanceof RequiredInfoStudentFragment);
		settle();
		shown(main).getView().findViewById(R.id.next_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		row((ListView) shown(main).getView().findViewById(R.id.mylist), 0).findViewById(R.id.checkBox1).performClick();
		tap(waitForDialog("You wish to confirm that the concept have been read?"), DialogInterface.BUTTON_POSITIVE);
		waitForDialog("Pre-read submitted successfully.");
		assertEquals("D", server.db.one("SELECT kind FROM preread WHERE student_id = 'S101' AND key_concept_id = 'KC0001'"));
		// Logging in as the child shows whether the parent's pre-read reached the child's list.
		main = loginAs("S101", "student1@dayschool", "pass1");
		settle();
		shown(main).getView().findViewById(R.id.next_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View screen = shown(main).getView();
		assertEquals(List.of("Nutrition in Plants ( Science ) | Photosynthesis in green leaves | read",
				"Heat ( Science ) | Hot and cold objects"), rows(screen));
		// A ticked row cannot be unticked by the student.
		assertFalse(row((ListView) screen.findViewById(R.id.mylist), 0).findViewById(R.id.checkBox1).isClickable());
	}

	/** Yes to the download question, the storage permission granted: the dictionary's answer for the word. */
	private List<String> download(Consumer<int[]> grant) {
		tap(waitForDialog(DOWNLOAD_QUESTION), DialogInterface.BUTTON_POSITIVE);
		// Stands in for the system permission dialog by delivering a granted result directly.
		grant.accept(new int[] {PackageManager.PERMISSION_GRANTED});
		// The latest dialog may still be the prompt until the word dialog, which has a title view,
		// replaces it.
		waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.textwordtitle) != null);
		return wordDialog();
	}

	/** What the page's script does for a selection: hands the text to the "Android" interface; then the main thread runs. */
	private static void select(WebView web, String text) throws Exception {
		// The object the reading page registered under "Android"; its method name is used as it
		// stands.
		Object android = shadowOf(web).getJavascriptInterface("Android");
		Method getFirtsWord = android.getClass().getMethod("getFirtsWord", String.class);
		// Allows the call even when the interface class is not public.
		getFirtsWord.setAccessible(true);
		// get() blocks until the call ends and rethrows its failure wrapped in ExecutionException.
		BRIDGE.submit(() -> getFirtsWord.invoke(android, text)).get();
		// Runs whatever the interface posted to the main thread, such as showing a dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> wordDialog() {
		Dialog dialog = latestDialog();
		ListView meanings = (ListView) dialog.findViewById(R.id.list_alert);
		List<String> out = new ArrayList<>();
		// The list starts with the looked-up word, then each meaning, then the OK button's label,
		// for example "sunlight", "Word not found in dictionary.", "OK".
		out.add(text(dialog.getWindow().getDecorView(), R.id.textwordtitle));
		for (int i = 0; i < meanings.getAdapter().getCount(); i++)
			out.add(String.valueOf(meanings.getAdapter().getItem(i)));
		out.add(text(dialog.getWindow().getDecorView(), R.id.dialogbuttonOK));
		return out;
	}
}
