/*
 * Lets a logged-in user pick a class section, a subject, a chapter and a key concept, then opens a
 * follow-up screen chosen by the "title" argument. On creation it reads login details from
 * LoginActivity.sp and, if online, starts a SOAP call that fetches the member's class sections
 * into parallel arrays indexed by section. addRadioButtons turns those arrays into section and
 * subject radio buttons. Picking a section or subject starts the chapter call, which fills the
 * chapter spinner; picking a chapter starts the concept call, which fills the concept spinner. The
 * next button bundles the selections kept in fields, and all three tasks share the static progress
 * dialog pd.
 */
package com.branonia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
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

public class RequiredInfoNewFragment extends Fragment {

	/**
	 * Holds the latest chapter or concept response; both fetch tasks assign it from their
	 * background threads.
	 */
	SoapObject result;
	TextView tv1,tv,tv6;
	ConnectionDetector cd;
	public static SharedPreferences prefs,prefs1,sp2;
	Dialog alertDialogBuilder;
	Boolean loginStatus;
	String testMode,user_identity1;
	SoapObject soapObject;
	Spinner ChapterSpin,ConceptSpin;
	String boardid,classid,classname,subId="",FlagBtn;
	public static String name,email,mobilenum;
	static String regId;
	ImageView btn_go,nextbtn,teacheralert,mentoring,news,opinionpoll,btncancelpoup;
	int ConceptId, ChapterId,CLASS_Id;
	/**
	 * Shared by all three tasks: each onPreExecute replaces it with a new dialog, and each
	 * onPostExecute dismisses whichever dialog it refers to at that moment.
	 */
	static ProgressDialog pd;

	AlertDialogManager alert = new AlertDialogManager();
	WorkerTaskGetConcept workercon;
	WorkerTaskGetChapter worker1;
	WorkerTaskGetClassSection getClassSection;
	String levelno="",Assessment,Summary,Teacherwise,Studentwise,Mentoring,Reading,Assign;
	String midName,fName,lName,mTitle,subjectName,did,CLASS_Name,CLASSd,ChapterName,ConceptName,selecttopic_id,ReadingAlert;
	String domname;
	String subName,DomainName,schoolId,memberid,membertype,selectedsubjectid,selectedsubjectname,selectedsectionid;
	String firstName,lastName,selectedclassname,selectedclassid,selectedfullclassname;
	String mobileno,className, mobileNum, assigntype, Categoryname;
	String Alerts,News, Performance, Poll, Period, Assigned,PaperSetID,Contribution;
	String schoolname;
	String phoneno;
	String[] subject = {};
	boolean active2 = false;
	int counterforspinner1 = 0, counterforspinner2 = 0, counterforspinner3 = 0;
	int DomainId;
	String onclickbutton = "";
	/**
	 * list and list_id are parallel: entry i of list is a chapter name and entry i of list_id is
	 * its id, so one spinner position indexes both.
	 */
	List<String> class_name = new ArrayList<String>();
	List<String> class_id = new ArrayList<String>();
	ArrayList list = new ArrayList();
	ArrayList list_id = new ArrayList();
	View v;
	/**
	 * keylist and keylist_id pair concept names with concept ids in the same way, and Topic_id
	 * follows the same order.
	 */
	ArrayList keylist = new ArrayList();
	ArrayList keylist_id = new ArrayList();
	/**
	 * cid is the selected chapter id and coid the selected concept id; the next button does
	 * nothing while either is null.
	 */
	Object cid,coid;
	/**
	 * Filled by WorkerTaskGetClassSection with one slot per returned section and the same index
	 * across all arrays; subject_Name and subject_Id each hold a comma-separated list for their
	 * section.
	 */
	String[] class_Id,class_Name,subject_Id,sectionsubject_Id,class_sectionName,class_sectionid,subject_Name,sectionsubject_Name;
	String[] btnradio;
	/**
	 * The COPY arrays repeat the same per-section values; three of them are handed on to the next
	 * screen.
	 */
	String[] COPYselectedClassName,COPYclass_Id,COPYclass_sectionName,COPYclass_sectionid,COPYclass_Name;
	int[] COPYonclickradio;
	String[] summaryclass,Topic_id;
	String correction;

	RadioGroup rg1,rg2,rg3;

	String[] romanClass = { "Nur", "I","II","III","IV","V","VI","VII","VIII","IX","X","XI","XII"};

