/*
 * Play Core completion listener that hands the finished task, whether it succeeded or failed, to
 * HomeScreen.lambda29 with the HomeScreen captured at construction.
 */
package brinoria.math.aptitude;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public final class HomeScreenLambda39 implements OnCompleteListener
{
    public final HomeScreen screen;
    
    public HomeScreenLambda39(final HomeScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void onComplete(final Task task) {
        HomeScreen.lambda29(this.screen, task);
    }
}
