/*
 * Stateless long-click listener whose consumed-or-not result comes straight from a static
 * Questions method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda17 implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return Questions._lambda$formula$17(view);
    }
}
