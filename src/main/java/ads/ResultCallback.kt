package ads

interface ResultCallback {
    // It is called when the form is closed or it fails. In the latter case, the errorDescription is not null.
    fun onResult(errorDescription: String?)
}
