/*
 * Shows a teacher how each student in a chosen class section answered four assessment questions on
 * one key concept at a chosen level, and opens each question's page on request. onCreateView reads
 * the logged-in user from LoginActivity.sp and the section list from the fragment arguments.
 * addRadioButtons then builds the section buttons across two radio groups and requests the level-1
 * report straight away. Each section or level click stores selectedsectionid, selectedclassid,
 * levelvalue and levelid in fields and starts a new WorkerTaskPerformanceReport. That task calls
 * the StudentPerformanceReport SOAP method off the main thread, groups the returned rows per
 * student into the right_wrong1..4 columns, and in onPostExecute draws green or red answer boxes,
 * per-question percentages and question click handlers.
 */
package com.branonia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PerformanceReportTeacherFragment extends Fragment {
TextView tv1,tv3;
	 ImageView logout,assignconcept,close;
	  EditText dob;
	  View v;
	ProgressDialog pd;
	 ImageView box1,box2,box3,box4,question1,question2,question3,question4;
	 TextView percenttext1,percenttext2,percenttext3,percenttext4;
	 LinearLayout percentageLayout;
	 RadioGroup rg1,rg2;
	 RadioButton l0,l1,l2,radio_science,radio_math;
	 ListView list;
	 /**
	  * Nothing in this class adds to this list, so binding an adapter to it empties the student
	  * list; the section click handler and the "No record" dialog both use it that way.
	  */
	 ArrayList<HashMap<String, String>> mylist1 = new ArrayList<HashMap<String, String>>();
	 /**
	  * The row arrays are sized by the SOAP row count and the right_wrong1..4 columns by the
	  * number of distinct students; each task run replaces them, and the list adapter reads them
	  * afterwards.
	  */
	 String[] memberId,studentname,questionserialno,right_wrong,img1,img2,img3,img4,right_wrong1,right_wrong2,right_wrong3,right_wrong4;
	 /**
	  * blank ends up holding the Right_Wrong value of the last row read, and the value "Blank"
	  * marks a report with no answers.
	  */
	 String blank,PaperSetID,fName,midName,lName,classid,boardid,classname,className,schoolid;
	static  String regId;
	 /*
	  * Application Settings Variables
	  */
	 Boolean loginStatus;
	/**
	 * These four are assigned inside doInBackground before every call, not here.
	 */
	private static String SOAP_ACTION;
	private static  String NAMESPACE;
	 private static  String METHOD_NAME;
	 private static  String URL;
	 SoapObject soapObject,result;
	 ConnectionDetector cd;
	AlertDialogManager alert = new AlertDialogManager();
	String subName,subId,memberid,schoolId;
	String Subject_Name,Chapter_Name,CONCEPT_NAME;
	String Subject_id,Chapter_id,CONCEPT_ID,ConTopic_id,Member_Id,class_id;
	/**
	 * Stays empty until a section is chosen; the level buttons refuse to load a report while it is
	 * empty.
	 */
	String selectedsectionid = "";
	String selectedclassid = "";
	String[] filePath;
	String levelvalue,levelid,levelno,testMode;
	int Question,loopvalue;
	Spinner paper_spinner,keyconcept_spinner,class_spinner,level_spinner;
	String strdob,firstName,lastName,categoryname,mobileno,phoneno,mobileNum,studentclass_id;
	String correction ="";
	/**
	 * Trimmed section labels, index-aligned with onclickradio and class_Id.
	 */
	String[] btnradio;
	 String[] class_sectionName;
	 String[] class_Id;
	 String[] class_section;
	 String[] class_sectionid;
	 /**
	  * Section ID from the arguments; it is compared with each radio button ID, as a decimal
	  * string, to preselect a section.
	  */
	 String sectionid_radiostatus;
	 /**
	  * View IDs given to the section radio buttons; a button's position here is also its index
	  * into btnradio and class_Id.
	  */
	 int[] onclickradio;
	 /**
	  * One entry per distinct student in row order; only indices 0..a are filled and the rest stay
	  * null.
	  */
	 String[] finalstudentname,finalMemberId;
	 String[] romanClass = { "Nur", "I", "II", "III", "IV", "V", "VI","VII", "VIII", "IX", "X", "XI","XII" };
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) { 
    v= inflater.inflate(R.layout.performance_report_teacher, container, false);
    getActivity().getActionBar().setTitle("Performance Report");

	rg1 = (RadioGroup) v.findViewById(R.id.radiogroup);
	rg2 = (RadioGroup) v.findViewById(R.id.radiogroup1);
	tv3 = (TextView) v.findViewById(R.id.textView3);
	l0 = (RadioButton) v.findViewById(R.id.rad_0);
	l1 = (RadioButton) v.findViewById(R.id.rad_1);
	l2 = (RadioButton) v.findViewById(R.id.rad_2);
	
	list = (ListView) v.findViewById(R.id.mylist);
	  percentageLayout = (LinearLayout)v.findViewById(R.id.percentViewLayout);
	  percentageLayout.setVisibility(View.GONE);
	  percenttext1 = (TextView)v.findViewById(R.id.percentView1);
	 percenttext2 = (TextView)v.findViewById(R.id.percentView2);
	 percenttext3 = (TextView)v.findViewById(R.id.percentView3);
	 percenttext4 = (TextView)v.findViewById(R.id.percentView4);
	 question1 = (ImageView)v.findViewById(R.id.question1);
	 question2 = (ImageView)v.findViewById(R.id.question2);
	 question3 = (ImageView)v.findViewById(R.id.question3);
	 question4 = (ImageView)v.findViewById(R.id.question4);
	 // When not logged in, the block below is skipped and these fields stay null.
	 loginStatus = LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = " + loginStatus);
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
			phoneno = LoginActivity.sp.getString("phoneno", null);
			System.out.println("phonenooooooo="+phoneno);
			mobileno  = LoginActivity.sp.getString("mobileno", null);
			System.out.println("mobilenoooo IF"+mobileno);
			System.out.println("schoolIdschoolId IF"+schoolId);
			categoryname=LoginActivity.sp.getString("Categoryname", null);
		}
		// class_sectionName, onclickradio and class_Id are read as parallel arrays, so they should
		// have matching lengths and order.
		Bundle data = getArguments();
		 if (data != null) {
			 class_id=data.getString("clssid");
		ConTopic_id=data.getString("TOPIC_ID");
		CONCEPT_ID=data.getString("CONCEPT_id");
		CONCEPT_NAME=data.getString("CONCEPT_NAME");
		Chapter_Name=data.getString("chapter_name");
		Subject_Name=data.getString("SUBName");
		Member_Id=data.getString("MemberId");
		sectionid_radiostatus=data.getString("class_sectionid");
		class_sectionName= data.getStringArray("class_sectionName");
		onclickradio=data.getIntArray("onclickradio");
		class_Id=data.getStringArray("class_Id");
		 }
		 cd = new ConnectionDetector(getActivity());
			// Breadcrumb "Subject >> Chapter >> Concept" with accent-colored separators; a missing
			// argument shows as the text "null" through string concatenation.
			tv3.setText(Html.fromHtml("<font color='#000000'>"+Subject_Name+
					"</font><font color='#cd1c5f'> >> </font>"+
					"<font color='#000000'>"+Chapter_Name+ 
					"</font><font color='#cd1c5f'> >> </font>"+
					"<font color='#000000'>"+CONCEPT_NAME+"</font>"));
			 // Offline, no section buttons are built and no report is requested; the level buttons
			 // then keep prompting for a section.
			 if(!cd.isConnectingToInternet())
				 {
				alert.showAlertDialog(getActivity(), "Internet Connection Error",
						 "Please check your network connection or try again later", false);
				 }
			 else
				 {
				 // Sized by class_Id, so class_sectionName needs at least that many entries.
				 btnradio = new String[class_Id.length]; 
					for(int i = 0; i<btnradio.length; i++)
					{
					btnradio[i] = class_sectionName[i].trim();
					}
				 addRadioButtons();
				 }
			 // All three level buttons follow one pattern: with no section chosen, a
			 // non-cancelable prompt appears and unchecks the button on OK. Otherwise only this
			 // button is left checked, its label becomes levelvalue, its index becomes levelid,
			 // and a fresh task runs.
			 l0.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(selectedsectionid.equals(""))
							{
							  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity() );   
								builder.setMessage("Please select section") ;
								builder.setCancelable(false) ;
								builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								     public void onClick(DialogInterface dialog, int which) {
								    	 l0.setChecked(false);

								         }
								     });
								builder.show();
							}
						else
						{
						l0.setChecked(true);
						l1.setChecked(false);
						l2.setChecked(false);
						// levelvalue, the button text, is sent to the service as Level; levelid,
						// the digit, goes into the question page URLs.
						levelvalue = l0.getText().toString();
						levelid="0";
						System.out.println("Level value is:" + levelvalue);
						// An AsyncTask instance runs only once, so every click creates a new one.
						WorkerTaskPerformanceReport wrktsk = new WorkerTaskPerformanceReport();
						wrktsk.execute();
						}
					}
				});
			 // Same as level 0, with levelid "1".
			 l1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(selectedsectionid.equals(""))
						{
						  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity() );   
							builder.setMessage("Please select section") ;
							builder.setCancelable(false) ;
							builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							     public void onClick(DialogInterface dialog, int which) {
							    	 l1.setChecked(false);

							         }
							     });
							builder.show();
						}
						else
						{
						l0.setChecked(false);
						l1.setChecked(true);
						l2.setChecked(false);
						levelvalue = l1.getText().toString();
						levelid="1";
						System.out.println("Level value is:" + levelvalue);
						
						WorkerTaskPerformanceReport wrktsk = new WorkerTaskPerformanceReport();
						wrktsk.execute();
						}
					}
				});
			 // Same as level 0, with levelid "2".
			 l2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(selectedsectionid.equals(""))
						{
						  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity() );   
							builder.setMessage("Please select section") ;
							builder.setCancelable(false) ;
							builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							     public void onClick(DialogInterface dialog, int which) {
							    	 l2.setChecked(false);

							     }
							     });
							builder.show();
						}
						else
						{
						l0.setChecked(false);
						l1.setChecked(false);
						l2.setChecked(true);
						levelvalue = l2.getText().toString();
						levelid="2";
						System.out.println("Level value is:" + levelvalue);
						WorkerTaskPerformanceReport wrktsk = new WorkerTaskPerformanceReport();
						wrktsk.execute();
						}
					}
				});
			 return v;
}
/**
 * Section buttons are split across two groups: indices 0 to 2 go into rg1 and the rest into rg2.
 * The button whose ID matches sectionid_radiostatus is preselected, and the level-1 report is
 * requested once the first group is built.
 */
