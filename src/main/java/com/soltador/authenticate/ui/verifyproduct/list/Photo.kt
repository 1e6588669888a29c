/*
 * Holds one photo's path string and a mutable delete mark, and makes it Parcelable by hand:
 * writeToParcel writes the string and then the flag as an int, and CREATOR reads them back in that
 * same order.
 */
package com.soltador.authenticate.ui.verifyproduct.list

import android.os.Parcel
import android.os.Parcelable

data class Photo(
    val photoUri: String,
    var isMarkedForDelete: Boolean
) : Parcelable {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Photo> {
            override fun createFromParcel(parcel: Parcel): Photo {
                return Photo(parcel.readString()!!, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Photo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * New photos always start unmarked.
         */
        fun create(photoUri: String) = Photo(photoUri, false)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(photoUri)
            writeInt(if(isMarkedForDelete) 1 else 0)
        }

    }

}
