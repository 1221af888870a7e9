/*
 * Click listener holding a Questions instance and one EditText fixed at construction; every click
 * forwards the instance, the EditText and the clicked View to a static method on Questions for
 * handling.
 */
package brinoria.math.aptitude;

import android.view.View;
import android.widget.EditText;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda25 implements View.OnClickListener {
    public final /* synthetic */ EditText f$1;
    public final /* synthetic */ Questions questions;

    public /* synthetic */ Questions$$ExternalSyntheticLambda25(Questions questions, EditText editText) {
        this.questions = questions;
        this.f$1 = editText;
    }

    @Override
    public final void onClick(View view) {
        Questions.$r8$lambda$ZCyecvCaXXSPXcJe_F7a1MeUrK4(this.questions, this.f$1, view);
    }
}
