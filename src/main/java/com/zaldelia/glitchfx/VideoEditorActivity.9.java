package com.zaldelia.glitchfx;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.anjlab.android.iab.v3.SkuDetails;
import com.yqritc.scalablevideoview.ScalableVideoView;
import com.zaldelia.glitchfx.utils.Constants;
import com.zaldelia.glitchfx.utils.SongsModel;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {

    String rgbaFormatSuffix;
    String yuvaFormatSuffix;
    public static String filterPath = "";
    public String customSoundPath;
    int filterResId;
    Display display;
    int screenWidth;
    @BindView(R.id.play_pause_icon)
    ImageView playPauseIcon;
    @BindView(R.id.video_view)
    ScalableVideoView videoView;
    @BindView(R.id.video_view_overlay)
    ScalableVideoView videoViewOverlay;
    @BindView(R.id.parent_lay)
    RelativeLayout parentLay;
    Animation animationIn, animationOut;
    Typeface typeface;
    boolean isPaused;
    double playbackSpeed;
    ArrayList<SongsModel> songs;
    MediaPlayer mediaPlayer;
    private int musicType;
    long playbackPosition = 0;
    int videoWidth;
    int videoHeight;
    String[] ffmpegArgs;
    String[] commandStrings;
    String mediaPath;
    String outputPath;
    String blendMode;
    SkuDetails skuDetails;
    SkuDetails secondSkuDetails;

    public void showSongsList(final int songdType) {
        // Both videos are paused only if they were playing. If the player is already paused, its
        // icon and state stay as they are.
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
        // The dialog cannot be cancelled with back or by tapping outside. It closes only when
        // animationOut ends, which the cancel and add buttons start.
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
        parentLay = (RelativeLayout) dialog.findViewById(R.id.parent_dialog_lay);
        headerTv.setTypeface(typeface);

        // Any other type leaves the header with the layout's own text.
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

        // parentLay is replaced by the dialog's layout. From here on, every animation started on
        // parentLay, including the one in SongsAdapter, acts on the dialog rather than on the view
        // bound to parent_lay.
        parentLay.getLayoutParams().width = screenWidth;

        songsList.setAdapter(new SongsAdapter(VideoEditorActivity.this, songs));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        parentLay.startAnimation(animationIn);
        dialog.show();
    }

    private Handler mHandler;
    private Runnable mUpdateTimeTask;

    /**
     * This posts mUpdateTimeTask once after 100 ms. mHandler and mUpdateTimeTask must be set
     * before the first call.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * This lists songs for the picker dialog. A single MediaPlayer field on the activity is shared
     * by all rows, so only one song plays at a time.
     */
    public class SongsAdapter extends BaseAdapter {
        Context context;
        ArrayList<SongsModel> songs;
        ViewHolder holder = null;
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
            // The index stands in for the item. Callers get the position back, not a SongsModel.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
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
            // The row index is stored in the tags because rows are recycled. The click listeners
            // read the position at click time, not from the row that first created the view.
            holder.playSongIcon.setTag(i);
            holder.addSongIcon.setTag(i);

            // selectedPosition is -1 when nothing is playing. Only the playing row shows the pause
            // icon.
            if (selectedPosition == i)
                holder.playSongIcon.setImageResource(R.drawable.pause_song);
            else
                holder.playSongIcon.setImageResource(R.drawable.play_song);

            holder.playSongIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();

                    // Tapping the playing row stops it. Tapping any other row replaces the current
                    // song with that one.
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
                                mediaPlayer.reset();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // MediaPlayer.create returns null on failure, so setLooping then throws.
                        // The catch leaves selectedPosition unchanged, and no row shows as
                        // playing.
                        try {
                            // A musicType of 1 means the song comes from a custom URI string. Any
                            // other value plays getSongPath().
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
                    }
                }
            });

            holder.addSongIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();

                    // The dialog starts closing before the song is loaded. The chosen song keeps
                    // looping after the dialog is gone.
                    parentLay.startAnimation(animationOut);

                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.reset();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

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

                    // The source of the sound is recorded for export: customSoundPath for custom
                    // songs, and a copy on storage for the others. setVolumeDialog follows in both
                    // cases.
                    if (musicType == 1) {
                        customSoundPath = songs.get(position).getCustomSongPath();
                    } else {
                        copyRawFiletoSd(songs.get(position).getSongPath());
                    }
                    setVolumeDialog();
                }
            });

            return view;
        }
    }

    /**
     * This writes the filter image on a background thread, then builds and starts the ffmpeg
     * command on the UI thread.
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

            // The filter drawable is re-encoded as PNG, so the overlay input for ffmpeg is a
            // lossless image. PNG ignores the quality value of 100.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), filterResId);
            // The whole PNG is held in memory before it is written in one call.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();

            String root = Environment.getExternalStorageDirectory().toString();
            File dir = new File(root);
            File file = new File(dir, "fx_filter.PNG");

            try {
                // Any earlier filter image is deleted so that every export uses the current
                // filterResId.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                out.write(byteArray);
                out.close();
            } catch (IOException e) {
                // An IO failure is only logged, and the ffmpeg step still runs with whatever file
                // exists at filterPath.
                e.printStackTrace();
            }

            // filterPath is set even if the write above failed, and as a static field it is shared
            // by every instance of this activity.
            filterPath = file.getAbsolutePath();
            // The result is always null. Only filterPath carries the output to the ffmpeg step.
            return null;
        }

        protected void buildAndExecuteFfmpeg(String result) {

            // This runs on the UI thread after the image is written. The progress dialog from
            // onPreExecute is closed before the command is built.
            super.onPostExecute(result);

            try {
                if (progressDialog != null) progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String outputTmp = simpleDateFormat.format(date.getTime());

            // The name has one-second resolution, so two exports in the same second get the same
            // path, and "-y" overwrites the earlier file.
            outputPath = "/sdcard/GlitchFx/VID_" + outputTmp + ".mp4";

            // The aspect ratio follows the video's orientation; sizes outside the checks are scaled to a fixed size
            if (videoWidth < videoHeight) {
                if (videoHeight < 640 && videoWidth < 360) {
                    // Input 0 is the video at Constants.path, and input 1 is the filter image. The
                    // overlay is scaled to the video's size because blend needs frames of equal
                    // size. The playbackSpeed value is written as the blend opacity.
                    String[] commandArgs = new String[]{
                            "-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex",
                            "[0:v]setdar=9:16" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=9:16" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + playbackSpeed + yuvaFormatSuffix,
                            "-b:v", "1M",
                            "-c:v", "libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",

                            "-vcodec", "mpeg4",

                            "-c:a", "copy",
                            outputPath};
                    ffmpegArgs = commandArgs;
                } else if (videoHeight < 640 && videoWidth > 360) {
                    String[] commandArgs = new String[]{
                            "-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex",
                            "[0:v]setdar=9:16" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=9:16" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + playbackSpeed + yuvaFormatSuffix,
                            "-b:v", "1M",
                            "-c:v", "libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",

                            "-vcodec", "mpeg4",

                            "-c:a", "copy",
                            outputPath};
                    ffmpegArgs = commandArgs;
                } else if (videoHeight > 640 && videoWidth < 360) {
                    String[] commandArgs = new String[]{
                            "-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex",
                            "[0:v]setdar=9:16" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=9:16" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + playbackSpeed + yuvaFormatSuffix,
                            "-b:v", "1M",
                            "-c:v", "libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",

                            "-vcodec", "mpeg4",

                            "-c:a", "copy",
                            outputPath};
                    ffmpegArgs = commandArgs;
                } else {
                    String[] commandArgs = new String[]{
                            "-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex",
                            "[0:v]scale=360x640,setdar=9:16" + rgbaFormatSuffix + "[base];[1:v]scale=360x640,setdar=9:16" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + playbackSpeed + yuvaFormatSuffix,
                            "-b:v", "1M",
                            "-c:v", "libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",

                            "-vcodec", "mpeg4",

                            "-c:a", "copy",
                            outputPath};
                    ffmpegArgs = commandArgs;
                }

            } else if (videoWidth > videoHeight) {
                if (videoWidth < 640 && videoHeight < 360) {
                    String[] commandArgs = new String[]{
                            "-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex",
                            "[0:v]setdar=16:9" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=16:9" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + playbackSpeed + yuvaFormatSuffix,
                            "-b:v", "1M",
                            "-c:v", "libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",

                            "-vcodec", "mpeg4",

                            "-c:a", "copy",
                            outputPath};
                    ffmpegArgs = commandArgs;
                } else if (videoWidth < 640 && videoHeight > 360) {
                    String[] commandArgs = new String[]{
                            "-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex",
                            "[0:v]setdar=16:9" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=16:9" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + playbackSpeed + yuvaFormatSuffix,
                            "-b:v", "1M",
                            "-c:v", "libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",

                            "-vcodec", "mpeg4",

                            "-c:a", "copy",
                            outputPath};
                    ffmpegArgs = commandArgs;
                } else if (videoWidth > 640 && videoHeight < 360) {
                    String[] commandArgs = new String[]{
                            "-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex",
                            "[0:v]setdar=16:9" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=16:9" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + playbackSpeed + yuvaFormatSuffix,
                            "-b:v", "1M",
                            "-c:v", "libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",

                            "-vcodec", "mpeg4",

                            "-c:a", "copy",
                            outputPath};
                    ffmpegArgs = commandArgs;
                } else {
                    String[] commandArgs = new String[]{
                            "-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex",
                            "[0:v]scale=640x360,setdar=16:9" + rgbaFormatSuffix + "[base];[1:v]scale=640x360,setdar=16:9" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + playbackSpeed + yuvaFormatSuffix,
                            "-b:v", "1M",
                            "-c:v", "libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",

                            "-vcodec", "mpeg4",

                            "-c:a", "copy",
                            outputPath};
                    ffmpegArgs = commandArgs;
                }
            } else if (videoWidth == videoHeight) {
                // A square video up to 720 keeps its size and a larger one is scaled to 720x720.
                // For example, 1080x1080 becomes 720x720.
                if (videoHeight <= 720) {
                    String[] commandArgs = new String[]{
                            "-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex",
                            "[0:v]setdar=1:1" + rgbaFormatSuffix + "[base];[1:v]scale=" + videoWidth + "x" + videoHeight + ",setdar=1:1" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + playbackSpeed + yuvaFormatSuffix,
                            "-b:v", "1M",
                            "-c:v", "libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",

                            "-vcodec", "mpeg4",

                            "-c:a", "copy",
                            outputPath};
                    ffmpegArgs = commandArgs;
                } else {
                    String[] commandArgs = new String[]{
                            "-y",
                            "-i", Constants.path,
                            "-i", filterPath,
                            "-filter_complex",
                            "[0:v]scale=720x720,setdar=1:1" + rgbaFormatSuffix + "[base];[1:v]scale=720x720,setdar=1:1" + rgbaFormatSuffix + "[ovr];[base][ovr]blend=all_mode='" + blendMode + "':all_opacity=" + playbackSpeed + yuvaFormatSuffix,
                            "-b:v", "1M",
                            "-c:v", "libx264",
                            "-threads", "5",
                            "-strict", "-2",
                            "-preset", "ultrafast",
                            "-crf", "28",

                            "-vcodec", "mpeg4",

                            "-c:a", "copy",
                            outputPath};
                    ffmpegArgs = commandArgs;
                }
            }

            // The args are run only when non-empty. The message is shown instead otherwise.
            if (ffmpegArgs.length != 0) {
                execFFmpegBinary(ffmpegArgs);
            } else {
                Toast.makeText(VideoEditorActivity.this, "Something wrong", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The arguments passed to execute are handed to saveFilterImage, which does not read
            // them.
            return saveFilterImage((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            buildAndExecuteFfmpeg((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The progress dialog cannot be cancelled. It stays up until buildAndExecuteFfmpeg
                // dismisses it.
                progressDialog = new ProgressDialog(VideoEditorActivity.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
