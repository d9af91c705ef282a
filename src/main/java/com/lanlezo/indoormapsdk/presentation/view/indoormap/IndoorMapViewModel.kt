/*
 * Holds the indoor map screen's state and drives it through three stages, "map", "direction" and
 * "navigation", by posting values to LiveData fields the view observes. renderMap restores the
 * selection kept on the IndoorMapSDK singleton: the department store, the origin (a store or the
 * user's position) and the destination, each with polygon highlights and camera frames.
 * createRoute asks the venue for directions, draws the route with a turn-point marker per
 * instruction, and switches to "direction". The step methods then walk through the instructions,
 * redrawing the route as walked, current and remaining segments. setMap is the single
 * floor-switching gate: it posts only real floor changes and replays any stored device fix after
 * each one.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.lifecycle.MutableLiveData
import com.mappedin.sdk.Coordinate
import com.mappedin.sdk.Cylinder
import com.mappedin.sdk.Directions
import com.mappedin.sdk.Element
import com.mappedin.sdk.Instruction
import com.mappedin.sdk.Location
import com.mappedin.sdk.Map
import com.mappedin.sdk.Path
import com.mappedin.sdk.Polygon
import com.mappedin.sdk.Vector2
import com.mappedin.sdk.Venue
import com.lanlezo.indoormapsdk.IndoorMapSDK
import com.lanlezo.indoormapsdk.R
import com.lanlezo.indoormapsdk.data.model.SPWAISLocation
import com.lanlezo.indoormapsdk.data.model.SPWDepartmentStore
import com.lanlezo.indoormapsdk.data.model.SPWStore
import com.lanlezo.indoormapsdk.domain.helper.DataMappingHelper
import com.lanlezo.indoormapsdk.domain.manager.StoreManager
import com.lanlezo.indoormapsdk.domain.model.SPWDirectionInstruction
import com.lanlezo.indoormapsdk.domain.model.SPWInstruction
import com.lanlezo.indoormapsdk.domain.model.SPWInstructionInfo
import com.lanlezo.indoormapsdk.domain.model.SPWMapFrame
import com.lanlezo.indoormapsdk.domain.model.SPWSteps
import com.lanlezo.indoormapsdk.presentation.view.base.BaseViewModel
import com.lanlezo.indoormapsdk.presentation.viewpresenter.SPWStoreViewPresenter

/**
 * Map elements are never drawn here: each change is posted to one of the LiveData fields below,
 * and the observing view applies it. Fields such as routePath, turnPoints and the navigation paths
 * record what has been posted for adding, so later calls can post the same objects for removal.
 */
class IndoorMapViewModel : BaseViewModel() {

    /**
     * Text for the origin box: a store name with its floor, the "your location" string, or "" when
     * cleared.
     */
    val origin by lazy { MutableLiveData<String>() }

    val destination by lazy { MutableLiveData<String>() }

    val departmentStores by lazy { MutableLiveData<List<SPWDepartmentStore>>() }

    val maps by lazy { MutableLiveData<List<Map>>() }

    val selectMap by lazy { MutableLiveData<Map>() }

    /**
     * addElement and addElements carry new map elements, such as the route, turn points,
     * navigation segments and the user dot. The remove fields carry elements that were added
     * earlier and must be taken off the map.
     */
    val addElement by lazy { MutableLiveData<Element>() }

    val addElements by lazy { MutableLiveData<List<Element>>() }

    val removeElement by lazy { MutableLiveData<Element>() }

    val removeElements by lazy { MutableLiveData<List<Element>>() }

    /**
     * Only the first polygon of a location is ever highlighted. The same polygon is later posted
     * to unHighlightPolygon when that location is cleared.
     */
    val highlightOriginPolygon by lazy { MutableLiveData<Polygon>() }

    val highlightDestinationPolygon by lazy { MutableLiveData<Polygon>() }

    val unHighlightPolygon by lazy { MutableLiveData<List<Polygon>>() }

    /**
     * mapFrame frames specific coordinates or paths, with an optional angle and padding.
     * mapFrameByMap frames a whole floor and is used only when returning to the map stage.
     */
    val mapFrame by lazy { MutableLiveData<SPWMapFrame>() }

    val mapFrameByMap by lazy { MutableLiveData<Map>() }

    /**
     * Carries the value of stage each time it changes, so the view can switch its layout.
     */
    val updateStage by lazy { MutableLiveData<String>() }

    val bottomSheetInfo by lazy { MutableLiveData<SPWStore>() }

    val toast by lazy { MutableLiveData<String>() }

    val showMyLocationButton by lazy { MutableLiveData<Boolean>() }

    /**
     * True only while an origin, either a coordinate or a store location, and a destination are
     * both set. See enableNavigationButton.
     */
    val enableNavigateButton by lazy { MutableLiveData<Boolean>() }

    val viewSteps by lazy { MutableLiveData<SPWSteps>() }

    val updateInstruction by lazy { MutableLiveData<SPWInstructionInfo>() }

    /**
     * Takes one of three values: "map", "direction" or "navigation". setUserLocation reads it to
     * decide whether a location fix should move the camera.
     */
    var stage: String = "map"

    private var isInitialized: Boolean = false
    /**
     * Set on the first non-device location fix in the map stage, so only that first fix
     * auto-centres the camera or adopts the user as origin.
     */
    private var isGetUserLocation: Boolean = false
    private var selectVenue: Venue? = null
    private var activeMap: Map? = null
    private var userCoordinate: Coordinate? = null
    /**
     * The blue cylinder that marks the user. It is created once and then moved on each accepted
     * fix.
     */
    private var dot: Cylinder? = null

    /**
     * originCoordinate is used when the origin is the user's position, and originLocation when the
     * origin is a store. At most one of them is expected to be in use at a time.
     */
    private var originCoordinate: Coordinate? = null
    private var originLocation: Location? = null
    private var destinationLocation: Location? = null

