/*
 * Shows a teacher's class sections, then the chapters of a chosen section and subject, then the
 * key concepts of a chosen chapter with their assigned dates, by chaining three SOAP calls made in
 * AsyncTasks. onCreateView reads the saved login values and starts WorkerTaskGetClassSection,
 * whose onPostExecute builds section and subject radio buttons through addRadioButtons and starts
 * WorkerTaskGetChapter. That task fills the chapter spinner, and each spinner selection starts
 * WorkerTaskGetConcept, which fills the list. The tasks share state through fragment fields: each
 * request reads the selected* fields and cid that the previous step's UI code wrote, and all three
 * reuse the one pd progress dialog. Tapping a date in the list confirms, then hands the row
 * position to the hosting activity's dialog 0.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

/**
 * Needs a host activity with an action bar, and LoginActivity.sp loaded before the view is
 * created.
 */
public class AssignConceptDayFragment extends Fragment{

	ImageView logout;
	private static String SOAP_ACTION;
	private static String NAMESPACE;
	private static String METHOD_NAME;
	private static String URL;
	/**
	 * Parallel arrays built per server row: the same index in class_Id, class_Name, subject_Name,
	 * subject_Id, class_sectionName, btnradio and onclickradio describes one section; subject_Name
	 * and subject_Id hold comma-joined lists that are split when the section is chosen.
	 */
	String[] class_sectionid,class_Id,class_section,class_Name,subject_Name,class_sectionName,COPYselectedClassName,btnradio,subject_Id,sectionsubject_Name,sectionsubject_Id,keyConceptName,keyConceptId,assigndate;
	String memberid;
	/**
	 * Server id of the selected chapter, taken from the chapter task's list_id and sent as
	 * ChapterId by the concept task.
	 */
	Object cid;
	/**
	 * The selected* values are the current section and subject choice; WorkerTaskGetChapter reads
	 * them when it builds its request, so they must be set before it runs.
	 */
	String Member_Id,Chapter_id,Subject_id,subId,subName,ConTopic_id,levelno,studentclass_id,boardid,classid,classname,schoolid,className,selectedclassid,selectedclassname,selectedsectionid,selectedsubjectname,selectedsubjectid,CONCEPT_ID,CONCEPT_NAME,correction="",chapterName,chapterId,ChapterName,fName,lName,midName,firstName,lastName,mobileNum,schoolId,phoneno,mobileno,PaperSetID,testMode,strdob;
	/**
	 * onclickradio holds each section's numeric SectionId, reused as its radio button's view id;
	 * ChapterId is a spinner position, not a server id.
	 */
	int ChapterId,Question,count,onclickradio[];
	Boolean loginStatus;
	AlertDialogManager alert = new AlertDialogManager();
	View v;
	Spinner class_spinner,keyconcept_spinner,ChapterSpinner,level_spinner,paper_spinner;
	/**
	 * One dialog shared by all three tasks; each onPreExecute replaces it and each onPostExecute
	 * dismisses whichever one is stored.
	 */
	ProgressDialog pd;
	/**
	 * Written on background threads by the chapter and concept tasks.
	 */
	SoapObject result,soapObject;
	ConnectionDetector cd;
	RadioButton radio_math,radio_science;
	RadioGroup rg1,rg2,rg3;
	TextView tv1,textviewdate;
	static String regId;
	ListView messages_list,showkeyconceptlist;
	EditText dob;
	private ImageButton ib;
	
	/**
	 * Today's date, refreshed every time a concept row is bound.
	 */
	int day;
	int month;
	int year;
	private Calendar cal; 
	
	WorkerTaskGetClassSection workerclassSection;
	WorkerTaskGetConcept getKeyConcept;
	ImageView assignconcept,close;
	/**
	 * Date cell of the last row whose date was tapped.
	 */
	View foreditdate;
	/**
	 * List position the user confirmed for a date change; read by the hosting activity's dialog.
	 */
	int saveposition;
	
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// Arguments must be set on this fragment, since getArguments() is dereferenced here.
		getArguments().getInt("position");

		v = inflater.inflate(R.layout.assignconcept, container, false);
		getActivity().getActionBar().setTitle("Assign Pre-read");
		
