/*
 * Loads one concept's assessment questions for a chosen class section and level from a SOAP web
 * service, shows each question page in a WebView row with a checkbox, and posts the checked states
 * back with a comment. onCreate reads the login profile from LoginActivity.sp and the concept and
 * section arrays from the intent extras, then fills the section spinner. Picking a section or a
 * level button starts WorkerTaskActivityReport. Its onPostExecute builds the list, wires the
 * conversation checkbox and opens a comment dialog from the submit button. That dialog joins the
 * row numbers and statuses and runs WorkerTaskClassActivityReport_insert. Both tasks share state
 * through the activity's fields (level, Level_tag, studentsection_id, mostaspectdiscussedstatus,
 * totalquestion, totalstatus, discussiontxt) and through the static progress dialog pd.
 */
package com.branonia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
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

/**
 * State lives in fields so that the listeners and both AsyncTask inner classes can read and write
 * it without passing parameters; most fields are set by UI handlers and read by the tasks.
 */
public class ClassActivityReport extends Activity {

	ConnectionDetector cd;
	String flag_status_submit;
	ImageView popup_submit_btn, popup_cancel_btn, submit;
	Spinner class_sectionspinner;
	int result_count;
	ListView list;
	
	CheckBox checkboxconceptconversation;
	TextView textconceptconversation, textdiscussion, queno ;
	WebView webview;
	WebSettings webSettings;
	CheckBox checkboxwebview;
	TextView tv1, tv3 ;
	RadioButton l0, l1, l2;
	RadioGroup rgroup ;
	EditText discussiontxt;
	/**
	 * One progress dialog is shared by both tasks: each onPreExecute replaces it, and each
	 * onPostExecute dismisses whatever it holds at that moment.
	 */
	static ProgressDialog pd;
	LinearLayout layout1, layout2, layoutdiscussion;
	/**
	 * This list is only bound when the server reports no assessment, so that the ListView shows no
	 * rows.
	 */
	ArrayList<HashMap<String, String>> mylist1 = new ArrayList<HashMap<String,String>>();
	String level ;
	/**
	 * Level_tag (the "Level-N" form) is what the fetch request sends, while level (just the digit)
	 * goes into question URLs and the insert request; every level change sets both together.
	 */
	String Chapter_id, CONCEPT_ID, CONCEPT_NAME, ConTopic_id, Level_tag, PaperSetID, Subject_id, selectedclassid, ans, classname;
	/**
	 * These are parallel arrays from the intent extras: index i of class_Id, class_sectionName and
	 * class_sectionid describes the same spinner entry.
	 */
	String[] btnradio, class_section, class_sectionName, class_sectionid, class_Id ;
	String  phoneno, QuesSerialNo, QuesNo, Falg_button, FlagBtn, option, myans, correction, Categoryname, domname, categoryname, ConceptName, DomainName, ChapterName, chaptername, studentsection, testMode, subName, mobileno, className, mostaspectdiscussedstatus, selectClassId, copymostaspectdiscussedstatus, boxconversationvalue, did, membertype ;
	int ChapterId, ConceptId, DomainId, Selectoption;
	Object cid, coid;
	/**
	 * The insert task assigns these just before its call; the fetch task declares private fields
	 * of its own with the same names, which shadow these.
	 */
	private static String NAMESPACE;
	private static String URL;
	private static String METHOD_NAME;
	private static String SOAP_ACTION;
	int[] onclickradio;
	WorkerTaskActivityReport workeractivityreport;
	public static SharedPreferences sp2, prefs, prefs1;
	
	String totalquestion = "", totalstatus = "", studentsection_id, firstName, memberid, classid, boardid, midName, lastName, schoolId, mobileNum ;
	public static String mobilenum, name, email;
	/**
	 * Prefix for each question page; the service's FilePath and then the current level are
	 * appended to it when rows are built.
	 */
	String urladd="http://www.content.example/ProgramFiles/ReadHTML2.aspx?FileName=";
	String val ;

	AlertDialogManager alert = new AlertDialogManager();
	static String regId ;
	Boolean loginStatus;

