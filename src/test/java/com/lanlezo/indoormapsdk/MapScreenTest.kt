/*
 * Opens ExampleMapActivity under Robolectric after preparing the shared SDK, then drives the
 * screen through clicks, picker selections and SDK calls. It checks text fields, bottom-sheet
 * states and the MapView's floor, elements and focus frame. The screen reads the SDK's origin,
 * destination, floor and user location when it opens and writes them back as it changes or closes,
 * so tests set them before open() and read them afterwards. The helpers settle after each open,
 * click and pick, so posted main-thread work has run before anything is asserted. Back moves the
 * screen from navigation to direction to map, then closes it.
 */
package com.lanlezo.indoormapsdk

import android.Manifest
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanlezo.indoormapsdk.data.model.SPWAISLocation
import com.lanlezo.indoormapsdk.example.ExampleMapActivity
import com.lanlezo.indoormapsdk.presentation.view.indoormap.IndoorMapActivity
import com.lanlezo.indoormapsdk.presentation.view.stores.StoresActivity
import com.lanlezo.indoormapsdk.presentation.widget.SPWDirectionButton
import com.mappedin.sdk.Cylinder
import com.mappedin.sdk.MapView
import com.mappedin.sdk.Path
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The map screen, as the example app's subclass of IndoorMapActivity shows it. */
@RunWith(RobolectricTestRunner::class)
class MapScreenTest {

    private val sdk get() = IndoorMapSDK.getInstance()

    // Inside Siam Paragon, 2 m north of the elevator.
    private val latitude = 13.7462 + 2 / 111320.0
    /**
     * The test fix shares the elevator's longitude and is offset only in latitude: 2 / 111320
     * degrees is about 2 m, because one degree of latitude spans roughly 111,320 m.
     */
    private val longitude = 100.535

    /**
     * setup() creates, starts and resumes the screen, and settle lets its posted loading finish.
     * Whatever the SDK holds at this moment is what the screen opens with.
     */
    private fun open(): ActivityController<ExampleMapActivity> =
        Robolectric.buildActivity(ExampleMapActivity::class.java).setup().also { settle() }

    private val ActivityController<ExampleMapActivity>.screen get() = get()
    private fun IndoorMapActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun IndoorMapActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * The map fragment is cast to MapView, the type whose floor, elements, polygon colours and
     * last frame the tests inspect.
     */
    private val IndoorMapActivity.map get() = supportFragmentManager.findFragmentById(R.id.fragment_map) as MapView
    private fun IndoorMapActivity.pick(spinnerId: Int, position: Int) {
        val spinner = findViewById<Spinner>(spinnerId)
        // Calling the listener directly fires the selection callback at once, even for the
        // position already selected, which setSelection would skip. The item view passed is null.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, position, position.toLong())
        settle()
    }
    /**
     * Reads the state of the BottomSheetBehavior attached to the given view.
     */
    private fun IndoorMapActivity.sheet(id: Int) = BottomSheetBehavior.from(findViewById<View>(id)).state
    private fun IndoorMapActivity.click(id: Int) { findViewById<View>(id).performClick(); settle() }
    /**
     * A fix at the test coordinates in Siam Paragon on the given floor id.
     */
    private fun paragonFix(floorId: String) = SPWAISLocation(true, latitude, longitude, "4409", "Siam Paragon", floorId, "")

    /** The screen opened with Fresh Market (G) as origin and Gadget Hub (1) as destination. */
    private fun openWithPlaces(): ActivityController<ExampleMapActivity> {
        loadVenue()
        // Origin and destination are set on the SDK before open() because the screen picks them up
        // when it is created.
        sdk.setOriginByStore(store("paragon-001"))
        sdk.setDestinationByStore(store("paragon-004"))
        return open()
    }

    /**
     * With both places set, navigate builds the route and moves the screen to the direction stage.
     */
    private fun openWithRoute() = openWithPlaces().screen.apply { click(R.id.button_store_navigate) }

