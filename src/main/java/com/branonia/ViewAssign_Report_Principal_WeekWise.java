/*
 * Shows, for one key concept of a chosen class section, the records returned by a SOAP web service
 * as a list with a pre-read check image per row, plus the first record's date range and an overall
 * percentage. onCreate reads the login values and the selection passed in the starting Intent,
 * fills the header, and starts the background task if a connection is available. The task's
 * doInBackground sends the request and splits the response into row maps and parallel arrays held
 * in fields. onPostExecute then picks one of three outcomes: a "No Record Found" dialog, a server
 * error dialog, or the filled list.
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

/**
 * Fields hold the login values, the selection received through the Intent, and the arrays that the
 * background task fills for the list adapter.
 */
public class ViewAssign_Report_Principal_WeekWise extends Activity {
	ImageView assignconcept, chk_status;
	TextView class_name, date, percentagetext;
	ListView list;
	String Teacher_memberid, Teacher_membername;
	String subjectName, chapterName, classname;
	String percentagevalue;
	String CONCEPT_ID, CONCEPT_NAME;
	String ConTopic_id, Subject_id, Chapter_id, class_id;
	String teacherMemberid, schoolid, classid;
	String selectedsectionid, selectedclasssectionname;
	String levelno;
	String schoolId, strdob;
	String testMode, phoneno, mobileno;
	Boolean loginStatus;
	String firstName, midName, lastName, memberid, boardid, className;
	String fName, lName, subName, mobileNum;
	String studentclass, studentclass_id, studentsection;

