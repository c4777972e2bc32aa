/*
 * Lists tax lines as description and amount pairs, and styles every row bold and grey when the
 * isBoldText flag given at construction is true.
 */
package com.calrilor.videoclient.adapters

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrilor.videoclient.databinding.TaxDetailRowBinding
import com.calrilor.videoclient.domain.TaxDetail
import java.util.Locale

class TaxBreakdownAdapter(private val taxDetailList: List<TaxDetail>, private val isBoldText: Boolean) :
    RecyclerView.Adapter<TaxBreakdownAdapter.ViewHolder>() {

    /**
     * Holds only the latest inflated row; binding goes through each holder's own binding.
     */
    private lateinit var binding: TaxDetailRowBinding

    override fun getItemCount(): Int {
        return taxDetailList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding =
            TaxDetailRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.apply {
            val detail = taxDetailList[position]
            description.text = detail.description
            // An amount of 1.5 shows as "$1.50"; the dollar sign is fixed, and only the number
            // follows the default locale.
            taxAmount.text = String.format(Locale.getDefault(), "\$%.2f", detail.taxAmount)
            // When false, the typeface and colours stay as the layout sets them.
            if (isBoldText) {
                description.setTypeface(description.typeface, Typeface.BOLD)
                description.setTextColor(Color.parseColor("#5a646f"))
                taxAmount.setTextColor(Color.parseColor("#5a646f"))
            }
        }
    }

    inner class ViewHolder(val binding: TaxDetailRowBinding) : RecyclerView.ViewHolder(binding.root)
}
