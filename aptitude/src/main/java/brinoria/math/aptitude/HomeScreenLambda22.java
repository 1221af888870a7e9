/*
 * Activity-result callback that casts the delivered result to Boolean and passes it with the
 * captured HomeScreen to HomeScreen.lambda16. A non-Boolean result would throw ClassCastException.
 */
package brinoria.math.aptitude;

import androidx.activity.result.ActivityResultCallback;

public final class HomeScreenLambda22 implements ActivityResultCallback
{
    public final HomeScreen screen;
    
    public HomeScreenLambda22(final HomeScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void onActivityResult(final Object o) {
        HomeScreen.lambda16(this.screen, (Boolean)o);
    }
}
