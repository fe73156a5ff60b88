package com.xinlan.imageeditlibrary.editimage.DraggableView;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A stamp that FacePlacerDraggableImageView draws over its image with its current matrix.
 */
public class FacePlacerDraggableBitmap {
    public Bitmap mBitmap;
    private Matrix mCurrentMatrix;
    private Matrix mSavedMatrix;
    private final Matrix mMarginMatrix = new Matrix();
    private boolean mActive;
    private boolean mTouched;
    private int mId;

    public FacePlacerDraggableBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Matrix getCurrentMatrix() {
        return mCurrentMatrix;
    }

    /**
     * Keeps a copy: the view starts each move again from the saved matrix and keeps earlier
     * matrices on its undo stack, so they must not change with this one.
     */
    public void setCurrentMatrix(Matrix matrix) {
        mCurrentMatrix = new Matrix(matrix);
    }

    public Matrix getSavedMatrix() {
        return mSavedMatrix;
    }

    public void setSavedMatrix(Matrix matrix) {
        mSavedMatrix = new Matrix(matrix);
    }

    /**
     * The matrix the stamp is first placed with, the identity.
     */
    public Matrix getMarginMatrix() {
        return mMarginMatrix;
    }

    public void activate() {
        mActive = true;
    }

    public void deActivate() {
        mActive = false;
    }

    public boolean isTouched() {
        return mTouched;
    }

    public void setTouched(boolean touched) {
        mTouched = touched;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int id) {
        mId = id;
    }
}
