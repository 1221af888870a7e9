/*
 * Runs the activity's start-up step when a message arrives. On the UI thread it picks the timer,
 * dismisses dialog1, opens the right question view and assigns questions. The timer choice reads
 * "clear" and "time_count" through questions.sp. The view choice reads "random_array_value1" and
 * "testtype" from Questions.mPreferences, then questionMode and lastQuesPos. Each stage sits in
 * its own try block, so a failure in one still lets the later stages run. For the daily test it
 * finally starts Questions$2$3, which messages a Questions$2$2 handler.
 */
package brinoria.math.aptitude;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;

class Questions$2 extends Handler {
    final Questions questions;

    Questions$2(Questions questions, Looper looper) {
        super(looper);
        this.questions = questions;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        this.questions.runOnUiThread(() -> {
            try {
                // A "clear" value of 1 hides both timers and resets the value to 0, so only this
                // one start skips timing.
                if (Questions$2.this.questions.sp.getInt(Questions$2.this.questions.getApplicationContext(), "clear") == 1) {
                    Questions$2.this.questions.timer.setVisibility(View.INVISIBLE);
                    Questions$2.this.questions.countDownView.setVisibility(View.INVISIBLE);
                    Questions$2.this.questions.sp.putInt(Questions$2.this.questions.getApplicationContext(), "clear", 0);
                    Questions$2.this.questions.dialog1.dismiss();
                } else {
                    Questions$2.this.questions.dialog1.dismiss();
                    // A time_count of n gives a countdown of n * 6 * 1000 ms. For example, 5 gives
                    // 30000 ms, or 30 seconds, and that figure is also stored under "get_tim" and
                    // in val1.
                    Questions$2.this.questions.ivalue = Questions$2.this.questions.sp.getInt(Questions$2.this.questions.getApplicationContext(), "time_count");
                    if (Questions$2.this.questions.sp.getInt(Questions$2.this.questions.getApplicationContext(), "time_count") != 0) {
                        Questions$2.this.questions.timer.setVisibility(View.INVISIBLE);
                        Questions$2.this.questions.countDownView.setTime(((long) Questions$2.this.questions.ivalue) * 6 * 1000);
                        Questions$2.this.questions.sp.putInt(Questions$2.this.questions.getApplicationContext(), "get_tim", Questions$2.this.questions.ivalue * 6 * 1000);
                        Questions$2.this.questions.countDownView.startCountDown();
                        Questions$2.this.questions.val1 = Questions$2.this.questions.ivalue * 6 * 1000;
                        Questions$2.this.questions.countDownView.setOnTimerListener(new Questions$2$1(Questions$2.this));
                    } else {
                        // A time_count of 0 selects the Chronometer instead, which counts up from
                        // the moment setBase receives the current elapsed real time.
                        Questions$2.this.questions.countDownView.setVisibility(View.INVISIBLE);
                        Questions$2.this.questions.timer = (Chronometer) Questions$2.this.questions.findViewById(R.id.chronometer1);
                        Questions$2.this.questions.timer.start();
                        Questions$2.this.questions.timer.setBase(SystemClock.elapsedRealtime());
                        Questions$2.this.questions.dialog1.dismiss();
                    }
                }
            } catch (Exception e) {
            }
            // A stored "random_array_value1" other than "0" reopens a previous set: a "test"
            // testtype retries all questions, and any other testtype reviews them.
            if (!Questions.mPreferences.getString("random_array_value1", "0").equals("0")) {
                if (Questions.mPreferences.getString("testtype", "").equals("test")) {
                    try {
                        Questions$2.this.questions.btnRetryAllQuestion();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Questions$2.this.questions.btnReviewAllQuestion();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (Questions$2.this.questions.questionMode.equals("practice") && Questions$2.this.questions.lastQuesPos != 0) {
                // In practice mode with a nonzero lastQuesPos, the user gets an alert offering
                // that previously attended question.
                try {
                    Questions$2.this.questions.alertGoToPreviouslyAttendedQues(Questions$2.this.questions.lastQuesPos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                Questions$2.this.questions.assignQuestionForAllMode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Daily test only: "dailytest" is set to "no", then a worker thread sends one message
            // to a handler on this thread's looper.
            if (Questions$2.this.questions.questionMode.equals("dailytest")) {
                HomeScreen.sharedPrefAdd("dailytest", "no", Questions.mPreferences);
                Questions$2$2 handler = new Questions$2$2(Questions$2.this, Looper.myLooper());
                new Questions$2$3(Questions$2.this, handler).start();
            }
        });
    }
}
