/*
 * Click listener bound to one Questions instance; every click passes that instance and the pressed
 * View to a static method defined on Questions.
 */
package brinoria.math.aptitude;

import android.view.View;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda5 implements View.OnClickListener {
    public final /* synthetic */ Questions questions;

    public /* synthetic */ Questions$$ExternalSyntheticLambda5(Questions questions) {
        this.questions = questions;
    }

    @Override
    public final void onClick(View view) {
        Questions.$r8$lambda$5L7Ujjk_EpSdrUzpEbpga_UmWV8(this.questions, view);
    }
}
