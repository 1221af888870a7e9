/*
 * Dismiss listener holding one Questions instance; when the dialog it is attached to closes, the
 * instance and the closing DialogInterface are passed to a static Questions method.
 */
package brinoria.math.aptitude;

import android.content.DialogInterface;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda30 implements DialogInterface.OnDismissListener {
    public final /* synthetic */ Questions questions;

    public /* synthetic */ Questions$$ExternalSyntheticLambda30(Questions questions) {
        this.questions = questions;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Questions.$r8$lambda$ErU1u8_qanCtOgGs7CBCRADo0TE(this.questions, dialogInterface);
    }
}
