// Stand-in for MappedIn's v3 Android SDK (com.mappedin.sdk): coordinates and directions over the
// walkable graph in the stubs' venue JSON (not MappedIn's servers). Written only from this
// project's callers.
package com.mappedin.sdk

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sqrt

private const val METRES_PER_DEGREE = 111_320.0

/** A point on a map. [vector] is in metres east (x) and north (y) of the venue's origin. */
class Coordinate : Focusable {
    val map: Map
    val vector: Vector2
    internal val x: Double
    internal val y: Double
    internal val latitude: Double
    internal val longitude: Double
    /** Index in the venue's walkable graph, or -1 for a coordinate made from a device location. */
    internal val nodeIndex: Int

    constructor(location: android.location.Location, map: Map) {
        val venue = map.venue
        this.map = map
        latitude = location.latitude
        longitude = location.longitude
        x = (longitude - venue.originLng) * METRES_PER_DEGREE * cos(Math.toRadians(venue.originLat))
        y = (latitude - venue.originLat) * METRES_PER_DEGREE
        vector = Vector2(x.toFloat(), y.toFloat())
        nodeIndex = -1
    }

    internal constructor(x: Double, y: Double, map: Map, nodeIndex: Int) {
        val venue = map.venue
        this.map = map
        this.x = x
        this.y = y
        latitude = venue.originLat + y / METRES_PER_DEGREE
        longitude = venue.originLng + x / (METRES_PER_DEGREE * cos(Math.toRadians(venue.originLat)))
        vector = Vector2(x.toFloat(), y.toFloat())
        this.nodeIndex = nodeIndex
    }

    /** Straight-line distance in metres on the plane (floors are not counted). */
    fun metersFrom(other: Coordinate): Float {
        val dx = x - other.x
        val dy = y - other.y
        return sqrt(dx * dx + dy * dy).toFloat()
    }

    /**
     * Shortest walk from here to destination's first navigatable coordinate; null if none.
     * accessible keeps to elevators; endLocation is not used (Arrival is at destination).
     */
    @Suppress("UNUSED_PARAMETER")
    fun directionsTo(venue: Venue?, destination: Location, startLocation: Location?, endLocation: Location?,
                     accessible: Boolean): Directions? =
        Router.directions(venue ?: map.venue, this, null, destination, startLocation, accessible)

    override fun toString() = "Coordinate(${map.venue.slug} ${map.shortName}: $x, $y)"
}

class Vector2(val x: Float, val y: Float) {
    constructor(vector: Vector2) : this(vector.x, vector.y)

    /** Direction from this point to [other], in degrees counter-clockwise from east (x). */
    fun angle(other: Vector2): Float = Math.toDegrees(atan2((other.y - y).toDouble(), (other.x - x).toDouble())).toFloat()

    override fun equals(other: Any?) = other is Vector2 && other.x == x && other.y == y
    override fun hashCode() = 31 * x.hashCode() + y.hashCode()
    override fun toString() = "Vector2($x, $y)"
}

/** [path] runs from the start to the destination; each instruction's coordinate is one of its elements. */
class Directions(val path: Array<Coordinate>, val instructions: Array<Instruction>)

/**
 * One step of Directions. [atLocation] is the start location (Departure), the connector
 * (TakeVortex, ExitVortex), the destination (Arrival), or an unnamed "point" location (Turn, and
 * Departure from a bare coordinate).
 */
class Instruction(val action: Action, val coordinate: Coordinate, val atLocation: Location) {
    abstract class Action
    class Departure : Action()
    class Arrival : Action()
    class Turn(val relativeBearing: Bearing) : Action()
    class TakeVortex(val fromMap: Map, val toMap: Map) : Action()
    class ExitVortex(val toMap: Map) : Action()

    enum class Bearing { Straight, SlightLeft, Left, SlightRight, Right }

    override fun toString() = "Instruction(${action.javaClass.simpleName} at $coordinate, ${atLocation.name})"
}

/** Dijkstra by metres over the venue's walkable graph. */
internal object Router {

