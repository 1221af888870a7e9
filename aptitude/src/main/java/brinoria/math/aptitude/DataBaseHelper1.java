/*
 * Manages a second prebuilt SQLite file copied from assets, with tables for GCM_Data rows,
 * daily_test rows and per-topic counters. Setup follows the same order as DataBaseHelper:
 * createDataBase removes any existing copy, lets the helper create an empty file, closes it and
 * copies the asset over it. The insert methods take the writable connection and close it after one
 * row, while the update methods reuse the helper's connection and leave it open. Queries go
 * through getQry, which hands back a cursor or null.
 */
package brinoria.math.aptitude;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper1 extends SQLiteOpenHelper
{
	// The Android's default system path of your application database.
	private static String DB_PATH = "";
	private static final String DB_NAME = "aptitudedbscore";
	private SQLiteDatabase mDataBase;
	private final Context mContext;
	Cursor c;
	private final static String TAG = "DataBaseHelper";
	/**
	 * Passed to SQLiteOpenHelper; because onUpgrade is empty, a higher version than the installed
	 * file's triggers no schema change.
	 */
	static final int dbVersion=10;
	SharedPreferences mPreferences;
	public DataBaseHelper1(Context context)
	{
		super(context, DB_NAME, null, dbVersion);
		// Static like in DataBaseHelper, so checkDataBase only sees the full path after a
		// constructor has run.
		DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		this.mContext=context;
	}

	
	public static boolean checkDataBase(){
		File dbFile = new File(DB_PATH + DB_NAME);
		return dbFile.exists();
	}
	private void copyDataBase() throws IOException{
		InputStream mInput = mContext.getAssets().open(DB_NAME);
		String outFileName = DB_PATH + DB_NAME;
		OutputStream mOutput = new FileOutputStream(outFileName);
		byte[] mBuffer = new byte[1024];
		int mLength;
		while ((mLength = mInput.read(mBuffer))>0){
			mOutput.write(mBuffer, 0, mLength);
		}
		mOutput.flush();
		mOutput.close();
		mInput.close();
	}


	@Override
	public void close() {
		synchronized(this) {
			if(mDataBase!=null) mDataBase.close();
			super.close();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	public void createDataBase() throws IOException {
		if(DataBaseHelper1.checkDataBase())
		{
			File dbFile = new File(DB_PATH + DB_NAME);
			dbFile.delete();
		}
		// After the delete this is false unless deletion failed, in which case the copy is skipped
		// and the old file stays in place.
		boolean mDataBaseExist = DataBaseHelper1.checkDataBase();

		if(!mDataBaseExist){
			this.getReadableDatabase();
			this.close();
			copyDataBase();
			Log.e(TAG, DB_NAME+" database created");
		}
	}
	/**
	 * On SQLException this returns null. Callers must be prepared for it.
	 */
	public Cursor getQry(String query){
		try{ 	

			SQLiteDatabase db= this.getReadableDatabase();
			c = db.rawQuery(query, null);	
		}catch (SQLException e) {

			System.out.println("SQLException---------");
			Log.e(TAG, "Query failed", e);
			c = null;
		}
		return c;

	}
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	public void openDataBase() throws SQLException {
		String mPath = DB_PATH + DB_NAME;
		mDataBase = SQLiteDatabase.openDatabase(mPath, null,
				SQLiteDatabase.CREATE_IF_NECESSARY);
	}

	/**
	 * Writes one GCM_Data row; not_id goes into the nott column, which update_byNotificationId
	 * later matches. Closing db closes the helper's cached connection, so the next call reopens
	 * it.
	 */
	public void insertGCM_Message(String gcm_title,String gcm_message,String gcm_date,String gcm_show,String gcm_isread,int not_id){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("title", gcm_title);
		values.put("message", gcm_message);
		values.put("date", gcm_date);
		values.put("gcm_show", gcm_show);
		values.put("gcm_isread", gcm_isread);
		values.put("nott", not_id);

		db.insert("GCM_Data",null,values);
		System.out.println("Data added to GCM_Data table");
		db.close(); // Closing database connection
	}

	/**
	 * Stores one result row; update_daily_test_result later finds it again by the same date and
	 * notid pair.
	 */
	public void insert_daily_test_result(String date,int correctans,int wrong,
			int skipped, int notattempt,
			int totques,String random_array_value,int notid) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		mPreferences = mContext.getSharedPreferences("", Context.MODE_PRIVATE);
		

		values.put("date", date);
		values.put("correctans", correctans);
		values.put("wrong", wrong);
		values.put("skipped", skipped);
		values.put("notattempt", notattempt);
		values.put("totques", totques);
		values.put("random_array_value", random_array_value);
		values.put("notid", notid);

		db.insert("daily_test", null, values);
		System.out.println("Data added to daily_test table");
		db.close(); // Closing database connection
	}

	/**
	 * Overwrites the four counters of the topics row named topic_name and sets attended to "1"; an
	 * unknown name matches no row and nothing changes.
	 */
	public void updateTopics(String topic_name,int correctans, int wrong, int skipped, int notattempt) 
	{
		ContentValues values = new ContentValues();
		SQLiteDatabase db = this.getReadableDatabase();
		
		values.put("correctans", correctans);
		values.put("wrong", wrong);
		values.put("skipped", skipped);
		values.put("notattempt", notattempt);
		values.put("attended", "1");


		db.update("topics", values, "name=?", new String[] { topic_name });

		System.out.println("Updated : ");

	}
	/**
	 * The position is stored as the given string in quesposition1 of the matching topic row.
	 */
	public void update_practice_last_ques(String topic_name,String question_position) 
	{
		ContentValues values = new ContentValues();
		SQLiteDatabase db = this.getReadableDatabase();


		values.put("quesposition1", question_position);
		

		db.update("topics", values, "name=?", new String[] { topic_name });


	}
	public void update_byNotificationId(int id) 
	{
		ContentValues cv = new ContentValues();
		SQLiteDatabase db = this.getReadableDatabase();

		cv.put("gcm_isread", "1");

		// SQLite table names are case-insensitive, so gcm_data is the table insertGCM_Message
		// fills; the id is inlined as a quoted literal, for example 7 gives the clause nott='7' .
		db.update("gcm_data", cv, "nott='" + id + "' ", null);

	}
	public void update_daily_test_result(int correctans, int wrong, int skipped, int notattempt, int totques, String random_array_value,String date,int notid) {

		ContentValues values = new ContentValues();
		SQLiteDatabase db = this.getReadableDatabase();
		mPreferences = mContext.getSharedPreferences("", Context.MODE_PRIVATE);
		values.put("correctans", correctans);
		values.put("wrong", wrong);
		values.put("skipped", skipped);
		values.put("notattempt", notattempt);
		values.put("totques", totques);
		values.put("random_array_value", random_array_value);

		// date is bound as an argument while notid is inlined, for example notid 3 gives date=?
		// and notid='3'; neither key column is rewritten, only the counts and random_array_value.
		db.update("daily_test", values, "date=? and notid='"+notid+"'", new String[] { date });
	}
	/**
	 * After the user rated the app (RateUs), every topic counts as active (column 3, status).
	 */
	public void update_IfUserRateedOurApp()
	{
		ContentValues values = new ContentValues();
		SQLiteDatabase db = this.getWritableDatabase();
		values.put("status", "1");
		// A null where clause makes the update apply to every row of topics.
		db.update("topics", values, null, null);
	}
}
