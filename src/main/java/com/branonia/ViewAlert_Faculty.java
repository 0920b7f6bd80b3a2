/*
 * Shows the progress alerts for the class sections a faculty member can pick. On create it reads
 * the logged-in member's details from the shared preferences held by LoginActivity, and the
 * parallel section arrays from the launching intent. It then builds one radio button per section
 * and loads alerts for the first section. Each selection stores the class name and section id in
 * fields and starts a new WorkerTaskAlertDetailsFaculty. That task reads those fields, calls a
 * SOAP web service off the UI thread and fills the list view with one row per alert.
 */
package com.branonia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ViewAlert_Faculty extends Activity{
	
	/**
	 * Session values copied from LoginActivity.sp in onCreate. They stay null if the login flag is
	 * false, and schoolId and memberid are then sent as null to the service.
	 */
	String schoolId,memberid,classid,boardid,classname,firstName,lastName,midName,mobileno,phoneno,Categoryname;
	/**
	 * The SOAP endpoint values are empty here and are only assigned inside doInBackground, just
	 * before each request is built.
	 */
	private static String SOAP_ACTION ="";
	private static String NAMESPACE ="";
	private static String METHOD_NAME ="";
	private static String URL ="";
	
	Boolean loginStatus;
	RadioGroup rg1,rg2;
	ConnectionDetector cd;
	/**
	 * These are the view ids of the section radio buttons. They are parallel by index with
	 * class_sectionName, class_Id and selected_className, so entry i of each array describes the
	 * same section.
	 */
	int[] onclickradio;
	
	String[] class_Id;
	String selectedclassid;
	
	ProgressDialog pd;
	ListView showalertlist;
	AlertDialogManager alert = new AlertDialogManager();
	String[] class_sectionName;
	String selectedclassname;
	String selectedsectionid;
	SoapObject soapObject;
	String[] selected_className;
	WorkerTaskAlertDetailsFaculty getAlertRecordFaculty;
	 ImageView instruction_intro;
	 
	
	 String[] romanClass={"Nur","I","II","III","IV","V","VI","VII","VIII","IX","X","XI","XII"};
	
	
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewalert_faculty);
		
		final ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_HOME_AS_UP
				| ActionBar.DISPLAY_SHOW_TITLE);
						getActionBar().setIcon(new ColorDrawable(android.R.color.transparent));
		actionBar.setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(" Message");
		
		rg1=(RadioGroup)findViewById(R.id.radiogroup);
		rg2=(RadioGroup)findViewById(R.id.radiogroup1);
		showalertlist = (ListView)findViewById(R.id.mylist);
		
		 instruction_intro = (ImageView)findViewById(R.id.instruction_icon);
 	  	instruction_intro.setOnClickListener(new OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				myviewmessageintro();
 			}
 		});
 	  	
		// The login flag gates every read below, and each value defaults to null when its key is
		// absent.
		loginStatus = LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = "+loginStatus);
		if(loginStatus)
		{
			firstName=LoginActivity.sp.getString("fName", null);
			System.out.println("firstName"+firstName);
			midName=LoginActivity.sp.getString("mName", null);
			System.out.println("midName"+midName);
			lastName=LoginActivity.sp.getString("lName", null);
			System.out.println("lastName"+lastName);
			
			memberid=LoginActivity.sp.getString("memberid", null);
			System.out.println("memberid"+memberid);
			classid=LoginActivity.sp.getString("classid", null);
			boardid=LoginActivity.sp.getString("boardid", null); 
			classname=LoginActivity.sp.getString("classname", null);
			schoolId=LoginActivity.sp.getString("schoolid", null);
			phoneno=LoginActivity.sp.getString("phoneno", null);
			System.out.println("phonenooooooo="+phoneno);
			Categoryname=LoginActivity.sp.getString("Categoryname", null);
			System.out.println("Categoryname is:"+Categoryname);
			
			mobileno=LoginActivity.sp.getString("mobileno", null);
			System.out.println("mobilenoooo Is"+mobileno);
			
          System.out.println("schoolIdschoolId Is"+schoolId);
		}
		
		
		Intent i = getIntent();
		Bundle bundle = i.getExtras();
		// addRadioButtons indexes the four extras arrays in parallel, so the launching intent must
		// supply all of them with matching lengths.
		if(bundle!=null)
		{
			
			class_sectionName = bundle.getStringArray("class_sectionName");
			onclickradio = bundle.getIntArray("onclickradio");
			class_Id = bundle.getStringArray("class_Id");
			selected_className = bundle.getStringArray("selected_className");
					}
		
		cd = new ConnectionDetector(getApplicationContext());
		 if (!cd.isConnectingToInternet()) 
		 {
			 
			 alert.showAlertDialog(this,
						"Internet Connection Error",
						"Please check your network connection or try again later"
								, false);
		 }
		 else
		 {
		addRadioButtons();
		 }
		
	}

	
	/**
	 * Opens a full-screen intro image in a dialog that only the close icon or the back key
	 * dismisses. setCancelable(false) stops back or outside touches from closing it by default.
	 */
	private void myviewmessageintro() {
    	 final Dialog alertdialogbuilder2 = new Dialog(this,android.R.style.Theme_DeviceDefault_Light_NoActionBar);
         alertdialogbuilder2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
         alertdialogbuilder2.setContentView(R.layout.showintro);
         
         ImageView btn_close=(ImageView) alertdialogbuilder2.findViewById(R.id.btn_close);
         LinearLayout linearlayout=(LinearLayout) alertdialogbuilder2.findViewById(R.id.intolinearlayout);

         linearlayout.setBackgroundResource(R.drawable.facultyviewmessageintro);
         
         btn_close.setOnClickListener(new OnClickListener() {
 			
 			@Override
 			public void onClick(View arg0) {
 				alertdialogbuilder2.cancel();
 				
 			}
 		});
         alertdialogbuilder2.setOnKeyListener(new DialogInterface.OnKeyListener() {

 	         @Override
 	         public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
 	        	 // The listener returns true for every key, so all key events are consumed and
 	        	 // only back closes the dialog here.
 	        	 if( (keyCode == KeyEvent.KEYCODE_BACK)  ) {
 	        		System.out.println("Onback pressed+++");
 	        		 
 	        		alertdialogbuilder2.cancel();
 	        	 }
 	            return true;
 	         }
 	     });
         
         alertdialogbuilder2.setCancelable(false);
         // Showing Alert Message
         alertdialogbuilder2.show();
    
    	
    }
	/**
	 * Places up to the first three sections in rg1 and the rest in rg2. It checks the first button
	 * and starts its load at once, then attaches click listeners that keep one selection across
	 * both groups.
	 */
	public void addRadioButtons() 
	{
		
		    for (int row = 0; row < 1; row++) {
		        
		       
		        int i=0;
		       
		        
		        // The first three sections go into the first radio group
		        for (i=0;i<class_sectionName.length;i++) 
		        {
		        	
		            RadioButton rdbtn = new RadioButton(this);
		            rdbtn.setId(onclickradio[i]);
		            rdbtn.setText(class_sectionName[i]);
		            rg1.addView(rdbtn);
		            // The first section is selected automatically, which gives the screen its
		            // initial list without a user tap.
		            if (i ==0) 
	                {
		            
	            	
				    	rdbtn.setChecked(true);
	                	
	                selectedclassname=selected_className[i];
					selectedclassid=class_Id[i];
                	selectedsectionid=Integer.toString(rdbtn.getId());
                	            	System.out.println("selectedsectionid is:=>"+selectedsectionid);
	                	getAlertRecordFaculty=new WorkerTaskAlertDetailsFaculty();
	                	getAlertRecordFaculty.execute();
				    	
	                	}
		              
					
		            // After the third button, i is pushed past the array length so the loop ends.
		            // With five sections, indices 0 to 2 go to rg1 and indices 3 and 4 go to rg2.
		            if(i==2)
		            {
		            	i=class_sectionName.length + 1;
			              
		            }  
		        }
		        
		        // The remaining sections go into the second radio group
		        if(class_sectionName.length > 2)
		        {
		        	for( i=3;i<class_sectionName.length;i++)
		        	{
		        		RadioButton rdbtn = new RadioButton(this);
			            rdbtn.setId(onclickradio[i]);
			            rdbtn.setText(class_sectionName[i]);
			            
			             rg2.addView(rdbtn);
		        	}
		        }
		        
		        
		    }
		    
				
				// Each button is found again by its id through findViewById, so every value in
				// onclickradio must be unique and must not match another view's id in this layout.
				for(int i=0;i<class_sectionName.length;i++)
				{
					
						final RadioButton rb =(RadioButton)findViewById(onclickradio[i]);
						rb.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
		                        // The buttons are split across two independent RadioGroups, so
		                        // both groups are cleared before checking the tapped button. This
		                        // keeps a single selection across the whole screen.
		                        rg1.clearCheck();
		                        rg2.clearCheck();
		                		
		                		((RadioButton)rb).setChecked(true);
		                		
		                		System.out.println("radiobutton id is: "+rb.getId());
		                		
		                		int position = rb.getId();
		                		
		                		// Converts the tapped button's id back into its array index so the
		                		// parallel arrays can be read. For example, ids {11,12,13} with a
		                		// tap on 12 give position 1.
		                		for(int i=0;i<onclickradio.length;i++)
		                		{
		                			
		                			if(position==onclickradio[i])
		                				{
		                				position=i;
		                				break;
		                				}
		                			
		                		}

		                    	selectedclassname=selected_className[position];
		                    	selectedclassid=class_Id[position];
		                    	selectedsectionid=Integer.toString(rb.getId());
		                    	            	System.out.println("selectedsectionid is:=>"+selectedsectionid);
		                    	// A new task instance is created for every tap because an
		                    	// AsyncTask can be executed only once.
		                    	getAlertRecordFaculty=new WorkerTaskAlertDetailsFaculty();
		                    	getAlertRecordFaculty.execute();
		                    
								
							}
						});
					
				}
				
	}
 	/**
 	 * The Up arrow enabled in onCreate arrives as android.R.id.home and closes this screen.
 	 */
 	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
			
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	 /**
	  * Fetches alerts for the currently selected class and section, then shows either the list, a
	  * no-alert dialog or a network error dialog.
	  */
	 private class WorkerTaskAlertDetailsFaculty extends AsyncTask<String, Void, String> 
	    { 
		 /**
		  * The row list belongs to each task instance, so every load starts from an empty list
		  * rather than adding to earlier results.
		  */
		 ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		 
		String BlankText;
		/**
		 * This value stays "true" unless the request or parsing throws.
		 */
		String authenticated="true";
			 int count=0;	 
	        protected void onPreExecute()
	        {
	        	// The progress dialog is indeterminate and not cancelable, and it stays up until
	        	// onPostExecute dismisses it.
	        	pd = ProgressDialog.show(ViewAlert_Faculty.this, "", "Loading...",true,false);
	        }
	        protected String doInBackground(String... params) 
	        {
	        	
	        	
	        	
	        	SOAP_ACTION = "http://tempuri.org/ShowProgressAlertReportFaculty";
	        	NAMESPACE = "http://tempuri.org/";
	        	METHOD_NAME = "ShowProgressAlertReportFaculty";
	        	URL = "http://m.schoolportal.example/webservice/Webservice_agsnew.asmx";
	        	
    	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
    	        
    	        request.addProperty("SchoolId", schoolId);
    	        request.addProperty("MemberID",memberid);
    	        request.addProperty("ClassName", selectedclassname);
    	        request.addProperty("SectionId", selectedsectionid);
    	        // Only records 1 to 50 are requested, so at most that range is shown.
    	        request.addProperty("StartIndex", "1");
    	        request.addProperty("LastIndex", "50");
    	        
    	        System.out.println("\n SchoolId is="+schoolId+"\n MemberID is="+memberid+"\n ClassName is="+selectedclassname+"\n SectionId is="+selectedsectionid+"\n StartIndex is=1"+"\n LastIndex is=50");
    	        
	        	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    		envelope.setOutputSoapObject(request);
	    		// Serializes the request in the form an ASP.NET web service expects.
	    		envelope.dotNet = true;
	    		
	    		System.out.println("Before try inside Authentication");
	    		
	    		try	{	    		
			    		
	    			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	    			System.out.println("After HttpTransportSE");
	    			androidHttpTransport.call(SOAP_ACTION, envelope);
	 	
	    			System.out.println("After HttpTransportSE");
	    			
	    			SoapObject response = (SoapObject)envelope.getResponse();
	    			
	    			// Each top-level property of the response is treated as one alert record.
	    			count = response.getPropertyCount();
	    			System.out.println("count"+count);
	    		
	    			
	    			for (int i = 0; i < count; i++)
	                 {
		                HashMap<String, String> map = new HashMap<String, String>();
		                
		                soapObject=(SoapObject) response.getProperty(i);
		                
		                // Only the last record's MemberId survives the loop. onPostExecute treats
		                // the value "Blank" as the service's marker for no alerts.
		                BlankText = soapObject.getProperty("MemberId").toString();
		                				                
		                // A record with StudentName "S" and MemberId "7" is shown as "S (7)".
		                map.put("studentname", soapObject.getProperty("StudentName").toString()+" ("+soapObject.getProperty("MemberId").toString()+")");
		                
		                
		                map.put("alert",soapObject.getProperty("MessageText").toString());
		                
		               
		                // Date "d" and Time "t" become "(d/t)".
		                map.put("dateandtime", "("+soapObject.getProperty("Date").toString()+"/"+soapObject.getProperty("Time").toString()+")");
		                
		                map.put("to","");
		                
		                arraylist.add(map);
	                   
	              }
	    			
	    		}	catch (Exception e) {
	    			
	    			// Any failure, including a cast or a missing property, lands here. Rows
	    			// already parsed remain in arraylist but are not shown.
	    			authenticated="exception";
	  			}
	    		
	    		
				System.out.println("After Try catch");
	    		return authenticated;
	        }
	 	 	protected void onPostExecute(String result)
	        {
	       	 
	       	pd.dismiss();
	       	// The blank check runs first, so a "Blank" marker wins over an exception flag set on a
	       	// later record.
	       	if("Blank".equals(BlankText))
					{
						// A new empty list shadows the field. Pressing Ok binds it to the list
						// view, which clears rows left from a previous section.
						ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
						
						System.out.println("In blank text");
						 
						pd.dismiss();
	                   
						AlertDialog.Builder builder = new AlertDialog.Builder(ViewAlert_Faculty.this);  // build alert dialog 
	                       
	                    builder.setMessage("No Alert Found.");     // Set the alert dialog message using AlertDialog.Builder.
	                       
	                     // Set the Ok button and its listener to the dialog builder.
	                    builder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	                         public void onClick(DialogInterface dialog, int id) {       
	                        	 
	                        	 SimpleAdapter Schedule = new SimpleAdapter(ViewAlert_Faculty.this, arraylist,R.layout.viewalert_parentlist , new String[] {}, new int[] {});
							        showalertlist.setAdapter(Schedule);
	                        	 
	                             
	                         }
	                     });
	                            
	                    builder.show();   
	                   
					}
					else if(authenticated.equals("exception")) 
				       {
				    	   AlertDialog.Builder builder = new AlertDialog.Builder(ViewAlert_Faculty.this);  // build alert dialog 
				           builder.setIcon(R.drawable.errorred);
				           builder.setTitle("Network Error");
				           builder.setMessage("No Internet Connection Available.");                
				           builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				               public void onClick(DialogInterface dialog, int id) {         
				               }
				           });    
				           builder.show();   
				       }
					else
					{
	        		  // Binds three row keys to columns of viewalert_parentlist. The "to" key is
	        		  // filled but not bound to any view.
	        		  SimpleAdapter mSchedule = new SimpleAdapter(ViewAlert_Faculty.this, arraylist,R.layout.viewalert_parentlist , new String[] {"studentname","alert","dateandtime"}, new int[] {R.id.column5,R.id.column1, R.id.column2});
	        		        showalertlist.setAdapter(mSchedule);
	        		        
	                
					}	                
	        }
	    }
	
	
}
