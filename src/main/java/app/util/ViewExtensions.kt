package app.util

import android.content.Context
import android.view.View
import android.widget.Toast

/** VISIBLE when true, GONE when false. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** VISIBLE when true, INVISIBLE when false, so the view keeps its place. */
fun View.setShown(shown: Boolean) {
    visibility = if (shown) View.VISIBLE else View.INVISIBLE
}

/** An active view is shown and enabled; an inactive one is disabled and GONE. */
fun View.setActive(active: Boolean) {
    isEnabled = active
    setVisible(active)
}

fun Context.showMessage(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
