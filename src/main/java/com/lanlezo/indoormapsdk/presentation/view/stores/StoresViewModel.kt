/*
 * Builds the list of stores for picking a place and publishes it through searches. Both entry
 * points raise the loading flag, build the list synchronously with getStores, then lower the flag.
 */
package com.lanlezo.indoormapsdk.presentation.view.stores

import androidx.lifecycle.MutableLiveData
import com.lanlezo.indoormapsdk.IndoorMapSDK
import com.lanlezo.indoormapsdk.domain.model.Store
import com.lanlezo.indoormapsdk.presentation.view.base.BaseViewModel

class StoresViewModel : BaseViewModel() {
    val searches by lazy { MutableLiveData<List<Store>>() }

    fun initialize(isOrigin: Boolean) {
        isLoading().postValue(true)
        searches.postValue(getStores("", isOrigin))
        isLoading().postValue(false)
    }

    fun search(keyword: String, isOrigin: Boolean) {
        isLoading().postValue(true)
        // Spaces are stripped because store names are also compared with their spaces removed.
        searches.postValue(getStores(keyword.replace(" ", ""), isOrigin))
        isLoading().postValue(false)
    }

    private fun getStores(keyword: String, isOrigin: Boolean): List<Store> {
        val stores = arrayListOf<Store>()


        // With isOrigin set and isDeviceLocation false, a "location" entry is placed first, ahead
        // of every store.
        if(isOrigin && !IndoorMapSDK.getInstance().isDeviceLocation) {
            stores.add(Store("location"))
        }

        // Only stores of the department store whose slug matches the selected one are used,
        // ordered by the floor of their first navigatable coordinate; with no match, the result
        // holds at most the location entry.
        IndoorMapSDK.getInstance().spwDepartmentStores?.firstOrNull { it.slug == IndoorMapSDK.getInstance().spwDepartmentStore?.slug }?.spwStores
            ?.sortedBy { it.location!!.navigatableCoordinates[0].map.floor }
            ?.filter {
                // A store passes if its spaceless en, th or cn name contains the keyword
                // case-insensitively, so the empty keyword from initialize keeps every store.
                it.name?.en?.replace(" ", "")
                    .orEmpty().contains(keyword, ignoreCase = true) || it.name?.th?.replace(
                    " ",
                    ""
                ).orEmpty().contains(keyword, ignoreCase = true) ||
                        it.name?.cn?.replace(" ", "").orEmpty()
                            .contains(keyword, ignoreCase = true)
            }
            ?.let {
                it.forEach { spwStore ->
                    stores.add(Store("store", spwStore))
                }
            }

        return stores
    }
}
