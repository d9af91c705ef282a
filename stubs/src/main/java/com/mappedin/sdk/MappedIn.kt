// Stand-in for MappedIn's v3 Android SDK (com.mappedin.sdk): it reads the stubs' venue JSON
// (com/mappedin/sdk/venues.json on the classpath) instead of MappedIn's servers. Written only from
// this project's callers; it is not the real SDK.
package com.mappedin.sdk

import android.content.Context
import java.nio.ByteBuffer

/** Result callback. The stand-in delivers synchronously, on the calling thread. */
interface MappedinCallback<T> {
    fun onCompleted(result: T)
    fun onError(e: Exception)
}

/**
 * Builds one location from its record. [data] is positioned at the record's start; Location's
 * constructor reads its own fields first, then a subclass reads the rest (see [Utils]).
 */
fun interface LocationGenerator {
    fun generate(data: ByteBuffer, index: Int, venue: Venue): Location
}

@Suppress("UNUSED_PARAMETER")
class MappedIn(context: Context) {

    /** The venues without maps or locations; getVenue gives the full one. */
    fun getVenues(callback: MappedinCallback<List<Venue>>) {
        val venues = try {
            VenueData.venueRecords().map { Venue(VenueData.str(it, "name"), VenueData.str(it, "slug")) }
        } catch (e: Exception) {
            callback.onError(e)
            return
        }
        callback.onCompleted(venues)
    }

    /**
     * A new Venue with maps and locations. Tenant records are built by generators[0], amenity
     * records by generators[1]; anything else (connectors, or a missing generator) is a plain
     * Location. An unknown slug or unreadable data goes to onError.
     */
    fun getVenue(venue: Venue, generators: Array<LocationGenerator>, callback: MappedinCallback<Venue>) {
        val full = try {
            VenueData.build(venue.slug, generators)
        } catch (e: Exception) {
            callback.onError(e)
            return
        }
        callback.onCompleted(full)
    }
}
