/*
 * Shows a principal the key concepts assigned by a chosen teacher for one class section and
 * subject, as a clickable list. onCreateView reads the login preferences and fragment arguments,
 * labels the class, and starts WorkerTaskGetClassSection. That task's results become radio buttons
 * through addRadioButtons, and each section choice starts WorkerTaskTeacherName to fill the
 * teacher spinner. Choosing a teacher starts WorkerTask_Viewassign_teacher, which fills the list,
 * and a row click opens the report screen. The tasks share the static SOAP fields, the single
 * progress dialog pd and the parallel arrays, so each step relies on the arrays its predecessor
 * filled.
 */
package com.branonia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

public class AssignedPrincipalWeekwiseFragment extends Fragment {

	/**
	 * Handles to the three background tasks. A fresh instance is created before every execute()
	 * because an AsyncTask instance can run only once.
	 */
	@SuppressWarnings("deprecation")
	// Asyntask Instance variable
	WorkerTask_Viewassign_teacher viewassign_teacher;
	WorkerTaskGetClassSection workerclassSection;
	WorkerTaskTeacherName workerteachername;

	/**
	 * Used only for the no-connectivity message shown in onCreateView.
	 */
	AlertDialogManager alert = new AlertDialogManager();
	
	ConnectionDetector cd;

	// Progress Dialog
		ProgressDialog pd;

	// Declare  Variables
		
	ImageView instruction_intro,imgarchive;
	
	
	
	/**
	 * Root of the inflated layout; addRadioButtons looks up the radio buttons it has just added to
	 * rg1 through this view.
	 */
	View v;
	TextView class_name,subject_name,tv1,tv2,percentage,chaptername,keyconcept,dates;
	LinearLayout listallcolumn;
	ImageView chk_status,close,assignconcept,logout;
	
	ListView list, messages_list;

	int  Question;
	
		
	  private Calendar cal;
	  private int day;
	  private int month;
	  private int year;
	
	
	// Name space
	// Method name
	// Url
	private static String METHOD_NAME;
	/**
	 * Every task overwrites all four of these at the start of doInBackground, so their values are
	 * only meaningful inside that call.
	 */
	private static String NAMESPACE;
	private static String URL;
	private static String SOAP_ACTION;
	
	/**
	 * Holds the row element currently being parsed inside whichever task's loop is running.
	 */
	SoapObject soapObject, result;

	// Class Detail

	String Subject_id;

	/**
	 * Parallel arrays indexed by list row, filled in the same order as the adapter's rows so a row
	 * position selects the matching concept and chapter.
	 */
	String[] chapterId, chapterName, conceptId, conceptName, percentageValue;

	/**
	 * Parallel arrays indexed by teacher spinner position.
	 */
	String[] Teacher_id, Teacher_name;

	/**
	 * Set by the teacher spinner; Teacher_memberid is sent as TeacherID when loading assignments
	 * and passed to the report screen.
	 */
	String Teacher_membername, Teacher_memberid;
	
	// variables to getClass & Teacher details
	String class_id, subjectName;

	String PaperSetID;
	
	static int checkcondition, saveposition;
	
	/**
	 * class_sectionid, class_sectionName and onclickradio share one index per section;
	 * onclickradio holds the numeric section id, and btnradio holds the short label derived from
	 * the name.
	 */
	String[] class_section, class_sectionName, class_sectionid, btnradio;
	int[] onclickradio;
	RadioButton radio_math, radio_science;
	RadioGroup rg1,rg2;
	
	String  firstName,  lastName, classname, classid;
	String mobileNum, midName,schoolid,phoneno,mobileno;
	Boolean loginStatus;

	/**
	 * selectedsectionid is the id of the checked radio button, which is the ClassSectionId itself,
	 * kept as a string for the SOAP calls and intents.
	 */
	String selectedsectionid,selectedclasssectionname ;
	
	String lName,fName,strdob;
	String memberid,boardid,schoolId;
	  String className,levelno;
	  String studentclass_id;
	  String subId;
	  
