/*
 * Parcelable base for requests carrying a customer id and a device id. The init block overwrites
 * both constructor arguments with the session token parsed as a Long and the Android id from
 * SessionManager. As a result, values passed in, including those read back in createFromParcel, do
 * not survive construction.
 */
package com.app.sugarcosmetics.sugar_customs

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.controller.SessionManager

open class SugarRequest(customer_id: Long? = null, device_id: String? = null): Parcelable{
    protected var customer_id: Long? = null
    protected var device_id: String? = null

    init{
        this.customer_id = customer_id
        this.device_id = device_id

        this.customer_id = SessionManager.getSessionToken()?.toLong()
        this.device_id = SessionManager.getAndroidId()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0/1 presence flag precedes the long. createFromParcel reads the flag, then the long
        // only when the flag is 1, then the string, so both sides must keep this order.
        if(customer_id == null){
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeLong(customer_id!!)
        }
        parcel.writeString(device_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SugarRequest> {
        override fun createFromParcel(parcel: Parcel): SugarRequest {
            return SugarRequest(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SugarRequest?> {
            return arrayOfNulls(size)
        }
    }
}
