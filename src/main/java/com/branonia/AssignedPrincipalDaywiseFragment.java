/*
 * Shows a principal which pre-read key concepts were assigned day by day for one class and
 * subject, filtered by section and teacher. Loading runs as a chain of three SOAP tasks: the
 * class-section task builds the section radio buttons, choosing a section starts the teacher task,
 * and choosing a teacher in the spinner starts the assignment task that fills the list. Each stage
 * reads the selection fields set by the stage before it, such as selectedsectionid and
 * Teacher_memberid. All three tasks share the static SOAP settings, the soapObject holder and the
 * progress dialog field pd, so each task sets them again before it uses them.
 */
package com.branonia;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

/**
 * Class id, subject id and subject name come from the fragment arguments. School id and member
 * details come from the login preferences. Together these are the inputs of every SOAP request.
 */
public class AssignedPrincipalDaywiseFragment extends Fragment  {
	static String regId;
	static int saveposition;
	static int checkcondition;
	TextView chaptername, dates, class_name, subject_name,keyconcept,percentage;
	TextView tv1, tv2;
	private Calendar cal;
	private int day;
	private int month;
	private int year;
	LinearLayout listallcolumn;
	int Question;
	/**
	 * These are written by each task's doInBackground just before its call, so their values belong
	 * to whichever task ran last.
	 */
	private static String SOAP_ACTION;
	private static String METHOD_NAME;
	private static String NAMESPACE;
	private static String URL;
	String fName, midName, lName, firstName, lastName, mobileNum, phoneno, mobileno, boardid, classname, className, schoolId , memberid, classid;
	Boolean loginStatus;
	String studentclass_id, strdob;
	String subId, subName, subjectName,
			schoolid, levelno;
	String testMode;
	WorkerTaskGetClassSection workerclassSection;
	WorkerTaskTeacherName workerteachername;

