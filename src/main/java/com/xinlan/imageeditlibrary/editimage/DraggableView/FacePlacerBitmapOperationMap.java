package com.xinlan.imageeditlibrary.editimage.DraggableView;

import android.graphics.Matrix;

/**
 * One entry of the view's undo stack: a stamp placed (NEW) or given a matrix (ADD).
 */
public class FacePlacerBitmapOperationMap {

    public enum OPERATION {
        NEW, ADD
    }

    private final FacePlacerDraggableBitmap mDraggableBitmap;
    private final Matrix mOperationMatrix;
    private final OPERATION mOption;

    public FacePlacerBitmapOperationMap(FacePlacerDraggableBitmap bitmap, Matrix matrix, OPERATION option) {
        mDraggableBitmap = bitmap;
        mOperationMatrix = matrix;
        mOption = option;
    }

    public FacePlacerDraggableBitmap getDraggableBitmap() {
        return mDraggableBitmap;
    }

    public Matrix getOperationMatrix() {
        return mOperationMatrix;
    }

    public OPERATION getOption() {
        return mOption;
    }
}
