/*
 * Hosts an indoor map fragment and keeps its views in step with an IndoorMapViewModel.
 * initializeView wires clicks to view model calls, and initializeObserver subscribes to the view
 * model's LiveData. Those streams push floors, map elements, highlights, camera frames, stage
 * changes, store details, steps and instructions back into the views. The stage is one of the
 * strings "map", "direction" or "navigation". Each stage swaps which layouts and bottom sheets
 * show, and back presses walk backwards through the stages. While resumed the activity is the
 * SDK's view interface, and when the SDK allows device location it asks for permission, checks
 * location settings and then subscribes to fused location updates.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.text.TextPaint
import android.util.TypedValue
import android.view.GestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mappedin.sdk.Focusable
import com.mappedin.sdk.MapView
import com.lanlezo.indoormapsdk.IndoorMapSDK
import com.lanlezo.indoormapsdk.R
import com.lanlezo.indoormapsdk.data.model.SPWAISLocation
import com.lanlezo.indoormapsdk.data.model.SPWStore
import com.lanlezo.indoormapsdk.domain.manager.StoreManager
import com.lanlezo.indoormapsdk.domain.model.SPWInstruction
import com.lanlezo.indoormapsdk.domain.model.SPWInstructionInfo
import com.lanlezo.indoormapsdk.domain.model.SPWSteps
import com.lanlezo.indoormapsdk.presentation.view.base.BaseActivity
import com.lanlezo.indoormapsdk.presentation.view.base.BaseViewModel
import com.lanlezo.indoormapsdk.presentation.view.stores.StoresActivity
import com.lanlezo.indoormapsdk.presentation.viewpresenter.InstructionViewPresenter
import com.lanlezo.indoormapsdk.presentation.viewpresenter.SPWStoreViewPresenter
import com.lanlezo.indoormapsdk.presentation.widget.SPWButton
import com.lanlezo.indoormapsdk.presentation.widget.SPWDirectionButton
import com.lanlezo.indoormapsdk.presentation.widget.SPWImageView
import com.lanlezo.indoormapsdk.presentation.widget.SPWSpinner
import com.lanlezo.indoormapsdk.presentation.widget.SPWTextView

/**
 * Subclasses only have to supply onIndoorMapError. The step list reports clicks through
 * StepAdapter.Listener, and the SDK reaches this screen through IndoorMapViewInterface while it is
 * resumed.
 */
