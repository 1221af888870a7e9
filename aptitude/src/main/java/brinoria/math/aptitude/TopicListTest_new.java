/*
 * Lets the user pick active topics and a question count, then starts a test in the Questions
 * activity in challenge or normal mode. onCreate copies the topics table into parallel arrays and
 * gives them to random_adapter, whose static checked array is read when Start is tapped to build
 * an OR filter over topic headings. The seek bar sets the count, and minimum mirrors its progress.
 * Start with at least one topic and a count above zero opens a mode dialog, and each mode writes
 * the filter, the count and its flags to preferences before launching Questions. minimum,
 * totAvailableQues and seekBar1 are public static, so other classes can reach them.
 */
package brinoria.math.aptitude;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class TopicListTest_new extends AppCompatActivity {
    final Context context = this;
    /**
     * Built once in onCreate and shown again on each valid Start; its two buttons get fresh
     * listeners every time.
     */
    Dialog challenge;
    int totTopics = 0;
    DataBaseHelper1 db1;
    Cursor cursor;
    public static SharedPreferences mPreferences;
    TextView backk;
    /**
     * Parallel arrays: index i describes the i-th active topic in id order. topicChecked is only
     * filled with "0", and the selection itself is read from random_adapter.checked.
     */
    String[] topicsId;
    String[] topicsHeading;
    String[] tableName;
    String[] status;
    String[] quesCount;
    String[] fromula;
    String[] topicChecked;
    /**
     * Mirrors the seek bar progress; Start accepts only values above 0.
     */
    public static int minimum;
    public TextView userQues;
    public static TextView totAvailableQues;
    public static SeekBar seekBar1;
    String topicFilter = "";
    TextView challenges, normal, rep_heading;
    final SharedPreference sp = new SharedPreference();
    TextView text_action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final WindowInsetsController insetsController = getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.statusBars());
                }
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.topic_list_new);
        mPreferences = this.getSharedPreferences("", Context.MODE_PRIVATE);

        backk = findViewById(R.id.backk);

        text_action = findViewById(R.id.text_action);
        Typeface font_title = Typeface.createFromAsset(context.getAssets(),
                "Amaranth-Bold.otf");
        text_action.setTypeface(font_title);
        text_action.setText("TEST");
        /** header_back_btn */
        backk.setOnClickListener(view -> {
            finish();
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_right);

        });

        challenge = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        challenge.setContentView(R.layout.challenge_test);

        challenges = challenge.findViewById(R.id.challenge);
        Typeface txt_Face = Typeface.createFromAsset(context.getAssets(),
                "Amaranth-Bold.otf");
        challenges.setTypeface(txt_Face);
        normal = challenge.findViewById(R.id.normal);
        txt_Face = Typeface.createFromAsset(context.getAssets(),
                "Amaranth-Bold.otf");
        normal.setTypeface(txt_Face);

        rep_heading = challenge.findViewById(R.id.rep_heading);
        txt_Face = Typeface.createFromAsset(context.getAssets(),
                "Amaranth-Bold.otf");
        rep_heading.setTypeface(txt_Face);

        db1 = new DataBaseHelper1(this);
        // Columns are read by position 0 to 5, so the arrays below depend on the topics table
        // keeping this column order.
        cursor = db1.getQry("select * from topics where isactive='1' order by id");
        totTopics = cursor.getCount();
        topicsId = new String[totTopics];
        status = new String[totTopics];
        quesCount = new String[totTopics];
        topicsHeading = new String[totTopics];
        tableName = new String[totTopics];
        fromula = new String[totTopics];
        topicChecked = new String[totTopics];

        // The whole cursor is copied into arrays so that the cursor and helper can be closed
        // before the list is built.
        for (int i = 0; i < totTopics; i++) {
            cursor.moveToPosition(i);
            topicsId[i] = cursor.getString(0);
            topicsHeading[i] = cursor.getString(1);
            tableName[i] = cursor.getString(2);
            status[i] = cursor.getString(3);
            quesCount[i] = cursor.getString(4);
            fromula[i] = cursor.getString(5);
            topicChecked[i] = "0";
        }
        cursor.close();
        db1.close();
        ListAdapter adapter = new random_adapter(this, topicsId, topicsHeading, quesCount, tableName);
        ListView lvCustomList = findViewById(R.id.list);
        lvCustomList.setAdapter((ListAdapter) adapter);

        userQues = findViewById(R.id.userQues);
        Typeface txtFace = Typeface.createFromAsset(context.getAssets(),
                "Amaranth-Regular.otf");
        userQues.setTypeface(txtFace);
        userQues.setText("0");
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        totAvailableQues = findViewById(R.id.totQues);
        txtFace = Typeface.createFromAsset(context.getAssets(),
                "Amaranth-Regular.otf");
        totAvailableQues.setTypeface(txtFace);

        seekBar1 = findViewById(R.id.seekBar1);
        // With a maximum of 0 the bar stays at 0 here, and minimum is reset to match. A count can
        // be picked only after code raises the maximum through the static seekBar1.
        seekBar1.setMax(0);
        minimum = 0;


        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // On release, the label is set again from minimum, which onProgressChanged keeps equal
            // to the progress.
            public void onStopTrackingTouch(SeekBar seekBar) {
                userQues.setText(minimum + "");
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                minimum = progress;
                userQues.setText(minimum + "");
            }

        });

        TextView txtStart = findViewById(R.id.txtStart);
        Typeface txtStart_Face = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
        txtStart.setTypeface(txtStart_Face);

        txtStart.setOnClickListener(view -> {

            // Rebuilt on every tap. Each checked topic appends " or topic='heading'", so checking
            // Ages and Time gives " or topic='Ages' or topic='Time'". The mode handlers later drop
            // the first four characters, leaving "topic='Ages' or topic='Time'".
            topicFilter = "";
            for (int i = 0; i < totTopics; i++) {

                // checked is indexed like the topic arrays, so it needs at least totTopics
                // entries.
                if (random_adapter.checked[i]) {
                    topicFilter += " or topic=" + "'" + topicsHeading[i] + "'";
                }
            }
            System.out.println("value---------" + topicFilter);
            if (topicFilter.equals("")) {
                Toast.makeText(getApplicationContext(),
                        "Select the topic", Toast.LENGTH_SHORT).show();
            } else {
                System.out.println("minumum val----- " + minimum);
                // The mode listeners are set again on each valid Start so they act on the filter
                // and count of this tap.
                if (minimum > 0) {
                    challenge.show();

                    challenges.setOnClickListener(view1 -> {
                        challenge.dismiss();
                        // substring(4) removes the leading " or "; the result is saved as "query"
                        // for Questions.
                        topicFilter = topicFilter.substring(4);
                        sharedPrefAdd("testtype", "test", mPreferences);
                        sharedPrefAdd("questionmode", "test", mPreferences);
                        sharedPrefAdd("query", topicFilter, mPreferences);
                        sharedPrefAdd("userQues", "" + seekBar1.getProgress(), mPreferences);
                        sharedPrefAdd("onResume", "no", mPreferences);

                        sp.putInt(getApplicationContext(), "cha_head", 1);
                        sp.putInt(getApplicationContext(), "nor_head", 0);
                        sp.putInt(getApplicationContext(), "dailly2", 1);
                        sp.putInt(getApplicationContext(), "dailly1", 1);
                        // The challenge time budget is five per question: 10 questions store 50.
                        sp.putInt(TopicListTest_new.this, "time_count", (seekBar1.getProgress()) * 5);

                        // The count is also stored as "userQues1", and score and
                        // "question_Positon" are reset to 0 so the test starts from its first
                        // question with no score.
                        HomeScreen.sharedPrefAdd("userQues1", Math.round(seekBar1.getProgress()) + "", mPreferences);
                        HomeScreen.sharedPreference_main.putInt(TopicListTest_new.this, "score", 0);

                        sp.putInt(TopicListTest_new.this, "question_Positon", 0);

                        Intent intent = new Intent(TopicListTest_new.this, Questions.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left,
                                R.anim.slide_out_left);
                    });
                    // Normal mode writes the same keys, but with the mode flags swapped and
                    // time_count set to 0, so it has no time budget.
                    normal.setOnClickListener(view12 -> {
                        challenge.dismiss();
                        topicFilter = topicFilter.substring(4);
                        sharedPrefAdd("testtype", "test", mPreferences);
                        sharedPrefAdd("questionmode", "test", mPreferences);
                        sharedPrefAdd("query", topicFilter, mPreferences);
                        sharedPrefAdd("userQues", "" + seekBar1.getProgress(), mPreferences);
                        sharedPrefAdd("onResume", "no", mPreferences);

                        sp.putInt(getApplicationContext(), "nor_head", 1);
                        sp.putInt(getApplicationContext(), "cha_head", 0);
                        sp.getInt(TopicListTest_new.this, "time_count");
                        sp.putInt(TopicListTest_new.this, "time_count", 0);
                        sp.putInt(getApplicationContext(), "dailly2", 1);
                        sp.putInt(getApplicationContext(),
                                "dailly1", 1);
                        sharedPrefAdd("userQues1", Math.round(seekBar1.getProgress()) + "", mPreferences);
                        HomeScreen.sharedPreference_main.putInt(TopicListTest_new.this, "score", 0);

                        sp.putInt(TopicListTest_new.this, "question_Positon", 0);

                        Intent intent = new Intent(TopicListTest_new.this, Questions.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left,
                                R.anim.slide_out_left);
                    });
                } else {
                    Toast.makeText(getBaseContext(), "     Select Value Minimum : 1     ", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Back finishes with the slide-right animation and always returns true; other keys go to the
     * superclass but are still reported handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_right);
        } else {
            super.onKeyDown(keyCode, event);
        }
        return true;
    }


    /**
     * Shared helper that stores one string in the given preferences; apply() updates memory at
     * once and writes to disk in the background.
     */
    public static void sharedPrefAdd(String strPreferenceKey, String strValue,
                                     final SharedPreferences mPreferences) {

        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString(strPreferenceKey, strValue);
        edit.apply();

    }
}
