/*
 * Shows the logged-in student's class and section, turns the comma-separated subject ids and names
 * saved in LoginActivity.sp into one radio button per subject, and loads that subject's chapters
 * through a SOAP call on a background task. The first subject is selected and fetched while the
 * view is built, and each later click on a subject starts a new fetch. The task writes into the
 * fragment's list, list_id and result fields and shows and dismisses the static dialog pd. The
 * next button opens AssignedFragment for assign type "D" or AssignedWeekwiseFragment for "W",
 * passing the selected subject id.
 */
package com.branonia;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RequiredInfoStudentFragment extends Fragment
{
	
	/**
	 * Chapter names from the last successful fetch, at the same indexes as the matching ids in
	 * list_id; both lists are cleared before each refill.
	 */
	ArrayList list = new ArrayList();
	ArrayList list_id = new ArrayList();
	String mTitle;
	ConnectionDetector cd;
	SoapObject soapObject;
	/**
	 * Static, so it is shared by every instance and every task; each onPreExecute replaces it, and
	 * onPostExecute dismisses whichever dialog was shown last.
	 */
	static ProgressDialog pd;
	String firstName, midName, lastName, memberid, schoolId,classid,classname,boardid,sectionname,classsectionid,subjectid,subjectname,Categoryname,assigntype;
	TextView classsectionname;
	ImageView nextbtn;
	
	RadioGroup rg1;
	RadioButton rb;
	/**
	 * Id and name of the subject whose chapters are being fetched; set for index 0 on creation and
	 * again on each click.
	 */
	String selectedsubjectid,selectedsubjectname;
	Boolean loginStatus;
	WorkerTaskGetChapter worker1;
	String[] subject_name,subject_id;
	SoapObject result;
	
	
	public RequiredInfoStudentFragment()
	{

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		getArguments().getInt("position");
		View v = inflater.inflate(R.layout.index_studentlogin, container, false);
		rg1=(RadioGroup)v.findViewById(R.id.radiogroup);
		
		classsectionname=(TextView)v.findViewById(R.id.classsectionname);
		
		nextbtn = (ImageView) v.findViewById(R.id.next_btn);
		
		
		
		
		System.out.println("loginStatus = " + loginStatus);
		// When the flag is false, none of the profile fields below are read, so they all stay
		// null.
		loginStatus = LoginActivity.sp.getBoolean("login", false);

		if (loginStatus)
		{

			firstName = LoginActivity.sp.getString("fName", null);
			System.out.println("firstName" + firstName);
			midName = LoginActivity.sp.getString("mName", null);
			System.out.println("midName" + midName);
			Categoryname= LoginActivity.sp.getString("Categoryname", null);
			System.out.println("Categoryname8888888888888888888888888888888888888888888888888888888888888888888="+Categoryname);
			assigntype= LoginActivity.sp.getString("assigntype", null);
			
			lastName = LoginActivity.sp.getString("lName", null);
			System.out.println("lastName" + lastName);
			memberid = LoginActivity.sp.getString("memberid", null);
			System.out.println("memberid" + memberid);
			classid = LoginActivity.sp.getString("classid", null);
           
		     boardid = LoginActivity.sp.getString("boardid", null);
		   
			classname = LoginActivity.sp.getString("classname", null);
			schoolId = LoginActivity.sp.getString("schoolid", null);
			sectionname = LoginActivity.sp.getString("classsectionname", null);
			classsectionid= LoginActivity.sp.getString("classsectionid", null);
			
			subjectid = LoginActivity.sp.getString("subjectid", null);
			subjectname = LoginActivity.sp.getString("subjectname", null);
			System.out.println("subjectid subjectid----=" + subjectid);
			System.out.println("subjectname subjectname-----=" + subjectname);
		
		}
		
		
		 Bundle dataa = getArguments();
		    if(dataa != null) 
		    {
		     mTitle = dataa.getString("title");
		       }
		       
		    // mTitle stays null when the arguments hold no "title".
		    getActivity().getActionBar().setTitle(mTitle);
		    cd = new ConnectionDetector(getActivity());
			// Offline, only the dialog appears: no subject buttons are built and no chapters are
			// fetched, though the next button still gets its listener below.
			if (!cd.isConnectingToInternet()) 
			{
				AlertDialog.Builder build = new AlertDialog.Builder(getActivity());

			build.setIcon(R.drawable.errorred);
				build.setTitle("Network Error");
				build.setMessage("No Internet Connection Available.");

				build.setPositiveButton("Ok",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{

							}
						});
				build.show();
			}
				else
				{
					classsectionname.setText(classname+" -"+sectionname);
					 classsectionname.setText(classname+" -"+sectionname);
					 // The two strings are split separately and paired by index, so subject_id[j]
					 // belongs to subject_name[j]; for example, "11,12" with "Math,Science" gives
					 // 12 for Science.
					 subject_id=subjectid.split(",");
					 subject_name=subjectname.split(",");
					 
					 
				     // The outer loop runs exactly once; all the work is in the inner loop.
				     for(int i = 0; i < 1;i++)
				    	 {
				       for(int j = 0; j < subject_name.length; j++)
				       {
				    	   RadioButton rdbtn = new  RadioButton(getActivity());
				    	  	    	   
				    	  	   // The button id is its array index, which is how the click handler
				    	  	   // below maps a button back to its subject.
				    	  	   rdbtn.setId(j);
				    	  	   rdbtn.setText(subject_name[j]);
				    	  	   rg1.addView(rdbtn);
				    	  	    	   
				    	  	   // Checking the first button and fetching its chapters here means a
				    	  	   // subject is selected before the user taps anything.
				    	  	   if(j==0){
				    	  		   rdbtn.setChecked(true);
				    	  		   selectedsubjectname = subject_name[j];
								   selectedsubjectid   = subject_id[j];
							       worker1 = new WorkerTaskGetChapter();//CALLING FOR FIRST RADIO BUTTON 0 = 0TH POSITION
							       worker1.execute();
							   }
				    	  	   
				       
				       	    }
				       
				      
				       
				 }
				     
				     
				     
				     for(int i = 0; i < subject_name.length; i++)
	  				    {
	  				    	
	  				        // Finds each button by the index-based id set above; the local rb
	  				        // hides the field of the same name and is the one the listener uses.
	  				        RadioButton rb = (RadioButton) v.findViewById(i);
	  				        rb.setOnClickListener(new View.OnClickListener() 
	  				        {
	  				        		@Override
	  				            	public void onClick(View v) 
	  				            {
	  				            	// Perform action on clicks
	  				            	rg1.clearCheck();
	  				            	// The clearCheck above unchecks every button in the group, so
	  				            	// this button ends up as the only one checked.
	  				            	rb.setChecked(true);
	  				            	 System.out.println("radiobutton id is: "+rb.getId());
	  				            	 // With the example strings above, tapping the button with id
	  				            	 // 1 selects Science and id 12, then starts a fresh fetch.
	  				            	 int position = rb.getId();
	  				            	 selectedsubjectname = subject_name[position];
	  				            	 selectedsubjectid   = subject_id[position];
	  				            	  System.out.println("selectedsubjectid is:=>"+selectedsubjectid);
	  				            	  System.out.println("selectedsubjectname is:=>"+selectedsubjectname);
	  				            	 worker1 = new WorkerTaskGetChapter();
	  				            	 worker1.execute();
	  				                
	  				            }
	  				        });
	  				     }
					
				}
		
		nextbtn.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
	   		    	// The comparison is case-insensitive through toUpperCase; any value other than
	   		    	// D or W makes the button do nothing.
	   		    	if(assigntype.toUpperCase().equals("D"))
							{
   		    	 Bundle data = new Bundle();
   		    	 data.putString("Subject_id", selectedsubjectid);

   	            android.app.FragmentManager fragmentManager = getFragmentManager();
   	             android.app.FragmentTransaction ft = fragmentManager.beginTransaction();
   	            AssignedFragment assignedFragment = new AssignedFragment();
   	    
       				assignedFragment.setArguments(data);
   	               
   	         // Adding to the back stack lets Back return to this subject list instead of leaving
   	         // the activity.
   	         ft.replace(R.id.content_frame, assignedFragment).addToBackStack("TAG");
   	         ft.commit();
		}
	   		    			else if(assigntype.toUpperCase().equals("W"))
		    			{
		    	   		    	 Bundle data = new Bundle();
		    	   		    	 data.putString("Subject_id", selectedsubjectid);

		    	   	            android.app.FragmentManager fragmentManager = getFragmentManager();
		    	   	             android.app.FragmentTransaction ft = fragmentManager.beginTransaction();
		    	   	            AssignedWeekwiseFragment assignedWeekwiseFragment = new AssignedWeekwiseFragment();
		    	   	    
		    	       				assignedWeekwiseFragment.setArguments(data);
		    	   	               
		    	   	         ft.replace(R.id.content_frame, assignedWeekwiseFragment).addToBackStack("TAG");
		    	   	         ft.commit();
		    	   	   		    	 
		    			}//assign type is WEEKWISE close
		
	}//onclick
	});
		
		return v;
	}//oncreate


