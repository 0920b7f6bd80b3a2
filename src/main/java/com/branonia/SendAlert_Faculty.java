/*
 * Lets a logged-in faculty user pick a class section from radio buttons, load that section's
 * students from a SOAP web service, tick some of them and pass them on to SendAlertMessage.
 * onCreate reads the profile from LoginActivity.sp and the section arrays from the launching
 * intent, then builds the radio buttons only when a connection is present. Selecting a section,
 * including the automatic selection of the first one, starts a WorkerTaskStudentDetails task. On
 * success that task copies its student arrays into this activity's fields and rebinds the
 * multi-choice list. The send button later indexes those same arrays by checked list position, so
 * they must stay parallel to the adapter's rows.
 */
package com.branonia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Screen state is shared between the UI callbacks and the background task: the selected* fields
 * are written on radio clicks and read by the task and the send button.
 */
public class SendAlert_Faculty extends Activity {
	
	// For multiple radio button.
	String[] class_sectionName,class_Id,selected_className,studentID,studentMobileNumber,studentName;
		/**
		 * Section data from the intent extras, where index i of class_sectionName, class_Id,
		 * selected_className and onclickradio describes the same section. Each onclickradio value
		 * is used both as the radio button's view id and as the section id sent to the service.
		 */
		int onclickradio[];
		RadioGroup rg1,rg2;
		
		AlertDialogManager alert = new AlertDialogManager();
		ProgressDialog pd;
		ConnectionDetector cd;
		String[] romanClass = {"Nur","I","II","III","IV","V","VI","VII","VIII","IX","X","XI","XII"};
		ListView showstudentlist;
		ImageView getResult,instruction_intro;
	
	ArrayAdapter<String> adapter;
	/**
	 * The profile values are filled from LoginActivity.sp only when the stored login flag is true.
	 * selectedclassid, selectedclassname and selectedsectionid track the section currently chosen
	 * by a radio button.
	 */
	String firstName,midName,lastName, classname,memberid,schoolId,classid,boardid,phoneno,mobileno,
	selectedclassid,selectedclassname,selectedsectionid;
	Boolean loginStatus;
	
	// Alert-Service Variable
		
			WorkerTaskStudentDetails getStudents;
			SoapObject soapObject;
			CheckBox selectAll;

