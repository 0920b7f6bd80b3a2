/*
 * Shows a teacher the pre-read key concepts assigned to one class section for one subject, and
 * lets the teacher delete an assignment. On creation it reads profile values from LoginActivity.sp
 * and section data from the fragment arguments. It then builds one radio button per section across
 * two groups, and checking the button that matches the passed section id starts a list fetch.
 * WorkerTask_Viewassign_teacher fills shared parallel arrays and a SimpleAdapter whose rows open a
 * detail screen or confirm a delete, and WorkerTaskDeleteAssignconcept reloads the list after a
 * successful delete. The selected class, section and name fields, the arrays and the static SOAP
 * and position fields are state shared by all of these steps.
 */
package com.branonia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

public class AssignedTeacherWeekwiseFragment extends Fragment {
	ListView list,messages_list;
	private int day;
	private int month;
	private int year;
	private Calendar cal;
	/**
	 * These endpoint fields are reassigned by each worker task in doInBackground just before its
	 * call, so they hold whatever the last task to run set.
	 */
	private static String SOAP_ACTION;
	private static String NAMESPACE;
	private static String METHOD_NAME ;
	private static String URL;
	WorkerTask_Viewassign_teacher viewassign_teacher;
	WorkerTaskDeleteAssignconcept deleteassignedconcept;
	ProgressDialog pd;
	/**
	 * savepositionfordelete is set by the delete confirmation dialog just before the delete task
	 * starts, and that task's doInBackground reads it to pick the row's ids.
	 */
	static int checkcondition,saveposition,savepositionfordelete;
	static String regId;
	int Question;
	String PaperSetID;
	ConnectionDetector cd;
	String fName,midName,lastName,memberid,phoneno,mobileno,classid,boardid,schoolId,classname;
	String firstName,lName,mobileNum;
	/**
	 * The chapter and concept arrays are parallel and indexed by list row position; each list
	 * fetch replaces them with arrays sized to that response.
	 */
	String[] chapterId,chapterName,conceptId,conceptName;
	String subId,subName;
	String Member_Id,Subject_id,className,correction="";
	TextView dates,chaptername,subject_name,keyconcept;
	LinearLayout listallcolumn,layoutdatecolumn;
	Spinner paper_spinner,keyconcept_spinner,class_spinner,level_spinner;
	SoapObject result,soapObject;
	AlertDialogManager alert = new AlertDialogManager();

	RadioGroup rg1,rg2;
	RadioButton radio_math,radio_science;
	/**
	 * selectedclassid, selectedsectionid and selectedclassname describe the currently checked
	 * radio button; both tasks send them and both outgoing intents carry them.
	 */
	String subjectName,strdob,studentclass_id,testMode,schoolid,selectedsectionid,selectedclassid,selectedclassname;
	/**
	 * class_sectionName, class_Id and onclickradio come from the arguments and are parallel: index
	 * i is one section, and onclickradio[i] is both its section id and its radio button's view id.
	 */
	String[] btnradio,class_section,class_sectionName,class_sectionid,class_Id;
	String[] romanClass = { "Nur", "I", "II", "III", "IV", "V","VI", "VII", "VIII", "IX", "X", "XI", "XII" };
	Boolean loginStatus;
	String radiobuttonstatus="";
	ImageView imgarchive;
	ImageView instruction_intro;
	ImageView assignconcept;
	ImageView chk_status,close;
	TextView tv1;
	ImageView logout;
	int[] onclickradio;

String levelno;



	 View v;
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		getArguments().getInt("position");


		v=inflater.inflate(R.layout.assignconcept_details_weekwise, container, false);
		getActivity().getActionBar().setTitle(" View Assigned Pre-read");
		rg1 = (RadioGroup)v.findViewById(R.id.radiogroup);
		rg2 = (RadioGroup)v.findViewById(R.id.radiogroup1);

		subject_name=(TextView)v.findViewById(R.id.subjectname);
		imgarchive = (ImageView) v.findViewById(R.id.imgarchive);
		list=(ListView)v.findViewById(R.id.mylist);
		instruction_intro=(ImageView)v.findViewById(R.id.instruction_icon);

