/*
 * Lets a logged-in sender type a text message to one student and submit it to a SOAP web service.
 * onCreate fills activity fields with the sender's identity from LoginActivity's shared
 * preferences and the recipient's details from the launching Intent's extras. The send button's
 * click handler trims the text and, if it is not empty, starts WorkerTaskSendAlert. That task
 * reads the same fields on a background thread, shows a progress dialog while the call runs and
 * reports the outcome in a dialog. On success it returns result code 99 and closes the screen.
 */
package com.branonia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SendAlertMessage extends Activity {
	ImageView sendMessage;
	String textmessage;
	EditText textmsg;
	ConnectionDetector cd;
	String firstName, midName, lastName, phoneno, memberid, classname, classid,
			mobileno, schoolId, boardid, selectedclassname, studentmemberid,
			studentname, studentmobileno, sectionid;
	Boolean loginStatus;
	SoapObject result;
	AlertDialogManager alert = new AlertDialogManager();
	ProgressDialog pd;
	WorkerTaskSendAlert sendalert;
	String[] romanClass = { "Nur", "I", "II", "III", "IV", "V", "VI", "VII",
			"VIII", "IX", "X", "XI", "XII" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendalertmessage);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE
				| ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setIcon(new ColorDrawable(android.R.color.transparent));
		// set show back button
		actionBar.setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("Send Message");
		sendMessage = (ImageView) findViewById(R.id.sendmessage);
		textmsg = (EditText) findViewById(R.id.edit_msg);

		// The login flag defaults to false when it was never stored, so in that case every sender
		// field below stays null and is passed to the request as is.
		loginStatus = LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = " + loginStatus);
		if (loginStatus) {
			firstName = LoginActivity.sp.getString("fName", null);
			System.out.println("firstName" + firstName);
			midName = LoginActivity.sp.getString("mName", null);
			System.out.println("midName" + midName);
			lastName = LoginActivity.sp.getString("lName", null);
			System.out.println("lastName" + lastName);
			memberid = LoginActivity.sp.getString("memberid", null);
			System.out.println("memberid" + memberid);
			classid = LoginActivity.sp.getString("classid", null);
			boardid = LoginActivity.sp.getString("boardid", null);
			classname = LoginActivity.sp.getString("classname", null);
			schoolId = LoginActivity.sp.getString("schoolid", null);
			phoneno = LoginActivity.sp.getString("phoneno", null);
			System.out.println("phonenooooooo=" + phoneno);
			mobileno = LoginActivity.sp.getString("mobileno", null);
			System.out.println("mobilenoooo Is" + mobileno);
			System.out.println("schoolIdschoolId Is" + schoolId);
		}
		// get recipient student details from previous activity
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// With no extras the recipient fields stay null; the screen still opens and the button
		// still sends.
		if (extras != null) {
			sectionid = extras.getString("sectionid");
			selectedclassname = extras.getString("classname");
			studentmemberid = extras.getString("studentmemberid");
			studentname = extras.getString("studentname");
			studentmobileno = extras.getString("studentmobileno");
		}

		// The connectivity check only shows a warning and does not disable the button, so a send
		// made offline fails inside the task and shows the "Server Error" dialog.
		cd = new ConnectionDetector(getApplicationContext());
		// Check if Internet present
		if (!cd.isConnectingToInternet()) {
			// Internet Connection is not present
			alert.showAlertDialog(SendAlertMessage.this,
					"Internet Connection Error",
					"Please check your network connection or try again later",
					false);

		}
		sendMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				System.out.println("submit button click");
				// Trimming makes a whitespace-only entry such as "   " count as blank, so it takes
				// the "Blank field not allowed." branch instead of calling the service.
				textmessage = textmsg.getText().toString().trim();
				System.out.println("checking if");
				
				if (!(textmessage.equals(""))) {
					// An AsyncTask instance can be executed only once, so each click creates a
					// fresh task; repeated clicks are blocked only by the modal progress dialog
					// shown in onPreExecute.
					sendalert = new WorkerTaskSendAlert();
					sendalert.execute();
				}
				else if (textmessage.equals("")) {

					System.out.println("Inside ifelse Worker");

					AlertDialog.Builder builder1 = new AlertDialog.Builder(
							SendAlertMessage.this);

					builder1.setMessage("Blank field not allowed.");
					builder1.setCancelable(false).setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

								}

							});
					builder1.show();
				}

				else {

					System.out.println("Inside else Worker");

					AlertDialog.Builder builder1 = new AlertDialog.Builder(
							SendAlertMessage.this);
					builder1.setIcon(R.drawable.errorred);
					builder1.setTitle("Invalid Input");
					builder1.setMessage("Please provide input for all the given field.");
					builder1.setCancelable(false).setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

								}

							});
					builder1.show();
				}

			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// respond to menu item selection
		case android.R.id.home:
			// go to previous screen when app icon in action bar is clicked
			this.finish();
			// Returning true marks the action bar's up press as handled after finishing, so it
			// goes no further.
			return true;

		default:
			return super.onOptionsItemSelected(item);

		}
	}

	/**
	 * The String params are never read; the task takes all its input from the enclosing activity's
	 * fields, and it returns the server's status string, or "exception", for onPostExecute.
	 */
	private class WorkerTaskSendAlert extends AsyncTask<String, Void, String> {
		private String SOAP_ACTION;
		private String NAMESPACE;
		private String METHOD_NAME;
		private String URL;
		String authenticated = "true";
		SoapObject soapObject;
		String exceptiontext;
		int count = 0;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		String mobileNum;

		@Override
		protected void onPreExecute() {
			// Indeterminate and not cancelable, so the user cannot dismiss it; only onPostExecute
			// removes it.
			pd = ProgressDialog.show(SendAlertMessage.this, "","Loading...", true, false);
		}

		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION = "http://tempuri.org/ProgressAlertInsert";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "ProgressAlertInsert";
			URL = "https://m.schoolportal.example/webservice/Webservice_agsnew.asmx";

			// Property names and their order make up the call's parameter list, so each name must
			// match the service's parameter exactly; the message is sent already trimmed.
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("SchoolID", schoolId);
			request.addProperty("SentBy", memberid);
			request.addProperty("SectionId", sectionid);
			request.addProperty("ClassName", selectedclassname);
			request.addProperty("MemberId", studentmemberid);
			request.addProperty("StudentName", studentname);
			request.addProperty("Message", textmessage);
			request.addProperty("MobileNo", studentmobileno);

			System.out.println("SchoolID=" + schoolId
					+ "SentBy=" + memberid
					+ "SectionId=" + sectionid 
					+ "ClassName=" + selectedclassname
					+ "MemberId=" + studentmemberid
					+ "StudentName=" + studentname
					+ "Message=" + textmessage
					+ "MobileNo=" + studentmobileno );
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// ksoap2's dotNet flag formats the envelope for an ASP.NET web service, whose
			// parameters are namespace-qualified.
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			System.out.println("Before try");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// Storing into the activity-level field result; if the body is not a SoapObject or
				// has no properties, the resulting exception is caught below like a network
				// failure.
				result = (SoapObject) envelope.bodyIn;
				System.out.println("After HttpTransportSE");
				// The first response property is taken as the status, for example "1" when the
				// service reports the row inserted.
				authenticated = result.getProperty(0).toString();
				System.out.println("authenticated=" + authenticated);

			} catch (Exception e) {
				// "exception" is a sentinel that onPostExecute checks by string equality; the
				// error text is only printed.
				authenticated = "exception";
				exceptiontext = "Exeption in ProgressMessage" + e.toString();

			}
			return authenticated;

		}

		@Override
		protected void onPostExecute(String result) {
			// The progress dialog is dismissed first so that the outcome dialogs appear on top of
			// the screen rather than behind it.
			pd.dismiss();
			System.out.println("onPostExecute");
			
			// The checks read the task's own authenticated field, which holds the same value as
			// the result parameter.
			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);
				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						SendAlertMessage.this);
				builder1.setIcon(R.drawable.errorred);
				builder1.setTitle("Server Error");
				builder1.setMessage("Unable to connect to server, please contact the school.");
				builder1.setCancelable(false).setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}

						});
				builder1.show();

			}

			System.out.println("After exception");

			// Only "1" counts as success; any other reply such as "0" dismisses the progress
			// dialog without a message and leaves the typed text in place.
			if (authenticated.equals("1")) {
				System.out.println("inside Record Inserted Successfully");

				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						SendAlertMessage.this);
				builder1.setIcon(R.drawable.done);
				builder1.setMessage("Message sent successfully.");
				builder1.setCancelable(false).setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Result code 99 tells the calling activity the message went
								// through; it is set before finish so that it is delivered with
								// the close.
								SendAlertMessage.this.setResult(99);
								SendAlertMessage.this.finish();
							}

						});
				builder1.show();

			}

		}
	}

}
