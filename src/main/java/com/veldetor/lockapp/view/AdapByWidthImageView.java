/*
 * ImageView that, on each new bitmap, records the bitmap's pixel size and rewrites its own layout
 * params so the width fills the display and the height keeps the bitmap's aspect ratio. The ready
 * and sizePending flags hold back reading the size until init has run, which then replays it.
 */
package com.veldetor.lockapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AdapByWidthImageView extends ImageView {
    private Context context;
    private Bitmap bitmap;
    private int imageHeight;
    private int imageWidth;
    private boolean ready;
    private boolean sizePending;

    public AdapByWidthImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        init();
    }

    public AdapByWidthImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AdapByWidthImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        ready = true;
        if (sizePending) {
            updateImageSize();
            sizePending = false;
        }
    }

    private void fitWidthToScreen() {

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Scale that maps the bitmap width onto the display width, e.g. a 540x300 bitmap on a
        // 1080-pixel display gives 2.0, so 1080x600.
        double factor = screenWidth * 1.0 / imageWidth;

        int adapWidth = (int) (factor * imageWidth);//宽度等比例扩大
        int adapHeight = (int) (factor * imageHeight);//高度等比例扩大

        ViewGroup.LayoutParams mLayoutParams = getLayoutParams();
        mLayoutParams.width = adapWidth;
        mLayoutParams.height = adapHeight;
        // The int casts truncate, so the scaled width can land a pixel short of the display width;
        // this pins it back.
        if (adapWidth < screenWidth) {
            mLayoutParams.width = screenWidth;
        }

        setLayoutParams(mLayoutParams);
    }

    @Override
    public void setImageBitmap(Bitmap mBitmap) {
        super.setImageBitmap(mBitmap);
        bitmap = mBitmap;
        updateImageSize();
        fitWidthToScreen();
    }

    private void updateImageSize() {
        // Before init marks the view ready, only the request is remembered.
        if (!ready) {
            sizePending = true;
            return;
        }

        imageHeight = bitmap.getHeight();
        imageWidth = bitmap.getWidth();
        invalidate();
    }
}
