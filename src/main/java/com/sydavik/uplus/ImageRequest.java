package com.sydavik.uplus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * One image to fetch through the disk cache (ImageLoadTask) and put into an ImageView. While it
 * loads, and when it fails, the view shows the drawable uadx_image_loading_shape if showPlaceholder.
 */
public class ImageRequest {
    public String url;
    public WeakReference<ImageView> imageViewRef;
    public Bitmap bitmap;
    /** When set, the bitmap is sampled to requestWidth x requestHeight instead of the view's size. */
    public boolean useRequestSize;
    public int requestWidth;
    public int requestHeight;
    /**
     * On by default, so the placeholder shows unless it is turned off.
     */
    public boolean showPlaceholder = true;

    /** Told when the image is in place; ImageLoadTask expects a BaseBannerAd. */
    public interface LoadCallback {
    }

    public static ImageRequest create() {
        return new ImageRequest();
    }

    public void load(ImageView imageView) {
        load(imageView, null);
    }

    /**
     * A null view loads nothing and never calls the callback.
     */
    public void load(ImageView imageView, LoadCallback callback) {
        if (imageView == null) {
            return;
        }
        imageViewRef = new WeakReference<>(imageView);
        // The task gets the application context, and the view is held only weakly.
        new ImageLoadTask().execute(imageView.getContext().getApplicationContext(), this, callback);
    }

    /** Decodes the file at a sample size that keeps it at least width x height (0 means any). */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass reads bounds only. If the file cannot be read, outWidth is -1, sample stays 1
        // and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        // sample doubles while one more halving still meets both sizes. For 1000x800 at 200x200 it
        // goes 1, 2, 4 and stops because 1000/8 = 125 < 200, giving a 250x200 bitmap.
        int sample = 1;
        while (width > 0 && height > 0
                && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Decodes the file for the view's current size, or whole when it is not laid out yet. */
    public static Bitmap decodeForView(String path, ImageView view) {
        // getWidth is 0 before layout, which decodeSampledBitmap treats as any size.
        int width = view != null ? view.getWidth() : 0;
        int height = view != null ? view.getHeight() : 0;
        return decodeSampledBitmap(path, width, height);
    }
}
