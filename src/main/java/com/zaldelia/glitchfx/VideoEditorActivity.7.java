package com.zaldelia.glitchfx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.yqritc.scalablevideoview.ScalableVideoView;
import com.zaldelia.glitchfx.utils.Constants;
import com.zaldelia.glitchfx.utils.SongsModel;
import com.zaldelia.glitchfx.utils.Tooltip;
import com.zaldelia.glitchfx.utils.Urls;
import java.util.ArrayList;

/**
 * Single editor screen with three modes kept in editMode: 1 shows overlay effects (glitch, bokeh,
 * flares, heart, flower), 2 shows filters with a selectable blend mode, and 3 shows the sound
 * pickers. Modes 1 and 2 share the five tab TextViews and the horizontal list. What a tab loads
 * depends on editMode at the moment it is clicked.
 */
public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.share_text)
    TextView shareText;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.edit_sound_icon)
    ImageView editSoundIcon;
    @BindView(R.id.video_view)
    ScalableVideoView videoView;
    @BindView(R.id.play_pause_icon)
    ImageView playPauseIcon;
    @BindView(R.id.seek_lay)
    RelativeLayout seekLay;
    @BindView(R.id.trim)
    ImageView trim;
    @BindView(R.id.music_fx)
    ImageView musicFx;
    @BindView(R.id.filter_fx)
    ImageView filterFx;
    @BindView(R.id.glitch_fx)
    ImageView glitchFx;
    @BindView(R.id.horizontl_listview)
    HorizontalListView horizontlListview;
    @BindView(R.id.duotone_tv)
    TextView duotoneTv;
    @BindView(R.id.vintage_tv)
    TextView vintageTv;
    @BindView(R.id.acid_trip_tv)
    TextView acidTripTv;
    @BindView(R.id.old_school_tv)
    TextView oldSchoolTv;
    @BindView(R.id.black_white_tv)
    TextView blackWhiteTv;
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
    @BindView(R.id.trippy_scroll)
    HorizontalScrollView trippyScroll;
    @BindView(R.id.music_view_scroll)
    HorizontalScrollView musicViewScroll;
    @BindView(R.id.strenght_percentage)
    TextView strenghtPercentage;

    @BindView(R.id.video_view_overlay)
    ScalableVideoView videoViewOverlay;
    @BindView(R.id.seekBar_luminosite)
    SeekBar seekBarLuminosite;
    @BindView(R.id.overlay_iv)
    ImageView overlayImageView;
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
    @BindView(R.id.blend_modes_lay_scroll)
    HorizontalScrollView blendModesLayScroll;
    @BindView(R.id.add_more)
    TextView addMore;
    /**
     * Player for the chosen background sound. It is reset whenever the user enters glitch or
     * filter mode, so a sound chosen in music mode does not keep playing there.
     */
    MediaPlayer mediaPlayer;
    /**
     * Copied into endTime, truncated to int, whenever the slider tooltip is dismissed on a tab or
     * mode change.
     */
    long playbackPosition = 0;
    boolean isPaused;
    /**
     * editMode is 1, 2 or 3 as described on the class. blendModeIndex matches the argument given
     * to setBlendMode: 0 screen, 1 multiply, 2 overlay, 3 addition. 4 is normal, which never calls
     * setBlendMode and uses an alpha Paint instead.
     */
    int editMode, blendModeIndex, filterResId, currentSecond, endTime, currentStep;
    /**
     * 0 when the list comes from bundled raw sounds, 1 when the user picks custom music.
     */
    private int musicType;
    /**
     * Rebuilt from scratch on every sound-category click. Each entry gets a raw resource id
     * through setSongPath.
     */
    ArrayList<SongsModel> songs;
    /**
     * Effect list for the current mode-1 tab. It is replaced when a tab is picked outside filter
     * mode and when glitch mode is entered; filter mode leaves it unchanged.
     */
    ArrayList<String> glitchFxUrls;
    /**
     * Drawable ids shown in the list, in display order. In filter mode blendModeIds runs parallel
     * to it, with the same size and the same index per item. getIdentifier yields 0 for a drawable
     * that does not exist, so a missing asset shows up as id 0 rather than as an exception.
     */
    ArrayList<Integer> blendImageIds;
    ArrayList<Integer> blendModeIds;
    FilterAdapter filterAdapter;
    /**
     * blendMode holds the name of the selected mode ("normal", "screen", "multiply", "overlay",
     * "addition") and always changes together with blendModeIndex. Both suffixes are cleared for
     * normal; the other modes set them to name an alpha-carrying pixel format (rgba, yuva).
     */
    String blendMode, yuvaFormatSuffix, rgbaFormatSuffix;
    /**
     * alphaValue stays within 0..255. filterIndex must be a valid index into blendImageIds when
     * add_more is pressed.
     */
    int alphaValue, filterIndex;
    /**
     * Set to 0.5 in normal mode, whose strength starts at 50%, and to 1 in every other mode. In
     * normal mode add_more replaces it with 1 minus its value.
     */
    double playbackSpeed;
    /**
     * Created only by the normal case. Its alpha is applied when the hardware layers of the two
     * overlay views are drawn.
     */
    Paint blendPaint;
    /**
     * checkTrippyTab records the selected tab, from 0 for the first to 4 for the fifth.
     * checkClickTab and currentStep are reset to 0 on every tab and mode change.
     */
    private int checkTrippyTab, checkClickTab;
    /**
     * May be null. Every tab or mode change dismisses it if present, then rewinds currentSecond to
     * 0 and sets endTime to the playback position.
     */
    private Tooltip sliderTooltip;

    /**
     * The annotation binds this handler to the listed views. A clicked view whose id matches no
     * case below does nothing.
     */
    @OnClick({2131493115, 2131493113, 2131493104, 2131493105, 2131493111, 2131493106, 2131493124, 2131493125,
            2131493126, 2131493127, 2131493118, 2131493119, 2131493120, 2131493121, 2131493122, 2131492995, 2131492996,
            2131492997, 2131492998, 2131492999, 2131492994, 2131492993, 2131493018, 2131493020, 2131493022, 2131493016,
            2131493014, 2131493000, 2131493001, 2131493002, 2131493003, 2131493004, 2131493005})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            // Normal is the only mode that draws the overlay with a plain alpha Paint. 128 out of
            // 255 is about 50%, which is why the label reads "50%" and playbackSpeed is 0.5.
            // blendModeIndex 4 sends add_more into its normal-mode branch.
            case R.id.normal_blend_tv:

                // Normal mode adds no pixel-format suffix.
                rgbaFormatSuffix = "";
                yuvaFormatSuffix = "";
                seekBarLuminosite.setMax(255);
                alphaValue = 128;
                seekBarLuminosite.setProgress(alphaValue);
                playbackSpeed = .5;
                strenghtPercentage.setText("50%");
                blendModeIndex = 4;
                blendMode = "normal";

                // A new Paint on each click, so only the alpha set here is carried to the layers.
                blendPaint = new Paint();
                blendPaint.setAlpha(alphaValue);

                // On a hardware layer the view is rendered offscreen and the Paint's alpha is
                // applied when the layer is drawn, so the whole overlay fades evenly. Both overlay
                // views get the same Paint, so the video and image overlays share one opacity.
                videoViewOverlay.setLayerType(View.LAYER_TYPE_HARDWARE, blendPaint);
                videoViewOverlay.setLayerPaint(blendPaint);
                overlayImageView.setLayerType(View.LAYER_TYPE_HARDWARE, blendPaint);
                overlayImageView.setLayerPaint(blendPaint);

                // Exactly one blend label is highlighted sky blue and the other four are reset to
                // black. The tabs and their underline views follow the same pattern.
                normalBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                addBlendTv.setTextColor(getResources().getColor(R.color.black));

                break;

            // The non-normal modes start at full strength (alpha 255, label "100%") and pass their
            // mode number to setBlendMode. blendModeIndex is assigned only after that call
            // returns.
            case R.id.screen_blend_tv:

                rgbaFormatSuffix = ",format=rgba";
                yuvaFormatSuffix = ",format=yuva422p10le";
                seekBarLuminosite.setMax(255);
                alphaValue = 255;
                seekBarLuminosite.setProgress(alphaValue);
                strenghtPercentage.setText("100%");
                playbackSpeed = 1.0;
                blendMode = "screen";
                setBlendMode(0);
                blendModeIndex = 0;

                normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                screenBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                addBlendTv.setTextColor(getResources().getColor(R.color.black));

                break;

            case R.id.multiply_blend_tv:

                rgbaFormatSuffix = ",format=rgba";
                yuvaFormatSuffix = ",format=yuva422p10le";
                // For multiply the slider only goes up to 128 and starts at its end, so the label
                // shows 100% while alphaValue is 255.
                seekBarLuminosite.setMax(128);
                alphaValue = 255;
                seekBarLuminosite.setProgress(128);
                strenghtPercentage.setText("100%");

                playbackSpeed = 1;
                blendMode = "multiply";
                setBlendMode(1);
                blendModeIndex = 1;


                normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                addBlendTv.setTextColor(getResources().getColor(R.color.black));

                break;

            case R.id.overlay_blend_tv:

                rgbaFormatSuffix = ",format=rgba";
                yuvaFormatSuffix = ",format=yuva422p10le";
                seekBarLuminosite.setMax(255);
                alphaValue = 255;
                seekBarLuminosite.setProgress(alphaValue);
                strenghtPercentage.setText("100%");

                playbackSpeed = 1;
                blendMode = "overlay";
                setBlendMode(2);
                blendModeIndex = 2;

                normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                addBlendTv.setTextColor(getResources().getColor(R.color.black));

                break;

            case R.id.add_blend_tv:

                rgbaFormatSuffix = ",format=rgba";
                yuvaFormatSuffix = ",format=yuva422p10le";
                seekBarLuminosite.setMax(255);
                alphaValue = 255;
                seekBarLuminosite.setProgress(alphaValue);
                strenghtPercentage.setText("100%");

                playbackSpeed = 1.0;
                blendMode = "addition";
                setBlendMode(3);
                blendModeIndex = 3;

                normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                addBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));

                break;

            // In filter mode the first tab loads 20 vintage items and switches to multiply:
            // blendImageIds gets vintage_picN and blendModeIds gets vintage_pic_smallN. In any
            // other mode it loads the glitch list, 31 entries with the "normal" drawable at index
            // 0 followed by glitch_img_1..30.
            case R.id.vintage_tv:

                checkTrippyTab = 0;
                checkClickTab = 0;
                currentStep = 0;

                // INVISIBLE hides the overlay video while keeping the view in the layout.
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

                if (editMode == 2) {
                    blendImageIds = new ArrayList<>();
                    blendModeIds = new ArrayList<>();
                    // add(i - 1, ...) with i starting at 1 always appends, because the index
                    // equals the current size. The two lists therefore stay aligned by index.
                    for (int i = 1; i <= 20; i++) {
                        blendImageIds.add(i - 1, getResources().getIdentifier("vintage_pic" + i, "drawable", getPackageName()));
                        blendModeIds.add(i - 1, getResources().getIdentifier("vintage_pic_small" + i, "drawable", getPackageName()));
                    }
                    // A new adapter replaces the old one so the list shows the new ids. Scrolling
                    // to 0 brings the first item into view.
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

                    playbackSpeed = 1;
                    blendMode = "multiply";
                    setBlendMode(1);
                    blendModeIndex = 1;


                    normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                    screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                    multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                    overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                    addBlendTv.setTextColor(getResources().getColor(R.color.black));
                } else {
                    glitchFxUrls = new ArrayList<>();
                    glitchFxUrls = Urls.getGlitchFxArray();
                    blendImageIds = new ArrayList<>();
                    // i runs from 0 to 30 inclusive, giving 31 items.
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
                // Any exception from dismiss is printed and ignored, so the tab switch still
                // completes. currentSecond and endTime are reset only when a tooltip existed.
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        currentSecond = 0;
                        // The long position is cast to int, so a value above Integer.MAX_VALUE
                        // would wrap.
                        endTime = (int) playbackPosition;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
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

                // Noise tab in filter mode: 30 items with the same drawable in both lists, and
                // screen mode at full strength.
                if (editMode == 2) {
                    blendImageIds = new ArrayList<>();
                    blendModeIds = new ArrayList<>();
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
                    playbackSpeed = 1;
                    blendMode = "screen";
                    setBlendMode(0);
                    blendModeIndex = 0;


                    normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                    screenBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                    multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                    overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                    addBlendTv.setTextColor(getResources().getColor(R.color.black));
                } else {
                    glitchFxUrls = new ArrayList<>();
                    glitchFxUrls = Urls.getBokehFxArray();
                    blendImageIds = new ArrayList<>();
                    // 0..12 gives 13 bokeh thumbnails, numbered from 0 unlike the filter lists.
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
                        endTime = (int) playbackPosition;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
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


                // Light-leak tab in filter mode: 30 items with the same drawable in both lists,
                // and screen mode at full strength.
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
                    playbackSpeed = 1;
                    blendMode = "screen";
                    setBlendMode(0);
                    blendModeIndex = 0;

                    normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                    screenBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                    multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                    overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                    addBlendTv.setTextColor(getResources().getColor(R.color.black));
                } else {
                    glitchFxUrls = new ArrayList<>();
                    glitchFxUrls = Urls.getFlareFxArray();
                    blendImageIds = new ArrayList<>();
                    // 0..11 gives 12 flare thumbnails.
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
                        endTime = (int) playbackPosition;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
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

                // Fourth tab in filter mode: 18 color drawables, blended with multiply.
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
                    playbackSpeed = 1;
                    blendMode = "multiply";
                    setBlendMode(1);
                    blendModeIndex = 1;


                    normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                    screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                    multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                    overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                    addBlendTv.setTextColor(getResources().getColor(R.color.black));
                } else {
                    glitchFxUrls = new ArrayList<>();
                    glitchFxUrls = Urls.getHeartFxArray();
                    blendImageIds = new ArrayList<>();
                    // 0..11 gives 12 heart thumbnails.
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
                        endTime = (int) playbackPosition;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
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


                // Fifth tab in filter mode: 21 gradient drawables, blended with multiply.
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
                    playbackSpeed = 1;
                    blendMode = "multiply";
                    setBlendMode(1);
                    blendModeIndex = 1;


                    normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                    screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                    multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                    overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                    addBlendTv.setTextColor(getResources().getColor(R.color.black));
                } else {
                    glitchFxUrls = new ArrayList<>();
                    glitchFxUrls = Urls.getFlowerFxArray();
                    blendImageIds = new ArrayList<>();
                    // 0..9 gives 10 flower thumbnails.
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
                        endTime = (int) playbackPosition;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.back_text:
                OpenExitDialog();
                break;
            case R.id.share_text:

                // Copies the working path into savedPath, then opens the save/share screen.
                // overridePendingTransition(0, 0) turns off the window animation.
                Constants.savedPath = Constants.path;
                Intent intent = new Intent(VideoEditorActivity.this, SaveShareActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.play_pause_icon:

                // isPaused and the icon flip first. Each player is then paused or started in its
                // own try block, so one player that throws does not stop the others. Null players
                // are skipped.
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

                // Only filter mode applies a filter from here. In the other modes this click does
                // nothing.
                if (editMode == 2) {

                    // In normal mode each press replaces playbackSpeed with 1 minus its value. For
                    // example 0.25 becomes 0.75, a second press restores 0.25, and 0.5 stays 0.5.
                    // The catch falls back to 0.5.
                    if (blendModeIndex == 4) {

                        try {
                            playbackSpeed = 1.0 - playbackSpeed;
                            Log.e("start & end", currentSecond + "  " + endTime + "  " + playbackSpeed);
                        } catch (Exception e) {
                            playbackSpeed = 0.5;
                        }
                    }
                    // Reads the drawable id at filterIndex before the download task starts. An
                    // index at or beyond the list size (20, 30, 30, 18 or 21, depending on the
                    // tab) throws IndexOutOfBoundsException here.
                    filterResId = blendImageIds.get(filterIndex);
                    // An AsyncTask instance can be executed only once, so each click creates a new
                    // one.
                    new downloadFilterAsyncTask().execute();
                }
                break;
            case R.id.custom_music:
                musicType = 1;
                getCustomMusic();
                break;
            case R.id.glitch_sounds:

                // Bundled categories set musicType to 0 and rebuild songs before showSongsList.
                // Its argument, 1 to 4, identifies the category: glitch, halloween, thunder, wolf.
                musicType = 0;
                songs = new ArrayList<>();
                // 13 entries named "Glitch Sound 1" to "Glitch Sound 13", each mapped to the raw
                // resource glitch_sound_N.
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
                // The Halloween names follow no numeric pattern, so each i maps to one fixed raw
                // resource. The list order is the order of these branches.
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
                // 10 entries mapped to thunder_sound_1..10.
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
                // 12 entries mapped to wolf_1..12.
                for (int i = 1; i <= 12; i++) {
                    SongsModel songsModel = new SongsModel();
                    songsModel.setSongName("Wolf Sound " + i);
                    songsModel.setSongPath(getResources().getIdentifier("wolf_" + i, "raw", getPackageName()));
                    songs.add(songsModel);
                }

                showSongsList(4);
                break;
            // Entering glitch mode sets editMode to 1 and resets the background sound. It renames
            // the tabs to the mode-1 categories, selects the first tab and loads the same glitch
            // list as that tab's non-filter branch.
            case R.id.glitch_fx:

                videoView.setVisibility(View.VISIBLE);
                editMode = 1;
                try {
                    if (mediaPlayer != null) {
                        // reset() returns the MediaPlayer to its idle state, so a new data source
                        // must be set before it can play again.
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
                glitchFxUrls = new ArrayList<>();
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
                        endTime = (int) playbackPosition;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.filter_fx:

                // Entering filter mode sets editMode to 2 and renames the tabs to the filter
                // categories. It selects Vintage in multiply mode at full strength, the same as
                // pressing the first tab in mode 2.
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

                playbackSpeed = 1;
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
                        endTime = (int) playbackPosition;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Music mode hides the effect and blend controls and shows only the sound categories.
            // The background player is not reset here.
            case R.id.music_fx:

                videoView.setVisibility(View.VISIBLE);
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
                        endTime = (int) playbackPosition;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
