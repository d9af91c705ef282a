/*
 * String constants naming the map, direction and navigation stages.
 */
package com.lanlezo.indoormapsdk.data.appenum

class SPWStage {

    companion object {
        const val MAP = "map"
        const val DIRECTION = "direction"
        const val NAVIGATION = "navigation"
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Stage
}
