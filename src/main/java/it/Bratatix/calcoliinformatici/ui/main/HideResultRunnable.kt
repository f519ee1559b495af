package it.Bratatix.calcoliinformatici.ui.main

/** Posted when the date-to-timestamp page resumes: hides the previous result. */
class HideResultRunnable(private val fragment: FragmentTimestampFromDate) : Runnable {
    override fun run() {
        fragment.animationRisultati.hide()
    }
}
