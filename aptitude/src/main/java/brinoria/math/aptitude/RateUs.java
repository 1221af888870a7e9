/*
 * Sends the user to this app's store listing and records whether a rating was likely made.
 * onCreate opens the market link and starts a background thread; after 4 seconds it posts to a
 * Handler, which writes the ratedOrNot preference and, when rated, updates the database. The
 * second onResume, on return from the store, routes back to the screen named in the
 * "ratedRequesFrom" preference.
 */
package brinoria.math.aptitude;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class RateUs extends Activity {

    public static SharedPreferences mPreferences;
    DataBaseHelper1 db1;
    int ratedOrNot = 1; // here 1 -> Already rated 0 -> Not rated yet
    Thread checkUpdate;
    String rateReqFrom;
    /**
     * Equals 0 until the first onResume has run. The resume that follows onCreate only sets it to
     * 1, so routing happens on the next resume, when the user returns from the store.
     */
    int from = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.topic_list);

        mPreferences = getSharedPreferences("", MODE_PRIVATE);

        rateReqFrom = mPreferences.getString("ratedRequesFrom", "0");
        db1 = new DataBaseHelper1(this);
        from = 0;
        thread();
        try {
            // If no installed app handles the market: scheme, the exception marks the rating as
            // not done.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=brinoria.math.aptitude")));
        } catch (ActivityNotFoundException e) {
            ratedOrNot = 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (from == 1) {
            // A return before the 4-second message is handled leaves ratedOrNot at 0, so the
            // pending handler stores "0".
            ratedOrNot = 0;
            if (rateReqFrom.equals("TopicListPractice")) {
                finish();
                Intent intent = new Intent(this, TopicListPractice.class);
                startActivity(intent);
            } else if (rateReqFrom.equals("HomeScreen")) {
                finish();
                Intent intent1 = new Intent(this, HomeScreen.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtra("from", "otherscreen");
                startActivity(intent1);
            } else if (rateReqFrom.equals("Questions")) {
                finish();
            } else if (rateReqFrom.equals("TopicListTest")) {
                finish();
                Intent intent = new Intent(this, TopicListTest_new.class);
                startActivity(intent);
            }
            // This runs for every resume after the first, including when rateReqFrom matches none
            // of the names, such as the "0" default; in that case this activity stays open.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
        from = 1;
    }

    /**
     * Waits about 4 seconds on a background thread, then sends a message to a Handler that was
     * created on the UI thread during onCreate. The write of the rated flag therefore happens on
     * the main thread. The result depends on ratedOrNot at that moment.
     */
    public void thread() {

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Runnable t = new Runnable() {
                    @Override
                    public void run() {

                        if (ratedOrNot == 1) {
                            HomeScreen.sharedPrefAdd("ratedOrNot", "1", mPreferences);
                            System.out.println("Rated..." + mPreferences.getString("ratedOrNot", "0"));
                            db1.update_IfUserRateedOurApp();
                        } else {
                            HomeScreen.sharedPrefAdd("ratedOrNot", "0", mPreferences);
                            System.out.println("Not Rated..." + mPreferences.getString("ratedOrNot", "0"));
                        }
                    }
                };
                runOnUiThread(t);
            }
        };
        checkUpdate = new Thread() {
            public void run() {
                try {
                    // Any Throwable from the sleep or the stop call is caught and ignored, so the
                    // empty message is always sent afterwards.
                    sleep(4000);
                    checkUpdate.stop();
                } catch (Throwable e) {

                }
                handler.sendEmptyMessage(0);
            }
        };
        checkUpdate.start();

    }

    /**
     * Shows a short toast, using the application context so that it does not hold on to this
     * activity.
     */
    private void toast(String s) {
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }
}
