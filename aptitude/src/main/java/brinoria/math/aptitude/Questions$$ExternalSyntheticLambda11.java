/*
 * Click listener pairing a Questions instance with a Dialog captured at construction; each click
 * forwards both, together with the clicked View, to a static method on Questions.
 */
package brinoria.math.aptitude;

import android.app.Dialog;
import android.view.View;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda11 implements View.OnClickListener {
    public final /* synthetic */ Dialog f$1;
    public final /* synthetic */ Questions questions;

    public /* synthetic */ Questions$$ExternalSyntheticLambda11(Questions questions, Dialog dialog) {
        this.questions = questions;
        this.f$1 = dialog;
    }

    @Override
    public final void onClick(View view) {
        Questions.$r8$lambda$6eCJKMt7Kgh3tSa51lToiJLKa7c(this.questions, this.f$1, view);
    }
}
