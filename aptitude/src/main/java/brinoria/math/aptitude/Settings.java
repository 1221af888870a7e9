/*
 * Lets the user pick a body font size with a seek bar, saves it when asked, and on some launches
 * offers to turn on and start the daily test. onCreate loads the preferences into the static
 * mPreferences, registers the back callback and hides the status bar. initializeActivity then
 * reads the stored values and wires up the seek bar and the main button. The saved flag links
 * these parts: moving the seek bar sets it to 0 and save() sets it back to 1. The back callback
 * and the alert() dialog check it to decide whether to ask before leaving or just leave.
 */
package brinoria.math.aptitude;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

public class Settings extends AppCompatActivity {

    String update_notification, daily_test, daily_test_time, daily_test_question, daily_test_time1, daily_test_question11, fontSize;
    SeekBar seekBarFontSize;
    Button btnStartTodayDailyTestQues, btnDailyTestQues, btnDailyTestTime, btnDailyTestQues1, btnDailyTestTime1, btnFontSize;
    /**
     * Public and static, so it stays null until the first onCreate assigns it; the lambdas here
     * and every HomeScreen helper call receive this same instance.
     */
    public static SharedPreferences mPreferences;
    CheckBox chkDailyTest, chknotti, chkDailyTest1, chkUpdate;

    static final int TIME_DIALOG_ID = 999;
    static final int TIME_DIALOG_ID1 = 888;
    TextView txtMin, txtMinFont, txtMaxFont, txtMin1, txtDailyTestQuesLable, txtDailyTestQuesLable1, txtDailyTestTimeLable1,
            txtDailyTestQuesLable11, txtMax, txtMax1, dtest, dtest1, txtDailyTestTimeLable, tvTitle, tvTitle1, textview_show, sett_textview;
    private int hour;
    private int minute;
    int selectedHour1 = Integer.parseInt("7");
    int selectedMinute1 = Integer.parseInt("00");
    Dialog diamain1;
    /**
     * saved is 1 while the font size matches what was last saved and 0 after any seek bar move;
     * firstTimeToSettings becomes 1 only on the view_settings path that wires the start button.
     */
    int saved = 1, firstTimeToSettings = 0;
    final Context context = this;
    String from = "", armTodayOrTomo = "", armTodayOrTomo1 = "";
    private int hour1;
    private int minute1;
    int selectedHour2 = Integer.parseInt("20");
    int selectedMinute2 = Integer.parseInt("00");
    final SharedPreference sp = new SharedPreference();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before initializeActivity and the back callback read it.
        mPreferences = this.getSharedPreferences("", Context.MODE_PRIVATE);
        // The callback field is built during field initialisation, so it already exists here; once
        // registered it replaces the default back behaviour for this activity.
        getOnBackPressedDispatcher().addCallback(this, callback);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // From API 30 the status bar is hidden through the insets controller; older releases
            // use the fullscreen window flag instead, and any failure is only printed so the
            // layout still loads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController insetsController = getWindow().getInsetsController();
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
        setContentView(R.layout.settings);

        tvTitle1 = (TextView) findViewById(R.id.tvTitle1);
        Typeface fontTypeface1 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
        tvTitle1.setTypeface(fontTypeface1);

        txtDailyTestQuesLable11 = (TextView) findViewById(R.id.txtDailyTestQuesLable11);
        Typeface fontTypeface12 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
        txtDailyTestQuesLable11.setTypeface(fontTypeface12);