    /**
     * The last device fix. It is kept so that setMap can re-apply it after each floor or venue
     * change, because whether a fix counts depends on the active map's boundary.
     */
    private var deviceLatitude: Double? = null
    private var deviceLongitude: Double? = null

    /**
     * directionPath is the raw coordinate list of the current route. moveScreenByInstruction
     * slices it by instruction coordinates to build the three navigation segments.
     */
    private var directionPath: Array<Coordinate>? = null
    private var routePath: Path? = null
    /**
     * One white cylinder per direction instruction. They are removed together with routePath.
     */
    private var turnPoints: ArrayList<Cylinder>? = null
    private var instructions: List<SPWInstruction>? = null
    /**
     * Index into instructions. stepForward and stepBackward clamp it to the range 0 to size - 1.
     */
    private var instructionStep: Int = 0

    /**
     * The three navigation segments: walked and remaining use the light colour, and the highlight
     * covers the current step. All three are rebuilt on every step.
     */
    private var navigationWalkedPath: Path? = null
    private var navigationRemainingPath: Path? = null
    private var navigationHighlightPath: Path? = null

    /**
     * The floor id and name that are stamped onto device-location fixes. They are set from the
     * venue-specific floor tables when a floor is chosen for device location.
     */
    private var currentFloorId: String? = null
    private var currentFloorName: String? = null

    /**
     * renderMap runs while isInitialized is still false, so that its first-load-only branches run:
     * the default floor choice and unconditional camera focus on origin and destination. After
     * that, isInitialized is set.
     */
    override fun initialize(context: Context) {
        initializeUI()
        renderMap(context)
        isInitialized = true

        // Shown only in debug mode, because toastMessage checks IndoorMapSDK.debug.
        toastMessage(context.getString(R.string.toast_sdk_version))
    }

    /**
     * Publishes the department store list, and the floors of the currently selected store sorted
     * by floor number, for the view's pickers.
     */
    private fun initializeUI() {
        IndoorMapSDK.getInstance().spwDepartmentStores?.let { spwDepartmentStores ->
            departmentStores.postValue(spwDepartmentStores)
        }

        // The selected store is looked up by slug inside spwDepartmentStores. Nothing is posted
        // for maps if no entry matches or its venue is null.
        IndoorMapSDK.getInstance().spwDepartmentStores?.firstOrNull { it.slug == IndoorMapSDK.getInstance().spwDepartmentStore?.slug }?.venue?.let { selectVenue ->
            maps.postValue(selectVenue.maps.toList().sortedBy { it.floor })
        }
    }

