/*
 * Shows the key concepts assigned to the logged-in student for one subject, fetched from a SOAP
 * web service, and lets non-student users mark a concept's pre-read as done. onCreateView reads
 * user details from LoginActivity's shared preferences and a Subject_id argument, then, if online,
 * starts the view task, which parses each returned row into parallel arrays and a SimpleAdapter.
 * Each row's checkbox shows its pre-read status; clicking one copies that row's ids into fields
 * and, after confirmation, starts the insert task, which sends those fields to the service. Both
 * tasks share the progress dialog field pd and the static endpoint fields, and each task sets
 * those fields before use.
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
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fragment whose list rows come from the ParentDetailShow_New call and whose checkboxes post to
 * AssignedConceptStudentDetail.
 */
public class AssignedFragment extends Fragment{
	 ListView list;
		CheckBox chk_status;
		/**
		 * Shared by both tasks: each onPreExecute stores a new dialog here, and onPostExecute and
		 * onDestroyView dismiss it.
		 */
		ProgressDialog pd;
		
		String boardid;
		String schoolId;
		String selectedsubjectid,selectedsubjectname;
		
		/**
		 * Taken from the fragment arguments and sent as the Subject filter; stays null when no
		 * arguments are given.
		 */
		String Subject_id;
		/**
		 * chapter_id, subject_id and key_concept_id are filled by the row click listener and only
		 * then read by the insert task, so they must be set before it runs.
		 */
		String chapter_id;
		String pre_read_id;
		/**
		 * Pre-read status per row, indexed by list position: "1" means read, and "0" opens the
		 * confirmation dialog.
		 */
		String[] pre_readstatus;
		/**
		 * Position of the last clicked row; the confirmation dialog's OK handler reads it later to
		 * update pre_readstatus.
		 */
		int rowIndex;
		String key_concept_id;
		String subject_id;
		
		/**
		 * Static endpoint fields, reassigned in each task's doInBackground right before the SOAP
		 * call, so whichever task runs last leaves its values here.
		 */
		private static String SOAP_ACTION;
		private static String NAMESPACE;
	    private static String METHOD_NAME;
	    private static String URL;
	    
		String[] subject_name;
		/**
		 * Parallel arrays sized to the row count of the last view response, so index i describes
		 * list row i.
		 */
		String[] subjectid,chapterid,keyconceptid;
		int[] checkbox_index;
		
		/*************************USER DETAILS***********************************/
		String memberid,firstName,lastName,
		midName,mobileno,classid,classname,sectionname,
		classsectionid,subjectname,phoneno,assigntype,Categoryname;

		/***Assgin Concept Student Details******************/
		SoapObject result;
		/**
		 * Holds the row currently being parsed in the view task's loop.
		 */
		SoapObject soapObject;
		/**** Connection detection***/
		ConnectionDetector cd;
		AlertDialogManager alert = new AlertDialogManager();		
		/**
		 * The click handler creates a new instance for each confirmed pre-read, because an
		 * AsyncTask can execute only once.
		 */
		WorkerTaskAssignconcept_insert workerassignconcept_insert;
		WorkerTask_Viewassign_Concept workerviewassign_concept;
		Boolean loginStatus;
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
			View v;
	
			v=inflater.inflate(R.layout.assignconcept_parent, container, false);
			getActivity().getActionBar().setTitle("Assigned");
			 list = (ListView) v.findViewById(R.id.mylist);
			 // When the flag is false, every user field stays null and is sent to the service as
			 // null.
			 loginStatus  = LoginActivity.sp.getBoolean("login", false);
			 if(loginStatus)
			   {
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
					assigntype= LoginActivity.sp.getString("assigntype", null);		
					Categoryname= LoginActivity.sp.getString("Categoryname", null);		      	 
					System.out.println("CATEGORYNAME is:"+Categoryname);		
					phoneno=LoginActivity.sp.getString("phoneno", null);
					System.out.println("phonenooooooo="+phoneno);
					mobileno=LoginActivity.sp.getString("mobileno", null);
					System.out.println("mobilenoooo IF"+mobileno);
					System.out.println("schoolIdschoolId IF"+schoolId);
			    }
			
			Bundle data = getArguments();
			if(data != null){
			
			  Subject_id = data.getString("Subject_id");
			 }
			
				/******CHECK NETWORK STATUS****/
					cd = new ConnectionDetector(getActivity());
					// When offline, only the alert is shown and no task starts, so the list stays
					// empty.
					if(!cd.isConnectingToInternet())
					{
						alert.showAlertDialog(getActivity(), "Internet Connection Error","Please check your network connection or try again later", false);
					}
					else
					{
						workerviewassign_concept = new WorkerTask_Viewassign_Concept();
						workerviewassign_concept.execute();
					}
	
