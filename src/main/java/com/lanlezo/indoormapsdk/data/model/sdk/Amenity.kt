/*
 * Builds a Location subtype from an SDK ByteBuffer: the Location constructor runs first on data,
 * index and venue, then each property is filled by a Utils call on that same buffer.
 */
package com.lanlezo.indoormapsdk.data.model.sdk

import com.mappedin.sdk.ImageSet
import com.mappedin.sdk.Location
import com.mappedin.sdk.PhoneNumber
import com.mappedin.sdk.Utils
import com.mappedin.sdk.Venue
import java.nio.ByteBuffer

class Amenity(data: ByteBuffer, index: Int, venue: Venue): Location(data, index, venue) {
    /**
     * Kotlin runs these initializers in declaration order, so moving a line changes which Utils
     * call sees the buffer next.
     */
    var id: String? = Utils.encodingString(data)
    var externalId: String? = Utils.encodingString(data)
    var amenityType: String? = Utils.encodingString(data)
    var description: String? = Utils.encodingString(data)
    var logo: ImageSet? = Utils.encodingImageSet(data)
    var phone: PhoneNumber? = Utils.encodingPhoneNumber(data)
}
