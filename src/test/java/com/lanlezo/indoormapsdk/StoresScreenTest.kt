/*
 * Tests the store search screen that the map example opens from its origin and destination fields,
 * run under Robolectric. Each test loads the SDK singleton with loadVenue, builds the map
 * activity, and clicks a field. It then starts StoresActivity with the intent that click recorded
 * and reads the rows that screen shows. The choice made there is checked in the IndoorMapSDK
 * singleton and on the map. settle() follows every step, because the screens post their work to
 * the main looper.
 */
package com.lanlezo.indoormapsdk

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlezo.indoormapsdk.example.ExampleMapActivity
import com.lanlezo.indoormapsdk.presentation.view.stores.StoreAdapter
import com.lanlezo.indoormapsdk.presentation.view.stores.StoresActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The store search that the map screen's origin and destination fields open. */
@RunWith(RobolectricTestRunner::class)
class StoresScreenTest {

    private fun StoresActivity.names(): List<String> {
        val list = findViewById<RecyclerView>(R.id.recyclerview)
        // The tall layout gives the rows a place on screen, and rows get view holders only once
        // they are laid out. A row left without a holder would make the !! below throw.
        list.measure(0, 0); list.layout(0, 0, 1080, 10000)
        // Names are read in adapter order, so the lists in the assertions are order-sensitive.
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.textview_name).text.toString()
        }
    }

    private fun StoresActivity.search(text: String): List<String> {
        findViewById<EditText>(R.id.edittext_search).setText(text)
        // Filtering runs from posted or delayed work, so the list is only read after the looper
        // has idled.
        settle()
        return names()
    }

    @Test
    fun searchesByAnyLanguageAndTheChoiceGoesBackToTheMap() {
        // The venue is in Thai, so Thai names show wherever a store has one, while the searches
        // below use English and Chinese.
        loadVenue(language = "th")
        val map = Robolectric.buildActivity(ExampleMapActivity::class.java).setup().get()
        settle()
        map.findViewById<View>(R.id.textview_from).performClick()
        // The activity is built from the intent that the click started, so it opens as the map
        // asked it to.
        val stores = Robolectric.buildActivity(StoresActivity::class.java, shadowOf(map).nextStartedActivity).setup().get()
        settle()
        // The origin list starts with the user's location, then the stores by floor.
        val all = stores.names()
        assertEquals("Your Location", all[0])
        assertEquals(listOf("ตลาดสด", "Paragon Books", "ห้องน้ำ"), all.subList(1, 4))
        // There are 8 rows here: "Your Location" plus the 7 stores that the destination list in
        // the other test shows.
        assertEquals(8, all.size)
        // A store's row rebound to the location entry keeps none of the store's text.
        val list = stores.findViewById<RecyclerView>(R.id.recyclerview)
        val row = list.findViewHolderForAdapterPosition(1) as StoreAdapter.ViewHolder
        (list.adapter as StoreAdapter).onBindViewHolder(row, 0)
        assertEquals("", row.textViewCategory.text.toString())

        // Every search result keeps "Your Location" first, then the matching stores.
        assertEquals(listOf("Your Location", "ตลาดสด"), stores.search("fresh market"))
        assertEquals(listOf("Your Location", "Paragon Books"), stores.search("百丽宫"))
        // The query has no space, yet it matches a name that has one.
        assertEquals(listOf("Your Location", "ลักซ์ แฟชั่น"), stores.search("ลักซ์แฟชั่น"))

        // After the last search, row 1 is "ลักซ์ แฟชั่น", and this click chooses it.
        stores.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The search screen closes as soon as the row is clicked, before the looper runs.
        assertTrue(stores.isFinishing)
        settle()
        assertEquals("paragon-003", IndoorMapSDK.getInstance().originSPWStore!!.id)
        assertEquals("ลักซ์ แฟชั่น (1)", map.findViewById<TextView>(R.id.textview_from).text.toString())
    }

    @Test
    fun destinationSearchSaysWhenNothingIsFoundAndYourLocationIsAnOrigin() {
        loadVenue()
        val map = Robolectric.buildActivity(ExampleMapActivity::class.java).setup().get()
        settle()
        map.findViewById<View>(R.id.textview_to).performClick()
        val stores = Robolectric.buildActivity(StoresActivity::class.java, shadowOf(map).nextStartedActivity).setup().get()
        settle()
        // The destination list has 7 rows, one fewer than the origin list, because it has no "Your
        // Location" entry.
        assertEquals(7, stores.names().size)
        // With no match, even "Your Location" is absent, and the not-found text is shown instead.
        assertEquals(emptyList<String>(), stores.search("zzz"))
        assertEquals(View.VISIBLE, stores.findViewById<View>(R.id.textview_store_not_found).visibility)

        map.findViewById<View>(R.id.textview_from).performClick()
        val origin = Robolectric.buildActivity(StoresActivity::class.java, shadowOf(map).nextStartedActivity).setup().get()
        settle()
        origin.findViewById<RecyclerView>(R.id.recyclerview).also { it.measure(0, 0); it.layout(0, 0, 1080, 10000) }
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
        // The location entry is still accepted as the origin, even though loadVenue turned device
        // location off.
        assertTrue(IndoorMapSDK.getInstance().isOriginUserLocation)
        // Without a location yet, the map says so.
        assertEquals("Your location is not found", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
