package com.welrevan.SystemControlFree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one image URL off the main thread and sets it on the ImageView, if one was given.
 */
class ThumbnailLoader extends AsyncTask<String, Void, Bitmap> {
	/* Container */
	private ImageView imageView = null;
	private boolean thumbnail = true;
	private Context context;

	ThumbnailLoader(Context _context, ImageView _imageView, boolean _thumbnail) {
		context = _context;
		imageView = _imageView;
		thumbnail = _thumbnail;
	}

	/**
	 * Only the first URL is used; any extra arguments are ignored.
	 */
	@Override
	protected Bitmap doInBackground(String... url) {
		/* URL accept aray and get first value */
		return loadBitmap(url[0]);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (imageView != null) {
			imageView.setImageBitmap(result);
		}
	}

	/* Downloads a bitmap, optionally scaled down to a thumbnail */
	private Bitmap loadBitmap(String url) {
		float scale = context.getResources().getDisplayMetrics().density;
		Bitmap bm = null;
		try {
			URL aURL = new URL(url);
			URLConnection conn = aURL.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			/* Decode bitmap from stream */
			bm = BitmapFactory.decodeStream(bis);
			/* If thumbnail enabled  - set smaller picture  */
			if (thumbnail) {
				int dim = (int) (scale * 50);
				// extractThumbnail center-crops the image to a dim x dim square.
				bm = ThumbnailUtils.extractThumbnail(bm, dim, dim);
			}
			bis.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a bad URL or a network error, yields the bundled default image.
			if (context != null) {
				/* On any error use the default image */
				bm = BitmapFactory.
						decodeResource(context.getResources(), R.drawable.app_default);
			}
		}
		return bm;
	}
}
