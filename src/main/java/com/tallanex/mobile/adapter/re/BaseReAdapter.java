/*
 * Base for RecyclerView adapters that adds item clicks and load-more on scroll. Subclasses
 * register the adapter as each item view's click listener and store the item's position as that
 * view's tag; onClick reads the tag and forwards it to the OnItemClickListener. When attached, the
 * adapter adds a scroll listener that calls OnLoadMoreListener once the list is scrolled down to
 * its last item. It sets the loading flag first, which blocks further calls until
 * setLoading(false).
 */
package com.tallanex.mobile.adapter.re;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseReAdapter extends RecyclerView.Adapter implements
        View.OnClickListener, View.OnLongClickListener {

    /**
     * Both flags are read by the scroll listener; loading is set true just before onLoadMore and
     * is cleared only through setLoading.
     */
    private boolean loadMoreEnabled = true;
    private boolean loading;

    private OnItemClickListener itemClickListener;
    private OnLoadMoreListener loadMoreListener;

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickLis) {
        this.itemClickListener = itemClickLis;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean isLoading = loading;
                boolean isLoadMore = loadMoreEnabled;

                OnLoadMoreListener listener = loadMoreListener;

                // A load can start only on a downward scroll (dy > 0), with a listener set,
                // loading off and load-more enabled.
                if (loadMoreListener != null && !loading && dy > 0 && loadMoreEnabled) {

                    int lastPosition = -1;
                    // For a linear layout manager the last visible position is used; for other
                    // managers the position falls back to the manager's own item count minus one.
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        lastPosition = layoutManager.findLastVisibleItemPosition();
                    }else {
                        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)){
                            lastPosition = recyclerView.getLayoutManager().getItemCount() - 1;
                        }else {
                            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                            lastPosition = layoutManager.findLastVisibleItemPosition();
                        }
                    }

                    // The end is reached when the last position is the adapter's final index.
                    // Example: with 20 items and index 19 visible, 19 + 1 == 20, so onLoadMore(20)
                    // is called with the count as the next start position.
                    if (lastPosition + 1 == getItemCount()) {
                        setLoading(true);
                        loadMoreListener.onLoadMore(getItemCount());
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onClick(View v) {

        // The tag must hold an Integer position; a missing tag makes the unboxing cast throw.
        if (itemClickListener != null)
            itemClickListener.onItemClick(v, (int) v.getTag());
    }

    @Override
    public boolean onLongClick(View v) {

        // Returns false so the long press is not consumed.
        return false;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public interface OnLoadMoreListener {

        /**
         * startPosition is the adapter's item count at the moment loading began.
         */
        void onLoadMore(int startPosition);
    }
}
