/*
 * Runs a report screen where the user picks a teacher, then a class section and a subject, and
 * sees key-concept counts for that choice. onCreateView reads login values and, if a connection is
 * present, starts WorkerTaskTeacherName to fill the teacher spinner. Each spinner selection starts
 * WorkerTaskClasses. Its result feeds add_class_btn, which calls add_Subject_btn, which starts
 * WorkerTaskWeekMonth; that task fills the count labels and adds FragmentViewAssignedConcepts to
 * the fragment_place frame. The tasks and listeners share the fragment's fields: parallel arrays
 * indexed by row, the selected* ids, one ProgressDialog and two flags that mute the radio
 * listeners while buttons are rebuilt.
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

public class TeacherWiseReportFragment extends Fragment 
{
	/**
	 * Root view inflated in onCreateView; addRadioButtons finds the subject and class buttons
	 * through it by id.
	 */
	View v;
	/**
	 * Each outer task's doInBackground assigns all four of these static fields just before its
	 * call. WorkerTaskClasses declares its own copies instead.
	 */
	private static String NAMESPACE;
	private static String URL;
	private static String SOAP_ACTION;
	private static String METHOD_NAME;
	WorkerTaskClasses getClasses; 
	WorkerTaskWeekMonth getWeekMonth;
	WorkerTaskTeacherName getTeacherName;
	WorkerTaskTilldate getTilldate;
	
	RadioGroup rg1,rg2,rg3;
	TextView tillDate,lastWeek,lastMonth;
	SoapObject soapObject;
	Spinner teachername_spinner;
	/**
	 * The login values come from LoginActivity.sp in onCreateView. BlankText is written by the
	 * class, week/month and till-date tasks from a response field, and their onPostExecute methods
	 * compare it with "Blank".
	 */
	String schoolId,memberid,correction,firstName,midName,lastName,classid,boardid,classname,assigntype,BlankText;
	/**
	 * These are parallel arrays. teacherId and teacherName share one index per teacher. class_Id,
	 * class_sectionid, class_sectionName, class_Name, subject_Id and subject_Name share one index
	 * per class row. Each subject_* entry is a comma-separated list that is split into the
	 * sectionsubject_* arrays for the current row.
	 */
	String [] teacherId,teacherName,class_Id,class_Name,class_sectionId,class_sectionName,class_sectionid,subject_Id,subject_Name,sectionsubject_Id,sectionsubject_Name;
	ConnectionDetector cd;
	AlertDialogManager alert= new AlertDialogManager();
	String [] romanClass={"Nur","I","II","III","IV","V","VI","VII","VIII","IX","X","XI","XII"};
	/**
	 * A single dialog is shared by every task: each onPreExecute stores a new one here and the
	 * matching onPostExecute dismisses whatever pd holds then.
	 */
	ProgressDialog pd;
	/**
	 * The selected* ids are set by the radio selections and sent as request parameters and Bundle
	 * arguments. The total* and assignkeyconcept values hold the last counts read from the
	 * service.
	 */
	String teacher_membername,teacher_memberid,selectedclassid,selectedsectionid,selectedclassname,selectedsubjectid,selectedsubjectname,totalweekly,totalmonthly,totalkeyconcept,assignkeyconcept;
	Boolean loginStatus;
	FrameLayout fl;
	Fragment fr;
	FragmentManager fm; 
	FragmentTransaction fragmentTransaction;
	ImageView postClass,preClass,preparedness,instruction_icon;
	String mobileno,phoneno;
	String AssignmentStatus;
	/**
	 * Holds the SectionId of each class row parsed to int. addRadioButtons uses these values as
	 * button ids and maps a clicked id back to its row by searching this array.
	 */
	int []onclickradio;
	/**
	 * While this is 0 the subject listener in add_Subject_btn ignores events. The class listener
	 * resets it to 0 before rebuilding the subjects, and WorkerTaskWeekMonth.onPostExecute sets it
	 * to 1.
	 */
	int click_status=0;
	/**
	 * WorkerTaskClasses.onPostExecute sets this to 0 before the class buttons are rebuilt, so
	 * checked events caused by the rebuild are ignored. WorkerTaskWeekMonth.onPostExecute sets it
	 * back to 1.
	 */
	int class_clickstatus=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		v = inflater.inflate(R.layout.teacher_wise_report_fragment, container, false);
		getActivity().getActionBar().setTitle("Teacher Wise Report");

		postClass=(ImageView)v.findViewById(R.id.postperformanceimage);
		preClass=(ImageView)v.findViewById(R.id.performanceimage);
		preparedness=(ImageView)v.findViewById(R.id.viewassignconfragment);
		rg1 = (RadioGroup) v.findViewById(R.id.radiogroup);
		rg2 = (RadioGroup) v.findViewById(R.id.radiogroup1);
		rg3 = (RadioGroup) v.findViewById(R.id.subjectradiogroup);    
		tillDate=(TextView)v.findViewById(R.id.textView_tilldate);
		lastWeek=(TextView)v.findViewById(R.id.textView_lastweek);
		lastMonth=(TextView)v.findViewById(R.id.textView_lastmonth);
		teachername_spinner=(Spinner)v.findViewById(R.id.spinner_teachername);
		fl=(FrameLayout)v.findViewById(R.id.fragment_place);
		instruction_icon=(ImageView)v.findViewById(R.id.instruction_icon);
		
		
		
		// Defaults to false when no login has been stored, in which case every login field below
		// stays null and schoolId is sent as null.
		loginStatus=LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = " +loginStatus);

		if(loginStatus){
			firstName =LoginActivity.sp.getString("fName", null);
			System.out.println("firstName"+firstName);
			midName =LoginActivity.sp.getString("mName", null);
			System.out.println("midName"+midName);
			lastName =LoginActivity.sp.getString("lName", null);
			System.out.println("lastName"+lastName);
			memberid =LoginActivity.sp.getString("memberid", null);
			System.out.println("memberid"+memberid);
			classid =LoginActivity.sp.getString("classid", null);
			boardid =LoginActivity.sp.getString("boardid", null);
			
			classname =LoginActivity.sp.getString("classname", null);
			schoolId =LoginActivity.sp.getString("schoolid", null);
			assigntype=LoginActivity.sp.getString("assigntype", null);
			phoneno=LoginActivity.sp.getString("phoneno", null);
			System.out.println("phonenooooooo=" +phoneno);
			mobileno=LoginActivity.sp.getString("mobileno", null);
			System.out.println("mobilenoooo Is" +mobileno);
			System.out.println("schoolIdschoolId Is"+schoolId);
		}
		// Without a connection only the alert appears; the teacher spinner stays empty and nothing
		// else loads.
		cd=new ConnectionDetector(getActivity());

		if(!cd.isConnectingToInternet())
		{
			alert.showAlertDialog(getActivity(),"Internet Connection Error", "Please check your network connection or try again later", false);
		}
		else{

			// An AsyncTask instance can execute only once, so a fresh task is built for each load
			// here and in the other callers.
			getTeacherName=new WorkerTaskTeacherName();
			getTeacherName.execute();
			
		}


		// Read from MainActivity.sp rather than LoginActivity.sp; "0" hides the pre- and
		// post-class report buttons. On the first login the flag is not stored yet, so they show.
		AssignmentStatus =MainActivity.sp.getString("Assignment", "");
		if (AssignmentStatus.equals("0")) {
			postClass.setVisibility(View.GONE);
			preClass.setVisibility(View.GONE);
		}

		// Shows the full-screen instruction dialog built in myteacherwiseintro.
		instruction_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				myteacherwiseintro();
				
			}
		});
		// Packs the current teacher, class, section and subject ids into the arguments; they are
		// null until the teacher and class tasks have filled them. The frame's views are removed
		// first, and the fragment is added rather than replaced, so fragments added earlier stay
		// attached to the manager.
		postClass.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Bundle bundle=new Bundle();
				bundle.putString("TeacherId", teacher_memberid);
				bundle.putString("Level", "Level-1");
				bundle.putString("SchoolId",schoolId);
				bundle.putString("ClassId", selectedclassid);
				bundle.putString("SectionId", selectedsectionid);
				bundle.putString("SubjectId", selectedsubjectid);
				bundle.putString("CHECK", "TeacherWise");
				
				fl.removeAllViews();
				fr=new FragmentPostPerformanceReport();
				fr.setArguments(bundle);
				fm=getFragmentManager();
				fragmentTransaction =fm.beginTransaction();
				
				fragmentTransaction.add(R.id.fragment_place, fr);
				fragmentTransaction.commit();
				
				
				
				
			}
		});

		// Follows the same steps as the post-class button but opens FragmentPerformanceReport.
		preClass.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Bundle bundle=new Bundle();
				bundle.putString("TeacherId", teacher_memberid);
				bundle.putString("Level", "Level-1");
				bundle.putString("SchoolId",schoolId);
				bundle.putString("ClassId", selectedclassid);
				bundle.putString("SectionId", selectedsectionid);
				bundle.putString("SubjectId", selectedsubjectid);
				bundle.putString("CHECK", "TeacherWise");
				fl.removeAllViews();

				fr=new FragmentPerformanceReport();
				fr.setArguments(bundle);
				fm=getFragmentManager();
				fragmentTransaction =fm.beginTransaction();
				
				fragmentTransaction.add(R.id.fragment_place, fr);
				fragmentTransaction.commit();	
				
			}
		});

		// Follows the same steps as the other two buttons, with assigntype also passed to
		// FragmentViewAssignedConcepts.
		preparedness.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Bundle bundle=new Bundle();
				bundle.putString("TeacherId", teacher_memberid);
				bundle.putString("Level", "Level-1");
				bundle.putString("SchoolId",schoolId);
				bundle.putString("ClassId", selectedclassid);
				bundle.putString("SectionId", selectedsectionid);
				bundle.putString("SubjectId", selectedsubjectid);
				bundle.putString("CHECK", "TeacherWise");
				bundle.putString("assigntype", assigntype);
				fl.removeAllViews();

				fr=new FragmentViewAssignedConcepts();
				fr.setArguments(bundle);
				fm=getFragmentManager();
				fragmentTransaction =fm.beginTransaction();
				
				fragmentTransaction.add(R.id.fragment_place, fr);
				fragmentTransaction.commit();	
				
			}
		});
		
		return v;
	}
	
	/**
	 * Builds a title-less, full-screen light dialog from the intro layout. It can be closed only
	 * by the close image or by the back key handled in the key listener.
	 */
	private void myteacherwiseintro() {
		
		final Dialog alertdialogbuilder2= new Dialog(getActivity(),
				android.R.style.Theme_DeviceDefault_Light_NoActionBar);
		alertdialogbuilder2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertdialogbuilder2.setContentView(R.layout.principalteacherwiseintro);
		
		ImageView btn_close=(ImageView)alertdialogbuilder2.findViewById(R.id.btn_close);
		
		
		
	btn_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				alertdialogbuilder2.cancel();
				
			}
		});
	// This listener replaces the default back handling, which setCancelable(false) below switches
	// off.
	alertdialogbuilder2.setOnKeyListener(new Dialog.OnKeyListener() {
	    @Override
	    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            System.out.println("Onback pressed+++");
	            alertdialogbuilder2.cancel();
	            
	        }
	        // Returning true for every key marks all keys as handled, so none falls through to the
	        // dialog's default key handling.
	        return true;
	    }
	});
	
	// Stops touches outside the dialog and the default back action from closing it, leaving only
	// the two explicit cancel paths.
	alertdialogbuilder2.setCancelable(false);
	
	alertdialogbuilder2.show();
	}
	
	
	/**
	 * Calls AllteacherDetailSchoolWise with the school id and turns each child of the response
	 * into one teacherId/teacherName pair. onPostExecute then binds the spinner.
	 */
	private class WorkerTaskTeacherName extends AsyncTask<String, Void, String>
	{
		/**
		 * Status flag that stays "true" on success and becomes "exception" on any failure.
		 * onPostExecute reads this field instead of its result parameter; both hold the same
		 * value.
		 */
		String authenticated = "true";
		int count=0;
		String exceptiontext;

		@Override
		protected void onPreExecute()
		{
			// An indeterminate dialog that the user cannot cancel; it stays up until onPostExecute
			// dismisses it.
			pd=ProgressDialog.show(getActivity(), "", "Loading...",true,false);
		}

		@Override
		protected String doInBackground(String... params) 
		{
			SOAP_ACTION ="http://tempuri.org/AllteacherDetailSchoolWise";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME ="AllteacherDetailSchoolWise";
			URL = "http://m.schoolportal.example/webservice/webservice_new.asmx";

			SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
			request.addProperty("SchoolId", schoolId);
			

			System.out.println("SchoolId="+schoolId);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			// Makes ksoap2 format the envelope for a .NET-style SOAP service.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("Before try");
			try
			{
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// A response that is not a complex object fails this cast, and the exception is
				// caught below like a network error.
				SoapObject response = (SoapObject) envelope.getResponse();
				count = response.getPropertyCount();
				System.out.println("count"+count);
				
				// The arrays are sized to the child count. For example, three teacher records give
				// two arrays of length 3, filled by index.
				teacherId=new String[count];
				teacherName=new String[count];
				
				
				for (int i = 0; i < count; i++)
				{
					soapObject = (SoapObject) response.getProperty(i);
					
					teacherId[i] = soapObject.getProperty("MemberId").toString();
					teacherName[i] =soapObject.getProperty("TeacherName").toString();
					
				}
			}
			catch(Exception e)
			{
				// Any exception in the call, the casts or the property reads sends onPostExecute
				// down the network-error path, even when the network itself worked.
				authenticated = "exception";
				exceptiontext="Exception in getClass"+e.toString();
				System.out.println("Exception is:"+e);
			}
			return authenticated;
		}
		@Override
		protected void onPostExecute(String result)
		{
			pd.dismiss();
			
			// On failure an alert is shown and the spinner keeps no adapter, so no class load
			// starts.
			if (authenticated.equals("exception"))
			{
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
				return;
			}
			else
			{
				
				// The adapter shows teacherName in order, so a spinner position is also a valid
				// index into teacherId.
				ArrayAdapter teacher=new ArrayAdapter(getActivity(),R.layout.spinner_textsize,teacherName);
				teachername_spinner.setAdapter(teacher);

				// Spinner reports the initial selection once the adapter is set, so the first
				// teacher's classes load without a tap.
				teachername_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
						// Position 0 maps to teacherName[0] and teacherId[0]; the id is what
						// WorkerTaskClasses sends as MemberId.
						teacher_membername=teacherName[position];
						teacher_memberid=teacherId[position];
						System.out.println("Teacher_membernameTeacher_membername---"+teacher_membername);
						System.out.println("Teacher_memberidTeacher_memberid--"+teacher_memberid);
						
						// Each selection starts a new class load, which rebuilds the class and
						// subject buttons from scratch.
						getClasses=new WorkerTaskClasses();
						getClasses.execute();

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
			}
		}
	}
		




	//	Adding listener for the radiobuttons is section 1 all Classes....
	public void add_class_btn()
	{

		// The outer loop runs exactly once. Each class row becomes a radio button whose id is its
		// row index, so a checked id maps directly into the class arrays.
		for(int row=0; row<1; row++)
		{
			// rg1 keeps the listener set by any earlier call while it is rebuilt. Because
			// class_clickstatus is 0 at this point, that listener ignores the checked events from
			// setChecked.
			rg1.removeAllViews();
			for(int z = 0; z < class_sectionid.length; z++)
			{
				RadioButton subrdbtn = new RadioButton(getActivity());
				subrdbtn.setId(z);
				subrdbtn.setText(class_sectionName[z]);
				rg1.addView(subrdbtn);

				// The first row is preselected, and its subjects are built at once with
				// add_Subject_btn(0), which also starts the counts load.
				if(z==0){
					rg1.clearCheck();
					subrdbtn.setChecked(true);
					selectedsectionid=class_sectionid[z];
					selectedclassid=class_Id[z];
					selectedclassname=class_Name[z];

					add_Subject_btn(0);

				}

			}

			rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {

					System.out.println("data---"+checkedId);

					// Ignores events raised while the class buttons are rebuilt, before a
					// week/month result has set the flag to 1.
					if (class_clickstatus==0) {


					}
					else{
						// The checked id is the row index assigned above. For example, checking
						// the third button gives id 2, which selects class_Id[2], class_Name[2]
						// and class_sectionid[2].
						int data = checkedId;
						selectedclassid=class_Id[data];
						selectedclassname=class_Name[data];
						selectedsectionid=class_sectionid[data];
						// Clearing this flag before the rebuild stops the subject listener from
						// reacting to the preselection inside add_Subject_btn.
						click_status=0;
						add_Subject_btn(checkedId);
					}
				}
			});
		}

	}


	/**
	 * Splits the comma lists of the given class row into parallel name and id arrays. For example,
	 * "Math,Science" with "5,7" gives two buttons with ids 0 and 1, and the first is preselected
	 * with subject id "5". The id list must have at least as many entries as the name list.
	 */
	public void add_Subject_btn(int position){
		for(int row=0; row<1; row++)
		{

			sectionsubject_Name=subject_Name[position].split(",");
			sectionsubject_Id=subject_Id[position].split(",");
			rg3.removeAllViews();
			for(int z = 0; z < sectionsubject_Name.length; z++)
			{
				RadioButton subrdbtn = new RadioButton(getActivity());
				subrdbtn.setId(z);
				subrdbtn.setText(sectionsubject_Name[z]);
				rg3.addView(subrdbtn);

				// Preselecting the first subject starts the counts load straight away, so a class
				// change needs no second tap.
				if(z==0){
					rg3.clearCheck();
					subrdbtn.setChecked(true);
					selectedsubjectid=sectionsubject_Id[z];
					selectedsubjectname=sectionsubject_Name[z];

					getWeekMonth=new WorkerTaskWeekMonth();

					getWeekMonth.execute();

					// replace clears the frame to a placeholder while the counts load;
					// WorkerTaskWeekMonth then adds the concepts fragment on top of it.
					fr = new FragmentDefault();
					fm = getFragmentManager();
					fragmentTransaction = fm.beginTransaction();
					fragmentTransaction.replace(R.id.fragment_place, fr);
					fragmentTransaction.commit();



				}

			}

			System.out.println("data-bb--"+click_status);

			rg3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {

					System.out.println("data--aaa-"+checkedId);



					// Events are handled only after a week/month result has set both flags to 1
					// and no rebuild is in progress.
					if (click_status==0 || class_clickstatus == 0) {
					}

					else{
						// The checked id is the subject's index in sectionsubject_Id and
						// sectionsubject_Name, because the buttons were given their loop index as
						// id.
						int data = checkedId;
						selectedsubjectid=sectionsubject_Id[data];
						selectedsubjectname=sectionsubject_Name[data];
						getWeekMonth=new WorkerTaskWeekMonth();
						getWeekMonth.execute();
						fr = new FragmentDefault();
						fm = getFragmentManager();
						fragmentTransaction = fm.beginTransaction();
						fragmentTransaction.replace(R.id.fragment_place, fr);
						fragmentTransaction.commit();
					}
				}
			});
		}
	}



	//	Adding listener for the radiobuttons is section 1 and 2....

	public void addRadioButtons() 
	{

		// The outer loop runs once. The first three class rows go into rg1 and the rest into rg2,
		// with each button's id set to the row's section id.
		for(int row=0; row<1; row++)
		{
			for(int z = 0; z < class_sectionName.length; z++)
			{
				RadioButton rdbtn = new RadioButton(getActivity());
				rdbtn.setId(onclickradio[z]);
				rdbtn.setText(class_sectionName[z]);
				rg1.addView(rdbtn);

				if(z==0){
					rg1.clearCheck(); 
					rg2.clearCheck(); 
					rdbtn.setChecked(true);
					// The section id is read back from the button id, which holds the value parsed
					// from SectionId.
					selectedsectionid=Integer.toString(rdbtn.getId());
					System.out.println("selectedsectionid is:=>"+selectedsectionid);
					selectedclassid=class_Id[z];
					selectedclassname=class_Name[z];

					sectionsubject_Name=subject_Name[z].split(",");
					sectionsubject_Id=subject_Id[z].split(",");
					rg3.removeAllViews();
					for(int x = 0; x < sectionsubject_Name.length; x++)
					{
						RadioButton subrdbtn = new RadioButton(getActivity());
						subrdbtn.setId(x);
						subrdbtn.setText(sectionsubject_Name[x]);
						rg3.addView(subrdbtn);

						if(x==0){
							rg3.clearCheck();
							subrdbtn.setChecked(true);
							selectedsubjectid=sectionsubject_Id[x];
							selectedsubjectname=sectionsubject_Name[x];

						}

					}

					// Subject buttons are looked up through the root view by their index ids, and
					// each gets a click listener that reselects the subject and reloads the
					// counts.
					for(int x = 0; x < sectionsubject_Name.length; x++)
					{
						final RadioButton rb = (RadioButton) v.findViewById(x);
						rb.setOnClickListener(new View.OnClickListener() 
						{
							@Override
							public void onClick(View v) 
							{
								rg3.clearCheck();
								rb.setChecked(true);
								int data=rb.getId();
								selectedsubjectid=sectionsubject_Id[data];
								selectedsubjectname=sectionsubject_Name[data];
								getWeekMonth=new WorkerTaskWeekMonth();
								getWeekMonth.execute();
								fr = new FragmentDefault();
								fm = getFragmentManager();
								fragmentTransaction = fm.beginTransaction();
								fragmentTransaction.replace(R.id.fragment_place, fr);
								fragmentTransaction.commit();



							}

						});
					}

					// The counts for the default first class and subject load once that class's
					// button has been built.
					getWeekMonth=new WorkerTaskWeekMonth();
					getWeekMonth.execute();
					fr = new FragmentDefault();
					fm = getFragmentManager();
					fragmentTransaction = fm.beginTransaction();
					fragmentTransaction.replace(R.id.fragment_place, fr);
					fragmentTransaction.commit();

				}

				// After the third button the index is pushed past the end, which stops this loop.
				// For example, with five rows rg1 gets rows 0 to 2 and the block below puts rows 3
				// and 4 in rg2.
				if(z==2)
					z=class_sectionName.length+1;

			}

			if (class_sectionName.length>2) {
				for (int z = 3; z < class_sectionName.length; z++) {
					RadioButton rdbtn = new RadioButton(getActivity());
					rdbtn.setId(onclickradio[z]);
					rdbtn.setText(class_sectionName[z]);
					rg2.addView(rdbtn);
				}
			}
			else{

			}

		}

		// Every class button in both groups gets a click listener. This is needed because checking
		// in one RadioGroup does not uncheck the other.
		for(int z = 0; z < class_sectionName.length; z++)
		{
			final RadioButton rb = (RadioButton) v.findViewById(onclickradio[z]);
			rb.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{
					// Both groups are cleared so that only the clicked button stays checked across
					// the two rows.
					rg1.clearCheck();
					rg2.clearCheck();
					rb.setChecked(true);
					System.out.println("radiobutton id is: "+rb.getId());
					selectedsectionid=Integer.toString(rb.getId());
					// The button id is a section id, not a row. The loop turns it into the row
					// index. For example, onclickradio {41,42,57} and a click on 57 gives a=2.
					int a=rb.getId();

					for (int i = 0; i < onclickradio.length; i++) {
						int data3 = onclickradio[i];
						if(a==data3) {
							a=i;

							break;
						}
					}

					selectedclassid=class_Id[a];
					selectedclassname=class_Name[a];

					// Rebuilds the subject buttons for the chosen row in the same way as the
					// first-row setup above.
					sectionsubject_Name=subject_Name[a].split(",");
					sectionsubject_Id=subject_Id[a].split(",");
					rg3.removeAllViews();
					for(int x = 0; x < sectionsubject_Name.length; x++)
					{
						RadioButton subrdbtn = new RadioButton(getActivity());
						subrdbtn.setId(x);
						subrdbtn.setText(sectionsubject_Name[x]);
						rg3.addView(subrdbtn);

						if(x==0){
							rg3.clearCheck();
							subrdbtn.setChecked(true);
							selectedsubjectid=sectionsubject_Id[x];
							selectedsubjectname=sectionsubject_Name[x];
						}

					}

					for(int x = 0; x < sectionsubject_Name.length; x++)
					{
						final RadioButton rb = (RadioButton) v.findViewById(x);
						rb.setOnClickListener(new View.OnClickListener() 
						{
							@Override
							public void onClick(View v) 
							{
								rg3.clearCheck();
								rb.setChecked(true);
								int data=rb.getId();
								selectedsubjectid=sectionsubject_Id[data];
								selectedsubjectname=sectionsubject_Name[data];
								getWeekMonth=new WorkerTaskWeekMonth();
								getWeekMonth.execute();
								fr = new FragmentDefault();
								fm = getFragmentManager();
								fragmentTransaction = fm.beginTransaction();
								fragmentTransaction.replace(R.id.fragment_place, fr);
								fragmentTransaction.commit();
							}
						});
					}


					System.out.println("selectedsectionid is:=>"+selectedsectionid);
					System.out.println("For By Default");

					// The counts for the new class and its first subject are reloaded after each
					// class click.
					getWeekMonth=new WorkerTaskWeekMonth();
					getWeekMonth.execute();
					fr = new FragmentDefault();
					fm = getFragmentManager();
					fragmentTransaction = fm.beginTransaction();
					fragmentTransaction.replace(R.id.fragment_place, fr);
					fragmentTransaction.commit();
				}

			});
		}

	}




	/**
	 * Calls StudentClassDetails with the chosen teacher and the school. Each response child is
	 * stored as one class row in the shared arrays, and on success the class buttons are rebuilt.
	 */
	private class WorkerTaskClasses extends AsyncTask<String, Void, String>
	{
		/**
		 * These private fields shadow the outer static ones, so this task leaves the outer fields
		 * unchanged.
		 */
		private String NAMESPACE;
		private String URL;
		private String SOAP_ACTION;
		private String METHOD_NAME;

		String authenticated = "true";
		int count=0;
		@Override
		protected void onPreExecute()
		{
			pd=ProgressDialog.show(getActivity(), "", "Loading...",true,false);
		}

		@Override
		protected String doInBackground(String... params) 
		{
			SOAP_ACTION ="http://tempuri.org/StudentClassDetails";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME ="StudentClassDetails";
			URL = "http://m.schoolportal.example/webservice/webservice_new.asmx";

			SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
			request.addProperty("MemberId", teacher_memberid);
			request.addProperty("SchoolId", schoolId);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.dotNet = true;

			System.out.println("Before try inside Authentication");
			try
			{	
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				SoapObject response = (SoapObject) envelope.getResponse();
				count = response.getPropertyCount();
				System.out.println("count"+count);

				if (!(response instanceof SoapObject)) {
					System.out.println("sahkajshk");
				}
				else
				{
					System.out.println("xxxxxxxxxxxxSHOWSMS");

				}

				// All class arrays are sized to the child count and filled at the same index,
				// which keeps them parallel.
				class_sectionid=new String[count];
				class_sectionName=new String[count];
				class_Id=new String[count];

				onclickradio=new int[count];
				class_Name=new String[count];
				subject_Name=new String[count];
				subject_Id=new String[count];
				for (int i = 0; i < count; i++)
				{
					soapObject = (SoapObject) response.getProperty(i);
					// After the loop this holds the ClassId of the last row. A value of "Blank"
					// there makes onPostExecute report that no class was found.
					BlankText=soapObject.getProperty("ClassId").toString();

					class_Id[i]=soapObject.getProperty("ClassId").toString();
					class_sectionid[i] = soapObject.getProperty("SectionId").toString();
					// A SectionId that is not numeric throws here, and onPostExecute then shows
					// the network-error alert.
					onclickradio[i] =Integer.parseInt(class_sectionid[i]);

					correction=soapObject.getProperty("ClassName").toString();
					// Spaces are removed from the section label used as button text; for example,
					// "VI A" becomes "VIA".
					class_sectionName[i]=correction.replace(" ","");
					class_Name[i]=soapObject.getProperty("Class").toString();

					subject_Name[i]=soapObject.getProperty("Subject").toString();
					subject_Id[i]=soapObject.getProperty("SubjectId").toString();

					System.out.println("Class SectionName "+class_sectionName[i]+" Id is:=>"+class_sectionid[i]);
				}
			}
			catch(Exception e)
			{
				authenticated = "exception";
			}
			System.out.println("After Try catch");
			return authenticated;
		}
		@Override
		protected void onPostExecute(String result2)
		{
			pd.dismiss();
			// Resetting this flag mutes the class and subject listeners until a new counts result
			// arrives.
			class_clickstatus=0;
			// This check comes before the exception check, so a "Blank" value in BlankText takes
			// priority over the error status.
			if("Blank".equals(BlankText))
			{
				System.out.println("In blank text");
				pd.dismiss();


				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("No Class Found.");

				// Confirming the alert clears all buttons and count labels and puts the
				// placeholder fragment back in the frame.
				builder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						rg1.removeAllViews();
						rg2.removeAllViews();
						rg3.removeAllViews();
						lastWeek.setText("");
						lastMonth.setText("");
						tillDate.setText("");
						fr = new FragmentDefault();
						fm = getFragmentManager();
						fragmentTransaction = fm.beginTransaction();
						fragmentTransaction.replace(R.id.fragment_place, fr);
						fragmentTransaction.commit();
					}
				});

				builder.show();		
			}
			else if (authenticated.equals("exception"))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
				return;
			}
			else
			{
				// Both class groups are emptied before add_class_btn refills rg1.
				rg1.removeAllViews();
				rg2.removeAllViews();
				add_class_btn();
			}
		}
	}

	/**
	 * Sends the selected class, section, teacher, assign type and subject to the counts service,
	 * then reads the weekly, monthly, total and assigned key-concept numbers from the first child
	 * of the response.
	 */
	private class WorkerTaskWeekMonth extends AsyncTask<String, Void, String>
	{
		String authenticated = "true";
		int count=0;
		@Override
		protected void onPreExecute()
		{
			pd=ProgressDialog.show(getActivity(), "", "Loading...",true,false);

		}

		@Override
		protected String doInBackground(String... params) 
		{
			SOAP_ACTION ="http://tempuri.org/TotalKeyConceptDetail_Weekly_Monthly_TillDate";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME ="TotalKeyConceptDetail_Weekly_Monthly_TillDate";
			URL = "http://m.schoolportal.example/webservice/webservice_new.asmx";

			SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
			request.addProperty("ClassId", selectedclassid);
			request.addProperty("ClasssectionId",selectedsectionid);
			request.addProperty("MemberId",teacher_memberid);
			request.addProperty("ShowWeeklyDailyStatus", assigntype);
			request.addProperty("SubjectId", selectedsubjectid);


			System.out.println("\nClassId is="+schoolId+"\nClasssectionId is="+schoolId+"\nMemberId is="+teacher_memberid+"\nChapterId is="+schoolId);
			System.out.println("ShowWeeklyDailyStatus is:"+assigntype);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.dotNet = true;

			System.out.println("Before try inside Authentication");
			try
			{	
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				SoapObject response = (SoapObject) envelope.getResponse();
				count = response.getPropertyCount();
				System.out.println("count"+count);

				// Only the first child is read; count is used here only for logging.
				soapObject = (SoapObject) response.getProperty(0);
				
				// A "Blank" value in MonthKeyConceptNo is how onPostExecute detects that there is
				// no data for the selection.
				BlankText=soapObject.getProperty("MonthKeyConceptNo").toString();
				
				totalweekly=soapObject.getProperty("WeakKeyConceptNo").toString();
				totalmonthly=soapObject.getProperty("MonthKeyConceptNo").toString();
				totalkeyconcept=soapObject.getProperty("TotalKeyConceptNo").toString();
				assignkeyconcept=soapObject.getProperty("AssignedKeyConceptNo").toString();
			}
			catch(Exception e)
			{
				authenticated = "exception";
			}
			System.out.println("After Try catch");
			return authenticated;
		}
		@Override
		protected void onPostExecute(String result2)
		{
			// The flags are set on every outcome, including errors and empty results, so the radio
			// listeners respond again afterwards.
			click_status=1;
			class_clickstatus=1;

			pd.dismiss();

			if("Blank".equals(BlankText))
			{
				System.out.println("In blank text");
				pd.dismiss();


				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("No Data Found.");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
			}
			else if (authenticated.equals("exception"))
			{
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
			else
			{

				// The labels are updated only on the success path; the error paths keep the
				// previous values.
				lastWeek.setText(totalweekly);
				lastMonth.setText(totalmonthly);
				// Shows assigned over total; for example, 12 assigned of 40 reads "12/40".
				tillDate.setText(assignkeyconcept+"/"+totalkeyconcept);
				Bundle bundle=new Bundle();
				bundle.putString("TeacherId", teacher_memberid);
				bundle.putString("Level", "Level-1");
				bundle.putString("SchoolId",schoolId);
				bundle.putString("ClassId", selectedclassid);
				bundle.putString("SectionId", selectedsectionid);
				bundle.putString("SubjectId", selectedsubjectid);
				bundle.putString("CHECK", "TeacherWise");
				bundle.putString("assigntype", assigntype);
				// The concepts fragment is added on top of the placeholder that the caller put in
				// the frame.
				fr=new FragmentViewAssignedConcepts();
				fr.setArguments(bundle);
				fm=getFragmentManager();
				fragmentTransaction =fm.beginTransaction();
				fragmentTransaction.add(R.id.fragment_place, fr);
				fragmentTransaction.commit();	
				
				
			}
		}
	}

	/**
	 * Fetches only the total and assigned key-concept numbers for the current selection, then
	 * updates the till-date label and adds the concepts fragment. Unlike WorkerTaskWeekMonth, it
	 * does not change click_status or class_clickstatus.
	 */
	private class WorkerTaskTilldate extends AsyncTask<String, Void, String>
	{
		String authenticated = "true";
		int count=0;
		@Override
		protected void onPreExecute()
		{
			pd=ProgressDialog.show(getActivity(), "", "Loading...",true,false);
		}

		@Override
		protected String doInBackground(String... params) 
		{
			// Assigns the shared static SOAP fields, as WorkerTaskWeekMonth does, before building
			// the request.
			SOAP_ACTION ="http://tempuri.org/TotalKeyConceptDetailTillDate";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME ="TotalKeyConceptDetailTillDate";
			URL = "http://m.schoolportal.example/webservice/webservice_new.asmx";

			SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
			request.addProperty("ClassId", selectedclassid);
			request.addProperty("ClasssectionId",selectedsectionid);
			request.addProperty("MemberId",teacher_memberid);
			request.addProperty("SubjectId", selectedsubjectid);
			request.addProperty("ShowWeeklyDailyStatus", assigntype);

			System.out.println("\nClassId is="+selectedclassid+"\nClasssectionId is="+selectedsectionid+"\nMemberId is="+teacher_memberid+"\nSubjectId is="+selectedsubjectid);
			System.out.println("ShowWeeklyDailyStatus is:"+assigntype);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.dotNet = true;

			System.out.println("Before try inside Authentication");
			try
			{	
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				SoapObject response = (SoapObject) envelope.getResponse();
				count = response.getPropertyCount();
				System.out.println("count"+count);

				// As in the counts task, only the first child of the response is read.
				soapObject = (SoapObject) response.getProperty(0);
				
				// A "Blank" total marks an empty result for onPostExecute.
				BlankText=soapObject.getProperty("TotalKeyConceptNo").toString();

				totalkeyconcept=soapObject.getProperty("TotalKeyConceptNo").toString();
				assignkeyconcept=soapObject.getProperty("AssignedKeyConceptNo").toString();


			}
			catch(Exception e)
			{
				authenticated = "exception";
			}
			System.out.println("After Try catch");
			return authenticated;
		}
		@Override
		protected void onPostExecute(String result2)
		{
			pd.dismiss();

			if("Blank".equals(BlankText))
			{
				System.out.println("In blank text");
				pd.dismiss();


				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("No Data Found.");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
			}
			else if (authenticated.equals("exception"))
			{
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
			else
			{
				// Shows assigned over total in the same "assigned/total" form as the week/month
				// task, leaving the weekly and monthly labels unchanged.
				tillDate.setText(assignkeyconcept+"/"+totalkeyconcept);

				Bundle bundle=new Bundle();
				bundle.putString("TeacherId", teacher_memberid);
				bundle.putString("Level", "Level-1");
				bundle.putString("SchoolId",schoolId);
				bundle.putString("ClassId", selectedclassid);
				bundle.putString("SectionId", selectedsectionid);
				bundle.putString("SubjectId", selectedsubjectid);
				bundle.putString("CHECK", "TeacherWise");
				bundle.putString("assigntype", assigntype);
				
				fr=new FragmentViewAssignedConcepts();
				fr.setArguments(bundle);
				fm=getFragmentManager();
				fragmentTransaction =fm.beginTransaction();

				fragmentTransaction.add(R.id.fragment_place, fr);
				fragmentTransaction.commit();	

			}
		}
	}
	
}
