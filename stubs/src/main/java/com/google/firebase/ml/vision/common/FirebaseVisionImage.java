// Stand-in for Firebase ML Vision (not served): turns a camera frame (YUV_420_888 or JPEG) into an upright Bitmap.
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Converts the frame to packed ARGB ints, decoding JPEG with BitmapFactory or converting
 * YUV_420_888 per pixel through the plane strides, sharing one chroma sample per 2x2 block; then
 * turns it clockwise once per quarter turn, swapping width and height each time, and wraps the
 * result in an ARGB_8888 Bitmap. Other formats throw.
 */
public class FirebaseVisionImage {
    private final Bitmap bitmap;

    private FirebaseVisionImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Reads the frame now (the caller may close it afterwards). rotation is one of
     * FirebaseVisionImageMetadata.ROTATION_*: the clockwise turn that makes the frame upright.
     */
    public static FirebaseVisionImage fromMediaImage(Image image, int rotation) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] argb;
        if (image.getFormat() == ImageFormat.JPEG) {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer().duplicate();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            width = decoded.getWidth();
            height = decoded.getHeight();
            argb = new int[width * height];
            decoded.getPixels(argb, 0, width, 0, 0, width, height);
        } else if (image.getFormat() == ImageFormat.YUV_420_888) {
            argb = yuvToArgb(image.getPlanes(), width, height);
        } else {
            throw new IllegalArgumentException("Only JPEG and YUV_420_888 are supported now");
        }
        int turns = ((rotation % 4) + 4) % 4;
        for (int i = 0; i < turns; i++) {
            argb = rotateClockwise(argb, width, height);
            int w = width;
            width = height;
            height = w;
        }
        return new FirebaseVisionImage(Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888));
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    private static int[] yuvToArgb(Image.Plane[] planes, int width, int height) {
        ByteBuffer y = planes[0].getBuffer();
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int yRow = planes[0].getRowStride();
        int yPixel = planes[0].getPixelStride();
        int uvRow = planes[1].getRowStride();
        int uvPixel = planes[1].getPixelStride();
        int[] out = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int luma = y.get(y.position() + row * yRow + col * yPixel) & 0xff;
                int uvIndex = (row / 2) * uvRow + (col / 2) * uvPixel;
                int cb = (u.get(u.position() + uvIndex) & 0xff) - 128;
                int cr = (v.get(v.position() + uvIndex) & 0xff) - 128;
                int r = clamp(luma + (int) (1.402f * cr));
                int g = clamp(luma - (int) (0.344f * cb + 0.714f * cr));
                int b = clamp(luma + (int) (1.772f * cb));
                out[row * width + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return out;
    }

    private static int[] rotateClockwise(int[] src, int width, int height) {
        int[] out = new int[src.length];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                out[col * height + (height - 1 - row)] = src[row * width + col];
            }
        }
        return out;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
