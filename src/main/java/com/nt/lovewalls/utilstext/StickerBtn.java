package com.nt.lovewalls.utilstext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nt.lovewalls.model.StickerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays bitmap stickers over the image below it. One finger drags the sticker it touches, two
 * fingers scale it about their midpoint, and saveBitmap draws the stickers onto a picture.
 */
public class StickerBtn extends View {
    private final List<Bitmap> stickers = new ArrayList<>();
    private final List<Matrix> matrices = new ArrayList<>();
    private Matrix selected;
    private float lastX, lastY;
    private double startSpace;
    private PointD mid;
    private final Matrix startMatrix = new Matrix();

    public StickerBtn(Context context) {
        super(context);
    }

    public StickerBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asks for no room of its own, so that a parent that wraps the image gives it the image's size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    /**
     * Adds the bitmap as a new sticker in the middle of the view, no wider than the view. The model
     * is that of a picked sticker; a text sticker has none.
     */
    public void setWaterMark(Bitmap bitmap, StickerModel model) {
        Bitmap sticker = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        Matrix matrix = new Matrix();
        float scale = getWidth() > 0 ? Math.min(1f, (float) getWidth() / sticker.getWidth()) : 1f;
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        matrices.add(matrix);
        invalidate();
    }

    public int getTotalSize() {
        return stickers.size();
    }

    /**
     * A copy of the picture, which has this view's size, with the stickers drawn where they stand.
     */
    public Bitmap saveBitmap(Bitmap picture) {
        Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
        drawStickers(new Canvas(result));
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStickers(canvas);
    }

    private void drawStickers(Canvas canvas) {
        for (int i = 0; i < stickers.size(); i++) {
            canvas.drawBitmap(stickers.get(i), matrices.get(i), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected = stickerAt(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                return selected != null;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (selected != null && event.getPointerCount() == 2) {
                    startSpace = Util.lineSpace(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    mid = Util.getMidpointCoordinate(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    startMatrix.set(selected);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selected == null) {
                    return false;
                }
                if (event.getPointerCount() >= 2 && mid != null && startSpace > 0) {
                    float scale = (float) (Util.lineSpace(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / startSpace);
                    selected.set(startMatrix);
                    selected.postScale(scale, scale, (float) mid.x, (float) mid.y);
                } else if (mid == null) {
                    selected.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = null;
                mid = null;
                return true;
            default:
                return true;
        }
    }

    /**
     * The matrix of the topmost sticker under the point, or null.
     */
    private Matrix stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Matrix inverse = new Matrix();
            matrices.get(i).invert(inverse);
            float[] point = {x, y};
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] < stickers.get(i).getWidth() && point[1] < stickers.get(i).getHeight()) {
                return matrices.get(i);
            }
        }
        return null;
    }
}