    @Test
    fun opensWithTheSlugsThemeFloorsStoresAndTheChosenPlaces() {
        val screen = openWithPlaces().screen

        // The accent is resolved from the activity's theme; the one-siam slug gives the One Siam
        // accent.
        val accent = TypedValue().also { screen.theme.resolveAttribute(R.attr.colorAccent, it, true) }.data
        assertEquals(ContextCompat.getColor(screen, R.color.oneSiamColorAccent), accent)
        val floors = screen.findViewById<Spinner>(R.id.spinner_floor)
        assertEquals(3, floors.adapter.count)
        // Position 1 and the map's floor 1 (checked below) are the floor of Gadget Hub, the
        // destination.
        assertEquals(1, floors.selectedItemPosition)
        val stores = screen.findViewById<Spinner>(R.id.spinner_department_store).adapter
        assertEquals(listOf("Siam Paragon", "Siam Center", "Siam Discovery", "Icon Siam"), (0 until stores.count).map { (stores.getItem(it) as com.lanlezo.indoormapsdk.data.model.SPWDepartmentStore).name })

        assertEquals("Fresh Market (G)", screen.text(R.id.textview_from))
        assertEquals("Gadget Hub (1)", screen.text(R.id.textview_to))
        assertTrue(screen.shown(R.id.imageview_from_clear) && screen.shown(R.id.imageview_to_clear))
        // The store sheet shows the destination, Gadget Hub, starts collapsed, and its navigate
        // button is enabled because both places are set.
        assertEquals("Gadget Hub", screen.text(R.id.textview_store_name))
        assertEquals("Electronics", screen.text(R.id.textview_store_category))
        // The first line of the opening hours has the day-and-time format that RulesTest checks.
        assertTrue(screen.text(R.id.textview_store_opening_hours).startsWith("SUN 10:00 - 22:00"))
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, screen.sheet(R.id.bottom_sheet_store))
        assertTrue(screen.findViewById<SPWDirectionButton>(R.id.button_store_navigate).isDirectionEnabled)
        assertEquals(1, screen.map.currentMap!!.floor)
        // Two coloured polygons, one for each chosen place; clearing the origin later leaves 1 and
        // clearing the destination leaves none.
        assertEquals(2, screen.map.polygonColors.size)