			/**
			 * These are static and are set on every doInBackground call before the request is
			 * built.
			 */
			private static String NAMESPACE,URL,METHOD_NAME,SOAP_ACTION;
			
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				
				setContentView(R.layout.sendalert_faculty);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				// Action Bar
				ActionBar actionBar = getActionBar();
				actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
						| ActionBar.DISPLAY_SHOW_TITLE
						| ActionBar.DISPLAY_SHOW_CUSTOM);

				getActionBar().setIcon(
						new ColorDrawable(android.R.color.transparent));
				actionBar.setDisplayHomeAsUpEnabled(true);
				getActionBar().setTitle(" Send Message");
				
				showstudentlist=(ListView) findViewById(R.id.mylist);
				rg1=(RadioGroup) findViewById(R.id.radiogroup);
				rg2=(RadioGroup) findViewById(R.id.radiogroup1);
				selectAll=(CheckBox) findViewById(R.id.checkBoxselectall);
				getResult=(ImageView) findViewById(R.id.selectedstudent);
				instruction_intro=(ImageView) findViewById(R.id.instruction_icon);
				
				instruction_intro.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						mysensmessageintro();
					}
				});
				
				// Sends the ticked students onward. It reads checked positions from the list and
				// maps each one through the studentID, studentMobileNumber and studentName arrays
				// of the last successful load.
				getResult.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						SparseBooleanArray checked = showstudentlist
								.getCheckedItemPositions();

						ArrayList<String> selectedItems = new ArrayList<String>();
						ArrayList<String> selectedItemsRoll =new ArrayList<String>();
						ArrayList<String> selectedItemsStudenName =new ArrayList<String>();
						ArrayList<String> selectedItemsMob =new ArrayList<String>();
						// getCheckedItemPositions returns null while the list has no choice mode,
						// which is the case before the first successful load sets
						// CHOICE_MODE_MULTIPLE.
						if (checked == null || checked.size() == 0) {
							
							  System.out.println("getCheckedItemPositions()");
				    		  android.app.AlertDialog.Builder builder = new AlertDialog.Builder(SendAlert_Faculty.this);
				    		  builder.setMessage("Please select the name of student.");
				    		  builder.setCancelable(false)
				    		  .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				    			  public void onClick(DialogInterface dialog, int which) {          
				    				  
				    			  }
				    		  });
				    		  //Executing the alert box
				    		  builder.show();
						} else {
							// The sparse array keeps entries for rows that were ticked and then
							// unticked, with value false, so only true entries are collected. The
							// key is the adapter position and also the index into the parallel
							// student arrays.
							for (int i = 0; i < checked.size(); i++) {
								int position = checked.keyAt(i);
								if (checked.valueAt(i)) {
									selectedItems.add(adapter.getItem(position));
									selectedItemsRoll.add(studentID[position]);
									selectedItemsMob.add(studentMobileNumber[position]);
									selectedItemsStudenName.add(studentName[position]);
									
								}
							}
							
							String[] outputStrArr = new String[selectedItems.size()];
							String[] outputStrArrmob = new String[selectedItems.size()];
							String[] outputStrArrRoll = new String[selectedItems.size()];
							String[] outputStrArrName = new String[selectedItems.size()];	

							// This catches the case where entries exist but all are false, for
							// example after select-all is checked and then cleared.
							if (selectedItems.size() <=0) {
								
								 System.out.println("getCheckedItemPositions()");
					    		  android.app.AlertDialog.Builder builder = new AlertDialog.Builder(SendAlert_Faculty.this);
					    		  builder.setMessage("Please select the name of student.");
					    		  builder.setCancelable(false)
					    		  .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					    			  public void onClick(DialogInterface dialog, int which) {          
					    				  
					    			  }
					    		  });
					    		  //Executing the alert box
					    		  builder.show();
							} else{
							for (int i = 0; i < selectedItems.size(); i++) {
								outputStrArr[i] = selectedItems.get(i);
								outputStrArrRoll[i] = selectedItemsRoll.get(i);
								outputStrArrName[i] = selectedItemsStudenName.get(i);
								outputStrArrmob[i] = selectedItemsMob.get(i);
								System.out.println("outputStrArrmob="+outputStrArrmob[i]);
								System.out.println("outputStrArrRoll="+outputStrArrRoll[i]);
								System.out.println("outputStrArrName="+outputStrArrName[i]);
								System.out.println("outputStrArr["+i+"] "+outputStrArr[i]);
								
							}
							// Joins each field with commas, starting from element 0 so there is no
							// leading comma. For example, IDs "11", "12" and "13" become
							// "11,12,13". Element 0 exists because this branch runs only with at
							// least one selection.
							String Rollall=outputStrArrRoll[0];
							String Nameall=outputStrArrName[0];
							String mobileall=outputStrArrmob[0];
							for(int j=1;j<outputStrArr.length;j++){
								Rollall=Rollall+","+outputStrArrRoll[j];
								Nameall=Nameall+","+outputStrArrName[j];
								mobileall=mobileall+","+outputStrArrmob[j];
								
								System.out.println("outputStrArrid"+outputStrArrmob.length);
								System.out.println("outputStrArrid"+outputStrArrRoll.length);
								System.out.println("mobileall"+mobileall);
								System.out.println("Rollall"+Rollall);
								System.out.println("Nameall"+Nameall);
								
								
							}
							
							// sectionid carries the radio button id as a string, and the three
							// joined strings keep the same order, so the n-th name matches the
							// n-th member id and mobile number.
							Intent send_alert=new Intent(SendAlert_Faculty.this,SendAlertMessage.class);
							// Add information //
							send_alert.putExtra("sectionid",selectedsectionid);
							send_alert.putExtra("classname",selectedclassname);
							send_alert.putExtra("studentmemberid",Rollall);
							send_alert.putExtra("studentname",Nameall);
							send_alert.putExtra("studentmobileno",mobileall);
							
							startActivityForResult(send_alert, 100);
							}
						

						}
					}
				});
				
				// LoginActivity.sp is read directly, so that activity must already have
				// initialised it. When the flag is false, schoolId stays null and is sent that way
				// to the service.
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
					classname = LoginActivity.sp.getString("classname",null);
					schoolId = LoginActivity.sp.getString("schoolid", null);
					phoneno = LoginActivity.sp.getString("phoneno", null);
					System.out.println("phonenooooooo="+phoneno);
					mobileno = LoginActivity.sp.getString("mobileno", null);
					System.out.println("mobilenoooo Is"+mobileno);
					System.out.println("schoolIdschoolId Is"+schoolId);
					
				}
				
				Intent in = getIntent();
				Bundle b=in.getExtras();
				
				// All four arrays come from the same extras and are expected to have equal
				// lengths, since addRadioButtons indexes them together.
				if (b != null) {
					
					class_sectionName=b.getStringArray("class_sectionName");
					System.out.println("@@@@@@@class_sectionName"+class_sectionName);
					onclickradio=b.getIntArray("onclickradio");
					class_Id=b.getStringArray("class_Id");
					selected_className=b.getStringArray("selected_className");
				}
				cd = new ConnectionDetector(getApplicationContext());
				// Check for Internet Connection
				if (!cd.isConnectingToInternet()) {
					// Internet Connection is not present
					alert.showAlertDialog(SendAlert_Faculty.this,
							"Internet Connection Error",
							"Please check your network connection or try again later",
							false);
					
				}else{
					
					// Without a connection no radio buttons are built and no load starts, so the
					// list stays empty.
					addRadioButtons();
				}
			}

			@SuppressWarnings("deprecation")
			private void mysensmessageintro() {
				// Opens a full-screen, title-less dialog whose background is the faculty
				// send-message intro image.
				final Dialog alertdialogbuilder2= new Dialog(this,android.R.style.Theme_DeviceDefault_Light_NoActionBar);
				alertdialogbuilder2.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertdialogbuilder2.setContentView(R.layout.showintro);
				
				ImageView btn_close = (ImageView)alertdialogbuilder2.findViewById(R.id.btn_close);
				LinearLayout back=(LinearLayout)alertdialogbuilder2.findViewById(R.id.intolinearlayout);
				back.setBackgroundResource(R.drawable.facultysendmessageintro);
				
				btn_close.setOnClickListener(new OnClickListener(){

					public void onClick(View v) {
						alertdialogbuilder2.cancel();
					}
					
				});
				
				// Returning true consumes every key, and setCancelable(false) blocks the default
				// dismissal. The dialog therefore closes only through the close button or the back
				// key handled here.
				alertdialogbuilder2.setOnKeyListener(new Dialog.OnKeyListener() {
				    
				    @Override
				    public boolean onKey(DialogInterface arg0,
				                         int keyCode, KeyEvent event) {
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

			//Method used for adding the section radio buttons
			public void addRadioButtons() {
				
				// The outer loop runs exactly once.
				for (int row = 0; row < 1; row++) {
					
					
					// The first three sections (indices 0 to 2) go into rg1, and the break at i==2
					// stops there. For example, with five sections, indices 0, 1 and 2 go to rg1
					// and 3 and 4 go to rg2.
					for (int i = 0; i < class_sectionName.length; i++) {
						RadioButton rdbtn = new RadioButton(this);
						rdbtn.setId(onclickradio[i]);
						rdbtn.setText(class_sectionName[i]);
						rg1.addView(rdbtn);
						// The first section is preselected and its students are fetched at once,
						// so the list fills without any user action.
						if(i==0){
							
							rdbtn.setChecked(true);
							selectedclassname=selected_className[i];
							selectedclassid=class_Id[i];
							selectedsectionid=Integer.toString(rdbtn.getId());
							System.out.println("selectedsectionid is:=>"+selectedsectionid);
							
							getStudents = new WorkerTaskStudentDetails();
							getStudents.execute();
						}
						  if(i==2){
							  break;
						  }
					}
					
					  if(class_sectionName.length>2){
						  
						  // This starts at index 3 because index 2 was already placed in rg1
						  // before the break.
						  for(int I=3;I<class_sectionName.length;I++){
							  
							  RadioButton rdbtn = new RadioButton(this);
								rdbtn.setId(onclickradio[I]);
								rdbtn.setText(class_sectionName[I]);
								rg2.addView(rdbtn);
							  
						  }
						  
					  }
					
				}
				
				for(int j=0;j<class_sectionName.length;j++){
					
					// Buttons are found by the onclickradio ids, so those ids must be unique among
					// the views in this layout.
					final RadioButton rb = (RadioButton)findViewById(onclickradio[j]);
					rb.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The buttons sit in two separate RadioGroups, and each group keeps
							// exclusivity only within itself. Both groups are cleared and the
							// clicked button is rechecked by hand so that one section stays
							// selected across both. Select-all is reset because the list is about
							// to be reloaded.
							selectAll.setChecked(false);
							rg1.clearCheck();
							rg2.clearCheck();
							rb.setChecked(true);
							System.out.println("radiobutton id is: "+rb.getId());
							int K=rb.getId();
							// Maps the clicked view id back to its array index. For example, with
							// onclickradio {7, 9, 12}, a click on id 9 gives K=1.
							for(int l=0;l<onclickradio.length;l++){
								if(K==onclickradio[l]){
									K=l;
									break;
								}
							}
							
							selectedclassname=selected_className[K];
							selectedclassid=class_Id[K];
							selectedsectionid=Integer.toString(rb.getId());
							System.out.println("selectedsectionid is:=>"+selectedsectionid);
							// Each click creates a new task, because an AsyncTask instance can run
							// only once.
							getStudents = new WorkerTaskStudentDetails();
							getStudents.execute();
						}
					});
					
				}
				
			
			}

			// Method to get Student From Web Service.
			private class WorkerTaskStudentDetails extends
					AsyncTask<String, Void, String> {

				String BlankText,authenticated;
				/**
				 * These shadow the activity's arrays. They are filled off the UI thread and copied
				 * to the activity only in onPostExecute on success, so the list and the send
				 * button never see a half-filled set.
				 */
				String[] studentID,studentMobileNumber,studentName;
				int count = 0;
				CheckBox chk_status;

				protected void onPreExecute() {

					// The progress dialog is not cancelable and stays up until onPostExecute
					// dismisses it.
					pd = ProgressDialog.show(SendAlert_Faculty.this, "", "Loading...",
							true, false);
				}

				@Override
				protected String doInBackground(String... arg0) {

					SOAP_ACTION = "http://tempuri.org/StudentDetails";
					NAMESPACE = "http://tempuri.org/";
					METHOD_NAME = "StudentDetails";
					URL = "https://m.schoolservice.example/webservice/webservice_agsnew.asmx";

					SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					request.addProperty("SchoolId", schoolId);
					request.addProperty("ClassId", selectedclassid);
					request.addProperty("ClassSectionId", selectedsectionid);

					SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					// dotNet mode makes ksoap2 encode the request the way an ASMX service expects.
					soapEnvelope.dotNet = true;
					soapEnvelope.setOutputSoapObject(request);
					
					System.out.println("\n SchooliD ="+schoolId+"\n ClassId="+selectedclassid+"\n ClassSectionId="+selectedsectionid);
					
					  System.out.println("Before try");
					  try {
						  HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
						  System.out.println("After HttpTransportSE");
						  androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
						  System.out.println("After HttpTransportSE");
						  SoapObject result = (SoapObject) soapEnvelope.getResponse();
						  
						  // Each child property of the response is one student row with FullName,
						  // MemberId and MobileNo.
						  count = result.getPropertyCount();
							studentID = new String[count];
							studentMobileNumber = new String[count];
							studentName = new String[count];
						  for(int i=0;i<count;i++){
								
								soapObject=(SoapObject)result.getProperty(i);
								// BlankText ends up holding the FullName of the last row. A value
								// of "Blank" is treated in onPostExecute as the service reporting
								// no students.
								BlankText=soapObject.getProperty("FullName").toString();
								studentID[i]=soapObject.getProperty("MemberId").toString();
								studentMobileNumber[i]=soapObject.getProperty("MobileNo").toString();
								// ksoap2 renders an empty element as "anyType{}". That value, or a
								// single space, is replaced with "0" so the joined mobile list
								// keeps one entry per student.
								if(studentMobileNumber[i].equals("anyType{}")||studentMobileNumber[i].equals(" ")){
									studentMobileNumber[i]="0";
								}
								studentName[i]=soapObject.getProperty("FullName").toString();
								

							}
						
					   }catch(Exception e) {   
						   // authenticated stays null on success, so only this assignment marks a
						   // failed call.
						   authenticated="exception";
						   System.out.println("Exception is:" + e);  
					   }   

					return authenticated;
				}

				protected void onPostExecute(String result) {
					pd.dismiss();

					// The no-record check runs before the failure check. On either of these paths,
					// the activity's arrays and the list keep the previous section's data.
					if ("Blank".equals(BlankText)) {
						android.app.AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								SendAlert_Faculty.this);
						alertDialog.setMessage("No Record Found.");
						alertDialog.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						alertDialog.show();
						
					}else {
						// This reference comparison matches because the only value ever assigned
						// is this same string literal.
						if(authenticated == "exception") {
							android.app.AlertDialog.Builder alertDialog = new AlertDialog.Builder(SendAlert_Faculty.this);
				    		  alertDialog.setIcon(R.drawable.errorred);
				    		  alertDialog.setTitle("Server Error");
				    		  alertDialog.setMessage("Unable to connect to server, please contact the school.");
				    		  alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				    		        public void onClick(DialogInterface dialog, int which) {
				    		        }
				    		  });
				    		  alertDialog.show();
					}else{

							// The arrays are published to the activity before the adapter is
							// built, so list positions line up with the arrays the send button
							// reads.
							SendAlert_Faculty.this.studentID = studentID;
							SendAlert_Faculty.this.studentMobileNumber = studentMobileNumber;
							SendAlert_Faculty.this.studentName = studentName;
							adapter = new ArrayAdapter<String>(
									SendAlert_Faculty.this,
									android.R.layout.simple_list_item_multiple_choice,
									studentName);
							
							showstudentlist.setAdapter(adapter);
							showstudentlist.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

							showstudentlist.setAdapter(adapter);
					}
					}
					// This listener is registered again after every load, whatever the outcome. It
					// sets every current row to the checkbox's new state.
					selectAll.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							for (int i = 0; i < showstudentlist.getCount(); i++) {
								if (selectAll.isChecked()) {
									showstudentlist.setItemChecked(i, true);
								} else {
									showstudentlist.setItemChecked(i, false);
								}
							}
						}
					});
				}

			}
			
			/**
			 * The action bar's home/up item closes this screen. Other items go to the default
			 * handling.
			 */
			@Override
			public boolean onOptionsItemSelected(MenuItem item) {
			    switch (item.getItemId()) {
			    case android.R.id.home:
			        finish();
			        return true;
			    default:
			        return super.onOptionsItemSelected(item);
			    }
			}
			
}
