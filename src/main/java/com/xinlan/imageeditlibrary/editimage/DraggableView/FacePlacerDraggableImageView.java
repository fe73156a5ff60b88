package com.xinlan.imageeditlibrary.editimage.DraggableView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.xinlan.imageeditlibrary.editimage.fragment.Frameonphoto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Stack;

/**
 * An ImageView that draws movable stamp bitmaps over its image, in list order with the last on
 * top. It also keeps an undo stack of their placements and matrices.
 */
public class FacePlacerDraggableImageView extends ImageView {
    private static final String TAG = "Draggable Bitmap";
    private List<FacePlacerDraggableBitmap> mOverlayBitmaps;
    private boolean mDrawOpacityBackground = false;
    private Paint mPaint = new Paint();
    private FacePlacerDraggableBitmap mActiveBitmap = null;
    private RectF mInnerImageBounds = null;
    private Stack<FacePlacerBitmapOperationMap> mOperationStack = new Stack<FacePlacerBitmapOperationMap>();
    public Context context;

    public FacePlacerDraggableImageView(Context context, AttributeSet set) {
        super(context, set);
        initMembers();
        this.setOnTouchListener(touchListener);
        this.context = context;
    }

    public FacePlacerDraggableImageView(Context context) {
        super(context);
        initMembers();
        this.setOnTouchListener(touchListener);
        this.context = context;
    }

