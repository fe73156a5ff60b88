/*
 * Callback fired by EndlessGridAdapter when scrolling nears the list's end.
 */
package com.jk.halloween.photo.editor;

public interface LoadMoreListener {
    void onLoadMore();
}
