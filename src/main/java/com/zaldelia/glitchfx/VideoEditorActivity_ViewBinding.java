/*
 * Binds the video editor screen's widgets to the fields of a VideoEditorActivity and wires their
 * clicks back to it. The constructor looks up each widget by resource id under one root view,
 * casts it to the field's type and stores it on the activity. Most buttons, sound tiles and filter
 * or blend labels also get a listener that forwards every click to the single target.onViewClicked
 * method. unbind undoes both halves: it clears the activity's fields and then detaches each
 * listener. It must follow the constructor and may run only once per binding.
 */
package com.zaldelia.glitchfx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.jlmd.animatedcircleloadingview.AnimatedCircleLoadingView;
import com.google.android.gms.ads.AdView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yqritc.scalablevideoview.ScalableVideoView;

import info.hoang8f.widget.FButton;

/**
 * The Unbinder contract makes unbind the only teardown path, so whoever creates a binding must
 * keep the returned object and call unbind on it when the activity's views are no longer wanted.
 */
public class VideoEditorActivity_ViewBinding implements Unbinder {
  /**
   * This holds the activity from construction until unbind. Null here means the bindings were
   * already cleared, and unbind tests it before doing any work.
   */
  private VideoEditorActivity target;

  /**
   * Each private View field below keeps one view that received a click listener. unbind nulls the
   * activity's own fields before it removes listeners, so these copies are the only references
   * left to reach the same views. Any new clickable binding needs a field here, a line in the
   * constructor and a detach line at the end of unbind.
   */
  private View viewEditSoundIcon;

  private View viewPlayPauseIcon;

  private View viewGlitchFx;

  private View viewFilterFx;

  private View viewMusicFx;

  private View viewTrim;

  private View viewCustomMusic;

  private View viewGlitchSounds;

  private View viewHalloweenSounds;

  private View viewThunderSounds;

  private View viewWolfSounds;

  private View viewBackImg;

  private View viewAddMore;

  private View viewShareText;

  private View viewBackText;

  private View viewNormalBlendTv;

  private View viewScreenBlendTv;

  private View viewMultiplyBlendTv;

  private View viewOverlayBlendTv;

  private View viewAddBlendTv;

  private View viewBlendModesLay;

  private View viewBlendModesLayScroll;

  private View viewVintageTv;

  private View viewAcidTripTv;

  private View viewDuotoneTv;

  private View viewOldSchoolTv;

  private View viewBlackWhiteTv;

  private View viewColorburnBlendTv;

  private View viewDarkenBlendTv;

  private View viewHardlightBlendTv;

  private View viewSoftlightBlendTv;

  private View viewHueBlendTv;

  private View viewSaturationBlendTv;

