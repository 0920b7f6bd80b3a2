/*
 * Runs one concept assessment screen: it reads the member profile from LoginActivity.sp and the
 * concept, subject and chapter ids from the fragment arguments, then fetches the question list for
 * the chosen set (pre or post) and level over SOAP. When the questions arrive, WorkerTaskGetData
 * starts WorkerTaskShowAssesment, which asks the server whether this member has already answered
 * them, stores the answer in Falg_button, and only then calls bindpage. bindpage loads question
 * number quest into the WebView and adds either answer radio buttons or, for an answered set, the
 * correct answer with previous/next arrows. Answers collect in mysaveans and selectopt by question
 * index. The submit button either sends them through WorkerTaskSubmit and opens ShowReport, or
 * opens ShowFinalReport. quest, new_count, the question arrays and the level and set fields are
 * shared by all these steps.
 */
package com.branonia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AssesmentFragment extends Fragment {

	/**
	 * Latest SOAP response body. Each worker task overwrites it, and WorkerTaskGetData reads the
	 * question records from it.
	 */
	SoapObject result;
	SoapObject soapObject;

	private static String SOAP_ACTION;
	private static String METHOD_NAME;
	private static String NAMESPACE;
	private static String URL;

	/**
	 * Profile values copied from LoginActivity.sp in onCreateView, only when the stored login flag
	 * is true; otherwise they stay null.
	 */
	String memberid, firstName, lastName, midName, classname, classid, boardid,
			subjectname, subjectid, paper_setcode, mobileno, schoolId,
			phoneno, classsectionid, classsectionname, paper_setid,
			sectionname, subject_id;

	/**
	 * Level_tag ("Level-0".."Level-2") is sent to the services, Level is the bare digit used in
	 * the question page URL, and setname is "s1" for Pre or "s2" for Post. bindpage sets
	 * flag_status_submit, and WorkerTaskShowAssesment sets Falg_button.
	 */
	String CONCEPT_ID, ConTopic_id, CONCEPT_NAME,
			Chapter_id, Subject_id, selectedsubjectname,
			selectedsubjectid, QuesNo, option, Level, Level_tag, setname,
			set_name, chapter_id, ChapterID, pre_read_id, flag_status_submit,
			Falg_button, TopicID, assigntype, FileURL, urladd, key_concept_id,
			KeyConceptId, QuestionSet, ans, myans, QuesSerialNo, Categoryname,
			val;

	/**
	 * Arrays indexed by question position 0..new_count-1. WorkerTaskGetData fills them from the
	 * response. mysaveans keeps the chosen option as a 1-based number string and selectopt keeps
	 * its letter label.
	 */
	String[] QuestionNo, FilePath, TotalOption, RightAnswer, chapterid,
			subject_name, pre_readstatus, keyconceptid,
			keyconceptna, mysaveans, selectopt;

	/**
	 * quest is the index of the question on screen, and new_count is the number of question
	 * records in the last response.
	 */
	int rowIndex,new_count,Selectoption, quest = 0;

	ProgressDialog pd;
	ScrollView scroll;
	Boolean loginStatus;

	ConnectionDetector cd;
	AlertDialogManager alert = new AlertDialogManager();
	WorkerTaskGetData worker1;
	int checkbox_index[];
	CheckBox chk_status;
	TextView tv3, queno;
	ImageView logout, submit, close, incre, decre;
	WorkerTaskShowAssesment workerdataAssesment;
	WorkerTaskSubmit workersubmit;

	RadioGroup rgroup;
	ListView list;
	RadioButton pre, post, l0, l1, l2;
	LinearLayout layout_new1, layout_new2, layout_new3, layout_new4;
	WebView web;

	/**
	 * Inflates the layout, binds the views and keeps the WebView and submit button hidden until a
	 * connection is confirmed. It then loads the profile and starts the first fetch with Pre and
	 * Level-1 preselected, and wires the set, level, zoom and submit buttons.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		getArguments().getInt("position");
		View v = inflater.inflate(R.layout.assesment_questionanswer, container,
				false);
		getActivity().getActionBar().setTitle(" Assessment");
		web = (WebView) v.findViewById(R.id.webview01);
		pre = (RadioButton) v.findViewById(R.id.Pre);
		post = (RadioButton) v.findViewById(R.id.Post);
		l0 = (RadioButton) v.findViewById(R.id.rad_0);
		l1 = (RadioButton) v.findViewById(R.id.rad_1);
		l2 = (RadioButton) v.findViewById(R.id.rad_2);
		layout_new1 = (LinearLayout) v.findViewById(R.id.dymaic_layout);
		layout_new2 = (LinearLayout) v.findViewById(R.id.dymaic_layout_new1);
		layout_new3 = (LinearLayout) v.findViewById(R.id.dymaic_layout_new2);
		layout_new4 = (LinearLayout) v.findViewById(R.id.dymaic_layout_new3);
		incre = (ImageView) v.findViewById(R.id.button_incre);
		decre = (ImageView) v.findViewById(R.id.button_drec);
		tv3 = (TextView) v.findViewById(R.id.txt_read);
		queno = (TextView) v.findViewById(R.id.tx_ques);
		submit = (ImageView) v.findViewById(R.id.btnSUB);
		web.setVisibility(View.INVISIBLE);
		submit.setVisibility(View.INVISIBLE);

		// The login flag decides whether any profile field is read; memberid, classid and
		// classsectionid are later sent in the SOAP requests.
		loginStatus = LoginActivity.sp.getBoolean("login", false);

		System.out.println("loginStatusIndexPage = " + loginStatus);
		if (loginStatus) {
			firstName = LoginActivity.sp.getString("fName", null);
			System.out.println("firstName" + firstName);
			Categoryname = LoginActivity.sp.getString("Categoryname",
					null);
			System.out
					.println("Categoryname8888888888888888888888888888888888888888888888888888888888888888888="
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

		// These argument ids are what WorkerTaskGetData sends to choose the question list, and
		// WorkerTaskShowAssesment and WorkerTaskSubmit send some of them again.
		Bundle data = getArguments();
		if (data != null) {
			CONCEPT_ID = data.getString("CONCEPT_id");
			CONCEPT_NAME = data.getString("CONCEPT_NAME");
			ConTopic_id = data.getString("TOPIC_ID");
			Subject_id = data.getString("Subject_id");
			Chapter_id = data.getString("Chapter_id");

		}

		if (Categoryname.equals("Parent") || Categoryname.equals("Student")) {
			tv3.setText("Tests on '" + CONCEPT_NAME + "'");
		} else {
			tv3.setText("Tests on '" + CONCEPT_NAME + "'");
		}

		// Without a connection only the error dialog is shown, and its Ok finishes the host
		// activity, so no fetch starts and the WebView and submit button stay invisible.
		cd = new ConnectionDetector(getActivity());
		if (!cd.isConnectingToInternet()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setIcon(R.drawable.errorred);
			builder.setTitle("Network Error");
			builder.setMessage("No Internet Connection Available.");
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							getActivity().finish();
						}
					});

			builder.show();
		} else {

			// Same defaults as the Pre button handler: set s1 at Level-1, so the first load
			// matches what the radio buttons show.
			pre.setChecked(true);
			l1.setChecked(true);
			Level_tag = "Level-1";
			Level = "1";
			setname = "s1";
			web.setVisibility(View.VISIBLE);
			submit.setVisibility(View.VISIBLE);

			// The task runs in the background, so the removeAllViews calls below run right away on
			// the UI thread. The old answer widgets are gone before bindpage later appends new
			// ones.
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

		// Switching to Pre resets the level to 1 and quest to 0, so the new set opens at its first
		// question before it is refetched.
		pre.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pre.setChecked(true);
				post.setChecked(false);
				l0.setChecked(false);
				l1.setChecked(true);
				l2.setChecked(false);
				Level_tag = "Level-1";
				Level = "1";
				setname = "s1";
				quest = 0;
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

		// Same as Pre except setname "s2", which asks the server for the post set.
		post.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pre.setChecked(false);
				post.setChecked(true);
				l0.setChecked(false);
				l1.setChecked(true);
				l2.setChecked(false);
				Level_tag = "Level-1";
				Level = "1";
				setname = "s2";
				quest = 0;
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

		// Level buttons keep the current setname, change only the level, restart at question 0 and
		// refetch.
		l0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quest = 0;
				l0.setChecked(true);
				l1.setChecked(false);
				l2.setChecked(false);
				Level_tag = "Level-0";
				Level = "0";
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
				quest = 0;
				l0.setChecked(false);
				l1.setChecked(true);
				l2.setChecked(false);
				Level_tag = "Level-1";
				Level = "1";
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
				quest = 0;
				l0.setChecked(false);
				l1.setChecked(false);
				l2.setChecked(true);
				Level_tag = "Level-2";
				Level = "2";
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

		// on increase button
		incre.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// Enlarge the text of the page by 10 percent
				WebSettings webSettings = web.getSettings();
				// Text zoom is a percentage, so each press adds 10 points (100 becomes 110); no
				// upper bound is applied here.
				webSettings.setTextZoom(webSettings.getTextZoom() + 10);
			}

		});

		// on decrease button
		decre.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
				System.out.println("inside on oncrease");
				// Shrink the text of the page by 10 percent
				WebSettings webSettings = web.getSettings();
				// Subtracts 10 points per press (100 becomes 90); no lower bound is applied here.
				webSettings.setTextZoom(webSettings.getTextZoom() - 10);
			}

		});

		// What submit does depends on flag_status_submit, which bindpage sets for the current
		// mode. Before the first bindpage it is null and the click does nothing.
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag_status_submit == null) return;
				if (flag_status_submit.equals("View_RADIO")) {

					// Joins the answers into comma lists starting at question 0. With answers
					// 2,1,4 on three questions the lists become myans "2,1,4", QuesNo the three
					// server numbers, and QuesSerialNo "1,2,3".
					ans = RightAnswer[0];
					myans = mysaveans[0];
					QuesNo = QuestionNo[0];
					QuesSerialNo = "1";
					System.out.println("myans=" + myans);
					for (int j = 1; j < new_count; j++) {
						System.out.println("new_count[j]%%%%%%%%%=" + new_count);
						System.out.println("mysaveans[j]%%%%%%%%%="
								+ mysaveans[j]);

						// Stops at the first unanswered slot, so only the run of answers from the
						// first question onward is sent. Radio clicks advance quest in order, so
						// answers fill from index 0.
						if (mysaveans[j] == null) {
							break;
						}

						System.out.println("mysaveans[j]%%%%%%%%%="
								+ mysaveans[j]);

						ans = ans + "," + RightAnswer[j];
						myans = myans + "," + mysaveans[j];
						QuesNo = QuesNo + "," + QuestionNo[j];
						QuesSerialNo = QuesSerialNo + "," + (j + 1);
					}
					System.out.println("QuesSerialNo=" + QuesSerialNo);
					System.out.println("ans=" + ans);
					System.out.println("myans=" + myans);
					System.out.println("QuesNo=" + QuesNo);

					workersubmit = new WorkerTaskSubmit();
					workersubmit.execute();

				} else {
					// For an answered set, the report screen gets the concept, topic, set, level
					// and section; result code 100 is used for both report screens.
					Intent intent;
					intent = new Intent(getActivity(), ShowFinalReport.class);
					intent.putExtra("re_conceptid", CONCEPT_ID);
					intent.putExtra("re_topid", TopicID);
					intent.putExtra("set_name", setname);
					System.out.println("set name set name=" + setname);
					intent.putExtra("re_level", Level_tag);
					intent.putExtra("selectedsectionid", classsectionid);

					startActivityForResult(intent, 100);

				}

			}
		});

		return v;
	}

	// Function to show the question and options on the webview
		@SuppressLint("NewApi")
		public void bindpage() {

			web.clearHistory();
			WebSettings webSettings = web.getSettings();
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
			webSettings.setBuiltInZoomControls(true);
			web.setWebChromeClient(new WebChromeClient());
			web.getSettings().setJavaScriptEnabled(true);
			// FilePath comes from the current question record; quest must be within 0..new_count-1
			// or the lookup throws.
			urladd = "http://www.school-portal.example/ProgramFiles/ReadHTML2.aspx?FileName="
					+ FilePath[quest] + "&Level=" + Level;

			web.loadUrl(urladd);

			// Returning true consumes long presses, so the WebView shows no selection or context
			// menu.
			web.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return true;
				}
			});

			web.setLongClickable(false);

			queno.setText("Question -" + (quest + 1));

			// "Alredy_Give" is set by WorkerTaskShowAssesment when the flag service returned "1".
			// This is review mode, and the submit button becomes a report button.
			if (Falg_button.equals("Alredy_Give")) {

				submit.setBackgroundResource(R.drawable.assessment_report);
				flag_status_submit = "View_REPORT";
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				// Maps a 0-based option index to the letter shown to the user, from "a" to "n".
				String indname[] = { "a  ", "b  ", "c  ", "d  ", "e  ", "f  ",
						"g  ", "h  ", "i  ", "j  ", "k  ", "l  ", "m  ", "n" };
				LinearLayout ll = new LinearLayout(getActivity());
				LinearLayout ll1 = new LinearLayout(getActivity());
				LinearLayout ll2 = new LinearLayout(getActivity());
				LinearLayout ll3 = new LinearLayout(getActivity());
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll1.setOrientation(LinearLayout.HORIZONTAL);
				ll2.setOrientation(LinearLayout.HORIZONTAL);
				ll3.setOrientation(LinearLayout.HORIZONTAL);

				TextView txt_ans = new TextView(getActivity());
				// RightAnswer is 1-based, so "3" becomes indname[2], shown as " Ans = c  ".
				txt_ans.setText(" Ans = "+ indname[Integer.parseInt(RightAnswer[quest]) - 1]);
				txt_ans.setTextSize((float) 17);
				ll.addView(txt_ans);
				layout_new1.addView(ll);

				ImageView but_ans1 = new ImageView(getActivity());
				but_ans1.setBackgroundResource(R.drawable.prev);
				ll1.addView(but_ans1);
				layout_new2.addView(ll1);

				TextView txt_total = new TextView(getActivity());
				// Position counter; quest 0 of 5 questions shows "1/5".
				txt_total.setText(quest + 1 + "/" + new_count);
				txt_total.setTextSize((float) 15);
				ll3.addView(txt_total);
				layout_new4.addView(ll3);

				ImageView but_ans2 = new ImageView(getActivity());
				but_ans2.setBackgroundResource(R.drawable.next);
				ll2.addView(but_ans2);
				layout_new3.addView(ll2);

				but_ans2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Next increments first. Past the last question quest equals new_count,
						// and the dialog's Ok steps it back to the last index so it matches the
						// page still shown.
						quest++;
						if (quest == new_count) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setMessage("No more question.");
							builder.setCancelable(false)
									.setPositiveButton(
											"Ok",
											new DialogInterface.OnClickListener() {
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

				but_ans1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Previous mirrors next: stepping below 0 shows the dialog, and Ok
						// restores quest to 0.
						quest--;
						if (quest < 0) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setMessage("No more question.");
							builder.setCancelable(false)
									.setPositiveButton(
											"Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													quest = quest + 1;

												}
											});
							builder.show();
						} else if (quest <= new_count) {
							layout_new1.removeAllViews();
							layout_new2.removeAllViews();
							layout_new3.removeAllViews();
							layout_new4.removeAllViews();
							bindpage();

						}
					}

				});
			} else {
				// Answer mode: submit shows the submit image and will send the collected answers.
				// A fresh RadioGroup is made for each question and placed in layout_new1.
				submit.setBackgroundResource(R.drawable.submit);
				flag_status_submit = "View_RADIO";
				rgroup = new RadioGroup(getActivity());

				rgroup.setOrientation(LinearLayout.HORIZONTAL);
				option = TotalOption[quest];
				val = "Question " + (quest + 1);
				System.out.println("option=" + option);
				rgroup.removeAllViews();
				layout_new1.addView(rgroup);
				// AnswerChoice from the server is the number of options, for example "4" gives
				// buttons a to d.
				addRadioButtons(Integer.parseInt(option));

			}

		}

	// Function to dynamically add radio buttons to the radio group
		private void addRadioButtons(int options) {
			String indname[] = { "a  ", "b  ", "c  ", "d  ", "e  ", "f  ",
					"g  ", "h  ", "i  ", "j  ", "k  ", "l  ", "m  ", "n" };
			for (int j = 0; j < options; j++) {
				System.out.println("for=" + j);
				RadioButton radioButton = new RadioButton(getActivity());
				radioButton.setChecked(false);
				radioButton.setText(indname[j]);
				// The id is the 0-based option index, which the click handler reads back.
				radioButton.setId(j);
				rgroup.addView(radioButton);

				radioButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Stored 1-based to match RightAnswer: clicking the third button (id 2)
						// stores "3" in mysaveans and "c  " in selectopt.
						Selectoption = radioButton.getId();
						System.out.println("RadioButton clicked" + Selectoption);
						
						// Guards the array writes once every question has been answered and quest
						// has reached new_count.
						if (quest < new_count) {
							System.out.println("quest inside if=" + quest);
							System.out.println("count inside if=" + new_count);

							mysaveans[quest] = String.valueOf(Selectoption + 1);

							selectopt[quest]=radioButton.getText().toString();
							
							System.out.println("selectopt"+selectopt[quest]);
							System.out.println("mysaveans[quest]"+mysaveans[quest]);

							quest++;

						}
						// Re-renders only while questions remain; bindpage adds the next group to
						// layout_new1 after this one is emptied.
						if (quest < new_count) {
							rgroup.clearCheck();
							rgroup.removeAllViews();
							bindpage();

						}

					}
				});
			}
		}
	// Checks whether the assessment was already given, then shows the page
	private class WorkerTaskShowAssesment extends
			AsyncTask<String, Void, String> {

		/**
		 * These private fields hide the outer static fields of the same names inside this task.
		 */
		private String NAMESPACE;
		private String METHOD_NAME;
		private String SOAP_ACTION;
		private String URL;
		String authenticated = "true";
		SoapObject soapObject;
		String exceptiontext;
		int i, count = 0, optleng = 0;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			// pd is shared by all three tasks; each task replaces it here and dismisses it in
			// onPostExecute.
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,
					false);
		}

		@Override
		protected String doInBackground(String... params) {
			// Checking Concept Assessment

			SOAP_ACTION = "http://tempuri.org/AGSQARFlag";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSQARFlag";
			URL = "http://m.edu-service.example/webservice/webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("MemberId", memberid);
			request.addProperty("ChapterID", Chapter_id);
			request.addProperty("SubjectId",Subject_id);
			request.addProperty("SetName", setname);			
			// KeyConceptId is the value WorkerTaskGetData took from the last question record, so
			// this task must run after that fetch.
			request.addProperty("KeyConceptID", KeyConceptId);
			request.addProperty("Level", Level_tag);
			// 110 is the ksoap2 value for SOAP 1.1, and dotNet makes the request in the style a
			// .NET web service expects.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("\n memberid=" + memberid + "\n TopicID ="
					+ TopicID + "KeyConceptID" + KeyConceptId + "Level_tag"
					+ Level_tag);

			System.out.println("Before try");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// The whole body is read and its first property taken as the flag; any failure,
				// such as a null body, is caught below and reported as "exception".
				result = (SoapObject) envelope.bodyIn;
				System.out.println("After HttpTransportSE");
				authenticated = result.getProperty(0).toString();
				System.out.println("authenticated=" + authenticated);

			}

			catch (Exception exception) {
				authenticated = "exception";
				exceptiontext = "Exeption in getClass" + exception.toString();
			}
			return authenticated;
		}

		protected void onPostExecute(String result) {
			pd.dismiss();
			System.out.println("onPostExecute");

			// After this error dialog the code goes on to the check below, and because "exception"
			// is not "1" the page is bound in answer mode with the questions already fetched.
			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});

				builder.show();

			}
			// bindpage reads Falg_button, so the flag has to be set before it runs in both
			// branches.
			if (authenticated.equals("1")) {
				System.out
						.println("authenticated inside worker taskk ofn checking assesment="
								+ authenticated);
				Falg_button = "Alredy_Give";
				System.out.println("Falg_button-------------- =" + Falg_button);
				bindpage();
			} else {
				Falg_button = "Not_Give";
				System.out.println("Falg_button-------------- =" + Falg_button);
				bindpage();
			}
		}
	}

	// Fetches the questions for the selected set and level
	private class WorkerTaskGetData extends AsyncTask<String, Void, String> {

		private String NAMESPACE;
		private String METHOD_NAME;
		private String SOAP_ACTION;
		private String URL;
		String authenticated = "true";
		SoapObject soapObject;
		String exceptiontext;
		int i;
		/**
		 * Only BLANK[0] is used: it keeps the file path of the last record and marks the case with
		 * no questions.
		 */
		String[] BLANK = new String[10];

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,
					false);
		}

		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION = "http://tempuri.org/AGSQuestionAnswer";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSQuestionAnswer";
			URL = "http://m.edu-service.example/webservice/webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("SubjectId", Subject_id);
			request.addProperty("ChapterId", Chapter_id);
			request.addProperty("KeyConceptId", CONCEPT_ID);
			request.addProperty("Level", Level_tag);
			request.addProperty("ClassId", classid);
			request.addProperty("ClasssectionId", classsectionid);
			request.addProperty("setname", setname);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("\n SubjectId=" + Subject_id
					+ "\n ChapterId =" + Chapter_id + "\nKeyConceptId"
					+ CONCEPT_ID + "\nLevel" + Level_tag);
			System.out.println("ClassId =" + classid + "\n ClasssectionId ="
					+ classsectionid + "Setname" + setname);

			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				result = (SoapObject) envelope.getResponse();
				System.out.println("After getResponse");

				// Sets the count that all the arrays are sized to; zero records leaves the arrays
				// empty and BLANK[0] null.
				new_count = result.getPropertyCount();
				System.out.println("new_count =" + new_count);
				selectopt = new String[new_count];

				if (!(result instanceof SoapObject)) {
					System.out.println("sahkajshk");
				} else {
					System.out
							.println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName");
				}

				System.out.println("Before if (result != null)");
				if (result != null) {
					System.out.println("Inside if");

					QuestionNo = new String[new_count];
					FilePath = new String[new_count];
					TotalOption = new String[new_count];
					RightAnswer = new String[new_count];
					mysaveans = new String[new_count];

					for (i = 0; i < new_count; i++) {
						// Each record's fields are read by name; a missing field makes toString
						// throw, and the whole fetch is reported as "exception".
						soapObject = (SoapObject) result.getProperty(i);

						System.out.println("Inside soapObject");

						BLANK[0] = soapObject.getProperty("FilePath")
								.toString();
						QuestionNo[i] = soapObject.getProperty("QuestionNo")
								.toString();
						FilePath[i] = soapObject.getProperty("FilePath")
								.toString();
						TotalOption[i] = soapObject.getProperty("AnswerChoice")
								.toString();
						RightAnswer[i] = soapObject.getProperty("RightAnswer")
								.toString();
						// These single fields are overwritten by each record, so the last record's
						// values are what the flag check and the submit send.
						KeyConceptId = soapObject.getProperty("KeyConceptId")
								.toString();

						QuestionSet = soapObject.getProperty("QuestionSet")
								.toString();
						TopicID = soapObject.getProperty("TopicID").toString();
						set_name = soapObject.getProperty("SetName").toString();
						paper_setid = soapObject.getProperty("PapersetId")
								.toString();
						paper_setcode = soapObject.getProperty("PaperCode")
								.toString();

					}

				}

				System.out
						.println("KeyConceptId%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%"
								+ KeyConceptId);

			}

			catch (Exception exception) {
				authenticated = "exception";
				exceptiontext = "Exeption in getClass" + exception.toString();
			}
			return authenticated;
		}

		/**
		 * Runs on the UI thread after the fetch, so the view and dialog changes here are allowed.
		 */
		protected void onPostExecute(String result) {
			pd.dismiss();
			System.out.println("onPostExecute");

			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});

				builder.show();

			} else if (BLANK[0] == null || BLANK[0].equals("BLANK")) {

				web.setVisibility(View.INVISIBLE);
				submit.setVisibility(View.INVISIBLE);
				queno.setVisibility(View.INVISIBLE);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("No assessment available for this concept.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});

				builder.show();

			} else {
				queno.setVisibility(View.VISIBLE);
				// The flag check starts only after the arrays are filled, because bindpage indexes
				// them.
				workerdataAssesment = new WorkerTaskShowAssesment();
				workerdataAssesment.execute();

			}

		}
	}

	// function to submit record
	private class WorkerTaskSubmit extends AsyncTask<String, Void, String> {
		private String NAMESPACE;
		private String METHOD_NAME;
		private String SOAP_ACTION;
		private String URL;
		String exceptiontext, mobileNum;

		String authenticated = "true";
		int count = 0;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,
					false);
		}

		@Override
		protected String doInBackground(String... params) {
			SOAP_ACTION = "http://tempuri.org/AGSSubmitAnswerDetails";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSSubmitAnswerDetails";
			URL = "http://m.edu-service.example/webservice/webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("SubjectId", Subject_id);
			request.addProperty("TopicId", TopicID);
			request.addProperty("Level", Level_tag);
			request.addProperty("ChapterID", Chapter_id);
			request.addProperty("MEMBERID", memberid);
			request.addProperty("Class", classid);
			request.addProperty("QuestionSet", QuestionSet);
			request.addProperty("KeyConceptNo", KeyConceptId);
			request.addProperty("QUESTION_NO", QuesNo);
			request.addProperty("ANSWER", myans);
			request.addProperty("QuesSerialNo", QuesSerialNo);
			// paper_setid comes from the last record of the question fetch.
			request.addProperty("PapersetId", paper_setid);

			System.out.println("SubjectId=" + Subject_id + "TopicId=" + TopicID
					+ "Level=" + Level_tag + "ChapterID=" + Chapter_id
					+ "MEMBERID=" + memberid + "Class=" + classid
					+ "QuestionSet=" + QuestionSet + "KeyConceptNo"
					+ KeyConceptId + "QUESTION_NO=" + QuesNo + "ANSWER="
					+ myans + "QuesSerialNo=" + QuesSerialNo);
			System.out.println("PapersetId=" + paper_setid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					110);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("Before try");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// The first property of the response body is taken as the insert result; "1"
				// counts as success.
				result = (SoapObject) envelope.bodyIn;
				System.out.println("After HttpTransportSE");
				authenticated = result.getProperty(0).toString();

				System.out.println("authenticated=" + authenticated);

			}

			catch (Exception exception) {
				authenticated = "exception";
				exceptiontext = "Exeption in Registration"
						+ exception.toString();
			}

			return authenticated;

		}

		protected void onPostExecute(String result) {
			pd.dismiss();

			System.out.println("onPostExecute");
			// After this dialog control reaches the else branch below, because "exception" is not
			// "1", so no report opens.
			if (authenticated.equals("exception")) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error");
				builder.setMessage("Unable to connect to server, please contact the school.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
				builder.show();

			}

			if (authenticated.equals("1")) {

				System.out.println("After Record Inserted");

				// To load the report
				System.out.println("After exception");

				// quest is the index of the first unanswered question. With new_count 5 and quest
				// 3, indexes 3 and 4 get "-" (2 not attempted).
				if (quest != new_count) {
					System.out.println("quest inside ifff=" + quest);
					System.out.println("new_count inside ifff=" + new_count);
					int notattempted = new_count - quest;
					System.out.println("notattempted inside ifff="
							+ notattempted);
					// Unanswered questions are marked with "-"
					for (int i = quest; i < new_count; i++) {
						System.out.println("for inside ifff=" + i);
						selectopt[i] = "-";
					}

				}

				Intent intent;
				intent = new Intent(getActivity(), ShowReport.class);
				// ShowReport gets the 1-based right answers, the question count and the chosen
				// letter labels, each indexed by question.
				intent.putExtra("Gs_rightAnswer", RightAnswer);
				intent.putExtra("Gs_Question", new_count);
				System.out.println("Gs_Question" + new_count);
				intent.putExtra("Gs_Choice", selectopt);

				startActivityForResult(intent, 100);

			}

			else {
				System.out.println("NOT Inserted");

			}
		}
	}
}