	/**
	 * Section ids parsed as ints; they become the section radio buttons' view ids, so a click is
	 * mapped back to an array index by searching this array.
	 */
	int[] onclickradio;



	public RequiredInfoNewFragment(){}


	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){

		getArguments().getInt("position");
		 v = inflater.inflate(R.layout.required_info_fragment, container , false);

		 tv1 = (TextView ) v.findViewById(R.id.classsectionname);
		 rg1 = (RadioGroup) v.findViewById(R.id.radiogroup);
		 rg2 = (RadioGroup) v.findViewById(R.id.radiogroup1);
		 rg3 = (RadioGroup) v.findViewById(R.id.subjectradiogroup);
		 nextbtn = (ImageView) v.findViewById(R.id.nextbtn);
		 ChapterSpin = (Spinner) v.findViewById(R.id.spinner5);
		 ConceptSpin = (Spinner) v.findViewById(R.id.spinner3);
		 
		 
		 System.out.println("Inside IndexPage");

			// Login details come from LoginActivity's shared preferences; when the login flag is
			// false these fields stay null.
			loginStatus = LoginActivity.sp.getBoolean("login", false);
			System.out.println("loginStatusIndexPage = " + loginStatus);
			if (loginStatus == true) {

				firstName = LoginActivity.sp.getString("fName", null);
				System.out.println("firstName" + firstName);
				midName = LoginActivity.sp.getString("mName", null);
				System.out.println("midName" + midName);
				Categoryname = LoginActivity.sp.getString("Categoryname",null);
				System.out.println("Categoryname8888888888888888888888888888888888888888888888888888888888888888888="+ Categoryname);
				assigntype = LoginActivity.sp.getString("assigntype", null);
				lastName = LoginActivity.sp.getString("lName", null);
				System.out.println("lastName" + lastName);
				memberid = LoginActivity.sp.getString("memberid", null);
				System.out.println("memberid" + memberid);
				classid = LoginActivity.sp.getString("classid", null);
				boardid = LoginActivity.sp.getString("boardid", null);
				classname = LoginActivity.sp.getString("classname", null);
				schoolId = LoginActivity.sp.getString("schoolid", null);
				user_identity1 = LoginActivity.sp.getString("user_identity",null);
				System.out.println("user_identity1="+user_identity1);
				
				System.out.println("Inside IF");

			}

		
		// mTitle sets the action bar title and later chooses the destination screen in the next
		// button handler.
		Bundle dataa = getArguments();
		if (dataa != null) {
			mTitle = dataa.getString("title");

		}
		cd = new ConnectionDetector(getActivity());

		getActivity().getActionBar().setTitle(mTitle);
		
		// Without a connection only an alert is shown and no request starts, so the radio groups
		// and spinners stay empty.
		if (!cd.isConnectingToInternet()) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
			alertDialog.setIcon(R.drawable.errorred);
			alertDialog.setTitle("Network Error");
			// Setting Dialog Message
			alertDialog.setMessage("No Internet Connection Available.");
			alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
				}
			});

			// Showing Alert Message
			alertDialog.show();

			

		} else {


			// Starts the chain: this task's onPostExecute builds the radio buttons, which start
			// the chapter fetch, whose spinner selection starts the concept fetch.
			getClassSection = new WorkerTaskGetClassSection();
			getClassSection.execute();

		}
		
		
		nextbtn.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // cid is set only once a chapter is selected and coid only once a concept is
				 // selected, so until both exist the click is ignored.
				 if (cid == null || coid == null) return;
				 Bundle data = new Bundle();
				 
				 data.putString("Subject_id", selectedsubjectid);
				 data.putString("Chapter_id", cid.toString());
				 data.putString("TOPIC_ID", selecttopic_id);
				 data.putString("CONCEPT_NAME",ConceptName);
				 data.putString("CONCEPT_id",coid.toString());
				 data.putString("selectedclassname", selectedclassname);
				 data.putString("selectedsubjectname", selectedsubjectname);
				 data.putString("chapter_name", ChapterName);
				 data.putString("class_sectionid", selectedsectionid);
				 data.putString("clssid", selectedclassid);
				 data.putString("SUBName", selectedsubjectname);
				 data.putString("MemberId", memberid);
				 data.putStringArray("class_sectionName", COPYclass_sectionName);
				 data.putIntArray("onclickradio", COPYonclickradio);
				 data.putStringArray("class_Id", COPYclass_Id);

                // mTitle picks the destination; each branch replaces content_frame and adds to the
                // back stack so Back returns here. A title matching none of the four names opens
                // nothing.
                if(mTitle.equals("Summary")) {

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();

                    Fragment fragment = new SummaryFragment();
                    fragment.setArguments(data);

                    ft.replace(R.id.content_frame, fragment).addToBackStack("TAG");
                    ft.commit();

                } else if(mTitle.equals("Contribution")) {

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();

                    Fragment fragment = new TeacherContributionFragment();
                    fragment.setArguments(data);

                    ft.replace(R.id.content_frame, fragment).addToBackStack("TAG");
                    ft.commit();

                }else if(mTitle.equals("Performance")) {

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();

                    Fragment fragment = new PerformanceReportTeacherFragment();
                    fragment.setArguments(data);

                    ft.replace(R.id.content_frame, fragment).addToBackStack("TAG");
                    ft.commit();

                } else if(mTitle.equals("Reading")) {

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();

                    Fragment fragment = new ReadingFragment();
                    fragment.setArguments(data);

                    ft.replace(R.id.content_frame, fragment).addToBackStack("TAG");
                    ft.commit();

                }
			}
		});



		return v;

	}
	/**
	 * Builds the section buttons from btnradio, putting indexes 0 to 2 in rg1 and the rest in rg2.
	 * It preselects the first section, builds its subject row in rg3 and fetches chapters, then
	 * attaches click handlers to every section button. It expects btnradio, onclickradio and the
	 * class arrays to be filled, with equal lengths, by WorkerTaskGetClassSection.
	 */
	public void addRadioButtons() {

		// The outer loop runs exactly once.
		for (int row = 0; row < 1; row++) {

			for (int i = 0; i < btnradio.length; i++) {
				RadioButton rdbtn = new RadioButton(getActivity());
				// The button's view id is the section id, so the handler loop below can find it
				// with findViewById(onclickradio[i]).
				rdbtn.setId(onclickradio[i]);
				rdbtn.setText(btnradio[i]);
				rg1.addView(rdbtn);

				// The first section is selected up front and handled as if clicked: its class and
				// subject data are copied into the selection fields.
				if (i==0){
					rdbtn.setChecked(true);
					selectedsectionid = Integer.toString(rdbtn.getId());
					System.out.println("selectedsectionid is:=>" + selectedsectionid);

					selectedclassid = class_Id[i];
					selectedclassname = class_Name[i];
					selectedfullclassname = class_sectionName[i];
					// Splitting on commas yields per-subject names and ids; name z pairs with id
					// z.
					sectionsubject_Name = subject_Name[i].split(",");
					sectionsubject_Id = subject_Id[i].split(",");

					rg3.removeAllViews();
					for (int z = 0; z < sectionsubject_Name.length; z++) {

						RadioButton subrdbtn = new RadioButton(getActivity());
						// Subject buttons use their position as view id, so a click reads getId to
						// index back into the subject arrays. For example, subjects
						// "Maths,Science" get ids 0 and 1, and clicking id 1 selects Science and
						// its id.
						subrdbtn.setId(z);
						subrdbtn.setText(sectionsubject_Name[z]);
						rg3.addView(subrdbtn);

						if (z==0){
							rg3.clearCheck();
							subrdbtn.setChecked(true);

							selectedsubjectid = sectionsubject_Id[z];
							selectedsubjectname = sectionsubject_Name[z];
						}
					}
					for (int x = 0; x < sectionsubject_Name.length; x++) {

						// Looks up the subject button just added to rg3 by its position id.
						final RadioButton rb = (RadioButton) v.findViewById(x);
						rb.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// Clearing the group before checking leaves exactly one subject
								// checked.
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


					// Chapters for the preselected section and its first subject are fetched at
					// once, so the spinner fills without any click.
					worker1 = new WorkerTaskGetChapter();
					worker1.execute();

				}

				// only the first three sections go into the first row
				if (i == 2) {
					// Pushing i past the end stops the loop after index 2. With five sections,
					// indexes 0 to 2 land in rg1.
					i = btnradio.length + 1;

				}
			}

			// Sections from index 3 on go to rg2. With exactly three sections the loop body never
			// runs; with five, indexes 3 and 4 go to rg2.
			if (btnradio.length > 2) {
				for (int i = 3; i < btnradio.length; i++) {
					RadioButton rdbtn = new RadioButton(getActivity());
					rdbtn.setId(onclickradio[i]);
					rdbtn.setText(btnradio[i]);
					rg2.addView(rdbtn);
				}
			}

		}

		// Handlers are attached only after every section button exists, since each is found by its
		// section id.
		for (int i=0;i<btnradio.length;i++){

			final RadioButton rb = (RadioButton) v.findViewById(onclickradio[i]);
			rb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Section buttons are split across rg1 and rg2, and a RadioGroup only unchecks
					// within itself, so both groups are cleared before checking the clicked one.
					rg1.clearCheck();
					rg2.clearCheck();
					rb.setChecked(true);

					System.out.println("radiobutton id is: " +rb.getId());



					selectedsectionid = Integer.toString(rb.getId());
					int position = rb.getId();

					// Turns the clicked view id (a section id) into its array index by linear
					// search. For example, with onclickradio {12, 15, 20}, a click on id 15 gives
					// position 1.
					for(int j = 0; j< onclickradio.length;j++){
						if(position == onclickradio[j]){
							position = j;
							break;
						}
					}


					// finding data according to selected radiobutton

					selectedclassid = class_Id[position];
					selectedclassname = class_Name[position];
					selectedfullclassname = class_sectionName[position];
					sectionsubject_Name = subject_Name[position].split(",");
					sectionsubject_Id = subject_Id[position].split(",");

					// creating subject line under selected classname

					rg3.removeAllViews();
					// The subject row is rebuilt from scratch for the new section, and its first
					// subject is preselected.
					for (int z = 0; z < sectionsubject_Name.length; z++) {

						RadioButton subrdbtn = new RadioButton(getActivity());
						subrdbtn.setId(z);
						subrdbtn.setText(sectionsubject_Name[z]);
						rg3.addView(subrdbtn);

						if (z==0){
							rg3.clearCheck();
							subrdbtn.setChecked(true);

							selectedsubjectid = sectionsubject_Id[z];
							selectedsubjectname = sectionsubject_Name[z];
						}
					}

					for (int x = 0; x < sectionsubject_Name.length; x++) {

						final RadioButton rb1 = (RadioButton) v.findViewById(x);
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
					System.out.println("selectedsectionid is:=>" + selectedsectionid);

					System.out.println("For By Default");

					// Fetches chapters for the newly chosen section and its first subject.
					worker1 = new WorkerTaskGetChapter();
					worker1.execute();

				}
			});

		}

	}

	/**
	 * Calls StudentClassDetails with MemberId and SchoolId and fills every per-section array from
	 * the response's child objects.
	 */
	private class WorkerTaskGetClassSection extends AsyncTask<String, Void, String> {

		/**
		 * Stays "true" unless the background call throws; onPostExecute reads this field rather
		 * than its parameter.
		 */
		String authenticated = "true";
		int count = 0;

		private String soapaction= "http://tempuri.org/StudentClassDetails";
		private String namespace= "http://tempuri.org/";
		private String methodname= "StudentClassDetails";
		private String url ="http://m.portal.example/webservice/webservice_agsnew.asmx";


		protected void onPreExecute() {
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,	false);
		}

		@Override
		protected String doInBackground(String... params) {
			SoapObject request = new SoapObject(namespace, methodname);
			request.addProperty("MemberId", memberid);
			request.addProperty("SchoolId", schoolId);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			// The dotNet flag makes ksoap2 shape the request the way .NET ASMX services expect.
			envelope.dotNet = true;


			System.out.println("Before try inside Authentication");

			try {

				HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(soapaction, envelope);
				System.out.println("After HttpTransportSE");

				SoapObject response = (SoapObject) envelope.getResponse();

				// The number of child objects sets the length of every array below; a response
				// with zero entries gives empty arrays and no buttons.
				count = response.getPropertyCount();
				System.out.println("count" + count);

				if (!(response instanceof SoapObject)) {
					System.out.println("sahkajshk");
				} else {
					System.out.println("xxxxxxxxxxxxSHOWSMS");
				}

				// All arrays are replaced on each run, so they hold only this response.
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

					// The section id is parsed to an int so it can serve as a view id; a
					// non-numeric SectionId throws NumberFormatException, which the catch below
					// reports as a network error.
					onclickradio[i] = Integer.parseInt(class_sectionid[i]);
					COPYonclickradio[i] = onclickradio[i];


					COPYselectedClassName[i] = soapObject.getProperty("ClassName").toString();
					correction = soapObject.getProperty("ClassName").toString();


					// Spaces are stripped from the class name for the button label; for example
					// "VI A" becomes "VIA".
					class_sectionName[i] = correction.replace(" ","");
					COPYclass_sectionName[i] = class_sectionName[i];;

					class_Name[i] = soapObject.getProperty("Class").toString();
					COPYclass_Name[i] = class_Name[i];

					subject_Name[i] = soapObject.getProperty("Subject").toString();
					subject_Id[i] = soapObject.getProperty("SubjectId").toString();



					System.out.println("Class SectionName " + class_sectionName[i] + " Id is:=>"+class_sectionid[i]);

				}




			} catch (Exception E) {
				// Any failure (transport, cast, missing property or number parsing) ends up here,
				// possibly after only part of the arrays is filled.
				authenticated = "exception";

			}
			System.out.println("After Try catch");

			return authenticated;

		}

		@Override
		protected void onPostExecute(String result2) {

			// If the fragment is no longer attached, the result is dropped without building any
			// views.
			if (getActivity() == null) return;
			pd.dismiss();
			
				// Every failure shows the same no-connection text, whatever its actual cause.
				if (authenticated.equals("exception")) {

					AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
					alertDialog.setIcon(R.drawable.errorred);
					alertDialog.setTitle("Network Error");
					// Setting Dialog Message
					alertDialog.setMessage("No Internet Connection Available.");
					alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
						}
					});

					// Showing Alert Message
					alertDialog.show();
				}else{

					// Labels are built in the same order as onclickradio, so label i names the
					// button whose id is onclickradio[i].
					btnradio = new String[count];
				for (int i = 0; i < count; i++) {

					// returning strings to be printed as title for each section button
					btnradio[i] = class_sectionName[i].trim();
				}

					addRadioButtons();


			}
		}

	}

	/**
	 * Calls AGSChapterName with the board, the selected class and subject, the school and a fixed
	 * Level-1, fills list and list_id, then rebinds the chapter spinner.
	 */
	private class WorkerTaskGetChapter extends AsyncTask<String, Void, String> {

		String authenticated = "true";
		int count = 0;
		private String SOAP_ACTION;
		private String NAMESPACE;
		private String METHOD_NAME;
		private String URL;
		String exceptiontext;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		SoapObject soapObject;
		protected void onPreExecute() {
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,	false);

		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("Error in AGSChapterName");

			SOAP_ACTION = "http://tempuri.org/AGSChapterName";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSChapterName";
			URL = "http://m.portal.example/webservice/Webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

			// The selection fields are read when doInBackground runs, so the request carries the
			// latest section and subject chosen.
			request.addProperty("BoardId",boardid);
			request.addProperty("ClassName", selectedclassname);
			request.addProperty("ClassId", selectedclassid);
			request.addProperty("SubjectId", selectedsubjectid);
			request.addProperty("Level","Level-1");
			request.addProperty("SchoolCode", schoolId);

			System.out.println("boardid="+boardid);
			System.out.println("classname="+selectedclassname);
			System.out.println("classid="+selectedclassid);
			System.out.println("subId="+subId);
			System.out.println("levelid=Level-1");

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

				 result = (SoapObject) envelope.getResponse();
				 System.out.println("After getResponse");
				 count = result.getPropertyCount();
				 System.out.println("count =" + count);
				 if (result instanceof SoapObject) {
				 System.out.println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName");
				 } else {
				 System.out.println("sahkajshk");
				 }

				System.out.println("Before if (result != null)");
				if (result != null) {
					System.out.println("Inside if");
					// The lists are emptied before refilling so they hold only this response's
					// chapters.
					list.clear();
					list_id.clear();
					for (int i = 0; i < count; i++) {

						soapObject = (SoapObject) result.getProperty(i);

						System.out.println("Inside soapObject");

						list.add(soapObject.getProperty("ChapterName").toString());
						list_id.add(soapObject.getProperty("ChapterId").toString());
					}
				}

				System.out.println("outside for" + list);

			} catch (Exception e) {
				authenticated = "exception";
				exceptiontext = "Exeption in getClass" + e.toString();

			}
			return authenticated;
		}

		@Override
		protected void onPostExecute(String result) {

			if (getActivity() == null) return;
			pd.dismiss();
			System.out.println("onPostExecute");

			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
				alertDialog.setIcon(R.drawable.errorred);
				alertDialog.setTitle("Network Error");
				// Setting Dialog Message
				alertDialog.setMessage("No Internet Connection Available.");
				alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
					}
				});

				// Showing Alert Message
				alertDialog.show();
			} else {

				// The adapter wraps the shared list itself, so its rows are exactly the chapter
				// names just fetched.
				final ArrayAdapter aa = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item, list);
				aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				ChapterSpin.setAdapter(aa);
				// The spinner also reports its initial selection after a new adapter, which
				// fetches concepts for the first chapter without a tap.
				ChapterSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// The position indexes list_id because both lists were filled in the same
						// order; for example, position 2 yields the third ChapterId.
						ChapterId = ChapterSpin.getSelectedItemPosition();
						cid = list_id.get(ChapterId);
						ChapterName = ChapterSpin.getSelectedItem().toString();

						System.out.println("cid=" + cid);
						System.out.println("ChapterName=" + ChapterName);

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

	/**
	 * Calls AGSKeyConceptName with the selected chapter id cid and a fixed Level-1, fills keylist,
	 * keylist_id and Topic_id by the same index, then rebinds the concept spinner.
	 */
	private class WorkerTaskGetConcept extends AsyncTask<String, Void, String> {

		String authenticated = "true";
		int count = 0;
		private String SOAP_ACTION;
		private String NAMESPACE;
		private String METHOD_NAME;
		private String URL;
		String exceptiontext;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		SoapObject soapObject;
		protected void onPreExecute() {
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,	false);

		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("Error in AGSKeyConceptName");

			SOAP_ACTION = "http://tempuri.org/AGSKeyConceptName";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSKeyConceptName";
			URL = "http://m.portal.example/webservice/Webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

			// cid is read at run time, so the request uses the chapter selected when this task
			// started.
			request.addProperty("ChapterId",cid);
			request.addProperty("Level","Level-1");

			System.out.println("Gs_ChapterID="+cid);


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

				 result = (SoapObject) envelope.getResponse();
				 System.out.println("After getResponse");
				 count = result.getPropertyCount();
				 System.out.println("count =" + count);
				 if (result instanceof SoapObject) {
				 System.out.println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName");
				 } else {
				 System.out.println("sahkajshk");
				 }

				System.out.println("Before if (result != null)");
				if (result != null) {
					System.out.println("Inside if");
					// Topic_id is reallocated to the response size, so it lines up with keylist
					// after the clears below.
					Topic_id = new String[count];
					keylist.clear();
					keylist_id.clear();
					for (int i = 0; i < count; i++) {

						soapObject = (SoapObject) result.getProperty(i);

						System.out.println("Inside soapObject");

						keylist.add(soapObject.getProperty("KeyConceptName").toString());
						keylist_id.add(soapObject.getProperty("KeyConceptId").toString());
						Topic_id[i] = soapObject.getProperty("TopicId").toString();

					}
				}

				System.out.println("outside for" + list.get(0));
				
			} catch (Exception e) {
				// On failure the concept lists may be partly refilled, and onPostExecute shows the
				// network alert instead of rebinding the spinner.
				authenticated = "exception";
				exceptiontext = "Exeption in getClass" + e.toString();
				
			}
			return authenticated;
		}

		@Override
		protected void onPostExecute(String result) {

			if (getActivity() == null) return;
			pd.dismiss();
			System.out.println("onPostExecute");

			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
				alertDialog.setIcon(R.drawable.errorred);
				alertDialog.setTitle("Network Error");
				// Setting Dialog Message
				alertDialog.setMessage("No Internet Connection Available.");
				alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
					}
				});

				// Showing Alert Message
				alertDialog.show();
			} else {

				System.out.println("else of onpost");
				// The adapter wraps keylist directly, so its rows are the concept names just
				// fetched.
				final ArrayAdapter Concept = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item,keylist);
				Concept.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				ConceptSpin.setAdapter(Concept);
						ConceptSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {

						ConceptId = ConceptSpin.getSelectedItemPosition();
						// One position indexes Topic_id and keylist_id together; for example,
						// position 0 gives the first concept's topic id and concept id, which the
						// next button sends as TOPIC_ID and CONCEPT_id.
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
}
