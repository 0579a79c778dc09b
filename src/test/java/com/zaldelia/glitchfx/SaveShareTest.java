/*
 * Tests the save-and-share screen under Robolectric. Each test opens SaveShareActivity on the clip
 * that Constants.savedPath names, clicks one of its views, and checks either the Intent it started
 * or the latest toast. Each test decides which outside apps exist through handles() on the shadow
 * package manager. After checkActivities(), a start with no matching activity fails as it would on
 * a device, so both the installed and the missing branches can be reached. Scanner replaces the
 * media scanner and records every scan in a static list that setUp empties, and the StatFs stats
 * registered for /sdcard decide whether there is room to save.
 */
package com.zaldelia.glitchfx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.zaldelia.glitchfx.utils.Constants;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The listed shadows replace their framework classes in every test of this class, so any scan the
 * screen asks for goes through Scanner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Device.class, SaveShareTest.Scanner.class})
public class SaveShareTest {

    /** A device's media scanner answers each scan with the file's Uri, on a thread of its own. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        /** Each scan as "path, the file's length then, mime types". */
        static final List<String> scans = new CopyOnWriteArrayList<>();

        /**
         * Static like the framework method, so the screen's call needs no connection object. The
         * listener thread is joined, so scanFile returns only after onScanCompleted has finished,
         * yet the callback never runs on the caller's thread.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener listener) throws InterruptedException {
            for (String path : paths) {
                // The length is read at scan time, so a scan made before the copy was fully
                // written would record a shorter length and fail the exact comparison in the
                // gallery test.
                scans.add(path + " " + new File(path).length() + " " + Arrays.toString(mimeTypes));
                if (listener != null) {
                    Thread binder = new Thread(() -> listener.onScanCompleted(path, Uri.fromFile(new File(path))));
                    binder.start();
                    binder.join();
                }
            }
        }
    }

    File video;
    ShadowPackageManager packages;

    @Before
    public void setUp() {
        Device.setUp();
        // scans is static and outlives each test, so without this the gallery test's exact
        // one-element list would also hold scans from earlier tests.
        Scanner.scans.clear();
        video = Device.makeVideo("share_input.mp4", 320, 240, 2, false);
        // The screen shows and shares whatever this field names. The gallery test points it at a
        // missing file and then sets it back before its space check.
        Constants.savedPath = video.getPath();
        // 100000 blocks in total, free and available, which is ample room. The gallery test later
        // registers 0 free and 0 available blocks to reach the out-of-space message.
        ShadowStatFs.registerStats("/sdcard", 100000, 100000, 100000);
        packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    private SaveShareActivity open() {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and respond to clicks. Each call builds a new instance, which also reloads the
        // thumbnail.
        return Robolectric.buildActivity(SaveShareActivity.class).setup().get();
    }

    private static Intent click(SaveShareActivity screen, int id) {
        screen.findViewById(id).performClick();
        // The intent is taken off the queue, so the next click reads its own intent rather than a
        // stale one. The result is null when the click started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Installs an activity of package pkg that takes the action (with the scheme or type). */
    private void handles(String pkg, String action, String scheme, String type) throws Exception {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        // "IfNotPresent" lets handles() run for a package that is already installed, as happens
        // for the first social app, which is added bare and later given a SEND filter.
        packages.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        // An implicit startActivity resolves only to activities whose filter carries the default
        // category, so without it the filter would never match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        if (type != null) {
            filter.addDataType(type);
        }
        packages.addIntentFilterForActivity(component, filter);
    }

    private static void checkActivities() {
        // After this, startActivity throws when no installed activity resolves the intent, as on a
        // device. Without it, Robolectric records every intent as started, and the store and
        // no-market branches could not be told apart.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /** The system Back key, as the window delivers it. */
    private static void pressBack(android.app.Activity activity) {
        // Both key down and key up are sent because the Back action is taken on key up. Going
        // through dispatchKeyEvent exercises the window's key path rather than calling
        // onBackPressed directly.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void opensWithThumbnailOrPlaceholderAndBanner() {
        SaveShareActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());
        // No retriever data is registered yet, so the first screen cannot read a frame and must
        // show the placeholder resource.
        assertEquals(R.drawable.thumb_placeholder, shadowOf(screen.savedImage.getDrawable()).getCreatedFromResId());

        // What a device's retriever reports for the 2 s 320x240 clip; the thumbnail is its middle frame.
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // Frame times are in microseconds and the duration in milliseconds. The middle of 2000 ms
        // is 1000 ms, which is 1,000,000 µs, so the frame matches only if the screen converts the
        // half-duration this way.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1000000L, frame);
        // A second screen is opened because the thumbnail is chosen when the screen is created,
        // and the metadata was added after the first one was built.
        Bitmap thumb = ((BitmapDrawable) open().savedImage.getDrawable()).getBitmap();
        assertTrue(thumb.sameAs(frame));
    }

    @Test
    public void galleryCopiesTheVideoOrSaysWhyNot() throws Exception {
        // Earlier copies are removed so that the count below finds exactly the one file this click
        // made.
        for (File old : Device.GLITCH_DIR.listFiles((dir, name) -> name.startsWith("VID_"))) {
            old.delete();
        }
        click(open(), R.id.gallery_lay);
        // The toast is polled for, within a 5000 limit, rather than asserted at once, because the
        // save may finish after the click returns.
        assertTrue(Device.idleUntil(() -> "Saved successfully".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Matches a copy named VID_, then an eight-digit group, an underscore and a six-digit
        // group, ending in .mp4.
        File[] saved = Device.GLITCH_DIR.listFiles((dir, name) -> name.matches("VID_\\d{8}_\\d{6}\\.mp4"));
        assertEquals(1, saved.length);
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(saved[0].toPath()));
        // Exactly one scan is expected, of the copy, with the clip's full length and the video/mp4
        // type. This also shows the scan came after the copy was complete.
        assertEquals(Collections.singletonList(saved[0].getPath() + " " + video.length() + " [video/mp4]"), Scanner.scans);

        Constants.savedPath = "/sdcard/GlitchFx/no_such_video.mp4";
        click(open(), R.id.gallery_lay);
        assertTrue(Device.idleUntil(() -> "Error during video saving".equals(ShadowToast.getTextOfLatestToast()), 5000));

        Constants.savedPath = video.getPath();
        ShadowStatFs.registerStats("/sdcard", 100000, 0, 0);
        click(open(), R.id.gallery_lay);
        // This is asserted right after the click, without polling, so the space check happens
        // before any copy starts.
        assertEquals("Space is not enough in your device.Please delete some files to save this Video",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void socialTargetsShareWhenInstalledElseOpenTheStore() throws Exception {
        int[] ids = {R.id.fb_lay, R.id.insta_lay, R.id.youtube_lay, R.id.email_lay, R.id.snapchat_lay};
        String[] apps = {"com.facebook.katana", "com.instagram.android", "com.google.android.youtube",
                "com.google.android.gm", "com.snapchat.android"};
        checkActivities();
        // With only an https handler installed, every target whose app is missing falls back to
        // the Play Store web page.
        handles("com.example.browser", Intent.ACTION_VIEW, "https", null);
        SaveShareActivity screen = open();
        for (int i = 0; i < ids.length; i++) {
            assertEquals("https://play.google.com/store/apps/details?id=" + apps[i], click(screen, ids[i]).getDataString());
        }
        // Once a market: handler exists, each missing app's link uses the market: scheme instead
        // of https.
        handles("com.example.store", Intent.ACTION_VIEW, "market", null);
        for (int i = 0; i < ids.length; i++) {
            assertEquals("market://details?id=" + apps[i], click(screen, ids[i]).getDataString());
        }
        // The package is installed but has no SEND filter, so no share starts and the screen
        // reports the app as not found.
        packages.addActivityIfNotPresent(new ComponentName(apps[0], apps[0] + ".Main"));
        assertNull(click(screen, ids[0]));
        assertTrue(Device.idleUntil(() -> "Application not found".equals(ShadowToast.getTextOfLatestToast()), 2000));
        for (int i = 0; i < ids.length; i++) {
            handles(apps[i], Intent.ACTION_SEND, null, "video/*");
            Intent share = click(screen, ids[i]);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(apps[i], share.getPackage());
            assertEquals(video.getPath(), share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());
        }
    }

    @Test
    public void moreOpensTheChooserWithTheVideo() {
        // No activity check is turned on in this test, so the chooser is always recorded as
        // started.
        Intent chooser = click(open(), R.id.more_lay);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", share.getType());
        assertEquals(Uri.fromFile(video), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void ratingOpensThisAppsStorePageOrSaysThereIsNoStore() throws Exception {
        checkActivities();
        SaveShareActivity screen = open();
        // With activity checks on and no market: handler, the start fails. Nothing handles https
        // here either, so the screen only shows the toast.
        assertNull(click(screen, R.id.rating_lay));
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());
        handles("com.example.store", Intent.ACTION_VIEW, "market", null);
        assertEquals("market://details?id=com.zaldelia.glitchfx", click(screen, R.id.rating_lay).getDataString());
    }

    @Test
    public void playIconOpensAViewerElseTheOwnPlayer() throws Exception {
        checkActivities();
        SaveShareActivity screen = open();
        // With no video viewer installed, the screen falls back to its own VideoPlayerActivity.
        assertEquals(VideoPlayerActivity.class.getName(), click(screen, R.id.play_icon).getComponent().getClassName());
        handles("com.example.viewer", Intent.ACTION_VIEW, null, "video/*");
        Intent view = click(screen, R.id.play_icon);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(video), view.getData());
        assertEquals("video/mp4", view.getType());
    }

    @Test
    public void backClosesTheScreen() {
        SaveShareActivity screen = open();
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
        // A fresh screen is opened because the first one is already finishing.
        screen = open();
        pressBack(screen);
        assertTrue(screen.isFinishing());
    }
}
