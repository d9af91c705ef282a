/*
 * Builds a Location subtype from a ByteBuffer. It reads the same properties as Amenity, minus
 * amenityType, and each Utils call runs on the shared buffer after the Location constructor.
 */
package com.lanlezo.indoormapsdk.data.model.sdk

import com.mappedin.sdk.ImageSet
import com.mappedin.sdk.Location
import com.mappedin.sdk.PhoneNumber
import com.mappedin.sdk.Utils
import com.mappedin.sdk.Venue
import java.nio.ByteBuffer

class Tenant(data: ByteBuffer, index: Int, venue: Venue): Location(data, index, venue) {
    /**
     * Declaration order sets the order of these buffer reads.
     */
    var id: String? = Utils.encodingString(data)
    var externalId: String? = Utils.encodingString(data)
    var description: String? = Utils.encodingString(data)
    var logo: ImageSet? = Utils.encodingImageSet(data)
    var phone: PhoneNumber? = Utils.encodingPhoneNumber(data)
}
