/*
 * Shows a principal which teachers handle one class section and subject, and which key concepts
 * the chosen teacher assigned, with their date ranges and percentages. onCreate reads profile
 * values saved at login and the class, section and subject ids passed by the launching screen. If
 * the device is online it starts WorkerTaskTeacherName, which fetches teachers over SOAP and fills
 * the spinner. Each spinner selection starts WorkerTask_Viewassign_teacher, which fetches that
 * teacher's concepts into the list, and tapping a row opens ViewAssign_Report_Principal_WeekWise
 * with that row's ids. Both tasks share the progress dialog, the SOAP endpoint fields and the
 * activity's array fields.
 */
package com.branonia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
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

public class AssignedTeacherDetailsForPrincipal_WeekWise_Archive extends Activity{

	SoapObject soapObject, result;
  String boardid,lastName,schoolId,mobileno;
  String mobileNum;
  String midName;
  String firstName,fName;
  String schoolid;
  String lName;
  String memberid;
  int Question;
  String strdob, classid, classname,testMode,phoneno;
  String PaperSetID;
  String studentclass_id;
  Boolean loginStatus;
  static int checkcondition,saveposition;
  static String regId;
  ConnectionDetector cd;
AlertDialogManager alert = new AlertDialogManager();
WorkerTask_Viewassign_teacher viewassign_teacher;
WorkerTaskTeacherName workerteachername;
String[] btnradio;
ImageView  assignconcept,chk_status;
int[] onclickradio;
ListView list,messages_list;
LinearLayout listallcolumn;
String levelno,subjectName,class_id,Subject_id;
/**
 * Teacher_id and Teacher_name are parallel arrays filled by the teacher task, so one spinner
 * position indexes both. chapterId, chapterName, conceptId, conceptName and percentageValue are
 * parallel arrays filled by the concept task in list-row order.
 */
String[] chapterName,chapterId,conceptName,conceptId,percentageValue,Teacher_id,Teacher_name,class_section,class_sectionName,class_sectionid;
TextView class_name,subject_name;
Spinner class_spinner,teachername_spinner,keyconcept_spinner,level_spinner,paper_spinner;
RadioButton radio_math,radio_science;
String className;
String selectedsectionid;
String selectedclasssectionname;
TextView dates,chaptername,keyconcept,percentage;
String[] romanClass = {"Nur", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII"};

private Calendar cal;
private int day;
private int month;
private int year;
/**
 * Static and rewritten at the start of each task's doInBackground, so every request uses the
 * values set just before it is built.
 */
private static String NAMESPACE,URL,SOAP_ACTION,METHOD_NAME;
/**
 * Set from the spinner selection; read by the concept request and again by the row click that
 * starts the report screen.
 */
String Teacher_memberid,Teacher_membername;
String subName,subId;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.assigned_details_for_principal_archive);;
	final ActionBar abar = getActionBar();
	abar.setDisplayOptions(abar.DISPLAY_SHOW_HOME|abar.DISPLAY_SHOW_TITLE|abar.DISPLAY_SHOW_CUSTOM);
	getActionBar().setIcon(new ColorDrawable(android.R.color.transparent));
   abar.setDisplayHomeAsUpEnabled(true);
   getActionBar().setTitle(" View Assigned Pre-read Archive");
    class_name   =(TextView)findViewById(R.id.txtclassname);
    subject_name   =(TextView)findViewById(R.id.subjectname);
    teachername_spinner       =(Spinner)findViewById(R.id.spinner_teachername);
   list       =(ListView)findViewById(R.id.mylist);
   
    // Profile values are read only when the stored login flag is true; otherwise schoolId stays
    // null and is sent as null in both SOAP requests.
    loginStatus = LoginActivity.sp.getBoolean("login", false);
	System.out.println("loginStatusIndexPage = " + loginStatus);
	if (loginStatus == true) {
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
		 System.out.println("phonenooooooo=" + phoneno);
		 mobileno = LoginActivity.sp.getString("mobileno", null);
		 System.out.println("mobilenoooo IF" + mobileno);
		 System.out.println("schoolIdschoolId IF" + schoolId);
	}
      Intent intent = getIntent();
      
      Bundle extras = intent.getExtras();
      
  // Without extras, class_id, Subject_id and the section values stay null and are passed unchanged
  // to the requests and to the next screen.
  if (extras != null) {
      
	  subjectName = extras.getString("SUBName");
      
      class_id = extras.getString("clssid");
      
      Subject_id  = extras.getString("Subject_id");
      
      selectedsectionid=extras.getString("selectedsectionid");
      
      selectedclasssectionname=extras.getString("selectedclasssectionname");
  }
  System.out.println("Subject_idSubject_id----"+Subject_id);
  
  System.out.println("Subject_idSubject_id----"+Subject_id);
  
