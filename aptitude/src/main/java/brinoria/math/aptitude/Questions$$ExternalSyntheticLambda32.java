/*
 * Stateless long-click listener; whether the long press is consumed is decided by a static
 * Questions method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda32 implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return Questions._lambda$intializeActivity$7(view);
    }
}
