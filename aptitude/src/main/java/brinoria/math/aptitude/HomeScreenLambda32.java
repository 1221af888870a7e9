/*
 * Runnable that, when run, calls finish() on the HomeScreen captured at construction.
 */
package brinoria.math.aptitude;

public final class HomeScreenLambda32 implements Runnable
{
    public final HomeScreen screen;
    
    public HomeScreenLambda32(final HomeScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void run() {
        this.screen.finish();
    }
}
