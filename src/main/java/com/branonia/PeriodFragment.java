/*
 * Shows a class activity report for one key concept and chapter. It takes login details from the
 * shared preferences held by LoginActivity and the concept and chapter ids from the fragment
 * arguments. When a connection is available, onCreateView checks Level 1 and starts
 * WorkerTaskActivityReport, and each level radio button sets level and Level_tag and starts a new
 * task. The task calls the ParentClassActivityReport SOAP method in the background and turns each
 * returned row into a question number, a content URL and a status; the concept conversation and
 * discussion texts come from the last row. On the UI thread it then fills the ListView with one
 * WebView per question, shows the hidden panels and wires the plus button to a popup. The fragment
 * and the task share fields such as level, pd, result and the discussion strings.
 */
package com.branonia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PeriodFragment extends Fragment {

	String FileURL, CONCEPT_NAME, CONCEPT_ID, level, Subject_id, Chapter_id,
			ConTopic_id, key_concept_id, sectionname,
			chapter_id, subject_id, firstName, midName, lastName, memberid,
			classid, subjectid, boardid, classname,
			schoolId, phoneno, mobileno, setname, pre_read_id,
			subjectname, assigntype, Categoryname, classsectionid,
			Level_tag, mostaspectdiscussedstatus, classsectionname,
			categoryname, selectedsubjectid, selectedsubjectname;

	TextView queno, textconceptconversation, textdiscussion, classsection;
	int quest = 0;
	Boolean loginStatus;
	ConnectionDetector cd;
	ImageView popup_cancel_btn, submit;
	EditText readdiscussiontxt;
	LinearLayout layout1, layout2, layoutdiscussion;
	WorkerTaskActivityReport workeractivityreport;
	ProgressDialog pd;
	SoapObject soapObject;
	SoapObject result;
	ListView list;
	WebView webview;
	WebSettings webSettings;
	CheckBox checkboxconceptconversation, checkboxwebview, chk_status;
	RadioButton l0, l1, l2;
	private static String SOAP_ACTION;
	private static String NAMESPACE;
	private static String METHOD_NAME;
	private static String URL;
	int result_count;
	int[] checkbox_index;
	String[] pre_readstatus;
	String[] keyconceptna;
	String[] keyconceptid;
	String[] subject_name;
	String[] chapterid;
	AlertDialogManager alert = new AlertDialogManager();
	ArrayList<HashMap<String, String>> mylist1 = new ArrayList<HashMap<String, String>>();
	ImageView incre, decre;
	int rowIndex;
	/**
	 * Placeholder shown before a report loads; the task overwrites it with the last row's Date,
	 * and the "no assessment" dialog sets it back to "...".
	 */
	String lastupdatedate = "...";
	/**
	 * Prefix for every question URL; the task appends the row's FilePath and the selected level to
	 * it.
	 */
	String urladd = "http://www.content-host.example/ProgramFiles/ReadHTML2.aspx?FileName=";

	public PeriodFragment() {
	}

	/**
	 * Builds the report screen, then either starts the first load at Level 1 or, with no
	 * connection, shows an error whose OK button closes the host activity.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reading the position passed in the arguments
		getArguments().getInt("position");
		//Getting the View using layout inflater
		View v = inflater.inflate(R.layout.classactivityreport_parentstudent,
				container, false);
		//Sets the title of Actionbar
		getActivity().getActionBar().setTitle("Period");
		//Finding Views By Id
		list = (ListView) v.findViewById(R.id.listViewclassactivityreport);
		textconceptconversation = (TextView) v
				.findViewById(R.id.textConceptConversation);
		checkboxconceptconversation = (CheckBox) v
				.findViewById(R.id.checkBoxconceptconversation);
		// The checkbox only mirrors the server's MostAspectsDiscussedStatus, so taps must not
		// toggle it.
		checkboxconceptconversation.setClickable(false);
		classsection = (TextView) v.findViewById(R.id.classsection);
		layoutdiscussion = (LinearLayout) v
				.findViewById(R.id.layoutdiscussionplus);
		// These panels and the plus button stay hidden until a report loads without error;
		// onPostExecute makes them visible.
		layoutdiscussion.setVisibility(layoutdiscussion.GONE);
		layout1 = (LinearLayout) v.findViewById(R.id.layoutconceptconversation);
		layout1.setVisibility(layout1.GONE);
		submit = (ImageView) v.findViewById(R.id.btnsubmit);
		submit.setVisibility(submit.GONE);
		l0 = (RadioButton) v.findViewById(R.id.rad_0);
		l1 = (RadioButton) v.findViewById(R.id.rad_1);
		l2 = (RadioButton) v.findViewById(R.id.rad_2);

		// Getting login details from shared preference
		loginStatus = LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = " + loginStatus);

		// When not logged in, the member, class and section fields stay null, and the request is
		// built from those nulls.
		if (loginStatus) {
			// If logged in, the stored login details are read here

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
			System.out.println("phonenooooooo=" + phoneno);
			mobileno = LoginActivity.sp.getString("mobileno", null);
			System.out.println("mobilenoooo IF" + mobileno);
			categoryname = LoginActivity.sp.getString("Categoryname", null);

			classsectionid = LoginActivity.sp.getString("classsectionid", null);
			classsectionname = LoginActivity.sp.getString("classsectionname",
					null);
		}
		// Getting the data from bundles
		Bundle data = this.getArguments();
		// Without arguments, CONCEPT_ID, Chapter_id and the other ids stay null.
		if (data != null) {
			CONCEPT_ID = data.getString("CONCEPT_id");
			CONCEPT_NAME = data.getString("CONCEPT_NAME");
			ConTopic_id = data.getString("TOPIC_ID");
			Subject_id = data.getString("Subject_id");
			Chapter_id = data.getString("Chapter_id");

		}
		// Connection Detector class to check for Internet Connection
		cd = new ConnectionDetector(getActivity());

		// With no connection, no task is started, but the radio listeners below are still
		// attached, so a later tap can start a load.
		if (!cd.isConnectingToInternet()) {

			// Calling Alert Dialog Builder to show Alerts
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			builder.setIcon(R.drawable.errorred);
			builder.setTitle("Network Error");
			builder.setMessage("No Internet Connection Available.");
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Finishing the activity closes this fragment along with its host
							// screen.
							getActivity().finish();

						}
					});
			builder.show();

		} else {
			// Sets the Class and class section
			classsection.setText(classname + " - "
					+ classsectionname.trim());

			// Setting the Level 1 Radio Checked by default and doing further
			// processing on this
			l0.setChecked(false);
			// Level 1 is the default selection, so the first load uses level "1" and tag
			// "Level-1".
			l1.setChecked(true);
			l2.setChecked(false);
			Level_tag = "Level-1";
			level = "1";
			// A new task object is created for each load, because an AsyncTask instance can be
			// executed only once.
			workeractivityreport = new WorkerTaskActivityReport();
			workeractivityreport.execute();
		}
		// Click Events for the Level 0 RadioButton
		l0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each level button clears the other two by hand and then starts a fresh task with
				// its own level value, here "0".
				quest = 0;

				l0.setChecked(true);
				l1.setChecked(false);
				l2.setChecked(false);
				Level_tag = "Level-0";
				level = "0";
				workeractivityreport = new WorkerTaskActivityReport();
				workeractivityreport.execute();

			}
		});
		System.out.println("Hello: part 3");
		// Click Events for the Level 1 RadioButton
		l1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				quest = 0;

				l0.setChecked(false);
				l1.setChecked(true);
				l2.setChecked(false);
				Level_tag = "Level-1";
				level = "1";
				workeractivityreport = new WorkerTaskActivityReport();

				workeractivityreport.execute();

			}
		});
		System.out.println("Hello: part 4");
		// Click Events for the Level 2 RadioButton
		l2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				quest = 0;

				l0.setChecked(false);
				l1.setChecked(false);
				l2.setChecked(true);
				Level_tag = "Level-2";
				level = "2";
				workeractivityreport = new WorkerTaskActivityReport();
				workeractivityreport.execute();

			}
		});
		System.out.println("Hello: part 5");
		// Returning the inflated View
		return v;

	}

	// ****************** Worker Task Start**************************//
	private class WorkerTaskActivityReport extends AsyncTask<String, Void, String> {
		/**
		 * Set to "exception" by doInBackground when any step fails; onPostExecute reads this field
		 * rather than its parameter to choose between the error dialog and the report.
		 */
		String authenticated = "true";
		SoapObject soapObject;

		/**
		 * Each task builds its own row list, so switching levels never mixes rows from an earlier
		 * load.
		 */
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		/**
		 * These task fields shadow the fragment's static fields of the same names, so only the
		 * values set in doInBackground are used for the call.
		 */
		private String SOAP_ACTION, METHOD_NAME, URL;
		private String NAMESPACE;
		String exceptiontext, blank, conceptconversation, mostaspectstext,
				mostaspectsread;
		String[] questionNo;
		String[] filePath;
		String[] status;

		// Shows the progress dialog before the background work starts
		@Override
		protected void onPreExecute() {

			// An indeterminate, non-cancelable dialog blocks the screen until onPostExecute
			// dismisses it.
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,
					false);

		}

		// DoingInBackground is to get the classactivityreport
		// This is where connectivity establishes and the data is transfered

		@Override
		protected String doInBackground(String... args) {
			SOAP_ACTION = "http://tempuri.org/ParentClassActivityReport";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "ParentClassActivityReport";
			URL = "http://m.service-host.example/webservice/Webservice_agsnew.asmx";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			// Request parameters are sent from here
			request.addProperty("KeyConceptId", CONCEPT_ID);
			// The request carries KeyConceptId, ChapterID, ClassId, Classsectionid and Level, all
			// read from fragment fields that onCreateView and the radio buttons set.
			request.addProperty("ChapterID", Chapter_id);
			request.addProperty("ClassId", classid);
			request.addProperty("Classsectionid", classsectionid);
			request.addProperty("Level", level);
			System.out.println("Classid is:" + classid);
			System.out.println("KeyconceptID is:" + CONCEPT_ID);
			System.out.println("ChapterID is:" + Chapter_id);
			System.out.println("Level is:" + level);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// ksoap2 uses the dotNet flag to shape the envelope the way an ASP.NET .asmx service
			// expects.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("Gs_KeyConceptId:" + CONCEPT_ID
					+ "\nLevel:" + Level_tag);

			System.out.println("Before try");

			try {
				// Connection establishes and output is stored to result variable
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// The response is stored in the fragment's result field; onPostExecute's String
				// parameter of the same name is a different value.
				result = (SoapObject) envelope.getResponse();
				System.out.println("Result is:" + result);

				// Each top-level property of the response is one question row.
				result_count = result.getPropertyCount();
				System.out.println("result_count is:" + result_count);

				if (result instanceof SoapObject) {
					System.out
							.println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName");
				} else {
					System.out.println("sahkajshk");
				}

				System.out.println("Before if (result != null)");
				// If the result is not null then the data will get retereived in
				// for loop
				if (result != null) {
					System.out.println("Inside if");

					questionNo = new String[result_count];
					filePath = new String[result_count];
					status = new String[result_count];

					// Fills three parallel arrays indexed by row and a map per row for the
					// adapter; getView reads the arrays by list position.
					for (int i = 0; i < result_count; i++) {
						soapObject = (SoapObject) result.getProperty(i);
						System.out.println("Inside soapObject");
						// blank is overwritten on each pass, so after the loop it holds the last
						// row's FilePath, which onPostExecute compares with "Blank".
						blank = soapObject.getProperty("FilePath").toString();
						questionNo[i] = soapObject.getProperty("QuestionNo")
								.toString();
						// For example, FilePath "q1.htm" at level "2" gives urladd +
						// "q1.htm&Level=2".
						filePath[i] = urladd
								+ soapObject.getProperty("FilePath").toString()
								+ "&Level=" + level;
						status[i] = soapObject.getProperty("Status").toString();
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("questionNo", questionNo[i]);
						map.put("filePath", filePath[i]);
						map.put("status", status[i]);
						map.put("to", "");

						mylist.add(map);

					}
					// Getting the last value of the result for concept conversation
					for (int i = result_count - 1; i < result_count; i++) {
						soapObject = (SoapObject) result.getProperty(i);
						conceptconversation = soapObject
								.getProperty("ConceptConversation").toString();
						mostaspectdiscussedstatus = soapObject
								.getProperty("MostAspectsDiscussedStatus")
								.toString();

						mostaspectstext = soapObject
								.getProperty("MostAspectsText").toString();
						mostaspectsread = soapObject.getProperty("MostAspects")
								.toString();
						// Reads the fragment-level lastupdatedate, so its value outlives the task.
						lastupdatedate = soapObject.getProperty("Date")
								.toString();
						System.out.println("###############conceptconversation"
								+ conceptconversation + "mostaspectstext"
								+ mostaspectstext + "mostaspectsread"
								+ mostaspectsread + "lastupdatedate"
								+ lastupdatedate);

					}


				}

			}
			// If the connection Fails and had any exceptions it will
			// Catched in this block and authentication will get set
			// to exception
			catch (Exception e) {
				// Any failure here, including a missing property or a failed cast, ends up shown
				// to the user as the network error dialog.
				authenticated = "exception";
				exceptiontext = "Exeption in getClass" + e.toString();

			}
			return authenticated;

		}

		@Override
		protected void onPostExecute(String result) {

			// The progress dialog is dismissed first, so it closes even when the fragment has been
			// detached.
			pd.dismiss();
			System.out.println("onPostExecute");
			// A detached fragment has no activity to build dialogs or adapters with, so nothing
			// more is done.
			if (getActivity() == null) {
				return;
			}
			// If Authenticated is exception then an alert will get
			// generated
			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());

				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				builder.show();

			} else if (blank.equals("Blank")) {
				// If the filePath is blank then an alert will be generated
				android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				// Chosen when the last row's FilePath is the literal "Blank"; the list and panels
				// are left as they were.
				builder.setMessage("No assessment available for this concept.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								lastupdatedate = "...";

							}
						});
				builder.show();
			} 
			else {
				System.out.println("In SimpleAdapter");
				// The result is displayed using Simple Adapter
				SimpleAdapter mSchedule = new SimpleAdapter(getActivity(),
						mylist, R.layout.classactivityreport_list,

						new String[] {}, new int[] {}) {

					@Override
					@SuppressLint("NewApi")
					public View getView(int position, View convertView,
							ViewGroup parent) {
						// The base call inflates classactivityreport_list or reuses convertView;
						// the lookups below then find that row's widgets.
						View v = super.getView(position, convertView, parent);
						
						queno = (TextView) v.findViewById(R.id.tx_ques);
						
						webview = (WebView) v.findViewById(R.id.webViewActivity);

						checkboxwebview = (CheckBox) v.findViewById(R.id.checkBoxWebView);
						checkboxwebview.setClickable(false);
						// Show the question number
						queno.setText("Question -" + (position + 1));
						webview.clearHistory();

						// WebView settings are applied on each getView call, because a row's
						// WebView may be new or reused.
						webSettings = webview.getSettings();
						webSettings.setTextSize(WebSettings.TextSize.NORMAL);
						webSettings.setBuiltInZoomControls(true);
						webview.setWebChromeClient(new WebChromeClient());
						webview.getSettings().setJavaScriptEnabled(true);

						// "0" clears and "1" ticks the row's checkbox; any other status leaves it
						// in whatever state the row view already had.
						if (status[position].equals("0")) {
							checkboxwebview.setChecked(false);
						} else if (status[position].equals("1")) {
							checkboxwebview.setChecked(true);
						}
						// The file path is used to populate the Web View
						webview.loadUrl(filePath[position]);
						return v;


					}
				};

				// Replacing the adapter discards rows from any earlier level.
				list.setAdapter(mSchedule);
				
				// All views are set to visible
				layout1.setVisibility(layout1.VISIBLE);
				layoutdiscussion.setVisibility(layoutdiscussion.VISIBLE);
				submit.setVisibility(submit.VISIBLE);

				textconceptconversation.setText(conceptconversation);

				// The flag comes from the last row of the response; only "1" ticks the box.
				if (mostaspectdiscussedstatus.equals("1")) {
					checkboxconceptconversation.setChecked(true);
				} else {
					checkboxconceptconversation.setChecked(false);
				}

				// When Plus Button is clicked then The Cunceptoneconversation
				// for most of the Aspects are
				// seen from here
				submit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Each tap builds a new popup from classsactivity_report_principle_comment
						// and fills it with the texts read from the last row.
						final Dialog alertDialogBuilder = new Dialog(getActivity());

						alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
						alertDialogBuilder.setContentView(R.layout.classsactivity_report_principle_comment);
				
						textdiscussion = (TextView) alertDialogBuilder.findViewById(R.id.textDiscussion);
						readdiscussiontxt = (EditText) alertDialogBuilder.findViewById(R.id.readtextDiscussion);
						// Turning off focus-in-touch-mode keeps touches from focusing the field,
						// so it only displays the MostAspects text.
						readdiscussiontxt.setFocusableInTouchMode(false);
						popup_cancel_btn = (ImageView) alertDialogBuilder.findViewById(R.id.btncancelpoup);

						textdiscussion.setText(mostaspectstext);
						readdiscussiontxt.setText(mostaspectsread);

			
						
						popup_cancel_btn
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										alertDialogBuilder.cancel();

									}
								});
						// With back-press cancelling off, the cancel image is the way to close the
						// popup.
						alertDialogBuilder.setCancelable(false);

						 alertDialogBuilder.show();

					}
				});
				
			}
		}
	}
}
