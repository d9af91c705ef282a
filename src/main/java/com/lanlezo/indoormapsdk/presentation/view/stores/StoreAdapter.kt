/*
 * Shows a fixed list of Store items as rows of the adapter_search layout, filling each row by the
 * item's type string. A "store" item is drawn through SPWStoreViewPresenter, with its thumbnail
 * loaded by Glide. A "location" item gets a fixed label, blank text fields and no image. A tap on
 * a row goes to the optional listener, which the caller sets after construction.
 */
package com.lanlezo.indoormapsdk.presentation.view.stores

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lanlezo.indoormapsdk.R
import com.lanlezo.indoormapsdk.domain.model.Store
import com.lanlezo.indoormapsdk.presentation.viewpresenter.SPWStoreViewPresenter

internal class StoreAdapter(
    val context: Context,
    private val stores: List<Store>
): RecyclerView.Adapter<StoreAdapter.ViewHolder>() {

    /**
     * Stays null until the owner assigns it, and a tap with no listener does nothing.
     */
    var listener: Listener? = null

    interface Listener {
        fun onStoreClick(store: Store)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_search, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return stores.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val search = stores[position]
        // The click handler is set again on every bind, so a recycled row reports the item it
        // shows now rather than the one it first showed.
        holder.itemView.setOnClickListener { listener?.onStoreClick(search) }
        // Matches the exact strings "store" and "location", and only these two values have a
        // branch.
        when (search.type) {
            "store" -> {
                // The !! means a "store" item with a null spwStore throws a NullPointerException
                // during binding.
                val spwStore = stores[position].spwStore!!
                val spwStorePresenter = SPWStoreViewPresenter(spwStore)
                // DiskCacheStrategy.AUTOMATIC lets Glide choose per source whether to cache the
                // original data, the decoded image or neither.
                Glide.with(context)
                    .load(spwStorePresenter.getImageThumbnail())
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(holder.imageViewThumbnail)
                holder.textViewName.text = spwStorePresenter.getName()
                holder.textViewCategory.text = spwStorePresenter.getCategory()
                holder.textViewFloor.text = spwStorePresenter.getFloor()
            }
            "location" -> {
                // Resource 0 clears the image so a recycled row doesn't keep an earlier thumbnail; a
                // pending thumbnail load is cancelled first so it can't set one later.
                Glide.with(context).clear(holder.imageViewThumbnail)
                holder.imageViewThumbnail.setImageResource(0)
                holder.textViewName.text = "Your Location"
                holder.textViewCategory.text = ""
                holder.textViewFloor.text = ""
            }
        }
    }

    /**
     * Each holder looks up its four views once, and every later bind of that holder reuses them.
     */
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var imageViewThumbnail: ImageView = itemView.findViewById(R.id.imageview_thumbnail)
        var textViewName: TextView = itemView.findViewById(R.id.textview_name)
        var textViewCategory: TextView = itemView.findViewById(R.id.textview_category)
        var textViewFloor: TextView = itemView.findViewById(R.id.textview_floor)
    }

}
