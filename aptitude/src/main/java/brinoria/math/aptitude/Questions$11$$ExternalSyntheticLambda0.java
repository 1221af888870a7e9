/*
 * Stateless Runnable that calls the static runOnUi of Questions$11 when run.
 */
package brinoria.math.aptitude;

public final /* synthetic */ class Questions$11$$ExternalSyntheticLambda0 implements Runnable {
    @Override
    public final void run() {
        Questions$11.runOnUi();
    }
}
