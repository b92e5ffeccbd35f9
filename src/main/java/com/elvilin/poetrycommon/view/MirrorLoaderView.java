/*
 * Draws a bitmap resource scaled to the view's width and fills the whole view with it through a
 * mirror-tiled shader, so a shorter image is repeated with every other copy flipped. setDrawableId
 * decodes the resource and calls invalidate, and onDraw does the scaling and tiling on each draw.
 */
package com.elvilin.poetrycommon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 利用BitmapFactory加载图片，利用Shader镜像拼接图片
 *
 */
public class MirrorLoaderView extends View {

    /**
     * Null until setDrawableId runs; onDraw replaces it with the scaled copy, so each later draw
     * scales that copy and not the decoded original.
     */
    Bitmap bitmap = null;
    Shader shader = null;

    public MirrorLoaderView(Context context) {
        super(context);
    }

    public MirrorLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MirrorLoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(bitmap == null)
            return;
        Matrix matrix = new Matrix();
        // Width ratio used for both axes to keep the aspect ratio, e.g. a 540 px wide image in a
        // 1080 px view gives 2.0.
        float scale = this.getWidth() * 1.0f / bitmap.getWidth();
        matrix.setScale(scale, scale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);

        // MIRROR on both axes tiles the scaled image past its edges, flipping alternate copies, so
        // it covers a view taller than the image.
        shader = new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        Paint paint = new Paint();
        paint.setShader(shader);
        canvas.drawRect(new RectF(0, 0, this.getWidth(), this.getHeight()), paint);
    }

    public void setDrawableId(int id) {
        this.bitmap = BitmapFactory.decodeResource(getResources(), id);
        invalidate();
    }
}
