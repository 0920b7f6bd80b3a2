/*
 * Shows a teacher the archived pre-read key concepts assigned to one class section and subject,
 * and lets the teacher open any of them. onCreate reads the login details from LoginActivity.sp
 * and the class, section and subject from the launching intent, then starts a background task if
 * the device is online. The task calls a SOAP web service, fills parallel arrays and a list of row
 * maps, and binds them to the ListView. Tapping a row opens ViewAssignConcept_teacher for that
 * concept. Result 200 tells the caller the screen was simply closed, and result 100 tells it the
 * user logged out.
 */
package com.branonia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AssignconceptTeacherDetailsArchive extends Activity {

	WorkerTask_Viewassign_teacher viewassign_teacher;
	RadioButton radio_math, radio_science;
	TextView txtclassname;
	LinearLayout listallcolumn, layoutdatecolumn;
	Spinner level_spinner, keyconcept_spinner, paper_spinner, class_spinner;
	TextView tv1, subject_name, dates, chaptername, keyconcept;
	ImageView close, logout, assignconcept, chk_status;
	/**
	 * conceptId, conceptName, chapterId and chapterName are filled by the task in response order,
	 * so index i in each array matches row i of the list.
	 */
	String[] btnradio, conceptId, chapterId, chapterName, class_Id, class_section, class_sectionName, class_sectionid,
			conceptName;

	String subjectName, correction = "", selectedclassname, memberid, selectedclassid, selectedsectionid, schoolId,
			Subject_id;
	String classid, classname, boardid, schoolid, phoneno, mobileno, mobileNum, strdob;

	static String regId;
	String Member_Id, className, levelno, studentclass_id;
	int Question;
	int[] onclickradio;
	ConnectionDetector cd;
	AlertDialogManager alert = new AlertDialogManager();
	ProgressDialog pd;
	String subId, testMode, subName, PaperSetID;
	static int saveposition, checkcondition;
	private Calendar cal;
	private int day;
	private int month;
	private int year;
	ListView messages_list, list;

	/**
	 * These are static and are reassigned each time the task runs, just before the request is
	 * built.
	 */
	private static String SOAP_ACTION, METHOD_NAME;
	SoapObject result, soapObject;
	private static String NAMESPACE, URL;
	String fName, lName, midName, firstName, lastName;
	Boolean loginStatus;

	String[] romanClass = { "Nur", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assignedconcept_details_archive);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
		getActionBar().setIcon(new ColorDrawable(android.R.color.transparent));
		actionBar.setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("View Assigned Pre-read");

		subject_name = (TextView) findViewById(R.id.subjectname);

		txtclassname = (TextView) findViewById(R.id.txtclassname);
		close = (ImageView) findViewById(R.id.but_exit);
		logout = (ImageView) findViewById(R.id.but_logout);
		tv1 = (TextView) findViewById(R.id.textView1);
		list = (ListView) findViewById(R.id.mylist);

		// The exit icon returns result 200, the same as the back key, so the caller treats it as a
		// normal close rather than a logout.
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(200);
				finish();

			}
		});

		/************ get login details ***********/

		loginStatus = LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = " + loginStatus);
		// When loginStatus is false, the name, member, school and contact fields stay null and are
		// still sent in the request and shown in tv1.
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
			System.out.println("mobilenoooo IF" + mobileno);
			System.out.println("schoolIdschoolId IF" + schoolId);

		}

		// Logout only takes effect after the user confirms; Cancel dismisses the dialog and
		// changes nothing.
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(AssignconceptTeacherDetailsArchive.this);
				builder.setMessage("Do you want to logout now?");
				builder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Log out: clear stored login and subject data
						setResult(100);

						System.out.println("Inside logOut" + loginStatus);
						// This clears the stored credentials and identity in the "Login1"
						// preferences; commit writes them synchronously before the screen
						// finishes.
						SharedPreferences sp = getSharedPreferences("Login1", 0);
						SharedPreferences.Editor Ed = sp.edit();

						Ed.putString("pwd", null);
						Ed.putBoolean("login", false);
						Ed.putString("Categoryname", null);
						Ed.putString("fName", null);
						Ed.putString("mName", null);
						Ed.putString("lName", null);
						Ed.putString("memberid", null);
						Ed.putString("classid", null);
						Ed.putString("classname", null);
						Ed.putString("schoolid", null);
						Ed.putString("boardid", null);
						Ed.commit();
						// The static user and password held by LoginActivity are cleared as well,
						// so they no longer hold the stored values.
						LoginActivity.usr1 = null;
						LoginActivity.pass1 = null;
						System.out.println("before finish" + LoginActivity.usr1);

						// The subject and test selections kept in the separate "Login2"
						// preferences are also cleared.
						SharedPreferences sp2 = getSharedPreferences("Login2", 0);
						SharedPreferences.Editor Ed2 = sp2.edit();

						Ed2.putString("subName", null);
						Ed2.putString("testMode", null);
						Ed2.putString("levelno", null);
						Ed2.putString("subId", null);
						Ed2.putString("PaperSetID", null);
						Ed2.commit();
						// The result is already set to 100 above, so the caller learns of the
						// logout and can close its own screens too.
						finish();

					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder.show();

			}
		});

		// Without extras, the class, section and subject fields stay null, and those nulls go into
		// the SOAP request.
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			subjectName = extras.getString("SUBName");
			Subject_id = extras.getString("Subject_id");
			selectedclassname = extras.getString("selectedclassname");
			selectedclassid = extras.getString("selectedclassid");
			selectedsectionid = extras.getString("selectedsectionid");

		}
		txtclassname.setText(selectedclassname);

		cd = new ConnectionDetector(getApplicationContext());

		// The middle name sits between single spaces, so an empty middle name leaves two spaces
		// between the first and last names.
		String value = firstName + " " + midName + " " + lastName;
		tv1.setText(value);
		subject_name.setText(subjectName);

		// When offline, only the alert is shown and no task runs, so the list stays empty and no
		// progress dialog appears.
		if (!cd.isConnectingToInternet()) {

			alert.showAlertDialog(AssignconceptTeacherDetailsArchive.this, "Internet Connection Error",
					"Please check your network connection or try again later", false);

		} else {

			viewassign_teacher = new WorkerTask_Viewassign_teacher();
			viewassign_teacher.execute();

		}

	}

	/**
	 * Returns 200 so the caller can tell a normal return apart from the logout result 100.
	 */
	public void onBackPressed() {

		setResult(200);
		finish();
	}

	/**
	 * Only resultCode is checked, not requestCode. A logout (100) in any screen opened from here
	 * closes this one too, and 100 is passed on to this screen's own caller.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 100) {
			setResult(100);
			finish();
		}
	};

	/**
	 * The network call runs off the UI thread. All view work happens in onPreExecute and
	 * onPostExecute, where the progress dialog is shown and then dismissed on every branch.
	 */
	private class WorkerTask_Viewassign_teacher extends AsyncTask<String, Void, String> {
		String authenticated, exceptiontext, Schid, classname;

		int count = 0;
		/**
		 * Only slot 0 is used; it holds the Date of the most recent row read, which onPostExecute
		 * checks for the "Blank" marker.
		 */
		public String BlankTest[] = new String[5];

		/**
		 * Each entry holds one row's values under the keys "date", "chaptername" and "keyconcept",
		 * which the adapter maps to the row's columns.
		 */
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			// display progress dialog.
			pd = ProgressDialog.show(AssignconceptTeacherDetailsArchive.this, "", "Loading...", true, false);

		}

		@Override
		protected String doInBackground(String... params) {

			// The SOAP action is the namespace followed by the method name, the pattern this ASMX
			// endpoint expects.
			SOAP_ACTION = "http://tempuri.org/TeacherAssignedKeyconceptDetailShow_New";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "TeacherAssignedKeyconceptDetailShow_New";
			URL = "http://m.service.example/webservice/Webservice_agsnew.asmx";

			// Create request
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			// Property which holds input parameters

			request.addProperty("TeacherID", memberid);
			// Level and Type are sent as fixed values, so only the teacher, school, class, section
			// and subject vary between calls.
			request.addProperty("Level", "Level-1");
			request.addProperty("schoolid", schoolId);
			request.addProperty("ClassID", selectedclassid);
			request.addProperty("Classsectionid", selectedsectionid);
			request.addProperty("Subject", Subject_id);
			request.addProperty("Type", "0");

			// Create envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// The dotNet flag tells ksoap2 to format the request the way a .NET ASMX service
			// expects.
			envelope.dotNet = true;

			// Set output SOAP object
			envelope.setOutputSoapObject(request);
			System.out.println("\n TeacherID=" + memberid + "\n schoolid =" + schoolId + "\n ClassID" + selectedclassid
					+ "\n Classsectionid=" + selectedsectionid);
			System.out.println("Subject is:" + Subject_id);

			System.out.println("Before try");
			try {

				// Create HTTP call object
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				// Invoke web service
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// Get the response
				SoapObject response = (SoapObject) envelope.getResponse();
				// Each child property of the response is one assigned concept. For example, a
				// response with 3 children gives count 3, three-slot arrays and three list rows.
				count = response.getPropertyCount();
				System.out.println("count" + count);

				if (response instanceof SoapObject) {

					System.out.println("xxxxxxxxxxxxSHOWSMS");

				}

				else {
					System.out.println("sahkajshk");
				}

				// Arrays are sized from count before the loop, so an empty response gives empty
				// arrays and an empty list.
				conceptId = new String[count];
				conceptName = new String[count];
				chapterId = new String[count];
				chapterName = new String[count];

				HashMap<String, String> map = new HashMap<String, String>();

				for (int i = 0; i < count; i++) {

					soapObject = (SoapObject) response.getProperty(i);

					// Overwritten on every pass, so after the loop it holds the last row's Date;
					// with one row whose Date is "Blank", the no-record dialog is shown.
					BlankTest[0] = soapObject.getProperty("Date").toString();

					conceptId[i] = soapObject.getProperty("KeyConceptId").toString();
					conceptName[i] = soapObject.getProperty("KeyConcept").toString();
					chapterId[i] = soapObject.getProperty("ChapterId").toString();
					chapterName[i] = soapObject.getProperty("ChapterName").toString();

					map.put("date", soapObject.getProperty("Date").toString());
					map.put("chaptername", chapterName[i]);
					map.put("keyconcept", conceptName[i]);
					map.put("to", "");

					mylist.add(map);
					// A fresh map is needed after each add. Without it, every list entry would
					// point to the same map and show only the last row.
					map = new HashMap<String, String>();
				}

			}

			catch (Exception e) {

				// Any failure, including a response that is not a SoapObject or a row without an
				// expected property, ends up here; rows already added stay in mylist.
				authenticated = "exception";
				exceptiontext = "Exeption in Show SMS " + e.toString();
			}

			// On success authenticated is never assigned, so null is returned; onPostExecute reads
			// the field rather than this value.
			return authenticated;

		}

		protected void onPostExecute(String result) {

			// The "Blank" check comes first, so a placeholder row from the server is shown as "No
			// Record Found" rather than as data.
			if ("Blank".equals(BlankTest[0])) {

				pd.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(AssignconceptTeacherDetailsArchive.this);

				builder.setMessage("No Record Found.");

				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// Pressing Ok binds an adapter over a new empty list, which clears any
						// rows already shown.
						ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
						ListView list = (ListView) findViewById(R.id.mylist);

						SimpleAdapter mSchedule = new SimpleAdapter(AssignconceptTeacherDetailsArchive.this, mylist,
								R.layout.assignconcept_teacherlist,
								new String[] { "dat", "chapte", "keyconcep" },
								new int[] { R.id.column1, R.id.column2, R.id.column3 });
						list.setAdapter(mSchedule);

					}
				});
				builder.show();

			} else if (authenticated == "exception") {
				// Only the "exception" value set in the catch block reaches this branch; the
				// exception text is printed and the user sees a generic server error.
				pd.dismiss();
				System.out.println(exceptiontext);
				AlertDialog.Builder builder = new AlertDialog.Builder(AssignconceptTeacherDetailsArchive.this);
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error");
				builder.setMessage("Unable to connect to server, please contact the school.");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}

				});
				builder.show();

			}

			else {
				// The anonymous subclass keeps SimpleAdapter's binding of the three map keys and
				// adds click handling to each row.
				SimpleAdapter mSchedule = new SimpleAdapter(AssignconceptTeacherDetailsArchive.this, mylist,
						R.layout.assignedconcept_details_list,
						new String[] { "date", "chaptername", "keyconcept" },
						new int[] { R.id.datecolumn, R.id.chaptercolumn, R.id.keyconcpetcolumn }) {

					// getView runs for every row drawn, including recycled views, so the listeners
					// below are set again each time with the current position.
					public View getView(final int position, View convertView, ViewGroup parent) {
						View v = super.getView(position, convertView, parent);

						// These activity fields are overwritten on every call, so after a scroll
						// they point at whichever row view was built last.
						listallcolumn = (LinearLayout) v.findViewById(R.id.listclick);
						layoutdatecolumn = (LinearLayout) v.findViewById(R.id.layoutdatecolumn);
						dates = (TextView) v.findViewById(R.id.datecolumn);
						chaptername = (TextView) v.findViewById(R.id.chaptercolumn);
						keyconcept = (TextView) v.findViewById(R.id.keyconcpetcolumn);
						// Open the selected key concept's details
						listallcolumn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// position indexes the parallel arrays, which line up with mylist,
								// so the extras describe the concept in the row that was tapped.
								Intent intent = new Intent(AssignconceptTeacherDetailsArchive.this.getApplicationContext(),
										ViewAssignConcept_teacher.class);
								intent.putExtra("SUBName", subjectName);
								intent.putExtra("clssid", selectedclassid);
								System.out.println("classid_id  is" + selectedclassid);
								intent.putExtra("CONCEPT_id", conceptId[position]);
								System.out.println("CONCEPT_id  is" + conceptId[position]);
								intent.putExtra("CONCEPT_NAME", conceptName[position]);
								System.out.println("CONCEpt name  is" + conceptName[position]);
								intent.putExtra("Subject_id", Subject_id);
								System.out.println("subject id is" + Subject_id);
								intent.putExtra("Chapter_id", chapterId[position]);
								System.out.println("Chapter_id  is" + chapterId[position]);
								intent.putExtra("chapter_name", chapterName[position]);
								System.out.println("ChapterName  is" + chapterName[position]);

								intent.putExtra("selectedclassname", selectedclassname);
								intent.putExtra("selectedclassid", selectedclassid);
								intent.putExtra("selectedsectionid", selectedsectionid);
								// Request code 100 is not checked on return; onActivityResult acts
								// on the child's result code only.
								startActivityForResult(intent, 100);

							}
						});
						// The current day, month and year are stored in activity fields each time
						// a row is built.
						cal = Calendar.getInstance();
						day = cal.get(Calendar.DAY_OF_MONTH);
						month = cal.get(Calendar.MONTH);
						year = cal.get(Calendar.YEAR);
						// Archived assignments are read-only here, so tapping the date shows a
						// message instead of a date picker.
						layoutdatecolumn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										AssignconceptTeacherDetailsArchive.this);
								builder.setMessage("You can't update the date in Archive?");
								builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

									}
								});
								builder.show();
							}
						});
						System.out.println("inside download" + count);
						return (v);
					}
				};

				// The progress dialog is dismissed only after the adapter is set, so the loading
				// indicator stays up until the rows are bound.
				list.setAdapter(mSchedule);
				pd.dismiss();

			}

		}

	}
}
