/*
 * Lets a logged-in teacher pick a class section, subject, chapter and key concept, and then opens
 * a report or content screen for that choice. onCreateView reads the login fields from
 * LoginActivity.sp and starts WorkerTaskGetClassSection, which fills parallel arrays from a SOAP
 * call and builds the section buttons. Choosing a section rebuilds the subject buttons and starts
 * WorkerTaskGetChapter. Its chapter spinner starts WorkerTaskGetConcept for each chapter selected.
 * The selected* fields are written by the listeners and read by the tasks and the Next button.
 * Next stays disabled until a concept list has loaded, and then sends every selected id in a
 * Bundle to the screen picked by the title argument.
 */
package com.branonia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Expects arguments holding a "title", which sets the action bar title and picks the screen that
 * Next opens; LoginActivity.sp must already hold the login fields read in onCreateView.
 */
public class RequiredInfoTeacherFragment extends Fragment{
	public RequiredInfoTeacherFragment() {

	}
	/**
	 * rg1 holds section buttons (and rg2 holds the sections past the third, but only when
	 * addRadioButtons builds them); rg3 holds the subject buttons for whichever section is
	 * checked.
	 */
	RadioGroup rg1,rg2,rg3;
	Spinner ChapterSpin, ConceptSpin;
	ImageView instruction_intro,nextbtn;
	View v;
	/**
	 * The current selection: radio listeners write these values, the chapter request sends them,
	 * and the Next button copies them into its Bundle.
	 */
	String selectedclassname, selectedsectionid, selectedclassid,
			selectedfullclassname, selectedsubjectname, selectedsubjectid,selecttopic_id;

	/**
	 * The last parsed SOAP response. The chapter task and the concept task both assign it.
	 */
	SoapObject result;
	SoapObject soapObject;
	
	String subName, did;

	String subjectName;
	@SuppressWarnings("deprecation")
	Dialog alertDialogBuilder;

	// Alert Dialog Manager
	AlertDialogManager alert = new AlertDialogManager();

	// Connection detector
	ConnectionDetector cd;

	// Asyntask
	WorkerTaskGetClassSection getClassSection;
	WorkerTaskGetConcept workercon;
	WorkerTaskGetChapter worker1;
	
	String[] summaryclass;

	String correction;

	String levelno = "";
	String subId = "";
	String user_identity1;
	public static SharedPreferences prefs, prefs1, sp2;
	public static String email, mobilenum;
	static String regId;

	Boolean loginStatus;
	String fName, lName, midName, lastName, mobileNum;
	String memberid, classid, schoolId, classname,
			membertype, Assign, Assigned, Performance, News, Alerts,
			Mentoring, Period, Poll, Studentwise, phoneno, mobileno, Teacherwise,
			CLASS_Name, CLASSd, Summary, Reading, ReadingAlert, testMode,
			Contribution, PaperSetID, ChapterName, ConceptName,
			FlagBtn, Assessment, boardid, firstName,
			Categoryname, assigntype, domname, schoolname;

	public static String name;
	/**
	 * Section ids parsed as ints, with the same indexes as class_Id and class_sectionid;
	 * addRadioButtons uses them as radio button ids.
	 */
	int[] onclickradio;

	String[] subject = new String[0];
	String[] Topic_id;
	int DomainId;
	int ChapterId;
	String DomainName;
	Object cid;
	Object coid;
	String mTitle;
	String className;
	int ConceptId;
	int CLASS_Id;
	boolean active2 = false;
	int counterforspinner1 = 0;
	int counterforspinner2 = 0;
	int counterforspinner3 = 0;
	String[] romanClass = new String[] { "Nur", "I", "II", "III", "IV", "V",
			"VI", "VII", "VIII", "IX", "X", "XI", "XII" };

	String onclickbutton = "";

	ImageView mentoring, teacheralert, opinionpoll, news, btn_go,
			btncancelpoup;
	TextView tv1, tv6;

	List<String> class_name = new ArrayList<String>();
	List<String> class_id = new ArrayList<String>();

	/**
	 * Chapter names and ids (list, list_id) and concept names and ids (keylist, keylist_id), each
	 * pair with the same indexes. A fetch clears and refills its pair on the worker thread.
	 */
	ArrayList<String> list = new ArrayList<String>();
	ArrayList<String> list_id = new ArrayList<String>();
	ArrayList<String> keylist = new ArrayList<String>();
	ArrayList<String> keylist_id = new ArrayList<String>();
	
