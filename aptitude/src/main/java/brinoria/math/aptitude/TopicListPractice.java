/*
 * Shows a full-screen list of practice topics, built from the active, named rows of the local
 * topics table with each row's answer counts and an active or inactive status. onCreate sets up
 * the adapter over eight parallel lists, fills them through dataCollection and restores the scroll
 * position kept in shared preferences. Item clicks store the first visible row, while the back key
 * resets the stored position to zero. onResume reloads the lists only when the "PracticeTestList"
 * flag holds that same value, and clears the flag first so one request gives one reload.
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

public class TopicListPractice extends Activity {
    ListView list;
    TextView backk;
    CustomListPractice adapter;
    DataBaseHelper1 db1;
    Cursor c;
    /**
     * The eight lists are parallel: index i in each describes the same topic row. The adapter is
     * given these same list objects, so dataCollection clears and refills them in place rather
     * than replacing them.
     */
    final List<String> topicsId1 = new ArrayList<>();
    final List<String> topics1 = new ArrayList<>();
    final List<String> tableName1 = new ArrayList<>();
    final List<String> txtDetails1 = new ArrayList<>();
    final List<String> txtDetails11 = new ArrayList<>();
    final List<String> txtDetails21 = new ArrayList<>();
    final List<Integer> playedOrNot1 = new ArrayList<>();
    final List<String> status1 = new ArrayList<>();
    /**
     * Static and assigned in onCreate, so it must be set before dataCollection reads the liked and
     * rated flags.
     */
    public static SharedPreferences mPreferences;
    TextView text_action;
    int savedPosition = 0;
    final Context context = this;

    public static void sharedPrefAdd(String key, String value,
                                     SharedPreferences preferences) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void dataCollection() {
        topicsId1.clear();
        topics1.clear();
        tableName1.clear();
        txtDetails1.clear();
        txtDetails11.clear();
        txtDetails21.clear();
        playedOrNot1.clear();
        status1.clear();
        // Columns are read by position, so the loop depends on the topics table's column order:
        // index 3 decides the status and index 11 fills playedOrNot1.
        c = db1.getQry("select * from topics where isactive='1' and not name='' order by id");
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToPosition(i);
            topicsId1.add(c.getString(0));
            topics1.add(c.getString(1));
            tableName1.add(c.getString(2));
            txtDetails1.add("Correct Ans: " + c.getString(6) + "\nWrong Ans: " + c.getString(7));
            txtDetails11.add("Skipped: " + c.getString(8) + "\nNot Attempt: " + c.getString(9));
            txtDetails21.add("Total Questions : " + c.getString(4));
            playedOrNot1.add(c.getInt(11));
            // A column 3 value of "1" gives status "0". Any other value still gives "0" when
            // likedOrNot or ratedOrNot is "1"; for example column 3 "0" with likedOrNot "1" gives
            // "0", and with both flags "0" gives "In-Active".
            if (c.getString(3).equals("1")) {
                status1.add("0");
            } else {
                if (mPreferences.getString("likedOrNot", "0").equals("1") ||
                        mPreferences.getString("ratedOrNot", "0").equals("1")) {
                    status1.add("0");
                } else {
                    status1.add("In-Active");
                }
            }
        }
        c.close();
        // Notifying after the refill makes the list redraw from the new contents of the shared
        // lists.
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController insetsController = getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.statusBars());
                }
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.topic_list);
        mPreferences = getSharedPreferences("", MODE_PRIVATE);
        backk = (TextView) findViewById(R.id.backk);
        text_action = (TextView) findViewById(R.id.text_action);
        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                "Amaranth-Bold.otf");
        text_action.setTypeface(tf);
        text_action.setText("PRACTICE");

        backk.setOnClickListener(v -> {
            finish();

            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_right);
        });
        db1 = new DataBaseHelper1(TopicListPractice.this);

        try {
            // A missing key yields "0", and a non-numeric stored value falls back to 0, the top of
            // the list.
            savedPosition = Integer.parseInt(mPreferences.getString("savedPosition", "0"));
        } catch (Exception e) {
            savedPosition = 0;
        }

        adapter = new CustomListPractice(TopicListPractice.this, topicsId1,
                topics1, status1, tableName1, txtDetails1, txtDetails11,
                txtDetails21, playedOrNot1);

        list = (ListView) findViewById(R.id.list);


        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(1.0f, 1.0f);

        animation.setDuration(400);
        set.addAnimation(animation);

        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 50.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(1500);
        set.addAnimation(animation);

        // The adapter is attached before dataCollection runs, because that method ends by
        // notifying it.
        list.setAdapter(adapter);
        dataCollection();
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Stores the top visible row rather than the clicked position, so a later onCreate
            // scrolls back to the same view.
            sharedPrefAdd("savedPosition", "" + list.getFirstVisiblePosition(), mPreferences);
        });
        // Offset 0 puts the saved row at the top edge; 0 is skipped since the list already starts
        // there.
        if (savedPosition != 0) {
            list.setSelectionFromTop(savedPosition, 0);
        }

        db1.close();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Resetting to "0" makes the next visit start at the top. The method returns true for
            // every key, including those handed to super.
            sharedPrefAdd("savedPosition", "0", mPreferences);
            finish();
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_right);
        } else {
            super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so a second onResume without a new flag leaves the
        // lists untouched.
        if (HomeScreen.sharedPreference.getString(TopicListPractice.this, "PracticeTestList").equals("PracticeTestList")) {
            HomeScreen.sharedPreference.putString(TopicListPractice.this, "PracticeTestList", "");
            dataCollection();
        }
    }

}
