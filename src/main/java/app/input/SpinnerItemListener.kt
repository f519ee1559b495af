/*
 * Adapts an (Int) -> Unit callback to OnItemSelectedListener, passing only the selected position
 * and ignoring onNothingSelected.
 */
package app.input

class SpinnerItemListener(
    private val listener: (Int) -> Unit
) : android.widget.AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: android.view.View?, position: Int, id: Long) {
        listener(position)
    }

    override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
}
