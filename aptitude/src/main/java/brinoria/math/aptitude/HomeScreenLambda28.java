/*
 * Stateless long-click listener returning the result of HomeScreen.lambdaLoadUrlInWebView55, which
 * tells Android whether the long click was consumed.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class HomeScreenLambda28 implements View.OnLongClickListener
{
    @Override
    public final boolean onLongClick(final View view) {
        return HomeScreen.lambdaLoadUrlInWebView55(view);
    }
}
