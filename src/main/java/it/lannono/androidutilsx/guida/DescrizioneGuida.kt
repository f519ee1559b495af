/*
 * Holds a guide's paragraphs as resource ids or as strings. The public constructors fill only
 * resIdParagrafi, so paragrafi is null unless a parcel supplies it. writeToParcel and
 * createFromParcel handle the ids first, then the strings, and this order must match on both
 * sides.
 */
package it.lannono.androidutilsx.guida

import android.os.Parcel
import android.os.Parcelable

/** The description paragraphs of a calculator's guide, as string resources or as text. */
class DescrizioneGuida private constructor(
    val resIdParagrafi: IntArray?,
    val paragrafi: Array<String>?
) : Parcelable {

    constructor(resIdParagrafi: IntArray) : this(resIdParagrafi, null)
    /**
     * These shortcuts wrap one to three ids into an IntArray.
     */
    constructor(resId: Int) : this(intArrayOf(resId))
    constructor(resId1: Int, resId2: Int) : this(intArrayOf(resId1, resId2))
    constructor(resId1: Int, resId2: Int, resId3: Int) : this(intArrayOf(resId1, resId2, resId3))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeIntArray(resIdParagrafi)
        // Parcel writes a null array as length -1, and createStringArray then returns null, so a
        // null array survives the round trip.
        dest.writeStringArray(paragrafi)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DescrizioneGuida> {
            override fun createFromParcel(source: Parcel) =
                DescrizioneGuida(source.createIntArray(), source.createStringArray())

            override fun newArray(size: Int) = arrayOfNulls<DescrizioneGuida>(size)
        }
    }
}
