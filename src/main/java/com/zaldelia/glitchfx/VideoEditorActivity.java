package com.zaldelia.glitchfx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.github.jlmd.animatedcircleloadingview.AnimatedCircleLoadingView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.waynell.videorangeslider.RangeSlider;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;
import com.zaldelia.glitchfx.utils.Constants;
import com.zaldelia.glitchfx.utils.SongsModel;
import com.zaldelia.glitchfx.utils.TinyDB;
import com.zaldelia.glitchfx.utils.Tooltip;
import com.zaldelia.glitchfx.utils.TooltipAnimation;
import com.zaldelia.glitchfx.utils.Urls;
import com.zaldelia.glitchfx.utils.Utilities;

import info.hoang8f.widget.FButton;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Editor screen that previews a video and applies effects through FFmpeg. After each successful
 * command, its output replaces Constants.path as the working video.
 *
 * Single editor screen with three modes kept in editMode: 1 shows overlay effects (glitch, bokeh,
 * flares, heart, flower), 2 shows filters with a selectable blend mode, and 3 shows the sound
 * pickers. Modes 1 and 2 share the five tab TextViews and the horizontal list. What a tab loads
 * depends on editMode at the moment it is clicked.
 *
 * Lets the user pick the time window for an overlay effect and renders it with an ffmpeg blend
 * command.
 */
