/*
 * Parcelable holder for two required integers, ad_first and ad_frequency, with a hand-written
 * kotlinx.serialization serializer. The serializer writes both fields by element index and reads
 * them back either sequentially or through an index loop. While reading, it builds a bitmask of
 * the fields it has seen and passes it to the secondary constructor, which throws
 * MissingFieldException if either field is absent.
 */
package com.fentavio.storyly.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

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
        // Bit 1 stands for element 0 and bit 2 for element 1. For example, if only ad_frequency
        // was read, seen is 2, and 2 and 1 is 0, so this throws for ad_first.
        if ((seen and 1) == 0) {
            throw MissingFieldException("ad_first", "com.fentavio.storyly.data.AdData")
        }
        if ((seen and 2) == 0) {
            throw MissingFieldException("ad_frequency", "com.fentavio.storyly.data.AdData")
        }
    }

    @OptIn(InternalSerializationApi::class)
    @kotlinx.serialization.Serializer(forClass = AdData::class)
    object AdDataSerializer : GeneratedSerializer<AdData> {
        /**
         * Element order defines the indices 0 and 1 used in serialize and deserialize, so
         * reordering here requires changing both.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.fentavio.storyly.data.AdData") {
                // Both elements are required (not optional), matching the checks in the secondary
                // constructor.
                element<Int>("ad_first")
                element<Int>("ad_frequency")
            }

        override fun serialize(encoder: Encoder, value: AdData) {
            val data = encoder.beginStructure(descriptor)
            data.encodeIntElement(descriptor, 0, value.adFirst)
            data.encodeIntElement(descriptor, 1, value.adFrequency)
            data.endStructure(descriptor)
        }

        override fun deserialize(decoder: Decoder): AdData {
            val dataInput = decoder.beginStructure(descriptor)
            // These zeros are never returned for a missing field, because the constructor throws
            // before the object can be used.
            var adFirst = 0
            var adFrequency = 0
            var seen = 0

            // True only when the format guarantees elements arrive in descriptor order, so both
            // can be read without index lookups.
            if (dataInput.decodeSequentially()) {
                adFirst = dataInput.decodeIntElement(descriptor, 0)
                adFrequency = dataInput.decodeIntElement(descriptor, 1)
                // All bits are set, so both presence checks in the constructor pass.
                seen = Int.MAX_VALUE
            } else {
                // Fields may arrive in any order until DECODE_DONE. A repeated field overwrites
                // the earlier value.
                loop@ while (true) {
                    when (val i = dataInput.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            adFirst = dataInput.decodeIntElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            adFrequency = dataInput.decodeIntElement(descriptor, 1)
                            seen = seen or 2
                        }
                        else -> throw SerializationException("An unknown field for index $i")
                    }
                }
            }

            dataInput.endStructure(descriptor)
            // Validation of required fields happens here, after the structure is closed.
            return AdData(seen, adFirst, adFrequency)
        }

        /**
         * Serializer order must match the descriptor's element order.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer(), Int.serializer())
    }
}
