/*
 * Returns HomeScreen.onPrivacyLongClick(v) for each long click; true tells Android the event was
 * consumed.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class PrivacyLongClickListener implements View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View v) {
        return HomeScreen.onPrivacyLongClick(v);
    }
}
