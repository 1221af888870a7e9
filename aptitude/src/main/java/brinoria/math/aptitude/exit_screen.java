package brinoria.math.aptitude;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Shown when the user leaves the app from the home screen; closes itself after a moment.
 */
public class exit_screen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_screen);
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, 1500);
    }
}
