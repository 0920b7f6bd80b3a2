/*
 * Lists the pre-read concepts a teacher has assigned for one subject, one class section at a time.
 * onCreateView reads the login details from LoginActivity.sp and the section arrays from the
 * fragment arguments, then builds one radio button per section. Checking the first button, or
 * tapping any button, records the chosen class and section in fields and starts
 * WorkerTask_Viewassign_teacher. That task calls the TeacherAssignedKeyconceptDetailShow_New SOAP
 * method, fills the concept and chapter arrays, and binds the rows to the list. Row taps read
 * those same arrays and selection fields to open detail screens.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AssignconceptTeacherDetailsFragment extends Fragment{
	View v;
	Boolean loginStatus;
	String schoolId,firstName,midName,lastName,memberid,Member_Id,classid,classname,mobileno,phoneno,boardid,subjectName;

	SoapObject soapObject, result;
	ProgressDialog pd;

	private static String METHOD_NAME;
	private static String SOAP_ACTION;
	private static String NAMESPACE;
	private static String URL;

	/**
	 * The concept and chapter arrays are rebuilt by every request and are indexed by list row
	 * position, so the row click listeners read whatever the latest response stored.
	 */
	String[] conceptId, conceptName, chapterId, chapterName, class_section, class_sectionName, class_sectionid, btnradio;
	String[] romanClass = new String[] { "Nur", "I", "II", "III", "IV", "V",
			"VI", "VII", "VIII", "IX", "X", "XI", "XII" };
	ListView list, messages_list;
	LinearLayout listallcolumn, layoutdatecolumn;
	String strdob, PaperSetID, levelno, className, mobileNum,
			studentclass_id, testMode, subId, subName, selectedsectionid,
			selectedclassid, selectedclassname, Subject_id, lName, fName,
			schoolid;
	static String regId;
	int Question;
	String correction = "";
	Spinner keyconcept_spinner, level_spinner, paper_spinner, class_spinner;
	private Calendar cal;
	int day;
	int month;
	int year;
	TextView dates, chaptername, keyconcept, subject_name, tv1;

	RadioGroup rg1;
	RadioGroup rg2;
	static int checkcondition = 0;
	RadioButton radio_science, radio_math;
	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd;
	ImageView assignconcept, logout, close, imgarchive, chk_status;

	WorkerTask_Viewassign_teacher viewassign_teacher;
	String[] class_Id;
	/**
	 * Holds the view ids given to the radio buttons, parallel by index with class_Id and
	 * class_sectionName.
	 */
	int[] onclickradio;
	static int saveposition = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.assignedconcept_details, container, false);
		getActivity().getActionBar().setTitle(" View Assigned Pre-read");
		rg1 = (RadioGroup) v.findViewById(R.id.radiogroup);
		rg2 = (RadioGroup) v.findViewById(R.id.radiogroup1);
		subject_name = (TextView) v.findViewById(R.id.subjectname);
		imgarchive = (ImageView) v.findViewById(R.id.imgarchive);
		list = (ListView) v.findViewById(R.id.mylist);
		// Teacher, school and contact fields are read only when the stored login flag is true;
		// otherwise they stay null and are sent as null in the SOAP request.
		loginStatus = LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = " + loginStatus);
		if (loginStatus == true) {
			firstName = LoginActivity.sp.getString("fName", null);
			System.out.println("firstName" + "" + firstName);
			midName = LoginActivity.sp.getString("mName", null);
			System.out.println("midName" + "" + midName);
			lastName = LoginActivity.sp.getString("lName", null);
			System.out.println("lastName" + "" + lastName);
			memberid = LoginActivity.sp.getString("memberid", null);
			System.out.println("memberid" + "" + memberid);
			classid = LoginActivity.sp.getString("classid", null);
			boardid = LoginActivity.sp.getString("boardid", null);
			classname = LoginActivity.sp.getString("classname", null);
			schoolId = LoginActivity.sp.getString("schoolid", null);
			phoneno = LoginActivity.sp.getString("phoneno", null);
			System.out.println("phonenooooooo=" + "" + phoneno);
			mobileno = LoginActivity.sp.getString("mobileno", null);
			System.out.println("mobilenoooo IF" + "" + mobileno);
			System.out.println("schoolIdschoolId IF" + "" + schoolId);
		}

		// The three arrays are expected to be parallel, with entry i describing one class section;
		// without arguments class_Id stays null and the online branch below fails on its length.
		Bundle data = getArguments();
		if (data != null) {
			subjectName = data.getString("SUBName");
			Member_Id = data.getString("MemberId");
			Subject_id = data.getString("Subject_id");
			
			class_sectionName = data.getStringArray("class_sectionName");
			onclickradio = data.getIntArray("onclickradio");
			class_Id = data.getStringArray("class_Id");

		}

		// Opens the archive screen for whichever section is currently selected, so before the
		// first radio button is checked the selection extras are null.
		imgarchive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(),
						AssignconceptTeacherDetailsArchive.class);
				i.putExtra("SUBName", subjectName);
				i.putExtra("Subject_id", Subject_id);
				i.putExtra("selectedclassname", selectedclassname);
				i.putExtra("selectedclassid", selectedclassid);
				i.putExtra("selectedsectionid", selectedsectionid);
				startActivityForResult(i, 100);
			}
		});

		cd = new ConnectionDetector(getActivity());
		subject_name.setText(subjectName);
		// With no connection only the alert is shown: no radio buttons are built and no request is
		// made.
		if (!cd.isConnectingToInternet()) {
			alert.showAlertDialog(getActivity(),
					"Internet Connection Error",
					"Please check your network connection or try again later",
					false);
		} else {

			// Labels are sized by class_Id, so class_sectionName and onclickradio need at least
			// that many entries, or indexing throws.
			btnradio = new String[class_Id.length];
			for (int i = 0; i < btnradio.length; i++) {
				btnradio[i] = (class_sectionName[i]).trim();
			}

			addRadioButtons();
		}

		return v;
	}

	public void addRadioButtons() {
		// This outer loop body runs exactly once.
		for (int row = 0; row < 1; row++) {
			// The first three sections go into the first radio group
			for (int i = 0; i < btnradio.length; i++) {
				RadioButton rdbtn = new RadioButton(getActivity());

				rdbtn.setId(onclickradio[i]);
				rdbtn.setText(btnradio[i]);

				rg1.addView(rdbtn);

				// Only the first section is checked by default, and it starts the first load so
				// the list is filled without a tap.
				if (i == 0) {
					rdbtn.setChecked(true);
					selectedclassname = btnradio[i];
					selectedsectionid = Integer.toString(rdbtn.getId());
					System.out.println("selectedsectionid is:=>"
							+ selectedsectionid);
					selectedclassid = class_Id[i];
					viewassign_teacher = new WorkerTask_Viewassign_teacher();
					viewassign_teacher.execute();
				}

				// Jumping i past the end stops the loop after index 2, so rg1 never holds more
				// than three buttons; with five sections, 0 to 2 go to rg1 and 3 and 4 to rg2,
				// while with two or three sections rg2 stays empty.
				if (i == 2) {

					i = btnradio.length + 1;
				}
			}
			// The remaining sections go into the second radio group
			if (btnradio.length > 2) {
				for (int i = 3; i < btnradio.length; i++) {

					RadioButton rdbtn = new RadioButton(getActivity());
					rdbtn.setId(onclickradio[i]);
					rdbtn.setText(btnradio[i]);
					rg2.addView(rdbtn);
				}
			}
		}

		// Buttons are found again by the ids set above, so those ids must be unique within the
		// inflated layout.
		for (int i = 0; i < btnradio.length; i++) {
			final RadioButton rb = (RadioButton) v.findViewById(onclickradio[i]);
			rb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both groups are cleared because a RadioGroup only keeps its own children
					// mutually exclusive; without this, a button in rg2 and one in rg1 could both
					// stay checked.
					rg1.clearCheck();
					rg2.clearCheck();
					rb.setChecked(true);
					System.out.println("radiobutton id is: " + rb.getId());
					selectedsectionid = Integer.toString(rb.getId());

					// The tapped view id is turned back into an array index by linear search; for
					// ids {41, 57, 63}, tapping 57 gives index 1, which picks the label and class
					// id.
					int index = rb.getId();
					for (int i = 0; i < onclickradio.length; i++) {
						if (index == onclickradio[i]) {
							index = i;
							break;
						}
					}

					selectedclassname = btnradio[index];
					selectedclassid = class_Id[index];
					System.out.println("selectedsectionid is:=>"
							+ selectedsectionid);
					// The selection fields are set before execute, because doInBackground reads
					// them when it builds the request.
					viewassign_teacher = new WorkerTask_Viewassign_teacher();
					viewassign_teacher.execute();
				}

			});
		}

	}

	/**
	 * Fetches the assigned concepts for the selected section and shows them; a new instance is
	 * made per request, as an AsyncTask can run only once.
	 */
	private class WorkerTask_Viewassign_teacher extends
			AsyncTask<String, Void, String> {
		String authenticated, exceptiontext, classname, Schid;
		int count = 0;
		/**
		 * Only slot 0 is used: it ends up holding the Date of the last row read, which
		 * onPostExecute checks for "Blank".
		 */
		String[] BlankTest = new String[5];
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {

			// The non-cancelable dialog blocks the screen until one of the three onPostExecute
			// branches dismisses it.
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,
					false);
		}

		@Override
		protected String doInBackground(String... params) {
			// The endpoint values are written into the static fields on each run before the
			// request object is built from them.
			SOAP_ACTION = "http://tempuri.org/TeacherAssignedKeyconceptDetailShow_New";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "TeacherAssignedKeyconceptDetailShow_New";
			URL = "http://m.school-portal.example/webservice/Webservice_agsnew.asmx";
			SoapObject showindex = new SoapObject(NAMESPACE, METHOD_NAME);

			// Level and Type are fixed values; the other properties come from the login data and
			// the current radio selection.
			showindex.addProperty("TeacherID", memberid);
			showindex.addProperty("Level", "Level-1");
			showindex.addProperty("schoolid", schoolId); 
			showindex.addProperty("ClassID", selectedclassid);
			showindex.addProperty("Classsectionid", selectedsectionid);
			showindex.addProperty("Subject", Subject_id);
			showindex.addProperty("Type", "1");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// ksoap2's dotNet flag shapes the request the way an ASP.NET .asmx service expects.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(showindex);
			System.out.println("\n TeacherID=" + memberid + "\n schoolid ="
					+ schoolId + "\n ClassID" + selectedclassid
					+ "\n Classsectionid=" + selectedsectionid);
			System.out.println("Subject is:" + Subject_id);
			System.out.println("Before try");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");

				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");

				// A response that is not a SoapObject makes this cast throw, which lands in the
				// catch block below.
				SoapObject response = (SoapObject) envelope.getResponse();
				count = response.getPropertyCount();

				System.out.println("count" + count);
				if (response instanceof SoapObject) {
					System.out.println("xxxxxxxxxxxxSHOWSMS");
				} else {
					System.out.println("sahkajshk");
				}

				// The arrays are replaced, not appended, so their length always matches the row
				// count of the latest response.
				conceptId = new String[count];
				conceptName = new String[count];
				chapterId = new String[count];
				chapterName = new String[count];
				
				// A fresh map is started after each row is added, so each list entry keeps its own
				// values.
				HashMap<String, String> map = new HashMap<String, String>();
				
				for (int i = 0; i < count; i++) {
					soapObject = (SoapObject) response.getProperty(i);
					
					// Every row overwrites BlankTest[0], so only the last row's Date decides the
					// "No Record Found." branch.
					BlankTest[0] = soapObject.getProperty("Date").toString();

					conceptId[i] = soapObject
							.getProperty("KeyConceptId").toString();
					conceptName[i] = soapObject.getProperty("KeyConcept")
							.toString();
					chapterId[i] = soapObject.getProperty("ChapterId")
							.toString();
					chapterName[i] = soapObject.getProperty("ChapterName")
					.toString();
					
					map.put("date",soapObject.getProperty("Date").toString());
					map.put("chaptername",chapterName[i]);
					map.put("keyconcept", conceptName[i]);
					map.put("to", "");
					mylist.add(map);
					map = new HashMap<String, String>();

				}

			} catch (Exception e) {
				// Any failure, whether network, cast or a missing property, sets this flag; on
				// success authenticated stays null and the returned value is not used by
				// onPostExecute.
				authenticated = "exception";
				exceptiontext = "Exeption in Show SMS " + e.toString();
			}

			return authenticated;

		}

		@Override
		protected void onPostExecute(String result) {

			// The blank check comes first, so a "Blank" date shows the no-record dialog even if a
			// later step threw.
			if ("Blank".equals(BlankTest[0])) {
				pd.dismiss();

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());

				builder.setMessage("No Record Found.");
				builder.setCancelable(false).setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Binding an empty list clears any rows left from the previous
								// section.
								ArrayList<HashMap<String, String>> mylist1 = new ArrayList<HashMap<String, String>>();
								ListView list = (ListView) v
										.findViewById(R.id.mylist);
								SimpleAdapter mSchedule = new SimpleAdapter(
										getActivity(),
										mylist1,
										R.layout.assignconcept_teacherlist,
										new String[] { "dat", "chapte",
												"keyconcep" }, new int[] {
												R.id.column1, R.id.column2,
												R.id.column3 });
								list.setAdapter(mSchedule);
							}
						});
				builder.show();
			} else if (authenticated == "exception") {
				System.out.println(exceptiontext);
				pd.dismiss();
				// The previous section's rows go, as their taps would read this request's section and arrays.
				((ListView) v.findViewById(R.id.mylist)).setAdapter(null);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error");
				builder.setMessage("Unable to connect to server, please contact the school.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.show();

			} else {
				// Success branch: each map's date, chaptername and keyconcept values fill the
				// three columns of a row.
				SimpleAdapter mSchedule = new SimpleAdapter(
						getActivity(),
						mylist,
						R.layout.assignedconcept_details_list,
						new String[] { "date", "chaptername", "keyconcept" },
						new int[] { R.id.datecolumn, R.id.chaptercolumn,
								R.id.keyconcpetcolumn }) {
					@Override
					public View getView(final int position, View convertView,
							ViewGroup parent) {

						// Listeners are attached every time a row is drawn or recycled, and each
						// captures its own final position for indexing the arrays.
						View v = super.getView(position, convertView, parent);
						listallcolumn = (LinearLayout) v
								.findViewById(R.id.listclick);
						layoutdatecolumn = (LinearLayout) v
								.findViewById(R.id.layoutdatecolumn);
						dates = (TextView) v.findViewById(R.id.datecolumn);
						chaptername = (TextView) v.findViewById(R.id.chaptercolumn);
						keyconcept = (TextView) v
								.findViewById(R.id.keyconcpetcolumn);

						listallcolumn
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										System.out
												.println("Kiran iran kiran************");
										// Opens the concept detail for this row, passing the
										// concept and chapter at the row position together with
										// the current class and section selection.
										Intent i = new Intent(
												getActivity(),
												ViewAssignConcept_teacher.class);
										i.putExtra("SUBName", subjectName);
										i.putExtra("clssid", selectedclassid);
										System.out
												.println("classid_id  is" + selectedclassid);
										i.putExtra("CONCEPT_id",
												conceptId[position]);
										System.out
												.println("CONCEPT_id  is"
														+ conceptId[position]);
										i.putExtra("CONCEPT_NAME",
												conceptName[position]);
										System.out.println("CONCEpt name  is"
												+ conceptName[position]);
										i.putExtra("Subject_id", Subject_id);
										System.out
												.println("subject id is" + Subject_id);
										i.putExtra("Chapter_id",
												chapterId[position]);
										System.out.println("Chapter_id  is"
												+ chapterId[position]);
										i.putExtra("chapter_name",
												chapterName[position]);
										System.out.println("ChapterName  is"
												+ chapterName[position]);
										i.putExtra("selectedclassname",
												selectedclassname);
										i.putExtra("selectedclassid",
												selectedclassid);
										i.putExtra("selectedsectionid",
												selectedsectionid);

										startActivityForResult(i, 100);

									}
								});

						// The current date is read again each time a row is drawn and kept in the
						// shared day, month and year fields.
						cal = Calendar.getInstance();
						day = cal.get(Calendar.DAY_OF_MONTH);
						month = cal.get(Calendar.MONTH);
						year = cal.get(Calendar.YEAR);
						
						// Tapping the date column asks for confirmation first; "No" only closes
						// the dialog.
						layoutdatecolumn
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										getActivity());
								builder.setTitle("Change Date");
								builder.setMessage("Do you want to change your assigned date?");
								builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
								    public void onClick(DialogInterface dialog, int which) {
								    }
								});
								builder.setCancelable(false).setPositiveButton("Yes",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {

												// The row position is stored in a static field
												// because the date dialog is opened through the
												// activity's showDialog(0), which reads saveposition to
												// put the picked date into that row; no server method
												// saves a day-wise date, so it is shown, not stored.
												saveposition = position;
												getActivity().showDialog(0);
											}
										});
		
						builder.show();
						
							}
							});

						System.out.println("inside download" + count);
						return v;
					}
				};

				// The list is bound before the progress dialog is dismissed, so the rows are in
				// place when the screen unblocks.
				list.setAdapter(mSchedule);
				pd.dismiss();
			}
		}

	}

}
