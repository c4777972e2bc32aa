package com.calrilor.videoclient.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes, scales and turns photos upright. Failures are logged: a decode failure gives null, a
 * rotation failure leaves the bitmap as it was.
 */
public abstract class ImageUtil {
    private static final String TAG = ImageUtil.class.getSimpleName();

    /**
     * Decodes the image at the URI and turns it upright.
     */
    public static Bitmap rotateImageIfRequired(Context context, Uri uri) {
        return rotateImageIfRequired(context, decode(context, uri, 1), uri);
    }

    /**
     * Turns the bitmap upright by the EXIF orientation of the image it was read from.
     */
    public static Bitmap rotateImageIfRequired(Context context, Bitmap bitmap, Uri uri) {
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            if (input != null) {
                degrees = new ExifInterface(input).getRotationDegrees();
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "Could not read the orientation of " + uri + ": " + e.getMessage());
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes the resource at no less than the requested size, sampled down by powers of 2.
     */
    public static Bitmap scaleImageFromResource(Resources resources, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * Decodes the image at the URI at no less than the requested size and turns it upright.
     */
    public static Bitmap scaleAndRotateImage(Context context, Uri uri, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(input, null, options);
        } catch (IOException e) {
            LogUtil.error(TAG, "Could not read " + uri + ": " + e.getMessage());
            return null;
        }
        return downSizeImageWithSampleSizeValue(context, uri, sampleSize(options, reqWidth, reqHeight));
    }

    /**
     * Decodes the image at the URI at 1/sampleSize of its width and height and turns it upright.
     */
    public static Bitmap downSizeImageWithSampleSizeValue(Context context, Uri uri, int sampleSize) {
        return rotateImageIfRequired(context, decode(context, uri, sampleSize), uri);
    }

    private static Bitmap decode(Context context, Uri uri, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(input, null, options);
        } catch (IOException e) {
            LogUtil.error(TAG, "Could not read " + uri + ": " + e.getMessage());
        }
        return null;
    }

    /**
     * The largest power of 2 that keeps both sides at or above the requested size.
     */
    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
