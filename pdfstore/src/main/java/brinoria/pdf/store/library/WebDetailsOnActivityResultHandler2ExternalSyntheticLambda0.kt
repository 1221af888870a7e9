/*
 * Runnable that calls WebDetailsOnActivityResultHandler2's handleMessage$lambda$6 with the
 * WebDetails it holds.
 */
package brinoria.pdf.store.library

/**
 * Desugared lambda implementing:
 * - [Runnable]
 */
class WebDetailsOnActivityResultHandler2ExternalSyntheticLambda0(
  val webDetails: WebDetails,
) : Runnable {
  override fun run() {
    WebDetailsOnActivityResultHandler2.`handleMessage$lambda$6`(this.webDetails)
  }
}
