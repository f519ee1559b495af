package app.parcel

import android.os.Parcel

/**
 * Astrazione per la serializzazione di oggetti in un [Parcel].
 */
interface ParcelSerializer<T> {
    fun create(parcel: Parcel): T
    fun write(obj: T, parcel: Parcel, flags: Int)
}
