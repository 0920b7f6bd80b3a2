/*
 * Shows the in-class questions for one concept at a chosen level (0, 1 or 2) as a scrolling list.
 * When the view is created it reads login details from LoginActivity.sp and the class, subject,
 * chapter and concept from the fragment arguments, then runs WorkerTaskSummary, which calls the
 * SOAP method Summary to find a paper set id. On success that task starts WorkerTaskSummaryResult,
 * which calls SummaryQues with that id, the concept id and the level, and binds each returned
 * question to a row with a web view and its answer. The two tasks share the fragment fields
 * papersetid, level, result, result_count and the static pd, so the second task must only run
 * after the first has set papersetid.
 */
package com.branonia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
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

public class SummaryFragment extends Fragment {

	private static String NAMESPACE, URL, SOAP_ACTION, METHOD_NAME;
	public static String name, mobilenum, email;
	/**
	 * One progress dialog shared by both tasks: each onPreExecute replaces it, each onPostExecute
	 * dismisses it, and onDestroyView dismisses it if it is still showing.
	 */
	static ProgressDialog pd;
	public static SharedPreferences prefs;
	public static SharedPreferences prefs1;
	static String regId;
	public static SharedPreferences sp2;
	/**
	 * Kept so onDestroyView can cancel whichever lookup is still running.
	 */
	WorkerTaskSummary workersummary;
	WorkerTaskSummaryResult workersummaryresult;
	ListView list;
	String CONCEPT_ID, Chapter_id, CONCEPT_NAME, ConTopic_id, Subject_id, ChapterName, chaptername, selectedclassname, selectedsubjectname,
        level, Level_tag;
	int result_count;
	/**
	 * Written by whichever task's doInBackground runs last, on the worker thread; both tasks reuse
	 * it for their raw SOAP response.
	 */
	SoapObject soapObject, result;
	TextView queno, textdiscussion, textconceptconversation, tv1, tv3, textviewanswer;
	WebView webview;
	WebSettings webSettings;
	ImageView close, logout;
    RadioButton l0, l1, l2;
	LinearLayout layout2, layoutdiscussion, layout1;
	EditText discussiontxt;
	ArrayList<HashMap<String, String>> mylist1 = new ArrayList<HashMap<String, String>>();
	Spinner class_sectionspinner;
	/**
	 * urladd is the prefix of each question page URL: with FilePath "q1.htm" and level "1" the row
	 * loads urladd + "q1.htm&Level=1".
	 */
	String option, ans, val, schoolId, phoneno, Categoryname, mobileno, memberid, copymostaspectdiscussedstatus, studentsection_id, FlagBtn, totalquestion = "", totalstatus = "", urladd = "http://www.content-host.example/ProgramFiles/ReadHTML2.aspx?FileName=", selectedclassid, selectClassId, studentsection, flag_status_submit, did, className, classid, classname, boardid, testMode, PaperSetID, papersetid, Falg_button, myans, boxconversationvalue, correction, mostaspectdiscussedstatus, QuesSerialNo, QuesNo;
	int Selectoption, DomainId, ConceptId, ChapterId;
	Object cid, coid;
	String DomainName, ConceptName, firstName, categoryname, midName, lastName, domname, subName, mobileNum, fName, lName, membertype;
	int[] onclickradio;
	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd;
	RadioGroup rgroup;
	String[] btnradio, class_section;
	Boolean loginStatus;
	String levelno = "";
	String subId = "";
	String[] subject = new String[] {};

	boolean active2 = false;
	int quest = 0;

	String[] romanClass = new String[] { "Nur", "I", "II", "III", "IV", "V",
			"VI", "VII", "VIII", "IX", "X", "XI", "XII" };

