package com.zaldelia.glitchfx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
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
import com.anjlab.android.iab.v3.TransactionDetails;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;
import com.zaldelia.glitchfx.utils.Constants;
import com.zaldelia.glitchfx.utils.SongsModel;
import com.zaldelia.glitchfx.utils.Urls;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    int screenWidth;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    @BindView(R.id.trim)
    ImageView trim;
    @BindView(R.id.video_view)
    ScalableVideoView videoView;
    @BindView(R.id.video_view_overlay)
    ScalableVideoView videoViewOverlay;
    @BindView(R.id.vintage_tv)
    TextView vintageTv;
    @BindView(R.id.acid_trip_tv)
    TextView acidTripTv;
    @BindView(R.id.black_white_tv)
    TextView blackWhiteTv;
    @BindView(R.id.duotone_tv)
    TextView duotoneTv;
    @BindView(R.id.old_school_tv)
    TextView oldSchoolTv;
    @BindView(R.id.overlay_iv)
    ImageView overlayImageView;
    int filterIndex;
    int videoWidth, videoHeight;
    String lastOutputPath;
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
    @BindView(R.id.horizontl_listview)
    HorizontalListView horizontlListview;
    @BindView(R.id.filter_parent_lay)
    RelativeLayout frameParentLay;
    boolean isPaused;
    double playbackSpeed;
    int editMode;
    ArrayList<String> glitchFxUrls;
    ArrayList<Integer> blendImageIds;
    ArrayList<Integer> blendModeIds;
    String[] commandArgs;
    int currentStep;


    private BillingProcessor bp;
    private boolean readyToPurchase = false;
    String removeAdsPurchase, filterPurchase, allPurchase, glitchFxPurchase;
    SkuDetails skuDetails;

    ArrayList<SongsModel> songs;
    private int checkTrippyTab;

    private int checkClickTab;

    FilterAdapter filterAdapter;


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

                    blendImageIds = new ArrayList<>();
                    blendModeIds = new ArrayList<>();
                    for (int i = 1; i <= 20; i++) {

                        blendImageIds.add(i - 1, getResources().getIdentifier("vintage_pic" + i, "drawable", getPackageName()));
                        blendModeIds.add(i - 1, getResources().getIdentifier("vintage_pic_small" + i, "drawable", getPackageName()));


                    }

                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, blendImageIds, blendModeIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);
                    Toast.makeText(VideoEditorActivity.this, "You have Unlocked all Filters.", Toast.LENGTH_SHORT).show();

                } else if (productId.equals("com.zaldelia.purchase.glitch_everything")) {
                    prefsEditor.putString("check_all_purchase", "YES");
                    prefsEditor.commit();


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


                        glitchFxUrls = new ArrayList<>();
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

                        glitchFxUrls = new ArrayList<>();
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

                Log.e("onBillingError", "" + Integer.toString(errorCode));

            }

            @Override
            public void onBillingInitialized() {

                readyToPurchase = true;

            }
        });

    }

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
                    if (width < height) {
                        lastOutputPath = "vertical";
                        float verticalProportion = ((float) width / (float) height);
                        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
                        float screenProportion = (float) screenWidth / (float) screenHeight;
                        Log.e("verticalProportion=", verticalProportion + " " + screenProportion);
                        ViewGroup.LayoutParams lp = frameParentLay.getLayoutParams();
                        lp.width = (int) (verticalProportion * screenWidth);
                        lp.height = screenHeight;
                        videoView.setLayoutParams(lp);
                        videoView.setScalableType(ScalableType.FIT_XY);
                        videoView.invalidate();
                        frameParentLay.setLayoutParams(lp);
                        overlayImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    } else if (width > height) {
                        lastOutputPath = "horizontal";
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
                        lastOutputPath = "square";
                        overlayImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        videoView.setScalableType(ScalableType.FIT_CENTER);
                        videoView.invalidate();
                    }

                    Log.e(" Width & Height  =", width + " " + height + "  " + lastOutputPath);
                    overlayImageView.setImageResource(blendImageIds.get(position));
                    filterIndex = position;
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

}
