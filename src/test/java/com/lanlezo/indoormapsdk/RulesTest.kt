/*
 * Checks rules that need no screen: SPWStoreViewPresenter's opening-hour and phone formats, and
 * the sheet states that SwipeGestureListener sets for each fling direction. It also checks that
 * DataMappingHelper's building and floor tables agree, and the icons and texts
 * InstructionViewPresenter gives a real route. Only the last test loads the venue, since it asks
 * real store locations for directions.
 */
package com.lanlezo.indoormapsdk

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanlezo.indoormapsdk.data.model.SPWStore
import com.lanlezo.indoormapsdk.domain.helper.DataMappingHelper
import com.lanlezo.indoormapsdk.domain.model.SPWInstruction
import com.lanlezo.indoormapsdk.presentation.view.indoormap.SwipeGestureListener
import com.lanlezo.indoormapsdk.presentation.viewpresenter.InstructionViewPresenter
import com.lanlezo.indoormapsdk.presentation.viewpresenter.SPWStoreViewPresenter
import com.mappedin.sdk.Instruction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The rules that the screens rest on: the store sheet's formats, the instruction sheet's swipes,
 * the steps' icons and the building and floor tables that place a user.
 */
@RunWith(RobolectricTestRunner::class)
class RulesTest {

    @Test
    fun openingHoursNeedSevenDaysAndPhonesArePadded() {
        // Seven opening and seven closing times give one line per day, starting with Sunday.
        val week = SPWStore(openAt = List(7) { "10:00" }, closeAt = List(7) { "22:00" }, tels = listOf("111", "222"))
        val hours = SPWStoreViewPresenter(week).getOpeningHour().lines()
        assertEquals(listOf("SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"), hours.map { it.substringBefore(' ') })
        assertEquals("SUN 10:00 - 22:00", hours[0])
        // Each phone is wrapped in a space on both sides and the results are joined, so "111" and
        // "222" become " 111  222 ".
        assertEquals(" 111  222 ", SPWStoreViewPresenter(week).getPhoneNumbers())

        val sixDays = SPWStore(openAt = List(6) { "10:00" }, closeAt = List(7) { "22:00" })
        // Six opening times against seven closing times, missing closing times, or no phones all
        // give "-".
        assertEquals("-", SPWStoreViewPresenter(sixDays).getOpeningHour())
        assertEquals("-", SPWStoreViewPresenter(SPWStore(openAt = List(7) { "10:00" })).getOpeningHour())
        assertEquals("-", SPWStoreViewPresenter(SPWStore(tels = emptyList())).getPhoneNumbers())
    }

    @Test
    fun swipesCollapseOrHideTheSheet() {
        val behavior = BottomSheetBehavior<View>().apply { isHideable = true; state = BottomSheetBehavior.STATE_EXPANDED }
        val listener = SwipeGestureListener(behavior)
        // Both velocities are 0, so only the two positions decide the direction: dx and dy are the
        // move from the start point (100, 100).
        fun fling(dx: Float, dy: Float) = listener.onFling(event(100f, 100f), event(100f + dx, 100f + dy), 0f, 0f)

        // Down from expanded changes nothing; up collapses; down from collapsed hides.
        assertTrue(fling(0f, 200f))
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
        // A negative dy is upward, and a small sideways drift still counts as vertical.
        assertTrue(fling(10f, -200f))
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.state)
        assertTrue(fling(-200f, 10f))
        assertTrue(fling(200f, 10f))
        // Mostly horizontal flings are consumed but leave the sheet collapsed.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.state)
        assertTrue(fling(-10f, 200f))
        // The sheet was made hideable above, so a downward fling from collapsed can reach
        // STATE_HIDDEN.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, behavior.state)
    }

    @Test
    fun buildingAndFloorTablesAreInverses() {
        // buildingIdMap is the inverse of buildingMap, and equal sizes mean no slug appears twice.
        DataMappingHelper.buildingMap.forEach { (id, slug) -> assertEquals(id, DataMappingHelper.buildingIdMap[slug]) }
        assertEquals(DataMappingHelper.buildingMap.size, DataMappingHelper.buildingIdMap.size)
        val perBuilding = listOf(DataMappingHelper.floorMapSiamParagon, DataMappingHelper.floorMapSiamCenter,
            DataMappingHelper.floorMapSiamDiscovery, DataMappingHelper.floorMapIconSiam)
        // floorMap is the four per-building tables with keys and values swapped, and equal sizes
        // mean no floor id is shared between buildings.
        perBuilding.forEach { floors -> floors.forEach { (level, id) -> assertEquals(level, DataMappingHelper.floorMap[id]) } }
        assertEquals(DataMappingHelper.floorMap.size, perBuilding.sumOf { it.size })
        // One floor id is spot-checked at level 7.
        assertEquals(7, DataMappingHelper.floorMap["12068"])
    }

    @Test
    fun instructionIconsFollowTheTurnAndTheConnectorsDirection() {
        loadVenue()
        val context = RuntimeEnvironment.getApplication()
        // The icon is the drawable resource the presenter created, built with no previous
        // instruction.
        fun icon(instruction: Instruction) = shadowOf(InstructionViewPresenter(SPWInstruction(null, instruction)).getDrawable(context)).createdFromResId
        val market = store("paragon-001").location!!
        val cinema = store("paragon-006").location!!

        // Up by escalator from G to 2; exit and arrival keep the straight arrow.
        val up = market.directionsTo(null, cinema, market, cinema, false)!!.instructions
        assertEquals(listOf(R.drawable.ic_direction_straight, R.drawable.ic_direction_left, R.drawable.ic_escalator_up,
            R.drawable.ic_direction_straight, R.drawable.ic_direction_straight), up.map(::icon))
        assertEquals(listOf("Take escalator to 2", "Exit out of escalator to 2"),
            (2..3).map { InstructionViewPresenter(SPWInstruction(up[it - 1], up[it])).getInstruction() })
        // Down by elevator when the route must be accessible.
        val down = cinema.directionsTo(null, market, cinema, market, true)!!.instructions
        // With an accessible route, the first connector action is an elevator going down from 2 to
        // G.
        assertEquals(R.drawable.ic_elevator_down, icon(down.first { it.action is Instruction.TakeVortex }))
    }

    /**
     * Both events share one timestamp and action, so only their coordinates differ between flings.
     */
    private fun event(x: Float, y: Float): MotionEvent =
        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0)
}