    /**
     * Android needs a public no-argument constructor so it can recreate the fragment itself.
     */
    public SummaryFragment(){

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		getArguments().getInt("position");
        View v = inflater.inflate(R.layout.summary, container, false);

		getActivity().getActionBar().setTitle("In Class Questions");

		tv3 = (TextView) v.findViewById(R.id.txt_read);
		l0 = (RadioButton)v.findViewById(R.id.rad_0);
		l1 = (RadioButton)v.findViewById(R.id.rad_1);
		l2 = (RadioButton)v.findViewById(R.id.rad_2);
		list = (ListView) v.findViewById(R.id.listViewclassactivityreport);
        LayoutInflater.from(getActivity());

        // Profile values are read only when the stored "login" flag is true; otherwise these
        // fields stay null.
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
            boardid = LoginActivity.sp.getString("boardid", null);
            classname = LoginActivity.sp.getString("classname", null);
            schoolId = LoginActivity.sp.getString("schoolid", null);
            phoneno = LoginActivity.sp.getString("phoneno", null);
            System.out.println("phonenooooooo=" + phoneno);
            mobileno = LoginActivity.sp.getString("mobileno", null);
            System.out.println("mobilenoooo IF" + mobileno);
            categoryname = LoginActivity.sp.getString("Categoryname", null);
        }


        // The caller passes the ids and display names under these keys; Subject_id, chaptername
        // and selectedclassname feed the paper set lookup and CONCEPT_ID feeds the question
        // lookup.
        Bundle data = getArguments();
        if (data != null) {
            CONCEPT_ID = data.getString("CONCEPT_id");
            CONCEPT_NAME = data.getString("CONCEPT_NAME");
            ConTopic_id = data.getString("TOPIC_ID");
            Subject_id = data.getString("Subject_id");
            Chapter_id = data.getString("Chapter_id");
            chaptername = data.getString("chapter_name");
            selectedclassname = data.getString("selectedclassname");
            selectedsubjectname = data.getString("selectedsubjectname");
        }

        // Builds a breadcrumb of class >> subject >> chapter >> concept as HTML, so the names and
        // the separators can take different colours.
        tv3.setText(Html.fromHtml("<font color='#000000'>" + selectedclassname + "</font><font color='#cd1c5f'> >> </font><font color='#000000'>" + selectedsubjectname + "</font><font color='#cd1c5f'> >> </font><font color='#000000'>" + chaptername + "</font><font color='#cd1c5f'> >> </font><font color='#000000'>" + CONCEPT_NAME + "</font>"));

