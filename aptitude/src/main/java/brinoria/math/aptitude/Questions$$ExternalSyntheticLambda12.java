/*
 * Click listener holding one Questions instance; on each click it passes that instance and the
 * clicked View straight to a static Questions method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda12 implements View.OnClickListener {
    public final /* synthetic */ Questions questions;

    public /* synthetic */ Questions$$ExternalSyntheticLambda12(Questions questions) {
        this.questions = questions;
    }

    @Override
    public final void onClick(View view) {
        Questions.$r8$lambda$EDrf_MDH0YrM5de8ErtNtN9r2EA(this.questions, view);
    }
}
