/*
 * Shows a principal a read-only archive of the key concepts each teacher has assigned for one
 * class section and subject. onCreate reads session values from LoginActivity's preferences and
 * the launching intent's extras, then, if a connection is present, starts WorkerTaskTeacherName to
 * fetch teachers over SOAP into a spinner. Each spinner selection stores that teacher's id and
 * starts WorkerTask_Viewassign_teacher, which fetches the teacher's assigned concepts into a
 * four-column list. Tapping a row opens ViewAssign_Report_Principal with ids read from arrays kept
 * in step with the list rows. Both tasks share the progress dialog field, the static SOAP settings
 * and the activity's parsed arrays.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

public class AssignedTeacherDetailsForPrincipalArchive extends Activity {
	/**
	 * These row TextViews are reassigned inside the list adapter's getView, so at any moment they
	 * point at the views of the last row that was bound.
	 */
	TextView subject_name, class_name, chaptername, keyconcept, dates,
			percentage;
	Spinner class_spinner, level_spinner, paper_spinner, teachername_spinner,
			keyconcept_spinner;

	RadioButton radio_math, radio_science;
	int Question;
	static int checkcondition;
	String testMode, PaperSetID;
	SoapObject result, soapObject;
	/**
	 * Static and shared by both tasks; each doInBackground overwrites all four before building its
	 * request, so neither task depends on values left by the other.
	 */
	private static String NAMESPACE, URL, METHOD_NAME, SOAP_ACTION;
	String[] chapterId;
	/**
	 * conceptId, conceptName, chapterId, chapterName and percentageValue are parallel arrays
	 * filled by the concept task, with index i matching list row i; Teacher_id and Teacher_name
	 * are filled by the teacher task, with index matching spinner position.
	 */
	String[] chapterName, class_sectionid, class_sectionName, class_section,
			Teacher_name, Teacher_id, percentageValue, conceptName, conceptId;
	private Calendar cal;
	String className, subName, subjectName, subId;
	static String regId;
	int[] onclickradio;
	String[] btnradio;
	/**
	 * Teacher_memberid is empty until a spinner item is chosen, and it must be set before
	 * WorkerTask_Viewassign_teacher runs because it is sent as the TeacherID parameter.
	 */
	String levelno, Subject_id, class_id, Teacher_membername,
			selectedsectionid, memberid, Teacher_memberid;
	/**
	 * Shared by both tasks: each onPreExecute replaces it with a new dialog, and the matching
	 * onPostExecute dismisses whichever dialog the field then holds.
	 */
	ProgressDialog pd;
	private int day, month, year;
	ListView list, messages_list;
	ConnectionDetector cd;
	WorkerTask_Viewassign_teacher viewassign_teacher;
	WorkerTaskTeacherName workerteachername;

	/** Alert Dialog Manager **/
	AlertDialogManager alert = new AlertDialogManager();
	static int saveposition;
	Boolean loginStatus;
	String[] romanClass = { "Nur", "I", "II", "III", "IV", "V", "VI", "VII",
			"VIII", "IX", "X", "XI", "XII" };
	ImageView assignconcept, chk_status;
	LinearLayout listallcolumn;
	String firstName, midName, lastName, strdob, mobileno, classid, boardid,
			classname;
	String schoolId, mobileNum, fName, lName;

	String schoolid;
	String selectedclasssectionname, phoneno;
	String studentclass_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.assigned_details_for_principal_archive);
		ActionBar actionBar = getActionBar();
		// The flags are OR-ed so the home icon, the title and a custom view can all show together.
		actionBar.setDisplayOptions(actionBar.DISPLAY_SHOW_HOME
				| actionBar.DISPLAY_SHOW_TITLE | actionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setIcon(
				new ColorDrawable(android.R.color.transparent));
		actionBar.setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(" View Assigned Pre-read Archive");
		class_name = (TextView) findViewById(R.id.txtclassname);
		subject_name = (TextView) findViewById(R.id.subjectname);
		teachername_spinner = (Spinner) findViewById(R.id.spinner_teachername);
		list = (ListView) findViewById(R.id.mylist);

		// get user data from session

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
			System.out.println("mobilenoooo IF" + mobileno);

			System.out.println("schoolIdschoolId IF" + schoolId);
		}

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Extras are optional, so without them the class, section and subject ids stay null and
		// both requests carry null parameters.
		if (extras != null) {

			subjectName = extras.getString("SUBName");
			class_id = extras.getString("clssid");
			Subject_id = extras.getString("Subject_id");
			selectedsectionid = extras.getString("selectedsectionid");
			selectedclasssectionname = extras
					.getString("selectedclasssectionname");

		}
		System.out.println("Subject_idSubject_id----" + Subject_id);
		System.out.println("Subject_idSubject_id----" + Subject_id);
		System.out.println("class_idclass_id----" + class_id + "---");

		cd = new ConnectionDetector(getApplicationContext());
		System.out.println("after 2");

		System.out.println("after text");
		subject_name.setText(subjectName);
		class_name.setText(selectedclasssectionname);

		// With no connection only the dialog is shown and no task starts, so the spinner and the
		// list stay empty.
		if (!cd.isConnectingToInternet()) {
			// Internet Connection is not present
			alert.showAlertDialog(AssignedTeacherDetailsForPrincipalArchive.this,
					"Internet Connection Error",
					"Please check your network connection or try again later",
					false);

		} else {
			workerteachername = new WorkerTaskTeacherName();
			workerteachername.execute();

		}
	}

	/*
	 * In order to get back button in the action bar
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// The action-bar home button simply finishes this activity.
		case android.R.id.home:
			finish();

			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}


	/**
	 * Loads the concepts assigned by the selected teacher and binds them to the list; a fresh
	 * instance runs for every spinner selection.
	 */
	private class WorkerTask_Viewassign_teacher extends
			AsyncTask<String, Void, String> {
		/**
		 * authenticated stays null on success and becomes "exception" only in the catch block.
		 */
		String authenticated, exceptiontext, Schid, classname;
		int count = 0;
		/**
		 * Only index 0 is used; it holds the Date value of the most recent row parsed.
		 */
		String[] BlankTest = new String[5];

		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			// Indeterminate and not cancelable, so the user cannot dismiss it while the request
			// runs.
			pd = ProgressDialog.show(AssignedTeacherDetailsForPrincipalArchive.this,
					"", "Loading...", true, false);

		}

		protected String doInBackground(String... arg0) {
			SOAP_ACTION = "http://tempuri.org/TeacherAssignedKeyconceptDetailShow_New";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "TeacherAssignedKeyconceptDetailShow_New";
			URL = "http://m.schoolportal.example/webservice/webservice_agsnew.asmx";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("TeacherID", Teacher_memberid);
			// Level and Type are fixed values; only the teacher, school, class, section and
			// subject vary between calls.
			request.addProperty("Level", "Level-1");
			request.addProperty("schoolid", schoolId);
			request.addProperty("ClassID", class_id);
			request.addProperty("Classsectionid", selectedsectionid);
			request.addProperty("Subject", Subject_id);
			request.addProperty("Type", "0");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// dotNet switches ksoap2 to the serialization style expected by .NET ASMX services.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("\n TeacherID=" + Teacher_memberid
					+ "\n schoolid =" + schoolId + "\n ClassID" + class_id
					+ "\n Classsectionid=" + selectedsectionid);
			System.out.println("Subject is:" + Subject_id);
			System.out.println("Before try");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				final SoapObject response = (SoapObject) envelope.getResponse();
				// Each top-level property is one record, so a reply with 3 records makes each
				// parallel array length 3 and gives 3 list rows.
				count = response.getPropertyCount();
				System.out.println("count" + count);

				if (!(response instanceof SoapObject)) {

					System.out.println("sahkajshk");
				} else {
					System.out.println("xxxxxxxxxxxxSHOWSMS");
				}
				// The arrays are reallocated on every run, so rows from the previously selected
				// teacher are replaced rather than extended.
				conceptId = new String[count];
				conceptName = new String[count];
				chapterId = new String[count];
				chapterName = new String[count];
				percentageValue = new String[count];
				HashMap<String, String> map = new HashMap<String, String>();

				for (int i = 0; i < count; i++) {
					soapObject = (SoapObject) response.getProperty(i);
					// Overwritten on each pass, so after the loop it holds the last record's Date;
					// a server placeholder record whose Date is "Blank" therefore routes
					// onPostExecute to the no-record dialog.
					BlankTest[0] = soapObject.getProperty("Date").toString();
					conceptId[i] = soapObject.getProperty("KeyConceptId")
							.toString();
					conceptName[i] = soapObject.getProperty("KeyConcept")
							.toString();
					chapterId[i] = soapObject.getProperty("ChapterId")
							.toString();
					chapterName[i] = soapObject.getProperty("ChapterName")
							.toString();
					percentageValue[i] = soapObject.getProperty("Percentage")
							.toString();
					map.put("date", soapObject.getProperty("Date").toString());
					map.put("chaptername", chapterName[i]);
					map.put("keyconcept", conceptName[i]);
					map.put("percentagevalue", percentageValue[i]);
					// The "to" key is not among the keys the SimpleAdapter binds, so it never
					// reaches the screen.
					map.put("to", "");
					mylist.add(map);
					// A new map per row is needed because mylist stores references; reusing one
					// map would make every row show the last record.
					map = new HashMap<String, String>();
				}

			} // try
			catch (Exception e) {
				authenticated = "exception";
				exceptiontext = "Exeption in Show SMS " + e.toString();

			}
			return authenticated;
		} // doInBackground

		protected void onPostExecute(String result) {

			// Checked first; when no record was parsed BlankTest[0] is still null and
			// "Blank".equals(null) is false, so control falls through.
			if ("Blank".equals(BlankTest[0]) == true) {

				pd.dismiss();

				AlertDialog.Builder builder = new AlertDialog.Builder(
						AssignedTeacherDetailsForPrincipalArchive.this);

				builder.setMessage("No Record Found.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								// Clearing the adapter on OK removes rows left over from a
								// previously selected teacher.
								list.setAdapter(null);

							}
						});

				builder.show();

			}

			else if (authenticated == "exception") {
				pd.dismiss();
				System.out.println(exceptiontext);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						AssignedTeacherDetailsForPrincipalArchive.this);
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error");
				builder.setMessage("Unable to connect to server, please contact the school.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.show();

			}

			else {
				SimpleAdapter mSchedule = new SimpleAdapter(
						AssignedTeacherDetailsForPrincipalArchive.this, mylist,
						R.layout.assigned_details_for_principal_list, new String[] { "date",
								"chaptername", "keyconcept", "percentagevalue" },
						new int[] { R.id.datecolumn, R.id.chaptercolumn,
								R.id.keyconcpetcolumn, R.id.percentagecolumn }) {

					// getView is overridden to attach a click handler per row; position is final
					// so the handler can read the parallel arrays at that index.
					public View getView(final int position, View convertView,
							ViewGroup parent) {

						View v = super.getView(position, convertView, parent);

						listallcolumn = (LinearLayout) v
								.findViewById(R.id.listclick);
						dates = (TextView) v.findViewById(R.id.datecolumn);
						chaptername = (TextView) v
								.findViewById(R.id.chaptercolumn);
						keyconcept = (TextView) v
								.findViewById(R.id.keyconcpetcolumn);
						percentage = (TextView) v
								.findViewById(R.id.percentagecolumn);

						// The listener is replaced each time a row view is bound or recycled, so
						// it always carries the current position.
						listallcolumn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// The report screen gets the teacher, class, section and subject
								// ids plus the tapped row's concept and chapter; those come from
								// the activity fields at click time, so they reflect the most
								// recent load.
								Intent intent = new Intent(
										getApplicationContext(),
										ViewAssign_Report_Principal.class);
								intent.putExtra("TeacherMemberId",
										Teacher_memberid);
								intent.putExtra("SUBName", subjectName);
								intent.putExtra("clssid", class_id);
								System.out.println("classid_id  is" + class_id);

								intent.putExtra("CONCEPT_id", conceptId[position]);
								System.out.println("CONCEPT_id  is"
										+ conceptId[position]);
								intent.putExtra("CONCEPT_NAME",
										conceptName[position]);
								System.out.println("CONCEpt name  is"
										+ conceptName[position]);
								intent.putExtra("Subject_id", Subject_id);
								System.out.println("subject id is" + Subject_id);

								intent.putExtra("Chapter_id",
										chapterId[position]);
								System.out.println("Chapter_id  is"
										+ chapterId[position]);
								intent.putExtra("chapter_name",
										chapterName[position]);
								System.out.println("ChapterName  is"
										+ chapterName[position]);
								intent.putExtra("selectedsectionid",
										selectedsectionid);
								intent.putExtra("selectedclasssectionname",
										selectedclasssectionname);
								startActivityForResult(intent, 100);

							}
						});
						System.out.println("inside download" + count);
						return v;
					}

				};

				list.setAdapter(mSchedule);
				pd.dismiss();

			} // else

		}// onPost

	}

	/**
	 * Fetches the teachers for the class section and subject and fills the spinner; started once
	 * from onCreate.
	 */
	private class WorkerTaskTeacherName extends
			AsyncTask<String, Void, String> {

		/**
		 * Initialised to "true" so onPostExecute can call equals on it safely even when no
		 * exception happened.
		 */
		String authenticated = "true", exceptiontext;
		int count = 0;

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(AssignedTeacherDetailsForPrincipalArchive.this,
					"", "Loading...", true, false);

		}

		protected String doInBackground(String... arg0) {
			SOAP_ACTION = "http://tempuri.org/AGSPrincipalTeacherNew";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSPrincipalTeacherNew";
			URL = "http://m.schoolportal.example/webservice/Webservice_agsnew.asmx";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			// No teacher parameter is sent; the service is queried for every teacher of the given
			// class, section, school and subject.
			request.addProperty("ClassId", class_id);
			request.addProperty("ClassSectionId", selectedsectionid);
			request.addProperty("SchoolId", schoolId);
			request.addProperty("SubjectId", Subject_id);

			System.out.println("ClassId=" + class_id
					+ "\n ClassSectionId=" + selectedsectionid
					+ "\n SchoolId=" + schoolId);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("Before try");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				final SoapObject response = (SoapObject) envelope.getResponse();
				count = response.getPropertyCount();
				System.out.println("count" + count);

				if (!(response instanceof SoapObject)) {

					System.out.println("sahkajshk");
				} else {
					System.out.println("xxxxxxxxxxxxSHOWSMS");
				}
				// Kept as parallel arrays so a spinner position maps directly to both the name
				// shown and the member id sent to the concept service.
				Teacher_id = new String[count];
				Teacher_name = new String[count];
				for (int i = 0; i < count; i++) {
					soapObject = (SoapObject) response.getProperty(i);

					Teacher_id[i] = soapObject.getProperty("MemberId")
							.toString();
					Teacher_name[i] = soapObject.getProperty("TeacherName")
							.toString();

				}

			}

			catch (Exception e) {
				authenticated = "exception";
				exceptiontext = "Exeption in getClass" + e.toString();

			}
			return authenticated;
		} // doInBackground

		protected void onPostExecute(String result) {

			// Dismissed before branching, so the dialog closes on both the error and the success
			// path.
			pd.dismiss();
			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						AssignedTeacherDetailsForPrincipalArchive.this);

				builder.setIcon(R.drawable.errorred);

				builder.setTitle("Network Error");
				// Every failure caught in doInBackground, including server or parsing errors, is
				// reported with this same network message.
				builder.setMessage("No Internet Connection Available.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.show();
			}

			else {
				// If the reply held no teachers the spinner is empty, no item can be selected and
				// the concept task never runs.
				ArrayAdapter teacher = new ArrayAdapter(
						AssignedTeacherDetailsForPrincipalArchive.this,
						R.layout.spinner_textsize, Teacher_name);
				teachername_spinner.setAdapter(teacher);

				// A Spinner typically reports its initial selection once laid out, so the first
				// teacher's concepts load without user action.
				teachername_spinner
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {

								// position indexes both parallel arrays; for example, position 2
								// picks Teacher_name[2] for display and Teacher_id[2] for the
								// request.
								Teacher_membername = Teacher_name[position];
								Teacher_memberid = Teacher_id[position];
								System.out
										.println("Teacher_membernameTeacher_membername---"
												+ Teacher_membername);
								System.out
										.println("Teacher_memberidTeacher_memberid--"
												+ Teacher_memberid);

								// A new task object is created each time because an AsyncTask
								// instance can be executed only once.
								viewassign_teacher = new WorkerTask_Viewassign_teacher();
								viewassign_teacher.execute();
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {

							}
						});

			} // else

		}// onpost

	}

}
