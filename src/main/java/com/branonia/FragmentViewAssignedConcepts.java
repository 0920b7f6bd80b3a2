/*
 * Loads the key concepts assigned by a teacher from a SOAP web service and shows them as rows in a
 * list. onCreateView reads the teacher, level, school, class, section, subject and assignment-type
 * values from the fragment arguments into fields, then starts a background worker. The worker
 * shows a progress dialog, picks one of two web methods from the assignment type, turns each
 * returned record into a row map, and on completion shows either a "No Record Found" dialog, a
 * server-error dialog, or the rows through a SimpleAdapter. The fields, the list view and the
 * dialog are shared between the fragment and its worker, and onDestroyView cancels the worker and
 * closes the dialog.
 */
package com.branonia;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FragmentViewAssignedConcepts extends Fragment {
	LinearLayout mLinearLayout;
	ListView showList;
	String SOAP_ACTION;
	String METHOD_NAME;
	String NAMESPACE;
	String URL;
	ProgressDialog pd;
	/**
	 * Holds the record currently being parsed; it is written from the worker's background thread
	 * while it walks the response.
	 */
	SoapObject soapObject;
	WorkerTask_Viewassign_teacher viewAssigned;
	String teacherid, schoolid, classid, level, selectedsectionid, subjectid,
	assigntype;

	public FragmentViewAssignedConcepts() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLinearLayout = (LinearLayout) inflater.inflate(
				R.layout.fragmentviewassignedconcept, container, false);
		showList = (ListView) mLinearLayout.findViewById(R.id.mylist);
		// This dialog is replaced by the one that onPreExecute creates and shows, so later dismiss
		// calls act on whichever dialog is stored here last.
		pd = new ProgressDialog(getActivity());
		System.out.println("Hellooo++++++++");

		// Fetch arguments from bundle
		teacherid = getArguments().getString("TeacherId");
		level = getArguments().getString("Level");
		schoolid = getArguments().getString("SchoolId");
		classid = getArguments().getString("ClassId");
		selectedsectionid = getArguments().getString("SectionId");
		subjectid = getArguments().getString("SubjectId");
		// doInBackground calls toUpperCase on this value, so the "assigntype" argument must be
		// present; it is compared case-insensitively against "D" and "W".
		assigntype = getArguments().getString("assigntype");
		System.out.println("-----teacherid" + teacherid + "level" + "-----"
				+ level + "schoolid" + "------" + schoolid + "schoolid"
				+ "-------" + schoolid + "classid" + "-----" + classid
				+ "selectedsectionid" + "-------" + selectedsectionid
				+ "subjectid" + "----" + subjectid + "assigntype" + "-----"
				+ assigntype);

		// The worker is started only after every argument field is set, because doInBackground
		// reads them. A new task is made on each view creation, since an AsyncTask instance can be
		// executed only once.
		viewAssigned = new WorkerTask_Viewassign_teacher();
		viewAssigned.execute();
		return mLinearLayout;

	}

	@Override
	public void onDestroyView() {
		if (viewAssigned != null) {
			// After cancellation AsyncTask does not call onPostExecute, so no dialog or adapter is
			// applied to a view that is being torn down.
			viewAssigned.cancel(true);
		}
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroyView();
	}

	// Loads the assigned concepts from the web service in the background

	private class WorkerTask_Viewassign_teacher extends
	AsyncTask<String, Void, String> {

		/**
		 * Stays null when the call succeeds and becomes "exception" only in the catch blocks; it
		 * is also the value passed on to onPostExecute.
		 */
		String authenticated;
		int count = 0;
		String Schid;
		String exceptiontext, classname;
		/**
		 * Only index 0 is used. It is overwritten for every record, so it ends up holding the date
		 * of the last record, or null when no record was parsed.
		 */
		String[] BlankTest = new String[5];
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();

		/**
		 * The dialog is indeterminate and not cancelable, so it stays up until onPostExecute or
		 * onDestroyView dismisses it.
		 */
		@Override
		protected void onPreExecute() {

			// display a progress dialog
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,
					false);
		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("assigntype-----------" + assigntype);
			// "D" calls one web method with Type "1" and reads Date, ChapterName, KeyConcept and
			// Percentage. "W" calls another with Type "0" and reads StartDate, EndDate and the
			// L1L2 fields. Any other value sends nothing, and the list is bound empty.
			if (assigntype.toUpperCase().equals("D")) {
				SOAP_ACTION = "http://tempuri.org/TeacherAssignedKeyconceptDetailShow_New";
				NAMESPACE = "http://tempuri.org/";
				METHOD_NAME = "TeacherAssignedKeyconceptDetailShow_New";
				URL = "http://m.schoolservice.example/webservice/Webservice_agsnew.asmx";
				SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
				Request.addProperty("TeacherID", teacherid);
				Request.addProperty("Level", level);
				Request.addProperty("schoolid", schoolid);
				Request.addProperty("ClassID", classid);
				Request.addProperty("Classsectionid", selectedsectionid);
				Request.addProperty("Subject", subjectid);
				Request.addProperty("Type", "1");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Makes ksoap2 format the envelope the way .NET ASMX services expect.
				envelope.dotNet = true;
				// Set output SOAP object
				envelope.setOutputSoapObject(Request);
				System.out.println("\n TeacherID=" + teacherid
						+ "\n schoolid =" + schoolid + "\n ClassID" + classid
						+ "\n Classsectionid=" + selectedsectionid);
				System.out.println("Subject is:" + subjectid);
				System.out.println("Before try");
				try {
					// Create HTTP call object
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							URL);
					System.out.println("After HttpTransportSE"
							+ ".....+++++");
					androidHttpTransport.call(SOAP_ACTION, envelope);
					System.out.println("After HttpTransportSE");
					// Get the response
					SoapObject response = (SoapObject) envelope.getResponse();
					// With zero children the loop does not run, BlankTest[0] stays null and
					// onPostExecute binds an empty adapter.
					count = response.getPropertyCount();
					System.out.println("count" + count);
					System.out.println("fragment teacher");
					HashMap<String, String> map = new HashMap<String, String>();
					for (int i = 0; i < count; i++) {
						// A child that is not a SoapObject, or a missing property, throws into the
						// catch below. Rows already added stay in mylist, but the error dialog
						// wins in onPostExecute.
						soapObject = (SoapObject) response.getProperty(i);
						BlankTest[0] = soapObject.getProperty("Date")
								.toString();
						map.put("date", soapObject.getProperty("Date")
								.toString());
						map.put("chaptername", soapObject.getProperty(
								"ChapterName").toString());
						map.put("keyconcept", soapObject
								.getProperty("KeyConcept").toString());
						map.put("percentagevalue",
								soapObject.getProperty("Percentage")
								.toString());
						// "to" is not among the adapter's keys, so it is never displayed.
						map.put("to", "");

						mylist.add(map);
						// Each row needs its own map; reusing one map would make every list entry
						// point at the same object and show only the last record.
						map = new HashMap<String, String>();
					}
				} catch (Exception e) {
					authenticated = "exception";
					// Kept only to be printed in onPostExecute; the user sees a fixed message.
					exceptiontext = "Exeption in Show SMS " + e.toString();
				}
			} else if (assigntype.toUpperCase().equals("W")) {
				System.out.println("--------W----------");
				SOAP_ACTION = "http://tempuri.org/TeacherAssignedKeyconceptDetailShowNew";
				NAMESPACE = "http://tempuri.org/";
				METHOD_NAME = "TeacherAssignedKeyconceptDetailShowNew";
				URL = "http://m.schoolservice.example/webservice/Webservice_agsnew.asmx";
				SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
				Request.addProperty("TeacherID", teacherid);
				Request.addProperty("Level", level);
				Request.addProperty("schoolid", schoolid);
				Request.addProperty("ClassID", classid);
				Request.addProperty("Classsectionid", selectedsectionid);
				Request.addProperty("Subject", subjectid);
				Request.addProperty("Type", "0");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				// Set output SOAP object
				envelope.setOutputSoapObject(Request);
				System.out.println("\n TeacherID=" + teacherid
						+ "\n schoolid =" + schoolid + "\n ClassID" + classid
						+ "\n Classsectionid=" + selectedsectionid);
				System.out.println("Subject is:" + subjectid);

				System.out.println("Before try");
				try {
					// Create HTTP call object
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							URL);
					System.out.println("After HttpTransportSE");
					androidHttpTransport.call(SOAP_ACTION, envelope);
					System.out.println("After HttpTransportSE");
					// Get the response
					SoapObject response = (SoapObject) envelope.getResponse();
					count = response.getPropertyCount();
					System.out.println("count" + count);
					System.out.println("fragment teacher");
					HashMap<String, String> map = new HashMap<String, String>();
					for (int i = 0; i < count; i++) {
						soapObject = (SoapObject) response.getProperty(i);
						BlankTest[0] = soapObject.getProperty("StartDate")
								.toString();
						// The date cell spans three lines, e.g. StartDate "A" and EndDate "B" give
						// "A\nto\nB".
						map.put("date", soapObject.getProperty("StartDate")
								.toString()
								+ "\nto\n"
								+ soapObject.getProperty("EndDate").toString());
						map.put("chaptername", soapObject.getProperty(
								"L1L2ChapterName").toString());
						map.put("keyconcept", soapObject
								.getProperty("L1L2KeyConcept").toString());
						map.put("percentagevalue",
								soapObject.getProperty("L1L2Percentage")
								.toString());
						map.put("to", "");

						mylist.add(map);
						map = new HashMap<String, String>();

					}
				} catch (Exception e) {
					authenticated = "exception";
					exceptiontext = "Exeption in Show SMS " + e.toString();
				}
			}

			return authenticated;
		}

		@Override
		protected void onPostExecute(String result) {
			SimpleAdapter mSchedule = null;
			// This check runs before the error check, and "Blank".equals tolerates a null
			// BlankTest[0].
			if ("Blank".equals(BlankTest[0])) {
				pd.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("No Record Found.");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ArrayList<String> list = new ArrayList<String>();
						ListView listview = (ListView) mLinearLayout
								.findViewById(R.id.mylist);
						// Pressing Ok clears the list's adapter, so no stale rows remain.
						listview.setAdapter(null);
					}
				});
				builder.show();
			} else if (authenticated == "exception") {
				System.out.println(exceptiontext);
				pd.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error");
				builder.setMessage("Unable to connect to server, please contact the school.");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
			} else {
				// The four keys bind in order to the date, chapter, key-concept and percentage
				// column views of each row layout.
				mSchedule = new SimpleAdapter(getActivity(), mylist,
						R.layout.fragmentassigned_for_teacherwise_list,
						new String[] { "date", "chaptername", "keyconcept",
				"percentagevalue" }, new int[] { R.id.datecolumn,
						R.id.chaptercolumn, R.id.keyconcpetcolumn,
						R.id.percentagecolumn });

				showList.setAdapter(mSchedule);
				pd.dismiss();

			}
		}

	}

}
