/*
 * Html.fromHtml calls getDrawable once per img source. The LevelListDrawable it returns is the
 * same object that ImageGetterAsyncTask later changes, which is how the download reaches the text.
 * The TextView passed in is the one whose text is set again when a picture arrives, so it must be
 * the view that shows this parser's Spanned.
 */
package br.velritix.ndrawer.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.widget.TextView;

import br.velritix.ndrawer.R;

import java.io.InputStream;
import java.net.URL;

/**
 * Image getter for Html.fromHtml. Each img gets a placeholder at once; the picture is fetched in
 * the background and then replaces it, and the text is set again so the view lays out anew.
 */
public class URLImageParser implements Html.ImageGetter {
    TextView container;
    Context c;

    public URLImageParser(TextView container, Context c) {
        this.container = container;
        this.c = c;
    }

    @Override
    public Drawable getDrawable(String source) {
        LevelListDrawable drawable = new LevelListDrawable();
        Drawable placeholder = ContextCompat.getDrawable(c, R.drawable.no_images_1);
        drawable.addLevel(0, 0, placeholder);
        drawable.selectDrawable(0);
        // These bounds give the span a size before any download, so the text lays out around the
        // placeholder at once.
        drawable.setBounds(0, 0, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight());

        // Each img starts its own task, so a body with three images makes three separate
        // downloads.
        new ImageGetterAsyncTask(drawable).execute(source);
        return drawable;
    }

    class ImageGetterAsyncTask extends AsyncTask<String, Void, Bitmap> {
        LevelListDrawable drawable;

        ImageGetterAsyncTask(LevelListDrawable drawable) {
            this.drawable = drawable;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                // Any exception, such as a malformed URL or a network error, returns null;
                // decodeStream also returns null for data it cannot decode.
                InputStream is = new URL(params[0]).openStream();
                try {
                    return BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A picture that cannot be fetched leaves the placeholder.
            if (bitmap == null) {
                return;
            }
            // Runs on the main thread. The bitmap's pixel size becomes the new bounds, and
            // setLevel(1) switches to the picture layer.
            drawable.addLevel(1, 1, new BitmapDrawable(c.getResources(), bitmap));
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.setLevel(1);
            // Setting the same Spanned again makes the TextView measure its spans anew without
            // running fromHtml, so no new download starts.
            container.setText(container.getText());
        }
    }
}