		showkeyconceptlist = (ListView)v.findViewById(R.id.mylist);
		
		rg1 = (RadioGroup)v.findViewById(R.id.radiogroup);
		rg2 = (RadioGroup)v.findViewById(R.id.radiogroup1);
		rg3 = (RadioGroup)v.findViewById(R.id.subjectradiogroup);
		ChapterSpinner = (Spinner) v.findViewById(R.id.spinner2);
		
		loginStatus = LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = " + loginStatus);
		// When not logged in, memberid, schoolId and the other values stay null and are still sent
		// in the requests.
		if(loginStatus)
		{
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
			phoneno = LoginActivity.sp.getString("phoneno", null);
			System.out.println("phonenooooooo=" + phoneno);
			mobileno = LoginActivity.sp.getString("mobileno", null);
			System.out.println("mobilenoooo IF" + mobileno);	
			System.out.println("schoolIdschoolId IF" + schoolId);

		}
		
		cd = new ConnectionDetector(getActivity());
		// The class-section load, and everything chained after it, only starts when a connection
		// is reported; otherwise only the alert is shown.
		if (cd.isConnectingToInternet())
		{
			workerclassSection = new WorkerTaskGetClassSection();
			workerclassSection.execute();
		}
		else
		{
			alert.showAlertDialog(getActivity(), "Internet Connection Error","Please check your network connection or try again later", false);
		}
		return v;
	
	}
	
	/**
	 * Requires btnradio, onclickradio and the class and subject arrays to be filled to the same
	 * length. Builds the section buttons, preselects the first section and its first subject, and
	 * starts a chapter load for that default; later taps reload subjects and chapters.
	 */
	public void addRadioButtons()
	{
		// This outer loop runs exactly once.
		for (int row = 0; row < 1; row++) 
		{
			// The first three sections go into rg1, the rest into rg2
			for (int i=0;i<btnradio.length;i++)
			{
				RadioButton rdbtn = new RadioButton(getActivity());
		        // The section id becomes the view id so click handlers can map a button back to
		        // its array index.
		        rdbtn.setId(onclickradio[i]);
		        rdbtn.setText(btnradio[i]);
		        rg1.addView(rdbtn);
		        // Only the first section is preselected, and its subjects are shown at once.
		        if(i==0)
		        {
		        	rdbtn.setChecked(true);
	        		selectedsectionid = Integer.toString(rdbtn.getId());
	        		System.out.println("selectedsectionid is:=>" + selectedsectionid);
	        		selectedclassid = class_Id[i];
	        		selectedclassname = class_Name[i];
	        		// Example: subject_Name "Maths,Science" and subject_Id "3,7" give two subject
	        		// buttons whose indexes 0 and 1 line up with the ids 3 and 7.
	        		sectionsubject_Name = subject_Name[i].split(",");
	        		sectionsubject_Id = subject_Id[i].split(",");
	        		rg3.removeAllViews();
	        		for(int z=0;z<sectionsubject_Name.length;z++)
	        		{
	        			RadioButton subrdbtn = new RadioButton(getActivity());
		    	        // Subject buttons use their index as view id, so getId() in the click
		    	        // handler doubles as the array index.
		    	        subrdbtn.setId(z);
		    	        subrdbtn.setText(sectionsubject_Name[z]);
		    	        rg3.addView(subrdbtn);
		    	        if(z==0)
		    	        {
		    	        	rg3.clearCheck();
		    	        	subrdbtn.setChecked(true);
		    	        	selectedsubjectid = sectionsubject_Id[z];
		    	        	selectedsubjectname = sectionsubject_Name[z];
		    	        }
	        		}
	        		for(int x=0;x<sectionsubject_Name.length;x++)
			        {
			        	// Looks the subject button up through the fragment root by its index id,
			        	// so it depends on that id resolving to the subject button.
			        	RadioButton rb = (RadioButton)v.findViewById(x);
			        	rb.setOnClickListener(new View.OnClickListener() 
			        	{
				        	@Override
				        	public void onClick(View v) 
				        	{
				        	rg3.clearCheck();
				        	rb.setChecked(true);
				        	int position = rb.getId();
				        	selectedsubjectid = sectionsubject_Id[position];
					        selectedsubjectname = sectionsubject_Name[position];
					        
					        getChapter = new WorkerTaskGetChapter();
							getChapter.execute();
					        }
				        });
			        }
	        		// Loads chapters for the default section and first subject without waiting for
	        		// a tap.
	        		getChapter = new WorkerTaskGetChapter();
					getChapter.execute();
		        }
		        if(i==2)
		        {
                    // Pushing i past the end stops the loop after index 2, so rg1 holds at most
                    // three buttons.
                    i=btnradio.length+1;		        
		        }
			}	
			    // Sections from index 3 on are added to rg2 without the first-section setup.
			    if(btnradio.length>2)
		        {
			    	for (int i=3; i<btnradio.length; i++)
					{
						RadioButton rdbtn = new RadioButton(getActivity());
				        rdbtn.setId(onclickradio[i]);
				        rdbtn.setText(btnradio[i]);
				        rg2.addView(rdbtn);
					}
		        }		    
		}
		
		// Attaches the section handler to every section button, in either group.
		for(int i=0;i<btnradio.length;i++)
		{
			final RadioButton rb = (RadioButton)v.findViewById(onclickradio[i]);
			rb.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// rg1 and rg2 are separate groups, so picking a section must clear both by
					// hand to keep a single section checked.
					rg1.clearCheck();
	        		rg2.clearCheck();
	        		
					rb.setChecked(true);
					System.out.println("radiobutton id is: " +rb.getId());//For section
					selectedsectionid = Integer.toString(rb.getId());
					int position = rb.getId();
					
					// Map the section id back to its index
					for (int j =0;j<onclickradio.length;j++)
					{
						// Example: onclickradio {12, 15, 20} and a tap on id 15 give position 1.
						// With no match, position keeps the raw id.
						if (position == onclickradio[j])
						{
							position = j;
							break;
						}
					}
					
					selectedclassid = class_Id[position];
					selectedclassname = class_Name[position];
					sectionsubject_Name = subject_Name[position].split(",");
					sectionsubject_Id = subject_Id[position].split(",");
					
					
					// The subject group is rebuilt for the newly chosen section, and its first
					// subject becomes the selection.
					rg3.removeAllViews();
					for(int z=0;z<sectionsubject_Name.length;z++)
	        		{
	        			RadioButton subrdbtn = new RadioButton(getActivity());
		    	        subrdbtn.setId(z);
		    	        subrdbtn.setText(sectionsubject_Name[z]);
		    	        rg3.addView(subrdbtn);
			    	        if(z==0)
			    	        {
			    	        	rg3.clearCheck();
			    	        	subrdbtn.setChecked(true);
					    	    selectedsubjectid = sectionsubject_Id[z];
					    	    selectedsubjectname = sectionsubject_Name[z];
			    	        }
	        		}
					
					for(int x=0;x<sectionsubject_Name.length;x++)
			        {
			        	// Qualified with the outer instance because the onClick parameter v
			        	// shadows the fragment's root view.
			        	RadioButton rb = (RadioButton)AssignConceptDayFragment.this.v.findViewById(x);
			        	rb.setOnClickListener(new View.OnClickListener() 
			        	{
				        	@Override
				        	public void onClick(View v) 
				        	{
				        	rg3.clearCheck();
				        	rb.setChecked(true);
				        	int position = rb.getId();
				        	selectedsubjectid = sectionsubject_Id[position];
					        selectedsubjectname = sectionsubject_Name[position];
					        
					        getChapter = new WorkerTaskGetChapter();
							getChapter.execute();
					        }
				        });
			        }
					System.out.println("selectedsectionid is:=>" + selectedsectionid);
					System.out.println("For By Default");
		    		// Reloads chapters for the new section's first subject.
		    		getChapter = new WorkerTaskGetChapter();
					getChapter.execute();
				}
			});
		}
		
  }
	
	/**
	 * First step of the chain: fetches the teacher's class sections and fills the shared parallel
	 * arrays.
	 */
	private class WorkerTaskGetClassSection extends AsyncTask<String, Void, String>
	{
		private String SOAP_ACTION,NAMESPACE,METHOD_NAME,URL;
		/**
		 * Status read by onPostExecute from this field rather than from its parameter; set to
		 * "exception" on any failure.
		 */
		String authenticated = "true";
		@Override
		protected void onPreExecute() {
			// Indeterminate and not cancelable, so the user waits until onPostExecute dismisses
			// it.
			pd=ProgressDialog.show(getActivity(), "", "Loading...",true, false);
		}

		@Override
		protected String doInBackground(String... params) {
			SOAP_ACTION = "http://tempuri.org/StudentClassDetails";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "StudentClassDetails";
			URL="http://m.assignservice.example/webservice/webservice_agsnew.asmx";
			
			SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
			request.addProperty("MemberId", memberid);
			request.addProperty("SchoolId", schoolId);
			

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			// Set for a .NET ASMX service, which expects the namespace on request elements.
			envelope.dotNet = true;
			System.out.println("Before try inside Authentication");
			try 
			{
				HttpTransportSE androidHttpTransport= new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				SoapObject response = (SoapObject)envelope.getResponse();
				// One property per section row; this count sizes every parallel array below.
				count = response.getPropertyCount();
				System.out.println("count"+count);
				
				// Both branches only log; the response has already been cast above.
				if (!(response instanceof SoapObject)) 
				{
					System.out.println("sahkajshk");
				} 
				else 
				{
				    System.out.println("xxxxxxxxxxxxSHOWSMS");
				}
				 class_sectionid = new String[count];
				 class_sectionName = new String[count];
				 class_Id = new String[count];
				 onclickradio = new int [count];
				 class_Name = new String[count];
				 subject_Name = new String[count];
				 subject_Id = new String[count];
				 COPYselectedClassName = new String[count];
				 
				 for(int i=0;i<count;i++)
				 {
					 soapObject = (SoapObject)response.getProperty(i);
					 class_Id[i] = soapObject.getProperty("ClassId").toString();
					 class_sectionid[i] = soapObject.getProperty("SectionId").toString();
					 // A SectionId that is not numeric throws here, and the catch below reports
					 // the whole load as a network error.
					 onclickradio[i] = Integer.parseInt(class_sectionid[i]);
					 COPYselectedClassName[i] = soapObject.getProperty("ClassName").toString();
					 correction = soapObject.getProperty("ClassName").toString();
					 // Spaces are removed for the button label, so "VII A" becomes "VIIA".
					 class_sectionName[i] = correction.replace(" ", "");
					 class_Name[i] = soapObject.getProperty("Class").toString();
					 subject_Name[i] = soapObject.getProperty("Subject").toString();
					 subject_Id[i] = soapObject.getProperty("SubjectId").toString();
					 
					 System.out.println("Class SectionName " +class_sectionName[i]+ " Id is:=>" +class_sectionid[i]);
				 }				 
			}
			catch (Exception e) 
			{
				// Any failure, transport or parsing, lands here; arrays may then be partly filled.
				authenticated = "exception";
			}
			System.out.println("After Try catch");		
			return authenticated;
		}
	
		protected void onPostExecute(String result2) 
		{
			pd.dismiss();
			if (authenticated.equals("exception")) 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
			}
			else
			{
				// Labels are built here on the UI thread from the arrays filled in doInBackground.
				btnradio = new String[count];
				for(int i=0;i<count;i++)
				{
					btnradio[i] = class_sectionName[i].trim();
				}
				addRadioButtons();
			}
		}
	}
	
	/**
	 * Most recently started chapter task; each start replaces the reference and does not cancel an
	 * earlier task.
	 */
	WorkerTaskGetChapter getChapter;
	/**
	 * Second step: fetches the chapters for the selected board, class and subject and fills the
	 * chapter spinner.
	 */
	private class WorkerTaskGetChapter extends AsyncTask<String, Void, String> 
	{
		private String SOAP_ACTION,NAMESPACE,METHOD_NAME,URL;
		SoapObject soapObject;
		String authenticated = "true";
		int count=0;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		/**
		 * Chapter names and ids in matching order; a new task instance is created per load, so
		 * both start empty.
		 */
		ArrayList list=new ArrayList();
		ArrayList list_id=new ArrayList();
		String exceptiontext;

		@Override
		protected void onPreExecute() 
		{
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,false);
		}

		@Override
		protected String doInBackground(String... params) 
		{
			System.out.println("Error in AGSChapterName");
			SOAP_ACTION = "http://tempuri.org/AGSChapterName";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSChapterName";
			URL = "http://m.assignservice.example/webservice/Webservice_agsnew.asmx";
	 		
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("BoardId", boardid);
			request.addProperty("ClassName", selectedclassname);
			request.addProperty("ClassId", selectedclassid);
	        request.addProperty("SubjectId", selectedsubjectid);
	        // The level is always sent as "Level-1".
	        request.addProperty("Level", "Level-1");
	        request.addProperty("SchoolCode", schoolId);
	        System.out.println("boardid="+boardid);
	        System.out.println("classname="+selectedclassname);
	        System.out.println("classid="+selectedclassid);
	        System.out.println("subId="+subId);
	        System.out.println("levelid=Level-1");
			
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("Before try");
			try 
			{
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// Stored in the shared field, which the concept task also overwrites.
				result = (SoapObject) envelope.getResponse();
				System.out.println("After getResponse");
				count = result.getPropertyCount();
				System.out.println("count =" + count);
				if (!(result instanceof SoapObject)) 
				{
					System.out.println("sahkajshk");
				} 
				else 
				{
					System.out.println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName");
				}
				System.out.println("Before if (result != null)");
				if (result != null) 
				{
					System.out.println("Inside if");
					for (int i = 0; i < count; i++) 
					{
						soapObject = (SoapObject) result.getProperty(i);
						System.out.println("Inside soapObject");
						list.add(soapObject.getProperty("ChapterName").toString());
						list_id.add(soapObject.getProperty("ChapterId").toString());			
					}
				}					
				// Logs only when at least one chapter came back.
				if (!list.isEmpty()) {
					System.out.println("outside for" + list.get(0));
				}
			} 
			catch (Exception e) 
			{
				authenticated = "exception";
				exceptiontext = "Exeption in getClass" + e.toString();
			}					
			return authenticated;
		}

		/**
		 * The parameter named result shadows the shared field; the outcome comes from the
		 * authenticated field.
		 */
		protected void onPostExecute(String result) 
		{
			pd.dismiss();
			System.out.println("onPostExecute");

			if (authenticated.equals("exception")) 
			{
				System.out.println(exceptiontext);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.show();
			} 
			else 
			{
				// Spinner positions follow list order, so position n matches list_id entry n.
				ArrayAdapter aa = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item, list);
				aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				ChapterSpinner.setAdapter(aa);	
				// The spinner also reports its initial selection after the adapter is set, which
				// loads concepts for the first chapter without user input.
				ChapterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
				{

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
					{
						// The spinner position indexes list_id to find the chapter's server id.
						ChapterId = ChapterSpinner.getSelectedItemPosition();
						cid = (Object) list_id.get(ChapterId);
						ChapterName = ChapterSpinner.getSelectedItem().toString();
						System.out.println("cid=" + cid);
						System.out.println("ChapterName=" + ChapterName);
						// Every chapter selection starts a fresh concept task.
						getKeyConcept = new WorkerTaskGetConcept();
				        getKeyConcept.execute();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) 
					{
						
					}
				});
			}
		}
	}
	
	/**
	 * Third step: fetches the concepts for the chosen chapter and this teacher, with their
	 * assigned dates, and binds them to the list.
	 */
	private class WorkerTaskGetConcept extends AsyncTask<String, Void, String> 
	{
		private String SOAP_ACTION,NAMESPACE,METHOD_NAME,URL;
		SoapObject soapObject;
		/**
		 * One map per concept row, keyed "keyconceptname" and "assigndate", in server order.
		 */
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		String authenticated = "true";
		int count=0;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		String exceptiontext;

		@Override
		protected void onPreExecute() 
		{
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,false);
		}

		@Override
		protected String doInBackground(String... params) 
		{
				System.out.println("Error in AGSKeyConceptName");
				SOAP_ACTION = "http://tempuri.org/AssignedDateDetailsTeacherWise";
				NAMESPACE = "http://tempuri.org/";
				METHOD_NAME = "AssignedDateDetailsTeacherWise";
				URL = "http://m.assignservice.example/webservice/Webservice_agsnew.asmx";
				
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				// cid must already be set by the chapter spinner's selection handler.
				request.addProperty("ChapterId", cid);
				request.addProperty("TeacherId", memberid);				
				System.out.println("Gs_ChapterID=" + cid);
		
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				System.out.println("Before try");
				try 
				{
					HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
					System.out.println("After HttpTransportSE");
					androidHttpTransport.call(SOAP_ACTION, envelope);
					System.out.println("After HttpTransportSE");
					result = (SoapObject) envelope.getResponse();
					System.out.println("After getResponse");
					count = result.getPropertyCount();
					System.out.println("count =" + count);
					if (!(result instanceof SoapObject)) 
					{
						System.out.println("sahkajshk");
					} 
					else 
					{
						System.out.println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName");
					}
					System.out.println("Before if (result != null)");
					if (result != null) 
					{
						System.out.println("Inside if");
						// Arrays are reallocated per load, replacing the previous chapter's
						// values, and share indexes with arraylist.
						assigndate = new String[count];
						keyConceptName = new String[count];
						keyConceptId = new String[count];
						for (int i = 0; i < count; i++) 
						{
							HashMap<String, String> map = new HashMap<String, String>();
							soapObject = (SoapObject) result.getProperty(i);
							System.out.println("Inside soapObject");
							keyConceptName[i] = soapObject.getProperty("Keyconceptname").toString();
							// Keys must match the from-array given to the SimpleAdapter, or the
							// cell stays empty.
							map.put("keyconceptname",keyConceptName[i]);
							keyConceptId[i] = soapObject.getProperty("KeyconceptId").toString();
							map.put("assigndate", soapObject.getProperty("Date").toString());						
							arraylist.add(map);						
						}	
					}					
				}
				catch (Exception e) 
				{
					authenticated = "exception";
					exceptiontext = "Exeption in getClass" + e.toString();
				}					
			return authenticated;
		}

		protected void onPostExecute(String result) 
		{
			pd.dismiss();
			System.out.println("onPostExecute");

			if (authenticated.equals("exception")) 
			{
				System.out.println(exceptiontext);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");
				builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
						});
				builder.show();
			} 
			else 
			{	
				// Maps each row's keyconceptname and assigndate values onto the two column views
				// of assignconcept_list.
				SimpleAdapter mSchedule = new SimpleAdapter(getActivity(),arraylist,R.layout.assignconcept_list, new String[] { "keyconceptname","assigndate" }, 
				new int[] {R.id.keyconceptcolumn, R.id.datecolumn}) 
				{		
				    @Override
				    public View getView(final int position, View convertView, ViewGroup parent) 
				    {
				         // Local v shadows the fragment's root view inside this method.
				         View v = super.getView(position, convertView, parent);
                         // Overwritten on every bind, so the field only ever points at the most
                         // recently bound row's date cell.
                         textviewdate = (TextView)v.findViewById(R.id.datecolumn);
                         
                         cal = Calendar.getInstance();
                        		 
                         day = cal.get(Calendar.DAY_OF_MONTH);
                         month = cal.get(Calendar.MONTH);
                         year = cal.get(Calendar.YEAR);
                         // Each bound row gets its own listener, which captures the row position
                         // for the dialog below.
                         textviewdate.setOnClickListener(new View.OnClickListener() 
                         {
							
							@Override
							public void onClick(View v) 
							{
								foreditdate = v;
				                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
								builder.setTitle("Change Date");
								// keyConceptName shares order with arraylist, so the adapter
								// position picks the matching concept name.
								builder.setMessage("Do you want to assign concept '" +keyConceptName[position] + "'?");
								builder.setNegativeButton("No",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
											}
										});
								// Not cancelable, so the dialog closes only through Yes or No.
								builder.setCancelable(false).setPositiveButton(
										"Yes",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) 
											{																
												// The position is stored before
												// Activity.showDialog(0) calls the host's
												// onCreateDialog(0), which is where this row's date
												// is handled.
												saveposition = position;
												getActivity().showDialog(0);
											}
										});
								builder.show();
							}
						});
				    	            return v;
				    }
			    };
			    // Each concept load replaces the list's adapter with the new chapter's rows.
			    showkeyconceptlist.setAdapter(mSchedule);	    
			}		
		}		
	}
}
