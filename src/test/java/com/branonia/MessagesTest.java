/*
 * Covers the communication screens that MainActivity opens from its drawer, plus the
 * StudentContribution and StudentContribution_View activities, against the server's data. open()
 * waits until the start screen has finished loading before tapping an entry, and listRows()
 * flattens a list's rows to text. Results are checked both on screen and in the server's tables
 * through server.db. Several tests change tables partway through to reach the dialogs shown when
 * there is no data.
 */
package com.branonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Messages, reading alerts, contributions, news, opinion poll and mentoring. */
public class MessagesTest extends AppCase {

	/** The texts of each row of a list, once its adapter is set. */
	private List<String> listRows(View root) {
		// Every list screen here uses R.id.mylist. Each row's TextView texts are joined with " |
		// ", e.g. sender | message | (…).
		ListView list = (ListView) root.findViewById(R.id.mylist);
		waitUntil(() -> list.getAdapter() != null);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(String.join(" | ", texts(list.getAdapter().getView(i, null, list))));
		return rows;
	}

	/** Opens a drawer entry once the start screen's own loading is done. */
	private View open(MainActivity main, String entry) {
		// settle() lets posted background work start first, so that a progress dialog not shown
		// yet is not missed; then every shown ProgressDialog must be closed.
		settle();
		waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
		tapDrawer(main, entry);
		// This is the fragment now in content_frame; for an entry that starts an activity, it is
		// whatever fragment stays shown.
		return shown(main).getView();
	}

	@Test
	public void studentSeesTeachersMessages() throws Exception {
		MainActivity main = loginAs("S001", "student1@demo", "pass1");
		List<String> rows = listRows(open(main, "Message"));
		assertEquals(1, rows.size());
		// Only sender and message are matched exactly; what follows the opening bracket is not
		// checked.
		assertTrue(rows.get(0), rows.get(0).startsWith("Neha R Sharma | Please bring your science notebook tomorrow. | ("));
	}

