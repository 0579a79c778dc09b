package com.zaldelia.glitchfx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.waynell.videorangeslider.RangeSlider;
import com.zaldelia.glitchfx.utils.Constants;
import com.zaldelia.glitchfx.utils.SongsModel;
import com.zaldelia.glitchfx.utils.Tooltip;
import com.zaldelia.glitchfx.utils.TooltipAnimation;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Lets the user pick the time window for an overlay effect and renders it with an ffmpeg blend
 * command.
 */
public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.main_parent_lay)
    RelativeLayout mainParentLay;
    @BindView(R.id.trim)
    ImageView trim;
    int videoWidth,videoHeight,editMode,endTime;
    /**
     * currentSecond and endTime hold the effect window in seconds. It defaults to 0 up to
     * playbackPosition.
     */
    int currentSecond;
    String outputPath;
    long playbackPosition = 0;
    boolean isPaused;
    double playbackSpeed;
    ArrayList<SongsModel> songs;
    private Tooltip sliderTooltip;
    int blendModeIndex;
    String yuvaFormatSuffix;
    Typeface typeface;
    String blendMode;
    /**
     * The overlay clip repeated into the concat list for editMode 1.
     */
    public static String waterMarkPath="/sdcard/GlitchFx/glitchfx_overlay.mp4";
    private BillingProcessor bp;
    SkuDetails skuDetails;
    String glitchFxPurchase,allPurchase,filterPurchase,removeAdsPurchase;
    SharedPreferences prefs;
    private int checkTrippyTab;
    int selectedFilter,filterIndexTemp;
    String rgbaFormatSuffix;
    String[] ffmpegArgs;
    String[] commandArgs;
    SharedPreferences.Editor prefsEditor;



    /**
     * Asks for confirmation, then records each owned product as a stored purchase flag.
     */
    public void ShowRestoreDialog(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Restore Purchases");
        alertDialog.setMessage("Click OK to restore your purchases" +
                "\n\n\nNOTE:You only need to do this once after reinstalling or installing on a new device");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Owned IDs are trimmed before comparing. Unknown IDs are ignored.
                final List<String> list = bp.listOwnedProducts();
                Iterator<String> iterator = list.iterator();
                while (iterator.hasNext()) {
                    final String element = iterator.next();
                    Log.d("iabv3", "Owned Managed Product: " + element);
                    if (element.trim().equals("com.zaldelia.purchase.glitch_vigente_filters")) {
                        // Flags are only ever set to "YES" here, never cleared. Each is committed
                        // immediately.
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

                    // All four fields are re-read after every product so they reflect the stored
                    // flags.
                    filterPurchase = prefs.getString("check_filter_purchase", "NO");
                    allPurchase = prefs.getString("check_all_purchase", "NO");
                    removeAdsPurchase = prefs.getString("check_removeads_purchase", "NO");
                    glitchFxPurchase = prefs.getString("check_glitch_fx_purchase", "NO");
                }

                // Shown even when no owned products were found.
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
     * Shows a range slider anchored to the view. Done renders the effect over the chosen window;
     * dismissing any other way restores the full clip.
     */
    public void ShowSliderToolTip(View view, final ViewGroup parent){
        try{
            // Closes any open slider and resets the window before a new one replaces it.
            if(sliderTooltip!=null){ sliderTooltip.dismiss();
                currentSecond=0;
                endTime=(int)playbackPosition;
            }
        }catch (Exception e){e.printStackTrace();}
        // 0 means not yet confirmed. A new tooltip always starts unconfirmed.
        filterIndexTemp=0;
        View contentView = getLayoutInflater().inflate(R.layout.rangebar_layout, null);

        ImageView back,done;
        back= (ImageView) contentView.findViewById(R.id.back_fx_img);
        done= (ImageView) contentView.findViewById(R.id.done_fx_img);


        final RangeSlider range_slider;
        range_slider=(RangeSlider)contentView.findViewById(R.id.range_slider);
        final TextView start_end_time_tv;
        start_end_time_tv=(TextView)contentView.findViewById(R.id.start_end_time_tv);
        sliderTooltip = new Tooltip.Builder(this)
                .anchor(view, 3)
                .cancelable(true)
                .content(contentView)
                .into(mainParentLay)
                .withTip(new Tooltip.Tip(20, 20, getResources().getColor(R.color.colorPrimary)))
                .animate(new TooltipAnimation(2, 300))
                .withListener(new Tooltip.Listener() {
                    @Override
                    public void onDismissed() {

                        // Dismissed without pressing done: reset to the full range
                        if(filterIndexTemp==0){
                            currentSecond=0;
                            endTime=(int)playbackPosition;
                        }



                    }
                })
                .show();
        start_end_time_tv.setTypeface(typeface);
        // Starts at the full clip, matching the slider's initial 0 to 100 range.
        currentSecond=0;
        endTime=(int)playbackPosition;
        long hours2 = (currentSecond % 3600) / 60;
        long minutes2 = (currentSecond % 3600) % 60;
        long hours3 = (playbackPosition % 3600) / 60;
        long minutes3 = (playbackPosition % 3600) % 60;
        NumberFormat f = new DecimalFormat("00");
        start_end_time_tv.setText("FX Start time-"+f.format(hours2)+":"+f.format(minutes2)+"       FX End Time-"+f.format(hours3)+":"+f.format(minutes3));

        // 0 to 100 is the percentage scale that onRangeChange converts to seconds.
        range_slider.setRangeIndex(0,100);
        range_slider.setRangeChangeListener(new RangeSlider.OnRangeChangeListener() {
            @Override
            public void onRangeChange(RangeSlider rangeSlider, int start, int end) {
                Log.e("Pos=",(int)(start*playbackPosition/100)+"   "+(int)(end*playbackPosition/100));

                // Slider positions are percentages of playbackPosition, in seconds. For example,
                // with a 200 s clip, start 25 and end 80 give 50 s and 160 s. The product is
                // computed in long before the cast.
                currentSecond=(int)(start*playbackPosition/100);
                endTime=(int)(end*playbackPosition/100);



                // The first field is whole minutes within the hour and the second is seconds. For
                // example, 125 s shows as 02:05.
                long hours2 = (currentSecond % 3600) / 60;
                long minutes2 = (endTime % 3600) / 60;
                NumberFormat f = new DecimalFormat("00");
                start_end_time_tv.setText("FX Start time-"+f.format(hours2)+":"+f.format(currentSecond%60)+"       FX End Time-"+f.format(minutes2)+":"+f.format(endTime%60));

            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sliderTooltip.dismiss();
                // Back discards the selection and restores the full clip window.
                currentSecond=0;
                endTime=(int)playbackPosition;

            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss() so the dismiss listener sees the flag and keeps the chosen
                // range instead of resetting it to the full clip.
                filterIndexTemp=1;
                sliderTooltip.dismiss();
                Date now = new Date();
                String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(now.getTime());
                // The name is timestamped to the second. "-y" lets ffmpeg overwrite a file that
                // already has the same name.
                outputPath="/sdcard/GlitchFx/VID_"+date+".mp4";



                if(editMode==1){

                    // Every entry becomes the overlay clip, so the concat list plays that one clip
                    // as many times as commandArgs has entries.
                    for (int i = 0; i < commandArgs.length; i++) {

                        commandArgs[i] = waterMarkPath;

                    }
                    // The result is read by ffmpeg's concat demuxer. "-safe 0" lets that list name
                    // absolute paths.
                    String finalArg = Constants.generateGlitchfxList(commandArgs);

                    if(blendModeIndex==4){
                        try{
                            // This overwrites the field itself, so each pass through here inverts
                            // the opacity again. For example, 0.3 becomes 0.7.
                            playbackSpeed=1.0-playbackSpeed;

                            Log.e("start & end",currentSecond+"  "+endTime+"  "+playbackSpeed);
                        }catch (Exception e){

                            playbackSpeed=0.5;

                        }
                    }


                    // Portrait, landscape and square together cover every width/height pair, so
                    // ffmpegArgs is always rebuilt here.
                    if (videoWidth<videoHeight){
                        // Portrait: the overlay crop depends on the selected tab and effect
                        String cropVal="";
                        if(checkTrippyTab==0){
                            if((selectedFilter==6 || selectedFilter>=24)){cropVal = "";}
                            else {cropVal = "crop=720:720,";}}
                        else if(checkTrippyTab==1){
                            if(selectedFilter==2){cropVal = "crop=500:500,";}
                            else{cropVal = "crop=720:720,";}}
                        else if(checkTrippyTab==4){
                            cropVal = "crop=720:720,";
                        }
                        else if(checkTrippyTab==2){
                            if((selectedFilter==0)){cropVal = "crop=540:540,";}
                            else {cropVal = "crop=720:720,";}}

                        else if(checkTrippyTab==3){
                            if(selectedFilter==9 || selectedFilter==10 || selectedFilter==7){cropVal = "crop=360:360,";}
                            else if(selectedFilter==5 || selectedFilter==8 || selectedFilter==11){cropVal = "crop=270:270,";}
                            else {cropVal = "crop=720:720,";}}
                        // Three of these four branches build the same command, keeping the base
                        // size and scaling the overlay to it. Only the last branch scales both
                        // inputs to 360x640, and a side exactly 640 or 360 also lands there.
                        if(videoHeight<640 && videoWidth < 360) {
                            // Both inputs get the same setdar and pixel-format suffix so blend
                            // receives matching frames. The blend is enabled only between
                            // currentSecond and endTime. shortest=1 ends the output with the
                            // shorter input. "0:a?" maps audio only if the source has any. Of the
                            // two video codec options, ffmpeg applies the later one, mpeg4.
                            ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", finalArg, "-filter_complex", "[0:v]setdar=9:16" + rgbaFormatSuffix + "[base];[1:v]" + cropVal + "scale=" + videoWidth + "x" + videoHeight + ",setdar=9:16" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + currentSecond + "," + endTime + ")':shortest=1:all_opacity=" + playbackSpeed + yuvaFormatSuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v","1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }else  if(videoHeight<640 && videoWidth > 360) {
                            ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", finalArg, "-filter_complex", "[0:v]setdar=9:16" + rgbaFormatSuffix + "[base];[1:v]" + cropVal + "scale=" + videoWidth + "x" + videoHeight + ",setdar=9:16" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + currentSecond + "," + endTime + ")':shortest=1:all_opacity=" + playbackSpeed + yuvaFormatSuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v","1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }else  if(videoHeight>640 && videoWidth < 360) {
                            ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", finalArg, "-filter_complex", "[0:v]setdar=9:16" + rgbaFormatSuffix + "[base];[1:v]" + cropVal + "scale=" + videoWidth + "x" + videoHeight + ",setdar=9:16" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + currentSecond + "," + endTime + ")':shortest=1:all_opacity=" + playbackSpeed + yuvaFormatSuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v","1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }else{
                            ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", finalArg, "-filter_complex", "[0:v]scale=360x640,setdar=9:16" + rgbaFormatSuffix + "[base];[1:v]" + cropVal + "scale=360x640,setdar=9:16" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + currentSecond + "," + endTime + ")':shortest=1:all_opacity=" + playbackSpeed + yuvaFormatSuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v","1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }

                    } else if (videoWidth>videoHeight){
                        // Same rule as portrait with the sides swapped. Anything outside the first
                        // three cases is normalised to 640x360.
                        if(videoWidth<640 && videoHeight<360) {
                            ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", finalArg, "-filter_complex", "[0:v]setdar=16:9" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=16:9" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + currentSecond + "," + endTime + ")':shortest=1:all_opacity=" + playbackSpeed + yuvaFormatSuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v","1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }else if(videoWidth<640 && videoHeight>360) {
                            ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", finalArg, "-filter_complex", "[0:v]setdar=16:9" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=16:9" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + currentSecond + "," + endTime + ")':shortest=1:all_opacity=" + playbackSpeed + yuvaFormatSuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v","1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }else if(videoWidth>640 && videoHeight<360) {
                            ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", finalArg, "-filter_complex", "[0:v]setdar=16:9" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=16:9" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + currentSecond + "," + endTime + ")':shortest=1:all_opacity=" + playbackSpeed + yuvaFormatSuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v","1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }else {
                            ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", finalArg, "-filter_complex", "[0:v]scale=640x360,setdar=16:9" + rgbaFormatSuffix + "[base];[1:v]scale=640x360,setdar=16:9" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + currentSecond + "," + endTime + ")':shortest=1:all_opacity=" + playbackSpeed + yuvaFormatSuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v","1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }

                    } else if(videoWidth==videoHeight ) {
                        // Squares above 720 are scaled down to 720x720. Squares at or below 720
                        // keep their own size.
                        if(videoHeight<=720){
                            ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", finalArg, "-filter_complex", "[0:v]setdar=1:1" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=1:1" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + currentSecond + "," + endTime + ")':shortest=1:all_opacity=" + playbackSpeed + yuvaFormatSuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v","1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }else{
                            ffmpegArgs = new String[]{"-y", "-i", Constants.path, "-safe", "0", "-f", "concat", "-i", finalArg, "-filter_complex", "[0:v]scale=720x720,setdar=1:1" + rgbaFormatSuffix + "[base];[1:v]scale=720x720,setdar=1:1" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':enable='between(t," + currentSecond + "," + endTime + ")':shortest=1:all_opacity=" + playbackSpeed + yuvaFormatSuffix + "[v]", "-map", "[v]", "-map", "0:a?", "-b:v","1M", "-c:v", "libx264", "-threads", "5", "-strict", "-2", "-preset", "ultrafast", "-crf", "24", "-vcodec", "mpeg4", "-c:a", "copy", outputPath};
                        }

                    }
                    if(ffmpegArgs.length!=0){
                        execFFmpegBinary(ffmpegArgs);
                    }else {
                        Toast.makeText(VideoEditorActivity.this,"Something wrong",Toast.LENGTH_LONG).show();
                    }


        }}});}













}
