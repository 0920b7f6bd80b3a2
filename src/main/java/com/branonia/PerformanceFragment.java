/*
 * Shows a class's results for one key concept as a per-student grid of right and wrong answers,
 * with the share of correct answers for each of four questions. On creation it reads the login
 * session and the fragment arguments, then runs WorkerTaskGetClassSection to fetch the class's
 * sections from a SOAP service and builds one radio button per section. Picking a section or a
 * level runs WorkerTaskPerformanceReport, which fetches the answer rows for that section and
 * level, groups them per student and fills the list and percentage texts. Both tasks share the
 * fragment's fields, including the progress dialog, the static SOAP endpoint fields and the answer
 * arrays that the list rows read while drawing. The question images open each question's page in a
 * WebView dialog.
 */
package com.branonia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PerformanceFragment extends Fragment {

    TextView class_name;
    Spinner paper_spinner,level_spinner,class_spinner,keyconcept_spinner;
    /**
     * Right_Wrong value of the last row read by the report task; the value "Blank" means the
     * service had no answers, and both the grouping step and onPostExecute branch on it.
     */
    String blank;
    View v;
    TextView percenttext1,percenttext2,percenttext3,percenttext4;
    /**
     * Parallel arrays filled by the two tasks: the raw per-row arrays are sized to the row count,
     * while right_wrong1 to right_wrong4 hold one entry per grouped student and back the list rows
     * by position.
     */
    String[] studentname,right_wrong,questionserialno,finalstudentname,memberId,finalMemberId,right_wrong1,right_wrong2,right_wrong3,right_wrong4,class_sectionid,class_sectionName,class_section;
    String levelvalue;
    /**
     * Id of the section chosen in the radio groups; the empty string means no section is chosen
     * yet, and the level buttons refuse to run a report until it is set.
     */
    String PaperSetID,selectedsectionid="";
    Boolean loginStatus ;
    ProgressDialog pd;
    /**
     * Endpoint, namespace, method and action for the current SOAP call; each task writes all four
     * at the start of doInBackground before building its request.
     */
    private static String SOAP_ACTION,NAMESPACE,METHOD_NAME,URL;
    RadioGroup rg1,rg2;
    LinearLayout percentageLayout;
    /**
     * Section ids parsed to ints, in response order; each is used both as the id of its radio
     * button and to find that button again with findViewById.
     */
    int[] onclickradio;
    /**
     * Short section labels shown on the radio buttons, one per entry of onclickradio and at the
     * same index.
     */
    String[] btnradio,img1,img2,img3,img4;
    int Question;
    SoapObject result;
    SoapObject soapObject;
    WorkerTaskGetClassSection workerclassSection;
    /**
     * Nothing in this class adds to this list, so binding it to the ListView clears the rows.
     */
    ArrayList<HashMap<String, String>> mylist1 = new ArrayList<HashMap<String, String>> ();
    AlertDialogManager alert = new AlertDialogManager();
    ConnectionDetector cd;
    TextView tv1,tv2,tv3;
    ImageView question1,question2,question3,question4,box1,box2,box3,box4;
    ListView list;
 	ImageView assignconcept,logout,close;
    EditText dob;
    RadioButton radio_math,radio_science,l0,l1,l2;
    static String regId;
    String schoolid,schoolId;
    String fName,lName,midName,className,mobileno,phoneno,firstName,lastName,memberid,mobileNum,strdob,categoryname;
    String Subject_id,Chapter_id,ConTopic_id,CONCEPT_ID;
    String CONCEPT_NAME,Subject_Name,Chapter_Name;
    String class_id,studentclass_id,subId,subName,levelno,levelid,boardid,classid,classname,testMode;
    String[] filePath;
    String[] romanClass = {"Nur", "I","II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII"};
    /**
     * Number of grouped students in the last report; the divisor for the four percentages.
     */
    int loopvalue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Inflated root view; kept in a field because addRadioButtons later looks up the section
        // buttons through it.
        v=inflater.inflate(R.layout.performance_report, container, false);
        getActivity().getActionBar().setTitle("Performance Report");
        rg1=(RadioGroup) v.findViewById(R.id.radiogroup);
        rg2 = (RadioGroup) v.findViewById(R.id.radiogroup1);
        class_name=(TextView)v.findViewById(R.id.classnumber);
        tv3=(TextView)v.findViewById(R.id.textView3);
        l0=(RadioButton)v.findViewById(R.id.rad_0);
        l1=(RadioButton)v.findViewById(R.id.rad_1);
        l2=(RadioButton)v.findViewById(R.id.rad_2);
        list=(ListView)v.findViewById(R.id.mylist);
        percentageLayout=(LinearLayout)v.findViewById(R.id.percentViewLayout);
        percentageLayout.setVisibility(View.GONE);
        percenttext1=(TextView)v.findViewById(R.id.percentView1);
        percenttext2=(TextView)v.findViewById(R.id.percentView2);
        percenttext3=(TextView)v.findViewById(R.id.percentView3);
        percenttext4=(TextView)v.findViewById(R.id.percentView4);
        question1=(ImageView)v.findViewById(R.id.question1);
        question2=(ImageView)v.findViewById(R.id.question2);
        question3=(ImageView)v.findViewById(R.id.question3);
        question4=(ImageView)v.findViewById(R.id.question4);

        /*Login Session Variable*/
        loginStatus = LoginActivity.sp.getBoolean("login", false);
        System.out.println("loginStatusIndexPage = "+loginStatus);
        if(loginStatus == true){
            firstName =LoginActivity.sp.getString("fName", null);
            System.out.println("firstName"+firstName);
            midName = LoginActivity.sp.getString("mName", null);
            System.out.println("midName"+midName);
            lastName =LoginActivity.sp.getString("lName", null);
            System.out.println("lastName"+lastName);
            memberid =LoginActivity.sp.getString("memberid", null);
            System.out.println("memberid"+memberid);
            classid =LoginActivity.sp.getString("classid", null);
            boardid = LoginActivity.sp.getString("boardid", null);
            classname= LoginActivity.sp.getString("classname", null);
            schoolId =LoginActivity.sp.getString("schoolid", null);
            phoneno=LoginActivity.sp.getString("phoneno", null);
            System.out.println("phonenooooooo="+phoneno);
            mobileno=LoginActivity.sp.getString("mobileno", null);
            System.out.println("mobilenoooo IF"+mobileno);
            System.out.println("schoolIdschoolId IF"+schoolId);
            categoryname=LoginActivity.sp.getString("Categoryname", null);
        }

        /**** Get Extra Data From Previous Activity */
        Bundle data = this.getArguments();
        if(data!=null){
            class_id=data.getString("clssid");
            ConTopic_id=data.getString("TOPIC_ID");
            CONCEPT_ID=data.getString("CONCEPT_id");
            CONCEPT_NAME = data.getString("CONCEPT_NAME");
            Chapter_Name = data.getString("chapter_name");
            Subject_Name = data.getString("SUBName");
        }

        cd = new ConnectionDetector(getActivity());

        // Breadcrumb of subject, chapter and concept in black, joined by ">>" separators in a
        // contrasting colour, rendered from an HTML string.
        tv3.setText(Html.fromHtml("<font color='#000000'>"+Subject_Name+"</font>"+"<font color='#cd1c5f'>"+" >> "+"</font>"+"<font color='#000000'>"+Chapter_Name+"</font>"+"<font color='#cd1c5f'>"+" >> "+"</font>"+"<font color='#000000'>"+CONCEPT_NAME+"</font>"));
        // class_id must be a decimal integer; only 6 to 10 get a Roman numeral, and any other
        // value leaves the class label as the layout set it.
        switch(Integer.parseInt(class_id)) {
            case 6:
                class_name.setText("VI");

                break;
            case 7:
                class_name.setText("VII");
                break;
            case 8:
                class_name.setText("VIII");

                break;
            case 9:
                class_name.setText("IX");
                break;
            case 10:
                class_name.setText("X");
                break;
        }

        // Sections are fetched only when a connection is present; otherwise an alert is shown and
        // no section buttons are built, so selectedsectionid stays empty.
        if(!cd.isConnectingToInternet()) {
            // Internet Connection is not present
            alert.showAlertDialog(getActivity(), "Internet Connection Error",
                    "Please check your network connection or try again later",
                    false);
        } else {

            workerclassSection = new WorkerTaskGetClassSection();
            workerclassSection.execute();

        }


      /* Level radio button click listeners */
        l0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no section chosen, a non-cancelable dialog asks for one and its Ok button
                // unchecks the button just tapped, so no level appears selected.
                if(!selectedsectionid.equals("")) {
                    l0.setChecked(true);
                    l1.setChecked(false);
                    l2.setChecked(false);
                    levelvalue = l0.getText().toString();
                    levelid = "0";
                    System.out.println("Level value is:" + levelvalue);
                    WorkerTaskPerformanceReport wrktsk = new WorkerTaskPerformanceReport();
                    wrktsk.execute();
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Please select section");
                    builder.setCancelable(false).setPositiveButton("Ok",
                            new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which){
                                    l0.setChecked(false);
                                }
                            });
                    builder.show();
                }

            }
        });
        // Same rule as level 0, with levelid "1".
        l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!selectedsectionid.equals("")){
                    l0.setChecked(false);
                    l1.setChecked(true);
                    l2.setChecked(false);
                    levelvalue = l1.getText().toString();
                    levelid="1";
                    System.out.println("Level value is:" + levelvalue);
                    WorkerTaskPerformanceReport wrktsk = new WorkerTaskPerformanceReport();
                    wrktsk.execute();
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Please select section");
                    builder.setCancelable(false).setPositiveButton("Ok",
                            new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which){
                                    l1.setChecked(false);
                                }
                            });
                    builder.show();
                }

            }
        });
        // Same rule as level 0, with levelid "2".
        l2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!selectedsectionid.equals("")){
                    l0.setChecked(false);
                    l1.setChecked(false);
                    l2.setChecked(true);
                    levelvalue = l2.getText().toString();
                    levelid="2";
                    System.out.println("Level value is:" + levelvalue);
                    WorkerTaskPerformanceReport wrktsk = new WorkerTaskPerformanceReport();
                    wrktsk.execute();
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Please select section");
                    builder.setCancelable(false).setPositiveButton("Ok",
                            new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which){
                                    l2.setChecked(false);
                                }
                            });
                    builder.show();
                }

            }
        });

        return v;
    }

    /**
     * Builds the section buttons after WorkerTaskGetClassSection has filled btnradio and
     * onclickradio, selects the first section and level 1, starts the first report, and then wires
     * every section button to rerun the report.
     */
    public void addRadioButtons() {
        // The outer loop runs exactly once.
        for(int row=0;row<1;row++) {

            // The first four sections go into the first row
            for (int i = 0; i < btnradio.length; i++) {
                RadioButton rdbtn = new RadioButton(getActivity());
                rdbtn.setId(onclickradio[i]);
                rdbtn.setText(btnradio[i]);
                rg1.addView(rdbtn);

                // The first section is checked and stored as the selected one, so the report
                // started below has a section id to send.
                if (i == 0) {
                    rdbtn.setChecked(true);
                    System.out.println("radiobutton id is: " + rdbtn.getId());
                    selectedsectionid=Integer.toString(rdbtn.getId());
                    System.out.println("selectedsectionid is:=>" + selectedsectionid);
                }
                if (i == 3) {
                    i = btnradio.length + 1;
                }
            }

        // Level 1 is the default: it is checked and the first report runs here, once per build of
        // the buttons.
        l1.setChecked(true);
        levelvalue = l1.getText().toString();
        levelid="1";
        System.out.println("Level value is:" + levelvalue);
        WorkerTaskPerformanceReport wrktsk = new WorkerTaskPerformanceReport();
        wrktsk.execute();
            // Sections from index 4 onward go into the second group; with four sections or fewer
            // the inner loop does not run and rg2 stays empty.
            if(btnradio.length>3){
            for (int i=4;i<btnradio.length;i++) {
                RadioButton rdbtn = new RadioButton(getActivity());
                rdbtn.setId(onclickradio[i]);
                rdbtn.setText(btnradio[i]);
                rg2.addView(rdbtn);

            }

        }
        }
        // Each button is found again through its section id, which is also its view id, so two
        // sections with the same id would share one lookup.
        for (int i = 0; i < btnradio.length; i++) {
            RadioButton rb = (RadioButton) v.findViewById(onclickradio[i]);
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sections are split over two RadioGroups, and neither group unchecks the
                    // other, so both are cleared before the tapped button is checked again.
                    rg1.clearCheck();
                    rg2.clearCheck();
                    l0.setChecked(false);
                    l1.setChecked(false);
                    l2.setChecked(false);
                    percentageLayout.setVisibility(View.GONE);

                    // Binds the empty list and hides the percentages so the old section's results
                    // are not shown while the new report loads.
                    SimpleAdapter mSchedule = new SimpleAdapter(getActivity(),
                            mylist1, R.layout.performancelist, new String[]{"studentn", "to","to","to","to","to","to","to","to"},new int[]{R.id.viewstudent,R.id.box1,R.id.box2,R.id.box3,R.id.box4});
                    list.setAdapter(mSchedule);

                    // The tapped button becomes the selected section and level 1 is forced, so
                    // each change of section starts at level 1.
                    rb.setChecked(true);
                    System.out.println("radiobutton id is: " + rb.getId());
                    selectedsectionid=Integer.toString(rb.getId());
                    l0.setChecked(false);
                    l1.setChecked(true);
                    l2.setChecked(false);
                    levelvalue = l1.getText().toString();
                    levelid = "1";
                    System.out.println("Level value is:" + levelvalue);
                    // A new task object is made on each tap because an AsyncTask instance can be
                    // executed only once.
                    WorkerTaskPerformanceReport wrktsk = new WorkerTaskPerformanceReport();
                    wrktsk.execute();
                    System.out.println("selectedsectionid is:=>" + selectedsectionid);
                    System.out.println("Hello I am Sam");
                }
            });

        }
    }
    /**********************************************************Get Class Section Detial **********************************************/
    private class WorkerTaskGetClassSection extends AsyncTask<String, Void, String> {

        /**
         * Outcome flag: stays "true" unless the call or parsing throws, and then holds
         * "exception"; onPostExecute reads this field rather than its argument.
         */
        String authenticated="true";
        int count=0;

        /**
         * Non-cancelable indeterminate progress dialog stored in the shared pd field and dismissed
         * in onPostExecute.
         */
        protected void onPreExecute()
        {
            // Show Progress Dialog
            pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);

        }
        @Override
        protected String doInBackground(String... params) {

            // Shared static SOAP fields are set here for the section lookup; the report task
            // writes its own values into the same fields.
            SOAP_ACTION="http://tempuri.org/ClassSectionDetail";
            NAMESPACE="http://tempuri.org/";
            METHOD_NAME="ClassSectionDetail";
            URL="http://api.example/webservice/Webservice_agsnew.asmx";
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            // The service is asked for the sections of the class from the arguments at the school
            // from the session.
            request.addProperty("ClassId",class_id);
            request.addProperty("SchoolId",schoolId);
            System.out.println("--------------ClassId--------------:"+class_id);
            System.out.println("--------------SchoolId--------------:"+schoolId);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // dotNet mode makes ksoap2 build the request in the form an ASP.NET web service
            // expects.
            envelope.dotNet=true;
            System.out.println("Before try inside Authentication");
            try{
                HttpTransportSE androidHttpTransport= new HttpTransportSE(URL);
                System.out.println("After HttpTransportSE");
                androidHttpTransport.call(SOAP_ACTION,envelope);
                System.out.println("After HttpTransportSE");

                // Each child of the response is one section holding ClassSectionId and
                // ClassSectionName; count is the number of sections.
                SoapObject response=(SoapObject)envelope.getResponse();
                count= response.getPropertyCount();
                System.out.println("count"+count);
                if(!(response instanceof SoapObject)){
                    System.out.println("sahkajshk");
                }else{System.out.println("xxxxxxxxxxxxSHOWSMS");}

                // Arrays are sized to the section count, so a response with no sections gives
                // empty arrays and no buttons.
                class_sectionid= new String[count];
                class_sectionName= new String[count];
                onclickradio=new int[count];
                for(int i=0;i<count;i++) {
                    soapObject = (SoapObject)response.getProperty(i);
                    class_sectionid[i]=soapObject.getProperty("ClassSectionId").toString();
                    // A ClassSectionId that is not a decimal integer throws here; the catch below
                    // then marks the whole lookup as an exception.
                    onclickradio[i]=Integer.parseInt(class_sectionid[i]);
                    class_sectionName[i]=soapObject.getProperty("ClassSectionName").toString();

                    System.out.println("Class SectionName "+class_sectionName[i]+ " Id is:=>"+class_sectionid[i]);

                }
            }
            catch (Exception e) {
                // Any failure in the call, the casts or the parsing ends up here, and
                // onPostExecute shows a network error instead of building buttons.
                authenticated="exception";
                System.out.println("Exception is:" + e);
            }
            System.out.println("After Try catch");
            return authenticated;
        }



        // -----------------evaluate the asynchronous response or result-------------------------
        protected void onPostExecute(String result2)
        {
            // Close progress dialog
            pd.dismiss();
            // On failure only an alert is shown; no buttons are built and selectedsectionid stays
            // empty.
            if(authenticated.equals("exception")) {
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
                // The class_section array made here is replaced by the split result on each pass.
                class_section = new String[count];
                btnradio = new String[count];


                for (int i = 0; i < count; i++) {
                    // Each section name is split on "-" and the trimmed second part becomes the
                    // label, so a name such as "VI - A" gives "A"; a name without "-" throws
                    // ArrayIndexOutOfBoundsException on the UI thread.
                    class_section = class_sectionName[i].split("-");
                    btnradio[i] = class_section[1].trim();

                }
                // Buttons are built only after all labels are ready, since addRadioButtons reads
                // btnradio and onclickradio.
                addRadioButtons();

            }

        }
    }


