/*
 * Runs the main screen after login. It reads the signed-in user's details that LoginActivity
 * saved, opens a start screen in the content frame that depends on the category (Student, Parent,
 * Faculty or Principal), and fills a navigation drawer whose entries the school's server turns on
 * or off. The server call runs in WorkerTaskCreatingButtons, and its '%'-separated reply fills the
 * per-menu flag fields. setListItemMenu turns those flags into parallel lists of names and icons
 * for the drawer adapter. DrawerItemClickListener maps a tapped row back through the same list to
 * a DrawerItem, then swaps the content fragment, starts another activity or runs logout. The
 * activity also serves the day-wise date picker dialog and rebuilds the text-selection action menu
 * for ReadingFragment.
 */
package com.branonia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MainActivity extends Activity {
    String About;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * Drawer rows are matched to these constants by DrawerItem.valueOf on the row's name, so every
     * name in the studentbutton_sub arrays must be spelled exactly like one of them, or valueOf
     * throws when the row is tapped.
     */
    public enum DrawerItem {
        Header,schoolname,Performance, Period, Reading,Assign,Assigned,Teacherwise,Studentwise, Message, Contribution,News,Mentoring,About,OpinionPoll,Alert,Summary,Assessment,Logout,
    }
    SoapObject result;
    /**
     * Static handles on the "readassessment" preferences, set in onCreate. onPostExecute writes
     * the server's Reading and Assessment flags through them, where other screens can read them.
     */
    public static SharedPreferences sp;
    public static SharedPreferences.Editor ed;
    /**
     * The flag fields among these (Performance, Period, Reading and so on) stay null until the
     * server reply is split in onPostExecute, and each one decides whether its drawer entry is
     * shown. The rest are copied from the login preferences in onCreate.
     */
    String firstName, Performance, midName, lastName, memberid, classname,Period,Reading,Assign,Assigned,Teacherwise,Studentwise,sClass, Alerts, Contribution,News,Mentoring,Poll,ReadingAlert,Summary,classid,boardid,schoolname,sectionname,classsectionid,classsectionname,subjectname,subjectid;
    ConnectionDetector cd;
    /**
     * Fixed at "2", so the Header row always passes the "1" or "2" test in setListItemMenu and is
     * always the first drawer row.
     */
    String Header = "2";
    String Assessment;
    WorkerTaskCreatingButtons showButton;
    /**
     * Fixed at "1", so the Logout row is always listed whatever the server returns.
     */
    String Logout= "1";

    String[]consept = {"home","place"};
    String assigntype,value;
    /**
     * Rebuilt by setListItemMenu from list. Because Header and Logout always qualify, it ends up
     * holding at least two names.
     */
    String[] finalbutton = new String[0];
    Integer[] finalicon = new Integer[0];
    /**
     * The shown drawer names, in row order. The click listener indexes this list by the tapped
     * position, so it must stay in the same order as finalbutton. Nothing here clears it, and it
     * is filled once per run of the server task.
     */
    ArrayList<String> list=new ArrayList<String>();
    ArrayList<Integer> listicon=new ArrayList<Integer>();
    String[] romanClass = {"Nur","I","II","III", "IV", "V","VI","VII","VIII","IX","X","XI","XII"};
    String schoolId, Categoryname,mTitle;
Boolean loginStatus;
    private ActionMode mActionMode;
    public Menu ContextMenu = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//set only in portrait mode
        ActionBar bar = getActionBar();
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#323229")));
        // Opening the preferences before the server task starts ensures that ed exists by the time
        // onPostExecute writes through it.
        sp = this.getSharedPreferences("readassessment", Context.MODE_PRIVATE);
        ed = sp.edit();

// Everything below reads Categoryname without a null check, so this screen expects the login flag
// to be true and a category to be stored.
loginStatus=LoginActivity.sp.getBoolean("login", false);
        if(loginStatus){
            firstName = LoginActivity.sp.getString("fName", null);
            System.out.println("firstName"+firstName);
            midName = LoginActivity.sp.getString("mName", null);
            System.out.println("midName"+midName);
            Categoryname = LoginActivity.sp.getString("Categoryname", null);
            System.out.println("Categoryname8888888888888888888888888888888888888888888888888888888888888888888="+Categoryname);
            assigntype = LoginActivity.sp.getString("assigntype", null);
            lastName = LoginActivity.sp.getString("lName", null);
            System.out.println("lastName"+lastName);
            memberid = LoginActivity.sp.getString("memberid", null);
            System.out.println("memberid"+memberid);
            classid = LoginActivity.sp.getString("classid", null);
            System.out.println("classid"+classid);
            boardid= LoginActivity.sp.getString("boardid", null);


            classname= LoginActivity.sp.getString("classname", null);
            schoolId= LoginActivity.sp.getString("schoolid", null);
            sectionname= LoginActivity.sp.getString("classsectionname", null);
            classsectionid= LoginActivity.sp.getString("classsectionid", null);
            subjectid=LoginActivity.sp.getString("subjectid", null);
            subjectname=LoginActivity.sp.getString("subjectname", null);
            System.out.println("subjectid subjectid----="+ subjectid);
            System.out.println("subjectname subjectname-----="+ subjectname);
            // Example: classname "VI" and section "A" give "VI -A", which becomes "Class VI -A"
            // for non-principals and the CLASSNAME argument passed to every fragment the drawer
            // opens.
            classsectionname=classname+" -"+sectionname;

        }

        cd = new ConnectionDetector(getApplicationContext());
        // String concatenation turns a missing name part into the text null. The result is the
        // display name passed to the drawer adapter.
        value= firstName+" "+midName+" "+lastName;
// Principals get no sClass. Their drawer header is passed the fixed text "Principal" instead, so
// sClass is only read for Student and Parent.
if(!Categoryname.equals("Principal")){
    sClass = "Class "+ classsectionname;
}
        // Without a connection only a notice is shown and the server task never runs. The drawer
        // then gets no adapter, but the start screen below is still added.
        if (!cd.isConnectingToInternet()) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);

            alertDialogBuilder.setMessage("No Internet Connection Available.");

            alertDialogBuilder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });


            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        } else {

            // Runs the flag request in the background. The drawer is filled later, in
            // onPostExecute on the main thread, so the drawer list is empty until the reply
            // arrives.
            showButton = new WorkerTaskCreatingButtons();
            showButton.execute();

        }

        mTitle = (String) getTitle();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // Set the drawer toggle as the DrawerListener
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                R.drawable.drawer_menu_icon,  /* nav drawer icon to replace 'Up' caret */
                R.string.drawer_open,  /* "open drawer" description */
                R.string.drawer_close  /* "close drawer" description */
        ) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {

                super.onDrawerClosed(view);
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);
            }
        };

        // Registering the toggle as the drawer listener lets it animate the action bar icon as the
        // drawer slides, and syncState in onPostCreate sets its first state.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Enabling the home button and its up affordance makes the action bar icon tappable.
        // onOptionsItemSelected passes that tap to mDrawerToggle, which opens or closes the
        // drawer.
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // Each category gets its own start screen. Each one is committed with addToBackStack, so
        // the back stack starts with one entry, and onBackPressed treats a count of one as the
        // root.
        if(Categoryname.equals("Student")) {


            // The instruction screen is launched on top whenever the stored library flag is "0" or
            // "1". Logout writes "0" back, so the next login shows it again.
            if(new SharedPref(getApplicationContext()).getinstruction_Library().equals("0")||new SharedPref(getApplicationContext()).getinstruction_Library().equals("1")) {
                startActivity(new Intent(this, InstructionActivity.class));
            }
            getActionBar().setTitle("View Assigned Concepts");

            FragmentManager fm = getFragmentManager();

            FragmentTransaction ft = fm.beginTransaction();
            AssignedWeekwiseFragment assignedWeekwiseFragment = new AssignedWeekwiseFragment();
            // Students see the assignment list, day-wise or week-wise depending on assigntype,
            // through assigned().
            ft.replace(R.id.content_frame, assigned(assignedWeekwiseFragment)).addToBackStack("TAG");
            ft.commit();


        }
        // Parents start on the same assignment list as students, but the action bar says
        // "Performance Report".
        if(Categoryname.equals("Parent")) {

            if(new SharedPref(getApplicationContext()).getinstruction_Library().equals("0")||new SharedPref(getApplicationContext()).getinstruction_Library().equals("1")) {
                startActivity(new Intent(this, InstructionActivity.class));
            }
            getActionBar().setTitle("Performance Report");

            FragmentManager fm = getFragmentManager();

            FragmentTransaction ft = fm.beginTransaction();
            AssignedWeekwiseFragment assignedWeekwiseFragment = new AssignedWeekwiseFragment();
            ft.replace(R.id.content_frame, assigned(assignedWeekwiseFragment)).addToBackStack("TAG");
            ft.commit();


        }


        // Faculty always start on the week-wise assigning screen here, whatever assigntype is. The
        // drawer's Assign entry is the one that chooses by assigntype.
        if(Categoryname.equals("Faculty")) {

            if(new SharedPref(getApplicationContext()).getinstruction_Library().equals("0")||new SharedPref(getApplicationContext()).getinstruction_Library().equals("1")) {
                startActivity(new Intent(this, InstructionActivity.class));
            }
            getActionBar().setTitle("Performance Report");

            FragmentManager fm = getFragmentManager();

            FragmentTransaction ft = fm.beginTransaction();
            AssignConceptWeekwiseFragment assignConceptWeekwiseFragment = new AssignConceptWeekwiseFragment();

            ft.replace(R.id.content_frame, assignConceptWeekwiseFragment).addToBackStack("TAG");
            ft.commit();


        }
        // Principals start on the teacher-wise report, the same fragment their Teacherwise drawer
        // entry opens.
        if(Categoryname.equals("Principal")) {

            if(new SharedPref(getApplicationContext()).getinstruction_Library().equals("0")||new SharedPref(getApplicationContext()).getinstruction_Library().equals("1")) {
                startActivity(new Intent(this, InstructionActivity.class));
            }
            getActionBar().setTitle("Performance Report");

            FragmentManager fm = getFragmentManager();

            FragmentTransaction ft = fm.beginTransaction();
            TeacherWiseReportFragment teacherWiseReportFragment = new TeacherWiseReportFragment();
            ft.replace(R.id.content_frame, teacherWiseReportFragment).addToBackStack("TAG");

            ft.commit();

        }

        // Set the list's click listener
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
    }

    // A day-wise school (assigntype "D") lists its assignments in AssignedFragment, which its
    // subject picker RequiredInfoStudentFragment opens; a week-wise school in the given fragment.
    Fragment assigned(Fragment weekwise) {
        // The comparison is case sensitive and null safe, so a null or lowercase assigntype falls
        // back to the week-wise fragment. Faculty's Assign entry uppercases assigntype instead.
        if (!"D".equals(assigntype))
            return weekwise;
        Fragment daywise = new RequiredInfoStudentFragment();
        Bundle data = new Bundle();
        data.putString("title", "Assigned");
        daywise.setArguments(data);
        return daywise;
    }

    // Dialog 0: the day-wise assign screens' date picker. It opens on the date the asking fragment holds
    // and on OK writes the picked date (dd/MM/yyyy) into the row that asked: AssignConceptDayFragment's
    // tapped date cell, or AssignconceptTeacherDetailsFragment's row at saveposition. No server method
    // saves a day-wise date, so the date is shown, not stored.
    @Override
    protected android.app.Dialog onCreateDialog(int id) {
        // The initial date given to the constructor is only a placeholder. onPrepareDialog runs
        // before each show and moves the picker to the date the current fragment holds.
        return id != 0 ? null : new android.app.DatePickerDialog(this, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
                // DatePicker months count from zero, hence month + 1. For example, day 5 and month
                // 0 give "05/01" followed by the four-digit year. Locale.US keeps the digits
                // ASCII.
                String date = String.format(java.util.Locale.US, "%02d/%02d/%04d", day, month + 1, year);
                // The target is looked up at the moment the date is set. If the content frame by
                // then holds neither assign fragment, the picked date is dropped.
                Fragment fragment = getFragmentManager().findFragmentById(R.id.content_frame);
                if (fragment instanceof AssignConceptDayFragment) {
                    ((android.widget.TextView) ((AssignConceptDayFragment) fragment).foreditdate).setText(date);
                } else if (fragment instanceof AssignconceptTeacherDetailsFragment) {
                    // This expects the details list to be backed by a SimpleAdapter whose items
                    // are String maps, and saveposition to hold the index of the row that opened
                    // the picker.
                    android.widget.SimpleAdapter rows = (android.widget.SimpleAdapter) ((AssignconceptTeacherDetailsFragment) fragment).list.getAdapter();
                    ((java.util.Map<String, String>) rows.getItem(AssignconceptTeacherDetailsFragment.saveposition)).put("date", date);
                    // The row's map is changed in place, so the adapter has to be told to redraw
                    // the row with the new "date" value.
                    rows.notifyDataSetChanged();
                }
            }
        }, 2000, 0, 1);
    }

    @Override
    protected void onPrepareDialog(int id, android.app.Dialog dialog) {
        // Seeds the reused dialog with the year, month and day fields of whichever assign fragment
        // is showing. Those fields must already use DatePicker's zero-based month. With any other
        // fragment the picker keeps its previous date.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof AssignConceptDayFragment) {
            AssignConceptDayFragment day = (AssignConceptDayFragment) fragment;
            ((android.app.DatePickerDialog) dialog).updateDate(day.year, day.month, day.day);
        } else if (fragment instanceof AssignconceptTeacherDetailsFragment) {
            AssignconceptTeacherDetailsFragment details = (AssignconceptTeacherDetailsFragment) fragment;
            ((android.app.DatePickerDialog) dialog).updateDate(details.year, details.month, details.day);
        }
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        Log.i("DEBUG", "MENU OPEN");
        // Called whenever a text-selection action mode begins anywhere in this activity, including
        // inside ReadingFragment's web view.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.content_frame);
        // When the reading screen is visible, it gets to inspect the selection. A further long
        // press on its web view ends this mode, and returning false lets the long press be handled
        // as usual.
        if(fragment != null && fragment.isVisible() && fragment instanceof ReadingFragment) {
            ((ReadingFragment) fragment).checkSelection();
            ((ReadingFragment) fragment).fileweb.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    mode.finish();
                    return false;
                }
            });
        }
        // The platform's own selection items are cleared and replaced by the items of
        // menu_browser_selection. They are inflated into this same menu so that they can be copied
        // out as MenuItem objects.
        Menu menu = mode.getMenu();
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_browser_selection, menu);
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        for (int i = 0; i < menu.size(); i++)
            menuItems.add(menu.getItem(i));
        // Inflated items carry no click listener, so each one is re-added through addMenuItem. The
        // index becomes its order, which keeps the order from the menu file.
        menu.clear();
        for (int i = 0, n = menuItems.size(); i < n; i++)
            addMenuItem(menu, menuItems.get(i), i, true);
        // Kept public so other code can reach the current selection menu. It is not cleared when
        // the mode finishes.
        ContextMenu = menu;
        super.onActionModeStarted(mode);
    }

    /**
     * Copies group, id and title into a new entry, attaches the shared click handler and forces it
     * into the action bar rather than the overflow.
     */
    private void addMenuItem(Menu menu, MenuItem item, int order, boolean isClick) {
        MenuItem menuItem = menu.add(item.getGroupId(), item.getItemId(), order, item.getTitle());
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // A tap is only passed on when a visible ReadingFragment fills the content frame.
                // Returning true marks the tap as handled in every case, so no other handler sees
                // it.
                Fragment fragment = getFragmentManager().findFragmentById(R.id.content_frame);
                if(fragment != null && fragment.isVisible() && fragment instanceof ReadingFragment) { ((ReadingFragment) fragment).onMenuItemClick(item); }

                if (mActionMode != null) {
                    mActionMode.finish();
                }
                return true;
            }
        });
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        // Forgets the finished mode. The item handler checks this field for null before finishing
        // the mode.
        mActionMode = null;
        super.onActionModeFinished(mode);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    /**
     * Fetches the school's menu flags over SOAP off the main thread and then fills the drawer. Its
     * String result is either the raw flag string or "exception".
     */
    private class WorkerTaskCreatingButtons extends AsyncTask<String, Void, String> {
        private final String SOAP_ACTION = "http://tempuri.org/ValueToAppsforAgsNew";
        private final String NAMESPACE = "http://tempuri.org/";
        private final String METHOD_NAME = "ValueToAppsforAgsNew";
        private final String URL = "http://m.portal.example/webservice/webservice_agsnew.asmx";
        String authenticated="true";
        String exceptiontext;
        int count=0;

        @Override
        protected void onPreExecute() {
        }
        @Override
        protected String doInBackground(String... strings) {
            // The request carries two properties: the school id and the class name from the login
            // preferences.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            // A class name that is a single space is sent as an empty string.
            if(classname.equals(" ")){
                classname="";
            }

            request.addProperty("SchoolId", schoolId);
            request.addProperty("ClassName", classname);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // The dotNet setting makes ksoap2 encode the envelope the way ASP.NET web services
            // expect.
            envelope.dotNet = true;
            try {
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.call(SOAP_ACTION, envelope);
                // bodyIn is cast straight to SoapObject. A SOAP fault or any other type throws
                // here and ends in the catch block below.
                result = (SoapObject) envelope.bodyIn;
                count=result.getPropertyCount();
                System.out.println("number of count is="+count);
                // Only the first property of the reply is used: a single string holding all the
                // flags, '%'-separated.
                authenticated = result.getProperty(0).toString();
                System.out.println("authenticated"+authenticated);
            }
            catch (Exception e) {
                // Any failure, from network to parsing, is reduced to the marker "exception",
                // which onPostExecute turns into the server error dialog.
                authenticated="exception";
                exceptiontext = "Exeption in IndexPage " + e.toString();
            }
            // authenticated starts as "true" and is overwritten on both paths, so the value
            // returned here is never null.
            return authenticated;
        }

        @Override
        protected void onPostExecute(String result) {

            System.out.println("After pd.dismiss");

            // This parameter shadows the activity's SoapObject field of the same name. The
            // branches below read the task's authenticated field, which holds the same string.
            if(result!=null)
            {
                // On failure the drawer is never filled, so it stays empty for the life of this
                // activity.
                if(authenticated.equals("exception"))
                {
                    AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);

                    alert.setIcon(R.drawable.errorred);

                    alert.setTitle("Server Error");
                    alert.setMessage("Unable to connect to server, please contact the school.");

                    alert.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {


                                }
                            });
                    alert.show();
                }
                else
                {
                    // The response is a '%'-separated list of per-menu flags
                    String[] separated = new String[count];
                    // Every pass stores the same split, so after the loop separated is the reply
                    // split on '%'. The reads below use fixed positions up to 17, so the reply
                    // must contain at least 18 segments, or an ArrayIndexOutOfBoundsException ends
                    // the callback.
                    for(int i = 0; i <= count; i ++)
                    {
                        separated = authenticated.split("%");
                    }
                    // Position 0 is never read. Positions 1 to 17 map one-to-one onto the fields
                    // below, so if the server's order changes, these lines and the arrays in
                    // setListItemMenu must change with it.
                    schoolname = separated[1];
                    Performance = separated[2];
                    Period = separated[3];
                    Reading = separated[4];
                    Assign = separated[5];
                    Assigned = separated[6];
                    Teacherwise = separated[7];
                    Studentwise = separated[8];
                    Alerts = separated[9];
                    Contribution = separated[10];
                    News = separated[11];
                    Mentoring = separated[12];
                    Poll = separated[13];
                    ReadingAlert = separated[14];
                    Summary = separated[15];
                    Assessment = separated[16];
                    About = separated[17];

                    // The drawer is built first, and then two of the flags are saved. The
                    // Assessment flag is stored under the key "Assignment", not "Assessment".
                    setListItemMenu();
                    ed.putString("Reading", Reading);
                    ed.putString("Assignment", Assessment);
                    ed.commit();
                }
            }

        }
    }

    // Builds the drawer from the entries whose flag is "1" or "2"
    void setListItemMenu() {

        // The four category blocks follow one pattern: a flag array, a matching name array and a
        // matching icon array, all index-aligned. An entry appears only when its flag is exactly
        // "1" or "2". Any other value, and null, hides it.
        if (Categoryname.equals("Student")) {

            // For students, Alerts feeds the "Message" row and ReadingAlert feeds the "Alert" row.
            // Example: if only Assigned and Reading are "1", list becomes Header, Assigned,
            // Reading, Logout, and tapping position 2 opens Reading.
            String[]studentbutton = {	Header, Assigned,Period,Reading,Assessment,Performance,Alerts, Contribution, ReadingAlert, Poll, Mentoring,About,Logout};
            String[]studentbutton_sub = {	"Header", "Assigned", "Period",  "Reading","Assessment","Performance", "Message","Contribution", "Alert", "OpinionPoll", "Mentoring",   "About","Logout"};

            // Icons must stay in the same positions as the flags and names above. A shifted entry
            // would show the wrong icon beside a row.
            Integer[] icon={ R.drawable.header,  R.drawable.assigned,   R.drawable.period, R.drawable.readng,R.drawable.assessment, R.drawable.performance,  R.drawable.alert_btn_large, R.drawable.contribution, R.drawable.reading_alert,R.drawable.opinionpoll_btn_large, R.drawable.mentoring_btn_large,  R.drawable.appiconnav, R.drawable.logout};

            // These sized arrays are placeholders. Both are replaced by the list copies after the
            // loop.
            finalbutton  = new String[15];
            finalicon  = new Integer[15];
            for(int i = 0; i < studentbutton.length; i++)
            {
                System.out.println("array lengthhhhhhhhhhhhhhh-------"+studentbutton[i]);
                // equals is called on the flag, so a flag field still null at this point would
                // throw. onPostExecute assigns every flag before calling this method.
                if(studentbutton[i].equals("1") || studentbutton[i].equals("2"))
                {System.out.println("array lengthhhhhhhhhhhhhhh"+finalbutton.length);
                    list.add(studentbutton_sub[i]);
                    listicon.add(icon[i]);
                }


            }
            System.out.println("listttttttt"+list);
            System.out.println("listttttttticon"+listicon);
            // The arrays passed to the adapter are built from list, the same list the click
            // listener indexes, which keeps the row positions and the names in step.
            finalbutton  = list.toArray(new String[list.size()]);
            finalicon  = listicon.toArray(new Integer[listicon.size()]);
            // Reading index 1 is within bounds because Header and Logout always qualify, so at
            // least two names exist.
            System.out.println("listttt final button "+finalbutton[1]);
            // The adapter also receives the header image, the user's display name and the class
            // line shown at the top of the drawer.
            CustomListAdapter adapter = new CustomListAdapter(this, finalbutton, finalicon, R.drawable.header_img2,value,sClass);
            mDrawerList=(ListView)findViewById(R.id.left_drawer);
            mDrawerList.setAdapter(adapter);


        }

        // Parents have the same entries as students plus News, placed after About, so the flag,
        // name and icon arrays each hold fourteen entries.
        if (Categoryname.equals("Parent")) {
            String[]studentbutton = {	Header, Assigned,Period,Reading,Assessment,Performance,Alerts, Contribution, ReadingAlert, Poll, Mentoring,About,News,Logout};
            String[]studentbutton_sub = {	"Header", "Assigned", "Period",  "Reading","Assessment","Performance", "Message","Contribution", "Alert", "OpinionPoll", "Mentoring",   "About", "News","Logout"};

            Integer[] icon={ R.drawable.header, R.drawable.assigned,  R.drawable.period, R.drawable.readng, R.drawable.assessment, R.drawable.performance,  R.drawable.alert_btn_large, R.drawable.contribution, R.drawable.reading_alert,R.drawable.opinionpoll_btn_large, R.drawable.mentoring_btn_large,  R.drawable.appiconnav, R.drawable.news_btn_large, R.drawable.logout};

            finalbutton  = new String[15];
            finalicon  = new Integer[15];
            for(int i = 0; i < studentbutton.length; i++)
            {
                System.out.println("array lengthhhhhhhhhhhhhhh-------"+studentbutton[i]);
                if(studentbutton[i].equals("1") || studentbutton[i].equals("2"))
                {System.out.println("array lengthhhhhhhhhhhhhhh"+finalbutton.length);
                    list.add(studentbutton_sub[i]);
                    listicon.add(icon[i]);
                }


            }
            System.out.println("listttttttt"+list);
            System.out.println("listttttttticon"+listicon);
            finalbutton  = list.toArray(new String[list.size()]);
            finalicon  = listicon.toArray(new Integer[listicon.size()]);
            System.out.println("listttt final button "+finalbutton[1]);
            CustomListAdapter adapter = new CustomListAdapter(this, finalbutton, finalicon, R.drawable.header_img2,value,sClass);
            mDrawerList=(ListView)findViewById(R.id.left_drawer);
            mDrawerList.setAdapter(adapter);

        }


        // Faculty have Assign and Summary but no Assessment row. Their Message row is driven by
        // the Alerts flag.
        if (Categoryname.equals("Faculty")) {

            String[] studentbutton = { Header,Assign,Assigned,Period,Reading, Performance,Alerts,Contribution, Summary,Poll,Mentoring, About,News,Logout};
            String[] studentbutton_sub = { "Header", "Assign", "Assigned", "Period",  "Reading", "Performance","Message","Contribution", "Summary", "OpinionPoll", "Mentoring",  "About",  "News","Logout"};

            Integer[] icon = { R.drawable.header,R.drawable.assign,R.drawable.assigned, R.drawable.period,R.drawable.readng,R.drawable.performance,R.drawable.alert_btn_large, R.drawable.contribution, R.drawable.in_class_questions, R.drawable.opinionpoll_btn_large, R.drawable.mentoring_btn_large, R.drawable.appiconnav,R.drawable.news_btn_large, R.drawable.logout};

            finalbutton  = new String[15];
            finalicon  = new Integer[15];
            for(int i = 0; i < studentbutton.length; i++)
            {
                System.out.println("array lengthhhhhhhhhhhhhhh-------"+studentbutton[i]);
                if(studentbutton[i].equals("1") || studentbutton[i].equals("2"))
                {System.out.println("array lengthhhhhhhhhhhhhhh"+finalbutton.length);
                    list.add(studentbutton_sub[i]);
                    listicon.add(icon[i]);
                }


            }
            System.out.println("listttttttt"+list);
            System.out.println("listttttttticon"+listicon);
            finalbutton  = list.toArray(new String[list.size()]);
            finalicon  = listicon.toArray(new Integer[listicon.size()]);
            System.out.println("listttt final button "+finalbutton[1]);
            // Faculty drawers show the fixed text "Teacher" in place of a class line.
            CustomListAdapter adapter = new CustomListAdapter(this, finalbutton, finalicon, R.drawable.header_img2,value,"Teacher");
            mDrawerList=(ListView)findViewById(R.id.left_drawer);
            mDrawerList.setAdapter(adapter);

        }


        // Principals get the shortest list: the report views plus About and Logout, eight entries
        // in each array.
        if (Categoryname.equals("Principal")) {
            String[] studentbutton = { Header,Assigned,Period,Performance,Teacherwise,Studentwise, About,Logout};
            String[] studentbutton_sub = { "Header", "Assigned", "Period", "Performance",  "Teacherwise", "Studentwise","About","Logout"};

            Integer[] icon = { R.drawable.header,R.drawable.assigned,R.drawable.period, R.drawable.performance, R.drawable.teacherwise_btn_large, R.drawable.studentwise_btn_large, R.drawable.appiconnav,R.drawable.logout};
            finalbutton  = new String[15];
            finalicon  = new Integer[15];
            for(int i = 0; i < studentbutton.length; i++)
            {
                System.out.println("array lengthhhhhhhhhhhhhhh-------"+studentbutton[i]);
                if(studentbutton[i].equals("1") || studentbutton[i].equals("2"))
                {System.out.println("array lengthhhhhhhhhhhhhhh"+finalbutton.length);
                    list.add(studentbutton_sub[i]);
                    listicon.add(icon[i]);

                }


            }
            System.out.println("listttttttt"+list);
            System.out.println("listttttttticon"+listicon);
            finalbutton  = list.toArray(new String[list.size()]);
            finalicon  = listicon.toArray(new Integer[listicon.size()]);
            System.out.println("listttt final button "+finalbutton[1]);
            // Principals see the fixed text "Principal" under their name.
            CustomListAdapter adapter = new CustomListAdapter(this, finalbutton, finalicon, R.drawable.header_img2,value,"Principal");
            mDrawerList=(ListView)findViewById(R.id.left_drawer);
            mDrawerList.setAdapter(adapter);

        }
    }


    // Drawer item click listener for Student, Parent, Faculty and Principal
    private class DrawerItemClickListener implements
            ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Each category block maps the tapped row's name to a DrawerItem, then either creates
            // a fragment, starts an activity or shows the logout prompt. Only a non-null fragment
            // is then placed into the content frame.
            if (Categoryname.equals("Student")) {
                // The ListView position indexes list directly, so the header row is position 0 and
                // maps to "Header". That constant has no case in any switch, so tapping it just
                // closes the drawer.
                String title = list.get(position);

                System.out.println("Titleeee"+title);
                Bundle data = new Bundle();
                data.putInt("position", position);

                Fragment fragment = null;

                // valueOf throws IllegalArgumentException for any name that is not a DrawerItem
                // constant, so the names in setListItemMenu must match the enum exactly.
                DrawerItem drawerItem = DrawerItem.valueOf(title);

                switch (drawerItem) {

                    // assigned() picks the day-wise subject picker or the week-wise list. Either
                    // way, the arguments set below replace any bundle it attached, and the title
                    // stays "Assigned".
                    case Assigned:
                        fragment = assigned(new AssignedWeekwiseFragment());
                        break;
                    // Reading and Assessment open RequiredInfoStudentActivity with the row name as
                    // its title, instead of a fragment, so the fragment stays null and the current
                    // content is kept.
                    case Reading:

                        Intent intent = new Intent(getApplicationContext(), RequiredInfoStudentActivity.class);
                        intent.putExtra("title", title);
                        startActivityForResult(intent, 100);
                        break;
                    case Period:
                        fragment = new RequiredInfoStudentSecondFragment();

                        break;
                    case Performance:
                        fragment = new PerformanceReportStudentParentFragment();

                        break;
                    case Assessment:
                        Intent intentt = new Intent(getApplicationContext(), RequiredInfoStudentActivity.class);
                        intentt.putExtra("title", title);

                        startActivityForResult(intentt, 100);
                        break;
                    case Message:
                        fragment = new ViewAlertParentStudentFragment();
                        break;
                    case Contribution:
                        fragment = new SendViewStudentContributionFragment();
                        break;
                    case Alert:
                        fragment = new ReadingAlertFragment();
                        break;
                    case OpinionPoll:
                        fragment = new ShowOpinuionPollFragment();
                        break;

                    case Mentoring:
                        fragment = new ShowQuestionReplyFragment();
                        break;

                    case About:
                        startActivity(new Intent(MainActivity.this, InstructionActivity.class));
                        break;

                    // The dialog cannot be dismissed by back or by tapping outside it. Only Ok
                    // logs out, and Cancel does nothing.
                    case Logout:
                        AlertDialog.Builder alertDialogBuilder = new
                                AlertDialog.Builder(
                                MainActivity.this);
                        alertDialogBuilder
                                .setMessage("Do you want to logout now?")
                                .setCancelable(false)
                                .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        // Result code 100 goes to whichever activity started this
                                        // one, for when it regains focus after finish().
                                        setResult(100);
                                        System.out.println("Inside logOut"+loginStatus);
                                        // Clears every stored login key in the Login1 preferences
                                        // and sets the login flag to false. commit writes them
                                        // synchronously before the activity closes.
                                        SharedPreferences sp = getSharedPreferences("Login1",Context.MODE_PRIVATE);
                                        SharedPreferences.Editor Ed = sp.edit();
                                        Ed.putString("pwd", null);
                                        Ed.putBoolean("login", false);
                                        Ed.putString("Categoryname", null);
                                        Ed.putString("fName", null);
                                        Ed.putString("mName", null);
                                        Ed.putString("lName", null);
                                        Ed.putString("memberid", null);
                                        Ed.putString("classid", null);
                                        Ed.putString("classname", null);
                                        Ed.putString("schoolid", null);
                                        Ed.putString("boardid", null);
                                        Ed.commit();


                                        // The credentials LoginActivity holds in static fields are
                                        // nulled as well, since they outlive this activity.
                                        LoginActivity.usr1 = null;
                                        LoginActivity.pass1 = null;
                                        System.out.println("before finish"+LoginActivity.usr1);

                                        // The Login2 preferences are cleared in a second step: the
                                        // stored subject, test mode, level and paper set
                                        // selection.
                                        SharedPreferences sp2 = getSharedPreferences("Login2",Context.MODE_PRIVATE);
                                        SharedPreferences.Editor Ed2 = sp2.edit();
                                        Ed2.putString("subName", null);
                                        Ed2.putString("testMode", null);
                                        Ed2.putString("levelno", null);
                                        Ed2.putString("subId", null);
                                        Ed2.putString("PaperSetID", null);
                                        Ed2.commit();
                                        // Resetting the instruction flag to "0" makes the
                                        // instruction screen appear again on the next start of
                                        // this activity.
                                        new SharedPref(getApplicationContext()).setinstruction_Library("0");
MainActivity.this.finish();
                                    }
                                })

                                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                        break;
                }

                // Rows that started an activity or opened a dialog leave fragment null and skip
                // this block.
                if (fragment != null) {
                    data = new Bundle();
                    data.putInt("position", position);
                    data.putString("title", title);

                    // Every fragment opened from the drawer receives the same three arguments: its
                    // row position, its row name as title and the class-section text.
                    data.putString("CLASSNAME",classsectionname );
                    FragmentManager frgManager = getFragmentManager();
                    FragmentTransaction ft = frgManager.beginTransaction();

                    // setArguments runs before the fragment is committed, which is the only time
                    // the framework allows it.
                    fragment.setArguments(data);
                    int count = frgManager.getBackStackEntryCount();
                    System.out.println("Stackkkkkkkkk"+count);

                    // This pop is queued ahead of the commit below, so the whole back stack is
                    // emptied first and then holds only the new screen. Back from any drawer
                    // screen therefore goes straight to the exit prompt.
                    frgManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    // Tagging with addToBackStack makes the stack count 1, which onBackPressed
                    // reads as the root screen.
                    ft.replace(R.id.content_frame, fragment).addToBackStack("TAG");
                    ft.commit();

                } else {System.out.println("**************");
                }
                // The drawer closes for every tap, including rows that only start an activity or
                // show a dialog.
                mDrawerLayout.closeDrawer(mDrawerList);


            }

            else  if (Categoryname.equals("Parent"))  {
                String title = list.get(position);

                System.out.println("Titleeee"+title);
                Bundle data = new Bundle();
                data.putInt("position", position);

                Fragment fragment = null;

                // The Parent switch mirrors the Student one, with two differences: News opens the
                // news list, and Contribution starts StudentContribution_View as a separate
                // activity instead of the contribution fragment.
                DrawerItem drawerItem = DrawerItem.valueOf(title);

                switch (drawerItem) {

                    case Assigned:


                        fragment = assigned(new AssignedWeekwiseFragment());

                        break;
                    case Reading:

                        Intent inten = new Intent(getApplicationContext(), RequiredInfoStudentActivity.class);
                        inten.putExtra("title", title);

                        startActivityForResult(inten, 100);
                        break;
                    case Period:
                        fragment = new RequiredInfoStudentSecondFragment();
                        break;
                    case Performance:

                        fragment = new PerformanceReportStudentParentFragment();

                        break;
                    case Assessment:
                        Intent intentt = new Intent(getApplicationContext(), RequiredInfoStudentActivity.class);
                        intentt.putExtra("title", title);
                        startActivityForResult(intentt, 100);
                        break;
                    case About:

                        startActivity(new Intent(MainActivity.this, InstructionActivity.class));
                        break;
                    case News:
                        fragment = new ShowInNewsFragment();
                        break;


                    case Alert:
                        fragment = new ReadingAlertFragment();
                        break;
                    case OpinionPoll:
                        fragment = new ShowOpinuionPollFragment();
                        break;


                    case Mentoring:
                        fragment = new ShowQuestionReplyFragment();
                        break;
                    case Message:
                        fragment = new ViewAlertParentStudentFragment();
                        break;
                    case Contribution:
                        // Started for result code 100 like the other activities, and the content
                        // frame is left as it is.
                        Intent intent = new Intent(MainActivity.this,StudentContribution_View.class);
                        startActivityForResult(intent, 100);
                        break;


                    case Logout:
                        AlertDialog.Builder alertDialogBuilder = new
                                AlertDialog.Builder(
                                MainActivity.this);
                        alertDialogBuilder
                                .setMessage("Do you want to logout now?")
                                .setCancelable(false)
                                .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        setResult(100);
                                        System.out.println("Inside logOut"+loginStatus);
                                        SharedPreferences sp = getSharedPreferences("Login1",Context.MODE_PRIVATE);
                                        SharedPreferences.Editor Ed = sp.edit();
                                        Ed.putString("pwd", null);
                                        Ed.putBoolean("login", false);
                                        Ed.putString("Categoryname", null);
                                        Ed.putString("fName", null);
                                        Ed.putString("mName", null);
                                        Ed.putString("lName", null);
                                        Ed.putString("memberid", null);
                                        Ed.putString("classid", null);
                                        Ed.putString("classname", null);
                                        Ed.putString("schoolid", null);
                                        Ed.putString("boardid", null);
                                        Ed.commit();


                                        LoginActivity.usr1 = null;
                                        LoginActivity.pass1 = null;
                                        System.out.println("before finish"+LoginActivity.usr1);

                                        SharedPreferences sp2 = getSharedPreferences("Login2",Context.MODE_PRIVATE);
                                        SharedPreferences.Editor Ed2 = sp2.edit();
                                        Ed2.putString("subName", null);
                                        Ed2.putString("testMode", null);
                                        Ed2.putString("levelno", null);
                                        Ed2.putString("subId", null);
                                        Ed2.putString("PaperSetID", null);
                                        Ed2.commit();
                                        new SharedPref(getApplicationContext()).setinstruction_Library("0");
MainActivity.this.finish();
                                    }
                                })

                                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();
                        break;
                }

                if (fragment != null) {
                    data = new Bundle();
                    data.putInt("position", position);
                    data.putString("title", title);

                    data.putString("CLASSNAME",classsectionname );
                    FragmentManager frgManager = getFragmentManager();
                    FragmentTransaction ft = frgManager.beginTransaction();

                    fragment.setArguments(data);
                    int count = frgManager.getBackStackEntryCount();
                    System.out.println("Stackkkkkkkkk"+count);

                    frgManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    ft.replace(R.id.content_frame, fragment).addToBackStack("TAG");
                    ft.commit();

                } else {System.out.println("**************");
                }
                mDrawerLayout.closeDrawer(mDrawerList);


            }


            else  if (Categoryname.equals("Faculty"))  {
                String title = list.get(position);

                System.out.println("Titleeee"+title);
                Bundle data = new Bundle();
                data.putInt("position", position);

                Fragment fragment = null;

                DrawerItem drawerItem = DrawerItem.valueOf(title);

                switch (drawerItem) {

                    // Faculty rows open teacher-side pickers. Several different rows share one
                    // fragment class and differ only in the title argument set below.
                    case Assigned:
                        fragment = new RequiredInfoTeacherOneFragment();

                        break;
                    case Reading:
                        // Reading, Period, Performance, Summary and Contribution all create
                        // RequiredInfoTeacherFragment.
                        fragment = new RequiredInfoTeacherFragment();
                        break;

                    case Period:
                        // The picker opens ClassActivityReport with the chosen section, chapter and concept.
                        fragment = new RequiredInfoTeacherFragment();
                        break;
                    case Assessment:
                        fragment = new RequiredInfoStudentSecondFragment();
                        break;

                    case Performance:
                        fragment = new RequiredInfoTeacherFragment();
                        break;
                    case Message:
                        fragment = new SendViewStudentContributionFragment();
                        break;
                    case News:
                        fragment = new ShowInNewsFragment();
                        break;
                    case Mentoring:
                        fragment = new ShowQuestionReplyFragment();
                        break;
                    case Summary:
                        fragment = new RequiredInfoTeacherFragment();
                        break;
                    case OpinionPoll:
                        fragment = new ShowOpinuionPollFragment();
                        break;
                    case Assign:
                        // The assign type is uppercased, so "d" and "w" also match. Any other
                        // value leaves fragment null, and then nothing opens.
                        if (assigntype.toUpperCase().equals("D")) {
                            fragment = new AssignConceptDayFragment();

                        } else if (assigntype.toUpperCase().equals("W")) {
                            fragment = new AssignConceptWeekwiseFragment();

                        }
                        break;


                    case Contribution:
                        fragment = new RequiredInfoTeacherFragment();
                        break;
                    case About:
                        startActivity(new Intent(MainActivity.this, InstructionActivity.class));
                        break;

                    case Logout:
                        AlertDialog.Builder alertDialogBuilder = new
                                AlertDialog.Builder(
                                MainActivity.this);
                        alertDialogBuilder
                                .setMessage("Do you want to logout now?")
                                .setCancelable(false)
                                .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        setResult(100);
                                        System.out.println("Inside logOut"+loginStatus);
                                        SharedPreferences sp = getSharedPreferences("Login1",Context.MODE_PRIVATE);
                                        SharedPreferences.Editor Ed = sp.edit();
                                        Ed.putString("pwd", null);
                                        Ed.putBoolean("login", false);
                                        Ed.putString("Categoryname", null);
                                        Ed.putString("fName", null);
                                        Ed.putString("mName", null);
                                        Ed.putString("lName", null);
                                        Ed.putString("memberid", null);
                                        Ed.putString("classid", null);
                                        Ed.putString("classname", null);
                                        Ed.putString("schoolid", null);
                                        Ed.putString("boardid", null);
                                        Ed.commit();


                                        LoginActivity.usr1 = null;
                                        LoginActivity.pass1 = null;
                                        System.out.println("before finish"+LoginActivity.usr1);

                                        SharedPreferences sp2 = getSharedPreferences("Login2",Context.MODE_PRIVATE);
                                        SharedPreferences.Editor Ed2 = sp2.edit();
                                        Ed2.putString("subName", null);
                                        Ed2.putString("testMode", null);
                                        Ed2.putString("levelno", null);
                                        Ed2.putString("subId", null);
                                        Ed2.putString("PaperSetID", null);
                                        Ed2.commit();
                                        new SharedPref(getApplicationContext()).setinstruction_Library("0");
MainActivity.this.finish();
                                    }
                                })

                                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();
                        break;

                }

                if (fragment != null) {
                    data = new Bundle();
                    data.putInt("position", position);
                    data.putString("title", title);

                    data.putString("CLASSNAME",classsectionname );
                    FragmentManager frgManager = getFragmentManager();
                    FragmentTransaction ft = frgManager.beginTransaction();

                    fragment.setArguments(data);
                    int count = frgManager.getBackStackEntryCount();
                    System.out.println("Stackkkkkkkkk"+count);


                    frgManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    ft.replace(R.id.content_frame, fragment).addToBackStack("TAG");
                    ft.commit();

                } else {System.out.println("**************");
                }
                mDrawerLayout.closeDrawer(mDrawerList);


            }

            else  if (Categoryname.equals("Principal"))  {
                String title = list.get(position);

                System.out.println("Titleeee"+title);
                Bundle data = new Bundle();
                data.putInt("position", position);

                Fragment fragment = null;

                DrawerItem drawerItem = DrawerItem.valueOf(title);

                switch (drawerItem) {

                    // Principal rows open principal pickers or the two report fragments. Period
                    // and Performance share RequiredInfoPrincipalSecondFragment and differ only in
                    // title.
                    case Assigned:
                        fragment = new RequiredInfoPrincipalFragment();

                        break;
                    case Period:
                        fragment = new RequiredInfoPrincipalSecondFragment();

                        break;
                    case Performance:
                        fragment = new RequiredInfoPrincipalSecondFragment();
                        break;
                    case About:
                        startActivity(new Intent(MainActivity.this, InstructionActivity.class));
                        break;

                    case Logout:
                        AlertDialog.Builder alertDialogBuilder = new
                                AlertDialog.Builder(
                                MainActivity.this);
                        alertDialogBuilder
                                .setMessage("Do you want to logout now?")
                                .setCancelable(false)
                                .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        setResult(100);
                                        System.out.println("Inside logOut"+loginStatus);
                                        SharedPreferences sp = getSharedPreferences("Login1",Context.MODE_PRIVATE);
                                        SharedPreferences.Editor Ed = sp.edit();
                                        Ed.putString("pwd", null);
                                        Ed.putBoolean("login", false);
                                        Ed.putString("Categoryname", null);
                                        Ed.putString("fName", null);
                                        Ed.putString("mName", null);
                                        Ed.putString("lName", null);
                                        Ed.putString("memberid", null);
                                        Ed.putString("classid", null);
                                        Ed.putString("classname", null);
                                        Ed.putString("schoolid", null);
                                        Ed.putString("boardid", null);
                                        Ed.commit();


                                        LoginActivity.usr1 = null;
                                        LoginActivity.pass1 = null;
                                        System.out.println("before finish"+LoginActivity.usr1);

                                        SharedPreferences sp2 = getSharedPreferences("Login2",Context.MODE_PRIVATE);
                                        SharedPreferences.Editor Ed2 = sp2.edit();
                                        Ed2.putString("subName", null);
                                        Ed2.putString("testMode", null);
                                        Ed2.putString("levelno", null);
                                        Ed2.putString("subId", null);
                                        Ed2.putString("PaperSetID", null);
                                        Ed2.commit();
                                        new SharedPref(getApplicationContext()).setinstruction_Library("0");
MainActivity.this.finish();
                                    }
                                })

                                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();
                        break;

                    // Teacherwise opens the same report that onCreate shows first for principals,
                    // now as the only back stack entry.
                    case Teacherwise:
                        fragment  = new TeacherWiseReportFragment();

                        break;

                    case Studentwise:
                        fragment = new StudentWiseReportFragment();

                        break;

                }

                if (fragment != null) {
                    data = new Bundle();
                    data.putInt("position", position);
                    data.putString("title", title);
                    data.putString("CLASSNAME",classsectionname );

                    FragmentManager frgManager = getFragmentManager();
                    FragmentTransaction ft = frgManager.beginTransaction();

                    fragment.setArguments(data);
                    int count = frgManager.getBackStackEntryCount();
                    System.out.println("Stackkkkkkkkk"+count);

                    frgManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    ft.replace(R.id.content_frame, fragment).addToBackStack("TAG");
                    ft.commit();

                } else {System.out.println("**************");
                }
                mDrawerLayout.closeDrawer(mDrawerList);


            }


        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.activity_main, menu);

        // Returning false keeps the options menu from being shown, so the items inflated from
        // activity_main do not appear in the action bar.
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        // syncState must run after the activity has restored its state, so that the toggle icon
        // matches whether the drawer is open.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Passes the new configuration on so the toggle can refresh its icon and description.
        mDrawerToggle.onConfigurationChanged(newConfig);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the toggle consumes the tap (the home icon), the drawer has already been opened or
        // closed and nothing else should handle it.
        if ( mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);



    }

    public void onBackPressed() {

        FragmentManager fm = getFragmentManager();

        // More than one entry means there is a screen below the current one to return to. The
        // action bar is shown first in case the current screen hid it.
        if (fm.getBackStackEntryCount() > 1) {
            getActionBar().show();
            fm.popBackStack();
        } else{
            // With one entry or none, which covers both the start screen and any screen opened
            // from the drawer, back asks whether to leave the app instead of popping.
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Exit")
                    .setMessage("Are you sure you want to exit from application ?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Yes finishes only this activity. No has no listener, so it just
                            // dismisses the dialog.
                            MainActivity.this.finish();
                        }

                    })
                    .setNegativeButton("No", null)
                    .show();


        }
    }



}
