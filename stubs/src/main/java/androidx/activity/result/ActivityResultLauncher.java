// Stand-in for AndroidX Activity ActivityResultLauncher: launch(input) starts what the registered contract describes.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
