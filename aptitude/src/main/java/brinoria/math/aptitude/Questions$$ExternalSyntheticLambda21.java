/*
 * Checked-change listener holding a Questions instance and one EditText; each toggle of the
 * compound button forwards the instance, the EditText, the button and the new checked flag to a
 * static method.
 */
package brinoria.math.aptitude;

import android.widget.CompoundButton;
import android.widget.EditText;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda21 implements CompoundButton.OnCheckedChangeListener {
    public final /* synthetic */ EditText f$1;
    public final /* synthetic */ Questions questions;

    public /* synthetic */ Questions$$ExternalSyntheticLambda21(Questions questions, EditText editText) {
        this.questions = questions;
        this.f$1 = editText;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The boolean passed on is the state the button has just switched to, not the state it had
        // before.
        Questions.$r8$lambda$O5M63iTu4JO0Z2trdBf6SFR3lnA(this.questions, this.f$1, compoundButton, z);
    }
}
