/*
 * Runnable that keeps one Questions instance and, when run, passes it to a static method on
 * Questions, so any Runnable-accepting API can reach it.
 */
package brinoria.math.aptitude;

public final /* synthetic */ class Questions$$ExternalSyntheticLambda0 implements Runnable {
    public final /* synthetic */ Questions questions;

    public /* synthetic */ Questions$$ExternalSyntheticLambda0(Questions questions) {
        this.questions = questions;
    }

    @Override
    public final void run() {
        Questions.$r8$lambda$0QjoP5DWoD7KDzoRErx8H7T_GO0(this.questions);
    }
}
