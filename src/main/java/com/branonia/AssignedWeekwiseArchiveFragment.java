/*
 * Lists a student's assigned concepts for one subject and lets users whose category is not
 * "Student" mark a concept as pre-read. On creation the fragment reads the logged-in user's
 * details from LoginActivity's shared preferences and the subject id from its arguments. If a
 * connection is available, it runs a background SOAP call that fills parallel id arrays and the
 * list rows. Clicking a row's checkbox copies that row's ids into fields and, after confirmation,
 * runs a second SOAP call that records the pre-read. Both tasks set the shared static endpoint
 * fields and the shared progress-dialog field before use.
 */
package com.branonia;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AssignedWeekwiseArchiveFragment extends Fragment{
	/**
	 * Static and reassigned by each task's doInBackground just before its request is built, so
	 * every call sets all four itself.
	 */
	private static String SOAP_ACTION;
	private static String NAMESPACE;
	private static String METHOD_NAME ;
	private static String URL;
	WorkerTask_Viewassign_Concept workerviewassign_concept;
	WorkerTaskAssignconcept_insert workerassignconcept_insert;
	String mobileno,phoneno,assigntype,schoolId,firstName,midName,lastName,memberid,classid, boardid,classname,classsectionid,sectionname;
	/**
	 * Parallel arrays indexed by list position, filled by the load task and read by the checkbox
	 * listener to find the ids of a clicked row.
	 */
	String subjectid[] , keyconceptid[],chapterid[],keyconceptna[];
	/**
	 * subject_id, chapter_id and key_concept_id hold the ids of the last clicked row; they are the
	 * inputs the insert task sends.
	 */
	String subjectname, chapter_id,key_concept_id,pre_readstatus[],subject_id,Categoryname;
	String Subject_id,subject_name[],pre_read_id;
	String selectedsubjectid,selectedsubjectname;
	ListView list;
	int rowIndex;
	SoapObject result,soapObject;
	ProgressDialog pd;
	Boolean loginStatus;
	CheckBox chk_status;
	int checkbox_index[];
	ImageView imgarchive;
	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd;
	 /**
	  * Inflates the list layout, loads session fields and starts the load task; rows are filled
	  * later in onPostExecute, so the returned list starts empty.
	  */
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        // Getting fragment index.
	        getArguments().getInt("position");
	         
	        View v = inflater.inflate(R.layout.assignconcept_parent_archive, container, false);
	         
	        list = ( ListView ) v.findViewById( R.id.mylist);
	    	// Session fields are read only when the stored login flag is true; otherwise they stay
	    	// null.
	    	loginStatus = LoginActivity.sp.getBoolean("login", false);
			if(loginStatus){
				firstName=LoginActivity.sp.getString("fName",null);
				System.out.println("firstName"+firstName);
				midName=LoginActivity.sp.getString("mName",null);
				System.out.println("midName"+midName);
				lastName=LoginActivity.sp.getString("lName",null);
				System.out.println("lastName"+lastName);
				memberid=LoginActivity.sp.getString("memberid",null);
				System.out.println("memberid"+memberid);
				classid=LoginActivity.sp.getString("classid",null);
				boardid=LoginActivity.sp.getString("boardid",null);
				classname=LoginActivity.sp.getString("classname",null);
				schoolId=LoginActivity.sp.getString("schoolid",null);
				assigntype=LoginActivity.sp.getString("assigntype",null);
				Categoryname=LoginActivity.sp.getString("Categoryname",null);
				System.out.println("CATEGORYNAME is:"+Categoryname);
				phoneno=LoginActivity.sp.getString("phoneno",null);
				System.out.println("phonenooooooo="+phoneno);
				mobileno=LoginActivity.sp.getString("mobileno",null);
				System.out.println("mobilenoooo IF" +mobileno);
				System.out.println("schoolIdschoolId IF"+schoolId);
			}
			// The subject id from the arguments becomes the Subject property of the load request.
			Bundle data = getArguments();
		    if(data!=null){
		    	Subject_id=data.getString("Subject_id");
		    	
		    }
		  

		           cd = new ConnectionDetector(getActivity());
		            // With no connection only an alert is shown and no task runs, so the list
		            // stays empty.
		            if(!cd.isConnectingToInternet()){
		            	// Internet Connection is not present
		    	     alert.showAlertDialog(getActivity(), "Internet Connection Error","Please check your network connection or try again later",false);
		    	    	}
		    	      else{
		            workerviewassign_concept = new WorkerTask_Viewassign_Concept();
		            workerviewassign_concept.execute();
		    	      }
		       

		        
		        return v;
	
	}
	/**
	 * Loads the assigned concepts for the subject; count, BlankTest and mylist are written in the
	 * background and read in onPostExecute and getView.
	 */
	private class WorkerTask_Viewassign_Concept extends AsyncTask<String, Void, String>{
		String authenticated,exceptiontext;
		int count=0;
		/**
		 * Only index 0 is used; it ends up holding the SubjectName of the last row processed.
		 */
		String BlankTest[]=new String[5];
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		@Override
		protected void onPreExecute(){
			 // Indeterminate, non-cancelable spinner kept in the shared pd field; onPostExecute
			 // dismisses it.
			 pd = ProgressDialog.show(getActivity(),"","Loading...", true, false);
		}
		@Override
		protected String doInBackground(String... params) {
			System.out.println("Hello in Do in Background");
			
			SOAP_ACTION = "http://tempuri.org/ParentDetailShowNew";
            NAMESPACE = "http://tempuri.org/";
            METHOD_NAME = "ParentDetailShowNew";
            URL="https://m.eduxgen.com/webservice/webservice_agsnew.asmx";
            
            // Request fields: the member id, the fixed level "Level-1", the school id, the subject
            // id from the arguments and type "0".
            SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
    		request.addProperty("Studentid", memberid);
    		request.addProperty("Level", "Level-1");
    		request.addProperty("SchooliD",schoolId);
    		request.addProperty("Subject",Subject_id);
    		System.out.println("Subject"+Subject_id);
    		request.addProperty("Type","0");
    		
    		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
    				SoapEnvelope.VER11);
    		// dotNet mode makes ksoap2 format the envelope the way .NET web services expect.
    		envelope.dotNet = true;
    		envelope.setOutputSoapObject(request);
    		System.out.println("\n Studentid=" + memberid+"\n SchooliD =" + schoolId);
           
    		
    		System.out.println("Before try");
    		try {
    			 HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
    			 System.out.println("After HttpTransportSE");
    			androidHttpTransport.call(SOAP_ACTION,envelope);
    				System.out.println("After HttpTransportSE");
    				SoapObject response = (SoapObject)envelope.getResponse();
    				// Each child property of the response is one row; the arrays are sized to
    				// match, so index i in every array and in mylist refers to the same
    				// assignment. Zero children give empty arrays and an empty list.
    				count=response.getPropertyCount();
    				subjectid= new String[count];
    				chapterid= new String[count];
    				keyconceptid = new String[count];
    				pre_readstatus = new String[count];
    				if(!(response instanceof SoapObject)){
    					System.out.println("sahkajshk");
    				}else{
    					System.out.println("xxxxxxxxxxxxSHOWSMS");
    				}	
    					System.out.println("Before HashMap");
    					// A fresh map is created after each add, so each row keeps its own values
    					// instead of all rows sharing the last map.
    					HashMap<String, String> map = new HashMap<String, String>();
    					checkbox_index= new int [count];
    					for(int i=0;i<count;i++)
    					{
    						soapObject=(SoapObject) response.getProperty(i);
    										
    						subjectid[i]=soapObject.getProperty("Subjectid").toString();
    						keyconceptid[i]=soapObject.getProperty("keyconceptid").toString();
    						chapterid[i]=soapObject.getProperty("ChapterId").toString();
    						pre_readstatus[i]=soapObject.getProperty("PrereadStatus").toString();
    						System.out.println("*********pre_readstatuspre_readstatus------"+pre_readstatus[i]);
    						// Overwritten on every iteration, so after the loop it holds the last
    						// row's subject name.
    						BlankTest[0]=soapObject.getProperty("SubjectName").toString();
    	                    // The date column spans three lines: start S and end E become
    	                    // "S\nto\nE".
    	                    map.put("Date", soapObject.getProperty("StartDate").toString()+"\nto\n"+soapObject.getProperty("EndDate").toString());
    	                    // Chapter and subject share a column: chapter X of subject Y shows as
    	                    // "X" with " ( Y )" on the next line.
    	                    map.put("chaptername", soapObject.getProperty("ChapterName").toString()+"\n ( "+soapObject.getProperty("SubjectName").toString()+" )");
    	                    map.put("keyconcept", soapObject.getProperty("KeyConcept").toString());
    	                    // Empty text for the checkbox column; the checked state is set in
    	                    // getView instead.
    	                    map.put("to", "");
    	                    mylist.add(map);
    	                    map = new HashMap<String,String>();
    					}
    					
    					
    					
    			}
    		        		
    		catch (Exception e) 
                   {
                      
                      authenticated="exception";
                      exceptiontext = "Exeption in Show SMS "+ e.toString();
                      System.out.println("Exception is:"+e);
                   }
    		    
    		 // authenticated is set only in the catch block, so a successful load returns null and
    		 // onPostExecute goes on to build the list.
    		 return authenticated;
			
		}
		@Override
        protected void onPostExecute(final String result){
		// Dismisses the spinner opened in onPreExecute before any dialog is shown.
		pd.dismiss();
		// A last row whose SubjectName is "Blank" is treated as meaning no assignments are
		// pending, and that check comes before the exception check.
		if("Blank".equals(BlankTest[0]))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("No Assignment Pending");
        	builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() { 
                public void onClick(DialogInterface dialog, int which) {
                	ArrayList<HashMap<String, String>> mylist1 = new ArrayList<HashMap<String, String>>();
                	// On Ok the list gets an adapter over an empty list, which clears any rows
                	// shown.
                	SimpleAdapter mSchedule = new SimpleAdapter(getActivity(), mylist1,
                            R.layout.assign_list,
                            new String[] {"subjectnam", "chapternam", "keyconce","ta"}, new int[] {
                                    R.id.column1, R.id.column2, R.id.column3,R.id.checkBox1});
                	list.setAdapter(mSchedule);
                }
            });
        	builder.show();
		}
		else if(authenticated == "exception")
		{
			 System.out.println(exceptiontext);
			    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			        builder.setIcon(R.drawable.errorred);
			        builder.setTitle("Server Error");
			        builder.setMessage("Unable to connect to server, please contact the school.");
			        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() { 
			            public void onClick(DialogInterface dialog, int which) {
			                
			            }
			        });
			        builder.show();
		}else
		{
			// Normal path: one row per mylist entry, with Date, chaptername, keyconcept and the
			// empty checkbox text mapped in order to the four views.
			SimpleAdapter mSchedule = new SimpleAdapter(getActivity(), mylist,
						R.layout.assign_list,
						new String[] {"Date", "chaptername", "keyconcept","to"}, new int[] {
								R.id.column1, R.id.column2, R.id.column3,R.id.checkBox1}){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				chk_status= (CheckBox) v.findViewById( R.id.checkBox1 );
				System.out.println("inside download" + count);
				
					// Rows are recycled, so the checked state is set on both branches; status "1"
					// means already read.
					if(pre_readstatus[position].equals("1")){
						System.out.println("pre_readstatus[position] pre_readstatus[position]888888888"+pre_readstatus[position]);
						chk_status.setChecked(true);
				   }else{
					   chk_status.setChecked(false);
				  }
				
					
			// Students see the state but cannot toggle it; other categories get the click listener
			// below.
			if(Categoryname.equals("Student"))
			{
				chk_status.setClickable(false);
			}
			else
			{
				chk_status.setOnClickListener( new View.OnClickListener() {
				public void onClick(View v) {
					
					// getPositionForView maps the clicked checkbox back to its row index, which
					// indexes every parallel array.
					rowIndex = list.getPositionForView(v);
					pre_read_id = pre_readstatus[rowIndex];
					System.out.println("*********rowIndex------"+rowIndex);
					System.out.println("*************pre_read_id++++++++++++++++++++++++++++++++------"+pre_read_id );
					// These copies are what the insert task reads, so they must be set before it
					// is executed.
					subject_id = subjectid[rowIndex];
					System.out.println("*********subject_id------"+subject_id);
					chapter_id = chapterid[rowIndex];
					System.out.println("*********chapter_id------"+chapter_id);
					key_concept_id = keyconceptid[rowIndex];
					System.out.println("*********key_concept_id------"+key_concept_id);
					chk_status= (CheckBox) v.findViewById( R.id.checkBox1 );
					
					
					// Clicking a CheckBox toggles it before onClick runs, so each dialog branch
					// sets the state explicitly: OK and the already-read Ok check it, and Cancel
					// unchecks it.
					if(pre_read_id.equals("0"))
					{
						
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
					alertDialogBuilder.setMessage("You wish to confirm that the concept have been read?");
					
					alertDialogBuilder.setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						chk_status.setChecked(true);
					// Marking the row "1" locally sends later clicks to the already-read branch
					// and keeps redrawn rows checked, without waiting for the insert result.
					pre_readstatus[rowIndex]="1";
					workerassignconcept_insert = new WorkerTaskAssignconcept_insert();
					workerassignconcept_insert.execute();
					}
					})
					.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						chk_status.setChecked(false);
					dialog.cancel();
					}
					});
					AlertDialog alertDialog = alertDialogBuilder.create();
					// show alert
					alertDialog.show();
					}
					else
					{
						AlertDialog.Builder builder5 = new AlertDialog.Builder(getActivity());
				        builder5.setMessage("You have already read this concept.");
				        builder5.setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				         public void onClick(DialogInterface dialog, int which) {
				        	 chk_status.setChecked(true);
				         }
				        });
				        builder5.show();
				        
					}
				   }
				 });
				}
				return v;
				}
				};
				list.setAdapter(mSchedule);
		  }
		}
	}
	/**
	 * Records one pre-read for the row last chosen in the list, using the ids the checkbox
	 * listener copied into fields.
	 */
	private class WorkerTaskAssignconcept_insert extends AsyncTask<String, Void, String>
	{
		String authenticated,exceptiontext;
		@Override
		protected void onPreExecute()
		{
			 // Replaces the shared pd field with a new spinner; onPostExecute dismisses it.
			 pd = ProgressDialog.show(getActivity(),"","Loading...", true, false);
		}
		protected String doInBackground(String... params) {
			System.out.println("inside in background");
			SOAP_ACTION = "http://tempuri.org/AssignedConceptStudentDetail";
            NAMESPACE = "http://tempuri.org/";
            METHOD_NAME = "AssignedConceptStudentDetail";
            URL="https://m.eduxgen.com/webservice/webservice_agsnew.asmx";
            
            // Preread is always "1" and Isdeleted "0"; the session's assigntype is sent as
            // SchoolShowDailyWeekly.
            SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
            request.addProperty("StudentId", memberid);
            request.addProperty("SubjectId",subject_id);
            request.addProperty("ChapterId",chapter_id);
            request.addProperty("KeyConceptId",key_concept_id);
            request.addProperty("Preread","1");
            request.addProperty("Isdeleted","0");
            request.addProperty("SchoolShowDailyWeekly",assigntype);
            System.out.println("Subject"+subject_id);
            System.out.println("\n StudentId=" + memberid+
			        		"\n SubjectId =" + subject_id
							+ "\n ChapterId =" + chapter_id);
            System.out.println("\n KeyConceptId="+ key_concept_id);
            System.out.println("SchoolShowDailyWeekly:"+assigntype);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
            		SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            System.out.println("Before try");
            
                try {
                	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                    System.out.println("After HttpTransportSE");
                    androidHttpTransport.call(SOAP_ACTION,envelope);
                    System.out.println("After HttpTransportSE");
                    // The first property of the response body becomes the result string, which
                    // onPostExecute compares with "True".
                    result = (SoapObject)envelope.bodyIn;
                    System.out.println("After HttpTransportSE88888888888");
                    
                   
                    authenticated=result.getProperty(0).toString();
                    System.out.println("authenticated="+authenticated);
                    
                   } 
                catch (Exception e) 
                   {
                      
                      authenticated="exception";
                      exceptiontext = "Exeption in Show SMS "+ e.toString();
                   } 
              return authenticated;
		}
		@Override
        protected void onPostExecute(String result){	
			pd.dismiss();
			 System.out.println("inside on post");
				        // This branch does not return, so the "True" test below still runs after
				        // the server-error dialog.
				        if(authenticated.equals("exception"))
				        {
				        	System.out.println(exceptiontext);
				        	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				        	builder.setIcon(R.drawable.errorred);
				        	builder.setTitle("Server Error");
				        	builder.setMessage("Unable to connect to server, please contact the school.");
				        	builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() { 
				        		public void onClick(DialogInterface dialog, int which) {
				        			
				        		}
				        	});
				        		builder.show();
				        	}
				        System.out.println("After exception");
				        // Only the exact string "True" counts as success.
				        if(authenticated.equals("True")){
				        	AlertDialog.Builder builder5 = new AlertDialog.Builder(getActivity());
				        	 builder5.setMessage("Pre-read submitted successfully.");	      	        
				        	 builder5.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				        		 public void onClick(DialogInterface dialog, int which)
				        		  {
				        			
				        		   }
				        	   });
				        		 builder5.show();	        		   
		            }else{
		            	AlertDialog.Builder builder5 = new AlertDialog.Builder(getActivity());
				        builder5.setMessage("Pre-read not inserted.");	
				        builder5.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int which)
				            {
				           
							} });
				            builder5.show();
		            }
		        				         
		}
}
}
