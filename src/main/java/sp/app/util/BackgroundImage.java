/*
 * Loads a background bitmap from an asset path or a built-in drawable and keeps one copy at the
 * last requested size. The bitmap field holds either the unscaled source, recognised by matching
 * cachedWidth and cachedHeight, or a scaled copy. Only the unscaled source can be reused without
 * decoding again.
 */
package sp.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import sp.app.bubblePop.R;

public final class BackgroundImage {

	private int defaultResId;
	private String assetPath;
	private Bitmap bitmap;
	private int cachedWidth;
	private int cachedHeight;
	
	public BackgroundImage() {
		defaultResId = R.drawable.background;
		assetPath = null;
		bitmap = null;
	}
	
	public BackgroundImage(String assetPath) {
		this.assetPath = assetPath;
		this.bitmap = null;
	}
	
	public final void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
		}
	}
	
	public final void loadScaled(Context context, int width, int height) {
		if (bitmap != null && bitmap.getWidth() == width && bitmap.getHeight() == height) {
			return;
		}
		
		Bitmap sourceBitmap;
		// Example: a 480x800 source loaded with -1, -1 is reused when 240x400 is asked for next. A
		// later 480x800 request then finds the 240x400 copy and decodes again.
		if (bitmap != null && bitmap.getWidth() == cachedWidth && bitmap.getHeight() == cachedHeight) {
			sourceBitmap = bitmap;
			bitmap = null;
		} else {
			this.recycle();
			
			if (assetPath != null) {
				InputStream is = null;
				try {
					is = context.getAssets().open(assetPath);
					sourceBitmap = BitmapFactory.decodeStream(is);
				} catch (IOException e) {
					e.printStackTrace();
					sourceBitmap = null;
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException ignore) {}
					}
				}
			} else {
				sourceBitmap = BitmapFactory.decodeResource(
						context.getResources(), defaultResId, null);
			}

			cachedWidth = sourceBitmap.getWidth();
			cachedHeight = sourceBitmap.getHeight();
		}

		// Only two negative sizes keep the source unscaled; otherwise a size of zero or below
		// becomes 1, so 0 by 200 gives 1x200.
		if (width < 0 && height < 0) {
			bitmap = sourceBitmap;
		} else {
			bitmap = Bitmap.createScaledBitmap(
				sourceBitmap, 
				width > 0 ? width : 1,
				height > 0 ? height : 1,
				true);
			
			// The source is recycled after scaling, so later sizes must decode it again; at the
			// source's own size scaling hands back the source itself, which is kept.
			if (bitmap != sourceBitmap) {
				sourceBitmap.recycle();
			}
		}
	}
	
	public final Bitmap getBitmap() {
		return bitmap;
	}
}
