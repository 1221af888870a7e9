/*
 * Click listener carrying a Questions instance, two TextViews and an EditText; each click passes
 * all four, together with the clicked View, to a static Questions method.
 */
package brinoria.math.aptitude;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda24 implements View.OnClickListener {
    public final /* synthetic */ EditText f$3;
    public final /* synthetic */ TextView f$1;
    public final /* synthetic */ TextView f$2;
    public final /* synthetic */ Questions questions;

    public /* synthetic */ Questions$$ExternalSyntheticLambda24(Questions questions, TextView textView, TextView textView2, EditText editText) {
        this.questions = questions;
        this.f$1 = textView;
        this.f$2 = textView2;
        this.f$3 = editText;
    }

    @Override
    public final void onClick(View view) {
        // Arguments follow the constructor order rather than the field declaration order: first
        // TextView, second TextView, then the EditText, and the clicked View last.
        Questions.$r8$lambda$_uhKFJGc0ZrKiOOdxtBFc4bILsg(this.questions, this.f$1, this.f$2, this.f$3, view);
    }
}
