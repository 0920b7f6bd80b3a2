/*
 * Runs a question-by-question assessment for one concept, using three SOAP calls chained through
 * shared fields. onCreate reads the login preferences and intent extras, then WorkerTaskGetData
 * fetches the question list into parallel per-question arrays. Its onPostExecute starts
 * WorkerTaskShowAssesment, which sets Falg_button and calls bindpage. bindpage shows the question
 * at index quest in a WebView, with either answer radio buttons or a read-only answer view that
 * has prev/next navigation. Submit either joins the answered questions into comma lists for
 * WorkerTaskSubmit, which opens ShowReport, or opens ShowFinalReport. Every Pre, Post or level
 * choice resets quest and repeats the whole chain.
 */
package com.branonia;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The listeners and the three AsyncTasks share the fields below. Each doInBackground fills them on
 * a worker thread, and the views read them later on the UI thread.
 */
public class AssessmentActivity extends Activity 
{

	private static String NAMESPACE;
	private static String URL;
	private static String SOAP_ACTION;
	private static String METHOD_NAME;
	RadioGroup rgroup;
	RadioButton pre, post, l0, l1, l2;
	/**
	 * quest is the index of the question on screen. While answering, it is also the number of
	 * answers given so far. new_count is the number of questions in the last fetched list.
	 */
	int new_count, quest=0;
	String ans, myans, option, val, Categoryname;
	Boolean loginStatus;
	String chapter_id, ChapterID, key_concept_id, assigntype, sectionname;
	/**
	 * Per-question arrays, all sized new_count by WorkerTaskGetData. mysaveans holds 1-based
	 * option numbers as strings, selectopt holds the chosen button labels, and RightAnswer holds
	 * the 1-based correct option.
	 */
	String []QuestionNo, RightAnswer, FilePath, TotalOption, selectopt, mysaveans;
	String []pre_readstatus, keyconceptid, keyconceptna, subject_name, chapterid;
	int []checkbox_index;
	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd;
	ProgressDialog pd;
	ListView list;
	ScrollView scroll;
	/**
	 * Selectoption is the 0-based id of the answer button clicked last.
	 */
	int Selectoption, rowIndex;
	LinearLayout layout_new1, layout_new2, layout_new3, layout_new4;
	ImageView submit, logout, incre, decre, close;
	WorkerTaskGetData worker1;
	WorkerTaskShowAssesment workerdataAssesment;
	CheckBox chk_status;
	WebView web;
	String CONCEPT_ID, Subject_id, CONCEPT_NAME;
	TextView tv3, queno;
	WorkerTaskSubmit workersubmit;

