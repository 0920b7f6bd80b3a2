/*
 * Runs a login screen that checks a name@schoolcode user id and password against a SOAP web
 * service. onCreate requests permissions, reads the device id and, when online with a saved user
 * name and password, starts WorkerTask for an automatic login; the login button validates typed
 * input and starts it too. WorkerTask reads usr, pass, device_id, appTime and updatedevice from
 * the activity's fields and leaves the reply in the result and separated fields. onPostExecute
 * shows a status dialog, or parses a dash-separated profile, saves it to the "Login1" preferences
 * and starts MainActivity with request code 100, or offers a device switch that reruns the task.
 */
package com.branonia;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * WorkerTask is an inner class, so it reads and writes these instance fields directly; values such
 * as usr, pass and updatedevice must be set before a task is executed.
 */
public class LoginActivity extends Activity{
	/**
	 * Request code passed to requestPermissions and matched again in onRequestPermissionsResult to
	 * recognise the answer.
	 */
	private static final int PERMISSION_READ_STATE = 1;
	//webservice details, set before each call
	private static String SOAP_ACTION;
	/**
	 * These SOAP settings are static but are reassigned at the start of every doInBackground call.
	 */
	private static String NAMESPACE;
	private static String METHOD_NAME;
	//URL for webservice
	private static String URL;

	SoapObject soapObject;

	/**
	 * Categoryname is the second dash-separated field of a profile reply and chooses which login
	 * branch runs in onPostExecute; onCreate also loads it from preferences.
	 */
	String webResponse,Categoryname;

	//for alertDialog
	AlertDialogManager alert = new AlertDialogManager();

	//Class objects
	SoapObject result;//for retrieving the results from server

	//Button configuration
	Button close,login;	
	CheckBox cb1;
	TextView un,pwd;

	ConnectionDetector cd;
	//getting login detail from  device memory
	public static SharedPreferences sp=null;
	/**
	 * Editor of the activity-level sp; onPostExecute assigns it when it saves a freshly parsed
	 * profile.
	 */
	public static SharedPreferences.Editor Ed;
	EditText usrtxt, passtxt;
	String usr, pass;
	String fName,mName,lName,subName,memberid,classid,boardid;
	String schoolid,phone_no,classsectionid,classsectionname,subjectid,subjectname,assigntype,TotalChild;
	String user_identity,classname,mobile_no,mentorlevel,mobilenum;
	String fName1,mName1,lName1,subName1,memberid1,classid1,boardid1;
	String schoolid1,phone_no1;
	String user_identity1,classname1,mobile_no1,mentorlevel1,mobilenum1;
	/**
	 * Static copies of the saved credentials; they are nulled after a manual login is started and
	 * when the device-switch dialog is cancelled.
	 */
	static String usr1, pass1;
	/**
	 * device_id is filled by getImeiNumber only when READ_PHONE_STATE is granted, otherwise it
	 * stays null and is sent that way; updatedevice is "No" for normal logins and "Yes" after the
	 * user picks Switch.
	 */
	String device_id,updatedevice;
	//for progressdialog calling
	ProgressDialog pd;
	Boolean loginStatus,validloginvalue,loginStatuschk;
	/**
	 * Read from the "splash" preferences key "app1sttime", with 0 when the key is absent, and sent
	 * to the service as FirstLoginStatus.
	 */
	int appTime=0;
	WorkerTask worker;//for Worker task calling
	/**
	 * Filled by doInBackground only when the reply is not one of its three recognised statuses;
	 * onPostExecute uses its length to decide whether the reply is a profile.
	 */
	String[] separated;//for separating the returned value with -
	private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	/**
	 * Holds the two halves of the user id split at "@"; the split in the click handler replaces
	 * this array.
	 */
	String usrAndSchid[]= new String[2];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("inside on create");
		 
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, otherwise Android throws
		// when the feature is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_login);	



		// The layout is locked to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		System.out.println("after view created");

