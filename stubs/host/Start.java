/*
 * Stand-in for the Android host: starts the app the way the device would, under Robolectric, with
 * the school server stand-in running in this JVM, and prints what the screen shows. Run it with
 * the README's start command; given -Duser and -Dpassword it types them, taps Login and shows
 * what comes up.
 */
package com.branonia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import java.io.OutputStream;
import java.io.PrintStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class Start extends AppCase {
	private final PrintStream console = System.out;

	@Test
	public void start() {
		String user = System.getProperty("user"), password = System.getProperty("password");
		// Keeps the app's own console prints, from any thread, out of the screen's listing
		System.setOut(new PrintStream(OutputStream.nullOutputStream()));
		Activity screen = Robolectric.setupActivity(LoginActivity.class);
		show(screen);
		if (user != null && password != null) {
			screen = typeLogin(user, password);
			Activity login = screen;
			// The outcome: the app's own dialog that follows the progress dialog, or the activity it starts
			waitUntil(() -> dialog() != null || org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
			Intent next = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
			if (next != null) {
				screen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
				settle();
			}
			show(screen);
		}
	}

	/** The app's own dialog on show, not a progress dialog. */
	private static AlertDialog dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() && !(d instanceof ProgressDialog) ? d : null;
	}

	private void show(Activity screen) {
		console.println("== " + screen.getClass().getSimpleName() + " ==");
		for (String text : texts(screen.getWindow().getDecorView()))
			if (!text.isEmpty())
				console.println("  " + text);
		View drawer = screen.findViewById(R.id.left_drawer);
		if (drawer instanceof ListView && ((ListView) drawer).getAdapter() != null)
			console.println("  drawer: " + drawerEntries((MainActivity) screen));
		AlertDialog d = dialog();
		if (d != null)
			console.println("  [dialog] " + org.robolectric.Shadows.shadowOf(d).getTitle() + ": "
					+ org.robolectric.Shadows.shadowOf(d).getMessage());
	}
}
