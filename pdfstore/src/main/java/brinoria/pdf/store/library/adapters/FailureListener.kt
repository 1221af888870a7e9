/*
 * Sends every failure exception from a Tasks API task to handleFailure.
 */
package brinoria.pdf.store.library.adapters

import com.google.android.gms.tasks.OnFailureListener

internal class FailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        handleFailure(e)
    }
}
