/*
 * Loads a reading passage for one key concept from a SOAP web service on a background task, either
 * decrypting inline content or fetching it from a returned URL, and shows it in a WebView wrapped
 * in a page that carries text-selection scripts. A menu choice asks the page's selection script
 * for the first selected word; the script calls back through the "Android" bridge, which stores
 * the word in word_text, records the language and runs the lookup on the UI thread. The lookup
 * queries a downloaded SQLite dictionary through Dictionary when checkpath reports it "installed",
 * and otherwise offers to download it (after the storage permission on newer releases) or opens a
 * web dictionary page. The steps communicate through fields: dictype is set by the menu, word_text
 * by the bridge, and file_url and filename by the lookup for the download task.
 */
package com.branonia;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ReadingFragment extends Fragment {
    WebView fileweb;
    SoapObject soapObject;
    SoapObject result;
    /**
     * Static, so every instance shares it; it is replaced by a new Dictionary each time
     * onCreateView runs.
     */
    static Dictionary dbdictionary;
    String CONCEPT_ID;
    String Chapter_id;
    String Subject_id;
    ListView list;
    ConnectionDetector cd;
    String CONCEPT_NAME;
    String Categoryname;
    Boolean loginStatus;
    /**
     * Static and shared across instances; data holds the Content of the last row the service
     * returned and is read again in WorkerTask.onPostExecute.
     */
    private static String kci = "",data="",url="";
    private ProgressDialog progress;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult so that only this
     * request starts the download.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;
    /**
     * Set by englishlookup to the dictionary file for the current language and passed to
     * DownloadFileFromURL once permission is granted.
     */
    private static String file_url = "";
    /**
     * Names both the file written under the download folder and the file passed to checkpath, so
     * download and check refer to the same name.
     */
    String filename = "";

    /**
     * Downloadingerror becomes "Error" when a download fails and goes back to "" only when the
     * user dismisses the error dialog; returnlanguage caches the language read from SharedPref.
     */
    String Downloadingerror = "", returnlanguage = "";
    AlertDialogManager alert = new AlertDialogManager();
    String selectedsubjectname, schoolId, classid, sectionid = "", classsectionname, subject_id, memberid, classname, mobileno, phoneno, sectionname, ConTopic_id, chapter_id, subjectid;
    String firstName;
    String midName;
    String lastName;
    String boardid;
    String classsectionid;
    String subjectname;
    String selectedsubjectid;
    String word_text;
    TextView tv3;
    String setname, pre_read_id, assigntype;
    ImageView decre, incre;
    CheckBox chk_status;
    String[] pre_readstatus, keyconceptna, keyconceptid, subject_name, chapterid;
    String key_concept_id;
    WorkerTask worker;

    private String returnValue = "";

    /**
     * Counts content loads in this instance; the extra text zoom is applied only while it is 0.
     */
    int zoom = 0;
    /**
     * Set to 1 by the English menu item and 2 by the Hindi one; while it is still 0 the bridge
     * callback stores the word but starts no lookup.
     */
    int dictype = 0;
    String preferedlanguage = "";
    ProgressDialog pd;
    int rowIndex;
    int checkbox_index[];
    String new_text;
    String comment_message = "";
    /**
     * The Url of the last returned row; a length above 1 is taken to mean the content lives at
     * that address.
     */
    String FileURL = "";
    /**
     * The text placed in the WebView page, from decrypted inline content or from the fetched URL
     * content.
     */
    String data1 = "";

    private static String NAMESPACE, URL;
    private static String SOAP_ACTION;
    private static String METHOD_NAME;

    public ReadingFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int position = this.getArguments().getInt("position");

        final View v = inflater.inflate(R.layout.redingconcept_filelayout, container, false);
        dbdictionary = new Dictionary(getActivity());
        fileweb = (WebView) v.findViewById(R.id.webView1);
        incre = (ImageView) v.findViewById(R.id.button_incre);
        decre = (ImageView) v.findViewById(R.id.button_drec);
        tv3 = (TextView) v.findViewById(R.id.txt_read);

        // Login state and profile values come from the shared preferences held statically by
        // LoginActivity.
        loginStatus = LoginActivity.sp.getBoolean("login", false);
        System.out.println("loginStatusIndexPage = " + loginStatus);

        // Categoryname is read only in this branch, and the check below calls equals on it, so it
        // must be set here before that check runs.
        if (loginStatus == true) {
            firstName = LoginActivity.sp.getString("fName", null);
            System.out.println("firstName" + firstName);
            Categoryname = LoginActivity.sp.getString("Categoryname", null);
            System.out.println("Categoryname8888888888888888888888888888888888888888888888888888888888888888888=" + Categoryname);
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

            classsectionid = LoginActivity.sp.getString("classsectionid", null);
            classsectionname = LoginActivity.sp.getString("classsectionname", null);
            subjectid = LoginActivity.sp.getString("subjectid", null);
            subjectname = LoginActivity.sp.getString("subjectname", null);

        }
        // CONCEPT_id is later sent to the service as KeyConceptId, and CONCEPT_NAME fills the
        // heading.
        Bundle data = this.getArguments();
        if (data != null) {
            CONCEPT_ID = data.getString("CONCEPT_id");
            CONCEPT_NAME = data.getString("CONCEPT_NAME");
            ConTopic_id = data.getString("TOPIC_ID");
            Subject_id = data.getString("Subject_id");
            Chapter_id = data.getString("Chapter_id");
        }

        // Both branches set the same heading, e.g. a concept named Fractions gives Conversation on
        // 'Fractions'.
        if ((Categoryname.equals("Parent")) || (Categoryname.equals("Student"))) {
            tv3.setText("Conversation on '" + CONCEPT_NAME + "'");
        } else {
            tv3.setText("Conversation on '" + CONCEPT_NAME + "'");
        }
        // The passage is loaded only when a connection is reported; otherwise the dialog's OK
        // finishes the hosting activity.
        cd = new ConnectionDetector(getActivity());
        if (cd.isConnectingToInternet()) {
            worker = new WorkerTask();
            worker.execute();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());

            builder.setIcon(R.drawable.errorred);
            builder.setTitle("Network Error");
            builder.setMessage("No Internet Connection Available.");
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();

                        }
                    });
            builder.show();

        }
        incre.setOnClickListener(new View.OnClickListener() {

            @Override

            @SuppressLint("NewApi")
            public void onClick(View v) {
                // Each tap raises the WebView text zoom by 10 percentage points, e.g. 140 becomes
                // 150.
                WebSettings settings = fileweb.getSettings();
                settings.setTextZoom(settings.getTextZoom() + 10);
            }
        });
        decre.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                System.out.println("inside on oncrease");
                // Each tap lowers the text zoom by 10 percentage points, e.g. 140 becomes 130.
                WebSettings settings = fileweb.getSettings();
                settings.setTextZoom(settings.getTextZoom() - 10);
            }
        });
        return v;
    }

    /**
     * Despite its name this serves both languages: it reads the language just stored by the
     * bridge, chooses the matching download URL and file name, and asks Dictionary whether that
     * file is installed. If the language is neither Hindi nor English, filepath_status stays ""
     * and the not-installed branch is taken.
     */
    private void englishlookup() {

        String filepath_status = "";

        returnlanguage = new SharedPref(getActivity().getApplication()).getlanguage();
        if (returnlanguage.equals("Hindi")) {
            file_url = "http://m.learnhub.example/SqlLiteDataBase/HDictionary.sqlite";
            filename = "HDictionary.sqlite";
            filepath_status = dbdictionary.checkpath(filename);
        } else if (returnlanguage.equals("English")) {
            file_url = "http://m.learnhub.example/SqlLiteDataBase/raj.sqlite";
            filename = "raj.sqlite";
            filepath_status = dbdictionary.checkpath(filename);
        }
        System.out.println("filepath_status-----" + filepath_status);
        ConnectionDetector cd = new ConnectionDetector(getActivity());

        // With the file installed, the word is looked up locally; an empty result is replaced by
        // one message row so the dialog always lists something.
        if (filepath_status.equals("installed")) {
            String data = "";
            ArrayList<String> data1 = new ArrayList<String>();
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
        } else {
            // Without the file, separate per-language flags decide between prompting for the
            // download and opening a web dictionary page, so declining for English still prompts
            // for Hindi.
            String DontAsk = new SharedPref(getActivity().getApplication()).getdictionrystatus();
            String DontAskHindi = new SharedPref(getActivity().getApplication()).get_hindistatus();
            returnlanguage = new SharedPref(getActivity().getApplication()).getlanguage();
            // Reads the ISCONNECTED field of ConnectionDetector; when it is false only a toast is
            // shown.
            if (cd.ISCONNECTED) {
                // The download prompt keeps appearing until the user picks Don't ask me again for
                // that language; after that the web page opens directly.
                if (!DontAsk.equals("DontAskagain") && returnlanguage.equals("English")) {
                    downloadAlert();
                } else if (!DontAskHindi.equals("DontAskHindi") && returnlanguage.equals("Hindi")) {
                    downloadAlert();
                } else if (returnlanguage.equals("English")) {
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
            } else {
                Toast.makeText(getActivity(),
                        "Please make sure that you are connected to internet.",
                        Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Offers three answers. Yes frees space through Dictionary and starts the permission and
     * download path, which depends on file_url and filename already set by englishlookup.
     */
    private void downloadAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setMessage("Dictionary is a big data file, please download when in a good WiFi zone or high-speed internet access. Do you wish to continue download?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                dbdictionary.memoryfreespace();
                requestPermission();

            }
        });
        // Opens the web page without storing anything, so the prompt appears again on the next
        // lookup.
        builder.setNeutralButton("Remind me later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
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

        // Stores the flag for the current language only, then opens the same web page as Remind me
        // later.
        builder.setNegativeButton("Don't ask me again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                String URLStr;
                if (returnlanguage.equals("Hindi")) {
                    new SharedPref(getActivity().getApplication()).set_hindistatus("DontAskHindi");
                    URLStr = "http://www.shabdkosh.com/hi/translate?e=" + word_text.trim() + "&l=hi";
                } else {
                    new SharedPref(getActivity().getApplication()).setdictionarystatus("DontAskagain");
                    URLStr = "http://dictionary.cambridge.org/search/british/direct/?q=" + word_text.trim();
                }
                Uri uriUrl = Uri.parse(URLStr);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows the lookup results in a dialog with the word as its title; each string in the list
     * becomes one row.
     */
    private void alert_page(ArrayList<String> worddata, String wtitle) {
        final Dialog alertdialogbuilder2 = new Dialog(getActivity());
        alertdialogbuilder2.requestWindowFeature(1);
        alertdialogbuilder2.setContentView(R.layout.alert_dialog);
        ListView list_alert = (ListView) alertdialogbuilder2.findViewById(R.id.list_alert);
        TextView wordtitle = (TextView) alertdialogbuilder2.findViewById(R.id.textwordtitle);
        Button btn_ok = (Button) alertdialogbuilder2.findViewById(R.id.dialogbuttonOK);

        wordtitle.setText(wtitle);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, worddata);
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
     * From Android M on, the download waits for the permission result callback; on older releases
     * the permission is granted at install time, so the download starts here.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        } else {
            // runtime permissions do not exist before M; download directly
            new DownloadFileFromURL().execute(file_url);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The download starts only when the first result is granted; on denial nothing further
        // happens and no message is shown.
        if (requestCode == REQUEST_WRITE_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new DownloadFileFromURL().execute(file_url);
        }
    }

    private void wordsave() {
    }

    /**
     * Trims the word and appends it as the query value of the Hindi translation page, then hands
     * the address to the browser.
     */
    private void hindilookup() {

        String URLStr = "http://www.shabdkosh.com/hi/translate?e=" + word_text.trim() + "&l=hi";
        Uri uriUrl = Uri.parse(URLStr);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }

    /**
     * Routes the two dictionary menu items; any other item id is ignored.
     */
    public void onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_menu_english:
                englishclick();
                break;
            case R.id.action_menu_hindi:
                hindiclick();
                break;
        }
    }

    /**
     * evaluateJavascript needs KitKat; the null callback discards whatever the script returns.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void checkSelection() {
        fileweb.evaluateJavascript("javascript:android.selection.isHighlited()", null);
    }

    /**
     * dictype is set before the script runs because the bridge's getFirtsWord callback reads it to
     * pick the language; the selection is cleared afterwards.
     */
    private void englishclick() {
        dictype = 1;
        // Releases before KitKat have no evaluateJavascript, so the same scripts run through
        // javascript: URLs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fileweb.evaluateJavascript("javascript:android.selection.getFirtsWord()", null);
            fileweb.evaluateJavascript("javascript:android.selection.clearSelection()", null);
        } else {
            fileweb.loadUrl("javascript:android.selection.getFirtsWord()");
            fileweb.loadUrl("javascript:android.selection.clearSelection()");
        }
    }

    /**
     * Same sequence as englishclick but marks the lookup as Hindi with dictype 2.
     */
    private void hindiclick() {
        dictype = 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fileweb.evaluateJavascript("javascript:android.selection.getFirtsWord()", null);
            fileweb.evaluateJavascript("javascript:android.selection.clearSelection()", null);
        } else {
            fileweb.loadUrl("javascript:android.selection.getFirtsWord()");
            fileweb.loadUrl("javascript:android.selection.clearSelection()");
        }
    }

    /**
     * Downloads the dictionary file chosen by englishlookup to external storage, then repeats the
     * local lookup for the pending word.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        /**
         * Before starting background thread Show Progress Bar Dialog
         * */
        protected void onPreExecute() {
            // The indeterminate dialog is kept in progress so onPostExecute can dismiss it.
            super.onPreExecute();
            progress = ProgressDialog.show(getActivity(), "",
                    "Downloading dictionary...", true);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            try {
                // The first connection only supplies the content length; url.openStream opens a
                // separate connection for the bytes.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                File wallpaperDirectory = new File(
                        Environment.getExternalStorageDirectory() + "/GoodBook/"
                );
                // have the object build the directory structure, if needed.
                wallpaperDirectory.mkdirs();
                // The file goes into the GoodBook folder on external storage under filename,
                // overwriting any existing file of that name.
                File outputFile = new File(wallpaperDirectory, filename);
                FileOutputStream output = new FileOutputStream(outputFile);

                byte data[] = new byte[1024];

                long total = 0;
                int count;
                // The percentage is computed in long arithmetic, e.g. 524288 bytes read of 2097152
                // gives 25. A content length of 0 makes the division throw, which the catch below
                // turns into the error state.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // Any failure, including a missing permission or network error, only sets
                // Downloadingerror; onPostExecute then shows the retry message.
                Log.e("Error: ", e.getMessage());
                Downloadingerror = "Error";
            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // On success the file name is derived again from returnlanguage and the installed
            // check, query and result dialog from englishlookup are repeated, so the word shows
            // right after the download; if the file still does not check as installed, nothing is
            // shown.
            progress.dismiss();
            if (Downloadingerror.equals("Error")) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                builder.setCancelable(false);
                builder.setMessage("Error in downloading. Please try again.");
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Downloadingerror = "";
                    }
                });

                android.app.AlertDialog alert = builder.create();
                alert.show();
            } else {
                String filepath_status = "";
                if (returnlanguage.equals("Hindi")) {
                    filename = "HDictionary.sqlite";
                    filepath_status = dbdictionary.checkpath(filename);
                } else {
                    filename = "raj.sqlite";
                    filepath_status = dbdictionary.checkpath(filename);
                }

                new ConnectionDetector(getActivity());
                if (filepath_status.equals("installed")) {
                    String data = "";
                    ArrayList<String> data1 = new ArrayList<String>();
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

    /**
     * Fetches the passage for CONCEPT_ID and, in onPostExecute, builds and loads the page and
     * installs the word bridge. Its own METHOD_NAME, NAMESPACE, SOAP_ACTION and URL fields hide
     * the outer static ones.
     */
    private class WorkerTask extends AsyncTask<String, Void, String> {
        private String METHOD_NAME;
        private String NAMESPACE;
        private String SOAP_ACTION;
        private String URL;
        String authenticated = "true";
        String exceptiontext, fileContent;
        SoapObject soapObject;
        int count = 0;

        public WorkerTask() {

        }

        protected void onPreExecute() {
            // The last argument makes the loading dialog non-cancelable, so it stays until
            // onPostExecute dismisses it.
            pd = ProgressDialog.show(getActivity(), "", "Loading...", true,
                    false);
        }

        @Override
        protected String doInBackground(String... params) {
            // Calls GetReadingConcept with the fixed level "Level-1" and the concept id from the
            // fragment arguments.
            SOAP_ACTION = "http://tempuri.org/GetReadingConcept";
            NAMESPACE = "http://tempuri.org/";
            METHOD_NAME = "GetReadingConcept";
            URL = "http://m.learnhub.example/webservice/webservice_agsnew.asmx";
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("Level", "Level-1");
            request.addProperty("KeyConceptId", CONCEPT_ID);
            System.out.println("Level_NAME in workertesk=" + 1);
            System.out.println("CONCEPT_ID in workertesk=" + CONCEPT_ID);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // The dotNet flag makes ksoap2 format the request for a .NET ASMX service.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            System.out.println("Before try");

            try {
                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        URL);
                System.out.println("After HttpTransportSE");
                androidHttpTransport.call(SOAP_ACTION, envelope);
                System.out.println("After HttpTransportSE");
                // A response that is not a SoapObject makes this cast throw, which the catch turns
                // into the "exception" result.
                result = (SoapObject) envelope.getResponse();
                System.out.println("After getResponse");
                count = result.getPropertyCount();
                System.out.println("count =" + count);

                if (result instanceof SoapObject) {
                    System.out
                            .println("xxxxxxxxxxxxxxxxxxxxx inside getSchoolName");

                } else {
                    System.out.println("sahkajshk");
                }
                System.out.println("Before if (result != null)");
                if (result != null) {
                    System.out.println("Inside if");
                    // Each row overwrites kci, data and FileURL, so only the last row's values
                    // remain; with 0 rows they keep their earlier values.
                    for (int i = 0; i < count; i++) {

                        soapObject = (SoapObject) result.getProperty(i);
                        kci =soapObject.getProperty("KeyConceptId").toString();
                        data =  soapObject.getProperty("Content").toString();
                        FileURL =  soapObject.getProperty("Url").toString();
                    }
                    System.out.print("length of data"+data.length());
                    System.out.print("length of FileURL"+FileURL.length());

                }
                // The URL content is read here, on the background thread, and used by
                // onPostExecute.
                if (FileURL.length() > 1) {
                    fileContent = getUrlContent(FileURL); // read here, off the main thread
                }
            } catch (Exception e) {
                // Any failure, from transport to a missing property, is reported to onPostExecute
                // through authenticated.
                authenticated = "exception";
                exceptiontext = "Exeption in getClass" + e.toString();
            }
            return authenticated;
        }

        @SuppressLint("JavascriptInterface")
        @Override
        protected void onPostExecute(String result) {
            pd.dismiss();
            System.out.println("onPostExecute");
            // The error dialog's OK only closes it; the fragment stays on screen.
            if (authenticated.equals("exception")) {
                System.out.println(exceptiontext);

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());

                builder.setIcon(R.drawable.errorred);
                builder.setTitle("Network Error");
                builder.setMessage("No Internet Connection Available.");
                builder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.show();
            } else {
                // A length of exactly 1 in both fields is treated as no content, and OK pops this
                // fragment off the back stack.
                if(data.length() == 1 && FileURL.length() == 1){
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getActivity());

                    builder.setMessage("No data found");
                    builder.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    getFragmentManager().popBackStack();

                                }
                            });
                    builder.show();
                }else {
                    // Inline content is decrypted first; if decryption throws, data1 keeps its
                    // previous value.
                    if (data.length() > 1) {
                        try {
                            data1 = Decrypt(data, "CONTENT_KEY_PLACEHOLDER");
                            System.out.print(data1);
                        } catch (Exception e) {
                            System.out.print("Error in Decoding" + e.getMessage());
                        }
                    }
                    // When both are present, the URL content replaces the decrypted inline
                    // content.
                    if (FileURL.length() > 1) {
                        data1 = fileContent;
                    }

                    fileweb.setHorizontalScrollBarEnabled(true);
                    fileweb.setVerticalScrollBarEnabled(true);
                    fileweb.getSettings().setLoadWithOverviewMode(true);
                    fileweb.getSettings().setJavaScriptEnabled(true);
                    fileweb.getSettings().setSaveFormData(false);
                    fileweb.getSettings().setBuiltInZoomControls(true);
                    fileweb.getSettings().setSupportZoom(true);
                    fileweb.getSettings().setDisplayZoomControls(false);
                    fileweb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    // The +40 boost is applied once per instance, e.g. 100 becomes 140; later
                    // loads leave the zoom as the user set it.
                    if (zoom == 0) {
                        fileweb.getSettings().setTextZoom(fileweb.getSettings().getTextZoom() + 40);
                    }
                    zoom++;
                    fileweb.clearCache(true);
                    fileweb.clearHistory();
                    fileweb.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                    fileweb.setLongClickable(true);
                    // The content is wrapped in a paragraph inside a page that loads the bundled
                    // stylesheet, jQuery, the rangy scripts and the selection script from the app
                    // assets; those scripts call the bridge added below.
                    String html = "<html><head><meta charset='utf-8'/><title>content</title><link rel='stylesheet' href='file:///android_asset/css/sample.css'/>"
                            + "<script src='file:///android_asset/jquery-1.8.3.js'></script>"
                            + "<script type='text/javascript'>var applier;var ISSELHIGHLIGHTED;var FIRSTTEXT;</script>"
                            + "<script src='file:///android_asset/jpntext.js'></script>"
                            + "<script src='file:///android_asset/rangy-core.js'></script>"
                            + "<script src='file:///android_asset/rangy-classapplier.js'></script>"
                            + "<script src='file:///android_asset/rc.js'></script>"
                            + "<script src='file:///android_asset/android.selection.js'></script>"
                            + "</head>" + "<body " + "font-family: MyFont;" +
                            "src url(\\\"file:///android_asset/fonts/Bookerly-Regular.ttf\\\")" + ">"
                            + "<p>" + data1 + "</p>" + "<br/>" + "</body>" + "</html>";


                    final String finalHtml = html;
                    // Exposed to page script as the "Android" object; only methods marked with
                    // JavascriptInterface can be called from the page.
                    fileweb.addJavascriptInterface(new Object() {

                        @JavascriptInterface
                        public void getFirtsWord(String text) {
                            // Keeps the text before the first space, e.g. "photosynthesis is"
                            // gives "photosynthesis".
                            String[] arr = text.split(" ", 2);
                            word_text = arr[0];
                            word_text = word_text.replaceAll("/\\s+/g", "");
                            word_text = word_text.replaceAll("/[\\.\\*\\?;!()\\+,\\[:\\]<>^_`\\[\\]{}~\\/\\'=]/g", "");
                            word_text = word_text.replaceAll("/\\s+/g", "");
                            // The language is saved before the lookup because englishlookup reads
                            // it back from SharedPref; the lookup is posted to the UI thread
                            // because it shows dialogs and starts activities.
                            if (dictype == 1) {
                                new SharedPref(getActivity().getApplication()).setlanguage("English");
                                getActivity().runOnUiThread(new Runnable() { public void run() { englishlookup(); } }); // the bridge calls in on its own thread
                            } else if (dictype == 2) {
                                new SharedPref(getActivity().getApplication()).setlanguage("Hindi");
                                getActivity().runOnUiThread(new Runnable() { public void run() { englishlookup(); } });
                            }
                        }

                        @JavascriptInterface
                        public void selectedHtml(String htmlText) {
                        }

                        @JavascriptInterface
                        public void clearHtml(String htmlText) {
                        }
                    }, "Android");
                    // loadDataWithBaseURL is issued after loadUrl, so when both run, the composed
                    // page replaces the URL page; a data value of "blank" in any case skips the
                    // composed page.
                    if (FileURL.length() > 1) {
                        fileweb.loadUrl(FileURL);
                    }
                    if (!data.equalsIgnoreCase("blank")){
                        fileweb.loadDataWithBaseURL(null, finalHtml, null, "utf-8", null);
                    }
                    // Setting a WebViewClient keeps link navigation inside this WebView instead of
                    // handing it to the browser.
                    fileweb.setWebViewClient(new WebViewClient() {
                        public void onPageFinished(WebView v, String url) {

                        }

                        @Override
                        public void onScaleChanged(WebView view, float oldScale,
                                                   float newScale) {
                        }
                    });

                }
            }
        }
    }

    /**
     * Decrypts Base64 text with AES in CBC mode and PKCS5 padding, using one 16-byte array as both
     * key and IV.
     */
    public static String Decrypt(String text, String key) throws Exception {

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        // the first 16 key bytes serve as both AES key and IV
        byte[] keyBytes = new byte[16];
        // The key's UTF-8 bytes are truncated or zero-padded to 16, e.g. a 10-byte key leaves
        // bytes 10 to 15 zero and a 20-byte key uses its first 16 bytes.
        byte[] b = key.getBytes("UTF-8");
        int len = b.length;
        if (len > keyBytes.length) len = keyBytes.length;
        System.arraycopy(b, 0, keyBytes, 0, len);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);

        // A failure here propagates to the caller, unlike the decryption failures below.
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

        byte[] results = new byte[text.length()];
        // If Base64 decoding or decryption fails, the input is returned unchanged, so the caller
        // receives the original text.
        try {
            results = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            Log.i("Data", new String(results, "UTF-8"));
            text = new String(results, "UTF-8");
        } catch (Exception e) {
        }

        return text;
    }

    /**
     * Reads the whole response body from urlStr as text; on an IOException it returns "", which
     * the caller then places on the page.
     */
    public String getUrlContent(String urlStr) {

        // Relaxes the StrictMode thread policy for the calling thread so that network reads are
        // not flagged there.
        if (android.os.Build.VERSION.SDK_INT > 9) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

            StrictMode.setThreadPolicy(policy);

        }
        String s = "";
        try {
            BufferedReader r;
            URL url = new URL(urlStr);
            URLConnection con = url.openConnection();
            String encoding = con.getContentEncoding();
            // The connection's content encoding is used as the charset name, with ISO-8859-1 when
            // the header is absent.
            encoding = encoding == null ? "ISO-8859-1" : encoding;
            r = new BufferedReader(new InputStreamReader(con.getInputStream(), encoding));
            StringBuilder sb = new StringBuilder();
            try {
                String s1;
                // Every line, the last one included, ends with "\n", so a body "a\r\nb" becomes
                // "a\nb\n".
                while ((s1 = r.readLine()) != null)
                    sb.append(s1).append("\n");
            } finally {
                r.close();
            }
            s = sb.toString();
        } catch (IOException localIOException) {
        }
        return s;
    }
}
