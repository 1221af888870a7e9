/*
 * Runnable holding one Questions$13 handler; when run it calls that handler's static runOnUi,
 * which re-enables the menu and then calls donePressed.
 */
package brinoria.math.aptitude;

public final /* synthetic */ class Questions$13$$ExternalSyntheticLambda0 implements Runnable {
    public final /* synthetic */ Questions$13 handler;

    public /* synthetic */ Questions$13$$ExternalSyntheticLambda0(Questions$13 handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        Questions$13.runOnUi(this.handler);
    }
}
