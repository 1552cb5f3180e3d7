/*
 * Wraps a color int so it can be passed between Android components as a Parcelable and handled by
 * kotlinx.serialization through its own serializer. The parcel form is the single int, written by
 * writeToParcel and read back in the same order by the nested creator. The serializer declares one
 * int element named color, and its decoding path turns a color string into that int with
 * Color.parseColor.
 */
package com.fentavio.storyly.data

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(ColorWrapper.ColorWrapperSerializer::class)
internal data class ColorWrapper(val color: Int) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorWrapper> = ColorWrapperCreator()
        @JvmField
        val serializer = ColorWrapperSerializer()
    }

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, parcelableFlags: Int) {
        parcel.writeInt(color)
    }

    class ColorWrapperCreator : Parcelable.Creator<ColorWrapper> {
        override fun createFromParcel(parcel: Parcel): ColorWrapper {
            // Reads exactly the one int that writeToParcel wrote, so the two must change together.
            return ColorWrapper(color = parcel.readInt())
        }

        override fun newArray(size: Int): Array<ColorWrapper?> {
            return arrayOfNulls<ColorWrapper>(size)
        }
    }

    class ColorWrapperSerializer : KSerializer<ColorWrapper> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.fentavio.storyly.data.ColorWrapper") {
            element<Int>("color")
        }

        // The color is read as a string understood by Color.parseColor, but written as an int.
        override fun deserialize(decoder: Decoder): ColorWrapper {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on any other string; for example "#FF0000" gives
            // 0xFFFF0000.
            return ColorWrapper(color = Color.parseColor(decoder.decodeString()))
        }

        override fun serialize(encoder: Encoder, value: ColorWrapper) {
            with(encoder.beginStructure(descriptor)) {
                // Index 0 refers to the only element, "color", declared in the descriptor.
                encodeIntElement(descriptor, 0, value.color)
                endStructure(descriptor)
            }
        }
    }
}