    /**
     * this method is for the touch listener when the user moves the image
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        private float mOldDistance;
        private EDITMODE mEditMode = EDITMODE.NONE;
        private PointF mStart = new PointF();
        private PointF mMid = new PointF();
        private float mNewRotation = 0f;
        private float[] mLastEvent;
        private float mDist = 0f;
        private boolean touchMoveEndChecker = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    //alpha the background
                    touchMoveEndChecker = true;
                    mDrawOpacityBackground = true;
                    //check if a stamp has been touched
                    int activeBitmap = getActiveBitmap(event.getX(), event.getY());
                    // With no stamp hit, later moves and releases leave every stamp alone.
                    if (activeBitmap == -1) {
                        mActiveBitmap = null;
                        break;
                    }
                    mActiveBitmap = mOverlayBitmaps.get(activeBitmap);
                    //send to the back of the list
                    rearrangeOverlayList();
                    mLastEvent = null;
                    mEditMode = EDITMODE.DRAG;
                    mStart.set(event.getX(), event.getY());
                    if (mActiveBitmap != null)
                        mActiveBitmap.setSavedMatrix(mActiveBitmap.getCurrentMatrix());
                    Frameonphoto.showInvisible(context);
                    break;
                //if a second finger is touching then put it into zoom mode
                case MotionEvent.ACTION_POINTER_DOWN:
                    //alpha the background
                    touchMoveEndChecker = false;
                    mDrawOpacityBackground = true;
                    if (mActiveBitmap != null) {
                        //calculate the distance between two fingers
                        mOldDistance = spacing(event);
                        if (mOldDistance > 10f) {
                            mActiveBitmap.setSavedMatrix(mActiveBitmap.getCurrentMatrix());
                            midPoint(mMid, event);
                            mEditMode = EDITMODE.ZOOM;
                        }
                        mLastEvent = new float[4];
                        mLastEvent[0] = event.getX(0);
                        mLastEvent[1] = event.getX(1);
                        mLastEvent[2] = event.getY(0);
                        mLastEvent[3] = event.getY(1);
                        mDist = rotation(event);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Dropping to NONE stops the remaining finger from dragging until a fresh
                    // ACTION_DOWN.
                    mEditMode = EDITMODE.NONE;
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchMoveEndChecker = false;
                    //alpha the background
                    mDrawOpacityBackground = true;
                    if (mActiveBitmap != null) {
                        if (mEditMode == EDITMODE.DRAG) {
                            // Each move starts again from the matrix saved at touch-down and
                            // translates by the total offset from mStart, so offsets never add up
                            // twice.
                            mActiveBitmap.setCurrentMatrix(mActiveBitmap.getSavedMatrix());
                            mActiveBitmap.getCurrentMatrix().postTranslate(event.getX() - mStart.x, event.getY() - mStart.y);
                        }
                        //handle zoom and roate
                        else if (mEditMode == EDITMODE.ZOOM && event.getPointerCount() == 2) {
                            float newDist = spacing(event);
                            // Scale and rotation are likewise applied to the saved matrix, not
                            // stacked on the last move.
                            mActiveBitmap.setCurrentMatrix(mActiveBitmap.getSavedMatrix());
                            // The 10px floor skips scaling while the two fingers are almost on one
                            // spot.
                            if (newDist > 10f) {
                                // Fingers 100px apart at pointer-down and 150px now give a scale
                                // of 1.5, pivoting on the original midpoint.
                                float scale = (newDist / mOldDistance); //setting the scaling of the matrix..if scale > 1 means zoom in if scale < 1 means zoom out
                                mActiveBitmap.getCurrentMatrix().postScale(scale, scale, mMid.x, mMid.y);
                            }
                            // mLastEvent is only set by a second finger landing on an active
                            // stamp. It serves here as a flag for that.
                            if (mLastEvent != null) {
                                mNewRotation = rotation(event);
                                // The change in finger angle in degrees. Going from 0 to 30
                                // rotates the stamp 30 degrees about the centre of its already
                                // scaled bounds.
                                float r = mNewRotation - mDist;
                                RectF bounding = new RectF(0, 0, mActiveBitmap.mBitmap.getWidth(), mActiveBitmap.mBitmap.getHeight());
                                mActiveBitmap.getCurrentMatrix().mapRect(bounding);
                                mActiveBitmap.getCurrentMatrix().postRotate(r, bounding.left + bounding.width() / 2, bounding.top + bounding.height() / 2);
                            }
                        }
                    }
                    // falls through: a move re-arms the end checker for the next release
                case MotionEvent.ACTION_UP:
                    // Moves set the checker false before falling through, so this release block
                    // never runs mid-gesture. The assignment after it leaves the checker true, so
                    // the real ACTION_UP that follows a move still records the matrix. After a
                    // second finger it stays false until the next move.
                    if (touchMoveEndChecker) {
                        mDrawOpacityBackground = false;
                        if (mActiveBitmap != null) {
                            // recored add
                            mOperationStack.push(new FacePlacerBitmapOperationMap(mActiveBitmap, new Matrix(mActiveBitmap.getCurrentMatrix()), FacePlacerBitmapOperationMap.OPERATION.ADD));
                            mActiveBitmap.deActivate();
                        }
                        Frameonphoto.showvisible(context);
                    }
                    touchMoveEndChecker = true;
                    break;
                default:
                    //case: Lets redraw our canvas stuff!
                    break;
            }
            invalidate();
            // Returning true keeps the MOVE and UP events of this gesture coming to this listener.
            return true; // indicate event was handled
        }
    };

    public enum EDITMODE {
        NONE, DRAG, ZOOM, ROTATE
    }

    private void initMembers() {
        mOverlayBitmaps = new ArrayList<FacePlacerDraggableBitmap>();
    }

    /**
     * Only the first two pointers are used, here and in midPoint and rotation.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * This will check to see if a bitmap was touched by the user.
     * It will check the original bounding box and then check to see if
     * it was touched. This wont check to see if anything but the bitmap
     * was touched, like alpha pixels for example.
     */
    private int getActiveBitmap(float eventX, float eventY) {
        int result = -1;
        FacePlacerDraggableBitmap active = null;
        for (int i = 0, n = mOverlayBitmaps.size(); i < n; i++) {
            FacePlacerDraggableBitmap b = mOverlayBitmaps.get(i);
            // Every stamp is deactivated first, so at most one is active when this returns.
            b.deActivate();  /// imp
            RectF original = new RectF(0, 0, b.mBitmap.getWidth(), b.mBitmap.getHeight());
            // Falls back to the margin matrix when the stamp has no current matrix yet.
            Matrix m = (b.getCurrentMatrix() == null) ? b.getMarginMatrix() : b.getCurrentMatrix();
            m.mapRect(original);
            float left = original.left;
            float top = original.top;

            //check whether the bitmap was touched
            if (eventX >= left && eventX < left + original.width() &&
                    eventY >= top && eventY < top + original.height()) {
                result = i;
                active = b;
            }
        }
        if (active != null) {
            if (!active.isTouched())
                active.setTouched(true);
            active.activate();
        }
        return result;
    }

