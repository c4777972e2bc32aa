/*
 * Lists e-card category names from a fixed list, giving each row the app's blue text colour and a
 * touch background. Tapping a row sends its index in that list to the ItemClickListener, and the
 * caller looks up the category from that index.
 */
package com.calrilor.videoclient.adapters.textconnect

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrilor.videoclient.R
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.EcardCategoriesRowItemBinding
import com.calrilor.videoclient.domain.textconnect.STCeCardCategory

class STCeCardCategoriesAdapter (
    context: Context,
    private val eCardCategories : List<STCeCardCategory>,
    itemClickListener: ItemClickListener
) : RecyclerView.Adapter<STCeCardCategoriesAdapter.ECardViewHolder>() {

    private var categoryClickListener: ItemClickListener = itemClickListener
    /**
     * Kept only to resolve the colour resource on each bind.
     */
    private var mContext: Context = context
    private lateinit var binding: EcardCategoriesRowItemBinding

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ECardViewHolder {
        binding = EcardCategoriesRowItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ECardViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ECardViewHolder, i: Int) {
        val category = eCardCategories[i]
        viewHolder.binding.apply {
            name.text = category.catName
            name.setTextColor(ContextCompat.getColor(mContext, R.color.calrilor_blue))
            llRowView.setOnClickListener {
                // Uses the index captured at bind time; because the list is fixed at construction,
                // the index still points at the tapped category.
                categoryClickListener.onClick(i)
            }
            // Applied to the root view of llRowView's hierarchy, not to llRowView itself as
            // ECardAdapter does.
            STouchListener.setBackground(llRowView.rootView, -855310, Color.WHITE)
        }
    }

    override fun getItemCount(): Int {
        return eCardCategories.size
    }

    inner class ECardViewHolder(val binding: EcardCategoriesRowItemBinding) : RecyclerView.ViewHolder(binding.root)
}
