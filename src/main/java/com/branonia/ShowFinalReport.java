/*
 * Shows a per-question right/wrong report for one test set. onCreate reads the logged-in member's
 * ids from LoginActivity's shared preferences and reads the set, concept, level and section from
 * the launching intent, then starts a workerTask. The task shows a blocking progress dialog and
 * sends those values in an AGSGetQuestionAnswerReport SOAP 1.1 request. It turns each child of the
 * response into a two-column row. On the UI thread it either shows a network-error dialog that
 * closes the screen or binds the rows to the list view. The task reads the fields that onCreate
 * sets, so it has to start after they are filled.
 */
package com.branonia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ShowFinalReport extends Activity{
	SoapObject result;
	ListView messages_list;
	workerTask worker;
	SoapObject soapObject;
	ProgressDialog pd;
	SimpleAdapter adapter;
	int Question;

	String[] QuestionSerialNo;
	String[] Right_Wrong;
	String PaperSetID;
	String memberid,schoolId,boardid,classid,classname,classsectionid,classsectionname,subjectid,subjectname;
	String selectedsectionid,concept_id,topic_id,level,setname;
	String chapterId,chapterName,className,levelno,subId,subName,testMode;

	/**
	 * Assigned at the start of each doInBackground run, not at declaration; being static, they are
	 * shared by every instance of this activity.
	 */
	private static String SOAP_ACTION;
	private static String NAMESPACE;
	private static String URL;
	private static String METHOD_NAME;
	static String regId;
	ConnectionDetector cd;
	Boolean loginStatus;

	// User details from login...
	String firstName,midName,lastName,fName,lName,mobileNum;
	String schoolid,phoneno,mobileno;

	AlertDialogManager alert = new AlertDialogManager();
	String[] romanClass = new String[] {"Nur", "I", "II", "III", "IV", "V","VI","VII","VIII","IX","X","XI","XII"};
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		setContentView(R.layout.finalreportlayout);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);

		getActionBar().setIcon(new ColorDrawable(android.R.color.transparent));
		actionBar.setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("Report");
		System.out.println("After Close Button");
		System.out.println("close button added");

		System.out.println("Internet Connected");
		System.out.println("loginStatus = "+loginStatus);
		// Member details are read only when the stored login flag is true; otherwise these fields
		// stay null and the request is still made with them null.
		loginStatus = LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = "+loginStatus);
		if(loginStatus==true){
			firstName = LoginActivity.sp.getString("fName", null);
			System.out.println("firstName" +firstName);
			midName = LoginActivity.sp.getString("mName", null);
			System.out.println("midName" +midName);
			lastName = LoginActivity.sp.getString("lName", null);
			System.out.println("lastName" +lastName);
			memberid=LoginActivity.sp.getString("memberid", null);
			System.out.println("memberid" +memberid);
			classid=LoginActivity.sp.getString("classid", null);
			boardid=LoginActivity.sp.getString("boardid", null);
			classname=LoginActivity.sp.getString("classname", null);
			schoolId=LoginActivity.sp.getString("schoolid",null);
			phoneno=LoginActivity.sp.getString("phoneno",null);
			System.out.println("phonenooooooo="+phoneno);
			mobileno=LoginActivity.sp.getString("mobileno",null);
			System.out.println("mobilenoooo IF"+mobileno);
			classsectionid=LoginActivity.sp.getString("classsectionid",null);
			classsectionname =LoginActivity.sp.getString("classsectionname",null);
			subjectid=LoginActivity.sp.getString("subjectid",null);
			subjectname=LoginActivity.sp.getString("subjectname",null);
		}
		//**************Get data from the calling activity***************//
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Without extras, the set name, concept, level and section stay null and go into the
		// request as null.
		if(extras!=null){
			selectedsectionid= extras.getString("selectedsectionid");
			concept_id =extras.getString("re_conceptid");
			topic_id = extras.getString("re_topid");
			level=extras.getString("re_level");
			setname=extras.getString("set_name");
		}
		System.out.println("After Close Button");
		messages_list=(ListView)findViewById(R.id.mylist);

		// **Get user name********************************//
		String value = firstName + " "+midName + " "+lastName;

		System.out.println("loginStatus =Welcome " + firstName + " "+midName + " "+lastName);
		System.out.println("value" +value);

		// A new workerTask is made on every onCreate because an AsyncTask instance can be executed
		// only once.
		worker = new workerTask();
		worker.execute();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	private class workerTask extends AsyncTask<String, Void, String> 
	{
		/**
		 * Number of child rows in the response; it stays 0 if the call fails before the count is
		 * read.
		 */
		int count=0;
		String[] BLANK = new String[15];
		String authenticated;
		/**
		 * Rows for the adapter, each a map with key train for the question serial number and key
		 * from for the right/wrong value; filled on the background thread and read in
		 * onPostExecute only after it has finished.
		 */
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		protected void onPreExecute() 
		{
			// Indeterminate and not cancelable (last argument false), so the user waits until
			// onPostExecute dismisses it.
			pd=ProgressDialog.show(ShowFinalReport.this, "", "Loading...", true,false);
		}
		protected String doInBackground(String... arg0) 
		{
			SOAP_ACTION = "http://tempuri.org/AGSGetQuestionAnswerReport";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSGetQuestionAnswerReport";
			URL = "http://m.service.example/webservice/webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("MemberId",memberid);
			request.addProperty("SetName",setname);
			request.addProperty("KeyConceptID",concept_id);
			request.addProperty("SchoolId",schoolId);
			request.addProperty("Level ",level);
			request.addProperty("ClassId",classid);
			request.addProperty("ClasssectionId",selectedsectionid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			// dotNet makes ksoap2 encode the request the way an ASP.NET .asmx service expects.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("\n memberid==" + memberid
					+ "\n concept_id =="+concept_id
					+"\n level=="+level);
			System.out.println(" SetName="+setname+
					"\n SchoolId=" + schoolId + "\n ClassId=" + classid + "\n ClasssectionId="
					+ selectedsectionid);

			System.out.println("Before try");

			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");

				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// getResponse gives the first body element; each of its children is one question's
				// row.
				result = (SoapObject)envelope.getResponse();
				System.out.println("After getResponse");

				count=result.getPropertyCount();
				System.out.println("new_count ="+count);

				if (!(result instanceof SoapObject)) {
					System.out.println("sahkajshk");
				}
				else {
					System.out.println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName");
				}

				System.out.println("Before if (result != null)");

				if (result != null) {
					System.out.println("Inside if");
					HashMap<String, String> map = new HashMap<String, String>();

					// Rows keep response order; for example, with count 3, children 0, 1 and 2
					// become list entries 0, 1 and 2.
					for(int i =0;i<count;i++){
						soapObject = (SoapObject)result.getProperty(i);
						System.out.println("Inside soapObject");
						map.put("train",soapObject.getProperty("QuestionSerialNo").toString());
						map.put("from", soapObject.getProperty("Right_Wrong").toString());
						list.add(map);
						// A fresh map is needed for each row because the list holds references;
						// putting into the same map again would make every row show the last
						// question.
						map = new HashMap<String, String>();
					}
					System.out.println(",,,,,,,,");
				}
			} catch (Exception e) {
				authenticated="exception";
			}
			// Returns null on success and the literal exception on failure; onPostExecute checks
			// the field itself rather than this return value.
			return authenticated;
		}
		protected void onPostExecute(String result) {

			pd.dismiss();
			System.out.println("bbbbbbbbbbb");
			// The reference comparison matches because authenticated is only ever assigned this
			// same literal, and Java interns string literals.
			if(authenticated=="exception" ){

				AlertDialog.Builder builder = new AlertDialog.Builder(ShowFinalReport.this);

				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");

				//Setting the positive button and its listener
				builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) {
						// Ok closes the report screen, since there is nothing to show.
						finish();
					}
				});

				builder.show();

			}


			else{
				System.out.println("inside else");

				// SimpleAdapter puts each row's train value into column1 and its from value into
				// column2 of the finalreportlist row layout.
				adapter = new SimpleAdapter(
						ShowFinalReport.this, list,R.layout.finalreportlist,
						new String[] {"train","from"},
						new int[] {R.id.column1,R.id.column2 }
						);
				messages_list.setAdapter(adapter);
			}
		}
	}
}
