/*
 * Shows per-chapter, per-key-concept percentages at three levels in a list, fetched from a SOAP
 * web service either for a subject (teacher view) or for one student. onCreateView reads the
 * school, class, section and mode arguments into fields and starts the background task. The task
 * picks the service method from the mode and calls it off the UI thread. It folds the response
 * rows into one entry per distinct chapter and key concept. onPostExecute, on the UI thread, shows
 * a no-record dialog or an error dialog, or binds the rows to the list. The task fills the arrays
 * and strings declared on the fragment, and onPostExecute reads them back.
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

public class FragmentPerformanceReport extends Fragment {
	View v;
	String CHECK, URL, SOAP_ACTION, NAMESPACE, METHOD_NAME, subjectid,
			schoolid, classid, selectedsectionid, studentid, level, BlankTest,
			teacherid;

	/**
	 * Parallel arrays indexed by response row; the final* pair is indexed by distinct
	 * chapter/key-concept entry instead.
	 */
	String[] percentage, chapterName, keyConceptName, checkingconcept,
			levelName, finalKeyconeptName, finalChapterName;
	ListView ShowList;
	WorkerTask_Performance_Report viewPerformance;
	SoapObject soapObject;
	ProgressDialog pd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragmentperformancereport, container,
				false);
		ShowList = (ListView) v.findViewById(R.id.mylist);
		// onPreExecute replaces this dialog with its own, and that later dialog is the one
		// dismissed.
		pd = new ProgressDialog(getActivity());
		System.out.println("Hellooo");
		schoolid = getArguments().getString("SchoolId");
		classid = getArguments().getString("ClassId");
		selectedsectionid = getArguments().getString("SectionId");
		CHECK = getArguments().getString("CHECK");
		// CHECK decides which extra id is read: SubjectId for "TeacherWise", StudentId for
		// "StudentWise"; the other id stays null.
		if ("TeacherWise".equals(CHECK)) {
			subjectid = getArguments().getString("SubjectId");

		} else if ("StudentWise".equals(CHECK)) {
			studentid = getArguments().getString("StudentId");
		}

		System.out.println("Byeee");

		viewPerformance = new WorkerTask_Performance_Report();
		viewPerformance.execute();
		return v;
	}

	private class WorkerTask_Performance_Report extends
			AsyncTask<String, Void, String> {
		int count = 0;
		String authenticated, Schid, exceptiontext, classname;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,
					false);
		}

		@Override
		protected String doInBackground(String... param) {
			// The two modes differ only in method name and SOAP action; both post to the same
			// endpoint.
			if ("TeacherWise".equals(CHECK)) {
				SOAP_ACTION = "http://tempuri.org/PerFormanceReportPercentageReport";
				NAMESPACE = "http://tempuri.org/";
				METHOD_NAME = "PerFormanceReportPercentageReport";
				URL = "http://api.school-portal.example/webservice/webservice_agsnew.asmx";
			} else if ("StudentWise".equals(CHECK)) {
				SOAP_ACTION = "http://tempuri.org/PerFormanceReportPercentageReportStudentWise";
				NAMESPACE = "http://tempuri.org/";
				METHOD_NAME = "PerFormanceReportPercentageReportStudentWise";
				URL = "http://api.school-portal.example/webservice/webservice_agsnew.asmx";
			}
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

			// Teacher mode filters by SubjectId and student mode by MemberId; both send the same
			// fixed SetName plus the school, class and section ids.
			if ("TeacherWise".equals(CHECK)) {
				Request.addProperty("SetName", "s1");
				Request.addProperty("SubjectId", subjectid);
			} else if ("StudentWise".equals(CHECK)) {
				Request.addProperty("SetName", "s1");
				Request.addProperty("MemberId", studentid);
			}
			Request.addProperty("SchoolId", schoolid);
			Request.addProperty("ClassId", classid);
			Request.addProperty("ClasssectionId", selectedsectionid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// dotNet makes ksoap2 write the parameters in the form an ASP.NET .asmx service
			// expects.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);
			System.out.println("\n MemberId=" + studentid + "\n SubjectId="
					+ subjectid + "\n SchoolId =" + schoolid + "\n ClassId"
					+ classid + "\n Classsectionid=" + selectedsectionid);
			System.out.println("Before try");

			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				SoapObject response = (SoapObject) envelope.getResponse();
				count = response.getPropertyCount();
				System.out.println("count" + count);
				percentage = new String[count];
				chapterName = new String[count];
				keyConceptName = new String[count];
				checkingconcept = new String[count];
				levelName = new String[count];
				String[] checkingchapter = new String[count];
				HashMap<String, String> temp = new HashMap<String, String>();

				// ++++++++++++++++++++++++Reading Array to arrange in row++++++++++++++++++++++++++++++++++//
				for (int i = 0; i < count; i++) {
					soapObject = (SoapObject) response.getProperty(i);
					// BlankTest is overwritten on every row, so after the loop it holds the last
					// row's ChapterName, which onPostExecute compares with "Blank".
					BlankTest = soapObject.getProperty("ChapterName")
							.toString();
					System.out.println("BlankTest------------" + BlankTest);
					percentage[i] = soapObject.getProperty("Percentage")
							.toString();
					chapterName[i] = soapObject.getProperty("ChapterName")
							.toString();
					keyConceptName[i] = soapObject
							.getProperty("KeyConceptName").toString();
					// kept unchanged for matching key concepts to levels
					checkingconcept[i] = soapObject
							.getProperty("KeyConceptName").toString();
					// Trimmed so that padded values still match the exact "Level-0", "Level-1" and
					// "Level-2" tests below.
					levelName[i] = soapObject.getProperty("LevelName")
							.toString().trim();
					// Unmodified chapter copy for the level matching, because the dedup pass
					// overwrites chapterName entries with "null".
					checkingchapter[i] = chapterName[i];
				}
				finalChapterName = new String[count];
				finalKeyconeptName = new String[count];

				// ++++++++++++++++++++++++Null inserting in + elliminate same chapter and keyconcept +++++++++++++++++++++++++++++//
				int chChap = 0;
				// Collects each distinct chapter/key-concept pair once into
				// finalChapterName/finalKeyconeptName, with chChap as the count. Row i adds itself
				// when j equals i. Later rows of the same chapter are either dropped as exact
				// duplicates or added if their key concept is new, and in both cases they are
				// marked "null" so they never serve as i. Example: rows
				// (A,k1),(A,k1),(A,k2),(B,k3) give (A,k1),(A,k2),(B,k3) and chChap 3.
				for (int i = 0; i < count; i++) {
					for (int j = i; j < count; j++) {
						if (!"null".equals(chapterName[i])
								&& chapterName[i].equals(chapterName[j])) {

							if (keyConceptName[i].equals(keyConceptName[j])
									&& i != j) {
								// mark the duplicate row as eliminated
								chapterName[j] = "null";
								keyConceptName[j] = "null";
							} else {

								String check = "wrong";

								// Scans entries 0 to chChap; the slot at chChap is still null, so
								// equals on it is false.
								for (int bud = 0; bud <= chChap; bud++) {
									if (keyConceptName[j].equals(finalKeyconeptName[bud]) && chapterName[j].equals(finalChapterName[bud])) {
										check = "right";
									}

								}

								if (check == "wrong") {

									finalChapterName[chChap] = chapterName[j];
									finalKeyconeptName[chChap] = keyConceptName[j];
									chChap = chChap + 1;
								}

								// Row i keeps its values so it can go on matching later j rows of
								// its chapter.
								if (i != j) {
									chapterName[j] = "null";
									keyConceptName[j] = "null";
								}
							}
						}

					}
				}

				String[] l0percentage = new String[chChap];
				String[] l1percentage = new String[chChap];
				String[] l2percentage = new String[chChap];

				// +++++++++++++++++++++++++default every level to 0%++++++++++++++++++++++++++++++++++++++++++++++//
				for (int i = 0; i < chChap; i++) {
					l0percentage[i] = "0%";
					l1percentage[i] = "0%";
					l2percentage[i] = "0%";

				}

				// +++++++++++++++++++++++++setup marks for particular condition/key concept+++++++++++++++++++++++++//
				for (int i = 0; i < chChap; i++) {
					for (int j = 0; j < count; j++) {
						if (finalKeyconeptName[i].equals(checkingconcept[j]) && finalChapterName[i].equals(checkingchapter[j])) {
							if (levelName[j].equals("Level-0")) {
								l0percentage[i] = percentage[j];
							} else if (levelName[j].equals("Level-1")) {
								l1percentage[i] = percentage[j];
							} else if (levelName[j].equals("Level-2")) {
								l2percentage[i] = percentage[j];
							}

						}
					}

				}

				// ++++++++++++++++++++++++Now set them in list +++++++++++++++++++++++++++++++++//
				for (int i = 0; i < chChap; i++) {

					temp.put("ChapterName", finalChapterName[i]);
					System.out.println("FinalChpaterName:"
							+ finalChapterName[i]);
					temp.put("KeyConceptName", finalKeyconeptName[i]);
					temp.put("level0", l0percentage[i]);
					temp.put("level1", l1percentage[i]);
					temp.put("level2", l2percentage[i]);
					mylist.add(temp);
					// A fresh map is needed for each entry because the list stores references;
					// reusing temp would make every row show the last entry.
					temp = new HashMap<String, String>();
				}

			} catch (Exception e) {
				authenticated = "exception";
				exceptiontext = "Exeption in Show SMS " + e.toString();
			}

			return authenticated;

		}

		@Override
		protected void onPostExecute(String success) {

			// This is checked before the exception flag, so a "Blank" last row read before a later
			// failure still shows the no-record dialog.
			if ("Blank".equals(BlankTest)) {
				pd.dismiss();
				AlertDialog.Builder adb2 = new AlertDialog.Builder(
						getActivity());
				adb2.setMessage("No Record Found.");

				adb2.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// OK clears the list's adapter, removing any rows already shown.
								ListView list = (ListView) v
										.findViewById(R.id.mylist);
								list.setAdapter(null);

							}
						});

				adb2.show();
			} else if (authenticated == "exception") {

				System.out.println(exceptiontext);
				pd.dismiss();

				AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
				adb.setIcon(R.drawable.errorred);
				adb.setTitle("Server Error");
				adb.setMessage("Unable to connect to server, please contact the school.");

				adb.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
				adb.show();

			} else {
				// Each map key feeds the view id at the same position, e.g. "level1" goes to
				// level1column.
				SimpleAdapter mSchedule = new SimpleAdapter(getActivity(),
						mylist, R.layout.fragment_performance_list, new String[] {
								"ChapterName", "KeyConceptName", "level0",
								"level1", "level2" }, new int[] {
								R.id.chaptercolumn, R.id.keyconceptcolumn,
								R.id.level0column, R.id.level1column,
								R.id.level2column });
				ShowList.setAdapter(mSchedule);

				pd.dismiss();
			}
		}
	}

}