	// 0 while the subject buttons are being rebuilt, 1 once chapters have loaded
	int click_status=0;

	/**
	 * Holds the progress dialog of the task started most recently, because every onPreExecute
	 * reassigns it. Each onPostExecute dismisses whatever dialog it holds at that moment.
	 */
	static ProgressDialog pd;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getArguments().getInt("position");
		v = inflater.inflate(R.layout.index_teacherlogin, container, false);
		
		nextbtn=(ImageView)v.findViewById(R.id.nextbtn);
		nextbtn.setEnabled(false);

		rg1 = (RadioGroup) v.findViewById(R.id.radiogroup);
		rg2 = (RadioGroup) v.findViewById(R.id.radiogroup1);
		rg3 = (RadioGroup) v.findViewById(R.id.subjectradiogroup);

		ChapterSpin = (Spinner) v.findViewById(R.id.spinner5);
		
        ConceptSpin = (Spinner) v.findViewById(R.id.spinner3);
		
		instruction_intro = (ImageView) v
				.findViewById(R.id.instruction_icon);
	
		System.out.println("Inside IndexPage");
		// When the login flag is false, none of these fields are read and they stay null. The
		// later SOAP requests then send null for member, school and board.
		loginStatus =LoginActivity. sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = " + loginStatus);
		if (loginStatus == true) {
			firstName = LoginActivity. sp.getString("fName", null);
			System.out.println("firstName" + firstName);
			midName =LoginActivity. sp.getString("mName", null);
			System.out.println("midName" + midName);

			Categoryname = LoginActivity.sp.getString("Categoryname", null);
			System.out
					.println("Categoryname8888888888888888888888888888888888888888888888888888888888888888888="
							+ Categoryname);

			assigntype = LoginActivity.sp.getString("assigntype", null);

			lastName =LoginActivity. sp.getString("lName", null);
			System.out.println("lastName" + lastName);
			memberid = LoginActivity.sp.getString("memberid", null);
			System.out.println("memberid" + memberid);
			classid = LoginActivity.sp.getString("classid", null);
			boardid =LoginActivity. sp.getString("boardid", null);
			classname = LoginActivity.sp.getString("classname", null);
			schoolId = LoginActivity.sp.getString("schoolid", null);
			user_identity1 = LoginActivity.sp
					.getString("user_identity", null);
			System.out.println("user_identity1=" + user_identity1);

			System.out.println("Inside IF");
		} 

		// mTitle also picks the destination in the Next handler, so it must match one of the
		// titles that handler checks.
		Bundle dataa = getArguments();
		if (dataa != null) {
			mTitle = dataa.getString("title");

		}
		// The intro icon is shown only on the Contribution screen; everywhere else it is hidden.
		if (!"Contribution".equals(mTitle)) {
			instruction_intro.setVisibility(View.GONE);
		}
		