	  String testMode;
	  
		Spinner class_spinner,
		keyconcept_spinner, paper_spinner, level_spinner,teachername_spinner;
		
		static String regId;
		String subName;

		
@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		 // The arguments bundle is required here, because getInt is called on it before the null
		 // check further down.
		 int position=getArguments().getInt("position");
		 
		 
	       v=inflater.inflate(R.layout.assigned_details_for_principal, container, false);
		    getActivity().getActionBar().setTitle(" View Assigned Pre-read");
		    
		    
		    imgarchive=(ImageView) v.findViewById(R.id.imgarchive);
		    rg1 = (RadioGroup) v.findViewById(R.id.radiogroup);
			rg2 = (RadioGroup) v.findViewById(R.id.radiogroup1);
			class_name = (TextView) v.findViewById(R.id.classnumber);
			subject_name = (TextView) v.findViewById(R.id.subjectname);
			teachername_spinner = (Spinner) v.findViewById(R.id.spinner_teachername);
			list=(ListView) v.findViewById(R.id.mylist);
			instruction_intro=(ImageView) v.findViewById(R.id.instruction_icon);
											
					// Login details come from LoginActivity's shared preferences; if the login
					// flag is false these fields keep null, including schoolId, which every
					// request sends.
					loginStatus =LoginActivity.sp.getBoolean("login", false);
			 		System.out.println("loginStatusIndexPage = "+loginStatus);
			 		
			 		if(loginStatus){
			 			firstName = LoginActivity.sp.getString("fName", null);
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
			 			schoolId = LoginActivity.sp.getString("schoolid", null);
			 			
			 			phoneno = LoginActivity.sp.getString("phoneno", null);
			 			System.out.println("phonenooooooo="+phoneno);
			 			
			 			mobileno = LoginActivity.sp.getString("mobileno", null);
			 			System.out.println("mobilenoooo IF"+mobileno);
			 			
			 			System.out.println("schoolIdschoolId IF"+schoolId);
			 		}
		 
		 
		 
		 // These three arguments drive every request; class_id must be a numeric string because it
		 // is parsed for the class label.
		 Bundle data = this.getArguments();
			if(data!=null){
			
			
			subjectName=data.getString("SUBName");
			class_id=data.getString("clssid");
			Subject_id = data.getString("Subject_id");
			

			
			}
			
