/*
 * Shows a teacher the archived list of pre-read key concepts assigned to one class section and
 * subject. onCreate reads the logged-in teacher's details from LoginActivity's shared preferences
 * and the class, section and subject from the launching Intent's extras, then starts a background
 * SOAP call if a connection is present. The worker task fills parallel concept and chapter arrays
 * plus a list of row maps, and onPostExecute binds those rows to the ListView. Tapping a row opens
 * the week-wise concept screen with the values at that row's position, while tapping the date
 * column only shows a notice. The progress dialog created before the call is dismissed in every
 * result branch, and again in onDestroy if it is still showing.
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

public class AssignedconceptTeacherDetails_WeekWise_Archive extends Activity
{
	ProgressDialog pd;
	TextView subject_name, txtclassname;
	String subjectName, strdob, fName, lName, midName, memberid, mobileNum,classid, classname,schoolId,phoneno,Subject_id,className;
	ListView messages_list;
	SoapObject result;
	SoapObject soapObject;
	LinearLayout listallcolumn;
	Spinner level_spinner,paper_spinner,keyconcept_spinner,class_spinner;;
    String studentclass_id,Member_Id,schoolid;
    LinearLayout layoutdatecolumn;
	 private int year;
     private int month;
     private int day;
	/**
	 * These four SOAP settings are static and empty until doInBackground assigns them just before
	 * each call.
	 */
	private static String SOAP_ACTION;
	private static String NAMESPACE;
	private static String URL;
	private static String METHOD_NAME;
	TextView chaptername,keyconcept;
	TextView dates;
	ImageView chk_status;
	
	ConnectionDetector cd;
	static int checkcondition;
	static int saveposition;
	ListView list;
	static String regId;
	int Question;
	AlertDialogManager alert = new AlertDialogManager();
	String selectedclassname,selectedclassid,selectedsectionid;
	int [] onclickradio;
	String [] btnradio;
	String PaperSetID;
	ImageView assignconcept;
	RadioButton radio_math,radio_science;
		
	 /**
	  * Only conceptId, conceptName, chapterId and chapterName are filled, all sized to the
	  * response row count, so index i in each refers to the same list row.
	  */
	 String[] 	chapterId, chapterName, conceptId,conceptName,class_Id, class_sectionName,class_section,class_sectionid;
	 private Calendar cal;
	   /**
	    * Kept as a field so onDestroy can cancel a call still in progress.
	    */
	   WorkerTask_Viewassign_teacher viewassign_teacher;
	    String levelno;
	    String testMode;
	    
	    String subId,subName,boardid;
	 	 String  firstName, lastName, mobileno;
	      Boolean loginStatus;
		  String correction="";
		  String[] romanClass = {"Nur", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII"};
		  
	  @Override
	protected void onCreate(Bundle savedInstanceState) {
	 
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.assignedconcept_details_archive);
	    
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setIcon(
				new ColorDrawable(android.R.color.transparent));
		actionBar.setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(" View Assigned Pre-read Archive");
		
		
		subject_name=(TextView)findViewById(R.id.subjectname);
		txtclassname=(TextView)findViewById(R.id.txtclassname);
		
		list=(ListView)findViewById(R.id.mylist);
		
		 // The profile fields are read only when the stored login flag is true; otherwise memberid
		 // and schoolId stay null and are sent that way in the request.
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
				 boardid=LoginActivity.sp.getString("boardid",null);
				 classname= LoginActivity.sp.getString("classname", null);
				
				schoolId=LoginActivity.sp.getString("schoolid",null);
                phoneno= LoginActivity.sp.getString("phoneno", null);
                System.out.println("phonenooooooo="+phoneno);
                mobileno= LoginActivity.sp.getString("mobileno", null);
                           System.out.println("mobilenoooo IF" + mobileno);
				  		    System.out.println("schoolIdschoolId IF" + schoolId);
			}
		
		  
		 Intent i = getIntent();
			Bundle b = i.getExtras();
			
			// Without extras the class, section and subject values stay null, so the request and
			// the header texts carry nulls.
			if (b != null) {
				subjectName = b.getString("SUBName");
				Subject_id=b.getString("Subject_id");
				selectedclassname =b.getString("selectedclassname");
			    selectedclassid =b.getString("selectedclassid");
			   selectedsectionid =b.getString("selectedsectionid");
			}
			
			txtclassname.setText(selectedclassname);
			
		 cd = new ConnectionDetector(getApplicationContext());
		 subject_name.setText(subjectName);
        // The task is started only when a connection is reported; otherwise an alert is shown and
        // the list stays empty.
        if (cd.isConnectingToInternet()) {
        	    viewassign_teacher = new WorkerTask_Viewassign_teacher();
			viewassign_teacher.execute();
		} else {
			alert.showAlertDialog(
					AssignedconceptTeacherDetails_WeekWise_Archive.this,
					"Internet Connection Error",
					"Please check your network connection or try again later",
					false);
		}   	 
	  }
	  
	  
		public boolean onOptionsItemSelected(MenuItem item) {
			boolean flag = false;
			switch (item.getItemId()) {

			// The home button was enabled as an up arrow in onCreate, so it simply closes this
			// screen and returns to the caller.
			case android.R.id.home:
				 finish();
				flag = true;
				break;
			default:
				flag = super.onOptionsItemSelected(item);
			}
			return flag;

		}

		@Override
		protected void onDestroy() {
			// A cancelled AsyncTask skips onPostExecute, so the dialog would stay open; the
			// dismiss below closes it so the window is not leaked when the activity goes away.
			if (viewassign_teacher != null) {
				viewassign_teacher.cancel(true);
			}
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			super.onDestroy();
		}

	     /**
	      * Runs the SOAP request off the UI thread; doInBackground stores its results in fields of
	      * this task that onPostExecute reads afterwards.
	      */
	     private class WorkerTask_Viewassign_teacher extends AsyncTask<String, Void, String> {
		/**
		 * Number of row objects in the response; it also sizes the parallel arrays.
		 */
		int count=0;
		String authenticated,classname,exceptiontext,Schid;
		/**
		 * Only index 0 is used; it ends up holding the StartDate of the last row read.
		 */
		String []BlankTest =new String[5];
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		
		ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();
		protected void onPreExecute() {
						// The dialog is indeterminate and cannot be cancelled by the user, so it
						// stays up until one of the onPostExecute branches dismisses it.
						pd = ProgressDialog.show(
								AssignedconceptTeacherDetails_WeekWise_Archive.this, "",
								"Loading...", true, false);

		}

		protected String doInBackground(String... arg0) {
			SOAP_ACTION ="http://tempuri.org/TeacherAssignedKeyconceptDetailShowNew";
		    NAMESPACE ="http://tempuri.org/";
			METHOD_NAME = "TeacherAssignedKeyconceptDetailShowNew";
		    URL = "https://m.service-host.example/webservice/Webservice_agsnew.asmx";	    		    	
		    
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("TeacherID",memberid);
			// Level and Type are fixed values; only the teacher, school, class, section and
			// subject vary.
			request.addProperty("Level","Level-1");
			request.addProperty("schoolid",schoolId);
			request.addProperty("ClassID",selectedclassid);
			request.addProperty("Classsectionid",selectedsectionid);
			request.addProperty("Subject",Subject_id);
			request.addProperty("Type","1");
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			 // dotNet makes ksoap2 encode parameters the way an ASMX service expects them.
			 envelope.dotNet = true;
			    envelope.setOutputSoapObject(request);
			    System.out.println(
						"\n TeacherID="+memberid+"\n schoolid ="+schoolId+
						 "\n ClassID"+selectedclassid+
								 "\n Classsectionid="+selectedsectionid);
				    System.out.println("Subject is:"+Subject_id);
			    System.out.println("Before try");
			    
			    try 
				    {
				        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				        System.out.println("After HttpTransportSE");
				         androidHttpTransport.call(SOAP_ACTION, envelope);
				         System.out.println("After HttpTransportSE");
					  // Casting the response to SoapObject throws if the body is a plain value;
					  // that exception lands in the catch below and marks the call as failed.
					  final SoapObject result=(SoapObject)envelope.getResponse();
					   count=result.getPropertyCount();
					   System.out.println("count"+count);
					 if(result instanceof SoapObject)
					   {
						 System.out.println("xxxxxxxxxxxxSHOWSMS");
					    	// Arrays are sized to count, so each list position maps one-to-one to
					    	// an index.
					    	conceptId= new String[count];
					     	conceptName = new String[count];
					     	 chapterId= new String[count];
						     	chapterName = new String[count];
						     	
					    	// A fresh map is created after each add, so every row keeps its own
					    	// values instead of sharing one map.
					    	HashMap<String, String> map=new HashMap<String,String>();
					    for(int i=0;i<count;i++)
						{
					    	soapObject = (SoapObject) result.getProperty(i);
							
							 // Overwritten on each pass. For example, if the service returns a
							 // single row whose StartDate is "Blank", onPostExecute shows "No
							 // Record Found".
							 BlankTest[0]=soapObject.getProperty("StartDate").toString();
							conceptId[i] = soapObject.getProperty("L1L2KeyConceptId").toString();
							conceptName[i] = soapObject.getProperty("L1L2KeyConcept").toString();
							chapterId[i]= soapObject.getProperty("L1L2ChapterId").toString();
							chapterName[i]= soapObject.getProperty("L1L2ChapterName").toString();
							// The date cell shows three lines: start date, "to", end date.
							map.put("date",(String)(soapObject.getProperty("StartDate").toString())+"\nto\n"+(String)(soapObject.getProperty("EndDate").toString()));		
							 map.put("chaptername",chapterName[i]);
							 map.put("keyconcept",conceptName[i]);
							 // The "to" key is not among the keys the adapter binds, so it never
							 // appears on screen.
							 map.put("to","");
							
							mylist.add(map);
							map=new HashMap<String,String>();
						}	
				 
				   }
					 else
					 {
						 System.out.println("sahkajshk");
					 }
					  				   
		        }      
		             catch(Exception e)
		             {           
		            	 // authenticated stays null on success; onPostExecute checks this field
		            	 // directly rather than the returned value.
		            	 authenticated="exception";
		            	 exceptiontext="Exeption in Show SMS "+e.toString();
		             }
		    
             return authenticated;
		}

		/**
		 * The checks run in order: a blank-result marker first, then a failed call, and otherwise
		 * the list is shown. After an exception BlankTest[0] may still be null, which
		 * "Blank".equals treats as no match.
		 */
		protected void onPostExecute(String result) {

			// the service reports an empty result as a "Blank" start date
			if("Blank".equals(BlankTest[0]))
			{
				pd.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(AssignedconceptTeacherDetails_WeekWise_Archive.this);
                builder.setMessage("No Record Found.");
                builder.setPositiveButton("Ok",
			              new DialogInterface.OnClickListener() {
			                  public void onClick(DialogInterface dialog, int whichButton) {
			                	  // Pressing Ok binds an empty list, clearing any rows that were
			                	  // shown before.
			                	  ArrayList<HashMap<String, String>> mylist1 = new ArrayList<HashMap<String, String>>();
			                      ListView list=(ListView)findViewById(R.id.mylist);
			                      SimpleAdapter mSchedule = new SimpleAdapter(AssignedconceptTeacherDetails_WeekWise_Archive.this, mylist1, R.layout.assignconcept_teacherlist,
			      					new String[] { "dat","chapte","keyconcep"}, new int[] {R.id.column1,R.id.column2,R.id.column3});
			                      list.setAdapter(mSchedule);
					  }
			          });
                builder.show();
				
			}
			
			else if(authenticated=="exception")
            {
            	System.out.println(exceptiontext);
            	pd.dismiss();
            	AlertDialog.Builder builder = new AlertDialog.Builder(AssignedconceptTeacherDetails_WeekWise_Archive.this);
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error");
				builder.setMessage("Unable to connect to server, please contact the school.");
			
				builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,	int which) 
					{

					}
				});
				builder.show();
            }  	
			else
			{
				
			
				// Maps the date, chaptername and keyconcept keys of each row map to the three
				// TextViews in the row layout.
				SimpleAdapter mSchedule = new SimpleAdapter(AssignedconceptTeacherDetails_WeekWise_Archive.this, mylist, R.layout.assignedconcept_details_list,
					new String[] { "date","chaptername","keyconcept"}, new int[] {R.id.datecolumn, R.id.chaptercolumn ,R.id.keyconcpetcolumn}) 
				
				{
				    @Override
				    public View getView(int position, View convertView, ViewGroup parent) {
				        // super.getView binds the texts; the code below only adds click handling
				        // to the returned row.
				        View v = super.getView(position, convertView, parent);
				      
				      // These views are stored in activity fields that are overwritten for each
				      // row drawn; the listeners capture position, not these fields.
				      listallcolumn=(LinearLayout)v.findViewById(R.id.listclick);
				      layoutdatecolumn=(LinearLayout)v.findViewById(R.id.layoutdatecolumn);
				      
				      dates=(TextView)v.findViewById(R.id.datecolumn);
				      chaptername=(TextView)v.findViewById(R.id.chaptercolumn);
				      keyconcept=(TextView)v.findViewById(R.id.keyconcpetcolumn);
				          listallcolumn.setOnClickListener(new View.OnClickListener() {
					    	  
				                    public void onClick(View v) 
				                    {
				                    	 Intent i = new Intent(getApplicationContext(), ViewAssignConcept_teacher_weekwise.class);
				                    	 i.putExtra("SUBName",subjectName);
				         				i.putExtra("clssid", selectedclassid);
				         				System.out.println("classid_id  is"+selectedclassid);
				         				// position indexes the parallel arrays, which were filled
				         				// in the same order as mylist, so the tapped row's concept
				         				// and chapter are sent.
				         				i.putExtra("CONCEPT_id", conceptId[position]);
				         			   System.out.println("CONCEPT_id  is"+conceptId[position]);
				         				i.putExtra("CONCEPT_NAME", conceptName[position]);
				         			   System.out.println("CONCEpt name  is"+conceptName[position]);
				         			     
				         			    i.putExtra("Subject_id", Subject_id);
				         			   System.out.println("subject id is"+Subject_id);
				         			   
				         			 i.putExtra("Chapter_id", chapterId[position]);
			    		                System.out.println("Chapter_id  is"+chapterId[position]);
			    		                
			    		               i.putExtra("chapter_name", chapterName[position]);
			      			           System.out.println("ChapterName  is"+chapterName[position]);
			      			           
			      			         i.putExtra("selectedclassname",selectedclassname);
		      					     i.putExtra("selectedclassid", selectedclassid);
		      					    i.putExtra("selectedsectionid", selectedsectionid);
		         				// Started with request code 100 so that any result returned can be
		         				// told apart.
		         				startActivityForResult(i,100);
		         				
				                    }  
				                    });
				          // Archived dates are read-only, so tapping the date column only shows a
				          // message with an Ok button.
				          layoutdatecolumn.setOnClickListener(new View.OnClickListener() {
					    	  
				                    public void onClick(View v) 
				                    {

				                    	AlertDialog.Builder builder = new AlertDialog.Builder(AssignedconceptTeacherDetails_WeekWise_Archive.this);
				                        builder.setMessage("You can't update the date in Archive?");
				                        builder.setNegativeButton("Ok",
							              new DialogInterface.OnClickListener() {
							                  public void onClick(DialogInterface dialog, int whichButton) {
									  }
							          });
				                        builder.show();

				                    }  
				                    });
				          
						      System.out.println("inside download"+count);
						
				        return v;
				    }
				};
					                
				list.setAdapter(mSchedule);
				// The dialog is dismissed only after the adapter is set, so the list is already in
				// place when it closes.
				pd.dismiss();
			}
		}

	}
	
}
