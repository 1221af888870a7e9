/*
 * Receives the success result of a Google Play services task, casts it to String, and passes it
 * with the captured screen and preference to HomeScreen.lambda1.
 */
package brinoria.math.aptitude;

import com.google.android.gms.tasks.OnSuccessListener;

public final class HomeScreenLambda0 implements OnSuccessListener {
    public final HomeScreen screen;
    public final SharedPreference preference;

    public HomeScreenLambda0(final HomeScreen screen, final SharedPreference preference) {
        this.screen = screen;
        this.preference = preference;
    }

    @Override
    public final void onSuccess(final Object o) {
        HomeScreen.lambda1(this.screen, this.preference, (String)o);
    }
}