    /*
     * this will place the active overlay bitmap to the back of the list.
     *
     * Call this after putting a bitmap into drag mode.
     */
    public void rearrangeOverlayList() {
        // The active bitmap must be in the list. Adding before removing keeps index pointing at
        // the old slot, because the copy goes on the end. Moving it last makes it draw on top and
        // win later hit tests.
        int index = mOverlayBitmaps.indexOf(mActiveBitmap);
        //send to the back of the list
        mOverlayBitmaps.add(mActiveBitmap);
        mOverlayBitmaps.remove(index);
    }

    public int addOverlayBitmap(FacePlacerDraggableBitmap draggingBitmap) {
        //set the new matrix
        draggingBitmap.setCurrentMatrix(new Matrix());
        //save initial stamp placing on stack
        mOperationStack.push(new FacePlacerBitmapOperationMap(draggingBitmap, null, FacePlacerBitmapOperationMap.OPERATION.NEW));
        mOperationStack.push(new FacePlacerBitmapOperationMap(draggingBitmap, draggingBitmap.getCurrentMatrix(), FacePlacerBitmapOperationMap.OPERATION.ADD));
        // The id is the list size at insertion. Later reordering or removal can make it differ
        // from the stamp's position.
        draggingBitmap.setmId(mOverlayBitmaps.size());
        //add the stamp
        mOverlayBitmaps.add(draggingBitmap);
        invalidate();
        return draggingBitmap.getmId();
    }

    public void replaceOverlayBitmap(FacePlacerDraggableBitmap draggingBitmap, int position) {
        //if the position in the list exists??
        if (position < mOverlayBitmaps.size()) {
            //If so we replace the photo with this new one by copienng the active photo list first
            mActiveBitmap = mOverlayBitmaps.get(position);
            //we update the photo current matrix to the current one
            draggingBitmap.setCurrentMatrix(mActiveBitmap.getCurrentMatrix());
            //we add our newly photo in the list
            mOverlayBitmaps.add(position, draggingBitmap);
            //then we erase the old placed one
            mOverlayBitmaps.remove(mActiveBitmap);
            //then we update the MActive Bitmap with the current position value of the photo
            mActiveBitmap = mOverlayBitmaps.get(position);
            //then we redraw
            invalidate();
        }
    }

    public void flipActiveBitmap() {
        String invalidateStatus = "error ocurred";
        try {
            // Mirrors the stamp in its own coordinates, then shifts it back by its width. For a
            // 200px wide bitmap, x=0 maps to 200 and x=200 maps to 0, so the stamp stays in the
            // same box.
            Matrix m = new Matrix();
            m.setScale(-1, 1);
            m.postTranslate(mActiveBitmap.mBitmap.getWidth(), 0);
            Matrix currentMatrix = mActiveBitmap.getCurrentMatrix();
            currentMatrix.preConcat(m);
            mActiveBitmap.setCurrentMatrix(currentMatrix);
            return;
        } catch (NullPointerException e) {
            invalidateStatus = "active bitmap is null";
        } catch (Exception e) {
        }
        Log.v(TAG, invalidateStatus);
    }

