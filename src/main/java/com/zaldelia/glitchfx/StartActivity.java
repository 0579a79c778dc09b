/*
 * Lets the user pick a video through the system content picker and streams the picked content into
 * a timestamped MP4 under the GlitchFx folder of external storage. Only after the copy completes
 * does it store the copy's path in Constants.path and start VideoEditorActivity, which gets no
 * intent extras and reads the working video from that static.
 */
package com.zaldelia.glitchfx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.zaldelia.glitchfx.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Starts the app: the user picks a video, a copy of it becomes the working video (the editor
 * deletes Constants.path after each edit and on exit, so it is never the user's own file) and the
 * editor opens on it. A cancelled pick changes nothing.
 */
public class StartActivity extends Activity {
    /**
     * Request code matched in onActivityResult, so results of other requests are ignored.
     */
    static final int PICK_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_lay);
        findViewById(R.id.select_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                startActivityForResult(intent, PICK_VIDEO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, another request or a result without a Uri returns before any file is created.
        if (requestCode != PICK_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        @SuppressLint("SimpleDateFormat")
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File copy = new File(Environment.getExternalStorageDirectory() + "/GlitchFx/", "VID_" + date + ".mp4");
        copy.getParentFile().mkdirs();
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The partial file is removed so no truncated copy stays in the folder.
            copy.delete();
            Toast.makeText(this, "Unable to open this video", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after a full copy, so a failed pick keeps the previous working video.
        Constants.path = copy.getPath();
        startActivity(new Intent(this, VideoEditorActivity.class));
    }
}
