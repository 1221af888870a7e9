/*
 * Click listener carrying a Questions instance, an int and a Dialog, all set at construction; each
 * click forwards them with the clicked View to a static Questions method.
 */
package brinoria.math.aptitude;

import android.app.Dialog;
import android.view.View;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda7 implements View.OnClickListener {
    public final /* synthetic */ Dialog f$2;
    public final /* synthetic */ int f$1;
    public final /* synthetic */ Questions questions;

    public /* synthetic */ Questions$$ExternalSyntheticLambda7(Questions questions, int i, Dialog dialog) {
        this.questions = questions;
        this.f$1 = i;
        this.f$2 = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The int and the Dialog are passed in constructor order, the int before the Dialog, even
        // though the Dialog field is declared first.
        Questions.$r8$lambda$jkrbOvmNUNBVIfBIA7f_yCWpMZI(this.questions, this.f$1, this.f$2, view);
    }
}
