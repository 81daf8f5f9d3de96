package com.sysazo.downloader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import app.core.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Set;

/**
 * Image loading into views (Glide 3) and bitmap conversions. Loads go through one app-wide
 * request manager, as Glide.with(application context) gives: Glide.with and its retriever take
 * the support library's Fragment/FragmentActivity, which this app does not have.
 */
public class ImageUtil {

    private static RequestManager requestManager;

    /** The app-wide request manager, started at once and never paused. */
    static synchronized RequestManager glide() {
        if (requestManager == null) {
            requestManager = new RequestManager(AppContext.getInstance().context, new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    listener.onStart();
                }
            }, new RequestManagerTreeNode() {
                @Override
                public Set<RequestManager> getDescendants() {
                    return Collections.emptySet();
                }
            });
        }
        return requestManager;
    }

    /** A bitmap from the app's assets, or null when it can't be read. */
    public static Bitmap getImageFromAssetsFile(String assetPath) {
        InputStream in = null;
        try {
            in = AppContext.getInstance().context.getAssets().open(assetPath);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** PNG bytes of the bitmap, or null for no bitmap. */
    public static byte[] getBytesFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Draws the drawable into a new width x height bitmap. */
    public static Bitmap drawable2Bitmap(Drawable drawable, int width, int height) {
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static void loadBytes(ImageView imageView, byte[] bytes) {
        if (imageView == null) {
            return;
        }
        glide().load(bytes).dontAnimate().into(imageView);
    }

    /** Loads image bytes, showing placeholderRes meanwhile; centerCrop crops to fill the view. */
    public static void loadBytes(ImageView imageView, byte[] bytes, int placeholderRes, boolean centerCrop) {
        if (imageView == null) {
            return;
        }
        DrawableRequestBuilder<byte[]> request = glide().load(bytes)
                .placeholder(placeholderRes).error(placeholderRes).dontAnimate();
        (centerCrop ? request.centerCrop() : request).into(imageView);
    }

    public static void loadResource(ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        glide().load(resId).dontAnimate().into(imageView);
    }

    /** Loads a URL, showing placeholderRes meanwhile and on failure. */
    public static void loadUrl(ImageView imageView, String url, int placeholderRes) {
        loadUrl(imageView, url, placeholderRes, false);
    }

    /** Loads a URL, showing placeholderRes meanwhile; centerCrop crops to fill the view. */
    public static void loadUrl(ImageView imageView, String url, int placeholderRes, boolean centerCrop) {
        if (imageView == null) {
            return;
        }
        DrawableRequestBuilder<String> request = glide().load(url)
                .placeholder(placeholderRes).error(placeholderRes);
        (centerCrop ? request.centerCrop() : request).into(imageView);
    }

    /** Loads an animated GIF (a still image also shows). */
    public static void loadUriAsGif(ImageView imageView, String url, int placeholderRes, boolean centerCrop) {
        if (imageView == null) {
            return;
        }
        GifRequestBuilder<String> request = glide().load(url).asGif()
                .placeholder(placeholderRes).error(placeholderRes);
        (centerCrop ? request.centerCrop() : request).into(imageView);
    }

    /** Loads a URL cropped to fill the view, with corners rounded by radius pixels. */
    public static void loadUrlByRadius(ImageView imageView, String url, int placeholderRes, float radius) {
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        glide().load(url).placeholder(placeholderRes).error(placeholderRes)
                .transform(new CenterCrop(context), new RoundCorners(context, radius)).into(imageView);
    }

    /** Loads a shortcut's icon URL; the listener hears the result (and may cache the drawable). */
    @SuppressWarnings("unchecked")
    public static void loadShortCutIcon(ImageView imageView, String url, RequestListener listener) {
        if (imageView == null) {
            return;
        }
        glide().load(url).listener(listener).dontAnimate().into(imageView);
    }

    /** The drawable's own bitmap, or the drawable drawn at its intrinsic size. */
    static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return drawable2Bitmap(drawable, Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1));
    }

    /** Rounds a bitmap's corners. */
    static final class RoundCorners extends BitmapTransformation {

        private final float radius;

        RoundCorners(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return "ImageUtil.RoundCorners(" + radius + ")";
        }
    }
}
