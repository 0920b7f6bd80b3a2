/*
 * Shows the logged-in member's reading alerts in a list. onCreateView reads the profile from
 * LoginActivity's shared preferences, checks connectivity and starts WorkerTaskAlertDetailsParent.
 * That task calls a SOAP service in the background, builds one row per alert and fills txtmessage
 * so that index i holds the message for row i. onPostExecute then shows either a no-alert dialog,
 * a network-error dialog or the list, where tapping a row's icon opens its message. onDestroyView
 * cancels the task and dismisses its progress dialog.
 */
package com.branonia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

 public class ReadingAlertFragment extends Fragment{
	
	ImageView instruction_intro;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, or in onDestroyView if the
	 * fragment's view goes first.
	 */
	ProgressDialog pd;
	Boolean loginStatus;
	SoapObject soapObject;
	ConnectionDetector cd;
	TextView heading;
	/**
	 * Kept so onDestroyView can cancel a request that is still running.
	 */
	WorkerTaskAlertDetailsParent getAlertRecordParent;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Static, so every instance shares these; doInBackground assigns them before each request.
	 */
	private static String NAMESPACE,URL,METHOD_NAME,	SOAP_ACTION;
	ListView showalertlist;
	ImageView popup_cancel_btn,showmessage;
	String schoolId, firstName, lastName, memberid,classid,boardid,classname,phoneno,mobileno,classsectionid,Categoryname,assigntype,midName;
	/**
	 * Parallel to the adapter's row list: element i is the full message for list row i.
	 */
	String[] txtmessage;
	EditText showtextmessage;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getArguments().getInt("position");
			
		View v = inflater.inflate(R.layout.readingalert,container,false);
		getActivity().getActionBar().setTitle("Reading Alerts");
		showalertlist = (ListView) v.findViewById(R.id.mylist);
		instruction_intro = (ImageView) v.findViewById(R.id.instruction_icon);
		// The profile fields are filled only when "login" is true; otherwise they stay null and
		// the request is still sent with them.
		loginStatus = LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = "+loginStatus);
		if(loginStatus){
			 firstName = LoginActivity.sp.getString("fName", null);
			 System.out.println("firstName"+firstName);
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
		   assigntype = LoginActivity.sp.getString("assigntype", null);
		   System.out.println("phonenooooooo="+phoneno);
		   Categoryname = LoginActivity.sp.getString("Categoryname", null);
		   System.out.println("Categoryname is:"+Categoryname);

		   classsectionid = LoginActivity.sp.getString("classsectionid", null);
		   mobileno = LoginActivity.sp.getString("mobileno", null);
		   System.out.println("mobilenoooo Is"+mobileno);
		   System.out.println("schoolIdschoolId Is"+schoolId);
		}
        
        instruction_intro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				myalertintro();
				
			}
		});
        
        cd = new ConnectionDetector(getActivity());
		// When offline, only the alert is shown; no task starts, so pd stays null and the list
		// stays empty.
		if (!cd.isConnectingToInternet()) {
			alert.showAlertDialog(getActivity(), "Internet Connection Error",
					"Please check your network connection or try again later",
					false);

		}else{
		getAlertRecordParent = new WorkerTaskAlertDetailsParent();
		getAlertRecordParent.execute();
		}
        
		return v;
	}

    @Override
	public void onDestroyView() {
		super.onDestroyView();
		// cancel(true) may interrupt the network call, and AsyncTask then skips onPostExecute, so
		// the task does not touch the dialogs and list of a destroyed view.
		if (getAlertRecordParent != null) {
			getAlertRecordParent.cancel(true);
		}
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}

    private void myalertintro() {
		 // Full-screen intro dialog that reuses the shared showintro layout with a screen-specific
		 // background image.
		 final Dialog alertdialogbuilder2 = new Dialog(getActivity(),android.R.style.Theme_DeviceDefault_Light_NoActionBar);
		 alertdialogbuilder2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 alertdialogbuilder2.setContentView(R.layout.showintro);
		 ImageView btn_close=(ImageView)alertdialogbuilder2.findViewById(R.id.btn_close);
		LinearLayout intolinearlayout = (LinearLayout)alertdialogbuilder2.findViewById(R.id.intolinearlayout);
		intolinearlayout.setBackgroundResource(R.drawable.readingalertparentstudentintro);
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertdialogbuilder2.cancel();
			}
		});
		alertdialogbuilder2.setOnKeyListener(new Dialog.OnKeyListener() {
		    @Override
		    public boolean onKey(DialogInterface dialog, int keyCode,
		            KeyEvent event) {
		        if (keyCode == KeyEvent.KEYCODE_BACK) {
		            System.out.println("Onback pressed+++");
		            alertdialogbuilder2.cancel();
		        }
		        // Returning true for every key means the dialog consumes all key events, and with
		        // setCancelable(false) only Back or the close icon dismisses it.
		        return true;
		    }
		});
		 alertdialogbuilder2.setCancelable(false);
		 alertdialogbuilder2.show();
	}

	private class WorkerTaskAlertDetailsParent extends AsyncTask<String, Void, String> {
		/**
		 * Stays "true" unless doInBackground catches an exception, which sets it to "exception".
		 */
		String authenticated = "true";
		/**
		 * Overwritten on each loop pass, so it ends up holding the ChapterId of the last alert
		 * read.
		 */
		String BlankText;
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		int count = 0;

		@Override
		protected void onPreExecute() {
			// Indeterminate and not cancelable, so the user waits until onPostExecute dismisses
			// it.
			pd =	ProgressDialog.show(getActivity(),"","Loading...",true,false);

		}

		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION = "http://tempuri.org/ClassAlertPrereadStatusWiseDetail";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "ClassAlertPrereadStatusWiseDetail";
			URL = "http://service.example/webservice/Webservice_agsnew.asmx";
			SoapObject request = new SoapObject(NAMESPACE,
											METHOD_NAME);
			request.addProperty("SchoolId",schoolId);
			request.addProperty("Level","Level-1");
			request.addProperty("MemberId",memberid);
			request.addProperty("ClassId",classid);
			request.addProperty("ClasssectionId",classsectionid);
			request.addProperty("SchoolShowDailyWeekly",assigntype);
			System.out.println("\n SchoolId is="+schoolId+"\n classid is="+classid+"\n MemberId is="+memberid+"\n ClasssectionId is="+classsectionid);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			// Sets the envelope up for the .NET ASMX service's parameter encoding.
			envelope.dotNet = true;
			
		    System.out.println("Before try inside Authentication");
			try {
				
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");

				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// Each child property of the result is one alert object with ChapterId, Message,
				// SendDate, ChapterName, TeacherName and KeyConceptname.
				SoapObject response = (SoapObject) envelope.getResponse();
			    count = response.getPropertyCount();
				System.out.println("count" + count);
				// Sized from the same count as the loop, so with 3 alerts, rows 0 to 2 match
				// txtmessage[0] to txtmessage[2].
				txtmessage = new String[count];
				for (int i = 0; i < count; i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					soapObject = (SoapObject) response.getProperty(i);
					BlankText = soapObject.getProperty("ChapterId").toString();
				txtmessage[i]=	soapObject.getProperty("Message").toString();
					// The chapter cell has three lines: send date, chapter name, then the
					// teacher's name in parentheses.
					map.put("chapter", soapObject.getProperty("SendDate").toString()+"\n"+soapObject.getProperty("ChapterName").toString()+" \n"+"("+soapObject.getProperty("TeacherName").toString()+")");
					map.put("keyconcept", soapObject.getProperty("KeyConceptname").toString());
					   // Fills the "to" key mapped to the row's icon view; only the listener added
					   // in getView gives that view any behaviour.
					   map.put("to", "");
                       arraylist.add(map);
				}

			} catch (Exception e) {
				authenticated = "exception";
			}
			System.out.println("After Try catch");
			return authenticated;
		}

		@Override
		protected void onPostExecute(String result2) {
			// Dismissed first so no outcome dialog appears behind the loading spinner.
			pd.dismiss();
			// the service marks an empty result with a "Blank" ChapterId
			if("Blank".equals(BlankText))
			{
				System.out.println("In blank text");
				pd.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("No Alert Found.");
				builder.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
				
					}
				});
				builder.show();
			}
			else if(authenticated.equals("exception"))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");

				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				builder.show();
			}
			else
			{
				// Keys are bound in order to views: chapter to columnchapter, keyconcept to
				// columnkeyconcept, and to to imgclassalert.
				SimpleAdapter mSchedule = new SimpleAdapter(getActivity(), arraylist,R.layout.readingalert_list, new String[]{"chapter", "keyconcept", "to"}, new int[]{R.id.columnchapter, R.id.columnkeyconcept, R.id.imgclassalert}) {

					@Override
					public View getView(final int position, View convertView, ViewGroup parent) {

						// super.getView binds the row's text and may reuse a recycled view, so the
						// listener is set again each time to capture this row's position.
						View v = super.getView(position, convertView, parent);

						// The field is overwritten for every row; the click handler relies on the
						// final position it captures, not on this field.
						showmessage=(ImageView)v.findViewById(R.id.imgclassalert);

						showmessage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								final Dialog alertDialogBuilder = new Dialog(getActivity());
								alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
								alertDialogBuilder.setContentView(R.layout.classsactivity_report_principle_comment);

								heading = (TextView) alertDialogBuilder.findViewById(R.id.textDiscussion);
								showtextmessage = (EditText) alertDialogBuilder.findViewById(R.id.readtextDiscussion);
								// Makes the message field read-only so it only displays the alert
								// text.
								showtextmessage.setFocusableInTouchMode(false);
								popup_cancel_btn = (ImageView) alertDialogBuilder.findViewById(R.id.btncancelpoup);
								heading.setText("Reading Alert");
								// Looks up the message by row position; this works because
								// txtmessage and arraylist were filled in the same loop.
								showtextmessage.setText(txtmessage[position]);

								popup_cancel_btn.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {

										alertDialogBuilder.cancel();

									}
								});
								// Touches outside do not close it; only the cancel icon does.
								alertDialogBuilder.setCancelable(false);
								alertDialogBuilder.show();

							}
						});
						return v;
					}
				};
				showalertlist.setAdapter(mSchedule);
			}
		}
	}
	
}