	String levelno = "";
	String subId = "";
	String[] subject = new String[] {};

	SoapObject soapObject;
	SoapObject result;

	String fName, lName ;
	boolean active2=false;
	
	int counterforspinner1=0, counterforspinner2=0,counterforspinner3=0;
	int quest = 0;
	
	String[] romanClass = {"Nur","I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removing the title bar has to happen before setContentView, because the framework
		// rejects window feature requests after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.classactivity_report);
		System.out.println("Inside IndexPage");
		
		list = (ListView) findViewById(R.id.listViewclassactivityreport);
		
		textconceptconversation=(TextView)findViewById(R.id.textConceptConversation);
		
		class_sectionspinner = (Spinner) findViewById(R.id.spinner_classsection);
		
		checkboxconceptconversation=(CheckBox)findViewById(R.id.checkBoxconceptconversation);
		
		layout1 = (LinearLayout) findViewById(R.id.layoutconceptconversation);
		layoutdiscussion =  (LinearLayout) findViewById(R.id.layoutdiscussionplus);
		
		// The conversation, discussion and submit sections stay hidden until a report has loaded
		// successfully.
		layout1.setVisibility(View.GONE);
		layoutdiscussion.setVisibility(View.GONE);
		
		submit=(ImageView) findViewById(R.id.btnsubmit);
		submit.setVisibility(View.GONE);
		LayoutInflater.from(this);

		System.out.println("close button added");

		System.out.println("Internet Connected");

		System.out.println("loginStatus = " + loginStatus);
		// Profile values are read only when the login flag is set; otherwise they keep their null
		// defaults.
		loginStatus = LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = " + loginStatus);
		if (loginStatus) {
			firstName = LoginActivity.sp.getString("fName", null);
			System.out.println("firstName"+firstName);
			Categoryname = LoginActivity.sp.getString("Categoryname", null);
			System.out.println("Categoryname88888888888888888="+Categoryname);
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
			System.out.println("mobilenoooo IF" + mobileno);
			categoryname = LoginActivity.sp.getString("Categoryname", null);
		}
		  Intent intent =getIntent();
		  Bundle extras =intent.getExtras();
		  // The launching screen has to supply these extras, because the spinner setup below reads
		  // class_Id, class_sectionName and class_sectionid directly.
		  if(extras!=null)
		  {
			  selectClassId = extras.getString("clssid");
			  CONCEPT_ID = extras.getString("CONCEPT_id");
			  CONCEPT_NAME = extras.getString("CONCEPT_NAME");
			  ConTopic_id = extras.getString("TOPIC_ID");
			  Subject_id = extras.getString("Subject_id");
			  Chapter_id = extras.getString("Chapter_id");
			  
			  chaptername = extras.getString("chapter_name");
			  class_sectionName = extras.getStringArray("class_sectionName");
			  class_sectionid = extras.getStringArray("class_sectionid");		
			  class_Id = extras.getStringArray("class_Id");
		  }
		  System.out.println("CONCEPT_ID outside="+CONCEPT_ID);
		  System.out.println("CONCEPT_NAME outside="+CONCEPT_NAME);
		  System.out.println("Subject_id outside="+Subject_id);
		  System.out.println("Chapter_id outside="+Chapter_id);
		  System.out.println("ConTopic_id outside="+ConTopic_id);
		  System.out.println("Chapter_Name outside="+chaptername);
		  
		  String value = firstName+" "+ midName+" "+ lastName ;

		
		System.out.println("loginStatus =Welcome " + firstName+" "+ midName+" "+ lastName );
		System.out.println("value"+value);

		tv1 = (TextView) findViewById(R.id.textView1);
		tv3 = (TextView) findViewById(R.id.txt_read);

		l0 = (RadioButton) findViewById(R.id.rad_0);
		l1 = (RadioButton) findViewById(R.id.rad_1);
		l2 = (RadioButton) findViewById(R.id.rad_2);

		tv1.setText(value);
		
		System.out.println("classid"+ classid);
		System.out.println("After classid");
		
        System.out.println("After classid");
		
		// Categoryname has to be non-null here because it is compared with equals; the heading
		// shows the chapter name, a separator and the concept name.
		if(Categoryname.equals("Parent")||Categoryname.equals("Student")){
		tv3.setText(Html.fromHtml("<b>Class Activity Report</b>"+"<br>"+"<font color='#000000'>"+chaptername+"</font>"+"<font color='#cd1c5f'>"+" >> "+"</font>"+"<font color='#000000'>"+CONCEPT_NAME+"</font>"));
		}else{
		tv3.setText(Html.fromHtml("<b>Class Activity Report</b>"+"<br>"+"<font color='#000000'>"+chaptername+"</font>"+"<font color='#cd1c5f'>"+" >> "+"</font>"+"<font color='#000000'>"+CONCEPT_NAME+"</font>"));
		System.out.println("Hello: part 1");
		}
		
		cd = new ConnectionDetector(getApplicationContext());
		// Report loading is wired up only when a connection exists; otherwise the Ok button of the
		// error dialog finishes the screen.
		if (cd.isConnectingToInternet()) {
			
			// Spinner labels are the trimmed section names. The loop is bounded by class_Id, so
			// class_sectionName needs at least that many entries.
			btnradio = new String[class_Id.length];
			for (int i = 0; i < btnradio.length; i++) {
			btnradio[i] = class_sectionName[i].trim();
			}
			
			ArrayAdapter aa1 = new ArrayAdapter(ClassActivityReport.this,
			R.layout.spinner_textsize, btnradio);
			class_sectionspinner.setAdapter(aa1);
			// A spinner reports its initial selection as well, so this listener also starts the
			// first load as soon as the adapter is set.
			class_sectionspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		 
			    // position indexes all three parallel arrays, which ties the selected label to its
			    // class id and section id.
			    selectedclassid = class_Id[position];
				studentsection = class_sectionName[position];
				studentsection_id=class_sectionid[position];
				
				System.out.println("studentsectionstudentsection---"+studentsection);
				System.out.println("studentsection_idstudentsection_id--"+studentsection_id);
				
				// Any new section resets the view to level 1 before fetching, so the radio buttons
				// and Level_tag never disagree.
				l0.setChecked(false);
			    l1.setChecked(true);
			    l2.setChecked(false);
			    Level_tag="Level-1";
			    level="1";
				workeractivityreport = new WorkerTaskActivityReport();
				workeractivityreport.execute();
								
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
		 
			}
			});

		} else {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			alertbox.setIcon(R.drawable.errorred);
			alertbox.setTitle("Network Error");
			alertbox.setMessage("No Internet Connection Available.");
			alertbox.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			alertbox.show();
		}
		

		// Each level button checks itself and clears the other two by hand, sets both the tag and
		// the digit, then starts a fresh fetch. A new task object is needed each time because an
		// AsyncTask instance can execute only once.
		l0.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				 quest= 0;
				l0.setChecked(true);
			    l1.setChecked(false);
			    l2.setChecked(false);
			    Level_tag="Level-0";
			    level="0";
				workeractivityreport = new WorkerTaskActivityReport();
				workeractivityreport.execute();
			}
		});
		System.out.println("Hello: part 3");
		l1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 quest= 0;
				l0.setChecked(false);
			    l1.setChecked(true);
			    l2.setChecked(false);
			    Level_tag="Level-1";
			    level="1";
				workeractivityreport = new WorkerTaskActivityReport();
				workeractivityreport.execute();
			}
		});
		System.out.println("Hello: part 4");
		l2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					quest= 0;
				l0.setChecked(false);
			    l1.setChecked(false);
			    l2.setChecked(true);
			    Level_tag="Level-2";
			    level="2";
				workeractivityreport = new WorkerTaskActivityReport();
				workeractivityreport.execute();
			}
		});
		System.out.println("Hello: part 5");

		System.out.println("Hello: part 6");

	}

	 @Override
	    public void onBackPressed(){
		 
		 	// Back finishes the screen with result code 200 rather than the default cancelled
		 	// result.
		 	setResult(200);	
	    	 finish(); 
	    }
	 
	 
	 @Override
	 	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	     // A screen started from here that finishes with code 100 closes this one too and passes
	     // 100 on to this activity's own caller.
	     if (resultCode == 100) {
	    	  setResult(100);
	    	  finish();
	     }
	  }
	 
