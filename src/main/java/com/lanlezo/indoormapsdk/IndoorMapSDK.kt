/*
 * Holds shared indoor map state in a lazily created singleton. The companion's init builds the
 * Dagger component and the MappedIn client, and initialize writes the slug, language, store JSON
 * and debug flag onto the instance. getVenue checks those settings and runs the injected
 * interactor. On success it fills the department store list and the id-keyed store map, which the
 * lookup and JSON methods then read. init must run before the first getInstance call and before
 * getVenue. The route and location setters only record values in fields, except setUserLocation
 * and getClosestStore, which forward to the view interface when one is attached.
 */
package com.lanlezo.indoormapsdk

import android.app.Application
import com.google.gson.GsonBuilder
import com.mappedin.sdk.MappedIn
import com.lanlezo.indoormapsdk.data.model.SPWAISLocation
import com.lanlezo.indoormapsdk.data.model.SPWDepartmentStore
import com.lanlezo.indoormapsdk.data.model.SPWFloor
import com.lanlezo.indoormapsdk.data.model.SPWStore
import com.lanlezo.indoormapsdk.di.component.ApplicationComponent
import com.lanlezo.indoormapsdk.di.component.DaggerApplicationComponent
import com.lanlezo.indoormapsdk.di.module.ApplicationModule
import com.lanlezo.indoormapsdk.domain.callback.BaseCallback
import com.lanlezo.indoormapsdk.domain.interactor.InitializeIndoorMapInteractor
import com.lanlezo.indoormapsdk.domain.interactor.SPWObserver
import com.lanlezo.indoormapsdk.domain.model.SPWDepartmentStoresInfo
import com.lanlezo.indoormapsdk.domain.model.SPWStoreInfo
import com.lanlezo.indoormapsdk.presentation.view.indoormap.IndoorMapViewInterface
import javax.inject.Inject

class IndoorMapSDK {

    interface GetVenueCallback: BaseCallback
    companion object {
        /**
         * These three fields are process-wide: init sets the component and client, and getInstance
         * creates the instance from them.
         */
        private var indoorMapSDK: IndoorMapSDK? = null
        private var applicationComponent: ApplicationComponent? = null
        private var mappedIn: MappedIn? = null

        fun init(application: Application) {
            applicationComponent  = DaggerApplicationComponent.builder()
                .applicationModule(ApplicationModule(application))
                .build()
            mappedIn = MappedIn(application)
        }

        // Creates the singleton on first use and injects it if init() has run
        fun getInstance(): IndoorMapSDK {
            // Injection happens only here, when the instance is first created. If getInstance runs
            // before init, the component is null, and the lateinit interactor is never set for
            // this instance.
            if (indoorMapSDK == null) {
                indoorMapSDK = IndoorMapSDK()
                applicationComponent?.inject(indoorMapSDK!!)
            }
            return indoorMapSDK!!
        }

        /**
         * The default stores value is an empty string, which is non-null, so it passes the "Stores
         * not found" check in getVenue.
         */
        fun initialize(spwApplicationSlug: String = "one-siam",
                       stores: String = "",
                       spwLanguage: String = "en",
                       debug: Boolean = false) {
            getInstance().spwApplicationSlug = spwApplicationSlug
            getInstance().spwLanguage = spwLanguage
            getInstance().storeJsonString = stores
            getInstance().debug = debug
        }
    }
    internal var storeJsonString: String? = null
    internal var spwApplicationSlug: String? = null
    internal var spwLanguage: String? = null
    internal var spwDepartmentStore: SPWDepartmentStore? = null
    internal var spwDepartmentStores: List<SPWDepartmentStore>? = null
    internal var spwFloor: SPWFloor? = null
    internal var spwAISLocation: SPWAISLocation? = null
    internal var originSPWStore: SPWStore? = null
    internal var destinationSPWStore: SPWStore? = null
    /**
     * Keyed by store id and replaced as a whole on each successful getVenue.
     */
    internal var spwStoreMap: HashMap<String, SPWStoreInfo> = HashMap()
    internal var viewInterface: IndoorMapViewInterface? = null
    internal var isOriginUserLocation: Boolean = false
    internal var isDeviceLocation: Boolean = false
    internal var debug: Boolean = false

    @Inject
    internal lateinit var initializeIndoorMapInteractor: InitializeIndoorMapInteractor