    /**
     * Rebuilds the map from the selection held on IndoorMapSDK. It first removes any drawn route
     * and clears the old highlights, then re-applies the floor, origin and destination. It can be
     * called repeatedly: each call begins by taking down what the previous call or createRoute
     * posted.
     */
    fun renderMap(context: Context) {
        isLoading().postValue(true)

        val elementsForDelete = arrayListOf<Element>()

        // The route and its turn points are posted for removal before their fields are nulled.
        // Without this, a stale route from an earlier selection would stay on the map.
        if(routePath != null) {
            elementsForDelete.add(routePath!!)
            routePath = null
        }

        if(turnPoints != null) {
            elementsForDelete.addAll(turnPoints!!)
            turnPoints = null
        }

        if(elementsForDelete.isNotEmpty()) {
            removeElements.postValue(elementsForDelete)
        }

        // Old highlights are cleared here and the location fields reset. Both are re-set below
        // only if the SDK still holds an origin or destination store.
        val polygonsForUnHighlight = arrayListOf<Polygon>()

        if(originLocation != null) {
            if(originLocation!!.polygons.isNotEmpty()) {
                polygonsForUnHighlight.add(originLocation!!.polygons[0])
            }
            originLocation = null
        }

        if(destinationLocation != null) {
            if(destinationLocation!!.polygons.isNotEmpty()) {
                polygonsForUnHighlight.add(destinationLocation!!.polygons[0])
            }
            destinationLocation = null
        }

        if(polygonsForUnHighlight.isNotEmpty()) {
            unHighlightPolygon.postValue(polygonsForUnHighlight)
        }

        // Everything from here to the matching closing brace runs only if the SDK's selected slug
        // matches an entry in spwDepartmentStores.
        IndoorMapSDK.getInstance().spwDepartmentStores?.firstOrNull { it.slug == IndoorMapSDK.getInstance().spwDepartmentStore?.slug }?.let { spwDepartmentStore ->
            selectVenue = spwDepartmentStore.venue

            // The initial floor is chosen only on the first render. Later renders keep whatever
            // floor the user is viewing.
            if(!isInitialized) {
                val maps = spwDepartmentStore.venue!!.maps.toList().sortedBy { it.floor }
                (if (IndoorMapSDK.getInstance().spwFloor != null) {
                    spwDepartmentStore.venue!!.maps.firstOrNull { it.floor == IndoorMapSDK.getInstance().spwFloor!!.mappedInFloor }
                } else {
                    when {
                        spwDepartmentStore.venue!!.slug == "siam-paragon" -> {
                            maps[1]
                        }
                        spwDepartmentStore.venue!!.slug == "siam-center" -> {
                            maps[1]
                        }
                        spwDepartmentStore.venue!!.slug == "siam-discovery" -> {
                            maps[0]
                        }
                        spwDepartmentStore.venue!!.slug == "siam-icon" -> {
                            maps[2]
                        }
                        else -> null
                    }
                })?.let { selectMap ->
                    if(IndoorMapSDK.getInstance().isDeviceLocation) {
                        // With device location on, the chosen floor's id is looked up in the
                        // venue's own floor table, so that device fixes get tagged with this
                        // floor. For example, if the start floor is the second in the sorted list,
                        // its floor number is the key in that venue's table.
                        currentFloorId = when {
                            selectVenue?.slug == "siam-paragon" -> {
                                DataMappingHelper.floorMapSiamParagon[selectMap.floor]
                            }
                            selectVenue?.slug == "siam-center" -> {
                                DataMappingHelper.floorMapSiamCenter[selectMap.floor]
                            }
                            selectVenue?.slug == "siam-discovery" -> {
                                DataMappingHelper.floorMapSiamDiscovery[selectMap.floor]
                            }
                            selectVenue?.slug == "siam-icon" -> {
                                DataMappingHelper.floorMapIconSiam[selectMap.floor]
                            }
                            else -> null
                        }
                        currentFloorName = selectMap.shortName
                    }
                    // Called after currentFloorId is set, because setMap may replay a stored
                    // device fix, and that replay reads currentFloorId.
                    setMap(context, selectMap)
                }
            }
        }

        when {
            (IndoorMapSDK.getInstance().isOriginUserLocation) -> {
                // With a user-location origin, the origin is the latest positioning fix held on
                // the SDK. There is no origin if no fix exists, if the fix cannot be converted, or
                // if it is in another venue.
                if(IndoorMapSDK.getInstance().spwAISLocation == null) {
                    showErrorMessage(context.getString(R.string.activity_indoor_map_error_user_location_not_found))
                } else {
                    setUserLocation(context, IndoorMapSDK.getInstance().spwAISLocation!!)

                    if(userCoordinate == null) {
                        showErrorMessage(context.getString(R.string.activity_indoor_map_error_user_location_not_found))
                    } else {
                        // A fix from a different venue is rejected as an origin. The dot is also
                        // not drawn in that case, because setUserLocation applies the same check.
                        if(userCoordinate!!.map.venue.slug == selectVenue!!.slug) {
                            originCoordinate = userCoordinate

                            origin.postValue(context.getString(R.string.activity_indoor_map_edt_origin_your_location))

                            // The camera moves to the origin on the first render, or when some
                            // caller has set StoreManager.focusOrigin. The flag is cleared right
                            // away, so each request causes only one refocus.
                            if (!isInitialized || StoreManager.focusOrigin) {
                                StoreManager.focusOrigin = false

                                setMap(context, originCoordinate!!.map)
                                mapFrame.postValue(SPWMapFrame(arrayOf(originCoordinate!!)))
                            }
                        } else {
                            showErrorMessage(context.getString(R.string.activity_indoor_map_error_user_location_not_in_department_store))
                        }
                    }
                }
            }
            else -> {
                // Store origin: this assumes the store has a location, because of the !! just
                // below, and at least one navigable coordinate.
                IndoorMapSDK.getInstance().originSPWStore?.let { spwOrigin ->
                    originLocation = spwOrigin.location!!

                    if(originLocation!!.polygons.isNotEmpty()) {
                        highlightOriginPolygon.postValue(originLocation!!.polygons[0])
                    }

                    origin.postValue(SPWStoreViewPresenter(spwOrigin).getNameWithFloor())

                    if(!isInitialized || StoreManager.focusOrigin) {
                        StoreManager.focusOrigin = false

                        // The first navigable coordinate decides both the floor to show and the
                        // point to frame.
                        setMap(context, originLocation!!.navigatableCoordinates[0].map)
                        mapFrame.postValue(SPWMapFrame(arrayOf(originLocation!!.navigatableCoordinates[0])))
                    }
                }
            }
        }

        // Handled after the origin. When both are focused in one call, the destination's setMap
        // and frame are posted last. postValue keeps only the latest pending value, so observers
        // may only see the destination frame.
        IndoorMapSDK.getInstance().destinationSPWStore?.let { spwDestination ->
            destinationLocation = spwDestination.location!!

            if(!isInitialized || StoreManager.focusDestination) {
                StoreManager.focusDestination = false

                setMap(context, destinationLocation!!.navigatableCoordinates[0].map)
                // The destination frame uses 40 padding, while origin frames use SPWMapFrame's
                // default.
                mapFrame.postValue(SPWMapFrame(arrayOf(destinationLocation!!.navigatableCoordinates[0]), padding = 40.0f))
            }

            if(destinationLocation!!.polygons.isNotEmpty()) {
                highlightDestinationPolygon.postValue(destinationLocation!!.polygons[0])
            }

            destination.postValue(SPWStoreViewPresenter(spwDestination).getNameWithFloor())

            bottomSheetInfo.postValue(spwDestination)

            // Called both inside and after the destination block. This way the button state is
            // refreshed whether or not a destination exists.
            enableNavigationButton()
        }

        enableNavigationButton()

        isLoading().postValue(false)
    }

