/*
 * Shows the video at Constants.savedPath as a thumbnail with a play button, and lets the user copy
 * it to a GlitchFx folder on external storage or hand it to another app. onCreate sets up the
 * window and layout, then initialise binds the views, loads ads and reads two purchase flags from
 * shared preferences that decide whether ads appear. A gallery tap runs a space check and then a
 * background task that copies the file through storeFile and reports the result through the shared
 * saveSucceeded flag. A share tap either sends the video to a given package through shareVideo or,
 * when that package is missing, opens its store listing.
 */
package com.zaldelia.glitchfx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zaldelia.glitchfx.utils.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SaveShareActivity extends Activity implements
        android.view.View.OnClickListener {
    /**
     * Result of the most recent installed-package check in onClick; it is only read right after
     * being set.
     */
    boolean appInstalled;
    ImageView playIcon, backButton, youtubeIcon, savedImage;
    LinearLayout youtubeLayout, moreLayout, ratingLayout, emailLayout, snapchatLayout, fbLayout, instaLayout, galleryLayout;
    TextView youtubeText, galleryText, instaText, fbText, snapchatText, moreText, ratingText, emailText, headerText;
    VideoView videoView;
    AdRequest adRequest;
    InterstitialAd interstitialAd;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Both purchase flags are compared against the string "NO" and hold it until initialise reads
     * the stored values; ads are shown only while both are "NO".
     */
    String removeAdsPurchased = "NO";
    String allPurchased = "NO";
    private AdView mAdView;

    /**
     * Timestamp part of the last saved file's name, written on the background thread in
     * doInBackground.
     */
    String savedFileName = "";

    /**
     * Starts the copy task only when checkSize reports enough room; otherwise it warns the user.
     * Users without a purchase may see the interstitial after either outcome.
     */
    private void SaveVideo() {
        boolean enoughAvailableSpaceInBytes = checkSize();
        if (enoughAvailableSpaceInBytes) {
            // Each tap creates a new task, since an AsyncTask instance can be executed only once.
            new AsyncTaskRunner().execute();
        } else {
            Toast.makeText(this, "Space is not enough in your device.Please delete some files to save this Video", Toast.LENGTH_LONG).show();
            if (allPurchased.equals("NO") && removeAdsPurchased.equals("NO")) {
                showInterstitial();
            }
        }

    }

    /**
     * Returns whether the named package is installed, relying on getPackageInfo throwing
     * NameNotFoundException for an unknown name.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;

        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * If the ad has not finished loading, nothing is shown and the call is not retried.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }


    }

    /**
     * Free space in whole megabytes, as measured by the last checkSize call.
     */
    long availableMb;

    // Copies the video stream into destFile; saveSucceeded is set only if copying and closing both worked
    private void storeFile(InputStream inputfile, File destFile) {
        OutputStream out = null;
        boolean copied = false;
        try {
            // If the destination cannot be opened, the outer IOException handler catches the
            // failure and copied stays false.
            out = new FileOutputStream(destFile);
            try {
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                byte[] buf = new byte[1024];
                int len;
                while ((len = inputfile.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
                copied = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                    // Success is recorded only after close returns, so a close that throws leaves
                    // saveSucceeded false.
                    if (copied) {
                        saveSucceeded = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The input stream is closed on every path, including when the destination could
                // not be opened.
                inputfile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Calculating Space Available in Memory for Saving Video that is Calculating Actually
     * Memory Space Available and also calculating Saving Video's Size then comparing both values
     * and return flag that is true when space is enough in Memory
     */
    public boolean checkSize() {
        boolean flag = false;
        // Measures free space on the external storage root, which is where the copy is written.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        // Integer division floors to whole megabytes; for example, 5,000,000,000 bytes available
        // gives 4768 MB.
        availableMb = bytesAvailable / (1024 * 1024);
        File file = new File(Constants.savedPath);
        // File.length returns 0 for a missing file, so a missing video passes the check whenever
        // at least 1 MB is free; any file under 1 MB likewise counts as 0 MB.
        long fileSize = file.length();
        long usedMb = fileSize / (1024 * 1024);

        // The comparison is strict, so 30 MB free against a 30 MB file fails; sizes are floored,
        // so a 30.9 MB file counts as 30.
        if (availableMb > usedMb) {
            flag = true;
        }
        return flag;
    }

    /**
     * Must run after setContentView, because every view here is looked up in the inflated layout;
     * onCreate calls it once.
     */
    public void initialise() {
        adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this);
        // The interstitial starts loading when the screen opens; showInterstitial only displays it
        // once it has loaded.
        interstitialAd.setAdUnitId(getString(R.string.share_full_ad));
        interstitialAd.loadAd(adRequest);
        // Purchase state comes from the MyPrefsFile preferences, and a missing key defaults to
        // "NO", meaning not purchased.
        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        removeAdsPurchased = prefs.getString("check_removeads_purchase", "NO");
        allPurchased = prefs.getString("check_all_purchase", "NO");
        mAdView = (AdView) findViewById(R.id.adView);
        if (allPurchased.equals("NO") && removeAdsPurchased.equals("NO")) {
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
        backButton = (ImageView) findViewById(R.id.back);
        videoView = (VideoView) findViewById(R.id.video_view);
        savedImage = (ImageView) findViewById(R.id.saved_img);
        playIcon = (ImageView) findViewById(R.id.play_icon);
        youtubeIcon = (ImageView) findViewById(R.id.youtube_icon);
        youtubeText = (TextView) findViewById(R.id.youtub_text);
        galleryText = (TextView) findViewById(R.id.gallery_text);
        fbText = (TextView) findViewById(R.id.fb_text);
        instaText = (TextView) findViewById(R.id.insta_text);
        snapchatText = (TextView) findViewById(R.id.snapchat_text);
        moreText = (TextView) findViewById(R.id.more_text);
        ratingText = (TextView) findViewById(R.id.rating_text);
        emailText = (TextView) findViewById(R.id.email_text);
        headerText = (TextView) findViewById(R.id.header_text);
        galleryLayout = (LinearLayout) findViewById(R.id.gallery_lay);
        instaLayout = (LinearLayout) findViewById(R.id.insta_lay);
        snapchatLayout = (LinearLayout) findViewById(R.id.snapchat_lay);
        fbLayout = (LinearLayout) findViewById(R.id.fb_lay);
        youtubeLayout = (LinearLayout) findViewById(R.id.youtube_lay);
        moreLayout = (LinearLayout) findViewById(R.id.more_lay);
        ratingLayout = (LinearLayout) findViewById(R.id.rating_lay);
        emailLayout = (LinearLayout) findViewById(R.id.email_lay);
        // The video view starts hidden, so the screen shows a still thumbnail and playback is
        // handed to another activity.
        videoView.setVisibility(View.GONE);
        savedImage.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.VISIBLE);
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(Constants.savedPath,
                MediaStore.Images.Thumbnails.MINI_KIND);
        // createVideoThumbnail can return null when the file cannot be decoded; the layout's own
        // image then stays in place.
        if (thumb != null) {
            savedImage.setImageBitmap(thumb);
        }
        playIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // Tries any installed viewer for the file URI first; if none can handle it,
                    // falls back to the in-app VideoPlayerActivity with no transition animation.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(
                            Uri.fromFile(new File(Constants.savedPath)),
                            "video/mp4");
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent mIntent = new Intent(SaveShareActivity.this, VideoPlayerActivity.class);
                    SaveShareActivity.this.startActivity(mIntent);
                    SaveShareActivity.this.overridePendingTransition(0,0);
                }
            }

        });
        // Loads the font from assets once and applies it to every label.
        Typeface tf_bold = Typeface.createFromAsset(SaveShareActivity.this.getAssets(),
                "font.otf");
        youtubeText.setTypeface(tf_bold);
        galleryText.setTypeface(tf_bold);
        fbText.setTypeface(tf_bold);
        instaText.setTypeface(tf_bold);
        snapchatText.setTypeface(tf_bold);
        moreText.setTypeface(tf_bold);
        ratingText.setTypeface(tf_bold);
        emailText.setTypeface(tf_bold);
        headerText.setTypeface(tf_bold);
        // All share and back taps go to this activity's onClick, which dispatches on the view id.
        galleryLayout.setOnClickListener(this);
        instaLayout.setOnClickListener(this);
        fbLayout.setOnClickListener(this);
        snapchatLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        ratingLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        youtubeLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Closes without the default exit animation, matching the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.gallery_lay:
                SaveVideo();
                break;
            // Each app target follows the same pattern: it shares directly if the package is
            // installed; otherwise it opens the store listing, first through the market: scheme
            // and then through the web page when no app handles that scheme.
            case R.id.fb_lay:
                appInstalled = appInstalledOrNot("com.facebook.katana");
                if (appInstalled) {
                    shareVideo(Constants.savedPath, "com.facebook.katana");
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id="
                                        + "com.facebook.katana")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("https://play.google.com/store/apps/details?id="
                                        + "com.facebook.katana")));
                    }
                }
                break;
            case R.id.insta_lay:
                appInstalled = appInstalledOrNot("com.instagram.android");
                if (appInstalled) {
                    shareVideo(Constants.savedPath, "com.instagram.android");
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id="
                                        + "com.instagram.android")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("https://play.google.com/store/apps/details?id="
                                        + "com.instagram.android")));
                    }
                }
                break;
            case R.id.youtube_lay:
                appInstalled = appInstalledOrNot("com.google.android.youtube");
                if (appInstalled) {
                    shareVideo(Constants.savedPath, "com.google.android.youtube");
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id="
                                        + "com.google.android.youtube")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("https://play.google.com/store/apps/details?id="
                                        + "com.google.android.youtube")));
                    }
                }
                break;
            case R.id.email_lay:
                appInstalled = appInstalledOrNot("com.google.android.gm");
                if (appInstalled) {
                    shareVideo(Constants.savedPath, "com.google.android.gm");
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id="
                                        + "com.google.android.gm")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("https://play.google.com/store/apps/details?id="
                                        + "com.google.android.gm")));
                    }
                }
                break;
            case R.id.snapchat_lay:
                appInstalled = appInstalledOrNot("com.snapchat.android");
                if (appInstalled) {
                    shareVideo(Constants.savedPath, "com.snapchat.android");
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id="
                                        + "com.snapchat.android")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("https://play.google.com/store/apps/details?id="
                                        + "com.snapchat.android")));
                    }
                }
                break;
            /**
             * properties in "more" layout click
             */
            case R.id.more_lay:
                // Unlike the app targets, this sends the raw file URI without a media scan and
                // lets the user pick an app from a chooser.
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Constants.savedPath)));
                share.setType("video/mp4");
                startActivity(Intent.createChooser(share, "Share video to.."));
                break;
            /**
             * properties in "rating" layout  click
             */
            case R.id.rating_lay:
                // Opens this app's own store listing; unlike the share cases, it has no web
                // fallback and only shows a toast on failure.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Unable to find market app", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, and setContentView must come
        // before initialise, which looks up views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.save_share_layout);
        initialise();
    }


    /**
     * The banner ad view receives the activity's destroy, pause and resume calls so its lifecycle
     * follows the screen's; each call is null-checked.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Share video to social Android Apps
     */
    public void shareVideo(String destfile, final String packagenname) {
        // Scans the file first so the share intent carries the content URI the media scanner
        // returns, not a file path.
        MediaScannerConnection.scanFile(this, new String[]{destfile}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                        try {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("video/mp4");
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            // Lists the activities that accept a video/mp4 send. Each one whose
                            // lowercased package name contains packagenname pins the intent to
                            // itself, so the last match wins. With no match, the intent stays open
                            // to the system's resolver.
                            List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(share, 0);
                            if (!resInfos.isEmpty()) {
                                for (ResolveInfo info : resInfos) {
                                    if (info.activityInfo.packageName.toLowerCase().contains(
                                            packagenname)) {
                                        share.setPackage(info.activityInfo.packageName);
                                    }
                                }
                            }

                            startActivity(share);
                        } catch (Exception e) {
                            // The scanner calls back off the main thread, and a toast needs a looper.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(SaveShareActivity.this, "Application not found", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Cleared at the start of each save, written by storeFile on the background thread and read
     * in onPostExecute.
     */
    boolean saveSucceeded = false;


    // AsyncTask use to show progress Dialog bar Until Video is save
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute; it cannot be cancelled, so the
         * user waits for the copy to finish.
         */
        ProgressDialog progressDialog;

        /**
         * Runs on a worker thread, so it only touches files and shared fields; all dialog and
         * toast work happens in the UI-thread callbacks.
         */
        @Override
        protected String doInBackground(String... strings) {
            // current date and time as file name
            Date c = new Date();
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
            // The name is formatted to the second, so two saves within the same second target the
            // same file name.
            savedFileName = df.format(c.getTime());
            saveSucceeded = false;

            FileInputStream fileInputStream;
            try {
                fileInputStream = new FileInputStream(Constants.savedPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Returning early leaves saveSucceeded false, so onPostExecute reports an error;
                // the result string itself is never read.
                return "0";
            }

            // Copies go to a GlitchFx folder at the root of external storage, named VID_ plus the
            // timestamp and .mp4.
            File topdirImages = new File(Environment.getExternalStorageDirectory()
                    + "/GlitchFx/");

            File savePath = new File(topdirImages, "VID_"
                    + savedFileName
                    + ".mp4");

            try {
                // mkdirs returns false rather than throwing when the folder already exists, and
                // the copy proceeds either way.
                savePath.getParentFile().mkdirs();
            } catch (Exception e) {
            }
            storeFile(fileInputStream,
                    savePath);

            // Scans the new copy so it shows up in the device's media library; the scan has no
            // callback and its result is not checked.
            MediaScannerConnection.scanFile(SaveShareActivity.this, new String[]{savePath.getPath()},
                    new String[]{"video/mp4"}, null);

            return "1";
        }

        @Override
        protected void onPostExecute(String s) {
            // Any exception from dismissing the dialog is ignored, so the result toast still
            // shows.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            if (saveSucceeded) {
                Toast.makeText(SaveShareActivity.this, "Saved successfully", Toast.LENGTH_SHORT).show();
            } else {

                Toast.makeText(SaveShareActivity.this, "Error during video saving", Toast.LENGTH_SHORT).show();

            }
            // For users who bought neither option, the interstitial follows every completed save
            // attempt, whether it succeeded or not.
            if (allPurchased.equals("NO") && removeAdsPurchased.equals("NO")) {
                showInterstitial();
            }
        }

        /**
         * Runs on the UI thread before doInBackground, so the blocking dialog is visible for the
         * whole copy.
         */
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(SaveShareActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Saving...");
            progressDialog.show();
        }
    }


}