	//web service parameter
	SoapObject result, soapObject;
	String firstName, midName, lastName, memberid, mobileno;
	String pre_read_id, FileURL, schoolId;
	String subject_id, setname, set_name, Chapter_id, paper_setid, paper_setcode, urladd;
	String  TopicID, QuestionSet, KeyConceptId;
	/**
	 * WorkerTaskShowAssesment sets Falg_button to "Alredy_Give" or "Not_Give", and that value
	 * picks bindpage's mode. Level_tag and Level are two forms of one level: "Level-1" is sent to
	 * the service and "1" goes into the page URL.
	 */
	String Falg_button, Level_tag, Level, QuesNo, ConTopic_id;
	/**
	 * flag_status_submit is null until bindpage first runs, then "View_RADIO" or "View_REPORT".
	 * The submit listener uses it to choose its action.
	 */
	String QuesSerialNo, flag_status_submit;
	String classid, boardid,classname, phoneno, classsectionid, classsectionname;
	String subjectid, subjectname, selectedsubjectid, selectedsubjectname;
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assesment_questionanswer);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
       ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
		   |  ActionBar.DISPLAY_SHOW_TITLE
		   |  ActionBar.DISPLAY_SHOW_CUSTOM );
        getActionBar().setIcon(new ColorDrawable(android.R.color.transparent));
        actionBar.setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("Assessment");
       
        web = (WebView) findViewById(R.id.webview01);  
		pre = (RadioButton) findViewById(R.id.Pre); 
		post = (RadioButton) findViewById(R.id.Post); 
		l0 = (RadioButton) findViewById(R.id.rad_0); 
		l1 = (RadioButton) findViewById(R.id.rad_1); 
		l2 = (RadioButton) findViewById(R.id.rad_2); 
		
		layout_new1 = (LinearLayout)findViewById(R.id.dymaic_layout);
		layout_new2 = (LinearLayout)findViewById(R.id.dymaic_layout_new1);
		layout_new3 = (LinearLayout)findViewById(R.id.dymaic_layout_new2);
		layout_new4 = (LinearLayout)findViewById(R.id.dymaic_layout_new3);
		incre = (ImageView)findViewById(R.id.button_incre);  
		decre = (ImageView)findViewById(R.id.button_drec); 
		tv3 = (TextView) findViewById(R.id.txt_read);
		queno = (TextView) findViewById(R.id.tx_ques);
		submit = (ImageView)findViewById(R.id.btnSUB);
		
		// Both views stay hidden until a fetch is started.
		web.setVisibility(View.INVISIBLE);
		submit.setVisibility(View.INVISIBLE);
		
		 // LoginActivity.sp is a static preferences object and must already be set before this
		 // activity opens. The profile values are read only when the stored login flag is true;
		 // otherwise every profile field stays null.
		 loginStatus = LoginActivity.sp.getBoolean("login", false);
			System.out.println("loginStatusIndexPage = "+ loginStatus);
			if(loginStatus == true)
			{
			firstName = LoginActivity.sp.getString("fName", null);
			System.out.println("firstName"+firstName);
			Categoryname = LoginActivity.sp.getString("Categoryname", null);
			System.out.println("Categoryname8888888888888888888888888888888888888888888888888888888888888888888="+Categoryname);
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
			
			phoneno = LoginActivity.sp.getString("phoneno", null);
			System.out.println("phonenooooooo="+phoneno);
			mobileno = LoginActivity.sp.getString("mobileno", null);
			System.out.println("mobilenoooo IF"+mobileno);
			
			classsectionid = LoginActivity.sp.getString("classsectionid", null);
			classsectionname = LoginActivity.sp.getString("classsectionname", null);
			
			subjectid = LoginActivity.sp.getString("subjectid", null);
			subjectname = LoginActivity.sp.getString("subjectname", null);
			
			}
			
			 // The concept, topic, subject and chapter ids from the launching intent are the keys
			 // for the SOAP requests below.
			 Intent intent = getIntent();
			    Bundle extras = intent.getExtras();
			    if (extras != null) {
			     CONCEPT_ID = extras.getString("CONCEPT_id");
			     CONCEPT_NAME = extras.getString("CONCEPT_NAME");
			     ConTopic_id = extras.getString("TOPIC_ID");
			     Subject_id = extras.getString("Subject_id");
			    Chapter_id = extras.getString("Chapter_id");
			      
			    }
		
		
		if(Categoryname.equals("Parent") || Categoryname.equals("Student") )
		{  
			tv3.setText("Tests on '"+ CONCEPT_NAME + "'");
		}
		else
		{
		  tv3.setText("Tests on '"+ CONCEPT_NAME + "'");
		}
		
		
		
					cd = new ConnectionDetector(AssessmentActivity.this);
	
					// With no connection, only the error dialog appears, and its Ok button closes
					// the activity, so no fetch is started.
					if (!cd.isConnectingToInternet()) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								AssessmentActivity.this);
		
						// set title
						alertDialogBuilder.setIcon(R.drawable.errorred);
						alertDialogBuilder.setTitle("Network Error");
		
						// set dialog message
						alertDialogBuilder.setMessage("No Internet Connection Available.");
		
						alertDialogBuilder
								.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
		
												finish();
		
											}
										});
		
						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();
		
						// show it
						alertDialog.show();
					
					}
					else
					{
					
					// The default selection is Pre with Level 1, which maps to set "s1". quest
					// keeps its initial value of 0.
					pre.setChecked(true);
					l1.setChecked(true);
					Level_tag="Level-1";
					Level="1";
					setname = "s1";
					web.setVisibility(View.VISIBLE);
					submit.setVisibility(View.VISIBLE);
					// The fetch runs asynchronously and its onPostExecute runs later on this same
					// thread, so the four layouts are cleared below before any new views are added
					// to them.
					worker1 = new WorkerTaskGetData();
		    		worker1.execute();
		    		
		    		System.out.println("1");
					layout_new1.removeAllViews();
					System.out.println("2");
					layout_new2.removeAllViews();
					System.out.println("3");
					layout_new3.removeAllViews();
					System.out.println("4");
					layout_new4.removeAllViews();
					}
					
	 // Pre and Post choose the question set, "s1" or "s2". Both reset the level to 1 and the
	 // position to the first question, then refetch.
	 pre.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {

        	 pre.setChecked(true);
					post.setChecked(false);
					l0.setChecked(false);
					l1.setChecked(true);
					l2.setChecked(false);
					Level_tag="Level-1";
					Level="1";
					setname = "s1";
					quest=0;
					web.setVisibility(View.VISIBLE);
					submit.setVisibility(View.VISIBLE);
					worker1 = new WorkerTaskGetData();
		    		worker1.execute();
		    		
		    		System.out.println("1");
					layout_new1.removeAllViews();
					System.out.println("2");
					layout_new2.removeAllViews();
					System.out.println("3");
					layout_new3.removeAllViews();
					System.out.println("4");
					layout_new4.removeAllViews();
         }
        });
		
		  post.setOnClickListener(new View.OnClickListener() {

	         @Override
	         public void onClick(View v) {

        	  
	        	    pre.setChecked(false);
   					post.setChecked(true);
   					l0.setChecked(false);
   					l1.setChecked(true);
   					l2.setChecked(false);
   					Level_tag="Level-1";
					Level="1";
					setname = "s2";
					quest=0;
					web.setVisibility(View.VISIBLE);
					submit.setVisibility(View.VISIBLE);
					worker1 = new WorkerTaskGetData();
		    		worker1.execute();
		    		
		    		System.out.println("1");
					layout_new1.removeAllViews();
					System.out.println("2");
					layout_new2.removeAllViews();
					System.out.println("3");
					layout_new3.removeAllViews();
					System.out.println("4");
					layout_new4.removeAllViews(); 
	         }
	        });
		  
		  // The level buttons change only Level_tag and Level; setname keeps whatever Pre or Post
		  // last chose. For example, Post followed by Level 2 fetches set "s2" at "Level-2".
		  l0.setOnClickListener(new View.OnClickListener() {

	         @Override
	         public void onClick(View v) {
	        	 
	        	    quest=0;
					l0.setChecked(true);
					l1.setChecked(false);
					l2.setChecked(false);
					Level_tag="Level-0"; 
					Level="0"; 
					web.setVisibility(View.VISIBLE);
					submit.setVisibility(View.VISIBLE);
					worker1 = new WorkerTaskGetData();
		    		worker1.execute();
		    		layout_new1.removeAllViews();
		    		layout_new2.removeAllViews();
		    		layout_new3.removeAllViews();
		    		layout_new4.removeAllViews();
	         }
	        });
		        
		  l1.setOnClickListener(new View.OnClickListener() {

	         @Override
	         public void onClick(View v) {

	        	    quest=0;
					l0.setChecked(false);
					l1.setChecked(true);
					l2.setChecked(false);
					Level_tag="Level-1"; 
					Level="1"; 
					web.setVisibility(View.VISIBLE);
					submit.setVisibility(View.VISIBLE);
					worker1 = new WorkerTaskGetData();
		    		worker1.execute();
		    		
		    		System.out.println("1");
					layout_new1.removeAllViews();
					System.out.println("2");
					layout_new2.removeAllViews();
					System.out.println("3");
					layout_new3.removeAllViews();
					System.out.println("4");
					layout_new4.removeAllViews();
	         }
	        });
		        
		  l2.setOnClickListener(new View.OnClickListener() {

	         @Override
	         public void onClick(View v) {
	        	 
	        	    quest=0;
					l0.setChecked(false);
					l1.setChecked(false);
					l2.setChecked(true);
					Level_tag="Level-2"; 
					Level="2"; 
					web.setVisibility(View.VISIBLE);
					submit.setVisibility(View.VISIBLE);
					worker1 = new WorkerTaskGetData();
		    		worker1.execute();
		    		layout_new1.removeAllViews();
		    		layout_new2.removeAllViews();
		    		layout_new3.removeAllViews();
		    		layout_new4.removeAllViews();
	         }
	        }); 
		  
		  incre.setOnClickListener(new View.OnClickListener() {

			         @SuppressLint("NewApi")
					@Override
			         public void onClick(View v) {
			        	 
			        	  
				        WebSettings setting = web.getSettings();
				        // setTextZoom takes a percentage, so each tap adds 10 points, for example
				        // 100 to 110. The decrement listener below subtracts the same step.
				        setting.setTextZoom(setting.getTextZoom() + 10);
			         }
			        });
			        
			  decre.setOnClickListener(new View.OnClickListener() {

			         @SuppressLint("NewApi")
					@Override
			         public void onClick(View v) {
			        	 
			        	  System.out.println("inside on oncrease");
					      WebSettings setting = web.getSettings();
					      setting.setTextZoom(setting.getTextZoom() - 10);
			         }
			        });  
			  
			  // Submit has two meanings, set by bindpage. In answer mode it sends the answers
			  // given so far; in review mode it opens the final report.
			  submit.setOnClickListener(new View.OnClickListener() {

			         @Override
			         public void onClick(View v) {
			        	 
			        	  if(flag_status_submit == null)
			        		  return;
			        	  if(flag_status_submit.equals("View_RADIO"))
			        		  {
			        		       // Joins the answers into parallel comma lists, starting from
			        		       // question 0. Example: with 5 questions and answers 2, 4 and 1
			        		       // given for the first three, myans is "2,4,1", QuesSerialNo is
			        		       // "1,2,3", and ans and QuesNo hold the three matching right
			        		       // answers and question numbers.
			        		       ans=RightAnswer[0];
			        		       myans=mysaveans[0];
			        		       QuesNo = QuestionNo[0];
			        		       QuesSerialNo= "1";
			        		       System.out.println("myans="+myans);
									
									// Collect the answered questions until the first unanswered one
									for (int j = 1; j < new_count; j++) {
										System.out.println("new_count[j]%%%%%%%%%="+new_count);
										System.out.println("mysaveans[j]%%%%%%%%%="+mysaveans[j]);
										if(mysaveans[j]==null)
											break;
										System.out.println("mysaveans[j]%%%%%%%%%="+mysaveans[j]);
										ans = ans +","+RightAnswer[j];
										myans = myans +","+mysaveans[j];
										QuesNo = QuesNo + "," + QuestionNo[j];
										QuesSerialNo= QuesSerialNo + "," + (j+1);
									}
									System.out.println("QuesSerialNo="+QuesSerialNo);
							        System.out.println("ans="+ans);
							        System.out.println("myans="+myans);
							        System.out.println("QuesNo="+QuesNo);
							        
							        // The submission runs off the UI thread, and its onPostExecute
							        // opens ShowReport when the server accepts it.
							        workersubmit = new WorkerTaskSubmit();
							        workersubmit.execute();
			        		
			        		  }
			        	  else
			        		  {
			        		  // Review mode does not resubmit. It passes the concept, the topic id
			        		  // from the last fetched row, the set and the level to
			        		  // ShowFinalReport.
			        		  Intent intent = new Intent(getApplicationContext(), ShowFinalReport.class);
			        		  intent.putExtra("re_conceptid", CONCEPT_ID);
			        		  intent.putExtra("re_topid", TopicID);
			        		  intent.putExtra("set_name", setname);
			        		  System.out.println("set name set name="+setname);
			        		  intent.putExtra("re_level", Level_tag);
			        		  intent.putExtra("selectedsectionid", classsectionid);
			        		  startActivityForResult(intent, 100);
			        		  }
			         }
			        });
			        
		  
		    }
	
	/**
	 * Renders question quest, so quest must lie between 0 and new_count - 1, and WorkerTaskGetData
	 * must already have filled FilePath, TotalOption and RightAnswer. This method only appends
	 * views, so callers empty the layouts before calling it again in review mode.
	 */
	@SuppressLint("NewApi")
	public void bindpage()
	{
		
		 web.clearHistory();
		 final WebSettings settings = web.getSettings();
		 settings.setTextSize(WebSettings.TextSize.NORMAL);
		 settings.setBuiltInZoomControls(true);
		 web.setWebChromeClient(new WebChromeClient());
		 web.getSettings().setJavaScriptEnabled(true);
		 // The page is chosen by the current question's file path plus the numeric Level, for
		 // example Level "2" when Level_tag is "Level-2".
		 urladd = "http://www.schoolsite.example/ProgramFiles/ReadHTML2.aspx?FileName="+FilePath[quest]+"&Level="+Level;
		 web.loadUrl(urladd);
		 // Consume long clicks so the question text cannot be selected
		 web.setOnLongClickListener(new View.OnLongClickListener() {
		        @Override
		        public boolean onLongClick(View v) {
		            return true;
		        }
		    });
		 web.setLongClickable(false);
		 // The label is 1-based, so quest 0 reads "Question -1".
		 queno.setText("Question -"+(quest+1));
		 
		 // Already answered: show the right answer with prev/next navigation
		 if(Falg_button.equals("Alredy_Give"))
			 {
			 submit.setBackgroundResource(R.drawable.assessment_report);
			 flag_status_submit = "View_REPORT";
			 new LinearLayout.LayoutParams
						(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			 final String indname[]={"a  ","b  ","c  ","d  ","e  ","f  ","g  ","h  ","i  " 
					 						,"j  ","k  ","l  ","m  ","n"};
			 LinearLayout ll,ll1,ll2,ll3;
			 final TextView txt_ans, txt_total;
			 ImageView but_ans1, but_ans2;
			
			
			 ll = new LinearLayout(this);	
				ll1 = new LinearLayout(this);
				ll2 = new LinearLayout(this);
				ll3 = new LinearLayout(this);
				
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll1.setOrientation(LinearLayout.HORIZONTAL);
				ll2.setOrientation(LinearLayout.HORIZONTAL);
				ll3.setOrientation(LinearLayout.HORIZONTAL);
								
				txt_ans = new TextView(this);
				// RightAnswer is 1-based and the letter table is 0-based, hence the minus one. For
				// example, "3" shows "c  ". A non-numeric answer would throw here.
				txt_ans.setText(" Ans = "+ indname[Integer.parseInt(RightAnswer[quest])-1]);
				txt_ans.setTextSize(17);			
				ll.addView(txt_ans);
				layout_new1.addView(ll);
				
				but_ans1 = new ImageView(this);
				but_ans1.setBackgroundResource(R.drawable.prev);
			
				ll1.addView(but_ans1);
				layout_new2.addView(ll1);
				
				txt_total = new TextView(this);
				// Position counter; for example, quest 2 of 10 questions reads "3/10".
				txt_total.setText((quest+1)+"/"+new_count);
				txt_total.setTextSize(15);
				ll3.addView(txt_total);
				layout_new4.addView(ll3);
				
				but_ans2 = new ImageView(this);
				but_ans2.setBackgroundResource(R.drawable.next);
				ll2.addView(but_ans2);
				layout_new3.addView(ll2);
				
				but_ans2.setOnClickListener(new View.OnClickListener() {
					 @Override
				        public void onClick(View v) {
			        	 				     
						 // Next moves quest forward first and checks afterwards. At the last
						 // question, quest reaches new_count, and the non-cancelable dialog's Ok
						 // steps it back so quest ends on the last index again.
						 quest++;
				        	 if(quest==new_count)
				        	 {
				        		  AlertDialog.Builder alertDialog = new AlertDialog.Builder(AssessmentActivity.this);
							        
							        alertDialog.setMessage("No more question.") 
							                .setCancelable(false)
							                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							                    public void onClick(DialogInterface dialog, int id) {
							                    	quest--;
							                    	}
							                });
							               
							        alertDialog.show();
				        	 }
				        	 else 
				        	 {
				        		    	 // Only an in-range index rebuilds the page. The four
				        		    	 // layouts are emptied so the new answer, buttons and
				        		    	 // counter replace the old ones rather than stacking.
				        		    	 if(quest<new_count)
							        	 {
				        		    		 layout_new1.removeAllViews();
				        		    		 layout_new2.removeAllViews();
				    		    		     layout_new3.removeAllViews();
				    		    		     layout_new4.removeAllViews();
				        		    		 bindpage();
							        	 }
							         }
				     			        	 
			        }

					
			         });
				
				but_ans1.setOnClickListener(new View.OnClickListener() {

			         @Override
			         public void onClick(View v) {
			        	 				     
						 // Previous mirrors Next. Stepping below 0 shows the dialog, whose Ok
						 // restores quest to 0; otherwise the page is rebuilt for the earlier
						 // question.
						 quest--;
				        	 if(quest<0)
				        	 {
				        		  AlertDialog.Builder alertDialog = new AlertDialog.Builder(AssessmentActivity.this);
							        
							        alertDialog.setMessage("No more question.") 
							                .setCancelable(false)
							                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							                    public void onClick(DialogInterface dialog, int id) {
							                    	quest++;
							                    	}
							                });
							               
							        alertDialog.show();
				        	 }
				        	 else if(quest<=new_count)
				        	 {
				        		    	 layout_new1.removeAllViews();
				        		    	 layout_new2.removeAllViews();
				    		    		 layout_new3.removeAllViews();
				    		    		 layout_new4.removeAllViews();
				        		    	 bindpage();
							        	 
							         }
				     			        	 
			        }

					
			         });
				
			
			 }
		 
		 else
		 {
		 // Answer mode appends a new horizontal group to layout_new1 on each call, with one button
		 // per option.
		 submit.setBackgroundResource(R.drawable.submit);
		 flag_status_submit = "View_RADIO";
		 
		 
		 rgroup = new RadioGroup(AssessmentActivity.this);

		 rgroup.setOrientation(RadioGroup.HORIZONTAL);
		option=TotalOption[quest];		
		val="Question "+(quest+1);
		System.out.println("option="+option);
		rgroup.removeAllViews();
			
		layout_new1.addView(rgroup);
		// TotalOption must be a number string giving the option count; for example, "4" yields
		// buttons a to d.
		addRadioButtons(Integer.parseInt(option));
		 }
		}
	
	 /**
	  * Fills rgroup with one button per option. Each button's id is its 0-based position, so
	  * options cannot exceed the 14 letters in indname.
	  */
	 private void addRadioButtons(int options) {
				
				
				final String indname[]={"a  ","b  ","c  ","d  ","e  ","f  ","g  ","h  ","i  " 
												,"j  ","k  ","l  ","m  ","n"};
				
			for (int i = 0; i < options; i++) {				
				System.out.println("for="+i);
				final RadioButton radioButton = new RadioButton(this);				
				radioButton.setChecked(false);
				radioButton.setText(indname[i]);
				radioButton.setId(i);
				rgroup.addView(radioButton);
				
				radioButton.setOnClickListener(new View.OnClickListener() {

			         @Override
			         public void onClick(View v) {
						
			        	      // A click records the answer and advances at once. Each question can
			        	      // be answered only while it is shown, so mysaveans fills from index
			        	      // 0 with no gaps. Example: the third button has id 2, so "3" is
			        	      // stored and its label "c  " goes into selectopt.
			        	      Selectoption = radioButton.getId();
							 System.out.println("RadioButton clicked"+Selectoption);
								if (quest < new_count) {
									System.out.println("quest inside if="+quest);
									System.out.println("count inside if="+new_count);
									mysaveans[quest] = String.valueOf(Selectoption+1);
									selectopt[quest] = radioButton.getText().toString();
									quest++;
									System.out.println("selectopt"+selectopt[quest-1]);
									System.out.println("mysaveans[quest]"+mysaveans[quest-1]);
								}
									
								// Move on to the next question
								if (quest < new_count) {									
									// After the last answer, quest equals new_count and the page
									// stays as it is. Otherwise the current group is emptied and
									// bindpage appends a fresh group for the next question.
									rgroup.clearCheck();
									rgroup.removeAllViews();
									bindpage();
								}
			        	 
			         	}
			        });
				
				
			}
		}
