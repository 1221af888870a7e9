/*
 * Dismiss listener holding a Questions instance and an int array fixed at construction; when the
 * dialog closes, both values and the closing DialogInterface go to a static Questions method.
 */
package brinoria.math.aptitude;

import android.content.DialogInterface;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda10 implements DialogInterface.OnDismissListener {
    public final /* synthetic */ Questions questions;
    public final /* synthetic */ int[] values;

    public /* synthetic */ Questions$$ExternalSyntheticLambda10(Questions questions, int[] iArr) {
        this.questions = questions;
        // The array reference is stored as given, so element changes made elsewhere before
        // dismissal are what the static method sees.
        this.values = iArr;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Questions.$r8$lambda$87DyaT68bush2abKozSWKrHBwes(this.questions, this.values, dialogInterface);
    }
}