abstract class IndoorMapActivity :
    BaseActivity(),
    StepAdapter.Listener,
    IndoorMapViewInterface {

    companion object {
        const val DELAY_HIGHLIGHT = 1000L
        const val DELAY_FRAME = 500L
        /**
         * Request codes for the settings resolution dialog and the permission dialog. They must
         * differ, since onActivityResult and onRequestPermissionsResult dispatch on them.
         */
        const val REQUEST_LOCATION_SERVICE = 100
        const val PERMISSIONS_REQUEST_LOCATION = 101
    }

    /**
     * Built lazily on first access and scoped to this activity through ViewModelProvider, so it
     * survives configuration changes.
     */
    internal val viewModel: IndoorMapViewModel by lazy {
        ViewModelProvider(this).get(IndoorMapViewModel::class.java)
    }
    /**
     * Assigned in initializeView. Every use goes through a safe call, so map events that arrive
     * while it is null are dropped.
     */
    internal var mapView: MapView? = null
    /**
     * Replaced each time the instruction sheet's behavior is set, so it always drives the latest
     * BottomSheetBehavior; null until then.
     */
    private var gestureDetector: GestureDetector? = null
    internal var onFloorSpinnerTouch = false
    /**
     * Replaced with a new adapter whenever a new set of steps arrives.
     */
    private var stepAdapter: StepAdapter? = null

    override fun getViewResourceId() = R.layout.activity_indoor_map

    override fun getBaseViewModel(): BaseViewModel? = viewModel

    /**
     * Looks up the map fragment, wires every click handler and starts both bottom sheets hidden.
     * Location updates start only after that, so their results find the views ready.
     */
    override fun initializeView() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The cast throws if the fragment is missing or is not a MapView.
        mapView = supportFragmentManager.findFragmentById(R.id.fragment_map) as MapView
        findViewById<SPWImageView>(R.id.imageview_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<SPWTextView>(R.id.textview_from).setOnClickListener {
            StoresActivity.start(this, true)
        }
        findViewById<SPWTextView>(R.id.textview_to).setOnClickListener {
            onFloorSpinnerTouch = false
            StoresActivity.start(this, false)
        }
        findViewById<SPWImageView>(R.id.imageview_from_clear).setOnClickListener {
            viewModel.removeOrigin()
            findViewById<SPWImageView>(R.id.imageview_from_clear).visibility = View.GONE
        }
        findViewById<SPWImageView>(R.id.imageview_to_clear).setOnClickListener {
            viewModel.removeDestination()
            findViewById<SPWImageView>(R.id.imageview_to_clear).visibility = View.GONE
            // Clearing the destination also hides the store sheet, because its navigate action
            // needs a destination.
            findViewById<NestedScrollView>(R.id.bottom_sheet_store).also { it.setBottomSheetBehavior(true) }
        }
        findViewById<FloatingActionButton>(R.id.button_my_location).setOnClickListener {
            // Both location buttons call the same action; the stage methods and the
            // showMyLocationButton observer decide which one is visible.
            viewModel.myLocation(this)
        }
        findViewById<FloatingActionButton>(R.id.button_my_location_navigation).setOnClickListener {
            viewModel.myLocation(this)
        }
        findViewById<SPWButton>(R.id.button_view_steps).setOnClickListener {
            viewModel.proceedToNavigationStage(this)
        }
        findViewById<SPWButton>(R.id.button_exit).setOnClickListener {
            viewModel.proceedBackToMapStage(this)
        }
        findViewById<SPWButton>(R.id.button_hide_steps).setOnClickListener {
            findViewById<CoordinatorLayout>(R.id.bottom_sheet_instruction).also { it.setBottomSheetBehavior(true) }
        }
        findViewById<ConstraintLayout>(R.id.layout_instruction).also {
            // A tap expands the instruction sheet. It is not the store sheet and hide is false, so
            // setBottomSheetBehavior picks STATE_EXPANDED.
            it.setOnClickListener { findViewById<CoordinatorLayout>(R.id.bottom_sheet_instruction).also { it.setBottomSheetBehavior(false) } }
            // Touches go to the swipe detector; before any detector exists the listener returns
            // true and consumes them.
            it.setOnTouchListener { _, event ->
                gestureDetector?.onTouchEvent(event) ?: true
            }
        }
        findViewById<ImageView>(R.id.imageview_backward).setOnClickListener {
            viewModel.stepBackward(this)
        }
        findViewById<ImageView>(R.id.imageview_forward).setOnClickListener {
            viewModel.stepForward(this)
        }
        // Both sheets start hidden; passing true also makes the store sheet hideable, which hiding
        // requires.
        findViewById<NestedScrollView>(R.id.bottom_sheet_store).also { it.setBottomSheetBehavior(true) }
        findViewById<CoordinatorLayout>(R.id.bottom_sheet_instruction).also { it.setBottomSheetBehavior(true) }
        if (IndoorMapSDK.getInstance().isDeviceLocation) startRequestLocation()
    }

    override fun initializeObserver() {
        StoreManager.isSelected().observe(this) {
            // The map is rendered only when the selection flag turns true; false values are
            // ignored.
            if (it) viewModel.renderMap(this)
        }
        viewModel.isLoading().observe(this) {
            findViewById<ProgressBar>(R.id.progressbar).visibility = if (it) View.VISIBLE else View.GONE
        }
        // Errors from the view model are handed to the subclass.
        viewModel.getError().observe(this) { onIndoorMapError(it) }
        viewModel.origin.observe(this, FromTextObserver(this))
        viewModel.destination.observe(this, ToTextObserver(this))
        viewModel.departmentStores.observe(this, DepartmentStoreObserver(this))
        viewModel.maps.observe(this, FloorListObserver(this))
        // Syncs the floor spinner with the chosen map, then shows that map with venue-coloured
        // store labels and a tilted camera. The spinner's adapter must already be a FloorAdapter
        // or the cast throws; indexOf gives -1 for a map not in its items.
        viewModel.selectMap.observe(this) { map ->
            val position = (findViewById<SPWSpinner>(R.id.spinner_floor).adapter as FloorAdapter)
                .getItems()
                .indexOf(map)
            // Passing false selects the item without animating.
            findViewById<SPWSpinner>(R.id.spinner_floor).setSelection(position, false)
            // With no map view, only the spinner is updated.
            mapView?.also { safeMapView ->
                safeMapView.setMap(map)
                val venue = map.venue
                val textPaint = TextPaint().apply {
                    // Four known venue slugs each map to their own colour resource; any other slug
                    // gets black labels.
                    color = when (map.venue.slug) {
                        "siam-discovery" -> ContextCompat.getColor(this@IndoorMapActivity, R.color.text_color_store_siam_discovery)
                        "siam-icon" -> ContextCompat.getColor(this@IndoorMapActivity, R.color.text_color_store_icon_siam)
                        "siam-center" -> ContextCompat.getColor(this@IndoorMapActivity, R.color.text_color_store_siam_center)
                        "siam-paragon" -> ContextCompat.getColor(this@IndoorMapActivity, R.color.text_color_store_siam_paragon)
                        else -> Color.BLACK
                    }
                    // TextPaint text size is in pixels, not scaled sp.
                    textSize = 50f
                }
                safeMapView.addAllStoreLabels(venue, textPaint)
                // Tilt of 45 degrees (PI / 4)
                safeMapView.frame(map as Focusable, map.heading, 0.7853982f, 1f)
            }
        }
        viewModel.addElement.observe(this) {
            mapView?.addElement(it)
        }
        viewModel.addElements.observe(this) {
            // Elements are added one at a time, and all are skipped when there is no map view.
            it.forEach { e -> mapView?.addElement(e) }
        }
        viewModel.removeElement.observe(this) {
            mapView?.removeElement(it)
        }
        viewModel.removeElements.observe(this) {
            it.forEach { e -> mapView?.removeElement(e) }
        }
        viewModel.highlightOriginPolygon.observe(this, PolygonHighlightObserver(this))
        viewModel.highlightDestinationPolygon.observe(this, SecondPolygonHighlightObserver(this))
        viewModel.unHighlightPolygon.observe(this) {
            // Each polygon in the list is returned to its default look.
            it.forEach { polygon -> mapView?.resetPolygon(polygon) }
        }
        viewModel.mapFrame.observe(this, FrameObserver(this))
        viewModel.mapFrameByMap.observe(this, MapHeadingObserver(this))
        // Only the three known stage strings change the layout; any other value is ignored.
        viewModel.updateStage.observe(this) {
            when (it) {
                "map" -> proceedToMapStage()
                "direction" -> proceedToDirectionStage()
                "navigation" -> proceedToNavigationStage()
            }
        }
        viewModel.bottomSheetInfo.observe(this) {
            initializeBottomSheetStore(it)
        }
        // The emitted value is not read. The current stage picks which button becomes visible: the
        // plain one in "map", the navigation one in "direction" or "navigation". This observer
        // never hides a button.
        viewModel.showMyLocationButton.observe(this) {
            when (viewModel.stage) {
                "map" -> {
                    findViewById<FloatingActionButton>(R.id.button_my_location).visibility = View.VISIBLE
                }
                "direction" -> {
                    findViewById<FloatingActionButton>(R.id.button_my_location_navigation).visibility = View.VISIBLE
                }
                "navigation" -> {
                    findViewById<FloatingActionButton>(R.id.button_my_location_navigation).visibility = View.VISIBLE
                }
            }
        }
        viewModel.enableNavigateButton.observe(this, ButtonStateObserver(this))
        viewModel.viewSteps.observe(this) {
            initializeBottomSheetSteps(it)
        }
        viewModel.updateInstruction.observe(this) {
            setInstruction(it)
        }
        viewModel.toast.observe(this) {
            Toast.makeText(this@IndoorMapActivity, it, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Registers as the SDK's view interface so updateUserLocation and getClosestStore reach this
     * screen only while it is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        IndoorMapSDK.getInstance().viewInterface = this@IndoorMapActivity
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Cleared on pause so the SDK stops calling a screen that is not visible.
        IndoorMapSDK.getInstance().viewInterface = null
        mapView?.onPause()
    }

    /**
     * super is not called, so the screen only closes in the map stage; other stages step back one
     * stage, and an unknown stage does nothing.
     */
    override fun onBackPressed() {
        when (viewModel.stage) {
            "map" -> finish()
            "direction" -> viewModel.proceedBackToMapStage(this)
            "navigation" -> viewModel.proceedBackToDirectionStage(this)
        }
    }

    override fun onDestroy() {
        // SDK data is reset and location updates stop before the superclass tears the activity
        // down.
        viewModel.resetDataInSDK()
        stopRequestLocation()
        super.onDestroy()
    }

    /**
     * Both SDK callbacks simply delegate to the view model.
     */
    override fun getClosestStore(spwAISLocation: SPWAISLocation) = viewModel.getClosestStore(spwAISLocation)

    override fun updateUserLocation(spwAISLocation: SPWAISLocation) {
        viewModel.setUserLocation(this, spwAISLocation)
    }

    abstract fun onIndoorMapError(exception: Exception)

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSIONS_REQUEST_LOCATION -> {
                // Android delivers an empty result array when the request is interrupted. Only the
                // first entry is checked, since exactly one permission is requested.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startRequestLocation()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The settings dialog reports RESULT_OK when the user turned location on, and the
            // request is then retried; any other result is ignored.
            REQUEST_LOCATION_SERVICE -> if (resultCode == RESULT_OK) startRequestLocation()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Built once from LocationRequestProvider, so the settings check and the update subscription
     * use the same request.
     */
    private val locationRequest: LocationRequest by lazy(LocationRequestProvider)

    /**
     * Held as a single instance because removeLocationUpdates must receive the same callback that
     * was registered.
     */
    private val locationCallback: LocationCallback by lazy(LocationCallbackProvider(this))

    private val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(this)
    }

    override fun onStepClicked(spwInstruction: SPWInstruction, position: Int) {
        // Jumps to the tapped step's instruction, then hides the sheet.
        viewModel.showInstructionByPosition(this, position)
        findViewById<CoordinatorLayout>(R.id.bottom_sheet_instruction).also { it.setBottomSheetBehavior(true) }
    }

    private fun initializeBottomSheetStore(spwStore: SPWStore) {
        // Passing false shows the store sheet collapsed and not hideable.
        findViewById<NestedScrollView>(R.id.bottom_sheet_store).also { it.setBottomSheetBehavior(false) }
        val spwStoreViewPresenter = SPWStoreViewPresenter(spwStore)
        findViewById<SPWTextView>(R.id.textview_store_name).text = spwStoreViewPresenter.getName()
        findViewById<SPWTextView>(R.id.textview_store_floor).text = spwStoreViewPresenter.getFloor()
        findViewById<SPWTextView>(R.id.textview_store_category).text = spwStoreViewPresenter.getCategory()
        findViewById<SPWImageView>(R.id.imageview_store_picture).downloadImage("", spwStoreViewPresenter.getImageThumbnail())
        findViewById<SPWTextView>(R.id.textview_store_location).text = spwStoreViewPresenter.getLocation()
        findViewById<SPWTextView>(R.id.textview_store_call).text = spwStoreViewPresenter.getPhoneNumbers()
        findViewById<SPWTextView>(R.id.textview_store_opening_hours).text = spwStoreViewPresenter.getOpeningHour()
        // The listener is replaced on every call. When the button's direction flag is on it builds
        // a route; otherwise it opens the store picker.
        findViewById<SPWDirectionButton>(R.id.button_store_navigate).setOnClickListener {
            if (findViewById<SPWDirectionButton>(R.id.button_store_navigate).isDirectionEnabled) {
                viewModel.createRoute(this)
            } else {
                StoresActivity.start(this, true)
            }
        }
    }

    private fun initializeBottomSheetSteps(spwSteps: SPWSteps) {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        // A new adapter is built for each set of steps, and the listener is attached before it
        // goes into the list.
        val stepAdapter =  StepAdapter(recyclerView.context, spwSteps.spwInstructions)
        this.stepAdapter = stepAdapter
        stepAdapter.listener = this
        recyclerView.adapter = stepAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        // The total distance fills the placeholder of a string resource.
        findViewById<SPWTextView>(R.id.textview_total_distance).text = getString(R.string.activity_indoor_map_tv_total_distance, spwSteps.totalDistance)
    }

    private fun proceedToMapStage() {
        // The department store spinner is enabled only in the map stage, and only for one specific
        // application slug.
        if (IndoorMapSDK.getInstance().spwApplicationSlug == "one-siam") {
            findViewById<SPWSpinner>(R.id.spinner_department_store).also { it.isEnabled = true }
        }
        findViewById<View>(R.id.layout_from_to).visibility = View.VISIBLE
        // The location buttons are switched only when the user location is known; otherwise their
        // visibility is left as it was.
        if (viewModel.isHaveUserLocation()) {
            findViewById<FloatingActionButton>(R.id.button_my_location).visibility = View.VISIBLE
            findViewById<FloatingActionButton>(R.id.button_my_location_navigation).visibility = View.GONE
        }
        findViewById<View>(R.id.layout_direction).visibility = View.GONE
        findViewById<View>(R.id.layout_navigation).visibility = View.GONE
        // The map stage hides the instruction sheet but leaves the store sheet in whatever state
        // it had.
        findViewById<CoordinatorLayout>(R.id.bottom_sheet_instruction).also { it.setBottomSheetBehavior(true) }
    }

    private fun proceedToDirectionStage() {
        if (IndoorMapSDK.getInstance().spwApplicationSlug == "one-siam") {
            findViewById<SPWSpinner>(R.id.spinner_department_store).also { it.isEnabled = false }
        }
        // Entering the direction stage hides both sheets and shows only the direction layout.
        findViewById<NestedScrollView>(R.id.bottom_sheet_store).also { it.setBottomSheetBehavior(true) }
        findViewById<CoordinatorLayout>(R.id.bottom_sheet_instruction).also { it.setBottomSheetBehavior(true) }
        findViewById<View>(R.id.layout_from_to).visibility = View.GONE
        if (viewModel.isHaveUserLocation()) {
            findViewById<FloatingActionButton>(R.id.button_my_location).visibility = View.GONE
            findViewById<FloatingActionButton>(R.id.button_my_location_navigation).visibility = View.VISIBLE
        }
        findViewById<View>(R.id.layout_direction).visibility = View.VISIBLE
        findViewById<View>(R.id.layout_navigation).visibility = View.GONE
    }

    private fun proceedToNavigationStage() {
        if (IndoorMapSDK.getInstance().spwApplicationSlug == "one-siam") {
            findViewById<SPWSpinner>(R.id.spinner_department_store).also { it.isEnabled = false }
        }
        findViewById<NestedScrollView>(R.id.bottom_sheet_store).also { it.setBottomSheetBehavior(true) }
        // The navigation stage is the only one that opens the instruction sheet; false with the
        // instruction sheet gives STATE_EXPANDED.
        findViewById<CoordinatorLayout>(R.id.bottom_sheet_instruction).also { it.setBottomSheetBehavior(false) }
        findViewById<View>(R.id.layout_from_to).visibility = View.GONE
        if (viewModel.isHaveUserLocation()) {
            findViewById<FloatingActionButton>(R.id.button_my_location).visibility = View.GONE
            findViewById<FloatingActionButton>(R.id.button_my_location_navigation).visibility = View.VISIBLE
        }
        findViewById<View>(R.id.layout_direction).visibility = View.GONE
        findViewById<View>(R.id.layout_navigation).visibility = View.VISIBLE
    }

    // The instruction sheet is always hideable and reacts to swipe gestures
    internal fun View.setBottomSheetBehavior(hide: Boolean) {
        // BottomSheetBehavior.from throws if the view has no bottom sheet behavior in a
        // CoordinatorLayout. Hideability is set before the state because hiding needs a hideable
        // sheet. Examples: store sheet with false is not hideable and collapsed; instruction sheet
        // with false is hideable and expanded; any sheet with true is hideable and hidden.
        val bottomSheetBehavior = BottomSheetBehavior.from(this)
        bottomSheetBehavior.isHideable = this == findViewById<CoordinatorLayout>(R.id.bottom_sheet_instruction) || hide
        bottomSheetBehavior.state = when {
            hide -> BottomSheetBehavior.STATE_HIDDEN
            this == findViewById<NestedScrollView>(R.id.bottom_sheet_store) -> BottomSheetBehavior.STATE_COLLAPSED
            else -> BottomSheetBehavior.STATE_EXPANDED
        }
        if (this == findViewById<CoordinatorLayout>(R.id.bottom_sheet_instruction)) {
            // A fresh detector is bound to this behavior so swipes on the instruction layout move
            // the current sheet.
            gestureDetector = GestureDetector(this@IndoorMapActivity, SwipeGestureListener(bottomSheetBehavior))
        }
    }

    /**
     * Shows one instruction's icon, text and distance and toggles the step arrows. The distance
     * shows only when the presenter reports a previous instruction. The arrows use INVISIBLE
     * rather than GONE, so the layout keeps their space.
     */
    private fun setInstruction(spwInstructionInfo: SPWInstructionInfo) {
        val spwInstructionViewPresenter = InstructionViewPresenter(spwInstructionInfo.spwInstruction)
        findViewById<ImageView>(R.id.imageview_direction).setImageDrawable(spwInstructionViewPresenter.getDrawable(this))
        findViewById<TextView>(R.id.textview_instruction).text = spwInstructionViewPresenter.getInstruction()
        findViewById<TextView>(R.id.textview_distance).apply {
            text = spwInstructionViewPresenter.getDistance(context)
            visibility = if (spwInstructionViewPresenter.hasPreviousInstruction()) View.VISIBLE else View.GONE
        }
        findViewById<ImageView>(R.id.imageview_backward).also { it.visibility = if (spwInstructionInfo.showBackward) View.VISIBLE else View.INVISIBLE }
        findViewById<ImageView>(R.id.imageview_forward).also { it.visibility = if (spwInstructionInfo.showForward) View.VISIBLE else View.INVISIBLE }
    }

    @SuppressLint("MissingPermission")
    private fun startRequestLocation() {
        // With the permission missing, hasRequiredPermission has already asked for it, and a grant
        // comes back through onRequestPermissionsResult.
        if (!hasRequiredPermission()) {
            return
        }
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        val task: Task<LocationSettingsResponse> = LocationServices.getSettingsClient(this)
            .checkLocationSettings(builder.build())
        task.addOnSuccessListener {
            // Runs only once the settings check passes. A null looper delivers callbacks on the
            // calling thread, which is the main thread for this listener.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null)
        }
        task.addOnFailureListener { exception ->
            if (exception is ResolvableApiException){
                try {
                    // A resolvable settings failure opens the system dialog, whose answer arrives
                    // in onActivityResult under REQUEST_LOCATION_SERVICE. Failures that cannot be
                    // resolved, and a failed intent send, are left without action.
                    exception.startResolutionForResult(this, REQUEST_LOCATION_SERVICE)
                } catch (sendEx: IntentSender.SendIntentException) {}
            }
        }
    }

    private fun stopRequestLocation() {
        // In onDestroy this creates the client and callback lazily even if updates were never
        // started.
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    private fun hasRequiredPermission(): Boolean {
        // Returns whether fine location is granted and, as a side effect, launches the permission
        // request when it is not.
        return if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                PERMISSIONS_REQUEST_LOCATION)
            false
        } else {
            true
        }
    }

    @ColorInt
    internal fun getHighlightPolygon(): Int {
        // Resolves a theme attribute, following references, to a colour int. If the theme lacks
        // the attribute the fresh TypedValue is left unchanged and 0 is returned.
        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.highlightPolygonColor, typedValue, true)
        return typedValue.data
    }

}
