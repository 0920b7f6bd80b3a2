package com.branonia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a simple alert dialog with a title, a message and an OK button; status, when given,
 * chooses the icon (true a success, false an error).
 */
public class AlertDialogManager {

	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// A null status leaves the dialog with no icon at all, rather than the success or error
		// one.
		if (status != null)
			alertDialog.setIcon((status) ? R.drawable.done : R.drawable.errorred);
		// The listener is empty because the positive button already closes the dialog on its own.
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
	}
}
