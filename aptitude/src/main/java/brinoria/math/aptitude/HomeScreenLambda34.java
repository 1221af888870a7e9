/*
 * Stateless long-click listener returning the result of HomeScreen.lambdaNotificationsTamil50 as
 * the consumed flag for the long click.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class HomeScreenLambda34 implements View.OnLongClickListener
{
    @Override
    public final boolean onLongClick(final View view) {
        return HomeScreen.lambdaNotificationsTamil50(view);
    }
}