		instruction_intro.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				myassignedintro();
			}
		});


		// Profile values are loaded only when the stored login flag is true; otherwise memberid,
		// schoolId and the rest stay null.
		loginStatus=LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = "+loginStatus);

		if(loginStatus)
		{
			firstName=LoginActivity.sp.getString("fName", null);
			System.out.println("firstName"+firstName);
			midName=LoginActivity.sp.getString("mName", null);
			System.out.println("midName"+midName);
			lastName=LoginActivity.sp.getString("lName", null);
			System.out.println("lastName"+lastName);
			memberid=LoginActivity.sp.getString("memberid", null);
			System.out.println("memberid"+memberid);
			classid=LoginActivity.sp.getString("classid", null);
			boardid=LoginActivity.sp.getString("boardid", null);
			classname=LoginActivity.sp.getString("classname", null);
			schoolId=LoginActivity.sp.getString("schoolid", null);

			phoneno=LoginActivity.sp.getString("phoneno", null);
			System.out.println("phonenooooooo="+phoneno);
			mobileno=LoginActivity.sp.getString("mobileno", null);
			System.out.println("mobilenoooo IF"+mobileno);
			System.out.println("schoolIdschoolId IF"+schoolId);
		}

		Bundle data = getArguments();
		if (data != null)
		{
			subjectName = data.getString("SUBName");
			Member_Id=data.getString("MemberId");
			Subject_id=data.getString("Subject_id");
			// radiobuttonstatus carries the section id whose radio button should start checked and
			// trigger the first load.
			radiobuttonstatus=data.getString("sectionid");
			class_sectionName = data.getStringArray("class_sectionName");
			onclickradio=data.getIntArray("onclickradio");
			class_Id=data.getStringArray("class_Id");

		}




		//Code to display intent to ArchiveAssignedConcept
		imgarchive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The archive screen gets the current selection; these fields are null if no radio
				// button has been checked yet.
				Intent intent = new Intent( getActivity(), AssignedconceptTeacherDetails_WeekWise_Archive.class);
				intent.putExtra("SUBName", subjectName);
				intent.putExtra("Subject_id", Subject_id);
				intent.putExtra("selectedclassname", selectedclassname);
				intent.putExtra("selectedclassid", selectedclassid);
				intent.putExtra("selectedsectionid", selectedsectionid);
				startActivityForResult(intent, 100);


			}
		});

		cd=new ConnectionDetector(getActivity());
		subject_name.setText(subjectName);

		// Without a connection only an alert is shown, no radio buttons are built, and nothing
		// loads.
		if(cd.isConnectingToInternet()==false){                        //net conn
			alert.showAlertDialog(getActivity(), "Internet Connection Error",
					"Please check your network connection or try again later", false);
		} else {

			// Sized by class_Id but filled from class_sectionName, so class_sectionName and
			// onclickradio need at least class_Id.length entries.
			btnradio = new String[class_Id.length];

			for (int i2 = 0; i2 < btnradio.length; i2++)
			{
				btnradio[i2] =class_sectionName[i2].trim();

			}

			addRadioButtons(); //call to radiobutton event


		}

		return v;
	}

