/*
 * Reads every tips row with a non-empty name, ordered by id, into three parallel lists of id, name
 * and table name, and hands them to the CustomSolved_TipsandTricks adapter. Scroll position is
 * kept as text under "savedPosition". Tapping an item saves the index of the first visible row,
 * onCreate reads it back and scrolls there, and the back key passes "0" for that key. The database
 * helper and its cursor are both closed within onCreate, once the lists are filled.
 */
package brinoria.math.aptitude;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the rows of the tips table and remembers the list's scroll position between visits,
 * stored under the shared "savedPosition" key.
 */
public class Tips_and_Tricks extends Activity {
	/**
	 * These three lists are filled in step, so the same index refers to the same tips row in each.
	 */
	final List<String> topicsId1 = new ArrayList<String>();
	final List<String> topics1 = new ArrayList<String>();
	final List<String> tableName1 = new ArrayList<String>();

	DataBaseHelper1 db1;
	Cursor c;
	TextView backk, text_action;
	ListView list;
	final Context context = this;
	/**
	 * Static and reassigned on every onCreate. The click listener and onKeyDown read it.
	 */
	public static SharedPreferences mPreferences;
	int savedPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.topic_list_solved_problem);
		// Tips_and_Tricks_view and TopicListTest_new open the same preferences name, so the
		// savedPosition key is shared with them.
		mPreferences = getSharedPreferences("", MODE_PRIVATE);
		backk = (TextView) findViewById(R.id.backk);
		text_action = (TextView) findViewById(R.id.text_action);
		Typeface face = Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf");
		text_action.setTypeface(face);
		text_action.setText("TIPS AND TRICKS");

		backk.setOnClickListener(view -> {
			finish();
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		});
		db1 = new DataBaseHelper1(Tips_and_Tricks.this);
		try {
			// The position is stored as a string. Any parse failure, such as non-numeric text,
			// falls back to 0, the top of the list.
			savedPosition = Integer.parseInt(mPreferences.getString("savedPosition", "0"));
		} catch (Exception e) {
			savedPosition = 0;
		}
		// Rows whose name is the empty string are left out, so they never appear in the list.
		c = db1.getQry("select id, name, tablename from tips where not name='' order by id");
		// An empty result leaves all three lists empty, and the adapter then shows no rows.
		for (int i = 0; i < c.getCount(); i++) {
			c.moveToPosition(i);
			topicsId1.add(c.getString(0));
			topics1.add(c.getString(1));
			tableName1.add(c.getString(2));
		}
		c.close();
		CustomSolved_TipsandTricks raw_name1 = new CustomSolved_TipsandTricks(Tips_and_Tricks.this, topicsId1, topics1, tableName1);

		list = (ListView) findViewById(R.id.list);
		list.setAdapter(raw_name1);
		// Saves the first visible row rather than the tapped one. For example, tapping row 12
		// while rows 8 onward are visible stores "8".
		list.setOnItemClickListener((parent, view, position, id) -> TopicSolved_Problems.sharedPrefAdd("savedPosition", list.getFirstVisiblePosition() + "", mPreferences));

		// 0 is the default, so no jump is needed for it.
		if (savedPosition != 0) {
			list.setSelectionFromTop(savedPosition, 0);
		}
		// Closed only after the cursor has been read into the lists and closed.
		db1.close();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Passing "0" here makes the next visit open at the top instead of the saved row.
			HomeScreen.sharedPrefAdd("savedPosition", "0", mPreferences);
			finish();
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		} else {
			super.onKeyDown(keyCode, event);
		}
		// Returns true for every key, including the keys passed to the default handler.
		return true;
	}
}