//////////////////////set performace report////////////////////////////////////
    private class WorkerTaskPerformanceReport extends AsyncTask<String, Void, String> {

        /**
         * Starts null; set to the first response row's text when answers exist or to "exception"
         * on failure, and it stays null when the rows are "Blank".
         */
        String authenticated;
        int count=0;
        /**
         * Rows for the list, one map per grouped student; built on the background thread and bound
         * only in onPostExecute.
         */
        ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>> ();
        /**
         * Per-question counts of students answering "Right"; fresh zeros for each task object, and
         * only the first four are used.
         */
        float percentvalue1,percentvalue2,percentvalue3,percentvalue4,percentvalue5,percentvalue6,percentvalue7,percentvalue8;

        @Override
        protected void onPreExecute()
        {
            // Show Progress Dialog
            pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);

        }
        @Override
        protected String doInBackground(String... params) {
            System.out.println("inside in background");

            // Shared static SOAP fields are set here for the report call; the section task uses
            // the same fields.
            SOAP_ACTION="http://tempuri.org/StudentPerformanceReport";
            NAMESPACE="http://tempuri.org/";
            METHOD_NAME="StudentPerformanceReport";
            URL="http://api.example/webservice/webservice_agsnew.asmx";
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            // The report is filtered by concept, school, level, class and section; Level is the
            // tapped button's text, not levelid.
            request.addProperty("KeyConceptID",CONCEPT_ID);
            request.addProperty("SchoolId",schoolId);
            request.addProperty("Level",levelvalue);
            request.addProperty("ClassId",class_id);
            // The selected section id is sent as a string.
            request.addProperty("ClasssectionId",selectedsectionid);

            System.out.println("KeyConceptID"+ CONCEPT_ID);
            System.out.println("Schoolid is"+ schoolId);
            System.out.println("Level is"+ levelvalue);
            System.out.println("ClassId is:"+ class_id);
            System.out.println("ClasssectionId is"+ selectedsectionid);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet=true;
            envelope.setOutputSoapObject(request);
            System.out.println("Before try");
            try{
                HttpTransportSE androidHttpTransport= new HttpTransportSE(URL);
                System.out.println("After HttpTransportSE");
                androidHttpTransport.call(SOAP_ACTION,envelope);
                // Each child of the result is one answer row carrying MemberId, FullName,
                // QuestionSerialNo, Right_Wrong and FilePath; rows of one student are expected to
                // be next to each other.
                result=(SoapObject)envelope.getResponse();
                System.out.println("Result is:" + result);
                count= result.getPropertyCount();
                System.out.println("count is="+count);

                // All per-row arrays are sized to the row count; the grouped arrays
                // finalstudentname and finalMemberId use only their first a+1 slots.
                memberId= new String[count];
                studentname= new String[count];
                questionserialno= new String[count];
                right_wrong= new String[count];
                finalstudentname= new String[count];
                finalMemberId= new String[count];

                    // Copies each row's fields into the parallel arrays; blank ends up holding the
                    // Right_Wrong of the last row.
                    for(int i=0;i<count;i++) {
                        soapObject = (SoapObject)result.getProperty(i);
                        blank=soapObject.getProperty("Right_Wrong").toString();
                        memberId[i]=soapObject.getProperty("MemberId").toString();
                        System.out.println("memberid is:" + memberId[i]);
                        studentname[i]=soapObject.getProperty("FullName").toString();
                        System.out.println("studentname is:" + studentname[i]);
                        questionserialno[i]=soapObject.getProperty("QuestionSerialNo").toString();
                        System.out.println("questionserialno is:" + questionserialno[i]);
                        right_wrong[i] = soapObject.getProperty("Right_Wrong").toString();
                        System.out.println("rightwrong is:" + right_wrong[i]);
                    }

                // Question file paths come from the first rows of the response, at most five, and
                // only indexes 0 to 3 are used by the question images.
                filePath= new String[5];

                for(int i=0;i<5 && i<count;i++) {
                    soapObject = (SoapObject)result.getProperty(i);
                    filePath[i]=soapObject.getProperty("FilePath").toString();
                }

                // A last row of "Blank" means no answers, so grouping and counting are skipped and
                // onPostExecute shows "No record available".
                if(!blank.equals("Blank")) {

                    // Collapse consecutive rows of the same member into one entry per student
                    int a = 0;
                    // Grouping starts with row 0 as the first student; a count of zero makes this
                    // index throw and the catch reports an exception.
                    String checkvalue = studentname[a];
                    String checkmemberid=memberId[a];
                    finalstudentname[a] = checkvalue;
                    finalMemberId[a]=checkmemberid;
                    System.out.println("finalstudent value:" + finalstudentname[0]);
                    for (int i = 0; i < studentname.length; i++) {
                        System.out.println("Entered for loop");
                        // A new student starts whenever MemberId differs from the previous
                        // group's; for ids m1,m1,m1,m1,m2,m2 this gives a = 1, finalMemberId =
                        // [m1, m2] and two list rows.
                        if (!checkmemberid.equals(memberId[i])) {
                            a = a + 1;
                            checkmemberid=memberId[i];
                            finalMemberId[a] = checkmemberid;
                            checkvalue = studentname[i];
                            finalstudentname[a] = checkvalue;
                            System.out.println("finalstudent value:" + finalstudentname[a]);
                        }
                    }

                    // Number of grouped students, kept in a field for the percentages in
                    // onPostExecute.
                    loopvalue=a+1;
                    System.out.println("Error not found:Step1");

                    System.out.println("Value of a is:" + a);
                    // One slot per student per question column, prefilled with a single space so
                    // columns a student did not answer draw no colour and count as not right.
                    right_wrong1 = new String[a + 1];
                    right_wrong2 = new String[a + 1];
                    right_wrong3 = new String[a + 1];
                    right_wrong4 = new String[a + 1];

                    System.out.println("Error not found:Step2");
                    for (int i = 0; i <= a; i++) {
                        right_wrong1[i] = " ";
                        right_wrong2[i] = " ";
                        right_wrong3[i] = " ";
                        right_wrong4[i] = " ";
                    }

                    System.out.println("value of student name length:" + studentname.length);
                    int b = 0;

                    // Spread each student's consecutive answers over the four question columns
                    for (int i = 0; i <= a; i++) {
                        // b walks the answer rows in order and j is the column; a student's rows
                        // fill columns 1 to 4 until the member id changes or rows run out, and
                        // then j = 4 ends the inner loop.
                        for (int j = 0; j < 4; j++) {
                            // For m1 ×4 then m2 ×2, student 0 takes rows 0 to 3 into columns 1 to
                            // 4, student 1 takes rows 4 and 5 into columns 1 and 2, and b reaching
                            // the row count stops it with columns 3 and 4 left blank; a fifth row
                            // for one student would start the next student's columns.
                            if (b != studentname.length && finalMemberId[i].equals(memberId[b])) {
                                if (j == 0) {
                                    right_wrong1[i] = right_wrong[b];
                                    b++;
                                    System.out.println("value of right_wrong1[0] is:" + right_wrong1[0]);
                                } else if (j == 1) {
                                    right_wrong2[i] = right_wrong[b];
                                    b++;
                                } else if (j == 2) {
                                    right_wrong3[i] = right_wrong[b];
                                    b++;
                                } else if (j == 3) {
                                    right_wrong4[i] = right_wrong[b];
                                    b++;
                                }
                            } else {
                                j=4;
                                System.out.println("vlue of j=4");
                            }
                        }

                        System.out.println("Error not found:Step4 finish");

                    }

                    System.out.println("Error not found:Step6");
                    // The first row's text becomes the result, which is never "exception", so
                    // onPostExecute takes the rendering path.
                    authenticated = result.getProperty(0).toString();
                    System.out.println("authenticated is=" + authenticated);

                    // Each student gets one map, read by name through the "studentname" key; the
                    // "to" key holds an empty string for the four box views.
                    for (int i = 0; i <= a; i++) {
                        //add each student's answers into the hashmap
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("studentname", finalstudentname[i]);
                        map.put("right_wrong1", right_wrong1[i]);
                        map.put("right_wrong2", right_wrong2[i]);
                        map.put("right_wrong3", right_wrong3[i]);
                        map.put("right_wrong4", right_wrong4[i]);
                        map.put("to", "");

                        //add the hashmap into arrayList
                        mylist.add(map);

                        // Exactly "Right" counts, so "Wrong", " " and any other value add nothing
                        // to the percentage.
                        if(right_wrong1[i].equals("Right")){
                            percentvalue1=percentvalue1+1;
                        }
                        if(right_wrong2[i].equals("Right")){
                            percentvalue2=percentvalue2+1;
                        }
                        if(right_wrong3[i].equals("Right")){
                            percentvalue3=percentvalue3+1;
                        }
                        if(right_wrong4[i].equals("Right")){
                            percentvalue4=percentvalue4+1;
                        }

                    }

                }


            }
            catch (Exception e) {
                // Failures of the call, the casts or the grouping land here, and onPostExecute
                // shows the server error.
                authenticated="exception";
                System.out.println("Exception is:" + e);
            }

            return authenticated;
        }



        // -----------------evaluate the asynchronous response or result-------------------------
        protected void onPostExecute(String result)
        {
            // Close progress dialog
            pd.dismiss();
            // Compares identity with the literal set in the catch; a null or any other value falls
            // through to the normal branch.
            if(authenticated=="exception")
            {
                System.out.println("Result is:" + result);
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
            else {
                // For a "Blank" report the dialog's Ok button clears the list and hides the
                // percentages, so nothing from an earlier section or level stays visible.
                if (blank.equals("Blank")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("No record available.");
                    builder.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // The view ids pair with the first five keys only; the keys
                                    // past the fifth have no target.
                                    SimpleAdapter mSchedule = new SimpleAdapter(getActivity(),
                                            mylist1, R.layout.performancelist, new String[]{"studentn", "to","to","to","to","to","to","to","to"},new int[]{R.id.viewstudent,R.id.box1,R.id.box2,R.id.box3,R.id.box4});
                                    list.setAdapter(mSchedule);
                                    percentageLayout.setVisibility(View.GONE);

                                }
                            });
                    builder.show();


                } else {

                    // Rows use this task's mylist, and getView colours the four boxes from the
                    // right_wrong arrays by position, so list positions must line up with the
                    // grouped student order.
                    SimpleAdapter mSchedule =new SimpleAdapter(getActivity(),mylist, R.layout.performancelist, new String[]{"studentname", "to","to","to","to","to","to","to","to"},new int[]{R.id.viewstudent,R.id.box1,R.id.box2,R.id.box3,R.id.box4}){
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View v = super.getView(position,convertView,parent);
                            box1=(ImageView)v.findViewById(R.id.box1);
                            box2=(ImageView)v.findViewById(R.id.box2);
                            box3=(ImageView)v.findViewById(R.id.box3);
                            box4=(ImageView)v.findViewById(R.id.box4);
                            // "Right" draws green and "Wrong" draws red; any other value, such as
                            // the " " placeholder, leaves the box image unchanged.
                            if(right_wrong1[position].equals("Right")||right_wrong1[position].equals("Wrong")){
                                if(right_wrong1[position].equals("Right")){
                                    box1.setImageResource(R.drawable.green);
                                }else{
                                    box1.setImageResource(R.drawable.red);
                                }
                            }
                            if(right_wrong2[position].equals("Right")||right_wrong2[position].equals("Wrong")){
                                if(right_wrong2[position].equals("Right")){
                                    box2.setImageResource(R.drawable.green);
                                }

                                else{
                                    box2.setImageResource(R.drawable.red);
                                }
                            }
                            if(right_wrong3[position].equals("Right")||right_wrong3[position].equals("Wrong")){
                                if(right_wrong3[position].equals("Right")){
                                    box3.setImageResource(R.drawable.green);
                                }

                                else{
                                    box3.setImageResource(R.drawable.red);
                                }
                            }
                            if(right_wrong4[position].equals("Right")||right_wrong4[position].equals("Wrong")){
                                if(right_wrong4[position].equals("Right")){
                                    box4.setImageResource(R.drawable.green);
                                }

                                else{
                                    box4.setImageResource(R.drawable.red);
                                }
                            }
                            return v;
                        }
                    };
                            // Percentages show only after the adapter is set, each the share of
                            // grouped students who got that question right.
                            list.setAdapter(mSchedule);
                            percentageLayout.setVisibility(View.VISIBLE);
                            // Float division before rounding: 3 of 4 students right gives 3 × 100
                            // / 4 = 75 and "75%", and 2 of 3 gives 66.67, shown as "67%".
                            percenttext1.setText(String.format("%.0f",(percentvalue1 * 100 / loopvalue))+"%");
                            percenttext2.setText(String.format("%.0f",(percentvalue2 * 100 / loopvalue))+"%");
                            percenttext3.setText(String.format("%.0f",(percentvalue3 * 100 / loopvalue))+"%");
                            percenttext4.setText(String.format("%.0f",(percentvalue4 * 100 / loopvalue))+"%");
                            // Each question image opens its own file path with the current
                            // levelid; listeners are set again on every successful report, so they
                            // use the latest paths and level.
                            question1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Images 1 and 2 are titled pre-assessment and images 3 and 4
                                    // post-assessment; a response with fewer rows than the index
                                    // leaves that path null, and the URL then has the text "null".
                                    showWebview("http://school.example/ProgramFiles/ReadHTML2.aspx?FileName="+filePath[0] +"&Level="+levelid,"Pre-Assessment >> Question 1:");
                                }
                            });
                            question2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showWebview("http://school.example/ProgramFiles/ReadHTML2.aspx?FileName="+filePath[1] +"&Level="+levelid,"Pre-Assessment >> Question 2:");
                                }
                            });
                            question3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showWebview("http://school.example/ProgramFiles/ReadHTML2.aspx?FileName="+filePath[2] +"&Level="+levelid,"Post-Assessment >> Question 1:");
                                }
                            });
                            question4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showWebview("http://school.example/ProgramFiles/ReadHTML2.aspx?FileName="+filePath[3] +"&Level="+levelid,"Post-Assessment >> Question 2:");
                                }
                            });
                }

            }

        }
    }

    /**
     * Opens the page at url in a WebView inside a themed alert dialog titled with the question
     * label, with a Close button to dismiss it.
     */
    @SuppressLint("NewApi")
    public void showWebview(String url,String question){
        // The dialog is built with the app's base theme through a ContextThemeWrapper, not the
        // activity's own theme.
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),R.style.AppBaseTheme));
        alert.setTitle(question);
        WebView wv=new WebView(getActivity());
        wv.clearHistory();
        wv.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.setVerticalScrollBarEnabled(false);
        wv.setHorizontalScrollBarEnabled(false);
        wv.setWebChromeClient(new WebChromeClient());
        // JavaScript is enabled and a WebChromeClient is set so pages that use scripts or browser
        // dialogs can run inside the dialog.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl(url);
        alert.setView(wv);
        // Close only dismisses the dialog; a new WebView is made for each call.
        alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                    dialog.dismiss();
            }
        });
        alert.show();
    }

}