//===== Get chapter details
private class WorkerTaskGetChapter extends AsyncTask<String, Void, String>
{ 
	/**
	 * Holds one chapter row of the response at a time while the loop copies it into the lists.
	 */
	SoapObject soapObject;
	String exceptiontext;
	String SOAP_ACTION, METHOD_NAME, NAMESPACE, URL;
	/**
	 * Stays "true" unless the catch below runs; onPostExecute checks this field to decide whether
	 * to show the error dialog.
	 */
	String authenticated = "true";
	   int count = 0;
   
	
  ArrayList<HashMap<String, String>> mylist;
  WorkerTaskGetChapter(){
	  mylist= new ArrayList<HashMap<String, String>>();
	  
  }
  
  @Override
  protected void onPreExecute() {
	  // Indeterminate and not cancelable, so the user has to wait for onPostExecute to dismiss it.
	  pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);
  }

@Override
  protected String doInBackground(String... args) {
      System.out.println("Error in AGSChapterName");
	  SOAP_ACTION = "http://tempuri.org/AGSChapterName";
      NAMESPACE = "http://tempuri.org/"; 
      METHOD_NAME = "AGSChapterName";
      URL = "http://m.learning-portal.example/webservice/webservice_agsnew.asmx";
      
      // The service gets the board, class, subject and school code from the stored profile, and
      // the level is always "Level-1".
      SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
      // Add the SoapRequest Parameter
      request.addProperty("BoardId",boardid);
      request.addProperty("ClassName",classname);
      request.addProperty("ClassId",classid);
      request.addProperty("SubjectId",selectedsubjectid);
      request.addProperty("Level","Level-1");
       request.addProperty("SchoolCode",schoolId);
       System.out.println("boardid="+boardid);
       System.out.println("subId="+selectedsubjectid);
       System.out.println("levelid=Level-1");
      SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
      // This makes ksoap2 encode the request in the form expected by ASP.NET .asmx services.
      envelope.dotNet = true;
      envelope.setOutputSoapObject(request);
      System.out.println("Before try");
      try {
          HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
          System.out.println("After HttpTransportSE");
          androidHttpTransport.call(SOAP_ACTION, envelope); 
          System.out.println("After HttpTransportSE");
          // The response is cast to a SoapObject whose child properties are the chapter rows, each
          // with a ChapterName and a ChapterId.
          result = (SoapObject) envelope.getResponse();
          System.out.println("After getResponse");
          count = result.getPropertyCount();
          System.out.println("count ="+count);
          
          
          if (result instanceof SoapObject) 
          {
              System.out.println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName");
        
              
          }
          else
          {
        	  System.out.println("sahkajshk");
          }
          System.out.println("Before if (result != null)");
          
          if (result != null) {
        	  System.out.println("Inside if");
        	  // Clearing first keeps chapters from an earlier subject from staying in the lists
        	  // when another subject is chosen.
        	  list.clear();
        	  list_id.clear();
        	  
        	  for(int i=0; i<count; i++)
        	  {
        		  soapObject = (SoapObject) result.getProperty(i);
        		  System.out.println("Inside soapObject");
        		  list.add(soapObject.getProperty("ChapterName").toString());
        		  list_id.add(soapObject.getProperty("ChapterId").toString());
        		  
        		 
        	  }
         }       
        
          System.out.println("outside for"+ list.get(0));  
      }  
      catch (Exception e) {
      	authenticated ="exception";
          exceptiontext = "Exeption in getClass" + e.toString();       
          
      }
     
      return authenticated;

  }  

  @Override
  protected void onPostExecute(String result)
  {
	  try {
		  pd.dismiss();
	  } catch (IllegalArgumentException e) {
		  // the window that showed the dialog is already gone
	  }
	  System.out.println("onPostExecute");
	 // The getActivity check skips the dialog when the fragment is no longer attached; when it is
	 // shown, it reports a connection problem whatever the exception was.
	 if(authenticated.equals("exception") && getActivity() != null){
		 System.out.println(exceptiontext);
	
		 AlertDialog.Builder build = new AlertDialog.Builder(getActivity());

			build.setIcon(R.drawable.errorred);
				build.setTitle("Network Error");
				build.setMessage("No Internet Connection Available.");

				build.setPositiveButton("Ok",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{

							}
						});
				build.show();
	 }
	 
  }
  
}
//===== Get chapter details==============ends here
}
