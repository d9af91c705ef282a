/*
 * Binds Mappedin Map objects, one per floor, to an ArrayAdapter and shows each floor's shortName
 * in both the closed view and the drop-down rows. It uses the same pattern as the department store
 * adapter: the constructor list is the data source, rows are inflated from separate layouts, and a
 * ViewHolder is kept in each row's tag. getItems returns the backing list.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.mappedin.sdk.Map
import com.lanlezo.indoormapsdk.R
import com.lanlezo.indoormapsdk.presentation.widget.SPWTextView

class FloorAdapter(
    context: Context,
    private var floors: List<Map>): ArrayAdapter<Map>(context, R.layout.adapter_floor) {
    override fun getCount(): Int {
        return floors.size
    }

    /**
     * A position outside 0 until floors.size throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Map {
        return floors[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var itemView = convertView
        val viewHolder: ViewHolder
        // Inflation only happens when no recycled row is passed in; the ViewHolder in the tag then
        // serves every later bind.
        if (itemView == null) {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            itemView = layoutInflater.inflate(R.layout.adapter_floor, parent, false)
            viewHolder = ViewHolder(itemView)
            itemView.tag = viewHolder
        } else {
            viewHolder = itemView.tag as ViewHolder
        }
        val floor = getItem(position)
        // shortName is shown for the selected floor and for each drop-down row alike.
        viewHolder.nameTextView.text = floor.shortName
        return itemView!!
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var itemView = convertView
        val viewHolder: ViewHolder
        if (itemView == null) {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The drop-down layout must also contain textview_name for ViewHolder's lookup.
            itemView = layoutInflater.inflate(R.layout.adapter_floor_dropdown, parent, false)
            viewHolder = ViewHolder(itemView)
            itemView.tag = viewHolder
        } else {
            viewHolder = itemView.tag as ViewHolder
        }
        val floor = getItem(position)
        viewHolder.nameTextView.text = floor.shortName
        return itemView!!
    }

    /**
     * This returns the same list the adapter reads, so index i here matches getItem(i).
     */
    fun getItems(): List<Map> {
        return floors
    }

    inner class ViewHolder(view: View) {
        /**
         * The view is found once per inflated row and reused on every rebind.
         */
        var nameTextView: SPWTextView = view.findViewById(R.id.textview_name)
    }
}
