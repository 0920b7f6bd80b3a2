/*
 * Shows, for one teacher, class section, chapter and key concept, which students have the
 * concept's pre-read marked done, plus a date and a percentage from the server. onCreate reads the
 * login values from LoginActivity.sp and the selection from the launching intent's extras, draws a
 * breadcrumb, and starts the background task only when a connection is present. The task calls the
 * TeacherAssignedDetailShow SOAP method and fills the activity fields pre_readstatus, date_time
 * and percentagevalue plus its own row list. onPostExecute then picks one outcome: a "No Record
 * Found." dialog, a server-error dialog, or the list.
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
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ViewAssign_Report_Principal extends Activity {

	/**
	 * Shared by every instance; doInBackground assigns all four before each call, so nothing must
	 * set them before the task runs.
	 */
	private static String SOAP_ACTION, NAMESPACE, METHOD_NAME, URL;
	static String regId;

	WorkerTask_Viewassign_teacher viewassign_teacher;
	ProgressDialog pd;
	String className, memberid, schoolId, schoolid, boardid, classid,
			classname, levelno, strdob, fName, lName, mobileno, mobileNum,phoneno;
	ListView list;
	ImageView chk_status, assignconcept;
	SoapObject soapObject, result;
	String[] student_class, btnradio, class_sectionName, class_section,
			class_sectionid, student_classid, chapter_id, chaptername,
			keyconcept_id, keyconceptname, Topic_id, pre_readstatus, Teacher_id,
			Teacher_name, date_time;
	String subjectName, Chapter_id, chapterName, CONCEPT_NAME, Subject_id,
			CONCEPT_ID, ConTopic_id, chapter_sel, chapterid_sel, testMode,
			studentclass, studentclass_id, studentsection, subName,
			lastName, midName, firstName, subId, class_id, chapterId,
			Teacher_memberid, Teacher_membername, PaperSetID,teacherMemberid,selectedsectionid,selectedclasssectionname,
			percentagevalue;
	int[] onclickradio;
	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd;
	RadioGroup rg1, rg2;
	RadioButton radio_math, radio_science;
	TextView date, tv3, class_name, percentagetext, chapter_name,
			keyconcept_name, subject_name;
	String[] romanClass = { "Nur", "I", "II", "III", "IV", "V", "VI",
			"VII", "VIII", "IX", "X", "XI", "XII" };
	Spinner class_spinner, section_spinner, chapter_spinner, keyconcept_spinner,
			teachername_spinner, level_spinner;
	Boolean loginStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewassign_report_principal);

		android.app.ActionBar actionBar = getActionBar();

		actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_HOME
				| android.app.ActionBar.DISPLAY_SHOW_TITLE
				| android.app.ActionBar.DISPLAY_SHOW_CUSTOM);

		getActionBar().setIcon(
				new ColorDrawable(android.R.color.transparent));
		actionBar.setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("View Assigned Concepts");

		class_name = (TextView) findViewById(R.id.textclassname);
		date = (TextView) findViewById(R.id.datetime);

		date.setVisibility(View.GONE);
		percentagetext = (TextView) findViewById(R.id.textpercentage);

		percentagetext.setVisibility(View.GONE);
		tv3 = (TextView) findViewById(R.id.textView3);

		list = (ListView) findViewById(R.id.mylist);
		// getBoolean falls back to false when the key is absent, so the block is skipped and every
		// login field, including schoolId sent to the server, stays null.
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
			System.out.println("phonenooooooo="+phoneno);
			mobileno = LoginActivity.sp.getString("mobileno", null);
			System.out.println("mobilenoooo IF" + mobileno);
			System.out.println("schoolIdschoolId IF" + schoolId);
		}
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Without extras every selection field stays null, and string concatenation in the
		// breadcrumb below prints them as the text "null".
		if (extras != null) {
			teacherMemberid = extras.getString("TeacherMemberId");
			subjectName = extras.getString("SUBName");
			class_id = extras.getString("clssid");
			CONCEPT_ID = extras.getString("CONCEPT_id");
			CONCEPT_NAME = extras.getString("CONCEPT_NAME");
			ConTopic_id = extras.getString("TOPIC_ID");
			Subject_id = extras.getString("Subject_id");
			Chapter_id = extras.getString("Chapter_id");
			chapterName = extras.getString("chapter_name");
			selectedsectionid = extras.getString("selectedsectionid");
			selectedclasssectionname = extras
					.getString("selectedclasssectionname");

		}
		class_name.setText(selectedclasssectionname);
		System.out.println("Key concept id is:" + CONCEPT_ID);
		cd = new ConnectionDetector(getApplicationContext());

		// Html.fromHtml turns the font tags into colour spans, giving for example "Maths >>
		// Fractions >> Halves" with the separators in the second colour.
		tv3.setText(Html.fromHtml("<font color='#000000'>" + subjectName
				+ "</font><font color='#cd1c5f'>" + " >> " + "</font>"
				+ "<font color='#000000'>" + chapterName + "</font>"
				+ "<font color='#cd1c5f'>" + " >> " + "</font>"
				+ "<font color='#000000'>" + CONCEPT_NAME + "</font>"));

		// When offline no request is made, so the list stays empty and the progress dialog is
		// never shown.
		if (!cd.isConnectingToInternet()) {
			// Internet Connection is not present
			alert.showAlertDialog(ViewAssign_Report_Principal.this,
					"Internet Connection Error",
					"Please check your network connection or try again later",
					false);
		} else {
			viewassign_teacher = new WorkerTask_Viewassign_teacher();
			viewassign_teacher.execute();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the action-bar Up button is handled; finish() closes this screen and returns to the
		// one that launched it.
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			finish();
			return true;

		}

		return super.onOptionsItemSelected(item);
	}

	private class WorkerTask_Viewassign_teacher extends
			AsyncTask<String, Void, String> {
		/**
		 * BlankTest receives the percentage text for the "Blank" check. authenticated stays null
		 * unless the call throws, when it becomes "exception".
		 */
		String BlankTest, authenticated, exceptiontext, Schid, classname;

		int count = 0;
		/**
		 * Rows for the adapter, one map per student, filled in the same order as pre_readstatus
		 * and date_time.
		 */
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			// Indeterminate and not cancelable, so each branch of onPostExecute must dismiss it.
			pd = ProgressDialog.show(ViewAssign_Report_Principal.this, "",
					"Loading...", true, false);
		}

		@Override
		protected String doInBackground(String... params) {
			SOAP_ACTION = "http://tempuri.org/TeacherAssignedDetailShow";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "TeacherAssignedDetailShow";
			URL = "http://m.service.example/webservice/Webservice_agsnew.asmx";

			// Property names must match the server's parameter names. Level is always sent as
			// "Level-1"; the rest come from the extras and the login values.
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("TeacherID", teacherMemberid);
			request.addProperty("Level", "Level-1");
			request.addProperty("schoolid", schoolId);
			request.addProperty("ClassID", class_id);
			request.addProperty("Classsectionid", selectedsectionid);
			request.addProperty("Subject", Subject_id);
			request.addProperty("Chapterid", Chapter_id);
			request.addProperty("KeyconceptId", CONCEPT_ID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// ksoap2's dotNet flag makes the envelope use the encoding that ASP.NET web services
			// expect.
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);
			System.out.println("\n TeacherID=" + teacherMemberid
					+ "\n schoolid =" + schoolId + "\n ClassID" + class_id
					+ "\n Classsectionid=" + selectedsectionid);
			System.out.println("Subject=" + Subject_id + "\n Chapterid="
					+ Chapter_id + "\n KeyconceptId=" + CONCEPT_ID);

			System.out.println("Before try");

			try {

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");

				// The response's child properties are the result rows. For count 4, indexes 0 to 2
				// are students and index 3 holds the percentage.
				SoapObject response = (SoapObject) envelope.getResponse();
				count = response.getPropertyCount();
				System.out.println("count" + count);
				if (!(response instanceof SoapObject)) {
					System.out.println("sahkajshk");
				} else {
					System.out.println("xxxxxxxxxxxxSHOWSMS");
				}

				// Every property but the last is a student row; the last one carries the percentage
				pre_readstatus = new String[count - 1];
				date_time = new String[count - 1];
				System.out.println("array created");
				// A fresh map is made after each add so that each row keeps its own values instead
				// of sharing one map.
				HashMap<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < count - 1; i++) {
					System.out.println("in for loop");
					soapObject = (SoapObject) response.getProperty(i);
					pre_readstatus[i] = soapObject
							.getProperty("PrereadStatus").toString();
					map.put("name", soapObject.getProperty("Name").toString());

					date_time[i] = soapObject.getProperty("Date").toString();
					// The "to" key gives the adapter a value to bind to the icon view. The real
					// icon is chosen in getView.
					map.put("to", "");
					mylist.add(map);
					map = new HashMap<String, String>();
				}

				// Both BlankTest and percentagevalue get the same string. With count 1 the loop is
				// skipped and only this row is read.
				soapObject = (SoapObject) response.getProperty(count - 1);
				BlankTest = soapObject.getProperty("Percentage").toString();
				percentagevalue = soapObject.getProperty("Percentage")
						.toString();

			} catch (Exception e) {
				authenticated = "exception";
				exceptiontext = ("Exeption in Show SMS " + e.toString());
			}
			// Returns null on success. onPostExecute ignores its argument and reads the task's and
			// the activity's fields instead.
			return authenticated;

		}

		@Override
		protected void onPostExecute(String result) {
			// Checked before the exception flag. If the call failed before the percentage was
			// read, BlankTest is still null and this branch is skipped.
			if ("Blank".equals(BlankTest)) {
				System.out.println("In blank text");
				pd.dismiss();
				final AlertDialog.Builder builder_sucessdialog = new AlertDialog.Builder(
						ViewAssign_Report_Principal.this);

				builder_sucessdialog.setMessage("No Record Found.");

				// On Ok, binds whatever rows were collected and keeps the date and percentage
				// views hidden.
				builder_sucessdialog.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								new ArrayList<HashMap<String, String>>();
								ListView list = (ListView) ViewAssign_Report_Principal.this
										.findViewById(R.id.mylist);
								SimpleAdapter mSchedule = new SimpleAdapter(
										ViewAssign_Report_Principal.this,
										mylist,
										R.layout.assignconcept_principalreportlist,
										new String[] { "nam" },
										new int[] { R.id.column1 });
								list.setAdapter(mSchedule);
								percentagetext.setVisibility(View.GONE);
								date.setVisibility(View.GONE);

							}
						});

				builder_sucessdialog.show();
			} else {
				// The error path only logs the exception text and shows a dialog. The list and the
				// hidden views are left as they were.
				if (authenticated == "exception") {
					System.out.println(exceptiontext);
					pd.dismiss();
					AlertDialog.Builder builder_sucessdialog = new AlertDialog.Builder(
							ViewAssign_Report_Principal.this);
					builder_sucessdialog.setIcon(R.drawable.errorred);
					builder_sucessdialog.setTitle("Server Error");
					builder_sucessdialog
							.setMessage("Unable to connect to server, please contact the school.");
					builder_sucessdialog.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});

					builder_sucessdialog.show();
				}
				
				else {

					// The first row's date is used as the single date shown above the list.
					date.setVisibility(View.VISIBLE);
					date.setText(date_time[0]);

					// Maps each row's "name" into column1 and "to" into rpl, then overrides
					// getView to set the status icon.
					SimpleAdapter mSchedule = new SimpleAdapter(
							ViewAssign_Report_Principal.this, 
							mylist,
							R.layout.assignconcept_principalreportlist,
							new String[] { "name", "to" }, new int[] {
									R.id.column1, R.id.rpl }) {
						@Override
						public View getView(int position, View convertView,
								ViewGroup parent) {

							View v = super.getView(position, convertView,
									parent);

							// pre_readstatus[position] lines up with the row because both were
							// filled in the same loop. Recycled views reuse the icon view, so the
							// else branch must reset it each time.
							chk_status = (ImageView) v.findViewById(R.id.rpl);
							// Only "1" counts as pre-read; any other status shows the unchecked
							// icon.
							if (pre_readstatus[position].equals("1")) {
								chk_status
										.setBackgroundResource(R.drawable.check);
							} else {
								chk_status
										.setBackgroundResource(R.drawable.uncheck);
							}

							return v;
						}
					};

					list.setAdapter(mSchedule);
					percentagetext.setVisibility(View.VISIBLE);
					// The percentage is shown exactly as the server sent it, with no formatting.
					percentagetext.setText(percentagevalue);

					// Dismissed only after the adapter and text are set, so the dialog covers the
					// whole update.
					pd.dismiss();
				}

			}
		}
	}
}
