/*
 * Shows a list of messages for the logged-in member. It reads the member's identifiers from
 * LoginActivity's shared preferences and the class name from the fragment arguments. If a
 * connection is present, it starts a background task that sends a SOAP request with the school id,
 * class name and member id, and turns each returned row into a map of display strings. Back on the
 * UI thread the task shows either a "No Alert Found." dialog, a network error dialog, or the rows
 * in the list view. The identifier fields are shared with the task, so they must be set before it
 * is executed.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ViewAlertParentStudentFragment extends Fragment {
	Boolean loginStatus;
	private static String SOAP_ACTION;
	private static String METHOD_NAME;
	private static String NAMESPACE;
	private static String URL;
	ProgressDialog pd;
	SoapObject soapObject;
	ListView showalertlist;
	ConnectionDetector cd;
	String firstName, midName, lastName,phoneno,mobileno, memberid, classid, boardid, classname, schoolId,Categoryname,classsectionname;
	AlertDialogManager alert = new AlertDialogManager();
	ImageView instruction_icon;
	/**
	 * Kept so the running task can be reached from the fragment; a new instance is created for
	 * each onCreateView because an AsyncTask can run only once.
	 */
	WorkerTaskAlertDetailsParent getAlertRecordParent;
	public ViewAlertParentStudentFragment() {
		// Empty constructor required for fragment subclasses
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int i = getArguments().getInt("position");

		View v = inflater.inflate(R.layout.viewalert_parentstudent, container,
				false);

		getActivity().getActionBar().setTitle(" Message");
		showalertlist = (ListView) v.findViewById(R.id.mylist);
		
		instruction_icon=(ImageView)v.findViewById(R.id.instruction_icon);
		
		// When the login flag is false none of the identifier fields are read, so they stay null
		// when the request is built.
		loginStatus = LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = " + loginStatus);
		if (loginStatus) {
			firstName = LoginActivity.sp.getString("fName", null);
			System.out.println("firstName" + firstName);
			midName = LoginActivity.sp.getString("mName", null);
			System.out.println("midName" + midName);
			lastName = LoginActivity.sp.getString("lName", null);
			System.out.println("lastName" + lastName);
			memberid = LoginActivity.sp.getString("memberid", null);
			System.out.println("memberid" + memberid);
			classid = LoginActivity.sp.getString("classid", null);
			boardid = LoginActivity.sp.getString("boardid", null);
			classname = LoginActivity.sp.getString("classname", null);
			System.out.println("CLassName is:"+classname);
			schoolId = LoginActivity.sp.getString("schoolid", null);
			phoneno=LoginActivity.sp.getString("phoneno", null);
			System.out.println("phonenooooooo="+phoneno);
			 Categoryname=LoginActivity.sp.getString("Categoryname", null);
			 System.out.println("Categoryname is:"+Categoryname);	
            mobileno=LoginActivity.sp.getString("mobileno", null);
			System.out.println("mobilenoooo Is"+mobileno);
			System.out.println("schoolIdschoolId Is" + schoolId);
		}
		// The "CLASSNAME" argument is what the task later sends as the ClassName request property.
		Bundle dataa = getArguments();
		if (dataa != null) {
			classsectionname = dataa.getString("CLASSNAME");
	        System.out.println("#######classsectionname"+classsectionname);
		}
		// Display instruction image
		instruction_icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mymessageintro();
			}
		});
		
		// The task is launched only when a connection is reported; otherwise only the error dialog
		// appears and the list stays empty.
		cd = new ConnectionDetector(getActivity());
		if (!cd.isConnectingToInternet()) {
			// Internet Connection is not present
			alert.showAlertDialog(getActivity(), "Internet Connection Error",	"Please check your network connection or try again later",false);
		} else {
			getAlertRecordParent = new WorkerTaskAlertDetailsParent();
			getAlertRecordParent.execute();
		}
		return v;
	}
	// Instruction intro
	private void mymessageintro() {
		// Uses a full-screen light theme without an action bar so the instruction image fills the
		// display.
		final Dialog alertdialogbuilder2 = new Dialog(getActivity(),
				android.R.style.Theme_DeviceDefault_Light_NoActionBar);
		alertdialogbuilder2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertdialogbuilder2.setContentView(R.layout.showintro);

		// Display intro image

		ImageView btn_close = (ImageView) alertdialogbuilder2
				.findViewById(R.id.btn_close);
		LinearLayout mainLayout = (LinearLayout) alertdialogbuilder2
				.findViewById(R.id.intolinearlayout);
		mainLayout
				.setBackgroundResource(R.drawable.parentstudentmessageintro);

		btn_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alertdialogbuilder2.cancel();
			}
		});
		// Returns true for every key, so all key events are consumed; with setCancelable(false)
		// below, only the close button or the back key dismisses the dialog.
		alertdialogbuilder2.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					System.out.println("Onback pressed+++");
					alertdialogbuilder2.cancel();
				}
				return true;
			}
		});
		alertdialogbuilder2.setCancelable(false);
		alertdialogbuilder2.show();
	}
	// Get Alert details
	private class WorkerTaskAlertDetailsParent extends
	AsyncTask<String, Void, String> {
		/**
		 * Overwritten for every row, so after parsing it holds the MemberID of the last row, or
		 * null when no row was read.
		 */
		String BlankText;
		/**
		 * Either "true" or "exception"; onPostExecute chooses its branch from this field, not from
		 * the returned result.
		 */
		String authenticated = "true";
		int count = 0;
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			// Indeterminate and not cancelable, so the user waits until onPostExecute dismisses
			// it.
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,	false);
		}

		@Override
		protected String doInBackground(String... params) {

			// The endpoint fields are static and are reassigned on every run before the request is
			// built.
			SOAP_ACTION = "http://tempuri.org/ProgressAlertReport";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "ProgressAlertReport";
			URL = "https://soap.example/webservice/Webservice.asmx";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("SchoolId", schoolId);
			request.addProperty("ClassName", classsectionname);			
			request.addProperty("MemberId", memberid);
			System.out.println("\n SchoolId is=" + schoolId+ "\n ClassName is=VI - A"+ "\n MemberId is=" + memberid);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			// Configures the envelope for a .NET style web service.
			envelope.dotNet = true;
			System.out.println("Before try inside Authentication");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				SoapObject response = (SoapObject) envelope.getResponse();

				// Each top-level property of the response is one message row, e.g. three rows
				// produce three maps in arraylist.
				count = response.getPropertyCount();
				System.out.println("count" + count);
				for (int i = 0; i < count; i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					soapObject = (SoapObject) response.getProperty(i);	
					BlankText = soapObject.getProperty("MemberID").toString();
					map.put("studentname", soapObject.getProperty("SentByName").toString());
					// The id and date are wrapped in parentheses, e.g. an id of 42 becomes "(42)".
					map.put("studentmemberid", "(" + soapObject.getProperty("MemberID").toString()+ ")");
					map.put("alert", soapObject.getProperty("MessageText").toString());
					map.put("date", "(" + soapObject.getProperty("SentDate").toString()+ ")");
	
					map.put("to", "");

					arraylist.add(map);
				}
			} catch (Exception e) {
				// Any failure here, including a network error, a failed cast or a missing
				// property, marks the run as failed; rows already added stay in arraylist but are
				// not shown.
				authenticated = "exception";
			}
			System.out.println("After Try catch");
			return authenticated;

		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed before the detach check so the progress dialog never outlives the task;
			// the check stops the dialogs from being built without an activity.
			pd.dismiss();
			if (getActivity() == null) {
				return;
			}

			// Checked before the failure status, so a last row whose MemberID is "Blank" shows the
			// empty-result dialog even if parsing failed after that row was read.
			if ("Blank".equals(BlankText)) {
				System.out.println("In blank text");
				pd.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("No Alert Found.");
				builder.setCancelable(false).setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {

							}
						});
				AlertDialog alert1 = builder.show();
			}

			else if (authenticated.equals("exception")) {
				// Every exception is reported to the user as a missing connection, whatever its
				// cause.
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						});
				AlertDialog alertDialog = builder.show();
			} else {
				// Getting adapter by passing xml data ArrayList
				SimpleAdapter mSchedule = new SimpleAdapter(getActivity(),
						arraylist, R.layout.viewalert_parentlist,
						new String[] { "studentname","alert", "date" },
						new int[] { R.id.column5,R.id.column1,R.id.column2});
				// Only three keys are bound: studentname to column5, alert to column1 and date to
				// column2; the other keys in each map are not displayed. With zero rows the list
				// is set to an empty adapter.
				showalertlist.setAdapter(mSchedule);
			}
		}
	}
}
