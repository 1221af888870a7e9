/*
 * Click listener storing a single Questions instance; each click forwards it and the clicked View
 * to a static Questions method for the real work.
 */
package brinoria.math.aptitude;

import android.view.View;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda4 implements View.OnClickListener {
    public final /* synthetic */ Questions questions;

    public /* synthetic */ Questions$$ExternalSyntheticLambda4(Questions questions) {
        this.questions = questions;
    }

    @Override
    public final void onClick(View view) {
        Questions.$r8$lambda$RgFEwGumbyCzj2_xcbWlVFsYAS0(this.questions, view);
    }
}
