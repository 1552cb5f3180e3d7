/*
 * Holds a customer's loyalty summary: id, first and latest order, total amount, level, order
 * history, current and upcoming rewards, status and terms. It moves all of this through a Parcel.
 * Scalars use the same flag-then-value scheme as the nested types. Lists are written as a flag, a
 * count and then each item's own fields. Nested objects are written as a flag followed by their
 * own writeToParcel output. Because nested items carry no length marker, every nested CREATOR must
 * read exactly what the matching writeToParcel wrote, or all later fields in this body are
 * misread.
 */
package com.app.sugarcosmetics.entity.loyality

import android.os.Parcel
import android.os.Parcelable

data class Resbody(
        val customer_id: Long?,
        val first_order: String?,
        val latest_order: String?,
        val total_amt: Double?,
        val level: String?,
        val order_history: ArrayList<Order_history>?,
        val current_rewards: Current_rewards?,
        val upcoming_rewards: ArrayList<Upcoming_rewards>?,
        val status: Status?,
        val terms: String?
):Parcelable{
        // Reads the same layout writeToParcel produces: a presence flag, then the size and items for lists
        constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                        // The count read here was written just before the items, so it tells how
                        // many item records follow.
                        val size = parcel.readInt()
                        val list = ArrayList<Order_history>(size)
                        // Each item reads its own fields straight from the shared parcel, which
                        // advances the position for the next item.
                        repeat(size) { list.add(Order_history.CREATOR.createFromParcel(parcel)) }
                        list
                },
                if (parcel.readInt() == 0) null else Current_rewards.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        val list = ArrayList<Upcoming_rewards>(size)
                        repeat(size) { list.add(Upcoming_rewards.CREATOR.createFromParcel(parcel)) }
                        list
                },
                if (parcel.readInt() == 0) null else Status.CREATOR.createFromParcel(parcel),
                parcel.readString()
        ) {
        }

        /**
         * Writes the fields in constructor order. The flags say whether a value follows, and for
         * lists whether a count follows.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (customer_id == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeLong(customer_id)
                }
                parcel.writeString(first_order)
                parcel.writeString(latest_order)
                if (total_amt == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(total_amt)
                }
                parcel.writeString(level)
                // A null list is written as a single 0, while an empty list is written as 1 and
                // then 0. The two come back as null and as an empty list.
                if (order_history != null) {
                        parcel.writeInt(1)
                        // For example, two history entries are written as 1, then 2, then each
                        // entry's days string and its two flagged doubles.
                        parcel.writeInt(order_history.size)
                        // Items are written with no per-item null flag, so each element must be
                        // non-null, as the element type requires.
                        for (order_historyItem in order_history) {
                                order_historyItem.writeToParcel(parcel, 0)
                        }
                } else {
                        parcel.writeInt(0)
                }
                // The nested reward's fields follow its flag directly, so the constructor calls
                // Current_rewards.CREATOR right after reading a 1.
                if (current_rewards != null) {
                        parcel.writeInt(1)
                        current_rewards.writeToParcel(parcel, 0)
                } else {
                        parcel.writeInt(0)
                }
                if (upcoming_rewards != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(upcoming_rewards.size)
                        for (upcoming_rewardsItem in upcoming_rewards) {
                                upcoming_rewardsItem.writeToParcel(parcel, 0)
                        }
                } else {
                        parcel.writeInt(0)
                }
                // The status object is written inline and must be read back by Status.CREATOR in
                // the same order.
                if (status != null) {
                        parcel.writeInt(1)
                        status.writeToParcel(parcel, 0)
                } else {
                        parcel.writeInt(0)
                }
                // Terms is last, so it is read only after every nested record has been consumed.
                parcel.writeString(terms)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<Resbody> {
                override fun createFromParcel(parcel: Parcel): Resbody {
                        return Resbody(parcel)
                }

                override fun newArray(size: Int): Array<Resbody?> {
                        return arrayOfNulls(size)
                }
        }
}