		// With no connection the dialog's Ok finishes the host activity and no task is started.
		cd = new ConnectionDetector(getActivity());
		if (!cd.isConnectingToInternet()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setIcon(R.drawable.errorred);
            builder.setTitle("Network Error");
            builder.setMessage("No Internet Connection Available.");
			builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						getActivity().finish();
					}
				});
			builder.show();
		} else {


	// The first load uses level 1, matching the radio button checked here.
	l0.setChecked(false);
	l1.setChecked(true);
	l2.setChecked(false);
	                          Level_tag = "Level-1";
level = "1";


							workersummary = new WorkerTaskSummary();
							workersummary.execute();
		}

        // Each level handler sets all three checks by hand, records the level and its tag, and
        // starts a new WorkerTaskSummary, so both the paper set lookup and the question load
        // repeat for the new level.
        l0.setOnClickListener(new View.OnClickListener() {
            @Override
         	public void onClick(View v) {

				quest = 0;

				l0.setChecked(true);
				l1.setChecked(false);
				l2.setChecked(false);


				Level_tag = "Level-0";
				level = "0";
				workersummary = new WorkerTaskSummary();
				workersummary.execute();

        }
	});


		l1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				quest = 0;
				l0.setChecked(false);
				l1.setChecked(true);
				l2.setChecked(false);

				Level_tag = "Level-1";
				level = "1";
				workersummary = new WorkerTaskSummary();
				workersummary.execute();
			}
		});

		l2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				quest = 0;
				l0.setChecked(false);
				l1.setChecked(false);
				l2.setChecked(true);

				Level_tag = "Level-2";
				level = "2";
				workersummary = new WorkerTaskSummary();
				workersummary.execute();
			}
		});
	return v;
	}

	@Override
	public void onDestroyView() {
		// A task cancelled here has onCancelled called instead of onPostExecute, so no dialog or
		// adapter is applied to a view that is gone.
		if (workersummary != null) workersummary.cancel(true);
		if (workersummaryresult != null) workersummaryresult.cancel(true);
		if (pd != null && pd.isShowing()) pd.dismiss();
		super.onDestroyView();
	}

		// Loads the questions of the selected paper set and level into the list
		private class WorkerTaskSummaryResult extends AsyncTask<String, Void, String> {
			/**
			 * These shadow the fragment's static fields of the same names; only these per-task
			 * copies are used by this task.
			 */
			private String NAMESPACE, URL, SOAP_ACTION, METHOD_NAME;
			String authenticated = "true";
			String exceptiontext, blank;
			String[] filePath,rightanswer,questionNo;
			/**
			 * A new list is built for each task instance, so each level load starts from an empty
			 * set of rows.
			 */
			ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
			SoapObject soapObject;
			int rowIndex;
			 protected void onPreExecute() {
				pd = ProgressDialog.show(getActivity(), "", "Loading...",true, false);
			}
			protected String doInBackground(String... urls) {

				SOAP_ACTION = "http://tempuri.org/SummaryQues";
				NAMESPACE = "http://tempuri.org/";
				METHOD_NAME = "SummaryQues";
                URL="http://m.service-host.example/webservice/Webservice_agsnew.asmx";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				// papersetid was assigned by WorkerTaskSummary before this task was started.
				request.addProperty("PapersetId", papersetid);
				request.addProperty("KeyConceptdId", CONCEPT_ID);
				request.addProperty("Level", level);
				System.out.println("PapersetId is--:"+papersetid);
				System.out.println("KeyConceptdId is---:"+CONCEPT_ID);
				System.out.println("Level is:"+level);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// ksoap2's dotNet flag makes the envelope use the encoding expected by a .NET ASMX
				// service.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				try {
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							URL);

					androidHttpTransport.call(SOAP_ACTION, envelope);
					// Each property of the response is one question row holding PapersetId,
					// FilePath and RightAnswer.
					result = (SoapObject) envelope.getResponse();
					 result_count = result.getPropertyCount();
					System.out.println("Count is:"+result_count);
					 filePath=new String[result_count];
					 rightanswer=new String[result_count];
				for (int i = 0; i < result_count; i++) {
					soapObject = (SoapObject) result.getProperty(i);
					// blank is overwritten for every row, so the last row's PapersetId decides the
					// "Blank" check in onPostExecute; with zero rows it stays null.
					blank = soapObject.getProperty("PapersetId").toString();
					filePath[i]=urladd+soapObject.getProperty("FilePath").toString() + "&Level="+level;
					rightanswer[i]=soapObject.getProperty("RightAnswer").toString();

					HashMap<String, String> map = new HashMap<String, String>();

					map.put("filePath", filePath[i]);
					map.put("rightanswer", rightanswer[i]);
					map.put("to", "");

					mylist.add(map);
				}
				}
					catch (Exception e) {

					// Any failure, whether network, cast or a missing property, ends in
					// "exception"; rows added before the failure are never shown.
					authenticated = "exception";
					exceptiontext = "Exeption in getClass" + e.toString();
				}



				return authenticated;

				}
		protected void onPostExecute(String result)	{
		pd.dismiss();

		// Reads the task's own authenticated field, which holds the same value that doInBackground
		// returned.
		if(authenticated.equals("exception")){
				System.out.println(exceptiontext);
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");
			builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {

					}
				});
			builder.show();
			}

			else {
			// A null blank means the service returned no rows; "Blank" is the service's marker for
			// no data.
			if (blank == null || blank.equals("Blank")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("No record found.");
					builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which) {
                            }
                        });
					builder.show();
				}
			else {

		// The from and to arrays are empty, so SimpleAdapter binds nothing by itself and getView
		// fills every row.
		SimpleAdapter mSchedule = new SimpleAdapter(getActivity() , mylist,
			R.layout.summary_list,
			new String[] {}, new int[] {
			}) {
		@SuppressLint("NewApi")
		public View getView(final int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		// queno, webview and textviewanswer are fragment fields reassigned on every bind, so
		// afterwards they refer to the most recently bound row.
		queno = (TextView) v.findViewById(R.id.tx_ques);
		webview = (WebView) v.findViewById(R.id.webViewActivity);
		textviewanswer = (TextView) v.findViewById(R.id.textviewanswer);

		// Option labels indexed from 0, so answer number n is shown as the n-th letter.
		String indname[] = { "a  ", "b  ", "c  ", "d  ",
		"e  ", "f  ", "g  ", "h  ", "i  ", "j  ",
		"k  ", "l  ", "m  ", "n" };
		// Rows are numbered from 1: position 0 shows " Question -1".
		queno.setText(" Question -"+(position+1));

		 // Clears the web view's back history each time a row is bound, since the list reuses row
		 // views for other questions.
		 webview.clearHistory();
		 webSettings = webview.getSettings();

		 webSettings.setTextSize(WebSettings.TextSize.NORMAL);


		 webview.setWebChromeClient(new WebChromeClient());




         webSettings.setBuiltInZoomControls(true);

		 // Question pages are loaded with JavaScript enabled and a WebChromeClient attached.
		 webview.getSettings().setJavaScriptEnabled(true);
		 webview.loadUrl(filePath[position]);
			System.out.println("FilePath is:"+filePath[position]);
		 // RightAnswer is a 1-based option number: "3" gives index 2 and the text " Ans = c  "; it
		 // must lie between 1 and 14 to fit indname.
		 textviewanswer.setText(" Ans = "+indname[Integer.parseInt(rightanswer[position])- 1]);

		return v;}};

		// Replaces any list from an earlier level with this load's rows.
		list.setAdapter(mSchedule);
		}

		}
		}
			}

		// Looks up the paper set id for the chapter, then starts loading its questions
		private class WorkerTaskSummary extends AsyncTask<String, Void, String> {
			/**
			 * Per-task copies that shadow the fragment's static fields of the same names.
			 */
			private String NAMESPACE, URL, SOAP_ACTION, METHOD_NAME;
			String authenticated = "true";
			String exceptiontext;
			String blank;
			SoapObject soapObject;
			 protected void onPreExecute() {

                    pd = ProgressDialog.show(getActivity(), "", "Loading...",true, false);
			}
			protected String doInBackground(String... urls) {
							SOAP_ACTION = "http://tempuri.org/Summary";
							NAMESPACE = "http://tempuri.org/";
							METHOD_NAME = "Summary";
							URL = "http://m.service-host.example/webservice/Webservice_agsnew.asmx";

                            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

							// The paper set is looked up by class name, subject id and chapter
							// name, not by concept; the concept is only used in the second call.
							request.addProperty("ClassName", selectedclassname);
							request.addProperty("Subjectid", Subject_id);
                            request.addProperty("ChapterName", chaptername);
							System.out.println("ClassName is:"+selectedclassname+":");
							System.out.println("SubjectId is:"+Subject_id+":");
							System.out.println("ChapterName is:"+chaptername+":");
							SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
							envelope.dotNet = true;
							envelope.setOutputSoapObject(request);
					try {
							HttpTransportSE androidHttpTransport = new HttpTransportSE(
							URL);
							System.out.println("After HttpTransportSE");
							androidHttpTransport.call(SOAP_ACTION, envelope);
								System.out.println("After HttpTransportSE");
								// Only the first row of the response is read; it is expected to
								// carry the PapersetId for the chapter.
								result = (SoapObject) envelope.getResponse();
								System.out.println("result is:"+result);
								 result_count = result.getPropertyCount();
								if(result!=null)
								{
								soapObject = (SoapObject) result.getProperty(0);
									// blank and papersetid get the same value; "Blank" marks that
									// no paper set exists for this chapter.
									blank = soapObject.getProperty("PapersetId").toString();
								papersetid = soapObject.getProperty("PapersetId").toString();

								}
								}
								catch (Exception e) {
					authenticated = "exception";
					exceptiontext = "Exeption in getClass" + e.toString();
				}
				return authenticated;
				}
		protected void onPostExecute(String result)	{
		pd.dismiss();
	System.out.println("onPostExecute");
		// Both tasks report any exception with the same network message, whatever actually failed.
		if(authenticated.equals("exception")){
			System.out.println(exceptiontext);
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setIcon(R.drawable.errorred);
            builder.setTitle("Network Error");
            builder.setMessage("No Internet Connection Available.");
            builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {

					}
				});
			builder.show();
			}
			else {
					if (blank.equals("Blank")) {

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("PapersetId Not found.");
					builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which) {
                            }
                        });
					builder.show();
				}
			else {
	// The question load is started only from here, on the UI thread after doInBackground has
	// returned, which guarantees papersetid is already set when WorkerTaskSummaryResult reads it.
	workersummaryresult = new WorkerTaskSummaryResult();
	workersummaryresult.execute();
		}

		}
		}


		}
}
