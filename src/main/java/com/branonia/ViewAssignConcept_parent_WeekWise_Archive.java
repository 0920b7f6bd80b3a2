/*
 * An Android screen that lists a student's archived week-wise concept assignments for one subject
 * and lets a non-student user mark a concept as pre-read. onCreate reads the login details from
 * LoginActivity.sp and the subject, chapter and concept ids from the launching Intent, then starts
 * WorkerTask_Viewassign_Concept if a connection is available. That task calls the
 * ParentDetailShowNew SOAP method, fills the parallel arrays subjectid, chapterid, keyconceptid
 * and pre_readstatus, and binds one list row per returned item. A checkbox click copies that row's
 * ids into subject_id, chapter_id and key_concept_id, then after confirmation runs
 * WorkerTaskAssignconcept_insert, which sends those ids to AssignedConceptStudentDetail. The list
 * task must finish before any click, because the click handlers index the arrays it fills.
 */
package com.branonia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds the screen state that the two background tasks and the row click handlers share through
 * fields.
 */
public class ViewAssignConcept_parent_WeekWise_Archive extends Activity{
	/**
	 * Set by the insert task to the whole SOAP response body; the list task reads its rows through
	 * soapObject instead.
	 */
	SoapObject result;
	SoapObject soapObject;
	TextView tv1,tv2,tv3;
	ListView list;
	ListView messages_list;
	/**
	 * Shared by both tasks, and each task assigns all four just before building its request, so
	 * whichever runs last leaves its values here.
	 */
	private static String SOAP_ACTION;
	private static String METHOD_NAME;
	private static String NAMESPACE;
	private static String URL;
	static String regId;
	String CONCEPT_ID,classname,CONCEPT_NAME,ConTopic_id,subjectName,fName,lName,lastName;
	String assigntype;
	String selectedsectionid;
	Boolean loginStatus;
	String class_id,memberid,firstName,midName,studentclass_id,boardid,Categoryname;
	TextView class_name,keyconceptname,chapter_name;
	ProgressDialog pd;
	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd;
	
