/*
 * Keeps the remaining time in timeMilliSeconds, which setTime, every tick and the finish all
 * update, and renders it through show. startCountDown builds a new CountDownTimer from that field.
 * Because stopCountDown does not reset it, a later start resumes from the last tick rather than
 * the first time set. The optional listener hears each tick and the finish after the text has been
 * updated.
 */
package brinoria.math.aptitude;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A text view that counts down from a set time, showing mm:ss between its prefix and suffix texts.
 */
public class CountDownTimerView extends TextView {

    public interface TimerListener {
        void onTick(long millisecondsRemaining);

        void onFinish();
    }

    private String prefixText = "";
    private String suffixText = "";
    private long timeMilliSeconds;
    private CountDownTimer countDownTimer;
    private TimerListener listener;

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownTimerView);
            if (a.getString(R.styleable.CountDownTimerView_prefixText) != null)
                prefixText = a.getString(R.styleable.CountDownTimerView_prefixText);
            if (a.getString(R.styleable.CountDownTimerView_suffixText) != null)
                suffixText = a.getString(R.styleable.CountDownTimerView_suffixText);
            // Defaults to 0 when the attribute is absent, so the view then reads 00:00 between its
            // prefix and suffix.
            timeMilliSeconds = a.getInt(R.styleable.CountDownTimerView_timeMilliSeconds, 0);
            a.recycle();
        }
        show(timeMilliSeconds);
    }

    public void setOnTimerListener(TimerListener listener) {
        this.listener = listener;
    }

    public void setTime(long milliSeconds) {
        timeMilliSeconds = milliSeconds;
        show(milliSeconds);
    }

    public void startCountDown() {
        // Cancels any running timer first, so two timers never write to the text at once.
        stopCountDown();
        countDownTimer = new CountDownTimer(timeMilliSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeMilliSeconds = millisUntilFinished;
                show(millisUntilFinished);
                if (listener != null) listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timeMilliSeconds = 0;
                show(0);
                if (listener != null) listener.onFinish();
            }
        }.start();
    }

    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void show(long milliSeconds) {
        // Truncates to whole seconds, so 125999 ms gives 125 s, shown as 02:05. Minutes are not
        // capped, so 6000000 ms shows 100:00.
        long seconds = milliSeconds / 1000;
        // Locale.US keeps the digits ASCII whatever the device locale is.
        setText(prefixText + String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60) + suffixText);
    }
}
