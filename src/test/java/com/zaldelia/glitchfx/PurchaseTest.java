/*
 * Exercises the editor's in-app purchases: locked effect rows open a payment dialog, its buttons
 * ask the billing service for a buy screen or a restore, and a completed purchase writes a YES
 * flag to the MyPrefsFile preferences and unlocks rows. Store implements the billing service
 * interface in process and records each product asked for, so a test can count buy requests. The
 * helpers read private editor state by reflection; handler takes the billing processor's event
 * handler so a test can report a purchase directly. cache plants a downloaded effect, render lays
 * it over the video and starts a render, and locked counts rows whose lock layer shows.
 */
package com.zaldelia.glitchfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.zaldelia.glitchfx.utils.Constants;
import com.zaldelia.glitchfx.utils.TinyDB;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Purchases: locked items, the payment dialog, restore, a completed purchase and the ads. There is
 * no store here: tests declare its bind action unbindable, as on a device without it, or bind the
 * fake store below. A purchase completes only by the test's own call of the editor's handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.class)
public class PurchaseTest {

    /**
     * The intent action the billing library binds to; each test either serves it with Store or
     * declares it unbindable.
     */
    static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
    /**
     * Every product id starts with this prefix, and PRICES gives the price Store reports for each
     * one.
     */
    static final String P = "com.zaldelia.purchase.glitch_";
    static final Map<String, String> PRICES = Map.of(P + "removeads", "1,09 EUR", P + "vigente_filters", "1,19 EUR",
            P + "effects", "1,59 EUR", P + "everything", "2,69 EUR");

    /** The store's billing service for an unpaid user: owns nothing, prices each product, opens its buy screen. */
    static class Store extends IInAppBillingService.Stub {
        final List<String> asked = new ArrayList<>();

        /**
         * Every billing reply carries RESPONSE_CODE; Store answers 0 for success, and the calls no
         * test needs answer 3.
         */
        static Bundle answer(int code) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", code);
            return bundle;
        }