public void addRadioButtons() {

      // This outer loop runs exactly once.
      for(int i = 0; i < 1; i++)
      {
        for(int j = 0; j < btnradio.length; j++)
        {
        	 RadioButton rdbtn = new RadioButton(getActivity());
             // The ID comes from onclickradio so the listener loop below can find the button with
             // findViewById and map it back to its index.
             rdbtn.setId(onclickradio[j]);
             rdbtn.setText(btnradio[j]);
             rg1.addView(rdbtn);
             // Preselecting also fills selectedsectionid and selectedclassid, so the request below
             // asks for that section.
             if(Integer.toString(rdbtn.getId()).equals(sectionid_radiostatus))
				{
				 rdbtn.setChecked(true);
				 System.out.println("radiobutton id is: "+rdbtn.getId());
				 
					selectedsectionid = Integer.toString(rdbtn.getId());
					System.out.println("selectedsectionid is:=>"+selectedsectionid);
					selectedclassid = class_Id[j];
				}
             // With five sections, indices 0, 1 and 2 are added here; setting j to 6 then ends the
             // loop, and indices 3 and 4 go to rg2 below.
             if(j==2)
            	 {
            	 j=(btnradio.length+1);//Breaks the loop after 3 elements are added
            	 }
        }
        // Level 1 is the default, and this request runs whether or not a section matched.
        l1.setChecked(true);
		levelvalue = l1.getText().toString();
		levelid="1";
		System.out.println("Level value is:" + levelvalue);
	WorkerTaskPerformanceReport wrktsk = new WorkerTaskPerformanceReport();
	wrktsk.execute();
        	
        // Remaining sections go into the second radio group
        if(btnradio.length>2)
        	{
            // Starts at 3 because indices 0 to 2 are already in rg1; with exactly three sections
            // the loop body never runs.
            for(int j = 3; j < btnradio.length; j++) 
                 {
		        	 RadioButton rdbtn = new RadioButton(getActivity());
		             rdbtn.setId(onclickradio[j]);
		             rdbtn.setText(btnradio[j]);
		             rg2.addView(rdbtn);
		             if(Integer.toString(rdbtn.getId()).equals(sectionid_radiostatus))
						{
						 rdbtn.setChecked(true);
						 System.out.println("radiobutton id is: "+rdbtn.getId());
						 
							selectedsectionid = Integer.toString(rdbtn.getId());
							System.out.println("selectedsectionid is:=>"+selectedsectionid);
							selectedclassid = class_Id[j];
						}
		        }
        	}
        	}
	
	// Runs after both groups are filled, since each button is looked up in v by its ID.
	for(int id=0; id < btnradio.length; id++){
		 final RadioButton rb = (RadioButton)v.findViewById(onclickradio[id]);
		 rb.setOnClickListener(new View.OnClickListener() {
				

		 @Override
		 public void onClick(View v) {
		// Two separate RadioGroups do not keep one choice across each other, so both are cleared
		// and the clicked button is checked again below.
		rg1.clearCheck();
		rg2.clearCheck();
				l0.setChecked(false);
				l1.setChecked(false);
				l2.setChecked(false);
				percentageLayout.setVisibility(View.GONE);
				// Binding the empty mylist1 clears the old report while the new one loads.
				SimpleAdapter mSchedule = new SimpleAdapter(getActivity(), mylist1, R.layout.performancelist, new String[]{"studentn","to","to","to","to","to","to","to","to"}, new int[]{R.id.viewstudent,R.id.box1,R.id.box2,R.id.box3,R.id.box4});
			list.setAdapter(mSchedule);
				rb.setChecked(true);
				System.out.println("radiobutton id is: "+rb.getId());
				// Reverse lookup from view ID to index: with onclickradio {101, 102, 105}, a click
				// on 105 gives position 2, so class_Id[2] is used.
				int position = rb.getId();
				for(int j = 0; j < onclickradio.length; j++)
					{
					if(position == onclickradio[j])
					{
					position =j;
					break;
					}
					};
				selectedclassid = class_Id[position];
				selectedsectionid = Integer.toString(rb.getId());
				
				// Choosing a section always resets the level to 1.
				l0.setChecked(false);
				l1.setChecked(true);
				l2.setChecked(false);
				levelvalue = l1.getText().toString();
				levelid="1";
				System.out.println("Level value is:" + levelvalue);
				WorkerTaskPerformanceReport wrktsk = new WorkerTaskPerformanceReport();
				wrktsk.execute();
				System.out.println("selectedsectionid is:=>"+selectedsectionid);
				System.out.println("Hello I am Alex");
				
				}
		 });
		}  
}

