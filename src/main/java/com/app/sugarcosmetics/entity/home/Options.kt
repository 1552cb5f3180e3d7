/*
 * Options is a Parcelable holder for an option's id, product id, name, position and list of string
 * values. writeToParcel flattens the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in that same order, so the two must change together.
 */
package com.app.sugarcosmetics.entity.home

import android.os.Parcel
import android.os.Parcelable

class Options(
    var id: String?,
    var product_id: String?,
    var name: String?,
    var position: Int?,
    var values: ArrayList<String>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Options> = object :
            Parcelable.Creator<Options> {
            override fun createFromParcel(`in`: Parcel): Options {
                // Arguments are evaluated top to bottom, matching the write order; position and
                // values each read a presence int first.
                return Options(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() != 0) { `in`.readInt() } else { null },
                    if (`in`.readInt() != 0) {
                        val size = `in`.readInt()
                        ArrayList<String>(size).apply {
                            for (i in 0 until size) {
                                add(`in`.readString())
                            }
                        }
                    } else { null })

            }

            override fun newArray(size: Int): Array<Options?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(product_id)
        dest.writeString(name)
        // A position of 5 writes 1 then 5; a null position writes 0 alone.
        if(position != null) {
            dest.writeInt(1)
            dest.writeInt(position!!)
        }else {
            dest.writeInt(0)
        }
        // A list of two values writes 1, then 2, then both strings; null writes only 0.
        if(values != null) {
            dest.writeInt(1)
            val size = values!!.size
            dest.writeInt(size)
            for (string in values!!) {
                dest.writeString(string)
            }
        }else {
            dest.writeInt(0)
        }
    }
}