	public static SharedPreferences sp;
	public static SharedPreferences.Editor ed;
	ImageView logout ;
	ImageView close;
	String mobileno,phoneno,mobileNum,schoolid;
	WorkerTask_Viewassign_Concept workerviewassign_concept;
	WorkerTaskAssignconcept_insert workerassignconcept_insert;
	/**
	 * Adapter position of the row whose checkbox was last clicked; the confirm dialog uses it to
	 * update pre_readstatus after the click handler returns.
	 */
	int Question,rowIndex;
	String schoolId;
	ImageView assignconcept;
	CheckBox chk_status;
	String Chapter_id,Subject_id,pre_read_id,ReadingStatus;
	/**
	 * Indexed by list position: entry i holds row i's Subjectid and its PrereadStatus, where "1"
	 * means the concept has been read.
	 */
	String subjectid[],pre_readstatus[];
	String[] chapterid,keyconceptid;
	/**
	 * Copied from the clicked row just before the insert task runs; that task reads them in the
	 * background when it builds its request.
	 */
	String subject_id,chapter_id,key_concept_id;
	String AssignmentStatus;
	String testMode,levelno;
	String[] romanClass = {"Nur","I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII"};
	String chapterId, className, chapterName, subId, subName;
	String classid,class_section[],class_sectionid[],class_sectionName[];
	Spinner class_spinner,keyconcept_spinner,paper_spinner,level_spinner;
	ImageView test,reading;
	RadioButton radio_science,radio_math;
	String PaperSetID;
	int[] checkbox_index,onclickradio;
	String[] btnradio;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assignconcept_parent_archive);
		// Locks the screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		ActionBar ab = getActionBar();
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
		getActionBar().setIcon(new ColorDrawable(android.R.color.transparent));
		ab.setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("View Assigned Concepts Archive");

		class_name = (TextView)findViewById(R.id.classnumber); 
		chapter_name = (TextView)findViewById(R.id.chapterName);
		assignconcept=(ImageView) findViewById(R.id.assignconcept);
		list = (ListView) findViewById(R.id.mylist);

		// If the login flag is false, every login-derived field below stays null and the requests
		// send null ids.
		loginStatus=LoginActivity.sp.getBoolean("login",false); 
		System.out.println("loginStatusIndexPage = "+loginStatus); 
		if(loginStatus)
		{
			firstName = LoginActivity.sp.getString("fName", null);
			System.out.println("firstName"+firstName);
			midName  = LoginActivity.sp.getString("mName", null);
			System.out.println("midName"+midName);
			lastName =LoginActivity.sp.getString("lName", null);
			System.out.println("lastName"+lastName);
			memberid =LoginActivity.sp.getString("memberid", null);
			System.out.println("memberid"+memberid);
			classid =LoginActivity.sp.getString("classid", null);
			boardid =LoginActivity.sp.getString("boardid", null);
			assigntype =LoginActivity.sp.getString("assigntype", null);
			Categoryname =LoginActivity.sp.getString("Categoryname", null);
			classname =LoginActivity.sp.getString("classname", null);
			schoolId =LoginActivity.sp.getString("schoolid", null);
			phoneno =LoginActivity.sp.getString("phoneno", null);
			System.out.println("phonenooooooo="+phoneno);
			mobileno =LoginActivity.sp.getString("mobileno", null);
			System.out.println("mobilenoooo IF"+mobileno);
			System.out.println("schoolIdschoolId IF"+schoolId);
		}
		Intent intent=getIntent();
		Bundle extras=intent.getExtras();
		// Without extras, Subject_id stays null, and the list request sends a null Subject.
		if(extras!=null)
		{
			subjectName=extras.getString("SUBName");
			class_id=extras.getString("clssid");
			CONCEPT_ID= extras.getString("CONCEPT_id");
			CONCEPT_NAME=extras.getString("CONCEPT_NAME");
			ConTopic_id=extras.getString("TOPIC_ID");
			Subject_id=extras.getString("Subject_id");
			Chapter_id=extras.getString("Chapter_id");
			chapterName=extras.getString("chapter_name");
		}
		System.out.println("Subject_idSubject_id----"+Subject_id);
		System.out.println("Subject_idSubject_id----"+Subject_id);
		System.out.println("class_idclass_id----"+class_id+"---");
		System.out.println("chapter id is:"+Chapter_id);
		System.out.println("Key concept id is:"+CONCEPT_ID);
		cd = new ConnectionDetector(getApplicationContext());
		//Set Name
		String FullName = firstName + " "+ midName + " " + lastName;
		//check for internet connection
		if(!cd.isConnectingToInternet())
		{
			alert.showAlertDialog(ViewAssignConcept_parent_WeekWise_Archive.this, "Internet Connection Error" , "Please check your network connection or try again later", false);
		}
		else
		{
			workerviewassign_concept = new WorkerTask_Viewassign_Concept();
			workerviewassign_concept.execute();
		}

	}

	/**
	 * The Up arrow enabled in onCreate arrives as android.R.id.home and closes the screen; every
	 * other item goes to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue;
		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			returnValue = true;
			break;
		default:

			returnValue = super.onOptionsItemSelected(item);
			break;

		}
		return returnValue;
	}

	/**
	 * Records the pre-read for the row chosen in the list, using the ids that the click handler
	 * copied into subject_id, chapter_id and key_concept_id.
	 */
	private class WorkerTaskAssignconcept_insert extends AsyncTask<String, Void, String>
	{
		String authenticated,exceptiontext;
		@Override
		protected void onPreExecute() 
		{
			// The dialog is stored in the shared pd field so onPostExecute can dismiss it; it is
			// indeterminate and cannot be cancelled.
			pd = ProgressDialog.show(ViewAssignConcept_parent_WeekWise_Archive.this, "", "Loading...",
					true,false);
		}
		@Override 
		protected String doInBackground(String... param)
		{
			System.out.println("inside in background");
			SOAP_ACTION = "http://tempuri.org/AssignedConceptStudentDetail";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AssignedConceptStudentDetail";
			URL = "https://m.learnportal.example/webservice/webservice_new.asmx";
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StudentId", memberid);
			Request.addProperty("SubjectId",subject_id);
			Request.addProperty("ChapterId",chapter_id);
			Request.addProperty("KeyConceptId",key_concept_id);
			// Preread is always sent as "1" and Isdeleted as "0", so this call can only mark a
			// concept as read.
			Request.addProperty("Preread","1");
			Request.addProperty("Isdeleted","0");
			Request.addProperty("SchoolShowDailyWeekly",assigntype);

			System.out.println("Subject"+subject_id);
			System.out.println("\n StudentId="+memberid+"\n SubjectId ="+subject_id+"\n ChapterId ="+chapter_id);
			System.out.println("\n KeyConceptId="+key_concept_id);
			System.out.println("SchoolShowDailyWeekly:"+assigntype);
			// 110 is the ksoap2 value for SOAP 1.1, and dotNet makes the request use the form an
			// ASMX (.NET) service expects.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);
			System.out.println("Before try");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				result = (SoapObject) envelope.bodyIn;
				System.out.println("After HttpTransportSE88888888888");
				// The first child of the response body is taken as the service's answer; the
				// success dialog checks for the exact text "True".
				authenticated = result.getProperty(0).toString();
				System.out.println("authenticated="+authenticated);

			} catch (Exception e) {

				// The sentinel "exception" replaces any server answer, so onPostExecute can tell a
				// transport or parse failure from a refusal.
				authenticated = "exception";
				exceptiontext = "Exeption in Show SMS " + e.toString();

			}
			return authenticated;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			pd.dismiss();
			System.out.println("inside on post");
			// After a failure the server error dialog appears, and because "exception" is not
			// "True", the else branch below also shows "Pre-read not inserted."
			if(authenticated.equals("exception"))
			{
				System.out.println(exceptiontext);
				AlertDialog.Builder er =new AlertDialog.Builder(ViewAssignConcept_parent_WeekWise_Archive.this);
				er.setIcon(R.drawable.errorred);
				er.setTitle("Server Error");
				er.setMessage("Unable to connect to server, please contact the school.");
				er.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				er.show();
			}
			System.out.println("After exception");
			// Any answer other than exactly "True" (for example "False") is reported as not
			// inserted.
			if(authenticated.equals("True"))
			{
				AlertDialog.Builder er =new AlertDialog.Builder(ViewAssignConcept_parent_WeekWise_Archive.this);
				er.setMessage("Pre-read submitted successfully.");
				er.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which)
					{
					}
				});
				er.show();
			}
			else
			{
				AlertDialog.Builder er =new AlertDialog.Builder(ViewAssignConcept_parent_WeekWise_Archive.this);
				er.setMessage("Pre-read not inserted.");
				er.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
					}
				});
				er.show();
			}
		}
	}
	/**
	 * Fetches the assignment rows for the student and subject, then builds the list adapter and
	 * the per-row checkbox behaviour.
	 */
	private class WorkerTask_Viewassign_Concept extends AsyncTask<String, Void, String>
	{
		/**
		 * Number of rows in the last response; it sizes the four parallel arrays and
		 * checkbox_index.
		 */
		int count=0;
		String authenticated,exceptiontext;
		/**
		 * Only slot 0 is used; it ends up holding the SubjectName of the last row parsed, which
		 * onPostExecute compares with "Blank".
		 */
		String[] BlankTest = new String[5];
		/**
		 * One map per row, keyed by the names in the adapter's from-array.
		 */
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		@Override
		protected void onPreExecute() 
		{
			pd = ProgressDialog.show(ViewAssignConcept_parent_WeekWise_Archive.this, "", "Loading...", true,false);
		}
		@Override 
		protected String doInBackground(String... param)
		{
			System.out.println("Hello in Do in Background");

			// Uses the same endpoint as the insert task but calls ParentDetailShowNew; Level is
			// always "Level-1" and Type is always "0".
			SOAP_ACTION = "http://tempuri.org/ParentDetailShowNew";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "ParentDetailShowNew";
			URL = "https://m.learnportal.example/webservice/webservice_new.asmx";
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

			Request.addProperty("Studentid",memberid);
			Request.addProperty("Level","Level-1");
			Request.addProperty("SchooliD",schoolId);
			Request.addProperty("Subject",Subject_id);
			System.out.println("Subject"+Subject_id);
			Request.addProperty("Type","0");
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);
			System.out.println("\n Studentid="+memberid+"\n SchooliD ="+schoolId);
			System.out.println("Before try");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				
				// getResponse returns the body's result element, whose children are the rows; a
				// cast failure here lands in the catch below.
				SoapObject response= (SoapObject) envelope.getResponse();
				
				// The arrays are reallocated on every run, so a response with zero children leaves
				// empty arrays and an empty list.
				count = response.getPropertyCount();
				subjectid=new String[count];
				chapterid=new String[count];
				keyconceptid= new String[count];
				pre_readstatus= new String[count];
				
				if(!(response instanceof SoapObject))
				{
					System.out.println("sahkajshk");
				}
				else
				{
					System.out.println("xxxxxxxxxxxxSHOWSMS");
				}
				System.out.println("Before HashMap");
				HashMap<String, String> map= new HashMap<String, String>();
				checkbox_index = new int[count];
				// Each row child must have every property read below, or getProperty throws and
				// the whole load is reported as a server error.
				for(int i=0;i<count;i++)
				{
					soapObject = (SoapObject) response.getProperty(i);
					subjectid[i] =soapObject.getProperty("Subjectid").toString();
					keyconceptid[i]=soapObject.getProperty("keyconceptid").toString();
					chapterid[i] = soapObject.getProperty("ChapterId").toString();
					pre_readstatus[i] = soapObject.getProperty("PrereadStatus").toString();
					System.out.println("*********pre_readstatuspre_readstatus------"+pre_readstatus[i]);
					
					BlankTest[0] = soapObject.getProperty("SubjectName").toString(); 
					// For example, StartDate "01/04" and EndDate "07/04" show as three lines:
					// "01/04", "to", "07/04".
					map.put("Date", soapObject.getProperty("StartDate").toString()+"\nto\n"+soapObject.getProperty("EndDate").toString());
					map.put("chaptername", soapObject.getProperty("ChapterName").toString() + "\n ( "+soapObject.getProperty("SubjectName").toString()+" )");
					map.put("keyconcept", soapObject.getProperty("KeyConcept").toString());
					// An empty value for "to" leaves the checkbox text blank; checked state is set
					// in getView instead.
					map.put("to",""); 
					mylist.add(map);
					// A fresh map is needed after each add because the list keeps a reference to
					// the previous map, and reusing it would make every row show the last row's
					// values.
					map= new HashMap<String, String>();   	 
				}
			}

			catch (Exception e) 
			{
				authenticated = "exception";
				exceptiontext = "Exeption in Show SMS " + e.toString();
				System.out.println("Exception is:" +e);
			}
			// On success authenticated is never assigned, so null is returned, and onPostExecute
			// then takes the list branch.
			return authenticated;
		}
		@Override
		protected void onPostExecute(String result) 
		{
			pd.dismiss();
			// "Blank" marks a response with no pending assignment; OK then binds an empty list
			// with an empty row map.
			if("Blank".equals(BlankTest[0]))
			{
				AlertDialog.Builder er =new AlertDialog.Builder(ViewAssignConcept_parent_WeekWise_Archive.this);
				er.setMessage("No Assignment Pending");
				er.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which)
					{
						ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

						ListView list = (ListView) findViewById(R.id.mylist);
						SimpleAdapter mSchedule = new SimpleAdapter(ViewAssignConcept_parent_WeekWise_Archive.this,mylist, R.layout.assignconcept_parentlist,
								new String[] {"subjectnam", "chapternam","keyconce","ta"}, new int[] {R.id.column1,R.id.column2,R.id.column3,R.id.checkBox1});
						list.setAdapter(mSchedule);

					}
				});
				er.show();
			}
			else
			{	
				// This is a reference comparison, and it matches here because the catch block
				// assigns the same string literal.
				if(authenticated == "exception")
				{ 
					System.out.println(exceptiontext);
					AlertDialog.Builder er =new AlertDialog.Builder(ViewAssignConcept_parent_WeekWise_Archive.this);
					er.setIcon(R.drawable.errorred);
					er.setTitle("Server Error");
					er.setMessage("Unable to connect to server, please contact the school.");
					er.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					er.show();
				}
				else 
				{
					// Column 1 shows the date range, 2 the chapter with its subject, 3 the key
					// concept, and the checkbox gets the empty "to" text.
					SimpleAdapter mSchedule = new SimpleAdapter(ViewAssignConcept_parent_WeekWise_Archive.this,mylist , R.layout.assignconcept_parentlist,
							new String[] {"Date", "chaptername","keyconcept", "to"}, new int[] {R.id.column1,R.id.column2,R.id.column3,R.id.checkBox1})
					{
						@Override
						public View getView(int position, View convertView, ViewGroup parent)
						{
							// The super call fills the text columns; the lines after it adjust
							// icons and the checkbox on every bind, including recycled views.
							View v=super.getView(position, convertView, parent);
							chk_status=(CheckBox)v.findViewById(R.id.checkBox1);

							System.out.println("inside download"+count);
							reading = (ImageView)v.findViewById(R.id.reading); 			 
							test = (ImageView)v.findViewById(R.id.test);

							// The Reading and Assignment flags are read from MainActivity.sp each
							// time a row is bound; a value of "0" hides the matching icon.
							ReadingStatus=MainActivity.sp.getString("Reading", null);
							AssignmentStatus=MainActivity.sp.getString("Assignment", null);
							if(ReadingStatus.equals("0"))
							{
								reading.setVisibility(View.GONE);
							}
							if(AssignmentStatus.equals("0"))
							{
								test.setVisibility(View.GONE);
							}
							// The checkbox shows the locally held status, which the confirm dialog
							// sets to "1", so a re-bound row stays ticked.
							if((pre_readstatus[position].equals("1")))
							{
								System.out.println("pre_readstatus[position] pre_readstatus[position]888888888"+pre_readstatus[position]);
								chk_status.setChecked(true);
							}
							else
							{
								chk_status.setChecked(false);
							}
							// A "Student" category only sees the status; any other category gets
							// the click handler that can submit a pre-read.
							if(Categoryname.equals("Student"))
							{
								chk_status.setClickable(false);
							}
							else
							{
								chk_status.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v)
									{
										// The position comes from the clicked view, not from the
										// getView argument, so the handler stays correct after the
										// view is recycled for another row.
										rowIndex = list.getPositionForView(v);
										pre_read_id=pre_readstatus[rowIndex];
										System.out.println("*********rowIndex------"+rowIndex);
										System.out.println("*************pre_read_id++++++++++++++++++++++++++++++++------"+pre_read_id);
										subject_id=subjectid[rowIndex];
										System.out.println("*********subject_id------"+subject_id);
										chapter_id=chapterid[rowIndex];
										System.out.println("*********chapter_id------"+chapter_id);
										key_concept_id = keyconceptid[rowIndex];
										System.out.println("*********key_concept_id------"+key_concept_id);

										// v is the checkbox itself, and findViewById on a view
										// returns that view when the id matches, so chk_status now
										// points at the clicked box.
										chk_status=(CheckBox)v.findViewById(R.id.checkBox1);
										// A "0" status asks for confirmation; any other value only
										// says the concept was already read and keeps the box
										// ticked.
										if(pre_read_id.equals("0"))
										{
											AlertDialog.Builder assignconceptlog = new AlertDialog.Builder(ViewAssignConcept_parent_WeekWise_Archive.this);
											assignconceptlog.setMessage(R.string.assignconcept)
											.setCancelable(false)
											.setPositiveButton("OK",
													new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,int id)
												{
													// The box is ticked and the local status set before
													// the server answers; a failed insert does not undo
													// either change.
													chk_status.setChecked(true);
													// Updating the array keeps the tick when the row is
													// re-bound, and it sends later clicks on this row to
													// the already-read branch.
													pre_readstatus[rowIndex]="1";
													workerassignconcept_insert = new WorkerTaskAssignconcept_insert();
													workerassignconcept_insert.execute();
												}
											})

											.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) 
												{
													// Cancel clears the tick that the click itself
													// added, so the box again matches the "0" status.
													chk_status.setChecked(false);
													dialog.cancel();
												}
											});

											AlertDialog alert = assignconceptlog.create();
											alert.show();	
										}
										else
										{
											// The clicked box was toggled off by the tap, so OK
											// ticks it again to match the stored "1" status.
											AlertDialog.Builder assignconceptlog = new AlertDialog.Builder(ViewAssignConcept_parent_WeekWise_Archive.this);
											assignconceptlog.setMessage("You have already read this concept.")
											.setCancelable(false)
											.setPositiveButton("Ok",
													new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,int id)
												{
													chk_status.setChecked(true);
												}
											});
											assignconceptlog.show();	
										} 
										
									}          	                  
								});
							}
							return v;
						}
					};

					// Binds to the list field found in onCreate, replacing any adapter set
					// earlier.
					list.setAdapter(mSchedule);
				}
			}
		}
	}
}
