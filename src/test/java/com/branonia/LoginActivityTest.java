/*
 * Checks LoginActivity against the school server AppCase runs in this JVM: the input checks made
 * before any request, the refusals that the server's replies lead to, the values stored on
 * success, the device-switch prompt, and logging in at start from stored credentials. Each case
 * types into the login screen through typeLogin and waits either for an alert message or for the
 * next activity started.
 */
package com.branonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Log in and auto-login. */
public class LoginActivityTest extends AppCase {

	@Test
	public void checksThatNeedNoServer() {
		// Both an empty form and a user name without an @school part are refused with a dialog.
		typeLogin("", "");
		waitForDialog("Please enter User Name/Password");
		typeLogin("student1", "pass1");
		waitForDialog("Please provide your User Name along with School Code. (eg. username@schoolcode)");
	}

	@Test
	public void unpaidMemberGetsTheTrialMessage() {
		// No setPaid call here, so the member is unpaid; the trial message must end the flow, with
		// no activity started.
		LoginActivity login = typeLogin("student1@demo", "pass1");
		waitForDialog("Your free trial period has expired. To continue to use the service please register with the school.");
		assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void paidMemberReachesMainActivityWithLoginStored() throws Exception {
		setPaid("S001");
		Intent next = waitForStart(typeLogin("student1@demo", "pass1"));
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// A successful login stores the member's ID, category, class section, comma-joined subject
		// IDs and assignment type in LoginActivity.sp.
		assertEquals("S001", LoginActivity.sp.getString("memberid", null));
		assertEquals("Student", LoginActivity.sp.getString("Categoryname", null));
		assertEquals("71", LoginActivity.sp.getString("classsectionid", null));
		assertEquals("SUB0001,SUB0002", LoginActivity.sp.getString("subjectid", null));
		assertEquals("W", LoginActivity.sp.getString("assigntype", null));
	}

	@Test
	public void wrongPasswordUnknownSchoolAndNoMobileAreRefused() throws Exception {
		setPaid("S001");
		typeLogin("student1@demo", "wrong");
		waitForDialog("Invalid User Name/Password");
		typeLogin("student1@nosuchschool", "pass1");
		waitForDialog("Please provide the valid school short name with your username.");
		typeLogin("student1@closed", "pass1");
		waitForDialog("Your School is not connected to AGS System.");
		// S004 is made paid first, so that the mobile-number check, not the trial check, is what
		// refuses it.
		setPaid("S004");
		typeLogin("student4@demo", "pass4");
		waitForDialog("Please get updated your mobile no. in the school");
	}

	@Test
	public void deviceSwitchAsksThenRebindsToThisPhone() throws Exception {
		setPaid("S005");
		TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		// setImei fixes the ID this phone reports; the member's stored device ID differs, which
		// leads to the prompt.
		org.robolectric.Shadows.shadowOf(phone).setImei("PHONE-1");
		LoginActivity login = typeLogin("student5@demo", "pass5");
		AlertDialog prompt = waitForDialog("This account is in use on another device. Do you want to use it on this device?");
		// Until the user agrees, the stored device ID stays unchanged.
		assertEquals("DEVICE-OLD", server.db.one("SELECT device_id FROM member WHERE member_id = 'S005'"));
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(MainActivity.class.getName(), waitForStart(login).getComponent().getClassName());
		assertEquals("PHONE-1", server.db.one("SELECT device_id FROM member WHERE member_id = 'S005'"));
		// the next start of the same phone, permissions granted, logs in with the stored credentials unasked
		LoginActivity again = org.robolectric.Robolectric.setupActivity(LoginActivity.class);
		assertEquals(MainActivity.class.getName(), waitForStart(again).getComponent().getClassName());
	}

	@Test
	public void storedCredentialsLogInAtStart() throws Exception {
		// finish() leaves the login stored in LoginActivity.sp, unlike Logout, so a fresh
		// LoginActivity finds the credentials and starts MainActivity without any typing.
		loginAs("P001", "parent1@demo", "pass1").finish();
		LoginActivity again = org.robolectric.Robolectric.setupActivity(LoginActivity.class);
		Intent next = waitForStart(again);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(LoginActivity.sp.getBoolean("login", false));
		assertEquals("P001", LoginActivity.sp.getString("memberid", null));
	}
}
