/*
 * Android screen where a logged-in user picks a subject, then a chapter, then a concept, and moves
 * on to a reading or assessment screen chosen by the "title" extra. onCreate loads profile values
 * from LoginActivity.sp and splits the comma-separated subject ids and names into parallel arrays.
 * It then builds one radio button per subject. Choosing a subject runs WorkerTaskGetChapter, a
 * SOAP call that fills the chapter spinner, and choosing a chapter runs WorkerTaskGetConcept,
 * which fills the concept spinner. These selections set cid, coid, selecttopic_id and ConceptName,
 * which the next button packs into intent extras; both tasks share the static progress dialog pd
 * and the result field.
 */
package com.branonia;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RequiredInfoStudentActivity extends Activity {
	/**
	 * result holds the most recent SOAP response from whichever worker task ran last; each task
	 * overwrites it before parsing.
	 */
	SoapObject result, soapObject;
	/**
	 * One dialog shared by both tasks: each onPreExecute assigns a new dialog here and each
	 * onPostExecute dismisses whatever pd currently refers to.
	 */
	static ProgressDialog pd;

	/**
	 * Profile values copied from the login preferences in onCreate; they stay null when the stored
	 * "login" flag is false.
	 */
	String mTitle, Categoryname, lastName, midName, firstName, memberid,
			classid, classname, schoolId, sectionname, subjectid,
			subjectname, boardid, classsectionid, assigntype;

	String selecttopic_id;
	ConnectionDetector cd;
	String selectedsubjectname, selectedsubjectid;
	int ConceptId, ChapterId;
	Object cid, coid;
	String ChapterName, ConceptName;
	/**
	 * subject_id and subject_name are parallel arrays (index i of one belongs to index i of the
	 * other); Topic_id is indexed by concept spinner position.
	 */
	String[] subject_id, subject_name, Topic_id;
	String CLASS_Name;
	int CLASS_Id, DomainId;
	String DomainName;
	Boolean loginStatus;
	/**
	 * list/list_id hold chapter names and ids, and keylist/keylist_id hold concept names and ids,
	 * each pair aligned by index so a spinner position maps straight to an id.
	 */
	ArrayList<String> list = new ArrayList<String>();
	ArrayList<String> list_id = new ArrayList<String>();
	ArrayList<String> keylist = new ArrayList<String>();
	ArrayList<String> keylist_id = new ArrayList<String>();

	TextView classsectionname;
	ImageView nextbtn;
	Spinner ChapterSpin, ConceptSpin;
	WorkerTaskGetChapter worker1;
	WorkerTaskGetConcept workercon;
	RadioGroup rg1;
	RadioButton rb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.required_info);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
				| ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
		getActionBar().setIcon(
				new ColorDrawable(android.R.color.transparent));
		actionBar.setDisplayHomeAsUpEnabled(true);
		rg1 = (RadioGroup) findViewById(R.id.radiogroup11);
		classsectionname = (TextView) findViewById(R.id.classsectionname);
		nextbtn = (ImageView) findViewById(R.id.next_btn);
		ChapterSpin = (Spinner) findViewById(R.id.spinner5);
		ConceptSpin = (Spinner) findViewById(R.id.spinner3);


		System.out.println("loginStatus = " + loginStatus);

		// Every profile field below is read only when this flag is true; otherwise they keep their
		// default null.
		loginStatus = LoginActivity.sp.getBoolean("login", false);
		if (loginStatus) {
			firstName = LoginActivity.sp.getString("fName", null);
			System.out.println("firstName" + firstName);
			midName = LoginActivity.sp.getString("mName", null);
			System.out.println("midName" + midName);
			Categoryname = LoginActivity.sp.getString("Categoryname", null);
			System.out.println("Categoryname8888888888888888888888888888888888888888888888888888888888888888888="+Categoryname);
			assigntype = LoginActivity.sp.getString("assigntype", null);
			lastName = LoginActivity.sp.getString("lName", null);
			System.out.println("lastName" + lastName);
			memberid = LoginActivity.sp.getString("memberid", null);
			System.out.println("memberid" + memberid);
			classid = LoginActivity.sp.getString("classid", null);
			
			boardid = LoginActivity.sp.getString("boardid", null);
			
			classname = LoginActivity.sp.getString("classname", null);
			
			schoolId = LoginActivity.sp.getString("schoolid", null);
			
			sectionname = LoginActivity.sp.getString("classsectionname", null);
			
			classsectionid = LoginActivity.sp.getString("classsectionid", null);
			
			
			subjectid = LoginActivity.sp.getString("subjectid", null);
			
			subjectname = LoginActivity.sp.getString("subjectname", null);
			
			System.out.println("subjectid subjectid----=" + subjectid);
			System.out.println("subjectname subjectname-----=" + subjectname);

		}
		Intent i = getIntent();
		
		Bundle extras = i.getExtras();
		if (extras != null) {
			// mTitle selects which branch of the next button's handler can start another screen
			// ("Reading", "Period" or "Assessment").
			mTitle = extras.getString("title");

		}
		
		
		 cd = new ConnectionDetector(this);
		
		getActionBar().setTitle(mTitle);
		// When offline only the error dialog is shown, so subject_id and subject_name stay null
		// and addRadioButtons returns without building any buttons.
		if (cd.isConnectingToInternet() == false) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					RequiredInfoStudentActivity.this);
			builder.setIcon(R.drawable.errorred);
			builder.setTitle("Network Error");
			builder.setMessage("No Internet Connection Available.");

			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});

			builder.show();
		} else {
			
			// Splitting keeps ids and names aligned, e.g. subjectid "A1,B2" with subjectname
			// "Maths,Science" gives subject_id[1] = "B2" paired with subject_name[1] = "Science".
			classsectionname.setText(classname + " -" + sectionname);
			subject_id = subjectid.split(",");
			subject_name = subjectname.split(",");
			
		}

		// Any existing children are dropped first so the group holds only the buttons built from
		// subject_name.
		rg1.removeAllViews();
		addRadioButtons();

		
		
		nextbtn.setOnClickListener(new View.OnClickListener() {
						@Override
			public void onClick(View arg0) {

				// Reading is started only once a non-empty concept name has been picked from the
				// concept spinner.
				if (mTitle.equals("Reading") && ConceptName != null && !ConceptName.equals("")) {
					Intent i = new Intent(getApplicationContext(),
							ReadingActivity.class);
					i.putExtra("Subject_id", selectedsubjectid);
					i.putExtra("Chapter_id", cid.toString());
					i.putExtra("TOPIC_ID", selecttopic_id);
					i.putExtra("CONCEPT_NAME", ConceptName);
					i.putExtra("CONCEPT_id", coid.toString());
					startActivity(i);
				}

				else if (mTitle.equals("Period")) {

				

					// Uppercasing makes the id match case-insensitive; for any other subject this
					// branch does nothing.
					if (selectedsubjectid != null && selectedsubjectid.toUpperCase().equals("SUB0036")) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								RequiredInfoStudentActivity.this);

						builder.setMessage("Period is not available for SSc.");

						builder.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});

						builder.show();

					}

					
				}

				// ///////////////Assessment

				else if (mTitle.equals("Assessment") && Categoryname.equals("Student") && cid != null && coid != null) {
					// Student users go to AssessmentActivity; the branch needs both a chapter id
					// (cid) and concept id (coid) already chosen through the spinners.
					Intent i = new Intent(getApplicationContext(),
							AssessmentActivity.class);
					i.putExtra("Subject_id", selectedsubjectid);
					i.putExtra("Chapter_id", cid.toString());
					i.putExtra("TOPIC_ID", selecttopic_id);
					i.putExtra("CONCEPT_NAME", ConceptName);
					i.putExtra("CONCEPT_id", coid.toString());
					startActivity(i);
				}

				else if (mTitle.equals("Assessment") && Categoryname.equals("Parent") && cid != null && coid != null) {
					// Parent users get the same extras but are sent to AssessmentParentActivity.
					Intent i = new Intent(getApplicationContext(),
							AssessmentParentActivity.class);
					i.putExtra("Subject_id", selectedsubjectid);
					i.putExtra("Chapter_id", cid.toString());
					i.putExtra("TOPIC_ID", selecttopic_id);
					i.putExtra("CONCEPT_NAME", ConceptName);
					i.putExtra("CONCEPT_id", coid.toString());
					startActivity(i);
				}
			}
		});



	}

	/**
	 * Shows a message with a single OK button whose handler is empty, so tapping it just closes
	 * the dialog.
	 */
	private void Alertmessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				RequiredInfoStudentActivity.this);
		builder.setMessage(message);

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.show();
	}

	// Each subject gets a radio button whose view id is its index in subject_name
	@SuppressLint("NewApi")
	public void addRadioButtons() {

		// subjects are only parsed when a connection was available
		if (subject_name == null) {
			return;
		}

		// The outer loop runs exactly once (row only takes the value 0).
		for (int row = 0; row < 1; row++) {
			for (int i = 0; i < subject_name.length; i++) {
				RadioButton rdbtn = new RadioButton(this);
				// The view id equals the array index, which lets the later findViewById(row1) find
				// each button and lets getId() be used directly as an index into subject_id and
				// subject_name.
				rdbtn.setId(i);

				rdbtn.setText(subject_name[i]);
				rg1.addView(rdbtn);

				// The first subject is checked by default and its chapters are requested at once,
				// so the chapter spinner fills without any user tap.
				if (i == 0){
					System.out.println("--------------@@---------i" + i);
					rg1.clearCheck();
					rdbtn.setChecked(true);
					System.out.println("-------------------rdbtn"+rdbtn);
					selectedsubjectname = subject_name[i];
					selectedsubjectid =  subject_id[i];
					
					worker1 = new WorkerTaskGetChapter();
					worker1.execute();
				}
			}

		}
		for (int row1 = 0; row1 < subject_name.length; row1++) {
			// Ids 0 to length-1 are looked up in the activity's view tree, matching the ids
			// assigned in the loop above.
			final RadioButton rb = (RadioButton) findViewById(row1);
			rb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clearing the group before checking leaves the tapped button as the only
					// checked one.
					rg1.clearCheck();
					rb.setChecked(true);
					System.out.println("radiobutton id is: " + rb.getId());
					// Because the id was set to the index, tapping the third button (id 2) selects
					// subject_id[2] and subject_name[2] before a fresh chapter fetch starts.
					int position = rb.getId();
					selectedsubjectname = subject_name[position];
					selectedsubjectid = subject_id[position];
					System.out.println("selectedsubjectid is:=>" + selectedsubjectid);
					System.out.println("selectedsubjectname is:=>" + selectedsubjectname);
					worker1 = new WorkerTaskGetChapter();
					worker1.execute();

				}
			});
		}
	}

	/**
	 * The action bar's up/home button closes this screen; other items fall back to the default
	 * handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Fetches the concepts of the currently selected chapter (cid) and fills the concept spinner;
	 * started from the chapter spinner's selection listener.
	 */
	private class WorkerTaskGetConcept extends AsyncTask<String, Void, String> {
		private String METHOD_NAME;
		private String SOAP_ACTION;
		private String URL;
		private String NAMESPACE;
		String exceptiontext;
		String authenticated = "true";

		SoapObject soapObject;
		int count = 0;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		String BlankText = "";

		/**
		 * The dialog is indeterminate and not cancelable, so it stays up until onPostExecute
		 * dismisses it.
		 */
		protected void onPreExecute() {
			pd = ProgressDialog.show(RequiredInfoStudentActivity.this, "",
					"Loading...", true, false);

		}

		protected String doInBackground(String... strings)
		{

			System.out.println("Error in AGSKeyConceptName");

			SOAP_ACTION = "http://tempuri.org/AGSKeyConceptName";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSKeyConceptName";
			URL = "http://m.service.example/webservice/webservice_agsnew.asmx";
			// Create SoapObject
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			// cid is the chapter id string taken from list_id for the chosen chapter spinner
			// position.
			request.addProperty("ChapterId", cid);
			request.addProperty("Level", "Level-1");
			System.out.println("Gs_ChapterID=" + cid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// dotNet makes ksoap2 serialize the request in the style an ASP.NET .asmx service
			// expects.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("Before try");

			try {
				// Initialize Http Transport
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				// Call service
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// Get result
				result = (SoapObject) envelope.getResponse();
				System.out.println("After getResponse");
				// Each child property of the response is one concept row; count sets the loop
				// bound and the size of Topic_id.
				count = result.getPropertyCount();
				System.out.println("count =" + count);

				if (!(result instanceof SoapObject)) {
					System.out.println("sahkajshk");
				} else {

					System.out
							.println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName");
				}

				System.out.println("Before if (result != null)");
				if (result != null) {

					System.out.println("Inside if");
					// Topic_id is reallocated on every call and both concept lists are cleared, so
					// indexes from a previous chapter never mix with this one.
					Topic_id = new String[count];
					keylist.clear();
					keylist_id.clear();
					for (int i = 0; i < count; i++) {
						soapObject = (SoapObject) result.getProperty(i);
						System.out.println("Inside soapObject");
						keylist.add((soapObject.getProperty("KeyConceptName"))
								.toString());
						keylist_id.add((soapObject.getProperty("KeyConceptId"))
								.toString());
						Topic_id[i] = (soapObject.getProperty("TopicId"))
								.toString();
						// BlankText ends up holding the name of the last row parsed, which
						// onPostExecute compares against "BLANK".
						BlankText = (soapObject.getProperty("KeyConceptName"))
								.toString();
					}
				}

				System.out.println("outside for" + list.get(0));
			} catch (Exception e) {
				// Any failure in the call or in parsing lands here and marks the run as
				// "exception", which onPostExecute reports as a missing connection.
				authenticated = "exception";
				exceptiontext = ("Exeption in getClass" + e.toString());

			}
			return authenticated;
		}

		/**
		 * The Result parameter carries the same value as the authenticated field, which is what
		 * gets checked.
		 */
		protected void onPostExecute(String Result) {

			pd.dismiss();

			System.out.println("onPostExecute");

			if (authenticated.equals("exception")) {
				Alertmessage("No Internet Connection Available.");
			} else if (BlankText.toUpperCase().equals("BLANK")) {
				Alertmessage("Learning Outcome is not available.");
				// The first concept name is replaced by an empty string so the spinner shows a
				// blank entry; no selection listener is set in this branch.
				keylist.set(0, "");
				ArrayAdapter<String> concept = new ArrayAdapter<String>(
						RequiredInfoStudentActivity.this,
						android.R.layout.simple_spinner_item, keylist);
				ConceptSpin.setAdapter(concept);

			} else {

				System.out.println("else of onpost");
				ArrayAdapter<String> concept = new ArrayAdapter<String>(
						RequiredInfoStudentActivity.this,
						android.R.layout.simple_spinner_item, keylist);
				concept.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				ConceptSpin.setAdapter(concept);
				System.out.println("else of onpost");
				ConceptSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {

						// The spinner position indexes all three aligned structures, e.g. position
						// 1 gives Topic_id[1], keylist_id.get(1) and the second concept name.
						ConceptId = ConceptSpin.getSelectedItemPosition();

						selecttopic_id = Topic_id[ConceptId];
						coid = keylist_id.get(ConceptId);
						System.out.println("else of onpost********" + ConceptId);
						ConceptName = ConceptSpin.getSelectedItem().toString();
						System.out.println("coid=" + coid);
						System.out.println("ConceptName=" + ConceptName);

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});
			}
		}
	}

	/**
	 * Fetches the chapters of the selected subject and fills the chapter spinner; each chapter
	 * selection then triggers a concept fetch.
	 */
	private class WorkerTaskGetChapter extends AsyncTask<String, Void, String> {
		private String METHOD_NAME;
		private String SOAP_ACTION;
		private String URL;
		private String NAMESPACE;
		String exceptiontext;
		String authenticated = "true";

		SoapObject soapObject;
		int count = 0;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		String Blanktext = "";

		protected void onPreExecute() {
			pd = ProgressDialog.show(RequiredInfoStudentActivity.this, "",
					"Loading...", true, false);

		}

		protected String doInBackground(String... strings)
		{

			System.out.println("Error in AGSChapterName");

			SOAP_ACTION = "http://tempuri.org/AGSChapterName";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSChapterName";
			URL = "http://m.service.example/webservice/webservice_agsnew.asmx";
			// Create SoapObject
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			// The request combines profile values from the login preferences with the subject
			// chosen through the radio buttons.
			request.addProperty("BoardId", boardid);
			request.addProperty("ClassName", classname);

			request.addProperty("ClassId", classid);
			request.addProperty("SubjectId", selectedsubjectid);
			request.addProperty("Level", "Level-1");
			request.addProperty("SchoolCode", schoolId);

			System.out.println("boardid=" + boardid);

			System.out.println("subId=" + selectedsubjectid);

			System.out.println("levelid=Level-1");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("Before try");

			try {
				// Initialize Http Transport
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				// Call service
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// Get result
				result = (SoapObject) envelope.getResponse();
				System.out.println("After getResponse");
				count = result.getPropertyCount();
				System.out.println("count =" + count);

				if (!(result instanceof SoapObject)) {
					System.out.println("sahkajshk");
				} else {

					System.out
							.println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName");
				}

				System.out.println("Before if (result != null)");
				if (result != null) {

					System.out.println("Inside if");

					// Both chapter lists are cleared before refilling so positions match only this
					// response.
					list.clear();
					list_id.clear();
					for (int i = 0; i < count; i++) {
						soapObject = (SoapObject) result.getProperty(i);
						System.out.println("Inside soapObject");
						list.add((soapObject.getProperty("ChapterName"))
								.toString());
						list_id.add((soapObject.getProperty("ChapterId"))
								.toString());
						// Blanktext keeps the last row's chapter name for the "BLANK" check in
						// onPostExecute.
						Blanktext = (soapObject.getProperty("ChapterName"))
								.toString();
					}

				}

				System.out.println("outside for" + list.get(0));
			} catch (Exception e) {
				// Any failure in the call or parsing marks the run as "exception" so onPostExecute
				// shows the connection message.
				authenticated = "exception";
				exceptiontext = ("Exeption in getClass" + e.toString());

			}
			return authenticated;
		}

		protected void onPostExecute(String Result) {

			pd.dismiss();

			System.out.println("onPostExecute");

			if (authenticated.equals("exception")) {
				Alertmessage("No Internet Connection Available.");
			} else if (Blanktext.toUpperCase().equals("BLANK")) {
				Alertmessage("No chapter available in this subject.");
				nextbtn.setEnabled(false);

				ChapterSpin.setAdapter(null);
				ConceptSpin.setAdapter(null);

			} else {

				ArrayAdapter<String> aa;

				// Re-enabled here because an earlier empty subject may have disabled it.
				nextbtn.setEnabled(true);

				aa = new ArrayAdapter<String>(
						RequiredInfoStudentActivity.this,
						android.R.layout.simple_spinner_item, list);
				aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
				ChapterSpin.setAdapter(aa);
				// Setting the adapter makes the spinner report its first item as selected on
				// layout, so concepts for the first chapter load without a user tap.
				ChapterSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {

						// The position maps to the chapter id through list_id, e.g. position 0
						// gives list_id.get(0).
						ChapterId = ChapterSpin.getSelectedItemPosition();
						cid = list_id.get(ChapterId);

						ChapterName = ChapterSpin.getSelectedItem().toString();
						System.out.println("cid=" + cid);
						System.out.println("ChapterName=" + ChapterName);

						// Each chapter selection starts a new concept fetch, which replaces
						// keylist, keylist_id and Topic_id.
						workercon = new WorkerTaskGetConcept();
						workercon.execute();

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});
			}
		}
	}

}
