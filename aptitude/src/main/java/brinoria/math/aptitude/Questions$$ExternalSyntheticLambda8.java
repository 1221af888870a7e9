/*
 * Click listener holding a Questions instance and an int array; every click passes the instance,
 * the array and the clicked View to a static Questions method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda8 implements View.OnClickListener {
    public final /* synthetic */ Questions questions;
    public final /* synthetic */ int[] values;

    public /* synthetic */ Questions$$ExternalSyntheticLambda8(Questions questions, int[] iArr) {
        this.questions = questions;
        // Only the reference is kept, so the method sees the array's current contents at click
        // time.
        this.values = iArr;
    }

    @Override
    public final void onClick(View view) {
        Questions.$r8$lambda$2HoF9W0b9SHtD_08SwOkgeuqrpo(this.questions, this.values, view);
    }
}
