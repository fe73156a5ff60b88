/*
 * Lists the .png files in the app's external pictures folder as file URIs in a two-column
 * staggered grid, newest first by last-modified time. onCreate sorts every URI into pictures at
 * the start. After that, each onLoadMore call copies the next slice of at most ten into the
 * adapter.
 */
package com.xinlan.imageeditlibrary.editimage;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jk.halloween.photo.editor.EndlessGridAdapter;
import com.jk.halloween.photo.editor.LoadMoreListener;
import com.jk.halloween.photo.editor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The album: the cards saved by the editor, newest first, ten at a time as the grid scrolls.
 */
public class gallery extends AppCompatActivity implements LoadMoreListener {
    /**
     * Size of each slice. With 25 files the slices are 0–10, 10–20 and 20–25.
     */
    private static final int PAGE_SIZE = 10;

    private final ArrayList<String> pictures = new ArrayList<>();
    private RecyclerView galleryList;
    private EndlessGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        galleryList = findViewById(R.id.galleryList);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        galleryList.setLayoutManager(layoutManager);
        adapter = new EndlessGridAdapter(this, galleryList, layoutManager);
        adapter.setLoadMoreListener(this);
        galleryList.setAdapter(adapter);

        // listFiles returns null if the folder cannot be listed. In that case pictures stays empty
        // and the grid shows nothing.
        File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles((dir, name) -> name.endsWith(".png"));
        if (files != null) {
            Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
            for (File file : files) {
                pictures.add(Uri.fromFile(file).toString());
            }
        }
        // Nothing scrolls at the start, so the first page has to be asked for here.
        onLoadMore();
    }

    /**
     * The page is added after the scroll callback that asked for it returns, then the adapter may
     * ask again.
     */
    @Override
    public void onLoadMore() {
        galleryList.post(() -> {
            // The next slice starts at the number of items already shown. Once all are shown,
            // start equals end and an empty page is added.
            int start = adapter.items.size();
            int end = Math.min(start + PAGE_SIZE, pictures.size());
            adapter.addItems(new ArrayList<>(pictures.subList(start, end)));
            adapter.setLoaded();
        });
    }
}
