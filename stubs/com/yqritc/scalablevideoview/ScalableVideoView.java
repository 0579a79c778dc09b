// Stand-in for ScalableVideoView (com.yqritc:android-scalablevideoview, which is not served on
// Maven Central): a TextureView showing a MediaPlayer, scaled per ScalableType. Only the members
// the app calls. The player is created by the first setDataSource/setAssetData and released when
// the view leaves the window; before that the queries answer 0/false and the commands do nothing.
package com.yqritc.scalablevideoview;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer player;
    private Surface surface;
    private boolean prepared;
    private ScalableType scalableType = ScalableType.FIT_XY;

    public ScalableVideoView(Context context) {
        this(context, null);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads no scalableType XML attribute, unlike the library view, so a layout's setting is
     * ignored and the type stays FIT_XY until setScalableType.
     */
    public ScalableVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    /** A fresh (idle) player: created on first use, reset afterwards. */
    private MediaPlayer idlePlayer() {
        if (player == null) {
            player = new MediaPlayer();
            if (surface != null) {
                player.setSurface(surface);
            }
        } else {
            player.reset();
        }
        prepared = false;
        return player;
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        idlePlayer().setDataSource(context, uri);
    }

    /** Plays the named file from the app's assets (it must be stored uncompressed). */
    public void setAssetData(String assetName) throws IOException {
        MediaPlayer mp = idlePlayer();
        AssetFileDescriptor afd = getContext().getAssets().openFd(assetName);
        try {
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } finally {
            afd.close();
        }
    }

    /** Prepares synchronously; the listener gets the player once it is prepared. */
    public void prepare(final MediaPlayer.OnPreparedListener listener) throws IOException {
        if (player == null) {
            throw new IllegalStateException("no data source");
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                applyScale();
                if (listener != null) {
                    listener.onPrepared(mp);
                }
            }
        });
        player.prepare();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (player != null) {
            player.setOnCompletionListener(listener);
        }
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void reset() {
        if (player != null) {
            player.reset();
            prepared = false;
        }
    }

    public void seekTo(int msec) {
        if (player != null) {
            player.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public int getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public void setScalableType(ScalableType type) {
        scalableType = type;
        applyScale();
    }

    /** TextureView stretches the picture to the view; undo that per scalableType. */
    private void applyScale() {
        if (player == null || !prepared) {
            return;
        }
        float vw = player.getVideoWidth(), vh = player.getVideoHeight();
        float w = getWidth(), h = getHeight();
        Matrix m = new Matrix();
        if (vw > 0 && vh > 0 && w > 0 && h > 0 && scalableType != ScalableType.FIT_XY) {
            float s = scalableType == ScalableType.FIT_CENTER
                    ? Math.min(w / vw, h / vh) : Math.max(w / vw, h / vh);
            m.setScale(vw * s / w, vh * s / h, w / 2, h / 2);
        }
        setTransform(m);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyScale();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        applyScale();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