        initializeActivity();
        try {
            // getStringExtra returns null when the extra is absent, and the resulting
            // NullPointerException is swallowed, so the prompt appears only when the caller passed
            // aft7days as yes.
            if (getIntent().getStringExtra("aft7days").equals("yes")) {
                alertSettingAvailable();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Prompt with three outcomes: "Don't show again" stores aft7days as no and closes; "Remind
     * later" just closes; "Enable" sets the daily test keys, resets score and question position to
     * 0 and opens Questions.
     */
    public void alertSettingAvailable() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("Daily Test Available");
        alertBuilder.setMessage("Do you want to enable daily test?")
                .setCancelable(false)
                .setNegativeButton("Don't show again", (dialog, which) -> {
                    HomeScreen.sharedPrefAdd("aft7days", "no", mPreferences);
                    dialog.cancel();
                    finish();
                })
                .setNeutralButton("Remind Later", (dialog, which) -> {
                    dialog.cancel();
                    finish();
                })
                .setPositiveButton("Enable daily test", (dialog, which) -> {
                    toast("Daily test enable");
                    toast("Loading daily test questions");
                    daily_test = "yes";
                    HomeScreen.sharedPrefAdd("daily_test", "yes", mPreferences);
                    // Re-runs the setup so the fields and views are rebuilt after daily_test was
                    // just passed to the helper.
                    initializeActivity();
                    HomeScreen.sharedPrefAdd("dailytest", "yes", mPreferences);
                    HomeScreen.sharedPrefAdd("questionmode", "dailytest", mPreferences);
                    HomeScreen.sharedPrefAdd("testtype", "test", mPreferences);
                    HomeScreen.sharedPrefAdd("fromAlarmManger", "yes", mPreferences);
                    dialog.cancel();
                    finish();
                    HomeScreen.sharedPreference_main.putInt(this, "score", 0);
                    sp.putInt(this, "question_Positon", 0);
                    startActivity(new Intent(this, Questions.class));
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                });
        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Reads every stored setting, fills the font size controls and decides what the main button
     * does; it can run twice, from onCreate and from the enable choice, and each run binds the
     * listeners again.
     */
    private void initializeActivity() {
        try {
            // getExtras() is null when no extras were sent; the caught exception leaves from
            // empty, which later means leaving goes to a fresh HomeScreen.
            from = getIntent().getExtras().getString("from", "");
        } catch (Exception e) {
            from = "";
        }

        seekBarFontSize = (SeekBar) findViewById(R.id.seekBarFontSize);
        btnFontSize = (Button) findViewById(R.id.btnFontSize);
        Typeface fontTypeface4 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
        btnFontSize.setTypeface(fontTypeface4);
        txtMinFont = (TextView) findViewById(R.id.txtMinFont);
        Typeface fontTypeface7 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
        txtMinFont.setTypeface(fontTypeface7);
        txtMaxFont = (TextView) findViewById(R.id.txtMaxFont);
        Typeface fontTypeface8 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
        txtMaxFont.setTypeface(fontTypeface8);

        update_notification = mPreferences.getString("update_notification", "yes");
        daily_test = mPreferences.getString("daily_test", "yes");

        // Launch counter: the stored value plus one is handed to the helper, and on the pass where
        // it reads back as 1 the nottify string is cleared and daily_test1 is set to yes.
        HomeScreen.sharedPrefAddInt("bbbbb", mPreferences.getInt("bbbbb", 0) + 1, mPreferences);
        if (mPreferences.getInt("bbbbb", 0) == 1) {
            sp.putString(this, "nottify", "");
            HomeScreen.sharedPrefAdd("daily_test1", "yes", mPreferences);
        }
        // Defaults apply only when a key was never stored: 07.00 AM and 08.00 PM as times, and 10
        // questions for each test.
        daily_test_time = mPreferences.getString("daily_test_time", " 07.00 AM ");
        daily_test_time1 = mPreferences.getString("daily_test_time1", " 08.00 PM ");
        daily_test_question = mPreferences.getString("daily_test_question", "10");
        daily_test_question11 = mPreferences.getString("daily_test_question11", "10");
        fontSize = mPreferences.getString("fontSize", getResources().getString(R.string.body_font));

        // The seek bar covers body_font minus 5 to body_font plus 5 in 10 steps; for example, if
        // body_font were 16 the labels would read 11 and 21.
        txtMinFont.setText("" + (Integer.parseInt(getResources().getString(R.string.body_font)) - 5));
        txtMaxFont.setText("" + (Integer.parseInt(getResources().getString(R.string.body_font)) + 5));
        seekBarFontSize.setMax(10);

        // Parsed with Integer.parseInt, so a stored value that is not a number throws; the default
        // minute "00" parses to 0.
        hour = Integer.parseInt(mPreferences.getString("hour", "7"));
        minute = Integer.parseInt(mPreferences.getString("minute", "00"));
        System.out.println("--hour : " + hour);
        System.out.println("--minute : " + minute);

        hour1 = Integer.parseInt(mPreferences.getString("hour1", "20"));
        minute1 = Integer.parseInt(mPreferences.getString("minute1", "00"));
        System.out.println("--hour : " + hour1);
        System.out.println("--minute : " + minute1);

        // Turns the stored size into a progress offset: with body_font 16 and a stored size of 18,
        // progress is 18 - 11 = 7. This runs before the change listener is attached, so it does
        // not set saved to 0.
        seekBarFontSize.setProgress(Integer.parseInt(fontSize) - (Integer.parseInt(getResources().getString(R.string.body_font)) - 5));
        btnFontSize.setText(fontSize);

        btnStartTodayDailyTestQues = (Button) findViewById(R.id.btnStartTodayDailyTestQues);
        Typeface fontTypeface19 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf");
        btnStartTodayDailyTestQues.setTypeface(fontTypeface19);
        // A view_settings value of yes is used only once, because it is reset to no here; after
        // that, if settings_status is yes, the button saves and tries to start a test. Otherwise
        // the button is relabelled Save and only opens the save prompt.
        if (mPreferences.getString("view_settings", "").equals("yes")) {
            HomeScreen.sharedPrefAdd("view_settings", "no", mPreferences);
            if (mPreferences.getString("settings_status", "").equals("yes")) {
                firstTimeToSettings = 1;
                btnStartTodayDailyTestQues.setOnClickListener(v -> {
                    save();
                    // daily_test was read with a default of yes, so it counts as on unless stored
                    // otherwise; the fallback checks daily_test1 through HomeScreen.mPreferences,
                    // and when neither is yes the save prompt appears.
                    if (daily_test.equals("yes")) {
                        HomeScreen.sharedPreference_main.putInt(this, "score", 0);
                        sp.putInt(this, "question_Positon", 0);
                        startActivity(new Intent(this, Questions.class));
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    } else if (HomeScreen.mPreferences.getString("daily_test1", "").equals("yes")) {
                        HomeScreen.sharedPreference_main.putInt(this, "score", 0);
                        sp.putInt(this, "question_Positon", 0);
                        startActivity(new Intent(this, Questions.class));
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    } else {
                        alert();
                    }
                });
            }
        } else {
            btnStartTodayDailyTestQues.setText("    Save   ");
            btnStartTodayDailyTestQues.setOnClickListener(v -> {
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                alert();
            });
        }

        System.out.println("settings_status : " + mPreferences.getString("settings_status", "no"));
        seekBarFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Progress 0 to 10 is turned back into a size by adding body_font minus 5; with
            // body_font 16, progress 3 gives 14. Only the in-memory fontSize changes until save()
            // runs.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                saved = 0;
                btnFontSize.setText("" + (Integer.parseInt(getResources().getString(R.string.body_font)) - 5 + progress));
                fontSize = "" + (progress + (Integer.parseInt(getResources().getString(R.string.body_font)) - 5));
            }
        });
    }

    /**
     * Stores the chosen size and sets saved to 1, so the back callback will leave without asking.
     */
    public void save() {
        HomeScreen.sharedPrefAdd("fontSize", fontSize, mPreferences);
        saved = 1;
        btnStartTodayDailyTestQues.setText("    Save   ");
    }


    OnBackPressedCallback callback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Unsaved seek bar changes open the save prompt instead of leaving.
            if (saved == 0) {
                alert();
            } else {
                finish();
                if (from.equals("questions")) {

                } else {

                }
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        }
    };

    public void toast(String ss) {
        Toast.makeText(getApplicationContext(), ss, Toast.LENGTH_SHORT).show();
    }

    /**
     * Custom two-button dialog: the eulacancel view saves and leaves, while eulaok discards the
     * change, or only closes the dialog when nothing is unsaved. Leaving finishes this activity
     * and, unless from is questions, starts HomeScreen with NEW_TASK and CLEAR_TASK so it replaces
     * the back stack.
     */
    public void alert() {
        diamain1 = new Dialog(this, R.style.AppCompatAlertDialogStyle);
        diamain1.setContentView(R.layout.ques_back);
        TextView version = (TextView) diamain1.findViewById(R.id.version2);
        Typeface fontTypeface1 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
        version.setTypeface(fontTypeface1);
        TextView saveButton = (TextView) diamain1.findViewById(R.id.eulacancel);
        Typeface fontTypeface2 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
        saveButton.setTypeface(fontTypeface2);
        TextView ok = (TextView) diamain1.findViewById(R.id.eulaok);
        Typeface fontTypeface3 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
        ok.setTypeface(fontTypeface3);
        TextView messageView = (TextView) diamain1.findViewById(R.id.textView2);
        Typeface fontTypeface4 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
        messageView.setTypeface(fontTypeface4);
        version.setTextColor(Color.parseColor("#ffffff"));
        messageView.setText("\n" + "Do you want to save changes?");
        version.setText("Choose your option");
        saveButton.setOnClickListener(v -> {
            Toast.makeText(getApplicationContext(), "Settings Saved", Toast.LENGTH_SHORT).show();
            diamain1.dismiss();
            // save() runs before finish, so fontSize is written even though the activity is
            // closing.
            save();
            finish();
            if (from.equals("questions")) {

            } else {
                Intent i = new Intent(Settings.this, HomeScreen.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("from", "otherscreen");
                startActivity(i);
            }
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        });
        ok.setOnClickListener(v -> {
            if (saved != 0) {
                diamain1.dismiss();
            } else {
                diamain1.dismiss();
                finish();
                if (from.equals("questions")) {

                } else {
                    Intent i = new Intent(Settings.this, HomeScreen.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("from", "otherscreen");
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
            }
        });
        diamain1.show();
        // Touches outside the dialog do not dismiss it.
        diamain1.setCanceledOnTouchOutside(false);
    }
}