/**
 * The action bar's up arrow, enabled in onCreate, closes the activity; other items get the default
 * handling.
 */
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	
    switch (item.getItemId()) 
    {
        // Respond to the action 
    	  
        case android.R.id.home:
               finish();
               return true;
        default:
               return super.onOptionsItemSelected(item);
    }
}

	/**
	 * Fetches the question list for the current subject, chapter, concept, level, class, section
	 * and set, and fills the activity's per-question arrays.
	 */
	private class WorkerTaskGetData extends AsyncTask<String, Void, String> {

		private String METHOD_NAME, NAMESPACE, SOAP_ACTION, URL;
		String authenticated = "true", exceptiontext;
		SoapObject soapObject;
		int i;
		/**
		 * Only slot 0 is used. It keeps the FilePath of the last row read and stays null when no
		 * row arrives.
		 */
		String[] BLANK = new String[10];

		@Override
		protected void onPreExecute() {

			// The progress dialog cannot be cancelled and is dismissed in onPostExecute. pd is
			// shared with the other two tasks.
			pd = ProgressDialog.show(AssessmentActivity.this, "","Loading...", true, false);

		}

		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION = "http://tempuri.org/AGSQuestionAnswer";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSQuestionAnswer";
			URL = "http://m.learnhub.example/webservice/webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("SubjectId", Subject_id);
			request.addProperty("ChapterId", Chapter_id);
			request.addProperty("KeyConceptId", CONCEPT_ID);
			request.addProperty("Level", Level_tag);
			request.addProperty("ClassId", classid);
			request.addProperty("ClasssectionId", classsectionid);
			request.addProperty("setname", setname);

			// With dotNet set to true, ksoap2 writes the request in the form ASP.NET web services
			// expect.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("\n SubjectId=" + Subject_id
					           + "\n ChapterId =" + Chapter_id
					           + "\nKeyConceptId" + CONCEPT_ID
					           + "\nLevel" + Level_tag);
			System.out.println("ClassId =" + classid
					           + "\n ClasssectionId =" + classsectionid
					           + "Setname" + setname);

			try {

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				result = (SoapObject) envelope.getResponse();
				System.out.println("After getResponse");
				// Each child property of the response is one question row, so the child count
				// becomes the question count.
				new_count = result.getPropertyCount();
				System.out.println("new_count =" + new_count);
				selectopt = new String[new_count];
				
				if (!(result instanceof SoapObject)) 
				{
					System.out.println("sahkajshk");
				} 
				else
				{
					System.out
							.println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName");
				}
				
				System.out.println("Before if (result != null)");
				if (result != null) 
				{
					System.out.println("Inside if");
					// These arrays, along with mysaveans reset to nulls, are replaced on every
					// fetch. Answers given under an earlier level or set are therefore dropped.
					QuestionNo = new String[new_count];
					FilePath = new String[new_count];
					TotalOption = new String[new_count];
					RightAnswer = new String[new_count];
					mysaveans= new String[new_count];
					for (i = 0; i < new_count; i++) 
					{
						soapObject = (SoapObject) result.getProperty(i);
						System.out.println("Inside soapObject");
						BLANK[0] = soapObject.getProperty("FilePath").toString();
						QuestionNo[i] = soapObject.getProperty("QuestionNo").toString();
						FilePath[i] = soapObject.getProperty("FilePath").toString();
						TotalOption[i] = soapObject.getProperty("AnswerChoice").toString();
						RightAnswer[i] = soapObject.getProperty("RightAnswer").toString();
						// These values are overwritten by each row, so the last row's values
						// remain for the attempt check, the submit and the reports.
						KeyConceptId = soapObject.getProperty("KeyConceptId").toString();
					 
						QuestionSet= soapObject.getProperty("QuestionSet").toString();
					
						TopicID= soapObject.getProperty("TopicID").toString();
					
						set_name= soapObject.getProperty("SetName").toString();
					
						paper_setid= soapObject.getProperty("PapersetId").toString();
						
						paper_setcode= soapObject.getProperty("PaperCode").toString();
					
						
					}
				}
				
				System.out.
				println("KeyConceptId%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%"+
				KeyConceptId);

			} 
			catch (Exception e) 
			{
				// Any failure, such as a network error, a failed cast or a missing property, is
				// reported through authenticated rather than thrown.
				authenticated = "exception";
				exceptiontext = "Exeption in getClass" + e.toString();
			}

			return authenticated;

		}

		/**
		 * Runs on the UI thread. An error shows a dialog; an empty list, where BLANK[0] is null or
		 * the literal "BLANK", hides the question views; otherwise the attempt check starts.
		 */
		protected void onPostExecute(String result) {

			pd.dismiss();

			System.out.println("onPostExecute");
			if (authenticated.equals("exception")) 
			{
				System.out.println(exceptiontext);

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						AssessmentActivity.this);

				// set title
				alertDialogBuilder.setIcon(R.drawable.errorred);
				alertDialogBuilder.setTitle("Network Error");

				// set dialog message
				alertDialogBuilder.setMessage("No Internet Connection Available.");

				alertDialogBuilder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();

			} else if (BLANK[0] == null || BLANK[0].equals("BLANK")) 
			{
				
				    // No questions: for example, a reply with 0 rows leaves BLANK[0] null, so the
				    // page, submit button and counter are hidden and only the message remains.
				    web.setVisibility(View.INVISIBLE);
					submit.setVisibility(View.INVISIBLE);
					queno.setVisibility(View.INVISIBLE);
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(AssessmentActivity.this);		
					alertDialog.setMessage("No assessment available for this concept.");
					alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								
							}
							
						});
					 alertDialog.show();
				
			} 
			else
			{
				queno.setVisibility(View.VISIBLE);
				// The attempt check must follow the fetch because it sends the KeyConceptId taken
				// from the fetched rows.
				workerdataAssesment = new WorkerTaskShowAssesment();
				workerdataAssesment.execute();
			}
			
		}

	}

