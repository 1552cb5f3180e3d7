/*
 * Moves eight nullable strings, ending with signature and otp, and a nullable whatsappOpt integer
 * through a Parcel as a SugarRequest. Strings are written and read in declaration order.
 * whatsappOpt, which defaults to Constants.whatsappUpdateEnabled, travels as a presence flag
 * followed by its value.
 */
package com.app.sugarcosmetics.entity.login

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class OtpUserRegisterV2(
    var email: String?,
    var first_name: String?,
    var last_name: String?,
    var phone_no: String?,
    var transactionId: String?,
    var GUID:String?,var signature:String?,var otp:String?,
    var whatsappOpt:Int? = Constants.whatsappUpdateEnabled
) : SugarRequest() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(first_name)
        parcel.writeString(last_name)
        parcel.writeString(phone_no)
        parcel.writeString(transactionId)
        parcel.writeString(GUID)
        parcel.writeString(signature)
        parcel.writeString(otp)
        // Flag 1 is written inside run before the outer writeInt receives the value, giving 1 then
        // the value when set and a lone 0 when null.
        parcel.writeInt(whatsappOpt?.run {
             parcel.writeInt(1)
            whatsappOpt
        } ?: 0)

    }

    companion object CREATOR : Parcelable.Creator<OtpUserRegisterV2?> {
        /**
         * Eight string reads mirror email through otp, so inserting a field means changing both
         * sides at the same position.
         */
        override fun createFromParcel(parcel: Parcel): OtpUserRegisterV2 {
            return OtpUserRegisterV2(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                // presence flag, then the value
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<OtpUserRegisterV2?> {
            return arrayOfNulls(size)
        }
    }
}
