/*
 * Shows a concept's assessment questions one at a time in a WebView and lets the user page through
 * them with the right answer shown. onCreate reads the login values and the concept, chapter and
 * subject ids from the intent. Each choice of test (pre or post, sent as set s1 or s2) or of level
 * (0, 1 or 2) starts WorkerTaskGetData, which fetches the question list over SOAP into parallel
 * arrays indexed by question. If that list is not blank, it chains WorkerTaskShowAssesment, whose
 * reply sets Falg_button, and then bindpage renders the question at index quest. bindpage, its
 * prev/next handlers and the option handlers all share quest, new_count and those arrays, and each
 * caller clears the four container layouts first because bindpage only adds views.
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
 * Activity that drives the whole question flow; the state below is written by the background tasks
 * and read by bindpage on the UI thread.
 */
public class AssessmentParentActivity extends Activity {
	/**
	 * Each task class declares its own NAMESPACE, METHOD_NAME, SOAP_ACTION and URL fields, and
	 * those hide these static ones inside the tasks.
	 */
	private static String SOAP_ACTION;
	private static String NAMESPACE;
	private static String METHOD_NAME;
	private static String URL;
	/**
	 * result holds the last SOAP reply: the question list from WorkerTaskGetData, or the reply
	 * body from WorkerTaskShowAssesment.
	 */
	SoapObject result, soapObject;
	WorkerTaskGetData worker1;
	String Categoryname;
	ConnectionDetector cd;
	String memberid, subjectid, subjectname, classid, classname, classsectionid,
			classsectionname, boardid, schoolId, firstName, midName, lastName,
			phoneno, mobileno;
	Boolean loginStatus;
	ImageView increase, decrease;
	AlertDialogManager alert = new AlertDialogManager();
	String chapter_id, subject_id, key_concept_id;
	String subject_name[], chapterid[], keyconceptid[], pre_readstatus[], keyconceptna[];
	LinearLayout layout_new1, layout_new2, layout_new3, layout_new4;
	WebView web;
	String  option, val, myans, setname,
			flag_status_submit, selectedsubjectid, selectedsubjectname,
			sectionname, Falg_button, assigntype;
	String CONCEPT_ID, CONCEPT_NAME, ChapterID, TopicID, Subject_id, Chapter_id, Level_tag,
			QuesNo, KeyConceptId, FileURL, ConTopic_id, QuesSerialNo,
			QuestionSet, set_name, paper_setcode, paper_setid;
	/**
	 * Number of questions in the last fetched list; it sizes every per-question array and is the
	 * upper bound for quest.
	 */
	int new_count;
	ListView list;
	CheckBox chk_status;
	String Level, urladd;
	TextView queno, tv3;
	RadioGroup rgroup;
	RadioButton l0, l1, l2, pre, post;
	/**
	 * quest is the 0-based index of the question on screen, so the label shows quest + 1;
	 * Selectoption is the 0-based id of the last option clicked.
	 */
	int Selectoption, quest = 0, checkbox_index[], rowIndex;
	String ans, pre_read_id;
	ProgressDialog pd;
	/**
	 * Parallel arrays, one slot per question, filled by WorkerTaskGetData; RightAnswer and
	 * mysaveans hold 1-based option numbers as strings, so "3" means option c.
	 */
	String QuestionNo[], FilePath[], TotalOption[], RightAnswer[], mysaveans[],
			selectopt[];
	ScrollView scroll;
	WorkerTaskShowAssesment workerdataAssesment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assesment_questionanswer);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setIcon(new ColorDrawable(
				android.R.color.transparent));
		actionBar.setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("Assessment");
		web = (WebView) findViewById(R.id.webview01);
		pre = (RadioButton) findViewById(R.id.Pre);
		post = (RadioButton) findViewById(R.id.Post);
		l0 = (RadioButton) findViewById(R.id.rad_0);
		l1 = (RadioButton) findViewById(R.id.rad_1);
		l2 = (RadioButton) findViewById(R.id.rad_2);
		layout_new1 = (LinearLayout) findViewById(R.id.dymaic_layout);
		layout_new2 = (LinearLayout) findViewById(R.id.dymaic_layout_new1);
		layout_new3 = (LinearLayout) findViewById(R.id.dymaic_layout_new2);
		layout_new4 = (LinearLayout) findViewById(R.id.dymaic_layout_new3);
		increase = (ImageView) findViewById(R.id.button_incre);
		decrease = (ImageView) findViewById(R.id.button_drec);
		tv3 = (TextView) findViewById(R.id.txt_read);
		queno = (TextView) findViewById(R.id.tx_ques);
		
		// The WebView stays hidden until a fetch is started, so nothing is shown when there is no
		// connection.
		web.setVisibility(View.INVISIBLE);
		// The login fields are filled only when the stored login flag is true; otherwise they stay
		// null.
		loginStatus = LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = " + loginStatus);

		if (loginStatus) {
			firstName = LoginActivity.sp.getString("fName", null);
			System.out.println("firstName" + firstName);
			Categoryname = LoginActivity.sp.getString("Categoryname", null);
			System.out.println("Categoryname8888888888888888888888888888888888888888888888888888888888888888888="
					+ Categoryname);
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
			classsectionid = LoginActivity.sp.getString("classsectionid", null);
			classsectionname = LoginActivity.sp.getString("classsectionname",
					null);
			subjectid = LoginActivity.sp.getString("subjectid", null);
			subjectname = LoginActivity.sp.getString("subjectname", null);

		}

		// These extras identify the concept, topic, subject and chapter that both SOAP requests
		// are built from.
		Intent intent = getIntent();

		Bundle extras = intent.getExtras();
		if (extras != null) {
			CONCEPT_ID = extras.getString("CONCEPT_id");
			CONCEPT_NAME = extras.getString("CONCEPT_NAME");
			ConTopic_id = extras.getString("TOPIC_ID");
			Subject_id = extras.getString("Subject_id");
			Chapter_id = extras.getString("Chapter_id");

		}
		// Both branches set the same heading. Categoryname must be non-null here, which needs the
		// login flag to have been true and the value to have been stored.
		if(Categoryname.equals("Parent") || Categoryname.equals("Student")){
			tv3.setText("Tests on '" + CONCEPT_NAME +"'");
			}else {
				tv3.setText("Tests on '" + CONCEPT_NAME + "'");
			}
		// If isConnectingToInternet returns false, the dialog's Ok button finishes the activity
		// and no request is started.
		cd = new ConnectionDetector(this);
		if (cd.isConnectingToInternet() == false) {
			// display alert message
			AlertDialog.Builder builder = new AlertDialog.Builder(
					AssessmentParentActivity.this);
			builder.setIcon(R.drawable.errorred);
			
			
			builder.setTitle("Network Error");
			builder.setMessage("No Internet Connection Available.");
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							finish();

						}
					});

			builder.show();

		} else {
			// The default selection is the pre test (set s1) at Level-1, the same state the pre
			// button sets.
			pre.setChecked(true);
			l1.setChecked(true);
			Level_tag="Level-1";
			Level="1";
			setname = "s1";
			web.setVisibility(View.VISIBLE);
			// An AsyncTask instance can run only once, so every fetch creates a new
			// WorkerTaskGetData.
			worker1 = new WorkerTaskGetData();
			worker1.execute();
			System.out.println("1");
			// The layouts are cleared right after execute(). onPostExecute cannot run until this
			// UI-thread handler returns, so this clearing always comes before bindpage adds the
			// new views.
			layout_new1.removeAllViews();
			System.out.println("2");
			layout_new2.removeAllViews();
			System.out.println("3");
			layout_new3.removeAllViews();
			System.out.println("4");
			layout_new4.removeAllViews();

		}

		// Switching to the pre test resets the level to 1, the set to s1 and the position to the
		// first question, then fetches again.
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
				quest = 0;
				web.setVisibility(View.VISIBLE);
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
		

		// Same as the pre handler but with set s2. Both buttons are checked and unchecked by hand
		// rather than through a RadioGroup.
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
				quest = 0;
				web.setVisibility(View.VISIBLE);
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
		// Level buttons change only the level and keep the current set (s1 or s2); quest goes back
		// to 0 because the new list may be shorter.
		l0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quest = 0;
				l0.setChecked(true);
				l1.setChecked(false);
				l2.setChecked(false);
				Level_tag="Level-0";
				Level="0";
				web.setVisibility(View.VISIBLE);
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
				quest = 0;
				l0.setChecked(false);
				l1.setChecked(true);
				l2.setChecked(false);
				Level_tag="Level-1";
				Level="1";
				web.setVisibility(View.VISIBLE);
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
				quest = 0;
				l0.setChecked(false);
				l1.setChecked(false);
				l2.setChecked(true);
				Level_tag="Level-2";
				Level="2";
				web.setVisibility(View.VISIBLE);
				worker1 = new WorkerTaskGetData();
				worker1.execute();
				layout_new1.removeAllViews();
				layout_new2.removeAllViews();
				layout_new3.removeAllViews();
				layout_new4.removeAllViews();

			}
		});
		// Enlarges the WebView text by 10 percent per tap, for example from 100 to 110; the value
		// has no upper bound here.
		increase.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				WebSettings settings = web.getSettings();
					settings.setTextZoom(settings.getTextZoom() + 10);
			}

		});

		decrease.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				System.out.println("inside on oncrease");

				WebSettings settings = web.getSettings();
				// Shrinks by 10 percent per tap; no lower bound is enforced here, so repeated taps
				// keep subtracting.
				settings.setTextZoom(settings.getTextZoom() - 10);
			}
		});
	}

	/**
	 * Renders question quest. It needs FilePath, RightAnswer or TotalOption, new_count and
	 * Falg_button to be set by both tasks, and the four layouts to be empty because it only adds
	 * views.
	 */
	@SuppressLint("NewApi")
	public void bindpage() {
		
		// Clearing history stops the back stack of earlier questions from building up in the
		// WebView.
		web.clearHistory();
		WebSettings settings = web.getSettings();
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		settings.setBuiltInZoomControls(true);
		
		web.setWebChromeClient(new WebChromeClient());
		web.getSettings().setJavaScriptEnabled(true);
		// The page for the current question is chosen by FilePath[quest], with Level and memberid
		// added as query parameters.
		urladd = "http://www.lessonportal.example/ProgramFiles/ReadHTML3.aspx?FileName="+ FilePath[quest] + "&Level="+Level+"&MemberID="+memberid;
		System.out.println("urladd="+urladd);
		
		web.loadUrl(urladd);
		// Consuming the long click and turning it off blocks the WebView's text-selection menu on
		// the question page.
		web.setOnLongClickListener(new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
		return true;
		}
		});
		web.setLongClickable(false);
		queno.setText("Question -" + (quest + 1));

		// In the review branch, answer letter, prev and next arrows and a counter go into
		// layout_new1 to layout_new4.
		if (Falg_button.equals("Alredy_Give")) {
			flag_status_submit = "View_REPORT";

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			// Labels for up to 14 options; the answer number selects a label by number minus one.
			String indname[] = { "a  ", "b  ", "c  ", "d  ", "e  ", "f  ",
					"g  ", "h  ", "i  ", "j  ", "k  ", "l  ", "m  ", "n" };

			LinearLayout ll = new LinearLayout(this);
			LinearLayout ll1 = new LinearLayout(this);
			LinearLayout ll2 = new LinearLayout(this);
			LinearLayout ll3 = new LinearLayout(this);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll1.setOrientation(LinearLayout.HORIZONTAL);
			ll2.setOrientation(LinearLayout.HORIZONTAL);
			ll3.setOrientation(LinearLayout.HORIZONTAL);

			TextView txt_ans = new TextView(this);
			// RightAnswer is 1-based, so "2" gives indname[1], "b"; a value outside 1 to 14 would
			// fall outside the array.
			txt_ans.setText(" Ans = "
					+ indname[Integer.parseInt(RightAnswer[quest]) - 1]);
			txt_ans.setTextSize(17);
			ll.addView(txt_ans);
			layout_new1.addView(ll);

			ImageView but_ans1 = new ImageView(this);
			but_ans1.setBackgroundResource(R.drawable.prev);
			ll1.addView(but_ans1);
			layout_new2.addView(ll1);

			TextView txt_total = new TextView(this);

			// Counter such as "3/10" for quest 2 of 10 questions.
			txt_total.setText(quest + 1 + "/" + new_count);
			txt_total.setTextSize(15);
			ll3.addView(txt_total);
			layout_new4.addView(ll3);

			ImageView but_ans2 = new ImageView(this);
			but_ans2.setBackgroundResource(R.drawable.next);
			ll2.addView(but_ans2);

			layout_new3.addView(ll2);

			// Next moves quest up. At the end it shows a dialog whose Ok undoes the step, so quest
			// stays the last index (new_count - 1).
			but_ans2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Incremented before the check, so with 10 questions, going past index 9 makes
					// quest 10, which equals new_count and shows the dialog.
					quest++;

					// The dialog cannot be cancelled, so Ok is the only way out and the decrement
					// below always runs.
					if (quest == new_count) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								AssessmentParentActivity.this);
						builder.setMessage("No more question.");
						builder.setCancelable(false)
								.setPositiveButton(
										"Ok",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												quest = quest - 1;

											}
										});
						builder.show();
					} else if (quest < new_count) {
						layout_new1.removeAllViews();
						layout_new2.removeAllViews();
						layout_new3.removeAllViews();
						layout_new4.removeAllViews();
						bindpage();

					}

				}
			});

			// Previous mirrors next: stepping below 0 shows a dialog whose Ok puts quest back to
			// 0.
			but_ans1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					quest = quest - 1;

					// Any value from 0 up passes the next branch, since quest was below new_count
					// before the decrement.
					if (quest < 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								AssessmentParentActivity.this);
						builder.setMessage("No more question.");
						builder.setCancelable(false)
								.setPositiveButton(
										"Ok",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												quest = quest + 1;

											}
										});
						builder.show();
					} else if (quest <= new_count) {
						// Old views are removed before the rebind because bindpage appends to
						// these layouts.
						layout_new1.removeAllViews();
						layout_new2.removeAllViews();
						layout_new3.removeAllViews();
						layout_new4.removeAllViews();
						bindpage();
					}

				}
			});
		} else {
			// Answering branch: shows one radio button per option of this question in layout_new1.
			flag_status_submit = "View_RADIO";

			rgroup = new RadioGroup(this);
			rgroup.setOrientation(LinearLayout.HORIZONTAL);

			// AnswerChoice from the service, parsed as the number of options to show.
			option = TotalOption[quest];
			val = "Question " + (quest + 1);

			System.out.println("option=" + option);
			// The group is freshly created, so this call only matters if the code above ever
			// reuses it.
			rgroup.removeAllViews();
			layout_new1.addView(rgroup);

			/********* Add Dynamically Radio Buttons to your layout **************/
			addRadioButtons(Integer.parseInt(option));

		}

	}

	/**
	 * Builds the option buttons for the current question. options must lie between 0 and 14, the
	 * number of labels, and each button's id is its 0-based index.
	 */
	private void addRadioButtons(int options) {
		String indname[] = { "a  ", "b  ", "c  ", "d  ", "e  ", "f  ", "g  ",
				"h  ", "i  ", "j  ", "k  ", "l  ", "m  ", "n" };

		for (int i = 0; i < options; i++) {
			System.out.println("for=" + i);
			final RadioButton radioButton = new RadioButton(this);

			radioButton.setChecked(false);
			radioButton.setText(indname[i]);
			// The id doubles as the option index that the click handler reads back.
			radioButton.setId(i);
			rgroup.addView(radioButton);
			radioButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Saved as id + 1 to match the 1-based RightAnswer; clicking "c" gives id 2
					// and stores "3".
					Selectoption = radioButton.getId();
					System.out.println("RadioButton clicked"+Selectoption);
					if (quest < new_count) {
						System.out.println("quest inside if=" + quest);
						System.out.println("count inside if=" + new_count);
						// The answer and its label are stored at the current index, and the view
						// then moves to the next question with no separate submit.
						mysaveans[quest] = String.valueOf(Selectoption + 1);
						selectopt[quest] = radioButton.getText().toString();
						System.out.println("selectopt" + selectopt[quest]);
						System.out.println("mysaveans[quest]" + mysaveans[quest]);
						quest++;
					}
					// After the last question quest equals new_count, so nothing is re-bound and
					// the last options stay on screen.
					if (quest < new_count) {
						rgroup.clearCheck();
						rgroup.removeAllViews();
						bindpage();
					}
				}
			});

		}
	}

	/**
	 * The action bar's home/up arrow closes the activity; other items go to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean resultsFlag = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			resultsFlag = true;
			break;

		default:
			resultsFlag = super.onOptionsItemSelected(item);
			break;
		}
		return resultsFlag;
	}

	/**
	 * Second SOAP step, run only after a non-blank question list. It asks the flag service about
	 * this member, chapter, subject, set, key concept and level, then calls bindpage.
	 */
	private class WorkerTaskShowAssesment extends
			AsyncTask<String, Void, String> {
		private String NAMESPACE, METHOD_NAME, SOAP_ACTION, URL;
		int i;
		String authenticated = "true";
		SoapObject soapObject;
		String exceptiontext;
		int optleng = 0;
		int count = 0;

		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

		/**
		 * The progress dialog is indeterminate and not cancellable; onPostExecute dismisses it.
		 */
		protected void onPreExecute() {
			pd = ProgressDialog.show(AssessmentParentActivity.this, "",
					"Loading...", true, false);
		}

		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION = "http://tempuri.org/AGSQARFlag";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSQARFlag";
			URL = "http://m.quizservice.example/webservice/webservice_agsnew.asmx";

			// KeyConceptId comes from the last item of the question list, not from the intent's
			// CONCEPT_ID.
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("MemberId", memberid);
			request.addProperty("ChapterID", Chapter_id);
			request.addProperty("SubjectId", Subject_id);
			request.addProperty("SetName", setname);
			request.addProperty("KeyConceptID", KeyConceptId);
			request.addProperty("Level", Level_tag);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// The dotNet flag makes ksoap2 build the request in the form .NET ASMX services
			// expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("\n memberid=" + memberid + "\n TopicID ="
					+ TopicID + "KeyConceptID" + KeyConceptId + "Level_tag"
					+ Level_tag);

			System.out.println("Before try");
			try {

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);

				System.out.println("After HttpTransportSE");
				// The raw body is read here rather than getResponse(), and its first property is
				// taken as the flag value.
				result = (SoapObject) envelope.bodyIn;
				System.out.println("After HttpTransportSE");
				authenticated = result.getProperty(0).toString();
				System.out.println("authenticated=" + authenticated);

			} catch (Exception e) {
				// Any failure, including a null or empty body, is turned into the "exception"
				// marker that onPostExecute checks.
				authenticated = "exception";
				exceptiontext = "Exeption in getClass" + e.toString();
			}
			return authenticated;
		}

		protected void onPostExecute(String result) {
			
			pd.dismiss();
			System.out.println("onPostExecute");
			// After an error dialog the code below still runs, because "exception" is not "1".
			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);
				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						AssessmentParentActivity.this);
				builder1.setIcon(R.drawable.errorred);
				
				
					builder1.setTitle("Network Error");
					builder1.setMessage("No Internet Connection Available.");
					builder1.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
				

				builder1.show();
			}
			
			// Both branches set Falg_button to "Alredy_Give", so whatever the service returns,
			// bindpage shows the review view with the right answer.
			if (authenticated.equals("1")) {
				System.out
						.println("authenticated inside worker taskk ofn checking assesment="
								+ authenticated);
				Falg_button = "Alredy_Give";
				System.out.println("Falg_button-------------- =" + Falg_button);

				bindpage();
			} else {
				Falg_button = "Alredy_Give";
				System.out.println("Falg_button-------------- =" + Falg_button);

				bindpage();
			}

		}

	}

	// ------------Worker Tasl lEVEL CHANGE ------------//

	private class WorkerTaskGetData extends AsyncTask<String, Void, String> {
		/**
		 * These hide the outer fields of the same names; BLANK is the only one that carries data
		 * to onPostExecute.
		 */
		private String NAMESPACE, METHOD_NAME, SOAP_ACTION, URL;
		int i;
		String authenticated = "true";
		SoapObject soapObject;
		String exceptiontext;
		/**
		 * Only slot 0 is used. It is set to each item's FilePath in turn, so after the loop it
		 * holds the last item's value, or null if the list was empty.
		 */
		String BLANK[] = new String[10];

		protected void onPreExecute() {
			pd = ProgressDialog.show(AssessmentParentActivity.this, "",
					"Loading...", true, false);
		}

		/**
		 * Fetches the question list for the chosen subject, chapter, concept, level, class section
		 * and set, and fills the per-question arrays and the last item's scalar fields.
		 */
		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION = "http://tempuri.org/AGSQuestionAnswer";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSQuestionAnswer";
			URL = "http://m.quizservice.example/webservice/webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("SubjectId", Subject_id);
			request.addProperty("ChapterId", Chapter_id);
			request.addProperty("KeyConceptId", CONCEPT_ID);
			request.addProperty("Level", Level_tag);
			request.addProperty("ClassId", classid);
			request.addProperty("ClasssectionId", classsectionid);
			request.addProperty("setname", setname);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("\n SubjectId=" + Subject_id + "\n ChapterId ="
					+ Chapter_id + "\nKeyConceptId" + CONCEPT_ID + "\nLevel"
					+ Level_tag);

			System.out.println("ClassId =" + classid + "\n ClasssectionId ="
					+ classsectionid + "Setname" + setname);

			try {

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);

				System.out.println("After HttpTransportSE");
				// getResponse() gives the list element whose children are the questions.
				result = (SoapObject) envelope.getResponse();

				System.out.println("After getResponse");
				// With no questions this is 0, the arrays are zero-length and the loop is skipped.
				new_count = result.getPropertyCount();
				System.out.println("new_count =" + new_count);
				// selectopt is sized before the other arrays and replaced on every fetch, as is
				// mysaveans, so answers from a previous set or level are dropped.
				selectopt = new String[new_count];

				if (!(result instanceof SoapObject)) {
					System.out.println("sahkajshk");
				} else {
					System.out.println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName");
				}
				System.out.println("Before if (result != null)");
				if (result != null) {
					System.out.println("Inside if");
					QuestionNo = new String[new_count];
					FilePath = new String[new_count];
					TotalOption = new String[new_count];
					RightAnswer = new String[new_count];
					mysaveans = new String[new_count];

					// Each child's properties are read by name; a missing property makes
					// getProperty fail, which the catch turns into the network-error dialog.
					for (int i = 0; i < new_count; i++) {
						soapObject = (SoapObject) result.getProperty(i);
						System.out.println("Inside soapObject");
						
						BLANK[0] = soapObject.getProperty(
								"FilePath").toString();
						
						QuestionNo[i] = soapObject.getProperty("QuestionNo")
								.toString();
						FilePath[i] = soapObject.getProperty("FilePath")
								.toString();
						TotalOption[i] = soapObject.getProperty("AnswerChoice")
								.toString();
						RightAnswer[i] = soapObject.getProperty("RightAnswer")
								.toString();
						// These scalars are overwritten on each pass, so they end up holding the
						// last question's values.
						KeyConceptId = soapObject.getProperty("KeyConceptId").toString();
						QuestionSet = soapObject.getProperty("QuestionSet")
								.toString();
						TopicID = soapObject.getProperty("TopicID")
								.toString();
						set_name = soapObject.getProperty("SetName").toString();
						paper_setid = soapObject.getProperty("PapersetId")
								.toString();
						paper_setcode = soapObject.getProperty("PaperCode")
								.toString();
					}

				}
				
				System.out.println("KeyConceptId%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%"+ KeyConceptId);
			} catch (Exception e) {
				// Arrays already allocated stay partly filled, but onPostExecute shows only the
				// error dialog in this case.
				authenticated = "exception";
				exceptiontext = "Exeption in getClass" + e.toString();

			}
			return authenticated;

		}

		protected void onPostExecute(String result) {
			
			pd.dismiss();
			System.out.println("onPostExecute");
			// Three outcomes: error dialog, "no assessment" dialog when the list is empty or
			// marked BLANK, or the chained flag request.
			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);
				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						AssessmentParentActivity.this);
				builder1.setIcon(R.drawable.errorred);
				
				
					builder1.setTitle("Network Error");
					builder1.setMessage("No Internet Connection Available.");
					builder1.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
				

				builder1.show();
			} 
			// an empty response leaves BLANK[0] unset and is treated like a blank one
			else if(BLANK[0] == null || BLANK[0].equals("BLANK"))
			{
				
				// The question view and its number are hidden so the old question is not left on
				// screen under the empty-set message.
				web.setVisibility(View.INVISIBLE);
				queno.setVisibility(View.INVISIBLE);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						AssessmentParentActivity.this);
				builder.setMessage("No assessment available for this concept.");

				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								
							}

						});
				builder.show();
				
			}
			else {
				queno.setVisibility(View.VISIBLE);
				
				// bindpage is not called here; it runs only after the flag request finishes, so
				// the view always reflects both replies.
				workerdataAssesment = new WorkerTaskShowAssesment();
				workerdataAssesment.execute();
				System.out
						.println("KeyConceptId%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%*****");

			}

		}

	}

}