/**
 * Asks the service whether the member has already answered this set and level, then renders the
 * current question in the matching mode.
 */
private class WorkerTaskShowAssesment extends AsyncTask<String, Void, String> {

		private String METHOD_NAME, NAMESPACE, SOAP_ACTION, URL;
		String authenticated = "true", exceptiontext;
		SoapObject soapObject;
		int i , optleng=0, count=0;
		
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {

			pd = ProgressDialog.show(AssessmentActivity.this, "","Loading...", true, false);

		}

		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION = "http://tempuri.org/AGSQARFlag";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSQARFlag";
			URL = "http://m.learnhub.example/webservice/webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("MemberId", memberid);	
			request.addProperty("ChapterID", Chapter_id);
			request.addProperty("SubjectId", Subject_id);
			request.addProperty("SetName", setname);
			request.addProperty("KeyConceptID", KeyConceptId);
			request.addProperty("Level", Level_tag);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("\n memberid=" + memberid
					           + "\n TopicID =" + TopicID
					           + "KeyConceptID" + KeyConceptId 
					           +"Level_tag"+ Level_tag);
			System.out.println("Before try");
			try 
			{

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// The first property of the reply body is kept as a string and decides the mode.
				result = (SoapObject) envelope.bodyIn;
				System.out.println("After HttpTransportSE");
				authenticated = result.getProperty(0).toString();
				System.out.println("authenticated=" + authenticated);
				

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
			// A failure shows the error dialog and then still reaches the check below. Since
			// "exception" is not "1", the page opens in answer mode.
			if (authenticated.equals("exception")) 
			{
				System.out.println(exceptiontext);
				
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						AssessmentActivity.this);

				// set title
				alertDialogBuilder.setIcon(R.drawable.errorred);
				alertDialogBuilder.setTitle("Network Error");

				// set dialog message
				alertDialogBuilder.setMessage("No Internet Connection Available.");

				alertDialogBuilder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();

			} 
			// A reply of "1" selects review mode through Falg_button "Alredy_Give". Any other
			// value selects "Not_Give" and the radio answers.
			if (authenticated.equals("1")) 
			{
				
				System.out.println("authenticated inside worker taskk ofn checking assesment="+authenticated);
				Falg_button ="Alredy_Give";
				System.out.println("Falg_button-------------- ="+Falg_button);
				bindpage();
								
			}
			else{
				Falg_button ="Not_Give";
				System.out.println("Falg_button-------------- ="+Falg_button);
				bindpage();
				}

		}

	}

