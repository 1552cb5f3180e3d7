/*
 * Carries one payment entry of thirteen nullable fields across a Parcel. Strings go straight
 * through. The card, the boolean and the three Int fields each get a leading presence Int.
 * writeToParcel and the Parcel constructor must treat every field in the same order and shape, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcel
import android.os.Parcelable

data class Items (
	val id : String?,
	val entity : String?,
	val token : String?,
	val bank : String?,
	val wallet : String?,
	val method : String?,
	val card : Card?,
	val recurring : Boolean?,
	val auth_type : String?,
	val mrn : String?,
	val used_at : Int?,
	val created_at : Int?,
	val expired_at : Int?
):Parcelable{
	/**
	 * The field order here mirrors writeToParcel. Reordering either side shifts every later read
	 * onto the wrong value.
	 */
	constructor(parcel: Parcel) : this(
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			if(parcel.readInt()!=0) Card.CREATOR.createFromParcel(parcel) else null,
			if(parcel.readInt()!=0) parcel.readInt() != 0 else null,
			parcel.readString(),
			parcel.readString(),
			if(parcel.readInt()!=0) parcel.readInt() else null,
			if(parcel.readInt()!=0) parcel.readInt() else null,
			if(parcel.readInt()!=0) parcel.readInt() else null
	)


		override fun describeContents(): Int {
			return 0;
		}


	override fun writeToParcel(parcel: Parcel, flags: Int) {
					parcel.writeString(id);
					parcel.writeString(entity);
					parcel.writeString(token);
					parcel.writeString(bank);
					parcel.writeString(wallet);
					parcel.writeString(method);
					// A present card is nested in the same Parcel after a 1 flag. A null card
					// leaves a single 0.
					if (card != null) {
						parcel.writeInt(1)
						card.writeToParcel(parcel,0)
					} else {
						parcel.writeInt(0)
					}
					parcel.writeInt(recurring?.let {
						parcel.writeInt(1)
						if(it){1} else {0}
					}?: 0)
					parcel.writeString(auth_type);
					parcel.writeString(mrn);
					// The inner writeInt(1) runs while the argument is being evaluated, so it
					// lands before the value: used_at = 5 writes [1, 5], and null writes [0].
					parcel.writeInt(used_at?.let {
						parcel.writeInt(1)
						it
					}?: 0)
					parcel.writeInt(created_at?.let {
						parcel.writeInt(1)
						it
					}?: 0)
					parcel.writeInt(expired_at?.let {
						parcel.writeInt(1);
						it
					} ?:0)
				}

			companion object CREATOR : Parcelable.Creator<Items> {
				override fun createFromParcel(parcel: Parcel): Items {
					return Items(parcel)
				}

				override fun newArray(size: Int): Array<Items?> {
					return arrayOfNulls(size)
				}
			}

}