//*************************************************Intro screen**********************
	private void myassignedintro()
	{
		// Full-screen intro dialog showing one background image, closed by its close icon or the
		// back key.
		final Dialog alertdialogbuilder2 = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar);
		alertdialogbuilder2.requestWindowFeature(Window.FEATURE_NO_TITLE);

		alertdialogbuilder2.setContentView( R.layout.showintro);

		ImageView btn_close = (ImageView)alertdialogbuilder2.findViewById(R.id.btn_close);
		android.widget.LinearLayout intolinearlayout = (android.widget.LinearLayout) alertdialogbuilder2.findViewById(R.id.intolinearlayout);

		intolinearlayout.setBackgroundResource(R.drawable.facultyassignedintro11);


		btn_close.setOnClickListener( new View.OnClickListener(){

			@Override
			public void onClick( View arg0) {
				alertdialogbuilder2.cancel();
			}

		});
		// Returns true for every key, so all key events are consumed and only the back key closes
		// the dialog.
		alertdialogbuilder2.setOnKeyListener(new Dialog.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
								 KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK) {

					System.out.println("Onback pressed+++");
					alertdialogbuilder2.cancel();

				}

				return true;
			}
		})    ;



		// Non-cancelable, so touches outside the dialog do not dismiss it.
		alertdialogbuilder2.setCancelable(false);
		alertdialogbuilder2.show();

	}

	//*****************************RADIO BUTTON CLICK ACTIONS*************************************************

	public void addRadioButtons()
	{
		//radio class listener for selecting RadioButton
		for (int row=0;row<1;row++ )
		{

			for (int i = 0; i < btnradio.length; i++)
			{

				RadioButton rdbtn = new RadioButton(getActivity());
				// The view id is set to the section id so the button can be found later with
				// findViewById and compared with radiobuttonstatus as text.
				rdbtn.setId(onclickradio[i]);
				rdbtn.setText(btnradio[i]);
				rg1.addView(rdbtn);


				// A match checks the button and immediately starts a list fetch for that section;
				// at most one button can match, so at most one fetch starts here.
				if ((Integer.toString(rdbtn.getId())).equals(radiobuttonstatus)) {
					rdbtn.setChecked(true);
					selectedclassname=btnradio[i];
					selectedsectionid=Integer.toString(rdbtn.getId());
					System.out.println("selectedsectionid is:=>"+selectedsectionid);
					selectedclassid=class_Id[i];
					viewassign_teacher=new WorkerTask_Viewassign_teacher();
					viewassign_teacher.execute();
				}

				// only the first three buttons go into the first group
				if (i==2)
				{
					// Jumping i past the end stops the loop after index 2; for example, with five
					// sections rg1 gets indices 0, 1 and 2.
					i=btnradio.length+1;
				}


			}


			// The second group starts at index 3 and takes the rest, so five sections put indices
			// 3 and 4 in rg2; with exactly three sections this loop body never runs.
			if(btnradio.length>2)
			{
				for (int i = 3; i < btnradio.length; i++)
				{

					RadioButton rdbtn = new RadioButton(getActivity());
					rdbtn.setId(onclickradio[i]);
					rdbtn.setText(btnradio[i]);
					rg2.addView(rdbtn);
					if ((Integer.toString(rdbtn.getId())).equals(radiobuttonstatus)) {
						rdbtn.setChecked(true);
						selectedclassname=btnradio[i];
						selectedsectionid=Integer.toString(rdbtn.getId());
						System.out.println("selectedsectionid is:=>"+selectedsectionid);
						selectedclassid=class_Id[i];
						viewassign_teacher=new WorkerTask_Viewassign_teacher();
						viewassign_teacher.execute();
					}

				}
			}

		}



		// Listeners are attached only after both groups are filled, because each button is looked
		// up by its section id in the inflated view.
		for (int i = 0; i < btnradio.length; i++) {
			final RadioButton rb = (RadioButton)v.findViewById(onclickradio[i]);
			rb.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{
					// The two RadioGroups do not exclude each other, so both are cleared before
					// the tapped button is checked.
					rg1.clearCheck();
					rg2.clearCheck();
					rb.setChecked(true);
					System.out.println("radiobutton id is: "+rb.getId());

					selectedsectionid=Integer.toString(rb.getId());

					// Maps the view id back to an array index by linear search; for example, with
					// onclickradio {41, 42, 57}, tapping id 57 gives position 2.
					int position=rb.getId();
					for(int i=0;i<onclickradio.length;i++)
					{
						if(position==onclickradio[i])
						{
							position=i;
							break;
						}
					}
					selectedclassname=btnradio[position];
					selectedclassid=class_Id[position];
					System.out.println("selectedsectionid is:=>"+selectedsectionid);
					// Every tap starts a new fetch, using a fresh task instance because an
					// AsyncTask can execute only once.
					viewassign_teacher=new WorkerTask_Viewassign_teacher();
					viewassign_teacher.execute();

				}


			});
		}// for ends
	}

	//***********************WEB SERVICE CALLING**************************************************************************************

	private class WorkerTask_Viewassign_teacher extends AsyncTask<String, Void, String>
	{
		/**
		 * authenticated is assigned only in the catch block, so it stays null after a successful
		 * fetch.
		 */
		String Schid,authenticated,classname,exceptiontext;
		int count=0;
		/**
		 * Only slot 0 is used; it ends up holding the StartDate of the last record, and
		 * onPostExecute compares it with "Blank".
		 */
		String[] BlankTest=new String[5];

		/**
		 * Rows for the adapter, keyed by date, chaptername and keyconcept to match the adapter's
		 * from-array.
		 */
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			// pd is a fragment field shared with the delete task; it is indeterminate and not
			// cancelable, and onPostExecute dismisses it.
			pd = ProgressDialog.show(getActivity(), "","Loading...", true, false);


		}
		@Override
		protected String doInBackground(String... params)
		{
			SOAP_ACTION="http://tempuri.org/TeacherAssignedKeyconceptDetailShowNew";
			NAMESPACE="http://tempuri.org/";
			METHOD_NAME ="TeacherAssignedKeyconceptDetailShowNew";
			URL = "http://m.schoolportal.example/webservice/Webservice_agsnew.asmx";


			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

					request.addProperty("TeacherID",memberid);
					// Level and Type are fixed values; only the ids vary between calls.
					request.addProperty("Level", "Level-1");
					request.addProperty("schoolid",schoolId);
					request.addProperty("ClassID", selectedclassid);
					request.addProperty("Classsectionid", selectedsectionid);
					request.addProperty("Subject",Subject_id);
					request.addProperty("Type","0");



					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					// The dotNet flag makes ksoap2 format the request parameters the way .NET SOAP
					// services expect.
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					System.out.println("\n TeacherID="+memberid+"\n schoolid ="+schoolId+"\n ClassID"+selectedclassid+ "\n Classsectionid=" +selectedsectionid);

					System.out.println("Subject is:"+Subject_id);

					System.out.println("Before try");
					try {
						HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
						System.out.println("After HttpTransportSE");
						androidHttpTransport.call(SOAP_ACTION, envelope);
						System.out.println("After HttpTransportSE");
						// Each child of the response is one assigned concept record, and count
						// sizes all four parallel arrays.
						SoapObject response = (SoapObject) envelope.getResponse();
						count=response.getPropertyCount();
						System.out.println("count"+count);


							if (response instanceof SoapObject)
							{

								System.out.println("xxxxxxxxxxxxSHOWSMS");
							}
							else
							{

								System.out.println("sahkajshk");
							}


						conceptId=new String[count];
						conceptName=new String[count];
						chapterId=new String[count];
						chapterName=new String[count];



							// A fresh map is created after each add; reusing one map would make
							// every list row show the last record.
							HashMap<String, String> map = new HashMap<String, String>();
							for (int i =0; i < count; i++) {
							soapObject = (SoapObject) response.getProperty(i);
							BlankTest[0] = soapObject.getProperty("StartDate").toString();
								conceptId[i] = soapObject.getProperty("L1L2KeyConceptId").toString();
								conceptName[i] = soapObject.getProperty("L1L2KeyConcept").toString();
								chapterId[i] = soapObject.getProperty("L1L2ChapterId").toString();
								chapterName[i] = soapObject.getProperty("L1L2ChapterName").toString();

								// The date column shows the start and end dates on separate lines,
								// joined by a line reading "to".
								map.put("date", soapObject.getProperty("StartDate").toString()+ "\nto\n" + soapObject.getProperty("EndDate").toString());
								map.put("chaptername", chapterName[i]);
								map.put("keyconcept", conceptName[i]);
								map.put("to", "");
								mylist.add(map);
								map = new HashMap<String, String>();

							}


					}
					 catch (Exception e)
					{
						// Any failure, such as network errors, a response that is not a
						// SoapObject, or a missing property, ends here and marks the result as
						// "exception".
						authenticated = "exception";
						exceptiontext = "Exeption in Show SMS " + e.toString();

						}
						return authenticated;
					}


		@Override
		protected void onPostExecute(String result)
		{
			pd.dismiss();

			// The server marks "no assignments" with a record whose StartDate is "Blank"; this is
			// checked before the exception case.
			if ("Blank".equals(BlankTest[0])) {
				pd.dismiss();

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("Learning Outcome not assigned.");
				builder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						System.out.println("blank blank blank");
						ListView list = (ListView)v.findViewById(R.id.mylist);

						ArrayList<HashMap<String, String>> mylist1 = new ArrayList<HashMap<String, String>>();
						// The list is empty, so the from-keys here never match data; the adapter
						// only clears rows from an earlier fetch.
						SimpleAdapter mSchedule = new SimpleAdapter(getActivity(), mylist1,
								R.layout.assignconcept_teacherlist, new String[] { "dat",
								"chapte", "keyconcep"}, new int[] {
								R.id.column1, R.id.column2, R.id.column3});
						list.setAdapter(mSchedule);

					}
				});
				builder.show();
			} else if (authenticated == "exception") {

				System.out.println(exceptiontext);

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error");
				builder.setMessage("Unable to connect to server, please contact the school.");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				builder.show();
			}else
				{

					// Success path: each record becomes a row showing the date range, chapter and
					// key concept.
					SimpleAdapter mSchedule = new SimpleAdapter(getActivity(), mylist,
							R.layout.assignedconcept_details_list, new String[] { "date",
							"chaptername", "keyconcept"}, new int[] {
							R.id.datecolumn, R.id.chaptercolumn, R.id.keyconcpetcolumn
					}) {

						@Override
						public View getView(final int position, View convertView, ViewGroup parent) {
							View v = super.getView(position, convertView, parent);

							listallcolumn = (LinearLayout) v.findViewById(R.id.listclick);
							layoutdatecolumn = (LinearLayout) v.findViewById(R.id.layoutdatecolumn);
							// These fragment fields are overwritten on every bind, so after
							// scrolling they refer to the views of the most recently bound row.
							dates = (TextView) v.findViewById(R.id.datecolumn);

							chaptername = (TextView) v.findViewById(R.id.chaptercolumn);
							keyconcept = (TextView) v.findViewById(R.id.keyconcpetcolumn);


							listallcolumn.setOnClickListener(new View.OnClickListener() {

								public void onClick(View v) {

									// The detail screen gets this row's concept and chapter ids
									// and names plus the current selection, under request code 100
									// as the archive screen does.
									Intent intent = new Intent(getActivity(), ViewAssignConcept_teacher_weekwise.class);
									intent.putExtra("SUBName", subjectName);

									intent.putExtra("clssid", selectedclassid);
									System.out.println("classid_id  is" + selectedclassid);
									intent.putExtra("CONCEPT_id", conceptId[position]);
									System.out.println("CONCEPT_id  is" + conceptId[position]);
									intent.putExtra("CONCEPT_NAME", conceptName[position]);
									System.out.println("CONCEpt name  is" + conceptName[position]);
									intent.putExtra("Subject_id", Subject_id);

									System.out.println("subject id is" + Subject_id);
									intent.putExtra("Chapter_id", chapterId[position]);
									System.out.println("Chapter_id  is" + chapterId[position]);
									intent.putExtra("chapter_name", chapterName[position]);
									System.out.println("ChapterName  is" + chapterName[position]);

									intent.putExtra("selectedclassname", selectedclassname);

									intent.putExtra("selectedclassid", selectedclassid);

									intent.putExtra("selectedsectionid", selectedsectionid);
									startActivityForResult(intent, 100);

								}

							});

							cal = Calendar.getInstance();
							day = cal.get(Calendar.DAY_OF_MONTH);
							month = cal.get(Calendar.MONTH);
							year = cal.get(Calendar.YEAR);
							// Tapping the date cell asks for confirmation; choosing Delete stores
							// this row's position and starts the delete task, while Cancel does
							// nothing.
							layoutdatecolumn.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
									builder.setMessage("Do you want to delete your assigned date?");
									builder.setNeutralButton("Delete", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {

												System.out.println("Position is:" + position);
												System.out.println("COnceptId is:" + conceptId[position]);
												savepositionfordelete = position;
												deleteassignedconcept = new WorkerTaskDeleteAssignconcept();
												deleteassignedconcept.execute();
											}

									});


									builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
										}
									});

									builder.show();
								}
							});
							System.out.println("inside download" + count);
							return v;
						}
					};
					list.setAdapter(mSchedule);

				}
        	}



	}




	//************************************************Webservice call***************************************************


		private class WorkerTaskDeleteAssignconcept extends AsyncTask<String, Void, String> {

			/**
			 * authenticated holds the first property of the SOAP body, or "exception" on failure.
			 */
			String authenticated,exceptiontext,mobileNum;
			String Msg[];


			int count = 0;

			ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
			ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPreExecute() {
				pd = ProgressDialog.show(getActivity(), "","Loading...", true, false);

			}



			//****************************************Background call****************************************
			@Override
			protected String doInBackground(String... params) {

				System.out.println("inside in background");

				// Overwrites the shared endpoint fields, so a later list fetch sets its own values
				// again before calling.
				SOAP_ACTION = "http://tempuri.org/DeleteAssignedStudentDetailWeekly";
				NAMESPACE = "http://tempuri.org/";
				METHOD_NAME = "DeleteAssignedStudentDetailWeekly";
				URL = "http://m.schoolportal.example/webservice/Webservice_agsnew.asmx";

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				request.addProperty("TeacherId", memberid);
				// The row is chosen by savepositionfordelete, so the arrays must still come from
				// the fetch that built the tapped row.
				request.addProperty("ChapterId", chapterId[savepositionfordelete]);
				request.addProperty("KeyConceptId", conceptId[savepositionfordelete]);
				request.addProperty("Classid", selectedclassid);
				request.addProperty("Classsectionid", selectedsectionid);


				System.out.println("\n TeacherId ="+memberid+"\n KeyConceptId ="+conceptId[savepositionfordelete]+ "\n ChapterID ="+chapterId[savepositionfordelete]+"\n Date="+strdob);
				System.out.println("Classid"+selectedclassid+"\n Classsectionid=" +selectedsectionid);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				System.out.println("Before try");
				try {
					HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
					System.out.println("After HttpTransportSE");
					androidHttpTransport.call(SOAP_ACTION, envelope);
					System.out.println("After HttpTransportSE");

					// Reads the raw body rather than getResponse, then takes its first property as
					// text; a successful delete is expected to return "True".
					result = (SoapObject)envelope.bodyIn;
					System.out.println("After HttpTransportSE88888888888");

					authenticated = result.getProperty(0).toString();
					System.out.println( "authenticated=" + authenticated);

				} catch (Exception e) {
					authenticated = "exception";
					exceptiontext = "Exeption in Show SMS "
							+ e.toString();
				}

				return authenticated;
			}

			//***********************************End Background call*************************************



			@Override
			protected void onPostExecute(String result) {
				pd.dismiss();
				System.out.println("inside on post");
				// Three outcomes: "exception" shows a server error, "True" confirms and reloads,
				// and any other reply only dismisses the progress dialog.
				if (authenticated.equals("exception"))
				{
					System.out.println(exceptiontext);

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setIcon(R.drawable.errorred);
					builder.setTitle("Server Error");
					builder.setMessage("Unable to connect to server, please contact the school.");
					builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});

					builder.show();
				}
else if (authenticated.equals("True"))

				{

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("Deleted successfully.");


					//ok button reloads the assigned list
					builder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// A new task instance is created because the earlier one has already
							// executed, and the reload uses the still-selected class and section.
							viewassign_teacher = new WorkerTask_Viewassign_teacher();
							viewassign_teacher.execute();

						}
					});

					builder.show();
				}

			}

		}//asynch

	}