/**
 * Sends the joined answers built by the submit listener. Once the server confirms, it hands the
 * results to ShowReport.
 */
private class WorkerTaskSubmit extends AsyncTask<String, Void, String>
{
	private String METHOD_NAME, NAMESPACE, SOAP_ACTION, URL;
	String authenticated ="true";
	String exceptiontext, mobileNum;
	int count=0;
	ArrayList<HashMap<String,String>> mylist = new ArrayList<HashMap<String,String>>(); 
	@Override
	protected void onPreExecute() 
	{
		pd = ProgressDialog.show(AssessmentActivity.this, "","Loading...", true,false);
	}
	
	@Override
	protected String doInBackground(String... params) 
	{
		  SOAP_ACTION="http://tempuri.org/AGSSubmitAnswerDetails";
	        NAMESPACE="http://tempuri.org/";
	        METHOD_NAME="AGSSubmitAnswerDetails";
	        URL="http://m.learnhub.example/webservice/webservice_agsnew.asmx";

	       
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	       
	        request.addProperty("SubjectId", Subject_id);
		    request.addProperty("TopicId", TopicID);
		    request.addProperty("Level", Level_tag);
		    request.addProperty("ChapterID", Chapter_id);
		    request.addProperty("MEMBERID", memberid);
		    request.addProperty("Class", classid);
		    request.addProperty("QuestionSet", QuestionSet);
		    request.addProperty("KeyConceptNo", KeyConceptId);
		    // QUESTION_NO, ANSWER and QuesSerialNo are parallel comma lists of equal length, with
		    // one item per answered question.
		    request.addProperty("QUESTION_NO",QuesNo);
		    request.addProperty("ANSWER", myans);
		    request.addProperty("QuesSerialNo", QuesSerialNo);
		    request.addProperty("PapersetId", paper_setid);
		         System.out.println(
		        		            "SubjectId=" + Subject_id 
		        		          + "TopicId=" + TopicID
		        		          + "Level="+Level_tag
		        		          + "ChapterID="+Chapter_id
		        		          + "MEMBERID="+memberid
		        		          + "Class="+classid
		        		          + "QuestionSet="+QuestionSet
		        		          + "KeyConceptNo"+KeyConceptId
		        		          + "QUESTION_NO="+QuesNo
		        		          + "ANSWER="+ myans
		        		          + "QuesSerialNo="+QuesSerialNo
		        		         );
		         System.out.println("PapersetId=" + paper_setid);
	        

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
				result = (SoapObject) envelope.bodyIn;
				System.out.println("After HttpTransportSE");
				// The first body property is the server's status, and "1" counts as saved.
				authenticated = result.getProperty(0).toString();
				System.out.println("authenticated=" + authenticated);


			} 
			catch (Exception e)
			{
				authenticated = "exception";
				exceptiontext = "Exeption in Registration" + e.toString();

			}
	        	      

