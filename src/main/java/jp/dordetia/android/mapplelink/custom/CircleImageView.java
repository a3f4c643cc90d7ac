/*
 * Draws an ImageView's content clipped to a mask drawable, by default circle_mask, and loads local
 * images with EXIF rotation and downsampling. onSizeChanged must run before onDraw, because
 * drawing uses the bounds it stores. setImageURI decodes the file itself, rotates it by its EXIF
 * orientation and falls back to the plain ImageView behaviour when reading or decoding fails. The
 * decoded, unrotated bitmap is kept for getImageBitmap.
 */
package jp.dordetia.android.mapplelink.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

import jp.dordetia.android.mapplelink.R;

/**
 * Circle ImageView - 丸いImageView
 */
public class CircleImageView extends ImageView {

    /**
     * Pixel size at or above which either side of an image triggers downsampling in setImageURI.
     */
    public static final float ORIGIN_LOAD_LIMIT = 2000f;
    Drawable mMaskDrawable;
    Paint mMaskedPaint;
    Paint mCopyPaint;
    Rect mBounds;
    RectF mBoundsF;
    Bitmap mBitmap;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The two zeros mean no default style attribute or resource; the array must be recycled,
        // which the finally below does even if reading throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleImageView, 0, 0);

        mMaskedPaint = new Paint();
        // SRC_ATOP keeps drawn pixels only where the layer below is opaque, which turns the mask
        // into a clip.
        mMaskedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        mCopyPaint = new Paint();

        Drawable maskDrawable = null;

        try {
            maskDrawable = a.getDrawable(R.styleable.CircleImageView_mask_drawable);
        } finally {
            a.recycle();
        }

        if (maskDrawable == null) {
            mMaskDrawable = getResources().getDrawable(R.drawable.circle_mask, null);
        } else {
            mMaskDrawable = maskDrawable;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mBounds = new Rect(0, 0, w, h);
        mBoundsF = new RectF(mBounds);
    }

    @SuppressLint("WrongCall")
    @Override
    protected void onDraw(Canvas canvas) {
        // The outer layer collects the mask and the image and is composited normally; l lets both
        // layers be popped at once.
        final int l = canvas.saveLayer(mBoundsF, mCopyPaint, Canvas.ALL_SAVE_FLAG);

        mMaskDrawable.setBounds(mBounds);
        mMaskDrawable.draw(canvas);
        // The inner layer receives the ImageView's drawing and is composited with SRC_ATOP over
        // the mask when restored.
        canvas.saveLayer(mBoundsF, mMaskedPaint, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // Restoring to l pops both layers, so the image shows only inside the mask's opaque area.
        canvas.restoreToCount(l);
    }

    @Override
    public void setImageURI(android.net.Uri uri) {
        try {
            Matrix matrix = new Matrix();

            // The URI string is used as a file path here and in both decodeFile calls below.
            ExifInterface exifInterface = new ExifInterface(uri.toString());
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // Any other orientation value, flips included, leaves the matrix as identity.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(270);
                    break;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated.
            BitmapFactory.decodeFile(uri.toString(), options);

            // 以下は画像が大きく、Limitの値よりも大きい場合のみ実行
            if (options.outWidth >= ORIGIN_LOAD_LIMIT || options.outHeight >= ORIGIN_LOAD_LIMIT) {
                // The shorter side sets the factor: for 4000x3000, 3000/2000 is 1.5, which rounds
                // to 2, plus 1 gives 3; for 2500x1000, 0.5 rounds to 1, plus 1 gives 2.
                if (options.outWidth > options.outHeight) {
                    options.inSampleSize = Math.round(options.outHeight / ORIGIN_LOAD_LIMIT) + 1;
                } else {
                    options.inSampleSize = Math.round(options.outWidth / ORIGIN_LOAD_LIMIT) + 1;
                }
            }

            options.inJustDecodeBounds = false;
            mBitmap = BitmapFactory.decodeFile(uri.toString(), options);
            // A null bitmap means the file could not be decoded, so the base ImageView handles the
            // URI.
            if (mBitmap == null) {
                super.setImageURI(uri);
                return;
            }

            // createBitmap with the matrix yields the rotated copy that is displayed; passing true
            // filters it while transforming.
            setImageBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));

        } catch (IOException e) {
            super.setImageURI(uri);
        }
    }

    public Bitmap getImageBitmap() {
        return mBitmap;
    }
}
