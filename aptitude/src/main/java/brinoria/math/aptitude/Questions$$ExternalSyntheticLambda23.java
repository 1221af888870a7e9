/*
 * Listener for check changes that stores a Questions instance and an EditText; on every toggle it
 * forwards them, the toggled button and its new checked value to a static Questions method.
 */
package brinoria.math.aptitude;

import android.widget.CompoundButton;
import android.widget.EditText;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda23 implements CompoundButton.OnCheckedChangeListener {
    public final /* synthetic */ EditText f$1;
    public final /* synthetic */ Questions questions;

    public /* synthetic */ Questions$$ExternalSyntheticLambda23(Questions questions, EditText editText) {
        this.questions = questions;
        this.f$1 = editText;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The flag passed last reflects the button after the change, true when now checked.
        Questions.$r8$lambda$zIxYdjEaV97W6prJP6lK0_gsg_8(this.questions, this.f$1, compoundButton, z);
    }
}