    /**
     * The checks run in order, and the first one that fails reports and stops. For example, slug
     * "icon-siam" with language "jp" passes the slug and store checks but fails the language
     * check, so the interactor never runs.
     */
    fun getVenue(callback: GetVenueCallback) {
        if (spwApplicationSlug == null) {
            callback.onFailed(Exception("SPWApplicationSlug not found"))
        } else if (spwApplicationSlug != "one-siam" && spwApplicationSlug != "icon-siam") {
            callback.onFailed(Exception("SPWApplicationSlug isn't SPWApplicationSlug.ONE_SIAM or SPWApplicationSlug.ICON_SIAM"))
        } else if (storeJsonString == null) {
            callback.onFailed(Exception("Stores not found"))
        } else if (spwLanguage == null) {
            callback.onFailed(Exception("SPWLanguage not found"))
        } else if (spwLanguage != "en" && spwLanguage != "th" && spwLanguage != "cn") {
            callback.onFailed(Exception("SPWLanguage isn't SPWLanguage.EN or SPWLanguage.TH or SPWLanguage.CN"))
        } else {
            // mappedIn!! throws if init was never called, even after all of the checks above pass.
            getInstance().initializeIndoorMapInteractor.execute(InitializeIndoorMapInteractor.Params(mappedIn!!, getInstance().spwApplicationSlug!!, getInstance().storeJsonString!!), object: SPWObserver<SPWDepartmentStoresInfo>() {
                override fun onNext(spwDepartmentStoresInfo: SPWDepartmentStoresInfo) {
                    // An empty result counts as a failure, and none of the fields are changed.
                    if (spwDepartmentStoresInfo.spwDepartmentStores.isEmpty()) {
                        callback.onFailed(Exception("Unable to get venue by Mappedin SDK"))
                    } else {
                        // The first department store becomes the current one until
                        // setDepartmentStore or setDestinationByStore changes it.
                        this@IndoorMapSDK.spwDepartmentStore = spwDepartmentStoresInfo.spwDepartmentStores[0]
                        this@IndoorMapSDK.spwDepartmentStores = spwDepartmentStoresInfo.spwDepartmentStores
                        this@IndoorMapSDK.spwStoreMap = spwDepartmentStoresInfo.spwStoreMap
                        callback.onSuccess()
                    }
                }

                override fun onError(e: Throwable) {
                    callback.onFailed(e)
                }
            })
        }
    }

    fun getClosestStore(aisLocation: SPWAISLocation): SPWStore? {
        return viewInterface?.getClosestStore(aisLocation)
    }

    fun getStoreById(id: String): SPWStore? {
        val spwStoreInfo = spwStoreMap[id]
        return spwStoreInfo?.spwStore
    }

    /**
     * The result follows HashMap iteration order, not the order the stores were loaded in.
     */
    fun getStores(): List<SPWStore> {
        val spwStores: ArrayList<SPWStore> = ArrayList()
        for (spwStoreInfo: SPWStoreInfo in spwStoreMap.values) {
            spwStores.add(spwStoreInfo.spwStore)
        }
        return spwStores
    }

    fun getStoresJson(): String {
        // Only fields marked with @Expose are written to the JSON.
        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        return gson.toJson(getStores())
    }

    fun setOriginByLocation(location: SPWAISLocation) {
        spwAISLocation = location
        isOriginUserLocation = true
    }

    fun setOriginByStore(store: SPWStore) {
        originSPWStore = store
        isOriginUserLocation = false
    }

    /**
     * This also switches the current department store to the destination's store. If store.id is
     * not in the map, the current department store becomes null.
     */
    fun setDestinationByStore(store: SPWStore) {
        destinationSPWStore = store
        val spwStoreInfo: SPWStoreInfo? = spwStoreMap[store.id]
        spwDepartmentStore = spwStoreInfo?.spwDepartmentStore
    }

    /**
     * Unlike setOriginByLocation, this leaves isOriginUserLocation unchanged.
     */
    fun setUserLocation(location: SPWAISLocation) {
        spwAISLocation = location
        viewInterface?.updateUserLocation(location)
    }

    fun getDepartmentStore(): SPWDepartmentStore? {
        return spwDepartmentStore
    }

    fun setDepartmentStore(departmentStore: SPWDepartmentStore) {
        this.spwDepartmentStore = departmentStore
    }

    fun getDepartmentStoreBySlug(slug: String): SPWDepartmentStore? {
        return spwDepartmentStores?.firstOrNull { it.slug == slug }
    }

    fun setAISShops(stores: String) {
        this.storeJsonString = stores
    }

    fun setEnableDeviceLocation(enabled: Boolean) {
        isDeviceLocation = enabled
    }

    fun setFloor(floor: SPWFloor) {
        spwFloor = floor
    }

    /**
     * Matches on mappedInFloor within the current department store. The result is null if there is
     * no current department store or no floor matches, for example floor 5 when only floors 0 to 3
     * exist.
     */
    fun setFloor(floor: Int) {
        spwFloor = spwDepartmentStore?.spwFloors?.firstOrNull { it.mappedInFloor == floor }
    }

    /**
     * The floor, the current department store and isDeviceLocation are left as they are.
     */
    fun resetOriginAndDestination() {
        originSPWStore = null
        destinationSPWStore = null
        isOriginUserLocation = false
        spwAISLocation = null
    }
}