		instruction_intro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				mycontribution1intro();
			}

		});

		cd = new ConnectionDetector(getActivity());
		getActivity().getActionBar().setTitle(mTitle);

		// With no connection only the dialog appears and no task starts, so no buttons or spinners
		// get filled.
		if (!cd.isConnectingToInternet()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setIcon(R.drawable.errorred);
			builder.setTitle("Network Error");
			builder.setMessage("No Internet Connection Available.");
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
			builder.show();
		} else {
			getClassSection = new WorkerTaskGetClassSection();
			getClassSection.execute();

		}
		
		// Next is enabled only in the concept task's success path. By then the chapter spinner's
		// listener has set cid and the concept spinner's listener sets coid, and this handler
		// calls toString on both.
		nextbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				data.putString("Subject_id", selectedsubjectid);
				data.putString("Chapter_id", cid.toString());
				data.putString("TOPIC_ID", selecttopic_id);
				data.putString("CONCEPT_NAME", ConceptName);
				data.putString("CONCEPT_id", coid.toString());
				data.putString("selectedclassname", selectedclassname);
				data.putString("selectedsubjectname", selectedsubjectname);
				data.putString("chapter_name", ChapterName);
				data.putString("class_sectionid", selectedsectionid);
				data.putString("clssid", selectedclassid);
				data.putString("SUBName", selectedsubjectname);
				data.putString("MemberId", memberid);
				// The COPY arrays pass the whole section list returned by the class task, not just
				// the chosen entry, so the next screen can offer the other sections.
				data.putStringArray("class_sectionName", COPYclass_sectionName);
				data.putIntArray("onclickradio", COPYonclickradio);
				data.putStringArray("class_Id", COPYclass_Id);
				
				// Summary, Contribution, Performance and Reading each replace content_frame and
				// add the change to the back stack, so Back returns here. Period opens an activity
				// instead, and a title that matches none of these makes Next do nothing.
				if (mTitle.equals("Summary")) {

					FragmentManager fragmentManager2 = getFragmentManager();
					FragmentTransaction ft = fragmentManager2
							.beginTransaction();
					SummaryFragment summaryFragment = new SummaryFragment();
					summaryFragment.setArguments(data);
					ft.replace(R.id.content_frame, summaryFragment)
							.addToBackStack("TAG");
					ft.commit();

				}

				else if (mTitle.equals("Contribution")) {

					FragmentManager fragmentManager2 = getFragmentManager();
					FragmentTransaction ft = fragmentManager2
							.beginTransaction();
					TeacherContributionFragment teacherContributionFragment = new TeacherContributionFragment();
					teacherContributionFragment.setArguments(data);
					ft.replace(R.id.content_frame, teacherContributionFragment)
							.addToBackStack("TAG");
					ft.commit();
				} else if (mTitle.equals("Performance")) {
					FragmentManager fragmentManager2 = getFragmentManager();
					FragmentTransaction ft = fragmentManager2
							.beginTransaction();
					PerformanceReportTeacherFragment performanceReportTeacherFragment = new PerformanceReportTeacherFragment();
					performanceReportTeacherFragment.setArguments(data);
					ft.replace(R.id.content_frame,
							performanceReportTeacherFragment).addToBackStack(
							"TAG");
					ft.commit();
				} else if (mTitle.equals("Reading")) {

					FragmentManager fragmentManager2 = getFragmentManager();
					FragmentTransaction ft = fragmentManager2
							.beginTransaction();
					ReadingFragment readingFragment = new ReadingFragment();
					readingFragment.setArguments(data);
					ft.replace(R.id.content_frame, readingFragment)
							.addToBackStack("TAG");
					ft.commit();
				} else if (mTitle.equals("Period")) {
					// Only the Period activity also receives the string array of section ids,
					// under the same key that holds the single selected section id for the other
					// screens.
					data.putStringArray("class_sectionid", COPYclass_sectionid);
					startActivity(new Intent(getActivity(), ClassActivityReport.class).putExtras(data));
				}
				
			}
		});
		
		
		return v;
	}

	/**
	 * Shows a full-screen intro image without a title, which closes only through its close button
	 * or the Back key.
	 */
	private void mycontribution1intro() {

		final Dialog alertdialogbuilder2 = new Dialog(getActivity(),
				android.R.style.Theme_DeviceDefault_Light_NoActionBar);
		alertdialogbuilder2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertdialogbuilder2.setContentView(R.layout.showintro);

		// set the custom dialog components - image and button
		ImageView btn_close = (ImageView) alertdialogbuilder2
				.findViewById(R.id.btn_close);
		LinearLayout ll = (LinearLayout) alertdialogbuilder2
				.findViewById(R.id.intolinearlayout);
		ll.setBackgroundResource(R.drawable.facultycontributionintro1);

		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				alertdialogbuilder2.cancel();

			}
		});

		// Returns true for every key, so the dialog consumes all key events. Back cancels it here,
		// because setCancelable(false) stops the default Back handling.
		alertdialogbuilder2.setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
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

	/**
	 * Builds one rg1 button per section returned by the class task, checks the first one, and
	 * loads its subjects. The subject load leads to the first chapter fetch.
	 */
	public void add_class_btn() {

		// This loop runs exactly once.
		for (int p = 0; p < 1; p++) {

			rg1.removeAllViews();

			for (int z = 0; z < class_sectionid.length; z++) {
				RadioButton subrdbtn = new RadioButton(getActivity());
				// Each button id is its array index, so the checkedId received by the listener
				// below indexes class_Id, class_Name, class_sectionid and subject_Name directly.
				subrdbtn.setId(z);
				subrdbtn.setText(class_sectionName[z]);
				rg1.addView(subrdbtn);

				// The first section is checked before the listener is attached, so its subjects
				// are loaded by the explicit call here and not by the listener.
				if (z == 0) {

					rg1.clearCheck();
					subrdbtn.setChecked(true);
					selectedclassid  =class_Id[z];
					selectedclassname = class_Name[z];
					selectedsectionid = class_sectionid[z];
					add_Subject_btn(0);

				}
			}

			// Setting click_status to 0 first stops the rg3 listener, which stays attached, from
			// starting extra chapter fetches while add_Subject_btn rebuilds and rechecks the
			// subject buttons.
			rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					System.out.println("data---" + checkedId);
					selectedclassid = class_Id[checkedId];
					selectedclassname = class_Name[checkedId];
					selectedsectionid = class_sectionid[checkedId];
					click_status = 0;
					add_Subject_btn(checkedId);

				}
			});

		}
	}

	/**
	 * Rebuilds rg3 from the comma-separated subject names and ids of the section at position,
	 * checks the first subject, and fetches its chapters.
	 */
	public void add_Subject_btn(int position) {

		

		for (int p1 = 0; p1 < 1; p1++) {

			// Names and ids are split in step: for example, "Maths,Science" with "4,9" gives
			// button 0 "Maths" with subject id "4". Both strings must split into the same number
			// of parts, or a later index goes out of range.
			sectionsubject_Name = subject_Name[position].split(",");
			sectionsubject_Id = subject_Id[position].split(",");

			rg3.removeAllViews();

			for (int z = 0; z < sectionsubject_Name.length; z++) {

				RadioButton subrdbtn = new RadioButton(getActivity());
				subrdbtn.setId(z);
				subrdbtn.setText(sectionsubject_Name[z]);
				rg3.addView(subrdbtn);

				// Only this first-subject fetch runs while click_status is 0. Its onPostExecute
				// sets click_status to 1, and from then on the user's taps go through the listener
				// below.
				if (z == 0) {

					rg3.clearCheck();
					subrdbtn.setChecked(true);
					selectedsubjectid = sectionsubject_Id[z];
					selectedsubjectname = sectionsubject_Name[z];
					worker1 = new WorkerTaskGetChapter();
					worker1.execute();

				}
			}

			System.out.println("data-bb--" + click_status);

			// Any subject change fetches chapters again, but only after a chapter fetch has
			// finished (click_status 1). The checks made while rebuilding the buttons are ignored.
			rg3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					System.out.println("data--aaa-" + checkedId);
					if(click_status != 0){
					
					selectedsubjectid = sectionsubject_Id[checkedId];
					selectedsubjectname = sectionsubject_Name[checkedId];
					worker1 = new WorkerTaskGetChapter();
					worker1.execute();
					}

				}
			});

		}
	}

	/**
	 * Lays out sections across two groups: the first three go in rg1 and the rest in rg2. Buttons
	 * use section ids as ids, and every click handler checks one section and reloads its subjects
	 * and chapters.
	 */
	public void addRadioButtons() {

		for (int p = 0; p < 1; p++) {
			// The bound works out to btnradio.length.
			for (int s = 0; s < (btnradio.length - 1) + 1; s++) {

				RadioButton rdbtn = new RadioButton(getActivity());
				// Unlike add_class_btn, the button id here is the section id, not the index, so
				// the click handler has to map it back to an index.
				rdbtn.setId(onclickradio[s]);
				rdbtn.setText(btnradio[s]);
				rg1.addView(rdbtn);

				if (s == 0) {

					rdbtn.setChecked(true);
					selectedsectionid = Integer.toString(rdbtn.getId());
					System.out.println("selectedsectionid is:=>"
							+ selectedsectionid);
					selectedclassid = class_Id[s];
					selectedclassname = class_Name[s];
					selectedfullclassname = class_sectionName[s];
					sectionsubject_Name = subject_Name[s].split(",");
					sectionsubject_Id = subject_Id[s].split(",");

					rg3.removeAllViews();

					for (int z = 0; z < sectionsubject_Name.length; z++) {

						RadioButton subrdbtn = new RadioButton(getActivity());
						subrdbtn.setId(z);
						subrdbtn.setText(sectionsubject_Name[z]);
						rg3.addView(subrdbtn);

						if (z == 0) {

							rg3.clearCheck();
							subrdbtn.setChecked(true);
							selectedsubjectid = sectionsubject_Id[z];
							selectedsubjectname = sectionsubject_Name[z];

						}
					}

					// Looks each subject button up by its index id in the fragment's view tree and
					// attaches a click handler. The handler checks that button alone and fetches
					// the chapters of its subject.
					for (int x = 0; x < sectionsubject_Name.length; x++) {
						final RadioButton rb = (RadioButton) v.findViewById(x);
						rb.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								rg3.clearCheck();
								rb.setChecked(true);
								int position = rb.getId();

								selectedsubjectid = sectionsubject_Id[position];
								selectedsubjectname = sectionsubject_Name[position];
								worker1 = new WorkerTaskGetChapter();
								worker1.execute();

							}
						});
					}

					// Fetches chapters for the default first subject of the first section.
					worker1 = new WorkerTaskGetChapter();
					worker1.execute();

				}
				// Once s reaches 2, s jumps past the end, so rg1 holds at most indexes 0 to 2.
				// With five sections, rg1 gets 0, 1 and 2, and rg2 gets 3 and 4 below.
				if (s == 2) {
					s = btnradio.length + 1;

				}

			}

			// Adds the sections from index 3 onward to rg2, with no checked button and no subject
			// rebuild.
			if (btnradio.length > 2) {
				for (int s = 3; s < (btnradio.length - 1) + 1; s++) {
					RadioButton rdbtn = new RadioButton(getActivity());
					rdbtn.setId(onclickradio[s]);
					rdbtn.setText(btnradio[s]);
					rg2.addView(rdbtn);

				}

			}

		}

		// Attaches a click handler to every section button in either group, finding each one by
		// its section id.
		for (int ii = 0; ii < (btnradio.length - 1) + 1; ii++) {

			final RadioButton rb = (RadioButton) v.findViewById(onclickradio[ii]);
			rb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Clears both groups first, so only one section is checked across rg1 and rg2
					// even though they are separate RadioGroups.
					rg1.clearCheck();
					rg2.clearCheck();
					rb.setChecked(true);
					System.out.println("radiobutton id is: " + rb.getId());
					selectedsectionid = Integer.toString(rb.getId());
					int position = rb.getId();
					// Turns the section id back into an array index: with onclickradio {12, 15,
					// 20}, a tap on id 15 gives position 1.
					for (int i = 0; i < onclickradio.length; i++) {

						if (position == onclickradio[i]) {
							position = i;
							break;
						}

					}

					selectedclassid = class_Id[position];
					selectedclassname = class_Name[position];
					selectedfullclassname = class_sectionName[position];
					sectionsubject_Name = subject_Name[position].split(",");
					sectionsubject_Id = subject_Id[position].split(",");

					rg3.removeAllViews();

					for (int z = 0; z < sectionsubject_Name.length; z++) {

						RadioButton subrdbtn = new RadioButton(getActivity());
						subrdbtn.setId(z);
						subrdbtn.setText(sectionsubject_Name[z]);
						rg3.addView(subrdbtn);

						if (z == 0) {

							rg3.clearCheck();
							subrdbtn.setChecked(true);
							selectedsubjectid = sectionsubject_Id[z];
							selectedsubjectname = sectionsubject_Name[z];

						}
					}

					for (int x = 0; x < sectionsubject_Name.length; x++) {
						final RadioButton rb1 = (RadioButton) v
								.findViewById(x);
						rb1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								rg3.clearCheck();
								rb1.setChecked(true);
								int position = rb1.getId();

								selectedsubjectid = sectionsubject_Id[position];
								selectedsubjectname = sectionsubject_Name[position];
								worker1 = new WorkerTaskGetChapter();
								worker1.execute();

							}
						});
					}

					System.out.println("selectedsectionid is:=>"
							+ selectedsectionid);
					System.out.println("For By Default");

					worker1 = new WorkerTaskGetChapter();
					worker1.execute();

				}

			});
		}

	}

	String[] class_Id;
	String[] class_sectionName;
	String[] class_sectionid;
	String[] class_Name;
	String[] btnradio;
	String[] sectionsubject_Name;
	String[] sectionsubject_Id;
	String[] subject_Name;
	String[] subject_Id;
	String[] COPYclass_Id;
	String[] COPYclass_sectionName;
	String[] COPYclass_sectionid;
	String[] COPYselectedClassName;
	String[] COPYclass_Name;
	int[] COPYonclickradio;

	/**
	 * Fetches the member's class sections with their subject lists and stores them in the parallel
	 * arrays. On success it builds the section buttons on the UI thread.
	 */
	private class WorkerTaskGetClassSection extends
			AsyncTask<String, Void, String> {

		
		private String METHOD_NAME;
		private String NAMESPACE;
		private String URL;
		private String SOAP_ACTION;
		String authenticated = "true";

		

		int count = 0;

		@Override
		protected void onPreExecute() {

			// The progress dialog is indeterminate and cannot be cancelled, so the screen is
			// blocked until onPostExecute dismisses it.
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,
					false);

		}

		@Override
		protected String doInBackground(String... arg0) {
			SOAP_ACTION = "http://tempuri.org/StudentClassDetails";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "StudentClassDetails";
			URL = "http://m.schoolservice.example/webservice/webservice_agsnew.asmx";

			SoapObject Request1 = new SoapObject(NAMESPACE, METHOD_NAME);

			// Requests the sections of memberid in schoolId, both taken from the saved login.
			Request1.addProperty("MemberId", memberid);
			Request1.addProperty("SchoolId", schoolId);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(Request1);
			// Sets ksoap2's .NET compatibility mode on the envelope.
			envelope.dotNet = true;
			System.out.println("Before try inside Authentication");

			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");

				SoapObject response = (SoapObject) envelope.getResponse();
				count = response.getPropertyCount();
				System.out.println("count" + count);

				if (!(response instanceof SoapObject)) {
					System.out.println("sahkajshk");
				} else {
					System.out.println("xxxxxxxxxxxxSHOWSMS");
				}

				// Every array is sized to the number of child properties in the response, so index
				// i refers to the same section in each array.
				class_sectionid = new String[count];
				class_sectionName = new String[count];
				class_Id = new String[count];
				

				onclickradio = new int[count];

				class_Name = new String[count];
				
				subject_Name = new String[count];
				subject_Id = new String[count];
				
				COPYclass_Id = new String[count];
				
				COPYonclickradio = new int[count];
				COPYclass_sectionName = new String[count];
				COPYselectedClassName = new String[count];
				COPYclass_sectionid = new String[count];
				COPYclass_Name = new String[count];

				for (int i = 0; i < count; i++) {

					
					soapObject = (SoapObject) response.getProperty(i);
					class_Id[i] = soapObject.getProperty("ClassId").toString();
					COPYclass_Id[i] = class_Id[i];
					class_sectionid[i] = soapObject.getProperty("SectionId").toString();
					COPYclass_sectionid[i] = class_sectionid[i];
					// SectionId has to parse as an int. If it does not, the NumberFormatException
					// is caught below and handled like a network failure.
					onclickradio[i] = Integer.parseInt(class_sectionid[i]);
					COPYonclickradio[i] = onclickradio[i];
					COPYselectedClassName[i] = soapObject.getProperty("ClassName")
							.toString();
					
					// The section name is the ClassName value with every space removed: for
					// example, "VI A" is stored as "VIA".
					correction = soapObject.getProperty("ClassName")
							.toString();
					class_sectionName[i] =correction.replace(" ","");
					COPYclass_sectionName[i] = class_sectionName[i];

					class_Name[i] = soapObject.getProperty("Class").toString();
					COPYclass_Name[i] = class_Name[i];

					subject_Name[i] = soapObject.getProperty("Subject")
							.toString();

					subject_Id[i] = soapObject.getProperty("SubjectId")
							.toString();
					System.out.println("Class SectionName "
							+ class_sectionName[i] + " Id is:=>"
							+ class_sectionid[i]);

				}

			} catch (Exception e) {

				// Any exception, from the network or from parsing, ends in the "Network Error"
				// dialog. Arrays that were allocated before the failure stay partly filled.
				authenticated = "exception";

			}
			System.out.println("After Try catch");
			return authenticated;

		}

		@Override
		protected void onPostExecute(String result2) {
			pd.dismiss();

			// Checks the task's own field rather than the parameter; both hold the value returned
			// by doInBackground.
			if (authenticated.equals("exception")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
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

				// Trims the section names for the button labels. A count of zero creates no
				// buttons and starts no chapter fetch.
				btnradio = new String[count];

				
			
					for (int i = 0; i < count; i++) {
						btnradio[i] = class_sectionName[i].trim();

					}
					add_class_btn();
				
			}
		}

	}

	/**
	 * Fetches the chapters for the selected board, class, subject and school, fills the chapter
	 * spinner, and wires that spinner to fetch concepts.
	 */
	private class WorkerTaskGetChapter extends AsyncTask<String, Void, String> {

		String exceptiontext;
		private String METHOD_NAME;
		private String NAMESPACE;
		private String URL;
		private String SOAP_ACTION;
		String authenticated = "true";

		SoapObject soapObject;

		int count = 0;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,
					false);
			
		}

		@Override
		protected String doInBackground(String... arg0) {
			System.out.println("Error in AGSChapterName");

			SOAP_ACTION = "http://tempuri.org/AGSChapterName";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSChapterName";
			URL = "http://m.schoolservice.example/webservice/Webservice_agsnew.asmx";

			
			SoapObject Request1 = new SoapObject(NAMESPACE, METHOD_NAME);
			
			// The class, class id and subject come from the current selection fields, so a section
			// or subject must already be chosen. The level is always "Level-1".
			Request1.addProperty("BoardId", boardid);
			Request1.addProperty("ClassName", selectedclassname);
			Request1.addProperty("ClassId", selectedclassid);
			Request1.addProperty("SubjectId",selectedsubjectid);
			Request1.addProperty("Level", "Level-1");
			Request1.addProperty("SchoolCode",schoolId);
			
			System.out.println("boardid="+boardid);
			System.out.println("classname="+selectedclassname);
			System.out.println("classid="+selectedclassid);
			System.out.println("subId="+subId);
			System.out.println("levelid="+"Level-1");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.setOutputSoapObject(Request1);

			System.out.println("Before try");

			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");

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

					// The outer chapter lists are cleared before the loop, so each fetch replaces
					// the previous chapters instead of adding to them.
					list.clear();
					list_id.clear();

					for (int i = 0; i < count; i++) {

						soapObject = (SoapObject) result.getProperty(i);

						
							System.out.println("Inside soapObject");

							
							list.add(soapObject.getProperty("ChapterName")
									.toString());
							list_id.add(soapObject.getProperty("ChapterId")
									.toString());

							
						
					}
				}

				// list.get(0) throws on an empty result. That is caught below, so an empty chapter
				// list also ends in the error dialog.
				System.out.println("outside for" + list.get(0));

			} catch (Exception e) {
				authenticated = "exception";
				exceptiontext = "Exeption in getClass" + e.toString();

			}

			return authenticated;
			
		}

		@Override
		protected void onPostExecute(String result) {

			pd.dismiss();

			System.out.println("onPostExecute");
			// Set whether or not the fetch succeeded, which lets later subject clicks trigger
			// chapter fetches even after a failure.
			click_status = 1;
			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);
				nextbtn.setEnabled(false);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.show();

			} else {

				// A first chapter named "BLANK", in any letter case, means there is nothing to
				// show: both spinners are emptied and Next stays disabled.
				if (list.get(0).toString().toUpperCase().equals("BLANK")) {
					ChapterSpin.setAdapter(null);
					ConceptSpin.setAdapter(null);
					nextbtn.setEnabled(false);
				} else {

					nextbtn.setEnabled(false);
				
				// Copies are taken so that this adapter and listener keep their own chapter data
				// even after a later fetch clears the shared list and list_id.
				final ArrayList<String> chapter_ids = new ArrayList<String>(list_id);
				ArrayAdapter<String> aa = new ArrayAdapter<String>(
						getActivity(),
						android.R.layout.simple_spinner_item, new ArrayList<String>(list));
				aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				ChapterSpin.setAdapter(aa);
			

				ChapterSpin .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(
							AdapterView<?> adapterView,
							View view, int i, long l) {

						// The spinner position indexes chapter_ids, so cid becomes the id of the
						// chapter name shown at that position.
						ChapterId = ChapterSpin .getSelectedItemPosition();

						cid = chapter_ids.get(ChapterId);

						ChapterName = ChapterSpin
								.getSelectedItem().toString();

						System.out.println("cid=" + cid);
						System.out.println("ChapterName="
								+ ChapterName);

						// Next is disabled until the concepts of the new chapter have loaded, so a
						// stale concept id cannot be sent.
						nextbtn.setEnabled(false);
						workercon = new WorkerTaskGetConcept();
						workercon.execute();
					
					
					}

					@Override
					public void onNothingSelected(
							AdapterView<?> arg0) {

					}
				});

			}

		}

		}

	}

	/**
	 * Fetches the key concepts of chapter cid. On success it fills the concept spinner and enables
	 * Next.
	 */
	private class WorkerTaskGetConcept extends
			AsyncTask<String, Void, String> {

		SoapObject soapObject;

		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

		

		String exceptiontext;
		String authenticated = "true";
		private String METHOD_NAME;
		private String NAMESPACE;
		private String URL;
		private String SOAP_ACTION;
		int count = 0;

	

		@Override
		protected void onPreExecute() {

			
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,
					false);

			
		}

		@Override
		protected String doInBackground(String... arg0) {
			System.out.println("Error in AGSKeyConceptName");

			// Set the variable for the method SOAP
			SOAP_ACTION = "http://tempuri.org/AGSKeyConceptName";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSKeyConceptName";
			URL = "http://m.schoolservice.example/webservice/Webservice_agsnew.asmx";

			SoapObject Request1 = new SoapObject(NAMESPACE, METHOD_NAME);
			// cid is set by the chapter spinner's listener, which is the only place this task is
			// started.
			Request1.addProperty("ChapterId", cid);

			
			Request1.addProperty("Level", "Level-1");
			System.out.println("Gs_ChapterID=" + cid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.setOutputSoapObject(Request1);
			System.out.println("Before try");

			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");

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

					// Topic_id is sized to the response count and filled in step with keylist and
					// keylist_id, so one spinner position indexes all three.
					Topic_id = new String[count];

					keylist.clear();
					keylist_id.clear();

					for (int i = 0; i < count; i++) {

						soapObject = (SoapObject) result.getProperty(i);

						
							System.out.println("Inside soapObject");

							
							
							keylist.add(soapObject.getProperty("KeyConceptName")
									.toString());
							
							keylist_id.add(soapObject.getProperty("KeyConceptId")
									.toString());

							Topic_id[i] = soapObject.getProperty("TopicId")
									.toString();
							
						 

						
					}
				}

				// keylist.get(0) throws when there are no concepts. That is caught, and the error
				// dialog is shown.
				System.out.println("outside for" + keylist.get(0));

			} catch (Exception e) {
				authenticated = "exception";
				exceptiontext = "Exeption in getClass" + e.toString();

			}

			return authenticated;

		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();

			System.out.println("onPostExecute");

			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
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

				// A first concept named "BLANK" empties the concept spinner, and Next stays
				// disabled from the chapter selection.
				if (keylist.get(0).toString().toUpperCase().equals("BLANK")) {
					ConceptSpin.setAdapter(null);
					
				} else {
					
					

					System.out.println("else of onpost");
					// Next is enabled here and nowhere else.
					nextbtn.setEnabled(true);

					ArrayAdapter<String> concept = new ArrayAdapter<String>(
							getActivity(),
							android.R.layout.simple_spinner_item, keylist);

					concept.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					ConceptSpin.setAdapter(concept);

					ConceptSpin
							.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

								@Override
								public void onItemSelected(
										AdapterView<?> adapterView,
										View view, int i, long l) {

									
									
									ConceptId = ConceptSpin
											.getSelectedItemPosition();
									
									

									// The selected position picks the topic id and the concept id
									// from the arrays filled in step with the spinner's names.
									selecttopic_id=Topic_id[ConceptId];
									coid = keylist_id.get(ConceptId);
									System.out.println("else of onpost********"+ConceptId);

									ConceptName = ConceptSpin
											.getSelectedItem().toString();

									System.out.println("coid=" + coid);
									System.out.println("ConceptName="
											+ ConceptName);

									

								}

								@Override
								public void onNothingSelected(
										AdapterView<?> arg0) {

								}
							});

				}

			}

		}

		
	}
	

}