			// Sends the current section and subject to the archive screen, so the archive reflects
			// whichever radio button was last selected.
			imgarchive.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),AssignedTeacherDetailsForPrincipal_WeekWise_Archive.class);
					intent.putExtra("selectedsectionid",selectedsectionid);
					intent.putExtra("selectedclasssectionname",selectedclasssectionname);
					intent.putExtra("SUBName", subjectName);
					intent.putExtra("clssid", class_id);
					intent.putExtra("Subject_id", Subject_id);
					startActivityForResult(intent, 100);

					
				}
			});
	
			instruction_intro.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					
					myassignedprincipalintro();
		
					
				}
			});
			
			
			cd = new ConnectionDetector(getActivity());
			
			subject_name.setText(subjectName);
			
			// Maps the numeric class id to a display label, for example 8 gives "VIII" and 14
			// gives the first pre-primary label; any other id leaves the layout's text unchanged,
			// and a non-numeric id throws NumberFormatException.
			switch(Integer.parseInt(class_id)){
			case 1:class_name.setText("I");break;
			case 2:class_name.setText("II");break;
			case 3:class_name.setText("III");break;
			case 4:class_name.setText("IV");break;
			case 5:class_name.setText("V");break;
			case 6:class_name.setText("VI");break;
			case 7:class_name.setText("VII");break;
			case 8:class_name.setText("VIII");break;
			case 9:class_name.setText("IX");break;
			case 10:class_name.setText("X");break;
			case 14:class_name.setText(" Pre primary year I");break;
			case 15:class_name.setText(" Pre primary year II");break;
			}
	
		
			
			// All later loading hangs off this task, so with no connection only the alert appears
			// and the sections, teachers and list stay empty.
			if (!(cd.isConnectingToInternet())) {
				// Internet Connection is not present
				alert.showAlertDialog(getActivity(),
						"Internet Connection Error",
						"Please check your network connection or try again later",
						false);

			} else {
				workerclassSection = new WorkerTaskGetClassSection();
				workerclassSection.execute();
			}
			
			return v;
		}
	
	
	/**
	 * Shows the intro layout as a full-screen dialog without a title. setCancelable(false) means
	 * it closes only through the close icon or the back key listener.
	 */
	private void myassignedprincipalintro() {
		final Dialog alertdialogbuilder2=new Dialog(getActivity(),android.R.style.Theme_DeviceDefault_Light_NoActionBar);

		alertdialogbuilder2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  alertdialogbuilder2.setContentView(R.layout.principalassignedintro2); 
		   
		  ImageView btn_close = (ImageView) alertdialogbuilder2.findViewById(R.id.btn_close);
		  
		  btn_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertdialogbuilder2.cancel();
			}
		});
		  
		  
		  alertdialogbuilder2.setOnKeyListener(new Dialog.OnKeyListener() {
		        @Override
		        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		        	
		        	// The listener returns true for every key, so every key event is consumed
		        	// while the dialog is showing, and only back closes it.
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
	 * Precondition: btnradio, onclickradio and class_sectionName were filled with equal lengths by
	 * WorkerTaskGetClassSection. Adds one radio button per section to rg1, checks the first, then
	 * attaches click listeners in a second pass; the outer loop runs exactly once.
	 */
	@SuppressWarnings("deprecation")
	public void addRadioButtons() {

		


		for (int row = 0; row < 1; row++) {

			for (int i = 0; i < btnradio.length; i++) {

				RadioButton rdbtn = new RadioButton(getActivity());
					// The section id doubles as the view id, so getId() later yields the
					// ClassSectionId directly.
					rdbtn.setId(onclickradio[i]);

					rdbtn.setText(btnradio[i]);

					rg1.addView(rdbtn);
					
					
					// Only the first button is checked here, and it starts the teacher load; for
					// section ids 12 and 13 this sets selectedsectionid to "12" and loads teachers
					// for that section.
					if(i==0){
						rdbtn.setChecked(true);
						selectedsectionid = Integer.toString(rdbtn.getId());
						selectedclasssectionname =class_sectionName[i];
						System.out.println("selectedsectionid is:=>" + selectedsectionid);
				
						workerteachername = new WorkerTaskTeacherName();
						workerteachername.execute();
					}
				
				
			}

		}





				// The buttons must already be in rg1 for findViewById on v to find them, which is
				// why this runs after the first loop.
				for (int i = 0; i < btnradio.length; i++) {
			final RadioButton rb = (RadioButton) v.findViewById(onclickradio[i]);
			rb.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					// Both groups are cleared before checking the clicked button, so at most one
					// section stays checked across rg1 and rg2.
					rg1.clearCheck();
					rg2.clearCheck();
					
					rb.setChecked(true);
					
					System.out.println("radiobutton id is: "+ rb.getId());
				
					selectedsectionid = Integer.toString(rb.getId());
					// Maps the clicked id back to its index, for example onclickradio {12, 13}
					// with id 13 gives index 1 and class_sectionName[1].
					int position = rb.getId();
					
					// map the section id back to its index in the section arrays
					for(int j=0;j<onclickradio.length;j++){
						if(position==onclickradio[j]){
							position=j;
							break;
						}
					}
					selectedclasssectionname=class_sectionName[position];
					
					
					System.out.println("selectedsectionid is:=>" + selectedsectionid);
					
					
					// Every section click reloads the teacher spinner for the new section.
					workerteachername = new WorkerTaskTeacherName();
					workerteachername.execute();
					
				}
				
			});
		}
		
	}
	
	
	
	
