/*
 * Shows a teacher which students in a chosen class section have read an assigned pre-read concept,
 * and lets the teacher send the parents a reading alert. onCreate reads the login values from
 * LoginActivity.sp and the class, subject, chapter and concept ids from the launching intent. If
 * there is a connection it starts WorkerTask_Viewassign_teacher, which fetches the per-student
 * rows over SOAP and fills the list, the date range and the percentage. The alert icon opens a
 * compose dialog whose submit button runs WorkerTaskSendClassAlert with the same ids. Both tasks
 * run on the ids gathered in onCreate and share the progress dialog field pd.
 */
package com.branonia;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ViewAssignConcept_teacher_weekwise extends Activity {
	ListView list;
	ListView messages_list;
	/**
	 * Set by WorkerTask_Viewassign_teacher on each run; the send-alert task declares its own
	 * fields with these names, so it never changes these.
	 */
	private static String SOAP_ACTION;
	private static String URL;
	private static String METHOD_NAME;
	private static String NAMESPACE;
	/**
	 * result receives the raw response body of the send-alert call; soapObject is reused by the
	 * list task as a cursor over response entries.
	 */
	SoapObject soapObject, result;
	String boardid;
	String schoolid;
	WorkerTask_Viewassign_teacher viewassign_teacher;
	/**
	 * Shared by both tasks: each onPreExecute replaces it and each onPostExecute dismisses
	 * whatever it holds at that moment.
	 */
	ProgressDialog pd;
	Boolean loginStatus;
	String firstName;
	String midName;
	String lastName;
	String fName;
	String lName;
	String memberid;
	String strdob;
	String classid;
	String classname;
	String schoolId;
	ConnectionDetector cd;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Most of these come from the launching intent's extras, and stay null when the intent carries
	 * none.
	 */
	String testMode, subjectName, subId, subName, CONCEPT_ID,ConTopic_id,CONCEPT_NAME, levelno, Chapter_id,
			chapterName, chapterId, className, Subject_id,mobileno;
    WorkerTaskSendClassAlert sendclassalert;
    /**
     * The compose dialog for a reading alert, rebuilt on every tap of the alert icon; the success
     * dialog of the send task cancels it.
     */
    Dialog alertDialogBuilder;
    String PaperSetID;
    ImageView instruction_intro,classalertimg,popup_submit_btn,popup_cancel_btn;
    int Question;
    String selectedclassname,selectedclassid,selectedsectionid;
	static String regId;
	String  assigntype;	
	String phoneno;
	TextView date,txtclassname,subject_name,chapter_name,textclassalert,percentagetext,keyconcept_name;
	ImageView assignconcept,chk_status;
	String percentagevalue,studentclass_id;
	EditText textmessage;
	/**
	 * Parallel to the list rows: index i of date_time and pre_readstatus belongs to row i of the
	 * adapter, and both are rebuilt on every list fetch.
	 */
	String[] date_time;
	String[] pre_readstatus;
	String[] romanClass = { "Nur", "I", "II", "III", "IV", "V", "VI",
			"VII", "VIII", "IX", "X", "XI", "XII" };
	String mobileNum;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assignconcept_teacher_weekwise);
		// Locked to portrait, so a rotation never restarts the activity while a task is still
		// holding pd.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
				| ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
		getActionBar().setIcon(new ColorDrawable(android.R.color.transparent));
		actionBar.setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("View Assigned Pre-read");
		
		txtclassname = (TextView) findViewById(R.id.textclassname);
		subject_name = (TextView) findViewById(R.id.subjectname);
		chapter_name = (TextView) findViewById(R.id.chapterName);
		keyconcept_name = (TextView) findViewById(R.id.keyconcept_name);
		date=(TextView) findViewById(R.id.datetime);
		// 8 is View.GONE; the date and the percentage stay hidden until the list task succeeds.
		date.setVisibility(8);
		
		classalertimg=(ImageView)findViewById(R.id.imgclassalert);
		percentagetext=(TextView)findViewById(R.id.textpercentage);
		percentagetext.setVisibility(8);
		
		list = (ListView) findViewById(R.id.mylist);
		instruction_intro = (ImageView) findViewById(R.id.instruction_icon);
		instruction_intro.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				myassignedintro();

			}
		});

		// When the login flag is false, none of these fields are read, so memberid, schoolId and
		// assigntype stay null for both requests.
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
			assigntype = LoginActivity.sp.getString("assigntype", null);
			phoneno = LoginActivity.sp.getString("phoneno", null);
			System.out.println("phonenooooooo="+phoneno);
			mobileno = LoginActivity.sp.getString("mobileno", null);
			System.out.println("mobilenoooo IF"+mobileno);
			System.out.println("schoolIdschoolId IF"+schoolId);
		} 
		
		// Each tap builds a new dialog, so a message edited in an earlier dialog is not carried
		// over.
		classalertimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                    
                 alertDialogBuilder = new Dialog(ViewAssignConcept_teacher_weekwise.this);
                 alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                 alertDialogBuilder.setContentView(R.layout.classsactivity_report_comment);
                 textclassalert=(TextView)alertDialogBuilder.findViewById(R.id.textDiscussion);
                 textmessage=(EditText)alertDialogBuilder.findViewById(R.id.editdiscussion);
                 popup_submit_btn=(ImageView)alertDialogBuilder.findViewById(R.id.btnsubmitpoup);
                 popup_cancel_btn=(ImageView)alertDialogBuilder.findViewById(R.id.btncancelpoup);
                 			
					
					textclassalert.setText("Reading Alert");
					// CONCEPT_NAME is read when the icon is tapped, after onCreate has copied it
					// from the extras, so the prefilled text names the current concept.
					textmessage.setText("Your child has not yet read the concept \""+ CONCEPT_NAME +"\". Your support is very critical in learning.");
					popup_submit_btn.setOnClickListener(new OnClickListener(){
		 	 			public void onClick(View v) {
		 	 				System.out.println("Hello i'm submit");
		 	 				// An AsyncTask can be executed only once, so each submit creates a new
		 	 				// task; repeated taps send repeated alerts.
		 	 				sendclassalert=new WorkerTaskSendClassAlert();
		 	 				sendclassalert.execute();
		 	 			}
		 	 		});
				
					popup_cancel_btn.setOnClickListener(new OnClickListener(){
		 	 			public void onClick(View v) {
		 	 				
		 	 				alertDialogBuilder.cancel();
		 	 			}
		 	 		});
 	 		alertDialogBuilder.show();
            }
        });
		
		

		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Keys are case-sensitive and must match what the launching screen put, e.g. "CONCEPT_id"
		// and "TOPIC_ID".
		if (extras != null) {
			subjectName = extras.getString("SUBName");
			CONCEPT_ID = extras.getString("CONCEPT_id");
			CONCEPT_NAME=extras.getString("CONCEPT_NAME");
			ConTopic_id = extras.getString("TOPIC_ID");
			Subject_id = extras.getString("Subject_id");
			Chapter_id = extras.getString("Chapter_id");
			chapterName = extras.getString("chapter_name");
			selectedclassname = extras.getString("selectedclassname");
			selectedclassid = extras.getString("selectedclassid");
			selectedsectionid = extras.getString("selectedsectionid");
		}
	
		
		cd = new ConnectionDetector(getApplicationContext());
	
		txtclassname.setText(selectedclassname);
		subject_name.setText(subjectName);
		chapter_name.setText(chapterName);
		keyconcept_name.setText(CONCEPT_NAME);
		// Without a connection, only the error dialog is shown and the list task never starts, so
		// the list, date and percentage stay empty.
		if (!cd.isConnectingToInternet()) {
			// Internet Connection is not present
			alert.showAlertDialog(this, "Internet Connection Error",
					"Please check your network connection or try again later",
					false);

		} else {
			viewassign_teacher = new WorkerTask_Viewassign_teacher();
			viewassign_teacher.execute();
		}

	}

	/**
	 * Full-screen help dialog that shows one background image and offers only a close button.
	 */
	private void myassignedintro() {
		final Dialog alertdialogbuilder2 = new Dialog(this,
				android.R.style.Theme_DeviceDefault_Light_NoActionBar);
		alertdialogbuilder2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertdialogbuilder2.setContentView(R.layout.showintro);
		ImageView btn_close = (ImageView) alertdialogbuilder2
				.findViewById(R.id.btn_close);
		 LinearLayout intolinearlayout =(LinearLayout)alertdialogbuilder2.findViewById(R.id.intolinearlayout);
		 intolinearlayout.setBackgroundResource(R.drawable.facultyassignedintro2);

		btn_close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				alertdialogbuilder2.cancel();
			}
		});
		// Returning true for every key swallows all key events; only BACK acts, and it cancels the
		// dialog.
		alertdialogbuilder2.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					System.out.println("Onback pressed+++");
					alertdialogbuilder2.cancel();
				}

				return true;
			}
		});
		// Non-cancelable, so an outside touch does nothing; only the close button and the BACK
		// handler above dismiss it.
		alertdialogbuilder2.setCancelable(false);
		alertdialogbuilder2.show();
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action-bar up arrow closes this screen and returns to whichever activity is below
		// it.
		case android.R.id.home:
			finish();

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	
	// Async Task For sending Class Alert
		private class WorkerTaskSendClassAlert extends
				AsyncTask<String, Void, String> {
			/**
			 * These shadow the outer static SOAP fields, so sending an alert does not change the
			 * values the list task uses.
			 */
			private String SOAP_ACTION;
			private String URL;
			private String NAMESPACE;
			private String METHOD_NAME;
			String exceptiontext;
			/**
			 * Stays "true" if the call succeeds but nothing overwrites it; in that case
			 * onPostExecute shows no dialog.
			 */
			String authenticated = "true";
			SoapObject soapObject;
			int count = 0;
			ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
			String mobileNum;

			@Override
			protected void onPreExecute() {
				// Indeterminate and not cancelable, so the user waits until onPostExecute
				// dismisses it.
				pd = ProgressDialog.show(ViewAssignConcept_teacher_weekwise.this, "", "Loading...",
						true, false);

			}

			@Override
			protected String doInBackground(String... args) {
				SOAP_ACTION = "http://tempuri.org/ClassAlertPrereadStatusWise";
				NAMESPACE = "http://tempuri.org/";
				METHOD_NAME = "ClassAlertPrereadStatusWise";
				URL = "http://m.service-host.example/webservice/webservice_portal.asmx";
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				request.addProperty("MemberID", memberid);
				request.addProperty("ClassId", selectedclassid);
				request.addProperty("Classsectionid", selectedsectionid);
				request.addProperty("SubjectId", Subject_id);
				request.addProperty("ChapterId", Chapter_id);
				request.addProperty("KeyConceptId", CONCEPT_ID);
				// The teacher's edited text from the open compose dialog is sent, not the default
				// message.
				request.addProperty("Message", textmessage.getText().toString());
				// assigntype comes from the login preferences and is null when the user is not
				// logged in.
				request.addProperty("SchoolShowDailyWeekly", assigntype);
				
				System.out.println("MemberId="+memberid+"ClassId="+selectedclassid+"ClassSectionId="+selectedsectionid
				+"SubjectId="+Subject_id+"ChapterId="+Chapter_id+"KeyConceptId="+CONCEPT_ID
				+"Message="+textmessage.getText().toString());
				System.out.println("SchoolShowDailyWeekly is:" + assigntype);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				System.out.println("Before try");
				try {
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							URL);
					System.out.println("After HttpTransportSE");
					androidHttpTransport.call(SOAP_ACTION, envelope);
					System.out.println("After HttpTransportSE");
					// Writes the outer result field, because this task declares no field of that
					// name.
					result = (SoapObject) envelope.bodyIn;
					System.out.println("After HttpTransportSE");
					// The first property of the body is taken as the status code: "1" means sent
					// and "0" means not sent.
					authenticated = result.getProperty(0).toString();
					System.out.println("authenticated=" + authenticated);
				} catch (Exception e) {
					// Any failure, from transport to a missing property, ends up here; the marker
					// selects the server-error dialog in onPostExecute.
					authenticated = "exception";
					exceptiontext = "Exeption in ProgressMessage"
							+ e.toString();
				}
				return authenticated;
			}

			@Override
			protected void onPostExecute(String result) {
				// Dismissed before the status is checked, so it closes for every outcome,
				// including an unrecognised status string.
				pd.dismiss();
				System.out.println("onPostExecute");

				// The exception case is checked separately from the "1"/"0" chain, but a status
				// cannot equal both, so at most one dialog appears.
				if (authenticated.equals("exception")) {
					System.out.println(exceptiontext);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							ViewAssignConcept_teacher_weekwise.this);
					builder.setIcon(R.drawable.errorred);
					builder.setTitle("Server Error");
					builder.setMessage(
							"Unable to connect to server, please contact the school.")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
										

										}
									});
					builder.show();

				}
				System.out.println("After exception");
				if (authenticated.equals("1")) {
					System.out.println("inside Record Inserted Successfully");
					AlertDialog.Builder builder = new AlertDialog.Builder(
							ViewAssignConcept_teacher_weekwise.this);
					builder.setIcon(R.drawable.done);
					builder.setMessage("Alert sent successfully.")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// Only on success does OK also close the compose
											// dialog; after "0" or an error it stays open so the
											// teacher can retry.
											alertDialogBuilder.cancel();

										}
									});
					builder.show();

				} else if (authenticated.equals("0")) {
					// Uses the same done icon as the success case; only the message tells the two
					// outcomes apart.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							ViewAssignConcept_teacher_weekwise.this);
					builder.setIcon(R.drawable.done);
					builder.setMessage("Alert not sent.")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											

										}
									});
					builder.show();
				}
			}
		}

	/**
	 * Loads the per-student pre-read status rows for the selected class section, chapter and
	 * concept, and binds them to the list.
	 */
	private class WorkerTask_Viewassign_teacher extends
			AsyncTask<String, Void, String> {
		/**
		 * Stays null after a successful fetch; only the catch block sets it, to "exception".
		 */
		String authenticated;
		String exceptiontext;
		int count=0;
		/**
		 * Only index 0 is used, holding the first entry's Name to detect the "Blank" reply.
		 */
		String[] BlankTest=new String[5];
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(ViewAssignConcept_teacher_weekwise.this, "", "Loading...", true,
					false);

		}

		@Override
		protected String doInBackground(String... args) {
			SOAP_ACTION = "http://tempuri.org/TeacherAssignedDetailShowNew";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "TeacherAssignedDetailShowNew";
			URL = "http://m.service-host.example/webservice/Webservice_portal.asmx";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("TeacherID", memberid);
			// The level is fixed; only the ids vary between calls.
			request.addProperty("Level", "Level-1");
			request.addProperty("schoolid", schoolId);
			request.addProperty("ClassID", selectedclassid);
			request.addProperty("Classsectionid", selectedsectionid);
			request.addProperty("Subject", Subject_id);
			request.addProperty("Chapterid", Chapter_id);
			request.addProperty("KeyconceptId", CONCEPT_ID);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("\n TeacherID="+memberid+"\n schoolid ="+schoolId+"\n ClassID"+selectedclassid+"\n Classsectionid="+selectedsectionid);
			System.out.println("\n Subject id is="+Subject_id+"\n Chapterid is="+ Chapter_id+"\nKeyconceptId is="+CONCEPT_ID);
			System.out.println("Before try");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// getResponse returns the first body property; its children are the entries
				// counted below.
				SoapObject response = (SoapObject) envelope.getResponse();
				count=response.getPropertyCount();
				System.out.println("count"+count);
				if (!(response instanceof SoapObject)) {
					System.out.println("sahkajshk");
				} else {
					System.out.println("xxxxxxxxxxxxSHOWSMS");
				}
				
				// The first entry is read before the loop only so its Name can be tested for
				// "Blank" in onPostExecute.
				soapObject = (SoapObject) response.getProperty(0);
				
				BlankTest[0]= soapObject.getProperty("Name").toString();				
				// All entries except the last are student rows: with count 4, indices 0–2 become
				// rows and index 3 holds the percentage.
				pre_readstatus=new String[count-1];
				date_time=new String[count-1];
			
				// A fresh map is created after each add, so every row keeps its own name rather
				// than sharing one map.
				HashMap<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < count-1; i++) {
					soapObject = (SoapObject) response.getProperty(i);
					pre_readstatus[i]=soapObject.getProperty("PrereadStatus").toString();
					map.put("name",soapObject.getProperty("Name").toString());
					// Each row stores a "start to\nend" range, but only row 0's range is shown on
					// screen.
					date_time[i]=soapObject.getProperty("StartDate").toString() +" to\n"+ soapObject.getProperty("EndDate").toString();
					
					// An empty value under "to" gives the adapter a binding for the status image;
					// getView then draws the image from pre_readstatus.
					map.put("to", "");
					mylist.add(map);
					map = new HashMap<String, String>();
				}
				// the last entry carries the overall percentage
				soapObject = (SoapObject) response.getProperty(count-1);
				// If this last entry has no Percentage property, the exception path is taken even
				// though the rows were already collected.
				percentagevalue=soapObject.getProperty("Percentage").toString();
				
			} catch (Exception e) {
				// exceptiontext is only printed; the user sees a generic server-error dialog.
				authenticated = "exception";
				exceptiontext = "Exeption in Show SMS " + e.toString();

			}
			return authenticated;
		}

		@Override
		protected void onPostExecute(String result) {
			// The blank test comes first, so a "Blank" reply reports "No Record Found" even if
			// parsing later threw, for example when no Percentage entry follows.
			if("Blank".equals(BlankTest[0]))
			{
				// Each of the three branches dismisses pd itself; no path leaves it showing.
				pd.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ViewAssignConcept_teacher_weekwise.this);

				builder.setMessage("No Record Found.")

						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

										// An empty list with its own keys; binding it clears any
										// rows shown before.
										ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
										ListView list = (ListView) findViewById(R.id.mylist);

										SimpleAdapter mSchedule = new SimpleAdapter(
												ViewAssignConcept_teacher_weekwise.this,
												mylist,
												R.layout.assignconcept_teacherlist,

												new String[] { "nam", "chapte",
														"keyconcep" },
												new int[] { R.id.column1,
														R.id.column2,
														R.id.column3 });
										list.setAdapter(mSchedule);
										// Hides the date and the percentage again so no values
										// from an earlier load stay visible.
										date.setVisibility(8);
										percentagetext.setVisibility(8);

									}
								});
				builder.show();
		
						
			}
			else
				
			  if(authenticated=="exception")
                {
                      // Reached only when the fetch threw and the first entry was not "Blank".
                      pd.dismiss();
                      System.out.println(exceptiontext);
                      AlertDialog.Builder builder = new AlertDialog.Builder(
                            ViewAssignConcept_teacher_weekwise.this);
                      builder.setIcon(R.drawable.errorred);
                      builder.setTitle("Server Error");
                      builder.setMessage(
                                  "Unable to connect to server, please contact the school.")
                                  .setPositiveButton("Ok",
                                              new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                                DialogInterface dialog, int id) {
                                                    
                                                          
                                                    }
                                              });
                      builder.show();
                     
                }
                else{
                		// 0 is View.VISIBLE; the date and percentage are shown only on this
                		// success path.
                		date.setVisibility(0);
                	   // With no student rows (count 1), date_time is empty and this index fails,
                	   // so this path depends on at least one row being returned.
                	   date.setText(date_time[0]);
                	   // Binds each row's name to column1; the status image in R.id.rpl is set by
                	   // the getView override below.
                	   SimpleAdapter mSchedule = new SimpleAdapter(
								ViewAssignConcept_teacher_weekwise.this, mylist,
								R.layout.assignconcept_teacherlist,
								new String[] { "name","to"},
								new int[] { R.id.column1,R.id.rpl}) {
							@Override
							public View getView(int position, View convertView, ViewGroup parent) {
								View v = super.getView(position, convertView, parent);
								// Looked up on each call because views are recycled; chk_status
								// just holds the image of the last row bound.
								chk_status = (ImageView) v.findViewById(R.id.rpl);
								System.out.println("inside download" + count);
								// show whether this student has read the pre-read
								if (pre_readstatus[position].equals("1")) {
									// A status of exactly "1" shows the check mark; any other
									// value, including "0" or an empty string, shows the uncheck
									// image.
									chk_status.setBackgroundResource(R.drawable.check);
								} else {
									chk_status.setBackgroundResource(R.drawable.uncheck);
								}
								return v;
							}
						};
						// Replaces the adapter each time, so the list shows only the rows from
						// this fetch.
						list.setAdapter(mSchedule);
						 percentagetext.setVisibility(0);
						// Shown as the server sent it, without any formatting.
						percentagetext.setText(percentagevalue);
						// Dismissed last, after the list and labels are bound, so the progress
						// dialog covers the whole update.
						pd.dismiss();	
						
					}
		}

	}
}
