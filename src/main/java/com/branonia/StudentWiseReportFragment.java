/*
 * Builds a report screen where the user picks a class, then a section, then a student from a chain
 * of SOAP web-service lookups, and shows report fragments for that student inside an embedded
 * frame. onCreateView reads login values from shared preferences and, when a connection is
 * present, starts the class lookup. Choosing a class starts the section lookup, whose results
 * become radio buttons; the first button or a clicked one starts the student lookup, and choosing
 * a student loads the assigned-concepts fragment. The three tasks share the selected ids, the
 * static SOAP fields and the single progress dialog field, so each lookup relies on the id set by
 * the step before it.
 */
package com.branonia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class StudentWiseReportFragment extends Fragment {
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * The four SOAP settings are static and shared by every task; each task's doInBackground
	 * overwrites all four before building its request.
	 */
	private static String SOAP_ACTION;
	private static String METHOD_NAME;
	private static String NAMESPACE;
	private static String URL;
	SoapObject soapObject;
	Spinner classes_spinner, studentname_spinner;
	String BlankText;
	RadioGroup rg1, rg2;
	/**
	 * Section ids from the section lookup, parsed to int and used as radio-button view ids, so a
	 * button's id equals its section id; index i lines up with section_Name[i] and section_Id[i].
	 */
	int[] onclickradio;
	String[] section_Name;
	String[] section_Id;
	TextView tv1, tv2;
	ProgressDialog pd;
	ImageView prepareness, postClass, preClass,logout,close;
	FrameLayout fl;
	Fragment fr;
	FragmentManager fm;
	FragmentTransaction fragmentTransaction;
	Boolean loginStatus;
	String firstName, midName, lastName, memberid, classid, boardid, classname, assigntype,
			   AssignmentStatus, schoolId,phoneno,mobileno;
	/**
	 * Parallel arrays filled by the class and student tasks; a spinner position p maps to
	 * classId[p] or studentId[p].
	 */
	String[] className, classId, studentName, studentId;
	/**
	 * Set by the selection chain (class spinner, section radio button, student spinner); each
	 * stays null until its step has run, and the button handlers pass whatever value is current.
	 */
	String selected_classid, selected_sectionid, selected_studentid;
	WorkerTaskClassName getClassName;
	WorkerTaskStudentName getStudentName;
	WorkerTaskSections getSections;
	View v;
	ImageView instruction_intro;
	String[] romanClass = { "Nur", "I", "II", "III", "IV", "V", "VI", "VII",
			"VIII", "IX", "X", "XI", "XII" };

	ConnectionDetector cd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getArguments().getInt("position");
		v = inflater.inflate(R.layout.studentwisereport, container, false);
		getActivity().getActionBar().setTitle("Student Wise Report");
		prepareness = (ImageView) v.findViewById(R.id.viewassignconfragment);
		postClass = (ImageView) v.findViewById(R.id.postperformanceimage);
		preClass = (ImageView) v.findViewById(R.id.performanceimage);

		rg1 = (RadioGroup) v.findViewById(R.id.radiogroup);
		rg2 = (RadioGroup) v.findViewById(R.id.radiogroup1);
		classes_spinner = (Spinner) v.findViewById(R.id.spinner_classes);
		studentname_spinner = (Spinner) v.findViewById(R.id.spinner_studentname);
		

		fl = (FrameLayout) v.findViewById(R.id.fragment_place);
		instruction_intro=(ImageView)v.findViewById(R.id.instruction_icon);
		
		// Login details come from LoginActivity's preferences only when the "login" flag is true;
		// otherwise these fields stay null and the requests send a null school id.
		loginStatus = LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = " + loginStatus);
		if(loginStatus){
			firstName = LoginActivity.sp.getString("fName",null);
			System.out.println("firstName"+firstName);
			midName = LoginActivity.sp.getString("mName", null);
			System.out.println("midName"+midName);
			lastName = LoginActivity.sp.getString("lName", null);
			System.out.println("lastName"+lastName);
			memberid = LoginActivity.sp.getString("memberid", null);
			System.out.println("memberid"+memberid);
			classid = LoginActivity.sp.getString("classid", null);
			boardid = LoginActivity.sp.getString("boardid", null);
			classname = LoginActivity.sp.getString("classname", null);
			assigntype = LoginActivity.sp.getString("assigntype", null);
			schoolId=LoginActivity.sp.getString("schoolid",null);
			phoneno = LoginActivity.sp.getString("phoneno", null);
			System.out.println("phonenooooooo="+phoneno);
			mobileno = LoginActivity.sp.getString("mobileno", null);
			System.out.println("mobilenoooo Is"+mobileno);
			System.out.println("schoolIdschoolId Is"+schoolId);
		}

		cd = new ConnectionDetector(getActivity());
		
		// The class lookup, which starts the whole selection chain, only runs when the connection
		// check passes; otherwise an alert is shown and both spinners stay empty.
		if(!cd.isConnectingToInternet()){
			alert.showAlertDialog(getActivity(),
					"Internet Connection Error",
					"Please check your network connection or try again later",
					false);
		}else{
			getClassName = new WorkerTaskClassName();
			getClassName.execute();
		}
		


		// Read from MainActivity's preferences, not LoginActivity's; a value of "0" hides the
		// pre-class and post-class report buttons, leaving only the assigned-concepts button.
		AssignmentStatus = MainActivity.sp.getString(
				"Assignment", null);
		
		if(AssignmentStatus.equals("0")){
			postClass.setVisibility(View.GONE);
			preClass.setVisibility(View.GONE);
		}
		
		
		
		instruction_intro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				mystudentwiseintro();
				
			}
		});
		
		
		
		

		// Sends the same arguments as the student spinner's selection handler, so this button
		// reloads the assigned-concepts view for the currently selected class, section and
		// student.
		prepareness.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Bundle args = new Bundle();
				args.putString("ClassId", selected_classid);
				args.putString("SectionId", selected_sectionid);
				args.putString("Level", "Level-1");
				args.putString("SchoolId", schoolId);
				args.putString("StudentId", selected_studentid);
				args.putString("assigntype", assigntype);
				// Existing child views of the frame are cleared before the fragment transaction
				// places the new report into it.
				fl.removeAllViews();
				fr = new FragmentStudentwiseViewAssignedConcepts();
				fr.setArguments(args);
				fm = getFragmentManager();
				fragmentTransaction = fm.beginTransaction();
				fragmentTransaction.replace(R.id.fragment_place, fr);
				fragmentTransaction.commit();

			}
		});

		// The pre-class and post-class handlers send identical arguments and differ only in which
		// report fragment they place in the frame.
		preClass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Bundle args = new Bundle();
				args.putString("ClassId", selected_classid);
				args.putString("SectionId", selected_sectionid);
				args.putString("SchoolId", schoolId);
				args.putString("StudentId", selected_studentid);
				args.putString("CHECK", "StudentWise");

				fl.removeAllViews();
				fr = new FragmentPerformanceReport();
				fr.setArguments(args);
				fm = getFragmentManager();
				fragmentTransaction = fm.beginTransaction();
				fragmentTransaction.replace(R.id.fragment_place, fr);
				fragmentTransaction.commit();

			}
		});

		postClass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Bundle args = new Bundle();
				args.putString("ClassId", selected_classid);
				args.putString("SectionId", selected_sectionid);
				args.putString("SchoolId", schoolId);
				args.putString("StudentId", selected_studentid);
				args.putString("CHECK", "StudentWise");
				fl.removeAllViews();
				fr = new FragmentPostPerformanceReport();
				fr.setArguments(args);
				fm = getFragmentManager();
				fragmentTransaction = fm.beginTransaction();
				fragmentTransaction.replace(R.id.fragment_place, fr);
				fragmentTransaction.commit();

			}
		});

		return v;
	}

	/**
	 * Shows a full-screen, untitled help dialog. setCancelable(false) stops the default
	 * outside-touch and back dismissal, so the close image and the key listener are the only ways
	 * it is cancelled.
	 */
	private void mystudentwiseintro(){
		
        final Dialog introDialog = new Dialog(getActivity(),android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        introDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        introDialog.setContentView(R.layout.principalstudentwiseintro);

        ImageView btn_close=(ImageView)introDialog.findViewById(R.id.btn_close);
        
        btn_close.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {	        	
	        	introDialog.cancel();	        	
	        }
    });
        	
        introDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				
				if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				System.out.println("Onback pressed+++");				
				introDialog.cancel();				
				}
					
				
				// Returning true for every key, not just back, means the dialog consumes all key
				// events while it is open.
				return true;
			}
		});

	    introDialog.setCancelable(false);
	    introDialog.show();
	
}

	/**
	 * Needs section_Name and onclickradio already filled by WorkerTaskSections. Each section gets
	 * a button in rg1 whose id is its section id; the first is checked and immediately starts the
	 * student lookup for that section. With zero sections no buttons are added and no student
	 * lookup starts. The outer loop runs exactly once.
	 */
	public void addRadioButtons() {
		for (int row = 0; row < 1; row++) {
			for (int i = 0; i < section_Name.length; i++) {
				final RadioButton rdbtn = new RadioButton(getActivity());
				rdbtn.setId(onclickradio[i]);
				rdbtn.setText(section_Name[i]);
				rg1.addView(rdbtn);
				if (i == 0) {
					rdbtn.setChecked(true);

					selected_sectionid = (Integer.toString(rdbtn.getId()));
					System.out.println("selectedsectionid is:=>"
							+ selected_sectionid);
					getStudentName = new WorkerTaskStudentName();
					getStudentName.execute();
				}

			}

		}

		// Buttons are found again by id through the fragment view, which relies on the ids being
		// unique within it. For example, a section id of "14" gives a button with id 14, and
		// clicking it sets selected_sectionid to "14" and fetches that section's students.
		for (int i = 0; i < section_Name.length; i++) {
			final RadioButton rb = (RadioButton) v
					.findViewById(onclickradio[i]);
			rb.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {

					// unselect the other radiogroups (bottom radiogroup)
					rg1.clearCheck();
					// Both groups are cleared first so only the clicked button remains checked
					// before it is set.
					rg2.clearCheck();
					rb.setChecked(true);
					System.out.println("radiobutton id is: " + rb.getId());
					selected_sectionid = (Integer.toString(rb.getId()));
					System.out.println("selectedsectionid is:=>"
							+ selected_sectionid);
					getStudentName = new WorkerTaskStudentName();
					getStudentName.execute();

				}
			});
		}
	}

	/**
	 * Fetches the students of the selected class and section and binds their names to the student
	 * spinner; a selection then loads the assigned-concepts report for that student.
	 */
	private class WorkerTaskStudentName extends
			AsyncTask<String, Void, String> {
		/**
		 * Stays "true" unless doInBackground catches an exception; onPostExecute checks this field
		 * rather than its result parameter.
		 */
		String authenticated = "true", exceptiontext;
		int count = 0;

		@Override
		protected void onPreExecute() {
			// Indeterminate, non-cancelable dialog stored in the shared pd field and dismissed at
			// the start of onPostExecute.
			pd = ProgressDialog
					.show(getActivity(), "", "Loading...", true, false);

		}

		@Override
		protected String doInBackground(String... searchTerm) {
			SOAP_ACTION = "http://tempuri.org/StudentName";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "StudentName";
			URL = "http://m.school-service.example/webservice/webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("Schoolid", schoolId);
			request.addProperty("ClassId", selected_classid);
			request.addProperty("Classsectionid", selected_sectionid);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("Before try");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");

				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				SoapObject response = (SoapObject) envelope.getResponse();

				// Each child of the response carries StudentId and Name; both arrays get the same
				// length so spinner position i maps to studentId[i].
				count = response.getPropertyCount();
				System.out.println("count" + count);
				studentId = new String[count];
				studentName = new String[count];
				System.out.println("Array created");

				for (int i = 0; i < count; i++) {
					soapObject = (SoapObject) response.getProperty(i);
					studentId[i] = soapObject.getProperty("StudentId")
							.toString();

					studentName[i] = soapObject.getProperty("Name").toString();

				}

			} catch (Exception e) {
				// Any failure here, whether network, a cast, or a missing property, is reported
				// the same way.
				authenticated = "exception";
				exceptiontext = "Exception in getClass" + e.toString();
				System.out.println("Exception is:" + e);
			}

			return authenticated;
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			ArrayAdapter<String> studentname;
			// Every caught exception is shown as a network error, whatever its cause; the spinner
			// keeps its previous adapter in that case.
			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);
				final AlertDialog.Builder builder = new AlertDialog.Builder(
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
				studentname = new ArrayAdapter<String>(getActivity(),
						R.layout.spinner_textsize, studentName);
				studentname_spinner.setAdapter(studentname);
			
				// Runs whenever the spinner reports a selection; it stores the student id and
				// replaces the frame with the Level-1 assigned-concepts fragment for that student.
				studentname_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(
							AdapterView<?> parentView, View view, int position,
							long id) {
						selected_studentid =studentId[position];
						System.out.println("Teacher_memberidTeacher_memberid--"+selected_studentid);
						Bundle args = new Bundle();
						args.putString("ClassId", selected_classid);
						args.putString("SectionId", selected_sectionid);
						args.putString("Level", "Level-1");
						args.putString("SchoolId", schoolId);
						args.putString("StudentId", selected_studentid);
						args.putString("assigntype", assigntype);
						fr = new FragmentStudentwiseViewAssignedConcepts();
						fr.setArguments(args);
						fm = getFragmentManager();
						fragmentTransaction = fm.beginTransaction();
						fragmentTransaction.replace(R.id.fragment_place, fr);
						fragmentTransaction.commit();						
					}
					

					@Override
					public void onNothingSelected(
							AdapterView<?> parentView) {
					}

				});
			}
		}

	}

	/**
	 * Fetches the sections of the selected class, fills the section arrays and, on success,
	 * rebuilds the radio buttons through addRadioButtons.
	 */
	private class WorkerTaskSections extends AsyncTask<String, Void, String> {
		String authenticated = "true";
		int count = 0;

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog
					.show(getActivity(), "", "Loading...", true, false);
		}

		@Override
		protected String doInBackground(String... searchTerm) {
			SOAP_ACTION = "http://tempuri.org/ClassSectionDetail";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "ClassSectionDetail";
			URL = "http://m.school-service.example/webservice/Webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("SchoolId", schoolId);
			request.addProperty("ClassId", selected_classid);
			System.out.println("\nSchoolId is=" + schoolId + "\n ClassId is="
					+ selected_classid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);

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
				section_Id = new String[count];
				section_Name = new String[count];
				onclickradio = new int[count];

				for (int i = 0; i < count; i++) {
					soapObject = (SoapObject) response.getProperty(i);
					
					// Overwritten for every child, so the last child's ClassSectionId decides
					// whether onPostExecute treats the result as "Blank".
					BlankText=soapObject.getProperty("ClassSectionId").toString();

					section_Id[i] = soapObject.getProperty("ClassSectionId").toString();

					// A non-numeric id throws here and lands in the catch below. For example, a
					// single child with ClassSectionId "Blank" sets BlankText first, then parseInt
					// fails and authenticated becomes "exception".
					onclickradio[i] = Integer.parseInt(section_Id[i]);

					// section names arrive as "<class>-<section>"; keep the section part
					String[] correction = soapObject.getProperty(
							"ClassSectionName").toString()
							.replaceAll(" ", "").split("-");
					// For example "X - A" has its spaces removed to "X-A", splits to ["X", "A"],
					// and keeps "A". A name without a hyphen gives a one-element array, so index 1
					// throws and the whole lookup is reported as an exception.
					section_Name[i] = correction[1];
				}

			} catch (Exception e) {
				authenticated = "exception";
			}
			System.out.println("After Try catch");
			return authenticated;
		}

		@Override
		protected void onPostExecute(String result2) {
			pd.dismiss();
			
			// Checked before the exception branch on purpose: a "Blank" reply also causes a parse
			// exception, and this order shows "No Section Found" instead of a network error.
			if ("Blank".equals(BlankText)) {
				
				System.out.println("In blank text");
				pd.dismiss();
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("No Section Found.");
				builder.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										
										
										// Confirming clears both radio groups and swaps the report
										// frame for FragmentDefault, so no stale sections or
										// report stay on screen.
										rg1.removeAllViews();
										rg2.removeAllViews();
										fr = new FragmentDefault();
										fm = getFragmentManager();
										fragmentTransaction = fm
												.beginTransaction();

										fragmentTransaction.replace(
												R.id.fragment_place, fr);
										fragmentTransaction.commit();

										}
								});
				builder.show();
			} else if (authenticated.equals("exception")) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(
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
				// Both groups are emptied before adding so that a new class selection replaces the
				// old buttons; leftover buttons would duplicate section ids and confuse the id
				// lookup in addRadioButtons.
				rg1.removeAllViews();
				rg2.removeAllViews();
				addRadioButtons();
			}
		}
	}
	
	/**
	 * Fetches the class list with a request carrying no properties and binds the class names to
	 * the class spinner, whose selection starts the section lookup.
	 */
	private class WorkerTaskClassName extends AsyncTask<String, Void, String> {
		String authenticated = "true", exceptiontext;
		int count = 0;

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog
					.show(getActivity(), "", "Loading...", true, false);

		}

		@Override
		protected String doInBackground(String... searchTerm) {
			SOAP_ACTION = "http://tempuri.org/ClassBindDetail";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "ClassBindDetail";
			URL = "http://m.school-service.example/webservice/Webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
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
				classId = new String[count];
				className = new String[count];
				

				System.out.println("Array created");

				for (int i = 0; i < count; i++) {
					soapObject = (SoapObject) response.getProperty(i);
					classId[i] = soapObject.getProperty("ClassId").toString();

					className[i] = soapObject.getProperty("ClassName").toString();

				}

			} catch (Exception e) {
				authenticated = "exception";
				exceptiontext = "Exception in getClass" + e.toString();
				System.out.println("Exception is:" + e);
			}

			return authenticated;
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			// The dialog is dismissed first, then everything else is skipped if the fragment no
			// longer has an activity, since the dialog builder and adapter both need one.
			if (getActivity() == null) {
				return;
			}
			ArrayAdapter<String> classname;
			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");
				builder.setCancelable(false).setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				builder.show();
			} else {
				classname = new ArrayAdapter<String>(getActivity(),
						R.layout.spinner_textsize, className);
				
				classes_spinner.setAdapter(classname);
				// Each class selection stores classId[position] and starts a fresh section lookup,
				// which in turn refreshes the sections and then the students.
				classes_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(
							AdapterView<?> parentView, View view, int position,
							long id) {
						selected_classid=classId[position];
						System.out.println("classid is--"+selected_classid);
						getSections = new WorkerTaskSections();
						getSections.execute();
						
					}

					@Override
					public void onNothingSelected(
							AdapterView<?> parentView) {
					}

				});

			}
		}
	}


}
