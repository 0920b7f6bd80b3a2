/*
 * Shows a news page in a fragment. onCreateView inflates the layout, reads the stored login
 * details and wires the help icon; when ConnectionDetector reports a connection, it starts a
 * WorkerTask. The task calls the DailyBasisNews SOAP method with no parameters and fills the
 * NewsId, News, Answer and Date arrays from the response rows. On the UI thread it renders every
 * headline and answer into one WebView as HTML and then enables the zoom buttons. onDestroyView
 * cancels the task and dismisses its progress dialog so that neither outlives the view.
 */
package com.branonia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ShowInNewsFragment extends Fragment{

	SoapObject result;
	WorkerTask worker;
	SoapObject soapObject;
	ProgressDialog pd;
	ImageView logout;

	/**
	 * Answer, NewsId, News and Date are parallel arrays indexed by response row; doInBackground
	 * sizes them to count, and onPostExecute reads them by the same index.
	 */
	String[] Answer;
	WebView TxtAnswer;
	String strtext;
	String[] NewsId;
	String[] News;
	String[] Date;
	String PaperSetID;
	TextView tv1,tv2;
	ImageView incre,decre,instruction_intro;
	int ConceptId;
	String ConceptName;
	String Domain_NAME;
	int ChapterId;
	String ChapterName;

	String chapterId,chapterName;
	String categoryname;
	String subId;
	String subName;
	int DomainId;
	String DomainName;
	String testMode;
	ImageView close;
	ImageView reply;

	public static String Domain_ID;
	static String regId;
	String membertype;
	Boolean loginStatus;
	final Context context = getActivity();
	boolean flagForOnload=true;
	boolean activeMPR=false;
	ConnectionDetector cd;
	public static Object cid;
	public static String name,email,mobilenum;
	private static String SOAP_ACTION;
	private static String NAMESPACE;
	private static String URL;
	private static String METHOD_NAME;
	public static String LEVEL;

	public static SharedPreferences prefs;
	AlertDialogManager alert = new AlertDialogManager();
	// User details from login...
	String firstName, midName, lastName, fName, lName, mobileNum;
	String memberid, classid, className, schoolid,boardid;
	String levelno;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Getting the position from the bundle
		getArguments().getInt("position");

		View v = inflater.inflate(R.layout.innewslayout, container, false);
		getActivity().getActionBar().setTitle("News");
		incre = (ImageView)v.findViewById(R.id.button_incre);
		decre = (ImageView)v.findViewById(R.id.button_drec);
		TxtAnswer = (WebView)v.findViewById(R.id.webView1);

		// These are read whatever loginStatus is; any key missing from the preferences gives null.
		loginStatus = LoginActivity.sp.getBoolean("login", false);
		firstName = LoginActivity.sp.getString("fName", null);
		midName = LoginActivity.sp.getString("mName", null);
		lastName = LoginActivity.sp.getString("lName", null);
		memberid = LoginActivity.sp.getString("memberid", null);
		classid = LoginActivity.sp.getString("classid", null);
		className = LoginActivity.sp.getString("classname", null);
		schoolid = LoginActivity.sp.getString("schoolid", null);
		boardid=LoginActivity.sp.getString("boardid", null);
		categoryname=LoginActivity.sp.getString("Categoryname",null);
		instruction_intro=(ImageView)v.findViewById(R.id.instruction_icon);
		instruction_intro.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				mynewsintro();
			}

		});

		cd = new ConnectionDetector(getActivity());
		// With no connection, no task starts, so the WebView stays empty, the zoom buttons get no
		// listeners and no message is shown.
		if(cd.isConnectingToInternet()){
			worker = new WorkerTask();
			worker.execute();
		}

		return v;
	}

	@Override
	public void onDestroyView() {
		// cancel(true) interrupts the background call, and a cancelled AsyncTask does not run
		// onPostExecute, so it will not touch the views being destroyed.
		if (worker != null) {
			worker.cancel(true);
		}
		// Dismissing here keeps the progress dialog's window from outliving the view it was shown
		// over.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroyView();
	}

	//********To show Instruction page********************
	private void mynewsintro(){

		// A full-screen light theme without an action bar lets the help image fill the display.
		final Dialog alertdialogbuilder2 = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar);

		alertdialogbuilder2.requestWindowFeature(Window.FEATURE_NO_TITLE);

		alertdialogbuilder2.setContentView(R.layout.showintro);
		ImageView btn_close = (ImageView) alertdialogbuilder2.findViewById(R.id.btn_close);

		final LinearLayout layout=(LinearLayout)alertdialogbuilder2.findViewById(R.id.intolinearlayout);
		// The help content is the newsintro drawable, set as the background of the dialog's
		// layout.
		layout.setBackgroundResource(R.drawable.newsintro);
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertdialogbuilder2.cancel();
			}
		});
		alertdialogbuilder2.setOnKeyListener(new Dialog.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { 
				// Back cancels the dialog, and every key event returns true, so all keys are
				// consumed here instead of reaching the default dialog handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					System.out.println("Onback pressed+++");
					alertdialogbuilder2.cancel();
				}
				return true;
			}
		});


		// With setCancelable(false), a touch outside does not close the dialog; only btn_close, or
		// Back through the key listener above, does.
		alertdialogbuilder2.setCancelable(false);
		alertdialogbuilder2.show();

	}

	//**************************Network Call********************************//
	private class WorkerTask extends AsyncTask<String, Void, String> {
		int count=0;
		/**
		 * Starts as a single space, and one HTML document per news row is appended to it in
		 * onPostExecute.
		 */
		String text =" ";
		/**
		 * Only Blank[0] is used: it holds the Answer of the last row read, and onPostExecute
		 * compares it with BLANK to detect an empty result.
		 */
		String Blank[] =new String[10];
		String name;
		String authenticated;
		String exceptiontext;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		ArrayList<HashMap<String, String>> mylist2 =new ArrayList<HashMap<String, String>>();

		protected void onPreExecute() {

			// Indeterminate and not cancelable, so the page waits until onPostExecute or
			// onDestroyView dismisses it.
			pd=ProgressDialog.show(getActivity(), "", "Loading...", true,
					false);
		}

		protected String doInBackground(String... arg0) {

			SOAP_ACTION = "http://tempuri.org/DailyBasisNews";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "DailyBasisNews";
			URL = "http://m.service.example/webservice/webservice_agsnew.asmx";

			// The request carries no properties.
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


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
				// The cast throws if the response is not a SoapObject, which sends control to the
				// catch block with count still 0.
				SoapObject result = (SoapObject)envelope.getResponse();
				count=result.getPropertyCount();
				System.out.println("count"+count);

				if (!(result instanceof SoapObject)) {
					System.out.println("sahkajshk");
				}

				else {
					System.out.println("xxxxxxxxxxxxSHOW BUS DETAILS");

				}

				System.out.println("Before For");
				// The arrays are sized from count so that each response row has one index; with
				// count 0 they are empty, and the loop below does nothing.
				NewsId =new String[count];
				News = new String[count];
				Answer = new String[count];
				Date = new String[count];

				for(int i =0;i<count;i++){

					soapObject = (SoapObject)result.getProperty(i);

					System.out.println("After soapObject");
						// This is overwritten on each pass, so after the loop Blank[0] holds the
						// Answer of the final row.
						Blank[0] =soapObject.getProperty("Answer").toString();

						NewsId[i]=soapObject.getProperty("NewsId").toString();
						News[i]=soapObject.getProperty("News").toString();
						Answer[i]=soapObject.getProperty("Answer").toString();
						Date[i]=soapObject.getProperty("Date").toString();

				}
			} catch (Exception e) {
				// Kept so that onPostExecute can print the failure before showing the server-error
				// dialog.
				exceptiontext = "Exeption in bus Detail  "+e.toString();
				authenticated="exception";
			}
			return authenticated;
		}// End of do in Background

		protected void onPostExecute(String result) {
			pd.dismiss();

			// The error dialog's Ok button only closes the dialog, and the fragment stays on
			// screen.
			if(authenticated=="exception"){
				System.out.println(exceptiontext);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error");
				builder.setMessage("Unable to connect to server, please contact the school.");

				//Setting the positive button and its listener
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});

				builder.show();
			}

			// This check runs whether or not an error occurred; a last answer of BLANK means there
			// is no news, and Ok then finishes the hosting activity.
			if ("BLANK".equals(Blank[0])) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("No data found.");

				//Setting the positive button and its listener
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								getActivity().finish();
								return;
							}
						});

				builder.show();
			}

			else {
				for(int i=0;i<count;i++){	
					String htmlText = " %s ";

					// text grows on each pass; with 2 rows it holds row 0's headline and answer
					// after i=0, then both rows after i=1, so the last load shows all news in
					// order.
					text=text	+"<html><body><h3>"
							+ News[i] + "</h3>"
							+ "<p>"+Answer[i]+"</p> </body></html>";

					// Settings and loading repeat for each row, and each load replaces the page,
					// so the final load, containing every row, is what stays on screen.
					WebSettings webSettings = TxtAnswer.getSettings();

					webSettings.setTextSize(WebSettings.TextSize.SMALLER);

					TxtAnswer.setWebChromeClient(new WebChromeClient());
					// The %s pads the content with a space on each side. A literal % in a news
					// item reaches the WebView as it is, because the item is the argument, not the
					// format.
					TxtAnswer.loadDataWithBaseURL(null, String.format(htmlText, text), "text/html",
							"utf-8", null);
					// Consuming long clicks (returning true) and then turning long-click off stops
					// text selection on the news page.
					TxtAnswer.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							return true;
						}
					});
					TxtAnswer.setLongClickable(false); 

				}
				// Zoom listeners are set only once news has been rendered; each tap adds 10
				// percent, so the default 100 becomes 110 and then 120. NewApi is suppressed
				// because setTextZoom needs API level 14.
				incre.setOnClickListener(new View.OnClickListener(){

					@Override
					@SuppressLint("NewApi")
					public void onClick(View v) {
						System.out.println("inside on oncrease");
						WebSettings webSettings = TxtAnswer.getSettings();
						webSettings.setTextZoom(webSettings.getTextZoom() + 10);

					}

				});

				// Each tap takes 10 percent off the text zoom, so the default 100 becomes 90 after
				// one tap.
				decre.setOnClickListener(new View.OnClickListener(){

					@Override
					@SuppressLint("NewApi")
					public void onClick(View v) {
						System.out.println("inside on oncrease");
						WebSettings webSettings = TxtAnswer.getSettings();
						webSettings.setTextZoom(webSettings.getTextZoom() - 10);
					
					}
				});


			}
		}
	}



}