	@Test
	public void readingAlertListedAndOpened() throws Exception {
		MainActivity main = loginAs("S001", "student1@demo", "pass1");
		View screen = open(main, "Alert");
		List<String> rows = listRows(screen);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("Nutrition in Plants \n(Neha R Sharma) | Modes of nutrition in plants"));
		ListView list = (ListView) screen.findViewById(R.id.mylist);
		// The row's imgclassalert icon opens a popup dialog that holds the alert's title and full
		// text.
		list.getAdapter().getView(0, null, list).findViewById(R.id.imgclassalert).performClick();
		Dialog popup = latestDialog();
		assertEquals("Reading Alert", ((TextView) popup.findViewById(R.id.textDiscussion)).getText().toString());
		assertEquals("Please read Modes of nutrition in plants before Friday.",
				((EditText) popup.findViewById(R.id.readtextDiscussion)).getText().toString());
	}

	@Test
	public void studentSubmitsContribution() throws Exception {
		MainActivity main = loginAs("S001", "student1@demo", "pass1");
		open(main, "Contribution").findViewById(R.id.sendbtn).performClick();
		StudentContribution send = startNext(main, StudentContribution.class);
		Spinner concepts = (Spinner) send.findViewById(R.id.spinner3);
		// The concept spinner is ready once it holds the chapter's two concepts. select picks the
		// second (stored below as KC0002) as a tap would, and settle lets the selection's handling
		// finish before the message is typed.
		waitUntil(() -> concepts.getAdapter() != null && concepts.getAdapter().getCount() == 2);
		assertEquals("Nutrition in Plants", ((Spinner) send.findViewById(R.id.spinner2)).getSelectedItem());
		select(concepts, 1);
		settle();
		((EditText) send.findViewById(R.id.edit_msg)).setText("Some plants eat insects for nitrogen.");
		send.findViewById(R.id.submitcontribution).performClick();
		waitForDialog("Record inserted successfully.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(send::isFinishing);
		// The stored row joins class, section, subject, chapter, concept and message; created_at >
		// CURRENT_DATE keeps only rows written today.
		assertEquals("7|71|SUB0001|CH0001|KC0002|Some plants eat insects for nitrogen.", server.db.one(
				"SELECT class_id || '|' || section_id || '|' || subject_id || '|' || chapter_id || '|' || key_concept_id || '|' || message "
						+ "FROM contribution WHERE member_id = 'S001' AND created_at > CURRENT_DATE"));
	}

	@Test
	public void studentAndParentSeeTheStudentsContributions() throws Exception {
		MainActivity main = loginAs("S002", "student2@demo", "pass2");
		open(main, "Contribution").findViewById(R.id.viewbtn).performClick();
		StudentContribution_View view = startNext(main, StudentContribution_View.class);
		assertEquals(List.of("Nutrition in Plants (Science) | Photosynthesis in green leaves"),
				listRows(view.getWindow().getDecorView()));
		// For the parent, the Contribution entry starts StudentContribution_View at once. It lists
		// the Integers contribution rather than student2's.
		main = loginAs("P001", "parent1@demo", "pass1");
		open(main, "Contribution");
		view = startNext(main, StudentContribution_View.class);
		assertEquals(List.of("Integers (Mathematics) | Addition of integers"), listRows(view.getWindow().getDecorView()));
	}

	@Test
	public void newsShown() throws Exception {
		MainActivity main = loginAs("P001", "parent1@demo", "pass1");
		WebView web = (WebView) open(main, "News").findViewById(R.id.webView1);
		waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		// The news arrives through loadDataWithBaseURL as an HTML string, not as a URL, and the
		// science-fair item must come before the library item.
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<h3>Annual science fair next week</h3>"));
		assertTrue(html, html.indexOf("science fair") < html.indexOf("<h3>Library timings extended</h3>"));
	}

	@Test
	public void voteStoredResultShownSecondVoteRefused() throws Exception {
		MainActivity main = loginAs("S001", "student1@demo", "pass1");
		View poll = open(main, "OpinionPoll");
		RadioGroup options = (RadioGroup) poll.findViewById(R.id.optionRadioGroup);
		// The poll's options are added once loaded, each as a RadioButton with a letter prefix.
		waitUntil(() -> options.getChildCount() == 3);
		assertEquals("Which subject do you enjoy most?", ((TextView) poll.findViewById(R.id.te_pollouest)).getText().toString());
		assertEquals("a) Science", ((RadioButton) options.getChildAt(0)).getText().toString());
		options.getChildAt(0).performClick();
		// Voting stores letter A, then total_text gets result rows. The three shares cover three
		// votes, e.g. two of three is 66.7 and shows as 67%.
		waitUntil(() -> ((ViewGroup) poll.findViewById(R.id.total_text)).getChildCount() > 0);
		assertEquals("A", server.db.one("SELECT answer FROM poll_vote WHERE member_id = 'S001'"));
		List<String> result = texts(poll);
		assertTrue(result.toString(), result.containsAll(List.of("67%", "33%", "0%")));
		assertTrue(result.toString(), result.stream().anyMatch(t -> t.contains("Result on the basis of 3 opinions.")));

		// A second vote is refused with a dialog whose OK finishes MainActivity, and the vote
		// count stays at 3.
		options.getChildAt(1).performClick();
		AlertDialog refused = waitForDialog("You can't share your opinion more than once.");
		refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(main::isFinishing);
		assertEquals("3", server.db.one("SELECT COUNT(*) FROM poll_vote"));
	}

	@Test
	public void mentoringShownLikeAndUnlikeCounted() throws Exception {
		MainActivity main = loginAs("S001", "student1@demo", "pass1");
		View screen = open(main, "Mentoring");
		WebView web = (WebView) screen.findViewById(R.id.webView1);
		TextView likes = (TextView) screen.findViewById(R.id.txt_showtot);
		// The counter reads "1 Likes" after loading but "2 Like" and "1 Like" after the taps, so
		// each wait matches the exact text. The two taps add and then remove this member's
		// mentoring_like row.
		waitUntil(() -> "1 Likes".equals(likes.getText().toString()));
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<h3>How can I plan my study time better?</h3><p>Make a weekly timetable"));

		screen.findViewById(R.id.bu_like).performClick();
		waitUntil(() -> "2 Like".equals(likes.getText().toString()));
		assertEquals("1", server.db.one("SELECT COUNT(*) FROM mentoring_like WHERE member_id = 'S001'"));
		screen.findViewById(R.id.bu_like).performClick();
		waitUntil(() -> "1 Like".equals(likes.getText().toString()));
		assertEquals("0", server.db.one("SELECT COUNT(*) FROM mentoring_like WHERE member_id = 'S001'"));
	}

	@Test
	public void replyStoredAndThanked() throws Exception {
		MainActivity main = loginAs("F001", "teacher1@demo", "pass1");
		View screen = open(main, "Mentoring");
		TextView likes = (TextView) screen.findViewById(R.id.txt_showtot);
		// Waiting only for the "Likes" suffix marks the question as loaded, whatever the count.
		waitUntil(() -> likes.getText().toString().endsWith("Likes"));
		screen.findViewById(R.id.bu_rpl).performClick();
		// The reply button opens an AlertDialog with an input field; its positive button sends the
		// reply, which is stored with member and question IDs.
		AlertDialog prompt = (AlertDialog) latestDialog();
		((EditText) prompt.findViewById(R.id.editTextDialogUserInput)).setText("Keep a short daily revision slot.");
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForDialog("Thank you for sharing your views.");
		assertEquals("F001|1|Keep a short daily revision slot.",
				server.db.one("SELECT member_id || '|' || question_id || '|' || reply FROM mentoring_reply"));
	}

	@Test
	public void parentReadsChildsMessagesAndAlertsUntilNoneIsLeft() throws Exception {
		MainActivity main = loginAs("P001", "parent1@demo", "pass1");
		assertEquals(1, listRows(open(main, "Message")).size());
		assertEquals(1, listRows(open(main, "Alert")).size());
		// once the child has pre-read the concept, its reading alert is no longer shown
		server.db.update("INSERT INTO preread VALUES ('S001', 'KC0002', 'W', CURRENT_DATE)");
		open(main, "Alert");
		AlertDialog none = waitForDialog("No Alert Found.");
		// Dismissing the dialog and waiting until it closes keeps the later waitForDialog from
		// matching this same dialog.
		none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> !none.isShowing());
		// With progress_alert emptied, the Message entry also shows No Alert Found.
		server.db.update("DELETE FROM progress_alert");
		open(main, "Message");
		waitForDialog("No Alert Found.");
	}

	@Test
	public void pollAlreadyAnsweredAndDaysWithoutPollOrMentoring() throws Exception {
		MainActivity main = loginAs("S002", "student2@demo", "pass2");
		View poll = open(main, "OpinionPoll");
		RadioGroup options = (RadioGroup) poll.findViewById(R.id.optionRadioGroup);
		waitUntil(() -> options.getChildCount() == 3);
		// S002 has already voted, so the option slots are not RadioButtons, and a notice says so.
		assertFalse(options.getChildAt(0) instanceof RadioButton);
		assertTrue(texts(poll).toString(), texts(poll).stream().anyMatch(t -> t.contains("You have already polled your opinion.")));
		// With poll and mentoring emptied, both entries show No data found, and OK on the poll's
		// dialog finishes MainActivity.
		server.db.update("DELETE FROM poll");
		server.db.update("DELETE FROM mentoring");
		open(main, "Mentoring");
		waitForDialog("No data found.");
		open(main, "OpinionPoll");
		waitForDialog("No data found.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(main::isFinishing);
	}
}
