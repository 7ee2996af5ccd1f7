/*
 * Pages a RecyclerView by watching its scroll position and the row count of its
 * LinearLayoutManager; subclasses load the page handed to onLoadMore and append its rows.
 */
package com.welvilor.interactive.laborate.utility;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled near its end. The screens load page 1
 * themselves, so the first call asks for page 2, also after the list was emptied and reloaded. A
 * page that adds no rows ends the paging.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    // How many rows before the end the next page is asked for
    private static final int VISIBLE_THRESHOLD = 3;
    private LinearLayoutManager layoutManager;
    /**
     * The page last asked for starts at 1 because page 1 is already loaded, so the first increment
     * asks for 2.
     */
    private int currentPage = 1;
    private int previousTotalItemCount = 0;
    /**
     * True from an onLoadMore call until the row count grows; while it is true no further page is
     * asked for, so a page with no rows leaves it true for good.
     */
    private boolean loading = false;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // A list emptied for a reload from page 1 pages on from there
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 1;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
        }
        previousTotalItemCount = totalItemCount;
        // E.g. with 10 rows and row 7 the last visible, 7 + 3 >= 10, so page 2 is asked for with
        // totalItemsCount 10; an empty list never asks.
        if (!loading && totalItemCount > 0 && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
