/*
 * Checks MainActivity after a real login for each role: the fragment shown first in content_frame,
 * the drawer's titles in order and its header texts, a school flag hiding an entry, the About
 * screen's don't-show-again choice, and logging out. Logins go through AppCase.loginAs, and the
 * session lives in LoginActivity.sp, so a test either clears it or logs out before the next login.
 */
package com.branonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Each role's start screen and drawer, About, log out. */
public class MainActivityTest extends AppCase {

	@Test
	public void eachRoleGetsItsStartScreenAndDrawer() throws Exception {
		// Each row holds the member ID, the user name, the expected first fragment class, two
		// header texts, and the expected drawer titles in order; all four members log in with
		// pass1.
		Object[][] roles = {
				{"S001", "student1@demo", AssignedWeekwiseFragment.class, "Class VII -A", "Asha K Verma",
						Arrays.asList("Header", "Assigned", "Period", "Reading", "Assessment", "Performance", "Message",
								"Contribution", "Alert", "OpinionPoll", "Mentoring", "About", "Logout")},
				{"P001", "parent1@demo", AssignedWeekwiseFragment.class, "Class VII -A", "Sunil K Verma",
						Arrays.asList("Header", "Assigned", "Period", "Reading", "Assessment", "Performance", "Message",
								"Contribution", "Alert", "OpinionPoll", "Mentoring", "About", "News", "Logout")},
				{"F001", "teacher1@demo", AssignConceptWeekwiseFragment.class, "Teacher", "Neha R Sharma",
						Arrays.asList("Header", "Assign", "Assigned", "Period", "Reading", "Performance", "Message",
								"Contribution", "Summary", "OpinionPoll", "Mentoring", "About", "News", "Logout")},
				{"R001", "principal1@demo", TeacherWiseReportFragment.class, "Principal", "Anita S Mehta",
						Arrays.asList("Header", "Assigned", "Period", "Performance", "Teacherwise", "Studentwise", "About",
								"Logout")}};
		for (Object[] role : roles) {
			MainActivity main = loginAs((String) role[0], (String) role[1], "pass1");
			assertEquals(role[2], shown(main).getClass());
			assertEquals(role[5], drawerEntries(main));
			assertTrue(texts(main.findViewById(R.id.left_drawer)).containsAll(Arrays.asList((String) role[3], (String) role[4])));
			// Finishing the activity and clearing LoginActivity.sp ends the session without the
			// Logout dialog, so loginAs skips its logout step for the next role.
			main.finish();
			LoginActivity.sp.edit().clear().commit();
		}
	}

	@Test
	public void aSchoolFlagOfZeroHidesItsEntry() throws Exception {
		// S101's school has its OpinionPoll flag set to 0. The flags are also kept in
		// MainActivity.sp, where Reading reads 1.
		MainActivity main = loginAs("S101", "student1@dayschool", "pass1");
		assertFalse(drawerEntries(main).contains("OpinionPoll"));
		assertTrue(drawerEntries(main).contains("Mentoring"));
		assertEquals("1", MainActivity.sp.getString("Reading", null));
	}

	@Test
	public void aboutRemembersDontShowAgain() throws Exception {
		MainActivity main = loginAs("S001", "student1@demo", "pass1");
		tapDrawer(main, "About");
		InstructionActivity about = startNext(main, InstructionActivity.class);
		// The overlay is visible on the first show. Ticking check_dontask before closing stores
		// that choice, so a new InstructionActivity starts with the overlay GONE.
		assertEquals(View.VISIBLE, about.findViewById(R.id.transparentlayout).getVisibility());
		about.findViewById(R.id.check_dontask).performClick();
		about.findViewById(R.id.btn_close).performClick();
		assertTrue(about.isFinishing());
		InstructionActivity again = Robolectric.setupActivity(InstructionActivity.class);
		assertEquals(View.GONE, again.findViewById(R.id.transparentlayout).getVisibility());
		// The first child of the content root must still be shown with a nonzero height, so hiding
		// the overlay leaves the instructions themselves visible.
		View content = ((ViewGroup) ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertTrue(content.isShown() && content.getHeight() > 0);
	}

	@Test
	public void logoutClearsTheSession() throws Exception {
		MainActivity main = loginAs("F001", "teacher1@demo", "pass1");
		tapDrawer(main, "Logout");
		AlertDialog ask = waitForDialog("Do you want to logout now?");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(main::isFinishing);
		// Confirming logout finishes with result code 100 and removes the login flag, password and
		// member ID from LoginActivity.sp.
		assertEquals(100, shadowOf(main).getResultCode());
		assertFalse(LoginActivity.sp.getBoolean("login", true));
		assertNull(LoginActivity.sp.getString("pwd", null));
		assertNull(LoginActivity.sp.getString("memberid", null));
	}
}
