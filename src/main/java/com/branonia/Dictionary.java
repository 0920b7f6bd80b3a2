/*
 * Looks up word meanings in prebuilt SQLite files kept in a GoodBook folder on external storage,
 * and reports whether such a file is present and how much internal space is free. Each lookup
 * builds the file path, opens that file read-only outside the helper's own database, runs one
 * case-insensitive query with the word as a bound argument, copies the rows into a list, and
 * closes the cursor and database before returning. Each call overwrites the path and database
 * fields, so they hold only the most recent file.
 */
package com.branonia;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class Dictionary extends SQLiteOpenHelper {
	private String pathToSaveDBFile;
	private final Context myContext;
	private static final String DATABASE_NAME = "raj.sqlite";
	private static final int DATABASE_VERSION = 1;
	private static final String TAG = "DatabaseHelper";
	SQLiteDatabase sqlitedatabase;

	public Dictionary(final Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;
	}

	/**
	 * No tables are created here; the lookups below open their files directly and never go through
	 * getReadableDatabase or getWritableDatabase.
	 */
	@Override
	public void onCreate(final SQLiteDatabase db) {
		Log.d(TAG, "onCreate");
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
	}

	/**
	 * Turns pathexit's result into "installed" when the file is in the GoodBook folder and
	 * "Noinstall" otherwise.
	 */
	public String checkpath(String filename) {
		String filestatus = "";
		boolean dbexit = pathexit(filename);
		System.out.println("dbexit--------" + filename);
		if (dbexit) {
			filestatus = "installed";
			System.out.println("dbexit-------qqq-" + filestatus);
		} else {
			filestatus = "Noinstall";
			System.out.println("dbexit-------pppp-" + filestatus);
		}

		return filestatus;

	}

	/**
	 * Also stores the built path in pathToSaveDBFile as a side effect; exists() is false for a
	 * missing folder as well as for a missing file.
	 */
	public boolean pathexit(String filename) {
		pathToSaveDBFile = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/"
				+ "GoodBook"
				+ "/"
				+ filename;
		File dbfile = new File(pathToSaveDBFile);
		return dbfile.exists();
	}

	/**
	 * Integer division truncates to whole megabytes: 250000 available blocks of 4096 bytes are
	 * 1,024,000,000 bytes, which gives 976.
	 */
	public int memoryfreespace() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getAbsolutePath());
		int availableBlocks = stat.getAvailableBlocks();
		int blockSize = stat.getBlockSize();
		// free space in megabytes; multiplied as long to avoid int overflow
		int free = (int) (((long) availableBlocks * blockSize) / (1024 * 1024));

		System.out.println("free free------" + free);
		return free;
	}

	/**
	 * Reverse lookup that finds rows whose Meaning equals the given text, ignoring ASCII case, and
	 * returns their word values in cursor order; no match gives an empty list.
	 */
	public ArrayList<String> externaldatabase(String selectword) {
		ArrayList<String> meaning = new ArrayList<String>();

		pathToSaveDBFile = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/"
				+ "GoodBook"
				+ "/"
				+ "raj.sqlite";
		sqlitedatabase = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
				SQLiteDatabase.OPEN_READONLY);

		String selectQuery = "SELECT word FROM Eng2Eng where Meaning=? COLLATE NOCASE";
		System.out.println("selectQuery=" + selectQuery);

		Cursor cursor = sqlitedatabase.rawQuery(selectQuery,
				new String[] { String.valueOf(selectword) });
		System.out.println("cursor---" + cursor.getCount());
		cursor.moveToFirst();

		// moveToFirst returns false on an empty result, but the getCount bound stops the loop
		// before getString is reached in that case.
		for (int a = 0; a < cursor.getCount(); a++) {

			meaning.add(cursor.getString(cursor.getColumnIndex("Word")));
			System.out.println("name name------" + meaning);

			cursor.moveToNext();
		}

		cursor.close();
		sqlitedatabase.close();
		return meaning;
	}

	/**
	 * Same pattern as externaldatabase, against ArabicDictionary.sqlite: it matches col_2 against
	 * the English word and collects col_3 for each matching row.
	 */
	public ArrayList<String> DatabaseArabic(String EnglishWord) {
		ArrayList<String> meaning = new ArrayList<String>();
		pathToSaveDBFile = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/"
				+ "GoodBook"
				+ "/"
				+ "ArabicDictionary.sqlite";
		sqlitedatabase = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
				SQLiteDatabase.OPEN_READONLY);

		String selectQuery = "SELECT col_3 from EngToArabic Where col_2=? COLLATE NOCASE";
		System.out.println("selectQuery=" + selectQuery);

		Cursor cursor = sqlitedatabase.rawQuery(selectQuery,
				new String[] { String.valueOf(EnglishWord) });
		System.out.println("cursor---" + cursor.getCount());
		cursor.moveToFirst();

		for (int a = 0; a < cursor.getCount(); a++) {

			meaning.add(cursor.getString(cursor.getColumnIndex("col_3")));
			System.out.println("name name------" + meaning);

			cursor.moveToNext();
		}

		cursor.close();
		sqlitedatabase.close();
		return meaning;
	}

	/**
	 * Each matching row can contribute several entries: column 2 on its own, then the following
	 * columns joined two at a time, e.g. col_2="x", col_3="a", col_4="b", col_5=null gives "x" and
	 * "a : b", and then scanning of that row stops.
	 */
	public ArrayList<String> DatabaseHindi(String EnglishWord) {
		ArrayList<String> meaning = new ArrayList<String>();
		pathToSaveDBFile = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/"
				+ "GoodBook"
				+ "/"
				+ "HDictionary.sqlite";
		sqlitedatabase = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
				SQLiteDatabase.OPEN_READONLY);

		String selectQuery = "SELECT * FROM EnglishToHindi where col_2=? COLLATE NOCASE";

		Cursor cursor = sqlitedatabase.rawQuery(selectQuery,
				new String[] { String.valueOf(EnglishWord) });
		cursor.moveToFirst();

		System.out.println("curser--" + cursor);
		for (int a = 0; a < cursor.getCount(); a++) {

			// column 2 is the main meaning; later columns are joined in pairs
			temp2: for (int b = 2; b < cursor.getColumnCount(); b++) {
				if (cursor.getString(b) != null) {
					if (b == 2) {
						meaning.add(cursor.getString(b));
					} else {
						String temstring = "";
						// Reads column b, advances b once and reads the next column; the b++ in
						// the for header then moves past the pair.
						for (int q = 0; q < 2; q++) {

							if (temstring.length() == 0) {
								temstring = temstring + cursor.getString(b);
							} else {
								temstring = temstring + " : "
										+ cursor.getString(b);
							}

							if (q != 1) {
								b++;
							}

						}
						meaning.add(temstring);
					}
				} else {
					// A null column ends this row's scan; moveToNext below still runs, so later
					// rows are still processed.
					break temp2;
				}

			}

			cursor.moveToNext();
		}

		cursor.close();
		sqlitedatabase.close();
		return meaning;
	}

}