    public void deleteActiveBitmap() {
        if (mActiveBitmap == null) return;
        mOverlayBitmaps.remove(mActiveBitmap);
    }

    public List<FacePlacerDraggableBitmap> getOverlayList() {
        return mOverlayBitmaps;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF b = getInnerBitmapSize();
        if (b == null) {
            return;
        }
        mInnerImageBounds = b;
        // Stamps are clipped to the area where the image is actually shown, so nothing is drawn
        // over the margins around it.
        canvas.clipRect(b);
        for (Enumeration<FacePlacerDraggableBitmap> iterator = Collections.enumeration(mOverlayBitmaps); iterator.hasMoreElements(); ) {
            FacePlacerDraggableBitmap element = iterator.nextElement();
            // Stamps without a current matrix are not drawn.
            if (element.getCurrentMatrix() != null) {
                canvas.drawBitmap(element.mBitmap, element.getCurrentMatrix(), null);
                RectF bound = this.getStampBounding(element);
                if (mDrawOpacityBackground && element == mActiveBitmap) {
                    // TRANSPARENT with alpha set to 20 gives a faint black tint over the active
                    // stamp's bounds.
                    mPaint.setColor(Color.TRANSPARENT);
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setAlpha(20);
                    canvas.drawRect(bound, mPaint);
                }
            }
        }
    }

    /**
     * this is used to determine the sizing and ratio of aspect
     * for the drawn pixel array. Because scale images view can fit some images
     * perfectly it will add margins so your standard deviation has to take all
     * of this into account.
     */
    public RectF getInnerBitmapSize() {
        RectF ret = new RectF();
        // Null means there is no image yet. onDraw then draws no stamps.
        if (getDrawable() == null) {
            return null;
        }
        ret.right = getDrawable().getIntrinsicWidth();
        ret.bottom = getDrawable().getIntrinsicHeight();
        // Maps the drawable's own size through the image matrix to get its on-screen rect, margins
        // included. A 1000x500 image scaled by 0.5 and centred in a 500x500 view gives (0, 125,
        // 500, 375).
        getImageMatrix().mapRect(ret);
        return ret;
    }

    private RectF getStampBounding(FacePlacerDraggableBitmap b) {
        if (b.mBitmap == null) {
            return null;
        }
        RectF ret = new RectF(0, 0, b.mBitmap.getWidth(), b.mBitmap.getHeight());
        b.getCurrentMatrix().mapRect(ret); // setting to current matrix
        return ret;
    }

    /**
     * here we revert this view to it's original state by initiating a new array
     * of draggableBitmaps.
     */
    public void removeAll() {
        mOverlayBitmaps.clear();
        mOverlayBitmaps = new ArrayList<FacePlacerDraggableBitmap>();
        invalidate();
    }

    /**
     * this is the undo method for each object put into the operation stack
     */
    public void undo() {
        if (!mOperationStack.empty()) {

            // The popped entry is the state being left. The newest entry below it for the same
            // stamp is the state to return to, so that one is applied. With stack NEW,
            // ADD(placed), ADD(moved), the first undo restores the placed matrix. The next undo
            // removes the stamp. An entry with none below it for its stamp is applied as popped.
            FacePlacerBitmapOperationMap operation = mOperationStack.pop();
            for (int i = mOperationStack.size() - 1; i >= 0; i--) {
                if (mOperationStack.get(i).getDraggableBitmap() == operation.getDraggableBitmap()) {
                    operation = mOperationStack.get(i);
                    break;
                }
            }
            FacePlacerDraggableBitmap bitmap = operation.getDraggableBitmap();
            Matrix matrix = operation.getOperationMatrix();
            switch (operation.getOption()) {

                case NEW:
                    mOverlayBitmaps.remove(bitmap);
                    break;
                case ADD:
                    bitmap.setCurrentMatrix(matrix);
                    break;
                default:
                    break;
            }
        }
    }
}
