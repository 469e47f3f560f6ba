package k2.d.logger.storage

import com.google.gson.Gson

/**
 * Plain Gson for the stored list of event strings. Written from its caller (EventStore).
 */
internal object GsonFactory {
    fun create(): Gson = Gson()
}
