/*
 * Shows the concepts assigned for each of the signed-in member's subjects, one subject at a time.
 * On creation it splits the comma-separated subject ids and names from the login data into
 * parallel arrays and adds one radio button per subject. Selecting a subject runs
 * WorkerTaskGetChapter, and only when that succeeds does it run WorkerTask_Viewassign_Concept,
 * which fills the per-row arrays and binds the list. Each row can open a reading or assessment
 * fragment for its concept. For users who are not students, confirming a row's checkbox runs
 * WorkerTaskAssignconcept_insert with the ids that the click handler stored in shared fields just
 * before the call.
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
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AssignedWeekwiseFragment extends Fragment {
	/**
	 * WorkerTaskAssignconcept_insert and WorkerTask_Viewassign_Concept assign these static fields
	 * right before each SOAP call. WorkerTaskGetChapter declares private fields with the same
	 * names, which shadow these.
	 */
	private static String SOAP_ACTION;
	private static String NAMESPACE;
	private static String METHOD_NAME;
	private static String URL;
	ImageView instruction_intro;

	RadioGroup rg;
	String subjectname, sbjid,sectionname,assigntype;
	/**
	 * sbj_id and subject_name come from splitting comma-separated strings, so index i of one
	 * matches index i of the other and is also the id of the radio button for that subject.
	 * subjectid, chapterid, pre_readstatus, keyconceptid and keyconceptna are per-row arrays that
	 * are allocated again on every concept load.
	 */
	String[] sbj_id, subject_name, subjectid, chapterid,pre_readstatus,keyconceptid,keyconceptna;
	ListView list;
	View v;
	ProgressDialog pd;
	/**
	 * result is shared between tasks: the chapter task stores the parsed response here, and the
	 * insert task stores the raw response body here.
	 */
	SoapObject result, soapObject;
	/**
	 * listt and list_id hold chapter names and chapter ids in matching order; each chapter load
	 * clears and refills both.
	 */
	ArrayList listt = new ArrayList();
	ArrayList list_id = new ArrayList();

	String boardid, classid, classname, memberid, schoolId,selectedsubjectid,selectedsubjectname;
	String firstName, midName, lastName;
	Boolean loginStatus;
	String phoneno,Categoryname,mobileno,AssignmentStatus,ReadingStatus;
	int[] checkbox_index;

	/**
	 * The checkbox click handler sets chapter_id and key_concept_id from the clicked row, and the
	 * insert task sends them, so they must be set before that task executes.
	 */
	String subject_id,chapter_id,key_concept_id;

	WorkerTaskGetChapter worker1;
	WorkerTask_Viewassign_Concept workerviewassign_concept;
	WorkerTaskAssignconcept_insert workerassignconcept_insert;
	CheckBox chk_status;
	String pre_read_id;
	/**
	 * rowIndex is set when a checkbox is clicked and read again in the confirm callback, where
	 * that row's pre_readstatus entry is marked as "1".
	 */
	int rowIndex;
	ImageView imgarchive;
	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd;
	/**
	 * checkvalue toggles between 0 and 1 from the checkbox in the Instruction dialog;
	 * instructionpage becomes 1 when that dialog is closed.
	 */
	int checkvalue=0;
	int instructionpage=0;
	@SuppressWarnings("static-access")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the layout, reads the login values, builds the subject radio buttons when the
		// device is online, and wires up the intro and archive icons.
		v = inflater.inflate(R.layout.assignconcept_parent, container, false);
		getActivity().getActionBar().setTitle("View Assigned Concepts");

		rg = (RadioGroup) v.findViewById(R.id.radiogroup);
		imgarchive = (ImageView) v.findViewById(R.id.imgarchive);
		list = (ListView) v.findViewById(R.id.mylist);
		instruction_intro = (ImageView) v.findViewById(R.id.instruction_icon);
		// The login flag defaults to false, and while it is false every field assigned below stays
		// null.
		loginStatus = LoginActivity.sp.getBoolean("login", false);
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
			assigntype=LoginActivity.sp.getString("assigntype", null);
			Categoryname = LoginActivity.sp.getString("Categoryname", null);
			System.out.println("CATEGORYNAME is:" + Categoryname);
			phoneno = LoginActivity.sp.getString("phoneno", null);
			System.out.println("phonenooooooo=" + phoneno);

			mobileno = LoginActivity.sp.getString("mobileno", null);
			System.out.println("mobilenoooo IF" + mobileno);

			System.out.println("schoolIdschoolId IF" + schoolId);

			sbjid = LoginActivity.sp.getString("subjectid", null);
			subjectname = LoginActivity.sp.getString("subjectname", null);
		}
		instruction_intro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				myweekwiseassignedintro();
			}
		});
		// The arguments bundle is only checked for null; both branches build the same subject
		// arrays.
		Bundle bundle = getArguments();

		cd = new ConnectionDetector(getActivity());
		// Radio buttons are only created, and the first load only started, when a connection is
		// reported. Offline, the list stays empty and selectedsubjectid stays null.
		if(cd.isConnectingToInternet() == false)
		{
			alert.showAlertDialog(getActivity(), "Internet Connection Error",
					"Please check your network connection or try again later",false);
		}
		else {

		if(bundle!= null){

			// For example, sbjid "12,15" and subjectname "Maths,Science" give sbj_id {"12","15"}
			// and subject_name {"Maths","Science"}, which become radio buttons with ids 0 and 1.
			sbj_id = sbjid.split(",");
			subject_name = subjectname.split(",");
			addRadioButtons();
		}else{

			sbj_id = sbjid.split(",");
			subject_name = subjectname.split(",");

			addRadioButtons();
		}}
		imgarchive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The archive screen receives the current selectedsubjectid, which is null until
				// addRadioButtons has selected a subject.
				Intent parent_fac_message = new Intent(getActivity(), ViewAssignConcept_parent_WeekWise_Archive.class);
				parent_fac_message.putExtra("Subject_id",selectedsubjectid);
				    startActivity(parent_fac_message);

			}
		});

		return v;
	}
