/*
 * Hosts the card editor. Picasso loads the card image from the URL given to newInstance into a
 * FacePlacerDraggableImageView, and the button bar is wired to that view. The Photo button opens a
 * content picker. onActivityResult decodes the chosen image and adds it to the view as a new
 * stamp. Flip, Delete and Undo each call the view and then invalidate it so the change is redrawn.
 * Save draws the view into a bitmap and writes it out as a PNG. The static show methods let code
 * that holds only a Context change the visibility of the activity's button bar.
 */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jk.halloween.photo.editor.R;
import com.squareup.picasso.Picasso;
import com.xinlan.imageeditlibrary.editimage.DraggableView.FacePlacerDraggableBitmap;
import com.xinlan.imageeditlibrary.editimage.DraggableView.FacePlacerDraggableImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The editor: a card image with photos placed on it as stamps, and a bar of buttons.
 */
public class Frameonphoto extends Fragment {
    /**
     * Key of the image URL in the fragment's arguments. The tests read the URL back through this
     * same key.
     */
    private static final String ARG_IMAGE_URL = "image_url";
    /**
     * Request code for the picker. onActivityResult ignores results that carry any other code.
     */
    private static final int PICK_PHOTO = 1;

    private FacePlacerDraggableImageView facePlacerView;

    /**
     * The URL goes into the arguments, not into a field, because fragment arguments survive when
     * the fragment is created again.
     */
    public static Frameonphoto newInstance(String imageUrl) {
        Frameonphoto fragment = new Frameonphoto();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the button bar while a stamp is being touched.
     */
    public static void showInvisible(Context context) {
        ((Activity) context).findViewById(R.id.editorButtons).setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the bar again after showInvisible. The context must be an Activity whose layout
     * contains editorButtons, otherwise the cast or the lookup fails.
     */
    public static void showvisible(Context context) {
        ((Activity) context).findViewById(R.id.editorButtons).setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frameonphoto, container, false);
        facePlacerView = view.findViewById(R.id.facePlacerView);
        // Picasso loads the image off the main thread. The view has no drawable until the load
        // finishes, which is why the tests wait for it.
        Picasso.get().load(requireArguments().getString(ARG_IMAGE_URL)).into(facePlacerView);

        view.findViewById(R.id.btnPhoto).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_PHOTO);
        });
        view.findViewById(R.id.btnFlip).setOnClickListener(v -> {
            facePlacerView.flipActiveBitmap();
            facePlacerView.invalidate();
        });
        view.findViewById(R.id.btnDelete).setOnClickListener(v -> {
            facePlacerView.deleteActiveBitmap();
            facePlacerView.invalidate();
        });
        view.findViewById(R.id.btnUndo).setOnClickListener(v -> {
            facePlacerView.undo();
            facePlacerView.invalidate();
        });
        view.findViewById(R.id.btnSave).setOnClickListener(v -> save());
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns without adding anything for another request code, a cancelled pick, or a result
        // that carries no URI.
        if (requestCode != PICK_PHOTO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode, and then no stamp is added.
            if (bitmap != null) {
                facePlacerView.addOverlayBitmap(new FacePlacerDraggableBitmap(bitmap));
            }
        } catch (IOException e) {
            // Errors from opening or closing the stream are shown to the user as a short toast
            // with the exception's message.
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the card as shown, with its stamps, as a PNG into the app's pictures folder.
     */
    private void save() {
        // The bitmap takes the view's current width and height. If the view has not been laid out
        // yet, either size is 0 and createBitmap throws.
        Bitmap card = Bitmap.createBitmap(facePlacerView.getWidth(), facePlacerView.getHeight(), Bitmap.Config.ARGB_8888);
        facePlacerView.draw(new Canvas(card));
        // The name is made from the current time in milliseconds. The file goes into the app's own
        // external pictures folder, the same folder the album lists .png files from.
        File file = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "card_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            card.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(getContext(), getString(R.string.saved, file.getPath()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(getContext(), R.string.save_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
