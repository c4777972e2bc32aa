/*
 * Shows e-card thumbnails in a list that is set once through setInitialData and grown through
 * addItems, building each image URL from the stored base URL and the card's thumbnail key. Row
 * taps and the add button both hand the card, which may be null, to the ECardClickListener.
 * setInitialData does not notify RecyclerView, so it does not redraw rows that are already shown.
 */
package com.calrilor.videoclient.adapters.textconnect

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.EcardItemBinding
import com.calrilor.videoclient.domain.textconnect.Ecard
import com.calrilor.videoclient.utils.Utils

class ECardAdapter(itemClickListener: ECardClickListener) :
    RecyclerView.Adapter<ECardAdapter.ViewHolder>() {

    private lateinit var binding: EcardItemBinding
    private var mS3Url: String? = null
    private var eCardClickListener: ECardClickListener = itemClickListener
    private var eCardList: List<Ecard?> = ArrayList()

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        binding = EcardItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        val eCard = eCardList[i]
        EcardItemBinding.bind(viewHolder.itemView).apply {
            // cardUrl is null when the card, its thumbnail key or the base URL is null, and the
            // image then receives null.
            val cardUrl = eCard.let {
                it?.thumbnailS3Key?.let { thumbnailS3Key ->
                    mS3Url?.let { url ->
                        Utils.getSTCECardUrl(url, thumbnailS3Key)
                    }
                }
            }
            image.setImageURI(cardUrl)
            llRowView.setOnClickListener(View.OnClickListener { eCardClickListener.onViewImageClicked(eCard) })
            btnAdd.setOnClickListener(View.OnClickListener { eCardClickListener.onAddClicked(eCard) })
            STouchListener.setBackground(llRowView, -855310, Color.WHITE)
        }
    }

    fun addItems(list: List<Ecard?>) {
        val start = eCardList.size
        // Assigning with += builds a new list, so a list passed to setInitialData is not changed;
        // for example, adding 10 cards to 20 notifies an insertion at position 20 for 10 rows.
        eCardList += list
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount(): Int {
        return eCardList.size
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getItemViewType(i: Int): Int {
        return i
    }

    fun setInitialData(eCards: List<Ecard?>, s3Url: String) {
        eCardList = eCards
        mS3Url = s3Url
    }

    inner class ViewHolder(private val binding: EcardItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
