/*
 * Keeps a capped queue of serialized log events in one private app file per identifier. getEvents
 * reads the whole file and parses it as a JSON list of strings. saveEvent reads that list, appends
 * the new event, drops the oldest entries until the size check passes and rewrites the file. clear
 * deletes the file.
 */
package k2.d.logger.storage

import android.content.Context
import android.util.Log
import app.event.identity.Identifiable
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

internal class EventStore(identifier: Identifiable, private val context: Context, private val maxSize: Long) : RawEventStore {

    // Build file name with identifier
    private val fileName: String = "${identifier.id}-remotelogger.events"

    override fun getEvents(): List<String> {
        val fileLength = File(context.filesDir, fileName).length()
        // A missing file also reports length 0, so a first read returns an empty list without
        // opening anything.
        if (fileLength == 0L) {
            Log.d("RemoteLogger", "Current storage is empty")
            return listOf()
        }

        context.openFileInput(fileName).use {
            ObjectInputStream(it).use { reader ->
                val json = reader.readBytes().toString(Charsets.UTF_8)
                return GsonFactory
                        .create()
                        .fromJson(json, EventListToken().type)
            }
        }
    }

    override fun saveEvent(event: String) {
        val file = File(context.filesDir, fileName)
        val events = getEvents().toMutableList()
        events += event
        var fileLength = file.length()
        // Clear old events while exceeding max storage size
        while (fileLength + event.toByteArray().size > maxSize) {
            val oldEvent = events.removeAt(0)
            fileLength -= oldEvent.toByteArray().size
        }
        val json = GsonFactory.create().toJson(events)
        context.openFileOutput(fileName, Context.MODE_PRIVATE).use {
            ObjectOutputStream(it).use { stream ->
                stream.write(json.toByteArray())
            }
        }
    }

    override fun clear() {
        context.deleteFile(fileName)
    }

    private class EventListToken : TypeToken<List<String>>()
}
