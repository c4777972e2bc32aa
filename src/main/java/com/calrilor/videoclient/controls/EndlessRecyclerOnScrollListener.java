package com.calrilor.videoclient.controls;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number when scrolling nears the end of the list, or nears
 * the start when the layout is reversed.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private int previousTotal = 0; // The total number of items in the dataset
    // after the last loaded page
    private boolean loading = true; // True if we're still waiting for the last
    // page to load


    private int visibleThreshold = 5; // The minimum amount of items to have
    // below your current scroll position
    // before loading more.
    int firstVisibleItem, visibleItemCount, totalItemCount;

    private int currentPage = 1;

    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // Loading ends only when the count grows by more than one item. With previousTotal 20,
            // a count of 21 keeps loading true.
            if (totalItemCount > previousTotal + 1) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        boolean preLoad = false;
        if(mLinearLayoutManager.getReverseLayout()){
            // Fires when the first visible position is at or below visibleThreshold.
            if (firstVisibleItem <= visibleThreshold)
                preLoad = true;
        }
        else{
            // Check if we need to fetch more data beyond current dataset
            if (totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold ) {
                preLoad = true;
            }
        }

        // If it isn’t currently loading, we check to see if we have breached the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && preLoad ) {
            // The pre-increment means the first call asks for page 2, since page 1 is the initial
            // data.
            onLoadMore(++currentPage);
            loading = true;
        }
    }

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page);

    /**
     * This restores the initial loading state. With previousTotal 0, any list of two or more items ends the
     * loading state.
     */
    public void resetPages(){
        currentPage = 1;
        previousTotal = 0;
        loading = true;
    }
}
