/*
 * Shows a student's performance report as a list of chapter and key-concept rows, each with
 * percentages for three levels. When the view is built, it reads the logged-in member's
 * identifiers from LoginActivity.sp, checks connectivity and starts a background task for set
 * "s1". The two radio buttons rerun that task for "s1" or "s2". The task sends a SOAP request
 * built from those fields and matchvalueclass, then merges the returned rows so each chapter and
 * key-concept pair appears once with its Level-0, Level-1 and Level-2 percentages. On the UI
 * thread the result is bound to the list, or a no-record or server-error dialog is shown instead.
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PerformanceReportStudentParentFragment extends Fragment{

	Boolean loginStatus;
	/**
	 * These are filled from shared preferences in onCreateView only when the login flag is set;
	 * otherwise they stay null and are still added to the SOAP request.
	 */
	String firstName,midName,lastName,categoryname,classid,classname,schoolId,phoneno,mobileno,memberid,boardid,schoolid,classsectionname,classsectionid;
	ConnectionDetector cd;
	/**
	 * The SOAP endpoint settings are assigned at the start of each doInBackground run rather than
	 * here.
	 */
	private static String NAMESPACE ;
	private static String METHOD_NAME;
	private static String SOAP_ACTION;
	private static String URL;
	SoapObject result;
	ListView showList;
	RadioButton preclass,postclass;
	SoapObject soapObject;
	/**
	 * Per-row arrays written by the background task. Merging overwrites chapterName and
	 * keyConceptName with "null", so checkingconcept and a local chapter copy keep the original
	 * values for the level lookup.
	 */
	String[] chapterName, percentage,levelName,keyConceptName, checkingconcept, finalChapterName,finalKeyconeptName;
	String strdob,fName,lName,mobileNum,subId,subName;
	String className,PaperSetID,levelno,matchvalueclass;
	int Question;
	String testMode;
	AlertDialogManager alert = new AlertDialogManager();

	ProgressDialog pd;
	/**
	 * Holds the most recently started task; every load creates a new instance because an AsyncTask
	 * can be executed only once.
	 */
	WorkerTask_Performance_Report getPerformanceReport;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.performancereport_studentparent, container, false);
		getActivity().getActionBar().setTitle("Performance Report");
		preclass=(RadioButton)v.findViewById(R.id.preclass);
		postclass=(RadioButton)v.findViewById(R.id.postclass);
		showList=(ListView)v.findViewById(R.id.mylist);
		


		loginStatus=LoginActivity.sp.getBoolean("login", false);	
			System.out.println("loginStatusIndexPage = "+loginStatus);
			if(loginStatus==true){

				firstName=LoginActivity.sp.getString("fName",null);
				System.out.println("firstName"+firstName);
				midName=LoginActivity.sp.getString("mName",null);
				System.out.println("midName"+midName);
				lastName=LoginActivity.sp.getString("lName",null);
				System.out.println("lastName"+lastName);
				memberid=LoginActivity.sp.getString("memberid",null);
				System.out.println("memberid"+memberid);
				classid=LoginActivity.sp.getString("classid",null);
				boardid=LoginActivity.sp.getString("boardid",null);
				classname=LoginActivity.sp.getString("classname",null);
				schoolId=LoginActivity.sp.getString("schoolid",null);
				phoneno=LoginActivity.sp.getString("phoneno",null);
				System.out.println("phonenooooooo="+phoneno);
				mobileno=LoginActivity.sp.getString("mobileno",null);
				System.out.println("mobilenoooo IF"+mobileno);
				System.out.println("schoolIdschoolId IF"+schoolId);
				categoryname=LoginActivity.sp.getString("Categoryname",null);
				classsectionname=LoginActivity.sp.getString("classsectionname",null);
				classsectionid=LoginActivity.sp.getString("classsectionid",null);
		
			
		}	
			cd = new ConnectionDetector(getActivity());

			// The connectivity check only gates the first automatic load; the radio listeners
			// below are attached either way and start requests without checking.
			if(!cd.isConnectingToInternet()){
				alert.showAlertDialog(getActivity(),"Internet Connection Error","Please check your network connection or try again later", false);												
			}
			else
			{
				preclass.setChecked(true);
				postclass.setChecked(false);
				// The set name sent as SetName; the pre-class button selects "s1" and the
				// post-class button "s2".
				matchvalueclass="s1";
				getPerformanceReport=new WorkerTask_Performance_Report();
				getPerformanceReport.execute();
			}
			preclass.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					preclass.setChecked(true);
					postclass.setChecked(false);
					matchvalueclass="s1";
					getPerformanceReport=new WorkerTask_Performance_Report();
					getPerformanceReport.execute();
					
				}
			});
			postclass.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					preclass.setChecked(false);
					postclass.setChecked(true);
					matchvalueclass="s2";
					getPerformanceReport=new WorkerTask_Performance_Report();
					getPerformanceReport.execute();
				}
			});
			return v;	
	}
	private class WorkerTask_Performance_Report extends AsyncTask <String, Void, String>
	{
		/**
		 * authenticated stays null unless an exception is caught, so the task returns null on
		 * success; BlankTest ends up holding the ChapterName of the last response row.
		 */
		String authenticated,exceptiontext,Schid,classname,BlankTest;
		int count =0;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();
		@Override
		protected void onPreExecute() {
			// The dialog is indeterminate and not cancelable, so it stays up until a branch of
			// onPostExecute dismisses it.
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);					
		}
		@Override
		protected String doInBackground(String... params)
		{
			SOAP_ACTION = "http://tempuri.org/PerFormanceReportPercentageReportStudentWise";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "PerFormanceReportPercentageReportStudentWise";
			URL= "http://m.service.example/webservice/webservice_agsnew.asmx";	
			
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("SetName", matchvalueclass);
			request.addProperty("MemberId", memberid);
			request.addProperty("SchoolId", schoolId);
			request.addProperty("ClassId", classid);
			request.addProperty("ClasssectionId", classsectionid);
			System.out.println("SetName is:"+matchvalueclass);
			System.out.println("MemberId is:"+memberid);
			System.out.println("SchoolId is:"+schoolId);
			System.out.println("ClassId is:"+classid);
			System.out.println("ClasssectionId is:"+classsectionid);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// With dotNet set, ksoap2 encodes the request in the form an ASP.NET .asmx service
			// expects.
			envelope.dotNet = true;				                        

			envelope.setOutputSoapObject(request);					             
			System.out.println("Before try");

			try
			{	

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");

				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// Each child of the response is one row carrying ChapterName, KeyConceptName,
				// Percentage and LevelName, so a key concept can appear once per level.
				SoapObject response = (SoapObject) envelope.getResponse();
				count=response.getPropertyCount();
				System.out.println("count"+count);
				percentage=new String[count];
				chapterName=new String[count];
				keyConceptName=new String[count];
				checkingconcept=new String[count];
				levelName=new String[count];
				String[] checkingchapter=new String[count];
				
				HashMap<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < count; i++) {

					  soapObject = (SoapObject)response.getProperty(i);
					 BlankTest= soapObject.getProperty("ChapterName").toString();	

						
						percentage[i]=soapObject.getProperty("Percentage").toString();
						
						chapterName[i]=soapObject.getProperty("ChapterName").toString();
						keyConceptName[i]=soapObject.getProperty("KeyConceptName").toString();	
						checkingconcept[i]=soapObject.getProperty("KeyConceptName").toString();	
						// The level name is trimmed so the later exact comparisons with "Level-0",
						// "Level-1" and "Level-2" still match when the value has padding.
						levelName[i]=soapObject.getProperty("LevelName").toString().trim();	
						checkingchapter[i]=chapterName[i];
								
				}

				// Collect each distinct chapter / key concept pair once, marking handled rows as "null"
				String truecondition;
				finalChapterName=new String[count];
				finalKeyconeptName=new String[count];
				int m=0;
				for (int i = 0; i < count; i++) {


					// Example with rows (A,x,L0), (A,x,L1), (A,y,L0). For i=0, j=0 adds (A,x) as
					// final entry 0. Then j=1 matches it and is marked "null". Then j=2 has the
					// same chapter but concept y, so (A,y) is added as entry 1 and row 2 is
					// marked. Rows 1 and 2 are then skipped as i, leaving m=2.
					for (int j = i; j < count; j++)
					{
						
						if (!(chapterName[i].equals("null")))
						{
							
							if ( (chapterName[i].equals(chapterName[j])) )
							{
								if ((keyConceptName[i].equals(keyConceptName[j]))&&(i!=j))
								{
									chapterName[j] = "null";
									keyConceptName[j] = "null";
									
									
								}
								else
								{
									truecondition = "wrong";
									// The loop scans the collected entries plus slot m, which is
									// still null and so never matches, to see whether this pair
									// was already stored.
									for (int k = 0; k <= m; k++)
									{
										if (keyConceptName[j].equals(finalKeyconeptName[k]) && chapterName[j].equals(finalChapterName[k]))
										{
											truecondition = "right";
											
										}
										
									}

									if (truecondition == "wrong")
									{
										finalChapterName[m] = chapterName[j];
										finalKeyconeptName[m] = keyConceptName[j];
										m++;
									}
									if (i!=j)
									{
										chapterName[j] = "null";
										keyConceptName[j] = "null";
										
									}
								}
							}

						}
					}

				}

				
				
				// A level that is absent from the response shows as "0%".
				String l0percentage[]=new String[m];
				String l1percentage[]=new String[m];
				String l2percentage[]=new String[m];
				for(int k=0;k<m;k++)
				{
					l0percentage[k]="0%";
					l1percentage[k]="0%";
					l2percentage[k]="0%";
				}
					// Pick up the percentage of each level for every key concept
					for(int k=0;k<m;k++)
					{
				    for(int n=0;n<count;n++)
				    {
						// The match uses checkingconcept and checkingchapter because the merge
						// overwrote the working arrays. A later row for the same pair and level
						// replaces an earlier value, and other level names are ignored.
						if(finalKeyconeptName[k].equals(checkingconcept[n]) && finalChapterName[k].equals(checkingchapter[n]))
						{
							if(levelName[n].equals("Level-0"))
							{
								l0percentage[k]=percentage[n];
							}
							else if(levelName[n].equals("Level-1"))
							{
								l1percentage[k]=percentage[n];
							}
							else if(levelName[n].equals("Level-2"))
							{
								l2percentage[k]=percentage[n];
							}
						}
				    }
					}
					
					for (int i = 0; i < m; i++) {
						
						map.put("ChapterName",finalChapterName[i]);
						System.out.println("FinalChpaterName:"+finalChapterName[i]);
						map.put("KeyConceptName",finalKeyconeptName[i]);
						
						map.put("level0",l0percentage[i]);
						map.put("level1",l1percentage[i]);
						map.put("level2",l2percentage[i]);
						mylist.add(map);
						
						// A fresh map after each add gives every list row its own entry, because
						// the list keeps a reference to the map object.
						map= new HashMap<String, String>();	
						
					}

			}
			catch (Exception e)
			{
				// Any failure in the call, the casts or the parsing lands here. Rows already added
				// to mylist remain but are not shown, because the error branch is taken.
				authenticated = "exception";
				exceptiontext = "Exeption in Show SMS "+e.toString();

			}
			return authenticated;

		}

		protected void onPostExecute(String result) {

				// This is checked before the exception flag: "Blank" as the last row's chapter
				// name means no data. If the response had zero rows, BlankTest stays null and an
				// empty list is bound.
				if("Blank".equals(BlankTest))
				{
					pd.dismiss();
					AlertDialog.Builder builder2=new AlertDialog.Builder(getActivity());
					builder2.setMessage("No Record Found.");
					builder2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							// Clearing the adapter on OK removes rows left from an earlier
							// selection.
							showList.setAdapter(null);
						}
					});
					builder2.show();
				}
				else if( authenticated == "exception" )
				{
					pd.dismiss();
					System.out.println(exceptiontext);
					AlertDialog.Builder baddata = new AlertDialog.Builder(getActivity());
					baddata.setIcon(R.drawable.errorred);
					baddata.setTitle("Server Error");
					baddata.setMessage("Unable to connect to server, please contact the school.");
					baddata.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							
						}

					});
					baddata.show();
				}
				else
				{
					// The five map keys are bound in order to the five column views of the row
					// layout.
					SimpleAdapter mSchedule = new SimpleAdapter(getActivity(), mylist,R.layout.studentparent_performancelist, new String[] {"ChapterName", "KeyConceptName", "level0", "level1", "level2"},new int []{R.id.chaptercolumn, R.id.keyconceptcolumn, R.id.level0column,R.id.level1column, R.id.level2column});
					showList.setAdapter(mSchedule);
					pd.dismiss();
				}
		}
	}

}