			return v;
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// cancel(true) stops onPostExecute from running, so the progress dialog it would have
			// dismissed is closed below instead.
			if (workerviewassign_concept != null) {
				workerviewassign_concept.cancel(true);
			}
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		}

		/**
		 * Background task that submits the pre-read status of a key concept
		 * **/
		private class WorkerTaskAssignconcept_insert extends AsyncTask<String, Void, String> {
			String authenticated,exceptiontext; 

			@Override
			protected void onPreExecute() {
				
				// Non-cancelable progress dialog that blocks the screen until onPostExecute
				// dismisses it.
				pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);
			}

			@Override
			protected String doInBackground(String... params) {
				System.out.println("inside in background");
			
					SOAP_ACTION = "http://tempuri.org/AssignedConceptStudentDetail";
				    NAMESPACE = "http://tempuri.org/";
				    METHOD_NAME = "AssignedConceptStudentDetail";
				    URL= "https://m.school-portal.example/webservice/webservice_main.asmx";
				    // Posts the row chosen in the click listener with Preread "1" and Isdeleted
				    // "0", plus the user's assigntype.
				    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME)
					.addProperty("StudentId",memberid)
					.addProperty("SubjectId",subject_id)
					.addProperty("ChapterId",chapter_id)
					.addProperty("KeyConceptId", key_concept_id)
					.addProperty("Preread", "1")
					.addProperty("Isdeleted","0")
					.addProperty("SchoolShowDailyWeekly", assigntype);
					System.out.println("Subject"+subject_id);
				    System.out.println("\n StudentId="+memberid+
							"\n SubjectId ="+subject_id+
							"\n ChapterId =" +chapter_id);
				    System.out.println("\n KeyConceptId="+key_concept_id);
				    System.out.println("SchoolShowDailyWeekly is:"+assigntype);
				    // 110 is the ksoap2 code for SOAP 1.1.
				    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
					
					envelope.setOutputSoapObject(request);
					// dotNet makes ksoap2 encode the request the way ASP.NET .asmx services
					// expect.
					envelope.dotNet = true;
					System.out.println("Before try");
					try {
						HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
										
						System.out.println("After HttpTransportSE");
						androidHttpTransport.call(SOAP_ACTION, envelope);
						System.out.println("After HttpTransportSE");
					
					
						// If the body is a SoapFault, this cast throws, and the catch turns it
						// into the "exception" result.
						result = (SoapObject) envelope.bodyIn;
						System.out.println("After HttpTransportSE88888888888");
					    // The service answers with a single value whose text, such as "True",
					    // decides which dialog is shown.
					    authenticated = result.getProperty(0).toString();
					 	System.out.println("authenticated="+authenticated);
										
					} catch (Exception e) {
						// Sentinel string that onPostExecute compares against.
						authenticated = "exception";
					    exceptiontext = "Exeption in Show SMS " + e.toString();
					}
					
					return authenticated;
			}
			
			@Override
			protected void onPostExecute(String result) {
				pd.dismiss();
				System.out.println("inside on post");
				// The server-error dialog is separate from the check below, so an "exception"
				// result also reaches the else branch and shows "Pre-read not inserted." as well.
				if (authenticated.equals("exception")) { 
			System.out.println(exceptiontext);
			            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			            builder.setIcon(R.drawable.errorred);
			            builder.setTitle("Server Error");
			            builder.setMessage("Unable to connect to server, please contact the school.");
			            builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

	                           public void onClick(
			                      DialogInterface arg0,	int arg1) {
                                 }
                     });
			    builder.show();
				}
				System.out.println("After exception");
				// Exact, case-sensitive match; any other text, including "False", counts as not
				// inserted.
				if(authenticated.equals("True"))				
				{
					AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
		        	builder1.setMessage("Pre-read submitted successfully.");
		    		builder1.setPositiveButton("Ok",
		                          new DialogInterface.OnClickListener() {
		                          public void onClick(DialogInterface arg0,int arg1) {
		                    }
		                });
		                builder1.show();							 
				}		
				else
				{
					AlertDialog.Builder builder3 = new AlertDialog.Builder(getActivity());
		        	builder3.setMessage("Pre-read not inserted.");
		    		builder3.setPositiveButton("Ok",
		                          new DialogInterface.OnClickListener() {
		                          public void onClick(DialogInterface arg0,int arg1) {
		                    }
		                });
		                builder3.show();		
				}
			}
		}	 

	 /**
	  * Fetches the assigned concepts and builds the list adapter; authenticated stays null on
	  * success and is set only in the catch block.
	  */
	 private class WorkerTask_Viewassign_Concept extends AsyncTask<String, Void, String> {
			String authenticated,exceptiontext; 
			/**
			 * Number of rows in the response; zero gives empty arrays and an empty list.
			 */
			int count=0;
			/**
			 * Only slot 0 is used; it keeps the SubjectName of the last row parsed.
			 */
			String[] BlankTest=new String[5];
			/**
			 * One map per row, keyed by the names the adapter binds.
			 */
			ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
			@Override
			protected void onPreExecute() {
				
				pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);
			}

			@Override
			protected String doInBackground(String... params) {
				System.out.println("Hello in Do in Background");
				
					SOAP_ACTION = "http://tempuri.org/ParentDetailShow_New";
				    NAMESPACE = "http://tempuri.org/";
				    METHOD_NAME = "ParentDetailShow_New";
				    URL= "https://m.school-portal.example/webservice/webservice_main.asmx";
				    // Requests Level-1 concepts of Type "1" for this student, school and subject.
				    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME)
					.addProperty("Studentid",memberid)
					.addProperty("Level", "Level-1")
					.addProperty("SchooliD",schoolId)
					.addProperty("Subject",Subject_id)
					.addProperty("Type","1");
				    System.out.println("Subject"+Subject_id);
				    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);			
					envelope.setOutputSoapObject(request);
					envelope.dotNet = true;
					 System.out.println("\n Studentid="+memberid+
								"\n SchooliD ="+schoolId);
				    
					System.out.println("Before try");
					try {
						HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
										
						System.out.println("After HttpTransportSE");
						androidHttpTransport.call(SOAP_ACTION, envelope);
						System.out.println("After HttpTransportSE");
					    SoapObject response = null;
						// getResponse returns the first body property, whose children are the
						// rows.
						response = (SoapObject)envelope.getResponse();
						count=response.getPropertyCount();
				    	subjectid=new String[count];
				    	chapterid=new String[count];
				    	keyconceptid=new String[count];
				    	pre_readstatus=new String [count];
				    	
					
					// Both branches only log; parsing continues either way.
					if (!(response instanceof SoapObject)) {
						 System.out.println("sahkajshk");
						}
					
						else 
						{
							System.out.println("xxxxxxxxxxxxSHOWSMS");
						}
					
						System.out.println("Before HashMap");   
						HashMap<String, String> m = new HashMap<String, String>(); 
						checkbox_index=new int[count];
						for (int i = 0; i < count ; i ++)
						  {
							  // Each child must be a SoapObject with all the named properties; a
							  // missing one throws, and the catch marks the whole fetch as an
							  // exception.
							  soapObject = (SoapObject) response.getProperty(i);
							  subjectid[i]=soapObject.getProperty("Subjectid").toString();
							  keyconceptid[i]=soapObject.getProperty("keyconceptid").toString();
							  chapterid[i]=soapObject.getProperty("ChapterId").toString();
							  pre_readstatus[i]=soapObject.getProperty("PrereadStatus").toString();
							  System.out.println("*********pre_readstatuspre_readstatus------"
										+pre_readstatus[i]);							
							  // a subject name of "Blank" marks that no assignment is pending
							  BlankTest[0]=soapObject.getProperty("SubjectName").toString();
							  m.put("Date",soapObject.getProperty("Date").toString());
							  // For example, ChapterName "Cells" and SubjectName "Biology" become
							  // "Cells\n ( Biology )" in the second column.
							  m.put("chaptername", soapObject.getProperty("ChapterName").toString()+"\n ( "+soapObject.getProperty("SubjectName").toString()+" )");
							  m.put("keyconcept", soapObject.getProperty("KeyConcept").toString());
							  // Empty value bound to the checkbox, so it gets no label; its
							  // checked state is set in getView.
							  m.put("to","");
							  mylist.add(m);
							  // A fresh map for the next row keeps rows from sharing one map.
							  m = new HashMap<String, String>();
							
						  }
					}
					catch (Exception e) {
						authenticated = "exception";
					    exceptiontext = "Exeption in Show SMS " + e.toString();
					    System.out.println("Exception is:"+e);
					  
					}
			    	// Returns null on success, so callers must not call methods on result.
			    	return authenticated;		     
			}
			
			@Override
			protected void onPostExecute(String result) {
				pd.dismiss();
				// Checked first, so a "Blank" row wins over the exception and list branches; after
				// a failure before any row, BlankTest[0] is still null and this is skipped.
				if("Blank".equals(BlankTest[0]))
				{
					  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			              builder.setMessage("No Assignment Pending");
			              builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                           public void onClick(
			               DialogInterface arg0,	int arg1) {
		                   new ArrayList<HashMap<String, String>>();
						   // Pressing OK clears the list.
						   list.setAdapter(null);
                       }
                     });
	
			    	  builder.show();			    	
				}
				else if (authenticated == "exception") { 
				// Reference comparison is true here because the sentinel is the same interned
				// string literal assigned in the catch block.
				System.out.println(exceptiontext);
				 AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			     builder.setIcon(R.drawable.errorred);
				 builder.setTitle("Server Error");
				 builder.setMessage("Unable to connect to server, please contact the school.");
				
				 builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

		           public void onClick(
		           DialogInterface arg0,int arg1) {
			        }
	            });
			    builder.show();
				}
				else
				{
				 // Maps Date, chaptername, keyconcept and to onto the four row views, in that
				 // order.
				 SimpleAdapter mSchedule = new SimpleAdapter(getActivity(), mylist, R.layout.assignconcept_parentlist,
						new String[] {"Date","chaptername","keyconcept","to"}, new int[] {R.id.column1,R.id.column2,R.id.column3,R.id.checkBox1}){
					@Override
					public View getView(final int position, View convertView, ViewGroup parent) {
						// Row views are recycled, so both branches below must set the checked
						// state or a reused view would keep another row's tick.
						View v = super.getView(position, convertView, parent);
						chk_status = ((CheckBox)v.findViewById(R.id.checkBox1));
						System.out.println("inside download"+count);
						if(pre_readstatus[position].equals("1"))
					        {
					        	 System.out.println("pre_readstatus[position] pre_readstatus[position]888888888"+pre_readstatus[position]);
						         chk_status.setChecked(true);
					    	}
					        else
					        {
			        			chk_status.setChecked(false);
					        	
					        }
				// Students see the status but cannot click the checkbox.
				if(Categoryname.equals("Student"))           	
			    {
					chk_status.setClickable(false);
				}
				else
				{

					
					// Each bind attaches a fresh listener, replacing any one left on a recycled
					// view.
					chk_status.setOnClickListener(new View.OnClickListener() {
		                @Override
		                public void onClick(View v) {
		                    // Finds the clicked row's position from the checkbox view, because the
		                    // position captured by getView is not used here.
		                    rowIndex = list.getPositionForView(v);
		                	pre_read_id=pre_readstatus[rowIndex];
		                	System.out.println("*********rowIndex------"+rowIndex);
		                	System.out.println("*************pre_read_id++++++++++++++++++++++++++++++++------"+pre_read_id);
		                	// These ids are what the insert task will post for this row.
		                	subject_id=subjectid[rowIndex];
		                	System.out.println("*********subject_id------"+subject_id);
		                	chapter_id=chapterid[rowIndex];
		                	System.out.println("*********chapter_id------"+chapter_id);
		                	key_concept_id=keyconceptid[rowIndex];
		                	System.out.println("*********key_concept_id------"+key_concept_id);
						    // v is the clicked checkbox itself, and findViewById on a view returns
						    // that view when its id matches.
						    chk_status = ((CheckBox)v.findViewById(R.id.checkBox1));
		                	 // The CheckBox has already toggled itself before onClick runs, so
		                	 // each dialog below puts the tick back into a consistent state.
		                	 if(pre_read_id.equals("0"))
							  {			         	
						          AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
						          
				                  alertDialogBuilder.setMessage("You wish to confirm that the concept have been read?");
				                  alertDialogBuilder.setCancelable(false)
				                             .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				                                 @Override
				                                 public void onClick(DialogInterface dialog, int id) {
									        
						          chk_status.setChecked(true);
						          // Marking the row as read keeps it ticked when the view is
						          // rebound, and sends a later click to the "already read" branch.
						          pre_readstatus[rowIndex]="1";
						          workerassignconcept_insert = new WorkerTaskAssignconcept_insert();
						          workerassignconcept_insert.execute();
				                                 }
				                             })
				                             .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				                                 public void onClick(DialogInterface dialog, int id) {
				                                     // Undoes the toggle from the click, since nothing
				                                     // was submitted.
				                                     chk_status.setChecked(false);
				                                     dialog.cancel();
				                                 }
				                             });
			                  AlertDialog alertDialog = alertDialogBuilder.create();
			                  alertDialog.show();
							        
							 }
		                	 else
		                	 {
						    AlertDialog.Builder builder5 = new AlertDialog.Builder(getActivity());  
					        builder5.setMessage("You have already read this concept.").setCancelable(false);
				         
				            builder5.setPositiveButton("Ok",
						                          new DialogInterface.OnClickListener() {
				                          public void onClick(
						                          DialogInterface arg0,int arg1) {		
		            	  // The click unchecked a read row, so OK ticks it again.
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
			// Replaces any previous adapter with the newly parsed rows.
			list.setAdapter(mSchedule);
		}
		}
	 }
}