/**
 * Posts the per-question statuses, the conversation flag and the comment for the selected section
 * and level, then reports the server's answer in a dialog.
 */
private class WorkerTaskClassActivityReport_insert extends AsyncTask<String, Void, String> {

		String authenticated, exceptiontext;

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(ClassActivityReport.this, "", "Loading...",true,false);
		}

		/**
		 * Before this runs, the popup submit handler must have built totalquestion and
		 * totalstatus, and the comment dialog must have bound discussiontxt.
		 */
		protected String doInBackground(String... params) {
			System.out.println("inside in background");
			SOAP_ACTION = "http://tempuri.org/AGSSubmitQuestionClassActivityReport";//Method that will need to invoke
			NAMESPACE="http://tempuri.org/";
			METHOD_NAME="AGSSubmitQuestionClassActivityReport";
			URL="http://m.service.example/webservice/Webservice_agsnew.asmx";
			
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("SubjectId",Subject_id);
			// Sends the bare digit held in level, whereas the fetch request sends Level_tag.
			request.addProperty("Level",level);
			request.addProperty("KeyConceptId",CONCEPT_ID);
			request.addProperty("ChapterID",Chapter_id);
			request.addProperty("MEMBERID",memberid);
			request.addProperty("SchoolId",schoolId);
			request.addProperty("QUESTION_NO",totalquestion);
			request.addProperty("status",totalstatus);
			request.addProperty("mostaspectdiscussed",mostaspectdiscussedstatus);
			System.out.println("SubjectId is alex:"+Subject_id);
			request.addProperty("comment",discussiontxt.getText().toString());
			request.addProperty("ClassId",selectedclassid);
			request.addProperty("ClassSectionId",studentsection_id);
			
			System.out.println("SubjectId is:"+Subject_id);
			System.out.println("Level is:"+level);
			System.out.println("KeyConceptId is:"+CONCEPT_ID);
			System.out.println("ChapterId is:"+Chapter_id);
			System.out.println("MemberId is:"+memberid);
			System.out.println("schoolid is:"+schoolId);
			System.out.println("QuestionNo is:"+totalquestion);
			System.out.println("Status is:"+totalstatus);
			System.out.println("MostAspectDiscussed is:"+mostaspectdiscussedstatus);
			System.out.println("Comment is:"+discussiontxt.getText().toString());
			System.out.println("ClassId is:"+selectedclassid);
			System.out.println("ClassSectionId is:"+studentsection_id);
		
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// With dotNet set, ksoap2 serialises the request in the form that ASP.NET web services
			// expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("Before try");
			
			try {
				HttpTransportSE androidHttpTransport= new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// bodyIn is the whole response object; its first property carries the outcome
				// string that onPostExecute compares with True.
				result = (SoapObject)envelope.bodyIn;
				System.out.println("After HttpTransportSE88888888888");
				
				authenticated = result.getProperty(0).toString();
				System.out.println("authenticated="+authenticated);
			} catch(Exception e) {
				authenticated = "exception";
				exceptiontext = "Exeption in Show SMS "+ e.toString();
			}
			return authenticated;

		}

		@Override
		protected void onPostExecute(String result) {

			pd.dismiss();
			System.out.println("inside on post");
			// Only two outcomes show a dialog: the exception marker and True. Any other reply just
			// closes the progress dialog.
			if(authenticated.equals("exception")) {
				System.out.println(exceptiontext);
				AlertDialog.Builder alertbox = new AlertDialog.Builder(ClassActivityReport.this);
				alertbox.setIcon(R.drawable.errorred);
				alertbox.setTitle("Server Error");
				alertbox.setMessage("Unable to connect to server, please contact the school.");
				alertbox.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
							}
						});
				alertbox.show();
			}
			System.out.println("After exception");
			if(authenticated.equals("True")) {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(ClassActivityReport.this);
				alertbox.setMessage("Record inserted successfully.");
				alertbox.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
							}
						});
				alertbox.show();
			}
			
			
		}
	}

	/**
	 * Fetches the question rows for CONCEPT_ID, Level_tag, Subject_id and studentsection_id, then
	 * rebuilds the list, the conversation checkbox and the submit flow in onPostExecute.
	 */
	private class WorkerTaskActivityReport extends
	AsyncTask<String, Void, String> {

		String ConceptConversation;
        int rowIndex;
        String blank;
        String mostaspectstext;
		/**
		 * This stays true unless doInBackground catches an exception; onPostExecute only checks it
		 * against exception.
		 */
		String authenticated = "true";

		private String SOAP_ACTION;
		/**
		 * status holds each row's live checkbox state, and copystatus keeps the value first
		 * received from the server, which decides whether a row may be unchecked.
		 */
		String[] questionNo, status, copystatus ;
		String[] filePath;

		private String NAMESPACE;
		private String URL;
		String exceptiontext;
		private String METHOD_NAME;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String,String>>();
		SoapObject soapObject ;
	
		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(ClassActivityReport.this, "", "Loading...",true,false);
		}

		protected String doInBackground(String... params) {
			SOAP_ACTION = "http://tempuri.org/ClassActivityReport";//Method that will need to invoke
			NAMESPACE="http://tempuri.org/";
			METHOD_NAME="ClassActivityReport";
			URL="http://m.service.example/webservice/Webservice_agsnew.asmx";
			
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("KeyconceptID",CONCEPT_ID);
			request.addProperty("Level", Level_tag);
			request.addProperty("SubjectId",Subject_id);
			request.addProperty("ClassSectionId",studentsection_id);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("Gs_KeyConceptId:"+CONCEPT_ID+"\n"+"Level:"+Level_tag);
			System.out.println("Before try");
			
			try {
				HttpTransportSE androidHttpTransport= new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// getResponse returns the first child of the SOAP body; each property of that
				// object is one question row.
				result = (SoapObject) envelope.getResponse();
				System.out.println("Result is:"+result);
				result_count = result.getPropertyCount();
				System.out.println("result_count is:"+result_count);
				
				if (!(result instanceof SoapObject)) {
					System.out.println("sahkajshk");
				} else {
					System.out.println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName");
				}
				System.out.println("Before if (result != null)");
				
				if (result != null) {
					System.out.println("Inside if");
					
					
					questionNo = new String[result_count];
					filePath = new String[result_count];
					status = new String[result_count];
					copystatus = new String[result_count];
					
					// Each row gives a number, a page URL and a status. For example, FilePath F
					// with level 2 yields urladd + F + &Level=2. blank ends up holding the
					// FilePath of the last row.
					for (int i = 0; i < result_count; i++) {
						
						soapObject = (SoapObject)result.getProperty(i);
						System.out.println("Inside soapObject");
						blank = soapObject.getProperty("FilePath").toString();
						questionNo[i] = soapObject.getProperty("QuestionNo").toString(); 
						filePath[i] = urladd + soapObject.getProperty("FilePath").toString()+"&Level="+level;
						status[i] = soapObject.getProperty("Status").toString();
						copystatus[i] = soapObject.getProperty("Status").toString();
						
						HashMap<String,String> map = new HashMap<String, String>();
						map.put("questionNo", questionNo[i]);
						map.put("filePath", filePath[i]);
						map.put("status", status[i]);	
						map.put("to", "");
						
						mylist.add(map);
										
					}
		
					// This loop runs once, with i = result_count - 1, so the conversation text,
					// its status and the discussion prompt are taken from the last row only.
					for(int i=result_count-1;i<result_count;i++){
						soapObject = (SoapObject)result.getProperty(i);
						ConceptConversation = soapObject.getProperty("ConceptConversation").toString(); 
						mostaspectdiscussedstatus = soapObject.getProperty("MostAspectsDiscussedStatus").toString(); 
						// The copy keeps the server's value so that the checkbox handler can tell
						// whether the box started out checked.
						copymostaspectdiscussedstatus=mostaspectdiscussedstatus;
			    		mostaspectstext = soapObject.getProperty("MostAspectsText").toString();
						
					}
					
					
				}
			}  catch (Exception e) {
				authenticated = "exception";
				exceptiontext = "Exeption in getClass"+ e.toString();
			}
			return authenticated;

		}


		@Override
		protected void onPostExecute(String result) {

			pd.dismiss();
			System.out.println("onPostExecute");
			
			if(authenticated.equals("exception")) {
				System.out.println(exceptiontext);
				AlertDialog.Builder alertbox = new AlertDialog.Builder(ClassActivityReport.this);
				alertbox.setIcon(R.drawable.errorred);
				alertbox.setTitle("Network Error");
				alertbox.setMessage("No Internet Connection Available.");
				alertbox.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,	int which) {
							}
						});
				alertbox.show();
			}else{			
							
				// A last-row FilePath of Blank means there is no assessment; after Ok the list is
				// emptied and the report sections are hidden.
				if(blank.equals("Blank")){
					AlertDialog.Builder alertbox = new AlertDialog.Builder(ClassActivityReport.this);
					alertbox.setMessage("No assessment available for this concept.");
					alertbox.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// mylist1 is never filled in this class, so binding it leaves the
								// list with no rows.
								SimpleAdapter mSchedule = new SimpleAdapter(ClassActivityReport.this, mylist1, R.layout.performancelist, new String[] { "studentn","to", "to","to", "to","to", "to","to", "to" }, new int[] {R.id.viewstudent,R.id.box1,R.id.box2,R.id.box3,R.id.box4 });
								list.setAdapter(mSchedule);
								layout1.setVisibility(View.INVISIBLE);
								layoutdiscussion.setVisibility(View.INVISIBLE);
								submit.setVisibility(View.INVISIBLE);
								
							}
				}); 
			alertbox.show();
			}else{
							
				System.out.println("In SimpleAdapter");
				
				// With empty from and to arrays, SimpleAdapter binds nothing itself; the getView
				// override fills every row.
				SimpleAdapter mSchedule = new SimpleAdapter(ClassActivityReport.this, mylist,
						R.layout.classactivityreport_list, new String[] { }, new int[] { }){

							@SuppressLint("NewApi")
							@Override
							public View getView(final int position, View convertView, ViewGroup parent) {
								
								// The row's views are stored in activity fields, so after each
								// call those fields point at the row built most recently.
								View v = super.getView(position, convertView, parent);
								queno = (TextView) v.findViewById(R.id.tx_ques);	
								webview= (WebView) v.findViewById(R.id.webViewActivity);
								checkboxwebview=(CheckBox)v.findViewById(R.id.checkBoxWebView);
								
								// Labels are 1-based, so position 0 shows Question -1.
								queno.setText("Question -"+(position+1));
						        webview.clearHistory();
								webSettings = webview.getSettings();
								webSettings.setTextSize(WebSettings.TextSize.NORMAL);
								webSettings.setBuiltInZoomControls(true);
								webview.setWebChromeClient(new WebChromeClient());
								webview.getSettings().setJavaScriptEnabled(true);
								
								// A status of 0 or 1 sets the box; any other value leaves whatever
								// check state the recycled row view already had.
								if(status[position].equals("0")){
									checkboxwebview.setChecked(false);
								}else if(status[position].equals("1")){
									checkboxwebview.setChecked(true);
								}
								webview.loadUrl(filePath[position]);
								
								checkboxwebview.setOnClickListener(new View.OnClickListener() {
							
									@Override
									public void onClick(View v) {

										// The row is found from the clicked view rather than from
										// the captured position. v is the checkbox itself, and
										// findViewById on a view matches the view itself first, so
										// the field now refers to the clicked box.
										rowIndex = list.getPositionForView(v);
										checkboxwebview=(CheckBox)v.findViewById(R.id.checkBoxWebView);		                   
							                                               
							                       // If the server sent 0, the click toggles the row's
							                       // status between 0 and 1. If it sent anything else,
							                       // the box is forced back on and the status stays 1,
							                       // so a row already stored as done cannot be unmarked
							                       // before submit.
							                       if(copystatus[rowIndex].equals("0")){
							                    	   if(checkboxwebview.isChecked()){
									                    	  
									                    	   checkboxwebview.setChecked(true);
									                    	   status[rowIndex] = "1";
									                    	 
									                       }else{
									                    	   checkboxwebview.setChecked(false);
									                    	   status[rowIndex] ="0";
									                    	  
									                       }
							                       }
							                       else{
							                    	   checkboxwebview.setChecked(true);
							                    	   status[rowIndex] ="1";
							                    	  
							                       }
							                                
									}
								});
								
								return v;
								
							}
						};
				
			list.setAdapter(mSchedule);
			
			
			layout1.setVisibility(View.VISIBLE);
			layoutdiscussion.setVisibility(View.VISIBLE);
			
			
			// The conversation text and its flag come from the last row read in doInBackground.
			textconceptconversation.setText(ConceptConversation);
		
			//1 for Checked 0 for no checked.
			if(mostaspectdiscussedstatus.equals("1"))
			{
				checkboxconceptconversation.setChecked(true);
			}else{
				checkboxconceptconversation.setChecked(false);
			}
			
			
			checkboxconceptconversation.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
                        // Same rule as the question boxes: a server value of 0 lets the user
                        // toggle the flag, and any other value keeps the box checked and the flag
                        // at 1.
                        if(copymostaspectdiscussedstatus.equals("0")){
                     	   
                     	   	if( checkboxconceptconversation.isChecked()){
                    	 		   
                    	  			checkboxconceptconversation.setChecked(true);
                    	  			mostaspectdiscussedstatus="1";
                    	  			
                    	  			
                    	  		 }else{
                    	  			 checkboxconceptconversation.setChecked(false);
                    	  			 mostaspectdiscussedstatus="0";
                    	  			 
                    	  		 }
                        }
                        else{
                        	checkboxconceptconversation.setChecked(true);
	                    	   mostaspectdiscussedstatus = "1";
	                    	 
	                       }
                                
					
				}
			});
		
			submit.setVisibility(View.VISIBLE);
			// Each tap builds a new comment dialog and rebinds discussiontxt, which the insert
			// task reads when it runs.
			submit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					
					final Dialog alertDialogBuilder = new Dialog(
							ClassActivityReport.this);
	
					alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
	
					alertDialogBuilder
							.setContentView(R.layout.classsactivity_report_comment);
					
					textdiscussion = (TextView) alertDialogBuilder.findViewById(R.id.textDiscussion);
					discussiontxt = (EditText) alertDialogBuilder.findViewById(R.id.editdiscussion);
					popup_submit_btn =  (ImageView) alertDialogBuilder.findViewById(R.id.btnsubmitpoup);
					popup_cancel_btn=(ImageView) alertDialogBuilder.findViewById(R.id.btncancelpoup);
					
					// The prompt above the comment box is the last row's MostAspectsText.
					textdiscussion.setText(mostaspectstext);
					popup_submit_btn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							
							// Both strings are reset and then joined into comma lists with no
							// trailing comma. For example, numbers 5, 7, 9 with statuses 1, 0, 1
							// give totalquestion 5,7,9 and totalstatus 1,0,1; the reset stops
							// repeated submits from appending to earlier values.
							totalquestion="";
							totalstatus="";
							for(int i=0;i<result_count;i++)
							{
								if(i==result_count-1){
									
									totalquestion=totalquestion+questionNo[i];
									totalstatus=totalstatus+status[i];
								}else{
									totalquestion=totalquestion+questionNo[i]+",";
									totalstatus=totalstatus+status[i]+",";
								}
							}
							
							System.out.println("Hello i'm submit");
							// The comment dialog stays open after submitting; only the cancel
							// button closes it.
							new WorkerTaskClassActivityReport_insert().execute();
							
						
						}

						});
					popup_cancel_btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							alertDialogBuilder.cancel();

						}

						});
					
	
					alertDialogBuilder.show();
					
				}

				});
			
			}
		
		}
		}

	}
	

	}
