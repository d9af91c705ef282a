package com.lanlezo.indoormapsdk.presentation.view.indoormap

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanlezo.indoormapsdk.R
import com.lanlezo.indoormapsdk.domain.model.SPWInstruction
import com.lanlezo.indoormapsdk.presentation.viewpresenter.InstructionViewPresenter

/**
 * This adapter functions to display all instructions that are needed from a user to follow when using
 * indoor map navigation.
 *
 * @property context Used to inflate the item views and to load the direction icons.
 * @property spwInstructions The instructions to display, one per item.
 */
class StepAdapter
(
    val context: Context,
    private val spwInstructions: List<SPWInstruction>
) : RecyclerView.Adapter<StepAdapter.ViewHolder>() {

    // The 'variable listener' is default as null.
    /** The listener is used to keep track of the selected item on recyclerview. */
    var listener: StepAdapter.Listener? = null

    /**
     * Inflates a new step item view and wraps it in a ViewHolder.
     *
     * @param parent The ViewGroup into which the new View will be added.
     * @param viewType The view type of the new View.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the item view itself, while parent
        // still supplies the layout params.
        val view =
            LayoutInflater.from(context).inflate(R.layout.adapter_step, parent, false)
        return ViewHolder(
            view
        )
    }

    /**
     * Gets number of instructions in order to display each itemview on recyclerview.
     */
    override fun getItemCount(): Int {
        // The list is fixed at construction, so an empty list shows no steps.
        return spwInstructions.size
    }

    /**
     * Displays the data at the specified position. This method updates the contents
     * of the ViewHolder to reflect the item at the given position.
     *
     * @param position The position of the item within the adapter's data set.
     * @param holder The viewholder which should be updated to represent the contents of item.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A new presenter is built on every bind, so a recycled holder never shows the previous
        // step's data.
        val instructionViewPresenter = InstructionViewPresenter(spwInstructions[position])

        // The listener is read when the click happens, so one set after binding still gets the
        // click; the position reported is the one this holder was bound with.
        holder.itemView.setOnClickListener {
            listener?.onStepClicked(instructionViewPresenter.item, position)

        }

        holder.run {
            imageViewDirection.setImageDrawable(instructionViewPresenter.getDrawable(context))
            textViewInstruction.text = instructionViewPresenter.getInstruction()
            textViewDistance.run {
                text = instructionViewPresenter.getDistance(context)
                // The distance text is always set but only shown when there is an instruction
                // before this one.
                visibility = if (instructionViewPresenter.hasPreviousInstruction()) View.VISIBLE else View.GONE
            }
        }
    }

    interface Listener {
        /**
         * Main purpose is to inform when navigation is clicked on the recyclerview.
         *
         * @param spwInstruction The instruction of the clicked item.
         * @param position The position of the clicked item.
         */
        fun onStepClicked(spwInstruction: SPWInstruction, position: Int)
    }

    /**
     * Holds the direction icon, the instruction text and the distance text of a step item.
     *
     * @param itemView The inflated step item view.
     *
     * @constructor Creates the ViewHolder in adapter.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are found once per holder so rebinding avoids repeated lookups.
         */
        var imageViewDirection: ImageView = itemView.findViewById(R.id.imageview_direction)
        var textViewInstruction: TextView = itemView.findViewById(R.id.textview_instruction)
        var textViewDistance: TextView = itemView.findViewById(R.id.textview_distance)
    }

}
