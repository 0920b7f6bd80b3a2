/*
 * Shows a daily question and its answer in a WebView and lets the signed-in member reply to it and
 * like or unlike it, all through SOAP calls to one ASMX web service. onCreateView reads the
 * member's details from LoginActivity.sp, wires the buttons and, when online, starts WorkerTask to
 * fetch the question. Only after that fetch succeeds does it start WorkerTaskLike to read the like
 * state and count. QuestionId, first_String and userpoll are fragment fields shared between the
 * tasks and the click handlers, so reply and like depend on the question having loaded first. Each
 * task sets the static SOAP fields itself and shows the shared progress dialog pd while it runs.
 */
package com.branonia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ShowQuestionReplyFragment extends Fragment {
	public static SharedPreferences prefs = null;
	public static Object cid;
	String strtext;
	public static String name, email, mobilenum, Domain_ID;
	public static String LEVEL;
	static String regId;
	String firstName, midName, lastName, membertype, fName, lName,
			mobileNum, memberid, opr_var, ChapterName, ConceptName;
	int ChapterId, ConceptId, DomainId;
	/**
	 * QuestionId, Question, Answer and Date are filled by WorkerTask in the background; QuestionId
	 * is then sent by the reply and like requests, so it stays null until a load has succeeded.
	 */
	String QuestionId, Question, Answer, DomainName, Date, Domain_NAME;
	String boardid;
	String chapterId, chapterName, subId, subName, categoryname;
	ImageView instruction_intro, reply, like, incre, decre;
	TextView tv1, tv2, showtotal;
	WorkerTaskLike workerlike;
	WebView TxtAnswer;
	WorkerTask worker;
	WorkerSavemsg savemsg;
	WorkerTaskClickLike workerclicklike;
	ConnectionDetector cd;
	/**
	 * Like state sent as LikeUnlike by WorkerTaskClickLike; it is set to "Like" or "Unlike" by
	 * WorkerTaskLike after loading and by the like button before each click request.
	 */
	String userpoll = "";
	/**
	 * The two halves of a like reply split on '%': the first is compared with "Like" to pick the
	 * icon and next action, the second is shown as the count.
	 */
	String first_String, second_String;
	Boolean loginStatus;
	String levelno, classid, className, schoolid;
	boolean flagForOnload = true;
	/**
	 * One progress dialog field shared by all four tasks; each onPreExecute replaces it and each
	 * onPostExecute dismisses whichever dialog it holds at that moment.
	 */
	ProgressDialog pd;
	SoapObject soapObject;
	String PaperSetID, testMode;
	/**
	 * Shared SOAP response body; WorkerSavemsg and both like tasks assign it before reading its
	 * first property.
	 */
	SoapObject result;
	ImageView logout, close;
	AlertDialogManager alert = new AlertDialogManager();
	boolean activeMPR = false;
	int ind = 0;
	/**
	 * Endpoint fields are static and are reassigned at the start of every doInBackground, so each
	 * task builds its request from the values it just set.
	 */
	private static String SOAP_ACTION;
	private static String METHOD_NAME;
	private static String NAMESPACE;
	private static String URL;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments() is dereferenced here, so the fragment must be created with an arguments
		// Bundle or this throws.
		getArguments().getInt("position");
		View v = inflater
				.inflate(R.layout.questionanswerreply, container, false);
		getActivity().getActionBar().setTitle("Mentoring Mentors");
		incre = (ImageView) v.findViewById(R.id.button_incre);
		decre = (ImageView) v.findViewById(R.id.button_drec);
		TxtAnswer = (WebView) v.findViewById(R.id.webView1);
		reply = (ImageView) v.findViewById(R.id.bu_rpl);
		showtotal = (TextView) v.findViewById(R.id.txt_showtot);
		like = (ImageView) v.findViewById(R.id.bu_like);
		instruction_intro = (ImageView) v.findViewById(R.id.instruction_icon);

		// LoginActivity.sp must already be initialised, since every profile field below is read
		// from it; any missing key leaves the field null, and an unset memberid is then sent as
		// null in the requests.
		loginStatus = LoginActivity.sp.getBoolean("login", false);
		firstName = LoginActivity.sp.getString("fName", null);
		midName = LoginActivity.sp.getString("mName", null);
		lastName = LoginActivity.sp.getString("lName", null);
		memberid = LoginActivity.sp.getString("memberid", null);
		classid = LoginActivity.sp.getString("classid", null);
		className = LoginActivity.sp.getString("classname", null);
		schoolid = LoginActivity.sp.getString("schoolid", null);
		boardid = LoginActivity.sp.getString("boardid", null);
		categoryname = LoginActivity.sp.getString("Categoryname", null);
		cd = new ConnectionDetector(getActivity());
		// The question is fetched only when a connection is detected; offline, the screen stays
		// empty and no message is shown.
		if (cd.isConnectingToInternet()) {
			worker = new WorkerTask();
			worker.execute();
		}

		instruction_intro.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				mymentoringintro();

			}
		});
		// Reply opens a prompt dialog built from R.layout.prompts; OK sends the text with
		// WorkerSavemsg and Cancel just closes it.
		reply.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				LayoutInflater li = LayoutInflater.from(getActivity());
				System.out.println("-------------------------");
				View promptsView = li.inflate(R.layout.prompts, null);

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						getActivity());

				// set prompts.xml to be the layout file of the alertdialog
				// builder
				alertDialogBuilder.setView(promptsView);

				final EditText userInput = (EditText) promptsView
						.findViewById(R.id.editTextDialogUserInput);

				// set dialog message
				alertDialogBuilder
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// get user input and set it to
										// strtext
										strtext = userInput.getText().toString();

										System.out
												.println("instrtextttttttttttttttttttttttttttt= "
														+ strtext);
										// Only an exactly empty string is refused; text made of
										// spaces still passes and is sent to the server.
										if (!strtext.equals("")) {
											savemsg = new WorkerSavemsg();
											savemsg.execute();
										} else {
											AlertDialog.Builder builder = new AlertDialog.Builder(
													getActivity());
											builder.setIcon(R.drawable.errorred);
											builder.setMessage("Blank message can't be send.");
											builder.setPositiveButton(
													"Ok",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
														}
													});
											builder.show();

										}

									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();

			}
		});
		// Toggles the like state from the last server reply. For example, when first_String is
		// "Like" the icon becomes unlike and "Unlike" is sent; when first_String is null or
		// anything else, "Like" is sent.
		like.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if ("Like".equals(first_String)) {
					like.setBackgroundResource(R.drawable.unlike);
					userpoll = "Unlike";
				} else {
					like.setBackgroundResource(R.drawable.like);
					userpoll = "Like";
				}

				// A new task is created per click because an AsyncTask instance can only be
				// executed once.
				workerclicklike = new WorkerTaskClickLike();
				workerclicklike.execute();

			}
		});
		return v;
	}

	/**
	 * Opens a full-screen, title-less dialog whose background is the mentoring intro image; it
	 * closes only through its close button or the back key.
	 */
	private void mymentoringintro() {
		final Dialog alertdialogbuilder2 = new Dialog(getActivity(),
				android.R.style.Theme_DeviceDefault_Light_NoActionBar);
		alertdialogbuilder2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertdialogbuilder2.setContentView(R.layout.showintro);

		ImageView btn_close = (ImageView) alertdialogbuilder2
				.findViewById(R.id.btn_close);
		LinearLayout ll = (LinearLayout) alertdialogbuilder2
				.findViewById(R.id.intolinearlayout);

		ll.setBackgroundResource(R.drawable.mentoringintro);
		// if button is clicked, close the custom dialog
		btn_close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				alertdialogbuilder2.cancel();
			}
		});
		// Returning true consumes every key event while the dialog is shown; only KEYCODE_BACK
		// also closes it.
		alertdialogbuilder2.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					System.out.println("Onback pressed+++");

					alertdialogbuilder2.cancel();

				}
				return true;
			}
		});
		// Not cancelable, so touches outside do not dismiss it; the back key is handled by the
		// listener above instead.
		alertdialogbuilder2.setCancelable(false);// disables back key of mobile
		alertdialogbuilder2.show();

	}

	/**
	 * Sends the member's reply text for the current question and reports either a server error or
	 * a thank-you message.
	 */
	private class WorkerSavemsg extends AsyncTask<String, Void, String> {
		String authenticated, exceptiontext, mobileNum, Msg[];

		int count = 0;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

		ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			// Indeterminate and not cancelable, so the user cannot interact until onPostExecute
			// dismisses it.
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,
					false);

		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("inside in background");
			SOAP_ACTION = "http://tempuri.org/StudentReplyDailyBasisQuesAns";
			METHOD_NAME = "StudentReplyDailyBasisQuesAns";
			NAMESPACE = "http://tempuri.org/";
			URL = "http://m.learning-portal.example/webservice/webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			// Sends MemberId, the loaded QuestionId and the typed reply held in strtext.
			request.addProperty("MemberId", memberid);
			request.addProperty("QId", QuestionId);
			request.addProperty("QReply", strtext);
			System.out.println("\n memberid=" + memberid + "\n QuestionId ="
					+ QuestionId + "\n strtext =" + strtext);

			// define the request to be made to web service
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// Serializes the request in the style ASP.NET web services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// make a http transport layer
			System.out.println("Before try");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");

				// make the actual call
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// get the response
				result = (SoapObject) envelope.bodyIn;
				System.out.println("After HttpTransportSE");
				// The service's answer is taken as the first property of the response body; any
				// failure, including a null body, falls into the catch and becomes "exception".
				authenticated = result.getProperty(0).toString();
				System.out.println("authenticated=" + authenticated);
			} catch (Exception e) {
				authenticated = "exception";
				exceptiontext = "Exeption in Show SMS " + e.toString();
			}
			return authenticated;
		}

		protected void onPostExecute(final String result) {
			pd.dismiss();// dismiss progress dialog
			System.out.println("inside on post");
			// Failures show a generic server error; a reply of "True" shows the thanks message,
			// and any other reply shows nothing.
			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error");
				builder.setMessage("Unable to connect to server, please contact the school.");

				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							public void onClick(
									DialogInterface dialog,
									@SuppressWarnings("unused") int which) {

							}
						});
				builder.show();
			}
			System.out.println("After exception");
			if (authenticated.equals("True")) {
				System.out.println("inside Record Inserted Successfully");
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("Thank you for sharing your views.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							public void onClick(
									DialogInterface dialog,
									@SuppressWarnings("unused") int which) {

							}
						});
				builder.show();
			}

		}

	}

	/**
	 * Sends the member's Like or Unlike for the current question with Operation "Answer" and shows
	 * the updated count from the reply.
	 */
	private class WorkerTaskClickLike extends AsyncTask<String, Void, String> {
		String authenticated, exceptiontext, Blank, name;
		int count = 0;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,
					false);

		}

		@Override
		protected String doInBackground(String... params) {
			SOAP_ACTION = "http://tempuri.org/MMMQuestionLike";
			METHOD_NAME = "MMMQuestionLike";
			NAMESPACE = "http://tempuri.org/";
			URL = "http://m.learning-portal.example/webservice/webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("Qid", QuestionId);
			request.addProperty("MemberId", memberid);
			// userpoll has just been set by the like button's click handler, before this task
			// started.
			request.addProperty("LikeUnlike", userpoll);
			request.addProperty("Operation", "Answer");
			System.out.println("inside like workertask");
			System.out.println("QuestionId=" + QuestionId + "memberid="
					+ memberid + "LikeUnlike=" + userpoll + "Operation="
					+ opr_var);

			// define the request to be made to web service
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// make a http transport layer
			System.out.println("Before try");

			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");

				// make the actual call
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// get the response
				result = (SoapObject) envelope.bodyIn;
				System.out.println("After HttpTransportSE");
				authenticated = result.getProperty(0).toString();
				System.out.println("authenticated=" + authenticated);
			} catch (Exception e) {
				authenticated = "exception";
				exceptiontext = "Exeption in questionreply  " + e.toString();
			}

			return authenticated;
		}

		protected void onPostExecute(String result) {

			pd.dismiss();// dismiss progress dialog

			// On success, authenticated holds the server text, so the else branch parses it.
			if (authenticated == "exception") {
				System.out.println(exceptiontext);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error");
				builder.setMessage("Unable to connect to server, please contact the school.");

				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							public void onClick(
									DialogInterface dialog,
									@SuppressWarnings("unused") int which) {

							}
						});
				builder.show();

			} else {
				// Expects a reply such as "Like%12": splitting on '%' gives first_String "Like"
				// and second_String "12". A reply without '%' has no index 1 and throws here.
				String[] Sepratedpoll = new String[2];
				for (int i = 0; i < 2; i++) {

					Sepratedpoll = authenticated.split("%");

				}
				first_String = Sepratedpoll[0];
				second_String = Sepratedpoll[1];
				System.out.println("first_String=" + first_String);
				System.out.println("second_String=" + second_String);
				System.out.println("inside else of like workertask");
				System.out
						.println("authenticatedauthenticatedauthenticatedauthenticated="
								+ authenticated);
				showtotal.setText(second_String + "Likes");
				// This second setText replaces the first, so the label reads, for example, "12
				// Like".
				showtotal.setText(second_String + " Like");
				// The icon follows the value just sent, not the reply: after sending "Like" the
				// unlike icon is shown. first_String, updated above, decides the next click.
				if (userpoll.equals("Like")) {
					like.setBackgroundResource(R.drawable.unlike);
				} else {
					like.setBackgroundResource(R.drawable.like);
				}
			}
		}
	}

	/**
	 * Reads the member's current like state and total for the question with Operation "Result",
	 * without sending a LikeUnlike value; WorkerTask starts it once the question has loaded.
	 */
	private class WorkerTaskLike extends AsyncTask<String, Void, String> {
		String authenticated, exceptiontext, Blank, name;
		int count = 0;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,
					false);

		}

		@Override
		protected String doInBackground(String... params) {
			SOAP_ACTION = "http://tempuri.org/MMMQuestionLike";
			METHOD_NAME = "MMMQuestionLike";
			NAMESPACE = "http://tempuri.org/";
			URL = "http://m.learning-portal.example/webservice/webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("Qid", QuestionId);
			request.addProperty("MemberId", memberid);
			request.addProperty("Operation", "Result");
			System.out.println("inside like workertask");
			System.out.println("QuestionId=" + QuestionId + "memberid="
					+ memberid + "LikeUnlike=" + userpoll + "Operation="
					+ opr_var);

			// define the request to be made to web service
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// make a http transport layer
			System.out.println("Before try");

			try {

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");

				// make the actual call
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// get the response
				result = (SoapObject) envelope.bodyIn;
				System.out.println("After HttpTransportSE");
				authenticated = result.getProperty(0).toString();
				System.out.println("authenticated=" + authenticated);
			} catch (Exception e) {
				authenticated = "exception";
				exceptiontext = "Exeption in questionreply  " + e.toString();
			}

			return authenticated;
		}

		protected void onPostExecute(String result) {

			pd.dismiss();// dismiss progress dialog

			if (authenticated == "exception") {
				System.out.println(exceptiontext);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error");
				builder.setMessage("Unable to connect to server, please contact the school.");

				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							public void onClick(
									DialogInterface dialog,
									@SuppressWarnings("unused") int which) {

							}
						});
				builder.show();

			} else {
				String[] Sepratedpoll = new String[2];
				for (int i = 0; i < 2; i++) {

					Sepratedpoll = authenticated.split("%");

				}
				first_String = Sepratedpoll[0];
				second_String = Sepratedpoll[1];
				System.out.println("first_String=" + first_String);
				System.out.println("second_String=" + second_String);
				System.out.println("inside else of like workertask");
				System.out
						.println("authenticatedauthenticatedauthenticatedauthenticated="
								+ authenticated);
				// With a reply such as "Unlike%3" the label shows "3 Likes", the like icon is
				// shown and userpoll becomes "Like", ready for the next click.
				showtotal.setText(second_String + " Likes");
				if (first_String.equals("Like")) {
					like.setBackgroundResource(R.drawable.unlike);
					userpoll = "Unlike";
				} else {
					like.setBackgroundResource(R.drawable.like);
					userpoll = "Like";
				}
			}
		}
	}

	/**
	 * Fetches the daily question and answer with no request parameters, renders them into the
	 * WebView and, on success, starts WorkerTaskLike and enables the zoom buttons.
	 */
	private class WorkerTask extends AsyncTask<String, Void, String> {
		String authenticated, exceptiontext, Blank, name;
		int count = 0;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> map = new HashMap<String, String>();
		ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,
					false);

		}

		@Override
		protected String doInBackground(String... params) {
			SOAP_ACTION = "http://tempuri.org/DailyBasisQuestionAnswer";
			METHOD_NAME = "DailyBasisQuestionAnswer";
			NAMESPACE = "http://tempuri.org/";
			URL = "http://m.learning-portal.example/webservice/webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			// define the request to be made to web service
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// make a http transport layer
			System.out.println("Before try");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				// make the actual call
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// get the response
				SoapObject response = (SoapObject) envelope.getResponse();
				count = response.getPropertyCount();
				System.out.println("count" + count);

				if (!(response instanceof SoapObject)) {
					System.out.println("sahkajshk");
				} else {
					System.out.println("xxxxxxxxxxxxSHOW BUS DETAILS");
				}
				System.out.println("Before For");
				// Each row overwrites the same fields, so only the last row's question is kept;
				// with count 0 they stay unset and Blank stays null.
				for (int i = 0; i < count; i++) {

					soapObject = (SoapObject) response.getProperty(i);
					System.out.println("After soapObject");

					// Blank copies the question text so onPostExecute can tell real data from the
					// server's "BLANK" marker.
					Blank = soapObject.getProperty("Question").toString();
					QuestionId = soapObject.getProperty("QuestionId")
							.toString();
					Question = soapObject.getProperty("Question").toString();
					Answer = soapObject.getProperty("Answer").toString();
					Date = soapObject.getProperty("Date").toString();
				}

			} catch (Exception e) {
				// Only the failure path assigns authenticated; on success it stays null, so
				// onPostExecute chooses its branch from Blank.
				authenticated = "exception";
				exceptiontext = "Exeption in bus Detail  " + e.toString();
			}
			return authenticated;
		}

		protected void onPostExecute(String result) {
			pd.dismiss();// dismiss progress dialog
			if (authenticated == "exception") {
				System.out.println(exceptiontext);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error");
				builder.setMessage("Unable to connect to server, please contact the school.");

				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							public void onClick(
									DialogInterface dialog,
									@SuppressWarnings("unused") int which) {

							}
						});
				builder.show();

			} else if (Blank == null || Blank.equals("BLANK")) {
				// Reached when no rows came back, leaving Blank null, or when the question text
				// was the "BLANK" marker.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("No data found.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							public void onClick(
									@SuppressWarnings("unused") DialogInterface dialog,
									@SuppressWarnings("unused") int which) {
							}
						});
				builder.show();
			} else {
				String mime = "text/html";
				String encoding = "utf-8";
				String htmlText = " %s ";
				// Question and Answer are inserted into the HTML as they are, so any markup they
				// contain is rendered by the WebView.
				String text = "<html><body><h3>" + Question + "</h3><p>"
						+ Answer + "</p> </body></html>";
				WebSettings webSettings = TxtAnswer.getSettings();
				webSettings.setTextSize(WebSettings.TextSize.SMALLER);
				TxtAnswer.setWebChromeClient(new WebChromeClient());
				// htmlText only pads the page with a space on each side; the null base URL means
				// no relative links or resources resolve.
				TxtAnswer.loadDataWithBaseURL(null, String.format(htmlText, text), mime, encoding, null);
				// Consuming long clicks and disabling them keeps the WebView from starting text
				// selection.
				TxtAnswer.setOnLongClickListener(new OnLongClickListener() {

					public boolean onLongClick(View v) {
						return true;
					}
				});
				TxtAnswer.setLongClickable(false);

				// The like state is requested only here, so it is never fetched when the question
				// fails to load.
				workerlike = new WorkerTaskLike();
				workerlike.execute();

				incre.setOnClickListener(new OnClickListener() {

					@SuppressLint("NewApi")
					public void onClick(View v) {

						System.out.println("inside on oncrease");
						WebSettings settings = TxtAnswer.getSettings();
						// Text zoom is a percentage, 100 by default; each tap adds 10, so 100
						// becomes 110.
						settings.setTextZoom(settings.getTextZoom() + 10);

					}
				});
				decre.setOnClickListener(new OnClickListener() {

					@SuppressLint("NewApi")
					public void onClick(View v) {

						System.out.println("inside on oncrease");
						WebSettings settings = TxtAnswer.getSettings();
						// Each tap lowers the zoom by 10 percent, so 110 becomes 100; nothing here
						// limits how far it can go.
						settings.setTextZoom(settings.getTextZoom() - 10);

					}
				});

			}

		}
	}

}
