/*
 * Ships a prebuilt SQLite file from the app's assets and serves raw queries and updates on it
 * through SQLiteOpenHelper. createDataBase deletes any existing file under the app's databases
 * directory, lets the helper create and close an empty one, then overwrites it byte for byte with
 * the asset. After that, getQry, executeSql and the two update methods each take the helper's
 * connection per call. openDataBase opens a separate connection held in mDataBase, which close
 * releases together with the helper's own.
 */
package brinoria.math.aptitude;

import android.content.ContentValues;
import android.content.Context;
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

public class DataBaseHelper extends SQLiteOpenHelper {

	// The Android's default system path of your application database.
	private static String DB_PATH = "";
	private static final String DB_NAME = "aptitudedb";
	private SQLiteDatabase mDataBase;
	private final Context mContext;
	Cursor c;
	private final static String TAG = "DataBaseHelper";

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 4);
		// DB_PATH is static, so each construction rewrites it for all instances; the static
		// checkDataBase reads it and sees only the bare name until some helper has been
		// constructed.
		DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		this.mContext = context;

	}

	public static boolean checkDataBase() {
		File dbFile = new File(DB_PATH + DB_NAME);
		return dbFile.exists();
	}

	private void copyDataBase() throws IOException {
		InputStream mInput = mContext.getAssets().open(DB_NAME);
		String outFileName = DB_PATH + DB_NAME;
		OutputStream mOutput = new FileOutputStream(outFileName);
		// Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the loop.
		byte[] mBuffer = new byte[1024];
		int mLength;
		while ((mLength = mInput.read(mBuffer)) > 0) {
			mOutput.write(mBuffer, 0, mLength);
		}
		mOutput.flush();
		mOutput.close();
		mInput.close();
	}

	@Override
	public void close() {
		synchronized (this) {
			if (mDataBase != null)
				mDataBase.close();
			super.close();
		}
	}

	public void createDataBase() throws IOException {
		if (checkDataBase()) {
			new File(DB_PATH + DB_NAME).delete();
		}
		checkDataBase();

		// Opening and closing through the helper creates the databases directory and a file at the
		// path, so the FileOutputStream below has somewhere to write; the copy then replaces that
		// file's contents.
		this.getReadableDatabase();
		this.close();
		copyDataBase();
		Log.e(TAG, DB_NAME + " database created");
	}

	public void executeSql(String query) {
		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL(query);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public void openDataBase() throws SQLException {
		String mPath = DB_PATH + DB_NAME;
		mDataBase = SQLiteDatabase.openDatabase(mPath, null,
				SQLiteDatabase.CREATE_IF_NECESSARY);
	}

	/**
	 * On SQLException this logs the error and returns null.
	 * The caller owns and closes the cursor.
	 */
	public Cursor getQry(String query) {

		try {

			SQLiteDatabase db = this.getReadableDatabase();
			// Selection args are null, so any values must already be inlined in the query string.
			c = db.rawQuery(query, null);
		} catch (SQLException e) {

			Log.e(TAG, "SQLException---------", e);
			c = null;
		}
		return c;

	}
	public void update_Bookmark(String tablename, String quesid, String field,
			String topic_name) {

		ContentValues values = new ContentValues();
		SQLiteDatabase db = this.getReadableDatabase();
		
		
		values.put("field", field);

		// Only rows matching both quesid and topic change, and the column written is literally
		// named field, whatever the field argument holds.
		db.update(tablename, values, "quesid=? and topic=?",
				new String[] { quesid, topic_name });
	}
	public void update_questionTab_by_user_ans(String tablename, String quesid,
			String user_ans) {
		
		ContentValues values = new ContentValues();
		SQLiteDatabase db = this.getReadableDatabase();
		
		
		values.put("user_ans", user_ans);
		db.update(tablename, values, "quesid=?", new String[] { quesid });

	}

}
