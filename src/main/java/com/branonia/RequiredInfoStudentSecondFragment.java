/*
 * Lets the user pick a subject, then a chapter, then a concept, and opens a follow-up screen
 * chosen by the fragment's title. onCreateView reads the stored login profile and builds one radio
 * button per comma-separated subject. Choosing a subject runs WorkerTaskGetChapter, which fetches
 * chapters over SOAP and fills the chapter spinner. Choosing a chapter sets cid and runs
 * WorkerTaskGetConcept, which fills the concept spinner; choosing a concept sets coid,
 * selecttopic_id and ConceptName. The next button packs these values into a Bundle for the target
 * fragment, and the two tasks share the outer result field and the static progress dialog.
 */
package com.branonia;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fields are shared between the view listeners and both background tasks, so a task's results
 * become visible to the UI only through these fields.
 */
public class RequiredInfoStudentSecondFragment extends Fragment {

	/**
	 * Chapter names from the last chapter reply; list_id holds the matching ids at the same index,
	 * and the chapter spinner's adapter is built directly over this list.
	 */
	ArrayList list=new ArrayList();
	ArrayList list_id=new ArrayList();
	/**
	 * Concept names from the last concept reply, kept index-aligned with keylist_id and Topic_id.
	 */
	ArrayList keylist=new ArrayList();
	ArrayList keylist_id=new ArrayList();
	int CLASS_Id;
	String CLASS_Name;
	WorkerTaskGetChapter worker1;
	WorkerTaskGetConcept workercon;
	TextView classsectionname;
	/**
	 * Id of the selected chapter, taken from list_id; it stays null until a chapter is selected,
	 * and the next button does nothing while it is null.
	 */
	Object cid;
	String Categoryname;
	/**
	 * Id of the selected concept, taken from keylist_id; it gates the next button in the same way
	 * as cid.
	 */
	Object coid;
	/**
	 * Overwritten by whichever task ran last, since both tasks store their reply here.
	 */
	SoapObject result;
	String firstName;
	String lastName;
	/**
	 * Static and shared: each task's onPreExecute replaces it with a new dialog, and onPostExecute
	 * dismisses whatever dialog it currently holds.
	 */
	static ProgressDialog pd;
	/**
	 * Built by splitting comma-separated preferences; index i in subject_id must match index i in
	 * subject_name.
	 */
	String[] subject_id;
	String[] subject_name;
	RadioGroup rg1;
	String boardid;
	SoapObject soapObject ;
	int ChapterId;
	int ConceptId;
	ConnectionDetector cd;
	Boolean loginStatus;

	String mTitle;
	int DomainId;
	String DomainName;
	Spinner ChapterSpin;
	Spinner ConceptSpin;
	ImageView nextbtn;
	String ChapterName;
	String ConceptName;
	View v;
	RadioButton rb;
	String memberid;
	String[] Topic_id;
	String selecttopic_id;
	String classname;
	String schoolId;
	String sectionname;
	String classid;
	String midName;
	String classsectionid;
	String subjectid;
	String subjectname;
	String selectedsubjectname;
	String selectedsubjectid;
	String assigntype;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



		getArguments().getInt("position");

		v=inflater.inflate(R.layout.required_info, container, false);
		rg1 =(RadioGroup)v.findViewById(R.id.radiogroup11);

		classsectionname=(TextView)v.findViewById(R.id.classsectionname);

		nextbtn= (ImageView)v.findViewById(R.id.next_btn);
		ChapterSpin=(Spinner)v.findViewById(R.id.spinner5);
		ConceptSpin=(Spinner)v.findViewById(R.id.spinner3);


		System.out.println("loginStatus = " + loginStatus);

		// The profile values are read only when the stored login flag is true; if the flag is
		// absent it defaults to false and every profile field stays null.
		loginStatus = LoginActivity.sp.getBoolean("login", false);

		if (loginStatus == true) {
			firstName = LoginActivity.sp.getString("fName", null);
			System.out.println("firstName" + firstName);
			midName = LoginActivity.sp.getString("mName", null);
			System.out.println("midName" + midName);

			// Decides whether Assessment opens the student screen or the parent screen.
			Categoryname = LoginActivity.sp.getString("Categoryname",null);
			System.out.println("Categoryname8888888888888888888888888888888888888888888888888888888888888888888="+Categoryname);

			assigntype = LoginActivity.sp.getString("assigntype",null);

			lastName = LoginActivity.sp.getString("lName", null);
			System.out.println("lastName" + lastName);

			memberid = LoginActivity.sp.getString("memberid", null);
			System.out.println("memberid" + memberid);

			classid = LoginActivity.sp.getString("classid", null);
			boardid = LoginActivity.sp.getString("boardid", null);
			classname = LoginActivity.sp.getString("classname", null);
			schoolId = LoginActivity.sp.getString("schoolid", null);
			sectionname = LoginActivity.sp.getString("classsectionname", null);
			classsectionid = LoginActivity.sp.getString("classsectionid", null);

			subjectid = LoginActivity.sp.getString("subjectid", null);
			subjectname = LoginActivity.sp.getString("subjectname", null);


			System.out.println("subjectid subjectid----="+ subjectid);
			System.out.println("subjectname subjectname-----="+ subjectname);
		}