/**
 * Shows a dialog titled with Question whose body is a WebView loading ImageUrl with JavaScript and
 * built-in zoom enabled; Close dismisses it.
 */
@SuppressLint("NewApi")
public void showWebview(String ImageUrl,String Question) {
	
	AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppBaseTheme));

	alert.setTitle(Question);
	
	WebView wv = new WebView(getActivity());
	wv.clearHistory();
	wv.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
	wv.getSettings().setBuiltInZoomControls(true);
	wv.setVerticalScrollBarEnabled(false);	
	wv.setHorizontalScrollBarEnabled(false);
	wv.setWebChromeClient(new WebChromeClient());
	wv.getSettings().setJavaScriptEnabled(true);
	wv.loadUrl(ImageUrl);
	alert.setView(wv);
	
	alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {

			dialog.dismiss();
		} });

	AlertDialog alert1 = alert.create();

	alert1.show();
	}
/**
 * Fetches and shapes one report. doInBackground fills the fragment's shared arrays and returns
 * authenticated: null for a "Blank" report, "exception" on any failure, otherwise the first row's
 * text. onPostExecute picks the dialog or list view from that value.
 */
private class WorkerTaskPerformanceReport extends AsyncTask<String, Void, String>{
	String authenticated;
	int count=0;
	/**
	 * Count of students marked Right in each of the four columns; each new task instance starts
	 * them at zero.
	 */
	float percentvalue1,percentvalue2,percentvalue3,percentvalue4;
	/**
	 * A fresh list per task, so rows from earlier runs never pile up.
	 */
	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	@Override
	protected void onPreExecute() {
		// Indeterminate, non-cancelable; kept in the fragment field pd and dismissed in
		// onPostExecute.
		pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);
	}
