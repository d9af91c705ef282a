/*
 * Turns one SPWStore into display strings, using "" or "-" when fields are null or empty. The
 * language and the selected department store are read from the IndoorMapSDK singleton on each
 * call, so results follow that shared state. The floor comes from the first navigatable
 * coordinate's map and is reused by the name-with-floor and location texts.
 */
package com.lanlezo.indoormapsdk.presentation.viewpresenter

import com.lanlezo.indoormapsdk.IndoorMapSDK
import com.lanlezo.indoormapsdk.data.model.SPWDepartmentStore
import com.lanlezo.indoormapsdk.data.model.SPWStore

class SPWStoreViewPresenter(val item: SPWStore) {

    fun getId(): String {
        return item.id ?: ""
    }

    fun getName(): String {
        if (item.name == null) return ""
        // Codes "th" and "cn" pick those translations; any other value, including null, falls back
        // to English.
        return when (IndoorMapSDK.getInstance().spwLanguage) {
            "th" -> item.name!!.th
            "cn" -> item.name!!.cn
            else -> item.name!!.en
        }
    }

    fun getNameWithFloor(): String {
        return "${getName()} (${getFloor()})"
    }

    fun getImageThumbnail(): String {
        return item.imageThumbnail ?: ""
    }

    fun getFloor(): String {
        // Only the first navigatable coordinate counts; with none the floor is "", so
        // getNameWithFloor gives "Name ()".
        return if (item.location != null && item.location!!.navigatableCoordinates.isNotEmpty()) {
            val coordinate = item.location!!.navigatableCoordinates[0]
            val map = coordinate.map
            map.shortName
        } else ""
    }

    fun getCategory(): String {
        // A missing category gives "-", unlike id and name, which give "".
        return item.category?.name ?: "-"
    }

    fun getLocation(): String {
        val places = IndoorMapSDK.getInstance().spwDepartmentStores
        val place = IndoorMapSDK.getInstance().spwDepartmentStore
        // Finds the selected store by slug in the loaded list; a missing list or no match gives
        // "-".
        val spwDepartmentStore: SPWDepartmentStore? = places?.firstOrNull {
            it.slug == place?.slug
        }
        return if (spwDepartmentStore == null) "-" else "${spwDepartmentStore.name}, Floor: ${getFloor()}"
    }

    fun getPhoneNumbers(): String {
        val tels = item.tels
        if (tels.isNullOrEmpty()) return "-"

        var phoneNumbers = ""
        for (tel in tels) {
            // Each number is padded on both sides, so ["1","2"] yields " 1  2 ".
            phoneNumbers += " $tel "
        }

        return phoneNumbers
    }

    fun getOpeningHour(): String {
        val openTimes = item.openAt
        val closeTimes = item.closeAt

        if (openTimes.isNullOrEmpty()) return "-"
        if (closeTimes.isNullOrEmpty()) return "-"
        // One entry per weekday, starting with Sunday
        if (openTimes.size == 7 && closeTimes.size == 7) {
            return "" +
                    "SUN ${openTimes[0]} - ${closeTimes[0]}\n" +
                    "MON ${openTimes[1]} - ${closeTimes[1]}\n" +
                    "TUE ${openTimes[2]} - ${closeTimes[2]}\n" +
                    "WED ${openTimes[3]} - ${closeTimes[3]}\n" +
                    "THU ${openTimes[4]} - ${closeTimes[4]}\n" +
                    "FRI ${openTimes[5]} - ${closeTimes[5]}\n" +
                    "SAT ${openTimes[6]} - ${closeTimes[6]}"
        }
        // Lists of any other length, such as six entries, give "-" rather than a partial table.
        return "-"
    }

}
