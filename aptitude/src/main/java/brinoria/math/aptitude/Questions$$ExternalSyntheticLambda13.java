/*
 * Click listener bound to a single Questions instance; every click forwards the instance and the
 * tapped View to a static method defined on Questions.
 */
package brinoria.math.aptitude;

import android.view.View;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda13 implements View.OnClickListener {
    public final /* synthetic */ Questions questions;

    public /* synthetic */ Questions$$ExternalSyntheticLambda13(Questions questions) {
        this.questions = questions;
    }

    @Override
    public final void onClick(View view) {
        Questions.$r8$lambda$SxeaeFbDpGK010t81gRkUVoxeVk(this.questions, view);
    }
}