  /**
   * Convenience form for an activity: it binds against the window's decor view, so lookups search
   * the whole window.
   */
  @UiThread
  public VideoEditorActivity_ViewBinding(VideoEditorActivity target) {
    // The decor view holds the inflated layout only after the activity has set its content.
    // Calling this earlier makes the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, not just the window, for example an inflated layout. Every lookup
   * is required, so the layout under source must contain every id used below. One missing id or
   * one view of the wrong class aborts the constructor with an exception, and the fields set
   * before it stay filled.
   */
  @UiThread
  public VideoEditorActivity_ViewBinding(final VideoEditorActivity target, View source) {
    // Stored first so that unbind can later find the activity and tell a live binding from a
    // cleared one.
    this.target = target;

    // One scratch variable, reused by each clickable widget: it holds the raw view long enough to
    // cast it, keep it for unbind and attach its listener.
    View view;
    // findRequiredViewAsType finds and casts in one step. The quoted text is only used in the
    // exception message when the id is absent or the view has another class.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", ScalableVideoView.class);
    target.videoViewOverlay = Utils.findRequiredViewAsType(source, R.id.video_view_overlay, "field 'videoViewOverlay'", ScalableVideoView.class);
    target.crossImgLay = Utils.findRequiredViewAsType(source, R.id.cross_img_lay, "field 'crossImgLay'", RelativeLayout.class);
    target.okImgLay = Utils.findRequiredViewAsType(source, R.id.ok_img_lay, "field 'okImgLay'", RelativeLayout.class);
    // Clickable widgets are found untyped first and cast afterwards. The same raw view then goes
    // into the activity field, the private field and the listener. The description names both the
    // field and the click method because a missing view breaks both.
    view = Utils.findRequiredView(source, R.id.edit_sound_icon, "field 'editSoundIcon' and method 'onViewClicked'");
    target.editSoundIcon = Utils.castView(view, R.id.edit_sound_icon, "field 'editSoundIcon'", ImageView.class);
    // Kept separately so unbind can still reach this view after target.editSoundIcon has been
    // nulled.
    viewEditSoundIcon = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the main thread
    // has re-enabled clicks after the previous one. Two fast taps in the same frame reach
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener in this constructor calls this one method with the view that was clicked.
        // Any per-button behaviour there therefore has to key off the view it receives, usually
        // its id.
        target.onViewClicked(clickedView);
      }
    });
    // Same pattern as above: bound to the field, remembered for unbind and forwarded to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.play_pause_icon, "field 'playPauseIcon' and method 'onViewClicked'");
    target.playPauseIcon = Utils.castView(view, R.id.play_pause_icon, "field 'playPauseIcon'", ImageView.class);
    viewPlayPauseIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.parentLay = Utils.findRequiredViewAsType(source, R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.glitch_fx, "field 'glitchFx' and method 'onViewClicked'");
    target.glitchFx = Utils.castView(view, R.id.glitch_fx, "field 'glitchFx'", ImageView.class);
    viewGlitchFx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_fx, "field 'filterFx' and method 'onViewClicked'");
    target.filterFx = Utils.castView(view, R.id.filter_fx, "field 'filterFx'", ImageView.class);
    viewFilterFx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_fx, "field 'musicFx' and method 'onViewClicked'");
    target.musicFx = Utils.castView(view, R.id.music_fx, "field 'musicFx'", ImageView.class);
    viewMusicFx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.trim, "field 'trim' and method 'onViewClicked'");
    target.trim = Utils.castView(view, R.id.trim, "field 'trim'", ImageView.class);
    viewTrim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here to bottomTabsLay the views are display-only or driven from code, so they get a
    // typed lookup and no listener.
    target.overlayImageView = Utils.findRequiredViewAsType(source, R.id.overlay_iv, "field 'overlayImageView'", ImageView.class);
    target.editorLay = Utils.findRequiredViewAsType(source, R.id.editor_lay, "field 'editorLay'", LinearLayout.class);
    target.circleLoadingView = Utils.findRequiredViewAsType(source, R.id.circle_loading_view, "field 'circleLoadingView'", AnimatedCircleLoadingView.class);
    target.progressLay = Utils.findRequiredViewAsType(source, R.id.progress_lay, "field 'progressLay'", RelativeLayout.class);
    // Odd spellings such as strenghtIv and horizontlListview are the real field names on the
    // activity. The string must match them for error messages to point at the right field.
    target.strenghtIv = Utils.findRequiredViewAsType(source, R.id.strenght_iv, "field 'strenghtIv'", ImageView.class);
    // A platform SeekBar, unlike videoProgressBar below, which uses the SeekBarCompat class. Each
    // field on the activity must be declared with the class passed here, or the cast fails.
    target.seekBarLuminosite = Utils.findRequiredViewAsType(source, R.id.seekBar_luminosite, "field 'seekBarLuminosite'", SeekBar.class);
    target.strenghtPercentage = Utils.findRequiredViewAsType(source, R.id.strenght_percentage, "field 'strenghtPercentage'", TextView.class);
    target.seekLay = Utils.findRequiredViewAsType(source, R.id.seek_lay, "field 'seekLay'", RelativeLayout.class);
    // HorizontalListView has no import, so the name resolves to a class in this same package.
    target.horizontlListview = Utils.findRequiredViewAsType(source, R.id.horizontl_listview, "field 'horizontlListview'", HorizontalListView.class);
    target.bottomTabsLay = Utils.findRequiredViewAsType(source, R.id.bottom_tabs_lay, "field 'bottomTabsLay'", LinearLayout.class);
    // The sound tiles are RoundedImageView instances, and each one forwards its click like the
    // buttons above.
    view = Utils.findRequiredView(source, R.id.custom_music, "field 'customMusic' and method 'onViewClicked'");
    target.customMusic = Utils.castView(view, R.id.custom_music, "field 'customMusic'", RoundedImageView.class);
    viewCustomMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.glitch_sounds, "field 'glitchSounds' and method 'onViewClicked'");
    target.glitchSounds = Utils.castView(view, R.id.glitch_sounds, "field 'glitchSounds'", RoundedImageView.class);
    viewGlitchSounds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.halloween_sounds, "field 'halloweenSounds' and method 'onViewClicked'");
    target.halloweenSounds = Utils.castView(view, R.id.halloween_sounds, "field 'halloweenSounds'", RoundedImageView.class);
    viewHalloweenSounds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.thunder_sounds, "field 'thunderSounds' and method 'onViewClicked'");
    target.thunderSounds = Utils.castView(view, R.id.thunder_sounds, "field 'thunderSounds'", RoundedImageView.class);
    viewThunderSounds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wolf_sounds, "field 'wolfSounds' and method 'onViewClicked'");
    target.wolfSounds = Utils.castView(view, R.id.wolf_sounds, "field 'wolfSounds'", RoundedImageView.class);
    viewWolfSounds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The container and scroll view for the sound tiles are bound but get no listener. Only the
    // tiles inside them react to clicks through this binding.
    target.musicViewLay = Utils.findRequiredViewAsType(source, R.id.music_view_lay, "field 'musicViewLay'", LinearLayout.class);
    target.musicViewScroll = Utils.findRequiredViewAsType(source, R.id.music_view_scroll, "field 'musicViewScroll'", HorizontalScrollView.class);
    // backImg and backText below are two separate widgets, and each one forwards its own click to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_more, "field 'addMore' and method 'onViewClicked'");
    target.addMore = Utils.castView(view, R.id.add_more, "field 'addMore'", TextView.class);
    viewAddMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // No class argument, so tabsView is typed as a plain View, and any view class in the layout
    // satisfies it.
    target.tabsView = Utils.findRequiredView(source, R.id.tabs_view, "field 'tabsView'");
    view = Utils.findRequiredView(source, R.id.share_text, "field 'shareText' and method 'onViewClicked'");
    target.shareText = Utils.castView(view, R.id.share_text, "field 'shareText'", TextView.class);
    viewShareText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_text, "field 'backText' and method 'onViewClicked'");
    target.backText = Utils.castView(view, R.id.back_text, "field 'backText'", TextView.class);
    viewBackText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Both ad views are required lookups, so a layout variant without either one fails here rather
    // than leaving a null field.
    target.adViewTop = Utils.findRequiredViewAsType(source, R.id.adView_top, "field 'adViewTop'", AdView.class);
    target.adViewBottom = Utils.findRequiredViewAsType(source, R.id.adView_bottom, "field 'adViewBottom'", AdView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.done_btn, "field 'doneBtn'", FButton.class);
    target.numberProgressBar = Utils.findRequiredViewAsType(source, R.id.number_progress_bar, "field 'numberProgressBar'", NumberProgressBar.class);
    // The playback progress bar and its two duration labels are bound without listeners. Any seek
    // handling must be attached by the activity itself.
    target.videoProgressBar = Utils.findRequiredViewAsType(source, R.id.videoProgressBar, "field 'videoProgressBar'", SeekBarCompat.class);
    target.videoCurrentDurationLabel = Utils.findRequiredViewAsType(source, R.id.videoCurrentDurationLabel, "field 'videoCurrentDurationLabel'", TextView.class);
    target.videoTotalDurationLabel = Utils.findRequiredViewAsType(source, R.id.videoTotalDurationLabel, "field 'videoTotalDurationLabel'", TextView.class);
    target.timerDisplay = Utils.findRequiredViewAsType(source, R.id.timerDisplay, "field 'timerDisplay'", LinearLayout.class);
    // The blend-mode labels, from normal to add, each forward clicks to the shared handler.
    view = Utils.findRequiredView(source, R.id.normal_blend_tv, "field 'normalBlendTv' and method 'onViewClicked'");
    target.normalBlendTv = Utils.castView(view, R.id.normal_blend_tv, "field 'normalBlendTv'", TextView.class);
    viewNormalBlendTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_blend_tv, "field 'screenBlendTv' and method 'onViewClicked'");
    target.screenBlendTv = Utils.castView(view, R.id.screen_blend_tv, "field 'screenBlendTv'", TextView.class);
    viewScreenBlendTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiply_blend_tv, "field 'multiplyBlendTv' and method 'onViewClicked'");
    target.multiplyBlendTv = Utils.castView(view, R.id.multiply_blend_tv, "field 'multiplyBlendTv'", TextView.class);
    viewMultiplyBlendTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.overlay_blend_tv, "field 'overlayBlendTv' and method 'onViewClicked'");
    target.overlayBlendTv = Utils.castView(view, R.id.overlay_blend_tv, "field 'overlayBlendTv'", TextView.class);
    viewOverlayBlendTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_blend_tv, "field 'addBlendTv' and method 'onViewClicked'");
    target.addBlendTv = Utils.castView(view, R.id.add_blend_tv, "field 'addBlendTv'", TextView.class);
    viewAddBlendTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The blend-modes container itself also forwards its own clicks to onViewClicked, besides the
    // labels inside it. The handler therefore also receives this layout as a clicked view.
    view = Utils.findRequiredView(source, R.id.blend_modes_lay, "field 'blendModesLay' and method 'onViewClicked'");
    target.blendModesLay = Utils.castView(view, R.id.blend_modes_lay, "field 'blendModesLay'", LinearLayout.class);
    viewBlendModesLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The horizontal scroll view around the blend modes likewise gets a debounced listener. Its
    // clicks arrive at onViewClicked with this scroll view as the argument.
    view = Utils.findRequiredView(source, R.id.blend_modes_lay_scroll, "field 'blendModesLayScroll' and method 'onViewClicked'");
    target.blendModesLayScroll = Utils.castView(view, R.id.blend_modes_lay_scroll, "field 'blendModesLayScroll'", HorizontalScrollView.class);
    viewBlendModesLayScroll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The filter labels, from vintage to black and white, follow the same find, cast, remember and
    // listen pattern.
    view = Utils.findRequiredView(source, R.id.vintage_tv, "field 'vintageTv' and method 'onViewClicked'");
    target.vintageTv = Utils.castView(view, R.id.vintage_tv, "field 'vintageTv'", TextView.class);
    viewVintageTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.acid_trip_tv, "field 'acidTripTv' and method 'onViewClicked'");
    target.acidTripTv = Utils.castView(view, R.id.acid_trip_tv, "field 'acidTripTv'", TextView.class);
    viewAcidTripTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.duotone_tv, "field 'duotoneTv' and method 'onViewClicked'");
    target.duotoneTv = Utils.castView(view, R.id.duotone_tv, "field 'duotoneTv'", TextView.class);
    viewDuotoneTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.old_school_tv, "field 'oldSchoolTv' and method 'onViewClicked'");
    target.oldSchoolTv = Utils.castView(view, R.id.old_school_tv, "field 'oldSchoolTv'", TextView.class);
    viewOldSchoolTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.black_white_tv, "field 'blackWhiteTv' and method 'onViewClicked'");
    target.blackWhiteTv = Utils.castView(view, R.id.black_white_tv, "field 'blackWhiteTv'", TextView.class);
    viewBlackWhiteTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The filter container and its scroll view are bound without listeners, unlike the blend-mode
    // pair above.
    target.trippyFiltersLay = Utils.findRequiredViewAsType(source, R.id.trippy_filters_lay, "field 'trippyFiltersLay'", LinearLayout.class);
    target.trippyScroll = Utils.findRequiredViewAsType(source, R.id.trippy_scroll, "field 'trippyScroll'", HorizontalScrollView.class);
    // A second group of blend labels, from colorburn to saturation, uses the same shared-handler
    // wiring.
    view = Utils.findRequiredView(source, R.id.colorburn_blend_tv, "field 'colorburnBlendTv' and method 'onViewClicked'");
    target.colorburnBlendTv = Utils.castView(view, R.id.colorburn_blend_tv, "field 'colorburnBlendTv'", TextView.class);
    viewColorburnBlendTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.darken_blend_tv, "field 'darkenBlendTv' and method 'onViewClicked'");
    target.darkenBlendTv = Utils.castView(view, R.id.darken_blend_tv, "field 'darkenBlendTv'", TextView.class);
    viewDarkenBlendTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.hardlight_blend_tv, "field 'hardlightBlendTv' and method 'onViewClicked'");
    target.hardlightBlendTv = Utils.castView(view, R.id.hardlight_blend_tv, "field 'hardlightBlendTv'", TextView.class);
    viewHardlightBlendTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.softlight_blend_tv, "field 'softlightBlendTv' and method 'onViewClicked'");
    target.softlightBlendTv = Utils.castView(view, R.id.softlight_blend_tv, "field 'softlightBlendTv'", TextView.class);
    viewSoftlightBlendTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.hue_blend_tv, "field 'hueBlendTv' and method 'onViewClicked'");
    target.hueBlendTv = Utils.castView(view, R.id.hue_blend_tv, "field 'hueBlendTv'", TextView.class);
    viewHueBlendTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.saturation_blend_tv, "field 'saturationBlendTv' and method 'onViewClicked'");
    target.saturationBlendTv = Utils.castView(view, R.id.saturation_blend_tv, "field 'saturationBlendTv'", TextView.class);
    viewSaturationBlendTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // view1 to view5 are untyped required lookups. Only their presence in the layout is checked.
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view_3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.view_4, "field 'view4'");
    target.view5 = Utils.findRequiredView(source, R.id.view_5, "field 'view5'");
    target.mainParentLay = Utils.findRequiredViewAsType(source, R.id.main_parent_lay, "field 'mainParentLay'", RelativeLayout.class);
    target.upperLayerLayout = Utils.findRequiredViewAsType(source, R.id.upper_layer_layout, "field 'upperLayerLayout'", RelativeLayout.class);
    // The field name and the resource id differ here: frameParentLay is filled from
    // filter_parent_lay. Renaming either one must keep this pair matched.
    target.frameParentLay = Utils.findRequiredViewAsType(source, R.id.filter_parent_lay, "field 'frameParentLay'", RelativeLayout.class);
  }

  /**
   * Releases everything the constructor set up. It must run on the thread that owns the views,
   * like the constructor. A second call throws instead of repeating the work.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared, so the lines below still reach the
    // activity.
    VideoEditorActivity target = this.target;
    // This is the guard against a double unbind. It fires when target was already nulled by an
    // earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the binding counts as spent even if a later line throws.
    this.target = null;

    // Nulling every field the constructor filled lets the views be collected while the activity
    // lives on. Code that touches these fields after unbind gets null.
    target.videoView = null;
    target.videoViewOverlay = null;
    target.crossImgLay = null;
    target.okImgLay = null;
    target.editSoundIcon = null;
    target.playPauseIcon = null;
    target.parentLay = null;
    target.glitchFx = null;
    target.filterFx = null;
    target.musicFx = null;
    target.trim = null;
    target.overlayImageView = null;
    target.editorLay = null;
    target.circleLoadingView = null;
    target.progressLay = null;
    target.strenghtIv = null;
    target.seekBarLuminosite = null;
    target.strenghtPercentage = null;
    target.seekLay = null;
    target.horizontlListview = null;
    target.bottomTabsLay = null;
    target.customMusic = null;
    target.glitchSounds = null;
    target.halloweenSounds = null;
    target.thunderSounds = null;
    target.wolfSounds = null;
    target.musicViewLay = null;
    target.musicViewScroll = null;
    target.backImg = null;
    target.addMore = null;
    target.tabsView = null;
    target.shareText = null;
    target.backText = null;
    target.adViewTop = null;
    target.adViewBottom = null;
    target.doneBtn = null;
    target.numberProgressBar = null;
    target.videoProgressBar = null;
    target.videoCurrentDurationLabel = null;
    target.videoTotalDurationLabel = null;
    target.timerDisplay = null;
    target.normalBlendTv = null;
    target.screenBlendTv = null;
    target.multiplyBlendTv = null;
    target.overlayBlendTv = null;
    target.addBlendTv = null;
    target.blendModesLay = null;
    target.blendModesLayScroll = null;
    target.vintageTv = null;
    target.acidTripTv = null;
    target.duotoneTv = null;
    target.oldSchoolTv = null;
    target.blackWhiteTv = null;
    target.trippyFiltersLay = null;
    target.trippyScroll = null;
    target.colorburnBlendTv = null;
    target.darkenBlendTv = null;
    target.hardlightBlendTv = null;
    target.softlightBlendTv = null;
    target.hueBlendTv = null;
    target.saturationBlendTv = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.mainParentLay = null;
    target.upperLayerLayout = null;
    target.frameParentLay = null;

    // Each anonymous listener holds the activity through the captured target. Detaching it breaks
    // the view-to-activity link and stops clicks from reaching onViewClicked after teardown. These
    // lines assume the constructor finished, since every field here is dereferenced without a null
    // check.
    viewEditSoundIcon.setOnClickListener(null);
    viewEditSoundIcon = null;
    viewPlayPauseIcon.setOnClickListener(null);
    viewPlayPauseIcon = null;
    viewGlitchFx.setOnClickListener(null);
    viewGlitchFx = null;
    viewFilterFx.setOnClickListener(null);
    viewFilterFx = null;
    viewMusicFx.setOnClickListener(null);
    viewMusicFx = null;
    viewTrim.setOnClickListener(null);
    viewTrim = null;
    viewCustomMusic.setOnClickListener(null);
    viewCustomMusic = null;
    viewGlitchSounds.setOnClickListener(null);
    viewGlitchSounds = null;
    viewHalloweenSounds.setOnClickListener(null);
    viewHalloweenSounds = null;
    viewThunderSounds.setOnClickListener(null);
    viewThunderSounds = null;
    viewWolfSounds.setOnClickListener(null);
    viewWolfSounds = null;
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewAddMore.setOnClickListener(null);
    viewAddMore = null;
    viewShareText.setOnClickListener(null);
    viewShareText = null;
    viewBackText.setOnClickListener(null);
    viewBackText = null;
    viewNormalBlendTv.setOnClickListener(null);
    viewNormalBlendTv = null;
    viewScreenBlendTv.setOnClickListener(null);
    viewScreenBlendTv = null;
    viewMultiplyBlendTv.setOnClickListener(null);
    viewMultiplyBlendTv = null;
    viewOverlayBlendTv.setOnClickListener(null);
    viewOverlayBlendTv = null;
    viewAddBlendTv.setOnClickListener(null);
    viewAddBlendTv = null;
    viewBlendModesLay.setOnClickListener(null);
    viewBlendModesLay = null;
    viewBlendModesLayScroll.setOnClickListener(null);
    viewBlendModesLayScroll = null;
    viewVintageTv.setOnClickListener(null);
    viewVintageTv = null;
    viewAcidTripTv.setOnClickListener(null);
    viewAcidTripTv = null;
    viewDuotoneTv.setOnClickListener(null);
    viewDuotoneTv = null;
    viewOldSchoolTv.setOnClickListener(null);
    viewOldSchoolTv = null;
    viewBlackWhiteTv.setOnClickListener(null);
    viewBlackWhiteTv = null;
    viewColorburnBlendTv.setOnClickListener(null);
    viewColorburnBlendTv = null;
    viewDarkenBlendTv.setOnClickListener(null);
    viewDarkenBlendTv = null;
    viewHardlightBlendTv.setOnClickListener(null);
    viewHardlightBlendTv = null;
    viewSoftlightBlendTv.setOnClickListener(null);
    viewSoftlightBlendTv = null;
    viewHueBlendTv.setOnClickListener(null);
    viewHueBlendTv = null;
    // This is the last listener-holding view, so after this line the binding holds no references
    // to views or to the activity.
    viewSaturationBlendTv.setOnClickListener(null);
    viewSaturationBlendTv = null;
  }
}
