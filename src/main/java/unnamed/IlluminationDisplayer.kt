/*
 * Shows a full-window overlay on the main thread that displays each queued illumination color for
 * its display time, then hides the overlay, clears the queue and clears displaying.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.view.Window
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import morpho.urt.msc.mscengine.MSCEngine

internal class IlluminationDisplayer {
    private val scope = CoroutineScope(Dispatchers.Main)
    @JvmField var displaying = false
    private lateinit var colorEmitter: View
    private var emitterAdded = false

    @JvmField val pendingColors = mutableListOf<IlluminationColor>()

    fun startDisplay(window: Window) {
        scope.launch {
            val emitterParent = window.decorView as ViewGroup
            // The overlay is added to the decor view only once, sized to the window at that
            // moment, and reused on later calls.
            if (!this@IlluminationDisplayer.emitterAdded) {
                val emitter = View(emitterParent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(emitterParent.width, emitterParent.height)
                }
                emitterParent.addView(emitter)
                colorEmitter = emitter
                this@IlluminationDisplayer.emitterAdded = true
            }
            colorEmitter.visibility = View.VISIBLE
            colorEmitter.bringToFront()

            // Callers fill pendingColors before starting. delay takes milliseconds, so a
            // displayTime of 500 holds that color for half a second.
            for (illuminationColor in pendingColors) {
                colorEmitter.setBackgroundColor(illuminationColor.displayColor)
                MSCEngine.p()?.m(327688)

                delay(illuminationColor.displayTime)
            }
            colorEmitter.visibility = View.GONE

            pendingColors.clear()
            displaying = false
        }
    }
}