	/**
	 * The steps run in a fixed order: views are bound before any text is set, and login values and
	 * extras are read before the header and the request use them. The task starts only after the
	 * connectivity check passes.
	 */
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewassign_report_principal);

		ActionBar bar = getActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_SHOW_TITLE
				| ActionBar.DISPLAY_SHOW_CUSTOM);

		getActionBar().setIcon(new ColorDrawable(android.R.color.transparent));
		bar.setDisplayHomeAsUpEnabled(true);

		getActionBar().setTitle("View Assigned Concepts");
		class_name = (TextView) findViewById(R.id.textclassname);

		date = (TextView) findViewById(R.id.datetime);
		// The date and the percentage stay hidden until onPostExecute reaches its success branch.
		date.setVisibility(View.GONE);
		percentagetext = (TextView) findViewById(R.id.textpercentage);
		percentagetext.setVisibility(View.GONE);
		tv3 = (TextView) findViewById(R.id.textView3);

		list = (ListView) findViewById(R.id.mylist);

		// Login values are read only when the stored "login" flag is true; otherwise schoolId and
		// the rest stay null, and schoolId is sent as null in the request.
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

		// Without extras every selection field stays null, so the breadcrumb shows "null" for each
		// name and the request carries null ids.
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
		// Builds the breadcrumb subject >> chapter >> concept through HTML font tags, with the
		// names in black and the separators in a highlight colour.
		tv3.setText(Html.fromHtml("<font color='#000000'>" + subjectName
				+ "</font><font color='#cd1c5f'> >> </font>"
				+ "<font color='#000000'>" + chapterName
				+ "</font><font color='#cd1c5f'> >> </font>"
				+ "<font color='#000000'>" + CONCEPT_NAME + "</font>"));

		// With no connection only the alert is shown and the task never starts, so the list stays
		// empty and the date and percentage stay hidden.
		if (!cd.isConnectingToInternet()) {

			alert.showAlertDialog(
					ViewAssign_Report_Principal_WeekWise.this,
					"Internet Connection Error",
					"Please check your network connection or try again later",
					false);

		} else {

			viewassign_teacher = new WorkerTask_Viewassign_teacher();
			viewassign_teacher.execute();

		}

	}

	ProgressDialog pd;
	TextView tv3, chapter_name;
	Spinner teachername_spinner, chapter_spinner, keyconcept_spinner,
			class_spinner, section_spinner, level_spinner;
	String chapter_sel;
	String[] btnradio, chapter_id, chaptername, keyconcept_id,
			keyconceptname, student_class, student_classid;
	String[] class_section, class_sectionName, class_sectionid;
	int[] onclickradio;
	RadioButton radio_math, radio_science;
	RadioGroup rg1, rg2;
	ConnectionDetector cd;
	AlertDialogManager alert = new AlertDialogManager();
	WorkerTask_Viewassign_teacher viewassign_teacher;
	/**
	 * Static fields shared by all instances; doInBackground assigns them before each call.
	 */
	private static String NAMESPACE, URL, SOAP_ACTION, METHOD_NAME;
	static String regId;
	/**
	 * doInBackground reuses soapObject for each record and then for the summary property.
	 */
	SoapObject result, soapObject;
	String chapterid_sel;
	TextView keyconcept_name, subject_name;
	String PaperSetID, subId, chapterId;
	String[] Teacher_id, Teacher_name, Topic_id;
	/**
	 * Filled by doInBackground and read on the UI thread in onPostExecute and getView, indexed
	 * like the rows of mylist.
	 */
	String date_time[], pre_readstatus[];
	String[] romanClass = { "Nur", "I", "II", "III", "IV", "V", "VI", "VII",
			"VIII", "IX", "X", "XI", "XII" };

	/**
	 * Runs the single SOAP call off the UI thread. It hands its outcome to onPostExecute through
	 * fields (authenticated, exceptiontext, BlankTest, mylist and the activity's arrays), not
	 * through the return value alone.
	 */
	private class WorkerTask_Viewassign_teacher extends
			AsyncTask<String, Void, String> {
		String Schid, classname;
		/**
		 * Number of properties in the response; the last one is the summary, so count-1 records
		 * are read.
		 */
		int count = 0;
		String authenticated, exceptiontext;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			// Indeterminate dialog that the user cannot cancel; each branch of onPostExecute
			// dismisses it.
			pd = ProgressDialog.show(ViewAssign_Report_Principal_WeekWise.this,
					"", "Loading...", true, false);
		}

		@Override
		protected String doInBackground(String... arg0) {

			SOAP_ACTION = "http://tempuri.org/TeacherAssignedDetailShowNew";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "TeacherAssignedDetailShowNew";
			URL = "http://m.service.example/webservice/Webservice_agsnew.asmx";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("TeacherID", teacherMemberid);
			// Level is always sent as the fixed value "Level-1", while the other properties come
			// from the login values or the Intent.
			request.addProperty("Level", "Level-1");
			request.addProperty("schoolid", schoolId);
			request.addProperty("ClassID", class_id);
			request.addProperty("Classsectionid", selectedsectionid);
			request.addProperty("Subject", Subject_id);
			request.addProperty("Chapterid", Chapter_id);
			request.addProperty("KeyconceptId", CONCEPT_ID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// dotNet makes ksoap2 serialize the request in the form an ASP.NET .asmx service
			// expects.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("\n TeacherID=" + teacherMemberid+"\n schoolid ="+ schoolId+"\n ClassID"+class_id+"\n Classsectionid="+selectedsectionid);
			System.out.println("Subject="+Subject_id+"\n Chapterid="+Chapter_id+"\n KeyconceptId="+CONCEPT_ID);
			
			System.out.println("Before try");
			try {

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");

				// If the service returned a primitive instead of an object, this cast throws, and
				// the catch below turns that into the server error dialog.
				SoapObject response = (SoapObject) envelope.getResponse();
				count = response.getPropertyCount();
				System.out.println("count" + count);
				if (response instanceof SoapObject) {
					System.out.println("xxxxxxxxxxxxSHOWSMS");
				} else {
					System.out.println("sahkajshk");
				}
				// Both arrays match the record properties. For a response of 4 properties, indices
				// 0 to 2 are records and index 3 is the summary. With count 0 the size is
				// negative, the allocation throws, and the task takes the exception path.
				pre_readstatus = new String[count-1];
				date_time = new String[count-1];
				System.out.println("array created");
				HashMap<String, String> map = new HashMap<String, String>();
				// the last property carries the percentage, the others are records
				for (int i = 0; i < count-1; i++) {
					System.out.println("in for loop");
					// Each record is itself a SoapObject. PrereadStatus and the joined dates go
					// into parallel arrays at index i, and Name goes into the row map. A missing
					// child property raises an exception that ends the loop in the catch.
					soapObject = (SoapObject) response.getProperty(i);
					
						pre_readstatus[i] = soapObject.getProperty("PrereadStatus").toString();
						
	                    map.put("name", soapObject.getProperty("Name").toString());        
	                    // StartDate A and EndDate B become "A to", a line break, then "B", so the
	                    // range shows on two lines.
	                    date_time[i] = soapObject.getProperty("StartDate").toString() + " to\n"
	                            + soapObject.getProperty("EndDate").toString(); 
	                    // "to" holds an empty string so the adapter has a value for the image
	                    // column; getView then sets the real image.
	                    map.put("to", "");
	                    
	                    mylist.add(map);
	                    // A fresh map per row, so each list entry keeps its own Name instead of
	                    // every entry sharing one map.
	                    map = new HashMap<String, String>();
	                
					

					}		
				// The final property is the summary. Its Percentage is kept both as BlankTest,
				// which onPostExecute compares with "Blank" to detect an empty result, and as the
				// text shown below the list.
				soapObject = (SoapObject) response.getProperty(count-1);
				BlankTest = soapObject.getProperty("Percentage").toString();
				percentagevalue = soapObject.getProperty("Percentage").toString();		
				}

			 catch (Exception e) {
				// Any failure in the call or the parsing, including the cases above, sets the
				// "exception" marker. onPostExecute checks it after the blank case.
				authenticated = "exception";
				exceptiontext = "Exeption in Show SMS " + e.toString();
			}
			// authenticated is null on success; onPostExecute reads the field itself rather than
			// its result parameter.
			return authenticated;
		}

		/**
		 * Set only once the summary property is reached. After an exception it stays null, so the
		 * blank test fails and the next check runs.
		 */
		String BlankTest;

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {

			// Blank is tested first, then the exception marker; any other outcome counts as
			// success.
			if ("Blank".equals(BlankTest)) {
				System.out.println("In blank text");
				pd.dismiss();
				AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
						ViewAssign_Report_Principal_WeekWise.this);

				alertDialog2.setMessage("No Record Found.");
				alertDialog2.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();
								ListView list;
								list = (ListView) findViewById(R.id.mylist);
								// On OK the list is bound to mylist with the key "nam", which no
								// row map holds, so column1 gets empty text. The date and the
								// percentage stay hidden.
								SimpleAdapter mSchedule = new SimpleAdapter(
										ViewAssign_Report_Principal_WeekWise.this,
										mylist,
										R.layout.assignconcept_principalreportlist,
										new String[] { "nam" }, new int[] {
												R.id.column1, });

								list.setAdapter(mSchedule);
								percentagetext.setVisibility(View.GONE);
								date.setVisibility(View.GONE);

							}
						});
				alertDialog2.show();

			} else if (authenticated == "exception") {

				System.out.println(exceptiontext);
				pd.dismiss();
				AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
						ViewAssign_Report_Principal_WeekWise.this);
				alertDialog2.setIcon(R.drawable.errorred);
				alertDialog2.setTitle("Server Error");
				alertDialog2
						.setMessage("Unable to connect to server, please contact the school.");
				// The button only closes the dialog; the list stays empty.
				alertDialog2.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				alertDialog2.show();
			} else {

			
				// Only the first record's range, date_time[0], is shown above the list.
				date.setVisibility(View.VISIBLE);
				date.setText(date_time[0]);

				// "name" goes to column1 and "to" goes to the rpl image view; getView then
				// replaces that image based on the pre-read status.
				SimpleAdapter mSchedule = new SimpleAdapter(
						ViewAssign_Report_Principal_WeekWise.this, mylist,
						R.layout.assignconcept_principalreportlist,
						new String[] { "name", "to" }, new int[] {
								R.id.column1, R.id.rpl }
										) {
					 @Override
	                    public View getView(int position, View convertView,
	                            ViewGroup parent) {
	                        View v = super.getView(position, convertView, parent);

	                        chk_status = (ImageView) v.findViewById(R.id.rpl);

	                       // pre_readstatus runs parallel to mylist, so position indexes both: "1"
	                       // shows the check drawable, and any other value shows uncheck. Both
	                       // branches set the background because recycled convertView rows would
	                       // otherwise keep an earlier row's image.
	                       if (pre_readstatus[position].equals("1")) {
	                        	chk_status.setBackgroundResource(R.drawable.check);

	                        } else {
	                        	chk_status.setBackgroundResource(R.drawable.uncheck);

	                        }  
	                        return v;
	                    }
				};

				// The percentage is shown exactly as received from the service, with no
				// formatting.
				list.setAdapter(mSchedule);
				percentagetext.setVisibility(View.VISIBLE);
				percentagetext.setText(percentagevalue);

				
				pd.dismiss();

			}
		}

	}

	/**
	 * Handles the home-as-up button enabled in onCreate by finishing this activity; other items
	 * get the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue;

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			retValue = true;
			break;
		default:
			retValue = super.onOptionsItemSelected(item);
			break;
		}
		return retValue;
	}
}
