/*
 * Robolectric tests of the splash screen. They cover the six-second loading phase, the banner, and
 * the Start button's path through permissions and interstitial ads to MainActivity. They also
 * cover the Album, share, rate, more-apps, feedback, privacy and about buttons, the exit
 * confirmation on Back, and the retry timing after the fallback interstitial fails to load. Each
 * test gets a freshly launched activity. Clicks idle the main looper so that posted work runs, and
 * started intents are taken from the shadow's queue one at a time.
 */
package com.jk.halloween.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.xinlan.imageeditlibrary.editimage.gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The app's store page. The share text ends with it and Rate opens it.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.jk.halloween.photo.editor";
    /**
     * The permissions Start checks for. Granting them before a click skips the permission request.
     */
    private static final String[] START_PERMISSIONS = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};

    private SplashActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private Intent nextStarted() {
        // Removes and returns the oldest started intent, or null if none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Depth-first search for the first Button whose text matches exactly. It is used to find the
     * exit dialog's buttons by their label.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void opensAndShowsTheStartControlAfterSixSeconds() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutLoading).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.startbtn).getVisibility());
        // Runs every task due within six seconds, including the delayed switch from loading to
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startbtn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutLoading).getVisibility());
    }

    @Test
    public void consentLoadsTheBanner() {
        FrameLayout ads = activity.findViewById(R.id.frameLayoutAdsCategory);
        // After setup the banner container holds exactly one child, an AdView.
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof AdView);
    }

    @Test
    public void startShowsTheAdmobAdThenOpensMain() {
        shadowOf(activity.getApplication()).grantPermissions(START_PERMISSIONS);
        click(R.id.btnstart);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Start shows its toast on the way to MainActivity.
        assertEquals(activity.getString(R.string.splash_Strart_Toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdmobAdThatFailsToShowStillOpensMainOnEveryStart() {
        shadowOf(activity.getApplication()).grantPermissions(START_PERMISSIONS);
        // A one-slot array lets the anonymous subclass hand the callback out to the test.
        FullScreenContentCallback[] callback = new FullScreenContentCallback[1];
        activity.interstitialAd = new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback set) {
                callback[0] = set;
            }
        };
        click(R.id.btnstart);
        // Reports that the ad failed to show. MainActivity must still open.
        callback[0].onAdFailedToShowFullScreenContent(new AdError("not shown"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A second Start after the failure has to open MainActivity again.
        click(R.id.btnstart);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void startFallsBackToAppLovinThenToMainAtOnce() {
        shadowOf(activity.getApplication()).grantPermissions(START_PERMISSIONS);
        // With no AdMob ad, Start falls back to the AppLovin interstitial, which has to be ready.
        activity.interstitialAd = null;
        assertTrue(activity.applovinInterstitial.isReady());
        click(R.id.btnstart);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Exactly one toast in total after the fallback start.
        assertEquals(1, ShadowToast.shownToastCount());

        activity.applovinInterstitial = null;
        // No idle here: with neither ad present, MainActivity has to be started straight from the
        // click. The toast count staying at 1 shows that this path adds no toast.
        activity.findViewById(R.id.btnstart).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private void answerPermissions(int result, boolean rationale) {
        click(R.id.btnstart);
        nextStarted(); // the system's permission dialog
        // Start was clicked without the grants, so the activity asked for permissions. The test
        // answers that request directly.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        for (String permission : request.requestedPermissions) {
            // The rationale flag is set before the results arrive, because it decides between a
            // toast and the settings dialog when the permissions are denied.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, rationale);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    @Test
    public void permissionAnswers() {
        // Denied with a rationale: a toast appears and nothing is started.
        answerPermissions(PackageManager.PERMISSION_DENIED, true);
        assertEquals("Application might not run without this permission", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // A fresh activity, so the granted case is not affected by the first request.
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answerPermissions(PackageManager.PERMISSION_GRANTED, false);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void foreverDeniedShowsAttentionWhoseOkOpensSettings() {
        // Denied without a rationale, which is how the platform reports a permanent denial.
        answerPermissions(PackageManager.PERMISSION_DENIED, false);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.messageperm),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen opens on this app's own package.
        assertEquals("package:com.jk.halloween.photo.editor", settings.getDataString());
    }

    @Test
    public void albumOpensTheGallery() {
        click(R.id.btnAlbum);
        assertEquals(gallery.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void shareRateAndMoreAppsStartTheirIntents() {
        click(R.id.share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser. Its text is the share_app string followed by
        // the store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_app) + STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.rate);
        assertEquals(STORE_LINK, nextStarted().getDataString());
        click(R.id.moreapps);
        // More Apps opens the developer page on the store.
        assertEquals("https://play.google.com/store/apps/dev?id=0000000000000000000&hl=en", nextStarted().getDataString());
    }

    @Test
    public void feedbackStartsAMailChooser() {
        click(R.id.feedback);
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail goes to the address MainActivity keeps, with the app name as its subject.
        assertEquals(MainActivity.supportEmail, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void privacyAndAboutShowTheirDialogs() {
        click(R.id.privacy);
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(privacy.isShowing());
        assertEquals(activity.getString(R.string.privacy_policy), shadowOf(privacy).getMessage().toString());
        privacy.dismiss();

        click(R.id.about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        // The version part is "1.0", the version name of the package under test.
        assertEquals(activity.getString(R.string.about_version, activity.getString(R.string.app_name), "1.0"),
                shadowOf(about).getMessage().toString());
    }

    @Test
    public void backAsksBeforeExiting() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No closes the dialog and the activity keeps running.
        button(dialog.getWindow().getDecorView(), "No").performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Yes finishes the activity.
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appLovinLoadFailuresRetryWithDoublingDelaysCappedAtSixtyFourSeconds() {
        List<Long> reloads = new ArrayList<>();
        activity.applovinInterstitial = new MaxInterstitialAd("id", activity) {
            @Override
            public void loadAd() {
                // Records the time of each reload instead of loading an ad.
                reloads.add(SystemClock.uptimeMillis());
            }
        };
        // Delays double from 2 s and are capped at 64 s, so the seventh failure in a row still
        // waits 64 s.
        long[] delays = {2, 4, 8, 16, 32, 64, 64};
        for (long seconds : delays) {
            long failedAt = SystemClock.uptimeMillis();
            int before = reloads.size();
            // The activity itself receives the load failure, as the ad's listener.
            activity.onAdLoadFailed("id", null);
            // One millisecond before the delay is up there is no reload yet. One millisecond later
            // there is exactly one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 - 1));
            assertEquals(before, reloads.size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(before + 1, reloads.size());
            // The reload comes exactly the expected number of milliseconds after the failure.
            assertEquals(seconds * 1000, reloads.get(before) - failedAt);
        }
    }
}
