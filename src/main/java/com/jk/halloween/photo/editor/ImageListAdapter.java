/*
 * Shows a fixed list of image paths in a RecyclerView, turning each into a URL by putting the
 * server address in front of it. The address is read once, when the adapter is built. The
 * constructor's list is kept by reference as the backing list, and getItem returns the raw path at
 * a position.
 */
package com.jk.halloween.photo.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Binds relative image paths, each combined with the template server's address.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {

    private ArrayList<String> imagePaths;
    private String serverUrl;

    public ImageListAdapter(Context context, ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        // Read only here, so a later change to the preference affects only adapters built after
        // it.
        this.serverUrl = PreferenceInitializer.serverUrl(context);
    }

    public String getItem(int position) {
        return imagePaths.get(position);
    }
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.drawbleimages);
        }
    }
    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Plain concatenation with no separator added, so the server address and the paths must
        // agree on where the slash goes.
        String imagePath = serverUrl+imagePaths.get(position);
        Picasso.get().load(imagePath).resize(400,400).into(holder.imageView);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.imagelist, parent, false);
        return new ImageViewHolder(inflatedView);
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

}
