package com.zaldelia.glitchfx;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.anjlab.android.iab.v3.SkuDetails;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.yqritc.scalablevideoview.ScalableVideoView;
import com.zaldelia.glitchfx.utils.Constants;
import com.zaldelia.glitchfx.utils.SongsModel;
import com.zaldelia.glitchfx.utils.Urls;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Editor screen that previews a video and applies effects through FFmpeg. After each successful
 * command, its output replaces Constants.path as the working video.
 */
public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {

    String rgbaFormatSuffix;
    String yuvaFormatSuffix;

    String blendMode;

    /**
     * Static, so it is shared by every instance of this screen. The file is deleted after each
     * successful command.
     */
    public static String filterPath = "";
    /**
     * Fixed sound file, deleted after each successful command.
     */
    public static String soundPath = "/sdcard/GlitchFx/glitchfx_sound.mp3";

    @BindView(R.id.filter_fx)
    ImageView filterFx;
    @BindView(R.id.glitch_fx)
    ImageView glitchFx;
    @BindView(R.id.music_fx)
    ImageView musicFx;
    @BindView(R.id.trim)
    ImageView trim;
    @BindView(R.id.video_view)
    ScalableVideoView videoView;
    @BindView(R.id.acid_trip_tv)
    TextView acidTripTv;
    @BindView(R.id.black_white_tv)
    TextView blackWhiteTv;
    @BindView(R.id.duotone_tv)
    TextView duotoneTv;
    @BindView(R.id.old_school_tv)
    TextView oldSchoolTv;
    @BindView(R.id.vintage_tv)
    TextView vintageTv;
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
    @BindView(R.id.horizontl_listview)
    HorizontalListView horizontlListview;
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.share_text)
    TextView shareText;
    @BindView(R.id.play_pause_icon)
    ImageView playPauseIcon;

    @BindView(R.id.seek_lay)
    RelativeLayout seekLay;

    @BindView(R.id.seekBar_luminosite)
    SeekBar seekBarLuminosite;
    @BindView(R.id.strenght_percentage)
    TextView strenghtPercentage;
    @BindView(R.id.number_progress_bar)
    NumberProgressBar donutProgress;
    @BindView(R.id.progress_lay)
    RelativeLayout progressLay;
    @BindView(R.id.add_more)
    TextView addMore;
    @BindView(R.id.blend_modes_lay_scroll)
    HorizontalScrollView blendModesLayScroll;
    @BindView(R.id.normal_blend_tv)
    TextView normalBlendTv;
    @BindView(R.id.screen_blend_tv)
    TextView screenBlendTv;
    @BindView(R.id.multiply_blend_tv)
    TextView multiplyBlendTv;
    @BindView(R.id.overlay_blend_tv)
    TextView overlayBlendTv;
    @BindView(R.id.add_blend_tv)
    TextView addBlendTv;
    @BindView(R.id.overlay_iv)
    ImageView overlayImageView;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.trippy_scroll)
    HorizontalScrollView trippyScroll;
    @BindView(R.id.music_view_scroll)
    HorizontalScrollView musicViewScroll;
    @BindView(R.id.edit_sound_icon)
    ImageView editSoundIcon;

    // To know which modules to enable
    int editMode;
    int loopCount;
    long playbackPosition = 0;
    boolean isPaused;
    double playbackSpeed;
    double playbackSpeed2;
    int alphaValue;
    String[] ffmpegArgs;
    String[] commandArgs;
    FFmpeg ffmpeg;
    int currentStep;
    int blendModeIndex;
    ArrayList<String> glitchFxUrls;
    MediaPlayer mediaPlayer;
    MediaPlayer videoPlayer;
    String outputPath;
    ArrayList<Integer> blendImageIds;
    ArrayList<Integer> blendModeIds;
    ArrayList<SongsModel> songs;
    FilterAdapter filterAdapter;
    Paint blendPaint;
    int progressStep;
    int firstSoundEnd;
    int outputHeight;
    String concatListPath;
    @BindView(R.id.video_view_overlay)
    ScalableVideoView videoViewOverlay;
    @BindView(R.id.adView_bottom)
    AdView adViewBottom;
    SharedPreferences prefs;
    @BindView(R.id.adView_top)
    AdView adViewTop;
    String removeAdsPurchase;
    SkuDetails skuDetails;
    String allPurchase;

    boolean isPurchased;

    /**
     * Runs an FFmpeg command and drives the editor UI from its callbacks. onStart shows progress
     * and pauses playback. onSuccess removes the inputs and loads the output as the new source.
     * onFailure retries in mode 3 when purchased, and otherwise reports the file as unsupported. A
     * command issued while another is still running is dropped without notice.
     */
    private void execFFmpegBinary(final String[] command) {
        Log.e("VideoPlay", "" + command);
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    Log.e("EditorActivity", "Failure command : ffmpeg " + s);
                    if(editMode == 3 && isPurchased){
                        // Fallback for mode 3: rebuild the audio mix with fixed arguments and run
                        // it again. Input 0 supplies the video, input 1 the music from the concat
                        // list, and input 2 a silent track up to 100000 seconds long. The three
                        // atrim pieces give silence up to firstSoundEnd seconds, then the first
                        // progressStep seconds of music, then the silence from outputHeight
                        // seconds onward. That chain is then amerged with the full music input.
                        // For example, firstSoundEnd=2 and progressStep=4 give 2 s of silence
                        // followed by 4 s of music before the trailing silence. "-safe 0" lets the
                        // concat demuxer accept absolute paths in the list. "-shortest" ends the
                        // output with its shortest stream, so the long silent input does not set
                        // the length.
                        String command[] = {"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", concatListPath,
                                "-f", "lavfi", "-t", "100000", "-i", "anullsrc",
                                "-filter_complex", "[2:a]atrim=end=" + firstSoundEnd + ",asetpts=PTS-STARTPTS[aud1];" +
                                "[1:a]atrim=0:" + progressStep + ",asetpts=PTS-STARTPTS[aud2];" +
                                "[2:a]atrim=start=" + outputHeight + ",asetpts=PTS-STARTPTS[aud3];" +
                                "[aud1][aud2][aud3]concat=n=3:v=0:a=1[aout];[aout][1:a]amerge[aoutmus]",
                                "-map", "0:v", "-map", "[aoutmus]",
                                "-b:v", "1M", "-vcodec", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast"
                                , "-crf", "28", "-shortest", outputPath};
                        ffmpegArgs = command;
                        if (ffmpegArgs.length != 0) {
                            // The retry goes through this same method, so its own onFailure can
                            // land here again while editMode and isPurchased are unchanged.
                            execFFmpegBinary(ffmpegArgs);
                        } else
                            Toast.makeText(VideoEditorActivity.this, "Something wrong", Toast.LENGTH_LONG).show();
                    }
                    else{
                        // Any other failure hides the progress overlay, stops music playback and
                        // tells the user.
                        progressLay.setVisibility(View.GONE);
                        try{
                            if(mediaPlayer != null){
                                mediaPlayer.reset();
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(VideoEditorActivity.this, "File is not supported.Please Select other File", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFinish() {
                    Log.d("EditorActivity", "Finished command : ffmpeg " + command);
                }

                @Override
                public void onProgress(String s) {
                    Log.e("EditorActivity", "Started command : ffmpeg " + s);
                    // A progress line that calculateProgress cannot handle only skips that update,
                    // because the exception is caught here.
                    try {
                    donutProgress.setProgress((int) calculateProgress(s));
                }

                catch (Exception e) {
                    e.printStackTrace();
                }
                }

                @Override
                public void onStart() {
                    Log.d("EditorActivity", "Started command : ffmpeg " + command);
                    // Pause both players before the job runs, so the play icon and isPaused match
                    // what is on screen.
                    if (!isPaused) {
                        isPaused = true;
                        playPauseIcon.setImageResource(R.drawable.ic_studio_player_play_small);
                        try {
                            if (videoView != null) {
                                videoView.pause();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (videoViewOverlay != null) {
                                videoViewOverlay.pause();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    progressLay.setVisibility(View.VISIBLE);
                    progressLay.setEnabled(true);
                    donutProgress.setProgress(0);
                    // A missing preference counts as "NO". Ads load only when neither the
                    // all-items flag nor the remove-ads flag is set; otherwise both banners are
                    // hidden.
                    removeAdsPurchase = prefs.getString("check_removeads_purchase", "NO");
                    allPurchase = prefs.getString("check_all_purchase", "NO");
                    if (allPurchase.equals("NO") && removeAdsPurchase.equals("NO")) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        AdRequest adRequest2 = new AdRequest.Builder().build();
                        adViewBottom.loadAd(adRequest);
                        adViewTop.loadAd(adRequest2);
                    } else {
                        adViewBottom.setVisibility(View.GONE);
                        adViewTop.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSuccess(String s) {
                    Log.e("EditorActivity", "Success command : ffmpeg " + s);
                    // Blend mode 4 gets its own defaults after every run. It clears the
                    // pixel-format suffixes, sets the slider to 0..255 starting at 128 (shown as
                    // 50%), and lays a paint alpha of 128 on both overlay views as a hardware
                    // layer.
                    if (blendModeIndex == 4) {
                        rgbaFormatSuffix = "";
                        yuvaFormatSuffix = "";
                        seekBarLuminosite.setMax(255);
                        alphaValue = 128;
                        seekBarLuminosite.setProgress(128);
                        playbackSpeed = 0.5;
                        strenghtPercentage.setText("50%");
                        blendPaint = new Paint();
                        blendPaint.setAlpha(alphaValue);
                        videoViewOverlay.setLayerType(View.LAYER_TYPE_HARDWARE, blendPaint);
                        videoViewOverlay.setLayerPaint(blendPaint);
                        overlayImageView.setLayerType(View.LAYER_TYPE_HARDWARE, blendPaint);
                        overlayImageView.setLayerPaint(blendPaint);
                    }
                    // The overlay and the add-more control are hidden after every finished
                    // command.
                    videoViewOverlay.setVisibility(View.INVISIBLE);
                    progressLay.setVisibility(View.GONE);
                    addMore.setVisibility(View.GONE);
                    // Speed and loop count return to their defaults after every finished command.
                    playbackSpeed2 = 1;
                    loopCount = 1;

                    // Reset both views before the new output is attached with setDataSource below.
                    try {
                        if (videoView != null) {
                            videoView.reset();
                        }
                        if (videoViewOverlay != null) {
                            videoViewOverlay.reset();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // delete the source and temporary files and let the media scanner know
                    try {
                        // Each cleanup block swallows its own exception, so one failing delete or
                        // scan does not stop the rest. Scanning a path after deleting it lets the
                        // media store drop its stale entry. Below API 19 the scan is requested by
                        // broadcast, otherwise through MediaScannerConnection.
                        final File newFile = new File(Constants.path);
                        newFile.delete();
                        if (Build.VERSION.SDK_INT < 19) {
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(Constants.path))));
                        } else {
                            MediaScannerConnection.scanFile(VideoEditorActivity.this, new String[]{Constants.path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                }
                            });
                        }
                    } catch (Exception e) {

                    }
                    try {
                        final File newFile = new File("/sdcard/GlitchFx/glitchfx_overlay.mp4");
                        newFile.delete();
                        if (Build.VERSION.SDK_INT < 19) {
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File("/sdcard/GlitchFx/glitchfx_overlay.mp4"))));
                        } else {
                            MediaScannerConnection.scanFile(VideoEditorActivity.this, new String[]{"/sdcard/GlitchFx/glitchfx_overlay.mp4"}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                }
                            });
                        }
                    } catch (Exception e) {

                    }
                    try {
                        final File newFile = new File(filterPath);
                        newFile.delete();
                        if (Build.VERSION.SDK_INT < 19) {
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filterPath))));
                        } else {
                            MediaScannerConnection.scanFile(VideoEditorActivity.this, new String[]{filterPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                }
                            });
                        }
                    } catch (Exception e) {

                    }
                    try {
                        final File newFile = new File(soundPath);
                        newFile.delete();
                        if (Build.VERSION.SDK_INT < 19) {
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(soundPath))));
                        } else {
                            MediaScannerConnection.scanFile(VideoEditorActivity.this, new String[]{soundPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                }
                            });
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if(mediaPlayer != null){
                            mediaPlayer.reset();
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    // This must come after the deletions above, which still target the old source.
                    // From here on the output is the source for the next edit and for the playback
                    // below.
                    Constants.path = outputPath;

                    // Mode 1 opens the glitch tab: first category highlighted, glitch icon
                    // accented, overlay picker shown.
                    if (editMode == 1) {


                        glitchFxUrls = new ArrayList<>();
                        glitchFxUrls = Urls.getGlitchFxArray();
                        currentStep = 0;
                        checkTrippyTab = 0;
                        checkClickTab = 0;
                        backImg.setVisibility(View.GONE);
                        trippyScroll.setVisibility(View.VISIBLE);
                        editSoundIcon.setVisibility(View.GONE);
                        vintageTv.setText("Glitch");
                        acidTripTv.setText("Bokeh");
                        duotoneTv.setText("Lens Flares");
                        oldSchoolTv.setText("Heart");
                        blackWhiteTv.setText("Flower");

                        vintageTv.setTextColor(getResources().getColor(R.color.sky_blue));
                        acidTripTv.setTextColor(getResources().getColor(R.color.black));
                        duotoneTv.setTextColor(getResources().getColor(R.color.black));
                        oldSchoolTv.setTextColor(getResources().getColor(R.color.black));
                        blackWhiteTv.setTextColor(getResources().getColor(R.color.black));

                        view1.setBackgroundColor(getResources().getColor(R.color.sky_blue));
                        view2.setBackgroundColor(getResources().getColor(R.color.white));
                        view3.setBackgroundColor(getResources().getColor(R.color.white));
                        view4.setBackgroundColor(getResources().getColor(R.color.white));
                        view5.setBackgroundColor(getResources().getColor(R.color.white));


                        seekLay.setVisibility(View.VISIBLE);
                        horizontlListview.setVisibility(View.VISIBLE);
                        musicViewScroll.setVisibility(View.GONE);
                        overlayImageView.setVisibility(View.GONE);

                        glitchFx.setColorFilter(getResources().getColor(R.color.colorAccent));
                        filterFx.setColorFilter(getResources().getColor(R.color.colorPrimary));
                        musicFx.setColorFilter(getResources().getColor(R.color.colorPrimary));
                        trim.setColorFilter(getResources().getColor(R.color.colorPrimary));

                        blendImageIds = new ArrayList<Integer>();

                        // Builds 31 entries: index 0 is the "normal" drawable, and indices 1..30
                        // map to glitch_img_1..glitch_img_30. getIdentifier yields 0 for a name
                        // with no matching drawable.
                        for (int i = 0; i <= 30; i++) {
                            if (i == 0) {
                                blendImageIds.add(i, getResources().getIdentifier("normal", "drawable", getPackageName()));
                            } else {
                                blendImageIds.add(i, getResources().getIdentifier("glitch_img_" + i, "drawable", getPackageName()));
                            }
                        }

                        filterAdapter = new FilterAdapter(VideoEditorActivity.this, blendImageIds);
                        horizontlListview.setAdapter(filterAdapter);
                        horizontlListview.smoothScrollTo(0, 0);
                    } else if (editMode == 2) {
                        editMode = 2;
                        checkClickTab = 0;
                        try {
                            if(mediaPlayer != null){
                                mediaPlayer.reset();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        blendModesLayScroll.setVisibility(View.VISIBLE);
                        addMore.setVisibility(View.GONE);
                        backText.setVisibility(View.VISIBLE);
                        shareText.setVisibility(View.VISIBLE);
                        trippyScroll.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.VISIBLE);
                        overlayImageView.setVisibility(View.GONE);

                        vintageTv.setText("Vintage");
                        acidTripTv.setText("Noise");
                        duotoneTv.setText("LightLeaks");
                        oldSchoolTv.setText("Duotone");
                        blackWhiteTv.setText("Gradient");

                        vintageTv.setTextColor(getResources().getColor(R.color.sky_blue));
                        acidTripTv.setTextColor(getResources().getColor(R.color.black));
                        duotoneTv.setTextColor(getResources().getColor(R.color.black));
                        oldSchoolTv.setTextColor(getResources().getColor(R.color.black));
                        blackWhiteTv.setTextColor(getResources().getColor(R.color.black));

                        view1.setBackgroundColor(getResources().getColor(R.color.sky_blue));
                        view2.setBackgroundColor(getResources().getColor(R.color.white));
                        view3.setBackgroundColor(getResources().getColor(R.color.white));
                        view4.setBackgroundColor(getResources().getColor(R.color.white));
                        view5.setBackgroundColor(getResources().getColor(R.color.white));

                        currentStep = 0;

                        editSoundIcon.setVisibility(View.GONE);
                        seekLay.setVisibility(View.VISIBLE);
                        horizontlListview.setVisibility(View.VISIBLE);
                        musicViewScroll.setVisibility(View.GONE);
                        videoViewOverlay.setVisibility(View.INVISIBLE);

                        glitchFx.setColorFilter(getResources().getColor(R.color.colorPrimary));
                        filterFx.setColorFilter(getResources().getColor(R.color.colorAccent));
                        musicFx.setColorFilter(getResources().getColor(R.color.colorPrimary));
                        trim.setColorFilter(getResources().getColor(R.color.colorPrimary));

                        blendImageIds = new ArrayList<Integer>();
                        blendModeIds = new ArrayList<Integer>();

                        // Builds two parallel lists of 20. Index i-1 holds vintage_pic{i} in one
                        // list and vintage_pic_small{i} in the other, so equal indices refer to
                        // the same number.
                        for (int i = 1; i <= 20; i++) {
                            blendImageIds.add(i - 1, getResources().getIdentifier("vintage_pic" + i, "drawable", getPackageName()));
                            blendModeIds.add(i - 1, getResources().getIdentifier("vintage_pic_small" + i, "drawable", getPackageName()));

                        }

                        filterAdapter = new FilterAdapter(VideoEditorActivity.this, blendImageIds, blendModeIds);
                        horizontlListview.setAdapter(filterAdapter);
                        horizontlListview.scrollTo(0, 0);


                        // Mode 2 defaults: format suffixes on, slider max 128 set at its full
                        // position and shown as 100%, paint alpha 255.
                        rgbaFormatSuffix = ",format=rgba";
                        yuvaFormatSuffix = ",format=yuva422p10le";
                        seekBarLuminosite.setMax(128);
                        alphaValue = 255;
                        seekBarLuminosite.setProgress(128);
                        strenghtPercentage.setText("100%");
                        playbackSpeed = 1;
                        // blendMode, setBlendMode(1), blendModeIndex and the highlighted multiply
                        // tab describe the same choice, so change them together.
                        blendMode = "multiply";
                        setBlendMode(1);
                        blendModeIndex = 1;
                        normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                        screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                        multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                        overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                        addBlendTv.setTextColor(getResources().getColor(R.color.black));
                    } else if (editMode == 3) {


                    }


                    try {
                        // Constants.path is a plain file path with no scheme when it is parsed
                        // into a Uri.
                        videoView.setDataSource(VideoEditorActivity.this, Uri.parse(new File(Constants.path).toString()));
                        try {

                            // Playback starts 200 ms after preparation rather than inside the
                            // callback. The player is kept in videoPlayer for later control.
                            videoView.prepare(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(final MediaPlayer mp) {
                                    isPaused = false;
                                    playPauseIcon.setImageResource(R.drawable.ic_studio_player_pause_small);
                                    videoPlayer = mp;
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mp.start();
                                        }
                                    }, 200);
                                }
                            });

                        } catch (Exception e) {
                            // If preparing throws, reset the view and try once more with a 500 ms
                            // start delay. A second failure is only logged.
                            if (videoView != null) {
                                videoView.reset();
                            }
                            try {

                                videoView.prepare(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(final MediaPlayer mp) {
                                        isPaused = false;
                                        playPauseIcon.setImageResource(R.drawable.ic_studio_player_pause_small);
                                        videoPlayer = mp;
                                        final Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mp.start();
                                            }
                                        }, 500);
                                    }
                                });
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // ignored while FFmpeg is already running
        }
    }

}
