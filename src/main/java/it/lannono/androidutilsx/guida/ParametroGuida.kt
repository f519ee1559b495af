/*
 * Holds one guide parameter: a name given as a resource or as text, plus description resources.
 * Neither public constructor sets descrizione, so it stays null unless it comes from a parcel. The
 * four fields are written and read in the same order.
 */
package it.lannono.androidutilsx.guida

import android.os.Parcel
import android.os.Parcelable

/** A parameter of a calculator's guide: its name and its description, as string resources or as text. */
class ParametroGuida private constructor(
    val nome: String?,
    val resIdNome: Int?,
    val descrizione: Array<String>?,
    val resIdDescrizione: IntArray?
) : Parcelable {

    /**
     * Note the argument order: descriptions first, then the name resource. The other constructor
     * takes the name first.
     */
    constructor(resIdDescrizione: IntArray, resIdNome: Int) : this(null, resIdNome, null, resIdDescrizione)
    /**
     * Wraps the single description resource into a one-element array.
     */
    constructor(nome: String, resIdDescrizione: Int) : this(nome, null, null, intArrayOf(resIdDescrizione))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nome)
        // writeValue keeps a null resIdNome as null, which a plain writeInt could not.
        dest.writeValue(resIdNome)
        dest.writeStringArray(descrizione)
        dest.writeIntArray(resIdDescrizione)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParametroGuida> {
            // Reads in the write order: name, name resource, description texts, description
            // resources. A null Int comes back as null.
            override fun createFromParcel(source: Parcel) = ParametroGuida(
                source.readString(), source.readValue(Int::class.java.classLoader) as Int?,
                source.createStringArray(), source.createIntArray()
            )

            override fun newArray(size: Int) = arrayOfNulls<ParametroGuida>(size)
        }
    }
}