    /**
     * Builds a route from the current origin to destinationLocation and switches to the
     * "direction" stage. It first removes any existing route. If the destination is missing, the
     * origin is missing, or no directions are returned, it shows an error and stays in the current
     * stage.
     */
    fun createRoute(context: Context) {
        isLoading().postValue(true)

        val elementsForDelete = arrayListOf<Element>()

        if(routePath != null) {
            elementsForDelete.add(routePath!!)
            routePath = null
        }

        if(turnPoints != null) {
            elementsForDelete.addAll(turnPoints!!)
            turnPoints = null
        }

        if(elementsForDelete.isNotEmpty()) {
            removeElements.postValue(elementsForDelete)
        }

        when {
            // The destination is checked first, so a missing destination is reported even when the
            // origin is also missing.
            destinationLocation == null -> {
                isLoading().postValue(false)

                showErrorMessage(context.getString(R.string.activity_indoor_map_error_select_destination))
            }
            (IndoorMapSDK.getInstance().isOriginUserLocation) -> {
                when(originCoordinate) {
                    null -> {
                        isLoading().postValue(false)

                        showErrorMessage(context.getString(R.string.activity_indoor_map_error_select_origin))
                    }
                    else -> {
                        // A user-location origin routes from the raw coordinate and passes null
                        // where the store branch passes originLocation.
                        val directions = originCoordinate?.directionsTo(selectVenue, destinationLocation!!, null, destinationLocation, false)

                        when(directions) {
                            null -> {
                                isLoading().postValue(false)

                                showErrorMessage(context.getString(R.string.activity_indoor_map_error_create_route))
                            }
                            else -> {
                                // Switches to the origin's floor before drawing, so the start of
                                // the route is visible.
                                setMap(context, originCoordinate!!.map)

                                directionPath = directions.path
                                // The route is drawn in the theme's highlightPathColor.
                                // directionPath keeps the raw coordinates for slicing later during
                                // navigation.
                                routePath = Path(directions.path, 1.0f, 1.5f, getRouteColorPrimary(context), 0.0f)

                                // Produces the step list with its total distance, plus one
                                // turn-point cylinder per instruction.
                                val directionInstruction = getDirectionInstructions(directions)
                                turnPoints = directionInstruction.turnPoints

                                viewSteps.postValue(directionInstruction.spwSteps)
                                instructions = directionInstruction.spwSteps.spwInstructions

                                addElement.postValue(routePath)
                                addElements.postValue(turnPoints)

                                stage = "direction"
                                updateStage.postValue(stage)

                                // The camera angle comes from the bearing between the first and
                                // last instruction coordinates. This needs at least one
                                // instruction. With exactly one, both vectors are the same point.
                                val fromBearing = Vector2(instructions!![0].instruction.coordinate.vector)
                                val toBearing = Vector2(instructions!![instructions!!.size - 1].instruction.coordinate.vector)

                                mapFrame.postValue(SPWMapFrame(arrayOf(routePath!!), angle = fromBearing.angle(toBearing)))

                                isLoading().postValue(false)
                            }
                        }
                    }
                }
            }
            else -> {
                // Store origin: same flow as the user branch, but the route starts from
                // originLocation, and the floor comes from its first navigable coordinate.
                when(originLocation) {
                    null -> {
                        isLoading().postValue(false)

                        showErrorMessage(context.getString(R.string.activity_indoor_map_error_select_origin))
                    }
                    else -> {
                        val directions = originLocation?.directionsTo(selectVenue, destinationLocation!!, originLocation, destinationLocation, false)

                        when(directions) {
                            null -> {
                                isLoading().postValue(false)

                                showErrorMessage(context.getString(R.string.activity_indoor_map_error_create_route))
                            }
                            else -> {
                                setMap(context, originLocation!!.navigatableCoordinates[0].map)

                                directionPath = directions.path
                                routePath = Path(directions.path, 1.0f, 1.5f, getRouteColorPrimary(context), 0.0f)

                                val directionInstruction = getDirectionInstructions(directions)
                                turnPoints = directionInstruction.turnPoints

                                viewSteps.postValue(directionInstruction.spwSteps)
                                instructions = directionInstruction.spwSteps.spwInstructions

                                addElement.postValue(routePath)
                                addElements.postValue(turnPoints)

                                stage = "direction"
                                updateStage.postValue(stage)

                                val fromBearing = Vector2(instructions!![0].instruction.coordinate.vector)
                                val toBearing = Vector2(instructions!![instructions!!.size - 1].instruction.coordinate.vector)

                                mapFrame.postValue(SPWMapFrame(arrayOf(routePath!!), angle = fromBearing.angle(toBearing)))

                                isLoading().postValue(false)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts the fix, and if it lies in the selected venue, draws the user dot. It then scans
     * every store on the fix's floor for the nearest first navigable coordinate. It returns null
     * when the fix is outside the venue, when the floor id has no entry in floorMap, or when no
     * store is on that floor. Note that it overwrites userCoordinate even when returning null.
     */
    fun getClosestStore(spwAISLocation: SPWAISLocation): SPWStore? {
        var closestStore: SPWStore? = null

        userCoordinate = convertToUserCoordinate(spwAISLocation)

        // selectVenue must already be set, because of the !!. renderMap and setDepartmentStore set
        // it.
        if(userCoordinate != null && userCoordinate!!.map.venue.slug == selectVenue!!.slug) {
            if(dot == null) {
                dot = Cylinder(1.7f, 1.5f, Color.BLUE)
            }

            dot!!.setPosition(userCoordinate, 0.0f)

            addElement.postValue(dot!!)

            // Stores are matched by map floor number. A floorId missing from floorMap leaves floor
            // null, which filters out every store.
            val floor = DataMappingHelper.floorMap[spwAISLocation.floorId]

            IndoorMapSDK.getInstance().getStores().filter { spwStore -> spwStore.location != null && floor != null && spwStore.location!!.navigatableCoordinates[0].map.floor == floor }.forEach { spwStore ->
                if(closestStore == null) {
                    closestStore = spwStore
                } else {
                    // Linear scan that keeps the first store with a strictly smaller distance, so
                    // ties go to the earlier store. For example, with distances 12 m, 8 m and 8 m,
                    // the second store is returned.
                    if(userCoordinate!!.metersFrom(spwStore.location!!.navigatableCoordinates[0]) < userCoordinate!!.metersFrom(closestStore!!.location!!.navigatableCoordinates[0])) {
                        closestStore = spwStore
                    }
                }
            }
        }

        return closestStore
    }

    /**
     * Recentres on the last known user position. It switches floors only when the shortName
     * differs. It sets activeMap directly instead of calling setMap, so no stored device fix is
     * replayed here.
     */
    fun myLocation(context: Context) {
        userCoordinate?.let {
            if(selectVenue!!.slug == userCoordinate!!.map.venue.slug) {
                if(activeMap == null) {
                    activeMap = userCoordinate!!.map
                    selectMap.postValue(activeMap!!)
                } else if(activeMap!!.shortName != userCoordinate!!.map.shortName) {
                    activeMap = userCoordinate!!.map
                    selectMap.postValue(activeMap!!)
                }

                mapFrame.postValue(SPWMapFrame(arrayOf(userCoordinate!!)))

            } else {
                showErrorMessage(context.getString(R.string.activity_indoor_map_error_user_location_not_in_department_store))
            }
        } ?: showErrorMessage(context.getString(R.string.activity_indoor_map_error_user_location_not_found))
    }

    /**
     * Returns from the "direction" or "navigation" stage to "map". It removes the route, turn
     * points and navigation segments, clears both highlights, and forgets origin and destination
     * both here and on the SDK. It then frames the whole active floor.
     */
    fun proceedBackToMapStage(context: Context) {
        val elementsForDelete = arrayListOf<Element>()

        if(routePath != null) {
            elementsForDelete.add(routePath!!)
            routePath = null
        }

        if(turnPoints != null) {
            elementsForDelete.addAll(turnPoints!!)
            turnPoints = null
        }

        if(navigationWalkedPath != null) {
            elementsForDelete.add(navigationWalkedPath!!)
            navigationWalkedPath = null
        }

        if(navigationRemainingPath != null) {
            elementsForDelete.add(navigationRemainingPath!!)
            navigationRemainingPath = null
        }

        if(navigationHighlightPath != null) {
            elementsForDelete.add(navigationHighlightPath!!)
            navigationHighlightPath = null
        }

        if(elementsForDelete.isNotEmpty()) {
            removeElements.postValue(elementsForDelete)
        }

        val polygonsForUnHighlight = arrayListOf<Polygon>()

        if(originLocation != null) {
            if(originLocation!!.polygons.isNotEmpty()) {
                polygonsForUnHighlight.add(originLocation!!.polygons[0])
            }
            originLocation = null
        }

        if(destinationLocation != null) {
            if(destinationLocation!!.polygons.isNotEmpty()) {
                polygonsForUnHighlight.add(destinationLocation!!.polygons[0])
            }
            destinationLocation = null
        }

        if(polygonsForUnHighlight.isNotEmpty()) {
            unHighlightPolygon.postValue(polygonsForUnHighlight)
        }

        // The SDK-level selection is also cleared. Otherwise the next renderMap would restore the
        // same origin and destination.
        IndoorMapSDK.getInstance().originSPWStore = null
        IndoorMapSDK.getInstance().destinationSPWStore = null
        IndoorMapSDK.getInstance().isOriginUserLocation = false

        originCoordinate = null
        originLocation = null
        destinationLocation = null

        origin.postValue("")
        destination.postValue("")

        enableNavigationButton()

        // Frames the whole current floor, because there is no origin or destination left to focus
        // on.
        if(activeMap != null) {
            mapFrameByMap.postValue(activeMap!!)
        }

        stage = "map"
        updateStage.postValue(stage)
    }
    /**
     * Returns from "navigation" to "direction". It drops the three navigation segments and re-adds
     * routePath, which proceedToNavigationStage removed but kept. This requires createRoute to
     * have set both routePath and instructions.
     */
    fun proceedBackToDirectionStage(context: Context) {
        val elementsForDelete = arrayListOf<Element>()

        if(navigationWalkedPath != null) {
            elementsForDelete.add(navigationWalkedPath!!)
            navigationWalkedPath = null
        }

        if(navigationRemainingPath != null) {
            elementsForDelete.add(navigationRemainingPath!!)
            navigationRemainingPath = null
        }

        if(navigationHighlightPath != null) {
            elementsForDelete.add(navigationHighlightPath!!)
            navigationHighlightPath = null
        }

        if(elementsForDelete.isNotEmpty()) {
            removeElements.postValue(elementsForDelete)
        }

        // routePath is still non-null here, because proceedToNavigationStage removes it from the
        // map without nulling the field.
        addElements.postValue(arrayListOf(routePath!!))

        // The same framing as createRoute: the first floor of the route, with the angle from the
        // first to the last instruction.
        val fromBearing = Vector2(instructions!![0].instruction.coordinate.vector)
        val toBearing = Vector2(instructions!![instructions!!.size - 1].instruction.coordinate.vector)

        setMap(context, instructions!![0].instruction.coordinate.map)

        mapFrame.postValue(SPWMapFrame(arrayOf(routePath!!), angle = fromBearing.angle(toBearing)))

        stage = "direction"
        updateStage.postValue(stage)
    }
    /**
     * Replaces the full route with the three-segment view. routePath stays set, so the "direction"
     * stage can re-add it. The first instruction is shown via showInstructionByPosition.
     */
    fun proceedToNavigationStage(context: Context) {
        val elementsForDelete = arrayListOf<Element>()

        if(routePath != null) {
            elementsForDelete.add(routePath!!)
        }

        if(elementsForDelete.isNotEmpty()) {
            removeElements.postValue(elementsForDelete)
        }

        showInstructionByPosition(context, 0)

        stage = "navigation"
        updateStage.postValue(stage)
    }

    /**
     * Switches the selected department store. It drops origin and destination both here and on the
     * SDK, then posts the new store's floors sorted by floor number. Highlights and any drawn
     * route are not touched by this method.
     */
    fun setDepartmentStore(spwDepartmentStore: SPWDepartmentStore) {
        IndoorMapSDK.getInstance().originSPWStore = null
        IndoorMapSDK.getInstance().destinationSPWStore = null
        IndoorMapSDK.getInstance().isOriginUserLocation = false

        originCoordinate = null
        originLocation = null
        destinationLocation = null

        IndoorMapSDK.getInstance().spwDepartmentStore = spwDepartmentStore
        selectVenue = spwDepartmentStore.venue

        origin.postValue("")
        destination.postValue("")

        // Looks the store up again by slug in spwDepartmentStores, rather than using the
        // argument's venue directly.
        IndoorMapSDK.getInstance().spwDepartmentStores?.firstOrNull { it.slug == IndoorMapSDK.getInstance().spwDepartmentStore?.slug }?.venue?.let { selectVenue ->
            maps.postValue(selectVenue.maps.toList().sortedBy { it.floor })
        }
    }

    /**
     * The only floor switch that replays device location. A new map is posted when there is no
     * active map, when the venue slug differs, or when the shortName differs. Asking for the floor
     * already shown does nothing, so callers may call this freely before framing.
     */
    fun setMap(context: Context, map: Map) {
        if(activeMap == null) {
            activeMap = map
            selectMap.postValue(activeMap!!)

            // After each change, a stored device fix is re-checked against the new active map's
            // boundary and re-stamped with the current floor.
            if(IndoorMapSDK.getInstance().isDeviceLocation && deviceLatitude != null && deviceLongitude != null) {
                setUserLocationByDeviceLocation(context, deviceLatitude!!, deviceLongitude!!)
            }
        } else if(activeMap!!.venue.slug != map.venue.slug) {
            activeMap = map
            selectMap.postValue(activeMap!!)

            if(IndoorMapSDK.getInstance().isDeviceLocation && deviceLatitude != null && deviceLongitude != null) {
                setUserLocationByDeviceLocation(context, deviceLatitude!!, deviceLongitude!!)
            }
        } else if(activeMap!!.shortName != map.shortName) {
            activeMap = map
            selectMap.postValue(activeMap!!)

            if(IndoorMapSDK.getInstance().isDeviceLocation && deviceLatitude != null && deviceLongitude != null) {
                setUserLocationByDeviceLocation(context, deviceLatitude!!, deviceLongitude!!)
            }
        }
    }

    /**
     * When isUpdateFloor is true, currentFloorId and currentFloorName are updated from the
     * venue-specific floor table before setMap runs. That way, the device fix replayed inside
     * setMap is tagged with the new floor. For a slug outside the four known ones, currentFloorId
     * becomes null.
     */
    fun setMapForDeviceLocation(context: Context, map: Map, isUpdateFloor: Boolean) {
        if(isUpdateFloor) {
            currentFloorId = when {
                selectVenue?.slug == "siam-paragon" -> {
                    DataMappingHelper.floorMapSiamParagon[map.floor]
                }
                selectVenue?.slug == "siam-center" -> {
                    DataMappingHelper.floorMapSiamCenter[map.floor]
                }
                selectVenue?.slug == "siam-discovery" -> {
                    DataMappingHelper.floorMapSiamDiscovery[map.floor]
                }
                selectVenue?.slug == "siam-icon" -> {
                    DataMappingHelper.floorMapIconSiam[map.floor]
                }
                else -> null
            }
            currentFloorName = map.shortName
        }

        setMap(context, map)
    }

    /**
     * Handles one positioning fix. It draws or moves the user dot when the fix is in the selected
     * venue, and decides by stage and source whether to move the camera or take the fix as origin.
     * Fixes outside the venue only update userCoordinate.
     */
    fun setUserLocation(context: Context, spwAISLocation: SPWAISLocation) {
        // The raw fix is printed as a debug-only toast.
        toastMessage("Latitude:" + spwAISLocation.latitude + ", Longitude:" + spwAISLocation.longitude + ", FloorId:" + spwAISLocation.floorId + ", FloorNumber:" + spwAISLocation.floorNumber)

        userCoordinate = convertToUserCoordinate(spwAISLocation)

        if(userCoordinate != null && userCoordinate!!.map.venue.slug == selectVenue!!.slug) {
            if(dot == null) {
                dot = Cylinder(1.7f, 1.5f, Color.BLUE)
            }

            dot!!.setPosition(userCoordinate, 0.0f)

            addElement.postValue(dot!!)

            // In the "map" stage, only the first non-device fix acts. It centres on the user when
            // nothing is selected, or becomes the origin when only a destination is set.
            if(stage == "map") {
                if(!IndoorMapSDK.getInstance().isDeviceLocation && !isGetUserLocation) {
                    isGetUserLocation = true

                    if(originLocation == null && destinationLocation == null) {
                        setMap(context, userCoordinate!!.map)
                        mapFrame.postValue(SPWMapFrame(arrayOf(userCoordinate!!)))
                    } else {
                        // If an origin store is already chosen, the fix is not adopted as origin.
                        // The store origin is kept.
                        if(originLocation == null && destinationLocation != null) {
                            IndoorMapSDK.getInstance().isOriginUserLocation = true

                            originCoordinate = userCoordinate

                            origin.postValue(context.getString(R.string.activity_indoor_map_edt_origin_your_location))

                            setMap(context, originCoordinate!!.map)
                            mapFrame.postValue(SPWMapFrame(arrayOf(originCoordinate!!)))

                            enableNavigationButton()
                        }
                    }
                }

                showMyLocationButton.postValue(true)
            } else {
                // In the "direction" and "navigation" stages, every non-device fix moves the
                // camera to the user.
                if(!IndoorMapSDK.getInstance().isDeviceLocation) {
                    setMap(context, userCoordinate!!.map)
                    mapFrame.postValue(SPWMapFrame(arrayOf(userCoordinate!!)))
                }
            }

            // With device location and a user-location origin, the origin follows every accepted
            // fix, so the next createRoute starts from the latest position.
            if(IndoorMapSDK.getInstance().isDeviceLocation && IndoorMapSDK.getInstance().isOriginUserLocation) {
                originCoordinate = userCoordinate
            }
        }
    }

    /**
     * Stores the device fix first, so setMap can replay it after later floor or venue changes.
     * Fixes outside the active map's boundary go no further.
     */
    fun setUserLocationByDeviceLocation(context: Context, latitude: Double, longitude: Double) {
        deviceLatitude = latitude
        deviceLongitude = longitude
        // The fix is placed on the floor picked for device location, in the active map's building.
        if(isInsideMapBoundary(latitude, longitude)) {
            // activeMap is non-null here, because isInsideMapBoundary returns false when there is
            // no active map. Missing building or floor values are passed as empty strings via
            // orEmpty.
            val venue = activeMap!!.venue
            setUserLocation(context, SPWAISLocation(true, latitude, longitude, DataMappingHelper.buildingIdMap[venue.slug].orEmpty(), venue.name, currentFloorId.orEmpty(), currentFloorName.orEmpty()))
        }
    }

    /**
     * True once any fix has been converted. This includes fixes that fell outside the selected
     * venue.
     */
    fun isHaveUserLocation(): Boolean = userCoordinate != null

    /**
     * Jumps to the given step. The back control is hidden on step 0, and the forward control on
     * the last step. The position must be a valid index into instructions.
     */
    fun showInstructionByPosition(context: Context, position: Int) {
        instructionStep = position

        instructions?.let { spwInstructions ->
            moveScreenByInstruction(context, spwInstructions[instructionStep], instructionStep != 0, instructionStep != spwInstructions.size - 1)
        }
    }

    /**
     * Moves one step forward, clamped at the last index. For example, with 5 instructions, step 4
     * stays at 4 and showForward is false.
     */
    fun stepForward(context: Context) {
        instructions?.let { spwInstructions ->
            instructionStep = if(instructionStep == spwInstructions.size - 1) {
                spwInstructions.size - 1
            } else {
                instructionStep + 1
            }

            moveScreenByInstruction(context, spwInstructions[instructionStep], instructionStep != 0, instructionStep != spwInstructions.size - 1)
        }
    }

    /**
     * Moves one step back, clamped at 0. On step 0, showBackward is false.
     */
    fun stepBackward(context: Context) {
        instructions?.let { spwInstructions ->
            instructionStep = if(instructionStep == 0) {
                0
            } else {
                instructionStep - 1
            }

            moveScreenByInstruction(context, spwInstructions[instructionStep], instructionStep != 0, instructionStep != spwInstructions.size - 1)
        }
    }

    /**
     * Clears only the origin. This covers its highlight, the SDK store, the coordinate form and
     * the text, and then refreshes the navigate button.
     */
    fun removeOrigin() {
        val polygonsForUnHighlight = arrayListOf<Polygon>()

        if(originLocation != null) {
            if(originLocation!!.polygons.isNotEmpty()) {
                polygonsForUnHighlight.add(originLocation!!.polygons[0])
            }
            originLocation = null
        }

        if(polygonsForUnHighlight.isNotEmpty()) {
            unHighlightPolygon.postValue(polygonsForUnHighlight)
        }

        IndoorMapSDK.getInstance().originSPWStore = null

        originCoordinate = null
        originLocation = null

        origin.postValue("")

        enableNavigationButton()
    }
    /**
     * Clears only the destination: its highlight, the SDK store and the text. The navigate button
     * is then disabled, because a destination is required.
     */
    fun removeDestination() {
        val polygonsForUnHighlight = arrayListOf<Polygon>()

        if(destinationLocation != null) {
            if(destinationLocation!!.polygons.isNotEmpty()) {
                polygonsForUnHighlight.add(destinationLocation!!.polygons[0])
            }
            destinationLocation = null
        }

        if(polygonsForUnHighlight.isNotEmpty()) {
            unHighlightPolygon.postValue(polygonsForUnHighlight)
        }

        IndoorMapSDK.getInstance().destinationSPWStore = null
        destinationLocation = null

        destination.postValue("")

        enableNavigationButton()
    }

    fun resetDataInSDK() {
        IndoorMapSDK.getInstance().resetOriginAndDestination()
    }

    /**
     * Shared by every method that changes origin or destination, so the button always reflects the
     * current pair.
     */
    private fun enableNavigationButton() {
        enableNavigateButton.postValue((originCoordinate != null || originLocation != null) && destinationLocation != null)
    }

    /**
     * Turns a positioning fix into a map coordinate. Only indoor fixes are handled. The building
     * id is mapped to a store slug, and the floor id to a map floor number. Any failed lookup
     * returns null.
     */
    private fun convertToUserCoordinate(spwAISLocation: SPWAISLocation): Coordinate? {
        if(spwAISLocation.isIndoor) {
            // Searches all department stores, not just the selected one, so a fix in another
            // building still converts. Callers then compare venue slugs.
            IndoorMapSDK.getInstance().spwDepartmentStores?.firstOrNull { it.slug == DataMappingHelper.buildingMap[spwAISLocation.buildId] }?.let { spwDepartmentStore ->
                val floor = DataMappingHelper.floorMap[spwAISLocation.floorId]
                // The first map whose floor equals the mapped floor is used. A floor id missing
                // from floorMap leaves floor null, and no map matches.
                spwDepartmentStore.venue?.maps?.firstOrNull { it.floor == floor }?.let { map ->
                    return Coordinate(android.location.Location("").apply {
                        latitude = spwAISLocation.latitude
                        longitude = spwAISLocation.longitude
                    }, map)
                }
            }
        }

        return null
    }

    /**
     * Errors always reach getError(). The toast appears only in debug mode.
     */
    private fun showErrorMessage(message: String) {
        toastMessage(message)

        getError().postValue(Exception(message))
    }

    private fun toastMessage(message: String) {
        if(IndoorMapSDK.getInstance().debug) {
            toast.postValue(message)
        }
    }

    /**
     * Builds the step list and turn points from the SDK directions. Each step pairs an instruction
     * with the one before it, and the first step has no previous instruction.
     */
    private fun getDirectionInstructions(directions: Directions): SPWDirectionInstruction {
        var previousInstruction: Instruction? = null

        val spwInstructions = arrayListOf<SPWInstruction>()

        val turnPoints = arrayListOf<Cylinder>()
        // The distance counts only legs whose two ends are on the same floor. For example, with A
        // and B on one floor and C on another, only the A-to-B distance is added.
        var totalDistance = 0.0f

        directions.instructions.forEach { instruction ->
            turnPoints.add(Cylinder(instruction.coordinate, 1.0f, 1.6f, Color.WHITE))

            spwInstructions.add(SPWInstruction(previousInstruction, instruction))

            if((previousInstruction != null) && previousInstruction!!.coordinate.map.shortName == instruction.coordinate.map.shortName) {
                totalDistance += previousInstruction!!.coordinate.metersFrom(instruction.coordinate)
            }

            previousInstruction = instruction
        }

        // The turn points are returned alongside the steps, so createRoute can draw and later
        // remove them together.
        return SPWDirectionInstruction(SPWSteps(spwInstructions, totalDistance), turnPoints)
    }

    /**
     * Returns false when no map is active, so callers can treat "no map" as "outside".
     */
    private fun isInsideMapBoundary(latitude: Double, longitude: Double): Boolean {
        return activeMap?.insideMapBoundary(Coordinate(android.location.Location("").apply {
            this.latitude = latitude
            this.longitude = longitude
        }, activeMap!!)) ?: false
    }

    /**
     * Shows one step. It switches to the step's floor, frames its coordinate at the step's angle,
     * and posts the step with its back/forward flags. It then redraws the route split around this
     * step.
     */
    private fun moveScreenByInstruction(context: Context, spwInstruction: SPWInstruction, showBackward: Boolean, showForward: Boolean) {
        setMap(context, spwInstruction.instruction.coordinate.map)

        mapFrame.postValue(SPWMapFrame(arrayOf(spwInstruction.instruction.coordinate), angle = spwInstruction.getAngle()))

        updateInstruction.postValue(SPWInstructionInfo(spwInstruction, showBackward, showForward))

        // Nothing is drawn if no route has been built yet.
        if(directionPath != null) {
            val spwDirectionPath = directionPath!!

            // Split the route into the walked part, the remaining part and the current step
            val navigationWalkedCoordinates = arrayListOf<Coordinate>()
            val navigationRemainingCoordinates = arrayListOf<Coordinate>()
            val navigationHighlightCoordinates = arrayListOf<Coordinate>()

            // The instruction coordinates are looked up in directionPath with indexOf, which
            // compares by equality. The current step runs from the previous instruction's index to
            // this instruction's index. The first step starts at 0.
            val startFrom = if(spwInstruction.previousInstruction == null) 0 else spwDirectionPath.indexOf(spwInstruction.previousInstruction!!.coordinate)
            val toEnd = spwDirectionPath.indexOf(spwInstruction.instruction.coordinate)

            // The ranges include both ends, so neighbouring segments share a point and join up.
            // For example, with 10 path points, startFrom 3 and toEnd 6, walked is 0 to 3,
            // highlight is 3 to 6, and remaining is 6 to 9.
            for(i in 0..startFrom) {
                navigationWalkedCoordinates.add(spwDirectionPath[i])
            }

            for(i in toEnd until spwDirectionPath.size) {
                navigationRemainingCoordinates.add(spwDirectionPath[i])
            }

            for(i in startFrom..toEnd) {
                navigationHighlightCoordinates.add(spwDirectionPath[i])
            }

            // The previous step's segments are removed before new ones are made, so only one set
            // is ever on the map.
            val elementsForDelete = arrayListOf<Element>()

            if(navigationWalkedPath != null) {
                elementsForDelete.add(navigationWalkedPath!!)
                navigationWalkedPath = null
            }

            if(navigationRemainingPath != null) {
                elementsForDelete.add(navigationRemainingPath!!)
                navigationRemainingPath = null
            }

            if(navigationHighlightPath != null) {
                elementsForDelete.add(navigationHighlightPath!!)
                navigationHighlightPath = null
            }

            if(elementsForDelete.isNotEmpty()) {
                removeElements.postValue(elementsForDelete)
            }

            // Walked and remaining both use the light pathColor. Only the current step uses
            // highlightPathColor.
            navigationWalkedPath = Path(navigationWalkedCoordinates.toTypedArray(), 1.0f, 1.5f, getRouteColorPrimaryLight(context), 0.0f)
            navigationRemainingPath = Path(navigationRemainingCoordinates.toTypedArray(), 1.0f, 1.5f, getRouteColorPrimaryLight(context), 0.0f)
            navigationHighlightPath = Path(navigationHighlightCoordinates.toTypedArray(), 1.0f, 1.5f, getRouteColorPrimary(context), 0.0f)

            // The highlight is posted last in the list, after the walked and remaining segments.
            addElements.postValue(arrayListOf(navigationWalkedPath!!, navigationRemainingPath!!, navigationHighlightPath!!))
        }
    }

    /**
     * Resolves the theme's highlightPathColor attribute with references followed. The resolved
     * data is returned as the colour int.
     */
    @ColorInt
    private fun getRouteColorPrimary(context: Context): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.highlightPathColor, typedValue, true)
        return typedValue.data
    }

    /**
     * Same lookup as getRouteColorPrimary, but for the pathColor attribute, which is used for the
     * dimmed navigation segments.
     */
    @ColorInt
    private fun getRouteColorPrimaryLight(context: Context): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.pathColor, typedValue, true)
        return typedValue.data
    }

}
