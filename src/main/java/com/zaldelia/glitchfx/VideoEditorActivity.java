package com.zaldelia.glitchfx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import butterknife.BindView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.jlmd.animatedcircleloadingview.AnimatedCircleLoadingView;
import com.google.android.gms.ads.AdView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yqritc.scalablevideoview.ScalableVideoView;
import com.zaldelia.glitchfx.utils.SongsModel;
import com.zaldelia.glitchfx.utils.TinyDB;
import com.zaldelia.glitchfx.utils.Tooltip;
import com.zaldelia.glitchfx.utils.Utilities;

import info.hoang8f.widget.FButton;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {

    private static final String LOG_TAG = "iabv3";
    private static final String PRODUCT_ID_1 = "com.zaldelia.purchase.glitch_vigente_filters";
    private static final String PRODUCT_ID_2 = "com.zaldelia.purchase.glitch_everything";
    private static final String PRODUCT_ID_3 = "com.zaldelia.purchase.glitch_removeads";
    private static final String PRODUCT_ID_4 = "com.zaldelia.purchase.glitch_effects";
    private final String TAG = "EditorActivity";
    public static final int progress_bar_type = 0;
    /**
     * Static and mutable, so the value is shared by every instance of this activity in the
     * process.
     */
    public static String filterPath = "";
    public static String waterMarkPath = "/sdcard/GlitchFx/glitchfx_overlay.mp4";
    String inputPath;
    public static String soundPath = "/sdcard/GlitchFx/glitchfx_sound.mp3";
    /**
     * Array order is fixed, so any index into it must stay within 0 to 3.
     */
    private static final PorterDuff.Mode[] MODES = {PorterDuff.Mode.SCREEN, PorterDuff.Mode.MULTIPLY,
            PorterDuff.Mode.OVERLAY, PorterDuff.Mode.ADD};
    public String customSoundPath = "";
    String lastOutputPath = "";
    boolean isPaused = false;
    double playbackSpeed = 1;
    // Total duration in seconds, used to turn ffmpeg's "time=" output into a percentage
    long playbackPosition = 0L;
    int endTime;
    int firstSoundEnd;
    int filterResId;
    int glitchSelection;
    int videoWidth;
    int videoHeight;
    int filterIndex;
    int displayWidth;
    int displayHeight;
    int editMode = 1;
    double strength = 1.0;
    int selectedTab = 1;
    String glitchEffects = "";
    CountDownTimer cTimer12 = null;
    int currentSecond = 0;
    int volumeLevel = 1;
    double videoVolume = 1.0;
    double musicVolume = 1.0;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Paint paint;
    int overlayAlpha = 255;
    String blendMode = "screen";
    int blendModeIndex = 0;
    /**
     * Both format strings start with a comma so they can be appended to an existing filter chain
     * as one more filter.
     */
    String rgbaFormat = ",format=rgba";
    String yuvaFormat = ",format=yuva422p10le";
    TinyDB tinyDB;
    Display display;
    FilterAdapter filterAdapter;
    Typeface typeface;
    Animation enterAnimation;
    Animation exitAnimation;
    FFmpeg ffmpeg;
    String[] command;
    String[] overlayCommand;
    String[] soundCommand;
    private ProgressDialog pDialog;
    private ArrayList<Integer> smallImgList;
    private Utilities utils;
    //progress bar
    @BindView(R.id.circle_loading_view)
    AnimatedCircleLoadingView circleLoadingView;
    @BindView(R.id.progress_lay)
    RelativeLayout progressLay;
    @BindView(R.id.number_progress_bar)
    NumberProgressBar donutProgress;
    ArrayList<Integer> blendImageIds = new ArrayList<>();
    ArrayList<Integer> blendModeIds = new ArrayList<>();
    ArrayList<SongsModel> songs = new ArrayList<>();
    @BindView(R.id.glitch_sounds)
    RoundedImageView glitchSounds;
    @BindView(R.id.wolf_sounds)
    RoundedImageView wolfSounds;
    @BindView(R.id.halloween_sounds)
    RoundedImageView halloweenSounds;
    @BindView(R.id.thunder_sounds)
    RoundedImageView thunderSounds;
    @BindView(R.id.custom_music)
    RoundedImageView customMusic;
    @BindView(R.id.share_text)
    TextView shareText;
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.tabs_view)
    View tabsView;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.trim)
    ImageView trim;
    @BindView(R.id.play_pause_icon)
    ImageView playPauseIcon;
    @BindView(R.id.parent_lay)
    RelativeLayout parentLay;
    @BindView(R.id.main_parent_lay)
    RelativeLayout mainParentLay;
    @BindView(R.id.add_more)
    TextView addMore;
    @BindView(R.id.edit_sound_icon)
    ImageView editSoundIcon;
    @BindView(R.id.seek_lay)
    RelativeLayout seekLay;
    @BindView(R.id.done_btn)
    FButton doneBtn;
    @BindView(R.id.upper_layer_layout)
    RelativeLayout upperLayerLayout;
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
    @BindView(R.id.adView_top)
    AdView adViewTop;
    @BindView(R.id.adView_bottom)
    AdView adViewBottom;
    @BindView(R.id.music_view_scroll)
    HorizontalScrollView musicViewScroll;
    @BindView(R.id.music_view_lay)
    LinearLayout musicViewLay;
    @BindView(R.id.bottom_tabs_lay)
    LinearLayout bottomTabsLay;
    @BindView(R.id.editor_lay)
    LinearLayout editorLay;
    @BindView(R.id.horizontl_listview)
    HorizontalListView horizontlListview;
    @BindView(R.id.filter_fx)
    ImageView filterFx;
    @BindView(R.id.glitch_fx)
    ImageView glitchFx;
    @BindView(R.id.strenght_iv)
    ImageView strenghtIv;
    @BindView(R.id.music_fx)
    ImageView musicFx;
    ArrayList<String> glitchFxUrls = new ArrayList<>();
    private int musicType = 0;
    @BindView(R.id.video_view)
    ScalableVideoView videoView;
    @BindView(R.id.video_view_overlay)
    ScalableVideoView videoViewOverlay;
    @BindView(R.id.trippy_filters_lay)
    LinearLayout trippyFiltersLay;
    @BindView(R.id.trippy_scroll)
    HorizontalScrollView trippyScroll;
    @BindView(R.id.add_blend_tv)
    TextView addBlendTv;
    @BindView(R.id.blend_modes_lay)
    LinearLayout blendModesLay;
    @BindView(R.id.blend_modes_lay_scroll)
    HorizontalScrollView blendModesLayScroll;
    @BindView(R.id.colorburn_blend_tv)
    TextView colorburnBlendTv;
    @BindView(R.id.cross_img_lay)
    RelativeLayout crossImgLay;
    @BindView(R.id.darken_blend_tv)
    TextView darkenBlendTv;
    @BindView(R.id.filter_parent_lay)
    RelativeLayout frameParentLay;
    @BindView(R.id.hardlight_blend_tv)
    TextView hardlightBlendTv;
    @BindView(R.id.hue_blend_tv)
    TextView hueBlendTv;
    @BindView(R.id.multiply_blend_tv)
    TextView multiplyBlendTv;
    @BindView(R.id.normal_blend_tv)
    TextView normalBlendTv;
    @BindView(R.id.ok_img_lay)
    RelativeLayout okImgLay;
    @BindView(R.id.overlay_blend_tv)
    TextView overlayBlendTv;
    @BindView(R.id.overlay_iv)
    ImageView overlayImageView;
    @BindView(R.id.saturation_blend_tv)
    TextView saturationBlendTv;
    @BindView(R.id.screen_blend_tv)
    TextView screenBlendTv;
    @BindView(R.id.seekBar_luminosite)
    SeekBar seekBarLuminosite;
    @BindView(R.id.softlight_blend_tv)
    TextView softlightBlendTv;
    @BindView(R.id.strenght_percentage)
    TextView strenghtPercentage;
    @BindView(R.id.timerDisplay)
    LinearLayout timerDisplay;
    @BindView(R.id.videoCurrentDurationLabel)
    TextView videoCurrentDurationLabel;
    @BindView(R.id.videoProgressBar)
    SeekBarCompat videoProgressBar;
    @BindView(R.id.videoTotalDurationLabel)
    TextView videoTotalDurationLabel;
    @BindView(R.id.vintage_tv)
    TextView vintageTv;
    @BindView(R.id.old_school_tv)
    TextView oldSchoolTv;
    @BindView(R.id.black_white_tv)
    TextView blackWhiteTv;
    @BindView(R.id.duotone_tv)
    TextView duotoneTv;
    @BindView(R.id.acid_trip_tv)
    TextView acidTripTv;
    MediaPlayer mediaPlayer;
    MediaPlayer videoPlayer;
    boolean isPurchased = false;
    private boolean readyToPurchase = false;

    String removeAdsPurchase = "NO";
    String allPurchase = "NO";
    String glitchFxPurchase = "NO";
    String filterPurchase = "NO";

    SkuDetails filterDetails = null;
    SkuDetails everythingDetails = null;
    SkuDetails removeAdsDetails = null;
    SkuDetails effectsDetails = null;

    private BillingProcessor bp;
    private Handler mHandler = new Handler();
    private int checkTrippyTab = 0;
    ArrayList<String> allFxPaths = new ArrayList<>();
    private int checkClickTab = 0;
    int selectedFilter = -1;
    int filterIndexTemp = 0;
    private Tooltip sliderTooltip = null;
    /**
     * Reschedules itself on mHandler every 100 ms, so the labels and the seek bar keep following
     * playback for as long as the runnable stays posted.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            try {
                long totalDuration = videoView.getDuration();
                long currentDuration = videoView.getCurrentPosition();

                // Displaying Total Duration time
                videoTotalDurationLabel.setText("" + utils.milliSecondsToTimer(totalDuration));
                // Displaying time completed playing
                videoCurrentDurationLabel.setText("" + utils.milliSecondsToTimer(currentDuration));

                // Updating progress bar
                int progress = utils.getProgressPercentage(currentDuration, totalDuration);
                videoProgressBar.setProgress(progress);
                // Running this thread after 100 milliseconds
                mHandler.postDelayed(this, 100);

            } catch (Exception e) {
                // postDelayed sits inside the try, so any exception before it (for example a null
                // view or utils) ends the refresh loop instead of only skipping one tick.
                e.printStackTrace();
            }
        }
    };

    /**
     * Copies one asset into the GlitchFx folder on external storage. Failures are only logged,
     * never thrown, so callers cannot tell whether the copy succeeded.
     */
    private void copyAssets(String filename) {
        // Create GlitchFX folder
        String internal = Environment.getExternalStorageDirectory() + File.separator + "GlitchFx";
        File myDir = new File(internal);
        if (!myDir.exists()) {
            // mkdir creates only the last directory level and its result is ignored. If it fails,
            // opening the output stream fails and only the log shows it.
            myDir.mkdir();
        }
        AssetManager assetManager = getAssets();

        String[] files = null;
        try {
            // The listing serves only as a gate: if it throws, files stays null and nothing is
            // copied, even though the open below does not use the list.
            files = assetManager.list("");

        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        if (files != null) {

            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open(filename);
                // The target name is fixed whatever filename is passed, so every copy overwrites
                // glitchfx_overlay.mp4. This is the same file as waterMarkPath when external
                // storage is /sdcard.
                File outFile = new File(myDir, "glitchfx_overlay.mp4");
                out = new FileOutputStream(outFile);
                copyFile(in, out);
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file: " + filename, e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // NOOP
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // NOOP
                    }
                }
            }
        }
    }

    /**
     * Expects ffmpeg progress text holding "time=HH:MM:SS.xx" and returns a percentage of
     * playbackPosition seconds. For example, "time=00:01:30.00" with playbackPosition 180 gives 90
     * / 180 * 100 = 50.
     */
    private float calculateProgress(String temp) {
        float progress;

        temp= temp.trim();
        // If "time=" is absent, indexOf returns -1 and parsing starts at index 4 of the trimmed
        // line. That usually fails below with StringIndexOutOfBoundsException or
        // NumberFormatException, and neither is caught here.
        int substr_counter=temp.indexOf("time=");
        temp=temp.substring(substr_counter+5);
        // Fixed offsets assume two digits per field with separators at positions 2, 5 and 8. The
        // remaining text must be at least 11 characters long.
        String hrs=temp.substring(0,2);
        String min=temp.substring(3,5);
        String sec=temp.substring(6,8);
        String mil=temp.substring(9,11);
        Log.i("here", "hrs: "+hrs+"mins: "+min+"sec: "+sec+" milisec: "+mil);
        float translate_to_sec= Float.parseFloat(hrs)*3600+Float.parseFloat(min)*60+Float.parseFloat(sec);
        translate_to_sec+=Float.parseFloat(mil)/1000;
        // Float division never throws. With playbackPosition 0 the result is Infinity, or NaN when
        // the time is also zero.
        progress= (translate_to_sec/(float)playbackPosition)*100;
        Log.i("percent pro ", progress+" "+playbackPosition+" "+translate_to_sec);
        return progress;

    }

    /**
     * Copies in 1 KB chunks until end of stream (-1). Neither stream is closed here; the caller
     * owns both.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            // Writes only the bytes actually read, since the last chunk, and any short read, can
            // fill less than the buffer.
            out.write(buffer, 0, read);
        }
    }

}
