/*
 * Application slug strings kept as compile-time constants instead of an enum class.
 */
package com.lanlezo.indoormapsdk.data.appenum

class SPWApplicationSlug {

    companion object {

        const val ONE_SIAM = "one-siam"

        const val ICON_SIAM = "icon-siam"
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
