/*
 * Holds fixed lookup tables between building ids and building slugs, and between floor ids and
 * integer floor levels. buildingMap and buildingIdMap are inverses of each other. floorMap maps
 * each floor id to its level, and the four per-building maps go the other way, from level to floor
 * id. Together the per-building maps cover every floorMap entry. All tables are filled once when
 * the object is first accessed and stay mutable HashMaps afterwards, so any caller can change
 * them.
 */
package com.lanlezo.indoormapsdk.domain.helper

object DataMappingHelper {

    /**
     * Keyed by building id. buildingIdMap is the exact inverse, so any change here must be mirrored
     * there.
     */
    val buildingMap = HashMap<String, String>().apply {
        this["4409"] = "siam-paragon"
        this["4382"] = "siam-center"
        this["4377"] = "siam-discovery"
        this["4461"] = "siam-icon"
    }

    /**
     * Keyed by slug, for example "siam-paragon" gives "4409". An unknown key returns null from
     * get.
     */
    val buildingIdMap = HashMap<String, String>().apply {
        this["siam-paragon"] = "4409"
        this["siam-center"] = "4382"
        this["siam-discovery"] = "4377"
        this["siam-icon"] = "4461"
    }

    /**
     * Floor ids don't repeat across buildings, so one table serves all four. Levels do repeat:
     * "8212" and "8199" both give 0, so a level alone does not identify a building.
     */
    val floorMap = HashMap<String, Int>().apply {
        this["8212"] = 0
        this["8213"] = 1
        this["8214"] = 2
        this["8215"] = 3
        this["8199"] = 0
        this["8200"] = 1
        this["8201"] = 2
        this["8202"] = 3
        this["8203"] = 4
        this["8204"] = 5
        this["8205"] = 6
        this["8287"] = -1
        this["8288"] = 0
        this["8290"] = 1
        this["8291"] = 2
        this["8292"] = 3
        this["8293"] = 4
        this["8295"] = 5
        this["8296"] = 6
        this["12068"] = 7
        this["8417"] = 0
        this["8418"] = 1
        this["8419"] = 2
        this["8420"] = 3
        this["8421"] = 4
        this["8422"] = 5
        this["8423"] = 6
        this["8424"] = 7
    }

    /**
     * Level to floor id for one building, reversing its floorMap entries. For example, level 2
     * gives "8214", and floorMap["8214"] gives 2 back.
     */
    val floorMapSiamCenter = HashMap<Int, String>().apply {
        this[0] = "8212"
        this[1] = "8213"
        this[2] = "8214"
        this[3] = "8215"
    }

    val floorMapSiamDiscovery = HashMap<Int, String>().apply {
        this[0] = "8199"
        this[1] = "8200"
        this[2] = "8201"
        this[3] = "8202"
        this[4] = "8203"
        this[5] = "8204"
        this[6] = "8205"
    }

    /**
     * Levels run from -1 to 7, but the ids skip values ("8289" and "8294" are absent), so an id
     * can't be computed from a level by offset.
     */
    val floorMapSiamParagon = HashMap<Int, String>().apply {
        this[-1] = "8287"
        this[0] = "8288"
        this[1] = "8290"
        this[2] = "8291"
        this[3] = "8292"
        this[4] = "8293"
        this[5] = "8295"
        this[6] = "8296"
        this[7] = "12068"
    }

    val floorMapIconSiam = HashMap<Int, String>().apply {
        this[0] = "8417"
        this[1] = "8418"
        this[2] = "8419"
        this[3] = "8420"
        this[4] = "8421"
        this[5] = "8422"
        this[6] = "8423"
        this[7] = "8424"
    }
}
