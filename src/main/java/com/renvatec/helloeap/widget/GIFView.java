/*
 * Plays a looping animated GIF from a raw resource with a logo bitmap drawn beneath it.
 * initializeView decodes the GIF into a Movie and the logo into bmText. The constructors run it
 * with no resource set, so the default raw GIF is used until setGIFResource stores an id and
 * decodes again. onDraw picks the frame from elapsed uptime and invalidates itself to keep
 * animating.
 */
package com.renvatec.helloeap.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.renvatec.helloeap.R;

import java.io.IOException;
import java.io.InputStream;

public class GIFView extends View{

    public Movie mMovie;
    public long  movieStart;
    public Bitmap bmText;
    private int gifId;

    public GIFView(Context context){
        super(context);
        initializeView();

    }

    public GIFView(Context context, AttributeSet attrs){
        super(context, attrs);
        initializeView();
    }

    public GIFView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initializeView();
    }

    public void setGIFResource(int resId){
        gifId = resId;
        initializeView();
    }

    public int getGIFResource() {
        return this.gifId;
    }


    private void initializeView(){

        Resources res1 = this.getContext().getResources();
        // A gifId of 0 means no resource was chosen, so the default GIF opens; the stream is
        // closed in finally even if decoding throws.
        InputStream iso = res1.openRawResource(gifId != 0 ? gifId : R.raw.logo_gif);
        try {
            mMovie = Movie.decodeStream(iso);
        } finally {
            try {
                iso.close();
            } catch (IOException e) {
                // nothing further to release
            }
        }
        bmText = BitmapFactory.decodeResource(this.getContext().getResources(), R.mipmap.logo_text);

    }

    @Override protected void onDraw(Canvas canvas){

        canvas.drawColor(0x00000000);
        super.onDraw(canvas);

        long now = SystemClock.uptimeMillis();

        // The first draw fixes the animation start; later frames are timed from it.
        if (movieStart == 0) {
            movieStart = now;
        }

        if (mMovie != null){
            // Elapsed time wrapped to the movie length; e.g. with a 1200 ms GIF and 2500 ms
            // elapsed, frame time is 2500 % 1200 = 100.
            int relTime = (int)((now - movieStart) % mMovie.duration());
            mMovie.setTime(relTime);
            // The GIF is centered horizontally and lifted 100 px above the vertical center; the
            // logo is centered horizontally, with its vertical center 50 px below the GIF's bottom
            // edge.
            mMovie.draw(canvas, this.getWidth()/2 - mMovie.width()/2 , this.getHeight()/2 - mMovie.height()/2 - 100);
            canvas.drawBitmap(bmText, this.getWidth()/2 - bmText.getWidth()/2, this.getHeight()/2 + mMovie.height()/2 - bmText.getHeight() / 2 - 50, null);

            // Requests another draw at once, so frames keep advancing while a movie is loaded.
            this.invalidate();
        }
    }
}
