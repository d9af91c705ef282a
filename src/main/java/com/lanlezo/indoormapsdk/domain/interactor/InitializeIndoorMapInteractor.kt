/*
 * Turns venue data from the Mappedin SDK, merged with shop data from a JSON string, into one
 * SPWDepartmentStoresInfo. The venue list is fetched first. Each venue is then loaded in full, one
 * at a time. Its maps become SPWFloor entries, and its tenants and amenities are matched by
 * external id against the parsed shops to build SPWStore entries. All venues are collected into a
 * list and reordered by application slug. A lookup from store id to its store and department store
 * is built alongside, and the result is emitted as a single value.
 */
package com.lanlezo.indoormapsdk.domain.interactor

import com.google.gson.Gson
import com.mappedin.sdk.Location
import com.mappedin.sdk.LocationGenerator
import com.mappedin.sdk.MappedIn
import com.mappedin.sdk.MappedinCallback
import com.mappedin.sdk.Venue
import com.lanlezo.indoormapsdk.data.model.SPWDepartmentStore
import com.lanlezo.indoormapsdk.data.model.SPWFloor
import com.lanlezo.indoormapsdk.data.model.SPWLabel
import com.lanlezo.indoormapsdk.data.model.SPWStore
import com.lanlezo.indoormapsdk.data.model.external.Shop
import com.lanlezo.indoormapsdk.data.model.external.Shops
import com.lanlezo.indoormapsdk.data.model.sdk.Amenity
import com.lanlezo.indoormapsdk.data.model.sdk.Tenant
import com.lanlezo.indoormapsdk.domain.executor.PostExecutionThread
import com.lanlezo.indoormapsdk.domain.executor.ThreadExecutor
import com.lanlezo.indoormapsdk.domain.model.SPWDepartmentStoresInfo
import com.lanlezo.indoormapsdk.domain.model.SPWStoreInfo
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.functions.BiFunction
import java.nio.ByteBuffer
import javax.inject.Inject

/**
 * Use case whose output is SPWDepartmentStoresInfo and whose input is Params; the pipeline itself
 * is built in buildUseCaseObservable.
 */