/* *********************************Asyntask to get teacher names ******************************************** */
	
	private class WorkerTaskTeacherName extends AsyncTask<String, Void, String> {
		
		/**
		 * The exception text is logged only; blanktext uses index 0 alone, which holds the
		 * TeacherName of the last row parsed.
		 */
		String exceptiontext;
		String authenticated = "true";
		int count=0;
		String[] blanktext=new String[5];

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(getActivity(),
					"", "Loading...", true, false);
		}

		@Override
		protected String doInBackground(String... param) {

			// Asks for the teachers of the selected class section and subject at the school.
			SOAP_ACTION = "http://tempuri.org/AGSPrincipalTeacherNew";
	 		NAMESPACE = "http://tempuri.org/";
	 		METHOD_NAME = "AGSPrincipalTeacherNew";
	 		URL = "http://m.schoolportal.example/webservice/Webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("ClassId", class_id);
			request.addProperty("ClassSectionId", selectedsectionid);
			request.addProperty("SchoolId", schoolId);
			request.addProperty("SubjectId", Subject_id);
			
			
			System.out.println("ClassId="+class_id +"\n"+ " ClassSectionId=" +selectedsectionid+"\n"+" SchoolId="+schoolId);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// Uses .NET-style SOAP serialization, which affects how the request and response
			// elements are named.
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);
			
			System.out.println("Before try");
			// Create HTTP call object
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				
				androidHttpTransport.call(SOAP_ACTION, envelope);

				System.out.println("After HttpTransportSE");
				
				// Any failure here, whether network, cast or a missing property, lands in the
				// catch and marks the result as "exception".
				SoapObject response = (SoapObject) envelope.getResponse();
				count=response.getPropertyCount();
				System.out.println("count"+count);

				
				if (response instanceof SoapObject) {
					System.out.println("xxxxxxxxxxxxSHOWSMS");
				} else {
					System.out.println("sahkajshk");
				}
					
				// Sized to the response row count, so they are replaced wholesale on each section
				// change.
				Teacher_id = new String[count];
				Teacher_name = new String[count];
				

				for (int i = 0; i < count; i++) {
				soapObject = (SoapObject) response.getProperty(i);
				
				Teacher_id[i] = soapObject.getProperty("MemberId").toString();
				
				Teacher_name[i] = soapObject.getProperty("TeacherName").toString();
				
				// Overwritten on each row; onPostExecute tests the final value against "BLANK" to
				// detect a section with no teacher.
				blanktext[0] = soapObject.getProperty("TeacherName").toString();
				
				System.out.println("blanktext-----------" + blanktext[0]);
				
				

				}
				
					

			} catch (Exception e) {

				authenticated = "exception";
				exceptiontext="Exeption in getClass"+e.toString();

			}

			

			// onPostExecute reads the authenticated field directly rather than this returned
			// value.
			return authenticated;
		}

		@Override
		protected void onPostExecute(String result ) {
			pd.dismiss();
			
			
				 // Three outcomes follow: a failed call gives an error alert, a "BLANK" teacher
				 // gives a notice with an emptied spinner, and otherwise the spinner is filled
				 // with the teachers.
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
					} else
			
			 if (blanktext[0].toUpperCase().equals("BLANK")) {
				 
				 // The placeholder name is replaced with an empty entry, and in this branch the
				 // spinner listener never starts the assignment task.
				 Teacher_name[0]="";
					
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setMessage("Teacher is not define for this section.");
					builder.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									
									ArrayAdapter teacher = new ArrayAdapter<String>(
											getActivity(),
											R.layout.spinner_textsize,
											Teacher_name);
									teachername_spinner.setAdapter(teacher);
									teachername_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
										@Override
										public void onItemSelected(AdapterView<?> parent,
												View view, int position, long id) {

											Teacher_membername = Teacher_name[position];

											Teacher_memberid = Teacher_id[position];
											System.out.println("Teacher_membernameTeacher_membername---"+Teacher_membername);
											System.out.println("Teacher_memberidTeacher_memberid--"+Teacher_memberid);
											
										}
										@Override
										public void onNothingSelected(AdapterView<?> parent) {

										}
									});


									
									// Clears rows left over from the previously selected teacher.
									list.setAdapter(null);
									
									
								}
							});
					
					builder.show();
				} else {
						 
						// Each selection, including the initial one the Spinner reports, records
						// the teacher and reloads the assignment list.
						ArrayAdapter teacher = new ArrayAdapter<String>(
								getActivity(),
								R.layout.spinner_textsize,
								Teacher_name);
						teachername_spinner.setAdapter(teacher);
						teachername_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {

								Teacher_membername = Teacher_name[position];

								Teacher_memberid = Teacher_id[position];
								System.out.println("Teacher_membernameTeacher_membername---"+Teacher_membername);
								System.out.println("Teacher_memberidTeacher_memberid--"+Teacher_memberid);
								
								
								// A new task runs for every selection, so the list always reflects
								// the teacher currently selected.
								viewassign_teacher = new WorkerTask_Viewassign_teacher();
								viewassign_teacher.execute();
							}
							@Override
							public void onNothingSelected(AdapterView<?> parent) {

							}
						});
					 }
			
			
		}

	}
	
	
	
	/******************************Asyntask to get Schoolclass sectionId************************************************ */
	
	private class WorkerTaskGetClassSection extends AsyncTask<String, Void, String> {
		
		/**
		 * Holds the number of sections returned; onPostExecute reuses it to size the label arrays.
		 */
		String authenticated = "true";
		int count=0;

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(getActivity(),
					"", "Loading...", true, false);
		}

		@Override
		protected String doInBackground(String... param) {

			// Asks for the class sections of the class at this school.
			SOAP_ACTION = "http://tempuri.org/ClassSectionDetail";
	 		NAMESPACE = "http://tempuri.org/";
	 		METHOD_NAME = "ClassSectionDetail";
	 		URL = "http://m.schoolportal.example/webservice/Webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("ClassId", class_id);
			request.addProperty("SchoolId", schoolId);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.setOutputSoapObject(request);
			envelope.dotNet = true;
			// Create HTTP call object
			System.out.println("Before try inside Authentication");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				
				androidHttpTransport.call(SOAP_ACTION, envelope);

				System.out.println("After HttpTransportSE");
				
				SoapObject response = (SoapObject) envelope.getResponse();
				count=response.getPropertyCount();
				System.out.println("count"+count);

				
				if (response instanceof SoapObject) {
					System.out.println("xxxxxxxxxxxxSHOWSMS");
				} else {
					System.out.println("sahkajshk");
				}
					
				// All three arrays share the response size; a section id that does not parse as an
				// int throws and sends the task to the catch.
				class_sectionid = new String[count];
				class_sectionName = new String[count];
				
				onclickradio = new int[count];
				
			
				for (int i = 0; i < count; i++) {
				soapObject = (SoapObject) response.getProperty(i);

				
				class_sectionid[i] = soapObject.getProperty("ClassSectionId")
						.toString();
				 onclickradio[i]=Integer.parseInt(class_sectionid[i]);
				
				
				class_sectionName[i] = soapObject.getProperty("ClassSectionName")
							.toString();
				
				System.out.println("Class SectionName "+class_sectionName[i]
						  +" Id is:=>"+ class_sectionid[i]);

				}

			} catch (Exception e) {
				System.out.println(e);
				authenticated = "exception";

			}

			System.out.println("After Try catch");
			
			return authenticated;
		}

		@Override
		protected void onPostExecute(String result2) {
			pd.dismiss();
			
			// On failure no radio buttons are built, so neither the teacher nor the assignment
			// load ever starts.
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
			} else {

				class_section = new String[count];
				btnradio = new String[count];
				
				// radio button label is the part of the section name after "-"
				for(int i=0;i<count;i++){
					
				class_section=class_sectionName[i].split("-");

				btnradio[i]=class_section[1].trim();
				}

				// Runs only after the labels exist, because addRadioButtons reads btnradio,
				// onclickradio and class_sectionName.
				addRadioButtons();

			}
			
		}

	}

