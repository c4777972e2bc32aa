/*
 * Shows a list of STC packages as checkable rows and tracks one selected row, sending each
 * selection to the listener and sending null when the selected row is unchecked. selectedPosition
 * is the shared state: the checked-change listener writes it, and every bind reads it to decide
 * which row appears checked. Null entries in the list still get a row, but they are never passed
 * to the listener.
 */
package com.calrilor.videoclient.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrilor.videoclient.databinding.StcPackageRowItemBinding
import com.calrilor.videoclient.domain.textconnect.STCPackage
import java.util.Locale

class PackageAdapter(
    private val packageList: List<STCPackage?>,
    itemClickListener: ItemClickListener
) : RecyclerView.Adapter<PackageAdapter.PackageViewHolder>() {

    private val packageClickListener = itemClickListener

    /**
     * -1 means no package is selected.
     */
    private var selectedPosition = -1

    private lateinit var binding: StcPackageRowItemBinding

    /**
     * Returning the position gives every row its own view type, so a holder made for one position
     * is not reused at another.
     */
    override fun getItemViewType(pos: Int): Int {
        return pos
    }

    override fun getItemId(pos: Int): Long {
        return pos.toLong()
    }

    override fun getItemCount(): Int {
        return packageList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder {
        binding =
            StcPackageRowItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PackageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {
        holder.binding.apply {
            packageList[position].let { item ->
                tvPackage.text = String.format(Locale.getDefault(), "%s", item?.description)
                if (item?.autoPurchaseAllowed == true) {
                    tvAutoPurchase.visibility = View.VISIBLE
                } else {
                    tvAutoPurchase.visibility = View.GONE
                }
            }
            stcPackage.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectedPosition = holder.bindingAdapterPosition
                    val pkg = packageList[holder.bindingAdapterPosition]
                    pkg?.let {
                        packageClickListener.onClick(it)
                    }
                } else {
                    // Compares with the position captured at bind time; for example, after row 2
                    // is selected, unchecking row 2 resets the selection to -1 and sends
                    // onClick(null).
                    if (position == selectedPosition) {
                        selectedPosition = -1
                        val pkg = packageList[holder.bindingAdapterPosition]
                        pkg?.let {
                            packageClickListener.onClick(null)
                        }
                    }
                }
            }
            stcPackage.isChecked = position == selectedPosition
        }
    }

    inner class PackageViewHolder(val binding: StcPackageRowItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
