/*
 * Runnable keeping a single Questions instance; running it calls a static Questions method with
 * that instance as the only argument.
 */
package brinoria.math.aptitude;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda31 implements Runnable {
    public final /* synthetic */ Questions questions;

    public /* synthetic */ Questions$$ExternalSyntheticLambda31(Questions questions) {
        this.questions = questions;
    }

    @Override
    public final void run() {
        Questions.$r8$lambda$EyvZ7nuB9bcl1tC2kJmeBAz6uu8(this.questions);
    }
}
