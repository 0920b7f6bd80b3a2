/*
 * Shows a daily opinion poll question fetched from a SOAP web service for the logged-in member,
 * and either lets the member vote or shows the current results as horizontal bars. onCreateView
 * reads the login values and starts WorkerTask when a connection is detected. WorkerTask fills the
 * per-field response arrays and newArray, then builds either plain option labels plus the result
 * graph (when the service reports that this member already answered) or clickable radio buttons. A
 * radio click maps the button id to a letter in poll and runs WorkerSaveOpinion, which submits the
 * vote, reloads the poll, copies the refreshed percentages into totANSWER and draws the graph with
 * createpoll. optionCount bounds every loop over options, and counter4graph blocks a second vote
 * once a graph has been drawn.
 */
package com.branonia;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ShowOpinuionPollFragment extends Fragment {
	
	/**
	 * Shared by both tasks: each task assigns URL, NAMESPACE, METHOD_NAME and SOAP_ACTION itself
	 * right before its call, so the values left here are those of whichever task ran last.
	 */
	private static String URL;
	private static String NAMESPACE, METHOD_NAME, SOAP_ACTION;
	 /**
	  * sp2 is opened on the "Loginpoll" preference file in onCreateView.
	  */
	 public static SharedPreferences prefs , sp2;

	String className, memberid, classid, schoolid, boardid,
			categoryname;
	String firstName, midName, lastName;
	Boolean loginStatus;
	/**
	 * Filled in onCreateView from sp2 keys "totoption0" to "totoption3" and "totANSWER0" to
	 * "totANSWER3"; a missing key leaves null.
	 */
	String[] totoption_sp, totANSWER_sp;

	ProgressDialog pd;
	WorkerTask worker;
	WorkerSaveOpinion saveopinoion;
	// SOAP CLASS VARIABLE
	SoapObject result, soapObject;

	String fName;
	String chapterId, chapterName, lName, levelno, membertype, printtext,
			strtext, subId, subName, testMode;
	public static Object cid;
	/**
	 * Holds the "Exists" field of the last response element; "Yes" selects the read-only results
	 * view instead of radio buttons.
	 */
	String exitspoll;
	// GLOBAL VARIABLE
	static String regId;

	public static String Domain_ID;
	public static String LEVEL;
	public static String name;
	String Domain_NAME;

	int ChapterId, ConceptId, DomainId;
	public static String email, mobilenum;
	/**
	 * Parallel arrays with one entry per response element, recreated by WorkerTask at the
	 * response's property count; the fragment reads only index 0 of QuestionId, Question and
	 * TotalCount.
	 */
	String[] QuestionId, Question, Answer, TotalCount, Option_A, Option_B,
			Option_C, Option_D, Answer_A, Answer_B, Answer_C, Answer_D, Date;
	/**
	 * Total holds the "Total" field of the last response element and is printed in the footer
	 * built by createpoll.
	 */
	String DomainName, ChapterName, ConceptName, PaperSetID, Total;

	// internet connection detection
	ConnectionDetector cd;

	// TextView
	TextView tv1, tv2, question;

	LinearLayout myLayout,myLayout2,mylayout_total;
	
	ImageView reply, logout, close;

	/**
	 * Selectoption is the clicked radio button's id (0 to 3); poll is its letter, sent to the
	 * service as UserAnswer.
	 */
	int Selectoption;
	String poll;

	AlertDialogManager alert = new AlertDialogManager();

	final Context context = getActivity();

	RadioGroup Rpoll;

	/**
	 * Incremented each time createpoll draws a graph; any positive value makes the radio click
	 * handler refuse another vote.
	 */
	int counter4graph = 0;

	boolean flagForOnload = true;

	boolean activeMPR = false;

	/**
	 * Flat copy of the last response element: 0 QuestionId, 1 Question, 2 Answer, 3 Options, 4 to
	 * 7 Option_A to Option_D, 8 to 11 Answer_A to Answer_D, 12 Date; slots 13 and 14 are never
	 * written.
	 */
	String[] newArray = new String[15];
	
	int ind = 0;
	// to store options data
	String[] totoption ;
	// to store Answer data
	String[] totANSWER ;
	
	String  mobileNum ;
	
	/**
	 * Prefix labels for the options; only the first four can be reached because optionCount never
	 * exceeds 4.
	 */
	String[] totheading = {"a)","b)","c)","d)","e)","f)","g)","h)","i)"};
	/**
	 * createpoll appends its heading HTML to this field rather than replacing it, so a later call
	 * in the same instance renders every earlier heading as well.
	 */
	String text = "" ;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The value is discarded, but getArguments must be non-null or this call throws.
		getArguments().getInt("position");
		View v = inflater
				.inflate(R.layout.opinionpolllatouy, container, false);

		getActivity().getActionBar().setTitle("Opinion Poll");
				

		System.out.println("@@@@@@@@@@@@@-----------------");
		
		question = (TextView) v.findViewById(R.id.te_pollouest);
		Rpoll = (RadioGroup) v.findViewById(R.id.optionRadioGroup);
		
		myLayout2 = (LinearLayout) v.findViewById(R.id.laynew_heading);
		myLayout = (LinearLayout) v.findViewById(R.id.laynew_text);
		 
		mylayout_total = (LinearLayout) v.findViewById(R.id.total_text);
		
		// Assigned to the static field, so other classes reading ShowOpinuionPollFragment.sp2 see
		// this preference file after the view is created.
		sp2 = getActivity().getSharedPreferences("Loginpoll", Context.MODE_PRIVATE);

			// Values come from LoginActivity's static preferences; memberid is the only one sent
			// to the service, and a missing key yields null.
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

		totoption_sp = new String[4];
		totANSWER_sp = new String[4];
		
		// Exactly four slots are read regardless of how many options the poll has.
		for(int i = 0 ; i < 4 ; i++){
			System.out.println("inside for loop ");
			totoption_sp[i]  = sp2.getString("totoption"+i, null);
			totANSWER_sp[i] 	= sp2.getString("totANSWER"+i, null);
		}

		
		cd = new ConnectionDetector(getActivity());

		// Without a connection no task starts, so the question text and radio group stay empty and
		// no message is shown.
		if (cd.isConnectingToInternet()) {
			System.out.println("inside else of savepoll");
			
			worker= new WorkerTask();
			worker.execute();
		}

		
		return v;
	}
	
	/**
	 * Draws the results: a heading in myLayout2, three vertical columns (label, bar, percentage)
	 * side by side in myLayout, and a total line in mylayout_total. It needs TotalCount and
	 * totANSWER from WorkerTask, with totANSWER holding at least optionCount integer strings.
	 */
	public void createpoll(){ 
		
			String text1 = "" ;
			
		     DisplayMetrics displaymetrics = new DisplayMetrics();
		     getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		     int height = displaymetrics.heightPixels;
		     int width = displaymetrics.widthPixels;
		     
		     TextView tv1  = new TextView(getActivity());
		     text=text+"<html><body><p><br> <i> <font color =#405582>You have already polled your opinion.</font> </i> <br> <br> The status of the opinion poll till now:</p> </body></html>";
		     tv1.setText(Html.fromHtml(text));
		     myLayout2.addView(tv1);
		    
				// Horizontal orientation places the three column layouts next to each other; lp
				// gives every cell weight 1.0 and 10 px side margins.
				myLayout.setOrientation(LinearLayout.HORIZONTAL);
				android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				lp.setMargins(10, 1, 10, 1);
				
				LinearLayout l1 = new LinearLayout(getActivity());
				l1.setOrientation(LinearLayout.VERTICAL);
				LinearLayout l2 = new LinearLayout(getActivity());
				l2.setOrientation(LinearLayout.VERTICAL);
				LinearLayout l3 = new LinearLayout(getActivity());
				l3.setOrientation(LinearLayout.VERTICAL);
				
				
					// Sized to four, the most optionCount can return.
					TextView[] pairs = new TextView[4];
					TextView[] prev = new TextView[4];
					TextView[] nxt = new TextView[4];
					
					System.out.println("Integer.parseInt(TotalCount[0])----"+Integer.parseInt(TotalCount[0]));
					
					for(int i = 0 ; i < optionCount(); i++){
						
						System.out.println("inside for");
						
						//display totheading 
						prev[i] = new TextView(getActivity());
						prev[i].setTextSize(15);
						prev[i].setLayoutParams(lp);
						prev[i].setText(totheading[i]);

						System.out.println("inside for");
						pairs[i] = new TextView(getActivity());
				        pairs[i].setTextSize(15);
						pairs[i].setLayoutParams(lp);
						pairs[i].setBackgroundColor(Color.parseColor("#ca1c5e"));
						// Bars get ids 0 to 3 within this layout.
						pairs[i].setId(i);
						
						System.out.println("inside for");
						System.out.println("inside for totANSWER[i]---" + totANSWER[i]);
						//calculate width
						Double grp = Integer.parseInt(totANSWER[i])/100.0;
						System.out.println("Double="+grp);
						
						System.out.println("graph width"+width);
						System.out.println("graph width"+width);
						System.out.println("graph width"+width*grp );
						System.out.println("graph width" + (int)(width*grp));
						// Bar width is the percentage over 100 times the screen width in pixels;
						// e.g. "40" on a 1080 px wide screen gives 0.4 * 1080 = 432 px, and a
						// non-numeric answer throws NumberFormatException.
						pairs[i].setWidth((int)(width*grp));
						
						System.out.println("@@@@@@@@@");
						nxt[i] = new TextView(getActivity());
						System.out.println("@@@@@@@@@");
						nxt[i].setTextSize(15);
						System.out.println("@@@@@@@@@");
						nxt[i].setLayoutParams(lp);	
						System.out.println("@@@@@@@@@");
						nxt[i].setText(totANSWER[i] + "%");
						System.out.println("@@@@@@@@@");
						
						l1.addView(prev[i]);
						System.out.println("############");
						l2.addView(pairs[i]);
						System.out.println("############");
						l3.addView(nxt[i]);
						System.out.println("############");
						
					}
					System.out.println("**********");
					myLayout.addView(l1);
					myLayout.addView(l2);
					myLayout.addView(l3);
					System.out.println("@@@@@@@@@");
					// From here on, the radio click handler rejects further votes.
					counter4graph ++;
					
					
					TextView tot = new TextView(getActivity());
					    // Total comes from the last WorkerTask response element.
					    tot.setText(Html.fromHtml(text1+"<html><body><p><br> <i> <B><font color =#405582>Result on the basis of "+Total+" opinions.</font> </B> </i></p> </body></html>"));
					    mylayout_total.addView(tot);
					    
						
				
}

	// the poll offers at most the four options A to D
	private int optionCount() {
		// Examples: "6" gives 4, "3" gives 3, "-1" gives 0; a non-numeric value throws, and
		// TotalCount must already be set by WorkerTask.
		int n = Integer.parseInt(TotalCount[0]);
		return Math.max(0, Math.min(n, 4));
					    
						
				
}
	
	
	/**
	 * Sends the member's vote (memberid, QuestionId[0], poll) to
	 * MemberAnswerDailyBasisQuestionOpinionPoll and, on success, reloads the poll data and draws
	 * the result graph.
	 */
	private class WorkerSaveOpinion extends AsyncTask<String, Void, String> {
		
		String[] Msg;
		int count = 0;
		String authenticated;
		String exceptiontext;
		String mobileNum;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

		ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();
		

		@Override
		protected void onPreExecute() {

			// Indeterminate, non-cancelable dialog; onPostExecute dismisses it before handling the
			// result.
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,
					false);

		}

		@Override
		protected String doInBackground(String... params) {

			
			System.out.println("inside in background");
			
			
			SOAP_ACTION = "http://tempuri.org/MemberAnswerDailyBasisQuestionOpinionPoll";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "MemberAnswerDailyBasisQuestionOpinionPoll";
			URL = "http://m.poll-service.example/webservice/webservice.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("MemberId", memberid);
			request.addProperty("QId", QuestionId[0]);
			request.addProperty("UserAnswer", poll);
			
			System.out.println("\n memberid=" + memberid + "\n QuestionId ="
					+ QuestionId);
			System.out.println("UserAnswer=" + poll);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("Before try");

			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				result = (SoapObject) envelope.bodyIn;

				System.out.println("After HttpTransportSE");

					// The first property of the response body is the service's status string; only
					// "True" counts as a recorded vote, and the reload beneath runs WorkerTask's
					// fetch on this same background thread, replacing the shared arrays and
					// newArray.
					authenticated = result.getProperty(0).toString();
					System.out.println("authenticated=" + authenticated);
					// Reload the poll, so the results drawn include this vote
					if (authenticated.equals("True"))
						new WorkerTask().doInBackground();
					
			} catch (Exception e) {
				// Any failure, including a network error, a cast failure or a missing property,
				// ends up here and is reported as "exception".
				authenticated = "exception";
				exceptiontext = "Exeption in Show SMS " + e.toString();
			}

			return authenticated;

		}

		@Override
		protected void onPostExecute(final String result) {

			pd.dismiss();
			
			System.out.println("inside on post");
			
			// On failure only the error dialog is shown; the graph is not drawn and counter4graph
			// stays unchanged, so the member can try again.
			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error");
				builder.setMessage("Unable to connect to server, please contact the school.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				builder.show();

			}
			
			System.out.println("After exception");

			if (authenticated.equals("True")) {
				System.out.println("inside Record Inserted Successfully");
				// Slots 8 to 11 of newArray now hold the percentages from the reload made in
				// doInBackground; totANSWER keeps the length set on first load.
				for (int j = 0; j < optionCount(); j++)
					totANSWER[j] = newArray[8 + j];
				// Drawing the graph also increments counter4graph, which closes voting for this
				// fragment.
				createpoll();

			}

		}

			
		
	  }
	
	
	/**
	 * Fetches today's poll for memberid from DailyBasisQuestionOpinionPoll, fills the shared
	 * arrays, then builds the option views in onPostExecute.
	 */
	private class WorkerTask extends AsyncTask<String, Void, String> {

		int count = 0;
		String authenticated;
		String name;
		
		String exceptiontext;
		String text = " ";
		/**
		 * Only Blank[0] is used, as the empty-poll marker checked in onPostExecute.
		 */
		String[] Blank  = new String[10];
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
			
			SOAP_ACTION = "http://tempuri.org/DailyBasisQuestionOpinionPoll";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "DailyBasisQuestionOpinionPoll";
			URL = "http://m.poll-service.example/webservice/webservice.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("MemberId", memberid);
			System.out.println("memberid=" + memberid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("Before try");

			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// Each child of the response is cast to a SoapObject record; a different type
				// throws and is handled as an exception.
				SoapObject response = (SoapObject) envelope.getResponse();

				count = response.getPropertyCount();

				System.out.println("count" + count);

				if (response instanceof SoapObject) {

					System.out.println("xxxxxxxxxxxxSHOW BUS DETAILS");

				} else {

					System.out.println("sahkajshk");
				}

				System.out.println("Before For");

				// Arrays are recreated on every run, so a reload replaces all earlier data rather
				// than merging with it.
				QuestionId = new String[count];
				Question = new String[count];
				Answer = new String[count];
				TotalCount = new String[count];
				Option_A = new String[count];
				Option_B = new String[count];
				Option_C = new String[count];
				Option_D = new String[count];
				Answer_A = new String[count];
				Answer_B = new String[count];
				Answer_C = new String[count];
				Answer_D = new String[count];
				Date = new String[count];

				// Each pass overwrites newArray, Blank[0], exitspoll and Total, so after the loop
				// they describe only the last element while the per-field arrays keep every
				// element.
				for (int i = 0; i < count; i++) {

					
					soapObject = (SoapObject) response.getProperty(i);
					
					
					System.out.println("After soapObject");
					
					Blank[0] = soapObject.getProperty("Answer").toString();

					exitspoll = soapObject.getProperty("Exists").toString();

					newArray[0] = QuestionId[i] = soapObject.getProperty(
							"QuestionId").toString();
					newArray[1] = Question[i] = soapObject.getProperty(
							"Question").toString();
					newArray[2] = Answer[i] = soapObject.getProperty("Answer")
							.toString();
					newArray[3] = TotalCount[i] = soapObject.getProperty(
							"Options").toString();
					newArray[4] = Option_A[i] = soapObject.getProperty(
							"Option_A").toString();
					newArray[5] = Option_B[i] = soapObject.getProperty(
							"Option_B").toString();
					newArray[6] = Option_C[i] = soapObject.getProperty(
							"Option_C").toString();
					newArray[7] = Option_D[i] = soapObject.getProperty(
							"Option_D").toString();
					newArray[8] = Answer_A[i] = soapObject.getProperty("Answer_A").toString();
					newArray[9] = Answer_B[i] = soapObject.getProperty("Answer_B").toString();
					newArray[10] = Answer_C[i] = soapObject.getProperty("Answer_C").toString();
					newArray[11] = Answer_D[i] = soapObject.getProperty("Answer_D").toString();
					newArray[12] = Date[i] = soapObject.getProperty("Date").toString();
					Total = soapObject.getProperty("Total").toString();

					System.out.println("newArray[0]=" + newArray[0]);
					System.out.println("QuestionId[0]=" + QuestionId[0]);
				}
			} catch (Exception e) {
				authenticated = "exception";
				exceptiontext = "Exeption in bus Detail  " + e.toString();

			}

			return authenticated;
		}

		@Override
		protected void onPostExecute(final String result) {

			pd.dismiss();

			// authenticated is set only in the catch block; on failure the dialog is shown and the
			// method returns before any view is touched.
			if (authenticated == "exception") {
				System.out.println(exceptiontext);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error");
				builder.setMessage("Unable to connect to server, please contact the school.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				builder.show();
				return;

			}

			// Blank[0] holds the Answer field of the last response element, and it stays null if
			// the response was empty. An empty response, or "BLANK" there, is treated as no
			// question being available today.
			if (count == 0 || "BLANK".equals(Blank[0])) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("No data found.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Pressing Ok closes the host activity.
								getActivity().finish();
								
							}
						});
				builder.show();

			} else {

				// Only the first question of the response is displayed.
				question.setText(Question[0]);

				  // Both arrays take optionCount entries; e.g. Options "3" copies newArray slots 4
				  // to 6 as texts and 8 to 10 as percentages.
				  totoption = new String[optionCount()];
				  totANSWER = new String[optionCount()];
				
				// options start at index 4 and answer percentages at index 8 of newArray
				int abcOPT = 4;
				int abcANS = 8;

				for (int j = 0; j < optionCount(); j++) {
					
					totoption[j] = newArray[abcOPT+j];
					System.out.println("totoption[]="+totoption[j]);
					totANSWER[j] = newArray[abcANS+j];		
					System.out.println("totANSWER[]="+totANSWER[j]);
				}

				// "Yes" means this member already answered: options are listed as plain labels
				// that cannot be selected, and the graph is drawn at once.
				if (exitspoll.equals("Yes")) {

					for (int i = 0; i < optionCount(); i++) {
						
						final TextView txtlabel = new TextView(getActivity());
						
						txtlabel.setLineSpacing(1.0f, 1.0f);
						
						txtlabel.setText( totheading[i] + " " + totoption[i] );
						
						Rpoll.addView(txtlabel);
					
				        }
					
					createpoll();
					
				} else {

					// Radio button ids 0 to n-1 are the indexes the click handler maps to letters.
					for (int i = 0; i < optionCount(); i++) {

						final RadioButton radioButton = new RadioButton(
								getActivity());
						radioButton.setChecked(false);
						radioButton.setText( totheading[i] + " " + totoption[i]);
						radioButton.setId(i);
						radioButton.setTextSize(13);
						Rpoll.addView(radioButton);
						
						

						radioButton
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {

											
										// Once a graph has been drawn, a click shows a refusal and
										// Ok closes the activity instead of submitting.
										if (counter4graph > 0) {

											AlertDialog.Builder builder = new AlertDialog.Builder(
													getActivity());
											builder.setMessage("You can't share your opinion more than once.");
											builder.setPositiveButton(
													"Ok",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															getActivity()
																	.finish();

														}
													});
											builder.show();

										} else {
											Selectoption = radioButton.getId();
											System.out
													.println("RadioButton clicked"
															+ Selectoption);
											
											
											
											
											// Ids come from setId(i) with i below 4, so these
											// branches cover every id; e.g. id 2 sends "C".
											if (Selectoption == 0) {

												poll = "A";
												System.out.println("poll1="
														+ poll);

											} else if (Selectoption == 1) {

												poll = "B";
												System.out.println("poll1="
														+ poll);

											} else if (Selectoption == 2) {

												poll = "C";
												System.out.println("poll1="
														+ poll);

											} else if (Selectoption == 3) {

												poll = "D";
												System.out.println("poll1="
														+ poll);

											}

											

											// A fresh task is created per click because an
											// AsyncTask instance can be executed only once.
											saveopinoion = new WorkerSaveOpinion();
											saveopinoion.execute();

										}

									}

								});

					}
				}

			}

		}

	}

}
