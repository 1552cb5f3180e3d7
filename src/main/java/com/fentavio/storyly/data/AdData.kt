package com.fentavio.storyly.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.CompositeDecoder
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.SerialName
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Contains ad data used at parsing and handling the ads.
 */
@Parcelize
internal class AdData(
    @SerialName("ad_first")
    val adFirst: Int,
    @SerialName("ad_frequency")
    val adFrequency: Int
) : Parcelable {

    /**
     * Used by the serializer; [seen] holds a bit for each field that was read.
     */
    constructor(seen: Int, adFirst: Int, adFrequency: Int) : this(adFirst, adFrequency) {
        // Bit 1 marks ad_first and bit 2 marks ad_frequency. Both fields are required, so a clear
        // bit fails deserialization.
        if ((seen and 1) == 0) {
            throw MissingFieldException("ad_first")
        }
        if ((seen and 2) == 0) {
            throw MissingFieldException("ad_frequency")
        }
    }

    @kotlinx.serialization.Serializer(forClass = AdData::class)
    object AdDataSerializer : GeneratedSerializer<AdData> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.fentavio.storyly.data.AdData", this, 2).apply {
                // false marks the element as required, matching the checks in the secondary
                // constructor.
                addElement("ad_first", false)
                addElement("ad_frequency", false)
            }

        override fun serialize(encoder: Encoder, value: AdData) {
            val data = encoder.beginStructure(descriptor)
            data.encodeIntElement(descriptor, 0, value.adFirst)
            data.encodeIntElement(descriptor, 1, value.adFrequency)
            data.endStructure(descriptor)
        }

        override fun deserialize(decoder: Decoder): AdData {
            val dataInput = decoder.beginStructure(descriptor)
            var adFirst = 0
            var adFrequency = 0
            var seen = 0

            if (dataInput.decodeSequentially()) {
                adFirst = dataInput.decodeIntElement(descriptor, 0)
                adFrequency = dataInput.decodeIntElement(descriptor, 1)
                // In sequential mode both fields were read in index order, so all bits are set and
                // both checks pass.
                seen = Int.MAX_VALUE
            } else {
                loop@ while (true) {
                    // Fields may arrive in any order. A field never seen keeps its zero
                    // placeholder, and its clear bit makes the constructor throw.
                    when (val i = dataInput.decodeElementIndex(descriptor)) {
                        CompositeDecoder.READ_DONE -> break@loop
                        0 -> {
                            adFirst = dataInput.decodeIntElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            adFrequency = dataInput.decodeIntElement(descriptor, 1)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }

            dataInput.endStructure(descriptor)
            // The seen checks run here, after endStructure has consumed the whole object.
            return AdData(seen, adFirst, adFrequency)
        }

        /**
         * The order must follow element indexes 0 and 1.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer, IntSerializer)
    }
}
