/*
 * Sends database setup to one of two helpers, chosen by the status string given at construction:
 * aptitudequestiondb selects DataBaseHelper and aptitudescoredb selects DataBaseHelper1. Any other
 * value makes createDatabase and open do nothing, and both helpers are built whatever the status.
 */
package brinoria.math.aptitude;

import android.content.Context;
import android.database.SQLException;
import android.util.Log;

import java.io.IOException;

public class TestAdapter {

	protected static final String TAG = "DataAdapter";

	private final DataBaseHelper mDbHelper;
	private final DataBaseHelper1 mDbHelper1;
	final String status;

	public TestAdapter(Context context, String status) {
		this.status = status;
		mDbHelper = new DataBaseHelper(context);
		mDbHelper1 = new DataBaseHelper1(context);

	}

	public void createDatabase() throws SQLException {
		try {

			if (status.equals("aptitudequestiondb")) {
				mDbHelper.createDataBase();
			} else if (status.equals("aptitudescoredb")) {
				mDbHelper1.createDataBase();
			}
		} catch (IOException mIOException) {
			// The IOException is logged and not rethrown, so callers are not told that creation
			// failed.
			Log.e(TAG, mIOException + "  UnableToCreateDatabase");
		}
	}

	public void open() throws SQLException {
		try {
			if (status.equals("aptitudequestiondb")) {
				// openDataBase is followed straight away by close on the same helper; an
				// SQLException is logged here instead of reaching the caller.
				mDbHelper.openDataBase();
				mDbHelper.close();
			} else if (status.equals("aptitudescoredb")) {
				mDbHelper1.openDataBase();
				mDbHelper1.close();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "open >>" + mSQLException);

		}
	}

	public void close() {

		if (status.equals("")) {
			mDbHelper.close();
		}

	}
}