  System.out.println("class_idclass_id----"+class_id+"---");
  
  cd = new ConnectionDetector(getApplicationContext());

  System.out.println("after 2");

  System.out.println("after text");

  subject_name.setText(subjectName);
	class_name.setText(selectedclasssectionname);
     
      // Connectivity is checked once here; when offline no task starts, so the spinner and list
      // stay empty until the screen is opened again.
      if (!cd.isConnectingToInternet()) {
          // Internet Connection is not present
          alert.showAlertDialog(AssignedTeacherDetailsForPrincipal_WeekWise_Archive.this,
                  "Internet Connection Error",
                  "Please check your network connection or try again later", false);

      }

      else

      {

      
      workerteachername = new WorkerTaskTeacherName();

      workerteachername.execute();

      }
      
      }

	/**
	 * The action bar's home button closes this screen; other items go to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean result = true;
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            finish();
	            break;
	        default:
	            result = super.onOptionsItemSelected(item);
	            break;
	    }
	    return result;
	}
	
	/**
	 * Shared by both tasks: each onPreExecute replaces it with a new dialog and each onPostExecute
	 * dismisses the current one.
	 */
	ProgressDialog pd;

	
	// Loads the teachers of the selected class section and subject
	private class WorkerTaskTeacherName extends AsyncTask<String, Void, String> {
		 
		/**
		 * Stays "true" unless the catch block in doInBackground sets it to "exception";
		 * onPostExecute branches on it.
		 */
		String authenticated = "true",exceptiontext;
		int count=0;
		
		@Override
		protected void onPreExecute() {
			// Indeterminate and not cancelable, so the user waits until onPostExecute dismisses
			// it.
			pd = ProgressDialog.show(AssignedTeacherDetailsForPrincipal_WeekWise_Archive.this, "", "Loading...", true, false);
		}
 protected String doInBackground(String... param) {  
			
			SOAP_ACTION = "http://tempuri.org/AGSPrincipalTeacherNew";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSPrincipalTeacherNew";
			URL="http://m.schoolportal.example/webservice/Webservice_agsnew.asmx";
				
			
			// The request carries the class, section, school and subject ids that were read in
			// onCreate.
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		    request.addProperty("ClassId", class_id);
			request.addProperty("ClassSectionId", selectedsectionid);
			request.addProperty("SchoolId", schoolId);
			request.addProperty("SubjectId",Subject_id);

			System.out.println("ClassId="+ class_id + "\n ClassSectionId="
					+ selectedsectionid + "\n SchoolId=" + schoolId );

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					// dotNet makes the envelope serialize in the form an ASMX service expects.
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					System.out.println("Before try");
					try
					{
						HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
						
						System.out.println("After HttpTransportSE");
						androidHttpTransport.call(SOAP_ACTION, envelope);
						System.out.println("After HttpTransportSE");
						// Each child property of the response is one teacher record with MemberId
						// and TeacherName fields.
						SoapObject response = (SoapObject) envelope.getResponse() ;
						count = response.getPropertyCount();

						 System.out.println("count"+count);

						if (response instanceof SoapObject) {

							System.out.println("xxxxxxxxxxxxSHOWSMS");

						} else {
							System.out.println("sahkajshk");
						}
						 // Both arrays are sized to the record count, so a response with zero
						 // records gives empty arrays and an empty spinner.
						 Teacher_id=new String[count];
						 Teacher_name=new String[count];
						
						
						for (int i=0;i<count;i++)
						{
							soapObject= (SoapObject) response.getProperty(i);
						
							Teacher_id[i] = soapObject.getProperty("MemberId").toString();
							Teacher_name[i] = soapObject.getProperty("TeacherName").toString();
						}
						
					}

					catch(Exception e)
					{
						// Any failure lands here, whether from the network call, the cast to
						// SoapObject, or a missing MemberId or TeacherName property. In that case
						// the arrays may be left unallocated or only partly filled.
						authenticated = "exception";
						exceptiontext ="Exeption in getClass"+ e.toString();
					}
					
					return authenticated;
			 
		 }
		 
		 @Override
		protected void onPostExecute(String result1) {
		pd.dismiss();
			// Every failure caught in doInBackground is reported under the "Network Error" title,
			// whatever its cause.
			if (authenticated.equals("exception")) 
			{ 

				System.out.println(exceptiontext);
				AlertDialog.Builder b = new AlertDialog.Builder(AssignedTeacherDetailsForPrincipal_WeekWise_Archive.this);
				b.setIcon(R.drawable.errorred);
				b.setTitle("Network Error");
				b.setMessage("No Internet Connection Available.");

				b.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,final int which) {

					}

				});b.show();

			 } 
			 else
			 {
				// The adapter shows Teacher_name in order, so a selected position maps directly to
				// Teacher_id.
				ArrayAdapter teacher = new ArrayAdapter(
						 AssignedTeacherDetailsForPrincipal_WeekWise_Archive.this,
							 R.layout.spinner_textsize,
							 Teacher_name);
				 teachername_spinner.setAdapter(teacher);
				 // A Spinner reports its initial selection after layout, so the first teacher's
				 // concepts load without a tap.
				 teachername_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(final AdapterView<?> parent, View view,
							final int position, long id) {
						Teacher_membername = Teacher_name[position];
Teacher_memberid = Teacher_id[position];
					
System.out.println("Teacher_membernameTeacher_membername---" + Teacher_membername);
System.out.println("Teacher_memberidTeacher_memberid--" + Teacher_memberid);
						// A new task is created for each selection because an AsyncTask instance
						// can run only once.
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
		
		// Loads the key concepts assigned by the selected teacher
		private class WorkerTask_Viewassign_teacher extends AsyncTask<String, Void, String> {
	 		
			 String authenticated,exceptiontext;
			 
			 /**
			  * Only index 0 is used. It holds the StartDate of the last record read, which
			  * onPostExecute checks for the server's "Blank" marker.
			  */
			 String[] BlankTest=new String[5] ;
			 int count=0;
			 String classname;String Schid;
			 /**
			  * Holds one map per list row, keyed by the names the SimpleAdapter binds.
			  */
			 ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
			 ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();
			 @Override
			protected void onPreExecute() {
				 
				 pd = ProgressDialog.show(AssignedTeacherDetailsForPrincipal_WeekWise_Archive.this, "","Loading...", true, false);
			}
			
			 protected String doInBackground(String... param) {
			 
				 SOAP_ACTION = "http://tempuri.org/TeacherAssignedKeyconceptDetailShowNew";
				 
				 NAMESPACE = "http://tempuri.org/";
					
				METHOD_NAME = "TeacherAssignedKeyconceptDetailShowNew";
				URL="http://m.schoolportal.example/webservice/webservice_agsnew.asmx";
				
				SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
				
			   request.addProperty("TeacherID",Teacher_memberid);
				   // The Level and Type values are fixed, so only the teacher, school, class,
				   // section and subject vary between requests.
				   request.addProperty("Level","Level-1");
				   request.addProperty("schoolid", schoolId);
				   request.addProperty("ClassID",class_id);
				   request.addProperty("Classsectionid",selectedsectionid);
				   request.addProperty("Subject",Subject_id);
				request.addProperty("Type","1");

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					System.out.println("\n TeacherID="+Teacher_memberid+"\n schoolid ="+schoolId+"\n ClassID"+class_id+
							 "\n Classsectionid="+selectedsectionid);
				System.out.println("Subject is:"+Subject_id);

					System.out.println("Before try");
					try
					{
						HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
						
						System.out.println("After HttpTransportSE");
						androidHttpTransport.call(SOAP_ACTION, envelope);
						System.out.println("After HttpTransportSE");
						SoapObject response = (SoapObject) envelope.getResponse() ;
						count = response.getPropertyCount();

						 System.out.println("count"+count);

						if (response instanceof SoapObject) {

							System.out.println("xxxxxxxxxxxxSHOWSMS");

						} else {
							System.out.println("sahkajshk");
						}
						
						
						
						// The concept arrays are activity fields, so each run replaces the arrays
						// used by the row click handler.
						conceptId=new String[count];            	
						conceptName=new String[count];
						chapterId=new String[count];
						chapterName=new String[count];
						percentageValue=new String[count];
						
						HashMap<String, String> poemlist = new HashMap<String, String>();
						
						for (int i=0;i<count;i++)
						{
							soapObject= (SoapObject) response.getProperty(i);
							BlankTest[0]=soapObject.getProperty("StartDate").toString();
		
							conceptId[i] = soapObject.getProperty("L1L2KeyConceptId").toString();
							conceptName[i] = soapObject.getProperty("L1L2KeyConcept").toString();
							chapterId[i] =  soapObject.getProperty("L1L2ChapterId").toString();
							chapterName[i] = soapObject.getProperty("L1L2ChapterName").toString();
							percentageValue[i] = soapObject.getProperty("L1L2Percentage").toString();
							
							  // The date cell stacks start and end on separate lines; for example,
							  // StartDate A and EndDate B give "A\nto\nB".
							  poemlist.put("date", soapObject.getProperty("StartDate").toString()+"\nto\n"+soapObject.getProperty("EndDate").toString());
							  poemlist.put("chaptername", chapterName[i]);
							  poemlist.put("keyconcept", conceptName[i]);
							  poemlist.put("percentagevalue", percentageValue[i]);
							  poemlist.put("to", "");
							  mylist.add(poemlist);
							  // A new map is made after each add, so each row keeps its own values
							  // instead of sharing one map.
							  poemlist = new HashMap<String, String>();
						
				
						}
						
					}

					catch(Exception e)
					{
						// Any failure here, including a record missing one of the expected
						// properties, leaves mylist holding only the rows added before the
						// failure.
						authenticated = "exception";
						exceptiontext ="Exeption in Show SMS "+ e.toString();
					}
					
					return authenticated;
				  }
			 
			 @Override
			protected void onPostExecute(String result1) {
				// The "Blank" marker is checked before the failure flag. Pressing OK removes the
				// list's adapter, which clears rows left from the previous teacher.
				if ("Blank".equals(BlankTest[0])) 
				{
					//The response is blank...
					pd.dismiss();
					AlertDialog.Builder b = new AlertDialog.Builder(AssignedTeacherDetailsForPrincipal_WeekWise_Archive.this);
					b.setMessage("No Record Found.");
					b.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {

							list.setAdapter(null);
							

						}

					});

					b.show();
				}
				else {
			
			// On failure the server error dialog is shown and the list keeps whatever adapter it
			// had before.
			if(authenticated == "exception")
				{
					pd.dismiss();
					System.out.println(exceptiontext);
					AlertDialog.Builder b = new AlertDialog.Builder(AssignedTeacherDetailsForPrincipal_WeekWise_Archive.this);
					b.setIcon(R.drawable.errorred);
					b.setTitle("Server Error");
					b.setMessage("Unable to connect to server, please contact the school.");
	
					b.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog,final int which) {
	
	
	
						}
	
					});
	
					b.show();
					
				} 
			else {
				 // SimpleAdapter copies each row map's date, chaptername, keyconcept and
				 // percentagevalue into the four matching column views; the "to" key is not bound.
				 SimpleAdapter mSchedule  = new  SimpleAdapter(
							AssignedTeacherDetailsForPrincipal_WeekWise_Archive.this,mylist,R.layout.assigned_details_for_principal_list, 
							 new  String[]{"date", "chaptername","keyconcept","percentagevalue"},
							 new  int[] { R.id.datecolumn,R.id.chaptercolumn,
							 R.id.keyconcpetcolumn,R.id.percentagecolumn}) {

							@Override
							public View getView(final int position,
									View convertView, ViewGroup parent) {

								// super.getView binds the row text first. The click listener is
								// then attached again on every call, so recycled views always
								// carry the position of the row they currently show.
								View v = super.getView(position, convertView,
										parent);
								listallcolumn = (LinearLayout) v
										.findViewById(R.id.listclick);
								listallcolumn.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(final View v) {
										// Getting values from selected ListItem
										Intent in = new Intent(
												getApplicationContext(),
												ViewAssign_Report_Principal_WeekWise.class);
										
										in.putExtra("TeacherMemberId", Teacher_memberid);
										in.putExtra("SUBName", subjectName);
										in.putExtra("clssid", class_id);
										System.out.println("classid_id  is" + class_id);
										// position indexes the concept arrays directly, because
										// mylist and those arrays were filled in the same loop and
										// in the same order.
										in.putExtra("CONCEPT_id", conceptId[position]);
										System.out.println("CONCEPT_id  is" +conceptId[position]);
										in.putExtra("CONCEPT_NAME",conceptName[position]);
										System.out.println("CONCEpt name  is" +conceptName[position]);
										in.putExtra("Subject_id", Subject_id);
										System.out.println("subject id is" +Subject_id);

										in.putExtra("Chapter_id", chapterId[position]);
										System.out.println("Chapter_id  is" +chapterId[position]);
										in.putExtra("chapter_name", chapterName[position]);
										System.out.println("ChapterName  is" +chapterName[position]);
										// The section id and name are passed on so the report
										// screen keeps the same class section context.
										in.putExtra("selectedsectionid", selectedsectionid);
										in.putExtra("selectedclasssectionname", selectedclasssectionname);
									  // The report screen is started with request code 100.
									  startActivityForResult(in,100);
									}
								});
								// These activity fields are overwritten on every getView call, so
								// afterwards they point to the views of the row bound last.
								dates          = (TextView) v.findViewById(R.id.datecolumn);
								chaptername    = (TextView) v.findViewById(R.id.chaptercolumn);
								keyconcept            = (TextView) v.findViewById(R.id.keyconcpetcolumn);
								percentage         = (TextView) v.findViewById(R.id.percentagecolumn);
								
								System.out.println("inside download" + count);
								return v;
								
								
							}
						};
						

					  	list.setAdapter(mSchedule);
					  	
					  	
					  	// The dialog is dismissed only after the adapter is set.
					  	pd.dismiss();
              }
			 }
		}
}
	}
