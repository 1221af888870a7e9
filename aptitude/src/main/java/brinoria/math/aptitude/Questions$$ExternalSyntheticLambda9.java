/*
 * Click listener storing a Questions instance and an int array; each click hands both and the
 * clicked View to a static Questions method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda9 implements View.OnClickListener {
    public final /* synthetic */ Questions questions;
    public final /* synthetic */ int[] values;

    public /* synthetic */ Questions$$ExternalSyntheticLambda9(Questions questions, int[] iArr) {
        this.questions = questions;
        // The array is held by reference, so element updates made elsewhere before a click are
        // visible.
        this.values = iArr;
    }

    @Override
    public final void onClick(View view) {
        Questions.$r8$lambda$eYwfKF9o1MC5Va4Sioyex74_dMk(this.questions, this.values, view);
    }
}
