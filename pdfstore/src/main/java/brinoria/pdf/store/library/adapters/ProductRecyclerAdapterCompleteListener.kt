/*
 * Receives completion of a Tasks API task, whether it succeeded, failed or was cancelled. It then
 * forwards the activity, file name and task to handleDownloadComplete.
 */
package brinoria.pdf.store.library.adapters

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class ProductRecyclerAdapterCompleteListener(private val activity: Activity, private val fileName: String) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        handleDownloadComplete(activity , fileName , task)
    }
}
