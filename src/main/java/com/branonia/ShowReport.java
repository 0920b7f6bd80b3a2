/*
 * Builds a per-question answer report screen. It reads the logged-in member's details from
 * LoginActivity's shared preferences. From the launching intent it takes the question count, the
 * correct answer numbers and the user's choices. It then lists each question number with the
 * user's choice and a Right, Wrong or NotAttemped verdict. onCreate does all of this in one pass,
 * and onOptionsItemSelected closes the screen when the action bar's home button is pressed.
 */
package com.branonia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ShowReport extends Activity{

	 static String regId;
	 ProgressDialog pd;
	 ListView messages_list;
	 SoapObject soapObject,result;

	 AlertDialogManager alert = new AlertDialogManager();
	 // Connection detector
	    ConnectionDetector cd;
	    SimpleAdapter adapter;
	  
	  Boolean loginStatus;
	  String firstName,lastName, memberid,fName,  phoneno,mobileno,mobileNum,lName,midName,className,testMode,PaperSetID,classid,boardid,schoolId,subName,schoolid,classname,subId,chapterId,levelno,chapterName;
	 
	  String[] romanClass = { "Nur", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII" };
	  int Question;
	 
	  private static String SOAP_ACTION;
	    private static String METHOD_NAME ;
	    private static String NAMESPACE ;
	    private static String URL ;
	
	@Override
	
	  public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  
	  setContentView(R.layout.reportlayout);
		
		
	  ActionBar actionBar = getActionBar();
	  actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
	    | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
	  getActionBar().setIcon(new ColorDrawable(android.R.color.transparent));
	  // Turning on the up affordance makes taps on the home icon arrive as android.R.id.home in
	  // onOptionsItemSelected.
	  actionBar.setDisplayHomeAsUpEnabled(true);
	  getActionBar().setTitle("Report");
	  
	  System.out.println("loginStatus = " + loginStatus);
	  // LoginActivity.sp is read statically, so LoginActivity must have set it before this screen
	  // opens; a missing "login" key counts as logged out.
	  loginStatus = LoginActivity.sp.getBoolean("login", false);
	  System.out.println("loginStatusIndexPage = " + loginStatus);

	  // When not logged in, every name and id field stays null, so the name string built below
	  // reads "null null null".
	  if (loginStatus == true) {
	   firstName = LoginActivity.sp.getString("fName", null);
	   System.out.println("firstName" + firstName);
	   midName = LoginActivity.sp.getString("mName", null);
	   System.out.println("midName" + midName);
	   lastName = LoginActivity.sp.getString("lName", null);
	   System.out.println("lastName" + lastName);
	   memberid = LoginActivity.sp.getString("memberid", null);
	   System.out.println("memberid" + memberid);
	   classid = LoginActivity.sp.getString("classid", null);

	   boardid = LoginActivity.sp.getString("boardid", null);

	   classname = LoginActivity.sp.getString("classname", null);

	   schoolId = LoginActivity.sp.getString("schoolid", null);

	   phoneno = LoginActivity.sp.getString("phoneno", null);
	   System.out.println("phonenooooooo=" + phoneno);

	   mobileno = LoginActivity.sp.getString("mobileno", null);
	   System.out.println("mobilenoooo IF" + mobileno);

	  } 
	  
	  Intent i = getIntent();
	  Bundle extras = i.getExtras();
	
	  
	  if(extras!=null)
	  {
		  // Without extras Question keeps its default of 0, which makes both loops below run zero
		  // times and leaves the list empty.
		  Question = extras.getInt("Gs_Question");
	  
	  }
	  
	  
	  
	  // Both arrays are read at index 0 straight away and at indexes 0 to Question-1 in the loops,
	  // so each needs at least Question entries.
	  String [] corAns = i.getStringArrayExtra("Gs_rightAnswer");		 
	  String [] usrchoice = i.getStringArrayExtra("Gs_Choice");
	 
	  System.out.print("corAns="+corAns[0]);
	  System.out.print("Que="+Question);
	  System.out.println("After Close Button");
	   System.out.print("usrchoice="+usrchoice[0]);
	  
		
		System.out.println("After Close Button");
		
	  messages_list =  (ListView)findViewById(R.id.mylist);
	 
	  String value=firstName + " " + midName + " " + lastName;
	  System.out.println("loginStatus =Welcome " + firstName + " " + midName + " "+ lastName);
	  System.out.println("value"+ value);
	  
	  System.out.println("After Close Button");
	 
	  // Only 14 letters exist, so every correct answer number must lie between 1 and 14.
	  String[] RightAns={"a","b","c","d","e","f","g","h","i","j","k","l","m","n"};
	
	  // Map each 1-based correct answer number to its option letter
	  String[] corr=new String[Question];
	  for(int k=0;k<Question;k++)
		  corr[k]=RightAns[Integer.parseInt(corAns[k])-1];
	  // Keys pair with view ids by position: col_2 fills column1 with the question number, col_1
	  // fills message_tv with the user's choice, and rowid fills time_tv with the verdict.
	  String[] from = {"col_2","col_1", "rowid"};
	  int[] to = {R.id.column1, R.id.message_tv, R.id.time_tv};
	  
	  List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();
	  
	  
	  for(int j=0;j<Question;j++)
	  {
	  
	  
	   HashMap<String, String> map = new HashMap<String, String>();
	   map.put("col_2",""+(j+1));
	   // A "-" choice marks an unanswered question and is shown as is.
	   if(usrchoice[j].equals("-"))
		   map.put("col_1","-");
	   else
	   map.put("col_1",""+usrchoice[j]);
	  
	   // Both sides are trimmed before comparing, so "c " still matches "c". The user's choices
	   // must be option letters, not numbers.
	   if(corr[j].trim().equals(usrchoice[j].trim()))
	   {
		  
		   System.out.println("inside if");
		   System.out.println("corr"+corr[j]);System.out.println("usrchoice"+usrchoice[j]);
		 map.put("rowid","Right");
	   }
	   else {

		   
		  // This check runs only after a mismatch, so an unanswered question whose correct letter
		  // is "-" cannot happen, because corr always holds a letter.
		  if(usrchoice[j].trim().equals("-"))
		  {
			  System.out.println("inside if elssssss");
			  map.put("rowid","NotAttemped");
		  }
		  else
		 {System.out.println("inside else");
		  System.out.println("corr="+corr[j]);
		   System.out.println("usrchoice="+usrchoice[j]);
		   
		  map.put("rowid","Wrong");
		 }
	   }
	  
	    fillMaps.add(map);
	  }

	  // Each map becomes one reportlist row, in question order.
	  adapter = new SimpleAdapter(this, fillMaps, R.layout.reportlist, from, to);
	  
	  messages_list.setAdapter(adapter);

	 
	 }
	 
	 
	 
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	  switch (item.getItemId()) {
	  case android.R.id.home:
	   // Finishing returns to whichever activity started this report.
	   finish();
	   return true;
	  default:
	   return super.onOptionsItemSelected(item);
	  }
	 }
	 
	 
	

}
