/*
 * Persists app-wide values in one private SharedPreferences file named "MY_APP", with a setter and
 * a getter for each key. Each setter opens an editor, writes one key and calls apply(), so the
 * next getter sees the new value in memory at once while the disk write happens in the background.
 * Each getter reads its key with a fixed fallback: mostly the empty string, but "0", 0 or "16px"
 * for some keys. The clear methods overwrite groups of keys with those fallback values instead of
 * removing them. Every instance opens the same named file, so a value written through one instance
 * can be read through any other.
 */
package com.branonia;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps no values of its own; every read and write goes straight to the shared preferences file,
 * so instances created in different screens see the same data.
 */
public class SharedPref {
    /**
     * Assigned only in the constructor and used by every method, so every call depends on the
     * constructor having run first.
     */
    SharedPreferences sharedPref;
    Context context;


    /**
     * The passed context is used only to open the file and is not stored; MODE_PRIVATE keeps the
     * file readable only by this app.
     */
    public SharedPref(Context con) {
        sharedPref = con.getSharedPreferences("MY_APP", Context.MODE_PRIVATE);
    }

    /**
     * Writes under USER_ID; ClearePreference later resets this key to "".
     */
    public void setUsertId(String userid) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("USER_ID", userid);
        editor.apply();;
    }

    /**
     * Returns "" both when nothing was ever stored and after ClearePreference, because clearing
     * writes "" rather than removing the key.
     */
    public String getUserId() {
        String parentId = sharedPref.getString("USER_ID", "");
        return parentId;
    }

    public void setGmailstatus(String gmailstatus) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Gmailstatus", gmailstatus);
        editor.apply();;
    }

    public String getGmailstatus() {
        String gmailstatu = sharedPref.getString("Gmailstatus", "");
        return gmailstatu;
    }
    /**
     * Writes "" instead of removing the key, so getGmailstatus afterwards returns the same value
     * as before any write.
     */
    public void Clear_gmailstatus() {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Gmailstatus", "");
        editor.apply();;
    }

    /**
     * Stores its argument under USER_COUNTRY, which getUserCountry reads back; none of the clear
     * methods touch this key.
     */
    public void setUsertCountry(String userid) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("USER_COUNTRY", userid);
        editor.apply();;
    }

    public String getUserCountry() {
        String parentId = sharedPref.getString("USER_COUNTRY", "");
        return parentId;
    }

    /**
     * Stored with putLong, so it has to be read back with getLong; reading the same key with
     * getString would throw ClassCastException.
     */
    public void setdownloadReference(long downloadReference) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("DOWNLOAD_REFERENCE", downloadReference);
        editor.apply();;
    }

    /**
     * Falls back to 0 when unset, and ClearePreference also writes 0, so a caller sees 0 in both
     * cases.
     */
    public long getdownloadReference() {
        long refid = sharedPref.getLong("DOWNLOAD_REFERENCE",0);
        return refid;
    }

    /**
     * SELECTED_PUBLICATION, First_publication and temp_publication are three independent keys;
     * only SELECTED_PUBLICATION is reset by ClearePreference.
     */
    public void setSelectedPublication(String publication) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("SELECTED_PUBLICATION", publication);
        editor.apply();
    }

    public String getSelectedPublication() {
        String publication = sharedPref.getString("SELECTED_PUBLICATION","");
        return publication;
    }

    public void setselected_firstpublication(String publication) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("First_publication", publication);
        editor.apply();
    }

    public String getselected_firstpublication() {
        String first_publication = sharedPref.getString("First_publication","");
        return first_publication;
    }

    public void setselected_temppublication(String publication) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("temp_publication", publication);
        editor.apply();
    }

    /**
     * Reads temp_publication, the key written by setselected_temppublication, despite the
     * different spelling of the method name.
     */
    public String getselected_temptpublication() {
        String temp_publication = sharedPref.getString("temp_publication","");
        return temp_publication;
    }

    /**
     * The size is stored as the exact string the caller passes, unit included. For example, saving
     * "20px" makes getFontSize return "20px".
     */
    public void setFontSize(String size) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("FONT_SIZE", size);
        editor.apply();
    }

    /**
     * Returns "16px" until setFontSize has been called once. No clear method touches FONT_SIZE, so
     * a saved size survives every reset.
     */
    public String getFontSize() {
        String publication = sharedPref.getString("FONT_SIZE","16px");
        return publication;
    }

    /**
     * Resets three keys in one editor and a single apply so they change together. The written
     * values, "" and 0, match the getters' fallbacks. All other keys, including USER_COUNTRY and
     * FONT_SIZE, keep their values.
     */
    public void ClearePreference() {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("USER_ID", "");
        editor.putLong("DOWNLOAD_REFERENCE",0);
        editor.putString("SELECTED_PUBLICATION", "");
        editor.apply();
    }

    /**
     * Writes "Dictionary". The keys "Dictionarys" (setdictionarystatuss) and "Dictiona"
     * (setdownload_dict) are separate, so each setter must be paired with its own getter.
     */
    public void setdictionarystatus(String dictionry) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Dictionary", dictionry);
        editor.apply();;
    }
    public void setdictionarystatuss(String dictionry) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Dictionarys", dictionry);
        editor.apply();;
    }

    /**
     * Reads "Dictionary" only; a value saved by setdictionarystatuss is read by
     * getdictionrystatuss instead.
     */
    public String getdictionrystatus() {
        String gmailstatu = sharedPref.getString("Dictionary", "");
        return gmailstatu;
    }
    public String getdictionrystatuss() {
        String gmailstatu = sharedPref.getString("Dictionarys", "");
        return gmailstatu;
    }

    /**
     * "language" and "languages" are separate keys, and Clear_digtionrystatus resets only
     * "language".
     */
    public void setlanguage(String language) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("language", language);
        editor.apply();;
    }

    public String getlanguage() {
        String language = sharedPref.getString("language", "");
        return language;
    }
    public void setlanguages(String language) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("languages", language);
        editor.apply();;
    }

    public String getlanguages() {
        String language = sharedPref.getString("languages", "");
        return language;
    }

    public void setpreferedstatus(String prefered) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("prefered", prefered);
        editor.apply();;
    }

    public String getpreferedstatus() {
        String prefered = sharedPref.getString("prefered", "");
        return prefered;
    }

    /**
     * Writes "Hindistatus". "Hindistatuss" is a separate key that Clear_digtionrystatus leaves
     * untouched.
     */
    public void set_hindistatus(String hindidict) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Hindistatus", hindidict);
        editor.apply();;
    }

    public void set_hindistatuss(String hindidict) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Hindistatuss", hindidict);
        editor.apply();;
    }

    public String get_hindistatus() {
        String hindistatus = sharedPref.getString("Hindistatus", "");
        return hindistatus;
    }

    public String get_hindistatuss() {
        String hindistatus = sharedPref.getString("Hindistatuss", "");
        return hindistatus;
    }

    /**
     * "Arabicstatus" has no clear method, so it keeps its value through every reset in this class.
     */
    public void set_arabicstatus(String arabicdict) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Arabicstatus", arabicdict);
        editor.apply();;
    }

    public String get_arabicstatus() {
        String hindistatus = sharedPref.getString("Arabicstatus", "");
        return hindistatus;
    }

    public void setdownload_dict(String dict_status) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Dictiona", dict_status);
        editor.apply();;
    }

    public String get_download_dict() {
        String dictstatus = sharedPref.getString("Dictiona", "");
        return dictstatus;
    }
    /**
     * Progress is kept as a string, so callers need to parse it before doing arithmetic on it.
     */
    public void setdownload_progress(String download_prep) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("progress", download_prep);
        editor.apply();
    }

    /**
     * Falls back to "0" rather than "", so a caller that parses the result as a number gets 0
     * before any write instead of failing on an empty string.
     */
    public String get_download_progress() {
        String downprogress = sharedPref.getString("progress", "0");
        return downprogress;
    }
    public void setdownload_status(String status) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("downloadstatus", status);
        editor.apply();
    }

    public String get_downloadstatus() {
        // Like the progress key, this falls back to "0" when unset.
        String downloadstatus = sharedPref.getString("downloadstatus", "0");
        return downloadstatus;
    }

    public void setappexit(String appexit){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("exit", appexit);
        editor.apply();
    }

    public String getappexit(){
        String appexit = sharedPref.getString("exit", "");
        return appexit;
    }

    /**
     * Book id, cover image, book name and book status are independent keys, and none of the clear
     * methods reset them.
     */
    public void setbook_id(String bookid){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Bookid", bookid);
        editor.apply();
    }

    public String getbook_id(){
        String bookid = sharedPref.getString("Bookid", "");
        return bookid;
    }

    public void setcover_image(String coverimage){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("CoverImage", coverimage);
        editor.apply();
    }

    public String getcover_image(){
        String coverimage = sharedPref.getString("CoverImage", "");
        return coverimage;
    }

    /**
     * Echoes the value to System.out, which Android routes to logcat, before storing it under
     * HomeClose.
     */
    public void setinstruction_home(String closestatus){
        System.out.println("checked---val--"+closestatus);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("HomeClose", closestatus);
        editor.apply();
    }

    public String getinstruction_home(){
        // Returns "0" until a value is stored. For example, getinstruction_home returns "0" on
        // first launch and "1" after setinstruction_home("1").
        String instruc_status = sharedPref.getString("HomeClose", "0");
        return instruc_status;
    }
    /**
     * Same pattern as setinstruction_home, but for the ReadingClose key, and it also prints the
     * value to standard output.
     */
    public void setinstruction_Reading(String closestatus){
        System.out.println("checked---val--"+closestatus);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("ReadingClose", closestatus);
        editor.apply();
    }

    public String getinstruction_Reading(){
        String instruc_status = sharedPref.getString("ReadingClose", "0");
        return instruc_status;
    }
    public void setinstruction_Library(String closestatus){
        System.out.println("checked---val--"+closestatus);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("LibraryClose", closestatus);
        editor.apply();
    }

    public String getinstruction_Library(){
        String instruc_status = sharedPref.getString("LibraryClose", "0");
        return instruc_status;
    }
    /**
     * Writes "0", the same value getinstruction_Library returns when the key is unset. The library
     * instruction state therefore looks as if setinstruction_Library had never been called.
     */
    public void clearlibrary(){
        SharedPreferences.Editor ed = sharedPref.edit();
        ed.putString("LibraryClose","0");
        ed.apply();
    }
    /**
     * Unlike the home, reading and library setters, this one does not print the value before
     * storing it.
     */
    public void setinstruction_wordlist(String closestatus){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("WordListClose", closestatus);
        editor.apply();
    }

    public String getinstruction_wordlist(){
        String instruc_status = sharedPref.getString("WordListClose", "0");
        return instruc_status;
    }

    /**
     * "Instruction" is a separate key from HomeClose, ReadingClose, LibraryClose and
     * WordListClose. Each of these keys falls back to "0".
     */
    public void setinstruction(String closestatus){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Instruction", closestatus);
        editor.apply();
    }

    public String getinstruction(){
        String instruc_status = sharedPref.getString("Instruction", "0");
        return instruc_status;
    }

    /**
     * "className" and "classNameLib" are distinct keys. A value saved with set_classname is not
     * visible through get_classname_lib.
     */
    public void set_classname(String classname){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("className", classname);
        editor.apply();
    }
    public String get_classname(){
        String classname = sharedPref.getString("className", "");
        return classname;
    }
    public void set_classname_lib(String classname){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("classNameLib", classname);
        editor.apply();
    }
    public String get_classname_lib(){
        String classname = sharedPref.getString("classNameLib", "");
        return classname;
    }

    public void set_class_sectionname(String class_sectionname){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("class_sectionname", class_sectionname);
        editor.apply();
    }
    public String get_class_sectionname(){
        String class_sectionname = sharedPref.getString("class_sectionname", "");
        return class_sectionname;
    }

    public void set_category(String category){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("category", category);
        editor.apply();
    }
    public String get_category(){
        String category = sharedPref.getString("category", "");
        return category;
    }

    public void set_schoolname(String schoolname){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("schoolname", schoolname);
        editor.apply();
    }
    public String get_schoolname(){
        String schoolname = sharedPref.getString("schoolname", "");
        return schoolname;
    }

    public void set_groupname(String groupname){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("groupname", groupname);
        editor.apply();
    }
    public String get_groupname(){
        String groupname = sharedPref.getString("groupname", "");
        return groupname;
    }
    /**
     * Writes "groupnameshow", which is separate from the "groupname" key used by set_groupname.
     */
    public void set_showhead_groupname(String groupname){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("groupnameshow", groupname);
        editor.apply();
    }
    public String get_showhead_groupname(){
        String groupname = sharedPref.getString("groupnameshow", "");
        return groupname;
    }
    public void set_groupadmin(String groupadmin){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("groupadmin", groupadmin);
        editor.apply();
    }
    public String get_groupadmin(){
        String groupadmin = sharedPref.getString("groupadmin", "");
        return groupadmin;
    }
    public void set_superadmin(String superadmin){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("superadmin", superadmin);
        editor.apply();
    }
    public String get_superadmin(){
        String superadmin = sharedPref.getString("superadmin", "");
        return superadmin;
    }
    /**
     * Stores its argument under "groupId", which get_groupId reads back.
     */
    public void set_groupid(String superadmin){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("groupId", superadmin);
        editor.apply();
    }
    public String get_groupId(){
        String groupId = sharedPref.getString("groupId", "");
        return groupId;
    }
    /**
     * The key is spelled "subjctname". get_subjectname reads the same spelling, so both methods
     * have to change together if it is renamed.
     */
    public void set_subjectname(String subjectname){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("subjctname", subjectname);
        editor.apply();
    }
    public String get_subjectname(){
        String subjctname = sharedPref.getString("subjctname", "");
        return subjctname;
    }

    /**
     * Keys are case-sensitive, so "Status" here and "status" in set_Newemailstatus are two
     * different entries.
     */
    public void set_purchageStatus(String status){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Status", status);
        editor.apply();
    }
    /**
     * Trial day values are kept as strings, so any day arithmetic needs parsing by the caller, and
     * the "" fallback has to be handled first.
     */
    public void set_Totaltrailday(String TotalTrail){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("TotalTrailDay", TotalTrail);
        editor.apply();
    }
    public String get_Totaltrailday(){
        String totalTrailDay = sharedPref.getString("TotalTrailDay", "");
        return totalTrailDay;
    }

        public void set_DiffTrailday(String status){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("DiffTrail", status);
        editor.apply();
    }

    public String get_DiffTrailday(){
        String DiffTrail = sharedPref.getString("DiffTrail", "");
        return DiffTrail;
    }

    public void set_appprice(String appprice){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("AppPrice", appprice);
        editor.apply();
    }

    public String get_appprice(){
        String appPrice = sharedPref.getString("AppPrice", "");
        return appPrice;
    }

    /**
     * Reads "Status". Clear_digtionrystatus resets this key to "", which is also the value
     * returned when it was never set.
     */
    public String get_purchageStatus(){
        String status = sharedPref.getString("Status", "");
        return status;
    }
    /**
     * Dates are stored as whatever string the caller passes, with no format check. Comparisons
     * between currdate, olddate and olddatelib depend on callers using one format.
     */
    public void set_currdate(String currdate){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("currdate", currdate);
        editor.apply();
    }
    public String get_currdate(){
        String currdate = sharedPref.getString("currdate", "");
        return currdate;
    }

    public void set_olddate(String olddate){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("olddate", olddate);
        editor.apply();
    }
    /**
     * Returns "" when unset, so a caller comparing dates must treat "" as a case of its own.
     */
    public String get_olddate(){
        String olddate = sharedPref.getString("olddate", "");
        return olddate;
    }
    public void set_olddateLib(String olddatelib){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("olddatelib", olddatelib);
        editor.apply();
    }
    public String get_olddateLib(){
        String olddatelib = sharedPref.getString("olddatelib", "");
        return olddatelib;
    }
    /**
     * Written under "Emailid", which Clear_digtionrystatus resets along with "Fullname".
     */
    public void set_fbemailid(String emailid){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Emailid", emailid);
        editor.apply();
    }
    public String get_fbemailid(){
        String Emailid = sharedPref.getString("Emailid", "");
        return Emailid;
    }

    public void set_fullname(String fullname){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Fullname", fullname);
        editor.apply();
    }
    public String get_fullname(){
        String fullname = sharedPref.getString("Fullname", "");
        return fullname;
    }

    public void set_Newemailstatus(String status){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("status", status);
        editor.apply();
    }
    /**
     * Reads lowercase "status". It is unrelated to get_purchageStatus, which reads "Status".
     */
    public String get_Newemailstatus(){
        String status = sharedPref.getString("status", "");
        return status;
    }


    /**
     * The token is stored under "FCMT", and the one in set_register_token under "Token". The two
     * are independent, and no clear method resets either.
     */
    public void set_fcmtoken(String status){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("FCMT", status);
        editor.apply();
    }
    public String get_fcmtoken(){
        String status = sharedPref.getString("FCMT", "");
        return status;
    }

    public void set_register_token(String status){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Token", status);
        editor.apply();
    }
    public String get_register_token(){
        String status = sharedPref.getString("Token", "");
        return status;
    }
    /**
     * "Book" and "BookName" are separate keys, so a caller has to set each one on its own.
     */
    public void set_booknotification(String status){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Book", status);
        editor.apply();
    }
    public String get_booknotification(){
        String status = sharedPref.getString("Book", "");
        return status;
    }
    public void set_bookname(String status){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("BookName", status);
        editor.apply();
    }
    public String get_bookname(){
        String status = sharedPref.getString("BookName", "");
        return status;
    }

    public void set_bookstatus(String status){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("BookStatus", status);
        editor.apply();
    }
    /**
     * Reads "BookStatus", the key written by set_bookstatus, even though the method name has a
     * different spelling.
     */
    public String get_booksstatus(){
        String status = sharedPref.getString("BookStatus", "");
        return status;
    }




    /**
     * Resets eight string keys to "", each of which also falls back to "" in its getter, so
     * afterwards they read as never set. Related keys are left as they were: Dictionarys,
     * languages, Hindistatuss, Arabicstatus, Dictiona, USER_ID and the trial and date keys.
     */
    public void Clear_digtionrystatus() {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Dictionary", "");
        editor.putString("language", "");
        editor.putString("Hindistatus", "");
        editor.putString("prefered", "");
        editor.putString("Status", "");
        editor.putString("Emailid", "");
        editor.putString("Fullname", "");
        editor.putString("status", "");
        // A single apply commits all eight writes together, so a reader never sees only some of
        // them cleared.
        editor.apply();


    }
}
