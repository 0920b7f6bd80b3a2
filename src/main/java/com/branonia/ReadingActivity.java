/*
 * Shows a reading passage for one key concept and gives a dictionary lookup for words the reader
 * selects. onCreate reads login preferences and intent extras, checks connectivity, then starts
 * WorkerTask, which calls a SOAP service. The result is either decrypted inline content or text
 * fetched from a returned URL, and it is wrapped in HTML with selection scripts and loaded into
 * the WebView. Selecting text opens a rebuilt action menu, where English or Hindi asks the page
 * script for the first selected word, which the JavaScript bridge passes to englishlookup. That
 * lookup uses a local SQLite dictionary if one is installed, or else offers a download through
 * DownloadFileFromURL or opens a web dictionary, with fields such as word_text, dictype,
 * returnlanguage and filename carrying state between these steps.
 */
package com.branonia;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ReadingActivity extends Activity{
	/**
	 * Recreated in every onCreate, but static, so all instances share the latest one; used for
	 * install checks, word lookups and freeing space before a download.
	 */
	static Dictionary dbdictionary;
	String Chapter_id;
	String chapter_id;
	String Subject_id;
	CheckBox chk_status;
	String assigntype;
	private static String NAMESPACE;
	private static String URL;
	private static String SOAP_ACTION;
	private static String METHOD_NAME;
	ListView list;
	int rowIndex;
	String new_text;
	String selectedsubjectid,selectedsubjectname;
	SoapObject result;
	String ConTopic_id;
	String phoneno,mobileno;
	String Categoryname,sectionname,setname;
	String CONCEPT_ID,CONCEPT_NAME;
	ConnectionDetector cd;
	Boolean loginStatus;
	ProgressDialog pd;
	TextView tv3;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to start
     * the dictionary download.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;

	SoapObject soapObject;
	String[] subject_name;
	String subject_id;
	String[] keyconceptid;
	String[] keyconceptna;
	String[] chapterid;
	String subjectid, subjectname;
	String classid, classname, boardid, schoolId;
	String classsectionid, classsectionname,memberid;
	String firstName, midName, lastName;
	WorkerTask worker;
	String pre_read_id;
	int[] checkbox_index;
    ImageView incre,decre;
    String[] pre_readstatus;
    WebView fileweb;
	/**
	 * Stays empty unless the service returns a Url; a length above one means the page content
	 * comes from that remote file instead of the inline content.
	 */
	String FileURL="";
	AlertDialogManager alert = new AlertDialogManager();
	public Menu ContextMenu = null;
	/**
	 * Body text placed inside the generated HTML page, from either decrypted inline content or the
	 * fetched remote file.
	 */
	String data1="";
	/**
	 * First word of the current selection; written by the JavaScript bridge and read by
	 * englishlookup, the download result and the browser fallbacks.
	 */
	String word_text;
	/**
	 * zoom counts how many times content has been rendered, so the extra text zoom is applied only
	 * on the first render. dictype is 0 until a menu click sets 1 for English or 2 for Hindi
	 * before the selection script is called.
	 */
	int zoom=0;String key_concept_id;
	int dictype=0;String returnlanguage="";
	/**
	 * Set by englishlookup from the chosen language; DownloadFileFromURL downloads file_url and
	 * saves it under filename.
	 */
	String filename="",file_url="";
	private ProgressDialog progress;
	/**
	 * Static, so the last values received stay shared across activity instances until a later
	 * response overwrites them.
	 */
	private static String data="",kci="";
	/**
	 * Set to "Error" by the background download and cleared only when the user dismisses the error
	 * dialog.
	 */
	String Downloadingerror="";
	/**
	 * Runs the content request off the main thread and builds the WebView page on the UI thread
	 * once it finishes.
	 */
	private class WorkerTask extends AsyncTask<String, Void, String> {
		private String NAMESPACE;
		private String URL;
		private String SOAP_ACTION;
		private String METHOD_NAME;
		/**
		 * Either "true" or "exception"; onPostExecute reads this field to choose between the error
		 * dialog and rendering.
		 */
		String authenticated = "true";
		SoapObject soapObject;
		int count = 0;
		 String  exceptiontext, fileContent;
		@Override
		protected void onPreExecute() {
			// Indeterminate and not cancelable, so the user waits until onPostExecute dismisses
			// it.
			pd = ProgressDialog.show(ReadingActivity.this, "", "Loading...", true, false);
		}
		
		@Override
		protected String doInBackground(String... params) {
			SOAP_ACTION = "http://tempuri.org/GetReadingConcept";
			NAMESPACE   = "http://tempuri.org/";
			
			METHOD_NAME = "GetReadingConcept";
			URL = "http://m.school-content.example/webservice/webservice_agsnew.asmx";
			// The request always asks for Level-1 and sends the concept id taken from the intent
			// extras, which is null if no extras were passed.
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("Level", "Level-1");
			request.addProperty("KeyConceptId", CONCEPT_ID);
			
			System.out.println("Level_NAME in workertesk=1");
			System.out.println("CONCEPT_ID in workertesk="+CONCEPT_ID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

			// Makes ksoap2 serialize the envelope in the style that .NET asmx services expect.
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);
			System.out.println("Before try");

			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				System.out.println("After HttpTransportSE");
				androidHttpTransport.call(SOAP_ACTION, envelope);
				System.out.println("After HttpTransportSE");
				// If the response is not a SoapObject, the cast throws and the catch reports it as
				// a network error.
				result = (SoapObject) envelope.getResponse();
					
				System.out.println("After getResponse");
				
				// Runs before the null check, so a null result throws here and ends in the catch
				// as well.
				count = result.getPropertyCount();
				System.out.println("count ="+count);
				if (result instanceof SoapObject) {
					System.out.println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName");
				} else {
					System.out.println("sahkajshk");
				}
				System.out.println("Before if (result != null)");
				if (result != null) {
					System.out.println("Inside if");
					// Each record overwrites the same fields, so only the last record counts; with
					// three records, the values from index 2 are kept.
					for (int i = 0; i < count; i++) {
						soapObject = (SoapObject) result.getProperty(i);
						kci = soapObject.getProperty("KeyConceptId").toString();
						data = soapObject.getProperty("Content").toString();
						 FileURL=soapObject.getProperty("Url").toString();
						}

				}
				// The fetch happens here, on the background thread; getUrlContent returns an empty
				// string if the URL is malformed or reading fails.
				if(FileURL.length()>1) {
					fileContent = getUrlContent(FileURL); // read here, off the main thread
				}
		} catch (Exception e) {
			// Every kind of failure, parsing included, leads to the same "No Internet Connection"
			// dialog.
			authenticated = "exception";
			exceptiontext="Exeption in getClass"+e.toString();
			}
	
		return authenticated;
		}
		
		@Override
		protected void onPostExecute(final String result) {
			pd.dismiss();
			System.out.println("onPostExecute");
			if (authenticated.equals("exception")) {
				System.out.println(exceptiontext);
				AlertDialog.Builder builder = new AlertDialog.Builder(ReadingActivity.this);
				builder.setIcon(R.drawable.errorred);
				builder.setTitle("Network Error");
				builder.setMessage("No Internet Connection Available.");
				builder.setPositiveButton("Ok",	new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {}
				});
				builder.show();
			}else{ if(data.length()==1&& FileURL.length()==1) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ReadingActivity.this);
				builder.setMessage("No data found");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				});
				builder.show();
			}
				else{
				// Inline content is expected to be Base64 AES ciphertext. Decrypt returns the
				// input unchanged when decryption fails, so plain text still displays; if Decrypt
				// throws, data1 keeps its earlier value.
				if(data.length()>1) {
					try {
						data1 = Decrypt(data, "DECRYPTION_KEY");
						System.out.print(data1);
					}
					catch(Exception e) {
						System.out.print("Error in Decoding" + e.getMessage());
					}
				}
				
				// Content fetched from the remote file takes precedence over decrypted inline
				// content.
				if(FileURL.length()>1) {
					data1 = fileContent;
				}
		
				fileweb.getSettings().setLoadWithOverviewMode(true);
				fileweb.getSettings().setJavaScriptEnabled(true);
				fileweb.getSettings().setSaveFormData(false);
				fileweb.getSettings().setBuiltInZoomControls(true);
				fileweb.getSettings().setSupportZoom(true);
				fileweb.getSettings().setDisplayZoomControls(false);

				fileweb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

				// Adds 40 percent to the default text size once; later renders in the same
				// activity keep the current zoom.
				if(zoom==0) {
					fileweb.getSettings().setTextZoom(fileweb.getSettings().getTextZoom() +40);
				}
				zoom++;
				fileweb.clearCache(true);
				fileweb.clearHistory();
				fileweb.setHorizontalScrollBarEnabled(true);
				fileweb.setVerticalScrollBarEnabled(true);

				// Returns false so the WebView's default long-press text selection still happens;
				// onActionModeStarted later replaces this listener.
				fileweb.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View arg0) {

						return false;
					}
				});
				fileweb.setLongClickable(true);
				// data1 is inserted without escaping, so it is treated as HTML markup; the asset
				// scripts supply the android.selection functions that the menu handlers call.
				String html = "<html><head><meta charset='utf-8'/><title>content</title>" +
						"<link rel='stylesheet' href='file:///android_asset/css/sample.css'/>" +
						"<script src='file:///android_asset/jquery-1.8.3.js'></script>" +
						"<script type='text/javascript'>var applier;var ISSELHIGHLIGHTED;var FIRSTTEXT;</script>" +
						"<script src='file:///android_asset/jpntext.js'></script>" +
						"<script src='file:///android_asset/rangy-core.js'></script>" +
						"<script src='file:///android_asset/rangy-classapplier.js'></script>" +
						"<script src='file:///android_asset/rc.js'></script>" +
						"<script src='file:///android_asset/android.selection.js'></script>" +
						"</head><body font-family: MyFont;" +
					"src url(\\\"file:///android_asset/fonts/Bookerly-Regular.ttf\\\")" +
						"><p>" + data1 + "</p><br/></body></html>";
				final String finalHtml = html;


				// Registered as "Android" before the page loads, so page scripts can call back
				// into these methods with the selected text.
				fileweb.addJavascriptInterface(new Object() {
					@JavascriptInterface
					public void getFirtsWord(String text) {
						// Keeps the text before the first space; for "green leaves grow",
						// word_text becomes "green".
						String[] arr = text.split(" ", 2);
						word_text = arr[0];
						word_text = word_text.replaceAll("/\\s+/g", "");
						word_text = word_text.replaceAll("/[\\.\\*\\?;!()\\+,\\[:\\]<>^_`\\[\\]{}~\\/\\'=]/g", "");
						word_text = word_text.replaceAll("/\\s+/g", "");
						// dictype was set by the last menu click; the stored language decides
						// which database englishlookup opens.
						if(dictype==1) {
							SharedPref td = new SharedPref(getApplication());
							td.setlanguages("English");
							runOnUiThread(new Runnable() { public void run() { englishlookup(); } }); // the bridge calls in on its own thread
						}

						else if(dictype==2) {
							SharedPref td = new SharedPref(getApplication());
							td.setlanguages("Hindi");
							runOnUiThread(new Runnable() { public void run() { englishlookup(); } });
						}

					}
					@JavascriptInterface
					public void selectedHtml(String htmlText){

					}

					@JavascriptInterface
					public void clearHtml(String htmlText) {
					}

				}, "Android");

				// When both conditions hold, two loads are issued; only setting data to "blank"
				// limits the page to the URL load.
				if(FileURL.length()>1) {
					fileweb.loadUrl(FileURL);
				}
				if(!data.equalsIgnoreCase("blank")) {
					fileweb.loadDataWithBaseURL(null,finalHtml, null, "utf-8",null);
				}

				// Setting a WebViewClient keeps navigation inside this WebView rather than handing
				// links to the browser.
				fileweb.setWebViewClient(new WebViewClient() {

					@Override
					public void onPageFinished(WebView v, String url) {
					}

					@Override
					public void onScaleChanged(WebView view, float oldScale, float newScale) {
					}
				});
			}
			}
		}
	}
	/**
	 * Receives clicks from the rebuilt selection menu; any item id other than the two language
	 * entries is ignored.
	 */
	public void MenuItemClick(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.action_menu_hindi:
				hindiclick();
				break;
			case R.id.action_menu_english:
				englishclick();
				break;
		}
	}
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void checkSelection() {
		// Asks the selection script whether text is highlighted and discards the answer because
		// the callback is null; evaluateJavascript requires API 19.
		fileweb.evaluateJavascript("javascript:android.selection.isHighlited()", null);
	}

	/**
	 * dictype must be set before the script runs, because the bridge reads it when getFirtsWord
	 * calls back; the selection is cleared after the word is requested.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void englishclick() {
		dictype=1;
		if (Build.VERSION.SDK_INT >= 19) {
			fileweb.loadUrl("javascript:android.selection.getFirtsWord()");
			fileweb.loadUrl("javascript:android.selection.clearSelection()");
		}
		else {
			fileweb.loadUrl("javascript:android.selection.getFirtsWord()");
			fileweb.loadUrl("javascript:android.selection.clearSelection()");
		}
	}
	/**
	 * Same flow as englishclick with dictype 2, using evaluateJavascript on API 19 and above and
	 * javascript: URLs below that.
	 */
	private void hindiclick() {
		dictype=2;
		if (Build.VERSION.SDK_INT >= 19) {
			fileweb.evaluateJavascript("javascript:android.selection.getFirtsWord()", null);
			fileweb.evaluateJavascript("javascript:android.selection.clearSelection()", null);
		}else {
			fileweb.loadUrl("javascript:android.selection.getFirtsWord()");
			fileweb.loadUrl("javascript:android.selection.clearSelection()");
		}
	}
	@Override
	public void onActionModeStarted(ActionMode mode) {

		Log.i("DEBUG", "MENU OPEN");
		checkSelection();
		fileweb.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				mode.finish();
				return false;
			}
		});
		final Menu menu = mode.getMenu();
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_browser_selection, menu);
		// Items are copied out first because clearing the menu removes the same items that are
		// being re-added.
		final List<MenuItem> menuItems = new ArrayList<MenuItem>();
		for (int i = 0; i < menu.size(); i++) {
			menuItems.add(menu.getItem(i));
		}
		menu.clear();
		final int size = menuItems.size();
		for (int i = 0; i < size; i++) {
			addMenuItem(menu, menuItems.get(i), i, true);
		}

		ContextMenu = menu;

		super.onActionModeStarted(mode);
	}

	@Override
	public void onActionModeFinished(ActionMode mode) {
		super.onActionModeFinished(mode);
	}
	private ActionMode mActionMode;
	/**
	 * Re-adds an item with its group, id and title at the given order; the listener returns true
	 * to consume the click, and every item is forced onto the action bar.
	 */
	private void addMenuItem(Menu menu, MenuItem item, int order, boolean isClick) {


		MenuItem tempItem = menu.add(item.getGroupId(), item.getItemId(), order, item.getTitle());
		if (isClick) {
			tempItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem item) {
					MenuItemClick(item);
					if(mActionMode != null){
						mActionMode.finish();
					}
					return true;
				}
			});
		}

		tempItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);


	}

	/**
	 * The views must be found before WorkerTask starts, since onPostExecute uses fileweb. Login
	 * data comes from the static LoginActivity.sp, which must already be set up.
	 */
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.redingconcept_filelayout);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_SHOW_TITLE);
		getActionBar().setIcon(new ColorDrawable(android.R.color.transparent));
		actionBar.setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("Reading");
		dbdictionary=new Dictionary(this);

		fileweb = (WebView) findViewById(R.id.webView1);
		incre = (ImageView) findViewById(R.id.button_incre);
		decre = (ImageView) findViewById(R.id.button_drec);
		tv3= (TextView) findViewById(R.id.txt_read);
		loginStatus = LoginActivity.sp.getBoolean("login", false);
		System.out.println("loginStatusIndexPage = " + loginStatus);
		if (loginStatus) {
			firstName = LoginActivity.sp.getString("fName",null);
			System.out.println("firstName"+firstName);
			Categoryname = LoginActivity.sp.getString("Categoryname", null);
			System.out.println("Categoryname8888888888888888888888888888888888888888888888888888888888888888888="+Categoryname);
			midName = LoginActivity.sp.getString("mName", null);

			System.out.println("midName"+midName);
			lastName = LoginActivity.sp.getString("lName", null);
			System.out.println("lastName"+lastName);
			memberid = LoginActivity.sp.getString("memberid", null);
			System.out.println("memberid"+memberid);
			classid = LoginActivity.sp.getString("classid", null);
			boardid = LoginActivity.sp.getString("boardid", null);
			classname = LoginActivity.sp.getString("classname", null);
			schoolId = LoginActivity.sp.getString("schoolid", null);
			phoneno = LoginActivity.sp.getString("phoneno", null);
			System.out.println("phonenooooooo="+phoneno);
			mobileno = LoginActivity.sp.getString("mobileno", null);
			System.out.println("mobilenoooo IF"+mobileno);
			classsectionid = LoginActivity.sp.getString("classsectionid", null);
			classsectionname = LoginActivity.sp.getString("classsectionname", null);
			subjectid = LoginActivity.sp.getString("subjectid", null);
			subjectname = LoginActivity.sp.getString("subjectname", null);
		}
		Intent i = getIntent();
		final Bundle extras = i.getExtras();
		if (extras != null) {
			CONCEPT_ID = extras.getString("CONCEPT_id");
			CONCEPT_NAME = extras.getString("CONCEPT_NAME");
			ConTopic_id = extras.getString("TOPIC_ID");
			Subject_id = extras.getString("Subject_id");
			Chapter_id = extras.getString("Chapter_id");
		}
		if(Categoryname.equals("Parent") || Categoryname.equals("Student")) {
			tv3.setText("Conversation on '" + CONCEPT_NAME + "'");
		}
		else {
			tv3.setText("Conversation on '" + CONCEPT_NAME + "'");
		}
		cd = new ConnectionDetector(this);
		// Without a connection, a dialog closes the activity and the content request never starts.
		if (!cd.isConnectingToInternet()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ReadingActivity.this);
			builder.setIcon(R.drawable.errorred);
			builder.setTitle("Network Error");
			builder.setMessage("No Internet Connection Available.");
			builder.setPositiveButton("Ok",	new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

					finish();
				}
			});
			builder.show();
		}else{
			worker = new WorkerTask();
			worker.execute();
		}
		// Each tap changes text zoom by 10 percent; after the first render, which gives 140 from a
		// default of 100, one tap up gives 150 and one tap down gives 130.
		incre.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				WebSettings settings=fileweb.getSettings();
				settings.setTextZoom(settings.getTextZoom()+10);
			}
		});
		decre.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				System.out.println("inside on oncrease");
				WebSettings settings=fileweb.getSettings();
				settings.setTextZoom(settings.getTextZoom()-10);
			}
		});
	}
	/**
	 * The stored language selects the database file and its download URL. An installed file is
	 * searched locally. Otherwise, while connected, the user is offered a download unless they
	 * chose not to be asked for that language, and if so a web dictionary opens in the browser.
	 */
	private void englishlookup() {
		String filepath_status="";

		returnlanguage=new SharedPref(getApplication()).getlanguages();
		if(returnlanguage.equals("Hindi")) {
			file_url="http://m.school-content.example/SqlLiteDataBase/HDictionary.sqlite";
			filename="HDictionary.sqlite";
			filepath_status=dbdictionary.checkpath(filename);
		}
		else if(returnlanguage.equals("English")) {
			file_url="http://m.school-content.example/SqlLiteDataBase/raj.sqlite";
			filename="raj.sqlite";
			filepath_status=dbdictionary.checkpath(filename);
		}
		System.out.println("filepath_status-----"+filepath_status);
		ConnectionDetector ad=new ConnectionDetector(this);
		if(filepath_status.equals("installed")) {

			String data="";
			ArrayList<String> data1=new ArrayList<>();
			if(returnlanguage.equals("Hindi")) {
				data1 = dbdictionary.DatabaseHindi(word_text);
			}
			else{
				data1 = dbdictionary.externaldatabase(word_text);
			}

			// An empty result is replaced by one message row, so the dialog never shows an empty
			// list.
			if (data1.size() == 0) {
				data = "Word not found in dictionary.";
				data1.add(data);
			}

			for (int i = 0; i < data1.size(); i++) {
				data = data + data1.get(i) + "\n\n";
			}

			alert_page(data1, word_text);
		}


		else {
			String DontAsk = new SharedPref(getApplication()).getdictionrystatuss();
			String DontAskHindi = new SharedPref(getApplication()).get_hindistatuss();
			returnlanguage=new SharedPref(getApplication()).getlanguages();

			if(ad.ISCONNECTED)	{
				// The "don't ask again" flags are kept separately for English and Hindi, so
				// declining one still prompts for the other.
				if (!DontAsk.equals("DontAskagain") && returnlanguage.equals("English")) {

					downloadAlert();
				} else if (!DontAskHindi.equals("DontAskHindi") && returnlanguage.equals("Hindi")) {

					downloadAlert();
				} else {
					if (returnlanguage.equals("English")) {
						// The trimmed word is appended to the query without URL encoding.
						String URLStr = "http://dictionary.cambridge.org/search/british/direct/?q=" + word_text.trim();

						Uri uriUrl = Uri.parse(URLStr);

						Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);

						startActivity(launchBrowser);
					} else if (returnlanguage.equals("Hindi")) {
						String URLStr = "http://www.shabdkosh.com/hi/translate?e=" + word_text.trim() + "&l=hi";

						Uri uriUrl = Uri.parse(URLStr);

						Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);

						startActivity(launchBrowser);
					}
				}
			}
			else{
				Toast.makeText(this, "Please make sure that you are connected to internet.",Toast.LENGTH_LONG ).show();
			}

		}
	}
	/**
	 * Shows each meaning row of the word in a list inside a titleless dialog that the OK button or
	 * back press closes.
	 */
	private void alert_page(ArrayList<String> worddata, String word_text) {

		final Dialog alertdialogbuilder2 = new Dialog(this);
		alertdialogbuilder2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertdialogbuilder2.setContentView(R.layout.alert_dialog);
		ListView list_alert=(ListView)alertdialogbuilder2.findViewById(R.id.list_alert);
		TextView wordtitle=(TextView) alertdialogbuilder2.findViewById(R.id.textwordtitle);
		Button btn_ok=(Button)alertdialogbuilder2.findViewById(R.id.dialogbuttonOK);
		wordtitle.setText(word_text);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				ReadingActivity.this,
				android.R.layout.simple_list_item_1,
				worddata );
		list_alert.setAdapter(adapter);

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertdialogbuilder2.cancel();
			}
		});
		alertdialogbuilder2.setCancelable(true);
		alertdialogbuilder2.show();
	}
	/**
	 * On API 23 and above the download waits for the runtime permission result; below that it
	 * starts at once.
	 */
	private void requestPermission() {
		if(Build.VERSION.SDK_INT >= 23) {
			requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
		}
		else{
			new DownloadFileFromURL().execute(file_url);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode){
			case REQUEST_WRITE_PERMISSION:
			{
				// If the permission is denied, nothing happens and no message is shown.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					new DownloadFileFromURL().execute(file_url);
				}
				return;
			}
		}
	}
	/**
	 * Offers three choices: Yes frees space and starts the download, "Remind me later" opens the
	 * web dictionary once, and "Don't ask me again" stores the per-language flag before opening
	 * it.
	 */
	private void downloadAlert() {

		AlertDialog.Builder builder1 = new AlertDialog.Builder(ReadingActivity.this);

		builder1.setCancelable(false);

		builder1.setMessage("Dictionary is a big data file, please download when in a good WiFi zone or high-speed internet access. Do you wish to continue download?");
		builder1.setPositiveButton(
				"Yes",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
						dbdictionary.memoryfreespace();
						requestPermission();

					}

				});
		builder1.setNeutralButton("Remind me later", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int arg1) {
				dialog.cancel();
				String URLStr;
				if (returnlanguage.equals("Hindi")) {
					URLStr = "http://www.shabdkosh.com/hi/translate?e=" + word_text.trim() + "&l=hi";

				} else {
					URLStr = "http://dictionary.cambridge.org/search/british/direct/?q=" + word_text.trim();

				}
				Uri uriUrl = Uri.parse(URLStr);

				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);

				startActivity(launchBrowser);
			}

		});

		builder1.setNegativeButton(

				"Don't ask me again",

				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();

						String URLStr;
						if (returnlanguage.equals("Hindi")) {
							SharedPref td = new SharedPref(getApplication());
							td.set_hindistatuss("DontAskHindi");
							URLStr = "http://www.shabdkosh.com/hi/translate?e=" + word_text.trim() + "&l=hi";

						} else {
							SharedPref td = new SharedPref(getApplication());
							td.setdictionarystatuss("DontAskagain");
							URLStr = "http://dictionary.cambridge.org/search/british/direct/?q=" + word_text.trim();

						}
						Uri uriUrl = Uri.parse(URLStr);

						Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);

						startActivity(launchBrowser);

					}

				});
		AlertDialog alert11 = builder1.create();

		alert11.show();
	}
	//Decrypt the Content
	public static String Decrypt(String value , String key) throws Exception
	{
		// The key's UTF-8 bytes are truncated or zero-padded to 16 bytes and used as both the key
		// and the IV; a 5-byte key gives 5 bytes followed by 11 zeros, and a 20-byte key keeps its
		// first 16.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] keyHashAdjusted  = new byte[16];
		byte[] temp = key.getBytes("UTF-8");
		int len = temp.length;
		if (len > keyHashAdjusted.length) {
			len = keyHashAdjusted.length;

		}

		System.arraycopy(temp, 0, keyHashAdjusted, 0, len);
		SecretKeySpec keySpec = new SecretKeySpec(keyHashAdjusted, "AES");
		IvParameterSpec ivSpec = new IvParameterSpec(keyHashAdjusted);
		cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
		byte[] encrypted1 = new byte[value.length()];
		String data=null;
		try
		{
			// The value is Base64-decoded and then decrypted; any failure returns the input
			// unchanged, so content that is not encrypted passes through as it is.
			byte[] original = cipher.doFinal(Base64.decode(value,Base64.DEFAULT));
			try
			{
				Log.i("Data",new String(original,"UTF-8") );
				data=new String(original,"UTF-8");
			}

			catch (Exception e)
			{

			}

			return data=new String(original,"UTF-8");
		}
		catch (Exception e)
		{


			return data=value;
		}
	}
	/**
	 * Relaxes StrictMode on the calling thread and reads the response line by line, ending each
	 * line with a newline. It uses the Content-Encoding header as the charset, falling back to
	 * ISO-8859-1, and returns an empty string on a malformed URL or an I/O error.
	 */
	public String getUrlContent(String urlString) {
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}
		URL url = null;
		String s = "";
		try {
			url = new URL(urlString);
			URLConnection con = url.openConnection();
			String encoding = con.getContentEncoding();
			if (encoding == null) {
				encoding = "ISO-8859-1";
			}
			BufferedReader r = new BufferedReader(new InputStreamReader(
					con.getInputStream(), encoding));
			StringBuilder sb = new StringBuilder();
			try {
				String s1;
				while ((s1 = r.readLine()) != null) {
					sb.append(s1).append("\n");
				}
			} finally {
				r.close();
			}
			s = sb.toString();
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		return s;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up/Home button closes the activity; other items go to the default handling.
		switch(item.getItemId()){
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				this.finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Downloads the chosen dictionary file behind a progress dialog, then runs the same local
	 * lookup that englishlookup does.
	 */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(ReadingActivity.this, "",
					"Downloading dictionary...", true);

		}

		@Override
		protected String doInBackground(String... f_url) {
			int count;
			try {
				URL url = new URL(f_url[0]);
				URLConnection conection = url.openConnection();
				conection.connect();
				int lenghtOfFile = conection.getContentLength();

				InputStream input = new BufferedInputStream(url.openStream(),8192);


				// mkdirs creates the directory under external storage if needed; the file name
				// comes from the filename field set by englishlookup.
				File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/GoodBook/");
				wallpaperDirectory.mkdirs();
				File outputFile = new File(wallpaperDirectory, filename);
				FileOutputStream output = new FileOutputStream(outputFile);

				byte data[] = new byte[1024];
				long total = 0;
				while ((count = input.read(data)) != -1) {
					total += count;
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();

			} catch (Exception e) {
				// Any failure only sets the flag; onPostExecute turns it into the error dialog.
				Log.e("Error: ", e.getMessage());
				Downloadingerror="Error";
			}
			return null;
		}

		protected void onPostExecute(String file_url) {
			// dismiss the dialog after the file was downloaded
			progress.dismiss();
			// The flag is cleared when the user taps OK, so the next attempt starts without it.
			if(Downloadingerror.equals("Error")) {
				AlertDialog.Builder builder= new AlertDialog.Builder(
						ReadingActivity.this);

				builder.setCancelable(false);

				builder.setMessage("Error in downloading. Please try again.");
				builder.setPositiveButton(
						"ok",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								Downloadingerror="";
							}

						});
				AlertDialog alert = builder.create();
				alert.show();
			}
			else {
				// filename is derived again from returnlanguage; if checkpath does not report
				// "installed", no dialog appears and the lookup ends silently.
				String filepath_status = "";
				if (returnlanguage.equals("Hindi")) {
					filename = "HDictionary.sqlite";
					filepath_status = dbdictionary.checkpath(filename);
				} else {
					filename = "raj.sqlite";
					filepath_status = dbdictionary.checkpath(filename);
				}
				ConnectionDetector ad = new ConnectionDetector(ReadingActivity.this);
				if (filepath_status.equals("installed")) {

					String data = "";
					ArrayList<String> data1 = new ArrayList<>();
					if (returnlanguage.equals("Hindi")) {
						data1 = dbdictionary.DatabaseHindi(word_text);
					} else {
						data1 = dbdictionary.externaldatabase(word_text);
					}

					if (data1.size() == 0) {
						data = "Word not found in dictionary.";
						data1.add(data);
					}

					for (int i = 0; i < data1.size(); i++) {
						data = data + data1.get(i) + "\n\n";
					}

					alert_page(data1, word_text);
				}

			}


		}

	}
}