@Override
protected String doInBackground(String... params) {
System.out.println("inside in background");
SOAP_ACTION="http://tempuri.org/StudentPerformanceReport";
NAMESPACE = "http://tempuri.org/";
METHOD_NAME = "StudentPerformanceReport";
URL = "http://m.school-service.example/webservice/webservice_new.asmx";
   SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
   
   // The five request parameters come from fields set by the click handlers and arguments, read on
   // the background thread.
   request.addProperty("KeyConceptID",CONCEPT_ID);
   request.addProperty("SchoolId", schoolId);
   request.addProperty("Level",levelvalue);
   request.addProperty("ClassId",selectedclassid);
   request.addProperty("ClasssectionId",selectedsectionid);
   
   System.out.println("KeyConceptID"+CONCEPT_ID);
   System.out.println("Schoolid is"+schoolId);
   System.out.println("Level is"+levelvalue);
   System.out.println("ClassId is:"+selectedclassid);
   System.out.println("ClasssectionId is"+selectedsectionid);
   System.out.println("Hello");
   SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
      SoapEnvelope.VER11);
   // Makes ksoap2 shape the envelope the way ASP.NET .asmx services expect.
   envelope.dotNet = true;
   envelope.setOutputSoapObject(request);
   System.out.println("Before try");
   try {
   HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
   System.out.println("After HttpTransportSE");
   androidHttpTransport.call(SOAP_ACTION, envelope);
   System.out.println("get Result Performance");
   // Any failure from the call, the cast or the parsing below lands in the catch and yields
   // "exception".
   SoapObject response= (SoapObject)envelope.getResponse();
   
 System.out.println("Result is:"+response);
  if (!(response instanceof SoapObject)) {
  	System.out.println("sahkajshk");
   }
   else
	   System.out.println("xxxxxxxxxxxxSHOWSMS");
   
  // Each property is one row: one student's answer to one question.
  count=response.getPropertyCount();
  System.out.println("count is="+count);
   memberId=new String[count];
   studentname=new String[count];
   questionserialno=new String[count];
   right_wrong=new String[count];
  
   finalstudentname = new String[count];
   finalMemberId= new String[count];
   for(int i = 0;i<count;i++)
   {
	   soapObject = (SoapObject) response.getProperty(i);
	    blank=soapObject.getProperty("Right_Wrong").toString();
	    memberId[i]=soapObject.getProperty("MemberId").toString();
	    System.out.println("memberid is:"+memberId[i]);
	    studentname[i]=soapObject.getProperty("FullName").toString();
	    System.out.println("studentname is:"+studentname[i]);
	   questionserialno[i]=soapObject.getProperty("QuestionSerialNo").toString();
	   System.out.println("questionserialno is:"+questionserialno[i]);
	    right_wrong[i]=soapObject.getProperty("Right_Wrong").toString();
		System.out.println("rightwrong is:"+right_wrong[i]);
 
   }
   // filePath is per row, so filePath[0..3] are the paths of the first four rows.
   filePath = new String[memberId.length];
   for(int i=0;i<memberId.length;i++)
   {
	   soapObject = (SoapObject) response.getProperty(i);
	   filePath[i] = soapObject.getProperty("FilePath").toString();
   }
   
   // A "Blank" last row means no answers; grouping is skipped, authenticated stays null, and
   // onPostExecute shows "No record available."
   if(!blank.equals("Blank"))
   {
   int a=0;
// Collapse consecutive rows of the same member into one entry per student
String checkvalue = studentname[a];
// Member IDs [A,A,B,B,B,C] give finalMemberId [A,B,C] and a = 2; a member whose rows are not
// consecutive gets more than one entry.
String checkmemberid =memberId[a];
finalstudentname[a] = checkvalue;
finalMemberId[a] = checkmemberid;
System.out.println("finalstudent value:"+finalstudentname[a]);
   	 for(int i=0;i<studentname.length;i++)
   	 {
   		 System.out.println("Entered for loop");
   		if(checkmemberid.equals(memberId[i]))
   			 {
   			 }
   		 else
   		 {
   			 a= a+1;
   	 checkmemberid = memberId[i];
   		 finalMemberId[a] = checkmemberid;
   			checkvalue =studentname[i];
   			   finalstudentname[a] = checkvalue;
   			System.out.println("finalstudent value:"+finalstudentname[a]);
   		 }
   		 	 
   	 }
    // Number of students, used as the percentage denominator.
    loopvalue = a+1;
   System.out.println("Error not found:Step1"); 

   System.out.println("Value of a is:"+a);
     right_wrong1=new String[a+1];
   	right_wrong2=new String[a+1];
   	right_wrong3=new String[a+1];
   	right_wrong4=new String[a+1];
   	System.out.println("Error not found:Step2");  	
   	// The " " placeholder keeps the equals checks in getView off null and leaves the box
   	// unpainted.
   	for(int i=0;i<=a;i++)
   	{
   		right_wrong1[i]=" ";
   		right_wrong2[i]=" ";
   		right_wrong3[i]=" ";
   		right_wrong4[i]=" ";
   	}
   	System.out.println("value of student name length:"+studentname.length);
   
   // Spread each student's consecutive answers over the four question columns
   int b =0;
   for(int i=0;i<=a;i++)
   {
	   for (int j = 0; j < 4; j++) 
	   {
		   // b is a cursor shared across students. For rows A:Right, A:Wrong, B:Right, B:Right,
		   // B:Wrong, A fills columns 1 and 2, row 2 belongs to B so A stops, and B fills columns
		   // 1 to 3 with column 4 left " ". The b!=length test stops at the last row, and at most
		   // four rows are taken per student.
		   if(b!=studentname.length && finalMemberId[i].equals(memberId[b]))
	  		 {
	  		 if(j==0)
	  			 {
	  			 right_wrong1[i]=right_wrong[b];
	  			b = b+1;
	  			 System.out.println("value of right_wrong1[0] is:"+right_wrong1[0]);
	  			 }
	  		 else if(j==1)
	  		 {
	  			 right_wrong2[i]=right_wrong[b];
	  			b = b+1;
	  		 }
	  		 else if(j==2)
	  		 {
	  			 right_wrong3[i]=right_wrong[b];
	  			b = b+1;
	  		 }
	  		 else if(j==3)
	  		 {
	  			 right_wrong4[i]=right_wrong[b];
	  			b = b+1;
	  		 }
	  	 }
		   else
		   {
			   // Setting j to 4 ends this student's column loop early.
			   j = 4;
			   System.out.println("vlue of j=4");
		   }
	  }
   System.out.println("Error not found:Step4 finish");  	
	   }
   	
   	System.out.println("Error not found:Step6");
   // Only used as a success marker: it is non-null and never "exception".
   authenticated=response.getProperty(0).toString();
   System.out.println("authenticated is=" + authenticated); 
   
for(int i=0;i<=a;i++)
{	
	 HashMap<String, String> map = new HashMap<String, String>();
   map.put("studentname", finalstudentname[i]);
   map.put("right_wrong1", right_wrong1[i]);
   map.put("right_wrong2", right_wrong2[i]);
   map.put("right_wrong3", right_wrong3[i]);
   map.put("right_wrong4", right_wrong4[i]);
	   
   // "to" binds an empty value to the box image views; the real images are set in getView.
   map.put("to", "");
  
	mylist.add(map);
	
	// Example: 3 of 4 students Right in column 1 leaves percentvalue1 at 3.
	if(right_wrong1[i].equals("Right"))
	  {
		percentvalue1 = percentvalue1 +1;
	  }
	if(right_wrong2[i].equals("Right"))
	  {
		percentvalue2 = percentvalue2 +1;
	  }
	if(right_wrong3[i].equals("Right"))
	  {
		percentvalue3 = percentvalue3 +1;
	  }
	if(right_wrong4[i].equals("Right"))
	  {
		percentvalue4 = percentvalue4 +1;
	  }
}
	
   }
  
   }
  
   catch(Exception e) {
   // The sentinel that onPostExecute checks.
   authenticated="exception";
   System.out.println("Exception is:"+e);
   }
   return authenticated;
   
}

