/*
 * Shows stamp packages as checkable rows labelled with description and price. It keeps one
 * selected position, which the checked-change listener updates and each bind reads back to set the
 * checked state. Checking a row sends its package to the listener; unchecking sends nothing, so a
 * selection only moves and never clears.
 */
package com.calrilor.videoclient.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrilor.videoclient.databinding.PackagesRowItemBinding
import com.calrilor.videoclient.domain.emessage.EmStampPackage
import java.util.Locale

class StampPackageAdapter(
    private val packageList: List<EmStampPackage>,
    itemClickListener: PackageClickListener
) : RecyclerView.Adapter<StampPackageAdapter.StampPackageViewHolder>() {

    private val packageClickListener = itemClickListener

    /**
     * Starts at 0, so the first row is shown checked before the user picks one.
     */
    private var selectedPosition = 0

    private lateinit var binding: PackagesRowItemBinding

    override fun getItemViewType(pos: Int): Int {
        return pos
    }

    override fun getItemId(pos: Int): Long {
        return pos.toLong()
    }

    override fun getItemCount(): Int {
        return packageList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StampPackageViewHolder {
        binding = PackagesRowItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StampPackageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StampPackageViewHolder, position: Int) {
        holder.binding.apply {
            packageList[position].apply {
                rbPackage.text =
                    String.format(Locale.getDefault(), "%s (%.2f)", description, price)
            }
            rbPackage.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectedPosition = holder.bindingAdapterPosition
                    packageClickListener.onClick(packageList[holder.bindingAdapterPosition])
                }
            }
            rbPackage.isChecked = position == selectedPosition
        }
    }

    inner class StampPackageViewHolder(val binding: PackagesRowItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
