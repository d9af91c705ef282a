/*
 * Binds a list of SPWDepartmentStore to an ArrayAdapter for a spinner-style view, showing each
 * store's name in textview_name. The closed view and the drop-down rows are inflated from separate
 * layouts. getCount and getItem read the constructor list instead of ArrayAdapter's own storage.
 * Inflated rows keep a ViewHolder in their tag, so a recycled row is only rebound.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.lanlezo.indoormapsdk.R
import com.lanlezo.indoormapsdk.data.model.SPWDepartmentStore
import com.lanlezo.indoormapsdk.presentation.widget.SPWTextView

/**
 * Because getCount and getItem read departmentStores, adding to or clearing ArrayAdapter's own
 * storage does not change what is shown.
 */
class DepartmentStoreAdapter(
    context: Context,
    private var departmentStores: List<SPWDepartmentStore>): ArrayAdapter<SPWDepartmentStore>(context, R.layout.adapter_department_store) {
    override fun getCount(): Int {
        return departmentStores.size
    }

    /**
     * There is no bounds check: a position outside 0 until departmentStores.size throws
     * IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): SPWDepartmentStore {
        return departmentStores[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var itemView = convertView
        val viewHolder: ViewHolder
        // A null convertView means there is no recycled row. A new row is inflated and its
        // ViewHolder is stored in the tag, so later reuse skips findViewById.
        if (itemView == null) {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            itemView = layoutInflater.inflate(R.layout.adapter_department_store, parent, false)
            viewHolder = ViewHolder(itemView)
            itemView.tag = viewHolder
        } else {
            // Recycled views come from this method, so their tag already holds a ViewHolder.
            viewHolder = itemView.tag as ViewHolder
        }
        val departmentStore = getItem(position)
        viewHolder.nameTextView.text = departmentStore.name
        return itemView!!
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var itemView = convertView
        val viewHolder: ViewHolder
        if (itemView == null) {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The drop-down rows use their own layout, which must also contain textview_name
            // because ViewHolder looks it up.
            itemView = layoutInflater.inflate(R.layout.adapter_department_store_dropdown, parent, false)
            viewHolder = ViewHolder(itemView)
            itemView.tag = viewHolder
        } else {
            viewHolder = itemView.tag as ViewHolder
        }
        val departmentStore = getItem(position)
        viewHolder.nameTextView.text = departmentStore.name
        return itemView!!
    }

    inner class ViewHolder(view: View) {
        /**
         * This lookup runs once per inflated row, not on every bind.
         */
        var nameTextView: SPWTextView = view.findViewById(R.id.textview_name)
    }
}
