/*
 * Click listener pairing a Questions instance with a Dialog fixed at construction; each click
 * sends both, with the clicked View, to a static Questions method that acts on that dialog.
 */
package brinoria.math.aptitude;

import android.app.Dialog;
import android.view.View;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda6 implements View.OnClickListener {
    public final /* synthetic */ Dialog f$1;
    public final /* synthetic */ Questions questions;

    public /* synthetic */ Questions$$ExternalSyntheticLambda6(Questions questions, Dialog dialog) {
        this.questions = questions;
        this.f$1 = dialog;
    }

    @Override
    public final void onClick(View view) {
        Questions.$r8$lambda$SCXybAWIZjVSm6a41fGx3mRqUCw(this.questions, this.f$1, view);
    }
}
