/*
 * Walks a principal through picking a class, subject, chapter and key concept, then opens a report
 * screen with those picks. On creation it reads the stored login profile and, if online, starts a
 * chain of background SOAP calls. The class list fills the class spinner, and choosing a class
 * rebuilds the subject radio buttons and fetches chapters for the first subject. Choosing a
 * chapter then fetches its key concepts. Each task fills parallel name/id arrays held in fields,
 * and spinner listeners read them by position; the next button bundles whatever selections those
 * listeners last stored.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RequiredInfoPrincipalSecondFragment extends Fragment{
	/**
	 * Arrays are used in name/id pairs that share an index, e.g. student_class[i] with
	 * student_classid[i] and chaptername[i] with chapter_id[i], so both members of a pair must
	 * always be rebuilt together with the same length.
	 */
	String[] chapter_id,keyconcept_id,chaptername,keyconceptname,subject_name,student_class,subject_id,student_classid,class_sectionName,class_sectionid;
	private String SOAP_ACTION,URL,METHOD_NAME;
	Spinner class_spinner,ChapterSpin,ConceptSpin;
	private String NAMESPACE;
	String mTitle,chapter_sel,selectedsubjectname,selectedsubjectid,chapterid_sel,studentsection,studentclass_id,studentclass,
	       studentsection_id,subjectname,sectionname,classname,CLASS_Name,class_id,classid,CONCEPT_NAME,
	       CONCEPT_ID,classsectionid,Subject_id,assigntype,subjectid,Categoryname,ConTopic_id,selecttopic_id;
	TextView classsectionname;
	ConnectionDetector cd;
	WorkerTaskGetclass workerclass;
	WorkerTaskGetChapter workerchapter;
	WorkerTaskGetKeyconcept workerkeyconcept;
	int CLASS_Id,ChapterId,ConceptId,DomainId;
	String ChapterName,ConceptName,DomainName;
	RadioButton rb;
	ArrayList list_id=new ArrayList();
	RadioGroup rg1;
	Object cid,coid;
	SoapObject result,soapObject;
	/**
	 * Static and reassigned by every task's onPreExecute, so each onPostExecute dismisses
	 * whichever dialog was shown most recently.
	 */
	static ProgressDialog pd;
	Boolean loginStatus;
	/**
	 * Slot 0 holds the name of the last row of the latest chapter response and is compared with
	 * "Blank" after the chapter task finishes; the field belongs to the fragment, so it keeps its
	 * value between chapter requests.
	 */
	String[] Blanktex = new String[5];
	View v;
	 String boardid;
	 String firstName,midName,lastName,memberid,mobileno,phoneno;
	String[] Topic_id;
	String schoolId;
	 ImageView nextbtn;
	AlertDialogManager alert = new AlertDialogManager();
    ArrayList list= new ArrayList();
    ArrayList keylist= new ArrayList();
    ArrayList keylist_id= new ArrayList();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		getArguments().getInt("position");
		v=inflater.inflate(R.layout.required_info_principal_second, container, false);
		
		ChapterSpin=(Spinner)v.findViewById(R.id.spinner5);
	    ConceptSpin=(Spinner)v.findViewById(R.id.spinner3);
	    rg1=(RadioGroup)v.findViewById(R.id.radiogroup);
	    class_spinner=(Spinner)v.findViewById(R.id.spinner_class);
	    nextbtn=(ImageView)v.findViewById(R.id.nextbtn);
	    
	  
	    
	    // The profile values below are read from LoginActivity's shared preferences only when the
	    // stored login flag is true; otherwise they stay null.
	    loginStatus= LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = "+loginStatus);
		if (loginStatus==true) 
		{
		   firstName= LoginActivity.sp.getString("fName", null);
		   System.out.println("firstName"+firstName);
		   midName= LoginActivity.sp.getString("mName", null);
		   System.out.println("midName"+midName);
		   lastName= LoginActivity.sp.getString("lName", null);
		   System.out.println("lastName"+lastName);
		   memberid= LoginActivity.sp.getString("memberid", null);
		   System.out.println("memberid"+memberid);
		   classid= LoginActivity.sp.getString("classid", null);
		   boardid=LoginActivity.sp.getString("boardid", null);
		   classname= LoginActivity.sp.getString("classname", null);
		   schoolId= LoginActivity.sp.getString("schoolid", null);
		   phoneno  = LoginActivity.sp.getString("phoneno", null);
		   System.out.println("phonenooooooo="+phoneno);
		   assigntype  = LoginActivity.sp.getString("assigntype", null);
		   mobileno  = LoginActivity.sp.getString("mobileno", null);
		   System.out.println("mobilenoooo IF"+mobileno);
		   System.out.println("schoolIdschoolId IF"+schoolId);
		   sectionname= LoginActivity.sp.getString("classsectionname", null);
		   classsectionid= LoginActivity.sp.getString("classsectionid", null);
		   subjectid= LoginActivity.sp.getString("subjectid", null);
	       subjectname= LoginActivity.sp.getString("subjectname", null);
        }
		// Splits the comma-separated subject lists into parallel arrays, e.g. "3,7" and
		// "Maths,Science" give subject_id {"3","7"} and subject_name {"Maths","Science"}. Both
		// strings must be non-null here, and they are assigned only inside the login branch above.
		subject_id=subjectid.split(",");
		   subject_name=subjectname.split(",");

		
	    // The title argument sets the action bar text and also decides which report fragment the
	    // next button opens.
	    Bundle dataa = getArguments();
	    if (dataa != null) 
	    {
	    	mTitle = dataa.getString("title");
	    }
        
		cd = new ConnectionDetector(getActivity());
		getActivity().getActionBar().setTitle(mTitle);
		
		 // When offline only the alert is shown and no class request starts, so every spinner
		 // stays empty.
		 if (!cd.isConnectingToInternet()) 
	        {
			  alert.showAlertDialog(getActivity(), "Internet Connection Error","Please check your network connection or try again later",false);
			  
	        }
	        else
	        {
	        	
	          workerclass=new WorkerTaskGetclass();
	          workerclass.execute();
	          
	        }
		 
		
		// Bundles the latest selections stored by the spinner and radio listeners; a value is null
		// if its listener has not run yet. mTitle must be non-null, and only the titles
		// "Performance" and "Period" lead to another screen; any other title makes the click do
		// nothing.
		nextbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Bundle data=new Bundle();
				data.putString("SUBName",selectedsubjectname);
				data.putString("clssid",studentclass_id);
				data.putString("CONCEPT_id",CONCEPT_ID);
				data.putString("CONCEPT_NAME",CONCEPT_NAME);
				data.putString("Subject_id",selectedsubjectid);
				data.putString("TOPIC_ID",ConTopic_id);
				data.putString("chapter_name",chapter_sel);
				data.putString("Chapter_id",chapterid_sel);
				if(mTitle.equals("Performance"))
				{
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction ft = fragmentManager.beginTransaction();
					PerformanceFragment PerformanceFragment = new PerformanceFragment();
					PerformanceFragment.setArguments(data);
					// Adding to the back stack lets the back key return to this selection screen.
					ft.replace(R.id.content_frame, PerformanceFragment).addToBackStack("TAG");
					ft.commit();
				}
				if(mTitle.equals("Period"))
		    	{
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction ft = fragmentManager.beginTransaction();
		    		ClassActivityReportPrincipalFragment ClassActivityReportPrincipalFragment = new ClassActivityReportPrincipalFragment();
		    		ClassActivityReportPrincipalFragment.setArguments(data);
					ft.replace(R.id.content_frame, ClassActivityReportPrincipalFragment).addToBackStack("TAG");
					ft.commit();
					
		    	}
				
			}
		});
		
		
	    

		 return v;
	    }
	



	/**
	 * Fetches every class from ClassBindDetail, which takes no parameters, and fills student_class
	 * and student_classid for the class spinner.
	 */
	private class WorkerTaskGetclass extends AsyncTask<String, Void, String>
    {
   /**
    * onPostExecute reads this status field rather than its argument; it becomes "exception" on any
    * failure during the call or parsing.
    */
   String authenticated="true";
   int count=0;
    	    	
    	protected void onPreExecute()
    	{
    		
    		// The dialog is indeterminate and cannot be cancelled by the user, so it stays up
    		// until onPostExecute dismisses it.
    		pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);
    		
    	}
    	
    	
    	@Override
    	protected String doInBackground(String... arg0)
    	{     		
		   SOAP_ACTION="http://tempuri.org/ClassBindDetail";
		   NAMESPACE="http://tempuri.org/";
		   METHOD_NAME="ClassBindDetail";
		   URL="http://m.school-service.example/webservice/webservice_agsnew.asmx";
		   SoapObject result=null;
		    
		   SoapObject request1=new SoapObject(NAMESPACE,METHOD_NAME);
      
		   SoapSerializationEnvelope sse=new SoapSerializationEnvelope(SoapEnvelope.VER11);
		   sse.setOutputSoapObject(request1);
		   // dotNet makes ksoap2 encode the request in the style an ASP.NET .asmx service expects.
		   sse.dotNet = true;
     
		   System.out.println("Before try inside Authentication");
		   try
		   {
	          	
		       HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		       System.out.println("After HttpTransportSE");
		       androidHttpTransport.call(SOAP_ACTION, sse);
		       System.out.println("After HttpTransportSE");
		       result = (SoapObject)sse.getResponse();  
		       // Each of the count child rows is a SoapObject carrying ClassId and ClassName
		       // properties; the arrays below are sized to that count.
		       count=result.getPropertyCount();
		       System.out.println("count"+count);
		       if (result instanceof SoapObject) 
		       {
			   		System.out.println("xxxxxxxxxxxxSHOWSMS");
			  }
		       else
		       {
			   		System.out.println("sahkajshk");
		       }
			
		   
		   System.out.println("Before HashMap");
           student_class=new String[count];
           student_classid=new String[count];
		   for (int i = 0; i < count; i++) 
		   {
	   		   soapObject=(SoapObject)result.getProperty(i);
	 		   student_classid[i]=soapObject.getProperty("ClassId").toString();
	 		   student_class[i]=soapObject.getProperty("ClassName").toString();
		   }
		   
		  
		   }
		   catch(Exception e)
		   {
			  // A network error, a failed cast or a missing property all end here; the class
			  // arrays may then be null or only partly filled.
			  authenticated="exception";
			
		   }
		   System.out.println("After Try catch");
	   return authenticated;
	  }
    	
    
    	@Override
       protected void onPostExecute(String result2) 
    	{
     		 pd.dismiss();
     		 
      if (authenticated.equals("exception"))
    	    {
    	    	AlertDialog.Builder builder =new AlertDialog.Builder(getActivity());
    	        builder.setIcon(R.drawable.errorred);	     
    	 	    builder.setTitle("Network Error"); 
    	 	    builder.setMessage("No Internet Connection Available.");
             
    	 	 builder.setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() 
    	 	    {		 		 		
                  public void onClick(DialogInterface dialog,int id) 
                  {
                    
                  }
    	 	    });
    	    
    		 builder.show();
    	    }
      else
    	  {
    	  // Binding the adapter and listener lets the spinner report its initial selection, so the
    	  // first class normally triggers the subject buttons without a tap.
    	  ArrayAdapter aa=new ArrayAdapter(getActivity(),R.layout.spinner_textsize,student_class);
    	  class_spinner.setAdapter(aa);
    	  class_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    	  {
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
			{
				studentclass=student_class[position];
				studentclass_id=student_classid[position];
				System.out.println("studentclassstudentclass"+studentclass);
				System.out.println("studentclass_idstudentclass_id"+studentclass_id);
				// Old buttons are removed first so that switching classes does not add a second
				// set of subject buttons.
				rg1.removeAllViews();
				addRadioButtons();
    		}
			public void onNothingSelected(AdapterView<?> parent) 
        	{
				
			}
		});
       }
     }
    }
	/**
	 * Adds one radio button per subject, checks the first one and starts a chapter request for it,
	 * then attaches click handlers that switch the subject. The outer loop runs exactly once.
	 */
	public void addRadioButtons()
	{

        for (int row = 0; row < 1; row++) 
        {
           for (int i = 0; i < subject_name.length; i++) 
               {
               
                 RadioButton rdbtn = new RadioButton(getActivity());
                 // The id is the array index, which the click handler below uses with getId() to
                 // pick the subject, e.g. the second button has id 1 and selects subject_name[1]
                 // and subject_id[1].
                 rdbtn.setId(i);
                 rdbtn.setText(subject_name[i]);
                 rg1.addView(rdbtn);
                 if(i==0)
                 {
                   rg1.clearCheck();
                   rdbtn.setChecked(true);
                   selectedsubjectname=subject_name[i];
                   selectedsubjectid=subject_id[i];
                   workerchapter=new WorkerTaskGetChapter();
                   workerchapter.execute(); 
                 }
               
                }
           }
        for(int i=0;i<subject_name.length;i++)
        {
        	// Looks up each button just added by its index id, starting from the fragment's root
        	// view.
        	final RadioButton rb = (RadioButton) v.findViewById(i);
        	rb.setOnClickListener(new View.OnClickListener() 
        	{
    		@Override
    		public void onClick(View v)
    		{
    			// Clearing the group before checking the tapped button keeps exactly one subject
    			// marked.
    			rg1.clearCheck();
    			rb.setChecked(true);
    			System.out.println("radiobutton id is: "+rb.getId());
    			int id=rb.getId();
    			selectedsubjectname=subject_name[id];
    			selectedsubjectid=subject_id[id];
    			System.out.println("selectedsubjectid is:=>"+selectedsubjectid);
    			System.out.println("selectedsubjectname is:=>"+selectedsubjectname);
    			// An AsyncTask instance can run only once, so every subject tap creates a new
    			// chapter task.
    			workerchapter=new WorkerTaskGetChapter();
    	        workerchapter.execute(); 
    		}
    	});
			
					     } 
	}
	 /**
	  * Fetches chapters from AGSChapterName for the chosen board, class, subject, school and fixed
	  * level, then fills the chapter spinner or reports that none are defined.
	  */
	 private class WorkerTaskGetChapter extends AsyncTask<String, Void, String>
   {
	String authenticated="true";
	SoapObject soapObject;
	String exceptiontext; 
	int count=0;
	/**
	 * These private copies hide the fragment fields of the same names, so this task's endpoint
	 * settings leave the fragment's fields untouched.
	 */
	private String NAMESPACE;
	private String SOAP_ACTION;
	private String URL;
	private String METHOD_NAME;
   	
	   protected void onPreExecute()
	   {
   		
   		pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);
   		
	   }
   	
	@Override
	protected String doInBackground(String... arg0)
	{     		
		SOAP_ACTION="http://tempuri.org/AGSChapterName";
		   NAMESPACE="http://tempuri.org/";
		   METHOD_NAME="AGSChapterName";
		   URL="http://m.school-service.example/webservice/webservice_agsnew.asmx";
		   SoapObject result=null;
		    
		   SoapObject request1=new SoapObject(NAMESPACE,METHOD_NAME);
		   request1.addProperty("BoardId",boardid);
		   request1.addProperty("ClassName",studentclass);
		   request1.addProperty("ClassId",studentclass_id);
		   request1.addProperty("SubjectId",selectedsubjectid);
		   // The level is fixed at "Level-1"; the key concept request sends the same value.
		   request1.addProperty("Level","Level-1");
		   request1.addProperty("SchoolCode",schoolId);
		   System.out.println("boardid="+boardid);
		   System.out.println("classname="+studentclass);
		   System.out.println("classid="+studentclass_id);
		   System.out.println("selectedsubjectid="+selectedsubjectid);
		   System.out.println("levelid="+"Level-1");
		   SoapSerializationEnvelope sse=new SoapSerializationEnvelope(SoapEnvelope.VER11);
		   sse.setOutputSoapObject(request1);
		   sse.dotNet = true;  
		   System.out.println("Before try");
		   try
		   {  	
		       HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		       System.out.println("After HttpTransportSE");
		       androidHttpTransport.call(SOAP_ACTION, sse);
		       System.out.println("After HttpTransportSE");
		       result = (SoapObject)sse.getResponse();  
		       count=result.getPropertyCount();
		       System.out.println("count"+count);
		       if (result instanceof SoapObject) 
		       {
					   System.out.println("xxxxxxxxxxxxSHOWSMS");
				   }
				   else
				   {
					   System.out.println("sahkajshk");
				   }
		       
		       chapter_id=new String[count];
			   
			   chaptername=new String[count];
			  for (int i = 0; i < count; i++) 
			   {
		   		   soapObject=(SoapObject)result.getProperty(i);
		 		   chaptername[i]=soapObject.getProperty("ChapterName").toString();
		 		   // Overwritten on every row, so after the loop it holds the last row's chapter
		 		   // name; onPostExecute treats "Blank" as meaning no chapter exists.
		 		   Blanktex[0]=soapObject.getProperty("ChapterName").toString();
		 		   chapter_id[i]=soapObject.getProperty("ChapterId").toString();
			    }
			  }
			   catch(Exception e)
			   {
				  authenticated="exception";
				  // The exception text is only printed to standard output in onPostExecute; the
				  // user sees the generic network message.
				  exceptiontext="Exeption in getClass"+e.toString();
			   }
		   
		 	   return authenticated;
	
	        }
      	
	        
	        @Override
	       protected void onPostExecute(String result) 
	        {
	     		 pd.dismiss();
	     		 System.out.println("onPostExecute alex");
	  if (authenticated.equals("exception"))
	 	    {
	 	    	System.out.println(exceptiontext);
	 	    	AlertDialog.Builder builder =new AlertDialog.Builder(getActivity());
	 	        builder.setIcon(R.drawable.errorred);	     
	 	 	    builder.setTitle("Network Error"); 
	 	 	    builder.setMessage("No Internet Connection Available.");
	          
	 	 	 builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() 
	 	 	    {		 		 		
	               public void onClick(DialogInterface dialog,int id) 
	               {
	                 
	               }
	 	 	    });
	 	    
	 		 builder.show();
	 	    } 	 
	  else if("Blank".equals(Blanktex[0]))
		{
		    AlertDialog.Builder builder =new AlertDialog.Builder(getActivity());  
			builder.setMessage("Chapter not Defined.");
		      
			builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() 
			 {		 		 		
	            public void onClick(DialogInterface dialog,int id) 
	            {
	              // Clearing both spinners and disabling next happens only when the user presses
	              // OK, so the previous lists stay visible until then.
	              ChapterSpin.setAdapter(null);
	              ConceptSpin.setAdapter(null);
	              nextbtn.setEnabled(false);
	            }
			 });
		 
		     builder.show();
		}
	  else
	  {
		 
		  // Next is enabled again after a usable chapter list, undoing the disable from a previous
		  // "Blank" response.
		  nextbtn.setEnabled(true);
      ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item,chaptername);
 		  adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 		  ChapterSpin.setAdapter(adapter);
 		  
 		 ChapterSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
 			{
 			 @Override
		        public void onItemSelected(AdapterView<?> arg0,
		                View arg1, int position, long arg3) 
		         {
		          
		          chapter_sel=chaptername[position];
		          chapterid_sel=chapter_id[position];
		          System.out.println("chapter_selchapter_sel---"+chapter_sel);
		          System.out.println("chapterid_selchapterid_sel--"+chapterid_sel); 
		          
		          // Each chapter selection, including the spinner's initial one, starts a new key
		          // concept task for that chapter id.
		          workerkeyconcept=new WorkerTaskGetKeyconcept();
			      workerkeyconcept.execute();
			  
		         }
 			
 			
		        @Override
		        public void onNothingSelected(AdapterView<?> arg0)
		          {
		          }
		        });
 			
 			
          }
 			
	       }	
   }
	
	 /**
	  * Fetches key concepts from AGSKeyConceptName for the selected chapter and fixed level,
	  * filling three parallel arrays of names, ids and topic ids. Unlike the chapter task, it
	  * writes the fragment's shared SOAP endpoint fields.
	  */
	 private class WorkerTaskGetKeyconcept extends AsyncTask<String, Void, String>
		 {
		 	String authenticated="true";
		 	String exceptiontext; 
		    int count=0;
		   	/**
		   	 * Created fresh for each task, so slot 0 is null unless this response had at least one
		   	 * row.
		   	 */
		   	String[] Blanktext = new String[5];
			   protected void onPreExecute()
			   {
		 		
		 		pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);
		 		
			   }
		 	
		 	@Override
		 	protected String doInBackground(String... arg0)
		 	{     		
		 		
		 		   SOAP_ACTION="http://tempuri.org/AGSKeyConceptName";
		 		   NAMESPACE="http://tempuri.org/";
		 		   METHOD_NAME="AGSKeyConceptName";
		 		   URL="http://m.school-service.example/webservice/webservice_agsnew.asmx";
		 		   SoapObject result=null;
		 		    
		 		   SoapObject request1=new SoapObject(NAMESPACE,METHOD_NAME);
		 		   request1.addProperty("ChapterId",chapterid_sel);
		 		   request1.addProperty("Level","Level-1");
		 		   System.out.println("Gs_ChapterID="+chapterid_sel);
		 		  
		 		   SoapSerializationEnvelope sse=new SoapSerializationEnvelope(SoapEnvelope.VER11);
		 		   sse.setOutputSoapObject(request1);
		 		   sse.dotNet = true;
		        
		 		   System.out.println("Before try");
		 		   try
		 		   { 	 		    
		 		       HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		 		       System.out.println("After HttpTransportSE");
		 		       androidHttpTransport.call(SOAP_ACTION, sse);
		 		       System.out.println("After HttpTransportSE");
		 		       result = (SoapObject)sse.getResponse();  
		 		       count=result.getPropertyCount();
		 		       System.out.println("count"+count);
		 		       if (result instanceof SoapObject) 
		 		       {
		 				   System.out.println("xxxxxxxxxxxxSHOWSMS");
		 			   }
		 			   else
		 			   {
		 				   System.out.println("sahkajshk");
		 			   }
		 		      
		 		       
		 		      keyconceptname=new String[count];
		 		      keyconcept_id=new String[count];
		 		      // Topic ids are stored by the same index as the concept names and ids so
		 		      // that a single spinner position selects all three.
		 		      Topic_id=new String[count];
		 		 		 			   
		 			  for (int i = 0; i < count; i++) 
		 			  {
		 		   		   soapObject=(SoapObject)result.getProperty(i);
		 		   		 
		 		   		keyconceptname[i]=soapObject.getProperty("KeyConceptName").toString();
		         		   // Ends holding the last row's concept name, which onPostExecute
		         		   // compares with "Blank".
		         		   Blanktext[0]=soapObject.getProperty("KeyConceptName").toString();
		         		   keyconcept_id[i]=soapObject.getProperty("KeyConceptId").toString();
		         		  Topic_id[i]=soapObject.getProperty("TopicId").toString();
		 		 	 	   }
		 		   }
		 			   catch(Exception e)
		 			   {
		 					  authenticated="exception";
		 					  exceptiontext="Exeption in getClass"+e.toString();
		 			   }
		 		 return authenticated;
		 		}
		  	      
		 	   @Override
		 	  protected void onPostExecute(String result) 
		 	  {
		 		 
		 		 pd.dismiss();
		
		 	if (authenticated.equals("exception"))
	 			    {
	 			    	System.out.println(exceptiontext);
	 			    	AlertDialog.Builder builder =new AlertDialog.Builder(getActivity());
	 			        builder.setIcon(R.drawable.errorred);	     
	 			 	    builder.setTitle("Network Error"); 
	 			 	    builder.setMessage("No Internet Connection Available.");
	 		          
	 			 	 builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() 
	 			 	    {		 		 		
	 		               public void onClick(DialogInterface dialog,int id) 
	 		               {
	 		                 
	 		               }
	 			 	    });
	 			    
	 				 builder.show();
	 			    } 	 
		  else if("Blank".equals(Blanktext[0]))
		  	{
		  		AlertDialog.Builder builder =new AlertDialog.Builder(getActivity());  
		  		builder.setMessage("KeyConcept not Defined.");
		  	    builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() 
		  		 {		 		 		
		              public void onClick(DialogInterface dialog,int id) 
		              {
		            	 // Replaces the first name with a single space before display, so a
		            	 // response whose only row is the placeholder shows one empty entry
		            	 // instead of the word Blank.
		            	 keyconceptname[0]=" ";
		      		     ArrayAdapter adapter1= new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item,keyconceptname);
		        		 ConceptSpin.setAdapter(adapter1);
		              }
		  		 });
		         builder.show();
		  	}
		 else
		 {
			 
		ArrayAdapter adapter1= new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item,keyconceptname);
 		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 		ConceptSpin.setAdapter(adapter1);
 		 
		 ConceptSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
         {
         @Override
         public void onItemSelected(AdapterView<?> arg0,
         View arg1, int position, long arg3) 
         {
       
         // Stores the name, id and topic id from the same position; the next button sends them as
         // CONCEPT_NAME, CONCEPT_id and TOPIC_ID.
         CONCEPT_NAME=keyconceptname[position];
         CONCEPT_ID=keyconcept_id[position];
         ConTopic_id=Topic_id[position];
         System.out.println("chapter_selchapter_sel---"+chapter_sel);
         System.out.println("chapterid_selchapterid_sel--"+chapterid_sel);
         }
         @Override
             public void onNothingSelected(AdapterView<?> arg0) {
               }
               });
		  		
		 }
		 	  } 
		  }

}