        public int isBillingSupported(int v, String pkg, String type) { return 0; }
        public Bundle getSkuDetails(int v, String pkg, String type, Bundle skus) {
            ArrayList<String> details = new ArrayList<>();
            // Builds one JSON detail per requested id, with its price taken from PRICES.
            for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
                details.add("{\"productId\":\"" + sku + "\",\"type\":\"inapp\",\"price\":\"" + PRICES.get(sku) + "\"}");
            }
            Bundle bundle = answer(0);
            bundle.putStringArrayList("DETAILS_LIST", details);
            return bundle;
        }
        public Bundle getBuyIntent(int v, String pkg, String sku, String type, String payload) {
            // The product is recorded before answering, which is how tests show that a button did
            // or did not reach the store.
            asked.add(sku);
            Bundle bundle = answer(0);
            // The buy intent is an activity PendingIntent with the action store.BUY; the editor
            // launches it as an intent sender, which the shadow records instead of running.
            bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("store.BUY"), PendingIntent.FLAG_IMMUTABLE));
            return bundle;
        }
        public Bundle getPurchases(int v, String pkg, String type, String token) {
            Bundle bundle = answer(0);
            // An empty purchase list: the user owns nothing, so a restore finds no products.
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
            return bundle;
        }
        public int consumePurchase(int v, String pkg, String token) { return 3; }
        public int stub(int v, String pkg, String type) { return 3; }
        public Bundle getBuyIntentToReplaceSkus(int v, String pkg, List<String> old, String sku, String type, String payload) { return answer(3); }
        public Bundle getBuyIntentExtraParams(int v, String pkg, String sku, String type, String payload, Bundle extra) { return answer(3); }
        public Bundle getPurchaseHistory(int v, String pkg, String type, String token, Bundle extra) { return answer(3); }
        public int isBillingSupportedExtraParams(int v, String pkg, String type, Bundle extra) { return 0; }
    }

    Application app;

    @Before
    public void setUp() {
        Device.setUp();
        Constants.path = Device.makeVideo("pay_input.mp4", 320, 240, 3, true).getPath();
        app = RuntimeEnvironment.getApplication();
        // At start the prefs hold only this key, and the restore test checks that they still hold
        // exactly it.
        app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putString("check_tutorial_share", "1").commit();
    }

    VideoEditorActivity open() {
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class).setup().get();
        // A plain 300 ms wait for the editor to load; unlike the other suites, this open asserts
        // nothing.
        Device.idleUntil(() -> false, 300);
        return editor;
    }

    static ViewGroup rows(VideoEditorActivity editor) {
        return (ViewGroup) editor.horizontlListview.getChildAt(0);
    }

    /** Clicks a row; returns the payment dialog it opened, or null. */
    static Dialog clickRow(VideoEditorActivity editor, int i) {
        // The dialogs already shown are counted so only those opened by this click are searched;
        // one holding a remove_ads view is taken as the payment dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        rows(editor).getChildAt(i).findViewById(R.id.parent_lay).performClick();
        Device.idleUntil(() -> false, 100);
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            if (dialog.findViewById(R.id.remove_ads) != null) {
                return dialog;
            }
        }
        return null;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static Object field(Object owner, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            // setAccessible lets the test read private fields, and a missing field becomes an
            // AssertionError, which fails the test.
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The handler the editor gave its billing processor. */
    static BillingProcessor.IBillingHandler handler(VideoEditorActivity editor) {
        // Reads the editor's private bp field, then that processor's eventHandler; calling it
        // reports a purchase without going through the store.
        return (BillingProcessor.IBillingHandler) field(field(editor, VideoEditorActivity.class, "bp"),
                BillingProcessor.class, "eventHandler");
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    }

    @Test
    public void withTheStoreTheDialogShowsItsPricesAndEachButtonRoutes() {
        Store store = new Store();
        // Binding the BIND action in the vending package now yields Store, so the billing library
        // talks to it in process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(BIND).setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "Billing"), store);
        VideoEditorActivity editor = open();
        // readyToPurchase is private; the editor sets it once billing has connected to Store.
        assertTrue(Device.idleUntil(() -> (boolean) field(editor, VideoEditorActivity.class, "readyToPurchase"), 3000));
        // filterFx switches the list to filters, and row 5 there opens the payment dialog.
        editor.filterFx.performClick();
        Device.idleUntil(() -> false, 200);
        Dialog dialog = clickRow(editor, 5);
        // Prices arrive from Store's getSkuDetails after the dialog opens, so the first is waited
        // for and the rest are read after it.
        assertTrue(Device.idleUntil(() -> text(dialog, R.id.remove_ads).equals("Remove Ads - 1,09 EUR"), 3000));
        assertEquals("Unlock All Filters - 1,19 EUR", text(dialog, R.id.unlock_filters));
        assertEquals("Unlock Everything - 2,69 EUR", text(dialog, R.id.unlock_everything));
        assertEquals("Unlock All Glitch FX - 1,59 EUR", text(dialog, R.id.unlock_glitch_fx));
        // The dialog is 70% of the display width, truncated to an int.
        assertEquals((int) (editor.getWindowManager().getDefaultDisplay().getWidth() * 0.7),
                dialog.findViewById(R.id.parent_dialog_lay).getWidth());

        // Remove Ads: the library opens the store's buy screen; the user backs out, or a forged
        // result comes back, and the library (key "YOUR_LICENSE_KEY") buys nothing.
        dialog.findViewById(R.id.remove_ads).performClick();
        // The dialog closes on the tap, and the store got exactly one buy request.
        assertFalse(dialog.isShowing());
        assertEquals(List.of(P + "removeads"), store.asked);
        // The buy screen was launched for a result with request code 32459, and the results below
        // are fed back with that code.
        assertEquals(32459, shadowOf(editor).getLastIntentSenderRequest().requestCode);
        editor.onActivityResult(32459, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        editor.onActivityResult(32459, Activity.RESULT_OK, new Intent().putExtra("INAPP_DATA_SIGNATURE", "c2ln")
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + P + "removeads\",\"purchaseToken\":\"t\"}"));
        // An unrelated request code with a null intent is ignored as well, and the removeads flag
        // keeps its default NO.
        editor.onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals("NO", prefs().getString("check_removeads_purchase", "NO"));

        // Offline, the filters button shows a Warning alert and never reaches the store, so the
        // count stays at 1.
        shadowOf((ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        clickRow(editor, 5).findViewById(R.id.unlock_filters).performClick();
        assertEquals("Warning", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(1, store.asked.size());

        // After an effects purchase is reported straight to the handler, that button toasts
        // Already Purchased and makes no new buy request.
        handler(editor).onProductPurchased(P + "effects", null);
        Device.idleUntil(() -> false, 100);
        clickRow(editor, 5).findViewById(R.id.unlock_glitch_fx).performClick();
        assertEquals("Already Purchased", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.asked.size());
    }

    @Test
    public void withoutTheStoreLockedItemsOpenTheDialogAndNothingIsBoughtOrRestored() {
        shadowOf(app).declareActionUnbindable(BIND);
        VideoEditorActivity editor = open();
        // Row 7 of the default glitch list opens the payment dialog.
        Dialog glitch = clickRow(editor, 7);
        assertNotNull(glitch);
        assertTrue(Device.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 3000));
        // Without the store the dialog keeps its built-in dollar prices.
        assertEquals("Unlock All Filters - $0.99", text(glitch, R.id.unlock_filters));
        assertEquals("Unlock Everything - $2.49", text(glitch, R.id.unlock_everything));
        assertEquals("Remove Ads - $0.99", text(glitch, R.id.remove_ads));
        assertEquals("Unlock All Glitch FX - $1.49", text(glitch, R.id.unlock_glitch_fx));
        glitch.findViewById(R.id.cancel_dialog).performClick();
        assertFalse(glitch.isShowing());

        editor.acidTripTv.performClick();
        Device.idleUntil(() -> false, 200);
        Dialog bokeh = clickRow(editor, 3);
        // Buying while billing never connected closes the dialog and toasts the uninitialized
        // message.
        bokeh.findViewById(R.id.unlock_everything).performClick();
        assertFalse(bokeh.isShowing());
        assertEquals("Billing not initialized.Please try again later.", ShadowToast.getTextOfLatestToast());

        editor.filterFx.performClick();
        Device.idleUntil(() -> false, 200);
        Dialog filter = clickRow(editor, 5);
        // Restore asks first: No just closes the alert, and Yes toasts success while the prefs
        // still hold only the setup's key, so row 5 still opens the dialog.
        filter.findViewById(R.id.restore).performClick();
        AlertDialog restore = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Restore Purchases", shadowOf(restore).getTitle().toString());
        restore.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(Device.idleUntil(() -> !restore.isShowing(), 1000));
        filter.findViewById(R.id.restore).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idleUntil(() -> false, 100);
        assertEquals("Purchases were successfully restored", ShadowToast.getTextOfLatestToast());
        assertEquals("{check_tutorial_share=1}", prefs().getAll().toString());
        assertNotNull(clickRow(editor, 5));
    }

    @Test
    public void aCompletedPurchaseStoresItsFlagAndUnlocksItsItems() throws Exception {
        shadowOf(app).declareActionUnbindable(BIND);
        // Plants a cached effect clip so an overlay can play without a download once the glitch
        // rows unlock.
        cache("glitch_fx_7");
        VideoEditorActivity editor = open();
        clickRow(editor, 7).findViewById(R.id.cancel_dialog).performClick();

        // The handler stores YES under check_glitch_fx_purchase and toasts at once; the row
        // refresh needs the looper, hence the wait before locks are counted.
        handler(editor).onProductPurchased(P + "effects", null);
        assertEquals("YES", prefs().getString("check_glitch_fx_purchase", "NO"));
        assertEquals("You have unlocked all Glitch FX.", ShadowToast.getTextOfLatestToast());
        Device.idleUntil(() -> false, 200);
        assertEquals(0, locked(editor));
        // An unlocked row opens no payment dialog and plays its overlay instead.
        assertNull(clickRow(editor, 7));
        assertTrue(Device.idleUntil(() -> editor.videoViewOverlay.isPlaying(), 3000));

        // A filter purchase made from the glitch list leaves the glitch list in place.
        handler(editor).onProductPurchased(P + "vigente_filters", null);
        assertEquals("You have Unlocked all Filters.", ShadowToast.getTextOfLatestToast());
        Device.idleUntil(() -> false, 200);
        assertEquals(31, rows(editor).getChildCount());
        editor.filterFx.performClick();
        Device.idleUntil(() -> false, 200);
        // In the filter list no row is locked, and row 5 now shows its filter on overlayImageView.
        assertEquals(0, locked(editor));
        assertNull(clickRow(editor, 5));
        assertTrue(Device.idleUntil(() -> editor.overlayImageView.getVisibility() == View.VISIBLE, 3000));
        assertEquals("YES", prefs().getString("check_filter_purchase", "NO"));
    }

    @Test
    public void bannersStayUntilAdsAreBoughtAway() throws Exception {
        shadowOf(app).declareActionUnbindable(BIND);
        cache("bokeh_fx_0");
        VideoEditorActivity editor = open();
        // Before removeads both banners show while the render runs, and waiting for the progress
        // layout to hide lets that render finish before the next step.
        render(editor);
        assertEquals(View.VISIBLE, editor.adViewTop.getVisibility());
        assertEquals(View.VISIBLE, editor.adViewBottom.getVisibility());
        assertTrue(Device.idleUntil(() -> editor.progressLay.getVisibility() != View.VISIBLE, 30000));

        // After this purchase both banners are GONE during a second render, and the share screen
        // opened from the editor hides its ad as well.
        handler(editor).onProductPurchased(P + "removeads", null);
        assertEquals("You have removed all Ads.", ShadowToast.getTextOfLatestToast());
        render(editor);
        assertEquals(View.GONE, editor.adViewTop.getVisibility());
        assertEquals(View.GONE, editor.adViewBottom.getVisibility());
        assertTrue(Device.idleUntil(() -> editor.progressLay.getVisibility() != View.VISIBLE, 30000));
        editor.shareText.performClick();
        // getNextStartedActivity returns the intent the share tap fired, which builds the share
        // activity the way the app would.
        SaveShareActivity share = Robolectric.buildActivity(SaveShareActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, share.findViewById(R.id.adView).getVisibility());
    }

    /** An effect clip the editor has already downloaded. */
    void cache(String name) throws Exception {
        File cached = new File(app.getCacheDir(), name);
        // Moves the generated clip into the cache dir and makes all_fx_path_list hold only its
        // path, the same state a finished download leaves.
        Files.move(Device.makeVideo(name + ".mp4", 320, 240, 2, false).toPath(), cached.toPath());
        new TinyDB(app).putListString("all_fx_path_list", new ArrayList<>(List.of(cached.getPath())));
    }

    /** Lays the cached bokeh 0 over the video and presses the tooltip's Done. */
    static void render(VideoEditorActivity editor) {
        editor.acidTripTv.performClick();
        Device.idleUntil(() -> false, 200);
        // With bokeh 0 cached, row 0 opens no payment dialog; the 600 ms wait lets the overlay and
        // tooltip appear before Done.
        assertNull(clickRow(editor, 0));
        Device.idleUntil(() -> false, 600);
        editor.mainParentLay.findViewById(R.id.done_fx_img).performClick();
        assertTrue(Device.idleUntil(() -> editor.progressLay.getVisibility() == View.VISIBLE, 5000));
    }

    static int locked(VideoEditorActivity editor) {
        ViewGroup rows = rows(editor);
        int locked = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row counts as locked while its upper_layer view is VISIBLE.
            locked += rows.getChildAt(i).findViewById(R.id.upper_layer).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return locked;
    }
}
