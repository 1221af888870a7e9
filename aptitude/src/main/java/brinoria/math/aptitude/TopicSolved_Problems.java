/*
 * Shows a full-screen list of active, named rows from the solved table and keeps the list's scroll
 * position between visits. onCreate hides the status bar and copies the rows into three lists that
 * feed a CustomSolved_Problem adapter. It then restores the top row from a preference that the
 * item click listener writes. The on-screen back view closes with a slide transition, while the
 * hardware back key first passes "0" for that preference to HomeScreen.sharedPrefAdd.
 */
package brinoria.math.aptitude;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TopicSolved_Problems extends Activity {
	/**
	 * These three lists run in parallel: index i in each holds columns 0, 1 and 4 of the same
	 * cursor row.
	 */
	final List<String> topicsId1 = new ArrayList<String>();
	final List<String> topics1 = new ArrayList<String>();
	final List<String> tableName1 = new ArrayList<String>();

	DataBaseHelper1 db1;
	Cursor c;
	TextView backk, text_action;
	ListView list;
	final Context context = this;
	public static SharedPreferences mPreferences;
	int savedPosition = 0;

	/**
	 * Stores the value as a string; apply() queues the disk write without blocking the caller.
	 */
	public static void sharedPrefAdd(String key, String value, SharedPreferences mPreferences2) {
		SharedPreferences.Editor preferencesEditor = mPreferences2.edit();
		preferencesEditor.putString(key, value);
		preferencesEditor.apply();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// API 30 and later hide the status bar through WindowInsetsController, older versions use
		// the fullscreen flag, and any exception is only logged so the screen still opens.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				final WindowInsetsController insetsController = getWindow().getInsetsController();
				if (insetsController != null) {
					insetsController.hide(WindowInsets.Type.statusBars());
				}
			} else {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.topic_list_solved_problem);
		mPreferences = getSharedPreferences("", MODE_PRIVATE);
		backk = (TextView) findViewById(R.id.backk);
		text_action = (TextView) findViewById(R.id.text_action);
		Typeface face = Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf");
		text_action.setTypeface(face);
		text_action.setText("SOLVED PROBLEMS");

		backk.setOnClickListener(view -> {
			finish();
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		});
		db1 = new DataBaseHelper1(TopicSolved_Problems.this);
		// A missing or non-numeric stored value falls back to 0, which later means no scroll is
		// restored.
		try {
			savedPosition = Integer.parseInt(mPreferences.getString("savedPosition", "0"));
		} catch (Exception e) {
			savedPosition = 0;
		}
		// Only active rows with a non-empty name are loaded, in id order, so list positions follow
		// id order.
		c = db1.getQry("select * from solved where solved_active='1' and not name='' order by id");
		for (int i = 0; i < c.getCount(); i++) {
			c.moveToPosition(i);
			topicsId1.add(c.getString(0));
			topics1.add(c.getString(1));
			tableName1.add(c.getString(4));
		}
		c.close();
		CustomSolved_Problem raw_name1 = new CustomSolved_Problem(TopicSolved_Problems.this, topicsId1, topics1, tableName1);

		list = (ListView) findViewById(R.id.list);
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(1.0f, 1.0f);
		animation.setDuration(400);
		set.addAnimation(animation);
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 50.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(1500);
		set.addAnimation(animation);
		list.setAdapter(raw_name1);
		// Saves the first visible row rather than the clicked one; for example, with row 12 at the
		// top, "12" is stored and the next onCreate scrolls row 12 back to the top.
		list.setOnItemClickListener((parent, view, position, id) -> sharedPrefAdd("savedPosition", list.getFirstVisiblePosition() + "", mPreferences));

		if (savedPosition != 0) {
			list.setSelectionFromTop(savedPosition, 0);
		}
		// The helper is closed only after the cursor has been copied into the lists and closed.
		db1.close();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			HomeScreen.sharedPrefAdd("savedPosition", "0", mPreferences);
			finish();
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		} else {
			super.onKeyDown(keyCode, event);
		}
		// True is returned for every key, including those passed to super, so each event is
		// reported as handled.
		return true;
	}
}
