/*
 * Robolectric tests of the editor, opened from the template list that a local TemplateServer
 * serves. Before each test the first card is tapped and the test waits until the card image has
 * loaded. The tests then place 100x100 photos through the Photo button and drive the view with
 * built touch events and button clicks. The assertions read the stamps' matrices from the view's
 * overlay list. They check the translate, scale and flip values, the undo order, the button bar's
 * visibility during a touch, and the size of the saved PNG.
 */
package com.jk.halloween.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xinlan.imageeditlibrary.editimage.DraggableView.FacePlacerDraggableBitmap;
import com.xinlan.imageeditlibrary.editimage.DraggableView.FacePlacerDraggableImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameonphotoTest {
    private TemplateServer server;
    private MainActivity activity;
    private FacePlacerDraggableImageView view;
    private List<FacePlacerDraggableBitmap> stamps;

    /**
     * The server has to be running before the activity is built, because onCreate fetches the
     * template list at once.
     */
    @Before
    public void openTheEditorOnACard() throws Exception {
        server = new TemplateServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = MainActivityTest.showTemplates(activity);
        TemplateServer.tap(list, list.getChildAt(0));
        view = activity.findViewById(R.id.facePlacerView);
        // Picasso loads off the main thread, so the test polls until the view has a drawable.
        TemplateServer.waitFor(() -> view.getDrawable() != null);
        // Taken only once. The tests expect this list to show later additions and removals.
        stamps = view.getOverlayList();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a 100x100 green photo through the Photo button. */
    private void placePhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // Stores the photo as a file, so the editor reads it through a file URI just as it would
        // read a picked image.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(R.id.btnPhoto);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers the pick result to the editor as the picker's answer. The idle then lets the
        // stamp be added.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends an event with one pointer per x, y pair. */
    private void touch(int action, float... xy) {
        // Pointer ids are 0 to count-1 in argument order. For example, touch(action, 50, 50, 90,
        // 50) puts pointer 0 at (50,50) and pointer 1 at (90,50).
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The event has down time and event time both set to now. Meta state, button state,
        // device, edge flags, source and flags are all 0, and the precision is 1.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * One pointer goes down, moves once and comes up, so the view sees a full single-finger
     * gesture.
     */
    private void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * Reads one of the nine values of the stamp's current matrix, indexed by the Matrix.M*
     * constants.
     */
    private static float value(FacePlacerDraggableBitmap stamp, int index) {
        float[] values = new float[9];
        stamp.getCurrentMatrix().getValues(values);
        return values[index];
    }

    @Test
    public void placedPhotosAreDraggedOneByOne() throws Exception {
        placePhoto();
        placePhoto();
        assertEquals(2, stamps.size());
        FacePlacerDraggableBitmap under = stamps.get(0), top = stamps.get(1);
        // Both stamps start at the identity matrix and cover 0..100, so (50,50) hits both of them.
        // Only the top stamp moves, by (150-50, 130-50) = (100,80).
        drag(50, 50, 150, 130);
        assertEquals(100f, value(top, Matrix.MTRANS_X), 0.01f);
        assertEquals(80f, value(top, Matrix.MTRANS_Y), 0.01f);
        assertTrue(under.getCurrentMatrix().isIdentity());
    }

    @Test
    public void aTouchOutsideEveryStampMovesNothing() throws Exception {
        placePhoto();
        // (250,250) lies outside the 100x100 stamp, so no stamp is picked up.
        drag(250, 250, 300, 300);
        assertTrue(stamps.get(0).getCurrentMatrix().isIdentity());
    }

    @Test
    public void aPinchScalesTheStamp() throws Exception {
        placePhoto();
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        // Pointer 1 goes down with its index in the action bits. The finger distance becomes 40
        // here and then 60 after the move, a scale of 60/40 = 1.5.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 90, 50);
        touch(MotionEvent.ACTION_MOVE, 50, 50, 110, 50);
        assertEquals(1.5f, value(stamps.get(0), Matrix.MSCALE_X), 0.01f);
        assertEquals(1.5f, value(stamps.get(0), Matrix.MSCALE_Y), 0.01f);
    }

    @Test
    public void flipMirrorsTheTouchedStampInItsBoxAndDeleteRemovesIt() throws Exception {
        placePhoto();
        // A drag of zero length marks the stamp as the active one without moving it.
        drag(50, 50, 50, 50);
        click(R.id.btnFlip);
        // The stamp is mirrored inside its own box: scale x of -1 with translate x of 100, the
        // width of the photo, keeps it over 0..100.
        assertEquals(-1f, value(stamps.get(0), Matrix.MSCALE_X), 0.01f);
        assertEquals(100f, value(stamps.get(0), Matrix.MTRANS_X), 0.01f);

        click(R.id.btnDelete);
        assertTrue(stamps.isEmpty());
    }

    @Test
    public void undoReturnsAMovedStampToItsPlaceThenRemovesIt() throws Exception {
        placePhoto();
        FacePlacerDraggableBitmap stamp = stamps.get(0);
        Matrix placed = stamp.getCurrentMatrix();
        // The matrix the stamp was placed with and the one after the drag are different objects,
        // so undo cannot simply reuse the current matrix.
        drag(50, 50, 150, 130);
        assertNotSame(placed, stamp.getCurrentMatrix());
        // The first undo brings back the matrix from before the drag. The second undo then removes
        // the placement itself.
        click(R.id.btnUndo);
        assertTrue(stamp.getCurrentMatrix().isIdentity());
        click(R.id.btnUndo);
        assertTrue(stamps.isEmpty());
    }

    @Test
    public void undoRevertsTheLastMovedStampAfterAnotherOneMoved() throws Exception {
        placePhoto();
        placePhoto();
        FacePlacerDraggableBitmap under = stamps.get(0), top = stamps.get(1);
        // The top stamp now covers 100..200, so a touch at (20,20) hits only the lower stamp. Undo
        // has to revert that last move and leave the top stamp's earlier move in place.
        drag(50, 50, 150, 130);
        drag(20, 20, 30, 40);
        click(R.id.btnUndo);
        assertTrue(under.getCurrentMatrix().isIdentity());
        assertEquals(100f, value(top, Matrix.MTRANS_X), 0.01f);
    }

    @Test
    public void theButtonBarHidesWhileAStampIsTouched() throws Exception {
        placePhoto();
        View buttons = activity.findViewById(R.id.editorButtons);
        // The bar hides as soon as the finger touches a stamp and shows again when the finger
        // lifts.
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        assertEquals(View.INVISIBLE, buttons.getVisibility());
        touch(MotionEvent.ACTION_UP, 50, 50);
        assertEquals(View.VISIBLE, buttons.getVisibility());
    }

    @Test
    public void saveWritesTheCardWithItsStampsAsAPng() throws Exception {
        placePhoto();
        click(R.id.btnSave);
        File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap card = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved card has the same size as the view, because save renders the view as it is
        // shown.
        assertEquals(view.getWidth(), card.getWidth());
        assertEquals(view.getHeight(), card.getHeight());
    }
}
