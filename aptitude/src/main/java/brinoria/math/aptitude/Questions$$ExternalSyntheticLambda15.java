/*
 * Click listener carrying a Questions instance, a Button and an EditText, all fixed when the
 * listener is built; each click forwards those three plus the clicked View to a static Questions
 * method, so the handler receives those widgets directly.
 */
package brinoria.math.aptitude;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda15 implements View.OnClickListener {
    public final /* synthetic */ Button f$1;
    public final /* synthetic */ EditText f$2;
    public final /* synthetic */ Questions questions;

    public /* synthetic */ Questions$$ExternalSyntheticLambda15(Questions questions, Button button, EditText editText) {
        this.questions = questions;
        this.f$1 = button;
        this.f$2 = editText;
    }

    @Override
    public final void onClick(View view) {
        Questions.$r8$lambda$RwuuG_w_HpiYtgMkZEoQaE8cF_A(this.questions, this.f$1, this.f$2, view);
    }
}