/**
 * Shows a full-screen intro image: the student image when Categoryname is "Student", the parent
 * image otherwise. Because the dialog is not cancelable, only the close icon or the back key
 * dismisses it.
 */
private void myweekwiseassignedintro() {
	final Dialog alertdialogbuilder2 = new Dialog(getActivity(),android.R.style.Theme_DeviceDefault_Light_NoActionBar);
	alertdialogbuilder2.requestWindowFeature(Window.FEATURE_NO_TITLE);
	alertdialogbuilder2.setContentView(R.layout.showintro);

	ImageView btn_close = (ImageView) alertdialogbuilder2.findViewById(R.id.btn_close);
	LinearLayout background=(LinearLayout) alertdialogbuilder2.findViewById(R.id.intolinearlayout);
	if (Categoryname.equals("Student")) {
		background.setBackgroundResource(R.drawable.studentassignedintro);
	} else {
		background.setBackgroundResource(R.drawable.parentassignedintro);
	}


	btn_close.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			alertdialogbuilder2.cancel();


		}
	});
	alertdialogbuilder2.setOnKeyListener(new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

			// The listener returns true for every key, so all keys are consumed while the dialog
			// is open, and only back reaches cancel.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				System.out.println("Onback pressed+++");
				alertdialogbuilder2.cancel();}
			return true;
		}
	});
	alertdialogbuilder2.setCancelable(false);
	alertdialogbuilder2.show();
}
	/**
	 * Builds an instruction dialog with a transparent window background and a toggle image. On
	 * close it stores "2" or "1" through SharedPref.setinstruction_Library, depending on
	 * checkvalue.
	 */
	private void Instruction() {

		final Dialog alertdialogbuilder2 = new Dialog(getActivity(),android.R.style.Theme_DeviceDefault_Light_NoActionBar);
		alertdialogbuilder2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertdialogbuilder2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		alertdialogbuilder2.setContentView(R.layout.instruction_home);
		// set the custom dialog components
		LinearLayout instructionback=(LinearLayout) alertdialogbuilder2.findViewById(R.id.instructionback);
		Button btn_close = (Button) alertdialogbuilder2.findViewById(R.id.btn_close);
		Button btn_dontask = (Button) alertdialogbuilder2.findViewById(R.id.btn_dontask);
		final ImageButton check_box = (ImageButton) alertdialogbuilder2.findViewById(R.id.check_dontask);


			instructionback.setBackgroundResource(R.drawable.facultyviewmessageintro);

		btn_dontask.setBackgroundColor(0);
		check_box.setBackgroundColor(0);
		check_box.setBackgroundResource(R.drawable.checkbox);
		check_box.setOnClickListener(new View.OnClickListener() {
								 @Override
								 public void onClick(View view) {

									 // checkvalue starts at 0 with the checkbox image; the first
									 // tap sets it to 1 and shows the uncheckbox image, and the
									 // next tap reverses both.
									 if(checkvalue==0){
										 checkvalue=1;
										 check_box.setBackgroundResource(R.drawable.uncheckbox);
									 }else {
										 checkvalue=0;
										 check_box.setBackgroundResource(R.drawable.checkbox);
									 }
								 }
							 }
		);

		// if button is clicked, close the custom dialog
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				instructionpage=1;
				// "2" is stored when checkvalue is 1, and "1" otherwise.
				if(checkvalue==1){
				new SharedPref(getActivity().getApplication()).setinstruction_Library("2");
				}else {
					new SharedPref(getActivity().getApplication()).setinstruction_Library("1");

				}
				alertdialogbuilder2.cancel();


			}
		});
		alertdialogbuilder2.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK) {
					System.out.println("Onback pressed+++");
					alertdialogbuilder2.cancel();}
				return true;
			}
		});
		alertdialogbuilder2.setCancelable(false);
		alertdialogbuilder2.show();
	}

		/**
		 * Adds one radio button per subject, with the button id equal to the array index, and
		 * starts the load for the first subject. A second pass attaches click listeners by looking
		 * each button up by that id. The outer loop runs exactly once.
		 */
		public void addRadioButtons() {
			// for number of rows
			for (int row = 0; row < 1; row++) {
				// for number of columns
				for (int i = 0; i < subject_name.length; i++) {
					// Set up the radio button

					RadioButton rdbtn = new RadioButton(getActivity());
					// Because the id equals the index, the click handler can turn getId() straight
					// back into positions in sbj_id and subject_name.
					rdbtn.setId(i);
					rdbtn.setText(subject_name[i]);
					rg.addView(rdbtn);

					// Only the first subject is selected and loaded automatically, so the screen
					// opens showing that subject's concepts.
					if (i == 0) {
						rdbtn.setChecked(true);
						selectedsubjectname = subject_name[i];
						selectedsubjectid = sbj_id[i];
						worker1 = new WorkerTaskGetChapter();
						worker1.execute();

					}

				}

			}

			for (int i = 0; i < subject_name.length; i++) {

				// The lookup by i only finds the button because the first loop has already added
				// it to rg, which lives inside v.
				final RadioButton rb = (RadioButton) v.findViewById(i);
				rb.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Any previously checked button is cleared first, so only the clicked
						// subject is left checked.
						rg.clearCheck();
						rb.setChecked(true);

						System.out.println("radiobutton id is: " + rb.getId());
						int position = rb.getId();
						selectedsubjectname = subject_name[position];
						selectedsubjectid = sbj_id[position];
						System.out.println("selectedsubjectid is:=>" + selectedsubjectid);
						System.out.println("selectedsubjectname is:=>" + selectedsubjectname);

						// Every click, including a click on the subject already selected, starts a
						// new chapter load, which then chains into a concept load.
						worker1 = new WorkerTaskGetChapter();
						worker1.execute();

					}
				});
			}

		}

	public void run() {

	}

	/**
	 * Fetches the chapter list for selectedsubjectid into listt and list_id. It returns "true"
	 * unless an exception occurs, and on success its onPostExecute starts the concept load.
	 */
	private class WorkerTaskGetChapter extends AsyncTask<String, Void, String> {
		/**
		 * These private fields shadow the outer static fields of the same names, so values set
		 * here do not change the outer ones.
		 */
		private String URL, SOAP_ACTION, NAMESPACE, METHOD_NAME;
		SoapObject soapObject;
		String exceptiontext,authenticated="true";
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		int count = 0;

		@Override
		protected void onPreExecute() {
			// pd is shared by all three tasks; each onPreExecute replaces it and the matching
			// onPostExecute dismisses it.
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,false);

		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("Error in AGSChapterName");
			SOAP_ACTION = "http://tempuri.org/AGSChapterName";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSChapterName";
			URL = "https://m.learning-portal.example/webservice/webservice_agsnew.asmx";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			// Level is always sent as "Level-1"; the other values come from the login data and the
			// selected subject.
			request.addProperty("BoardId", boardid);
			request.addProperty("ClassName", classname);
			request.addProperty("ClassId", classid);
			request.addProperty("SubjectId", selectedsubjectid);
			request.addProperty("Level", "Level-1");
			request.addProperty("SchoolCode", schoolId);
			System.out.println("boardid=" + boardid);
			System.out.println("subId=" + selectedsubjectid);
			System.out.println("levelid=" + "Level-1");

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
				// count is the number of children in the response, and each child is read as a
				// SoapObject carrying ChapterName and ChapterId. Any exception in this block is
				// caught below.
				count = result.getPropertyCount();
				System.out.println("count =" + count);

				if (!(result instanceof SoapObject)) {
					System.out.println("sahkajshk");
				} else {
					System.out.println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName");
				}

				System.out.println("Before if (result != null)");
				if (result != null) {

					System.out.println("Inside if");
					// Both lists are cleared before refilling so they hold only the current
					// subject's chapters; a response with 3 children gives 3 entries in each.
					listt.clear();
					list_id.clear();
					for (int i = 0; i < count; i++) {
						soapObject = (SoapObject) result.getProperty(i);
						System.out.println("Inside soapObject");
						listt.add(soapObject.getProperty("ChapterName").toString());
						list_id.add(soapObject.getProperty("ChapterId").toString());
					}
				}

				// An empty response is a valid result, so the first chapter is only logged when
				// one exists.
				if (!listt.isEmpty()) {
					System.out.println("outside for" + listt.get(0));
				}

			} catch (Exception e) {
				// Any exception, including an unreachable host, makes the task return "exception",
				// which leads to the network error dialog.
				authenticated = "exception";
				exceptiontext ="Exeption in getClass" + e.toString();

			}
			return authenticated;

		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			System.out.println("onPostExecute");
			// The field authenticated is tested here; it holds the same value that was returned as
			// result.
			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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
				// The concept list loads only after the chapter call succeeds. On failure the list
				// keeps whatever adapter it had before.
				workerviewassign_concept = new WorkerTask_Viewassign_Concept();
				workerviewassign_concept.execute();
			}

		}
	}

	/**
	 * Records a pre-read for the clicked row by sending Preread "1" and Isdeleted "0" along with
	 * the stored subject, chapter and concept ids. The first property of the response body decides
	 * which message is shown.
	 */
	private class WorkerTaskAssignconcept_insert extends
			AsyncTask<String, Void, String> {
		String exceptiontext, authenticated;


		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,
					false);
		}


		@Override
		protected String doInBackground(String... params) {
			System.out.println("inside in background");
			SOAP_ACTION = "http://tempuri.org/AssignedConceptStudentDetail";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AssignedConceptStudentDetail";
			URL = "https://m.learning-portal.example/webservice/webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			// The checkbox click handler sets selectedsubjectid, chapter_id and key_concept_id
			// from the clicked row just before this task runs.
			request.addProperty("StudentId", memberid);
			request.addProperty("SubjectId", selectedsubjectid);
			request.addProperty("ChapterId",chapter_id);
			request.addProperty("KeyConceptId",key_concept_id);
			request.addProperty("Preread", "1");
			request.addProperty("Isdeleted", "0");
			request.addProperty("SchoolShowDailyWeekly", assigntype);

			System.out.println("Subject" + selectedsubjectid);
			System.out.println("\n StudentId="+memberid+"" +"\n SubjectId ="
					+selectedsubjectid+"" +"\n ChapterId ="
					+chapter_id );

			System.out.println("\n KeyConceptId="+key_concept_id);
			System.out.println("SchoolShowDailyWeekly:"+assigntype);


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
				// bodyIn is the whole response body, and property 0 holds the method's result
				// string, for example "True".
				result = (SoapObject) envelope.bodyIn;
				System.out.println("After HttpTransportSE88888888888");
				authenticated = result.getProperty(0).toString();
				System.out.println("authenticated=" + authenticated);

			} catch (Exception e) {
				authenticated = "exception";
				exceptiontext = "Exeption in Show SMS "+ e.toString();

			}

			return authenticated;
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			System.out.println("inside on post");
			// After an exception, the server error dialog appears and the "not inserted" message
			// below also appears, because "exception" does not equal "True".
			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error");
				builder.setMessage("Unable to connect to server, please contact the school.");
				builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {

							}
						});

				builder.show();

			}
			System.out.println("After exception");
			// The comparison is case-sensitive, so only the exact string "True" counts as success.
			if (authenticated.equals("True")) {
				final AlertDialog.Builder builderSuccess = new AlertDialog.Builder(getActivity());
				builderSuccess.setMessage("Pre-read submitted successfully.");
				builderSuccess.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {

							}
						});

				builderSuccess.show();


			} else {

				final AlertDialog.Builder builderSuccess = new AlertDialog.Builder(getActivity());
				builderSuccess.setMessage("Pre-read not inserted.");
				builderSuccess.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {

							}
						});

				builderSuccess.show();


			}

		}
	}

	/**
	 * Loads the concepts assigned for selectedsubjectid, filling the per-row arrays and mylist in
	 * the same order. Afterwards it shows either a "not assigned" message, a server error, or the
	 * bound list.
	 */
	@SuppressWarnings({ "unused", "static-access" })
	private class WorkerTask_Viewassign_Concept extends AsyncTask<String, Void, String> {

		String authenticated, exceptiontext;
		// Only index 0 is used: it holds the SubjectName of the last row that was processed.
		String[] BlankTest=new String[5];
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		int count = 0;

		@Override
		protected void onPreExecute() {
			// The adapter is cleared before loading so the previous subject's rows are not shown
			// while the new ones load.
			list.setAdapter(null);
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,false);
		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("Hello in Do in Background");
			SOAP_ACTION = "http://tempuri.org/ParentDetailShowNew";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "ParentDetailShowNew";
			URL = "https://m.learning-portal.example/webservice/webservice_agsnew.asmx";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("Studentid", memberid);
			request.addProperty("Level", "Level-1");
			request.addProperty("SchooliD", schoolId);
			request.addProperty("Subject", selectedsubjectid);
			request.addProperty("Type", "1");

			System.out.println("Subject--- aks ----" + selectedsubjectid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("\n Studentid="+memberid+"\n SchooliD ="+schoolId);
			System.out.println("Before try");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				SoapObject response = (SoapObject) envelope.getResponse();

				HashMap<String, String> map;
				count = response.getPropertyCount();
				System.out.println("count-----" + count);
				// The arrays are sized to the response count. Row i of mylist, and so adapter
				// position i, uses index i of each array.
				subjectid = new String[count];
				chapterid = new String[count];
				keyconceptid = new String[count];
				keyconceptna = new String[count];
				pre_readstatus = new String[count];

				if (!(response instanceof SoapObject)) {
					System.out.println("sahkajshk");
				} else {
					System.out.println("xxxxxxxxxxxxSHOWSMS");
				}
				System.out.println("Before HashMap");
				// After each add, a fresh map is created so rows never share a map.
				map = new HashMap<String, String>();
				checkbox_index = new int[count];
				for (int i = 0; i < count; i++) {
					soapObject = (SoapObject) response.getProperty(i);

					subjectid[i] = soapObject.getProperty("Subjectid").toString();
					keyconceptid[i] = soapObject.getProperty("keyconceptid").toString();
					keyconceptna[i] = soapObject.getProperty("KeyConcept").toString();
					chapterid[i]=soapObject.getProperty("ChapterId").toString();

					pre_readstatus[i] = soapObject.getProperty("PrereadStatus").toString();
					System.out.println("*********pre_readstatuspre_readstatus------" + pre_readstatus[i]);
					// This is overwritten for every row, so after the loop it holds the last row's
					// SubjectName, which the "Blank" test reads.
					BlankTest[0]= soapObject.getProperty("SubjectName").toString();
					System.out.println("*********pre_readstatuspre_readstatus------" + BlankTest[0]);
					// StartDate S and EndDate E give "S\nto\nE", three lines in one cell;
					// chaptername becomes the chapter name followed by the subject name in
					// parentheses on a second line.
					map.put("Date",soapObject.getProperty("StartDate").toString()+ "\nto\n"+soapObject.getProperty("EndDate").toString());
					map.put("chaptername", soapObject.getProperty("ChapterName").toString()+ "\n ( "+ soapObject.getProperty("SubjectName").toString()+" )");
					map.put("keyconcept", soapObject.getProperty("KeyConcept").toString());



					// The empty string is bound to checkBox1. A CheckBox is a TextView, and the
					// value is not a Boolean, so SimpleAdapter sets an empty label on it; getView
					// sets the checked state.
					map.put("to", "");
					mylist.add(map);

					map = new HashMap<String, String>();
				}

			} catch (Exception e) {
				// On success authenticated stays null, so onPostExecute goes on to the adapter
				// branch.
				authenticated = "exception";
				exceptiontext = "Exeption in Show SMS "+ e.toString();
				System.out.println("Exception is:" + e);
			}

			return authenticated;
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			// a subject name of "Blank" means nothing is assigned
			if("Blank".equals(BlankTest[0]))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder( getActivity());
				builder.setMessage("Learning Outcome not assigned.");
				builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,	int which) {
						ArrayList listt=new ArrayList();
						// Pressing OK only clears the list adapter.
						list.setAdapter(null);
					}
				});

				builder.show();
			}

			else if (authenticated == "exception") {
				System.out.println(exceptiontext);
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error");
				builder.setMessage("Unable to connect to server, please contact the school.");
				builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {

					}
				});

				builder.show();
			}
			else {

				// Keys map to views in order: Date to column1, chaptername to column2, keyconcept
				// to column3 and to to checkBox1.
				SimpleAdapter mSchedule = new SimpleAdapter(getActivity(),
						mylist, R.layout.assignconcept_parentlist, new String[] {
                        "Date","chaptername","keyconcept","to"}, new int[] {
								R.id.column1, R.id.column2,
								R.id.column3,R.id.checkBox1}) 	{

					@Override
					public View getView(final int position,View convertView, ViewGroup parent ) {

						// super.getView binds the text columns; the code below sets each row's
						// icons, listeners and checkbox state, using position as the index into
						// the parallel arrays.
						View v = super.getView(position, convertView, parent);
						// chk_status is a field, so every getView call points it at the checkbox
						// of the row most recently bound.
						chk_status=(CheckBox)v.findViewById(R.id.checkBox1);
						ImageView reading = (ImageView) v.findViewById(R.id.reading);
						ImageView test = (ImageView) v.findViewById(R.id.test);
						System.out.println("inside download" + count);
						ReadingStatus=MainActivity.sp.getString("Reading", null);
						AssignmentStatus=MainActivity.sp.getString("Assignment", null);
						// A stored Reading or Assignment value of "0" hides that icon; both values
						// are read again for every row that is bound.
						if(ReadingStatus.equals("0"))
						{
							reading.setVisibility(View.GONE);
						}
						if(AssignmentStatus.equals("0"))
						{
							test.setVisibility(View.GONE);
						}

						reading.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								Bundle data = new Bundle();
								// position is final and captured, so each click sends the concept
								// of the row it was bound for.
								data.putString("CONCEPT_id", keyconceptid[position]);
								data.putString("CONCEPT_NAME", keyconceptna[position]);

								FragmentManager fragmentManager = getFragmentManager();
								FragmentTransaction ft = fragmentManager.beginTransaction();
								ReadingFragment readingFragment = new ReadingFragment();
								readingFragment.setArguments(data);
								ft.replace(R.id.content_frame, readingFragment).addToBackStack("TAG");
								ft.commit();
							}
						});
						test.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A Parent opens AssesmentParentFragment and every other category
								// opens AssesmentFragment; both receive the same four keys.
								if (Categoryname.equals("Parent")) {
									Bundle data = new Bundle();
									data.putString("CONCEPT_id", keyconceptid[position]);
									data.putString("CONCEPT_NAME", keyconceptna[position]);
									data.putString("Subject_id", subjectid[position]);
									data.putString("Chapter_id", chapterid[position]);

									FragmentManager fragmentManager = getFragmentManager();
									FragmentTransaction ft = fragmentManager.beginTransaction();
									AssesmentParentFragment assesmentParentFragment = new AssesmentParentFragment();
									assesmentParentFragment.setArguments(data);


									ft.replace(R.id.content_frame, assesmentParentFragment).addToBackStack("TAG");
									ft.commit();


								} else {

									Bundle data = new Bundle();
									data.putString("CONCEPT_id", keyconceptid[position]);
									data.putString("CONCEPT_NAME", keyconceptna[position]);
									data.putString("Subject_id", subjectid[position]);
									data.putString("Chapter_id", chapterid[position]);

									FragmentManager fragmentManager = getFragmentManager();
									FragmentTransaction ft = fragmentManager.beginTransaction();
									AssesmentFragment assesmentFragment = new AssesmentFragment();
									assesmentFragment.setArguments(data);


									ft.replace(R.id.content_frame, assesmentFragment).addToBackStack("TAG");
									ft.commit();
								}
							}
						});

						// Only "1" checks the box; any other status unchecks it, including on a
						// recycled row.
						if(pre_readstatus[position].equals("1")) {

							System.out.println("pre_readstatus[position] pre_readstatus[position]" + "888888888" + pre_readstatus[position]);
							chk_status.setChecked(true);
						}else{
							chk_status.setChecked(false);
						}

					// Students see the status but cannot toggle it; other categories get the
					// confirm flow below.
					if(Categoryname.equals("Student")){

						chk_status.setClickable(false);

					}else{

						chk_status.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// getPositionForView turns the clicked checkbox back into its
								// adapter position, which indexes the parallel arrays.
								rowIndex = list.getPositionForView(v);
								pre_read_id=pre_readstatus[rowIndex];
								System.out.println("*********rowIndex------" + rowIndex);
								System.out.println("*************pre_read_id++++++++++++++++++++++++++++++++------" + pre_read_id);
								// selectedsubjectid is overwritten with this row's subject so the
								// insert task sends that subject.
								selectedsubjectid=subjectid[rowIndex];
								System.out.println("*********subject_id------" + selectedsubjectid);
								chapter_id=chapterid[rowIndex];
								System.out.println("*********chapter_id------" + chapter_id);
								key_concept_id=keyconceptid[rowIndex];
								System.out.println("*********key_concept_id------" + key_concept_id);
								// v is the clicked checkbox itself, and findViewById returns a
								// view whose own id matches, so chk_status now points at the
								// clicked box for the dialog callbacks.
								chk_status = (CheckBox) v.findViewById(R.id.checkBox1);
								// "0" means not yet read and leads to the confirm dialog; any
								// other value shows the already-read message instead.
								if(pre_read_id.equals("0")) {


									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
									alertDialogBuilder.setMessage("You wish to confirm that the concept have been read?");
									alertDialogBuilder
											.setCancelable(false)
											.setPositiveButton("OK", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													chk_status.setChecked(true);
													// The status becomes "1" locally before the server
													// call, so another tap on this row shows the
													// already-read message, and binding the row again
													// keeps it checked.
													pre_readstatus[rowIndex] = "1";
													workerassignconcept_insert = new WorkerTaskAssignconcept_insert();
													workerassignconcept_insert.execute();

												}
											})
											.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													// The tap itself toggled the box, so Cancel unchecks
													// it again.
													chk_status.setChecked(false);
													dialog.cancel();
												}
											});

									AlertDialog alertDialog = alertDialogBuilder.create();
									alertDialog.show();


								}else{

									AlertDialog.Builder builder5 = new AlertDialog.Builder(getActivity());
									builder5.setMessage("You have already read this concept.");
									builder5.setCancelable(false).setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													// The tap unchecked the box, so OK checks it again
													// to match the stored status.
													chk_status.setChecked(true);
												}
											});

									builder5.show();
								}
							}
						});

					}

						return v;
					}};
				// The adapter is only set on this path, when there is no error and no "Blank"
				// marker.
				list.setAdapter(mSchedule);



			}

		}
	}

}
