/*
 * Runnable keeping one Questions$15 handler; running it calls the handler's static runOnUi, which
 * advances Questions to the next question.
 */
package brinoria.math.aptitude;

public final /* synthetic */ class Questions$15$$ExternalSyntheticLambda0 implements Runnable {
    public final /* synthetic */ Questions$15 handler;

    public /* synthetic */ Questions$15$$ExternalSyntheticLambda0(Questions$15 handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        Questions$15.runOnUi(this.handler);
    }
}
