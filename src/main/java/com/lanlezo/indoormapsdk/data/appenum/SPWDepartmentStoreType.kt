/*
 * Department store slug strings, held as lowercase hyphenated compile-time constants.
 */
package com.lanlezo.indoormapsdk.data.appenum

class SPWDepartmentStoreType {

    companion object {

        const val SIAM_PARAGON = "siam-paragon"
        const val SIAM_CENTER = "siam-center"
        const val SIAM_DISCOVERY = "siam-discovery"
        const val SIAM_ICON = "siam-icon"
    }

    /**
     * Kept only in source and dropped at compile time.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
