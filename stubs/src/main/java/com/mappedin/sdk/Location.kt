// Stand-in for MappedIn's v3 Android SDK (com.mappedin.sdk): locations are read from records the
// stand-in writes from its venue JSON (not from MappedIn's servers). Written only from this
// project's callers.
package com.mappedin.sdk

import java.io.DataOutputStream
import java.nio.ByteBuffer

/**
 * A place in a venue. The constructor reads its own fields from [data]'s current position: name,
 * type, categories, polygons and navigatable coordinates. A subclass then reads what follows
 * with [Utils] (for tenants: id, externalId, description, logo, phone; for amenities: id,
 * externalId, amenityType, description, logo, phone). type is "tenant", "amenity", "elevator",
 * "escalator" or "stairs" (or "point" for the stand-in's anonymous path points).
 */
open class Location(data: ByteBuffer, index: Int, venue: Venue) {
    val name: String = Utils.encodingString(data).orEmpty()
    val type: String = Utils.encodingString(data).orEmpty()
    val categories: Array<Category> = Array(data.int) { venue.categoryTable[data.int] }
    val polygons: Array<Polygon> = Array(data.int) { venue.polygonTable[data.int] }
    val navigatableCoordinates: Array<Coordinate> = Array(data.int) { venue.nodes[data.int] }
    internal val venue: Venue = venue

    /**
     * Shortest walk from this location's coordinates to destination's first one; null if none.
     * accessible keeps to elevators; endLocation is not used (Arrival is at destination).
     */
    @Suppress("UNUSED_PARAMETER")
    fun directionsTo(venue: Venue?, destination: Location, startLocation: Location?, endLocation: Location?,
                     accessible: Boolean): Directions? =
        Router.directions(venue ?: this.venue, null, this, destination, startLocation, accessible)

    override fun toString() = "Location($type $name)"
}

/**
 * Reads location record values. Each call reads the next value from the buffer's current
 * position: a string is an int byte length (-1 for null) and UTF-8 bytes; an ImageSet is its URL
 * string and a PhoneNumber its number string (null string, null object).
 */
object Utils {
    @JvmStatic
    fun encodingString(data: ByteBuffer): String? {
        val length = data.int
        if (length < 0) return null
        val bytes = ByteArray(length)
        data.get(bytes)
        return String(bytes, Charsets.UTF_8)
    }

    @JvmStatic
    fun encodingImageSet(data: ByteBuffer): ImageSet? = encodingString(data)?.let { ImageSet(it) }

    @JvmStatic
    fun encodingPhoneNumber(data: ByteBuffer): PhoneNumber? = encodingString(data)?.let { PhoneNumber(it) }

    internal fun write(out: DataOutputStream, value: String?) {
        if (value == null) {
            out.writeInt(-1)
        } else {
            val bytes = value.toByteArray(Charsets.UTF_8)
            out.writeInt(bytes.size)
            out.write(bytes)
        }
    }

    internal fun write(out: DataOutputStream, values: List<Int>) {
        out.writeInt(values.size)
        values.forEach { out.writeInt(it) }
    }
}
