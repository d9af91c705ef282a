/*
 * Models a store as Gson-mapped fields, with its name and description held as SPWLabel objects and
 * Mappedin Location and Category objects attached alongside; toJsonString outputs only the exposed
 * data.
 */
package com.lanlezo.indoormapsdk.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.mappedin.sdk.Category
import com.mappedin.sdk.Location

data class SPWStore(
    @Expose
    var id: String? = null,
    @Expose
    var closeAt: List<String>? = null,
    @Expose
    var openAt: List<String>? = null,
    @Expose
    var lineIds: List<String>? = null,
    @Expose
    var mallId: String? = null,
    @Expose
    var images: List<String>? = null,
    @Expose
    var floorId: String? = null,
    @Expose
    var name: SPWLabel? = null,
    @Expose
    var description: SPWLabel? = null,
    @Expose
    var imageThumbnail: String? = null,
    @Expose
    var openDay: List<Boolean>? = null,
    @Expose
    var tels: List<String>? = null,
    @Expose
    var urls: List<String>? = null,
    @Expose(serialize = false, deserialize = false)
    var location: Location? = null,
    @Expose(serialize = false, deserialize = false)
    var category: Category? = null
) {
    fun toJsonString(): String {
        // Without this filter Gson ignores @Expose and would also serialize the Mappedin location
        // and category objects.
        val gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
        // Null fields are left out because serializeNulls is not set, so a store with only id "a1"
        // gives {"id":"a1"}.
        return gson.toJson(this)
    }
}