		// The title chooses the target screen in the next-button handler and is also shown in the
		// action bar.
		Bundle dataa = getArguments();
		if (dataa != null) {
			mTitle = dataa.getString("title");
		}

		cd = new ConnectionDetector(getActivity());

		getActivity().getActionBar().setTitle(mTitle);


		// Without a connection only the dialog appears: no subject buttons or requests are made,
		// so cid and coid stay null and the next button does nothing.
		if (!cd.isConnectingToInternet()) {

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setIcon(R.drawable.errorred);
			builder.setTitle("Network Error");
			builder.setMessage("No Internet Connection Available.");
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.show();
		}

		else {

			classsectionname.setText(classname+" -"+sectionname);

			// For example, subjectid "A,B" and subjectname "Maths,Science" give two buttons, where
			// button 0 is Maths with id A; both preferences must list the same number of items in
			// the same order.
			subject_id = subjectid.split(",");
			subject_name = subjectname.split(",");

			// Clears old buttons so the ids assigned in addRadioButtons start at 0 and match array
			// indexes.
			rg1.removeAllViews();
			addRadioButtons();
		}

		nextbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both a chapter and a concept must have been selected before any screen can open.
				if (cid == null || coid == null) return;

				Bundle data = new Bundle();


				data.putString("Subject_id", selectedsubjectid);
				data.putString("Chapter_id", cid.toString());
				data.putString("TOPIC_ID", selecttopic_id);
				data.putString("CONCEPT_NAME", ConceptName);

				data.putString("CONCEPT_id", coid.toString());


				// Reading opens only when a concept name is present; an empty name leaves the user
				// on this screen.
				if(mTitle.equals("Reading")&&!ConceptName.equals("")){


					FragmentManager fragmentManager=getFragmentManager();
					FragmentTransaction ft=fragmentManager.beginTransaction();

					ReadingFragment fragment=new ReadingFragment();
					fragment.setArguments(data);

					// Adding the transaction to the back stack lets the back button return to this
					// form.
					ft.replace(R.id.content_frame,fragment).addToBackStack("TAG");

					ft.commit();


				}

				else if(mTitle.equals("Period")){

					// The check ignores case, so "sub0036" is also refused and only the alert is
					// shown.
					if (selectedsubjectid.toUpperCase().equals("SUB0036")) {

						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setMessage("Period is not available for SSc.");
						builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						builder.show();

					} else {
						FragmentManager fragmentManager = getFragmentManager();
						FragmentTransaction ft = fragmentManager.beginTransaction();

						PeriodFragment fragment = new PeriodFragment();
						fragment.setArguments(data);

						ft.replace(R.id.content_frame, fragment).addToBackStack("TAG");

						ft.commit();
					}
				}

