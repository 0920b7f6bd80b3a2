/*
 * Shows one concept's class activity report. It takes the login values saved in LoginActivity.sp
 * and the class, chapter and concept from the fragment arguments, then writes a heading. If a
 * connection exists, it fetches the class sections over SOAP into a spinner. Choosing a section,
 * or tapping one of the three level buttons, runs the report task, which lists one WebView page
 * per question with a status checkbox. It also keeps the last entry's conversation fields and date
 * for the heading and the comment dialog. Both tasks share the static dialog pd, and the report
 * request reads studentsection_id and level, which only the spinner and the level buttons set.
 */
package com.branonia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fragment whose fields carry state between onCreateView, showHeading and the two AsyncTasks, so
 * the order in which those fill the fields decides what each request sends.
 */
public class ClassActivityReportPrincipalFragment extends Fragment {
	public static SharedPreferences prefs, prefs1,sp2;
	public static String	email, mobilenum,name;
	static String regId;
	/**
	 * Progress dialog shared by both tasks; each onPreExecute replaces it and each onPostExecute
	 * dismisses whatever pd holds at that moment.
	 */
	static ProgressDialog pd;
	WorkerTaskActivityReport workeractivityreport;
	WorkerTaskGetClassSection workertaskclasssection;
	SoapObject soapObject,result;
	
	ImageView popup_cancel_btn,submit,close,logout;
	TextView tv1, tv2,tv3,queno,textconceptconversation,textdiscussion;
	RadioButton l0, l1, l2;
	RadioGroup rgroup;
	WebView webview;
	Spinner class_sectionspinner;
	int result_count;
	String option;
	Boolean loginStatus;
	String firstName;
	String midName;
	WebSettings webSettings;
	/**
	 * Date shown in the heading; it stays "..." until a report returns a Date and is set back to
	 * "..." when the server reports no assessment.
	 */
	String lastupdatedate = "...";
	
	String Subject_id;
	
	String lastName;
	String memberid, classid, boardid, classname, schoolId, mobileno,Categoryname, phoneno,membertype,categoryname;
	String fName, lName, mobileNum, className;

	String Chapter_id;

	String Chapter_Name;

	String ChapterName,ConceptName,DomainName,CONCEPT_NAME;
	int ConceptId;
	int ChapterId,DomainId;
	String selectClassId;
	String Falg_button;
	String FlagBtn;
	String ConTopic_id;
	ListView list;
	ConnectionDetector cd;
	
	
	int Selectoption;
	/**
	 * Bound when no assessment exists; nothing in the shown code adds entries, so that case shows
	 * an empty list.
	 */
	ArrayList<HashMap<String, String>> mylist1 = new ArrayList<HashMap<String, String>>();
	String totalquestion = "", totalstatus = "";
//In this Parse url add the path of assessment
	String urladd = "http://www.school-portal.example/ProgramFiles/ReadHTML2.aspx?FileName=";

	AlertDialogManager alert = new AlertDialogManager();
	
	EditText readdiscussiontxt;
	
	String ans, myans, val, testMode;
	String level;
	String QuesSerialNo, QuesNo, PaperSetID;
	String  flag_status_submit,mostaspectdiscussedstatus,subId="";
	String boxconversationvalue;
	String levelno="";
	String subject[]=new String [0];
	boolean active2 = false;
	int counterforspinner1 = 0, counterforspinner2 = 0, counterforspinner3 = 0;
	int quest = 0;
	

	String[] class_section;
	/**
	 * Filled by WorkerTaskGetClassSection; index i here matches index i in class_sectionid and
	 * btnradio.
	 */
	String[] class_sectionName; // values of class section shown in class section spinner
	String class_sectionid[]; // values of class section Id shown in class section spinner
	/**
	 * Trimmed section names given to the spinner adapter, so spinner position equals the index
	 * into class_sectionName and class_sectionid.
	 */
	String[] btnradio;

	String subName;
	
