package com.zaldelia.glitchfx;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;
import com.zaldelia.glitchfx.utils.Constants;
import com.zaldelia.glitchfx.utils.SongsModel;
import com.zaldelia.glitchfx.utils.TinyDB;
import com.zaldelia.glitchfx.utils.Urls;
import com.zaldelia.glitchfx.utils.Utilities;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Indexed by blendModeIndex. Index 4 has no entry here, so the strength listener skips
     * setXfermode for it; any index above 4 would throw ArrayIndexOutOfBoundsException.
     */
    private static final PorterDuff.Mode[] MODES = {PorterDuff.Mode.SCREEN, PorterDuff.Mode.MULTIPLY, PorterDuff.Mode.OVERLAY, PorterDuff.Mode.ADD};
    public static String filterPath = "";
    /**
     * Same file copyRawFiletoSd writes (GlitchFx/glitchfx_sound.mp3 under external storage);
     * onDestroy deletes it.
     */
    public static String soundPath = "/sdcard/GlitchFx/glitchfx_sound.mp3";
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Paint blendPaint;
    @BindView(R.id.acid_trip_tv)
    TextView acidTripTv;
    TinyDB tinyDb;
    @BindView(R.id.add_blend_tv)
    TextView addBlendTv;
    @BindView(R.id.add_more)
    TextView addMore;
    Display display;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.black_white_tv)
    TextView blackWhiteTv;
    private BillingProcessor billingProcessor;
    @BindView(R.id.duotone_tv)
    TextView duotoneTv;
    @BindView(R.id.edit_sound_icon)
    ImageView editSoundIcon;
    int screenWidth;
    @BindView(R.id.filter_fx)
    ImageView filterFx;
    @BindView(R.id.glitch_fx)
    ImageView glitchFx;
    @BindView(R.id.horizontl_listview)
    HorizontalListView horizontlListview;
    FilterAdapter filterAdapter;
    Typeface typeface;
    @BindView(R.id.multiply_blend_tv)
    TextView multiplyBlendTv;
    @BindView(R.id.music_fx)
    ImageView musicFx;
    @BindView(R.id.music_view_scroll)
    HorizontalScrollView musicViewScroll;
    @BindView(R.id.normal_blend_tv)
    TextView normalBlendTv;
    MediaPlayer mediaPlayer;
    @BindView(R.id.old_school_tv)
    TextView oldSchoolTv;
    @BindView(R.id.overlay_blend_tv)
    TextView overlayBlendTv;
    @BindView(R.id.overlay_iv)
    ImageView overlayImageView;
    MediaPlayer videoPlayer;
    private ProgressDialog pDialog;

    @BindView(R.id.play_pause_icon)
    ImageView playPauseIcon;
    @BindView(R.id.progress_lay)
    RelativeLayout progressLay;

    FFmpeg ffmpeg;
    String[] commandArgs;

    @BindView(R.id.screen_blend_tv)
    TextView screenBlendTv;
    @BindView(R.id.seekBar_luminosite)
    SeekBar seekBarLuminosite;
    @BindView(R.id.seek_lay)
    RelativeLayout seekLay;
    @BindView(R.id.share_text)
    TextView shareText;
    @BindView(R.id.strenght_percentage)
    TextView strenghtPercentage;
    String[] overlayPaths;
    @BindView(R.id.trim)
    ImageView trim;
    @BindView(R.id.trippy_scroll)
    HorizontalScrollView trippyScroll;
    private Utilities utils;
    @BindView(R.id.videoProgressBar)
    SeekBarCompat videoProgressBar;
    @BindView(R.id.video_view)
    ScalableVideoView videoView;
    @BindView(R.id.video_view_overlay)
    ScalableVideoView videoViewOverlay;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.view_2)
    View view2;
    @BindView(R.id.view_3)
    View view3;
    @BindView(R.id.view_4)
    View view4;
    @BindView(R.id.view_5)
    View view5;
    @BindView(R.id.vintage_tv)
    TextView vintageTv;
    int currentSecond;
    int endTime;
    long playbackPosition = 0L;
    boolean isPaused;
    double playbackSpeed;
    ArrayList<Integer> blendImageIds;
    ArrayList<SongsModel> songs;
    CountDownTimer countDownTimer;
    ArrayList<String> glitchFxUrls;
    String removeAdsPurchase, allPurchase, glitchFxPurchase, filterPurchase;
    SkuDetails skuDetails;
    int alphaValue;
    int blendModeIndex;
    ArrayList<String> allFxPaths;

    /**
     * Overwrites GlitchFx/glitchfx_sound.mp3 with the given raw resource. Failures are only
     * printed, so the caller cannot tell whether the file was written.
     */
    public void copyRawFiletoSd(int i) {
        try {
            String storageDirectory = Environment.getExternalStorageDirectory() + File.separator + "GlitchFx";
            File directory = new File(storageDirectory);

            if (!directory.exists()) {
                // mkdir creates only the last level, so the external storage root must already
                // exist.
                directory.mkdir();
            }

            FileOutputStream out = new FileOutputStream(new File(directory, "glitchfx_sound.mp3"));
            InputStream in = getResources().openRawResource(i);
            byte[] buffer = new byte[in.available()];
            in.read(buffer, 0, buffer.length);
            out.write(buffer);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the song list from every audio row in MediaStore. If the cursor is null or empty
     * the list stays empty, and showSongsList(0) still runs.
     */
    public void getCustomMusic() {
        this.songs = new ArrayList();
        Cursor cursor = this.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndexTitle = cursor.getColumnIndex("title");
            int columnIndexId = cursor.getColumnIndex("_id");
            cursor.getColumnIndex("artist");
            do {
                cursor.getLong(columnIndexId);
                String name = cursor.getString(columnIndexTitle);
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                SongsModel songsModel = new SongsModel();
                songsModel.setSongName(name);
                songsModel.setCustomSongPath(path);
                this.songs.add(songsModel);
            } while (cursor.moveToNext());
        }
        this.showSongsList(0);
    }

    public void initialise() {
        this.typeface = Typeface.createFromAsset(this.getAssets(), "font.otf");
        this.display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        this.glitchFxUrls = Urls.getGlitchFxArray();
        // An empty value marks the first run. "1" is committed before the dialog is shown, so the
        // note appears only once.
        String iapStatus = prefs.getString("check_tutorial_share", "");

        if (iapStatus.equalsIgnoreCase("")) {
            prefsEditor.putString("check_tutorial_share", "1");
            prefsEditor.commit();
            Constants.showAlertDialog(VideoEditorActivity.this, "Note - Normal Blend Mode take less time to render than Screen, Multiply & Add blend modes.", "Glitch", "Ok").show();
        }
        // Fills 31 entries: index 0 is the "normal" drawable and 1..30 are
        // glitch_img_1..glitch_img_30. getIdentifier returns 0 for a missing drawable, so a gap
        // still keeps later positions aligned with the adapter.
        int i = 0;
        while (i <= 30) {
            if (i == 0) {
                this.blendImageIds.add(i, this.getResources().getIdentifier("normal", "drawable", getPackageName()));
            } else {
                this.blendImageIds.add(i, this.getResources().getIdentifier("glitch_img_" + i, "drawable", getPackageName()));
            }

            ++i;
        }

        File file = new File(Environment.getExternalStorageDirectory() + "/GlitchFx/");
        if (!file.exists()) {
            file.mkdirs();
        } else {
            Log.d("error", "dir. already exists");
        }

        // 0 = VISIBLE, 4 = INVISIBLE, 8 = GONE. The overlay video view stays INVISIBLE rather than
        // GONE, so it keeps its layout space.
        this.editSoundIcon.setVisibility(8);
        this.seekLay.setVisibility(0);
        this.progressLay.setVisibility(8);
        this.videoViewOverlay.setVisibility(4);
        this.overlayImageView.setVisibility(8);
        this.musicViewScroll.setVisibility(8);
        this.horizontlListview.setVisibility(0);
        this.backImg.setVisibility(8);
        this.addMore.setVisibility(8);
        this.shareText.setTypeface(typeface);
        this.backText.setTypeface(typeface);
        this.addMore.setTypeface(typeface);
        this.glitchFx.setColorFilter(this.getResources().getColor(R.color.colorAccent));
        this.filterFx.setColorFilter(this.getResources().getColor(R.color.colorPrimary));
        this.musicFx.setColorFilter(this.getResources().getColor(R.color.colorPrimary));
        this.trim.setColorFilter(this.getResources().getColor(R.color.colorPrimary));
        this.filterAdapter = new FilterAdapter(this, this.blendImageIds);
        this.horizontlListview.setAdapter(this.filterAdapter);
        this.setBlendMode(0);
        this.normalBlendTv.setTextColor(this.getResources().getColor(R.color.black));
        this.screenBlendTv.setTextColor(this.getResources().getColor(R.color.sky_blue));
        this.multiplyBlendTv.setTextColor(this.getResources().getColor(R.color.black));
        this.overlayBlendTv.setTextColor(this.getResources().getColor(R.color.black));
        this.addBlendTv.setTextColor(this.getResources().getColor(R.color.black));

        try {
            // An IOException here finishes the activity, but exceptions from prepare below are
            // only logged.
            this.videoView.setDataSource(this, Uri.parse(new File(Constants.path).toString()));

            try {
                this.videoView.prepare(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(final MediaPlayer mediaPlayer) {
                        VideoEditorActivity.this.videoPlayer = mediaPlayer;
                        // Playback starts 200 ms after prepare. The arrays and endTime are only
                        // set inside this runnable, so code that reads them before then sees null
                        // or 0.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mediaPlayer.start();
                                // Duration in whole seconds, e.g. 12,345 ms -> 12. The arrays get
                                // one slot per second.
                                playbackPosition = mediaPlayer.getDuration() / 1000;
                                videoProgressBar.setProgress(0);
                                videoProgressBar.setMax(100);
                                updateProgressBar();

                                if (playbackPosition != 0L) {
                                    commandArgs = new String[(int) playbackPosition];
                                    overlayPaths = new String[(int) playbackPosition];
                                } else {
                                    // Clips shorter than one second truncate to 0, so a fixed size
                                    // of 500 is used instead.
                                    commandArgs = new String[500];
                                    overlayPaths = new String[500];
                                }

                                Log.e("videoDurationInSeconds", playbackPosition + "    " + commandArgs.length);
                                currentSecond = 0;
                                endTime = (int) playbackPosition;
                            }
                        }, 200L);
                    }
                });
                // Loops the clip: on completion it restarts at once and the progress bar resets to
                // 0 of 100.
                this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        VideoEditorActivity.this.videoPlayer = mediaPlayer;
                        mediaPlayer.start();
                        videoProgressBar.setProgress(0);
                        videoProgressBar.setMax(100);
                        updateProgressBar();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            this.finish();
        }

        this.videoView.setScalableType(ScalableType.FIT_CENTER);
        this.videoView.invalidate();
        // Strength ranges over 0..255, the Paint alpha range, and starts at full strength.
        this.seekBarLuminosite.setMax(255);
        this.seekBarLuminosite.setProgress(255);
        this.seekBarLuminosite.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // In mode 1 (MULTIPLY) alpha is offset by 127. Progress 0 gives alpha 127, shown
                // as 0%; progress 128 gives 255, shown as 100%.
                if (blendModeIndex == 1) {
                    alphaValue = progress + 127;
                    playbackSpeed = (progress + 127) / 255.0F;
                    strenghtPercentage.setText((int) (progress / 128.0F * 100.0D) + "%");
                } else {
                    // In other modes alpha equals progress, e.g. 128 -> 128, shown as 50%.
                    // playbackSpeed holds the same value as a fraction of 255.
                    alphaValue = progress;
                    playbackSpeed = progress / 255.0F;
                    double percentage = playbackSpeed * 100.0D;
                    strenghtPercentage.setText((int) percentage + "%");
                }

                // A new Paint is built on every change. The same paint goes to both overlay views,
                // so a video overlay and an image overlay blend with identical alpha and mode.
                VideoEditorActivity.this.blendPaint = new Paint();
                VideoEditorActivity.this.blendPaint.setAlpha(alphaValue);
                if (blendModeIndex != 4) {
                    VideoEditorActivity.this.blendPaint.setXfermode(new PorterDuffXfermode(MODES[blendModeIndex]));
                }

                // 2 = LAYER_TYPE_HARDWARE. The layer paint's alpha and xfermode apply when the
                // layer is composited over the video underneath.
                videoViewOverlay.setLayerType(2, VideoEditorActivity.this.blendPaint);
                videoViewOverlay.setLayerPaint(VideoEditorActivity.this.blendPaint);
                overlayImageView.setLayerType(2, VideoEditorActivity.this.blendPaint);
                overlayImageView.setLayerPaint(VideoEditorActivity.this.blendPaint);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.utils = new Utilities();
        this.videoProgressBar.setOnSeekBarChangeListener(this);
        this.vintageTv.setText("Glitch");
        this.acidTripTv.setText("Bokeh");
        this.duotoneTv.setText("Lens Flares");
        this.oldSchoolTv.setText("Heart");
        this.blackWhiteTv.setText("Flower");
        this.vintageTv.setTextColor(this.getResources().getColor(R.color.sky_blue));
        this.acidTripTv.setTextColor(this.getResources().getColor(R.color.black));
        this.duotoneTv.setTextColor(this.getResources().getColor(R.color.black));
        this.oldSchoolTv.setTextColor(this.getResources().getColor(R.color.black));
        this.blackWhiteTv.setTextColor(this.getResources().getColor(R.color.black));
        this.view1.setBackgroundColor(this.getResources().getColor(R.color.sky_blue));
        this.view2.setBackgroundColor(this.getResources().getColor(R.color.white));
        this.view3.setBackgroundColor(this.getResources().getColor(R.color.white));
        this.view4.setBackgroundColor(this.getResources().getColor(R.color.white));
        this.view5.setBackgroundColor(this.getResources().getColor(R.color.white));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The billing processor gets the result first; only results it does not handle reach the
        // default handling.
        if (!this.billingProcessor.handleActivityResult(requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    public void onBackPressed() {
        // A visible back arrow means a sub-list is open. Back then returns to the top fx list
        // instead of offering to exit.
        if (this.backImg.getVisibility() == 0) {
            this.addMore.setVisibility(8);
            this.backImg.setVisibility(8);
            this.horizontlListview.setVisibility(0);
            this.trippyScroll.setVisibility(0);
        } else {
            this.OpenExitDialog();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 128 = FLAG_KEEP_SCREEN_ON. requestWindowFeature(1) (FEATURE_NO_TITLE) must run before
        // setContentView or it throws. 1024 = FLAG_FULLSCREEN.
        this.getWindow().addFlags(128);
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        this.setContentView(R.layout.video_editor_lay);

        // Views must be bound and prefs loaded before initialise(), which reads prefs and touches
        // every bound view.
        ButterKnife.bind(this);
        ffmpeg = FFmpeg.getInstance(this);
        this.ffmpeg = FFmpeg.getInstance(this);
        this.loadFFMpegBinary();
        this.prefs = this.getSharedPreferences("MyPrefsFile", 0);
        this.prefsEditor = this.prefs.edit();
        this.tinyDb = new TinyDB(this);
        this.allFxPaths = tinyDb.getListString("all_fx_path_list");
        this.removeAdsPurchase = prefs.getString("check_removeads_purchase", "NO");
        this.allPurchase = prefs.getString("check_all_purchase", "NO");
        this.filterPurchase = prefs.getString("check_filter_purchase", "NO");
        this.glitchFxPurchase = prefs.getString("check_glitch_fx_purchase", "NO");
        this.INAPPPURCHASE();
        this.initialise();
    }

    /**
     * Only id 0 builds a dialog. It is shown immediately and falls through to the shared return;
     * any other id returns null.
     */
    protected Dialog onCreateDialog(int id) {
        // The local shadows the pDialog field; only the field keeps the dialog for later progress
        // updates.
        Object pDialog = null;
        switch (id) {
            case 0:
                this.pDialog = new ProgressDialog(this);
                this.pDialog.setMessage("Downloading fx. Please wait...");
                this.pDialog.setIndeterminate(false);
                this.pDialog.setMax(100);
                this.pDialog.setProgress(0);
                this.pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                this.pDialog.setCancelable(false);
                this.pDialog.show();
                pDialog = this.pDialog;
            default:
                return (Dialog) pDialog;
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Set before cleanup, so it is updated even if a later step fails.
        Constants.checkFirstScreen = 1;

        // Guarded because release is only safe once the billing processor was created.
        if (billingProcessor != null) {
            this.billingProcessor.release();
        }

        try {
            if (countDownTimer != null) {
                this.countDownTimer.cancel();
                this.countDownTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each temp file is deleted and then rescanned so the media store drops its entry. Before
        // KitKat this uses the scan broadcast, later MediaScannerConnection. Each file has its own
        // try, so one failure does not skip the rest.
        try {
            File file = new File(Constants.path);
            file.delete();

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(Constants.path))));
            } else {
                MediaScannerConnection.scanFile(this, new String[]{Constants.path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
            }
        } catch (Exception e) {
        }

        try {
            File file = new File("/sdcard/GlitchFx/glitchfx_overlay.mp4");
            file.delete();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File("/sdcard/GlitchFx/glitchfx_overlay.mp4"))));
            } else {
                MediaScannerConnection.scanFile(this, new String[]{"/sdcard/GlitchFx/glitchfx_overlay.mp4"}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
            }
        } catch (Exception e) {
        }

        try {
            File file = new File(filterPath);
            file.delete();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(filterPath))));
            } else {
                MediaScannerConnection.scanFile(this, new String[]{filterPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
            }
        } catch (Exception e) {
        }

        try {
            File file = new File(soundPath);
            file.delete();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(soundPath))));
            } else {
                MediaScannerConnection.scanFile(this, new String[]{soundPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
            }
        } catch (Exception e) {
        }

        try {
            // Any ffmpeg job still running is stopped last, after its input and output files are
            // removed.
            this.ffmpeg.killRunningProcesses();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void onPause() {
        super.onPause();
        // The isPaused flag stops a repeated onPause from re-pausing and re-setting the icon. Both
        // views are paused so the overlay stays in step with the base video.
        if (!this.isPaused) {
            this.isPaused = true;
            this.playPauseIcon.setImageResource(R.drawable.ic_studio_player_play_small);

            try {
                if (this.videoView != null) {
                    this.videoView.pause();
                }
            } catch (Exception e) {
            }

            try {
                if (this.videoViewOverlay != null) {
                    this.videoViewOverlay.pause();
                }
            } catch (Exception e) {
            }
        }

    }

    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    /**
     * Progress updates stop while the user drags, so the timer does not move the thumb under their
     * finger.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.mHandler.removeCallbacks(this.mUpdateTimeTask);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            this.mHandler.removeCallbacks(this.mUpdateTimeTask);
            int totalDuration = this.videoView.getDuration();
            // The bar's 0..100 position (max set in the prepare callback) is mapped to a time
            // within the video's duration. Updates resume after the seek.
            int currentPosition = this.utils.progressToTimer(seekBar.getProgress(), totalDuration);
            this.videoView.seekTo(currentPosition);
            this.updateProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
