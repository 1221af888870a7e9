/*
 * Click listener tied to one Questions instance; on each click it hands the instance and the
 * clicked View to a static method on Questions.
 */
package brinoria.math.aptitude;

import android.view.View;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda35 implements View.OnClickListener {
    public final /* synthetic */ Questions questions;

    public /* synthetic */ Questions$$ExternalSyntheticLambda35(Questions questions) {
        this.questions = questions;
    }

    @Override
    public final void onClick(View view) {
        Questions.$r8$lambda$L7n67zHUwkYASqW_OMZ8sI7V2_4(this.questions, view);
    }
}