        // Icon Siam's app gets its own theme and can't switch department store.
        loadVenue("icon-siam")
        // A second screen is opened after reloading as icon-siam, with no places chosen.
        val icon = open().screen
        val iconAccent = TypedValue().also { icon.theme.resolveAttribute(R.attr.colorAccent, it, true) }.data
        assertEquals(ContextCompat.getColor(icon, R.color.iconSiamColorAccent), iconAccent)
        assertFalse(icon.findViewById<Spinner>(R.id.spinner_department_store).isEnabled)
        // Icon Siam's screen opens on floor 2.
        assertEquals(2, icon.map.currentMap!!.floor)
    }

    @Test
    fun theSdksFloorAndPlacesAreWhatTheScreenOpensWith() {
        loadVenue()
        // With no places set, the floor given to the SDK is the one the map opens on.
        sdk.setFloor(0)
        val first = open()
        assertEquals(0, first.screen.map.currentMap!!.floor)
        assertEquals("", first.screen.text(R.id.textview_from))
        assertFalse(first.screen.findViewById<SPWDirectionButton>(R.id.button_store_navigate).isDirectionEnabled)
        // Tearing the first screen down clears the SDK's origin and destination, as the last test
        // shows, so the second screen starts only from what is set next.
        first.pause().stop().destroy()

        // A location origin is shown as "Your Location" instead of a store name, and it still
        // counts as an origin for enabling navigation.
        sdk.setOriginByLocation(paragonFix("8288"))
        sdk.setDestinationByStore(store("paragon-003"))
        val second = open().screen
        assertEquals("Your Location", second.text(R.id.textview_from))
        assertEquals("Luxe Fashion (1)", second.text(R.id.textview_to))
        assertTrue(second.findViewById<SPWDirectionButton>(R.id.button_store_navigate).isDirectionEnabled)

        // Reset clears the destination and also the flag that marks the origin as the user's
        // location.
        sdk.resetOriginAndDestination()
        assertNull(sdk.destinationSPWStore)
        assertFalse(sdk.isOriginUserLocation)
    }

    @Test
    fun pickersSwitchFloorAndDepartmentStore() {
        loadVenue()
        val screen = open().screen
        // Picking floor 2 changes the map's floor, while the labelled venue stays Siam Paragon.
        screen.pick(R.id.spinner_floor, 2)
        assertEquals(2, screen.map.currentMap!!.floor)
        assertEquals("siam-paragon", screen.map.labelledVenue!!.slug)

        // Picking Siam Center makes it the SDK's current department store and refills the floor
        // picker with its two floors.
        screen.pick(R.id.spinner_department_store, 1)
        assertEquals("siam-center", sdk.getDepartmentStore()!!.slug)
        assertEquals(2, screen.findViewById<Spinner>(R.id.spinner_floor).adapter.count)
        screen.pick(R.id.spinner_floor, 0)
        // A floor picked after the switch is that floor of Siam Center's map.
        assertEquals("siam-center", screen.map.currentMap!!.venue.slug)
        assertEquals(0, screen.map.currentMap!!.floor)
    }

    @Test
    fun clearingOriginOrDestinationEmptiesItsFieldAndDisablesNavigation() {
        val screen = openWithPlaces().screen
        // Clearing the origin empties its field, hides its clear icon, disables navigation and
        // removes one of the two polygons.
        screen.click(R.id.imageview_from_clear)
        assertEquals("", screen.text(R.id.textview_from))
        assertFalse(screen.shown(R.id.imageview_from_clear))
        assertNull(sdk.originSPWStore)
        assertFalse(screen.findViewById<SPWDirectionButton>(R.id.button_store_navigate).isDirectionEnabled)
        assertEquals(1, screen.map.polygonColors.size)

        screen.click(R.id.imageview_to_clear)
        assertEquals("", screen.text(R.id.textview_to))
        assertNull(sdk.destinationSPWStore)
        // Clearing the destination also hides the store sheet and removes the last polygon.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, screen.sheet(R.id.bottom_sheet_store))
        assertTrue(screen.map.polygonColors.isEmpty())
    }

    @Test
    fun navigateDrawsTheRouteAndListsItsSteps() {
        val screen = openWithRoute()
        assertTrue(screen.shown(R.id.layout_direction))
        assertFalse(screen.shown(R.id.layout_from_to))
        // The route is drawn as exactly one Path of 5 coordinates with 5 cylinder markers, and the
        // camera frames that path alone.
        val route = screen.map.elements.filterIsInstance<Path>().single()
        assertEquals(5, route.coordinates.size)
        assertEquals(5, screen.map.elements.filterIsInstance<Cylinder>().size)
        assertTrue(screen.map.lastFrame!!.focusables.single() === route)

        val steps = screen.findViewById<RecyclerView>(R.id.recyclerview)
        // The step list has 5 rows, the same steps the navigation stage walks through.
        assertEquals(5, steps.adapter!!.itemCount)
        // 15 m and 20 m on G, the escalator adds nothing, then 15 m on 1.
        assertEquals("Total 50.0 m", screen.text(R.id.textview_total_distance))
    }

    @Test
    fun aRouteWithoutOriginOrDestinationReachesTheAppsErrorHandler() {
        loadVenue()
        sdk.setDestinationByStore(store("paragon-004"))
        val screen = open().screen
        // Without an origin the button opens the origin picker instead.
        screen.click(R.id.button_store_navigate)
        val picker = shadowOf(screen).nextStartedActivity
        assertEquals(StoresActivity::class.java.name, picker.component!!.className)
        assertTrue(picker.getBooleanExtra("arg_is_origin", false))

        // createRoute is called directly because the button does not build a route without an
        // origin.
        screen.viewModel.createRoute(screen)
        settle()
        assertEquals("Please select a starting point", ShadowToast.getTextOfLatestToast())
        // With both places cleared, the toast asks for a destination, so the destination is
        // checked before the origin.
        screen.click(R.id.imageview_to_clear)
        screen.viewModel.createRoute(screen)
        settle()
        assertEquals("Please select a destination", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun navigationStepsForwardAndBackAndTheBackKeyGoesBackOneStage() {
        val screen = openWithRoute()
        // Viewing the steps enters navigation at the first step, where the backward arrow is
        // invisible, and the map then holds 3 paths.
        screen.click(R.id.button_view_steps)
        assertTrue(screen.shown(R.id.layout_navigation))
        assertEquals("Departure at Fresh Market", screen.text(R.id.textview_instruction))
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.imageview_backward).visibility)
        assertEquals(3, screen.map.elements.filterIsInstance<Path>().size)

        screen.click(R.id.imageview_forward)
        assertEquals("Turn left", screen.text(R.id.textview_instruction))
        assertEquals("15.0 m", screen.text(R.id.textview_distance))
        // Forward stops at arrival, where its arrow turns invisible, and one step back gives the
        // escalator exit.
        repeat(4) { screen.click(R.id.imageview_forward) }
        assertEquals("Arrival at Gadget Hub", screen.text(R.id.textview_instruction))
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.imageview_forward).visibility)
        screen.click(R.id.imageview_backward)
        assertEquals("Exit out of escalator to 1", screen.text(R.id.textview_instruction))

        // The step list opens from the instruction, a step is picked from it, and it hides again.
        screen.click(R.id.layout_instruction)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, screen.sheet(R.id.bottom_sheet_instruction))
        // Tapping row 2 of the step list jumps to that step and hides the sheet again.
        screen.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        settle()
        assertEquals("Take escalator to 1", screen.text(R.id.textview_instruction))
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, screen.sheet(R.id.bottom_sheet_instruction))
        screen.click(R.id.layout_instruction)
        screen.click(R.id.button_hide_steps)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, screen.sheet(R.id.bottom_sheet_instruction))

        // Back from navigation returns to the direction stage rather than closing the screen.
        screen.onBackPressed(); settle()
        assertEquals("direction", screen.viewModel.stage)
        assertTrue(screen.shown(R.id.layout_direction))
        screen.click(R.id.button_view_steps)
        // Exit goes straight to the map stage, clears the SDK's origin and removes every route
        // path, so the next back finishes the activity.
        screen.click(R.id.button_exit)
        assertEquals("map", screen.viewModel.stage)
        assertTrue(screen.shown(R.id.layout_from_to))
        assertFalse(screen.shown(R.id.layout_navigation))
        assertNull(sdk.originSPWStore)
        assertTrue(screen.map.elements.none { it is Path })
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun myLocationFramesTheUserOrSaysThereIsNone() {
        val screen = openWithPlaces().screen
        // The my-location button must lie outside the collapsed store sheet's visible area, or it
        // could not be tapped.
        val (button, sheet) = listOf(R.id.button_my_location, R.id.bottom_sheet_store).map { Rect().apply { screen.findViewById<View>(it).getGlobalVisibleRect(this) } }
        assertFalse("$button under $sheet", Rect.intersects(button, sheet))
        screen.click(R.id.button_my_location)
        // Before any user location is set, the button only shows this toast.
        assertEquals("Your location is not found", ShadowToast.getTextOfLatestToast())

        // A user location draws a single cylinder, and my location then moves the map to that
        // fix's floor and frames the marker alone.
        sdk.setUserLocation(paragonFix("8288"))
        settle()
        val user = screen.map.elements.filterIsInstance<Cylinder>().single().coordinate!!
        screen.click(R.id.button_my_location)
        assertEquals(0, screen.map.currentMap!!.floor)
        assertTrue(screen.map.lastFrame!!.focusables.single() === user)
    }

    @Test
    fun userLocationAndClosestStoreWhileTheScreenIsOpen() {
        loadVenue()
        val controller = open()
        sdk.setUserLocation(paragonFix("8288"))
        settle()
        // The user's marker is placed on the fix's floor while the screen is open.
        assertEquals(0, controller.screen.map.elements.filterIsInstance<Cylinder>().single().coordinate!!.map.floor)
        // On G the restroom is 13 m away, the market 24 m.
        assertEquals("paragon-101", sdk.getClosestStore(paragonFix("8288"))!!.id)
        controller.pause()
        // Once the screen is paused, the closest-store lookup gives null.
        assertNull(sdk.getClosestStore(paragonFix("8288")))
    }

    @Test
    fun deviceLocationIsAskedForAndFixesLandOnTheChosenFloor() {
        loadVenue()
        sdk.setEnableDeviceLocation(true)
        val asking = open().screen
        // With device location enabled and the permission not granted, the screen asks for fine
        // location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(asking).lastRequestedPermission.requestedPermissions.single())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val screen = open().screen
        // The callback is created lazily, so it is read through its Kotlin delegate field and
        // given a GPS fix at the test coordinates. With no floor picked by the user, that fix
        // lands on floor 1.
        val callback = IndoorMapActivity::class.java.getDeclaredField("locationCallback\$delegate")
            .apply { isAccessible = true }.get(screen) as Lazy<*>
        (callback.value as LocationCallback).onLocationResult(LocationResult.create(listOf(android.location.Location("gps").apply {
            latitude = this@MapScreenTest.latitude
            longitude = this@MapScreenTest.longitude
        })))
        settle()
        fun userFloor() = screen.map.elements.filterIsInstance<Cylinder>().single().coordinate!!.map.floor
        assertEquals(1, userFloor())

        // A floor the user picks is where the next fixes go.
        val floors = screen.findViewById<com.lanlezo.indoormapsdk.presentation.widget.SPWSpinner>(R.id.spinner_floor)
        // The dropdown-closed callback comes before the pick, as it would after the user closes
        // the dropdown, and the marker then moves to the picked floor without a new fix.
        floors.listener!!.onSpinnerClosed(floors)
        screen.pick(R.id.spinner_floor, 0)
        assertEquals(0, userFloor())
        // The shared SDK is reset so other tests do not inherit device location.
        sdk.setEnableDeviceLocation(false)
    }

    @Test
    fun debugModeShowsTheScreensToasts() {
        loadVenue(debug = true)
        open()
        // Debug mode makes the screen show its version toast on open; without it, no toast is
        // shown.
        assertEquals("Indoor Map SDK version 1.0.0", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        loadVenue(debug = false)
        open()
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun leavingTheScreenClearsTheSdksOriginAndDestination() {
        // Running the full lifecycle down to destroy clears the SDK's origin and destination.
        openWithPlaces().pause().stop().destroy()
        assertNull(sdk.originSPWStore)
        assertNull(sdk.destinationSPWStore)
    }
}
