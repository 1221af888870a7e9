/*
 * Stateless long-click listener; it returns whatever a static Questions method reports for the
 * pressed View.
 */
package brinoria.math.aptitude;

import android.view.View;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda16 implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return Questions._lambda$formula$16(view);
    }
}
