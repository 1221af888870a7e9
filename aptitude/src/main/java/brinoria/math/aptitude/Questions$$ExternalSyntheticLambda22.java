package brinoria.math.aptitude;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener holding only a Dialog; its static handler needs no Questions instance.
 */
public final /* synthetic */ class Questions$$ExternalSyntheticLambda22 implements View.OnClickListener {
    public final /* synthetic */ Dialog f$0;

    public /* synthetic */ Questions$$ExternalSyntheticLambda22(Dialog dialog) {
        this.f$0 = dialog;
    }

    @Override
    public final void onClick(View view) {
        Questions._lambda$rateUs1$26(this.f$0, view);
    }
}
