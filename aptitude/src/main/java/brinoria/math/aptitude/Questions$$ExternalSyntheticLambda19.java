/*
 * Stateless long-click listener; the boolean it returns is decided entirely by a static Questions
 * method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda19 implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return Questions._lambda$share_ques_in_whatapp$27(view);
    }
}
