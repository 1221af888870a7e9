/*
 * Click listener tied to one Questions instance; every click hands that instance and the clicked
 * View to a static method on Questions, which does the work.
 */
package brinoria.math.aptitude;

import android.view.View;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda1 implements View.OnClickListener {
    public final /* synthetic */ Questions questions;

    public /* synthetic */ Questions$$ExternalSyntheticLambda1(Questions questions) {
        this.questions = questions;
    }

    @Override
    public final void onClick(View view) {
        Questions.$r8$lambda$a_3yODRquu9Q1r2KPXz8DJkj_b4(this.questions, view);
    }
}
