package com.zaldelia.glitchfx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.zaldelia.glitchfx.utils.Constants;

public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {

    long playbackPosition = 0;


    int screenWidth;

    MediaPlayer mediaPlayer;

    FFmpeg ffmpeg;

    String commandArgs[];



    // PURCHASE RELATED SETTINGS HERE


    String allPurchase, filterPurchase, glitchFxPurchase, removeAdsPurchase;


    private BillingProcessor bp;

    SkuDetails filtersDetails, everythingDetails,removeAdsDetails,effectsDetails;

    private boolean readyToPurchase;

    /**
     * Both failure paths, a failed binary load and an unsupported device, end in the same dialog,
     * and that dialog closes this activity.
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




    private void paymentDailog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.payment_dialog);
        // Back and outside taps do not close the dialog, so only the cancel option or a purchase
        // option closes it.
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

        // The dialog width is 70% of screenWidth and cast down to int. For example, 1080 gives
        // 756. If screenWidth is still 0, the width becomes 0.
        layoutParams.width= (int) (screenWidth*0.7);


        // The font is created from assets each time the payment dialog is built, and it is applied
        // to every text view in the dialog.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font.otf");
        cancel.setTypeface(typeface);
        message.setTypeface(typeface);
        unlockFilters.setTypeface(typeface);
        unlockGlitchFX.setTypeface(typeface);
        unlockEverything.setTypeface(typeface);
        dialogHeader.setTypeface(typeface);
        removeAds.setTypeface(typeface);
        restore.setTypeface(typeface);






        // Listing details are fetched off the UI thread, and the button labels are filled in
        // onPostExecute on the UI thread. Until then the labels keep their layout text.
        new AsyncTask<Void,Void,String>(){

            ProgressDialog progressDialog;

            @Override
            protected String doInBackground(Void... params) {

                if(readyToPurchase){
                    // These fields are written on the background thread and read in onPostExecute.
                    // When billing is not ready they are not fetched here and keep whatever value
                    // they already had, which is null until a fetch happens.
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
                // The loading dialog cannot be cancelled and is dismissed only in onPostExecute,
                // so it blocks input until the fetch returns.
                progressDialog.setCancelable(false);
                progressDialog.show();

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                if(progressDialog!=null){
                    progressDialog.dismiss();
                }


                // When a listing was not fetched, each button shows a fixed fallback price text
                // instead of the store's priceText.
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

                // Every option closes the dialog first, so it is gone whether the purchase starts,
                // is refused or is reported as already purchased.
                dialog.dismiss();

                // This purchase is offered only while both this item's flag and the "everything"
                // flag are "NO". Any other value counts as already purchased. Both fields must be
                // non-null before the dialog is shown, because equals is called on them.
                if(removeAdsPurchase.equals("NO") && allPurchase.equals("NO") ){



                    // bp is used only once readyToPurchase is set. Before that, the user gets a
                    // toast and no purchase starts.
                    if (!readyToPurchase) {
                        showToast("Billing not initialized.Please try again later");
                    }else{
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

                // "Everything" checks only its own flag, so it stays purchasable even if single
                // items were bought.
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



        // Restore does not dismiss the payment dialog, so it stays open behind the restore dialog.
        restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShowRestoreDialog();
            }
        });



    }

    /**
     * Unlike the "Already Purchased" toasts, which are short, this helper uses a long toast.
     */
    private void showToast(String message){
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The alert cannot be cancelled, and OK finishes the activity, so the editor is never left
     * open without a usable FFmpeg.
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



}