				else if(mTitle.equals("Assessment") && Categoryname.equals("Student")){


					FragmentManager fragmentManager=getFragmentManager();
					FragmentTransaction ft=fragmentManager.beginTransaction();

					AssesmentFragment fragment=new AssesmentFragment();
					fragment.setArguments(data);

					ft.replace(R.id.content_frame,fragment).addToBackStack("TAG");

					ft.commit();



				}
				else if(mTitle.equals("Assessment") && Categoryname.equals("Parent")){


					FragmentManager fragmentManager=getFragmentManager();
					FragmentTransaction ft=fragmentManager.beginTransaction();

					AssesmentParentFragment fragment=new AssesmentParentFragment();
					fragment.setArguments(data);

					ft.replace(R.id.content_frame,fragment).addToBackStack("TAG");

					ft.commit();



				}



			}
		});
		return v;
	}

	/**
	 * Shows a message whose OK button only closes the dialog.
	 */
	private void Alertmessage(String str) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(str);
		builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();


	}
	public void addRadioButtons() {

		// The outer loop runs exactly once.
		for (int row = 0; row < 1; row++) {

			for (int i = 0; i < subject_name.length; i++) {


				RadioButton rdbtn = new RadioButton(getActivity());

				// the view id doubles as the index into subject_name / subject_id
				rdbtn.setId(i);
				rdbtn.setText(subject_name[i]);

				rg1.addView(rdbtn);

				// The first subject is preselected and its chapters load at once, so the chapter
				// spinner fills before the user taps anything.
				if (i==0) {

					System.out.println("--------------@@---------i"+i);
					rg1.clearCheck();
					rdbtn.setChecked(true);
					System.out.println("-------------------rdbtn"+rdbtn);
					selectedsubjectname = subject_name[i];
					selectedsubjectid = subject_id[i];

					worker1 = new WorkerTaskGetChapter();
					worker1.execute();

				}

			}

		}



		// Second pass finds each button by the id i set above and relies on ids 0..n-1 being
		// unique within v.
		for (int i = 0; i < subject_name.length; i++) {

			final RadioButton rb = (RadioButton)v. findViewById(i);

			rb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {



					// Buttons are clicked directly rather than through a group listener, so the
					// check state is reset by hand.
					rg1.clearCheck();
					rb.setChecked(true);
					System.out.println("radiobutton id is: "+rb.getId());

					int position = rb.getId();

					selectedsubjectname = subject_name[position];
					selectedsubjectid = subject_id[position];

					System.out.println("selectedsubjectid is:=>"+ selectedsubjectid);
					System.out.println("selectedsubjectname is:=>"+ selectedsubjectname);

					// A fresh task is created for every click, because an AsyncTask instance can
					// execute only once.
					worker1 = new WorkerTaskGetChapter();
					worker1.execute();
				}
			});

		}
	}

	/**
	 * Loads the concepts of chapter cid into keylist, keylist_id and Topic_id, then binds the
	 * concept spinner.
	 */
	private class WorkerTaskGetConcept extends AsyncTask<String, Void, String>{
		private String SOAP_ACTION;
		private String NAMESPACE;
		private String METHOD_NAME;
		private String URL;
		String exceptiontext;
		SoapObject soapObject;
		String authenticated ="true";
		int count= 0;
		String BlankText = "";
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		@Override
		protected void onPreExecute() {
			// The dialog is indeterminate and cannot be cancelled, so it stays up until
			// onPostExecute dismisses it.
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);
		}
		@Override
		protected String doInBackground(String... params) {
			System.out.println("Error in AGSKeyConceptName");
			SOAP_ACTION = "http://tempuri.org/AGSKeyConceptName";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSKeyConceptName";
			URL ="https://m.learnportal.example/webservice/webservice_agsnew.asmx";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("ChapterId", cid);
			request.addProperty("Level", "Level-1");



			System.out.println("Gs_ChapterID=" + cid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("Before try");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// If the reply is not a SoapObject, the cast throws and the catch below reports it
				// as an exception.
				result = (SoapObject) envelope.getResponse();
				System.out.println("After getResponse");
				count = result.getPropertyCount();
				System.out.println("count ="+count);
				if (!(result instanceof SoapObject)) {
					System.out.println("sahkajshk");
				} else {

					System.out.println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName");

				}
				System.out.println("Before if (result != null)");
				if (result != null) {
					System.out.println("Inside if");
					// Resized to the reply's entry count on every run, so it always matches the
					// keylist entries added below.
					Topic_id = new String[count];
					// Clearing the lists drops the previous chapter's concepts before refilling
					// them.
					keylist.clear();
					keylist_id.clear();
					for(int i=0;i<count;i++)
					{
						soapObject = (SoapObject) result.getProperty(i);
						System.out.println("Inside soapObject");
						keylist.add(soapObject.getProperty("KeyConceptName").toString());
						keylist_id.add(soapObject.getProperty("KeyConceptId").toString());

						Topic_id[i] = soapObject.getProperty("TopicId").toString();

						// Holds the name of the last entry; onPostExecute treats a value of
						// "BLANK" as the server's marker for no concepts.
						BlankText=soapObject.getProperty("KeyConceptName").toString();


					}





				}

				System.out.println("outside for"+list.get(0));

			}catch (Exception e) {
				authenticated = "exception";
				exceptiontext = "Exeption in getClass"+e.toString();

			}

			return authenticated;
		}

		@Override
		protected void onPostExecute(final String result){

			pd.dismiss();
			System.out.println("onPostExecute");
			// Every failure is reported to the user as a missing connection.
			if(authenticated.equals("exception")){
				Alertmessage("No Internet Connection Available.");
			}else if(BlankText.toUpperCase().equals("BLANK"))
			{
				Alertmessage("Learning Outcome is not available.");
				nextbtn.setEnabled(false);
				// BlankText can equal "BLANK" only after the loop ran at least once, so index 0
				// exists here; the placeholder text is shown as an empty item.
				keylist.set(0, "");
				ArrayAdapter concept = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item, keylist);
				ConceptSpin.setAdapter(concept);

			}
			else{
				System.out.println("else of onpost");
				nextbtn.setEnabled(true);
				ArrayAdapter	concept = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item, keylist);
				concept.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				ConceptSpin.setAdapter(concept);
				System.out.println("else of onpost");

				ConceptSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
											   int position, long id) {


						// The position indexes keylist_id and Topic_id in parallel with keylist.
						ConceptId=ConceptSpin.getSelectedItemPosition();
						selecttopic_id=Topic_id[ConceptId];

						coid=keylist_id.get(ConceptId);
						System.out.println("else of onpost********" +ConceptId);
						ConceptName= ConceptSpin.getSelectedItem().toString();

						System.out.println("coid=" + coid);
						System.out.println("ConceptName=" + ConceptName);


					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
			}

		}
	}


	/**
	 * Loads the chapters for the selected subject into list and list_id, then binds the chapter
	 * spinner, whose selection starts the concept task.
	 */
	private class WorkerTaskGetChapter extends AsyncTask<String, Void, String>{
		private String SOAP_ACTION;
		private String NAMESPACE;
		private String METHOD_NAME;
		private String URL;
		String exceptiontext;
		SoapObject soapObject;
		String authenticated ="true";
		int count= 0;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		String Blanktext="";
		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);
		}
		@Override
		protected String doInBackground(String... params) {
			System.out.println("Error in AGSChapterName");
			SOAP_ACTION = "http://tempuri.org/AGSChapterName";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSChapterName";

			URL ="https://m.learnportal.example/webservice/webservice_agsnew.asmx";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			// The class, board and school come from the stored profile; only SubjectId changes
			// with the radio selection.
			request.addProperty("BoardId", boardid);
			request.addProperty("ClassName", classname);
			request.addProperty("ClassId",classid);
			request.addProperty("SubjectId",selectedsubjectid );
			request.addProperty("Level", "Level-1");
			request.addProperty("SchoolCode", schoolId);


			System.out.println("boardid="+boardid);
			System.out.println("subId="+selectedsubjectid);
			System.out.println("levelid="+"Level-1");



			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("Before try");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				result = (SoapObject) envelope.getResponse();
				System.out.println("After getResponse");
				count = result.getPropertyCount();
				System.out.println("count ="+count);
				if (!(result instanceof SoapObject)) {
					System.out.println("sahkajshk");
				} else {

					System.out.println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName");

				}
				System.out.println("Before if (result != null)");
				if (result != null) {
					System.out.println("Inside if");
					// The lists are cleared in place, because the chapter spinner's adapter was
					// built over this same list object.
					list.clear();
					list_id.clear();
					for(int i=0;i<count;i++)
					{
						soapObject = (SoapObject) result.getProperty(i);
						System.out.println("Inside soapObject");


						list.add(soapObject.getProperty("ChapterName").toString());
						list_id.add(soapObject.getProperty("ChapterId").toString());
						// Holds the last chapter name, which is checked for the "BLANK" marker in
						// onPostExecute.
						Blanktext=soapObject.getProperty("ChapterName").toString();


					}

				}

				// If the reply has no entries, list.get(0) throws, and the task returns
				// "exception".
				System.out.println("outside for"+list.get(0));

			}catch (Exception e) {
				authenticated = "exception";
				exceptiontext = "Exeption in getClass"+e.toString();

			}

			return authenticated;
		}

		@Override
		protected void onPostExecute(final String result){

			pd.dismiss();
			System.out.println("onPostExecute");
			if(authenticated.equals("exception")){
				Alertmessage("No Internet Connection Available.");
			}else if(Blanktext.toUpperCase().equals("BLANK"))
			{
				// Both adapters are removed and next is disabled, so no further selection is
				// possible for this subject.
				Alertmessage("Chapter is not avilable this subject.");

				ChapterSpin.setAdapter(null);
				ConceptSpin.setAdapter(null);
				nextbtn.setEnabled(false);

			}
			else{

				nextbtn.setEnabled(true);
				ArrayAdapter aa = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item, list);
				aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				ChapterSpin.setAdapter(aa);

				// A Spinner reports its initial selection too, so the concepts of the first
				// chapter load as soon as the adapter is set.
				ChapterSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
											   int position, long id) {


						ChapterId=ChapterSpin.getSelectedItemPosition();

						// The position in the spinner maps straight to list_id because the adapter
						// is built over the index-aligned list.
						cid=list_id.get(ChapterId);

						ChapterName= ChapterSpin.getSelectedItem().toString();

						System.out.println("cid=" + cid);
						System.out.println("ChapterName=" + ChapterName);

						// Each chapter selection starts a fresh concept task, which replaces the
						// concept spinner's contents.
						workercon = new WorkerTaskGetConcept();
						workercon.execute();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
			}

		}
	}


}
