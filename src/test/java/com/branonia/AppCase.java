package com.branonia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import schoolserver.SchoolServer;

/** Runs a test with the school server stand-in in this JVM and the app's calls pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	protected SchoolServer server;

	@Before
	public void startServer() throws Exception {
		server = SchoolServer.start(0).pointAppHere();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
				android.Manifest.permission.ACCESS_WIFI_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.GET_ACCOUNTS);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Sets a member paid in the stand-in: the test's own call, as the trial check asks. */
	protected void setPaid(String memberId) throws Exception {
		server.db.update("UPDATE member SET paid = TRUE WHERE member_id = ?", memberId);
	}

	/**
	 * The test's own data: KC0001 and KC0003 of another chapter share a name, and student2 has
	 * taken both sets of each (KC0003 all right, KC0001's post set all wrong).
	 */
	protected void oneConceptNameInTwoChapters() throws Exception {
		server.db.update("UPDATE key_concept SET key_concept_name = 'Introduction' WHERE key_concept_id IN ('KC0001', 'KC0003')");
		server.db.update("INSERT INTO question VALUES ('Q0901', 'KC0003', 'Level-1', 's1', 1, 'KC0003_L1_S1_1.htm', 'Which is hot?', "
				+ "'Ice|Tea', 2, 'PS0002'), ('Q0902', 'KC0003', 'Level-1', 's2', 1, 'KC0003_L1_S2_1.htm', 'Which is cold?', 'Ice|Tea', 1, 'PS0002')");
		server.db.update("INSERT INTO answer VALUES ('S002', 'KC0003', 'Level-1', 's1', 'Q0901', 1, 2, CURRENT_DATE), "
				+ "('S002', 'KC0003', 'Level-1', 's2', 'Q0902', 1, 1, CURRENT_DATE), ('S002', 'KC0001', 'Level-1', 's2', 'Q0003', 1, 2, CURRENT_DATE)");
	}

	/** Types the user and password into LoginActivity and taps Login. */
	protected LoginActivity typeLogin(String user, String password) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.editText1)).setText(user);
		((EditText) login.findViewById(R.id.editText2)).setText(password);
		((Button) login.findViewById(R.id.button1)).performClick();
		return login;
	}

	/** The start screen of this test's last login, while its member is stored. */
	private MainActivity loggedIn;

	/**
	 * Logs a paid member in through LoginActivity and opens the MainActivity it starts; a member still
	 * stored from an earlier login logs out through the drawer first, as a user would.
	 */
	protected MainActivity loginAs(String memberId, String user, String password) throws Exception {
		if (loggedIn != null && LoginActivity.sp.getBoolean("login", false)) {
			tapDrawer(loggedIn, "Logout");
			tap(waitForDialog("Do you want to logout now?"), DialogInterface.BUTTON_POSITIVE);
			waitUntil(loggedIn::isFinishing);
		}
		setPaid(memberId);
		// The start screen the login opens, passing over what the earlier one started (its instructions)
		MainActivity main = startNext(typeLogin(user, password), MainActivity.class);
		waitUntil(() -> ((ListView) main.findViewById(R.id.left_drawer)).getAdapter() != null);
		return loggedIn = main;
	}

	/** The intent of the next activity that activity starts, once its background work is done. */
	protected Intent waitForStart(Activity activity) {
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Builds and shows the next activity of that type that the given one starts, passing over others. */
	protected <T extends Activity> T startNext(Activity from, Class<T> type) {
		Intent next = waitForStart(from);
		while (!type.getName().equals(next.getComponent().getClassName()))
			next = waitForStart(from);
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Runs the main looper, letting background tasks finish, until the condition holds. */
	protected void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting");
	}

	/** Lets pending background work and the main looper run for a moment. */
	protected void settle() {
		long end = System.currentTimeMillis() + 600;
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	/** Picks a spinner item as a tap does: made and reported once (Robolectric's shortcut would report it twice). */
	protected static void select(Spinner spinner, int position) {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		try {
			spinner.setSelection(position);
		} finally {
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
	}

	/** Taps a dialog's button and runs what the tap posts. */
	protected static void tap(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for an alert dialog that shows the given message, and returns it. */
	protected AlertDialog waitForDialog(String message) {
		waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String dialogMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Taps the drawer entry with the given title. */
	protected void tapDrawer(MainActivity main, String title) {
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			if (title.equals(drawer.getAdapter().getItem(i))) {
				drawer.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("no drawer entry " + title);
	}

	protected static List<String> drawerEntries(MainActivity main) {
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		List<String> entries = new ArrayList<>();
		for (int i = 0; i < drawer.getAdapter().getCount(); i++)
			entries.add(String.valueOf(drawer.getAdapter().getItem(i)));
		return entries;
	}

	protected static Fragment shown(MainActivity main) {
		Fragment fragment = main.getFragmentManager().findFragmentById(R.id.content_frame);
		assertNotNull(fragment);
		return fragment;
	}

	/** The texts of every TextView (buttons and list rows too) under the view. */
	protected static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view instanceof TextView)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}
}