public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {

    private static final String LOG_TAG = "iabv3";
    /**
     * Product ids of the four in-app purchases. paymentDailog, the billing handler and
     * ShowRestoreDialog compare against the same strings written out as literals, so a change here
     * has to be repeated in those places.
     */
    private static final String PRODUCT_ID_1 = "com.zaldelia.purchase.glitch_vigente_filters";
    private static final String PRODUCT_ID_2 = "com.zaldelia.purchase.glitch_everything";
    private static final String PRODUCT_ID_3 = "com.zaldelia.purchase.glitch_removeads";
    private static final String PRODUCT_ID_4 = "com.zaldelia.purchase.glitch_effects";
    private final String TAG = "EditorActivity";
    /**
     * Dialog id that downloadVideoFXAsyncTask passes to showDialog and dismissDialog.
     * onCreateDialog builds the horizontal progress dialog only for this value.
     */
    public static final int progress_bar_type = 0;
    /**
     * Static and mutable, so the value is shared by every instance of this activity in the
     * process. The file is deleted after each successful command.
     */
    public static String filterPath = "";
    /**
     * Overlay clip that the concat list repeats when an effect is rendered. Asset effects use this
     * default copy, which copyAssets writes, while downloaded effects replace it with their cache
     * path. Because the field is static, its latest value carries over into a new instance of the
     * screen.
     */
    public static String waterMarkPath = "/sdcard/GlitchFx/glitchfx_overlay.mp4";
    /**
     * Fixed sound file, deleted after each successful command.
     * Same file copyRawFiletoSd writes (GlitchFx/glitchfx_sound.mp3 under external storage);
     * onDestroy deletes it.
     */
    public static String soundPath = "/sdcard/GlitchFx/glitchfx_sound.mp3";
    /**
     * Array order is fixed, so any index into it must stay within 0 to 3.
     * Indexed by blendModeIndex. Index 4 has no entry here, so the strength listener skips
     * setXfermode for it; any index above 4 would throw ArrayIndexOutOfBoundsException.
     */
    private static final PorterDuff.Mode[] MODES = {PorterDuff.Mode.SCREEN, PorterDuff.Mode.MULTIPLY,
            PorterDuff.Mode.OVERLAY, PorterDuff.Mode.ADD};
    /**
     * File path of a device song, taken from the MediaStore DATA column when the user adds it. The
     * mix uses it instead of soundPath while musicType is 1.
     */
    public String customSoundPath = "";
    /**
     * The size listeners set this to vertical, horizontal or square from the clip's width and
     * height.
     */
    String videoOrientation = "";
    /**
     * True while the preview counts as paused, and it drives the play/pause icon. The play button
     * toggles it. onPause, showSongsList, ffmpeg's onStart and the download handlers set it to
     * true, and a newly started preview sets it back to false.
     */
    boolean isPaused = false;
    /**
     * The overlay's opacity (0 to 1) that the blend commands write as all_opacity. Set to 0.5 in
     * normal mode, whose strength starts at 50%, and to 1 in every other mode. In normal mode
     * add_more replaces it with 1 minus its value.
     */
    double strength = 1;
    // Total duration in seconds, used to turn ffmpeg's "time=" output into a percentage
    long videoDuration = 0L;
    int endTime;
    /**
     * Start of the sound window in whole seconds, chosen on the range slider of setVolumeDialog.
     * soundEndTime holds the end of the window.
     */
    int soundStartTime;
    /**
     * Drawable id of the filter that add_more renders, taken from blendImageIds at filterIndex
     * just before the task runs.
     */
    int filterResId;
    /**
     * Pixel size of the working clip, written by the size listeners in OverlayFilterFx,
     * playOverlayVideo and setVolumeDialog. Both values stay 0 until one of those listeners has
     * run. The command builders choose their branch from them.
     */
    int videoWidth;
    int videoHeight;
    /**
     * Position of the filter that OverlayFilterFx last displayed. add_more reads it to pick the
     * image to render.
     */
    int filterIndex;
    // To know which modules to enable
    int editMode = 1;
    /**
     * Ticker created by playVideo that shows and hides the overlay preview. onDestroy cancels it
     * and sets it back to null.
     */
    CountDownTimer countDownTimer;
    /**
     * currentSecond and endTime hold the effect window in seconds. It defaults to 0 up to
     * videoDuration.
     */
    int currentSecond = 0;
    // Video volume and sound volume of the mix built in setVolumeDialog.
    double videoVolume = 1.0;
    double musicVolume = 1.0;
    /**
     * Preferences file holding the purchase flags as YES or NO under check_filter_purchase,
     * check_all_purchase, check_removeads_purchase and check_glitch_fx_purchase, plus the
     * check_tutorial_share marker. A missing key reads as NO.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Alpha from 0 to 255 for the preview Paint. setBlendMode and the strength listener both read
     * it when they build a new paint.
     */
    int alphaValue = 255;
    /**
     * Name written into the blend filter's all_mode option: screen, multiply, overlay, addition or
     * normal.
     */
    String blendMode = "screen";
    /**
     * Index of the selected blend button. Values 0 to 3 index MODES for screen, multiply, overlay
     * and add, and 4 stands for normal.
     */
    int blendModeIndex = 0;
    /**
     * Pixel format steps appended to the blend chains: both inputs are converted to rgba before
     * blending and the result to yuva422p10le. Normal mode empties both strings so the command
     * adds no explicit format step.
     */
    String rgbaFormatSuffix = ",format=rgba";
    String yuvaFormatSuffix = ",format=yuva422p10le";
    /**
     * Stores allFxPaths under the key all_fx_path_list, so downloaded effects are found again in a
     * later session.
     */
    TinyDB tinyDb;
    Display display;
    FilterAdapter filterAdapter;
    Typeface typeface;
    /**
     * ffmpeg runner from the library's shared instance. loadFFMpegBinary starts loading the binary
     * in onCreate, before any command goes through execFFmpegBinary.
     */
    FFmpeg ffmpeg;
    /**
     * Progress dialog built by onCreateDialog and fed with percentages by
     * downloadVideoFXAsyncTask.
     */
    private ProgressDialog pDialog;
    private Utilities utils;
    //progress bar
    @BindView(R.id.circle_loading_view)
    AnimatedCircleLoadingView circleLoadingView;
    @BindView(R.id.progress_lay)
    RelativeLayout progressLay;
    @BindView(R.id.number_progress_bar)
    NumberProgressBar numberProgressBar;
    /**
     * Drawable ids behind the list items. In mode 1 these are the thumbnails shown. In mode 2 they
     * are the full filter images that OverlayFilterFx shows and add_more renders, while
     * blendModeIds holds the thumbnails.
     */
    ArrayList<Integer> blendImageIds = new ArrayList<>();
    ArrayList<Integer> blendModeIds = new ArrayList<>();
    /**
     * Rows shown by SongsAdapter. Each sound category button replaces the whole list.
     */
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
    /**
     * Download URLs for the current overlay tab, indexed by downloadVideoFXAsyncTask. On the
     * Glitch tab, URL 0 belongs to list position 7, because positions 0 to 6 are local items.
     */
    ArrayList<String> glitchFxUrls = new ArrayList<>();
    /**
     * 0 when songs hold raw resource ids, 1 when they hold MediaStore file paths. The adapter and
     * the mix choose their source from it.
     */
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
    /**
     * Player for the sound preview started from SongsAdapter. It is reset when the sound previews
     * end and released in onDestroy.
     */
    MediaPlayer mediaPlayer;
    /**
     * MediaPlayer behind videoView, captured when the preview is prepared or loops, so the video
     * volume slider can adjust it live.
     */
    MediaPlayer videoPlayer;
    /**
     * True only between starting a sound mix in setVolumeDialog and that mix's first failure.
     * execFFmpegBinary uses it to allow one fallback run.
     */
    boolean mixRetryAllowed = false;
    /**
     * Set once the billing library reports it is initialised. Until then, purchases are refused
     * with a toast and price lookups are skipped.
     */
    private boolean readyToPurchase = false;

    // PURCHASE RELATED SETTINGS HERE

    String removeAdsPurchase = "NO";
    String allPurchase = "NO";
    String glitchFxPurchase = "NO";
    String filterPurchase = "NO";

    /**
     * Price details filled by the background step of paymentDailog. When an entry is null, the
     * dialog shows its fixed fallback price text.
     */
    SkuDetails filterDetails = null;
    SkuDetails everythingDetails = null;
    SkuDetails removeAdsDetails = null;
    SkuDetails effectsDetails = null;

    /**
     * Billing processor created in INAPPPURCHASE. onActivityResult passes purchase results to it,
     * and onDestroy releases it.
     */
    private BillingProcessor bp;
    /**
     * Handler created along with the activity, which Android constructs on the main thread. It
     * schedules mUpdateTimeTask.
     */
    private Handler mHandler = new Handler();
    /**
     * Selected tab, numbered 0 to 4 from left to right. In mode 1 it chooses the URL list, the
     * cache file prefix, the portrait crop and how many items are free.
     */
    private int checkTrippyTab = 0;
    /**
     * Cache paths of effect clips already downloaded. onCreate loads them from tinyDb, and each
     * successful download appends one.
     */
    ArrayList<String> allFxPaths = new ArrayList<>();
    /**
     * Set to 1 when an overlay item is picked, and back to 0 whenever the pick is cleared or the
     * tab or mode changes.
     */
    private int checkClickTab = 0;
    /**
     * List position last tapped in mode 1. The portrait branch of the overlay command picks its
     * crop from it.
     */
    int selectedFilter = -1;
    /**
     * Becomes 1 once the done button of the range tooltip is pressed, so onDismissed keeps the
     * chosen window instead of resetting it to the whole clip.
     */
    int rangeConfirmed = 0;
    /**
     * Range tooltip currently on screen, kept so tab changes, mode changes and failed downloads
     * can dismiss it.
     */
    private Tooltip sliderTooltip = null;
    /**
     * Set to 1 after each successful command.
     */
    int loopCount;
    double playbackSpeed2;
    /**
     * Argument array of the most recent ffmpeg command. The mode 3 failure branch overwrites it
     * with the fallback mix.
     */
    String[] ffmpegArgs;
    /**
     * One entry per second of the clip, sized in initialise. Before a render, every entry is set
     * to the chosen clip path and the array is turned into a concat list.
     */
    String[] overlayClipPaths;
    /**
     * 1 while an overlay effect is picked. playVideo's ticker toggles the overlay preview only in
     * that state, and tab changes, failed downloads and locked picks set it back to 0.
     */
    int currentStep;
    /**
     * Output of the command being built: /sdcard/GlitchFx/VID_ plus a timestamp and .mp4.
     * onSuccess makes it the new Constants.path.
     */
    String outputPath;
    /**
     * Paint used as the hardware layer paint of both overlay views. It is replaced by a new
     * object, not modified, whenever alpha or blend mode changes.
     */
    Paint blendPaint;
    /**
     * Length of the sound window in seconds, soundEndTime minus soundStartTime, set when the mix
     * is built.
     */
    int soundDuration;
    int soundEndTime;
    /**
     * Concat list file built from soundClipPaths. Both the mix and its fallback read it as input
     * 1.
     */
    String concatListPath;
    SkuDetails skuDetails;
    /**
     * Display width read in initialise. The purchase, volume and songs dialogs size their root
     * layouts from it.
     */
    int screenWidth;
    SkuDetails filtersDetails;
    /**
     * Sound counterpart of overlayClipPaths, with one entry per second of the clip.
     */
    String[] soundClipPaths;
    /**
     * Slide animations of the songs dialog. animationOut's listener dismisses the dialog when the
     * animation ends.
     */
    Animation animationIn, animationOut;
    SkuDetails secondSkuDetails;
    /**
     * Updates the time labels and the playback bar from videoView, then posts itself again after
     * 100 ms. If a step throws before that post, the catch ends the loop until updateProgressBar
     * is called again.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Both values are in milliseconds, the unit that milliSecondsToTimer formats for
                // the labels.
                long totalDuration = videoView.getDuration();
                long currentDuration = videoView.getCurrentPosition();

                // Displaying Total Duration time
                videoTotalDurationLabel.setText("" + utils.milliSecondsToTimer(totalDuration));
                // Displaying time completed playing
                videoCurrentDurationLabel.setText("" + utils.milliSecondsToTimer(currentDuration));

                // Updating progress bar
                int progress = utils.getProgressPercentage(currentDuration, totalDuration);
                // initialise sets this bar's maximum to 100, so the value is used as a percentage
                // of the clip.
                videoProgressBar.setProgress(progress);
                // Running this thread after 100 milliseconds
                mHandler.postDelayed(this, 100);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Copies one asset into GlitchFx/glitchfx_overlay.mp4 under external storage, the default
     * waterMarkPath, so a bundled effect can be rendered from a file. Whatever name is asked for,
     * the target is the same file, so each call replaces the previous copy.
     */
    private void copyAssets(String filename) {
        // Create GlitchFX folder
        String internal = Environment.getExternalStorageDirectory() + File.separator + "GlitchFx";
        File myDir = new File(internal);
        // mkdir creates only the last level, whose parent is the external storage root.
        if (!myDir.exists()) {
            myDir.mkdir();
        }
        AssetManager assetManager = getAssets();

        String[] files = null;
        try {
            // The listing only serves as a gate: if it fails, files stays null and nothing is
            // copied.
            files = assetManager.list("");

        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        if (files != null) {

            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open(filename);
                // The asset is opened before this output stream, so a missing asset throws first
                // and leaves the previous copy untouched.
                File outFile = new File(myDir, "glitchfx_overlay.mp4");
                out = new FileOutputStream(outFile);
                copyFile(in, out);
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file: " + filename, e);
            } finally {
                // Both streams are closed in finally, so a failed copy leaves no handle open.
                // Errors while closing are ignored.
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
     * videoDuration seconds. For example, "time=00:01:30.00" with videoDuration 180 gives 90
     * / 180 * 100 = 50.
     */
    private float calculateProgress(String temp) {
        float progress;

        // Everything after "time=" is kept. Without that marker, indexOf gives -1 and the
        // substring starts at index 4. The fields read from there then fail to parse, and
        // onProgress catches the exception.
        temp= temp.trim();
        int substr_counter=temp.indexOf("time=");
        temp=temp.substring(substr_counter+5);
        // Fixed offsets assume two-digit fields in HH:MM:SS.cc form: characters 0 to 1 are hours,
        // 3 to 4 minutes, 6 to 7 seconds and 9 to 10 hundredths. A field of another width shifts
        // the offsets.
        String hrs=temp.substring(0,2);
        String min=temp.substring(3,5);
        String sec=temp.substring(6,8);
        String mil=temp.substring(9,11);
        Log.i("here", "hrs: "+hrs+"mins: "+min+"sec: "+sec+" milisec: "+mil);
        float translate_to_sec= Float.parseFloat(hrs)*3600+Float.parseFloat(min)*60+Float.parseFloat(sec);
        // The last field is hundredths, so 00:01:30.45 becomes 90 plus 0.45, that is 90.45
        // seconds.
        translate_to_sec+=Float.parseFloat(mil)/100;
        // Float division never throws. With videoDuration 0 the result is Infinity, or NaN when
        // the time is also zero.
        progress= (translate_to_sec/(float)videoDuration)*100;
        Log.i("percent pro ", progress+" "+videoDuration+" "+translate_to_sec);
        return progress;

    }

    /**
     * Copies in 1 KB chunks until read returns -1. Neither stream is closed here; the caller
     * closes both.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }


    /**
     * Starts one ffmpeg command and reacts to its callbacks. onStart pauses the preview and shows
     * the progress layout, onProgress moves the bar, and onSuccess swaps in the new working video.
     * onFailure either runs the audio fallback once or reports the error. If a command is already
     * running, the library throws FFmpegCommandAlreadyRunningException, which is caught at the
     * end, so the new command is dropped without a message.
     */
    private void execFFmpegBinary(final String[] command) {
        Log.e("VideoPlay", "" + command);
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    Log.e("EditorActivity", "Failure command : ffmpeg " + s);
                    // Only sound mixes set mixRetryAllowed, so filter and overlay failures go
                    // straight to the error branch.
                    if(editMode == 3 && mixRetryAllowed){
                        // Fallback for mode 3: rebuild the audio mix with fixed arguments and run
                        // it again. Input 0 supplies the video, input 1 the music from the concat
                        // list, and input 2 a silent track up to 100000 seconds long. The three
                        // atrim pieces give silence up to soundStartTime seconds, then the first
                        // soundDuration seconds of music, then the silence from soundEndTime
                        // seconds onward. That chain is then amerged with the full music input.
                        // For example, soundStartTime=2 and soundDuration=4 give 2 s of silence
                        // followed by 4 s of music before the trailing silence. "-safe 0" lets the
                        // concat demuxer accept absolute paths in the list. "-shortest" ends the
                        // output with its shortest stream, so the long silent input does not set
                        // the length.
                        ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", concatListPath,
                                "-f", "lavfi", "-t", "100000", "-i", "anullsrc",
                                "-filter_complex", "[2:a]atrim=end=" + soundStartTime + ",asetpts=PTS-STARTPTS[aud1];" +
                                "[1:a]atrim=0:" + soundDuration + ",asetpts=PTS-STARTPTS[aud2];" +
                                "[2:a]atrim=start=" + soundEndTime + ",asetpts=PTS-STARTPTS[aud3];" +
                                "[aud1][aud2][aud3]concat=n=3:v=0:a=1[aout];[aout][1:a]amerge[aoutmus]",
                                "-map", "0:v", "-map", "[aoutmus]",
                                "-b:v", "1M", "-vcodec", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast"
                                , "-crf", "28", "-shortest", outputPath};
                        // Retried once: the retry's own onFailure takes the branch below.
                        mixRetryAllowed = false;
                        if (ffmpegArgs.length != 0) {
                            execFFmpegBinary(ffmpegArgs);
                        } else
                            Toast.makeText(VideoEditorActivity.this, "Something wrong", Toast.LENGTH_LONG).show();
                    }
                    else{
                        // Constants.path is replaced only on success, so after a failure the
                        // working video is unchanged and the user can try another input.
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
                    // Each chunk of ffmpeg output arrives here. When a chunk has no readable time,
                    // calculateProgress throws and the bar keeps its last value.
                    Log.e("EditorActivity", "Started command : ffmpeg " + s);
                    try {
                    // The cast truncates the float, so 49.7 shows as 49. A NaN from a zero
                    // duration casts to 0.
                    numberProgressBar.setProgress((int) calculateProgress(s));
                }

                catch (Exception e) {
                    e.printStackTrace();
                }
                }

                @Override
                public void onStart() {
                    Log.d("EditorActivity", "Started command : ffmpeg " + command);
                    // Both views are paused while the command runs, and the icon switches to play,
                    // so a tap resumes the preview.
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
                    // The progress layout stays up until onSuccess or the failure branch hides it.
                    // The bar restarts at 0 for each command.
                    progressLay.setVisibility(View.VISIBLE);
                    progressLay.setEnabled(true);
                    numberProgressBar.setProgress(0);
                    // Flags are reread from prefs so a purchase made earlier in the session takes
                    // effect. Either the remove-ads purchase or the everything purchase hides the
                    // ads.
                    removeAdsPurchase = prefs.getString("check_removeads_purchase", "NO");
                    allPurchase = prefs.getString("check_all_purchase", "NO");
                    // Ads load only while both flags read NO. Otherwise both ad views are hidden.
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
                    // After a render in normal mode, the slider, strength and preview paint return
                    // to normal mode's starting values of 128 and 50%. The next render in that
                    // mode then starts from the same state.
                    if (blendModeIndex == 4) {
                        rgbaFormatSuffix = "";
                        yuvaFormatSuffix = "";
                        seekBarLuminosite.setMax(255);
                        alphaValue = 128;
                        seekBarLuminosite.setProgress(128);
                        strength = 0.5;
                        strenghtPercentage.setText("50%");
                        blendPaint = new Paint();
                        blendPaint.setAlpha(alphaValue);
                        videoViewOverlay.setLayerType(View.LAYER_TYPE_HARDWARE, blendPaint);
                        videoViewOverlay.setLayerPaint(blendPaint);
                        overlayImageView.setLayerType(View.LAYER_TYPE_HARDWARE, blendPaint);
                        overlayImageView.setLayerPaint(blendPaint);
                    }
                    // The effect is now part of the output file, so the preview overlay is hidden
                    // and the add button is removed.
                    videoViewOverlay.setVisibility(View.INVISIBLE);
                    progressLay.setVisibility(View.GONE);
                    addMore.setVisibility(View.GONE);
                    playbackSpeed2 = 1;
                    loopCount = 1;

                    try {
                        // Both views are reset before their files are deleted below, so no player
                        // keeps reading a removed file.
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
                        // Deletes the command's input, the file Constants.path named before this
                        // render, so from here on the edit exists only in outputPath. The scan
                        // then updates the media index for the removed file: by broadcast before
                        // KitKat, and through MediaScannerConnection from KitKat on.
                        final File newFile = new File(Constants.path);
                        newFile.delete();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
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
                        // Removes the asset copy that copyAssets wrote, with the same media index
                        // update.
                        final File newFile = new File("/sdcard/GlitchFx/glitchfx_overlay.mp4");
                        newFile.delete();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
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
                        // Removes the filter PNG written by downloadFilterAsyncTask.
                        final File newFile = new File(filterPath);
                        newFile.delete();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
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
                        // Removes the sound copied by copyRawFiletoSd for the mix.
                        final File newFile = new File(soundPath);
                        newFile.delete();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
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
                        // Stops any sound preview that is still playing.
                        if(mediaPlayer != null){
                            mediaPlayer.reset();
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    // From here on, the lists and the preview work on the new file.
                    Constants.path = outputPath;

                    // Mode 1 returns to the Glitch tab, reloads its 31 thumbnails and shows the
                    // list again. The blend settings stay as they were.
                    if (editMode == 1) {


                        // The Glitch URL list is restored because the tab is reset to Glitch.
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

                        // Index 0 is the normal thumbnail, which FilterAdapter treats as no
                        // effect, and 1 to 30 are glitch_img_1 to glitch_img_30. getIdentifier
                        // returns 0 for a name with no drawable.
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

                        for (int i = 1; i <= 20; i++) {
                            blendImageIds.add(i - 1, getResources().getIdentifier("vintage_pic" + i, "drawable", getPackageName()));
                            blendModeIds.add(i - 1, getResources().getIdentifier("vintage_pic_small" + i, "drawable", getPackageName()));

                        }

                        // The three-argument adapter gives mode 2 its separate thumbnails in
                        // blendModeIds.
                        filterAdapter = new FilterAdapter(VideoEditorActivity.this, blendImageIds, blendModeIds);
                        horizontlListview.setAdapter(filterAdapter);
                        horizontlListview.scrollTo(0, 0);


                        rgbaFormatSuffix = ",format=rgba";
                        yuvaFormatSuffix = ",format=yuva422p10le";
                        // Multiply uses a slider from 0 to 128. setProgress can call the strength
                        // listener, which writes alphaValue, strength and the label using the old
                        // blend index, so the label and strength are set again just below.
                        seekBarLuminosite.setMax(128);
                        alphaValue = 255;
                        seekBarLuminosite.setProgress(128);
                        strenghtPercentage.setText("100%");
                        strength = 1;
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
                        // The new working video is loaded into the preview. videoDuration and the
                        // per-second arrays are not recomputed here; they keep the values
                        // initialise set.
                        videoView.setDataSource(VideoEditorActivity.this, Uri.parse(new File(Constants.path).toString()));
                        try {

                            videoView.prepare(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(final MediaPlayer mp) {
                                    isPaused = false;
                                    playPauseIcon.setImageResource(R.drawable.ic_studio_player_pause_small);
                                    videoPlayer = mp;
                                    final Handler handler = new Handler();
                                    // Playback starts 200 ms after preparation, the same delay
                                    // initialise uses.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mp.start();
                                        }
                                    }, 200);
                                }
                            });

                        } catch (Exception e) {
                            // If preparing throws, reset the view, set the source again and try
                            // once more with a 500 ms start delay. A second failure is only logged.
                            if (videoView != null) {
                                videoView.reset();
                            }
                            try {
                                videoView.setDataSource(VideoEditorActivity.this, Uri.parse(new File(Constants.path).toString()));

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

    /**
     * Loads the ffmpeg binary for this device. A failed load and an unsupported device both end in
     * showUnsupportedExceptionDialog, whose OK button closes the screen.
     */
    private void loadFFMpegBinary() {
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onFailure() {
                    showUnsupportedExceptionDialog();
                }
            });
        } catch (FFmpegNotSupportedException e) {
            // Handle if FFmpeg is not supported by device
            showUnsupportedExceptionDialog();
        }
    }




    /**
     * Shows the purchase dialog: four unlock buttons, a restore button and a cancel button. Prices
     * are fetched in a background task, with fixed text as fallback. Each unlock button dismisses
     * the dialog, skips products already owned directly or through the everything purchase, and
     * calls bp.purchase only when billing is ready and the network is up. The result comes back
     * through onActivityResult to the handler set up in INAPPPURCHASE.
     */
    private void paymentDailog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.payment_dialog);
        // The dialog cannot be cancelled, so it closes only through its own buttons.
        dialog.setCancelable(false);
        dialog.show();

        final TextView cancel=(TextView)dialog.findViewById(R.id.cancel_dialog);
        final TextView message=(TextView)dialog.findViewById(R.id.message);
        final TextView unlockFilters=(TextView)dialog.findViewById(R.id.unlock_filters);
        final TextView unlockEverything=(TextView)dialog.findViewById(R.id.unlock_everything);
        final TextView dialogHeader=(TextView)dialog.findViewById(R.id.dialog_header_tv);
        final LinearLayout parentDialog=(LinearLayout)dialog.findViewById(R.id.parent_dialog_lay);


        final TextView removeAds=(TextView)dialog.findViewById(R.id.remove_ads);
        final TextView unlockGlitchFX=(TextView)dialog.findViewById(R.id.unlock_glitch_fx);
        final TextView restore=(TextView)dialog.findViewById(R.id.restore);


        ViewGroup.LayoutParams layoutParams=parentDialog.getLayoutParams();

        // The root layout takes 70% of the display width, for example 756 px on a 1080 px display.
        // The params object is changed in place.
        layoutParams.width= (int) (screenWidth*0.7);


        Typeface typeface = Typeface.createFromAsset(getAssets(), "font.otf");
        cancel.setTypeface(typeface);
        message.setTypeface(typeface);
        unlockFilters.setTypeface(typeface);
        unlockGlitchFX.setTypeface(typeface);
        unlockEverything.setTypeface(typeface);
        dialogHeader.setTypeface(typeface);
        removeAds.setTypeface(typeface);
        restore.setTypeface(typeface);






        new AsyncTask<Void,Void,String>(){

            ProgressDialog progressDialog;

            @Override
            protected String doInBackground(Void... params) {

                // Listing details need a network round trip, so they are fetched off the main
                // thread and only once billing is initialised. Otherwise the four fields keep
                // their earlier values, which are null on first use.
                if(readyToPurchase){
                    filtersDetails=bp.getPurchaseListingDetails("com.zaldelia.purchase.glitch_vigente_filters");
                    everythingDetails=bp.getPurchaseListingDetails("com.zaldelia.purchase.glitch_everything");
                    removeAdsDetails=bp.getPurchaseListingDetails("com.zaldelia.purchase.glitch_removeads");
                    effectsDetails=bp.getPurchaseListingDetails("com.zaldelia.purchase.glitch_effects");
                }


                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressDialog=new ProgressDialog(VideoEditorActivity.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                if(progressDialog!=null){
                    progressDialog.dismiss();
                }


                // filtersDetails is the field written in the background step. When it is null, the
                // fixed price text is shown.
                if(filtersDetails!=null){
                    unlockFilters.setText("Unlock All Filters - "+filtersDetails.priceText);
                }else{
                    unlockFilters.setText("Unlock All Filters - $0.99");
                }



                if(everythingDetails!=null){
                    unlockEverything.setText("Unlock Everything - "+everythingDetails.priceText);
                }else{
                    unlockEverything.setText("Unlock Everything - $2.49");
                }

                if(removeAdsDetails!=null){
                    removeAds.setText("Remove Ads - "+removeAdsDetails.priceText);
                }else{
                    removeAds.setText("Remove Ads - $0.99");
                }


                if(effectsDetails!=null){
                    unlockGlitchFX.setText("Unlock All Glitch FX - "+effectsDetails.priceText);
                }else{
                    unlockGlitchFX.setText("Unlock All Glitch FX - $1.49");
                }


            }
        }.execute();



        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });



        removeAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // Offered only while neither the remove-ads purchase nor the everything purchase
                // is recorded.
                if(removeAdsPurchase.equals("NO") && allPurchase.equals("NO") ){



                    // Before billing is initialised the tap only shows a toast, and nothing is
                    // bought.
                    if (!readyToPurchase) {
                        showToast("Billing not initialized.Please try again later");
                    }else{
                        // Connectivity is checked first, so an offline tap shows a warning instead
                        // of starting the purchase flow.
                        if(Constants.isConnected(VideoEditorActivity.this)) {
                            bp.purchase(VideoEditorActivity.this, "com.zaldelia.purchase.glitch_removeads");
                        }else{
                            Constants.showAlertDialog(VideoEditorActivity.this,"Oops! seems like the internet connection is down, please try again later","Warning","Ok").show();
                        }
                    }

                }else{
                    Toast.makeText(VideoEditorActivity.this,"Already Purchased",Toast.LENGTH_SHORT).show();
                }






            }
        });


        unlockFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // Filters count as owned through their own purchase or through the everything
                // purchase.
                if(filterPurchase.equals("NO") && allPurchase.equals("NO") ) {

                    if (!readyToPurchase) {
                        showToast("Billing not initialized.Please try again later");
                    }else{
                        if(Constants.isConnected(VideoEditorActivity.this)) {
                            bp.purchase(VideoEditorActivity.this, "com.zaldelia.purchase.glitch_vigente_filters");
                        }else{
                            Constants.showAlertDialog(VideoEditorActivity.this,"Oops! seems like the internet connection is down, please try again later","Warning","Ok").show();
                        }
                    }

                }else{

                    Toast.makeText(VideoEditorActivity.this,"Already Purchased",Toast.LENGTH_SHORT).show();
                }





            }
        });

        unlockGlitchFX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // The same check for the glitch effects purchase.
                if(glitchFxPurchase.equals("NO") && allPurchase.equals("NO") ){



                    if (!readyToPurchase) {
                        showToast("Billing not initialized.Please try again later");
                    }else{
                        if(Constants.isConnected(VideoEditorActivity.this)) {
                            bp.purchase(VideoEditorActivity.this, "com.zaldelia.purchase.glitch_effects");
                        }else{
                            Constants.showAlertDialog(VideoEditorActivity.this,"Oops! seems like the internet connection is down, please try again later","Warning","Ok").show();
                        }
                    }

                }else{
                    Toast.makeText(VideoEditorActivity.this,"Already Purchased",Toast.LENGTH_SHORT).show();
                }





            }
        });


        unlockEverything.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // Only the everything purchase itself blocks this button.
                if(allPurchase.equals("NO") ){


                    if (!readyToPurchase) {
                        showToast("Billing not initialized.Please try again later.");
                    }else{
                        if(Constants.isConnected(VideoEditorActivity.this)) {
                            bp.purchase(VideoEditorActivity.this, "com.zaldelia.purchase.glitch_everything");
                        }else{
                            Constants.showAlertDialog(VideoEditorActivity.this,"Oops! seems like the internet connection is down, please try again later","Warning","Ok").show();
                        }
                    }

                }else{

                    Toast.makeText(VideoEditorActivity.this,"Already Purchased",Toast.LENGTH_SHORT).show();
                }


            }
        });



        // Restore is handed to ShowRestoreDialog, and this dialog stays open behind it.
        restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShowRestoreDialog();
            }
        });



    }

    private void showToast(String message){
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Blocking alert for devices where ffmpeg cannot run. It cannot be cancelled, and its OK
     * button finishes the activity.
     */
    private void showUnsupportedExceptionDialog() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.device_not_supported))
                .setMessage(getString(R.string.device_not_supported_message))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                VideoEditorActivity.this.finish();
                            }
                        })
                .create()
                .show();

    }


    /**
     * Creates the BillingProcessor and its handler. The availability check only warns; the
     * processor is created either way. A successful purchase writes its YES flag to prefs,
     * rebuilds the visible list when the purchase unlocks items in the current mode, and then
     * reloads all four in-memory flags.
     */
    public void INAPPPURCHASE() {
        if (!BillingProcessor.isIabServiceAvailable(VideoEditorActivity.this)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }

        bp = new BillingProcessor(this, "YOUR_LICENSE_KEY", "YOUR_MERCHANT_ID", new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {

                Log.e("onProductPurchased", productId + "  " + details);

                if (productId.equals("com.zaldelia.purchase.glitch_vigente_filters")) {
                    prefsEditor.putString("check_filter_purchase", "YES");
                    prefsEditor.commit();

                    // Filters unlock mode 2 items only, so only that list is rebuilt. The new
                    // adapter makes getView reread the flags and drop the lock overlays.
                    if (editMode == 2) {
                        blendImageIds = new ArrayList<>();
                        blendModeIds = new ArrayList<>();
                        for (int i = 1; i <= 20; i++) {

                            blendImageIds.add(i - 1, getResources().getIdentifier("vintage_pic" + i, "drawable", getPackageName()));
                            blendModeIds.add(i - 1, getResources().getIdentifier("vintage_pic_small" + i, "drawable", getPackageName()));


                        }

                        filterAdapter = new FilterAdapter(VideoEditorActivity.this, blendImageIds, blendModeIds);
                        horizontlListview.setAdapter(filterAdapter);
                        horizontlListview.scrollTo(0, 0);
                    }
                    Toast.makeText(VideoEditorActivity.this, "You have Unlocked all Filters.", Toast.LENGTH_SHORT).show();

                } else if (productId.equals("com.zaldelia.purchase.glitch_everything")) {
                    prefsEditor.putString("check_all_purchase", "YES");
                    prefsEditor.commit();


                    // The everything purchase unlocks both modes, so whichever list is visible is
                    // rebuilt, and mode 1 also returns to its Glitch tab.
                    if (editMode == 1) {
                        checkTrippyTab = 0;
                        checkClickTab = 0;
                        currentStep = 0;
                        videoViewOverlay.setVisibility(View.INVISIBLE);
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


                        glitchFxUrls = Urls.getGlitchFxArray();
                        blendImageIds = new ArrayList<>();
                        for (int i = 0; i <= 30; i++) {

                            if (i == 0) {
                                blendImageIds.add(i, getResources().getIdentifier("normal", "drawable", getPackageName()));
                            } else {
                                blendImageIds.add(i, getResources().getIdentifier("glitch_img_" + i, "drawable", getPackageName()));
                            }
                        }

                        filterAdapter = new FilterAdapter(VideoEditorActivity.this, blendImageIds);
                        horizontlListview.setAdapter(filterAdapter);
                        horizontlListview.scrollTo(0, 0);

                    } else if (editMode == 2) {
                        blendImageIds = new ArrayList<>();
                        blendModeIds = new ArrayList<>();
                        for (int i = 1; i <= 20; i++) {

                            blendImageIds.add(i - 1, getResources().getIdentifier("vintage_pic" + i, "drawable", getPackageName()));
                            blendModeIds.add(i - 1, getResources().getIdentifier("vintage_pic_small" + i, "drawable", getPackageName()));


                        }

                        filterAdapter = new FilterAdapter(VideoEditorActivity.this, blendImageIds, blendModeIds);
                        horizontlListview.setAdapter(filterAdapter);
                        horizontlListview.scrollTo(0, 0);
                    }

                    Toast.makeText(VideoEditorActivity.this, "You have unlocked all features.", Toast.LENGTH_SHORT).show();
                } else if (productId.equals("com.zaldelia.purchase.glitch_removeads")) {
                    prefsEditor.putString("check_removeads_purchase", "YES");
                    prefsEditor.commit();
                    Toast.makeText(VideoEditorActivity.this, "You have removed all Ads.", Toast.LENGTH_SHORT).show();
                } else if (productId.equals("com.zaldelia.purchase.glitch_effects")) {
                    prefsEditor.putString("check_glitch_fx_purchase", "YES");
                    prefsEditor.commit();

                    // The effects purchase unlocks mode 1 items only.
                    if (editMode == 1) {
                        checkTrippyTab = 0;
                        checkClickTab = 0;
                        currentStep = 0;
                        videoViewOverlay.setVisibility(View.INVISIBLE);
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

                        glitchFxUrls = Urls.getGlitchFxArray();
                        blendImageIds = new ArrayList<>();
                        for (int i = 0; i <= 30; i++) {

                            if (i == 0) {
                                blendImageIds.add(i, getResources().getIdentifier("normal", "drawable", getPackageName()));
                            } else {
                                blendImageIds.add(i, getResources().getIdentifier("glitch_img_" + i, "drawable", getPackageName()));
                            }
                        }

                        filterAdapter = new FilterAdapter(VideoEditorActivity.this, blendImageIds);
                        horizontlListview.setAdapter(filterAdapter);
                        horizontlListview.scrollTo(0, 0);

                    }

                    Toast.makeText(VideoEditorActivity.this, "You have unlocked all Glitch FX.", Toast.LENGTH_SHORT).show();

                }

                // Runs after every branch, including unknown product ids, so the four fields match
                // prefs afterwards.
                filterPurchase = prefs.getString("check_filter_purchase", "NO");
                allPurchase = prefs.getString("check_all_purchase", "NO");
                removeAdsPurchase = prefs.getString("check_removeads_purchase", "NO");
                glitchFxPurchase = prefs.getString("check_glitch_fx_purchase", "NO");

            }

            @Override
            public void onPurchaseHistoryRestored() {
                Log.e("iabv3", "Owned Managed Product: " + bp.listOwnedProducts());

                for (String sku : bp.listOwnedProducts()) {
                    Log.d("iabv3", "Owned Managed Product: " + sku);

                    if (sku.trim().equals("com.zaldelia.purchase.glitch_vigente_filters")) {
                        prefsEditor.putString("check_filter_purchase", "YES");
                        prefsEditor.commit();
                    } else if (sku.trim().equals("com.zaldelia.purchase.glitch_everything")) {
                        prefsEditor.putString("check_all_purchase", "YES");
                        prefsEditor.commit();
                    } else if (sku.trim().equals("com.zaldelia.purchase.glitch_removeads")) {
                        prefsEditor.putString("check_removeads_purchase", "YES");
                        prefsEditor.commit();
                    } else if (sku.trim().equals("com.zaldelia.purchase.glitch_effects")) {
                        prefsEditor.putString("check_glitch_fx_purchase", "YES");
                        prefsEditor.commit();
                    }

                    filterPurchase = prefs.getString("check_filter_purchase", "NO");
                    allPurchase = prefs.getString("check_all_purchase", "NO");
                    removeAdsPurchase = prefs.getString("check_removeads_purchase", "NO");
                    glitchFxPurchase = prefs.getString("check_glitch_fx_purchase", "NO");

                }

            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {

                // Billing errors are only logged; no message reaches the user.
                Log.e("onBillingError", "" + Integer.toString(errorCode));

            }

            @Override
            public void onBillingInitialized() {

                // From here on, purchases and price lookups are allowed.
                readyToPurchase = true;

            }
        });

    }

    /**
     * Asks before leaving. Yes finishes the screen without a transition animation, and No only
     * closes the alert.
     */
    public void OpenExitDialog() {

        AlertDialog.Builder alert_box = new AlertDialog.Builder(VideoEditorActivity.this);
        alert_box.setTitle("Alert");

        alert_box.setMessage("Do you want to exit?");

        alert_box.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                VideoEditorActivity.this.finish();
                overridePendingTransition(0, 0);

            }

        });

        alert_box.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        alert_box.create().show();

    }

    /**
     * Shows filter image number position over the preview in mode 2. A short-lived MediaPlayer on
     * the working video reports its size, and the frame layout is fitted to the display from that
     * size. Only then are the image set and filterIndex recorded. If preparing throws, the catch
     * leaves the previous image in place.
     */
    public void OverlayFilterFx(final int position) {
        overlayImageView.setVisibility(View.VISIBLE);

        try {
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(VideoEditorActivity.this, Uri.parse(new File(Constants.path).toString()));
            mp.prepare();
            // Fit the preview layout to the video's orientation once its size is known.
            mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width,
                                               int height) {
                    videoHeight = height;
                    videoWidth = width;
                    // Portrait clips are fitted inside the display. A 480x960 clip (0.5) on a
                    // 1080x1920 display (0.5625) is narrower than the display, so it fills the
                    // height and becomes 960x1920.
                    if (width < height) {
                        videoOrientation = "vertical";
                        float verticalProportion = ((float) width / (float) height);
                        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
                        float screenProportion = (float) screenWidth / (float) screenHeight;
                        Log.e("verticalProportion=", verticalProportion + " " + screenProportion);
                        ViewGroup.LayoutParams lp = frameParentLay.getLayoutParams();
                        if (verticalProportion > screenProportion) {
                            lp.width = screenWidth;
                            lp.height = (int) ((float) screenWidth / verticalProportion);
                        } else {
                            lp.width = (int) (verticalProportion * screenHeight);
                            lp.height = screenHeight;
                        }
                        // In portrait, the main view and the frame share one params object, so
                        // both take the fitted size, and FIT_XY stretches the video to it.
                        videoView.setLayoutParams(lp);
                        videoView.setScalableType(ScalableType.FIT_XY);
                        videoView.invalidate();
                        frameParentLay.setLayoutParams(lp);
                        overlayImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    } else if (width > height) {
                        // A 1920x1080 clip (1.78) on a 1080x2160 display (0.5) is wider than the
                        // display, so it takes the full width and becomes 1080x607 after
                        // truncation. In landscape only the frame is resized.
                        videoOrientation = "horizontal";
                        float horizontalProportion = ((float) width / (float) height);
                        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
                        float screenProportion = (float) screenWidth / (float) screenHeight;
                        Log.e("horizontalProportion=", horizontalProportion + " " + screenProportion);
                        ViewGroup.LayoutParams lp = frameParentLay.getLayoutParams();

                        if (horizontalProportion > screenProportion) {
                            lp.width = screenWidth;
                            lp.height = (int) ((float) screenWidth / horizontalProportion);
                        } else {
                            lp.width = (int) (horizontalProportion * screenHeight);
                            lp.height = screenHeight;
                        }
                        videoView.setScalableType(ScalableType.FIT_CENTER);
                        videoView.invalidate();
                        frameParentLay.setLayoutParams(lp);
                        overlayImageView.setScaleType(ImageView.ScaleType.FIT_XY);


                    } else if (width == height) {
                        // Square clips keep the current layout, and only the scale types are set.
                        videoOrientation = "square";
                        overlayImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        videoView.setScalableType(ScalableType.FIT_CENTER);
                        videoView.invalidate();
                    }

                    Log.e(" Width & Height  =", width + " " + height + "  " + videoOrientation);
                    // The image is taken from blendImageIds, the full-size filter list, not from
                    // the thumbnails.
                    overlayImageView.setImageResource(blendImageIds.get(position));
                    filterIndex = position;
                    // The player is released once it has reported the size; it is used for nothing
                    // else.
                    mp.release();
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
    }



    /**
     * Asks for confirmation, then copies each product in the billing library's owned list into its
     * YES flag.
     */
    public void ShowRestoreDialog(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Restore Purchases");
        alertDialog.setMessage("Click OK to restore your purchases" +
                "\n\n\nNOTE:You only need to do this once after reinstalling or installing on a new device");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The list comes from the billing library's record of owned products.
                final List<String> list = bp.listOwnedProducts();
                Iterator<String> iterator = list.iterator();
                while (iterator.hasNext()) {
                    final String element = iterator.next();
                    Log.d("iabv3", "Owned Managed Product: " + element);
                    if (element.trim().equals("com.zaldelia.purchase.glitch_vigente_filters")) {
                        prefsEditor.putString("check_filter_purchase", "YES");
                        prefsEditor.commit();
                    } else if (element.trim().equals("com.zaldelia.purchase.glitch_everything")) {
                        prefsEditor.putString("check_all_purchase", "YES");
                        prefsEditor.commit();
                    } else if (element.trim().equals("com.zaldelia.purchase.glitch_removeads")) {
                        prefsEditor.putString("check_removeads_purchase", "YES");
                        prefsEditor.commit();
                    } else if (element.trim().equals("com.zaldelia.purchase.glitch_effects")) {
                        prefsEditor.putString("check_glitch_fx_purchase", "YES");
                        prefsEditor.commit();
                    }

                    filterPurchase = prefs.getString("check_filter_purchase", "NO");
                    allPurchase = prefs.getString("check_all_purchase", "NO");
                    removeAdsPurchase = prefs.getString("check_removeads_purchase", "NO");
                    glitchFxPurchase = prefs.getString("check_glitch_fx_purchase", "NO");
                }

                // The success toast appears even when the list holds none of the four products.
                Toast.makeText(VideoEditorActivity.this,"Purchases were successfully restored",Toast.LENGTH_LONG).show();


            }
        });

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }


    /**
     * Shows a range-slider tooltip above view for choosing when the overlay applies, and its done
     * step builds and runs the overlay command. The window in currentSecond and endTime starts as
     * the whole clip. Back, or a dismissal without done, restores the whole clip, while done keeps
     * the chosen values for the command.
     */
    public void ShowSliderToolTip(View view, final ViewGroup parent){
        try{
            // Any previous tooltip is dismissed first, so only one is on screen at a time.
            if(sliderTooltip!=null){ sliderTooltip.dismiss();
                currentSecond=0;
                endTime=(int)videoDuration;
            }
        }catch (Exception e){e.printStackTrace();}
        // Cleared so that the new tooltip's dismissal resets the window unless done is pressed.
        rangeConfirmed=0;
        View contentView = getLayoutInflater().inflate(R.layout.rangebar_layout, null);

        ImageView back,done;
        back= (ImageView) contentView.findViewById(R.id.back_fx_img);
        done= (ImageView) contentView.findViewById(R.id.done_fx_img);


        final RangeSlider range_slider;
        range_slider=(RangeSlider)contentView.findViewById(R.id.range_slider);
        final TextView start_end_time_tv;
        start_end_time_tv=(TextView)contentView.findViewById(R.id.start_end_time_tv);
        // The tooltip is placed in mainParentLay, points at view from above, and a touch outside
        // can cancel it. Cancelling also runs onDismissed.
        sliderTooltip = new Tooltip.Builder(this)
                .anchor(view, Tooltip.TOP)
                .cancelable(true)
                .content(contentView)
                .into(mainParentLay)
                .withTip(new Tooltip.Tip(20, 20, getResources().getColor(R.color.colorPrimary)))
                .animate(new TooltipAnimation(TooltipAnimation.SCALE, 300))
                .withListener(new Tooltip.Listener() {
                    @Override
                    public void onDismissed() {

                        // Dismissed without pressing done: reset to the full range
                        if(rangeConfirmed==0){
                            currentSecond=0;
                            endTime=(int)videoDuration;
                        }



                    }
                })
                .show();
        start_end_time_tv.setTypeface(typeface);
        currentSecond=0;
        endTime=(int)videoDuration;
        // Only minutes and seconds are shown, and % 3600 drops whole hours, so 3725 s reads 02:05.
        long startMinutes = (currentSecond % 3600) / 60;
        long startSeconds = (currentSecond % 3600) % 60;
        long endMinutes = (videoDuration % 3600) / 60;
        long endSeconds = (videoDuration % 3600) % 60;
        NumberFormat f = new DecimalFormat("00");
        start_end_time_tv.setText("FX Start time-"+f.format(startMinutes)+":"+f.format(startSeconds)+"       FX End Time-"+f.format(endMinutes)+":"+f.format(endSeconds));

        // The slider works in percent of the clip, from 0 to 100, and starts at the full range.
        range_slider.setRangeIndex(0,100);
        range_slider.setRangeChangeListener(new RangeSlider.OnRangeChangeListener() {
            @Override
            public void onRangeChange(RangeSlider rangeSlider, int start, int end) {
                Log.e("Pos=",(int)(start*videoDuration/100)+"   "+(int)(end*videoDuration/100));

                // Slider positions are percentages of videoDuration, in seconds. For example,
                // with a 200 s clip, start 25 and end 80 give 50 s and 160 s. The product is
                // computed in long before the cast.
                currentSecond=(int)(start*videoDuration/100);
                endTime=(int)(end*videoDuration/100);



                long startMinutes = (currentSecond % 3600) / 60;
                long endMinutes = (endTime % 3600) / 60;
                NumberFormat f = new DecimalFormat("00");
                // Seconds are taken with % 60, so 160 s shows as 02:40.
                start_end_time_tv.setText("FX Start time-"+f.format(startMinutes)+":"+f.format(currentSecond%60)+"       FX End Time-"+f.format(endMinutes)+":"+f.format(endTime%60));

            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the tooltip and restores the whole clip as the window.
                sliderTooltip.dismiss();
                currentSecond=0;
                endTime=(int)videoDuration;

            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss, because dismissing runs onDismissed, which checks this
                // value.
                rangeConfirmed=1;
                sliderTooltip.dismiss();
                Date now = new Date();
                // The timestamp names the output file. Two renders within the same second would
                // share one name, and -y overwrites without asking.
                String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(now.getTime());
                outputPath="/sdcard/GlitchFx/VID_"+date+".mp4";



                // Only mode 1 builds a command here. In other modes, done just closes the tooltip
                // and keeps the window.
                if(editMode==1){

                    // Every entry becomes the overlay clip, so the concat list plays that one clip
                    // as many times as overlayClipPaths has entries.
                    for (int i = 0; i < overlayClipPaths.length; i++) {

                        overlayClipPaths[i] = waterMarkPath;

                    }
                    // finalArg is the concat list path that ffmpeg reads as input 1, so the
                    // overlay clip plays back to back behind the video.
                    String finalArg = Constants.generateGlitchfxList(overlayClipPaths);

                    if(blendModeIndex==4){
                        try{
                            // Inverted for the command below, e.g. 0.3 becomes 0.7, and turned
                            // back once it is built, so the next render starts from the slider.
                            strength=1.0-strength;

                            Log.e("start & end",currentSecond+"  "+endTime+"  "+strength);
                        }catch (Exception e){

                            strength=0.5;

                        }
                    }


                    // In portrait, the overlay is first cropped to a square whose size depends on
                    // tab and effect, then scaled. A 300x600 or 400x600 clip keeps its own size. A
                    // 720x1280 or 360x640 clip goes to 360x640, because a side exactly 640 or 360
                    // fails every strict comparison.
                    if (videoWidth<videoHeight){
                        // Portrait: the overlay crop depends on the selected tab and effect
                        String cropVal="";
                        // Glitch tab: positions 6 and 24 or above take the overlay uncropped, and
                        // other positions use a 720x720 crop.
                        if(checkTrippyTab==0){
                            if((selectedFilter==6 || selectedFilter>=24)){cropVal = "";}
                            else {cropVal = "crop=720:720,";}}
                        else if(checkTrippyTab==1){
                            // Bokeh tab: position 2 uses a 500x500 crop, and the rest use 720x720.
                            if(selectedFilter==2){cropVal = "crop=500:500,";}
                            else{cropVal = "crop=720:720,";}}
                        else if(checkTrippyTab==4){
                            // Flower tab: every position uses a 720x720 crop.
                            cropVal = "crop=720:720,";
                        }
                        else if(checkTrippyTab==2){
                            // Lens Flares tab: position 0 uses a 540x540 crop, and the rest use
                            // 720x720.
                            if((selectedFilter==0)){cropVal = "crop=540:540,";}
                            else {cropVal = "crop=720:720,";}}

                        else if(checkTrippyTab==3){
                            // Heart tab: positions 7, 9 and 10 use 360x360, positions 5, 8 and 11
                            // use 270x270, and the rest use 720x720.
                            if(selectedFilter==9 || selectedFilter==10 || selectedFilter==7){cropVal = "crop=360:360,";}
                            else if(selectedFilter==5 || selectedFilter==8 || selectedFilter==11){cropVal = "crop=270:270,";}
                            else {cropVal = "crop=720:720,";}}
                        // For example, 300x600 takes this branch, 400x600 the next one, and
                        // 300x1000 the third.
                        if(videoHeight<640 && videoWidth < 360) {
                            // blend treats the video as its top input and the overlay as its
                            // bottom input. enable limits the blend to t between currentSecond and
                            // endTime, and outside that window the video passes through.
                            // shortest=1 ends the output with the shorter stream, and 0:a? maps
                            // the video's audio only if there is any. -vcodec mpeg4 comes after
                            // -c:v libx264 for the same stream, so ffmpeg uses mpeg4, and -c:a
                            // copy keeps the audio unchanged.
                            ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", finalArg, "-filter_complex", "[0:v]setdar=9:16" + rgbaFormatSuffix + "[base];[1:v]" + cropVal + "scale=" + videoWidth + "x" + videoHeight + ",setdar=9:16" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + currentSecond + "," + endTime + ")':shortest=1:all_opacity=" + strength + yuvaFormatSuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v","1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }else  if(videoHeight<640 && videoWidth > 360) {
                            ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", finalArg, "-filter_complex", "[0:v]setdar=9:16" + rgbaFormatSuffix + "[base];[1:v]" + cropVal + "scale=" + videoWidth + "x" + videoHeight + ",setdar=9:16" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + currentSecond + "," + endTime + ")':shortest=1:all_opacity=" + strength + yuvaFormatSuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v","1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }else  if(videoHeight>640 && videoWidth < 360) {
                            ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", finalArg, "-filter_complex", "[0:v]setdar=9:16" + rgbaFormatSuffix + "[base];[1:v]" + cropVal + "scale=" + videoWidth + "x" + videoHeight + ",setdar=9:16" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + currentSecond + "," + endTime + ")':shortest=1:all_opacity=" + strength + yuvaFormatSuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v","1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }else{
                            ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", finalArg, "-filter_complex", "[0:v]scale=360x640,setdar=9:16" + rgbaFormatSuffix + "[base];[1:v]" + cropVal + "scale=360x640,setdar=9:16" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + currentSecond + "," + endTime + ")':shortest=1:all_opacity=" + strength + yuvaFormatSuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v","1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }

                    } else if (videoWidth>videoHeight){
                        // Landscape takes no crop. A 600x300 clip keeps its size, while 1280x720
                        // and 640x360 are scaled to 640x360.
                        if(videoWidth<640 && videoHeight<360) {
                            ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", finalArg, "-filter_complex", "[0:v]setdar=16:9" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=16:9" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + currentSecond + "," + endTime + ")':shortest=1:all_opacity=" + strength + yuvaFormatSuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v","1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }else if(videoWidth<640 && videoHeight>360) {
                            ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", finalArg, "-filter_complex", "[0:v]setdar=16:9" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=16:9" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + currentSecond + "," + endTime + ")':shortest=1:all_opacity=" + strength + yuvaFormatSuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v","1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }else if(videoWidth>640 && videoHeight<360) {
                            ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", finalArg, "-filter_complex", "[0:v]setdar=16:9" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=16:9" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + currentSecond + "," + endTime + ")':shortest=1:all_opacity=" + strength + yuvaFormatSuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v","1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }else {
                            ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", finalArg, "-filter_complex", "[0:v]scale=640x360,setdar=16:9" + rgbaFormatSuffix + "[base];[1:v]scale=640x360,setdar=16:9" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + currentSecond + "," + endTime + ")':shortest=1:all_opacity=" + strength + yuvaFormatSuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v","1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }

                    } else if(videoWidth==videoHeight ) {
                        // Square clips up to 720 keep their size, and larger ones are scaled to
                        // 720x720.
                        if(videoHeight<=720){
                            ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", finalArg, "-filter_complex", "[0:v]setdar=1:1" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=1:1" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + currentSecond + "," + endTime + ")':shortest=1:all_opacity=" + strength + yuvaFormatSuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v","1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }else{
                            ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", finalArg, "-filter_complex", "[0:v]scale=720x720,setdar=1:1" + rgbaFormatSuffix + "[base];[1:v]scale=720x720,setdar=1:1" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + currentSecond + "," + endTime + ")':shortest=1:all_opacity=" + strength + yuvaFormatSuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v","1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }

                    }
                    if(blendModeIndex==4){
                        strength=1.0-strength;
                    }
                    if(ffmpegArgs.length!=0){
                        execFFmpegBinary(ffmpegArgs);
                    }else {
                        Toast.makeText(VideoEditorActivity.this,"Something wrong",Toast.LENGTH_LONG).show();
                    }


        }}});}

    /**
     * Copies raw resource i to GlitchFx/glitchfx_sound.mp3, the file soundPath names, so the mix
     * can read it. The buffer is sized from in.available() and filled by one read call, and the
     * file is overwritten each time.
     */
    public void copyRawFiletoSd(int i) {
        try {
            String storageDirectory = Environment.getExternalStorageDirectory() + File.separator + "GlitchFx";
            File directory = new File(storageDirectory);

            if (!directory.exists()) {
                directory.mkdir();
            }

            // The same file name is used for every sound, so adding a new sound replaces the
            // previous one.
            FileOutputStream out = new FileOutputStream(new File(directory, "glitchfx_sound.mp3"));
            InputStream in = getResources().openRawResource(i);
            byte[] buffer = new byte[in.available()];
            in.read(buffer, 0, buffer.length);
            out.write(buffer);
            out.flush();
            out.close();
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Lists each audio file in MediaStore's external table with its title and DATA path, then
     * opens the list with the Music header. With no cursor or no rows, the dialog opens empty.
     */
    public void getCustomMusic() {
        this.songs = new ArrayList();
        Cursor cursor = this.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            // Column indexes are looked up once, before the loop reads each row.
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
        if (cursor != null) {
            cursor.close();
        }
        // Type 0 gives the dialog its Music header.
        this.showSongsList(0);
    }

    /**
     * Sets up the screen after binding: font, display width, a one-time note, the 31 glitch
     * thumbnails, the GlitchFx folder, the default Glitch tab with the screen blend, and the
     * preview with its duration. It touches the bound views directly, so ButterKnife.bind must
     * have run first.
     */
    public void initialise() {
        this.typeface = Typeface.createFromAsset(this.getAssets(), "font.otf");
        this.display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        this.glitchFxUrls = Urls.getGlitchFxArray();
        // An empty value means the note has not been shown yet. Storing 1 makes it appear only
        // once per install.
        String tutorialStatus = prefs.getString("check_tutorial_share", "");

        if (tutorialStatus.equalsIgnoreCase("")) {
            prefsEditor.putString("check_tutorial_share", "1");
            prefsEditor.commit();
            Constants.showAlertDialog(VideoEditorActivity.this, "Note - Normal Blend Mode take less time to render than Screen, Multiply & Add blend modes.", "Glitch", "Ok").show();
        }
        int i = 0;
        // Positions 0 to 30 are appended in order, 0 being the normal item.
        while (i <= 30) {
            if (i == 0) {
                this.blendImageIds.add(i, this.getResources().getIdentifier("normal", "drawable", getPackageName()));
            } else {
                this.blendImageIds.add(i, this.getResources().getIdentifier("glitch_img_" + i, "drawable", getPackageName()));
            }

            ++i;
        }

        // mkdirs also creates any missing parent folders.
        File file = new File(Environment.getExternalStorageDirectory() + "/GlitchFx/");
        if (!file.exists()) {
            file.mkdirs();
        } else {
            Log.d("error", "dir. already exists");
        }

        // The overlay video view stays INVISIBLE rather than GONE, so it keeps its layout space.
        this.editSoundIcon.setVisibility(View.GONE);
        this.seekLay.setVisibility(View.VISIBLE);
        this.progressLay.setVisibility(View.GONE);
        this.videoViewOverlay.setVisibility(View.INVISIBLE);
        this.overlayImageView.setVisibility(View.GONE);
        this.musicViewScroll.setVisibility(View.GONE);
        this.horizontlListview.setVisibility(View.VISIBLE);
        this.backImg.setVisibility(View.GONE);
        this.addMore.setVisibility(View.GONE);
        this.shareText.setTypeface(typeface);
        this.backText.setTypeface(typeface);
        this.addMore.setTypeface(typeface);
        this.glitchFx.setColorFilter(this.getResources().getColor(R.color.colorAccent));
        this.filterFx.setColorFilter(this.getResources().getColor(R.color.colorPrimary));
        this.musicFx.setColorFilter(this.getResources().getColor(R.color.colorPrimary));
        this.trim.setColorFilter(this.getResources().getColor(R.color.colorPrimary));
        this.filterAdapter = new FilterAdapter(this, this.blendImageIds);
        this.horizontlListview.setAdapter(this.filterAdapter);
        // Screen blend at the starting alphaValue of 255 is the first preview mode, matching
        // blendMode screen and blendModeIndex 0.
        this.setBlendMode(0);
        this.normalBlendTv.setTextColor(this.getResources().getColor(R.color.black));
        this.screenBlendTv.setTextColor(this.getResources().getColor(R.color.sky_blue));
        this.multiplyBlendTv.setTextColor(this.getResources().getColor(R.color.black));
        this.overlayBlendTv.setTextColor(this.getResources().getColor(R.color.black));
        this.addBlendTv.setTextColor(this.getResources().getColor(R.color.black));

        try {
            this.videoView.setDataSource(this, Uri.parse(new File(Constants.path).toString()));

            try {
                this.videoView.prepare(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(final MediaPlayer mediaPlayer) {
                        VideoEditorActivity.this.videoPlayer = mediaPlayer;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mediaPlayer.start();
                                // getDuration is in milliseconds, and integer division keeps whole
                                // seconds, so 12500 ms gives 12.
                                videoDuration = mediaPlayer.getDuration() / 1000;
                                // The bar resets and starts its update loop once playback begins.
                                videoProgressBar.setProgress(0);
                                videoProgressBar.setMax(100);
                                updateProgressBar();

                                if (videoDuration != 0L) {
                                    // A 12 s clip gives 12 entries. A clip under one second gives
                                    // 0, and 500 entries are used instead.
                                    overlayClipPaths = new String[(int) videoDuration];
                                    soundClipPaths = new String[(int) videoDuration];
                                } else {
                                    overlayClipPaths = new String[500];
                                    soundClipPaths = new String[500];
                                }

                                Log.e("videoDurationInSeconds", videoDuration + "    " + overlayClipPaths.length);
                                currentSecond = 0;
                                // The effect window starts as the whole clip.
                                endTime = (int) videoDuration;
                            }
                        }, 200L);
                    }
                });
                // Restarts playback when the clip ends, so the preview loops, and restarts the bar
                // updates.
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
            // If the working video cannot be opened, the screen closes.
            this.finish();
        }

        this.videoView.setScalableType(ScalableType.FIT_CENTER);
        this.videoView.invalidate();
        // Screen mode's slider runs from 0 to 255 and starts full.
        this.seekBarLuminosite.setMax(255);
        this.seekBarLuminosite.setProgress(255);
        this.seekBarLuminosite.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (blendModeIndex == 1) {
                    // More than 128 comes only from a switch to a 0..255 mode, made while
                    // multiply is still set, and counts as full strength.
                    progress = Math.min(progress, 128);
                    // Multiply maps 0 to 128 onto alpha 127 to 255. Progress 64 gives alpha 191, a
                    // strength of 191/255, about 0.75, and a label of 50%.
                    alphaValue = progress + 127;
                    strength = (progress + 127) / 255.0F;
                    strenghtPercentage.setText((int) (progress / 128.0F * 100.0D) + "%");
                } else {
                    // In other modes alpha equals progress, e.g. 128 -> 128, shown as 50%.
                    // strength holds the same value as a fraction of 255.
                    alphaValue = progress;
                    strength = progress / 255.0F;
                    double percentage = strength * 100.0D;
                    strenghtPercentage.setText((int) percentage + "%");
                }

                // A new Paint is built on each change instead of editing the shared one.
                VideoEditorActivity.this.blendPaint = new Paint();
                VideoEditorActivity.this.blendPaint.setAlpha(alphaValue);
                if (blendModeIndex != 4) {
                    VideoEditorActivity.this.blendPaint.setXfermode(new PorterDuffXfermode(MODES[blendModeIndex]));
                }

                // The layer paint's alpha and xfermode apply when the
                // layer is composited over the video underneath.
                videoViewOverlay.setLayerType(View.LAYER_TYPE_HARDWARE, VideoEditorActivity.this.blendPaint);
                videoViewOverlay.setLayerPaint(VideoEditorActivity.this.blendPaint);
                overlayImageView.setLayerType(View.LAYER_TYPE_HARDWARE, VideoEditorActivity.this.blendPaint);
                overlayImageView.setLayerPaint(VideoEditorActivity.this.blendPaint);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.utils = new Utilities();
        // The playback bar reports to this activity's own SeekBar callbacks, which seek the
        // preview.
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

    /**
     * The billing library consumes its own purchase results, and any other result goes to the
     * default handling.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (!this.bp.handleActivityResult(requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    public void onBackPressed() {
        // A visible backImg marks an open sub list. Back closes it and shows the main lists;
        // otherwise it asks whether to exit.
        if (this.backImg.getVisibility() == View.VISIBLE) {
            this.addMore.setVisibility(View.GONE);
            this.backImg.setVisibility(View.GONE);
            this.horizontlListview.setVisibility(View.VISIBLE);
            this.trippyScroll.setVisibility(View.VISIBLE);
        } else {
            this.OpenExitDialog();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or it throws.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.video_editor_lay);

        // Views are bound before any code below touches them.
        ButterKnife.bind(this);
        // The library hands out one shared instance, and loading the binary starts right away.
        this.ffmpeg = FFmpeg.getInstance(this);
        this.loadFFMpegBinary();
        // prefs must exist before INAPPPURCHASE and initialise, which write and read it.
        this.prefs = this.getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        this.tinyDb = new TinyDB(this);
        // Restores the previously downloaded effect paths, so playUrlVideosFx can play them from
        // the cache.
        this.allFxPaths = tinyDb.getListString("all_fx_path_list");
        this.removeAdsPurchase = prefs.getString("check_removeads_purchase", "NO");
        this.allPurchase = prefs.getString("check_all_purchase", "NO");
        this.filterPurchase = prefs.getString("check_filter_purchase", "NO");
        this.glitchFxPurchase = prefs.getString("check_glitch_fx_purchase", "NO");
        this.INAPPPURCHASE();
        this.initialise();
    }

    /**
     * Only progress_bar_type builds a dialog. It is shown immediately and kept in pDialog for
     * later progress updates; any other id returns null.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type:
                this.pDialog = new ProgressDialog(this);
                this.pDialog.setMessage("Downloading fx. Please wait...");
                this.pDialog.setIndeterminate(false);
                this.pDialog.setMax(100);
                this.pDialog.setProgress(0);
                this.pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                this.pDialog.setCancelable(false);
                this.pDialog.show();
                return this.pDialog;
            default:
                return null;
        }
    }

    /**
     * Tears the screen down: releases billing, the ticker and the sound player, deletes the
     * working video and the temporary overlay, filter and sound files, and kills any running
     * ffmpeg process.
     */
    protected void onDestroy() {
        super.onDestroy();
        // Constants.checkFirstScreen is set to 1 for other screens to read.
        Constants.checkFirstScreen = 1;

        if (bp != null) {
            this.bp.release();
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

        try {
            // Deletes the working video at Constants.path when the screen is destroyed, and
            // updates the media index the same way onSuccess does.
            File file = new File(Constants.path);
            file.delete();

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(Constants.path))));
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
            // Removes the default overlay asset copy.
            File file = new File("/sdcard/GlitchFx/glitchfx_overlay.mp4");
            file.delete();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File("/sdcard/GlitchFx/glitchfx_overlay.mp4"))));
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
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filterPath))));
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
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(soundPath))));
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
            // Stops a command that is still running, so it does not outlive the screen.
            this.ffmpeg.killRunningProcesses();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pauses both video views when the screen leaves the foreground. The sound preview on
     * mediaPlayer is not paused here.
     */
    protected void onPause() {
        super.onPause();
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

    /**
     * Changes during a drag are ignored; seeking happens only on release.
     */
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the update loop, so it does not move the thumb under the user's finger.
        this.mHandler.removeCallbacks(this.mUpdateTimeTask);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            this.mHandler.removeCallbacks(this.mUpdateTimeTask);
            int totalDuration = this.videoView.getDuration();
            // Converts the bar's percentage back to a millisecond position in the clip, seeks
            // there, then restarts the update loop.
            int currentPosition = this.utils.progressToTimer(seekBar.getProgress(), totalDuration);
            this.videoView.seekTo(currentPosition);
            this.updateProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One handler for the buttons and tabs, with the switch choosing the action by view id. Ids in
     * the list without a case, such as edit_sound_icon, trim, back_img and the extra blend labels,
     * match no case and do nothing.
     */
    @OnClick({R.id.edit_sound_icon, R.id.play_pause_icon, R.id.glitch_fx, R.id.filter_fx,
            R.id.music_fx, R.id.trim, R.id.custom_music, R.id.glitch_sounds,
            R.id.halloween_sounds, R.id.thunder_sounds, R.id.wolf_sounds, R.id.back_img,
            R.id.add_more, R.id.share_text, R.id.back_text, R.id.normal_blend_tv,
            R.id.screen_blend_tv, R.id.multiply_blend_tv, R.id.overlay_blend_tv,
            R.id.add_blend_tv, R.id.blend_modes_lay, R.id.blend_modes_lay_scroll,
            R.id.vintage_tv, R.id.acid_trip_tv, R.id.duotone_tv, R.id.old_school_tv,
            R.id.black_white_tv, R.id.colorburn_blend_tv, R.id.darken_blend_tv,
            R.id.hardlight_blend_tv, R.id.softlight_blend_tv, R.id.hue_blend_tv,
            R.id.saturation_blend_tv})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            // Normal is the only mode that draws the overlay with a plain alpha Paint. 128 out of
            // 255 is about 50%, which is why the label reads "50%" and strength is 0.5.
            // blendModeIndex 4 sends add_more into its normal-mode branch.
            case R.id.normal_blend_tv:

                rgbaFormatSuffix = "";
                yuvaFormatSuffix = "";
                seekBarLuminosite.setMax(255);
                alphaValue = 128;
                seekBarLuminosite.setProgress(alphaValue);
                strength = .5;
                strenghtPercentage.setText("50%");
                blendModeIndex = 4;
                blendMode = "normal";

                blendPaint = new Paint();
                blendPaint.setAlpha(alphaValue);

                // No xfermode is set, so the overlay layer is drawn over the video with plain
                // alpha.
                videoViewOverlay.setLayerType(View.LAYER_TYPE_HARDWARE, blendPaint);
                videoViewOverlay.setLayerPaint(blendPaint);
                overlayImageView.setLayerType(View.LAYER_TYPE_HARDWARE, blendPaint);
                overlayImageView.setLayerPaint(blendPaint);

                normalBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                addBlendTv.setTextColor(getResources().getColor(R.color.black));

                break;

            // Screen at full strength: alpha 255, opacity 1, and MODES[0] for the preview.
            case R.id.screen_blend_tv:

                rgbaFormatSuffix = ",format=rgba";
                yuvaFormatSuffix = ",format=yuva422p10le";
                seekBarLuminosite.setMax(255);
                alphaValue = 255;
                seekBarLuminosite.setProgress(alphaValue);
                strenghtPercentage.setText("100%");
                strength = 1.0;
                blendMode = "screen";
                setBlendMode(0);
                blendModeIndex = 0;

                normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                screenBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                addBlendTv.setTextColor(getResources().getColor(R.color.black));

                break;

            // Multiply uses the 0 to 128 slider, where 128 is full strength, and the strength
            // listener maps it onto alpha 127 to 255.
            case R.id.multiply_blend_tv:

                rgbaFormatSuffix = ",format=rgba";
                yuvaFormatSuffix = ",format=yuva422p10le";
                seekBarLuminosite.setMax(128);
                alphaValue = 255;
                seekBarLuminosite.setProgress(128);
                strenghtPercentage.setText("100%");

                strength = 1;
                blendMode = "multiply";
                setBlendMode(1);
                blendModeIndex = 1;


                normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                addBlendTv.setTextColor(getResources().getColor(R.color.black));

                break;

            // Overlay at full strength, previewed with MODES[2].
            case R.id.overlay_blend_tv:

                rgbaFormatSuffix = ",format=rgba";
                yuvaFormatSuffix = ",format=yuva422p10le";
                seekBarLuminosite.setMax(255);
                alphaValue = 255;
                seekBarLuminosite.setProgress(alphaValue);
                strenghtPercentage.setText("100%");

                strength = 1;
                blendMode = "overlay";
                setBlendMode(2);
                blendModeIndex = 2;

                normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                addBlendTv.setTextColor(getResources().getColor(R.color.black));

                break;

            // The preview uses PorterDuff ADD, while ffmpeg gets the mode name addition.
            case R.id.add_blend_tv:

                rgbaFormatSuffix = ",format=rgba";
                yuvaFormatSuffix = ",format=yuva422p10le";
                seekBarLuminosite.setMax(255);
                alphaValue = 255;
                seekBarLuminosite.setProgress(alphaValue);
                strenghtPercentage.setText("100%");

                strength = 1.0;
                blendMode = "addition";
                setBlendMode(3);
                blendModeIndex = 3;

                normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                addBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));

                break;

            // First tab. In mode 2 it loads the 20 vintage filters and resets to multiply; in mode
            // 1 it loads the 31 glitch thumbnails. An open range tooltip is dismissed and the
            // window reset.
            case R.id.vintage_tv:

                // Any tab change clears the current pick and hides the overlay preview.
                checkTrippyTab = 0;
                checkClickTab = 0;
                currentStep = 0;

                videoViewOverlay.setVisibility(View.INVISIBLE);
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

                // The same tab holds filters in mode 2 and effects in mode 1, so editMode decides
                // the content.
                if (editMode == 2) {
                    blendImageIds = new ArrayList<>();
                    blendModeIds = new ArrayList<>();
                    for (int i = 1; i <= 20; i++) {
                        blendImageIds.add(i - 1, getResources().getIdentifier("vintage_pic" + i, "drawable", getPackageName()));
                        blendModeIds.add(i - 1, getResources().getIdentifier("vintage_pic_small" + i, "drawable", getPackageName()));
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, blendImageIds, blendModeIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);

                    //mode selected - multiply
                    rgbaFormatSuffix = ",format=rgba";
                    yuvaFormatSuffix = ",format=yuva422p10le";
                    seekBarLuminosite.setMax(128);
                    alphaValue = 255;
                    seekBarLuminosite.setProgress(128);
                    strenghtPercentage.setText("100%");

                    strength = 1;
                    blendMode = "multiply";
                    setBlendMode(1);
                    blendModeIndex = 1;


                    normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                    screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                    multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                    overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                    addBlendTv.setTextColor(getResources().getColor(R.color.black));
                } else {
                    glitchFxUrls = Urls.getGlitchFxArray();
                    blendImageIds = new ArrayList<>();
                    for (int i = 0; i <= 30; i++) {
                        if (i == 0) {
                            blendImageIds.add(i, getResources().getIdentifier("normal", "drawable", getPackageName()));
                        } else {
                            blendImageIds.add(i, getResources().getIdentifier("glitch_img_" + i, "drawable", getPackageName()));
                        }
                    }

                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, blendImageIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);
                }
                // An open range tooltip belongs to the old pick, so it is closed and the window
                // goes back to the whole clip.
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        currentSecond = 0;
                        endTime = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Second tab. Mode 2 loads 30 noise filters with screen; mode 1 loads the 13 bokeh
            // thumbnails and the bokeh URLs.
            case R.id.acid_trip_tv:

                checkTrippyTab = 1;
                checkClickTab = 0;
                currentStep = 0;


                videoViewOverlay.setVisibility(View.INVISIBLE);
                vintageTv.setTextColor(getResources().getColor(R.color.black));
                acidTripTv.setTextColor(getResources().getColor(R.color.sky_blue));
                duotoneTv.setTextColor(getResources().getColor(R.color.black));
                oldSchoolTv.setTextColor(getResources().getColor(R.color.black));
                blackWhiteTv.setTextColor(getResources().getColor(R.color.black));

                view1.setBackgroundColor(getResources().getColor(R.color.white));
                view2.setBackgroundColor(getResources().getColor(R.color.sky_blue));
                view3.setBackgroundColor(getResources().getColor(R.color.white));
                view4.setBackgroundColor(getResources().getColor(R.color.white));
                view5.setBackgroundColor(getResources().getColor(R.color.white));

                if (editMode == 2) {
                    blendImageIds = new ArrayList<>();
                    blendModeIds = new ArrayList<>();
                    // Noise images serve as both filter and thumbnail, so both lists get the same
                    // ids.
                    for (int i = 1; i <= 30; i++) {
                        blendImageIds.add(i - 1, getResources().getIdentifier("noise_" + i, "drawable", getPackageName()));
                        blendModeIds.add(i - 1, getResources().getIdentifier("noise_" + i, "drawable", getPackageName()));
                    }

                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, blendImageIds, blendModeIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);

                    rgbaFormatSuffix = ",format=rgba";
                    yuvaFormatSuffix = ",format=yuva422p10le";
                    seekBarLuminosite.setMax(255);
                    alphaValue = 255;
                    seekBarLuminosite.setProgress(alphaValue);
                    strenghtPercentage.setText("100%");
                    strength = 1;
                    blendMode = "screen";
                    setBlendMode(0);
                    blendModeIndex = 0;


                    normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                    screenBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                    multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                    overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                    addBlendTv.setTextColor(getResources().getColor(R.color.black));
                } else {
                    // Bokeh thumbnails are numbered from 0, so positions match URL indexes
                    // directly.
                    glitchFxUrls = Urls.getBokehFxArray();
                    blendImageIds = new ArrayList<>();
                    for (int i = 0; i <= 12; i++) {
                        blendImageIds.add(i, getResources().getIdentifier("bookeh_small_" + i, "drawable", getPackageName()));
                    }

                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, blendImageIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);
                }
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        currentSecond = 0;
                        endTime = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Third tab. Mode 2 loads 30 light-leak filters with screen; mode 1 loads 12 lens
            // flare thumbnails and their URLs.
            case R.id.duotone_tv:

                checkTrippyTab = 2;
                checkClickTab = 0;
                currentStep = 0;

                videoViewOverlay.setVisibility(View.INVISIBLE);
                vintageTv.setTextColor(getResources().getColor(R.color.black));
                acidTripTv.setTextColor(getResources().getColor(R.color.black));
                duotoneTv.setTextColor(getResources().getColor(R.color.sky_blue));
                oldSchoolTv.setTextColor(getResources().getColor(R.color.black));
                blackWhiteTv.setTextColor(getResources().getColor(R.color.black));

                view1.setBackgroundColor(getResources().getColor(R.color.white));
                view2.setBackgroundColor(getResources().getColor(R.color.white));
                view3.setBackgroundColor(getResources().getColor(R.color.sky_blue));
                view4.setBackgroundColor(getResources().getColor(R.color.white));
                view5.setBackgroundColor(getResources().getColor(R.color.white));


                if (editMode == 2) {
                    blendImageIds = new ArrayList<>();
                    blendModeIds = new ArrayList<>();
                    for (int i = 1; i <= 30; i++) {
                        blendImageIds.add(i - 1, getResources().getIdentifier("light_leaks_" + i,
                                "drawable", getPackageName()));
                        blendModeIds.add(i - 1,
                                getResources().getIdentifier("light_leaks_" + i,
                                        "drawable", getPackageName()));
                    }

                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, blendImageIds, blendModeIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);

                    rgbaFormatSuffix = ",format=rgba";
                    yuvaFormatSuffix = ",format=yuva422p10le";
                    seekBarLuminosite.setMax(255);
                    alphaValue = 255;
                    seekBarLuminosite.setProgress(alphaValue);
                    strenghtPercentage.setText("100%");
                    strength = 1;
                    blendMode = "screen";
                    setBlendMode(0);
                    blendModeIndex = 0;

                    normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                    screenBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                    multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                    overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                    addBlendTv.setTextColor(getResources().getColor(R.color.black));
                } else {
                    glitchFxUrls = Urls.getFlareFxArray();
                    blendImageIds = new ArrayList<>();
                    for (int i = 0; i <= 11; i++) {
                        blendImageIds.add(i, getResources().getIdentifier("flare_small_" + i, "drawable", getPackageName()));
                    }

                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, blendImageIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);
                }
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        currentSecond = 0;
                        endTime = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Fourth tab. Mode 2 loads 18 color filters with multiply; mode 1 loads 12 heart
            // thumbnails and their URLs.
            case R.id.old_school_tv:


                checkTrippyTab = 3;
                checkClickTab = 0;
                currentStep = 0;

                videoViewOverlay.setVisibility(View.INVISIBLE);
                vintageTv.setTextColor(getResources().getColor(R.color.black));
                acidTripTv.setTextColor(getResources().getColor(R.color.black));
                duotoneTv.setTextColor(getResources().getColor(R.color.black));
                oldSchoolTv.setTextColor(getResources().getColor(R.color.sky_blue));
                blackWhiteTv.setTextColor(getResources().getColor(R.color.black));

                view1.setBackgroundColor(getResources().getColor(R.color.white));
                view2.setBackgroundColor(getResources().getColor(R.color.white));
                view3.setBackgroundColor(getResources().getColor(R.color.white));
                view4.setBackgroundColor(getResources().getColor(R.color.sky_blue));
                view5.setBackgroundColor(getResources().getColor(R.color.white));

                if (editMode == 2) {
                    blendImageIds = new ArrayList<>();
                    blendModeIds = new ArrayList<>();
                    for (int i = 1; i <= 18; i++) {
                        blendImageIds.add(i - 1,
                                getResources().getIdentifier("color_" + i,
                                        "drawable", getPackageName()));
                        blendModeIds.add(i - 1,
                                getResources().getIdentifier("color_" + i, "drawable", getPackageName()));
                    }

                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, blendImageIds, blendModeIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);

                    rgbaFormatSuffix = ",format=rgba";
                    yuvaFormatSuffix = ",format=yuva422p10le";
                    seekBarLuminosite.setMax(128);
                    alphaValue = 255;
                    seekBarLuminosite.setProgress(128);
                    strenghtPercentage.setText("100%");
                    strength = 1;
                    blendMode = "multiply";
                    setBlendMode(1);
                    blendModeIndex = 1;


                    normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                    screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                    multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                    overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                    addBlendTv.setTextColor(getResources().getColor(R.color.black));
                } else {
                    glitchFxUrls = Urls.getHeartFxArray();
                    blendImageIds = new ArrayList<>();
                    for (int i = 0; i <= 11; i++) {
                        blendImageIds.add(i, getResources().getIdentifier("heart_small_" + i, "drawable", getPackageName()));
                    }

                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, blendImageIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);
                }
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        currentSecond = 0;
                        endTime = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Fifth tab. Mode 2 loads 21 gradient filters with multiply; mode 1 loads 10 flower
            // thumbnails and their URLs.
            case R.id.black_white_tv:


                checkTrippyTab = 4;
                checkClickTab = 0;
                currentStep = 0;
                videoViewOverlay.setVisibility(View.INVISIBLE);
                vintageTv.setTextColor(getResources().getColor(R.color.black));
                acidTripTv.setTextColor(getResources().getColor(R.color.black));
                duotoneTv.setTextColor(getResources().getColor(R.color.black));
                oldSchoolTv.setTextColor(getResources().getColor(R.color.black));
                blackWhiteTv.setTextColor(getResources().getColor(R.color.sky_blue));

                view1.setBackgroundColor(getResources().getColor(R.color.white));
                view2.setBackgroundColor(getResources().getColor(R.color.white));
                view3.setBackgroundColor(getResources().getColor(R.color.white));
                view4.setBackgroundColor(getResources().getColor(R.color.white));
                view5.setBackgroundColor(getResources().getColor(R.color.sky_blue));


                if (editMode == 2) {
                    blendImageIds = new ArrayList<>();
                    blendModeIds = new ArrayList<>();
                    for (int i = 1; i <= 21; i++) {
                        blendImageIds.add(i - 1, getResources().getIdentifier("gradient_tove_" + i, "drawable", getPackageName()));
                        blendModeIds.add(i - 1, getResources().getIdentifier("gradient_tove_" + i, "drawable", getPackageName()));
                    }

                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, blendImageIds, blendModeIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);

                    //mode selected - multiply
                    rgbaFormatSuffix = ",format=rgba";
                    yuvaFormatSuffix = ",format=yuva422p10le";
                    seekBarLuminosite.setMax(128);
                    alphaValue = 255;
                    seekBarLuminosite.setProgress(128);
                    strenghtPercentage.setText("100%");
                    strength = 1;
                    blendMode = "multiply";
                    setBlendMode(1);
                    blendModeIndex = 1;


                    normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                    screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                    multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                    overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                    addBlendTv.setTextColor(getResources().getColor(R.color.black));
                } else {
                    glitchFxUrls = Urls.getFlowerFxArray();
                    blendImageIds = new ArrayList<>();
                    for (int i = 0; i <= 9; i++) {
                        blendImageIds.add(i, getResources().getIdentifier("flower_small_" + i, "drawable", getPackageName()));
                    }

                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, blendImageIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);
                }
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        currentSecond = 0;
                        endTime = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.back_text:
                OpenExitDialog();
                break;
            case R.id.share_text:

                // The current working video becomes the saved path before the share screen opens.
                Constants.savedPath = Constants.path;
                Intent intent = new Intent(VideoEditorActivity.this, SaveShareActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.play_pause_icon:

                // The flag decides the direction. Errors from each player are ignored separately,
                // so one failing player does not stop the others.
                if (!isPaused) {
                    isPaused = true;
                    playPauseIcon.setImageResource(R.drawable.ic_studio_player_play_small);
                    try {
                        if (videoView != null) {
                            videoView.pause();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (videoViewOverlay != null) {
                            videoViewOverlay.pause();
                        }
                    } catch (Exception e) {
                    }
                    // The sound preview pauses and resumes together with the video.
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                        }
                    } catch (Exception e) {
                    }
                } else {
                    isPaused = false;
                    playPauseIcon.setImageResource(R.drawable.ic_studio_player_pause_small);
                    try {
                        if (videoView != null) {
                            videoView.start();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (videoViewOverlay != null) {
                            videoViewOverlay.start();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.add_more:

                // Only mode 2 renders from this button; in other modes it does nothing.
                if (editMode == 2) {

                    // In normal mode the command takes 1 minus strength, for example 0.25
                    // becomes 0.75, and buildAndExecuteFfmpeg turns it back once the command is
                    // built. The catch falls back to 0.5.
                    if (blendModeIndex == 4) {

                        try {
                            strength = 1.0 - strength;
                            Log.e("start & end", currentSecond + "  " + endTime + "  " + strength);
                        } catch (Exception e) {
                            strength = 0.5;
                        }
                    }
                    // The full-size image at the shown filter's position is written to a PNG in
                    // the background, and the blend command is built after that.
                    filterResId = blendImageIds.get(filterIndex);
                    new downloadFilterAsyncTask().execute();
                }
                break;
            case R.id.custom_music:
                // Device songs are listed with their file paths.
                musicType = 1;
                getCustomMusic();
                break;
            case R.id.glitch_sounds:

                // Raw resources glitch_sound_1 to glitch_sound_13. musicType 0 tells the adapter
                // to play them by resource id.
                musicType = 0;
                songs = new ArrayList<>();
                for (int i = 1; i <= 13; i++) {
                    SongsModel songsModel = new SongsModel();
                    songsModel.setSongName("Glitch Sound " + i);
                    songsModel.setSongPath(getResources().getIdentifier("glitch_sound_" + i, "raw", getPackageName()));
                    songs.add(songsModel);
                }
                showSongsList(1);
                break;
            case R.id.halloween_sounds:

                musicType = 0;
                songs = new ArrayList<>();
                // Ten named raw sounds, added in a fixed order.
                for (int i = 1; i <= 10; i++) {
                    if (i == 1) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Witch Sound");
                        songsModel.setSongPath(getResources().getIdentifier("witch", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 2) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Scream Sound");
                        songsModel.setSongPath(getResources().getIdentifier("scream", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 3) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("owl Sound");
                        songsModel.setSongPath(getResources().getIdentifier("owl", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 4) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Man Scream Sound");
                        songsModel.setSongPath(getResources().getIdentifier("man_scream", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 5) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Ghost Sound");
                        songsModel.setSongPath(getResources().getIdentifier("ghost", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 6) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Fear Sound");
                        songsModel.setSongPath(getResources().getIdentifier("fear", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 7) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Evil Laugh Sound");
                        songsModel.setSongPath(getResources().getIdentifier("evillaugh", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 8) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Door Close Sound");
                        songsModel.setSongPath(getResources().getIdentifier("door_close", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 9) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Crow Sound");
                        songsModel.setSongPath(getResources().getIdentifier("crow", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 10) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Cat Sound");
                        songsModel.setSongPath(getResources().getIdentifier("cat", "raw", getPackageName()));
                        songs.add(songsModel);
                    }
                }
                showSongsList(2);
                break;
            case R.id.thunder_sounds:

                musicType = 0;
                songs = new ArrayList<>();
                // Raw resources thunder_sound_1 to thunder_sound_10.
                for (int i = 1; i <= 10; i++) {
                    SongsModel songsModel = new SongsModel();
                    songsModel.setSongName("Thunder Sound " + i);
                    songsModel.setSongPath(getResources().getIdentifier("thunder_sound_" + i, "raw", getPackageName()));
                    songs.add(songsModel);
                }
                showSongsList(3);
                break;
            case R.id.wolf_sounds:

                musicType = 0;
                songs = new ArrayList<>();
                // Raw resources wolf_1 to wolf_12.
                for (int i = 1; i <= 12; i++) {
                    SongsModel songsModel = new SongsModel();
                    songsModel.setSongName("Wolf Sound " + i);
                    songsModel.setSongPath(getResources().getIdentifier("wolf_" + i, "raw", getPackageName()));
                    songs.add(songsModel);
                }

                showSongsList(4);
                break;
            // Switches to mode 1. It stops any sound preview, shows the Glitch tab with its 31
            // thumbnails and highlights the effects icon. The blend settings carry over from the
            // previous mode.
            case R.id.glitch_fx:

                videoView.setVisibility(View.VISIBLE);
                editMode = 1;
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                blendModesLayScroll.setVisibility(View.VISIBLE);
                addMore.setVisibility(View.GONE);
                backText.setVisibility(View.VISIBLE);
                shareText.setVisibility(View.VISIBLE);
                trippyScroll.setVisibility(View.VISIBLE);
                videoViewOverlay.setVisibility(View.INVISIBLE);
                // The Glitch URL list matches the tab shown.
                glitchFxUrls = Urls.getGlitchFxArray();
                currentStep = 0;

                checkTrippyTab = 0;
                checkClickTab = 0;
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


                backImg.setVisibility(View.GONE);
                editSoundIcon.setVisibility(View.GONE);
                seekLay.setVisibility(View.VISIBLE);
                horizontlListview.setVisibility(View.VISIBLE);
                musicViewScroll.setVisibility(View.GONE);
                overlayImageView.setVisibility(View.GONE);

                glitchFx.setColorFilter(getResources().getColor(R.color.colorAccent));
                filterFx.setColorFilter(getResources().getColor(R.color.colorPrimary));
                musicFx.setColorFilter(getResources().getColor(R.color.colorPrimary));
                trim.setColorFilter(getResources().getColor(R.color.colorPrimary));

                blendImageIds = new ArrayList<>();
                for (int i = 0; i <= 30; i++) {
                    if (i == 0) {
                        blendImageIds.add(i, getResources().getIdentifier("normal", "drawable", getPackageName()));
                    } else {
                        blendImageIds.add(i, getResources().getIdentifier("glitch_img_" + i, "drawable", getPackageName()));
                    }
                }

                filterAdapter = new FilterAdapter(VideoEditorActivity.this, blendImageIds);
                horizontlListview.setAdapter(filterAdapter);
                horizontlListview.scrollTo(0, 0);
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        currentSecond = 0;
                        endTime = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Switches to mode 2 with the Vintage filters and multiply at full strength. The mode
            // 1 overlay preview is hidden; overlayImageView's visibility is not changed here.
            case R.id.filter_fx:

                editMode = 2;
                checkClickTab = 0;

                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                blendModesLayScroll.setVisibility(View.VISIBLE);
                addMore.setVisibility(View.GONE);
                backText.setVisibility(View.VISIBLE);
                shareText.setVisibility(View.VISIBLE);
                trippyScroll.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);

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
                view1.setBackgroundColor(getResources().getColor(R.color.sky_blue));  //vintage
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

                blendImageIds = new ArrayList<>();
                blendModeIds = new ArrayList<>();
                for (int i = 1; i <= 20; i++) {
                    blendImageIds.add(i - 1, getResources().getIdentifier("vintage_pic" + i, "drawable", getPackageName()));
                    blendModeIds.add(i - 1, getResources().getIdentifier("vintage_pic_small" + i, "drawable", getPackageName()));
                }

                filterAdapter = new FilterAdapter(VideoEditorActivity.this, blendImageIds, blendModeIds);
                horizontlListview.setAdapter(filterAdapter);
                horizontlListview.scrollTo(0, 0);


                rgbaFormatSuffix = ",format=rgba";
                yuvaFormatSuffix = ",format=yuva422p10le";
                seekBarLuminosite.setMax(128);
                alphaValue = 255;
                seekBarLuminosite.setProgress(128);
                strenghtPercentage.setText("100%");

                strength = 1;
                blendMode = "multiply";
                setBlendMode(1);
                blendModeIndex = 1;


                normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                addBlendTv.setTextColor(getResources().getColor(R.color.black));

                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        currentSecond = 0;
                        endTime = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Switches to mode 3. It hides the lists, tabs and blend buttons and shows the sound
            // category row.
            case R.id.music_fx:

                videoView.setVisibility(View.VISIBLE);
                // The blend buttons are hidden because the mix uses volumes only.
                blendModesLayScroll.setVisibility(View.GONE);
                editMode = 3;
                checkClickTab = 0;
                backText.setVisibility(View.VISIBLE);
                shareText.setVisibility(View.VISIBLE);

                currentStep = 0;

                backImg.setVisibility(View.GONE);
                addMore.setVisibility(View.GONE);
                trippyScroll.setVisibility(View.GONE);
                editSoundIcon.setVisibility(View.GONE);
                seekLay.setVisibility(View.GONE);
                horizontlListview.setVisibility(View.GONE);

                videoViewOverlay.setVisibility(View.INVISIBLE);
                overlayImageView.setVisibility(View.GONE);

                musicViewScroll.setVisibility(View.VISIBLE);
                glitchFx.setColorFilter(getResources().getColor(R.color.colorPrimary));
                filterFx.setColorFilter(getResources().getColor(R.color.colorPrimary));
                musicFx.setColorFilter(getResources().getColor(R.color.colorAccent));
                trim.setColorFilter(getResources().getColor(R.color.colorPrimary));
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        currentSecond = 0;
                        endTime = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Previews overlay effect index over the video and opens the range tooltip for it. Glitch tab
     * indexes 0 to 6 come from assets, which are also copied into waterMarkPath's default file for
     * rendering; any other index plays the file at waterMarkPath. The overlay loops muted from 500
     * ms after preparing, the main video starts if needed, and the visibility ticker starts if
     * none exists.
     */
    public void playOverlayVideo(final int index,View songTitle,ViewGroup mainlay){
        ShowSliderToolTip(songTitle,mainlay);
        // The overlay view is shown while it is set up, and the ticker later hides it outside the
        // window.
        videoViewOverlay.setVisibility(View.VISIBLE);
        // A separate player on Constants.path is used only to read the clip size and record the
        // orientation in videoOrientation; it is released once it has reported the size.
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
                        videoOrientation = "vertical";
                        float verticalProportion = (float)width/(float)height;
                        float deviceProportion = (float)getWindowManager().getDefaultDisplay().getWidth()/(float)getWindowManager().getDefaultDisplay().getHeight();
                        int deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
                        int deviceHeight = getWindowManager().getDefaultDisplay().getHeight();
                        Log.e("verticalProportion=",verticalProportion+" "+deviceProportion);
                        ViewGroup.LayoutParams params = videoViewOverlay.getLayoutParams();
                        // Portrait clips are fitted like landscape ones: a clip narrower than the
                        // display fills the height, otherwise the width. A 720x1280 clip (0.5625)
                        // on a 1080x2160 display (0.5) gives 1080x1920. Both views share these
                        // params.
                        if(verticalProportion>deviceProportion) {
                            params.width = deviceWidth;
                            params.height = (int)(deviceWidth/verticalProportion);
                        }
                        else{
                            params.width = (int)(deviceHeight*verticalProportion);
                            params.height = deviceHeight;
                        }
                        videoViewOverlay.setLayoutParams(params);
                        videoView.setLayoutParams(params);
                        videoView.setScalableType(ScalableType.FIT_XY);
                        videoView.invalidate();
                        // CENTER_CROP fills the overlay's box and trims the clip's edges where its
                        // shape differs.
                        videoViewOverlay.setScalableType(ScalableType.CENTER_CROP);
                        videoViewOverlay.invalidate();
                    }
                    else if(width>height){
                        videoOrientation = "horizontal";
                        // Landscape uses the same fit, so a 1920x1080 clip on a 1080x2160 display
                        // gives 1080x607. Only the overlay view takes the new params, and the main
                        // view stays centred.
                        float verticalProportion = (float)width/(float)height;
                        float deviceProportion = (float)getWindowManager().getDefaultDisplay().getWidth()/(float)getWindowManager().getDefaultDisplay().getHeight();
                        int deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
                        int deviceHeight = getWindowManager().getDefaultDisplay().getHeight();
                        Log.e("horizontalProportion=",verticalProportion+" "+deviceProportion);
                        ViewGroup.LayoutParams params = videoViewOverlay.getLayoutParams();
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
                        videoOrientation = "square";
                        videoView.setScalableType(ScalableType.FIT_CENTER);
                        videoView.invalidate();
                        videoViewOverlay.setScalableType(ScalableType.CENTER_CROP);
                        videoViewOverlay.invalidate();
                     }
                    Log.e(" Width & Height  =",width+" "+height+"  "+videoOrientation);
                    mp.release();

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
        try{
            // The overlay view is reset before a new source is set, so the previous effect stops.
            if(videoViewOverlay!=null)
                videoViewOverlay.reset();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // The index maps directly to glitch_fx_0.mp4 through glitch_fx_6.mp4. FilterAdapter
            // passes position minus 1, so position 3 plays glitch_fx_2.mp4.
            if(checkTrippyTab==0 && index>=0 && index<=6) {
                videoViewOverlay.setAssetData("glitch_fx_" + index + ".mp4");
                // The same asset is also copied to the default waterMarkPath file, the one
                // FilterAdapter points the render at.
                copyAssets( "glitch_fx_" + index + ".mp4");
            }
            else{
                // Downloaded or cached effects: waterMarkPath was set to the cache file before
                // this call.
                videoViewOverlay.setDataSource(VideoEditorActivity.this, Uri.parse(new File(waterMarkPath).toString()));
            }
            try {
                    videoViewOverlay.prepare(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(final MediaPlayer player) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    player.start();
                                    // Looping keeps the effect running under the whole preview,
                                    // and volume 0 leaves the main video's sound alone.
                                    player.setLooping(true);
                                    player.setVolume(0,0);
                                    isPaused = false;
                                    playPauseIcon.setImageResource(R.drawable.ic_studio_player_pause_small);
                                    try{
                                        // The main video is started only if it is not already
                                        // playing, so its position is kept.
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
                    // If the first prepare throws, it is tried once more with a listener that
                    // starts at once, without the delay.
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
            // The ticker is created once; after that, its onFinish restarts it, so later calls
            // skip this.
            if(countDownTimer==null)
                playVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Plays list position index for a downloadable effect. The cache file name is the tab prefix
     * plus the position. A recorded path plays from the cache at once; otherwise a download starts
     * when the device is online. An empty URL list does nothing.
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
            // Files go into the app's cache directory under that name.
            File cacheFile = new File(outputDir, songName.trim());
            Log.e("CheckCachePath", cacheFile.getAbsolutePath());
            String cachePath=cacheFile.getAbsolutePath();
            // already downloaded: play the cached effect, otherwise download it first
            if(allFxPaths.contains(cachePath.trim())){
                musicViewScroll.setVisibility(View.GONE);
                editSoundIcon.setVisibility(View.GONE);
                videoViewOverlay.setVisibility(View.INVISIBLE);
                try {
                    // Both views are paused only when both are playing, and playOverlayVideo
                    // restarts them once the new overlay is ready.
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

                // The cached file becomes the clip that the render repeats.
                waterMarkPath=cachePath.trim();
                playOverlayVideo(index, songTitle, mainlay);
            } else {
                addMore.setVisibility(View.GONE);
                if (checkTrippyTab == 0) {
                    // The Glitch tab's URL list skips the seven local items, so position 10
                    // downloads URL 3. Other tabs use the position unchanged.
                    // downloadVideoFXAsyncTask adds the 7 back before previewing.
                    index = index - 7;
                }
                Log.e("getIndex", "" + index);
                // Offline, the user gets a warning, and no task starts.
                if (Constants.isConnected(VideoEditorActivity.this)) {
                    new downloadVideoFXAsyncTask(index, songName.trim(), songTitle, mainlay).execute();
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
            // Any earlier ticker is cancelled before a new one replaces it.
            if(countDownTimer!=null){
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Polls the main video every 10 ms for videoDuration seconds (at least one), then
        // onFinish restarts the same timer, so polling runs as long as the activity keeps it.
        countDownTimer = new CountDownTimer(Math.max(videoDuration, 1) * 1000L, 10L) {
            @Override
            public void onFinish() {
                try {
                    // The same timer restarts for another full period.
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
                        // min*60+sec is the number of whole seconds played, so 75400 ms gives 75.
                        long sec = TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()));

                        // show the overlay only inside the selected time range
                        if (currentStep == 1) {
                            // With a window of 5 to 12, seconds 5 to 11 show the overlay. At
                            // second 12 the first check shows it and the second hides it again, so
                            // the preview ends when endTime is reached.
                            if (min * 60 + sec >= currentSecond && min * 60 + sec <= endTime) {
                                videoViewOverlay.setVisibility(View.VISIBLE);
                            }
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
     * Rebuilds the preview paint for mode position, 0 to 3, at the current alphaValue. It installs
     * the paint as the hardware layer paint of both overlay views, so alpha and blend mode apply
     * when the layers are drawn over the video.
     */
    public void setBlendMode(int position){
        blendPaint = new Paint();
        blendPaint.setAlpha(alphaValue);
        blendPaint.setXfermode(new PorterDuffXfermode(MODES[position]));
        videoViewOverlay.setLayerType(View.LAYER_TYPE_HARDWARE,blendPaint);
        videoViewOverlay.setLayerPaint(blendPaint);
        overlayImageView.setLayerType(View.LAYER_TYPE_HARDWARE,blendPaint);
        overlayImageView.setLayerPaint(blendPaint);
    }
    // maps a 0..100 slider value to a logarithmic volume level
    public void setVolume(int decibel,MediaPlayer mediaPlayer)
    {
        final int MAX_VOLUME = 100;
        final int CURRENT_VOLUME = decibel;
        // For example, 50 gives 1 minus ln 50 over ln 100, which is 1 minus 0.849, about 0.151.
        // 100 gives 1, and 0 gives 1 minus 1, which is 0.
        float log1=(float)((MAX_VOLUME-CURRENT_VOLUME > 0 ? Math.log(MAX_VOLUME-CURRENT_VOLUME) : 0.0)/Math.log(MAX_VOLUME));
        mediaPlayer.setVolume(1-log1, 1-log1);
    }
    /**
     * Volume dialog shown after a sound is added. It has two volume sliders and a range slider for
     * when the sound plays. OK builds the audio mix into a new timestamped file and runs it;
     * cancel only stops the sound preview.
     */
    public void setVolumeDialog() {
        final Dialog dialog=new Dialog(VideoEditorActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.volume_dialog_lay);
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
        mainLay.getLayoutParams().width = (int) ((double) screenWidth * 0.70);
        videoVolumeTv.setTypeface(typeface);
        soundVolumeTv.setTypeface(typeface);
        cancelTv.setTypeface(typeface);
        okTv.setTypeface(typeface);
        adjustVolumeTv.setTypeface(typeface);
        startEndTimeTv.setTypeface(typeface);
        try {
            // The size is read again so the dimension fields follow the current working video.
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(VideoEditorActivity.this, Uri.parse(new File(Constants.path).toString()));
            mp.prepare();
            mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {
                    videoHeight=height;
                    videoWidth=width;
                    mp.release();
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
        // The range starts as the whole clip: soundStartTime is the start second (0) and
        // soundEndTime the end second (videoDuration).
        soundRangeSlider.setRangeIndex(0, 100);
        soundStartTime = 0;
        soundEndTime = (int) videoDuration;
        // Both volumes start full, as the sliders do.
        videoVolume = 1.0;
        musicVolume = 1.0;

        long firstTimeMin = (soundStartTime % 3600) / 60;
        long secondTimeMin = (videoDuration % 3600) / 60;
        NumberFormat f = new DecimalFormat("00");
        // soundStartTime is 0 here, so the start reads 00:00, and the end shows videoDuration as
        // minutes and seconds.
        startEndTimeTv.setText("Sound Start time" + "-" + f.format(firstTimeMin) + ":" + f.format(soundStartTime) +"    "+"Sound End Time" + "-" + f.format(secondTimeMin) + ":" + f.format(soundEndTime % 60));

        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null)
                    dialog.dismiss();
                try{
                    // The sound preview stops before rendering, since the mix reads the file
                    // itself.
                    if(mediaPlayer!=null)
                        mediaPlayer.reset();
                }catch (Exception e){
                    e.printStackTrace();
                }
                editSoundIcon.setVisibility(View.GONE);
                Date date = new Date();
                String modifiedDate= new SimpleDateFormat("yyyyMMdd_HHmmss").format(date.getTime());
                outputPath="/sdcard/GlitchFx/VID_"+modifiedDate+".mp4";
                // One entry per second of video, all naming the same sound file, so the concat
                // list repeats the sound once per second of the clip.
                for(int i=0;i<soundClipPaths.length;i++){
                    if(musicType==1)
                        soundClipPaths[i]=customSoundPath;
                    else
                        soundClipPaths[i]=soundPath;
                }
                // The list path becomes input 1 of the mix and of its fallback.
                concatListPath=Constants.generateSoundList(soundClipPaths);
                // With a window of 18 to 67 s, soundDuration is 49 s of music.
                soundDuration=soundEndTime-soundStartTime;
                // The command below turns the video's audio into 44.1 kHz stereo float at
                // videoVolume and scales the music by musicVolume. It then joins the video audio
                // up to soundStartTime, soundDuration seconds of music, and the video audio from
                // soundEndTime on, and merges that track with the full video audio. The video is
                // re-encoded, and -shortest ends the output with its shortest stream.
                mixRetryAllowed = true;


                // replace the selected range of the video's audio with the sound track
                ffmpegArgs = new String[]{"-y",  "-i",Constants.path, "-safe", "0", "-f", "concat", "-i", concatListPath, "-filter_complex", "[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume="+videoVolume+"[a1];[1:a]volume="+musicVolume+"[a2];[0:a]atrim=end="+soundStartTime+",asetpts=PTS-STARTPTS[aud1];[a2]atrim=0:"+soundDuration+",asetpts=PTS-STARTPTS[aud2];[0:a]atrim=start="+soundEndTime+",asetpts=PTS-STARTPTS[aud3];[aud1][aud2][aud3]concat=n=3:v=0:a=1[aout];[aout][a1]amerge[aoutmus]", "-map", "0:v", "-map", "[aoutmus]", "-b:v", "1M", "-vcodec", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-shortest", outputPath};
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
                // The mix gets a linear factor, so 40 gives 0.4, while the preview follows
                // setVolume's log curve.
                videoVolume = 0.01 * i;
                // videoPlayer is set once the preview has been prepared. Before that, only the
                // factor changes.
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
                // The same applies to the music factor, and the sound preview player follows the
                // log curve.
                musicVolume = 0.01 * i;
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
                Log.e("Pos=",""+(int)((newIndexLeft * videoDuration) / 100)+"   "+(int)((newIndexRight * videoDuration) / 100));
                // Slider indexes are percentages of videoDuration. With 90 s, left 20 gives 18
                // s and right 75 gives 67 s, since 67.5 is truncated. The product is taken in
                // long, so it cannot overflow int.
                soundStartTime = (int) ((newIndexLeft * videoDuration) / 100);
                soundEndTime = (int) ((newIndexRight * videoDuration) / 100);
                long firstTimeMin = (soundStartTime % 3600) / 60;
                long secondTimeMin = (soundEndTime % 3600) / 60;
                NumberFormat f = new DecimalFormat("00");
                startEndTimeTv.setText("Sound Start time" + "-" + f.format(firstTimeMin) + ":" + f.format(soundStartTime % 60) +"     "+"Sound End Time" + "-" + f.format(secondTimeMin) + ":" + f.format(soundEndTime % 60));
            }
        });
    }

    /**
     * Opens the song picker for the current songs list, with a header chosen by songdType from 0,
     * device music, to 4, Wolf. It pauses the preview first and slides the dialog in and out with
     * animationIn and animationOut.
     */
    public void showSongsList(final int songdType) {
        if (!isPaused) {
            isPaused = true;
            playPauseIcon.setImageResource(R.drawable.ic_studio_player_play_small);
            try {
                if (videoView != null)
                    videoView.pause();
            } catch (Exception e) {
            }
            try {
                if (videoViewOverlay != null)
                    videoViewOverlay.pause();
            } catch (Exception e) {
            }
        }
        animationIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_animation);
        animationOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_animation);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.songs_list_lay);
        dialog.setCancelable(false);

        animationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dialog.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        final ImageView cancel;
        TextView headerTv;
        ListView songsList;

        cancel = (ImageView) dialog.findViewById(R.id.cancel);
        headerTv = (TextView) dialog.findViewById(R.id.header_tv);
        songsList = (ListView) dialog.findViewById(R.id.songs_list);
        // The bound parentLay field now points at the dialog's root, which the cancel button and
        // the adapter's add button animate out.
        parentLay = (RelativeLayout) dialog.findViewById(R.id.parent_dialog_lay);
        headerTv.setTypeface(typeface);

        if (songdType == 0) {
            headerTv.setText("Music");
        } else if (songdType == 1) {
            headerTv.setText("Glitch");
        } else if (songdType == 2) {
            headerTv.setText("Halloween");
        } else if (songdType == 3) {
            headerTv.setText("Thunder");
        } else if (songdType == 4) {
            headerTv.setText("Wolf");
        }

        // The list is as wide as the display.
        parentLay.getLayoutParams().width = screenWidth;

        // The adapter reads the songs list as it is at this moment.
        songsList.setAdapter(new SongsAdapter(VideoEditorActivity.this, songs));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes when animationOut ends, while the sound preview stops at once.
                parentLay.startAnimation(animationOut);
                if (mediaPlayer != null)
                    mediaPlayer.reset();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });

        // The slide-in starts just before the dialog is shown.
        parentLay.startAnimation(animationIn);
        dialog.show();
    }

    /**
     * This posts mUpdateTimeTask once after 100 ms; the task then reschedules itself on
     * mHandler.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Adapter for the songs dialog. The play icon previews a song on mediaPlayer, and tapping it
     * again stops it. The add icon closes the dialog, keeps the song playing, prepares its file
     * for the mix and opens setVolumeDialog.
     */
    public class SongsAdapter extends BaseAdapter {
        Context context;
        ArrayList<SongsModel> songs;
        /**
         * One holder field is reused for whichever row getView is filling.
         */
        ViewHolder holder = null;
        /**
         * Row whose preview is playing, or -1 for none. It decides between the pause and play
         * icons.
         */
        int selectedPosition = -1;

        class ViewHolder {
            TextView songName;
            ImageView playSongIcon, addSongIcon;
        }

        public SongsAdapter(Context context, ArrayList<SongsModel> songs) {
            this.context = context;
            this.songs = songs;
        }

        @Override
        public int getCount() {
            return songs.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are inflated once, then recycled with their holders.
            if (view == null) {
                view = ((Activity) context).getLayoutInflater().inflate(R.layout.single_song_view, null);

                holder = new ViewHolder();
                holder.addSongIcon = (ImageView) view.findViewById(R.id.add_song_icon);
                holder.playSongIcon = (ImageView) view.findViewById(R.id.play_song_icon);
                holder.songName = (TextView) view.findViewById(R.id.song_name);
                holder.songName.setTypeface(typeface);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.songName.setText(songs.get(i).getSongName());
            // Positions travel in the icon tags, so listeners on recycled rows read the row they
            // now show.
            holder.playSongIcon.setTag(i);
            holder.addSongIcon.setTag(i);

            if (selectedPosition == i)
                holder.playSongIcon.setImageResource(R.drawable.pause_song);
            else
                holder.playSongIcon.setImageResource(R.drawable.play_song);

            holder.playSongIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();

                    // Tapping the row that is playing stops it and clears the selection.
                    if (position == selectedPosition) {
                        try {
                            if (mediaPlayer != null) {
                                mediaPlayer.reset();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        selectedPosition = -1;
                        notifyDataSetChanged();
                    } else {
                        try {
                            if (mediaPlayer != null) {
                                // The old player is released before a new one is created.
                                // MediaPlayer.create returns null when it cannot open the source;
                                // the catch then leaves the selection as it was.
                                mediaPlayer.release();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (musicType == 1)
                                mediaPlayer = MediaPlayer.create(context, Uri.parse(songs.get(position).getCustomSongPath()));
                            else
                                mediaPlayer = MediaPlayer.create(context, songs.get(position).getSongPath());

                            // The preview loops until another row is tapped or the dialog's cancel
                            // stops it.
                            mediaPlayer.setLooping(true);
                            mediaPlayer.start();
                            selectedPosition = position;
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            holder.addSongIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();

                    // The dialog slides out and is dismissed when the animation ends.
                    parentLay.startAnimation(animationOut);

                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The chosen song keeps playing after the dialog closes, so the volume dialog
                    // can adjust it live.
                    try {
                        if (musicType == 1)
                            mediaPlayer = MediaPlayer.create(context, Uri.parse(songs.get(position).getCustomSongPath()));
                        else
                            mediaPlayer = MediaPlayer.create(context, songs.get(position).getSongPath());

                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();
                        selectedPosition = position;
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Device songs are used from their path, and raw sounds are first copied to
                    // soundPath.
                    if (musicType == 1) {
                        customSoundPath = songs.get(position).getCustomSongPath();
                    } else {
                        copyRawFiletoSd(songs.get(position).getSongPath());
                    }
                    // The volume dialog then builds the mix from these files.
                    setVolumeDialog();
                }
            });

            return view;
        }
    }

    /**
     * Writes the selected filter drawable to a PNG in the background, then builds and runs the
     * filter blend command for the whole clip on the main thread.
     */
    public class downloadFilterAsyncTask extends AsyncTask {

        Bitmap bitmap;
        ByteArrayOutputStream pngStream;
        ProgressDialog progressDialog;
        public downloadFilterAsyncTask() {
        }

        public downloadFilterAsyncTask(Bitmap bitmap, ByteArrayOutputStream pngStream) {
            this.bitmap = bitmap;
            this.pngStream = pngStream;
        }

        protected String saveFilterImage(String... urls) {

            // add_more sets filterResId before execute. PNG is lossless, so the quality argument
            // has no effect.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), filterResId);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();

            String root = Environment.getExternalStorageDirectory().toString();
            File dir = new File(root);
            // fx_filter.PNG sits at the root of external storage, and any existing file is deleted
            // first.
            File file = new File(dir, "fx_filter.PNG");

            try {
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                // try-with-resources closes the stream even if the write throws.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(byteArray);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // filterPath is what the command reads as input 1, and what onSuccess and onDestroy
            // delete.
            filterPath = file.getAbsolutePath();
            return null;
        }

        /**
         * Builds the filter command from the same size branches as the overlay command, with the
         * PNG as input 1. It has no enable window, so the blend covers the whole clip, and it uses
         * crf 28.
         */
        protected void buildAndExecuteFfmpeg(String result) {

            super.onPostExecute(result);

            try {
                if (progressDialog != null) progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each render gets a new timestamped name, as in the overlay done step.
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String outputTmp = simpleDateFormat.format(date.getTime());

            outputPath = "/sdcard/GlitchFx/VID_" + outputTmp + ".mp4";

            // The aspect ratio follows the video's orientation; sizes outside the checks are scaled to a fixed size
            if (videoWidth < videoHeight) {
                if (videoHeight < 640 && videoWidth < 360) {
                    // Input 0 is the video at Constants.path, and input 1 is the filter image. The
                    // overlay is scaled to the video's size because blend needs frames of equal
                    // size. The strength value is written as the blend opacity.
                    ffmpegArgs = new String[]{
                            "-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex",
                            "[0:v]setdar=9:16" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=9:16" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + strength + yuvaFormatSuffix,
                            "-b:v", "1M",
                            "-c:v", "libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",

                            "-vcodec", "mpeg4",

                            "-c:a", "copy",
                            outputPath};
                } else if (videoHeight < 640 && videoWidth > 360) {
                    ffmpegArgs = new String[]{
                            "-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex",
                            "[0:v]setdar=9:16" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=9:16" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + strength + yuvaFormatSuffix,
                            "-b:v", "1M",
                            "-c:v", "libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",

                            "-vcodec", "mpeg4",

                            "-c:a", "copy",
                            outputPath};
                } else if (videoHeight > 640 && videoWidth < 360) {
                    ffmpegArgs = new String[]{
                            "-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex",
                            "[0:v]setdar=9:16" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=9:16" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + strength + yuvaFormatSuffix,
                            "-b:v", "1M",
                            "-c:v", "libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",

                            "-vcodec", "mpeg4",

                            "-c:a", "copy",
                            outputPath};
                } else {
                    // Larger portrait clips, 360x640 and 720x1280 among them, are scaled to
                    // 360x640 together with the filter.
                    ffmpegArgs = new String[]{
                            "-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex",
                            "[0:v]scale=360x640,setdar=9:16" + rgbaFormatSuffix + "[base];[1:v]scale=360x640,setdar=9:16" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + strength + yuvaFormatSuffix,
                            "-b:v", "1M",
                            "-c:v", "libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",

                            "-vcodec", "mpeg4",

                            "-c:a", "copy",
                            outputPath};
                }

            } else if (videoWidth > videoHeight) {
                // Landscape uses the same limits turned around: a 600x300 clip keeps its size.
                if (videoWidth < 640 && videoHeight < 360) {
                    ffmpegArgs = new String[]{
                            "-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex",
                            "[0:v]setdar=16:9" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=16:9" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + strength + yuvaFormatSuffix,
                            "-b:v", "1M",
                            "-c:v", "libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",

                            "-vcodec", "mpeg4",

                            "-c:a", "copy",
                            outputPath};
                } else if (videoWidth < 640 && videoHeight > 360) {
                    ffmpegArgs = new String[]{
                            "-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex",
                            "[0:v]setdar=16:9" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=16:9" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + strength + yuvaFormatSuffix,
                            "-b:v", "1M",
                            "-c:v", "libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",

                            "-vcodec", "mpeg4",

                            "-c:a", "copy",
                            outputPath};
                } else if (videoWidth > 640 && videoHeight < 360) {
                    ffmpegArgs = new String[]{
                            "-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex",
                            "[0:v]setdar=16:9" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=16:9" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + strength + yuvaFormatSuffix,
                            "-b:v", "1M",
                            "-c:v", "libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",

                            "-vcodec", "mpeg4",

                            "-c:a", "copy",
                            outputPath};
                } else {
                    // 640x360 and larger landscape clips are scaled to 640x360.
                    ffmpegArgs = new String[]{
                            "-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex",
                            "[0:v]scale=640x360,setdar=16:9" + rgbaFormatSuffix + "[base];[1:v]scale=640x360,setdar=16:9" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + strength + yuvaFormatSuffix,
                            "-b:v", "1M",
                            "-c:v", "libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",

                            "-vcodec", "mpeg4",

                            "-c:a", "copy",
                            outputPath};
                }
            } else if (videoWidth == videoHeight) {
                // Square clips up to 720 keep their size.
                if (videoHeight <= 720) {
                    ffmpegArgs = new String[]{
                            "-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex",
                            "[0:v]setdar=1:1" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=1:1" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + strength + yuvaFormatSuffix,
                            "-b:v", "1M",
                            "-c:v", "libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",

                            "-vcodec", "mpeg4",

                            "-c:a", "copy",
                            outputPath};
                } else {
                    // Larger square clips are scaled to 720x720 along with the filter.
                    ffmpegArgs = new String[]{
                            "-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex",
                            "[0:v]scale=720x720,setdar=1:1" + rgbaFormatSuffix + "[base];[1:v]scale=720x720,setdar=1:1" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + strength + yuvaFormatSuffix,
                            "-b:v", "1M",
                            "-c:v", "libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",

                            "-vcodec", "mpeg4",

                            "-c:a", "copy",
                            outputPath};
                }
            }
            if (blendModeIndex == 4) {
                strength = 1.0 - strength;
            }

            if (ffmpegArgs.length != 0) {
                execFFmpegBinary(ffmpegArgs);
            } else {
                Toast.makeText(VideoEditorActivity.this, "Something wrong", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute() passes an Object[], not a String[]; saveFilterImage does not read them.
            return saveFilterImage();
        }

        @Override
        protected void onPostExecute(Object o) {
            // onPostExecute runs on the main thread, where the command is built and started.
            buildAndExecuteFfmpeg((String) o);
        }

        @Override
        protected void onPreExecute() {
            // This dialog is dismissed at the start of buildAndExecuteFfmpeg.
            super.onPreExecute();
            try {
                progressDialog = new ProgressDialog(VideoEditorActivity.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Downloads the effect at glitchFxUrls[fxIndex] into the cache directory under fileName.
     * Progress is shown in dialog progress_bar_type. When the download succeeds, the file is recorded and played
     * as the overlay.
     */
    public class downloadVideoFXAsyncTask extends AsyncTask<String, String, String>
    {
        /**
         * 1 after a complete download, 0 after any exception. onDownloadComplete branches on it.
         */
        int downloadStatus = 0;
        String fileName;
        int fxIndex;
        View anchorView;
        ViewGroup parentView;

        public downloadVideoFXAsyncTask(int index, String name, View view1, ViewGroup parentlist)
        {

            fxIndex = index;
            fileName = name;
            anchorView = view1;
            parentView = parentlist;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Shows the progress_bar_type dialog that onCreateDialog builds.
            showDialog(progress_bar_type);
        }

        @Override
        protected String doInBackground(String... params)
        {

            // The bar starts at 0 before the connection opens.
            publishProgress("0");

            try
            {

                // fxIndex is the URL position, already reduced by 7 on the Glitch tab.
                URL url = new URL(glitchFxUrls.get(fxIndex));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoOutput(true);
                connection.connect();
                // The reported length is used only for the percentage, and it is -1 when the
                // server sends none. With 2000000 bytes in total and 500000 read, the dialog shows
                // 25.
                int totalLength = connection.getContentLength();

                // The body is read through url.openStream, a separate request from the connection
                // above.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                File cacheFile = new File(getCacheDir(), fileName.trim());
                // waterMarkPath points at the cache file as soon as writing starts, and
                // playOverlayVideo reads it once the download completes.
                waterMarkPath = cacheFile.getAbsolutePath();
                // Output stream
                OutputStream output = new FileOutputStream(cacheFile);

                byte data[] = new byte[4096];

                long total = 0;
                int bytesRead;
                // Each chunk is counted before being written, so the percentage covers the bytes
                // in hand.
                while ((bytesRead = input.read(data)) != -1)
                {
                    total += bytesRead;
                    // Progress in percent
                    publishProgress("" + (int) (total * 100 / totalLength));

                    output.write(data, 0, bytesRead);
                }

                output.flush();
                output.close();
                input.close();

                // Only a loop that reached the end of the stream marks success.
                downloadStatus = 1;
                return null;

            } catch (Exception e)
            {
                Log.d("Error....", e.toString());
                // Any failure, including a network error partway through, ends here with status 0.
                downloadStatus = 0;
            }


            return null;

        }

        /**
         * Runs on the main thread after the download. On success, the path is recorded and stored,
         * the preview is paused if both views are playing, and the effect is shown. Otherwise, the
         * overlay and range are reset and a toast explains.
         */
        protected void onDownloadComplete(String downloadedFile)
        {
            /**
             * After completing background task Dismiss the progress dialog
             * **/
            super.onPostExecute(downloadedFile);
            try
            {
                // Activity.dismissDialog throws IllegalArgumentException if the dialog was never
                // shown. That exception is caught here so the result still gets handled.
                dismissDialog(progress_bar_type);
            } catch (IllegalArgumentException ex)
            {
                ex.printStackTrace();
            } catch (Exception e)
            {
                e.printStackTrace();
            }


            if (downloadStatus == 1)
            {


                musicViewScroll.setVisibility(View.GONE);
                editSoundIcon.setVisibility(View.GONE);
                videoViewOverlay.setVisibility(View.VISIBLE);
                Log.e("path==", waterMarkPath);

                // The list is saved right away, so later sessions find the file.
                allFxPaths.add(waterMarkPath);
                tinyDb.putListString("all_fx_path_list", allFxPaths);


                try
                {
                    // Both views are paused only when both are playing.
                    if (videoView != null && videoView.isPlaying()
                            && videoViewOverlay != null && videoViewOverlay.isPlaying())
                    {

                        try
                        {
                            videoViewOverlay.pause();
                            videoView.pause();
                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }

                        isPaused = true;
                        playPauseIcon.setImageResource(R.drawable.ic_studio_player_play_small);

                    }
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }


                // Adding 7 back gives a list position. A Glitch item returns to its original
                // position, which is above 6 and so plays from waterMarkPath; items from other
                // tabs also land above 6.
                playOverlayVideo(fxIndex + 7, anchorView, parentView);
            } else
            {

                // A failed download leaves no effect picked.
                videoViewOverlay.setVisibility(View.INVISIBLE);
                currentStep = 0;

                try
                {

                    if (sliderTooltip != null)
                    {

                        sliderTooltip.dismiss();
                        currentSecond = 0;
                        endTime = (int) videoDuration;

                    }
                } catch (Exception ex)
                {
                    ex.printStackTrace();

                }
                Toast.makeText(getApplicationContext(), "Unable to download file. Please try again later", Toast.LENGTH_LONG).show();
            }


        }


        /**
         * Sets the dialog's bar from the published percentage.
         */
        protected void updateDownloadProgress(String... progress)
        {
            //Update the progressbar on the dialog box using below line
            pDialog.setProgress(Integer.parseInt(progress[0]));

        }

        @Override
        protected void onPostExecute(String s)
        {
            onDownloadComplete(s);
        }

        @Override
        protected void onProgressUpdate(String... progress)
        {
            updateDownloadProgress(progress);
        }
    }

    /**
     * Adapter for the horizontal effect and filter list. It shows thumbnails and puts a lock over
     * items beyond the free ones unless the matching purchase is recorded. A tap either previews
     * the item or opens paymentDailog.
     */
    public class FilterAdapter extends BaseAdapter
    {

        Context context;
        ArrayList<Integer> ids;
        ArrayList<Integer> alternateIds;
        /**
         * One holder field is reused for whichever row getView is filling.
         */
        ViewHolder holder = null;

        /**
         * Mode 1 constructor: the items and the thumbnails are the same list, and alternateIds
         * stays null.
         */
        public FilterAdapter(Context context, ArrayList<Integer> list)
        {
            this.context = context;
            this.ids = list;
        }

        /**
         * Mode 2 constructor: list1 supplies the thumbnails shown in place of the full images.
         */
        public FilterAdapter(Context context, ArrayList<Integer> list, ArrayList<Integer> list1)
        {
            this.context = context;
            this.ids = list;
            this.alternateIds = list1;
        }

        public int getCount()
        {
            return ids.size();
        }

        public Object getItem(int i)
        {
            return i;
        }

        public long getItemId(int i)
        {
            return i;
        }

        public View getView(final int i, View view, final ViewGroup parent)
        {

            if (view == null)
            {
                // Rows are inflated once, then recycled with their holders.
                view = ((Activity) context).getLayoutInflater().inflate(R.layout.single_filter_lay, null);
                holder = new ViewHolder();
                holder.filterImage = (RoundedImageView) view.findViewById(R.id.filter_image);
                holder.lockedIcon = (ImageView) view.findViewById(R.id.locked_icon);
                holder.upperLayer = (RelativeLayout) view.findViewById(R.id.upper_layer);
                holder.parentLayout = (RelativeLayout) view.findViewById(R.id.parent_lay);
                view.setTag(holder);
            } else
            {

                holder = (ViewHolder) view.getTag();

            }
            // Mode 1 shows ids directly, while mode 2 shows the separate thumbnails in
            // alternateIds.
            if (editMode == 1)
            {

                holder.filterImage.setImageResource(ids.get(i));

            } else
            {
                holder.filterImage.setImageResource(alternateIds.get(i));

            }
            // The position travels in the tag, so the click listener reads the row shown now.
            holder.parentLayout.setTag(i);

            // Flags are reread for each row, so a purchase shows up as soon as the list redraws.
            filterPurchase = prefs.getString("check_filter_purchase", "NO");
            allPurchase = prefs.getString("check_all_purchase", "NO");
            glitchFxPurchase = prefs.getString("check_glitch_fx_purchase", "NO");


            if (editMode == 2)
            {
                if (filterPurchase.equals("NO") && allPurchase.equals("NO"))
                {
                    // Without a filters or everything purchase, mode 2 items 0 to 4 are free and
                    // items from 5 on are locked.
                    if (i > 4)
                    {

                        holder.upperLayer.setVisibility(View.VISIBLE);
                        holder.lockedIcon.setImageResource(R.drawable.chnge_lock);
                    } else
                    {
                        holder.upperLayer.setVisibility(View.GONE);
                    }
                } else
                {
                    holder.upperLayer.setVisibility(View.GONE);
                }
            } else if (editMode == 1)
            {
                if (glitchFxPurchase.equals("NO") && allPurchase.equals("NO"))
                {
                    // On the Glitch tab, items 0 to 6, the local ones, are free.
                    if (checkTrippyTab == 0)
                    {
                        if (i > 6)
                        {
                            holder.upperLayer.setVisibility(View.VISIBLE);
                            holder.lockedIcon.setImageResource(R.drawable.chnge_lock);
                        } else
                        {
                            holder.upperLayer.setVisibility(View.GONE);
                        }
                    } else
                    {
                        // On the other tabs, items 0 to 2 are free.
                        if (i > 2)
                        {
                            holder.upperLayer.setVisibility(View.VISIBLE);
                            holder.lockedIcon.setImageResource(R.drawable.chnge_lock);
                        } else
                        {
                            holder.upperLayer.setVisibility(View.GONE);
                        }
                    }

                } else
                {
                    holder.upperLayer.setVisibility(View.GONE);
                }
            }

            // The flags are reread at tap time, so a purchase made since the row was drawn counts.
            holder.parentLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    filterPurchase = prefs.getString("check_filter_purchase", "NO");
                    allPurchase = prefs.getString("check_all_purchase", "NO");
                    glitchFxPurchase = prefs.getString("check_glitch_fx_purchase", "NO");
                    // The position comes from the tag set in getView.
                    final int position = (int) view.getTag();
                    // The list view is told the picked position, list size, mode and tab.
                    horizontlListview.setCenterFilter(position, ids.size(), editMode,checkTrippyTab);

                    if (editMode == 1)
                    {


                        if (checkTrippyTab == 0)
                        {
                            // Position 0 is the none item. It clears the pick, hides the overlay
                            // and resets the window.
                            if (position == 0)
                            {
                                checkClickTab = 0;
                                currentStep = 0;
                                addMore.setVisibility(View.GONE);
                                videoViewOverlay.setVisibility(View.INVISIBLE);
                                try
                                {
                                    if (sliderTooltip != null)
                                    {
                                        sliderTooltip.dismiss();
                                        currentSecond = 0;
                                        endTime = (int) videoDuration;

                                    }
                                } catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }

                            } else
                            {
                                checkClickTab = 1;
                                currentStep = 1;
                                // Positions 1 to 6 are the bundled clips.
                                if (!(position < 1 || position > 6))
                                {
                                    musicViewScroll.setVisibility(View.GONE);
                                    editSoundIcon.setVisibility(View.GONE);
                                    videoViewOverlay.setVisibility(View.INVISIBLE);
                                    try
                                    {
                                        if (videoView != null && videoView.isPlaying()
                                                && videoViewOverlay != null && videoViewOverlay.isPlaying())
                                        {                  try
                                        {
                                            videoViewOverlay.pause();
                                            videoView.pause();
                                        } catch (Exception ex)
                                        {
                                            ex.printStackTrace();
                                        }

                                            isPaused = true;
                                            playPauseIcon.setImageResource(R.drawable.ic_studio_player_play_small);

                                        }
                                    } catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                    }

                                    // Rendering uses the default asset copy, which
                                    // playOverlayVideo refreshes for this clip.
                                    waterMarkPath = "/sdcard/GlitchFx/glitchfx_overlay.mp4";
                                    playOverlayVideo(position - 1, view, parent);
                                } else
                                {
                                    // Positions from 7 on are downloads, and without a purchase
                                    // the payment dialog opens instead.
                                    if (glitchFxPurchase.equals("NO") && allPurchase.equals("NO"))
                                    {
                                        currentStep = 0;
                                        checkClickTab = 0;
                                        addMore.setVisibility(View.GONE);
                                        videoViewOverlay.setVisibility(View.INVISIBLE);
                                        paymentDailog();
                                    } else
                                    {
                                        currentStep = 1;
                                        playUrlVideosFx(glitchFxUrls, position, view, parent);
                                    }
                                }
                            }
                        } else
                        {
                            checkClickTab = 1;
                            // On the other tabs, downloads from position 3 on need a purchase.
                            if (position >= 3 && glitchFxPurchase.equals("NO") && allPurchase.equals("NO"))
                            {
                                currentStep = 0;
                                checkClickTab = 0;
                                addMore.setVisibility(View.GONE);
                                videoViewOverlay.setVisibility(View.INVISIBLE);
                                paymentDailog();

                            } else
                            {
                                currentStep = 1;
                                playUrlVideosFx(glitchFxUrls, position, view, parent);
                            }
                        }
                        // Recorded even when the tap was locked, and the portrait crop reads it.
                        selectedFilter = position;

                    } else
                    {

                        // Outside mode 1, the first five filters are free.
                        if (position <= 4)
                        {
                            addMore.setVisibility(View.VISIBLE);
                            OverlayFilterFx(position);

                        } else
                        {
                            // A locked filter clears the image and add button and opens the
                            // payment dialog.
                            if (filterPurchase.equals("NO") && allPurchase.equals("NO"))
                            {
                                addMore.setVisibility(View.GONE);
                                overlayImageView.setVisibility(View.GONE);
                                paymentDailog();
                            } else
                            {
                                addMore.setVisibility(View.VISIBLE);
                                OverlayFilterFx(position);
                            }

                        }
                    }

                }
            });


            return view;


        }


        /**
         * Views of one list row, cached in the row's tag.
         */
        class ViewHolder
        {
            RoundedImageView filterImage;
            RelativeLayout parentLayout;
            ImageView lockedIcon;
            RelativeLayout upperLayer;

        }


    }

}
