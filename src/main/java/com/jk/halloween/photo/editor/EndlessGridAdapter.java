/*
 * Shows a staggered grid of images loaded by URL and asks a LoadMoreListener for more entries as
 * the user scrolls near the end. The constructor attaches a scroll listener that compares the
 * layout manager's item count with the last visible position in the first span. When the end is
 * near, it calls onLoadMore and sets loading, which blocks further requests until setLoaded clears
 * it. The caller appends each new page with addItems, which notifies only the inserted range.
 */
package com.jk.halloween.photo.editor;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EndlessGridAdapter extends RecyclerView.Adapter {


    /**
     * Refreshed on every scroll callback from the layout manager and read nowhere else.
     */
    private int totalItemCount, lastVisibleItem;
    /**
     * Trigger distance: loading starts when totalItemCount is within 5 of lastVisibleItem.
     */
    private int threshold = 5;
    /**
     * Set once onLoadMore has been triggered, and it blocks further triggers until setLoaded
     * clears it.
     */
    private boolean loading;
    private LoadMoreListener loadMoreListener;
    private Context context;
    public ArrayList<String> items = new ArrayList<>();

    /**
     * The constructor only registers the scroll listener; the caller still has to set this adapter
     * on the RecyclerView.
     */
    public EndlessGridAdapter(Context ctx, RecyclerView recyclerView, StaggeredGridLayoutManager layoutManager) {
        this.context = ctx;


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = layoutManager.getItemCount();
                // Passing null lets the layout manager allocate the array; only index 0, the last
                // visible position in the first span, is used.
                lastVisibleItem = layoutManager.findLastVisibleItemPositions(null)[0];
                // Example: lastVisibleItem 10 and totalItemCount 14 gives 14 <= 15, so
                // onLoadMore fires.
                if (!loading && ((totalItemCount <= (lastVisibleItem + threshold)))) {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, so later scrolls trigger nothing
                    // until setLoaded is called.
                    loading = true;
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to view type 1 and any URL to view type 0.
        return items.get(position) == null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Lets the next scroll ask for more again, once the page asked for is in.
     */
    public void setLoaded() {
        loading = false;
    }

    public void addItems(ArrayList<String> items) {
        // Example: with 20 items held and 10 added, positionStart is 20 and itemCount 10, so rows
        // 20 to 29 are announced as inserted; nothing is notified when addAll reports no change,
        // as with an empty list.
        int positionStart = this.items.size();
        int itemCount = items.size();
        if (this.items.addAll(items)) {
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    private class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public GridViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.drawbleimages);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Here we simply check what type of holder it is, before doing the casting
        if (holder instanceof GridViewHolder) {
            String imageUrl = items.get(position);
            Log.d("myfilters", "Data list size -> " + items.size());
            Log.d("myfilters", "Category name are : " + imageUrl);

            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            // Each image is decoded at 400 by 400 pixels before it reaches the view.
            Picasso.get().load(imageUrl).resize(400,400).into(gridViewHolder.imageView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View inflatedView = LayoutInflater.from(context).inflate(R.layout.imagelist, parent, false);
            Log.i("logItems", "items loading");
            return new GridViewHolder(inflatedView);
        }

        return null;
    }
}
