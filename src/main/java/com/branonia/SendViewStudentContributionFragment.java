/*
 * Shows a send and a view button whose targets depend on the member category saved in
 * LoginActivity's shared preferences. For "Student" the buttons open StudentContribution and
 * StudentContribution_View directly. For "Faculty", onCreateView starts a background SOAP request
 * for the member's classes and sections at the school. Rows from the response fill parallel
 * arrays, and the COPY arrays are sent as extras to SendAlert_Faculty or ViewAlert_Faculty. The
 * faculty listeners read those fields only when clicked, so a click before the task finishes sends
 * null extras.
 */
package com.branonia;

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
import android.widget.ImageView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SendViewStudentContributionFragment extends Fragment {

	ImageView send;
	ImageView view;
	String mTitle;
	Boolean loginStatus;
	/**
	 * Profile values copied from shared preferences; they stay null when the login flag is false.
	 */
	String firstName, midName, lastName, Categoryname, memberid, classid,
			boardid, classname, schoolId, mobileno, phoneno;
	AlertDialogManager alert = new AlertDialogManager();
	 ConnectionDetector cd;
	ProgressDialog pd;
	String[] summaryclass;
	String[] sectionsubject_Id, sectionsubject_Name;
	SoapObject soapObject;
	/**
	 * Parallel arrays indexed by response row, so index i in every array describes the same class
	 * section; the COPY arrays are the ones passed to the faculty screens.
	 */
	String[] class_sectionName, COPYclass_sectionName;
	String[] class_sectionid, COPYclass_sectionid;
	String[] class_Id, COPYclass_Id;
	String[] class_Name, COPYclass_Name;
	String[] subject_Name;
	String[] subject_Id;
	/**
	 * Each entry is the row's SectionId parsed to an int.
	 */
	int[] onclickradio, COPYonclickradio;
	String[] btnradio, COPYselectedClassName;
	/**
	 * Holds the raw ClassName of the row being read, before spaces are stripped.
	 */
	String correction;
	WorkerTaskGetClassSection getClassSection;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		getArguments().getInt("position");
		View v = inflater.inflate(R.layout.sendandview_studentcontribution,container, false);
		send = (ImageView) v.findViewById(R.id.sendbtn);
		view = (ImageView) v.findViewById(R.id.viewbtn);

		// To get the value of loginStatus,mobilenumber.....
		loginStatus = LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = " + loginStatus);
		// When not logged in, Categoryname stays null, so neither category branch below matches
		// and the buttons get no click listener.
		if (loginStatus) {
			firstName = LoginActivity.sp.getString("fName", null);
			System.out.println("firstName" + firstName);
			midName = LoginActivity.sp.getString("mName", null);
			System.out.println("midName" + midName);
			lastName = LoginActivity.sp.getString("lName", null);
			System.out.println("lastName" + lastName);
			Categoryname = LoginActivity.sp.getString("Categoryname", null);
			System.out
					.println("Categoryname8888888888888888888888888888888888888888888888888888888888888888888="
							+ Categoryname);
			memberid = LoginActivity.sp.getString("memberid", null);
			System.out.println("memberid" + memberid);
			classid = LoginActivity.sp.getString("classid", null);
			boardid = LoginActivity.sp.getString("boardid", null);
			classname = LoginActivity.sp.getString("classname", null);
			schoolId = LoginActivity.sp.getString("schoolid", null);
			phoneno = LoginActivity.sp.getString("phoneno", null);
			System.out.println("phonenooooooo=" + phoneno);
			mobileno = LoginActivity.sp.getString("mobileno", null);
			System.out.println("mobilenoooo Is" + mobileno);
			System.out.println("schoolIdschoolId Is" + schoolId);
		}

		// Title passed in the fragment arguments
		Bundle dataa = getArguments();
		if (dataa != null) {
			mTitle = dataa.getString("title");
		}
		// With no arguments or no "title" key, mTitle is null and the action bar title is set to
		// null.
		getActivity().getActionBar().setTitle(mTitle);

		// call connection detector class instance

		cd = new ConnectionDetector(getActivity());
		
		// The load starts before the faculty listeners are attached, but it runs asynchronously,
		// so the arrays may still be unset when the view is returned.
		if ("Faculty".equals(Categoryname)) {
			getClassSection = new WorkerTaskGetClassSection();
			getClassSection.execute();
		}
		
		// The literal comes first so a null Categoryname yields false instead of throwing.
		if ("Student".equals(Categoryname)) {
			send.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							StudentContribution.class);
					// Every launch in this fragment uses request code 100.
					startActivityForResult(intent, 100);
				}
			});

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							StudentContribution_View.class);
					startActivityForResult(intent, 100);
				}
			});
		}

		// A member is exactly one category string, so only one pair of listeners is attached.
		if ("Faculty".equals(Categoryname)) {
			send.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							SendAlert_Faculty.class);
					// The arrays are read from the fields at click time, so a click after loading
					// sends the filled arrays and a click before it sends null.
					intent.putExtra("class_sectionName", COPYclass_sectionName);
					intent.putExtra("onclickradio", COPYonclickradio);
					intent.putExtra("class_Id", COPYclass_Id);
					intent.putExtra("selected_className", COPYselectedClassName);
					startActivityForResult(intent, 100);
				}
	
				
			});

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							ViewAlert_Faculty.class);
					intent.putExtra("class_sectionName", COPYclass_sectionName);
					intent.putExtra("onclickradio", COPYonclickradio);
					intent.putExtra("class_Id", COPYclass_Id);
					intent.putExtra("selected_className", COPYselectedClassName);
					startActivityForResult(intent, 100);
				}

				
			});
		}
		return v;
	}

	// Loads the faculty's classes and sections from the web service
	private class WorkerTaskGetClassSection extends AsyncTask<String, Void, String> {
		private String METHOD_NAME;
		private String SOAP_ACTION;
		private String URL;
		private String NAMESPACE;
		String authenticated = "true";
		int count = 0;

		@Override
		protected void onPreExecute() {
			// An indeterminate dialog that cannot be cancelled, so it stays until onPostExecute
			// dismisses it.
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,
					false);
		}

		@Override
		protected String doInBackground(String... params) {
			SOAP_ACTION = "http://tempuri.org/StudentClassDetails";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "StudentClassDetails";
			URL = "http://m.school-portal.example/webservice/webservice_agsnew.asmx";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("MemberId", memberid);
			request.addProperty("SchoolId", schoolId);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			// Tells ksoap2 to encode the request for a .NET ASMX service.
			envelope.dotNet = true;
			System.out.println("Before try inside Authentication");
			try {

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");

				// A response that is not a SoapObject throws ClassCastException, and a null
				// response makes getPropertyCount throw; both reach the catch below.
				SoapObject response = (SoapObject) envelope.getResponse();
				count = response.getPropertyCount();
				System.out.println("count" + count);

				if (response instanceof SoapObject) {
					System.out.println("xxxxxxxxxxxxSHOWSMS");
				} else {
					System.out.println("sahkajshk");
				}

				// Result arrays
				class_sectionid = new String[count];
				class_sectionName = new String[count];
				class_Id = new String[count];
				onclickradio = new int[count];
				class_Name = new String[count];
				subject_Name = new String[count];
				subject_Id = new String[count];

				// Copying data
				COPYclass_Id=new String[count];
				COPYonclickradio=new int[count];
				COPYclass_sectionName=new String[count];
				COPYselectedClassName=new String[count];
				COPYclass_sectionid=new String[count];
				COPYclass_Name=new String[count];
				
				// Read every section of the response
				for (int i = 0; i < count; i++) {
					// Each child property is one class-section row with named fields.
					soapObject = (SoapObject) response.getProperty(i);

					class_Id[i] = soapObject.getProperty("ClassId").toString();
					COPYclass_Id[i]=class_Id[i];
					
					class_sectionid[i] = soapObject.getProperty("SectionId")
							.toString();
					COPYclass_sectionid[i]=class_sectionid[i];
					// A non-numeric SectionId throws NumberFormatException here; the catch then
					// marks a failure and leaves later rows unset.
					onclickradio[i] = Integer.parseInt(class_sectionid[i]);
					COPYonclickradio[i]=onclickradio[i];

					// The selected-class name keeps its original spacing, while class_sectionName
					// below has spaces removed, e.g. "VII A" becomes "VIIA".
					COPYselectedClassName[i] = soapObject
							.getProperty("ClassName").toString();
					correction = soapObject.getProperty("ClassName").toString();
					class_sectionName[i] = correction.replace(" ", "");
					COPYclass_sectionName[i]=class_sectionName[i];

					class_Name[i] = soapObject.getProperty("Class").toString();
					COPYclass_Name[i]=class_Name[i];

					// Subject values are stored only in the non-copied arrays and are not passed
					// on by the listeners.
					subject_Name[i] = soapObject.getProperty("Subject")
							.toString();
					subject_Id[i] = soapObject.getProperty("SubjectId")
							.toString();

					// /To print Class Name
					System.out.println("Class SectionName "
							+ class_sectionName[i] + " Id is:=>"
							+ class_sectionid[i]);

				}

			} catch (Exception e) {
				// Any failure, including parsing and casting errors, is reported through the same
				// flag as a network failure.
				authenticated = "exception";
			}
			System.out.println("After Try catch");
			// onPostExecute reads the field rather than this return value, but both hold the same
			// string.
			return authenticated;
		}

		@Override
		protected void onPostExecute(String result) {
			// The progress dialog is dismissed on both success and failure before any error dialog
			// appears.
			pd.dismiss();
			// Only the failure path shows a message; on success the arrays are simply left for the
			// button listeners to read.
			if (authenticated.equals("exception")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							// The empty handler means "Ok" only closes the dialog, without
							// retrying the load.
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.show();
			}
		}
	}
}
