/*
 * Shows one student's assigned chapters and key concepts, fetched from a SOAP web service, in a
 * list with a read-only checkbox on each row for its pre-read status. onCreateView reads the
 * student, school and assignment type from the fragment arguments and starts a background task.
 * The task calls the service and builds one row map plus one parallel pre-read entry per returned
 * record. It then shows a no-record dialog, a server error dialog, or the bound list. The adapter
 * relies on pre_readstatus matching the rows index for index.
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
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FragmentStudentwiseViewAssignedConcepts extends Fragment{

	ListView showList;
	CheckBox chk_status ;
	String SOAP_ACTION, METHOD_NAME, NAMESPACE, URL,classid,selectedsectionid,level,schoolid,studentid,assigntype;
	ProgressDialog pd;
	View v;
	WorkerTask_Viewassign_Concept viewAssigned;
	SoapObject soapObject;
	/**
	 * One entry per response record, in the same order as the list rows; written in doInBackground
	 * and read in getView.
	 */
	String[] pre_readstatus;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragmentstudentwiseviewassignedconcept, container, false);
		showList = (ListView) v.findViewById(R.id.mylist);
		pd = new ProgressDialog(getActivity());

		System.out.println("Hellooo");

		// getArguments must be non-null here; a missing assigntype is only noticed later, inside
		// the service call's try block.
		classid = getArguments().getString("ClassId");
		selectedsectionid = getArguments().getString("SectionId");
		level = getArguments().getString("Level");
		schoolid = getArguments().getString("SchoolId");
		studentid = getArguments().getString("StudentId");
		assigntype = getArguments().getString("assigntype");
		

		System.out.println("Byeee");
		
		viewAssigned = new WorkerTask_Viewassign_Concept();
		viewAssigned.execute();

		return v;
	}
	
	private class WorkerTask_Viewassign_Concept extends
	AsyncTask<String, Void, String> {

/**
 * authenticated stays null on success and is set only in the catch block; onPostExecute compares
 * it with == against the same string literal, which is the same constant instance.
 */
String authenticated,exceptiontext;
int count = 0;

/**
 * Only index 0 is used, and each record overwrites it, so it ends holding the last record's
 * SubjectName.
 */
String[] BlankTest = new String[5];

ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

protected void onPreExecute() {
	// Non-cancelable indeterminate dialog; it replaces the one created in onCreateView and is
	// dismissed in onPostExecute.
	pd = ProgressDialog.show(getActivity(), "",	"Loading...", true, false);// show progress dialog
													
}

protected String doInBackground(String... param) {
	
	SOAP_ACTION = "http://tempuri.org/ParentDetailShowStudentWise";
	NAMESPACE = "http://tempuri.org/";
	METHOD_NAME = "ParentDetailShowStudentWise";
	URL = "http://service.example/webservice/webservice_agsnew.asmx";

	SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
	request.addProperty("Studentid", studentid);	
	request.addProperty("Level", "Level-1");	
	request.addProperty("SchooliD", schoolid);
	request.addProperty("ShowWeeklyDaily", assigntype);
	
	
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
	// Sets .NET-style encoding, as an ASMX service expects.
	envelope.dotNet = true;
	envelope.setOutputSoapObject(request);

	System.out.println("\n Studentid=" + studentid
			+ "\n SchooliD =" +schoolid);
	System.out.println("ShowWeeklyDaily is:"+assigntype);
	System.out.println("Before try");

	try {

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		System.out.println("After HttpTransportSE");
		androidHttpTransport.call(SOAP_ACTION, envelope);
		System.out.println("After HttpTransportSE");
		SoapObject response = (SoapObject) envelope.getResponse();
		count = response.getPropertyCount();
		// Sized from the response count so every row position has a status.
		pre_readstatus=new String[count];
		

		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < count; i++) {

			soapObject = (SoapObject) response.getProperty(i);
			BlankTest[0] = soapObject.getProperty("SubjectName").toString();
			pre_readstatus[i]=soapObject.getProperty("PrereadStatus").toString();
			// "D" shows a single date, while "W" gives, for example, "start\nto\nend". Any other
			// type leaves Date unset, and SimpleAdapter binds that as blank text.
			if(assigntype.toUpperCase().equals("D")){
				map.put("Date",soapObject.getProperty("Date").toString());
			}
			else if(assigntype.toUpperCase().equals("W")){
				map.put("Date",soapObject.getProperty("StartDate").toString()+"\nto\n"+ soapObject.getProperty("EndDate").toString());
			}
			map.put("chaptername", soapObject.getProperty("ChapterName").toString()+"\n ( "+soapObject.getProperty("SubjectName").toString()+" )");
			map.put("keyconcept", soapObject.getProperty("KeyConcept").toString());
			// The checkbox column gets an empty string, which SimpleAdapter sets as the checkbox's
			// label text; the checked state is set in getView.
			map.put("to","");
			mylist.add(map);
			// A fresh map per record keeps rows from sharing one instance.
			map = new HashMap<String, String>();
			
			
		}

	} catch (Exception e) {

		// Any failure lands here, including a network error, a failed cast or a missing property.
		authenticated = "exception";
		exceptiontext = "Exeption in Show SMS " + e.toString();
	}
	return authenticated;
}

protected void onPostExecute(String result) {

	pd.dismiss();
	// Null-safe when there were no records; this matches only if the last record's subject is
	// "Blank".
	if("Blank".equals(BlankTest[0])){				
		
		AlertDialog.Builder b = new AlertDialog.Builder(getActivity());

		b.setMessage("No Record Found.");
		b.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int which) {
						ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

						ListView list = (ListView) v.findViewById(R.id.mylist);
						// Clears whatever adapter the list had.
						list.setAdapter(null);

					}
				});
		b.show();
		
	}
	else if (authenticated=="exception")
	{
		System.out.println(exceptiontext);
		AlertDialog.Builder b=new AlertDialog.Builder(getActivity());
		b.setIcon(R.drawable.errorred);
		b.setTitle("Server Error");
		b.setMessage("Unable to connect to server, please contact the school.");
		b.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

			}
		});
		b.show();
	}
	else {
		SimpleAdapter mSchedule  =  new SimpleAdapter (getActivity(), mylist, R.layout.fragmentassigned_for_studentwise_list,
				new String[] {"Date", "chaptername", "keyconcept","to" }, new int[] { R.id.column1, R.id.column2, R.id.column3,R.id.checkBox1}) {	
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
			    View v = super.getView(position, convertView, parent);
			    chk_status = (CheckBox) v.findViewById(R.id.checkBox1);
			    // The user cannot toggle it; the state comes only from the server.
			    chk_status.setClickable(false);
			    
			    System.out.println("inside download"+count);
			    // "1" means pre-read. Setting both branches matters because recycled rows would
			    // otherwise keep an earlier row's checked state.
			    if(pre_readstatus[position].equals("1")){
					chk_status.setChecked(true);
				}
				else{
					chk_status.setChecked(false);
				}
			    return v;
			}
				};
		
		showList.setAdapter(mSchedule);
	}
}	
}
}
