/*
 * Runnable that stores one Questions instance and, when executed, calls a static Questions method
 * with it as the only argument.
 */
package brinoria.math.aptitude;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda14 implements Runnable {
    public final /* synthetic */ Questions questions;

    public /* synthetic */ Questions$$ExternalSyntheticLambda14(Questions questions) {
        this.questions = questions;
    }

    @Override
    public final void run() {
        Questions.$r8$lambda$luBMOoH7pYGPpd9N4w9z7SR7jUw(this.questions);
    }
}