	String did;
    String domname;
    CheckBox checkboxconceptconversation,checkboxwebview;
	String  CONCEPT_ID,Level_tag;
	String studentsection_id;
	String studentsection;
    Object coid,cid;	
    
    int[] onclickradio;
    
    LinearLayout layout1,layout2,layoutdiscussion;

    
	  /**
	   * Indexed by selectClassId parsed as an int, so "0" gives "Nur" and "10" gives "X"; an id
	   * outside 0..12 throws ArrayIndexOutOfBoundsException in showHeading.
	   */
	  String[] romanClass = { "Nur", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII" };

	
	    /**
	     * Inflates the layout and hides the conversation, discussion and submit views until a
	     * report with data arrives. It then loads the login and argument values, shows the heading
	     * and starts the section fetch, which leads to the first report.
	     */
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                             Bundle savedInstanceState) {
	       
	// Inflate the layout for this fragment
	        getArguments().getInt("position");

	
		View v = inflater.inflate(R.layout.classactivityreport_principal, container, false);
		getActivity().getActionBar().setTitle(" Class Activity Report");
		list=(ListView)v.findViewById(R.id.listViewclassactivityreport);
		textconceptconversation=(TextView)v.findViewById(R.id.textConceptConversation);
				
		class_sectionspinner=(Spinner)v.findViewById(R.id.spinner_classsection);
		
		checkboxconceptconversation=(CheckBox)v.findViewById(R.id.checkBoxconceptconversation);
		// The checkbox only displays the server's discussed status, so user taps must not change
		// it.
		checkboxconceptconversation.setClickable(false);
		
		layout1=(LinearLayout)v.findViewById(R.id.layoutconceptconversation);
		layoutdiscussion=(LinearLayout)v.findViewById(R.id.layoutdiscussionplus);
		// These stay GONE at first; the report task's onPostExecute makes them VISIBLE, or
		// INVISIBLE when there is no assessment.
		layoutdiscussion.setVisibility(View.GONE);
		layout1.setVisibility(View.GONE);
		
		submit=(ImageView) v.findViewById(R.id.btnsubmit);
		
		submit.setVisibility(View.GONE);
		
		tv3 = (TextView) v.findViewById(R.id.txt_read);
		
		l0 = (RadioButton) v.findViewById(R.id.rad_0);
		l1 = (RadioButton) v.findViewById(R.id.rad_1);
		l2 = (RadioButton) v.findViewById(R.id.rad_2);

			
			
			 // The login values are read only when the saved login flag is true; otherwise they
			 // stay null. showHeading calls Categoryname.equals, so it needs this branch to have
			 // run.
			 loginStatus = LoginActivity.sp.getBoolean("login", false);
	       	 System.out.println("loginStatusIndexPage = " + loginStatus);
				if (loginStatus) {
					firstName = LoginActivity.sp.getString("fName", null);
					System.out.println("firstName" + firstName);
					
					Categoryname = LoginActivity.sp.getString("Categoryname", null);
					System.out.println("Categoryname88888888888888888=" + Categoryname);
								

					midName = LoginActivity.sp.getString("mName", null);
					System.out.println("midName" + midName);
					lastName = LoginActivity.sp.getString("lName", null);
					System.out.println("lastName" + lastName);

					memberid = LoginActivity.sp.getString("memberid", null);
					System.out.println("memberid" + memberid);
					classid = LoginActivity.sp.getString("classid", null);
					System.out.println("Class id is:" + classid);
					boardid = LoginActivity.sp.getString("boardid", null);
					classname = LoginActivity.sp.getString("classname", null);
					schoolId = LoginActivity.sp.getString("schoolid", null);
					phoneno = LoginActivity.sp.getString("phoneno", null);
					System.out.println("phonenooooooo="+phoneno);
					mobileno = LoginActivity.sp.getString("mobileno", null);

					System.out.println("mobilenoooo IF" + mobileno);
					
					
					
					categoryname = LoginActivity.sp.getString("Categoryname", null);
					
					
				}
				// selectClassId feeds the heading's roman numeral and both SOAP requests;
				// CONCEPT_ID and Chapter_id go into the report request.
				Bundle bundle = getArguments();
				if (bundle != null) {
					
					selectClassId=bundle.getString("clssid");
					 CONCEPT_ID=bundle.getString("CONCEPT_id");
					 CONCEPT_NAME=bundle.getString("CONCEPT_NAME");
					 ConTopic_id=bundle.getString("TOPIC_ID");
					Subject_id=bundle.getString("Subject_id");
					
					Chapter_id=bundle.getString("Chapter_id");
					
					Chapter_Name=bundle.getString("chapter_name");
				}		
					
				
				// Runs before any report has loaded, so the date part of the heading shows "...".
				showHeading();
				
				// With no connection, the dialog's Ok finishes the host activity. Otherwise the
				// section fetch starts, and its spinner selection triggers the first report.
				cd = new ConnectionDetector(getActivity());
				boolean isInternetPresent = cd.isConnectingToInternet();

				// check for Internet status
				if (!isInternetPresent) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					// Set the Alert Dialog Message
					builder.setIcon(R.drawable.errorred);
					builder.setTitle("Network Error");
					builder.setMessage("No Internet Connection Available.");
					builder.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									getActivity().finish();
								} // end onClick
							});// end setPosi
					builder.show();
				} else {
					System.out.println("Hello: part 2");
					workertaskclasssection=new WorkerTaskGetClassSection();
					workertaskclasssection.execute();

				}// end main else		
		
		
		
		// Each level button checks only itself, unchecks the other two and sets level to the value
		// sent as the Level property. A new task is stored in workeractivityreport, which
		// onDestroyView cancels.
		l0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// quest is reset to 0 on every level change.
				quest=0;
				
				l0.setChecked(true);
				l1.setChecked(false);
				l2.setChecked(false);
				Level_tag = "Level-0";
				level="0";

				
				workeractivityreport=new WorkerTaskActivityReport();
				workeractivityreport.execute();
				
				
			
			}
		});

		System.out.println("Hello: part 3");
		// Same steps as the level-0 button, with level "1".
		l1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				quest=0;
				l0.setChecked(false);
				l1.setChecked(true);
				l2.setChecked(false);
				Level_tag = "Level-1";
				level="1";

			workeractivityreport=new WorkerTaskActivityReport();
			workeractivityreport.execute();
				
			}
		});

		System.out.println("Hello: part 4");
		// Same steps as the level-0 button, with level "2".
		l2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				quest=0;
				
				l0.setChecked(false);
				l1.setChecked(false);
				l2.setChecked(true);

				Level_tag = "Level-2";
				level="2";

			
				workeractivityreport=new WorkerTaskActivityReport();
				workeractivityreport.execute();

			}
		});
		return v;		
		
		
		
	}


	/**
	 * cancel(true) returns true only when the report task could still be cancelled; in that case
	 * its onPostExecute won't run, so the dialog is dismissed here instead. Only the report task
	 * is tracked here; the section task is not cancelled.
	 */
	@Override
	public void onDestroyView() {
		if (workeractivityreport != null && workeractivityreport.cancel(true) && pd != null) {
			pd.dismiss();
		}
		super.onDestroyView();
	}

	/**
	 * Builds "class >> date >> chapter >> concept" as HTML with a coloured separator. For example,
	 * selectClassId "3" with no report yet gives "III >> ... >> chapter >> concept". Both branches
	 * produce the same text.
	 */
	void showHeading() {

		
		
		
        if(Categoryname.equals("Parent")||Categoryname.equals("Student"))
        {
        	System.out.println("Inside Parenntttt");	
        	String separator = "<font color='#cd1c5f'> >> </font>";
        	String classText = "<font color='#000000'>" +romanClass[Integer.parseInt(selectClassId)] + "</font>";

        	String conceptText = "<font color='#000000'>" + CONCEPT_NAME + "</font>";
        	
        	String chapterText = "<font color='#000000'>" + Chapter_Name + "</font>";
        	String dateText = "<font color='#000000'>" + lastupdatedate + "</font>";

        	
        	
        	tv3.setText(Html.fromHtml(classText + separator + dateText + separator + chapterText + separator + conceptText));

        	System.out.println("Inside Parent and Student");
        }
        else
        {
        	String separator = "<font color='#cd1c5f'> >> </font>";
        	String classText = "<font color='#000000'>" + romanClass[Integer.parseInt(selectClassId)] + "</font>";
        	String conceptText = "<font color='#000000'>" + CONCEPT_NAME + "</font>";
        	String chapterText = "<font color='#000000'>" + Chapter_Name + "</font>";
        	String dateText = "<font color='#000000'>" +  lastupdatedate + "</font>";
       	        	
        	tv3.setText(Html.fromHtml(classText + separator + dateText  + separator + chapterText + separator + conceptText));
        	System.out.println("Hello: part 1");
        }

	
		
		
	}
	/**
	 * Fetches one section's report for the current concept, chapter, class and level. It keeps the
	 * question numbers, page addresses and statuses in arrays that the list adapter reads by
	 * position. Each instance has its own mylist, so every run shows only its own rows.
	 */
	private class WorkerTaskActivityReport extends
	AsyncTask<String, Void, String> {
		
		private String SOAP_ACTION;
		private String NAMESPACE ;
		private String METHOD_NAME ;
		 private String URL;
		String[] questionNo;
		String[] filePath;
		String[] status;
		SoapObject soapObject;
		String blank;
		String conceptconversation;
		String mostaspectstext;
		String mostaspectsread;
	
	/**
	 * Set to "exception" by any failure in doInBackground; onPostExecute reads this field rather
	 * than its parameter.
	 */
	String authenticated = "true";
	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	String exceptiontext;

	
	/**
	 * Indeterminate and not cancelable, so the user can't dismiss it while the request runs.
	 */
	protected void onPreExecute() {
		// Showing progress dialog before sending http request
		pd = ProgressDialog.show(getActivity(), "",
				"Loading...", true, false);
	}
	
	@Override
	protected String doInBackground(String... params) {
		
		// The SOAP action is the namespace plus the method name, the form an ASMX service matches
		// on.
		SOAP_ACTION="http://tempuri.org/ParentClassActivityReport";
        NAMESPACE= "http://tempuri.org/";
        METHOD_NAME="ParentClassActivityReport";
        URL= "http://m.webservice-host.example/webservice/Webservice_agsnew.asmx";
		
		
        
			// Classsectionid comes from the spinner selection and Level from the chosen button;
			// before a section is chosen, studentsection_id is still null.
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("KeyConceptId", CONCEPT_ID);
			request.addProperty("ChapterID", Chapter_id);
			request.addProperty("ClassId", selectClassId);
			request.addProperty("Classsectionid", studentsection_id);
			request.addProperty("Level", level);
		
			 System.out.println("KeyconceptID is:"+CONCEPT_ID);
             System.out.println("ChapterID is:"+Chapter_id);
             System.out.println("Level is:"+level);
           
             
             
             
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// dotNet makes ksoap2 serialize the parameters in the form .NET ASMX services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			System.out.println("Gs_KeyConceptId:"+CONCEPT_ID + "\nLevel:"+Level_tag);
			
			System.out.println("Before try");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				
				System.out.println("After HttpTransportSE");

				 // The response is stored in the fragment field result; a reply that is not a
				 // SoapObject throws ClassCastException and ends in the catch block.
				 result = (SoapObject) envelope.getResponse();
				System.out.println("Result is:"+result);

				result_count = result.getPropertyCount();
				System.out.println("result_count is:"+result_count);

				if (result instanceof SoapObject) {
					System.out.println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName");
				} else {
					System.out.println("sahkajshk");
				}
                System.out.println("Before if (result != null)");
				if (result != null) {
		            
		            System.out.println("Inside if");
					 // One array slot per child entry, so list position i reads questionNo[i],
					 // filePath[i] and status[i].
					 questionNo = new String[result_count];// the number and length of array is 
					// in result_count
					 filePath = new String[result_count];
					status= new String[result_count];

					for (int i = 0; i < result_count; i++) {
				
						 soapObject = (SoapObject) result.getProperty(i);
						 System.out.println("Inside soapObject");
					
					// blank is overwritten on every pass, so it ends up holding the FilePath of
					// the last entry; onPostExecute compares it with "Blank". With no entries this
					// loop doesn't run and blank stays null.
					blank =soapObject.getProperty("FilePath").toString();
					 
					questionNo[i] = soapObject.getProperty("QuestionNo").toString();
					
					// For FilePath "q1.htm" and level "1", the row address is urladd followed by
					// "q1.htm&Level=1".
					filePath[i] = urladd + soapObject.getProperty("FilePath").toString()+"&Level="+level;
					
					status[i] = soapObject.getProperty("Status").toString();
					
				//Add question_No and FilePath and status into List<HashMap<String, String>> mylist.	
					
					HashMap<String, String> map = new HashMap<String, String>();

					map.put("questionNo", questionNo[i]);
					map.put("filePath", filePath[i]);
					map.put("status", status[i]);
					map.put("to", "");
					
								mylist.add(map);
						
					}
					
					// the last entry carries the concept conversation details and the date
					for (int i = result_count-1; i < result_count; i++) {
				
						 soapObject = (SoapObject) result.getProperty(i);
						 
						 conceptconversation=soapObject.getProperty("ConceptConversation").toString();
					

						 mostaspectdiscussedstatus= soapObject.getProperty("MostAspectsDiscussedStatus").toString();
							
							mostaspectstext= soapObject.getProperty("MostAspectsText").toString();
							
							mostaspectsread= soapObject.getProperty("MostAspects").toString();					
							
							
							// Kept in the fragment field so the next showHeading call puts the
							// server date in the heading.
							lastupdatedate=soapObject.getProperty("Date").toString();
				 			
					}
					
						

				}// end single if
				
				
			} catch (Exception e) {
				// Network, parsing and missing-property failures all end here, and each is shown
				// to the user as the same network error.
				authenticated = "exception";
				exceptiontext = "Exeption in getClass" + e.toString();
			}
		
		return authenticated;
	}
	@Override
	protected void onPostExecute(String aa1) {
		pd.dismiss();
		System.out.println("onPostExecute");
		if (authenticated.equals("exception")) {
			System.out.println(exceptiontext);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			// Set the Alert Dialog Message
			builder.setIcon(R.drawable.errorred);
			builder.setTitle("Network Error");
			builder.setMessage("No Internet Connection Available.");
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						} // end onClick
					});// end setPosi
			builder.show();
		} else {
			// A last entry whose FilePath is "Blank" means no assessment exists. Ok then resets
			// the date and heading, binds the empty list and hides the panels with INVISIBLE,
			// which keeps their layout space unlike the initial GONE.
			if(blank.equals("Blank"))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				// Set the Alert Dialog Message
				
				builder.setMessage("No assessment available for this concept.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
						    //hide the all the fields which are without data 
								
								lastupdatedate="...";
								showHeading();
								SimpleAdapter mSchedule = new SimpleAdapter(getActivity(), mylist1,
										R.layout.performancelist, new String[] { 
									 "studentn","to","to","to","to","to","to","to","to" }, new int[] { R.id.viewstudent,
											R.id.box1,R.id.box2,R.id.box3,R.id.box4});
								list.setAdapter(mSchedule);
								layout1.setVisibility(View.INVISIBLE);		
								layoutdiscussion.setVisibility(View.INVISIBLE);
						        submit.setVisibility(View.INVISIBLE); 
								
							}
						});

				builder.show();
			}
			
			else
			{
				{
					// Called again so the heading shows the date just read from the last entry.
					showHeading();
					System.out.println("In SimpleAdapter");
					// With empty from and to arrays, super.getView only inflates or recycles the
					// row; all binding is done in getView below from the task's arrays.
					SimpleAdapter mSchedule = new SimpleAdapter(getActivity(),
							mylist, R.layout.classactivityreport_list,
							new String[] {}, new int[] {}) {

						@SuppressLint("NewApi")
						@SuppressWarnings({ "deprecation", "unused" })
						@Override
						public View getView(final int position, View convertView,
								ViewGroup parent) {

							View v = super.getView(position, convertView, parent);
							
							 // These fragment fields are reassigned for each row, so they refer to
							 // the row most recently bound, not to a single view.
							 queno = (TextView) v.findViewById(R.id.tx_ques);
							 webview = (WebView) v.findViewById(R.id.webViewActivity);
							 checkboxwebview=(CheckBox) v.findViewById(R.id.checkBoxWebView);
							checkboxwebview.setClickable(false);
													
													
											
							// Numbering is 1-based: position 0 shows "Question -1".
							queno.setText("Question -"+(position + 1));
							
							 
						
							// Rows are recycled, so history from the page a reused WebView showed
							// earlier is cleared.
							webview.clearHistory();

							webSettings = webview.getSettings();
							// setting the text size
							webSettings
									.setTextSize(WebSettings.TextSize.NORMAL);
							 webview.getSettings().setBuiltInZoomControls(true);
							
							webview.setWebChromeClient(new WebChromeClient());
							
							webview.getSettings().setJavaScriptEnabled(true);
							
							// "0" unchecks and "1" checks the box; any other status leaves the
							// checkbox in whatever state the recycled row had.
							if(status[position].equals("0"))
							{
								checkboxwebview.setChecked(false);
							}
							else if (status[position].equals("1")) {
								checkboxwebview.setChecked(true);
								
							}
							// The page loads again each time the row is bound, including when it
							// scrolls back into view.
							webview.loadUrl(filePath[position]); 
							
							return v;

						}
						
					};
					list.setAdapter(mSchedule);
					
				
					// The panels are shown only on this path, where the report has question rows.
					layout1.setVisibility(View.VISIBLE);		
					layoutdiscussion.setVisibility(View.VISIBLE);
			        submit.setVisibility(View.VISIBLE); 
					
					textconceptconversation.setText(conceptconversation);
					
					// Only "1" counts as discussed; any other value unchecks the box.
					if(mostaspectdiscussedstatus.equals("1"))
					{
						checkboxconceptconversation.setChecked(true);
					}
					else
					{
						checkboxconceptconversation.setChecked(false);
					}
					
					// Opens a title-less dialog showing this report's most-aspects text and
					// answer. It is replaced on each report, so the dialog always shows the latest
					// run's values.
					submit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
							final Dialog alertDialogBuilder = new Dialog(getActivity());
							alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
							
							alertDialogBuilder.setContentView(R.layout.classsactivity_report_principle_comment);
							
							textdiscussion=(TextView)alertDialogBuilder.findViewById(R.id.textDiscussion);
							readdiscussiontxt=(EditText)alertDialogBuilder.findViewById(R.id.readtextDiscussion);
                            // With touch focus disabled, the field shows the answer without
                            // letting the user edit it.
                            readdiscussiontxt.setFocusableInTouchMode(false);
                          
							popup_cancel_btn=(ImageView)alertDialogBuilder.findViewById(R.id.btncancelpoup);
							
							
							textdiscussion.setText(mostaspectstext);
							readdiscussiontxt.setText(mostaspectsread);
					
							
							popup_cancel_btn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									
									alertDialogBuilder.cancel();

		
								}
							});
							
							
							
							// Back and outside touches don't close the dialog, so the cancel image
							// is the only way out.
							alertDialogBuilder.setCancelable(false);

							alertDialogBuilder.show();
						
						}
					});
					
				}
			}
			
		}// end main else
	}// end onPostExecute
}

	
	
	/**
	 * Fetches the class sections for selectClassId and schoolId into the parallel id and name
	 * arrays, then binds the names to the spinner. The spinner's selection drives the report task.
	 */
	private class WorkerTaskGetClassSection extends AsyncTask<String, Void, String> {

		private String SOAP_ACTION;
		private String NAMESPACE ;
		private String METHOD_NAME ;
		 private String URL;
		String authenticated = "true";

		/**
		 * Number of sections returned; it stays 0 if the call fails before the response is read.
		 */
		int count = 0;

		protected void onPreExecute() {
			// Showing progress dialog before sending http request
			pd = ProgressDialog.show(getActivity(), "",
					"Loading...", true, false);
		}

		@Override
		protected String doInBackground(String... param) {
			SOAP_ACTION="http://tempuri.org/ClassSectionDetail";
		     
			  NAMESPACE= "http://tempuri.org/";
		 
	        METHOD_NAME="ClassSectionDetail";
		
       URL="http://m.webservice-host.example/webservice/Webservice_agsnew.asmx";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			// schoolId is null unless the login branch in onCreateView ran.
			request.addProperty("ClassId",selectClassId);
			
			request.addProperty("SchoolId",schoolId);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.dotNet = true;
			System.out.println("Before try inside Authentication");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				SoapObject response = (SoapObject) envelope.getResponse();
				count = response.getPropertyCount();
				System.out.println("count"+count);

				if (response instanceof SoapObject) {
					System.out.println("xxxxxxxxxxxxSHOWSMS");
				} else {
					System.out.println("sahkajshk");
				}
				
				// Replaced on each run; index i pairs a section's id with its name.
				class_sectionid = new String[count];
				class_sectionName = new String[count];
				onclickradio=new int[count];
				
				for (int i = 0; i < count; i++) {
					soapObject = (SoapObject) response.getProperty(i);

	
					class_sectionid[i] = soapObject.getProperty("ClassSectionId").toString();
					class_sectionName[i] = soapObject.getProperty("ClassSectionName").toString();
				
					System.out.println("Class SectionName "+class_sectionName[i]+" Id is:=>"+class_sectionid[i]);
					
					
				}// end for
				
			} catch (Exception e) {
				authenticated = "exception";
				
			}
			System.out.println("After Try catch");
			return authenticated;
		}// end doinback

		@Override
		protected void onPostExecute(String result) {

			pd.dismiss();
			// On failure, Ok only closes the dialog; the spinner gets no adapter, so no report is
			// requested.
			if (authenticated.equals("exception")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				// Set the Alert Dialog Message
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							
							
							} // end onClick
						});// end setPosi
				builder.show();
			} else {
				

				class_section = new String[count];
				btnradio= new String[count];
				
				
			    
			    for (int i = 0; i < count; i++) {
			    	// Names are trimmed only for display; studentsection keeps the untrimmed name.
			    	btnradio[i]=class_sectionName[i].trim();
				
			    }//End
			    

				ArrayAdapter aa1 = new ArrayAdapter(getActivity(),R.layout.spinner_textsize,
						btnradio);

				class_sectionspinner.setAdapter(aa1);
				// Android calls this for the initial selection as well, once the adapter is set,
				// so the first section's report loads without a tap. Every selection switches back
				// to level 1 before fetching.
				class_sectionspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View v,
							int position, long id) {
						
						studentsection=class_sectionName[position];
						// The id at the same position is what the report task sends as
						// Classsectionid.
						studentsection_id = class_sectionid[position];
						System.out.println("studentsectionstudentsection---"+studentsection);
	                 	System.out.println("studentsection_idstudentsection_id--"+studentsection_id);
	                 	l0.setChecked(false);
						l1.setChecked(true);
						l2.setChecked(false);
						Level_tag = "Level-1";
						level="1";

					workeractivityreport=new WorkerTaskActivityReport();
					workeractivityreport.execute();
						
	                
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		}// end main else
	}// end postexecute	

	}

}
