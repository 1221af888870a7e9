/*
 * Asks OnActivityResultHandler to refresh the given WebDetailsSingle screen whenever this task
 * runs.
 */
package brinoria.pdf.store.library

internal class OnActivityResultRunnable(private val activity: WebDetailsSingle) : Runnable {
    override fun run() {
        OnActivityResultHandler.refresh(activity)
    }
}
