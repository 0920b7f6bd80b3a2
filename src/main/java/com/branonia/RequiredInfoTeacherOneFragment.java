/*
 * Loads the logged-in teacher's class sections from a SOAP service, shows each section as a radio
 * button, and shows the subjects of the chosen section as a second radio group. onCreateView reads
 * the user fields saved at login and, when online, starts WorkerTaskGetClassSection. That task
 * fills parallel arrays indexed by response row, and its onPostExecute calls add_class_btn, which
 * calls add_Subject_btn. The radio listeners keep the selected* fields current, and the next
 * button packs those fields and the COPY arrays into a Bundle for the fragment that assigntype
 * picks.
 */
package com.branonia;

import android.app.ActionBar;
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RequiredInfoTeacherOneFragment extends Fragment  {


	TextView tv1,tv6;

	ImageView news,opinionpoll,teacheralert,mentoring;

	AlertDialogManager alert = new AlertDialogManager();

	// Internet detector
	ConnectionDetector cd;

	View v;

	/**
	 * memberid, schoolId and the other user fields come from LoginActivity.sp in onCreateView;
	 * memberid and schoolId are the two SOAP request parameters.
	 */
	String classid,classname,boardid,memberid,schoolId,subName,schoolname;

	ImageView btn_go,btncancelpoup,nextbtn;

	RadioGroup rg1, rg2, rg3;
	int click_status = 0;

	Dialog alertDialogBuilder;

	public static SharedPreferences sp2;
	String firstName,midName,lastName,Categoryname,assigntype;

	String Teacherwise,Studentwise;

	/**
	 * Current selection, written by the radio-group code and read by the next button; each stays
	 * null until a section or subject is selected.
	 */
	String selectedsectionid,selectedclassid,selectedclassname,selectedfullclassname,selectedsubjectid,selectedsubjectname,selecttopic_id;
	int CLASS_Id;
	String levelno = "";
	String subId = "";
	String[] subject = new String[0];
	boolean active2 = false;

	int counterforspinner1 = 0;
	int counterforspinner2 = 0;
	int counterforspinner3 = 0;

	String[] romanClass = new String[] {"Nur", "I", "II", "III", "IV", "V",
			"VI", "VII", "VIII", "IX", "X", "XI", "XII"};
	public static SharedPreferences prefs,prefs1;
	String onclickbutton = "";
	List<String> class_name = new ArrayList<String>();
	List<String> class_id = new ArrayList<String>();

	String[] btnradio ;
	String[] summaryclass;
	int[] onclickradio;

	String mTitle;

	/**
	 * Parallel arrays: index i in each one describes row i of the service response, so every index
	 * lookup below relies on them having equal length.
	 */
	String [] class_Id;
	String [] class_Name;
	String [] class_sectionid;
	String [] class_sectionName;
	String [] subject_Name;
	String [] subject_Id;

	String [] sectionsubject_Id;
	String [] sectionsubject_Name;

	String user_identity1;

	SoapObject soapObject,result;
	String correction,fName,lName,mobileNum;


	ArrayList list = new ArrayList();
	ArrayList list_id = new ArrayList();

	ArrayList keylist = new ArrayList();
	ArrayList keylist_id = new ArrayList();

	WorkerTaskGetClassSection getClassSection;
	static ProgressDialog pd;
	Boolean loginStatus;

	Object coid, cid;
	int DomainId, ChapterId, ConceptId;
	String DomainName, ChapterName, ConceptName,Alerts,Assigned,ReadingAlert;
	String[] Topic_id;
	String PaperSetID,Period,Summary,Poll,testMode,Contribution,Assessment,Reading,Mentoring,Performance,className,mobileno,FlagBtn,Assign,News;
	String did,domname;
	String CLASS_Name;
	String CLASSd;

	String subjectName;

	static String regId;
	public static String mobilenum;
	public static String email;
	public static String name;
	String phoneno,membertype;

	/**
	 * Element-wise copies made in the same loop as the originals; three of them are passed to the
	 * next fragment.
	 */
	String [] COPYclass_sectionName;
	String [] COPYclass_Id;
	int [] COPYonclickradio;
	String [] COPYselectedClassName;
	String [] COPYclass_sectionid;
	String [] COPYclass_Name;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		getArguments().getInt("position");
		v = inflater.inflate(R.layout.index_teacherloginone, container,
				false);

		nextbtn = (ImageView) v.findViewById(R.id.nextbtn);



		rg1 = (RadioGroup) v.findViewById(R.id.radiogroup);

		rg2 = (RadioGroup) v.findViewById(R.id.radiogroup1);

		rg3 = (RadioGroup) v.findViewById(R.id.subjectradiogroup);



		// Login status and user details saved at login
		loginStatus=LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = "+loginStatus);



		// Only when the stored login flag is true are these fields read; otherwise they keep their
		// default null.
		if (loginStatus){
			firstName = LoginActivity.sp.getString("fName", null);
			System.out.println("firstName" + firstName);
			midName = LoginActivity.sp.getString("mName", null);
			System.out.println("midName" + midName);
			Categoryname = LoginActivity.sp.getString("Categoryname", null);
			System.out.println("Categoryname8888888888888888888888888888888888888888888888888888888888888888888=" + Categoryname);
			assigntype = LoginActivity.sp.getString("assigntype", null);
			lastName = LoginActivity.sp.getString("lName", null);
			System.out.println("lastName" + lastName);
			memberid = LoginActivity.sp.getString("memberid", null);
			System.out.println("memberid" + memberid);
			classid = LoginActivity.sp.getString("classid", null);
			boardid = LoginActivity.sp.getString("boardid", null);

			classname = LoginActivity.sp.getString("classname", null);

			schoolId = LoginActivity.sp.getString("schoolid",null);
			user_identity1 = LoginActivity.sp.getString("user_identity",null);
			System.out.println("user_identity1="+user_identity1);

			System.out.println("Inside IF");

		}



			// The title argument becomes the action bar title, and is null when the argument is
			// absent.
			Bundle dataa = getArguments();
			if (dataa != null) {
				mTitle = dataa.getString("title");
			}

		cd = new ConnectionDetector(getActivity());
		// Get actionbar object

		ActionBar actionBar = getActivity().getActionBar();

		actionBar.setTitle(mTitle);


		// When offline only the dialog is shown and the task never starts, so the radio groups
		// stay empty and the selection fields stay null.
		if (!cd.isConnectingToInternet()) {

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setIcon(R.drawable.errorred);
			builder.setTitle("Network Error");

			builder.setMessage("No Internet Connection Available.");
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			builder.show();

		} else {

			getClassSection = new WorkerTaskGetClassSection();
			getClassSection.execute();
		}

		nextbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A nonzero click_status lets the subject group's listener update the selected
				// subject again.
				click_status = 1;

				// Create new fragment and transaction
				final Bundle data = new Bundle();
				// The values sent are whatever the radio listeners last stored, so they are null
				// if the task failed or returned no rows.
				data.putString("SUBName", selectedsubjectname);
				data.putString("clssid", selectedclassid);
				data.putString("sectionid", selectedsectionid);
				System.out.println("classid_id  is" + selectedclassid);
				data.putString("Subject_id", selectedsubjectid);
				System.out.println("subject id is" + selectedsubjectid);
				data.putString("MemberId", memberid);
				System.out.println("Member Id is:" + memberid);
				data.putStringArray("class_sectionName", COPYclass_sectionName);
				data.putIntArray("onclickradio", COPYonclickradio);
				data.putStringArray("class_Id", COPYclass_Id);


				// assigntype must be non-null here; "W" or "w" opens the weekwise fragment, "D" or
				// "d" the details fragment, and any other value makes the click do nothing.
				if (assigntype.toUpperCase().equals("W")){
				FragmentManager fragmentManager = getFragmentManager();

				// create a FragmentTransaction to begin the transaction and replace the Fragment
				FragmentTransaction ft = fragmentManager.beginTransaction();


				AssignedTeacherWeekwiseFragment assignedTeacherWeekwiseFragment = new AssignedTeacherWeekwiseFragment();
				assignedTeacherWeekwiseFragment.setArguments(data);
				// Adding to the back stack lets the back button return to this selection screen.
				ft.replace(R.id.content_frame, assignedTeacherWeekwiseFragment).addToBackStack("TAG");

				ft.commit();}

				else if (assigntype.toUpperCase().equals("D")){
					FragmentManager fragmentManager = getFragmentManager();

					// create a FragmentTransaction to begin the transaction and replace the Fragment
					FragmentTransaction ft = fragmentManager.beginTransaction();


					AssignconceptTeacherDetailsFragment assignconceptTeacherDetailsFragment = new AssignconceptTeacherDetailsFragment();
					assignconceptTeacherDetailsFragment.setArguments(data);
					ft.replace(R.id.content_frame, assignconceptTeacherDetailsFragment).addToBackStack("TAG");

					ft.commit();
				}

			}
		});


		return v;

	}


	/**
	 * Fetches the class-section rows off the UI thread: onPreExecute shows a progress dialog,
	 * doInBackground fills the shared arrays, and onPostExecute builds the buttons or reports an
	 * error. authenticated is "true" unless the call fails, and count is the number of rows
	 * received.
	 */
	private class WorkerTaskGetClassSection extends AsyncTask<String, Void, String> {



		String authenticated = "true";
		int count = 0;
		private String SOAP_ACTION;
		private String NAMESPACE;
		private String METHOD_NAME;
		private String URL;

		protected void onPreExecute() {

			// show is a static factory, so the previous value of the shared static pd does not
			// matter; the dialog is indeterminate and cannot be cancelled.
			pd = pd.show(getActivity(), "", "Loading...", true, false);

		}

		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION = "http://tempuri.org/StudentClassDetails";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "StudentClassDetails";
			URL = "http://school-service.example/webservice/service.asmx";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("MemberId",memberid);

			request.addProperty("SchoolId",schoolId);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.setOutputSoapObject(request);

			// ksoap2's dotNet flag formats the request the way an ASMX web service expects.
			envelope.dotNet = true;

			System.out.println("Before try inside Authentication");

			try {

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				System.out.println("After HttpTransportSE");

				androidHttpTransport.call(SOAP_ACTION, envelope);

				System.out.println("After HttpTransportSE");


				SoapObject response;

				// Each child property of the response is one class-section row with ClassId,
				// SectionId, ClassName, Class, Subject and SubjectId.
				response = (SoapObject) envelope.getResponse();


				  // Every array is sized to this count; an empty response gives zero-length arrays
				  // and later no buttons.
				  count = response.getPropertyCount();
				System.out.println("count"+count);

				if(!(response instanceof SoapObject))
				{
					System.out.println("sahkajshk");
				}
				else
				{
					System.out.println("xxxxxxxxxxxxSHOWSMS");

				}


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



					class_Id[i] = soapObject.getProperty("ClassId")
							.toString();
					COPYclass_Id[i] = class_Id[i];

					class_sectionid[i] = soapObject.getProperty("SectionId")
							.toString();
					COPYclass_sectionid[i] =  class_sectionid[i];

					// SectionId must parse as an int, because it is kept as a number for use as a
					// radio button id; a non-numeric value throws and ends in the exception
					// branch.
					onclickradio[i] = Integer.parseInt(class_sectionid[i]);
					COPYonclickradio[i] = onclickradio[i];

					COPYselectedClassName[i] = soapObject.getProperty("ClassName")
							.toString();

					correction = soapObject.getProperty("ClassName")
							.toString();
					// Spaces are removed for the button label, e.g. "VI A" becomes "VIA", while
					// COPYselectedClassName keeps the text unchanged.
					class_sectionName[i] = correction.replace(" ", "");
					COPYclass_sectionName[i] = class_sectionName[i];
					class_Name[i] = soapObject.getProperty("Class")
							.toString();
					COPYclass_Name[i] = class_Name[i];
					// Subject and SubjectId hold comma-separated lists in matching order, e.g.
					// "Maths,Science" with "12,15"; add_Subject_btn splits them later.
					subject_Name[i] = soapObject.getProperty("Subject")
							.toString();
					subject_Id[i] = soapObject.getProperty("SubjectId")
							.toString();
					System.out.println("Class SectionName "+class_sectionName[i] + " Id is:=>"+ class_sectionid[i]);
				}
			} catch (Exception e) {
				authenticated = "exception";
			}

			System.out.println("After Try catch");

			return authenticated;
		}

		/**
		 * Runs on the UI thread after doInBackground, so the dialog is dismissed before either
		 * outcome is shown.
		 */
		protected void onPostExecute(String result) {
			pd.dismiss();

			// The field is checked instead of the result parameter; both hold the same value here.
			if (authenticated.equals("exception")) {

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				// Every failure, not just a missing connection, is reported with this message.
				builder.setMessage("No Internet Connection Available.");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();

			} else {

				// Trimmed labels, used only by addRadioButtons.
				btnradio = new String[count];
				for (int i = 0; i < count; i++) {
					btnradio[i] = class_sectionName[i].trim();
				}

				// Add all the class radio buttons to the group
				add_class_btn();
			}

		}
	}

	/**
	 * Rebuilds rg1 with one button per response row, using the row index as the view id so that
	 * checkedId indexes the arrays directly. The first row is preselected and its subjects are
	 * shown. The outer loop runs exactly once.
	 */
	public void add_class_btn(){
		for (int row = 0; row < 1; row++) {

			rg1.removeAllViews();
			for(int z = 0; z< class_sectionid.length; z++){
				final RadioButton subrdbtn = new RadioButton(getActivity());
				subrdbtn.setId(z);
				subrdbtn.setText(class_sectionName[z]);
				rg1.addView(subrdbtn);

				// The first row becomes the default selection; with zero rows nothing is selected
				// and the selection fields keep their old values.
				if(z == 0) {
					rg1.clearCheck();
					subrdbtn.setChecked(true);

					selectedsectionid = class_sectionid[z];
					selectedclassid = class_Id[z];
					selectedclassname = class_Name[z];

					add_Subject_btn(0);

				}
			}

			// The listener is attached after the first button is checked, so that default check on
			// the first build does not trigger it.
			rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, final int checkedId) {


					System.out.println("data---" + checkedId);

						selectedclassid = class_Id[checkedId];
						selectedclassname = class_Name[checkedId];
						selectedsectionid = class_sectionid[checkedId];

					// keeps the subject group listener from reacting while it is rebuilt
					click_status = 0;

						// Rebuilds the subject group for the chosen row; add_Subject_btn sets
						// click_status back to 1 once the first subject is selected.
						add_Subject_btn(checkedId);

				}
			});

			}
	}

	/**
	 * Shows the subjects of row position as rg3 buttons whose ids are indexes into the split
	 * arrays. It preselects the first one, and its listener updates the subject selection only
	 * while click_status is nonzero. position must be a valid row index.
	 */
	public void add_Subject_btn(int position){

		for (int row = 0; row < 1; row++) {

			// For example "Maths,Science" and "12,15" split into two names and two ids, and button
			// id 1 then maps to "Science" and "12"; both lists need the same number of items.
			sectionsubject_Name = subject_Name[position].split(",");
			sectionsubject_Id = subject_Id[position].split(",");

			rg3.removeAllViews();

			for(int z = 0; z< sectionsubject_Name.length; z++){
				final RadioButton subrdbtn = new RadioButton(getActivity());
				subrdbtn.setId(z);

				subrdbtn.setText(sectionsubject_Name[z]);

				rg3.addView(subrdbtn);

				if(z == 0) {
					rg3.clearCheck();
					subrdbtn.setChecked(true);

					selectedsubjectid = sectionsubject_Id[z];
					selectedsubjectname = sectionsubject_Name[z];

					// Re-enables the subject listener, which the class listener turned off before
					// this rebuild.
					click_status = 1;

				}
			}

			System.out.println("data-bb--"+ click_status);

			rg3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, final int checkedId) {


					System.out.println("data--aaa-" + checkedId);


					// While click_status is 0, check changes made during a rebuild leave the
					// selected subject as it is.
					if(click_status != 0){

						selectedsubjectid = sectionsubject_Id[checkedId];
						selectedsubjectname = sectionsubject_Name[checkedId];

					}


				}
			});

		}
	}


	/**
	 * Lays out sections across two groups: the first three go in rg1 and the rest in rg2, with
	 * each button's id set to its numeric section id. Click listeners clear both groups before
	 * checking a button, so together they act as one group. btnradio must already be filled by
	 * onPostExecute.
	 */
	public void addRadioButtons() {

		for (int row = 0; row < 1; row++) {
			int i;
			for (i = 0; i < btnradio.length; i++) {

				RadioButton rdbtn = new RadioButton(getActivity());
				// Using the section id as the view id lets the listener loop below find the button
				// with findViewById and map it back to an index.
				rdbtn.setId(onclickradio[i]);
				rdbtn.setText(btnradio[i]);
				rg1.addView(rdbtn);

				if(i== 0){

					rdbtn.setChecked(true);

					// The first button's id is onclickradio[0], so this is the first row's section
					// id as text.
					selectedsectionid = Integer.toString(rdbtn.getId());



					System.out.println("selectedsectionid is:=>" + selectedsectionid);



					selectedclassid = class_Id[i];
					selectedclassname = class_Name[i];
					selectedfullclassname = class_sectionName[i];
					sectionsubject_Name = subject_Name[i].split(",");
					sectionsubject_Id = subject_Id[i].split(",");

					rg3.removeAllViews();

					for(int z = 0; z< sectionsubject_Name.length; z++){
						final RadioButton subrdbtn = new RadioButton(getActivity());
						subrdbtn.setId(z);

						subrdbtn.setText(sectionsubject_Name[z]);

						rg3.addView(subrdbtn);

						if(z == 0) {
							rg3.clearCheck();
							subrdbtn.setChecked(true);

							selectedsubjectid = sectionsubject_Id[z];
							selectedsubjectname = sectionsubject_Name[z];

						}
					}

					for(int x = 0; x< sectionsubject_Name.length; x++){
						// Subject buttons are found by their index ids within the fragment view
						// and given click listeners that set the subject selection.
						final RadioButton rb = (RadioButton) v.findViewById(x);
						rb.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								rg3.clearCheck();

								rb.setChecked(true);

								int position = rb.getId();

								selectedsubjectid = sectionsubject_Id[position];
								selectedsubjectname = sectionsubject_Name[position];

							}
						});
					}

				}
				// only the first three buttons go into the first group
				if (i == 2) {
					// Setting i past the end stops the loop; with five sections, indexes 0, 1 and
					// 2 go into rg1.
					i = btnradio.length + 1;
				}

			}

			// The rest go into rg2, e.g. indexes 3 and 4 out of five; with exactly three sections
			// this loop adds nothing.
			if (btnradio.length > 2) {
					for (i = 3; i < btnradio.length; i++) {

						RadioButton rdbtn = new RadioButton(getActivity());
						rdbtn.setId(onclickradio[i]);
						rdbtn.setText(btnradio[i]);
						rg2.addView(rdbtn);

					}


			}


		}

		// Each section button in either group gets a listener that clears both groups and then
		// checks itself.
		for (int i = 0; i < btnradio.length; i++) {
			final RadioButton rb = (RadioButton) v.findViewById(onclickradio[i]);

			rb.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {

					rg1.clearCheck();
					rg2.clearCheck();

					rb.setChecked(true);
					System.out.println("radiobutton id is: "+ rb.getId());

					selectedsectionid = Integer.toString(rb.getId());

					int position = rb.getId();

					// map the section id back to its index
					for(int z = 0; z< onclickradio.length; z++){
						// For example, if button id 27 equals onclickradio[1], position becomes 1;
						// if nothing matches, position stays the section id.
						if(position == onclickradio[z]){
							position = z;
							break;
						}
					}

					selectedclassid = class_Id[position];
					selectedclassname = class_Name[position];
					selectedfullclassname = class_sectionName[position];
					sectionsubject_Name = subject_Name[position].split(",");
					sectionsubject_Id = subject_Id[position].split(",");

					rg3.removeAllViews();

					for(int z = 0; z< sectionsubject_Name.length; z++){
						final RadioButton subrdbtn = new RadioButton(getActivity());
						subrdbtn.setId(z);

						subrdbtn.setText(sectionsubject_Name[z]);

						rg3.addView(subrdbtn);


						if(z == 0) {
							rg3.clearCheck();
							subrdbtn.setChecked(true);

							selectedsubjectid = sectionsubject_Id[z];
							selectedsubjectname = sectionsubject_Name[z];
						}
					}

					// The subject buttons were just recreated, so their click listeners are
					// attached again.
					for(int x = 0; x< sectionsubject_Name.length; x++){
						final RadioButton rb1 = (RadioButton) v.findViewById(x);
						rb1.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								rg3.clearCheck();

								rb1.setChecked(true);

								int position = rb1.getId();

								selectedsubjectid = sectionsubject_Id[position];
								selectedsubjectname = sectionsubject_Name[position];

							}
						});
					}

					System.out.println("selectedsectionid is:=>" + selectedsectionid);
					System.out.println("For By Default");
				}
			});

		}

	}

}
