/*
 * Lets a teacher pick a class section, subject and chapter, tick learning outcomes (key concepts)
 * and assign them over a date range through SOAP web services. The chain runs through AsyncTasks:
 * the class-section fetch builds the section radio buttons, which build the subject buttons, which
 * fetch chapters into a spinner, and each chapter selection fetches its concept checklist. The
 * date text opens a dialog whose day list is built from the teacher's existing assigned ranges.
 * Picking a day selects up to seven days, which become Smonth and Emonth. Submit and "add more"
 * buffer the checked concepts per chapter in four parallel lists, which a review dialog shows and
 * joins into one string for the assign call. All of this shares fragment fields, including one
 * progress dialog, pd, that each task opens and dismisses.
 */
package com.branonia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AssignConceptWeekwiseFragment extends Fragment {

/**
 * Holds the StartDate of the last row from the assigned-range fetch; "Blank" means no range
 * exists, and listdiologonclick then skips filtering picked days against assigned ones.
 */
String Blankvalue;
Boolean loginStatus;
String firstName,midName,lastName,boardid,schoolId,classid,classname,memberid,mobileno,phoneno;
String fName,lName,mobileNum,testMode;
String Smonth,Emonth;
View v,foreditdate;
int months,years;
ConnectionDetector cd;
ListView showkeyconceptlist ;
SoapObject soapObject;
Spinner keyconcept_spinner,level_spinner,paper_spinner,class_spinner ,ChapterSpinner;
ListView listdialog;
String selectedsubjectid,selectedsubjectname;
String selectedkeyconceptid,selectedkeyconceptnam,selectd_chapt_keyconid;
String selectedclassname,selectedclassid,chapterName,chapterId,selectedsectionid,className;
String PaperSetID,levelno;
int selecteditem;
ProgressDialog pd;
AlertDialogManager alert = new AlertDialogManager();
String[] romanClass = {"Nur","I","II","III","IV","V","VI","VII","VIII","IX","X","XI","XII"};
String Chapter_id,Subject_id,CONCEPT_ID,CONCEPT_NAME;
ImageView assignconcept,close,logout;

//********  for select date listview
RadioGroup rg1,rg2,rg3;
EditText dob;
String strdob,Startdate_con;
String [] Startdate_convert;
/**
 * Today's date as read in onCreateView; the date-list task starts from these when there is no
 * assigned range or today comes before the first one.
 */
private int year;
private int month;
private int day;
private Calendar cal;
/**
 * d7 is the output slot of convertdate and is read right after each call; d8 is today plus 60
 * days, the day the calendar loop watches for.
 */
Date d7=null,d8=null;
RadioButton radio_math,radio_science;
/**
 * chapt and chapt1 are mode flags read by multiplechapter_assign: "add more" sets chapt to 1, then
 * 3, then 0; chapt1 is 5 after the buffer is cleared and 2 after a submit appended the current
 * chapter. j is the zero-based day-of-month index into montharr while the date list is built.
 */
int ChapterId,chapt,chapt1,j=0;
int startmonth;
CheckBox selectcheckbox;
String subId,subName,studentclass_id;
String correction="";
String[] COPYselectedClassName;
SoapObject result = null;
ImageView btnassign_date,btnsubmit_keyconcept,addassign,delete_all;
/**
 * One entry per section row; each entry is a comma-separated list, and names and ids are split at
 * matching positions.
 */
String[] subject_Id, subject_Name;
String currentdate;
/**
 * Row count of the class-section reply, read again when btnradio is built.
 */
int count=0;
ArrayList<String> chapter;
//*********************** soap goes here
private static String SOAP_ACTION ;
private static String NAMESPACE ;
private static String METHOD_NAME ;
private static String URL ;

/**
 * Index-aligned arrays filled by the tasks, one slot per reply row, so index i in any class array
 * refers to the same section row.
 */
String[] keyConceptName,class_Id,conceptId,class_Name,
keyConceptId,concept_Name,class_section,class_sectionid,class_sectionName,
chapter_Name,chapter_Id,sectionsubject_Name,sectionsubject_Id;
/**
 * Concept ids and names ticked on the current chapter; each pair is stored by reference in the
 * outer lists, so callers create new lists before collecting again.
 */
ArrayList<String> inner_conceptid, inner_conceptnam;
String[] btnradio;
/**
 * Per concept row: assignstatus is what the checkbox shows, copyassignstatus is the server's
 * status kept unchanged, and blankassignstatus is "1" only for rows the user newly ticked.
 */
String[] assignstatus,copyassignstatus;
String[] blankassignstatus;
/**
 * Start and end of each assigned range as MM-dd-yyyy; they are parsed by replacing "-" with "/"
 * and using the pattern "MM/dd/yyyy".
 */
String[] startdate,enddate;
/**
 * Numeric section id per row, parsed only when the SectionId is not "Blank"; addRadioButtons uses
 * these as view ids and searches them to map a clicked button back to its row.
 */
int[] onclickradio;

String schoolid;

/**
 * Set to 0 by the section listener before subjects are rebuilt and to 1 when a chapter fetch ends.
 * While it is 0, the subject listener ignores check changes, so checking the first subject in code
 * does not start a second chapter fetch.
 */
int click_status=0,saveposition;
static String regId;
WorkerTaskGetClassSection workerclassSection;
WorkerTask_Viewassign_teacher worker_viewassign_teacher;
WorkerTaskGetConcept getKeyConcept;
WorkerTaskAssignconcept workerassignconcept;
WorkerTaskGetChapter getChapter;
private ImageButton ib;
ImageView instruction_intro;
ImageView submitassign,btncancelpoup;
/**
 * diffInDays is the whole-day length of an assigned range minus one, set in checkbox(); diffInDay
 * is the sign of the clicked day compared with today.
 */
int startday=0,diffInDays,diffInDay;
/**
 * Last assigned day that matched a click; it keeps its value between clicks.
 */
String onclickdate="select";
TextView textviewdate,textselectdate;
/**
 * alertDialogBuilder is the date-picker dialog, closed by listdiologonclick; alertDialogBuilder1
 * is the review dialog, closed on cancel, delete-all or a successful assign.
 */
Dialog alertDialogBuilder,alertDialogBuilder1;


int Question;
Object cid,chaname;
ListView messages_list;
LinearLayout ll;
TextView tv[],tv1;	
TextView tvcon[][];
ArrayAdapter<String> listAdapter ;
ArrayList<String> items ;
/**
 * items holds the shown days as dd/MM/yyyy, itemsday the same days with a weekday suffix,
 * start_seldate the days inside assigned ranges, and itemselecteddate the days just picked.
 */
ArrayList<String> start_seldate ;
ArrayList<String> itemselecteddate ;
ArrayList<String> itemsday ;
String cur ;
String Member_Id,ChapterName,ConTopic_id;

/**
 * Buffer of chapters waiting to be assigned: index i in all four lists is one chapter, and the
 * outer lists hold that chapter's concept id and name lists. Every add or remove must touch all
 * four so they stay aligned.
 */
ArrayList<String> chapternam=new ArrayList<String>();
ArrayList<String> chapterid=new ArrayList<String>();
ArrayList<ArrayList<String>> outer_conceptid = new ArrayList<ArrayList<String>>();
ArrayList<ArrayList<String>> outer_conceptnam = new ArrayList<ArrayList<String>>();

/**
 * Delete icons indexed by [chapter][concept]; the click handler finds its position by comparing
 * references against this array.
 */
ImageView[][] iv;
						

	/**
	 * Wires the views and listeners, loads the login fields and today's date, and starts the
	 * class-section fetch that the rest of the screen depends on.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.assignconcept_weekwise, container, false);
		getActivity().getActionBar().setTitle("Assign Pre-Read");

		
		showkeyconceptlist = (ListView) v.findViewById(R.id.mylist);
		
		rg1 = (RadioGroup) v.findViewById(R.id.radiogroup);
		rg2 = (RadioGroup) v.findViewById(R.id.radiogroup1);
		rg3 = (RadioGroup) v.findViewById(R.id.subjectradiogroup);
		ChapterSpinner = (Spinner) v.findViewById(R.id.spinner2);
		textselectdate = (TextView) v.findViewById(R.id.textselectdate);
		submitassign = (ImageView) v.findViewById(R.id.submitassign);
		addassign = (ImageView) v.findViewById(R.id.addassign);
		instruction_intro = (ImageView) v.findViewById(R.id.instruction_icon);
		
		instruction_intro.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				myassignteachercoceptintro();
			}
		});

		// Reads from LoginActivity.sp; if the login flag is false, memberid, schoolId, boardid and
		// the rest stay null and are sent as such.
		loginStatus = LoginActivity.sp.getBoolean("login",false);
		System.out.println("loginStatusIndexPage = " + loginStatus);
		if (loginStatus)
		{	firstName =  LoginActivity.sp.getString("fName", null);
			System.out.println("firstName" + firstName);
			midName =  LoginActivity.sp.getString("mName", null);
			System.out.println("midName" + midName);
			lastName =  LoginActivity.sp.getString("lName", null);
			System.out.println("lastName" + lastName);
			memberid =  LoginActivity.sp.getString("memberid", null);
			System.out.println("memberid" + memberid);
			classid =  LoginActivity.sp.getString("classid", null);
			boardid =  LoginActivity.sp.getString("boardid", null);
			classname =  LoginActivity.sp.getString("classname", null);
			schoolId =  LoginActivity.sp.getString("schoolid", null);
			phoneno =  LoginActivity.sp.getString("phoneno", null);
			System.out.println("phonenooooooo="+phoneno);
			mobileno =  LoginActivity.sp.getString("mobileno", null);
			System.out.println("mobilenoooo IF"+mobileno);
			System.out.println("schoolIdschoolId IF"+schoolId);

			
			
		}
		//Check with the internet connection on the device
		cd = new ConnectionDetector(getActivity());
		// get the current date
		
		this.cal = Calendar.getInstance();
		// Kept in fields for the date-list task; the locals below shadow them only inside this
		// method.
		this.day = this.cal.get(Calendar.DAY_OF_MONTH);
		this.month = this.cal.get(Calendar.MONTH);
		this.year = this.cal.get(Calendar.YEAR);
		
		// get the current date
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_MONTH);
	    int month = cal.get(Calendar.MONTH); 
		System.out.println("month = " + month);
	    int year = cal.get(Calendar.YEAR);
	    
	     // Calendar.MONTH is zero-based, hence month+1; no zero padding, so day 5 of Calendar
	     // month 2 gives "5/3/" and then the year, which the dd/MM/yyyy parser accepts.
	     currentdate=String.valueOf(day)+"/"+String.valueOf(month+1)+"/"+String.valueOf(year);
	     System.out.println("currentdate currentdate---"+currentdate);
	     
	     months=month+1;
		
		textselectdate.setOnClickListener(new View.OnClickListener() 
		{
		public void onClick(View v) 
		{
			
			 alertDialogBuilder = new Dialog(getActivity());
			alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialogBuilder.setContentView(R.layout.showassigned_forassigned);
			// listdialog must be assigned before the task runs, because its onPostExecute fills
			// and wires this list.
			listdialog = (ListView) alertDialogBuilder.findViewById(R.id.mylistdialog);
			
			btncancelpoup=(ImageView) alertDialogBuilder.findViewById(R.id.btncancelpoup);
			 
			// Fetches the teacher's assigned ranges for the selected class, subject and section,
			// then builds the selectable day list.
			worker_viewassign_teacher = new WorkerTask_Viewassign_teacher();
			worker_viewassign_teacher.execute();
			
									btncancelpoup.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											alertDialogBuilder.cancel();
										}
									});
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.show();
		}
		});
		
		submitassign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Null until a concept list has loaded for some chapter.
				if (blankassignstatus == null) {
					return;
				}
				inner_conceptid = new ArrayList<String>();
				inner_conceptnam = new ArrayList<String>();
				
				// checkblanktext becomes "1" if any row was newly ticked; countstatus counts rows
				// the server already marks as assigned.
				String checkblanktext="0";
				int countstatus=0;
	            for (int i = 0; i <blankassignstatus.length; i++)
	            {
	            	if(blankassignstatus[i].equals("1"))
	            	{
	            		checkblanktext=blankassignstatus[i];
	            	}
	            	if(copyassignstatus[i].equals("1"))
	            	{
	            		countstatus=countstatus+1;
	            	}
	            }
	            if(textselectdate.getText()=="")
	    			{
	    				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    				builder.setMessage("Please select date.");
	    				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    	                       public void onClick(DialogInterface dialog,
	    	                               int which) {
	    	                       }
	    	               });
	    				builder.show();
	    			}
	            else if(countstatus==blankassignstatus.length)
	            {
	            	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    				builder.setMessage("You have already assigned all Learning Outcome for this chapter.");
    				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
    	                       public void onClick(DialogInterface dialog,
    	                               int which) {
    	                       }
    	               });
    				builder.show();
	            }
	            else if (checkblanktext.equals("0")) 
	            {
	            	if(chapterid.size()==0)
	            	{
	            		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    				builder.setMessage("Please select Learning Outcome.");
	    				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    	                       public void onClick(DialogInterface dialog,
	    	                               int which) {
	    	                       }
	    	               });
	    				builder.show();
	            	}
	            	else
	            	{
	            		addmulltiple_chapter();
	            	}
				}

				else 
				{
					// Collects the ticked rows' ids and names by row index; both branches add the
					// same way.
					selectedkeyconceptid = "";
					for (int i = 0; i < blankassignstatus.length; i++)
					{
						if (blankassignstatus[i].equals("1")) 
						{
								if (selectedkeyconceptid == "")
								{
									inner_conceptid.add(keyConceptId[i]);
									inner_conceptnam.add(keyConceptName[i]);
									
								} 
								
								else 
								{
									inner_conceptid.add(keyConceptId[i]);
									inner_conceptnam.add(keyConceptName[i]);
								}
						}
				}
					
				System.out.println("keyconceptsid is:" + inner_conceptid);
				System.out.println("Keyconcepts Name is:--"+ inner_conceptnam);
				// Marks that the current chapter's entry is appended by this submit, so a later
				// "add more" removes the last entry before appending again.
				chapt1=2;
				if(chapterid.size()>0)
				{
					// If the last buffered entry is this chapter, it is dropped so the current
					// ticks replace it; multiplechapter_assign then removes any other entry with
					// this chapter id and appends according to the flags.
					if(cid.toString().equals(chapterid.get(chapterid.size()-1)))
					{
						chapterid.remove(chapterid.size()-1);
						chapternam.remove(chapternam.size()-1);
						outer_conceptid.remove(outer_conceptid.size()-1);
						outer_conceptnam.remove(outer_conceptnam.size()-1);
						multiplechapter_assign();
					}
					else
					{
						multiplechapter_assign();
					}
				}
				else
				{
					multiplechapter_assign();
				}
				// Opens the review dialog on the updated buffer.
				addmulltiple_chapter();
					
				}

				
				
			}
		});
		// Buffers the current chapter's ticks after a confirmation, leaving the user free to
		// switch chapters and tick more.
		addassign.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
					if (blankassignstatus == null) {
						return;
					}
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							getActivity());
					alertDialogBuilder.setMessage("Do you want to add more Learning Outcome of different chapters?");
					alertDialogBuilder.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Puts multiplechapter_assign into "append" mode for this
									// call.
									chapt=1;
									inner_conceptid = new ArrayList<String>();
									inner_conceptnam = new ArrayList<String>();
									
									String checkblanktext="0";
									int countstatus=0;
						            for (int i = 0; i <blankassignstatus.length; i++)
						            {
						            	if(blankassignstatus[i].equals("1"))
						            	{
						            		checkblanktext=blankassignstatus[i];
						            	}
						            	if(copyassignstatus[i].equals("1"))
						            	{
						            		countstatus=countstatus+1;
						            	}
						            }
						            // With no new ticks, Yes does nothing.
						            if (checkblanktext.equals("0")) 
						            {
										
									}

									else 
									{
										selectedkeyconceptid = "";
										for (int i = 0; i < blankassignstatus.length; i++)
										{
											
										if (blankassignstatus[i].equals("1")) 
										{
												if (selectedkeyconceptid == "")
												{
													inner_conceptid.add(keyConceptId[i]);
													inner_conceptnam.add(keyConceptName[i]);
													
												} 
												
												else 
												{
													inner_conceptid.add(keyConceptId[i]);
													inner_conceptnam.add(keyConceptName[i]);
												}
										}
							    }
										
									System.out.println("keyconceptsid is:" + inner_conceptid);
									System.out.println("Keyconcepts Name is:--"+ inner_conceptnam);
									// The last entry came from a submit on this chapter, so it is
									// removed before re-adding.
									if(chapt1==2)
									{
										chapterid.remove(chapterid.size()-1);
										chapternam.remove(chapternam.size()-1);
										outer_conceptid.remove(outer_conceptid.size()-1);
										outer_conceptnam.remove(outer_conceptnam.size()-1);
									}
									multiplechapter_assign();
									
									}
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// if this button is clicked, just close
									// the dialog box and do nothing
									dialog.cancel();
								}
							});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
				
			}
		});
		
		//***********call here web service call execute**********
		if (!cd.isConnectingToInternet()) 
		{
            System.out.println("Ravi Kumar");
			// Internet Connection is not present
			alert.showAlertDialog(getActivity(),
					"Internet Connection Error",
					"Please check your network connection or try again later",
					false);
		} 
		else 
		{
			System.out.println("else else else-----#####-----------------");
			// The class-section fetch runs only with a connection; sections, subjects, chapters
			// and concepts all follow from its result.
			workerclassSection  = new WorkerTaskGetClassSection();
			workerclassSection.execute();
		
		}
		//***********end here web service call execute********
		
		return v;
	}
	
	
	
	
	/**
	 * Shows a full-screen intro image that only its close button or the back key dismisses.
	 */
	private void myassignteachercoceptintro()
	{
		final Dialog  alertdialogbuilder2 = new Dialog(getActivity(),android.R.style.Theme_DeviceDefault_Light_NoActionBar);
		
		alertdialogbuilder2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertdialogbuilder2.setContentView(R.layout.showintro);
		ImageView btn_close  = (ImageView) alertdialogbuilder2.findViewById(R.id.btn_close);
		
		LinearLayout linearlayout = (LinearLayout) alertdialogbuilder2.findViewById(R.id.intolinearlayout);
		linearlayout.setBackgroundResource(R.drawable.facultyassignintro);
	
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertdialogbuilder2.cancel();
			}
		});
		alertdialogbuilder2.setOnKeyListener(new Dialog.OnKeyListener() {

		    @Override
		    public boolean onKey(DialogInterface arg0, int keyCode,
		            KeyEvent event) {
		        if (keyCode == KeyEvent.KEYCODE_BACK) {
		        	System.out.println("Onback pressed+++");
		        	alertdialogbuilder2.cancel();
		        }
		        // Returning true consumes every key event, so keys other than back have no effect
		        // while the intro is shown.
		        return true;
		    }
		});
	
		alertdialogbuilder2.setCancelable(false);
		alertdialogbuilder2.show();
	}
	
	/**
	 * Parses a dd/MM/yyyy string into the shared d7. On a parse error d7 keeps its previous value,
	 * so the caller reads the last good date.
	 */
	private void convertdate(String datecur)
	{
	 SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
	 try {
			d7= formatter1.parse(datecur);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Pre-ticks the day rows covered by each assigned range and rebuilds start_seldate with those
	 * days. For each range whose converted start equals a shown day at row m, rows m to
	 * m+diffInDays are ticked. A range from 03-10 to 03-12 gives diffInDays 2, so three rows and
	 * three dates. It needs Startdate_convert filled and listdialog's adapter set.
	 */
	private void checkbox()
	{
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
		SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
		
		Date d1=null;
		start_seldate = new ArrayList<String>();
		 
		for(int l=0;l<startdate.length;l++)
		{
			for(int m=0;m<items.size();m++)
			{
				if(Startdate_convert[l].equals(items.get(m)))
				{
					try 
					{
							d1=formatter.parse(startdate[l].replace("-", "/"));
							// The millisecond gap divided by 86,400,000 gives whole days,
							// truncated; if parsing fails, d1 and diffInDays keep earlier values.
							diffInDays=(int)((formatter.parse(enddate[l].replace("-", "/")).getTime()-d1.getTime())/(1000 * 60 * 60 * 24 ));
					
					} catch (ParseException e) {
						e.printStackTrace();
					}
		
			// Each day of the range is also added to start_seldate in dd/MM/yyyy form, so clicks
			// can be matched against covered days.
			for(int n=0;n<diffInDays+1;n++)
			{
				System.out.println("hskdjhfkdsj kdfhgkfd kdfhgkfd kdfhgkfkgfkg@@@@@@@@@@@@@@@@@@@@@");
				listdialog.setItemChecked(m+n, true);
				Calendar c = Calendar.getInstance(); 
				c.setTime(d1); 
				c.add(Calendar.DATE, n);
				Date newDate = c.getTime();
				String select=formatter1.format(newDate);
				start_seldate.add(select);
			}
			// Only the first shown day matching a range's start is used; the loop then moves to
			// the next range.
			break;
		}
	  }
  }
	 
}
	
	/**
	 * Drops picked days that fall inside an assigned range, then shows the first and last
	 * remaining day as the period and stores them in Smonth and Emonth for the assign call.
	 */
	private void listdiologonclick()
	  {
		// With "Blank" there are no assigned days to filter out.
		if(!Blankvalue.equals("Blank"))
		{for(int p=0;p<itemselecteddate.size();p++)
		{
			
			for(int q=0;q<start_seldate.size();q++)
			{
				if(itemselecteddate.get(p).equals(start_seldate.get(q)))
				{
					String s=itemselecteddate.get(p);
					itemselecteddate.remove(p);
					// After a removal, stepping p back keeps the next element from being skipped.
					p=p-1;
					break;
				}
				
			}
		}
		}
				
		// If every picked day was filtered out, the dialog stays open and the period text is not
		// changed.
		if(itemselecteddate.size()>0)
		{
			if(itemselecteddate.size()==1)
			{
				textselectdate.setText(itemselecteddate.get(0)+" to "+itemselecteddate.get(0));
				// Stored as dd-MM-yyyy; a single day gives the same start and end.
				Smonth=itemselecteddate.get(0).replace("/", "-");
				Emonth=itemselecteddate.get(0).replace("/", "-");
			}
			else
			{
				textselectdate.setText(itemselecteddate.get(0)+" to "+itemselecteddate.get(itemselecteddate.size()-1));
				Smonth=itemselecteddate.get(0).replace("/", "-");
				Emonth=itemselecteddate.get(itemselecteddate.size()-1).replace("/", "-");
			}
			// Closing the dialog here means a usable period was set.
			alertDialogBuilder.cancel();
		}
			}
	
	
	
	 /**
	  * Puts the current chapter's ticks into the buffer. Any existing entry with this chapter id
	  * is removed first, only the first match. The flags then choose between plainly appending and
	  * replacing the last entry. Example with chapt 0 and chapt1 not 5: buffer [A], current
	  * chapter B gives [B], because B overwrites the last entry.
	  */
	 private void multiplechapter_assign()
	  {
		 for(int d=0;d<chapterid.size();d++)
		  {
			  	if(cid.toString().equals(chapterid.get(d)))
				{
					chapterid.remove(d);
					chapternam.remove(d);
					outer_conceptid.remove(d);
					outer_conceptnam.remove(d);
					break;
				}
		  }
		  // After a clear, the first append switches chapt1 to 2 and resets chapt.
		  if(chapt1==5)
		  {
				chapterid.add(cid.toString());
				chapternam.add(ChapterName);
				outer_conceptid.add(inner_conceptid);
				outer_conceptnam.add(inner_conceptnam);
				chapt1=2;
				chapt=0;
		  }
		  else if(chapt==1)
			{
				// First "add more" append; the next call appends too.
				chapterid.add(cid.toString());
				chapternam.add(ChapterName);
				outer_conceptid.add(inner_conceptid);
				outer_conceptnam.add(inner_conceptnam);
				chapt=3;
			}
			else if(chapt==3)
			{
				// Second append in "add more" mode, after which default mode resumes.
				chapterid.add(cid.toString());
				chapternam.add(ChapterName);
				outer_conceptid.add(inner_conceptid);
				outer_conceptnam.add(inner_conceptnam);
				chapt=0;
			}
			else if(chapterid.size()>0)
			{
				// Default mode with a non-empty buffer: the last entry is swapped for the current
				// chapter.
				chapterid.remove(chapterid.size()-1);
				chapternam.remove(chapternam.size()-1);
				outer_conceptid.remove(outer_conceptid.size()-1);
				outer_conceptnam.remove(outer_conceptnam.size()-1);
				chapterid.add(cid.toString());
				chapternam.add(ChapterName);
				outer_conceptid.add(inner_conceptid);
				outer_conceptnam.add(inner_conceptnam);
			}
			else
			{
					// Default mode with an empty buffer just appends.
					chapterid.add(cid.toString());
					chapternam.add(ChapterName);
					outer_conceptid.add(inner_conceptid);
					outer_conceptnam.add(inner_conceptnam);
			}
		System.out.println("chapterid-----:"+chapterid);
		System.out.println("chapter name-----:"+chapternam);
		System.out.println("chapterid size size----:"+chapterid.size());
	System.out.println("concept id ----:"+outer_conceptid);
		System.out.println("concept name  ----:"+outer_conceptnam);
	  }
	
	 
	 /**
	  * Builds one section radio button per row in rg1 and auto-selects the first, which builds
	  * that section's subjects.
	  */
	 public void add_class_btn() {
				// The row loop runs once.
				for(int row=0; row<1; row++) { 

					rg1.removeAllViews();
					for ( int z=0; z< class_sectionid.length; z++)
					{
						final RadioButton subrdbtn = new RadioButton(getActivity());
						// The button id equals the row index, which the change listener uses to
						// index the class arrays.
						subrdbtn.setId(z); // the index of button matters
						subrdbtn.setText(class_sectionName[z]);
						rg1.addView(subrdbtn);
						if (z==0)
						{
							rg1.clearCheck();
							subrdbtn.setChecked(true);
							
							selectedsectionid = class_sectionid[z];
							selectedclassid = class_Id[z];
							selectedclassname = class_Name[z];
							add_Subject_btn(0);
						}
					}
					rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) 
						{
							System.out.println("data---"+checkedId);
						    selectedclassid = class_Id[checkedId];
							selectedclassname = class_Name[checkedId];
							selectedsectionid = class_sectionid[checkedId];
							// Reset before the subject buttons are rebuilt, so the still-attached
							// subject listener ignores the coming programmatic check.
							click_status=0;
							add_Subject_btn(checkedId);
						}
					});						
		}
	} 
	 /**
	  * Rebuilds the subject buttons for the section at position and starts a chapter fetch for the
	  * first subject.
	  */
	 public void add_Subject_btn(int position) 
		{
				for(int row=0; row<1; row++) { 
					
					// For example, a Subject of "Maths,Science" gives two buttons with ids 0 and
					// 1, which index both split arrays.
					sectionsubject_Name = subject_Name[position].split(",");
					sectionsubject_Id = subject_Id[position].split(",");
					rg3.removeAllViews();
					for ( int z=0; z< sectionsubject_Name.length; z++)
					{
						final RadioButton subrdbtn = new RadioButton(getActivity());
						subrdbtn.setId(z); // the index of button matters
						subrdbtn.setText(sectionsubject_Name[z]);
						rg3.addView(subrdbtn);
						if (z==0)
						{
							rg3.clearCheck();
							subrdbtn.setChecked(true);
							selectedsubjectid  = sectionsubject_Id[z];
							selectedsubjectname  = sectionsubject_Name[z];
							// The first subject fetches its chapters directly, since the listener
							// below is set only after the buttons exist.
							getChapter = new WorkerTaskGetChapter();
							getChapter.execute();
						}
					}
					System.out.println("data-bb--"+click_status);
					rg3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) 
						{
							 System.out.println("data--aaa-"+checkedId);
							 // Only user-driven changes after a chapter fetch has finished start a
							 // new fetch.
							 if(click_status!=0)
							 {
								 selectedsubjectid  = sectionsubject_Id[checkedId];
								 selectedsubjectname  = sectionsubject_Name[checkedId];
									getChapter = new WorkerTaskGetChapter();
									 getChapter.execute();
							 }
						}
					});						
		}
	} 

	/**
	 * Alternative builder for section buttons. Rows 0 to 2 go into rg1, and setting i past the end
	 * after index 2 stops that loop. Rows from 3 on go into rg2 with ids from onclickradio. The
	 * first row's subjects are built, and chapters are fetched for its first subject.
	 */
	public void addRadioButtons() {
		
		for(int row=0; row<1; row++) {
			
			for(int i=0; i<btnradio.length; i++) {
				final RadioButton rdbtn = new RadioButton(getActivity());
				
					
										rdbtn.setId(31);
										rdbtn.setText(btnradio[i]);
										rg1.addView(rdbtn);
										if (i == 0) {
														rdbtn.setChecked(true);
														// selectedsectionid is taken from the button's view
														// id, not from class_sectionid.
														selectedsectionid = Integer.toString(rdbtn.getId());
														System.out.println("selectedsectionid is:=>"+selectedsectionid);
														
														selectedclassid = class_Id[i];
														selectedclassname = class_Name[i];
														
														sectionsubject_Name = subject_Name[i].split(",");
														sectionsubject_Id = subject_Id[i].split(",");
														rg3.removeAllViews();
														for ( int z=0; z< sectionsubject_Name.length; z++)
														{
															final RadioButton subrdbtn = new RadioButton(getActivity());
															System.out.println("arun--00-"+z);
															subrdbtn.setId(z); // the index of button matters
															subrdbtn.setText(sectionsubject_Name[z]);
															System.out.println("arun--177-"+sectionsubject_Name[z]);
															rg3.addView(subrdbtn);
															if (z==0)
															{
																rg3.clearCheck();
																subrdbtn.setChecked(true);
																selectedsubjectid  = sectionsubject_Id[z];
																selectedsubjectname  = sectionsubject_Name[z];
																System.out.println("arun--881-"+sectionsubject_Id[0]);
															}
														}
														System.out.println("arun--11-");
														for (int x=0; x<sectionsubject_Name.length; x++)
														{
															
															// Subject buttons are found again by their index ids
															// in the fragment view to attach click handlers.
															final RadioButton rb1 = (RadioButton) v.findViewById(x);
													    	System.out.println("arun--22-");
															
															rb1.setOnClickListener(new View.OnClickListener() {
																
																@Override
																public void onClick(View v) 
																{
																
																	rg3.clearCheck();
																	System.out.println("arun--33-");
																	rb1.setChecked(true);
																	int position = rb1.getId();
																	
																		selectedsubjectid  = sectionsubject_Id[position];
																		selectedsubjectname  = sectionsubject_Name[position];
																		
																		getChapter = new WorkerTaskGetChapter();
																		getChapter.execute();
																		
																	
																}
															});
														}
														
														getChapter = new WorkerTaskGetChapter();
														getChapter.execute();
										}
										if (i==2)
										{
											i= btnradio.length+1;
										}
			}
			
			if (btnradio.length>2)
			{
				for(int i=3; i<btnradio.length; i++) 
				{
							
										final RadioButton rdbtn = new RadioButton(getActivity());
										rdbtn.setId(onclickradio[i]);
										rdbtn.setText(btnradio[i]);
										rg2.addView(rdbtn);
									
				}
									
			}
		}

		for(int i=0; i<btnradio.length; i++) {
					final int te = i;
					
					// Each section button is looked up by its section id from onclickradio.
					final RadioButton rb = (RadioButton) v.findViewById(onclickradio[te]);
					
					rb.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							
							// Both groups are cleared so only one section stays checked across the
							// two radio groups.
							rg1.clearCheck();					
							rg2.clearCheck();		
							
							rb.setChecked(true);
							System.out.println("radiobutton id is: "+rb.getId());					
							selectedsectionid = Integer.toString(rb.getId());
										
							int position = rb.getId();
							// Maps the clicked section id back to its row index; if nothing
							// matches, position stays the raw id.
							for(int j=0; j<onclickradio.length;j++)
							{
								if(position==onclickradio[j])
								{
									position=j;
									break;
								}
							}
							
							selectedclassid = class_Id[position];
							selectedclassname = class_Name[position];
							
							sectionsubject_Name = subject_Name[position].split(",");
							sectionsubject_Id = subject_Id[position].split(",");
							rg3.removeAllViews();
							for ( int z=0; z< sectionsubject_Name.length; z++)
							{
								final RadioButton subrdbtn = new RadioButton(getActivity());
								subrdbtn.setId(z); // the index of button matters
								subrdbtn.setText(sectionsubject_Name[z]);
								rg3.addView(subrdbtn);
								if (z==0)
								{
									rg3.clearCheck();
									subrdbtn.setChecked(true);
									selectedsubjectid  = sectionsubject_Id[z];
									selectedsubjectname  = sectionsubject_Name[z];
								}
							}
							for (int x=0; x<sectionsubject_Name.length; x++)
							{
								
								final RadioButton rb1 = (RadioButton) v.findViewById(x);
								System.out.println("@@@@@@@@@@@@@@"+rb1+"-----@@@@@@@@x----"+x);
								
								rb1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) 
									{
									
										rg3.clearCheck();
										rb1.setChecked(true);
										int position = rb1.getId();
										selectedsubjectid  = sectionsubject_Id[position];
										selectedsubjectname  = sectionsubject_Name[position];
										
										getChapter = new WorkerTaskGetChapter();
										getChapter.execute();
									}
								});
							}									
							
							getChapter = new WorkerTaskGetChapter();
							getChapter.execute();
						}
					});
					
					
				
			}
		
	}
	 
	 /**
	  * Shows the review dialog listing buffered chapters and their concepts. From it the user can
	  * remove single concepts, clear everything, cancel, or submit the whole buffer in one assign
	  * call.
	  */
	 private void addmulltiple_chapter()
	  {
		 
		alertDialogBuilder1 = new Dialog(
					getActivity());
					alertDialogBuilder1.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialogBuilder1.setContentView(R.layout.multipule_chapterassign);
					ll = (LinearLayout) alertDialogBuilder1.findViewById(R.id.ll1);
					btnsubmit_keyconcept   = (ImageView) alertDialogBuilder1
							.findViewById(R.id.btnsubmitpoup);
					btncancelpoup   = (ImageView) alertDialogBuilder1
							.findViewById(R.id.btncancelpoup);
					delete_all = (ImageView) alertDialogBuilder1
							.findViewById(R.id.deleteall);
					
										initialize();
					
					btncancelpoup.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) 
						{
								alertDialogBuilder1.cancel();			
						}
					});
					
					delete_all.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) 
						{
							// Clears all four buffer lists together and sets chapt1 to 5 so the
							// next buffering starts fresh; reloading the concepts resets the
							// checkboxes and status arrays.
							chapt1=5;
							chapterid.clear();
							chapternam.clear();
							outer_conceptid.clear();
							outer_conceptnam.clear();
							alertDialogBuilder1.cancel();
							getKeyConcept = new WorkerTaskGetConcept();
							getKeyConcept.execute();
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		    				builder.setMessage("No Learning Outcome selected. Please select Learning Outcome to assign.");
		    				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		    	                       public void onClick(DialogInterface dialog,
		    	                               int which) {
		    	                       }
		    	               });
		    				builder.show();
						}
					});
					
					btnsubmit_keyconcept.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) 
						{
							selectd_chapt_keyconid="";
							
							// Builds the Alldetails string: chapters joined by "+", each as
							// chapterId@conceptId,conceptId. Chapters 12 with concepts 5 and 6
							// plus chapter 14 with concept 9 give "12@5,6+14@9".
							for(int p=0;p<chapterid.size();p++)
							{
								String key="";
								for(int q=0;q<outer_conceptid.get(p).size();q++)
								{
									if(key=="")
									{
										key=outer_conceptid.get(p).get(q);
									}
									else
									{
										key=key+","+outer_conceptid.get(p).get(q);
									}
								}
								if(selectd_chapt_keyconid == "")
								{
									selectd_chapt_keyconid=chapterid.get(p)+"@"+key;
								}
								else
								{
									selectd_chapt_keyconid=selectd_chapt_keyconid+"+"+chapterid.get(p)+"@"+key;
								}
							}
							workerassignconcept = new WorkerTaskAssignconcept();
							workerassignconcept.execute();
						}
					});	
					alertDialogBuilder1.setCancelable(false);
					alertDialogBuilder1.show();
	  }
	 
	 /**
	  * Rebuilds the review list from the buffer: one bold header per chapter, then one row per
	  * concept with a delete icon on the right. It is called again after every deletion so indices
	  * always match the lists.
	  */
	 public void initialize()
	  { 
		     int conceptsize=0;
		     ll.removeAllViews();
	        tv = new TextView[chapternam.size()];
	        
	        for(int t=0;t<outer_conceptnam.size();t++)
	        {
	        	conceptsize = conceptsize+outer_conceptnam.get(t).size();
	        }
	        
	        // The second dimension is the total concept count across all chapters, so any
	        // chapter's row fits; chapters with 2 and 3 concepts give 5 columns.
	        tvcon=new TextView[chapternam.size()][conceptsize];
	        
	        iv=new ImageView[chapternam.size()][conceptsize];
	       
	        for (int i = 0; i < chapternam.size(); i++) 
	        { 
	            tv[i] = new TextView(getActivity()); 
	            tv[i].setText(chapternam.get(i));
	            tv[i].setTextColor(Color.BLACK);
	            tv[i].setTypeface(Typeface.DEFAULT_BOLD);
	            tv[i].setBackgroundColor(Color.parseColor("#FFDCEF"));
	            tv[i].setId(i); 
	            ll.addView(tv[i]);
	            for (int j = 0; j < outer_conceptnam.get(i).size(); j++) 
	            {
	                FrameLayout innerLL = new FrameLayout(getActivity());
	                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
	                    FrameLayout.LayoutParams.FILL_PARENT);
	                innerLL.setLayoutParams(layoutParams2);
	                
	                FrameLayout.LayoutParams tvp1 = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
					tvp1.setMargins(5, 5, 47, 5);
	            
					tvcon[i][j] = new TextView(getActivity()); 
					tvcon[i][j].setText(outer_conceptnam.get(i).get(j));
					tvcon[i][j].setTextColor(Color.BLACK);
					// The ids combine chapter and concept indices, so chapter 1 concept 2 gets 23;
					// the click handler compares references and does not read these ids.
					tvcon[i][j].setId((i+1)*10+(j+1));
					tvcon[i][j].setLayoutParams(tvp1);
					
	                iv[i][j] = new ImageView(getActivity());
	                iv[i][j].setBackgroundResource(R.drawable.new_delete_icon);
	                
	                FrameLayout.LayoutParams tvp2 = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
					tvp2.setMargins(5, 5, 5, 5);
	                iv[i][j].setLayoutParams(tvp2);
	                iv[i][j].setId((i+1)*10+(j+1));
	                
	                innerLL.addView(tvcon[i][j]);
	                innerLL.addView(iv[i][j]);
	                ll.addView(innerLL); 
	                
	                iv[i][j].setOnClickListener(new View.OnClickListener() {
	                	 
	                    @Override
	                    public void onClick(View v)
	                    {

	                    			int id=v.getId();
	                    			for (int i = 0; i < chapternam.size(); i++)
	                    			{
	                    				for (int j = 0; j < outer_conceptnam.get(i).size(); j++) 
	                    				{

	                    							// The clicked icon's chapter and concept indices are
	                    							// found by matching it against iv.
	                    							if(v==iv[i][j])
													{
														ll.removeView(v);
														ll.removeView(tvcon[i][j]);
														
														outer_conceptnam.get(i).remove(j);
														outer_conceptid.get(i).remove(j);
														// A chapter whose last concept was removed is
														// dropped from all four lists, keeping them aligned.
														if(outer_conceptnam.get(i).size()==0)
														{
															ll.removeView(tv[i]);
															outer_conceptnam.remove(i);
															outer_conceptid.remove(i);
															chapternam.remove(i);
															chapterid.remove(i);
															initialize();
															// An empty buffer resets the screen the same way
															// delete-all does.
															if(chapternam.size()==0)
								     		        		{
								     		        			System.out.println("After Change-- &&&&&&");
								     		        			chapt1=5;
								     							chapterid.clear();
								     							chapternam.clear();
								     							outer_conceptid.clear();
								     							outer_conceptnam.clear();
								     							alertDialogBuilder1.cancel();
								     							getKeyConcept = new WorkerTaskGetConcept();
								     							getKeyConcept.execute();
								     							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
								     		    				builder.setMessage("No Learning Outcome selected. Please select Learning Outcome to assign.");
								     		    				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								     		    	                       public void onClick(DialogInterface dialog,
								     		    	                               int which) {
								     		    	                       }
								     		    	               });
								     		    				builder.show();
								     		        		}
															return;
														}
														System.out.println("After Change--outer_conceptid;;"+outer_conceptid);
														System.out.println("After Change--outer_conceptname;;"+outer_conceptnam);
														
													
													// Rebuilding after a single concept removal
													// re-indexes the rows and icons.
													initialize();
													return;
													}
	                    				}
	                    			}
	                    			
	                    			System.out.println("After Change--outer_conceptid;;"+outer_conceptid);
									System.out.println("After Change--outer_conceptname;;"+outer_conceptnam);
	                    		initialize();
	                    }
	                    
	                });  
	            }
	        }
	    }     
	 
	 
		/**
		 * Fetches the teacher's class sections for memberid and schoolId and fills the
		 * index-aligned class arrays. Any exception, including a reply that is not a SoapObject,
		 * leads to the network-error dialog.
		 */
		private class WorkerTaskGetClassSection extends AsyncTask<String, Void, String>
		{
			private String METHOD_NAME;
			private String NAMESPACE;
			private String SOAP_ACTION;
			private String URL;
			String authenticated = "true";
			@Override
			protected void onPreExecute() 
			{
			    // The shared pd field is reused by every task, so onPostExecute dismisses the
			    // dialog opened by the most recent task.
			    pd = ProgressDialog.show(getActivity(), "", "Loading...",true,false);
			}
			@Override
			protected String doInBackground(String... arg0) 
			{
				SOAP_ACTION = "http://tempuri.org/StudentClassDetails";
				NAMESPACE = "http://tempuri.org/";
				METHOD_NAME = "StudentClassDetails";
				URL ="http://m.schoolportal.example/webservice/webservice_agsnew.asmx";
							
				// Create request to send information to server
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("MemberId", memberid);
				request.addProperty("SchoolId",schoolId);
				System.out.println("Memberd-------"+memberid);
				System.out.println("schoolId---------"+schoolId);
								
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				envelope.dotNet = true;
				System.out.println("Before try inside Authentication");
				try 
				{
					HttpTransportSE androidHttpTransport = new HttpTransportSE( URL);
					System.out.println("After HttpTransportSE");
					androidHttpTransport.call(SOAP_ACTION, envelope);
					System.out.println("After HttpTransportSE");
					SoapObject response = (SoapObject) envelope.getResponse();
					count = response.getPropertyCount();
					System.out.println("count"+count);
					if (response instanceof SoapObject) 
					{
						System.out.println("xxxxxxxxxxxxSHOWSMS");
					}
                    else
                    {	System.out.println("sahkajshk");}
						
					// The array lengths come from the row count of this reply.
					class_sectionid = new String[count];
					class_sectionName = new String[count];
					class_Id = new String[count];
					onclickradio = new int[count];
					class_Name = new String[count];
					subject_Name = new String[count];
					subject_Id = new String[count];
					COPYselectedClassName=new String[count];
				
					for (int i = 0; i < count; i++)
					{
					   soapObject = (SoapObject) response.getProperty(i);
					   
					   class_Id[i] = soapObject.getProperty("ClassId").toString();
					   class_sectionid[i]=soapObject.getProperty("SectionId").toString();
					   // A "Blank" SectionId leaves that onclickradio slot at 0 instead of parsing
					   // it.
					   if(!class_sectionid[i].equals("Blank"))
					   {
						   onclickradio[i]=Integer.parseInt(class_sectionid[i]);
					   }
					   COPYselectedClassName[i]=soapObject.getProperty("ClassName").toString();
					   correction=soapObject.getProperty("ClassName").toString();
					   // Spaces are removed for the button label; COPYselectedClassName keeps the
					   // original text.
					   class_sectionName[i] = correction.replace(" ", "");
					   class_Name[i] = soapObject.getProperty("Class").toString();
					   subject_Name[i] = soapObject.getProperty("Subject").toString();
					   subject_Id[i] = soapObject.getProperty("SubjectId").toString();
					   System.out.println("Class SectionName "+class_sectionName[i]+" Id is:=>"+class_sectionid[i]);
					}
				
				 } 
				 catch (Exception e) 
				 {
					System.out.println("final");
					authenticated = "exception";
				 }
				return authenticated;
			}
			@Override
			protected void onPostExecute(String result2) 
			{
				pd.dismiss();
				if (authenticated.equals("exception")) 
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				    builder.setIcon(R.drawable.errorred);
					builder.setTitle("Network Error");
					builder.setMessage("Unable to connect to server, please try again.");
					 builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									     		public void onClick(DialogInterface dialog,int which) 
									     		{
					   							}
									    });
									    builder.show(); 
				}
				else 
				{
					// A first SectionId of "BLANK", in any case, means no sections, so no buttons
					// are built.
					if(!class_sectionid[0].toUpperCase().equals("BLANK"))
					{
						btnradio = new String[count];
					    for (int i = 0; i < count; i++) 
					    {
					     	btnradio[i] = class_sectionName[i].trim();
					    }
					    add_class_btn();
					}
				}
			}
		}

		/**
		 * Fetches the concepts of chapter cid for the section with each row's assigned status,
		 * then shows them as a checkbox list.
		 */
		private class WorkerTaskGetConcept extends AsyncTask<String, Void, String>
		{
			private String METHOD_NAME;
			private String NAMESPACE;
			private String SOAP_ACTION;
			private String URL;
			String exceptiontext;
			int count = 0;
			ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
			SoapObject soapObject;
			ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
			String authenticated = "true";
			int rowIndex;
		    String blank_text = "";  	
		    
			@Override
			protected void onPreExecute() 
			{
			    pd = ProgressDialog.show(getActivity(), "", "Loading...",true,false);
			}
			@Override
			protected String doInBackground(String... params)
			{
					System.out.println("Error in AGSKeyConceptName");
					SOAP_ACTION = "http://tempuri.org/AssignedDateDetailsTeacherWiseNew";
					NAMESPACE = "http://tempuri.org/";
					METHOD_NAME = "AssignedDateDetailsTeacherWiseNew";
					URL ="http://m.schoolportal.example/webservice/Webservice_agsnew.asmx";
					
					SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					request.addProperty("ChapterId", cid);
					request.addProperty("TeacherId", memberid);
					request.addProperty("classSectionId", selectedsectionid);
					System.out.println("Gs_ChapterID="+cid);
					System.out.println("memberid="+memberid);
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					// Make the HTTP call
					System.out.println("Before try");
					try 
					{
						HttpTransportSE androidHttpTransport = new HttpTransportSE( URL);
						System.out.println("After HttpTransportSE");
						androidHttpTransport.call(SOAP_ACTION, envelope);
						System.out.println("After HttpTransportSE");
						// Stored in the outer result field, which the chapter and assign tasks
						// also write.
						result = (SoapObject) envelope.getResponse();
						System.out.println("After getResponse");
						count = result.getPropertyCount();
						
						System.out.println("count =" + count);
				
						if (result instanceof SoapObject) 
						{
							System.out.println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName");
						}
	                    else
	                    {
	                   	 System.out.println("sahkajshk");
	                    }
	                    
						System.out.println("Before if (result != null)");
							
							if (result != null) 
							{
								assignstatus = new String[count];
								copyassignstatus = new String[count];
								blankassignstatus= new String[count];
								// Every row starts as not newly ticked; a submit before any tick
								// therefore finds nothing new.
								for (int i = 0; i <blankassignstatus.length; i++)
					            {
					            	blankassignstatus[i]= "0";
					            }
								keyConceptName = new String[count];
								keyConceptId = new String[count];
		
								for (int i = 0; i < count; i++) 
								{
									HashMap<String, String> map = new HashMap<String, String>();
									soapObject = (SoapObject) result.getProperty(i);
									
									keyConceptName[i] = soapObject.getProperty("Keyconceptname").toString();
									map.put("keyconceptname",  keyConceptName[i]);
									
									keyConceptId[i] = soapObject.getProperty("KeyconceptId").toString();
									
									assignstatus[i] = soapObject.getProperty("ActiveKeyConceptStatus").toString();
									
									copyassignstatus[i]=assignstatus[i];
									arraylist.add(map);
									
									
									
								}
								// The server sends one row named "Blank" when there are no
								// concepts; that name is checked after the call.
								blank_text = keyConceptName[0];
								
							}
					} 
					catch (Exception e) 
					{
						authenticated = "exception";
					    exceptiontext="Exeption in getClass" + e.toString();
					 }
					return authenticated;
			}
			@Override
			protected void onPostExecute(String result) 
			{
				pd.dismiss();
				System.out.println("onPostExecute");
				
				if (authenticated.equals("exception")) 
				{
					System.out.println(exceptiontext);
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				    builder.setIcon(R.drawable.errorred);
					builder.setTitle("Network Error");
					builder.setMessage("Unable to connect to server, please try again.");
					 builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								     		public void onClick(DialogInterface dialog,int which) 
								     		{
				   							}
								    });
								    builder.show(); 
				}  
				else if (blank_text.toUpperCase().equals("BLANK"))
				{
					// Clearing the adapter empties the list when the chapter has no concepts.
					showkeyconceptlist.setAdapter(null);
				}
				else 
				{
					
					// List views are recycled, so getView sets each checkbox again from
					// assignstatus for its row.
					SimpleAdapter mSchedule = new SimpleAdapter(getActivity(), arraylist,R.layout.assignconcept_weekwise_list,new String[] {"keyconceptname", "to"},new int[] {R.id.keyconceptcolumn, R.id.checkBoxselect}){
						@Override
						public View getView(int position, View convertView,ViewGroup parent) 
						{
							View v = super.getView(position, convertView, parent);
							selectcheckbox = (CheckBox) v .findViewById(R.id.checkBoxselect); 
							
						
								if(assignstatus[position].equals("1"))
								{
									selectcheckbox.setChecked(true);
								}
								else if(assignstatus[position].equals("0"))
								{
									selectcheckbox.setChecked(false);
								}
							
							selectcheckbox.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v) 
								{
									// The row index is taken from the clicked view's position in
									// the list, not from the position captured in getView.
									rowIndex = showkeyconceptlist.getPositionForView(v);	
									selectcheckbox = (CheckBox) v .findViewById(R.id.checkBoxselect); 
									// Rows the server already marks as assigned snap back to
									// checked and cannot be unticked.
									if(copyassignstatus[rowIndex].equals("1"))
									{
										selectcheckbox.setChecked(true);
									}
									else
									{
									// Other rows mirror the tick into both assignstatus and
									// blankassignstatus.
									if(selectcheckbox.isChecked())
									{
										selectcheckbox.setChecked(true);
										assignstatus[rowIndex] = "1";
										blankassignstatus[rowIndex] = "1";
									}
									else
									{
										selectcheckbox.setChecked(false);
										assignstatus[rowIndex] = "0";
										blankassignstatus[rowIndex] = "0";
								}
								}
								}
								
							});
							
							return v;
						}
					};
					 showkeyconceptlist.setAdapter(mSchedule); 
			}
		}  
	}
	
		
	////////////**************************** Part Of Get List of Chapters ****************************/
		 private class WorkerTaskGetChapter extends
			AsyncTask<String, Void, String> {
		/**
		 * Fetches the chapters of the selected class and subject; these private fields shadow the
		 * outer static request settings.
		 */
		private String METHOD_NAME;
		private String NAMESPACE;
		private String SOAP_ACTION;
		private String URL;
		String exceptiontext;
		String authenticated = "true";
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		/**
		 * list holds chapter names and list_id their ids, at matching positions.
		 */
		ArrayList list = new ArrayList();
		ArrayList list_id = new ArrayList();
		int count = 0;
		SoapObject soapObject;
		protected void onPreExecute() {
			pd = ProgressDialog.show(getActivity(), "", "Loading...",
					true, false);
		}

		@Override
		protected String doInBackground(String... params) {

			System.out.println("Error in AGSChapterName");
			SOAP_ACTION = "http://tempuri.org/AGSChapterName";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "AGSChapterName";
			URL = "http://m.schoolportal.example/webservice/Webservice_agsnew.asmx";
			
			// Create request to send information to server
			SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
			request.addProperty("BoardId", boardid);
			request.addProperty("ClassName", selectedclassname);
			request.addProperty("ClassId", selectedclassid);
			request.addProperty("SubjectId", selectedsubjectid);
			// The level is always sent as "Level-1".
			request.addProperty("Level", "Level-1");
			request.addProperty("SchoolCode", schoolId);
			System.out.println("boardid=" + boardid);
			System.out.println("classname=" + selectedclassname);
			System.out.println("classid=" + selectedclassid);
			System.out.println("subId=" + subId);
			System.out.println("levelid=Level-1");
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			
			 envelope.setOutputSoapObject(request);
			 // Make the HTTP call 
			 System.out.println("Before try"); 
			 try 
			 {
				  HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				  System.out.println("After HttpTransportSE");
				  androidHttpTransport.call(SOAP_ACTION, envelope);
				  System.out.println("After HttpTransportSE"); 
				  result = (SoapObject)
				  envelope.getResponse();
				  System.out.println("After getResponse"); 
				  count = result.getPropertyCount(); 
				  System.out.println("count =" + count);
				  if (result instanceof SoapObject) 
				  { 
					  System.out.println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName"); 
				  } 
				  else 
				  { 
					  System.out.println("sahkajshk"); 
				   }
				  
				  System.out.println("Before if (result != null)"); 
				  if (result != null)
				  {
					  System.out.println("Inside if");
					  for (int i = 0; i < count; i++) 
					  {					   
						  soapObject = (SoapObject) result.getProperty(i);  
						  	list.add(soapObject.getProperty("ChapterName").toString()); 
						  	list_id.add(soapObject.getProperty("ChapterId").toString()); 
					}
				  }
				  // On an empty reply, list.get(0) throws inside the try, so the task takes the
				  // network-error path rather than the "Blank" one.
				  System.out.println("outside for"+list.get(0));
			  }
					  catch (Exception e)
					  { 
						  authenticated = "exception"; exceptiontext =
								  "Exeption in getClass" + e.toString(); 
					  }
					  return authenticated; }
		
		@Override 
		protected void onPostExecute(String result)
		{ 
			pd.dismiss();
			System.out.println("onPostExecute");
			// Set on every outcome, so later subject changes made by the user start fetches.
			click_status=1;
			if (authenticated.equals("exception")) 
			{
				System.out.println(exceptiontext);
			    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			    builder.setIcon(R.drawable.errorred);
			    builder.setTitle("Network Error");
				builder.setMessage("Unable to connect to server, please try again.");
				      builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				    	  public void onClick(DialogInterface dialog, int which) {
				    		  	} });
				      builder.show();
			 }
			else if (list.get(0).toString().toUpperCase().equals("BLANK"))
			{
					// A "Blank" first chapter hides the submit and add buttons and clears both the
					// spinner and the concept list.
					ChapterSpinner.setAdapter(null);
					showkeyconceptlist.setAdapter(null);
					submitassign.setVisibility(View.GONE);
					addassign.setVisibility(View.GONE);
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    				builder.setMessage("Chapter not defined.");
    				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
    	                       public void onClick(DialogInterface dialog,
    	                               int which) {
    	                       }
    	               });
    				builder.show();
			}
			else
			{
				submitassign.setVisibility(View.VISIBLE);
				addassign.setVisibility(View.VISIBLE);
				// Android also reports the initial selection once the adapter is set, so the first
				// chapter's concepts load without a tap.
				ArrayAdapter aa = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item, list); aa
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				ChapterSpinner.setAdapter(aa);
				ChapterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
				{
					@Override 
					public void onItemSelected(
							AdapterView<?> parent, View view,int position, long id)
					{  
						
						 // The spinner position indexes list_id because both lists were filled in
						 // the same order.
						 ChapterId=ChapterSpinner.getSelectedItemPosition(); 
						 cid=list_id.get(ChapterId);
						 System.out.println("cid"+cid);
						 ChapterName=ChapterSpinner.getSelectedItem().toString();
						 System.out.println("ChapterName ChapterName------***"+ChapterName);
						
						 	getKeyConcept = new WorkerTaskGetConcept();
							getKeyConcept.execute();
					}
					@Override
					public void onNothingSelected(
							AdapterView<?> parent) 
					{ 
					
				} });

			}
	    }
	}
		 
		 
		 
		 /**
		  * Sends the joined chapter and concept string with the section, subject and date range,
		  * then reports the text of the reply's first property.
		  */
		 private class WorkerTaskAssignconcept extends AsyncTask<String, Void, String>
		   {
		        String exceptiontext;
		        String authenticated;
		        @Override
		        protected void onPreExecute() 
		        {
		          
		            pd = ProgressDialog.show(getActivity(), "","Loading...", true, false);

		        }
		        @Override
		        protected String doInBackground(String... params) 
		        {
					// These names resolve to the fragment's static fields, since this task
					// declares none of its own.
					SOAP_ACTION = "http://tempuri.org/WeeklyAssignConceptDetailIOSNew";
					NAMESPACE = "http://tempuri.org/";
					METHOD_NAME = "WeeklyAssignConceptDetailIOSNew";			
					URL ="http://m.schoolportal.example/webservice/Webservice_agsnew.asmx";
					
					SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					request.addProperty("TeacherId", memberid);
					request.addProperty("ClassId",selectedclassid);
					request.addProperty("ClasssectionId",selectedsectionid);
					request.addProperty("SubjectId",selectedsubjectid);
					request.addProperty("Alldetails",selectd_chapt_keyconid);
					request.addProperty("SDate",Smonth);
					request.addProperty("EDate",Emonth);
					System.out.println("SDate========"+Smonth);
					System.out.println("EDate========"+Emonth);
					System.out.println("\n TeacherId=" +memberid+
							"\n ClassId ="+selectedclassid+
							 "\n ClasssectionId ="+selectedsectionid);
					System.out.println("\n SubjectId="+selectedsubjectid+
							 "\n KeyConceptId ="+selectd_chapt_keyconid+
							 "\n ChapterID =" +cid.toString()+
							 "\n Date="+ Smonth+ "\n EndDate- ="+ Emonth);
					
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							110);
					envelope.dotNet = true;

					envelope.setOutputSoapObject(request);
					// Make the HTTP call

					System.out.println("Before try");
					try {
						HttpTransportSE androidHttpTransport = new HttpTransportSE(
								URL);

						
						androidHttpTransport.call(SOAP_ACTION, envelope);
						
						// bodyIn is read rather than getResponse; its first property carries
						// "True", "False" or a message.
						result = (SoapObject) envelope
								.bodyIn;

						authenticated = result.getProperty(0).toString();

					} catch (Exception e) {
						authenticated = "exception";
						exceptiontext = "Exeption in Show SMS " + e.toString();

					}
					return authenticated;
				}
		        protected void onPostExecute(String result)
		        {
		            pd.dismiss();
					System.out.println("inside on post");

					if (authenticated.equals("exception")) {
						System.out.println(exceptiontext);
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
					}
					
					// Any reply other than "True" or "False" is shown to the user as it is.
					if (authenticated.equals("True"))
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    				builder.setMessage("Assigned successfully.");
	    				builder.setCancelable(false).setPositiveButton("Ok",  new DialogInterface.OnClickListener() 
						{
						
							public void onClick(DialogInterface dialog, int id) 
							{
								// On success the period, the buffer and the review dialog are
								// reset, and the concepts are reloaded so the newly assigned rows
								// come back as server-assigned.
								textselectdate.setText(null);
								chapt1=5; chapterid.clear(); chapternam.clear(); outer_conceptid.clear(); outer_conceptnam.clear();
								alertDialogBuilder1.cancel();
								getKeyConcept = new WorkerTaskGetConcept();
								getKeyConcept.execute();
							}
						});

	    				
	    				builder.show();
					}
				
					
	    					else if(authenticated.equals("False"))
	    					{
	    						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    	    				builder.setMessage("Not Assigned");
	    	    				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    	    	                       public void onClick(DialogInterface dialog,
	    	    	                               int which) {
	    	    	                       }
	    	    	               });
	    	    				builder.show();
	    					}
	    					else
	    					{
	    						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    	    				builder.setMessage(authenticated);
	    	    				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    	    	                       public void onClick(DialogInterface dialog,
	    	    	                               int which) {
	    	    	                       }
	    	    	               });
	    	    				builder.show();
	    					}
	        }
		   }
		 
		 
		 
	/**
	 * Fetches the teacher's assigned date ranges for the selected class, subject and section, then
	 * fills the picker with about three months of days. Assigned ranges are pre-ticked, and a
	 * click handler selects up to seven days inside the window from today to today plus 60 days.
	 */
	private class WorkerTask_Viewassign_teacher extends
			AsyncTask<String, Void, String> 
{
		String authenticated, exceptiontext;
		String classname,Schid;
		int count=0;
		/**
		 * Only slot 0 is used: after the loop it holds the last row's StartDate, with "Blank"
		 * meaning no ranges.
		 */
		String[] BlankTest=new String[5];
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();

		protected void onPreExecute() 
		{
			pd = ProgressDialog.show(getActivity(), "", "Loading...", true,false);
		}

		@Override
		protected String doInBackground(String... params) 
		{
			// These write the fragment's static request fields, since this task declares none.
			SOAP_ACTION = "http://tempuri.org/DateAssignedKeyConceptDetail";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "DateAssignedKeyConceptDetail";
			URL = "http://m.schoolportal.example/webservice/Webservice_agsnew.asmx";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("TeacherId", memberid);
			request.addProperty("Classid", selectedclassid);
			request.addProperty("SubjectId", selectedsubjectid);
			request.addProperty("Classsectionid", selectedsectionid);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("\n TeacherID="+memberid+ "\n ClassID"+selectedclassid+ "\n Classsectionid="+selectedsectionid);
			System.out.println("Subject is:"+selectedsubjectid);
			// Make the HTTP call
			System.out.println("Before try");
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE( URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				SoapObject response = (SoapObject) envelope.getResponse();
				count = response.getPropertyCount();
				
				System.out.println("count"+count);
				if (response instanceof SoapObject) 
				{
					System.out.println("xxxxxxxxxxxxSHOWSMS");
				} 
				else
					System.out.println("sahkajshk");

				// Arrays are sized to the reply's row count and filled by index.
				conceptId = new String[count];
				startdate = new String[count];
				enddate =new String[count];
				HashMap<String, String> map = new HashMap<String, String>();
				
				for (int i = 0; i < count; i++)
				{
					soapObject = (SoapObject) response.getProperty(i);
					
					BlankTest[0]=soapObject.getProperty("StartDate").toString();
					startdate[i]=soapObject.getProperty("StartDate").toString();
					enddate[i]=soapObject.getProperty("EndDate").toString();
					conceptId[i]=soapObject.getProperty("KeyconceptId").toString();
					Blankvalue=BlankTest[0];

				}
				

			}
			catch (Exception e) 
			{
				authenticated = "exception";
				exceptiontext="Exeption in Show SMS " + e.toString();
			}
			return authenticated;
		}

		protected void onPostExecute(String result) 
		{
			pd.dismiss();
			if (authenticated == "exception") 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			    builder.setIcon(R.drawable.errorred);
				builder.setTitle("Server Error");
				builder.setMessage("Unable to connect to server, please contact the school.");
				 builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								     		public void onClick(DialogInterface dialog,int which) 
								     		{
				   							}
								    });
								    builder.show();
			}
			else
			{
						// Without ranges, the list starts today; j is the zero-based day index.
						if(BlankTest[0].equals("Blank"))
					{	
							startmonth=month+1;
							years=year;
							startday=day;
							j=startday-1;
					}
					else
					{									
						// startdate[0] is MM-dd-yyyy, so the parts are month, day and year.
						String[] startdate_seprate=startdate[0].split("-");
						startmonth=Integer.parseInt(startdate_seprate[0]);
						years=Integer.parseInt(startdate_seprate[2]);
						startday=Integer.parseInt(startdate_seprate[1]);
						
						convertdate(currentdate);
						Date d11 = d7;
						SimpleDateFormat formatter = new SimpleDateFormat(
								"MM/dd/yyyy");
						SimpleDateFormat formatter1 = new SimpleDateFormat(
								"dd/MM/yyyy");
						try
						{
							Date date = formatter.parse(startdate[0].replace("-","/"));
							Startdate_con=formatter1.format(date);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						convertdate(Startdate_con);
						Date d12 = d7;
						int diff=d11.compareTo(d12);
						
						// diff below 0 means today is before the first range starts, so the list
						// starts at today. Otherwise it starts at the first range's start day so
						// that range is shown. First range on 03-20 with today the 15th of March
						// starts at today; with today the 25th it starts at day 20.
						if(diff<0)
						{
							j=day-1;
							startmonth=month+1;
							years=year;
						}
						else 
						{
							j=startday-1;
						}
					}
						// Two-digit day strings indexed by j, so j 0 gives "01" and j 30 gives
						// "31".
						String montharr[] = new String[] { "01", "02", "03", "04",
								"05", "06", "07", "08", "09", "10", "11", "12",
								"13", "14", "15", "16", "17", "18", "19", "20",
								"21", "22", "23", "24", "25", "26", "27", "28",
								"29", "30", "31" };
						
						items=new ArrayList<String>();
						itemsday=new ArrayList<String>();
						itemselecteddate=new ArrayList<String>();
						
						convertdate(currentdate);
						Date d1 = d7;
						Calendar c = Calendar.getInstance(); 
						c.setTime(d1); 
						// d8 is today plus 60 days; reaching it stops the current month's days
						// early.
						c.add(Calendar.DATE, 60);
						Date newDate = c.getTime();
						d8=newDate;
						// Three passes, one per month, each appending days from j to the month's
						// end as dd/MM/yyyy.
						for(int i=0; i<3; i++) 
						{
							if (startmonth == 1 || startmonth == 3 || startmonth == 5 || startmonth == 7 || startmonth == 8	|| startmonth == 10 || startmonth == 12) 
							{
								
								// Months with 31 days; months below 10 get a leading zero.
								while (j < 31)
								{
									if(startmonth<10)
									{
										items.add(montharr[j]+"/0"+startmonth+"/"+years);
										cur=montharr[j]+"/0"+startmonth+"/"+years;
									}
									else
									{
										items.add(montharr[j]+"/"+startmonth+"/"+years);
										cur=montharr[j]+"/"+startmonth+"/"+years;
									}
									convertdate(cur);
									Date d2 = d7;
									 if(d2.equals(d8))
									 {
										 break;
									 }
									j = j + 1;
								}
							} 
							else if (startmonth == 4 || startmonth == 6 || startmonth == 9 || startmonth == 11)
							{
											
								while (j < 30)
								{
									if(startmonth<10)
									{
										items.add(montharr[j]+"/0"+startmonth+"/"+years);
										cur=montharr[j]+"/0"+startmonth+"/"+years;
									}
									else
									{
										items.add(montharr[j]+"/"+startmonth+"/"+years);
										cur=montharr[j]+"/"+startmonth+"/"+years;
										
									}
									convertdate(cur);
									Date d2 = d7;
									if(d2.equals(d8))
									 {
										 break;
									 }
									j = j + 1;
								}
							} 
							else if (startmonth == 2)
							{
								// February's length comes from GregorianCalendar.isLeapYear for
								// the current years value.
								while(j < (new java.util.GregorianCalendar().isLeapYear(years) ? 29 : 28))
								{
								{
										items.add(montharr[j]+"/0"+startmonth+"/"+years);
										cur=montharr[j]+"/0"+startmonth+"/"+years;
										convertdate(cur);
										Date d2 = d7;
										 if(d2.equals(d8))
										 {
											 break;
										 }
								}
									j = j + 1;
								}
							}
							// December rolls over to January of the next year; each new month
							// starts from day index 0.
							if (startmonth == 12) 
							{
										startmonth=1;
										years=years+1;
										j=0;
							}
							else
							{
									
									startmonth=startmonth+1;
									j=0;
							}
						
						}
						
						SimpleDateFormat dayformater = new SimpleDateFormat("E");
						SimpleDateFormat formatter3 = new SimpleDateFormat("dd/MM/yyyy");
						
						
						for(int s=0;s<items.size();s++)
						{
							Date d6=null;
							try 
							{
								d6=formatter3.parse(items.get(s));
								String day=dayformater.format(d6);
								
								// Appends the short weekday name from the default locale in upper
								// case to each day, for display only; items keeps the bare dates
								// for matching.
								itemsday.add(items.get(s)+"     "+day.toUpperCase());
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						
						listAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_multiple_choice, itemsday);
				        listdialog.setAdapter(listAdapter);
				        listdialog.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				        listdialog.setAdapter(listAdapter);
				        
				        // Range starts are reformatted to dd/MM/yyyy so checkbox() can match them
				        // against items.
				        Startdate_convert=new String[startdate.length];
				        
				        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
						SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
						
						
						if(!BlankTest[0].equals("Blank"))
						{
							
							for(int t=0;t<startdate.length;t++)
							{
								try
								{
									Date date = formatter.parse(startdate[t].replace("-", "/"));
									Startdate_convert[t]=formatter1.format(date);
								} 
								catch (ParseException e) 
								{
									e.printStackTrace();
								}
							}
							
							checkbox();
						}
				        
				        // A click rebuilds the adapter to clear ticks, checks that the day lies
				        // between today and today plus 60 days, then selects it and the following
				        // days, at most seven.
				        listdialog.setOnItemClickListener(new AdapterView.OnItemClickListener()
				    	{
				    	@Override
				    	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
				    	{
				    		 selecteditem = position;
				    		 itemselecteddate.clear();
				    		 
				    	          // Rows from the clicked one to the end, which caps the selection
				    	          // near the end of the list.
				    	          int counter=listdialog.getAdapter().getCount() - position;
				    	          
				    	          int statementLocation = listdialog.getPositionForView(v);
				    	          
				    	        // A fresh adapter drops all previous ticks before the new ones are
				    	        // set.
				    	        listAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_multiple_choice, itemsday);
			    		        listdialog.setAdapter(listAdapter);
			    		        
			    		        Date d1=null,d2=null;
				    	        SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
								try 
								{
									d1=formatter1.parse(items.get(position));
									d2=formatter1.parse(currentdate);
									// Non-negative means the clicked day is today or later; the
									// second compare below checks it is not past today plus 60
									// days.
									diffInDay =d1.compareTo(d2);
								} catch (ParseException e) {
									e.printStackTrace();
								}
								
								Calendar c = Calendar.getInstance(); 
								c.setTime(d2); 
								c.add(Calendar.DATE, 60);
								Date newDate = c.getTime();
								int diffInDay1=newDate.compareTo(d1);
								
				    			if(diffInDay>=0 && diffInDay1>=0)
								{
									if(BlankTest[0].equals("Blank"))
									{
										// With 40 rows and a click at 35, counter is 5, so only 5
										// days are ticked.
										if(counter<=7)
										{
											for(int k=0;k<counter;k++)
											{
												listdialog.setItemChecked(position+k, true);
												
												itemselecteddate.add(items.get(position+k));
											}
										}
										else
										{
											for(int k=0;k<7;k++)
											{
												listdialog.setItemChecked(position+k, true);
												itemselecteddate.add(items.get(position+k));
											}
										}
										listdiologonclick();
									}
									
									else
									{
										// Re-ticks the assigned ranges cleared by the adapter
										// reset and rebuilds start_seldate before the clicked day
										// is checked against it.
										checkbox();
										// Finds whether the clicked day lies inside an assigned
										// range.
										for(int z=0;z<start_seldate.size();z++)
										{
											if(items.get(position).equals(start_seldate.get(z)))
											{
												onclickdate=start_seldate.get(z);
												break;
											}
										}
									
										// dates that already belong to an assigned range are ignored
										if(onclickdate.equals(items.get(position)))
										{
											
											
										}
										else
										{
										
											if(counter<=7)
											{
												for(int k=0;k<counter;k++)
												{
													listdialog.setItemChecked(position+k, true);
													
													itemselecteddate.add(items.get(position+k));
												}
											}
											else
											{
												for(int k=0;k<7;k++)
												{
													listdialog.setItemChecked(position+k, true);
													itemselecteddate.add(items.get(position+k));
												}
											}
											listdiologonclick();
										}
									}
								
								}
								
								else
								{
									// The day is outside the allowed window; the assigned ranges
									// are ticked again because the adapter reset cleared them.
									Toast.makeText(getActivity(), "You can\ufffdt select a date before today and after 60 days from today.",Toast.LENGTH_LONG).show();
									checkbox();
								}
							}
								
							});
					
					}
			}
	}
	}