/*****************************Asyntask to get assigned key concepts ************************************************/	
	
	
	
	private class WorkerTask_Viewassign_teacher extends AsyncTask<String, Void, String> {
		/**
		 * BlankTest holds the StartDate of the last row parsed and stays null when the call fails
		 * or returns no rows.
		 */
		String authenticated, BlankTest, Schid,classname;
		String exceptiontext ;
		int count=0;
		/**
		 * mylist receives one map per row in response order, matching the concept and chapter
		 * arrays.
		 */
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();
										

		@Override
		protected void onPreExecute() {

			
			pd = ProgressDialog.show(getActivity(),
					"", "Loading...", true, false);
		}

		@Override
		protected String doInBackground(String... param) {

			SOAP_ACTION = "http://tempuri.org/TeacherAssignedKeyconceptDetailShowNew";
	 		NAMESPACE = "http://tempuri.org/";
	 		METHOD_NAME = "TeacherAssignedKeyconceptDetailShowNew";
	 		URL = "http://m.schoolportal.example/webservice/webservice_agsnew.asmx";

	 	/*TeacherID, ClassID, Classsectionid, schoolid, Subject, Level, Type*/	
	 		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	 		
	 		
	 		// Level and Type are fixed values; the other properties come from the current teacher,
	 		// class, section and subject.
	 		request.addProperty("TeacherID", Teacher_memberid);
	 		request.addProperty("Level","Level-1");
			request.addProperty("schoolid", schoolId);
			request.addProperty("ClassID", class_id);
			request.addProperty("Classsectionid",selectedsectionid);
			request.addProperty("Subject", Subject_id);
			request.addProperty("Type","0");
						
			System.out.println("\n TeacherID=" + Teacher_memberid +"\n" + " schoolid ="+ schoolId +"\n"+ " ClassID"+ class_id+"\n"+
					" Classsectionid="+selectedsectionid);
			System.out.println("Subject is:" + Subject_id );
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			System.out.println("Before try");
			// Create HTTP call object
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");

				androidHttpTransport.call(SOAP_ACTION, envelope);

				System.out.println("After HttpTransportSE");
				SoapObject response = (SoapObject) envelope.getResponse();
				count=response.getPropertyCount();
				System.out.println("count"+count);

				
				if (response instanceof SoapObject) {
					System.out.println("xxxxxxxxxxxxSHOWSMS");
				} else {
					System.out.println("sahkajshk");
				}

				
				System.out.println("x");
					
				conceptId = new String[count];
				conceptName = new String[count];
				chapterId = new String[count];
				chapterName = new String[count];
				percentageValue = new String[count];
				
				// A new map is created after each add, so every row keeps its own values.
				HashMap<String, String> map = new HashMap<String, String>();
				
				for (int i = 0; i < count; i++) {
					
					soapObject = (SoapObject) response.getProperty(i);

					
					BlankTest = soapObject.getProperty("StartDate").toString();

					conceptId[i] = soapObject.getProperty("L1L2KeyConceptId").toString();

					conceptName[i] = soapObject.getProperty("L1L2KeyConcept").toString();

					chapterId[i] = soapObject.getProperty("L1L2ChapterId").toString();

					chapterName[i] = soapObject.getProperty("L1L2ChapterName").toString();
					
					percentageValue[i] = soapObject.getProperty("L1L2Percentage").toString();
					
					
					
					// The date cell stacks the range on three lines, so a StartDate "S" and
					// EndDate "E" become "S", "to" and "E".
					map.put("date", soapObject.getProperty("StartDate").toString()+"\n"+"to"+"\n"+soapObject.getProperty("EndDate").toString());
					
					map.put("chaptername", chapterName[i]);
					map.put("keyconcept", conceptName[i]);
					map.put("percentagevalue", percentageValue[i]);
					
					// The "to" key is not bound in the adapter's from-list, so it never reaches a
					// view.
					map.put("to", "");
					
					
					mylist.add(map);

					map = new HashMap<String, String>();
				
					
				}

				
				
			} catch (Exception e) {

				authenticated = "exception";
				exceptiontext="Exeption in Show SMS "+e.toString();

			}
						
			return authenticated;
		}

		@Override
		protected void onPostExecute(String result ) {
			pd.dismiss();
	
			// Putting the constant first means a null BlankTest makes the test false, and this
			// branch runs only when the last row's StartDate is exactly "Blank".
			if ("Blank".equals(BlankTest)) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("Learning Outcome not assigned.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
						
								list.setAdapter(null);
								
							}
						});
				
				builder.show();
			}else
				
			if (authenticated == "exception") {
				System.out.println(exceptiontext);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error");
				builder.setMessage("Unable to connect to server, please contact the school.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								
							}
						});
				builder.show();

			} else {
				System.out.println("In Post");	
		
				// Binds the four map keys to the four column views of each row layout, in the same
				// order.
				SimpleAdapter mSchedule = new SimpleAdapter(getActivity(), mylist,
						R.layout.assigned_details_for_principal_list,
						
						new String[] { "date","chaptername", "keyconcept", "percentagevalue"},
						new int[] { R.id.datecolumn,R.id.chaptercolumn, R.id.keyconcpetcolumn, R.id.percentagecolumn }) 
				{

				
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						
									
						// super.getView fills the text; the click listener is attached afterwards
						// on every call, so recycled rows get the current position.
						View vie = super.getView(position, convertView, parent);
						listallcolumn = (LinearLayout) vie
						.findViewById(R.id.listclick);
						
						dates=(TextView) v.findViewById(R.id.datecolumn);
						chaptername=(TextView) vie.findViewById(R.id.chaptercolumn);
						keyconcept=(TextView) vie.findViewById(R.id.keyconcpetcolumn);
						percentage=(TextView) vie.findViewById(R.id.percentagecolumn);
						 
						
						// The row position indexes the concept and chapter arrays, which line up
						// with mylist because both were filled in the same loop.
						listallcolumn.setOnClickListener(new OnClickListener() {

							@Override
							 public void onClick(View v) {
							
								Intent intent = new Intent(getActivity(),ViewAssign_Report_Principal_WeekWise.class);
				
								intent.putExtra("TeacherMemberId", Teacher_memberid);
								intent.putExtra("SUBName", subjectName);
								intent.putExtra("clssid", class_id);
								System.out.println("classid_id  is" + class_id);
								
								intent.putExtra("CONCEPT_id", conceptId[position]);
								System.out.println("CONCEPT_id  is" + conceptId[position]);
								
								intent.putExtra("CONCEPT_NAME",conceptName[position]);
								System.out.println("CONCEpt name  is" + conceptName[position]);
								
								intent.putExtra("Subject_id", Subject_id);
								System.out.println("subject id is"+ Subject_id);
								
								intent.putExtra("Chapter_id", chapterId[position]);
								System.out.println("Chapter_id  is" + chapterId[position]);
								
								intent.putExtra("chapter_name",chapterName[position]);
								System.out.println("ChapterName  is" + chapterName[position]);
								
								intent.putExtra("selectedsectionid",selectedsectionid);
								intent.putExtra("selectedclasssectionname",selectedclasssectionname);
								
								

								// Request code 100, the same code the archive launch uses.
								startActivityForResult(intent, 100);
								
								
							
							
						}
					});

						

						System.out.println("inside download"+count);
						return vie;
					}
				};

				// Replacing the adapter discards the rows of any earlier teacher or section.
				list.setAdapter(mSchedule);

			}

		}

	}
	

	
}
