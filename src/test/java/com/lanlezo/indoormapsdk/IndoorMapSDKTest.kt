/*
 * Drives IndoorMapSDK as a host would. Each test loads venues through a helper that gives null on
 * success and the thrown error on failure, then reads the SDK's department stores, floors, merged
 * shops, JSON export and current department store. The SDK is one shared instance, so a later load
 * in the same test replaces what the earlier one set.
 */
package com.lanlezo.indoormapsdk

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The calls a host makes on IndoorMapSDK, run through the SDK's own interactor on the example's shops. */
@RunWith(RobolectricTestRunner::class)
class IndoorMapSDKTest {

    /**
     * A getter rather than a stored value, so every access reads whatever instance the SDK holds
     * at that moment.
     */
    private val sdk get() = IndoorMapSDK.getInstance()

    @Test
    fun getVenueOrdersTheSlugsStoresAndMergesTheShops() {
        assertNull(loadVenue("one-siam"))
        // Department stores come back in this fixed order, and the first, Siam Paragon, becomes
        // the current one.
        assertEquals(listOf("siam-paragon", "siam-center", "siam-discovery", "siam-icon"), sdk.spwDepartmentStores!!.map { it.slug })
        assertEquals("siam-paragon", sdk.getDepartmentStore()!!.slug)
        // Floors are listed lowest first by short name, with G below 1 and 2.
        assertEquals(listOf("G", "1", "2"), sdk.getDepartmentStore()!!.spwFloors!!.map { it.shortName })

        // A blank name is filled from the venue's tenant; the shop's own names stay.
        val books = store("paragon-002")
        // The shop's blank Thai name was filled from the venue, while its own Chinese name was
        // kept.
        assertEquals("Paragon Books", books.name!!.th)
        assertEquals("百丽宫书店", books.name!!.cn)
        assertEquals("Books", books.category!!.name)
        // A shop that no venue location matches is dropped.
        assertNull(sdk.getStoreById("paragon-999"))
        // Only shops that matched a venue location are counted, so the dropped shop above is not
        // among the 12.
        assertEquals(12, sdk.getStores().size)

        // Loading as icon-siam narrows the department stores to that single store.
        assertNull(loadVenue("icon-siam"))
        assertEquals(listOf("siam-icon"), sdk.spwDepartmentStores!!.map { it.slug })
    }

    @Test
    fun getVenueRefusesAWrongSlugOrLanguage() {
        // A department-store slug is not an application slug, and the message names the allowed
        // values.
        assertEquals("SPWApplicationSlug isn't SPWApplicationSlug.ONE_SIAM or SPWApplicationSlug.ICON_SIAM", loadVenue("siam-paragon")!!.message)
        assertEquals("SPWLanguage isn't SPWLanguage.EN or SPWLanguage.TH or SPWLanguage.CN", loadVenue(language = "de")!!.message)
    }

    @Test
    fun storesAreReadByIdAndAsJson() {
        loadVenue()
        // After the shops are replaced and the venues reloaded, only the new shop remains.
        sdk.setAISShops("""{"shop":[{"id":"center-001","name":{"en":"Street Wear","th":"","cn":""},"tels":["021"]}]}""")
        assertNull(getVenue())
        val street = store("center-001")
        assertEquals(listOf("center-001"), sdk.getStores().map { it.id })
        val json = JsonParser.parseString(sdk.getStoresJson()).asJsonArray[0].asJsonObject
        assertEquals("Street Wear", json["name"].asJsonObject["th"].asString)
        assertEquals(listOf("021"), json["tels"].asJsonArray.map { it.asString })
        // The exported JSON leaves out the location and equals the store's own toJsonString
        // output.
        assertTrue("location" !in json.keySet())
        assertEquals(JsonParser.parseString(street.toJsonString()), json)
    }

    @Test
    fun departmentStoreIsChosenDirectlyOrBySlug() {
        loadVenue()
        val discovery = sdk.getDepartmentStoreBySlug("siam-discovery")!!
        assertEquals("Siam Discovery", discovery.name)
        sdk.setDepartmentStore(discovery)
        assertEquals(discovery, sdk.getDepartmentStore())
        assertNull(sdk.getDepartmentStoreBySlug("siam-unknown"))
        // Choosing a destination moves to that store's department store.
        sdk.setDestinationByStore(store("icon-001"))
        assertEquals("siam-icon", sdk.getDepartmentStore()!!.slug)
    }
}