	          return authenticated;
	}
	
	 protected void onPostExecute(String result){
		
		 pd.dismiss();
		 
		 System.out.println("onPostExecute");
		 // A failure only shows this dialog. Its "exception" status then fails the check below,
		 // which logs that nothing was inserted.
		 if(authenticated.equals("exception")){
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AssessmentActivity.this);
		
				 // set title
				 alertDialogBuilder.setIcon(R.drawable.errorred);
		            alertDialogBuilder.setTitle("Server Error");
		 
				 // set dialog message
				   alertDialogBuilder
		            .setMessage("Unable to connect to server, please contact the school.")
		            .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
		             public void onClick(DialogInterface dialog,int id) {
		                
		             }
		           });

				 	// create alert dialog
				   AlertDialog alertDialog = alertDialogBuilder.create();
		 
				 // show it
				   alertDialog.show();
					                  	
		 	}
		 if(authenticated.equals("1"))
		 {
			 
			 System.out.println("After Record Inserted");
			 System.out.println("After exception");
			 // Mark the questions that were not attempted
			 if(quest!=new_count)
			  {
					System.out.println("quest inside ifff="+quest);
					System.out.println("new_count inside ifff="+new_count);
					// quest equals the number of answers given, so every index from quest upward
					// is unanswered and gets "-". Example: with 10 questions and 6 answered,
					// selectopt[6] to selectopt[9] are set, four entries.
					int notattempted=new_count-quest;
					System.out.println("notattempted inside ifff="+notattempted);
					for(int k=quest; k<new_count; k++)
					{
						System.out.println("for inside ifff="+k);
						
						selectopt[k]="-";
					}
			  }
			
			

				// ShowReport receives the right answers, the question count and the chosen labels,
				// with "-" for each skipped question.
				Intent intent = new Intent(getApplicationContext(), ShowReport.class);
				intent.putExtra("Gs_rightAnswer", RightAnswer);
				intent.putExtra("Gs_Question", new_count);
				System.out.println("Gs_Question"+new_count);
				intent.putExtra("Gs_Choice", selectopt);
				startActivityForResult(intent, 100);
		 }
		 else
		 {
			 System.out.println("NOT Inserted");
		 }
		
					               
	 }	
 }
}