	ProgressDialog pd;
	View v;
	String Subject_id;
	String PaperSetID;
	/**
	 * This holds the current row while a task walks a SOAP response. It is reused by all three
	 * tasks.
	 */
	SoapObject soapObject, result;
	/**
	 * The five assignment arrays (percentageValue here, and conceptId, conceptName, chapterId and
	 * chapterName below) run parallel: index i of each describes list row i. The row click handler
	 * reads them by adapter position.
	 */
	String[] percentageValue;
	/**
	 * class_sectionid and class_sectionName run parallel with onclickradio. Teacher_id and
	 * Teacher_name run parallel with each other and with the spinner's adapter positions.
	 */
	String[] chapterId,class_sectionid,conceptName,conceptId,chapterName,class_section,Teacher_name,Teacher_id,class_sectionName;
	/**
	 * Holds the short section labels shown on the radio buttons, in the same order as
	 * class_sectionName.
	 */
	String[] btnradio;
	WorkerTask_Viewassign_teacher viewassign_teacher;
	String selectedclasssectionname;
	RadioGroup rg1,rg2;
	/**
	 * Holds the numeric section ids, which double as the RadioButton view ids. A click can
	 * therefore be mapped back to its index.
	 */
	int[] onclickradio;
	RadioButton radio_math,radio_science;
	String class_id;
	/**
	 * selectedsectionid is the id of the checked section, as a string. Teacher_memberid is the
	 * teacher picked in the spinner. Both are sent in later requests.
	 */
	String selectedsectionid,Teacher_membername,Teacher_memberid;
	// roman numerals indexed by class number
	String[] romanClass = {"Nur", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII"};
	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd;
	ListView list,messages_list;
	ImageView imgarchive,assignconcept,chk_status;
	ImageView logout,close;
	Spinner level_spinner, paper_spinner, keyconcept_spinner, class_spinner,teachername_spinner;
	
	/**
	 * Binds the views and reads the session and the arguments. It then starts the class-section
	 * task, but only when a connection is present; otherwise it shows only an alert.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		getArguments().getInt("position");

		v = inflater.inflate(R.layout.assigned_details_for_principal, container, false);
		getActivity().getActionBar().setTitle(" View Assigned Pre-read");
		imgarchive=(ImageView) v.findViewById(R.id.imgarchive);
		rg1 = (RadioGroup) v.findViewById(R.id.radiogroup);
		rg2 = (RadioGroup) v.findViewById(R.id.radiogroup1);

		class_name = (TextView) v.findViewById(R.id.classnumber);
		subject_name = (TextView) v.findViewById(R.id.subjectname);
		teachername_spinner = (Spinner) v.findViewById(R.id.spinner_teachername);
		list = (ListView) v.findViewById(R.id.mylist);

		// When the login flag is false, every session field stays null. The schoolId value sent in
		// the requests is then null as well.
		loginStatus = LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = " + loginStatus);
		if (loginStatus == true) {
			// get first name from session
			firstName = LoginActivity.sp.getString("fName", null);
			System.out.println("firstName" + firstName);

			// get middle name from session
			midName = LoginActivity.sp.getString("mName", null);
			System.out.println("midName" + midName);

			// get last name from session
			lastName = LoginActivity.sp.getString("lName", null);
			System.out.println("lastName" + lastName);

			// get member id from session
			memberid = LoginActivity.sp.getString("memberid", null);
			System.out.println("memberid" + memberid);

			// get class id from session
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
		
		
		// SUBName, clssid and Subject_id are needed later. class_id must be a numeric string,
		// because Integer.parseInt below throws on null or on text that is not a number.
		Bundle data = getArguments();

		if (data != null) {
			subjectName = data.getString("SUBName"); // Subject Name
			class_id = data.getString("clssid");
			Subject_id = data.getString("Subject_id");
		}
		
		// Passes the current section and subject on to the archive screen. The section fields are
		// null until the class-section task has finished.
		imgarchive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in=new Intent(getActivity(),AssignedTeacherDetailsForPrincipalArchive.class);
				in.putExtra("selectedsectionid", selectedsectionid);
				in.putExtra("selectedclasssectionname", selectedclasssectionname);

				in.putExtra("SUBName", subjectName);
				in.putExtra("clssid", class_id);
				in.putExtra("Subject_id", Subject_id);
				startActivityForResult(in, 100);
			}
		});

		

		
		cd = new ConnectionDetector(getActivity());
		// setting subject name
		subject_name.setText(subjectName);
		// showing the class number in roman numerals
		switch (Integer.parseInt(class_id))
		{
			// Only classes 6 to 10 get a roman label, for example 8 becomes "VIII". Any other
			// class id leaves class_name unchanged.
			case 6: class_name.setText(romanClass[6]);
				break;
			case 7: class_name.setText(romanClass[7]);
				break;
			case 8: class_name.setText(romanClass[8]);
				break;
			case 9: class_name.setText(romanClass[9]);
				break;
			case 10: class_name.setText(romanClass[10]);
				break;
		
		}
		if (!cd.isConnectingToInternet()) {
			// Internet Connection is not present
			alert.showAlertDialog(getActivity(), "Internet Connection Error",
					"Please check your network connection or try again later",
					false);
			
		}else{
			// This is the first link of the load chain. The teacher and assignment tasks start
			// only from callbacks further down it.
			workerclassSection = new WorkerTaskGetClassSection();
			workerclassSection.execute();
		}

		return v;
	}

	/**
	 * Puts at most four section buttons in rg1 and the rest in rg2. The first button is checked
	 * and its teacher list is loaded. Every button then gets a click handler that keeps a single
	 * check across both groups.
	 */
	public void addRadioButtons() {
		// This outer loop runs exactly once. It only wraps the two placement passes.
		for (int row = 0; row < 1; row++) {
			for (int i = 0; i < btnradio.length; i++) {

				RadioButton rdbtn = new RadioButton(getActivity());
				rdbtn.setId(onclickradio[i]);
				rdbtn.setText(btnradio[i]);
				rg1.addView(rdbtn);
				// Checking the first button sets the selection fields directly and starts the
				// teacher task. A click is not needed to load the initial data.
				if (i == 0) {
					rdbtn.setChecked(true);
					selectedsectionid = Integer.toString(rdbtn.getId());
					selectedclasssectionname=class_sectionName[i];
					System.out.println("selectedsectionid is:=>"+ selectedsectionid);
					
					workerteachername = new WorkerTaskTeacherName();
					workerteachername.execute();
				}
				// Once index 3 is placed, i jumps past the end and the loop stops. With six
				// sections, indices 0 to 3 go to rg1 and indices 4 and 5 go to rg2.
				if (i == 3) {
					i = 1 + btnradio.length;
				}
			}
			// Starting at 4 matches the cut-off above, so no button is added twice.
			if (btnradio.length > 3) {
				for (int i = 4; i < btnradio.length; i++) {

					RadioButton rdbtn = new RadioButton(getActivity());
					rdbtn.setId(onclickradio[i]);
					rdbtn.setText(btnradio[i]);
					rg2.addView(rdbtn);

				}
			}
		}
		// Each button is looked up by its section id in the inflated view. This needs the ids to
		// be unique in that layout.
		for (int i = 0; i < btnradio.length; i++) {
			final RadioButton rb = (RadioButton) v.findViewById(onclickradio[i]);
			rb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The two RadioGroups do not know about each other. Clearing both and then
					// checking this button keeps only one section checked overall.
					rg1.clearCheck();
					rg2.clearCheck();
					rb.setChecked(true);
					System.out.println("radiobutton id is: " + rb.getId());
					selectedsectionid = Integer.toString(rb.getId());
					int position=rb.getId();
					// Turns the view id back into an array index. For example, a button with id 57
					// at onclickradio[2] gives the name class_sectionName[2].
					for(int j=0;j<onclickradio.length;j++){
						if(position == onclickradio[j]){
							position=j;
							break;
						}
				 
					}
					selectedclasssectionname=class_sectionName[position];
					System.out.println("selectedsectionid is:=>"+ selectedsectionid);

				
					// Changing the section reloads the teachers. That in turn reloads the
					// assignment list for the teacher the spinner selects.
					workerteachername = new WorkerTaskTeacherName();
					workerteachername.execute();
			
				}
			});
		}
	}
	/**
	 * Fetches the day-wise key-concept assignments for the chosen teacher, section and subject. It
	 * then shows them as clickable rows, each of which opens a report.
	 */
	private class WorkerTask_Viewassign_teacher extends AsyncTask<String, Void, String> {
		String authenticated, exceptiontext, BlankTest,classname,Schid;
		int count = 0;
		/**
		 * Holds one map per row, keyed by the names that the SimpleAdapter binds to the four
		 * columns.
		 */
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			// Overwrites the shared pd field. The task's own onPostExecute dismisses whichever
			// dialog pd holds by then.
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);
		}

		@Override
		protected String doInBackground(String... params) {
			SOAP_ACTION = "http://tempuri.org/TeacherAssignedKeyconceptDetailShow_New";// Function
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "TeacherAssignedKeyconceptDetailShow_New";
			URL = "http://m.school-portal.example/webservice/webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("TeacherID", Teacher_memberid);
			request.addProperty("Level", "Level-1");
			request.addProperty("schoolid", schoolId);
			request.addProperty("ClassID", class_id);
			request.addProperty("Classsectionid", selectedsectionid); // sectionid 
			request.addProperty("Subject", Subject_id);
			request.addProperty("Type", "1"); //Show Daywise

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);
	
			System.out.println("\n TeacherID="+Teacher_memberid+"\n schoolid ="+schoolId+"\n ClassID"+class_id+"\n Classsectionid="+selectedsectionid);
			System.out.println("Subject is:"+Subject_id);
			
			System.out.println("Before try");

			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);

				System.out.println("After HttpTransportSE");
	
				// An empty result gives a count of 0. The arrays and the list then stay empty, and
				// the adapter shows no rows.
				SoapObject response = (SoapObject) envelope.getResponse();
				count = response.getPropertyCount();
				System.out.println("count" + count);
				if (response instanceof SoapObject) {
					System.out.println("xxxxxxxxxxxxSHOWSMS");
				} else {
					System.out.println("sahkajshk");
				}

				System.out.println("x");
	
				// The arrays are replaced on each run. Rows from an earlier teacher or section
				// therefore cannot leak into this result.
				conceptId = new String[count];
				conceptName = new String[count];
				chapterId = new String[count];
				chapterName = new String[count];
				percentageValue=new String[count];
				HashMap<String, String> map = new HashMap<String, String>();

				for (int i = 0; i < count; i++) {

					// Each child row must carry Date, KeyConceptId, KeyConcept, ChapterId,
					// ChapterName and Percentage. If one is absent, the exception path is taken.
					soapObject = (SoapObject) response.getProperty(i);
					// Blank ,Template Not Assign for this class,Subject etc														
					BlankTest = soapObject.getProperty("Date").toString();
					conceptId[i] = soapObject.getProperty("KeyConceptId").toString();
					conceptName[i] = soapObject.getProperty("KeyConcept").toString();
					chapterId[i] = soapObject.getProperty("ChapterId").toString();
					chapterName[i] = soapObject.getProperty("ChapterName").toString();
					percentageValue[i] = soapObject.getProperty("Percentage").toString();
		
					map.put("date",soapObject.getProperty("Date").toString());
					map.put("chaptername", chapterName[i]);
					map.put("keyconcept", conceptName[i]);
					map.put("percentagevalue", percentageValue[i]);
					map.put("to", "");					
					mylist.add(map);
					// A fresh map after each add keeps every row from pointing at the same map.
					map = new HashMap<String, String>();
				}
			} catch (Exception e) {
				authenticated = "exception";
				exceptiontext = "Exeption in Show SMS " + e.toString();
			}

			// authenticated starts as null here, not "true". It becomes "exception" only when the
			// call or the parsing fails.
			return authenticated;
		}

		protected void onPostExecute(String result) {
			pd.dismiss();
			// BlankTest keeps the Date of the last row read. This check comes before the error
			// check. After a failure with no rows read, BlankTest is null, and control falls
			// through to the server-error branch.
			if("Blank".equals(BlankTest)){
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("No Record Found.");
 
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialoginterface, int i) {							
								 // Clearing the adapter removes the rows of the previous teacher
								 // or section, so they do not stay on screen under "No Record
								 // Found".
								 list.setAdapter(null);
							}
						});

				builder.show();
			}else if (authenticated == "exception") {
				// This branch works because authenticated is only ever set from the same literal,
				// so the reference comparison matches.
				System.out.println(exceptiontext);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error");
				builder.setMessage("Unable to connect to server, please contact the school.");
 
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialoginterface, int i) {							
							}
						});

				builder.show();
			} 
			else {
				System.out.println("In Post");
				// Maps the keys date, chaptername, keyconcept and percentagevalue to the four
				// column TextViews of each row. The "to" entry has no column.
				SimpleAdapter mSchedule = new SimpleAdapter(getActivity(),
						mylist, R.layout.assigned_details_for_principal_list, new String[] { "date","chaptername","keyconcept","percentagevalue" },
						new int[] { R.id.datecolumn, R.id.chaptercolumn,
								R.id.keyconcpetcolumn,R.id.percentagecolumn }) {

					@Override
					public View getView(final int position, View convertView,
							ViewGroup parent) {
						
						// The listener is set again each time a row view is bound. Because of
						// this, a recycled view always opens the report for its current position.
						final View v = super.getView(position, convertView, parent);
						listallcolumn=(LinearLayout) v.findViewById(R.id.listclick);
						dates=(TextView) v.findViewById(R.id.datecolumn);
						chaptername=(TextView) v.findViewById(R.id.chaptercolumn);
						keyconcept=(TextView) v.findViewById(R.id.keyconcpetcolumn);
						percentage=(TextView) v.findViewById(R.id.percentagecolumn);
			
						// The click target is the row's listclick layout, not the ListView item
						// itself.
						listallcolumn.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
							
						        Intent in=new Intent (getActivity(),ViewAssign_Report_Principal.class);
						        in.putExtra("TeacherMemberId", Teacher_memberid);
						        in.putExtra("SUBName", subjectName);
						        in.putExtra("clssid", class_id);
						        System.out.println("classid_id  is"+class_id);
								
								// position indexes the parallel arrays filled in doInBackground.
								// The row order and the array order agree.
								in.putExtra("CONCEPT_id", conceptId[position]);
								System.out.println("CONCEPT_id  is"+conceptId[position]);
								
								in.putExtra("CONCEPT_NAME", conceptName[position]);
								System.out.println("CONCEpt name  is"+conceptName[position]);
								
								in.putExtra("Subject_id", Subject_id);
								System.out.println("subject id is"+Subject_id);
							
								in.putExtra("Chapter_id", chapterId[position]);
								System.out.println("Chapter_id  is"+chapterId[position]);
								
								in.putExtra("chapter_name", chapterName[position]);
								System.out.println("ChapterName  is"+chapterName[position]);

								in.putExtra("selectedsectionid", selectedsectionid);
								in.putExtra("selectedclasssectionname", selectedclasssectionname);
								startActivityForResult(in, 100);
								
								
							}
						});
							System.out.println("inside download" + count);
						return v;
					}

				};
				list.setAdapter(mSchedule);

			}
		}

	}

	/**
	 * Loads the teachers for the selected class, section and subject. It feeds them to the
	 * spinner, whose selection starts the assignment task.
	 */
	private class WorkerTaskTeacherName extends AsyncTask<String, Void, String> {
		String authenticated = "true", exceptiontext;
		int count = 0;
		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);
		}

		@Override
		protected String doInBackground(String... params) {
			SOAP_ACTION = "http://tempuri.org/AGSPrincipalTeacherNew";// Function	
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSPrincipalTeacherNew";
			URL = "http://m.school-portal.example/webservice/Webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("ClassId", class_id);
			request.addProperty("ClassSectionId", selectedsectionid);
			request.addProperty("SchoolId", schoolId);
			request.addProperty("SubjectId", Subject_id);

			System.out.println("ClassId="+class_id+"\n ClassSectionId="+selectedsectionid+"\n SchoolId="+schoolId);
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

				SoapObject response = (SoapObject) envelope.getResponse();
				count = response.getPropertyCount();
				System.out.println("count" + count);
				if (response instanceof SoapObject) {
					System.out.println("xxxxxxxxxxxxSHOWSMS");
				} else {
					System.out.println("sahkajshk");
				}


				// An empty response leaves both arrays empty, so the spinner has nothing to show
				// and the assignment task does not start.
				Teacher_id = new String[count];
				Teacher_name = new String[count];			

				for (int i = 0; i < count; i++) {

					soapObject = (SoapObject) response.getProperty(i);
					Teacher_id[i] = soapObject.getProperty("MemberId").toString();
					Teacher_name[i] = soapObject.getProperty("TeacherName").toString();

				}
			} catch (Exception e) {
				authenticated = "exception";
				exceptiontext = "Exeption in getClass" + e.toString();
			}
			return authenticated;
		}

		protected void onPostExecute(String result) {
			pd.dismiss();
			if (authenticated.equals("exception")) {

				System.out.println(exceptiontext);

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");

				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialoginterface, int i) {								
							}
						});
				builder.show();

			} else {
				// Spinner positions match indexes in Teacher_name, and so also in Teacher_id.
				ArrayAdapter teacherss = new ArrayAdapter<String>(getActivity(),
						R.layout.spinner_textsize, Teacher_name);
				teachername_spinner.setAdapter(teacherss);
				// The spinner reports its initial selection once the adapter is set. So the first
				// teacher's assignments load without the user picking one.
				teachername_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
						{
							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id)
							{							
								// Teacher_memberid must be set before the task starts, because its
								// request reads this field.
								Teacher_membername = Teacher_name[position];
								Teacher_memberid = Teacher_id[position]; 
								System.out.println("Teacher_membernameTeacher_membername---"+Teacher_membername);
								System.out.println("Teacher_memberidTeacher_memberid--"+Teacher_memberid);
								viewassign_teacher = new WorkerTask_Viewassign_teacher();
								viewassign_teacher.execute();
								
				
							}
								
							@Override
							public void onNothingSelected(AdapterView<?> arg0)
							{
							}
						});
			}
		}
	}


	/**
	 * Loads the sections of the class for the school and turns them into radio buttons. This is
	 * the start of the load chain.
	 */
	private class WorkerTaskGetClassSection extends AsyncTask<String, Void, String> {
		String authenticated = "true";
		int count = 0;

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);
		}

		@Override
		protected String doInBackground(String... params) {
			SOAP_ACTION = "http://tempuri.org/ClassSectionDetail";// Function Name
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "ClassSectionDetail";
			URL = "http://m.school-portal.example/webservice/Webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("ClassId", class_id);		
			request.addProperty("SchoolId", schoolId);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

			envelope.setOutputSoapObject(request);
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
				if (response instanceof SoapObject) {
					System.out.println("xxxxxxxxxxxxSHOWSMS");
				} else {
					System.out.println("sahkajshk");
				}


				// onclickradio gets the parsed section ids. A non-numeric ClassSectionId makes
				// parseInt throw, which takes the exception path below.
				class_sectionid= new String[count];
				class_sectionName= new String[count];
				onclickradio = new int [count];
			
				for (int i = 0; i < count; i++)
				{
					soapObject = (SoapObject) response.getProperty(i);

					class_sectionid[i] = soapObject.getProperty("ClassSectionId").toString();
					onclickradio[i]=Integer.parseInt(class_sectionid[i]);
					class_sectionName[i] = soapObject.getProperty("ClassSectionName").toString();
					System.out.println("Class SectionName "+class_sectionName[i]+" Id is:=>"+class_sectionid[i]);
					System.out.println("---------------onclickradio++++++++"+onclickradio[i]);
				
				}

			} catch (Exception e) {
				// No message is kept here. Any failure shows the same network-error dialog.
				authenticated = "exception";
			}
			System.out.println("After Try catch");

			return authenticated;
		}

		protected void onPostExecute(String result2) {
			pd.dismiss();
			// The labels are built only on success, so addRadioButtons never sees a half-filled
			// array.
			if (authenticated.equals("exception")) {

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");

				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialoginterface, int i) {								
							}
						});
				builder.show();
			} else {
				
				class_section= new String[count];;
				btnradio = new String[count];
				for(int i=0;i<count;i++){
					
					// Each name must contain a "-". For example, "VIII - C" splits into "VIII "
					// and " C", and the label becomes "C". A name without a dash has no index 1
					// and throws.
					class_section=class_sectionName[i].split("-");
					btnradio[i]=class_section[1].trim();
					
				}
				// Runs on the UI thread after the arrays are complete. It is the only place where
				// the buttons are created.
				addRadioButtons();
			}
		}
	}
}
