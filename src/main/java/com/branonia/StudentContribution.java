/*
 * Lets a logged-in student send a text contribution tied to one of their subjects, a chapter of
 * that subject and a key concept of that chapter, through a SOAP web service. The subject radio
 * buttons, chapter spinner and concept spinner form a chain. Picking a subject runs
 * WorkerTaskGetChapter. Picking a chapter runs WorkerTaskGetConcept. Picking a concept sets the
 * ids that the submit button needs before WorkerTaskSendContribution posts the message. The ids
 * travel between these steps in shared activity fields: selectedsubjectid, cid, coid and
 * textmessage. Every task also reuses the static progress dialog pd and the outer result field.
 */
package com.branonia;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressLint("InlinedApi")
public class StudentContribution extends Activity {

	AlertDialogManager alert = new AlertDialogManager();
	public static SharedPreferences sp2, prefs, prefs1;
	static String regId;
	String testMode,schoolId,textmessage;
	RadioGroup rg1;
	RadioButton s0, s1, s2;
	String levelno = "";
	String subId = "";
	String selectedsubjectid,selecttopic_id;
	public static String email,name,mobilenum;
	String selectedsubjectname;
	String[] subject = {};
	/**
	 * Shared by all three tasks as the parsed SOAP response; each doInBackground overwrites it, so
	 * its value belongs to whichever task ran last.
	 */
	SoapObject result;
	SoapObject soapObject;
	boolean active2 = false;
	String mobileNum, firstName, midName, lastName, memberid;
	String classid,classname, classsectionid,sectionname;
	String Categoryname, did, lName, membertype, mobileno, phoneno, subjectName, user_identity1;
	TextView titlename,classsectionname;
	TextView tv6;
	String FlagBtn;
	String CLASSd;
	String subName;
	int DomainId;
	int[] subj;
	String Title;
	/**
	 * subject_name holds the display names split from the stored subject list; Topic_id is filled
	 * by the concept task in the same order as that task's concept list.
	 */
	String[] subject_name,Topic_id;
	/**
	 * Parallel to subject_name: index i of both arrays describes the radio button whose view id is
	 * i.
	 */
	String[] subject_id;
	int counterforspinner1 = 0;int counterforspinner2 = 0;int counterforspinner3 = 0;
	Spinner ClassSpinner;
	Spinner ChapterSpinner;
	Spinner  ConceptSpinner;
	String CLASS_Name,subjectname,subjectid;
	String DomainName;
	String ChapterName,ConceptName;
	int ChapterId, ConceptId,CLASS_Id;
	String PaperSetID; String fName; 
	String domname,className,boardid;
	String[] romanClass = { "Nur", "I", "II", "III", "IV", "V", "VI",
			"VII", "VIII", "IX", "X", "XI", "XII" };
	List<String> class_name = new ArrayList<String>();
	List<String> class_id = new ArrayList<String>();
	Boolean loginStatus;
	ConnectionDetector cd;ImageView submitcontribution,instruction_intro;TextView textmsg;
	/**
	 * Chapter id and key concept id, stored as the Strings taken from the tasks' id lists; null
	 * means nothing is selected yet, and the submit handler refuses to send while either is null.
	 */
	Object cid,coid;
	WorkerTaskSendContribution sendcontribution;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.studentcontribution);
		 ActionBar actionBar = getActionBar();
	     actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
	             | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
	     
	     getActionBar().setIcon(new ColorDrawable(android.R.color.transparent));
	     actionBar.setDisplayHomeAsUpEnabled(true);
		
		System.out.println("Inside IndexPage");
		rg1 = (RadioGroup) findViewById(R.id.radiogroup);
		submitcontribution = (ImageView) findViewById(R.id.submitcontribution);
		instruction_intro = (ImageView) findViewById(R.id.instruction_icon);
		
		// All profile values come from LoginActivity's shared preferences; when the login flag is
		// false, every one of them stays null.
		loginStatus = LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = " + loginStatus);
		if (loginStatus) {
			firstName = LoginActivity.sp.getString("fName", null);
			System.out.println("firstName" + firstName);
			midName = LoginActivity.sp.getString("mName", null);
			System.out.println("midName" + midName);
			Categoryname=LoginActivity.sp.getString("Categoryname", null);
			System.out.println("Categoryname8888888888888888888888888888888888888888888888888888888888888888888="+Categoryname);
			lastName = LoginActivity.sp.getString("lName", null);
			System.out.println("lastName" + lastName);
			memberid= LoginActivity.sp.getString("memberid", null);
			System.out.println("memberid" + memberid);
			
			classid = LoginActivity.sp.getString("classid", null);
			boardid= LoginActivity.sp.getString("boardid", null);
			classname = LoginActivity.sp.getString("classname", null);

			schoolId= LoginActivity.sp.getString("schoolid", null);
			sectionname = LoginActivity.sp.getString("classsectionname", null);
			classsectionid = LoginActivity.sp.getString("classsectionid", null);
			subjectid= LoginActivity.sp.getString("subjectid", null);
			subjectname = LoginActivity.sp.getString("subjectname", null);
			System.out.println("subjectid subjectid----="+subjectid);
			System.out.println("subjectname subjectname-----="+subjectname);
		}

		System.out.println("memberid = " + memberid);
		System.out.println("loginStatus Index" + loginStatus);

		// Built only for the console output below.
		String value = firstName + " " + midName + " " + lastName;
		System.out.println("loginStatus " + "=" + "Welcome"+" "+ firstName +" "+ midName + " " + lastName);
		System.out.println("value" + value);
		// For example, a stored first name of " ann " gives the title "ANN'S CONTRIBUTION".
		this.getActionBar().setTitle(firstName.trim().toUpperCase()+"'S CONTRIBUTION");

		classsectionname = (TextView) findViewById(R.id.classsectionname);
		textmsg = (TextView) findViewById(R.id.edit_msg);
		ChapterSpinner=(Spinner) findViewById(R.id.spinner2);
		ConceptSpinner=(Spinner) findViewById(R.id.spinner3);
				
				cd = new ConnectionDetector(getApplicationContext());
				// When offline, only the warning dialog is shown: no radio buttons are added and
				// no chapters are requested, so the screen stays empty.
				if (!cd.isConnectingToInternet()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(StudentContribution.this);
					builder.setIcon(R.drawable.errorred);
					builder.setTitle("Network Error");
					builder.setMessage("No Internet Connection Available.");
					builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,int arg1) {
								}
							});
					builder.show();
				} else {
					classsectionname.setText("" + classname + " -" + sectionname);
					
					// The stored id and name lists are comma-separated and matched by position.
					// For example, "12,15" with "Math,Science" yields subject_id {"12","15"} and
					// subject_name {"Math","Science"}, so the button at index 1 reads "Science"
					// and sends id "15".
					subject_id=subjectid.split(",");
					subject_name=subjectname.split(",");
					addRadioButtons();
					
					
				
		}

		// Opens the full-screen instruction overlay.
		instruction_intro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mystudentsendcontributionintro();
				}
		});
		submitcontribution.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				System.out.println("submit button click");
				textmessage=textmsg.getText().toString().trim();
				System.out.println("checking if");
				// All three values must be present to send. When the message has text but no
				// chapter or concept is chosen, neither branch runs and the tap does nothing.
				if(!textmessage.equals("") && cid != null && coid != null)
				{
					 sendcontribution = new WorkerTaskSendContribution();
					sendcontribution.execute();
					
				}
				else if(textmessage.equals(""))
				{
					System.out.println("Inside ifelse Worker");
					AlertDialog.Builder builder = new AlertDialog.Builder(StudentContribution.this);
					builder.setMessage("Blank field not allowed.");
					builder.setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,int arg1) {

								}
							});
					builder.show();
					
				}
				
				
			}
		});
		
	}
	/**
	 * Shows the instruction picture in a full-screen, non-cancelable dialog that closes only
	 * through its close icon or the back key.
	 */
	private void mystudentsendcontributionintro() {
		
		final Dialog alertdialogbuilder2 = new Dialog(StudentContribution.this,android.R.style.Theme_DeviceDefault_Light_NoActionBar);
		alertdialogbuilder2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertdialogbuilder2.setContentView(R.layout.showintro);
		ImageView btn_close = (ImageView) alertdialogbuilder2.findViewById(R.id.btn_close);
		LinearLayout ll =(LinearLayout) alertdialogbuilder2.findViewById(R.id.intolinearlayout);
		ll.setBackgroundResource(R.drawable.studentsendcontributionintro);
		btn_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertdialogbuilder2.cancel();
			}
		});
		
		// Returning true for every key consumes all keys, not only back, so none of them reach the
		// dialog's default handling.
		alertdialogbuilder2.setOnKeyListener(new Dialog.OnKeyListener() {

			            @Override
			            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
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
	 * Creates one radio button per subject, with the array index as its view id. It selects the
	 * first subject and starts its chapter load, then attaches click handlers that switch
	 * subjects.
	 */
	public void addRadioButtons() {
		// Runs exactly once; the outer loop only wraps the button creation.
		for (int row = 0; row < 1; row++) {

			for (int i = 0; i < subject_name.length; i++) {
				RadioButton rdbtn = new RadioButton(this);
				// Using the index as the view id lets findViewById(i) below and rb.getId() in the
				// click handler map a button straight back to its position in subject_name and
				// subject_id.
				rdbtn.setId(i);
				rdbtn.setText(subject_name[i]);
				rg1.addView(rdbtn);
				// The first subject is preselected so chapters load as soon as the screen opens,
				// without a tap.
				if (i==0) {
					rdbtn.setChecked(true);
					selectedsubjectname=subject_name[i];
					selectedsubjectid=subject_id[i];
					worker1 = new WorkerTaskGetChapter();
					worker1.execute();
				}
			}
		}
		for (int i = 0; i < subject_name.length; i++) {

			// Looks up each button by the index id set above.
			final RadioButton rb = (RadioButton) findViewById(i);
			rb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears the group before checking the tapped button, so only one subject
					// appears selected.
					rg1.clearCheck();
					rb.setChecked(true);
					System.out.println("radiobutton id is: " + rb.getId());
					int position=rb.getId();
					selectedsubjectname=subject_name[position];
					selectedsubjectid=subject_id[position];
					System.out.println("selectedsubjectid is:=>" + selectedsubjectid);
					System.out.println("selectedsubjectname is:=>" + selectedsubjectname);
					// Switching subject invalidates the previous chapter and concept, so both ids
					// are cleared and both spinners are emptied before the new subject's chapters
					// are fetched.
					cid=null;
					coid=null;
					ChapterSpinner.setAdapter(new ArrayAdapter(StudentContribution.this, android.R.layout.simple_spinner_item, new ArrayList()));
					ConceptSpinner.setAdapter(new ArrayAdapter(StudentContribution.this, android.R.layout.simple_spinner_item, new ArrayList()));
					worker1 = new WorkerTaskGetChapter();
					worker1.execute();
				}
			});
		}

	}
	/**
	 * The action bar's home/up arrow closes this screen; other items fall through to the default
	 * handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	/**
	 * One dialog reference is shared by all three tasks; each onPreExecute replaces it and each
	 * onPostExecute dismisses whatever it currently points to.
	 */
	static ProgressDialog pd;
	/**
	 * Posts the member, class, section, subject, chapter, key concept and message to the
	 * StudentContribution service. On a "1" reply it finishes the screen.
	 */
	private class WorkerTaskSendContribution extends
			AsyncTask<String, Void, String> {
		String exceptiontext,mobileNum;
		String authenticated = "true";

		SoapObject soapObject;
		int count = 0;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		
		private String SOAP_ACTION, NAMESPACE, METHOD_NAME, URL;
		protected void onPreExecute() {
			// ProgressDialog.show is static, so this creates a new indeterminate, non-cancelable
			// dialog and stores it in pd.
			pd = pd.show(StudentContribution.this, "", "Loading...", true, false);
		}
		@Override
		protected String doInBackground(String... params) {
			SOAP_ACTION = "http://tempuri.org/StudentContribution";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "StudentContribution";
			URL = "https://m.schoolportal.example/webservice/service.asmx";

			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

			Request.addProperty("MemberId", memberid);
			Request.addProperty("ClassId", classid);
			Request.addProperty("ClassSectionId", classsectionid);
			Request.addProperty("SubjectId", selectedsubjectid);
			// cid and coid were checked for null in the submit handler before this task started.
			Request.addProperty("ChapterId", cid.toString());
			Request.addProperty("KeyConceptId", coid.toString());
			Request.addProperty("Message", textmessage);
			System.out.println("MemberId="+memberid+"ClassId="+classid+"ClassSectionId="+classsectionid+"SubjectId="+selectedsubjectid  +"ChapterId="+cid.toString()+"KeyConceptId="+coid.toString()+"Message="+textmessage);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);
			System.out.println("Before try");

			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// bodyIn is the whole response body; its first property holds the service's reply,
				// which becomes the task's result string.
				result = (SoapObject) envelope.bodyIn;
				System.out.println("After HttpTransportSE");
				authenticated = result.getProperty(0).toString();
				System.out.println("authenticated=" + authenticated);

			} catch (Exception e) {
				// Any transport, parsing or cast failure is turned into the "exception" marker
				// that onPostExecute checks.
				authenticated = "exception";
				exceptiontext = "Exeption in ProgressMessage" + e.toString();

			}

			return authenticated;
		}

		/**
		 * Branches on the task's authenticated field, which holds the same value that
		 * doInBackground returned.
		 */
		protected void onPostExecute(String result) {
			pd.dismiss();
			System.out.println("onPostExecute");
			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						StudentContribution.this);
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error");
				builder.setMessage("Unable to connect to server, please contact the school.");
				builder.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface arg0, int arg1) {

									}
								});
				builder.show();

			}
			System.out.println("After exception");
			// Only the reply "1" counts as success. Any other reply closes the progress dialog and
			// shows nothing.
			if (authenticated.equals("1")) {
				System.out.println("inside Record Inserted Successfully");
				AlertDialog.Builder builder = new AlertDialog.Builder(
						StudentContribution.this);
				
				builder.setIcon(R.drawable.done);
				builder.setMessage("Record inserted successfully.");
				builder.setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0,int arg1) {
										// Result code 200 reports the successful submission to the
										// activity that started this one, and then this screen
										// closes.
										setResult(200);
										finish();
									}
								});
				builder.show();
			
				
	}
	}
	}
	/**
	 * Loads the key concepts of the selected chapter (cid) into ConceptSpinner and keeps three
	 * parallel lists: names, concept ids and topic ids.
	 */
	private class WorkerTaskGetConcept extends
			AsyncTask<String, Void, String> {
		String exceptiontext;
		String authenticated = "true";

		SoapObject soapObject;
		int count = 0;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		ArrayList list =new ArrayList();
		ArrayList list_id =new ArrayList();
		private String SOAP_ACTION, NAMESPACE, METHOD_NAME, URL;
		protected void onPreExecute() {
			pd = pd.show(StudentContribution.this, "", "Loading...", true, false);
		}
		@Override
		protected String doInBackground(String... params) {
			System.out.println("Error in AGSKeyConceptName");
			SOAP_ACTION = "http://tempuri.org/AGSKeyConceptName";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSKeyConceptName";
			URL = "https://m.schoolportal.example/webservice/service.asmx";

			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

			// cid is the chapter id chosen in the chapter spinner; the level is always "Level-1".
			Request.addProperty("ChapterId", cid);
			Request.addProperty("Level", "Level-1");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);
			System.out.println("Before try");
		
				try
				{ 
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							URL);
					androidHttpTransport.call(SOAP_ACTION, envelope);
					// getResponse returns the result element, whose child properties are the
					// individual concept rows.
					result = (SoapObject) envelope.getResponse();
					
					count = result.getPropertyCount();
					System.out.println("count =" + count);
					if (result != null) {

						System.out.println("Inside if");
						// Sized to the row count so Topic_id[i] matches list.get(i) and
						// list_id.get(i).
						Topic_id=new String[count];
						for (int i = 0; i < count; i++) {

							soapObject = (SoapObject) result.getProperty(i);
							System.out.println("Inside soapObject");
							list.add(soapObject.getProperty("KeyConceptName")
									.toString());
							list_id.add(soapObject.getProperty("KeyConceptId")
									.toString());
							Topic_id[i]=soapObject.getProperty("TopicId")
									.toString();
							
						}
					}
					// With zero rows list.get(0) throws, so an empty concept list ends in the
					// catch and is reported through the error dialog.
					System.out.println("outside for" + list.get(0));

				} catch (Exception e) {
					authenticated = "exception";
					exceptiontext = "Exeption in getClass" + e.toString();

				}
			
				
			
				return authenticated;
		}

		/**
		 * On failure this shows the network error dialog and leaves the concept spinner unchanged.
		 * Otherwise it binds the names and records the chosen concept's ids.
		 */
		protected void onPostExecute(String result) {
			pd.dismiss();
			System.out.println("onPostExecute");
			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						StudentContribution.this);
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0,
									int arg1) {
							}
						});
				builder.show();
			

			} else {
				System.out.println("else of onpost");
				ArrayAdapter aa = new ArrayAdapter(StudentContribution.this,
						android.R.layout.simple_spinner_item, list);
				aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				
				ConceptSpinner.setAdapter(aa);
				System.out.println("else of onpost");
				ConceptSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {

						// The spinner position indexes all three parallel lists. For example,
						// position 2 picks list_id.get(2) as coid and Topic_id[2] as
						// selecttopic_id.
						ConceptId = ConceptSpinner
								.getSelectedItemPosition();
						selecttopic_id=Topic_id[ConceptId];
						coid=list_id.get(ConceptId);
						System.out.println("else of onpost********"+ConceptId);
						ConceptName = ConceptSpinner
								.getSelectedItem().toString();
					
			
										}
					
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						
					}
				});
				
			}
			
		}
	}
	
	/**
	 * Loads the chapters of the selected subject for the student's board, class and school into
	 * ChapterSpinner, keeping chapter names and ids in parallel lists.
	 */
	private class WorkerTaskGetChapter extends
			AsyncTask<String, Void, String> {
		String exceptiontext;
		String authenticated = "true";

		SoapObject soapObject;
		int count = 0;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		ArrayList list =new ArrayList();
		ArrayList list_id =new ArrayList();
		private String SOAP_ACTION, NAMESPACE, METHOD_NAME, URL;
		protected void onPreExecute() {
			pd = pd.show(StudentContribution.this, "", "Loading...", true, false);
		}
		@Override
		protected String doInBackground(String... params) {
			System.out.println("Error in AGSChapterName");
			SOAP_ACTION = "http://tempuri.org/AGSChapterName";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSChapterName";
			URL = "https://m.schoolportal.example/webservice/service.asmx";

			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

			// The board, class name, class id and school code come from the login preferences, and
			// the subject id comes from the selected radio button.
			Request.addProperty("BoardId", boardid);
			Request.addProperty("ClassName", classname);
			Request.addProperty("ClassId", classid);
			Request.addProperty("SubjectId", selectedsubjectid);
			Request.addProperty("Level", "Level-1");
			Request.addProperty("SchoolCode", schoolId);
			System.out.println("boardid=" + boardid);
			System.out.println("classname=" + CLASS_Name);
			System.out.println("classid=" + CLASSd);
			System.out.println("subId=" + selectedsubjectid);
			System.out.println("levelid="+"Level-1");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);
			System.out.println("Before try");
			
		
				try
				{ 
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							URL);
					System.out.println("After HttpTransportSE");
					androidHttpTransport.call(SOAP_ACTION, envelope);
					System.out.println("After HttpTransportSE");
					// Each child property of the response is one chapter row with ChapterName and
					// ChapterId fields.
					result = (SoapObject) envelope.getResponse();
					System.out.println("After getResponse");
					count = result.getPropertyCount();
					System.out.println("count =" + count);
					if (result != null) {

						System.out.println("Inside if");

						for (int i = 0; i < count; i++) {

							soapObject = (SoapObject) result.getProperty(i);
							System.out.println("Inside soapObject");
							list.add(soapObject.getProperty("ChapterName")
									.toString());
							list_id.add(soapObject.getProperty("ChapterId")
									.toString());
						}
					}
					// As in the concept task, an empty chapter list makes list.get(0) throw and is
					// reported as an error.
					System.out.println("outside for" + list.get(0));

				} catch (Exception e) {
					authenticated = "exception";
					exceptiontext = "Exeption in getClass" + e.toString();

				}
			
				
			
				return authenticated;
		}

		protected void onPostExecute(String result) {
			pd.dismiss();
			System.out.println("onPostExecute");
			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						StudentContribution.this);
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0,
									int arg1) {
							}
						});
				builder.show();
			

			} else {
			
				ArrayAdapter aa = new ArrayAdapter(StudentContribution.this,
						android.R.layout.simple_spinner_item, list);
				aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				ChapterSpinner.setAdapter(aa);
				// Android's Spinner reports its initial selection after an adapter is set, so the
				// first chapter's concepts load without a tap; each later change reloads them.
				ChapterSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {

						ChapterId = ChapterSpinner
								.getSelectedItemPosition();
						// The spinner position indexes list_id, which was filled in step with the
						// names. For example, position 0 gives the first chapter's id.
						cid=list_id.get(ChapterId);
						ChapterName = ChapterSpinner
								.getSelectedItem().toString();
						System.out.println("cid="+cid);
						System.out.println("ChapterName="+ChapterName);
						// A new chapter invalidates the old concept, so coid is cleared and the
						// concept spinner emptied until the new concept list arrives.
						coid=null;
						ConceptSpinner.setAdapter(new ArrayAdapter(StudentContribution.this, android.R.layout.simple_spinner_item, new ArrayList()));
						// Loading the chapter's key concepts fills the concept spinner
						workercon = new WorkerTaskGetConcept();
						workercon.execute();
					}	
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						
					}
				});
				
			}
			
		}
	}
	/**
	 * Kept as fields so the click and selection listeners can start a fresh task each time; an
	 * AsyncTask instance can only be executed once.
	 */
	WorkerTaskGetChapter worker1;
	WorkerTaskGetConcept workercon;
	
}
