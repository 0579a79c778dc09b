package com.zaldelia.glitchfx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.anjlab.android.iab.v3.SkuDetails;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yqritc.scalablevideoview.ScalableVideoView;
import com.zaldelia.glitchfx.utils.SongsModel;
import com.zaldelia.glitchfx.utils.TinyDB;
import com.zaldelia.glitchfx.utils.Tooltip;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener
{
    public static String waterMarkPath = "/sdcard/GlitchFx/glitchfx_overlay.mp4";
    @BindView(R.id.add_more)
    TextView addMore;
    @BindView(R.id.overlay_iv)
    ImageView overlayImageView;
    @BindView(R.id.horizontl_listview)
    HorizontalListView horizontlListview;
    @BindView(R.id.trim)
    ImageView trim;
    @BindView(R.id.play_pause_icon)
    ImageView playPauseIcon;
    @BindView(R.id.edit_sound_icon)
    ImageView editSoundIcon;
    @BindView(R.id.video_view_overlay)
    ScalableVideoView videoViewOverlay;
    @BindView(R.id.video_view)
    ScalableVideoView videoView;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.music_view_scroll)
    HorizontalScrollView musicViewScroll;
    private ProgressDialog pDialog;
    boolean isPaused;
    long playbackPosition = 0;
    MediaPlayer mediaPlayer;
    String[] commandArgs;
    Typeface typeface;
    Display display;
    int currentSecond;
    int endTime;
    String videoPath;
    double videoDuration;
    ArrayList<SongsModel> songsList;
    TinyDB tinyDb;
    SharedPreferences prefs;
    String allPurchase, glitchFxPurchase, filterPurchase;
    SkuDetails skuDetails;
    int editMode, selectedFilter;
    ArrayList<String> glitchFxUrls, allFxPaths;
    int currentStep;
    private Tooltip sliderTooltip;
    private int checkClickTab;
    private int checkTrippyTab;


    /**
     * Downloads the effect at glitchFxUrls[fxIndex] into the cache directory under fileName.
     * Progress is shown in dialog 0. When the download succeeds, the file is recorded and played
     * as the overlay.
     */
    public class downloadVideoFXAsyncTask extends AsyncTask<String, String, String>
    {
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
            showDialog(0);
        }

        @Override
        protected String doInBackground(String... params)
        {

            // Resets the dialog to 0% before connecting, so a reused dialog does not show the
            // previous download's value.
            publishProgress("0");

            try
            {

                URL url = new URL(glitchFxUrls.get(fxIndex));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoOutput(true);
                connection.connect();
                int totalLength = connection.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                File cacheFile = new File(getCacheDir(), fileName.toString().trim());
                // The shared static path is pointed at the cache file before any bytes arrive. It
                // is replaced even if the download then fails, and the success branch of
                // onDownloadComplete relies on it naming this file.
                waterMarkPath = cacheFile.getAbsolutePath();
                // Output stream
                OutputStream output = new FileOutputStream(cacheFile);

                byte data[] = new byte[4096];

                long total = 0;
                int bytesRead;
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

                // This is set only after every byte is written and both streams are closed. Any
                // exception leaves it at 0, and onDownloadComplete takes the failure branch.
                downloadStatus = 1;
                return null;

            } catch (Exception e)
            {
                Log.d("Error....", e.toString());
                downloadStatus = 0;
            }


            return null;

        }

        /**
         * Runs on the UI thread through onPostExecute, so it may touch the views directly.
         */
        protected void onDownloadComplete(String downloadedFile)
        {
            /**
             * After completing background task Dismiss the progress dialog
             * **/
            super.onPostExecute(downloadedFile);
            try
            {
                // Activity.dismissDialog throws IllegalArgumentException if dialog 0 was never
                // shown. That exception is caught here so the result still gets handled.
                dismissDialog(0);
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

                // Each successful download appends its path, even when the same path is already in
                // the list. The whole list is then saved again under "all_fx_path_list".
                allFxPaths.add(waterMarkPath);
                tinyDb.putListString("all_fx_path_list", allFxPaths);


                try
                {
                    // Both players are paused only when both are playing. If only one of them is
                    // playing, it keeps running.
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


                playOverlayVideo(fxIndex + 7, anchorView, parentView);
            } else
            {

                // On failure the overlay is hidden and the step is reset. If a slider tooltip is
                // open, the trim range is also reset to run from 0 to the current playback
                // position.
                videoViewOverlay.setVisibility(View.INVISIBLE);
                currentStep = 0;

                try
                {

                    if (sliderTooltip != null)
                    {

                        sliderTooltip.dismiss();
                        currentSecond = 0;
                        endTime = (int) playbackPosition;

                    }
                } catch (Exception ex)
                {
                    ex.printStackTrace();

                }
                Toast.makeText(getApplicationContext(), "Unable to download file. Please try again later", Toast.LENGTH_LONG).show();
            }


        }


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
     * Lists the filter or effect thumbnails. The ids list is shown in edit mode 1 and alternateIds
     * in every other mode. The two-argument constructor leaves alternateIds null, so it only works
     * while editMode is 1.
     */
    public class FilterAdapter extends BaseAdapter
    {

        Context context;
        ArrayList<Integer> ids;
        ArrayList<Integer> alternateIds;
        ViewHolder holder = null;

        public FilterAdapter(Context context, ArrayList<Integer> list)
        {
            this.context = context;
            this.ids = list;
        }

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

        /**
         * Returns the position itself, not the resource id.
         */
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
            if (editMode == 1)
            {

                holder.filterImage.setImageResource(ids.get(i));

            } else
            {
                holder.filterImage.setImageResource(alternateIds.get(i));

            }
            // The position is stored on the row because rows are recycled. The click listener
            // reads it from the tag instead of capturing a stale index.
            holder.parentLayout.setTag(i);

            // Purchase flags are read again on every bind, so a new purchase unlocks rows on the
            // next redraw. A missing key counts as not purchased.
            filterPurchase = prefs.getString("check_filter_purchase", "NO");
            allPurchase = prefs.getString("check_all_purchase", "NO");
            glitchFxPurchase = prefs.getString("check_glitch_fx_purchase", "NO");


            // Without a purchase, edit mode 2 leaves positions 0 to 4 unlocked. Edit mode 1 leaves
            // positions 0 to 6 unlocked on the first tab and 0 to 2 on the other tab.
            if (editMode == 2)
            {
                if (filterPurchase.equals("NO") && allPurchase.equals("NO"))
                {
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

            holder.parentLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The flags are read again at click time, because a purchase may have
                    // completed after this row was bound.
                    filterPurchase = prefs.getString("check_filter_purchase", "NO");
                    allPurchase = prefs.getString("check_all_purchase", "NO");
                    glitchFxPurchase = prefs.getString("check_glitch_fx_purchase", "NO");
                    final int position = (int) view.getTag();
                    horizontlListview.setCenterFilter(position, ids.size(), editMode,checkTrippyTab);

                    if (editMode == 1)
                    {


                        if (checkTrippyTab == 0)
                        {
                            // Position 0 removes the overlay and closes any open trim tooltip.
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
                                        endTime = (int) playbackPosition;

                                    }
                                } catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }

                            } else
                            {
                                checkClickTab = 1;
                                currentStep = 1;
                                // Positions 1 to 6 are the bundled overlays, so position 1 maps to
                                // overlay index 0. Higher positions come from the URL list and
                                // need a purchase.
                                if (!(position < 1 || position > 6))
                                {
                                    musicViewScroll.setVisibility(View.GONE);
                                    editSoundIcon.setVisibility(View.GONE);
                                    videoViewOverlay.setVisibility(View.INVISIBLE);
                                    try
                                    {
                                        // Playback is paused before the overlay is swapped, so
                                        // both players restart in step.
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

                                    // Switch back to the bundled overlay file, because an earlier
                                    // download may have left the shared path pointing into the
                                    // cache directory.
                                    waterMarkPath = "/sdcard/GlitchFx/glitchfx_overlay.mp4";
                                    playOverlayVideo(position - 1, view, parent);
                                } else
                                {
                                    // Positions 7 and above are locked unless the glitch purchase
                                    // or the full purchase is owned. When locked, the state is
                                    // cleared and the purchase dialog is shown instead.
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
                            // On the other tab, every position from 3 up needs a purchase.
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
                        // This is recorded even when the purchase dialog was shown instead of an
                        // effect.
                        selectedFilter = position;

                    } else
                    {

                        // Outside edit mode 1, positions 0 to 4 are free. Higher positions need
                        // the filter purchase or the full purchase.
                        if (position <= 4)
                        {
                            addMore.setVisibility(View.VISIBLE);
                            OverlayFilterFx(position);

                        } else
                        {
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


        class ViewHolder
        {
            RoundedImageView filterImage;
            RelativeLayout parentLayout;
            ImageView lockedIcon;
            RelativeLayout upperLayer;

        }


    }
}
