/*
 * Checked-change listener tied to a Questions instance and an EditText; whenever the compound
 * button toggles, the instance, the EditText, the button and its new state go to a static
 * Questions method.
 */
package brinoria.math.aptitude;

import android.widget.CompoundButton;
import android.widget.EditText;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda20 implements CompoundButton.OnCheckedChangeListener {
    public final /* synthetic */ EditText f$1;
    public final /* synthetic */ Questions questions;

    public /* synthetic */ Questions$$ExternalSyntheticLambda20(Questions questions, EditText editText) {
        this.questions = questions;
        this.f$1 = editText;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // z is the new checked state, true when the button has just become checked and false when
        // it has been cleared.
        Questions.$r8$lambda$PWbZSv69rpUgzE_9mRQjnRuvrmM(this.questions, this.f$1, compoundButton, z);
    }
}