@Override
protected void onPostExecute(String result) 
{  
	pd.dismiss();
	// The == comparison is by reference; it matches because the only "exception" value assigned is
	// the same string literal, which Java interns.
	if(authenticated=="exception")
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity() );   
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error" );
				builder.setMessage("Unable to connect to server, please contact the school.");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				     public void onClick(DialogInterface dialog, int which) {
				         }
				     });
				builder.show();
	}
	else if(blank.equals("Blank"))
	{
	   // On OK the list is emptied through mylist1 and the percentage row is hidden.
	   AlertDialog.Builder builder = new AlertDialog.Builder(
			   getActivity() );   
			builder.setMessage("No record available.") ;
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			     public void onClick(DialogInterface dialog, int which) {
			    	 SimpleAdapter mSchedule = new SimpleAdapter(getActivity(), mylist1, R.layout.performancelist, new String[]{"studentn","to","to","to","to","to","to","to","to"}, new int[]{R.id.viewstudent,R.id.box1,R.id.box2,R.id.box3,R.id.box4});
			 		 	
			 			 list.setAdapter(mSchedule);
			 			percentageLayout.setVisibility(View.GONE);

			         }
			     });
			builder.show();
	}
	else
	{
		// SimpleAdapter pairs keys with view IDs by position, so only the first five keys are
		// used: the name goes to viewstudent and "to" goes to the four boxes.
		SimpleAdapter mSchedule = new SimpleAdapter(getActivity(), mylist, R.layout.performancelist, new String[]{"studentname","to","to","to","to","to","to","to","to"}, new int[]{R.id.viewstudent,R.id.box1,R.id.box2,R.id.box3,R.id.box4}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                    // super.getView binds the name first; position indexes right_wrong1..4 because
                    // mylist was built in the same student order.
                    View v = super.getView(position, convertView, parent);
                   // The box fields are overwritten on every call and only mean something inside
                   // it.
                   box1  = (ImageView) v.findViewById(R.id.box1);
                    box2 = (ImageView) v.findViewById(R.id.box2);
                   box3 = (ImageView) v.findViewById(R.id.box3);
                    box4 = (ImageView) v.findViewById(R.id.box4);
                    // "Right" paints green and "Wrong" paints red; any other value, such as the "
                    // " placeholder, leaves the box as bound.
                    if(right_wrong1[position].equals("Right")||right_wrong1[position].equals("Wrong"))
                    {
                   if(right_wrong1[position].equals("Right"))
                    {
                    	box1.setImageResource(R.drawable.green);
                    	
                    }
                    else
                    { 
                    	box1.setImageResource(R.drawable.red);
                    	
                    }
                    }
                    if(right_wrong2[position].equals("Right")||right_wrong2[position].equals("Wrong"))
                    {
                   if(right_wrong2[position].equals("Right"))
                    {
                    	box2.setImageResource(R.drawable.green);
                    	
                    }
                    else
                    {
                    	box2.setImageResource(R.drawable.red);
                    	
                    }
                    }
                    if(right_wrong3[position].equals("Right")||right_wrong3[position].equals("Wrong"))
                    {
                   if(right_wrong3[position].equals("Right"))
                    {
                    	box3.setImageResource(R.drawable.green);
                    	
                    }
                    else
                    {
                    	box3.setImageResource(R.drawable.red);
                    	
                    }
                    }
                    if(right_wrong4[position].equals("Right")||right_wrong4[position].equals("Wrong"))
                    {
                   if(right_wrong4[position].equals("Right"))
                    {
          
                    	box4.setImageResource(R.drawable.green);
                    	
                    }
                    else
                    {
         
                    	box4.setImageResource(R.drawable.red);
                    	
                    }}
                    return v;
            }
    };;
	
	 			 list.setAdapter(mSchedule);
	 			percentageLayout.setVisibility(View.VISIBLE);
	 			// Float math: 3 Right of 4 students gives 75.0, shown as "75%"; 1 of 3 gives
	 			// 33.33, shown as "33%".
	 			percenttext1.setText(String.format("%.0f", (percentvalue1*100/loopvalue))+"%");
	 			percenttext2.setText(String.format("%.0f", (percentvalue2*100/loopvalue))+"%");
	 			percenttext3.setText(String.format("%.0f", (percentvalue3*100/loopvalue))+"%");
	 			percenttext4.setText(String.format("%.0f", (percentvalue4*100/loopvalue))+"%");
	// Each question image opens its page through the row file paths and the current levelid;
	// indices 0 to 3 are the first four rows, which are the first student's four answers when that
	// student has four rows.
	question1.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			showWebview("http://www.school-portal.example/ProgramFiles/ReadHTML2.aspx?FileName="+filePath[0] + "&Level="+levelid,"Pre-Assessment >> Question 1:");
			
			
			}
		});
	question2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Skipped when the report has fewer than two rows.
				if (filePath.length > 1)
					showWebview("http://www.school-portal.example/ProgramFiles/ReadHTML2.aspx?FileName="+filePath[1] + "&Level="+levelid,"Pre-Assessment >> Question 2:");
				
		
			}
		});
	// The third and fourth columns are titled as Post-Assessment questions 1 and 2.
	question3.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (filePath.length > 2)
				showWebview("http://www.school-portal.example/ProgramFiles/ReadHTML2.aspx?FileName="+filePath[2]+ "&Level="+levelid,"Post-Assessment >> Question 1:");
			
	
		}
	});
	question4.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (filePath.length > 3)
				showWebview("http://www.school-portal.example/ProgramFiles/ReadHTML2.aspx?FileName="+filePath[3]+ "&Level="+levelid,"Post-Assessment >> Question 2:");
			
	
		}
	});
	}
	
}

}
}
