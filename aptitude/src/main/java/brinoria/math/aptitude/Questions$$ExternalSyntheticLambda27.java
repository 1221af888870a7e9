/*
 * Click listener bound to one Questions instance; each click passes that instance and the clicked
 * View on to a static Questions method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda27 implements View.OnClickListener {
    public final /* synthetic */ Questions questions;

    public /* synthetic */ Questions$$ExternalSyntheticLambda27(Questions questions) {
        this.questions = questions;
    }

    @Override
    public final void onClick(View view) {
        Questions.$r8$lambda$Cd3SaJaHvUBaD9Nx4WHIwPA6G7M(this.questions, view);
    }
}
