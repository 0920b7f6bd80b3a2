/*
 * Shows a logged-in student's contributions, fetched from a SOAP web service, in a list where
 * tapping a row's icon opens that row's full message. onCreate reads the member's details from
 * LoginActivity's shared preferences and titles the action bar with the first name. If
 * ConnectionDetector reports a connection, it then starts WorkerTaskAlertDetailsParent. That task
 * calls the service off the UI thread with memberid and fills arraylist and txtmessage with one
 * entry per row. It then chooses, on the UI thread, between a no-records dialog, an error dialog
 * and binding the list. The intro icon opens a full-screen help dialog that does not depend on the
 * fetch.
 */
package com.branonia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class StudentContribution_View extends Activity {

	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd;
	/**
	 * These are filled from preferences in onCreate only when the login flag is true, otherwise
	 * they stay null; memberid is the only one sent to the service.
	 */
	String schoolId, phoneno, firstName, lastName, midName, memberid,
			classid, classsectionid, classname, Categoryname, boardid;

	EditText showtextmessage;
	ListView showalertlist;
	/**
	 * Shown in the worker task's onPreExecute and dismissed in its onPostExecute, both of which
	 * run on the UI thread.
	 */
	ProgressDialog pd;
	ImageView showmessage, popup_cancel_btn, instruction_intro;
	Boolean loginStatus;
	/**
	 * Holds the message text for each service row, indexed like arraylist so that list position i
	 * opens txtmessage[i]; it is reallocated on each fetch with one slot per row.
	 */
	String[] txtmessage;
	TextView heading;

	// *****************************Service Calling
	private static String NAMESPACE, URL, METHOD_NAME, SOAP_ACTION;
	WorkerTaskAlertDetailsParent getAlertRecordParent;
	/**
	 * Holds the row currently being parsed; once the loop ends it refers to the last row.
	 */
	SoapObject soapObject;
	String  mobileno=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studentcontribution_view);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
				| ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);

		getActionBar().setIcon(new ColorDrawable(android.R.color.transparent));
		actionBar.setDisplayHomeAsUpEnabled(true);

		// ********************************************************
		showalertlist = (ListView) findViewById(R.id.mylist);
		instruction_intro = (ImageView) findViewById(R.id.instruction_icon);
		
		// With the default of false, the whole block is skipped and every preference field stays
		// null.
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
			phoneno=LoginActivity.sp.getString("phoneno", null);
			System.out.println("phonenooooooo="+phoneno);
			Categoryname = LoginActivity.sp.getString("Categoryname", null);
			System.out.println("Categoryname is:" + Categoryname);
			classsectionid = LoginActivity.sp.getString("classsectionid", null);
			mobileno = LoginActivity.sp.getString("mobileno", null);
			System.out.println("mobilenoooo Is" + mobileno);
			System.out.println("schoolIdschoolId Is" + schoolId);
				
		}

		instruction_intro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mustudentcontributionviewintro();
			}
		});
		
		cd = new ConnectionDetector(getApplicationContext());

		String s = firstName + " " + midName + " " + lastName;

		// Uppercases the trimmed first name, so a first name of " sam " gives the title "SAM'S
		// CONTRIBUTION".
		getActionBar().setTitle(firstName.trim().toUpperCase() + "'S CONTRIBUTION");

		// When offline, no task is started, so the list stays empty and only the alert appears.
		if (!cd.isConnectingToInternet()) {
			alert.showAlertDialog(StudentContribution_View.this,
					"Internet Connection Error",
					"Please check your network connection or try again later",
					false);
		} else {

			getAlertRecordParent = new WorkerTaskAlertDetailsParent();
			getAlertRecordParent.execute();
		}

	}

	// ----------------------------Full-screen intro for this screen----------------//
	private void mustudentcontributionviewintro() {
		// The full-screen theme without an action bar lets the intro image cover the whole screen.
		final Dialog alertdialogbuilder2 = new Dialog(StudentContribution_View.this, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
		alertdialogbuilder2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertdialogbuilder2.setContentView(R.layout.showintro);
		ImageView btn_close = (ImageView) alertdialogbuilder2.findViewById(R.id.btn_close);
		
		LinearLayout linearlayout=(LinearLayout)alertdialogbuilder2.findViewById(R.id.intolinearlayout);		
		linearlayout.setBackgroundResource(R.drawable.studentviewcontributionintro);
		
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertdialogbuilder2.cancel();
			}
		});

		// Returning true consumes every key, not only Back; together with setCancelable(false),
		// the dialog closes only through Back or the close image.
		alertdialogbuilder2.setOnKeyListener(new Dialog.OnKeyListener() {

	        @Override
	        public boolean onKey(DialogInterface arg0, int keyCode,
	                KeyEvent event) {
	            if (keyCode == KeyEvent.KEYCODE_BACK) {
	                System.out.println("Onback pressed+++");
	                alertdialogbuilder2.cancel();
	            }
	            return true;

	        }
	    });
		alertdialogbuilder2.setCancelable(false);
		alertdialogbuilder2.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean r = false;
		switch (item.getItemId()) {
		// The up arrow enabled in onCreate closes this activity.
		case android.R.id.home:
			finish();
			r = true;
			break;

		default:
			r = super.onOptionsItemSelected(item);
			break;
		}
		return r;
	}

	// -----------------------Loads the student's contributions into the
	// Listview------------//
	private class WorkerTaskAlertDetailsParent extends
			AsyncTask<String, Void, String> {

		/**
		 * Takes each row's ChapterId in turn, so after parsing it holds the last row's value,
		 * which onPostExecute compares with "Blank".
		 */
		String BlankText;
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		/**
		 * Stays "true" unless an exception during the call or parsing sets it to "exception";
		 * onPostExecute reads this field rather than its result parameter.
		 */
		String authenticated = "true";
		int count=0;
		
		protected void onPreExecute() {
			pd = ProgressDialog.show(StudentContribution_View.this, "",
					"Loading...", true, false);

		}

		@Override
		protected String doInBackground(String... params) {
			SOAP_ACTION = "http://tempuri.org/StudentContributionView";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "StudentContributionView";
			URL = "https://portal.example/webservice/Webservice.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			request.addProperty("MemberId", memberid);
			
			System.out.println(" MemberId is="+memberid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.setOutputSoapObject(request);
			// Makes ksoap2 encode the request in the form ASP.NET services expect.
			envelope.dotNet = true;

			System.out.println("Before try inside Authentication");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");

				// Each child property of the response is one contribution row.
				SoapObject response = (SoapObject) envelope.getResponse();
				count = response.getPropertyCount();
				System.out.println("count"+ count);
				// For example, a response with 3 rows allocates 3 message slots and the loop adds
				// 3 maps, keeping the indices aligned.
				txtmessage = new String[count];

				for (int i = 0; i < count; i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					soapObject = (SoapObject) response.getProperty(i);

					// the service returns "Blank" as ChapterId when there are no records
					BlankText=soapObject.getProperty("ChapterId").toString();

					txtmessage[i] = soapObject.getProperty("Message").toString();
					// Joins chapter and subject, so ChapterName "Fractions" with SubjectName
					// "Maths" gives "Fractions (Maths)".
					map.put("chapter", soapObject.getProperty("ChapterName").toString()+" ("+soapObject.getProperty("SubjectName").toString()+")");
					map.put("keyconcept", soapObject.getProperty("KeyConceptName").toString());
					// The "to" key is bound to the icon view; its value is empty because the icon
					// is used only for the click listener attached in getView.
					map.put("to", "");
					arraylist.add(map);

				}

			}

			catch (Exception e) {
				// Mark the request as failed
				authenticated = "exception";

			}

			System.out.println("After Try catch");
			return authenticated;
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			// Checked first, so a last-parsed ChapterId of "Blank" shows the no-records dialog
			// even when authenticated is "exception".
			if("Blank".equals(BlankText))
			{
				System.out.println("In blank text");
				pd.dismiss();
				AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(StudentContribution_View.this);
				alertDialogBuilder2.setMessage("No Alert Found.");
				alertDialogBuilder2.setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {		

							}
						});
				AlertDialog alertDialog2 = alertDialogBuilder2.create();
				alertDialog2.show();
			}
			
			else if (authenticated.equals("exception")) {

				AlertDialog alertDialog = new AlertDialog.Builder(
						StudentContribution_View.this).create();
				alertDialog.setIcon(R.drawable.errorred);
				alertDialog.setTitle("Network Error");
				alertDialog.setMessage("No Internet Connection Available.");
				alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							

							}
						});
				alertDialog.show();

			} else {

				// create the grid item mapping
				String[] from = new String[] { "chapter", "keyconcept", "to" };
				// from and to pair by index: chapter goes to columnchapter, keyconcept to
				// columnkeyconcept, and to to imgclassalert.
				int[] to = new int[] { R.id.columnchapter, R.id.columnkeyconcept, R.id.imgclassalert };

				final SimpleAdapter mSchedule = new SimpleAdapter(
						StudentContribution_View.this, arraylist,
						R.layout.studentcontribution_viewlist, from, to) {
					@Override
					public View getView(final int position, View convertView,
							final ViewGroup parent) {
						View v = super.getView(position, convertView, parent);

						// showmessage is a shared field overwritten for every row that is bound,
						// but the listener captures position, so each icon opens its own row's
						// message.
						showmessage = (ImageView) v.findViewById(R.id.imgclassalert);

						showmessage.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								final Dialog alertDialogBuilder = new Dialog(StudentContribution_View.this);
								alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
								alertDialogBuilder.setContentView(R.layout.classsactivity_report_principle_comment);
								heading = (TextView) alertDialogBuilder.findViewById(R.id.textDiscussion);
								showtextmessage = (EditText) alertDialogBuilder.findViewById(R.id.readtextDiscussion);
								// Turning off focus in touch mode keeps the keyboard from opening,
								// so the EditText serves only to display text.
								showtextmessage.setFocusableInTouchMode(false);
								
								popup_cancel_btn = (ImageView) alertDialogBuilder.findViewById(R.id.btncancelpoup);

								heading.setText("Student's Contribution");
								// position indexes txtmessage, which follows arraylist order
								// because both were filled in the same loop.
								showtextmessage.setText(txtmessage[position]);

								popup_cancel_btn.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										alertDialogBuilder.cancel();

									}
								});

								// With cancelable off, Back and outside taps are ignored, and only
								// the cancel image closes the popup.
								alertDialogBuilder.setCancelable(false);
								alertDialogBuilder.show();
							}
						});

						return v;
					}
				};

				showalertlist.setAdapter(mSchedule);
			}
		}

	}
}
