package com.sydavik.uplus;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;

public final class ImageLoadTask extends AsyncTask<Object, Object, Object> {
    @Override
    public Object doInBackground(Object[] params) {

        try {
            Context context = (Context) params[0];
            ImageRequest imageRequest = (ImageRequest) params[1];
            ImageRequest.LoadCallback callback = (ImageRequest.LoadCallback) params[2];
            WeakReference<ImageView> imageRef = imageRequest.imageViewRef;
            publishProgress(imageRequest);
            File target = AdDiskCache.getCachedFile(context, imageRequest.url);
            if (target != null && imageRef != null) {
                if (imageRequest.useRequestSize) {
                    imageRequest.bitmap = ImageRequest.decodeSampledBitmap(target.getAbsolutePath(), imageRequest.requestWidth, imageRequest.requestHeight);
                } else {
                    imageRequest.bitmap = ImageRequest.decodeForView(target.getAbsolutePath(), imageRef.get());
                }
            }
            return new Object[]{imageRequest, callback};
        } catch (Exception e) {
            // shown and reported as an image that is not there
            return new Object[]{params[1], params[2]};
        }

    }

    @Override
    public void onPostExecute(Object response) {
        if (response != null) {
            try {
                Object[] result = (Object[]) response;
                ImageRequest imageRequest = (ImageRequest) result[0];
                ImageRequest.LoadCallback callback = (ImageRequest.LoadCallback) result[1];

                if (imageRequest.imageViewRef != null && imageRequest.imageViewRef.get() != null) {
                    Context context = imageRequest.imageViewRef.get().getContext();
                    if (imageRequest.bitmap != null) {
                        imageRequest.imageViewRef.get().setImageBitmap(imageRequest.bitmap);
                    } else {
                        try {
                            if (imageRequest.showPlaceholder) {
                                imageRequest.imageViewRef.get().setImageResource(context.getResources().getIdentifier("uadx_image_loading_shape", "drawable", context.getPackageName()));
                            }
                        } catch (Exception e) {
                        }
                    }
                    imageRequest.imageViewRef = null;
                }
                imageRequest.bitmap = null;
                if (callback != null ) {
                    BaseBannerAd adxAd = (BaseBannerAd) callback;
                    if (!adxAd.ready && adxAd.started) {
                        try {
                            ViewGroup parent = adxAd.getSplashContainer();
                            if (parent != null) {
                                parent.clearAnimation();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            View view = adxAd.getAdView();
                            if (view != null) {
                                view.clearAnimation();
                            }
                        } catch (Exception e) {
                        }
                        adxAd.ready = true;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        try {
            ImageRequest imageRequest = (ImageRequest) values[0];
            if (imageRequest.showPlaceholder && imageRequest.imageViewRef.get() != null) {
                Context context = imageRequest.imageViewRef.get().getContext();
                imageRequest.imageViewRef.get().setImageResource(context.getResources().getIdentifier("uadx_image_loading_shape", "drawable", context.getPackageName()));
            }
        } catch (Exception e) {
        }
    }

}
