/*
 * The init block runs after ProgressBar reads its XML attributes, so the view stays indeterminate
 * whatever the layout sets.
 */
package widgets.ProgressBar

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The spinner shown while a web page loads: a plain indeterminate progress view.
 */
class BearingSpinner(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {
    init {
        isIndeterminate = true
    }
}
