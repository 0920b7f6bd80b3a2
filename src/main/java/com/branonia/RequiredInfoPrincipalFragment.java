/*
 * Screen where a logged-in principal picks a class and a subject, then moves on to a week-wise or
 * day-wise assignment screen. onCreateView reads the stored login values and splits the
 * comma-separated subject ids and names. When a connection is present it starts
 * WorkerTaskGetclass, which fetches the class list over SOAP and fills the class spinner. Choosing
 * a class rebuilds the subject radio buttons through addRadioButtons, and each subject choice
 * starts WorkerTaskGetChapter to fetch that class and subject's chapters. Both tasks and all
 * listeners share state through the outer fields, including the static progress dialog.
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RequiredInfoPrincipalFragment extends Fragment {

	/**
	 * Written by WorkerTaskGetclass.doInBackground; WorkerTaskGetChapter declares its own fields
	 * with these names and does not touch these.
	 */
	private String SOAP_ACTION;
	private String METHOD_NAME;
	private String NAMESPACE;
	private String URL;
	/**
	 * Each task's onPreExecute stores its dialog here, and its onPostExecute dismisses whichever
	 * dialog is stored at that moment.
	 */
	static ProgressDialog pd;
	WorkerTaskGetChapter workerchapter;
	WorkerTaskGetclass workerclass;
	SoapObject result, soapObject;
	View v;
	String Categoryname,selectedsubjectname,selectedsubjectid;

	int DomainId, CLASS_Id, ChapterId;
	Spinner ConceptSpin, ChapterSpin, class_spinner;
	TextView  classsectionname;
	String mTitle, DomainName, CLASS_Name, ChapterName, ConceptName;
	RadioButton rb;
	String chapterid_sel;

	Boolean loginStatus;

	RadioGroup rg1;

	Object cid, coid;
	String Topic_id[];
	String selecttopic_id;
	/**
	 * studentclass and studentclass_id come from the class spinner selection and feed both the
	 * chapter request and the Next button's arguments.
	 */
	String studentclass, studentsection, classid, boardid, classname,studentsection_id, studentclass_id;
	/**
	 * Blanktex is the only array created here (length 5); every other array stays null until the
	 * code that fills it runs.
	 */
	String[] student_classid, student_class, class_sectionid, class_sectionName,chaptername, chapter_id, subject_id, subject_name,keyconceptname,keyconcept_id,Blanktex = new String[5];
	String assigntype, sectionname, classsectionid, subjectid, subjectname, memberid, schoolId, chapter_sel;
	ImageView nextbtn,instruction_intro;

	String firstName, midName, lastName, phoneno,mobileno;

	// Settings Alert Dialog
	AlertDialogManager alert = new AlertDialogManager();

	// Connection detector class
	ConnectionDetector cd;
	ArrayList<String> list = new ArrayList<>();
	ArrayList<String> list_id = new ArrayList<>();
	ArrayList<String> keylist = new ArrayList<>();
	ArrayList<String> keylist_id = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		getArguments().getInt("position");
		v = inflater.inflate(R.layout.required_info_principal, container, false);
		rg1 = (RadioGroup) v.findViewById(R.id.radiogroup);
		class_spinner = (Spinner) v.findViewById(R.id.spinner_class);
		nextbtn = (ImageView) v.findViewById(R.id.nextbtn);
		instruction_intro = (ImageView) v.findViewById(R.id.instruction_icon);

		// get login status from sharedpreferences.
		loginStatus = LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = " + loginStatus);
		if (loginStatus == true) {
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
			assigntype = LoginActivity.sp.getString("assigntype", null);
			mobileno = LoginActivity.sp.getString("mobileno", null);
			System.out.println("mobilenoooo IF"+mobileno);
			System.out.println("schoolIdschoolId IF"+schoolId);
			sectionname = LoginActivity.sp.getString("classsectionname", null);
			classsectionid = LoginActivity.sp.getString("classsectionid", null);
			subjectid = LoginActivity.sp.getString("subjectid", null);
			subjectname = LoginActivity.sp.getString("subjectname", null);

		}

		// Subject,Id
		subject_id = subjectid.split(",");
		subject_name = subjectname.split(",");

		Bundle dataa = this.getArguments();
		if (dataa != null) {
			mTitle = dataa.getString("title");
		}

		cd = new ConnectionDetector(getActivity());
		// mTitle stays null when no arguments were supplied.
		getActivity().getActionBar().setTitle(mTitle);

		// Getting class list
		if (!cd.isConnectingToInternet()) {
			alert.showAlertDialog(getActivity(), "Internet Connection Error", "Please check your network connection or try again later",
					false);

		} else {
			workerclass = new WorkerTaskGetclass();
			workerclass.execute();
		}


      // Show the instruction intro dialog
		instruction_intro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				myassignedintro1();

			}
		});

		// Next Button Click
		nextbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These values are null until a class has been selected and a subject button
				// created.
				Bundle data = new Bundle();
				data.putString("SUBName", selectedsubjectname);
				data.putString("clssid", studentclass_id);
				data.putString("Subject_id", selectedsubjectid);

				// assigntype is compared after upper-casing, so "w" and "W" both lead to the
				// week-wise screen; any value other than W or D leaves the Next button with no
				// effect.
				if (assigntype.toUpperCase().equals("W")) {
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction ft = fragmentManager.beginTransaction();
					AssignedPrincipalWeekwiseFragment assignedPrincipalFragment = new AssignedPrincipalWeekwiseFragment();
					assignedPrincipalFragment.setArguments(data);
					ft.replace(R.id.content_frame, assignedPrincipalFragment).addToBackStack("TAG");
					ft.commit();
				} else if (assigntype.toUpperCase().equals("D")) {
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction ft = fragmentManager.beginTransaction();
					AssignedPrincipalDaywiseFragment assignedPrincipalDaywiseFragment = new AssignedPrincipalDaywiseFragment();
					assignedPrincipalDaywiseFragment.setArguments(data);
					ft.replace(R.id.content_frame, assignedPrincipalDaywiseFragment).addToBackStack("TAG");
					ft.commit();
				}
			}
		});

		return v;
	}

	// Principal assigned lesson Start Intro
	private void myassignedintro1() {
		// Uses a full-screen device theme with no action bar, so the intro layout covers the whole
		// screen.
		final Dialog alertdialogbuilder2 = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar);
		alertdialogbuilder2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertdialogbuilder2.setContentView(R.layout.principalassignedintro1);
		ImageView btn_close = (ImageView) alertdialogbuilder2.findViewById(R.id.btn_close);

		// if button is clicked, close the custom dialog
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				alertdialogbuilder2.cancel();
			}
		});

		// Returning true consumes every key, so the back key (handled here) and the close button
		// are the only ways the dialog closes.
		alertdialogbuilder2.setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Key Event : Backkey Pressed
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
	 * Builds one radio button per subject, then attaches click handlers in a second pass. Each
	 * button's id is its index in subject_name, and the click handler uses that id to look up the
	 * subject. The first subject is selected right away and triggers a chapter fetch. The caller
	 * empties rg1 first, so ids 0..n-1 are reused on each rebuild.
	 */
	public void addRadioButtons() {

		// The outer loop runs exactly once.
		for (int row = 0; row < 1; row++) {
			for (int i = 0; i < subject_name.length; i++) {
				RadioButton rdbtn = new RadioButton(getActivity());
				// The id doubles as the array index used by findViewById and by the click handler
				// below.
				rdbtn.setId(i);
				rdbtn.setText(subject_name[i]);
				rg1.addView(rdbtn);

				// Only the first button starts a chapter fetch during the build; the others fetch
				// when clicked.
				if (i == 0) {
					rg1.clearCheck();
					rdbtn.setChecked(true);

					selectedsubjectname = subject_name[i];
					selectedsubjectid = subject_id[i];
					workerchapter = new WorkerTaskGetChapter();
					workerchapter.execute();
				}
			}
		}
		for (int j = 0; j < subject_name.length; j++) {
			// Finds the button by its index id inside the inflated view, relying on the ids set in
			// the first loop.
			final RadioButton rb = (RadioButton) v.findViewById(j);
			rb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing first keeps only the clicked button checked.
					rg1.clearCheck();
					rb.setChecked(true);
					System.out.println("radiobutton id is: " + rb.getId());
					int position = rb.getId();
					selectedsubjectname = subject_name[position];
					selectedsubjectid = subject_id[position];
					System.out.println("selectedsubjectid is:=>" + selectedsubjectid);
					System.out.println("selectedsubjectname is:=>" + selectedsubjectname);
					// A new task instance is created per click because an AsyncTask instance can
					// be executed only once.
					workerchapter = new WorkerTaskGetChapter();
					workerchapter.execute();

				}
			});
		}

	}


	/******* ChapterName Async Task ******/
	private class WorkerTaskGetChapter extends AsyncTask<String, Void, String> {

		/**
		 * These shadow the outer SOAP fields, so this task's endpoint settings stay separate from
		 * the class task's.
		 */
		private String SOAP_ACTION;
		private String METHOD_NAME;
		private String NAMESPACE;
		private String URL;
		/**
		 * Stays "true" unless the request or parsing throws; onPostExecute reads this field rather
		 * than its result parameter.
		 */
		String authenticated = "true";
		int count = 0;
		String exceptiontext;
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			// The dialog is indeterminate and not cancelable, so it stays until onPostExecute
			// dismisses it.
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);
		}

		@Override
		protected String doInBackground(String... params) {
			SOAP_ACTION = "http://tempuri.org/AGSChapterName";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSChapterName";
			URL = "http://learning.example/webservice/webservice.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			// The request combines the login board and school ids, the spinner's class, and the
			// radio-selected subject id, with a fixed level.
			request.addProperty("BoardId", boardid);
			request.addProperty("ClassName", studentclass);
			request.addProperty("ClassId", studentclass_id);
			request.addProperty("SubjectId", selectedsubjectid);
			request.addProperty("Level", "Level-1");
			request.addProperty("SchoolCode", schoolId);

			System.out.println("boardid=" + boardid);
			System.out.println("classname=" + studentclass);
			System.out.println("classid=" + studentclass_id);
			System.out.println("selectedsubjectid=" + selectedsubjectid);
			System.out.println("levelid=" + "Level-1");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Set for the ASMX (.NET) service so ksoap2 handles namespaces the way that service
			// expects.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("Before try");

			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// A non-SoapObject response or a missing child property throws and is recorded
				// through the catch block as "exception".
				SoapObject response = (SoapObject) envelope.getResponse();

				count = response.getPropertyCount();
				System.out.println("count" + count);

				if (response instanceof SoapObject) {
					System.out.println("xxxxxxxxxxxxSHOWSMS");
				} else {
					System.out.println("sahkajshk");
				}

				// The arrays are sized from the response's child count; for example, 3 chapter
				// entries give arrays of length 3 filled in order.
				chapter_id = new String[count];
				chaptername = new String[count];

				for (int i = 0; i < count; i++) {
					soapObject = (SoapObject) response.getProperty(i);

					chaptername[i] = soapObject.getProperty("ChapterName").toString();
					// Overwritten on every pass, so after the loop it holds the last chapter's
					// name.
					Blanktex[0] = soapObject.getProperty("ChapterName").toString();
					chapter_id[i] = soapObject.getProperty("ChapterId").toString();
				}

			} catch (Exception e) {
				authenticated = "exception";
				exceptiontext = "Exeption in getClass" + e.toString();
			}
			return authenticated;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed before the activity check, so it closes even when the
			// fragment has been detached.
			pd.dismiss();
			if (getActivity() == null) {
				return;
			}
			System.out.println("onPostExecute");

			// Every failure, whatever its cause, shows the same network message; the Ok button
			// only closes the alert.
			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");

				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}

				});
				builder.show();

			}
		}
	}

	/******* class Async Task ******/
	private class WorkerTaskGetclass extends AsyncTask<String, Void, String> {

		/**
		 * Same success and failure flag as in the chapter task.
		 */
		String authenticated = "true";
		int count = 0;

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);
		}

		@Override
		protected String doInBackground(String... params) {
			// Writes the outer fragment's SOAP fields, since this class declares none of its own.
			SOAP_ACTION = "http://tempuri.org/ClassBindDetail";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "ClassBindDetail";
			URL = "http://learning.example/webservice/webservice.asmx";

			// The class list request carries no parameters.
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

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
				System.out.println("Before HashMap");

				// Class names and ids are filled in parallel, so a spinner position indexes both
				// arrays.
				student_class = new String[count];
				student_classid = new String[count];

				for (int i = 0; i < count; i++) {
					// Assigns the outer soapObject field, which this task shares with the
					// fragment.
					soapObject = (SoapObject) response.getProperty(i);
					student_classid[i] = soapObject.getProperty("ClassId").toString();
					student_class[i] = soapObject.getProperty("ClassName").toString();
				}

			} catch (Exception e) {
				authenticated = "exception";
			}
			System.out.println("After Try catch");
			return authenticated;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result2) {
			// Closes the dialog before the activity check, as in the chapter task.
			pd.dismiss();
			if (getActivity() == null) {
				return;
			}
			if (authenticated.equals("exception")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");
				builder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder.show();

			} else {
				// When the adapter is set, the spinner selects position 0, which fires
				// onItemSelected and builds the subject buttons without a user tap.
				ArrayAdapter aa = new ArrayAdapter(getActivity(), R.layout.spinner_textsize, student_class);

				class_spinner.setAdapter(aa);
				class_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						studentclass = student_class[position];
						studentclass_id = student_classid[position];
						System.out.println("studentclassstudentclass" + studentclass);
						System.out.println("studentclass_idstudentclass_id" + studentclass_id);

						// Removing the old buttons first prevents duplicates and frees ids 0..n-1
						// for the rebuild.
						rg1.removeAllViews();
						addRadioButtons();

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

			}

		}

	}

}
