package com.zaldelia.glitchfx;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.anjlab.android.iab.v3.SkuDetails;
import com.waynell.videorangeslider.RangeSlider;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;
import com.zaldelia.glitchfx.utils.Constants;
import com.zaldelia.glitchfx.utils.SongsModel;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    public static String waterMarkPath = "/sdcard/GlitchFx/glitchfx_overlay.mp4";
    public static String soundPath = "/sdcard/GlitchFx/glitchfx_sound.mp3";
    @BindView(R.id.video_view)
    ScalableVideoView videoView;
    @BindView(R.id.video_view_overlay)
    ScalableVideoView videoViewOverlay;
    @BindView(R.id.overlay_iv)
    ImageView overlayImageView;
    @BindView(R.id.music_view_scroll)
    HorizontalScrollView musicViewScroll;
    MediaPlayer videoPlayer;
    @BindView(R.id.add_more)
    TextView addMore;
    CountDownTimer countDownTimer;
    @BindView(R.id.play_pause_icon)
    ImageView playPauseIcon;
    @BindView(R.id.edit_sound_icon)
    ImageView editSoundIcon;
    MediaPlayer mediaPlayer;
    String outputPath;
    int alphaValue;
    String[] ffmpegArgs;
    Paint blendPaint;
    public String customSoundPath;
    Typeface typeface;
    double brightness;
    double playbackSpeed;
    double contrast;
    private int musicType;
    String[] overlayPaths;
    String[] commandArgs;
    int firstSoundEnd;
    int outputHeight;
    String concatListPath;
    int progressStep;
    boolean isPurchased;
    private int checkTrippyTab;
    ArrayList<String> allFxPaths;
    int videoHeight;
    int videoWidth;
    SkuDetails skuDetails;
    int screenWidth;
    int currentSecond;
    int endTime;
    long playbackPosition = 0L;
    String lastOutputPath;
    boolean isPaused;
    ArrayList<SongsModel> songsList;
    int currentStep;
    /**
     * Shows the tooltip, picks the overlay source, scales the views to the clip's orientation and
     * starts both players.
     */
    public void playOverlayVideo(final int index,View songTitle,ViewGroup mainlay){
        ShowSliderToolTip(songTitle,mainlay);
        videoViewOverlay.setVisibility(View.VISIBLE);
        // A separate player on Constants.path is used only to read the clip size and record the
        // orientation in lastOutputPath.
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(VideoEditorActivity.this, Uri.parse(new File(Constants.path).toString()));
            mp.prepare();
            mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {
                    videoHeight=height;
                    videoWidth=width;
                    if (width < height) {
                        lastOutputPath = "vertical";
                        float verticalProportion = (float)width/(float)height;
                        float deviceProportion = (float)getWindowManager().getDefaultDisplay().getWidth()/(float)getWindowManager().getDefaultDisplay().getHeight();
                        int deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
                        int deviceHeight = getWindowManager().getDefaultDisplay().getHeight();
                        Log.e("verticalProportion=",verticalProportion+" "+deviceProportion);
                        ViewGroup.LayoutParams params = videoViewOverlay.getLayoutParams();
                        // Portrait clips take the full display height, and width is scaled from
                        // the display width. A 720x1280 clip on a 1080-wide display gives 0.5625,
                        // so 607 px. Both views share these params.
                        params.width = (int)(deviceWidth*verticalProportion);
                        params.height = deviceHeight;
                        videoViewOverlay.setLayoutParams(params);
                        videoView.setLayoutParams(params);
                        videoView.setScalableType(ScalableType.FIT_XY);
                        videoView.invalidate();
                        videoViewOverlay.setScalableType(ScalableType.CENTER_CROP);
                        videoViewOverlay.invalidate();
                    }
                    else if(width>height){
                        lastOutputPath = "horizontal";
                        float verticalProportion = (float)width/(float)height;
                        float deviceProportion = (float)getWindowManager().getDefaultDisplay().getWidth()/(float)getWindowManager().getDefaultDisplay().getHeight();
                        int deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
                        int deviceHeight = getWindowManager().getDefaultDisplay().getHeight();
                        Log.e("horizontalProportion=",verticalProportion+" "+deviceProportion);
                        ViewGroup.LayoutParams params = videoViewOverlay.getLayoutParams();
                        // Landscape clips are fitted: a clip wider than the display fills the
                        // width, otherwise it fills the height. A 1920x1080 clip (1.78) on a
                        // 1080x2160 display (0.5) gives 1080x607. Only the overlay gets the new
                        // size.
                        if(verticalProportion>deviceProportion) {
                            params.width = deviceWidth;
                            params.height = (int)(deviceWidth/verticalProportion);
                        }
                        else{
                            params.width = (int)(deviceHeight*verticalProportion);
                            params.height = deviceHeight;
                        }
                        videoViewOverlay.setLayoutParams(params);
                        videoView.setScalableType(ScalableType.FIT_CENTER);
                        videoView.invalidate();
                        videoViewOverlay.setScalableType(ScalableType.CENTER_CROP);
                        videoViewOverlay.invalidate();
                    }
                    else if(width==height) {
                        lastOutputPath = "square";
                        videoView.setScalableType(ScalableType.FIT_CENTER);
                        videoView.invalidate();
                        videoViewOverlay.setScalableType(ScalableType.CENTER_CROP);
                        videoViewOverlay.invalidate();
                     }
                    Log.e(" Width & Height  =",width+" "+height+"  "+lastOutputPath);


                }
            });

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The overlay player is reset so a new data source can be set on it.
        try{
            if(videoViewOverlay!=null)
                videoViewOverlay.reset();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // Glitch indexes 0..6 are played from assets. Everything else plays from
            // waterMarkPath.
            if(checkTrippyTab==0 && index>=0 && index<=6) {
                videoViewOverlay.setAssetData("glitch_fx_" + index + ".mp4");
                copyAssets( "glitch_fx_" + index + ".mp4");
            }
            else{
                videoViewOverlay.setDataSource(VideoEditorActivity.this, Uri.parse(new File(waterMarkPath).toString()));
            }
            try {
                    videoViewOverlay.prepare(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(final MediaPlayer player) {
                            // Start is delayed 500 ms. The overlay loops muted, and the main video
                            // is started only if it is not already playing.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    player.start();
                                    player.setLooping(true);
                                    player.setVolume(0,0);
                                    isPaused = false;
                                    playPauseIcon.setImageResource(R.drawable.ic_studio_player_pause_small);
                                    try{
                                        if(!videoView.isPlaying() )
                                            videoView.start();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }, 500);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    // If preparing fails, preparing is tried once more and starts without the
                    // delay.
                    try {
                            videoViewOverlay.prepare(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(final MediaPlayer player) {
                                            player.start();
                                            player.setLooping(true);
                                            player.setVolume(0,0);
                                            isPaused = false;
                                            playPauseIcon.setImageResource(R.drawable.ic_studio_player_pause_small);
                                            try{
                                                if(!videoView.isPlaying() )
                                                    videoView.start();
                                            }catch (Exception ex){
                                                ex.printStackTrace();
                                            }

                                }
                            });
                        }catch (Exception ex){
                            ex.printStackTrace();
                    }
                }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The polling timer is created only on the first overlay. Later overlays reuse it.
            if(countDownTimer==null)
                playVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Plays a cached effect for the current tab, or downloads it when it is not cached and a
     * connection is available.
     */
    public void playUrlVideosFx(final ArrayList<String> fx_lists, int index, View songTitle, ViewGroup mainlay) {
        if (fx_lists.size() > 0) {
            String songName = "";
            if (checkTrippyTab == 0) {
                songName = "glitch_fx_" + index;
            } else if (checkTrippyTab == 1) {
                songName = "bokeh_fx_" + index;
            } else if (checkTrippyTab == 2) {
                songName = "flare_fx_" + index;
            } else if (checkTrippyTab == 3) {
                songName = "heart_fx_" + index;
            } else if (checkTrippyTab == 4) {
                songName = "flower_fx_" + index;
            }
            File outputDir = VideoEditorActivity.this.getCacheDir(); // context being the Activity pointer
            File outputPath = new File(outputDir, songName.toString().trim());
            Log.e("CheckCachePath", outputPath.getAbsolutePath());
            String cachePath=outputPath.getAbsolutePath();
            String temp=outputPath.getAbsolutePath().toString().trim();
            // already downloaded: play the cached effect, otherwise download it first
            if(allFxPaths.contains(temp.toString().trim())){
                musicViewScroll.setVisibility(View.GONE);
                editSoundIcon.setVisibility(View.GONE);
                videoViewOverlay.setVisibility(View.INVISIBLE);
                try {
                    // Pause both players and show the play icon before the overlay source is
                    // swapped. playOverlayVideo starts them again once prepared.
                    if(videoView!=null && videoView.isPlaying()){
                        if(videoViewOverlay!=null && videoViewOverlay.isPlaying()){
                            try {
                                videoViewOverlay.pause();
                                videoView.pause();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            isPaused = true;
                            playPauseIcon.setImageResource(R.drawable.ic_studio_player_play_small);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // waterMarkPath is static, so the new path also applies to every later
                // playOverlayVideo call that is not a bundled glitch asset.
                waterMarkPath=cachePath.toString().trim();
                playOverlayVideo(index, songTitle, mainlay);
            } else {
                addMore.setVisibility(View.GONE);
                if (checkTrippyTab == 0) {
                    // On the glitch tab indexes 0..6 are bundled assets, so downloaded effects are
                    // numbered from 0 after subtracting 7.
                    index = index - 7;
                }
                Log.e("getIndex", "" + index);
                if (Constants.isConnected(VideoEditorActivity.this)) {
                    new downloadVideoFXAsyncTask(index, songName.toString().trim(), songTitle, mainlay).execute();
                } else {
                    addMore.setVisibility(View.GONE);
                    Dialog dialog = Constants.showAlertDialog(VideoEditorActivity.this, "Oops! seems like the internet connection is down, please try again later", "Warning", "Ok");
                    dialog.show();
                }
            }
        }
    }
    public void playVideo(){
        try {
            // Cancel the previous timer first so only one timer ever toggles the overlay.
            if(countDownTimer!=null){
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Polls the main video every 10 ms for playbackPosition seconds, then onFinish restarts
        // the same timer, so polling runs as long as the activity keeps it. With playbackPosition
        // at 0 it finishes at once and restarts.
        countDownTimer = new CountDownTimer(playbackPosition * 1000L, 10L) {
            @Override
            public void onFinish() {
                try {
                    // Restart the existing timer rather than building a new one; a new one is
                    // built only if the field was cleared.
                    if(countDownTimer!=null) {
                        countDownTimer.cancel();
                        countDownTimer.start();
                    }
                    else{
                        playVideo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onTick(long l) {
                try {
                    if(videoView!=null) {
                        long min = TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition());
                        // min*60+sec gives whole seconds of position, e.g. 75,400 ms gives min 1
                        // and sec 15, so 75.
                        long sec = TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()));

                        // show the overlay only inside the selected time range
                        if (currentStep == 1) {
                            if (min * 60 + sec >= currentSecond && min * 60 + sec <= endTime) {
                                videoViewOverlay.setVisibility(View.VISIBLE);
                            }
                            // At exactly endTime the check above sets VISIBLE and this one sets
                            // INVISIBLE, so the overlay shows for seconds in [currentSecond,
                            // endTime).
                            if (min * 60 + sec >= endTime || min * 60 + sec < currentSecond) {
                                videoViewOverlay.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * Applies the blend mode at MODES[position] with the current alpha to both overlay views.
     */
    public void setBlendMode(int position){
        // A fresh Paint carries the current alphaValue. The same Paint is applied to both the
        // overlay video and the overlay image so they blend alike.
        blendPaint = new Paint();
        blendPaint.setAlpha(alphaValue);
        // position must be 0..3 to index MODES: SCREEN, MULTIPLY, OVERLAY, ADD.
        blendPaint.setXfermode(new PorterDuffXfermode(MODES[position]));
        videoViewOverlay.setLayerType(View.LAYER_TYPE_HARDWARE,blendPaint);
        videoViewOverlay.setLayerPaint(blendPaint);
        overlayImageView.setLayerType(View.LAYER_TYPE_HARDWARE,blendPaint);
        overlayImageView.setLayerPaint(blendPaint);
    }
    private static final PorterDuff.Mode[] MODES = { PorterDuff.Mode.SCREEN,
            PorterDuff.Mode.MULTIPLY, PorterDuff.Mode.OVERLAY,PorterDuff.Mode.ADD };
    // maps a 0..100 slider value to a logarithmic volume level
    public void setVolume(int decibel,MediaPlayer mediaPlayer)
    {
        final int MAX_VOLUME = 100;
        final int CURRENT_VOLUME = decibel;
        // Logarithmic curve from 0..100 to 0..1. A value of 100 gives log1 0 and volume 1, 0 gives
        // volume 0, and 50 gives ln50/ln100 ≈ 0.85 and volume ≈ 0.15. Values of 100 or more take
        // the 0.0 branch and give full volume.
        float log1=(float)((MAX_VOLUME-CURRENT_VOLUME > 0 ? Math.log(MAX_VOLUME-CURRENT_VOLUME) : 0.0)/Math.log(MAX_VOLUME));
        mediaPlayer.setVolume(1-log1, 1-log1);
    }
    public void setVolumeDialog() {
        final Dialog dialog=new Dialog(VideoEditorActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.volume_dialog_lay);
        // Not cancelable, so only OK or Cancel closes it. Both reset mediaPlayer.
        dialog.setCancelable(false);
        dialog.show();
        final TextView videoVolumeTv = (TextView) dialog.findViewById(R.id.video_volume_tv);
        final TextView soundVolumeTv = dialog.findViewById(R.id.sound_volume_tv);
        TextView okTv = dialog.findViewById(R.id.ok_tv);
        TextView cancelTv = dialog.findViewById(R.id.cancel_tv);
        TextView adjustVolumeTv = dialog.findViewById(R.id.adjust_volume_tv);
        final TextView startEndTimeTv = dialog.findViewById(R.id.start_end_time_tv);
        final SeekBar videoVolumeSeek = (SeekBar) dialog.findViewById(R.id.video_volume_seek);
        final SeekBar soundVolumeSeek = (SeekBar) dialog.findViewById(R.id.sound_volume_seek);
        final RangeSlider soundRangeSlider = (RangeSlider) dialog.findViewById(R.id.sound_range_slider);
        LinearLayout mainLay = (LinearLayout) dialog.findViewById(R.id.parent_dialog_lay);
        // The dialog is 70% of the screen width.
        mainLay.getLayoutParams().width = (int) ((double) screenWidth * 0.70);
        videoVolumeTv.setTypeface(typeface);
        soundVolumeTv.setTypeface(typeface);
        cancelTv.setTypeface(typeface);
        okTv.setTypeface(typeface);
        adjustVolumeTv.setTypeface(typeface);
        startEndTimeTv.setTypeface(typeface);
        try {
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(VideoEditorActivity.this, Uri.parse(new File(Constants.path).toString()));
            mp.prepare();
            mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {
                    videoHeight=height;
                    videoWidth=width;
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The range starts as the whole clip: firstSoundEnd is the start second (0) and
        // outputHeight the end second (playbackPosition).
        soundRangeSlider.setRangeIndex(0, 100);
        firstSoundEnd = 0;
        outputHeight = (int) playbackPosition;

        long firstTimeMin = (firstSoundEnd % 3600) / 60;
        long secondTimeMin = (playbackPosition % 3600) / 60;
        NumberFormat f = new DecimalFormat("00");
        startEndTimeTv.setText("Sound Start time" + "-" + f.format(firstTimeMin) + ":" + f.format(firstSoundEnd) +"    "+"Sound End Time" + "-" + f.format(secondTimeMin) + ":" + f.format(outputHeight % 60));

        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null)
                    dialog.dismiss();
                try{
                    if(mediaPlayer!=null)
                        mediaPlayer.reset();
                }catch (Exception e){
                    e.printStackTrace();
                }
                editSoundIcon.setVisibility(View.GONE);
                Date date = new Date();
                // Output names have one-second resolution. Two exports in the same second share a
                // name, and "-y" overwrites the first.
                String modifiedDate= new SimpleDateFormat("yyyyMMdd_HHmmss").format(date.getTime());
                outputPath="/sdcard/GlitchFx/VID_"+modifiedDate+".mp4";
                // Every entry gets the same track, the custom one when musicType is 1, so the
                // concat list repeats it enough to cover the range.
                for(int i=0;i<overlayPaths.length;i++){
                    if(musicType==1)
                        overlayPaths[i]=customSoundPath;
                    else
                        overlayPaths[i]=soundPath;
                }
                concatListPath=Constants.generateSoundList(overlayPaths);
                // This is the length of the replaced range in seconds, e.g. 67 - 18 = 49. It is
                // the trim length of the sound.
                progressStep=outputHeight-firstSoundEnd;
                isPurchased = true;


                // replace the selected range of the video's audio with the sound track
                String []commandMix={"-y",  "-i",Constants.path, "-safe", "0", "-f", "concat", "-i", concatListPath, "-filter_complex", "[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume="+contrast+"[a1];[1:a]volume="+brightness+"[a2];[0:a]atrim=end="+firstSoundEnd+",asetpts=PTS-STARTPTS[aud1];[a2]atrim=0:"+progressStep+",asetpts=PTS-STARTPTS[aud2];[0:a]atrim=start="+outputHeight+",asetpts=PTS-STARTPTS[aud3];[aud1][aud2][aud3]concat=n=3:v=0:a=1[aout];[aout][a1]amerge[aoutmus]", "-map", "0:v", "-map", "[aoutmus]", "-b:v", "1M", "-vcodec", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-shortest", outputPath};

                ffmpegArgs = commandMix;
                if (ffmpegArgs.length != 0) {
                    execFFmpegBinary(ffmpegArgs);
                } else {
                    Toast.makeText(VideoEditorActivity.this, "Something wrong", Toast.LENGTH_LONG).show();
                }

            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null)
                    dialog.dismiss();
                try{
                    if(mediaPlayer!=null)
                        mediaPlayer.reset();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        videoVolumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int i, final boolean b) {
                // The slider value times 0.01 is kept for the export filter, e.g. 80 gives 0.8.
                // setVolume only previews it on the live player.
                contrast = 0.01 * i;
                if (videoPlayer != null) {
                    setVolume(i,videoPlayer);
                }
            }
            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

            }
        });
        soundVolumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int i, final boolean b) {
                // Kept as the sound's volume in the export filter and previewed on mediaPlayer.
                brightness = 0.01 * i;
                if (mediaPlayer != null) {
                    setVolume(i,mediaPlayer);
                   }
            }
            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
            }
        });
        soundRangeSlider.setRangeChangeListener(new RangeSlider.OnRangeChangeListener() {
            @Override
            public void onRangeChange(final RangeSlider view, final int newIndexLeft, final int newIndexRight) {
                Log.e("Pos=",""+(int)((newIndexLeft * playbackPosition) / 100)+"   "+(int)((newIndexRight * playbackPosition) / 100));
                // Slider indexes are percentages of playbackPosition. With 90 s, left 20 gives 18
                // s and right 75 gives 67 s, since 67.5 is truncated. The product is taken in
                // long, so it cannot overflow int.
                firstSoundEnd = (int) ((newIndexLeft * playbackPosition) / 100);
                outputHeight = (int) ((newIndexRight * playbackPosition) / 100);
                // Only minutes within the hour are shown. 3725 s displays as 02:05 and hours are
                // dropped.
                long firstTimeMin = (firstSoundEnd % 3600) / 60;
                long secondTimeMin = (outputHeight % 3600) / 60;
                NumberFormat f = new DecimalFormat("00");
                startEndTimeTv.setText("Sound Start time" + "-" + f.format(firstTimeMin) + ":" + f.format(firstSoundEnd % 60) +"     "+"Sound End Time" + "-" + f.format(secondTimeMin) + ":" + f.format(outputHeight % 60));
            }
        });
    }
}