class InitializeIndoorMapInteractor @Inject constructor(threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread)
    : SPWInteractor<SPWDepartmentStoresInfo, InitializeIndoorMapInteractor.Params>(threadExecutor, postExecutionThread) {

    /**
     * Venue slugs that belong to the "one-siam" application; exportToSPWDepartmentStoreInfo
     * repeats these slugs literally to fix their order.
     */
    private val oneSiamSlugs = arrayListOf("siam-paragon",
            "siam-center",
            "siam-discovery",
            "siam-icon")

    /**
     * Venue slugs that belong to the "icon-siam" application.
     */
    private val iconSiamSlugs = arrayListOf("siam-icon")

    /**
     * No work starts until subscription, because every stage is built with Observable.create. An
     * error from any SDK callback or from JSON parsing ends the whole stream, and no partial
     * result is emitted.
     */
    override fun buildUseCaseObservable(params: Params): Observable<SPWDepartmentStoresInfo> {

        // The venue list is flattened into single venues. concatMap loads their details one after
        // another in list order. toList waits until every venue has finished before the export
        // runs.
        return  getVenues(params.mappedIn)
                .flatMap { Observable.fromIterable(it) }
                .concatMap { getVenueDetail(params.mappedIn, it) }
                .map { updateFloor(it.name, it.slug, it) }
                .flatMap { updateStores(it, params.stores) }
                .toList()
                .map { exportToSPWDepartmentStoreInfo(params.applicationSlug, it) }
                .toObservable()
    }

    /**
     * Adapts the callback-based venue list call to an Observable that emits the list once and then
     * completes, or fails with the SDK's exception.
     */
    private fun getVenues(mappedIn : MappedIn) : Observable<List<Venue>> {
        return Observable.create { emitter: ObservableEmitter<List<Venue>> ->

            mappedIn.getVenues(object : MappedinCallback<List<Venue>> {
                override fun onCompleted(venues: List<Venue>) {

                    emitter.onNext(venues)
                    emitter.onComplete()
                }

                override fun onError(e: Exception) {

                    emitter.onError(e)
                }
            })
        }
    }

    /**
     * Requests the full venue from the SDK, passing generators so that its locations are built as
     * Tenant or Amenity objects. The type checks in updateStores and getStoresFromSDK depend on
     * these classes.
     */
    private fun getVenueDetail(mappedIn : MappedIn, venue : Venue) : Observable<Venue>{

        return Observable.create { emitter: ObservableEmitter<Venue> ->

                val tenantLocationGenerator = LocationGenerator { buffer: ByteBuffer?, index: Int, venue: Venue? -> Tenant(buffer!!, index, venue!!) }
                // The !! operators throw inside the generator if the SDK passes a null buffer or
                // venue.
                val amenityLocationGenerator = LocationGenerator { buffer: ByteBuffer?, index: Int, venue: Venue? -> Amenity(buffer!!, index, venue!!) }

                mappedIn.getVenue(venue,
                        arrayOf(tenantLocationGenerator, amenityLocationGenerator),
                        object : MappedinCallback<Venue> {
                            override fun onCompleted(venue: Venue) {

                                emitter.onNext(venue)
                                emitter.onComplete()
                            }

                            override fun onError(e: Exception) {

                                emitter.onError(e)
                            }
                        })

        }
    }

    private fun filterDepartmentStoreByApplicationSlug(applicationSlug : String, departmentStoreSlug : String) : Boolean {

        return when(applicationSlug){
            "one-siam" -> oneSiamSlugs.contains(departmentStoreSlug)
            "icon-siam" -> iconSiamSlugs.contains(departmentStoreSlug)
            else -> false
        }
    }

    /**
     * Copies name, shortName and floor from each venue map into an SPWFloor, keeping the order of
     * venue.maps. The venue is kept on the result because updateStores reads it; spwStores is
     * still unset here.
     */
    private fun updateFloor(name : String, slug: String, venue : Venue) : SPWDepartmentStore {

        val spwFloors = arrayListOf<SPWFloor>()
        venue.maps.forEach {
            spwFloors.add(SPWFloor(it.name, it.shortName, it.floor))
        }
        return SPWDepartmentStore(name = name, slug = slug, spwFloors = spwFloors, venue = venue)
    }

    /**
     * Zip pairs the single map of SDK locations with the single map of external shops, so the
     * combiner runs once per venue. The JSON string is parsed again for every venue.
     */
    private fun updateStores(spwDepartmentStore: SPWDepartmentStore, stores : String) : Observable<SPWDepartmentStore> {

        val venue = spwDepartmentStore.venue!!
        return Observable.zip(
                getStoresFromSDK(venue),
                getStoresByExternal(stores),
                BiFunction<HashMap<String, Location>, HashMap<String, Shop>, SPWDepartmentStore> { mapStoresResponse, externalStores ->
                    val mapStores : HashMap<String, SPWStore> = hashMapOf()
                    // One SPWStore is built for every external shop, keyed by shop id. Missing
                    // name or description translations become empty strings, so the name and
                    // description labels are never null afterwards.
                    externalStores.forEach { k, v ->
                        val name = v.name
                        val storeLabelName = SPWLabel(name?.th.orEmpty(),
                                name?.en.orEmpty(),
                                name?.cn.orEmpty())
                        val description = v.desc
                        val storeLabelDescription = SPWLabel(description?.th.orEmpty(),
                                description?.en.orEmpty(),
                                description?.cn.orEmpty())
                        mapStores[k] = SPWStore(id = k,
                                closeAt = v.closeAt,
                                openAt = v.openAt,
                                lineIds = v.lineIds,
                                mallId = v.mallId,
                                images = v.images,
                                floorId = v.floorId,
                                name = storeLabelName,
                                description = storeLabelDescription,
                                imageThumbnail = v.imageThumbnail,
                                openDay = v.openDay,
                                tels = v.tels,
                                urls = v.urls)
                    }
                    // Only Amenity and Tenant locations whose external id matches a shop key are
                    // merged. Locations without a matching shop are dropped.
                    mapStoresResponse.values.forEach { mapResponse ->
                        if (mapResponse is Amenity) {
                            val mapResponseId = mapResponse.externalId
                            //external id
                            if (mapResponseId != null) {
                                if (mapStores.containsKey(mapResponseId)){

                                    val spwStore = mapStores[mapResponseId]!!
                                    spwStore.id = mapResponseId
                                    // Only empty translations are filled, and all three languages
                                    // take the same SDK name. For example, a shop with en "Cafe"
                                    // and empty th and cn ends up with th and cn set to the SDK
                                    // name, while en stays "Cafe".
                                    if (spwStore.name!!.th.isEmpty()) {
                                        spwStore.name!!.th = mapResponse.name
                                    }
                                    if (spwStore.name!!.en.isEmpty()) {
                                        spwStore.name!!.en = mapResponse.name
                                    }
                                    if (spwStore.name!!.cn.isEmpty()) {
                                        spwStore.name!!.cn = mapResponse.name
                                    }
                                    if (spwStore.description!!.th.isEmpty()) {
                                        spwStore.description!!.th = mapResponse.description.orEmpty()
                                    }
                                    if (spwStore.description!!.en.isEmpty()) {
                                        spwStore.description!!.en = mapResponse.description.orEmpty()
                                    }
                                    if (spwStore.description!!.cn.isEmpty()) {
                                        spwStore.description!!.cn = mapResponse.description.orEmpty()
                                    }
                                    spwStore.location = mapResponse
                                    // Only the first SDK category is kept; an empty category list
                                    // gives null.
                                    spwStore.category = if (mapResponse.categories.isNotEmpty()) mapResponse.categories[0] else null
                                    mapStores[mapResponseId] = spwStore
                                }
                            }

                        } else if (mapResponse is Tenant) {
                            // Same merge as the Amenity branch, applied to Tenant locations.
                            val mapResponseId = mapResponse.externalId
                            //externalId
                            if (mapResponseId != null) {
                                if (mapStores.containsKey(mapResponseId)){
                                    val spwStore = mapStores[mapResponseId]!!
                                    spwStore.id = mapResponseId
                                    if (spwStore.name!!.th.isEmpty()) {
                                        spwStore.name!!.th = mapResponse.name
                                    }
                                    if (spwStore.name!!.en.isEmpty()) {
                                        spwStore.name!!.en = mapResponse.name
                                    }
                                    if (spwStore.name!!.cn.isEmpty()) {
                                        spwStore.name!!.cn = mapResponse.name
                                    }
                                    if (spwStore.description!!.th.isEmpty()) {
                                        spwStore.description!!.th = mapResponse.description.orEmpty()
                                    }
                                    if (spwStore.description!!.en.isEmpty()) {
                                        spwStore.description!!.en = mapResponse.description.orEmpty()
                                    }
                                    if (spwStore.description!!.cn.isEmpty()) {
                                        spwStore.description!!.cn = mapResponse.description.orEmpty()
                                    }
                                    spwStore.location = mapResponse
                                    spwStore.category = if (mapResponse.categories.isNotEmpty()) mapResponse.categories[0] else null
                                    mapStores[mapResponseId] = spwStore
                                }
                            }
                        }
                    }
                    val spwStores = arrayListOf<SPWStore>()
                    mapStores.values.forEach { spwStores.add(it) }
                    // Keeps only stores whose location has at least one navigatable coordinate. A
                    // shop that never matched an SDK location has a null location and is removed
                    // here. For example, with shops A and B and only A present in the SDK, at most
                    // A remains.
                    spwDepartmentStore.spwStores = spwStores.filter { it.location?.navigatableCoordinates?.isNotEmpty() ?: false }
                    return@BiFunction spwDepartmentStore
                }
        )
    }

    /**
     * Indexes the venue's Amenity and Tenant locations by external id; other location types are
     * skipped. If two locations share an id, the later one replaces the earlier.
     */
    private fun getStoresFromSDK(venue : Venue) : Observable<HashMap<String, Location>> {

        return Observable.create{ emitter: ObservableEmitter<HashMap<String, Location>> ->

            val stores = hashMapOf<String, Location>()
            venue.locations.forEach { location ->
                if (location is Amenity) {
                    // A location without an external id throws here, which fails this venue's zip
                    // and the whole pipeline.
                    val externalId = location.externalId!!
                    stores.put(externalId, location)
                }
                else if (location is Tenant) {
                    // Same non-null requirement as for amenities.
                    val externalId = location.externalId!!
                    stores.put(externalId, location)
                }
            }
            emitter.onNext(stores)
            emitter.onComplete()
        }
    }

    /**
     * Parses the shops JSON with Gson. A syntax error thrown by Gson inside create reaches
     * subscribers as onError.
     */
    private fun getStoresByExternal(jsonString : String) : Observable<HashMap<String, Shop>> {

        return Observable.create{ emitter: ObservableEmitter<HashMap<String, Shop>> ->

            val shops = Gson().fromJson<Shops>(jsonString, Shops::class.java)
            val stores: HashMap<String, Shop> = hashMapOf()
            // A null parse result yields an empty map. Every shop then has no data, so
            // updateStores keeps no stores for the venue.
            if (shops == null) {
                emitter.onNext(stores)
            } else {
                shops.shops.forEach { shop ->
                    val shopId = shop.id
                    // Shops without an id are skipped; a repeated id keeps the last shop.
                    if (shopId != null) {
                        stores[shopId] = shop
                    }
                }
                emitter.onNext(stores)
            }
            emitter.onComplete()
        }
    }

    private fun exportToSPWDepartmentStoreInfo(applicationSlug : String, spwDepartmentStores : List<SPWDepartmentStore>) : SPWDepartmentStoresInfo {

        // Maps each kept store id to its store and owning department store. The id is never null
        // here because it comes from the shops map key. If the same id appears in two venues, the
        // later venue wins.
        val storeWithDepartmentMap = hashMapOf<String, SPWStoreInfo>()
        spwDepartmentStores.forEach { departmentStore ->
            departmentStore.spwStores?.forEach { store ->
                storeWithDepartmentMap[store.id!!] = SPWStoreInfo(store, departmentStore)
            }
        }
        val spwDepartmentStoresSorted = arrayListOf<SPWDepartmentStore>()

        // Picks and orders venues by slug. Venues not listed for the slug, and any unknown
        // application slug, are left out of the list, although their stores stay in the lookup
        // map.
        when(applicationSlug){

            "one-siam" -> {
                //1. paragon
                spwDepartmentStores.firstOrNull { store -> store.slug == "siam-paragon" }?.let {
                    spwDepartmentStoresSorted.add(it)
                }
                //2. center
                spwDepartmentStores.firstOrNull { store -> store.slug == "siam-center" }?.let {
                    spwDepartmentStoresSorted.add(it)
                }
                //3. discovery
                spwDepartmentStores.firstOrNull { store -> store.slug == "siam-discovery" }?.let {
                    spwDepartmentStoresSorted.add(it)
                }
                //4. icon
                spwDepartmentStores.firstOrNull { store -> store.slug == "siam-icon" }?.let {
                    spwDepartmentStoresSorted.add(it)
                }
            }
            "icon-siam" -> {
                //Only Icon
                spwDepartmentStores.firstOrNull { store -> store.slug == "siam-icon" }?.let {
                    spwDepartmentStoresSorted.add(it)
                }
            }
        }

        // The ordered venues and the store lookup are returned together as the single emitted
        // value.
        return SPWDepartmentStoresInfo(spwDepartmentStoresSorted, storeWithDepartmentMap)
    }

    /**
     * mappedIn is the SDK client used for both venue calls. applicationSlug selects which venues
     * are kept and their order. stores is the shops JSON that is parsed for every venue.
     */
    class Params(var mappedIn : MappedIn, var applicationSlug : String, var stores : String)
}
