/*
 * Fetches a performance report from a SOAP web service and lists one row per chapter and key
 * concept, with one percentage column for each of three levels. onCreateView reads school, class
 * and section ids and a mode flag from the fragment arguments, then starts a background task. The
 * task picks the service method and request properties by mode, reads the response rows, and
 * merges rows that share a chapter and key concept. It then fills Level-0 to Level-2 percentages,
 * defaulting to "0%". onPostExecute shows a no-record dialog, a server-error dialog or the filled
 * list, dismissing the progress dialog in each case.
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
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FragmentPostPerformanceReport extends Fragment{

	ListView showList;
	String teacherid,SOAP_ACTION, METHOD_NAME, NAMESPACE, URL,classid,selectedsectionid,schoolid,subjectid,studentid;
	ProgressDialog pd;
	WorkerTask_Performance_Report viewPerformance;
	/**
	 * CHECK holds the mode, "TeacherWise" or "StudentWise"; BlankTest ends up holding the chapter
	 * name of the last response row, which onPostExecute compares against "Blank".
	 */
	String level,CHECK ,BlankTest;
	SoapObject soapObject;
	/**
	 * Parallel arrays indexed by response row; chapterName and keyConceptName are overwritten with
	 * "null" while merging, so checkingconcept and the local checkingchapter keep the original
	 * values for the level lookup.
	 */
	String[] percentage,chapterName,keyConceptName,finalKeyconeptName,finalChapterName,levelName,checkingconcept;
	View v;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragmentpostperformancereport, container, false);
		showList = (ListView) v.findViewById(R.id.mylist);
		pd = new ProgressDialog(getActivity());

		System.out.println("hello");

		schoolid = getArguments().getString("SchoolId");
		classid = getArguments().getString("ClassId");
		selectedsectionid = getArguments().getString("SectionId");
		// The mode decides which extra id is read: SubjectId for TeacherWise, StudentId for
		// StudentWise; the other id stays null.
		CHECK = getArguments().getString("CHECK");
		if("TeacherWise".equals(CHECK)){
			subjectid = getArguments().getString("SubjectId");
		}
		else if("StudentWise".equals(CHECK)){
			studentid = getArguments().getString("StudentId");
		}

		System.out.println("Byeee");
		// The task reads these fields from its background thread, so they must be set before
		// execute is called.
		viewPerformance = new WorkerTask_Performance_Report();
		viewPerformance.execute();
		return v;
	}
	
	private class WorkerTask_Performance_Report extends AsyncTask<String, Void, String> {

		/**
		 * authenticated stays null unless the request throws, when it becomes "exception";
		 * onPostExecute uses it to choose the error dialog.
		 */
		String authenticated,exceptiontext,classname,Schid;
		int count=0;

		ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();

		/**
		 * Collects one map per merged row, keyed by the names the SimpleAdapter binds to columns.
		 */
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

		protected void onPreExecute() {

			pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);// show progress dialog
		}



		protected String doInBackground(String... param) {
			if("TeacherWise".equals(CHECK)){
				SOAP_ACTION = "http://tempuri.org/PerFormanceReportPercentageReport";
				NAMESPACE = "http://tempuri.org/";
				METHOD_NAME = "PerFormanceReportPercentageReport";
				URL = "https://service.example/webservice/webservice_agsnew.asmx";		
			}
			else if("StudentWise".equals(CHECK)){
				SOAP_ACTION = "http://tempuri.org/PerFormanceReportPercentageReportStudentWise";
				NAMESPACE = "http://tempuri.org/";
				METHOD_NAME = "PerFormanceReportPercentageReportStudentWise";
				URL = "https://service.example/webservice/webservice_agsnew.asmx";		
			}
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			// Both modes send the same SetName; TeacherWise adds SubjectId and StudentWise adds
			// MemberId, followed by the shared school, class and section ids.
			if("TeacherWise".equals(CHECK)){
				request.addProperty("SetName", "s2");
				request.addProperty("SubjectId", subjectid);
			}
			else if("StudentWise".equals(CHECK)){
				request.addProperty("SetName", "s2");
				request.addProperty("MemberId", studentid);
			}
			request.addProperty("SchoolId", schoolid);
			request.addProperty("ClassId", classid);	
			request.addProperty("ClasssectionId", selectedsectionid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// The .NET flag adjusts ksoap2 serialization to what ASP.NET web services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("\n MemberId="+studentid + "\n SubjectId=" + subjectid + "\n SchoolId =" +schoolid+"\n ClassId"+classid+"\n Classsectionid="+selectedsectionid);
			System.out.println("Before try");

			try {

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				SoapObject response = (SoapObject) envelope.getResponse();
				// Each top-level property is one row carrying ChapterName, KeyConceptName,
				// Percentage and LevelName; a zero count leaves every array empty and produces no
				// merged rows.
				count = response.getPropertyCount();
				System.out.println("count" + count);

				percentage=new String[count];
				chapterName = new String[count];
				keyConceptName = new String[count];
				checkingconcept = new String[count];
				levelName = new String[count];
				String[] checkingchapter = new String[count];

				HashMap<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < count; i++) {

					soapObject = (SoapObject) response.getProperty(i);
					BlankTest = soapObject.getProperty("ChapterName").toString();
					percentage[i] = soapObject.getProperty("Percentage").toString();
					chapterName[i] = soapObject.getProperty("ChapterName").toString();
					keyConceptName[i] = soapObject.getProperty("KeyConceptName").toString();
					checkingconcept[i] = soapObject.getProperty("KeyConceptName").toString();
					checkingchapter[i] = chapterName[i];
					// Trimmed so the exact "Level-0", "Level-1" and "Level-2" comparisons below
					// still match when the service pads the value.
					levelName[i] = soapObject.getProperty("LevelName").toString().trim();				

				}

				int uniquecount = 0;
				finalChapterName = new String[count];
				finalKeyconeptName = new String[count];


				//for loop to eliminate repetition 
				int i,j;
				String truecondition;
				// Merges rows sharing chapter and key concept into finalChapterName and
				// finalKeyconeptName, grouped by chapter in first-seen order, marking consumed
				// rows "null" so later outer passes skip them. Example rows
				// (A,k1),(A,k2),(A,k1),(B,k3): i=0 adds (A,k1), adds (A,k2) and nulls row 1, nulls
				// row 2 as a repeat; rows 1 and 2 are then skipped; i=3 adds (B,k3), giving
				// uniquecount 3.
				for(i=0;i<count;i++){
					for(j=i;j<count;j++){
						if((!"null".equals(chapterName[i]))&&(chapterName[i].equals(chapterName[j]))){
							if((keyConceptName[i].equals(keyConceptName[j]))&&(i!=j)){
								chapterName[j] ="null";
								keyConceptName[j] = "null";
							}
							else {
								truecondition="wrong";
								// Scans the entries collected so far; the slot at uniquecount is
								// still null, so it never matches.
								for(int check=0;check<=uniquecount;check++){
									if(keyConceptName[j].equals(finalKeyconeptName[check]) && chapterName[j].equals(finalChapterName[check])){
										truecondition="right";
									}
								}
								if(truecondition=="wrong"){
									finalChapterName[uniquecount]= chapterName[j];
									finalKeyconeptName[uniquecount]= keyConceptName[j];
									uniquecount++;
								}	
								if(i!=j ){
									chapterName[j] ="null";
									keyConceptName[j] = "null";
								}			
							}
						}
					}
				}

				//percentages per level for each unique key concept
				String[] l0percentage,l1percentage,l2percentage;
				// Sized by uniquecount, so each index lines up with the merged chapter and key
				// concept arrays.
				l0percentage = new String[uniquecount];
				l1percentage = new String[uniquecount];
				l2percentage = new String[uniquecount];

				//for loop to default every percentage to 0%

				for(i=0;i<uniquecount;i++){
					l0percentage[i] = "0%";
					l1percentage[i] = "0%";
					l2percentage[i] = "0%";
				}	
				//for loop to assign the percentage accroding to levels	
				for(i=0;i<uniquecount;i++){
					// Matching uses the untouched copies, since the merge loop overwrote
					// chapterName and keyConceptName; when two rows share a pair and level the
					// later percentage wins, and a level with no row keeps "0%".
					for(j=0;j<count;j++){
						if(finalKeyconeptName[i].equals(checkingconcept[j]) && finalChapterName[i].equals(checkingchapter[j])){
							if(levelName[j].equals("Level-0")){
								l0percentage[i] = percentage[j];
							}
							else if(levelName[j].equals("Level-1")){
								l1percentage[i] = percentage[j];
							}
							else if(levelName[j].equals("Level-2")){
								l2percentage[i] = percentage[j];
							}
						}
					}
				}

				for(i=0;i<uniquecount;i++){
					map.put("ChapterName", finalChapterName[i]);
					System.out.println("FinalChpaterName:"+finalChapterName[i]);
					map.put("KeyConceptName", finalKeyconeptName[i]);
					map.put("level0", l0percentage[i]);
					map.put("level1", l1percentage[i]);
					map.put("level2", l2percentage[i]);
					mylist.add(map);
					// A fresh map is needed per row because the list stores references; reusing
					// one map would make every row show the last values.
					map = new HashMap<String, String>();
				}

			} catch (Exception e) {

				authenticated = "exception";
				exceptiontext = "Exeption in Show SMS " + e.toString();
			}
			// authenticated is returned here and is also read directly in onPostExecute.
			return authenticated;
		}

		protected void onPostExecute(String result) {


			// This check comes first, so a reply whose last chapter name is "Blank" shows the
			// no-record dialog; pressing Ok clears the list adapter.
			if("Blank".equals(BlankTest)){
				pd.dismiss();
				AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
				b.setMessage("No Record Found.");
				b.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								ListView list = (ListView) v.findViewById(R.id.mylist);
								list.setAdapter(null);

							}
						});
				b.show();
			}
			else if (authenticated=="exception")
			{
				pd.dismiss();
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
				// Each map's five keys bind, in order, to the five column views of the row layout.
				SimpleAdapter mSchedule  =  new SimpleAdapter (getActivity(), mylist, R.layout.fragment_performance_list,
						new String[] {"ChapterName", "KeyConceptName","level0", "level1", "level2" }, new int[] { R.id.chaptercolumn, R.id.keyconceptcolumn, R.id.level0column,R.id.level1column, R.id.level2column});

				showList.setAdapter(mSchedule);
				pd.dismiss();
			}
		}	
	}		

}
