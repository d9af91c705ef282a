// Stand-in for MappedIn's v3 Android SDK: the data side. It reads the stubs' venue JSON
// (com/mappedin/sdk/venues.json) instead of MappedIn's servers and builds Venue objects from it.
package com.mappedin.sdk

import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer

internal typealias JsonObject = kotlin.collections.Map<String, Any?>

internal object VenueData {
    const val RESOURCE = "venues.json"

    @Volatile private var cached: List<JsonObject>? = null

    fun venueRecords(): List<JsonObject> {
        cached?.let { return it }
        val stream = MappedIn::class.java.getResourceAsStream(RESOURCE)
            ?: throw IllegalStateException("Venue data com/mappedin/sdk/$RESOURCE not found on the classpath")
        val text = stream.use { it.readBytes().toString(Charsets.UTF_8) }
        @Suppress("UNCHECKED_CAST")
        val root = Gson().fromJson(text, Any::class.java) as? JsonObject ?: throw IllegalStateException("Venue data is not a JSON object")
        @Suppress("UNCHECKED_CAST")
        val venues = (root["venues"] as? List<JsonObject>) ?: throw IllegalStateException("Venue data has no venues")
        cached = venues
        return venues
    }

    fun str(o: JsonObject, key: String): String =
        o[key] as? String ?: throw IllegalStateException("Venue data: missing \"$key\"")

    private fun num(o: JsonObject, key: String, default: Double? = null): Double =
        (o[key] as? Number)?.toDouble() ?: default ?: throw IllegalStateException("Venue data: missing \"$key\"")

    @Suppress("UNCHECKED_CAST")
    private fun list(o: JsonObject, key: String): List<Any?> = o[key] as? List<Any?> ?: emptyList()

    @Suppress("UNCHECKED_CAST")
    fun build(slug: String, generators: Array<LocationGenerator>): Venue {
        val record = venueRecords().firstOrNull { it["slug"] == slug }
            ?: throw IllegalArgumentException("Unknown venue: $slug")
        val venue = Venue(str(record, "name"), slug)
        val origin = record["origin"] as JsonObject
        venue.originLat = num(origin, "lat")
        venue.originLng = num(origin, "lng")

        val maps = LinkedHashMap<String, Map>()
        for (m in list(record, "maps") as List<JsonObject>) {
            val b = m["bounds"] as JsonObject
            maps[str(m, "id")] = Map(str(m, "name"), str(m, "shortName"), num(m, "floor").toInt(),
                num(m, "heading", 0.0).toFloat(), venue,
                num(b, "south"), num(b, "west"), num(b, "north"), num(b, "east"))
        }
        venue.maps = maps.values.toTypedArray()

        val nodeIndex = HashMap<String, Int>()
        for (n in list(record, "nodes") as List<JsonObject>) {
            val map = maps[str(n, "map")] ?: throw IllegalStateException("Venue data: node on unknown map")
            nodeIndex[str(n, "id")] = venue.nodes.size
            venue.nodes.add(Coordinate(num(n, "x"), num(n, "y"), map, venue.nodes.size))
            venue.edges.add(ArrayList())
        }
        fun node(id: Any?): Int = nodeIndex[id as String] ?: throw IllegalStateException("Venue data: unknown node $id")
        for (e in list(record, "edges")) {
            val (a, b) = (e as List<Any?>).map(::node)
            val metres = venue.nodes[a].metersFrom(venue.nodes[b]).toDouble()
            venue.edges[a].add(Venue.Edge(b, metres, -1))
            venue.edges[b].add(Venue.Edge(a, metres, -1))
        }

        val records = list(record, "locations") as List<JsonObject>
        val categories = LinkedHashMap<String, Int>()
        val buffers = records.mapIndexed { index, loc ->
            val out = ByteArrayOutputStream()
            val w = DataOutputStream(out)
            // Location's own fields: name, type, categories, polygons, navigatable coordinates.
            Utils.write(w, str(loc, "name"))
            Utils.write(w, str(loc, "type"))
            val cats = list(loc, "categories").map { name ->
                categories.getOrPut(name as String) { venue.categoryTable.add(Category(name)); venue.categoryTable.size - 1 }
            }
            Utils.write(w, cats)
            if (loc["polygon"] == true) {
                venue.polygonTable.add(Polygon(str(loc, "id") + "-polygon"))
                Utils.write(w, listOf(venue.polygonTable.size - 1))
            } else {
                Utils.write(w, emptyList())
            }
            val nodes = list(loc, "nodes").map(::node)
            Utils.write(w, nodes)
            // Then the fields Tenant and Amenity read, in their declaration order.
            when (loc["kind"]) {
                "tenant" -> listOf("id", "externalId", "description", "logo", "phone")
                "amenity" -> listOf("id", "externalId", "amenityType", "description", "logo", "phone")
                else -> emptyList()
            }.forEach { Utils.write(w, loc[it] as String?) }
            // A connector joins its nodes floor to floor, in the order listed.
            if (loc["kind"] == "connector") {
                val perFloor = num(loc, "metresPerFloor", 5.0)
                for (i in 0 until nodes.size - 1) {
                    val a = nodes[i]
                    val b = nodes[i + 1]
                    val metres = perFloor * maxOf(1, Math.abs(venue.nodes[a].map.floor - venue.nodes[b].map.floor))
                    venue.edges[a].add(Venue.Edge(b, metres, index))
                    venue.edges[b].add(Venue.Edge(a, metres, index))
                }
            }
            w.flush()
            ByteBuffer.wrap(out.toByteArray())
        }

        venue.locations = Array(records.size) { index ->
            val generator = when (records[index]["kind"]) {
                "tenant" -> generators.getOrNull(0)
                "amenity" -> generators.getOrNull(1)
                else -> null
            }
            generator?.generate(buffers[index], index, venue) ?: Location(buffers[index], index, venue)
        }
        return venue
    }
}