    fun directions(graph: Venue, from: Coordinate?, fromLocation: Location?, destination: Location,
                   startLocation: Location?, accessible: Boolean): Directions? {
        val nodes = graph.nodes
        if (nodes.isEmpty()) return null
        val target = destination.navigatableCoordinates.firstOrNull()?.let { node(graph, it) } ?: return null

        val dist = DoubleArray(nodes.size) { Double.POSITIVE_INFINITY }
        val prev = IntArray(nodes.size) { -1 }
        val via = IntArray(nodes.size) { -1 }
        var lead: Coordinate? = null
        if (fromLocation != null) {
            fromLocation.navigatableCoordinates.mapNotNull { node(graph, it) }.forEach { dist[it] = 0.0 }
        } else if (from != null) {
            val n = node(graph, from)
            if (n != null) {
                dist[n] = 0.0
            } else if (from.map.venue.slug == graph.slug) {
                // A bare coordinate joins the graph at the nearest node on its floor.
                val nearest = nodes.indices.filter { nodes[it].map.floor == from.map.floor }
                    .minByOrNull { from.metersFrom(nodes[it]) }
                if (nearest != null) {
                    dist[nearest] = from.metersFrom(nodes[nearest]).toDouble()
                    lead = from
                }
            }
        }

        val done = BooleanArray(nodes.size)
        while (true) {
            var u = -1
            for (i in nodes.indices) if (!done[i] && dist[i] < Double.POSITIVE_INFINITY && (u < 0 || dist[i] < dist[u])) u = i
            if (u < 0 || u == target) break
            done[u] = true
            for (e in graph.edges[u]) {
                if (accessible && e.connector >= 0 && graph.locations.getOrNull(e.connector)?.type != "elevator") continue
                if (dist[u] + e.metres < dist[e.to]) {
                    dist[e.to] = dist[u] + e.metres
                    prev[e.to] = u
                    via[e.to] = e.connector
                }
            }
        }
        if (dist[target] == Double.POSITIVE_INFINITY) return null

        val order = ArrayList<Int>()
        var at = target
        while (at >= 0) { order.add(at); at = prev[at] }
        order.reverse()
        val path = ArrayList<Coordinate>()
        // connectors[i] is the connector used from path[i] to path[i + 1], or null.
        val connectors = ArrayList<Location?>()
        if (lead != null && lead.metersFrom(nodes[order[0]]) > 0.01f) {
            path.add(lead)
            connectors.add(null)
        }
        order.forEachIndexed { i, n ->
            path.add(nodes[n])
            if (i < order.size - 1) connectors.add(graph.locations.getOrNull(via[order[i + 1]]))
        }

        return Directions(path.toTypedArray(), instructions(graph, path, connectors, destination,
            startLocation ?: fromLocation).toTypedArray())
    }

    private fun node(graph: Venue, c: Coordinate): Int? =
        c.nodeIndex.takeIf { it >= 0 && it < graph.nodes.size && c.map.venue.slug == graph.slug }

    private fun instructions(graph: Venue, path: List<Coordinate>, connectors: List<Location?>,
                             destination: Location, start: Location?): List<Instruction> {
        val point by lazy { point(graph) }
        val last = path.size - 1
        fun vertical(i: Int) = i in 0 until last && path[i].map !== path[i + 1].map
        val out = ArrayList<Instruction>()
        for (i in 0..last) {
            val c = path[i]
            if (i == 0) out.add(Instruction(Instruction.Departure(), c, start ?: point))
            if (vertical(i - 1) && !vertical(i)) {
                out.add(Instruction(Instruction.ExitVortex(c.map), c, connectors[i - 1] ?: point))
            }
            if (i in 1 until last && !vertical(i - 1) && !vertical(i)) {
                bearing(graph, path[i - 1], c, path[i + 1])?.let { out.add(Instruction(Instruction.Turn(it), c, point)) }
            }
            if (vertical(i) && !vertical(i - 1)) {
                var end = i
                while (vertical(end)) end++
                out.add(Instruction(Instruction.TakeVortex(c.map, path[end].map), c, connectors[i] ?: point))
            }
            if (i == last) out.add(Instruction(Instruction.Arrival(), c, destination))
        }
        return out
    }

    /**
     * The bend at [b]: under 20 degrees is Straight at a junction (3+ corridors) and nothing
     * elsewhere, under 60 is slight, more is a full turn. Left is counter-clockwise.
     */
    private fun bearing(graph: Venue, a: Coordinate, b: Coordinate, c: Coordinate): Instruction.Bearing? {
        val x1 = b.x - a.x; val y1 = b.y - a.y
        val x2 = c.x - b.x; val y2 = c.y - b.y
        if ((x1 == 0.0 && y1 == 0.0) || (x2 == 0.0 && y2 == 0.0)) return null
        val degrees = Math.toDegrees(atan2(x1 * y2 - y1 * x2, x1 * x2 + y1 * y2))
        val junction = b.nodeIndex >= 0 && graph.edges[b.nodeIndex].count { it.connector < 0 } >= 3
        return when {
            Math.abs(degrees) < 20 -> if (junction) Instruction.Bearing.Straight else null
            degrees >= 60 -> Instruction.Bearing.Left
            degrees > 0 -> Instruction.Bearing.SlightLeft
            degrees <= -60 -> Instruction.Bearing.Right
            else -> Instruction.Bearing.SlightRight
        }
    }

    /** An unnamed location of type "point", for instructions that are at no place in particular. */
    private fun point(graph: Venue): Location {
        val out = java.io.ByteArrayOutputStream()
        val w = java.io.DataOutputStream(out)
        Utils.write(w, "")
        Utils.write(w, "point")
        repeat(3) { Utils.write(w, emptyList()) }
        w.flush()
        return Location(java.nio.ByteBuffer.wrap(out.toByteArray()), -1, graph)
    }
}
