/*
 * Runnable holding a Questions$17 instance; when run it passes that instance to a static method on
 * Questions$17.
 */
package brinoria.math.aptitude;

public final /* synthetic */ class Questions$17$$ExternalSyntheticLambda0 implements Runnable {
    public final /* synthetic */ Questions$17 this$1;

    public /* synthetic */ Questions$17$$ExternalSyntheticLambda0(Questions$17 outer) {
        this.this$1 = outer;
    }

    @Override
    public final void run() {
        Questions$17.$r8$lambda$Hdn0vorwroEkcjjKfAciyMWZkzA(this.this$1);
    }
}
