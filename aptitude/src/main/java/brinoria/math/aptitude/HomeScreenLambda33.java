/*
 * Completion listener for a Play Core task that holds the HomeScreen and a ReviewManager. When the
 * task completes, whether it succeeded or failed, it passes both with the task to
 * HomeScreen.lambda25.
 */
package brinoria.math.aptitude;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public final class HomeScreenLambda33 implements OnCompleteListener
{
    public final HomeScreen screen;
    public final ReviewManager manager;
    
    public HomeScreenLambda33(final HomeScreen screen, final ReviewManager manager) {
        this.screen = screen;
        this.manager = manager;
    }
    
    @Override
    public final void onComplete(final Task task) {
        HomeScreen.lambda25(this.screen, this.manager, task);
    }
}
