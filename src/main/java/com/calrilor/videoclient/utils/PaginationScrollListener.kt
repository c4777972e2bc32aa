/*
 * Asks for the next page of a RecyclerView list once the user scrolls to its end. Subclasses say
 * whether a load is running or the last page is reached. They also do the loading in
 * loadMoreItems.
 */
package com.calrilor.videoclient.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class PaginationScrollListener(private var layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    abstract fun isLastPage(): Boolean

    abstract fun isLoading(): Boolean

    abstract fun loadMoreItems()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        if (!isLoading() && !isLastPage()) {
            // Loads when the last visible row reaches the end. For example, 10 visible rows from
            // position 40 of 50 gives 50 >= 50. The check on position 0 skips the case where no
            // item is visible and the position is negative.
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                loadMoreItems()
            }
        }
    }
}
