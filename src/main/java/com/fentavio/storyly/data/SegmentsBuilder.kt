/*
 * Writes a "segments" entry into a JSON object being built, taken from the segmentation settings
 * of a StorylyInit; as a receiver function it can be passed straight to buildJsonObject.
 */
package com.fentavio.storyly.data

import com.fentavio.storyly.StorylyInit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.put

internal class SegmentsBuilder(private val storyly: StorylyInit?) : (JsonObjectBuilder) -> Unit {
    override fun invoke(jsonBuilder: JsonObjectBuilder) {
        addSegments(jsonBuilder)
    }

    fun addSegments(jsonBuilder: JsonObjectBuilder) {
        val elementSegments: JsonElement =
            if (storyly?.segmentation?.isDynamicSegmentationEnabled == true) {
                JsonNull
            } else {
                val labels = storyly?.segmentation?.labels

                // Null labels give JSON null, an empty collection gives [], and labels a and b
                // give ["a","b"] in iteration order.
                when {
                    labels == null -> {
                        // no label selected
                        JsonNull
                    }
                    labels.isEmpty() -> {
                        // specified as empty segments
                        JsonArray(emptyList())
                    }
                    else -> buildJsonArray {
                        storyly?.segmentation?.labels?.forEach { label ->
                            add(label)
                        }
                    }
                }
            }
        jsonBuilder.put("segments", elementSegments)
    }
}
