/*
 * Carries a user's identity, contact fields, login type and credentials, and can be parcelled and
 * compared by value over all nine fields. SugarPreferences stores it as Gson JSON and reads email,
 * firstName, lastName, phoneNumber, id and loginType. facebookId, googleId and password are
 * private, so they are reached only through parcelling, equality, hashing and toString. Any change
 * to the field list has to be mirrored in writeToParcel, createFromParcel, equals and hashCode
 * together.
 */
package com.app.sugarcosmetics.local_storage

import android.os.Parcel
import android.os.Parcelable

class UserObject(	val email : String?,
					private val facebookId : String?,
					private val googleId : String?,
					val firstName: String?,
					val lastName: String?,
					val loginType: String?,
					private val password: String?,
					val id: String?,
					val phoneNumber: String?) : Parcelable {

	/**
	 * Write order must match the nine readString calls in createFromParcel, which pass values to
	 * the constructor by position; swapping two lines here would swap those fields on the
	 * receiving side.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int)
	{
		dest.writeString(email)
		dest.writeString(facebookId)
		dest.writeString(googleId)
		dest.writeString(firstName)
		dest.writeString(lastName)
		dest.writeString(loginType)
		dest.writeString(password)
		dest.writeString(id)
		dest.writeString(phoneNumber)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * All nine fields, private ones included, must match, so two objects with the same id but
	 * different passwords are unequal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is UserObject) return false

		if (email != other.email) return false
		if (facebookId != other.facebookId) return false
		if (googleId != other.googleId) return false
		if (firstName != other.firstName) return false
		if (lastName != other.lastName) return false
		if (loginType != other.loginType) return false
		if (password != other.password) return false
		if (id != other.id) return false
		if (phoneNumber != other.phoneNumber) return false

		return true
	}

	/**
	 * Mixes the same nine fields in equals order with a factor of 31, with nulls counting as 0,
	 * keeping hashCode consistent with equals.
	 */
	override fun hashCode(): Int {
		var result = email?.hashCode() ?: 0
		result = 31 * result + (facebookId?.hashCode() ?: 0)
		result = 31 * result + (googleId?.hashCode() ?: 0)
		result = 31 * result + (firstName?.hashCode() ?: 0)
		result = 31 * result + (lastName?.hashCode() ?: 0)
		result = 31 * result + (loginType?.hashCode() ?: 0)
		result = 31 * result + (password?.hashCode() ?: 0)
		result = 31 * result + (id?.hashCode() ?: 0)
		result = 31 * result + (phoneNumber?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "UserObject(email=$email, facebook_id=$facebookId, google_id=$googleId, first_name=$firstName, last_name=$lastName, login_type=$loginType, password=$password, id=$id, phoneNumber=$phoneNumber)"
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<UserObject> = object : Parcelable.Creator<UserObject> {

			override fun createFromParcel(source: Parcel): UserObject
			{
				// Arguments map by position to email, facebookId, googleId, firstName, lastName,
				// loginType, password, id and phoneNumber.
				return UserObject(source.readString(),
								   source.readString(),
								   source.readString(),
								   source.readString(),
								   source.readString(),
								   source.readString(),
								   source.readString(),
								   source.readString(),
								   source.readString()
				)
			}

			override fun newArray(size: Int): Array<UserObject?>
			{
				return arrayOfNulls(size)
			}
		}
	}
}
