/*
 * Gson serializer that turns a FlattenedEvent into one flat JSON object: a formatted "datetime"
 * string and the serialized "type", with every top-level property of the serialized data merged in
 * beside them.
 */
package com.dramevik.logging.json

import app.event.model.FlattenedEvent
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Locale

class LogEventSerializer : JsonSerializer<FlattenedEvent> {

    private val datePattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

    override fun serialize(src: FlattenedEvent, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty("datetime", SimpleDateFormat(datePattern, Locale("pl")).format(src.datetime))
            add("type", context.serialize(src.type))
            // The cast requires data to serialize to a JSON object. A data key named "datetime" or
            // "type" replaces the value set above.
            val payload = context.serialize(src.data) as JsonObject
            payload.entrySet().forEach {
                this.add(it.key, it.value)
            }
        }
}
