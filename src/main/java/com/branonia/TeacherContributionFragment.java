/*
 * Reads stored login values from LoginActivity.sp and selection IDs from the fragment arguments,
 * shows a breadcrumb heading, and when a connection is reported starts a background SOAP request
 * for student contributions. The worker task fills a list of row maps and the parallel arrays
 * messageid and txtmessage on the fragment. onPostExecute binds the maps to the ListView, and each
 * row's icon opens a dialog showing the txtmessage entry at that row's position. onDestroyView
 * cancels the task and closes the progress dialog, and the instruction icon opens an intro dialog.
 */
package com.branonia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class TeacherContributionFragment extends Fragment {
	Boolean loginStatus;
	/**
	 * Assigned inside doInBackground on every run rather than at declaration, so they stay null
	 * until the first request starts.
	 */
	private static String SOAP_ACTION;
	private static String METHOD_NAME;
	private static String NAMESPACE;
	private static String URL;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute or onDestroyView, whichever comes
	 * first.
	 */
	ProgressDialog pd;
	SoapObject soapObject;
	ListView showalertlist;
	ConnectionDetector cd;
	String firstName, midName, lastName,phoneno,mobileno, memberid, classid, boardid,classsectionid, classname, schoolId,Categoryname;
	String selectedclassname, selectedsubjectname, selectClassId,CONCEPT_ID,CONCEPT_NAME,Subject_id,Chapter_id,chaptername,section_id;
	AlertDialogManager alert = new AlertDialogManager();
	ImageView instruction_intro,logout,showmessage,popup_cancel_btn,close;
	/**
	 * Both arrays are filled in the same loop as arraylist, so index i in each refers to list row
	 * i; getView relies on this when it reads txtmessage[position].
	 */
	String[] messageid,txtmessage;
	EditText showtextmessage;
	TextView heading,textviewheading;
	TextView tv1;
	/**
	 * Kept as a field so onDestroyView can cancel a request that is still running.
	 */
	WorkerTaskTeacherContribution getteachercontribution;
	String[] romanClass = { "Nur","I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII" };
	public TeacherContributionFragment() {
		// Empty constructor required for fragment subclasses
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int i = getArguments().getInt("position");

		View v = inflater.inflate(R.layout.teachercontribution_view, container,false);

		getActivity().getActionBar().setTitle("Student Contribution");
		
		showalertlist = (ListView) v.findViewById(R.id.mylist);
		textviewheading = (TextView) v.findViewById(R.id.textviewheading);
		instruction_intro = (ImageView) v.findViewById(R.id.instruction_icon);
		
		instruction_intro.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				mycontribution2intro();
			}
		});

		// Defaults to false when nothing is stored, and the profile fields then stay null;
		// schoolId is later sent as the SchoolId property either way.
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
			schoolId = LoginActivity.sp.getString("schoolid", null);
			phoneno= LoginActivity.sp.getString("phoneno", null);
			System.out.println("phonenooooooo="+phoneno);
			 Categoryname=LoginActivity.sp.getString("Categoryname", null);
			 System.out.println("Categoryname is:"+Categoryname);  
			classsectionid= LoginActivity.sp.getString("classsectionid", null);
			mobileno=LoginActivity.sp.getString("mobileno", null);
 			System.out.println("mobilenoooo Is"+mobileno);
			System.out.println("schoolIdschoolId Is" + schoolId);
		}

		// Any missing key leaves its field null, and string concatenation then prints "null" in
		// the heading, e.g. "Class >> Subject >> null >> Concept".
		Bundle data = getArguments();
		if (data != null) {

			selectedclassname = data.getString("selectedclassname");
			selectedsubjectname = data.getString("selectedsubjectname");
			selectClassId=data.getString("clssid");
			CONCEPT_ID = data.getString("CONCEPT_id");
			CONCEPT_NAME= data.getString("CONCEPT_NAME");	
			Subject_id=data.getString("Subject_id");
			Chapter_id= data.getString("Chapter_id");
			chaptername= data.getString("chapter_name");
			section_id= data.getString("class_sectionid");
System.out.println("selectedclassname"+selectedclassname);
System.out.println("selectedsubjectname"+selectedsubjectname);
System.out.println("selectClassId"+selectClassId);
System.out.println("CONCEPT_ID"+CONCEPT_ID);
System.out.println("CONCEPT_NAME"+CONCEPT_NAME);
System.out.println("Subject_id"+Subject_id);
System.out.println("Chapter_id"+Chapter_id);
System.out.println("chaptername"+chaptername);
System.out.println("section_id"+section_id);
	}

		// Builds four black segments joined by " >> " in #cd1c5f; Html.fromHtml turns the font
		// tags into styled spans for the TextView.
		String headingText = "<font color='#000000'>" + selectedclassname+ "</font><font color='#cd1c5f'> >> </font>"
				             + "<font color='#000000'>" + selectedsubjectname + "</font><font color='#cd1c5f'> >> </font>"				
				             + "<font color='#000000'>" + chaptername + "</font><font color='#cd1c5f'> >> </font>"
		                     + "<font color='#000000'>" + CONCEPT_NAME + "</font>";

	textviewheading.setText(Html.fromHtml(headingText));

		// The task only runs when a connection is reported; otherwise the error dialog is shown
		// and the list is left without an adapter.
		cd = new ConnectionDetector(getActivity());
		if (!cd.isConnectingToInternet()) {
			// Internet Connection is not present
			alert.showAlertDialog(getActivity(), "Internet Connection Error","Please check your network connection or try again later",false);
		} else {
			getteachercontribution = new WorkerTaskTeacherContribution();
			getteachercontribution.execute();
		}
		return v;
	}

	@Override
	public void onDestroyView() {
		// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the adapter is
		// never bound to a destroyed view.
		if (getteachercontribution != null) {
			getteachercontribution.cancel(true);
		}
		// Dismissing here keeps the dialog window from outliving the fragment's view.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroyView();
	}
	// Instruction intro
	private void mycontribution2intro() {
		// Uses a full-screen light theme with no action bar, so the intro background image fills
		// the screen.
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
				.setBackgroundResource(R.drawable.facultycontributionintro2);

		btn_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alertdialogbuilder2.cancel();
			}
		});
		// Returns true for every key, so all key events are consumed; back has to cancel
		// explicitly because setCancelable(false) blocks the default back dismissal.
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
	// Get student contributions
	private class WorkerTaskTeacherContribution extends
			AsyncTask<String, Void, String> {
		/**
		 * Holds the FullName of the last row read, and stays null when no rows arrive;
		 * onPostExecute treats the value "Blank" as the server's no-data marker.
		 */
		String BlankText;
		/**
		 * Stays "true" unless the request or parsing throws; onPostExecute reads this field rather
		 * than its result parameter, which carries the same value.
		 */
		String authenticated = "true";
		int count = 0;
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			// Indeterminate and not cancelable, so the user waits until onPostExecute or
			// onDestroyView closes it.
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,false);
		}

		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION = "http://tempuri.org/StudentContributionViewTeacherWiseNew";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "StudentContributionViewTeacherWiseNew";
			URL = "http://soap.example/webservice/Webservice.asmx";

			// The property names must match the parameters of the remote method named in
			// SOAP_ACTION.
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("ClassId", selectClassId);
			request.addProperty("Classsectionid", section_id);
			request.addProperty("SubjectId", Subject_id);
			request.addProperty("ChapterId", Chapter_id);
			request.addProperty("KeyConceptId", CONCEPT_ID);
			request.addProperty("SchoolId", schoolId);
			
			System.out.println("ClassId="+selectClassId+"\n Classsectionid="+section_id+"\n SubjectId="+ Subject_id+"\n ChapterId="+Chapter_id+"\n KeyConceptId="+CONCEPT_ID);
			System.out.print("SchoolId---" + schoolId);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			// ksoap2's dotNet flag changes how the request is serialized so that .NET ASMX
			// services accept its parameters.
			envelope.dotNet = true;
			System.out.println("Before try inside Authentication");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// Each child of the response is a row object carrying FullName, MemberId, Message
				// and MessageDate; a child missing one of these throws and takes the exception
				// branch.
				SoapObject response = (SoapObject) envelope.getResponse();

				// A count of 0 gives empty arrays and an empty list, so the adapter shows no rows
				// and no dialog appears.
				count = response.getPropertyCount();
				System.out.println("count" + count);
				messageid = new String[count];
				txtmessage = new String[count];
				for (int i = 0; i < count; i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					soapObject = (SoapObject) response.getProperty(i);	
					BlankText = soapObject.getProperty("FullName").toString();

					messageid[i] = soapObject.getProperty("MemberId").toString();
					txtmessage[i] = soapObject.getProperty("Message").toString();

					map.put("fullname", soapObject.getProperty("FullName")
							.toString());

					map.put("date", soapObject.getProperty("MessageDate").toString());
					

					// Gives the adapter a value for the icon column; the row's click handler, not
					// this value, drives that view.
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
		protected void onPostExecute(String result) {
			pd.dismiss();

			// Checked before the exception flag, so a "Blank" row shows the empty-result dialog
			// even if a later row failed.
			if ("Blank".equals(BlankText)) {
				System.out.println("In blank text");
				pd.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("No Alert Found.");
				builder.setCancelable(false).setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				AlertDialog alert1 = builder.show();
			}

			else if (authenticated.equals("exception")) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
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
						arraylist, R.layout.teachercontribution_viewlist,
						new String[] { "date", "fullname", "to" }, 
								new int[] { R.id.date,R.id.stuname, R.id.imgclassalert, }) {

					@Override
					public View getView(final int position, View convertView,
							ViewGroup parent) {
						// Recycled row views get a new listener on each call, which replaces the
						// old one, so a click always uses the current position.
						View v = super.getView(position, convertView, parent);

						showmessage = (ImageView) v
								.findViewById(R.id.imgclassalert);

						showmessage.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										
										final Dialog alertDialogBuilder = new Dialog(getActivity());
										alertDialogBuilder .requestWindowFeature(Window.FEATURE_NO_TITLE);
										alertDialogBuilder.setContentView(R.layout.classsactivity_report_principle_comment);
							            heading=(TextView)alertDialogBuilder.findViewById(R.id.textDiscussion);
										showtextmessage = (EditText) alertDialogBuilder.findViewById(R.id.readtextDiscussion);
										// Turning off focus in touch mode keeps the keyboard from
										// opening, so the message is read-only in practice.
										showtextmessage.setFocusableInTouchMode(false);
										popup_cancel_btn = (ImageView) alertDialogBuilder .findViewById(R.id.btncancelpoup);
                                        heading.setText("Student Contribution");
										showtextmessage.setText(txtmessage[position]);

										
										
										popup_cancel_btn .setOnClickListener(new OnClickListener() {
									   @Override
									   public void onClick(View v) {											  
											     alertDialogBuilder.cancel();
									    	} });
								// With cancel disabled, back and outside taps do nothing; only
								// popup_cancel_btn closes the dialog.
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