		//checking for the runtime permissions
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED||
				ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED||
				ContextCompat.checkSelfPermission(this,Manifest.permission.GET_ACCOUNTS)!=PackageManager.PERMISSION_GRANTED)
		{       requestPermission();
		}
		TelephonyManager telephonyManager =  (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		// fills device_id as a side effect where the permission is already granted
		getImeiNumber();

		un = (TextView)findViewById(R.id.textView2);
		pwd = (TextView)findViewById(R.id.textView3);

		login=(Button)findViewById(R.id.button1);
		usrtxt = (EditText)findViewById(R.id.editText1);
		passtxt = (EditText)findViewById(R.id.editText2);
		
			// Assigns the shared static preferences field of Splashscreen before reading the
			// first-launch counter from it.
			Splashscreen.sp = getSharedPreferences("splash",0);
	        appTime = Splashscreen.sp.getInt("app1sttime", 0);
	        System.out.println("appTime insie hhhhhhhhhhhhhhhhhhhhhhhhhhh="+appTime);
		
			cd = new ConnectionDetector(getApplicationContext());

			// Opens the "Login1" file in mode 0 (MODE_PRIVATE); the same file is cleared by the
			// login button and the Cancel button and written after a successful parse.
			sp = getSharedPreferences("Login1", 0);
			// Offline, neither the automatic login nor the user-name prefill happens, but the
			// click listeners below are still installed.
			if (!cd.isConnectingToInternet()) {
				// Internet Connection is not present
				System.out.println("Internet Connection is not OK");
			} else {
				System.out.println("Internet Connection is OK");


				// Loads the profile saved by the last successful manual login; every key defaults
				// to null and "login" to false when nothing was stored.
				usr1 = sp.getString("usrname", null);
				pass1 = sp.getString("pwd", null);
				loginStatus = sp.getBoolean("login", false);
				fName1=sp.getString("fName",null);
				Categoryname = sp.getString("Categoryname",null);
				System.out.println("Categoryname8888888888888888888888888888888888888888888888888888888888888888888="+Categoryname);
				mName1 = sp.getString("mName",null);
				lName1=sp.getString("lName",null);
				subName1 = sp.getString("subName",null);
				memberid1 = sp.getString("memberid",null);
				classid1=sp.getString("classid",null);
				boardid1=sp.getString("boardid",null);
				classname1=sp.getString("classname",null);
				schoolid1 = sp.getString("schoolid",null);
				classsectionid = sp.getString("classsectionid", null);
				classsectionname = sp.getString("classsectionname", null);
				subjectid = sp.getString("subjectid", null);
				subjectname =sp.getString("subjectname", null);
				assigntype = sp.getString("assigntype", null);
				TotalChild =sp.getString("TotalChild", null);

				System.out.println("user_identity1="+user_identity1);


				System.out.println("adding value to SHARED PREFERENCES");

				System.out.println("usr1"+usr1);
				// Automatic login: runs only when both a user name and password were saved;
				// because the preferences are not cleared on this path, onPostExecute later sees
				// "login" as true and leaves the stored profile alone.
				if(usr1!=null && pass1!=null){
					System.out.println("loginStatus inside main if"+loginStatus);
					System.out.println("usr1"+ usr1);
					usr=  usr1;
					pass= pass1;
					updatedevice="No";
					worker = new WorkerTask();
					worker.execute(usr1,pass1,updatedevice);
				}
				System.out.println("loginStatus inside main else"+loginStatus);
				System.out.println("usr1"+ usr1);

				// Pre-fills the user-name box with the saved name, or empties it when none is
				// stored.
				usr = sp.getString("usrname", null);
				if (usr != null) {
					usrtxt.setText(usr);


				} else
					usrtxt.setText("");


			}

			login.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// Clearing the saved login before each manual attempt makes onPostExecute read
					// "login" as false, so the newly returned profile is always written back to
					// preferences.
					SharedPreferences sp = getSharedPreferences("Login1", 0);

					SharedPreferences.Editor Ed = sp.edit();
					Ed.clear();
					Ed.commit();

					usr = usrtxt.getText().toString();
					pass=passtxt.getText().toString();
					System.out.println("usr"+usr);

					// Both boxes must be non-empty before any network check or server call.
					if (usr.equals("") || pass.equals("")) {
						// input username and password is empty
						AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
						builder.setIcon(R.drawable.errorred);

						builder.setTitle("Invalid Input");

						builder.setMessage("Please enter User Name/Password");
						builder.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						builder.show();
					} else {
						// Without a connection the dialog's Ok button closes the whole activity.
						if (!cd.isConnectingToInternet()) {
							// Internet Connection is not present
							System.out.println("Internet Connection is not OK");
							AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
							builder.setIcon(R.drawable.errorred);
							builder.setTitle("Internet Connection Error");
							// Setting Dialog Message
							builder.setMessage("Please check your network connection or try again later");
							builder.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											finish();
										}
									});
							builder.show();
						} else {//internet connection is present
							
							try{
								// For example "jdoe@xyz" splits into {"jdoe","xyz"}; "jdoe" or
								// "jdoe@" gives a one-element array, because split drops trailing
								// empty strings, so reading index 1 throws and the catch below
								// shows the same dialog.
								usrAndSchid =usr.split("@");
								// "@xyz" splits into {"","xyz"}, fails this check and reaches the
								// else branch instead of the catch.
								if(usrAndSchid[0].length()>0 && usrAndSchid[1].length()>0){
									//Worker task execute
									updatedevice="No";
									worker = new WorkerTask();
									worker.execute(usr,pass,updatedevice);
									// Drops the static saved credentials so they no longer
									// describe the session being started.
									usr1 = null;
									pass1 = null;
								}else{
									// input user id lacks the school code
									AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
									builder.setIcon(R.drawable.errorred);

									builder.setTitle("Invalid User Id");

									builder.setMessage("Please provide your User Name along with School Code. (eg. username@schoolcode)");
									builder.setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											usrtxt.setText("");
											passtxt.setText("");

										}
									});
									builder.show();
								}
							}catch(Exception ew){
								// input user id lacks the school code
								AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
								builder.setIcon(R.drawable.errorred);

								builder.setTitle("Invalid User Id");

								builder.setMessage("Please provide your User Name along with School Code. (eg. username@schoolcode)");
								builder.setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										usrtxt.setText("");
										passtxt.setText("");
									}
								});
								builder.show();
							}
							
							// Runs on every online attempt, valid or not; the task already reads
							// the password from the pass field, so clearing the box does not
							// change what is sent.
							passtxt.setText("");
							usrtxt.requestFocus();
						}
					}
				}
			});

			// Pressing Done on the keyboard in the password box acts as a tap on the login button.
			passtxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					boolean handled = false;
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						login.performClick();
						handled = true;
					}
					return handled;
				}

			});
		} 
	/**
	 * Asks for phone state, storage write and account access together; the results come back in
	 * this order in onRequestPermissionsResult.
	 */
	private void requestPermission() {
		ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS}, PERMISSION_READ_STATE);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case PERMISSION_READ_STATE:
			// Indexes 0, 1 and 2 correspond to the three permissions in the order
			// requestPermission lists them.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED){
				TelephonyManager telephonyManager = (TelephonyManager)   getSystemService(Context.TELEPHONY_SERVICE);
				// fills device_id as a side effect
				getImeiNumber();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
				builder.setTitle("Permission Denied");
				builder.setMessage("Without this permission the app is unable to make call." +
						"Are you sure you want to deny this permission?");
				// Retrying re-opens the system permission prompt through requestPermission, so the
				// check repeats until the user grants or leaves.
				builder.setNegativeButton("RE-TRY", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						requestPermission();
					}
				});
				builder.show();
			}
			break;
		}
	}

	/**
	 * The device identifier is left in the device_id field; callers ignore the returned string.
	 */
	public String getImeiNumber() {
		String IMEINumber="";
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			final TelephonyManager telephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			// Android O (API 26) and later expose getImei, older releases only getDeviceId.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				device_id = telephonyMgr.getImei();
			} else {
				device_id = telephonyMgr.getDeviceId();
			}
		}
		return IMEINumber;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		System.out.println("99999999999999999999999999999"+resultCode);
       // MainActivity is started with request code 100; any result code other than 100, such as
       // RESULT_CANCELED (0) on back, closes the login screen as well.
       if(resultCode !=100){
    	finish();
       }
	}// End of onActivityResult
	// Working Task to send the data to the server
	private class WorkerTask extends AsyncTask<String, Void, String> {
		/**
		 * Set to the reply's property count in the profile branch of doInBackground.
		 */
		int count =0;
		/**
		 * Status string shared by doInBackground and onPostExecute; it is replaced by a known
		 * status, the raw reply, or "exception".
		 */
		String authenticated = "true";
		@Override
		protected void onPreExecute() {

			// Indeterminate, non-cancelable progress dialog shown on the main thread before the
			// call and dismissed first thing in onPostExecute.
			pd=ProgressDialog.show(LoginActivity.this,"","Loading...",true,false); 
		}

		@Override
		protected String doInBackground(String... params) {


			// The SOAP action is the namespace followed by the method name.
			SOAP_ACTION = "http://tempuri.org/loginNewUpdate";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "loginNewUpdate";
			URL = "https://m.schoolservice.example/webservice/webservice_agsnew.asmx";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);			
			
			// usr, pass and updatedevice come from the activity's fields, not from the execute
			// arguments.
			request.addProperty("u_id", usr);
			request.addProperty("u_pass", pass);
			request.addProperty("Technology", "android");
			request.addProperty("DeviceId",device_id);
			request.addProperty("FirstLoginStatus", appTime);
			request.addProperty("UpdateDevice",updatedevice);
			System.out.println("---------------device_id"+device_id+"-----usr"+usr+"-----appTime"+appTime+"----updatedevice"+updatedevice);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			// Selects ksoap2's .NET-compatible encoding, which the .asmx service expects.
			envelope.dotNet = true;
			System.out.println("Before try inside Authentication");
			try{
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("Before SOAP_ACTION");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// The reply body is stored in the activity-level result field, which onPostExecute
				// checks for null.
				result =(SoapObject)envelope.bodyIn;
				System.out.println("message"+result.getProperty(0));
				// converting the result to string
				if((result.getProperty(0).equals("not authorized user"))){
					return authenticated;
				}else if((result.getProperty(0).toString().equals("Invalid Mobile No"))){
					authenticated = "Invalid Mobile No";
					return authenticated;
				}else if((result.getProperty(0).toString().equals("Not Paid"))){
					authenticated = "Not Paid";
					return authenticated;
				}else{
					System.out.println("Inside else------------------");
					count=result.getPropertyCount();			
					authenticated=result.getProperty(0).toString();
					// A reply such as "17-Student-First-Mid-Last-…" with eighteen or more
					// dash-separated parts later counts as a profile; a plain message gives one
					// part.
					separated = authenticated.split("-");
					
					System.out.println("Inside else------------------separated="+separated.length);
				}
			}catch(Exception e){
				// Any failure in the call, cast or property access turns into the "exception"
				// status, which onPostExecute shows as incomplete user information.
				authenticated="exception";
			}

			return authenticated;
		}

		@Override
		protected void onPostExecute(String result) {
			String[] seprate;
			String messagetext,messagealert;
			pd.dismiss();
			// Checks the activity's stored reply, not the string parameter; if no reply has ever
			// been stored, only the progress dialog closes.
			if (LoginActivity.this.result != null) {
				System.out.println("Inside if onPostExecute");
				// Compares the task's authenticated field, the same string doInBackground
				// returned, against each known status in turn.
				if(authenticated.equals("false")){
					System.out.println("inside result != null");
					AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
					builder.setIcon(R.drawable.errorred);

					builder.setTitle("Invalid User");

					builder.setMessage("Invalid User Name/Password");
					builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {

						}
					});
					builder.show();
				}else if(authenticated.equals("exception")){
					AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
					builder.setIcon(R.drawable.errorred);
					builder.setTitle("Incomplete user information");
					builder.setMessage("Please get updated your details in the school");
					builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {


						}
					});
					builder.show(); 

				}else if(authenticated.equals("Not Paid")){
					System.out.println("inside result != null");
					AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
					builder.setMessage("Your free trial period has expired. To continue to use the service please register with the school.");
					builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {


						}
					});
					builder.show(); 
					
				}else if(authenticated.equals("not authorized user")){
					System.out.println("inside result != null");
					AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
					builder.setIcon(R.drawable.errorred);
					builder.setTitle("Invalid User");
					builder.setMessage("Invalid User Name/Password");
					builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {


						}
					});
					builder.show(); 

				}else if(authenticated.equals("Invalid Mobile No")){
					 
					AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
					builder.setIcon(R.drawable.errorred);
					builder.setTitle("Invalid Mobile Number");
					builder.setMessage("Please get updated your mobile no. in the school");
					builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {


						}
					});
					builder.show(); 

				}else if(authenticated.equals("Invalid User")){
					System.out.println("inside result != null");
					AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
					builder.setIcon(R.drawable.errorred);
					builder.setTitle("Invalid User");
					builder.setMessage("Invalid User Name/Password");
					builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {


						}
					});
					builder.show(); 

				}else if(authenticated.equals("School Not Connected")){
					System.out.println("inside result != null");
					AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
					builder.setIcon(R.drawable.errorred);
					builder.setTitle("School Not Connected");
					builder.setMessage("Your School is not connected to AGS System.");
					builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {


						}
					});

					builder.show(); 

				}else if(authenticated.equals("Invalid School Name")){
					System.out.println("inside result != null");
					AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
					builder.setIcon(R.drawable.errorred);
					builder.setTitle("Invalid School Name");
					builder.setMessage("Please provide the valid school short name with your username.");
					builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {


						}
					});

					builder.show(); 

				}else
					
				if(separated.length > 17){
					for(int i = 0;i<=count;i++){
						separated = authenticated.split("-");
						
					}
					System.out.println("separated.length"+separated.length);
					// Each field is taken from a fixed position, so the reply must keep its dash
					// count exactly; index 12 is not read.
					memberid = separated[0];
					Categoryname = separated[1];
					fName = separated[2];
					mName= separated[3];
					lName = separated[4];
					classid = separated[5];
					classname = separated[6];
					schoolid = separated[7];
					boardid = separated[8];
					mobile_no=separated[9];
					phone_no = separated[10];
					classsectionid = separated[11];
					classsectionname = separated[13];
					subjectid = separated[14];
					subjectname = separated[15];
					mentorlevel=separated[16];
					assigntype = separated[17];
					TotalChild = "2";
					
					System.out.println("classsectionid[11]---"+separated[11]);
					System.out.println("classsectionname[13]---"+separated[13]);
					System.out.println("mentorlevel[12]---"+separated[16]);
					
					System.out.println("Kiran kiran kiran"+fName.length());
					// These six fields must be non-empty before any screen is opened.
					if(memberid.equals("")||
							Categoryname.equals("")||
									classid.equals("")||	
									classname.equals("")||
									schoolid.equals("")||boardid.equals("")
									){
						AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
						builder.setIcon(R.drawable.errorred);
						builder.setTitle("Incomplete user information");
						builder.setMessage("Incomplete user information available");
						builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {


							}
						});
						builder.show(); 
					}else if(Categoryname.equals("Student")||Categoryname.equals("Parent")
							||Categoryname.equals("Faculty")){
						// Reads the "login" flag from the activity's sp: false after a manual
						// login because the click handler cleared the file, true on an automatic
						// login.
						loginStatuschk = sp.getBoolean("login", false);
						System.out.println("loginStatuschk="+loginStatuschk);
						System.out.println("after loginstatus");
						Intent intent = null; 
						if(Categoryname.equals("Parent")){
							intent = new Intent(LoginActivity.this,MainActivity.class);

						}else if(Categoryname.equals("Student")){

							intent = new Intent(LoginActivity.this,MainActivity.class);
						}else{
							intent = new Intent(LoginActivity.this,MainActivity.class);
						}
						System.out.println("Kiran kiran kiran");
						if (!loginStatuschk) {



							// Storing login value SharedPreferences

							Ed = sp.edit();

							// Writes back the credentials and profile under the keys onCreate
							// reads, so the next launch can log in automatically.
							Ed.putString("usrname", usr);
							Ed.putString("pwd", pass);
							Ed.putBoolean("login", true);
							Ed.putString("fName",fName);
							Ed.putString("mName", mName);
							Ed.putString("lName", lName);
							Ed.putString("Categoryname",Categoryname);
							Ed.putString("memberid",memberid);
							Ed.putString("classid", classid);
							Ed.putString("classname", classname);
							Ed.putString("schoolid", schoolid);
							Ed.putString("boardid", boardid);
							Ed.putString("classsectionid", classsectionid);
							Ed.putString("classsectionname", classsectionname);
							Ed.putString("subjectid", subjectid);
							Ed.putString("subjectname", subjectname);
							Ed.putString("assigntype", assigntype);
							Ed.putString("TotalChild", TotalChild);


							Ed.commit();

							System.out.println("inside cb chk");

						}
						
						// Request code 100 is what onActivityResult expects back to keep this
						// screen alive.
						LoginActivity.this.startActivityForResult(intent,100);
						System.out.println("AFTER INTENT");
					}
					else if(Categoryname.equals("Principal")){
						
						System.out.println("login-------------"+Categoryname);
						
						
						// Getting login value from sharedPreferences
						loginStatuschk = sp.getBoolean("login", false);
						System.out.println("loginStatuschk="+loginStatuschk);
						System.out.println("after loginstatus");
						Intent intent = null; 

						// Principal accounts open the same MainActivity.
						intent = new Intent(LoginActivity.this,MainActivity.class);



						if (!loginStatuschk) {


							// Storing login value as TRUE

							Ed = sp.edit();

							// Same keys as the other branch except TotalChild, which is not stored
							// for this category.
							Ed.putString("usrname", usr);
							Ed.putString("pwd", pass);
							Ed.putBoolean("login", true);
							Ed.putString("fName",fName);
							Ed.putString("mName", mName);
							Ed.putString("lName", lName);
							Ed.putString("Categoryname",Categoryname);
							Ed.putString("memberid",memberid);
							Ed.putString("classid", classid);
							Ed.putString("classname", classname);
							Ed.putString("schoolid", schoolid);
							Ed.putString("boardid", boardid);
							Ed.putString("classsectionid", classsectionid);
							Ed.putString("classsectionname", classsectionname);
							Ed.putString("subjectid", subjectid);
							Ed.putString("subjectname", subjectname);
							Ed.putString("assigntype", assigntype);

							Ed.commit();

							System.out.println("inside cb chk");

						}
						LoginActivity.this.startActivityForResult(intent,100);
						System.out.println("AFTER INTENT");
					}else{
						// Any other category is refused with a dialog and nothing is saved.
						AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
						builder.setIcon(R.drawable.errorred);
						builder.setTitle("Login Failed");
						builder.setMessage("Only Parent or Student can login.");
						builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {


							}
						});
						builder.show(); 

					}
				}else {
					// Other replies take the form "message@keyword"; for example "Logged in on
					// another device@confirm" gives keyword "CONFIRM" and shows the switch dialog,
					// while a reply without "@" yields an empty keyword and no dialog.
					seprate = authenticated.split("@");
					messagetext = seprate[0];
					messagealert=seprate.length > 1 ? seprate[1] : "";
					
					
					
					if(messagealert.toUpperCase().equals("CONFIRM")){
						System.out.println("----------- hellow");
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this);
						alertDialogBuilder.setMessage(messagetext);
						alertDialogBuilder.setCancelable(false)	.setPositiveButton("Switch",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								// Switch reruns the login with updatedevice "Yes"; no execute
								// arguments are needed because doInBackground reads usr and pass
								// from fields.
								updatedevice ="Yes";
								worker = new WorkerTask();
								worker.execute();

							}
						})
						.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {

								// Cancel wipes the saved login and the static copies, so the next
								// launch does not log in automatically.
								SharedPreferences sp = getSharedPreferences("Login1", 0);

								SharedPreferences.Editor Ed = sp.edit();
								Ed.clear();
								Ed.commit();
								pass1=null;usr1=null;
								dialog.cancel();
								dialog.cancel();
							}
						});
						android.app.AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					}
				}
			}
		}
	}//end of worker class
}
