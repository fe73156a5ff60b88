/*
 * Runs the start screen: it gathers ad consent, checks for an immediate app update and loads
 * banner and interstitial ads once consent allows. onCreate starts requestConsentInfo and
 * checkForUpdate, wires the buttons, and reveals the start button after six seconds. Ads load by
 * one of three routes, each calling loadBanner, loadInterstitial and loadApplovinInterstitial:
 * consent not required, a failed consent update, or status OBTAINED in showConsentForm. Tapping
 * start asks for camera and media or storage permissions, depending on API level. Once they are
 * granted, showInterstitialThenMain shows the Google interstitial if one is loaded, else a ready
 * AppLovin one, else opens MainActivity directly.
 */
package com.jk.halloween.photo.editor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.auron.permission.ActivityManagePermission;
import com.auron.permission.PermissionResult;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.xinlan.imageeditlibrary.editimage.gallery;

import java.util.concurrent.TimeUnit;

/**
 * Implements MaxAdListener so the activity itself receives AppLovin load and display events;
 * permission prompts go through the base class's askCompactPermissions.
 */
public class SplashActivity extends ActivityManagePermission implements MaxAdListener {

    /**
     * Used below API 33, where image access falls under the storage permissions.
     */
    String[] storagePermissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // Android 13 (API 33) and later
    private String[] mediaPermissions = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};

    Button albumButton;
    FrameLayout adsContainer;
    View startButton, loadingLayout;

    /**
     * Set by loadInterstitial's callback and cleared once the ad is shown or fails to show, so a
     * non-null value means a loaded ad not yet displayed.
     */
    public InterstitialAd interstitialAd;
    /**
     * Created in loadApplovinInterstitial with this activity as its listener;
     * showInterstitialThenMain later swaps in a listener that opens MainActivity.
     */
    public MaxInterstitialAd applovinInterstitial;
    /**
     * Counts consecutive failed AppLovin loads; it is reset to zero on success and used as the
     * backoff exponent in onAdLoadFailed.
     */
    private int adLoadRetries;

    // code for ump
    private ConsentForm consentForm;
    /**
     * Kept as a field so the consent callbacks can re-read the status after the update and again
     * after the form closes.
     */
    private ConsentInformation consentInfo;
    ImageView startImage;

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Width in density-independent pixels; for example, 1080 pixels at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Each call adds another AdView to the ads container.
     */
    private void loadBanner() {
        // Create a new ad view.
        BaseAdView adView;
        adView = new AdView(this);
        // The unit ID comes from the admob_banner_landing string resource, and the view is
        // attached to the container before its ad is requested.
        adView.setAdUnitId(getString(R.string.admob_banner_landing));
        adsContainer.addView(adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // Start loading the ad in the background.

        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(adRequest);
    }
    /**
     * Loads asynchronously; a tap on start before the callback lands finds interstitialAd still
     * null and falls through to AppLovin or straight to MainActivity.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                this,
                getResources().getString(R.string.interstitialAd_id_start),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        interstitialAd = ad;
                        Log.i("SplashActivity", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("SplashActivity", loadAdError.getMessage());
                        // Null here sends showInterstitialThenMain to the AppLovin ad or directly
                        // to MainActivity.
                        interstitialAd = null;
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // Back never leaves directly; only the exit dialog's Yes button finishes the activity.
        showExitDialog();

    }

    @Override
    protected void onDestroy() {
        if (applovinInterstitial != null) {
            // Releases the AppLovin ad, which was built with this activity as its context and
            // listener.
            applovinInterstitial.destroy();
        }
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Initialize UMP SDK every time app launch
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, since window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Both calls return at once, and their results arrive in callbacks after onCreate
        // finishes, so adsContainer and the other views below are already bound when loadBanner
        // runs.
        requestConsentInfo();
        checkForUpdate();

        startButton = findViewById(R.id.startbtn);
        albumButton = findViewById(R.id.btnAlbum);
        loadingLayout = findViewById(R.id.layoutLoading);
        startImage = findViewById(R.id.btnstart);
        adsContainer = findViewById(R.id.frameLayoutAdsCategory);

        Button rate = findViewById(R.id.rate);
        Button moreapps = findViewById(R.id.moreapps);
        Button share = findViewById(R.id.share);
        Button privacy = findViewById(R.id.privacy);
        Button feedback = findViewById(R.id.feedback);
        Button about = findViewById(R.id.about);
        ImageView help=findViewById(R.id.help_icon);
        LinearLayout helpLayout=findViewById(R.id.helpLayout);

        // After six seconds the loading panel gives way to the start button; the timer does not
        // wait for the consent or ad loads to finish.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startButton.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        }, 6000);

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The album button opens the image-edit library's gallery activity without asking
                // for any permission.
                Intent myIntent = new Intent(SplashActivity.this, gallery.class);
                startActivity(myIntent);
            }
        });

        startImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // TIRAMISU is API 33, where READ_MEDIA_IMAGES replaces the storage permissions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    askCompactPermissions(mediaPermissions, new PermissionResult() {
                        @Override
                        public void permissionGranted() {
                            // Only a full grant moves on to the ad and then MainActivity.
                            showInterstitialThenMain();

                        }
                        @Override
                        public void permissionDenied() {
                            try {
                                if (!isFinishing() && !isDestroyed()) {
                                    // The isFinishing and isDestroyed checks, together with the
                                    // BadTokenException catch, keep a late permission result from
                                    // showing UI on a closed window.
                                    Toast.makeText(SplashActivity.this, "Application might not run without this permission" , Toast.LENGTH_SHORT).show();
                                }
                            } catch (WindowManager.BadTokenException badTokenException) {
                            }
                        }
                        @Override
                        public void permissionForeverDenied() {

                            try {
                                if (!isFinishing() && !isDestroyed()) {
                                    // After a permanent denial only the system settings can
                                    // restore the permission, and showDialog offers a way there.
                                    showDialog();
                                }
                            } catch (WindowManager.BadTokenException badTokenException) {
                            }

                        }
                    });
                } else {
                    askCompactPermissions(storagePermissions, new PermissionResult() {
                        @Override
                        public void permissionGranted() {
                            showInterstitialThenMain();
                        }
                        @Override
                        public void permissionDenied() {
                            try {
                                if (!isFinishing() && !isDestroyed()) {
                                    Toast.makeText(SplashActivity.this, "Application might not run without this permission" , Toast.LENGTH_SHORT).show();
                                }
                            } catch (WindowManager.BadTokenException badTokenException) {
                            }
                        }
                        @Override
                        public void permissionForeverDenied() {
                            try {
                                if (!isFinishing() && !isDestroyed()) {
                                    showDialog();
                                }
                            } catch (WindowManager.BadTokenException badTokenException) {
                            }
                        }
                    });
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get app link
                String shareContent = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();

                // Get share UI
                shareContent = getApplicationContext().getResources().getString(R.string.share_app) + shareContent;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share It");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
                // The chooser lets the user pick any app that accepts plain text, sending the
                // share_app string followed by the store page for this package.
                startActivity(Intent.createChooser(shareIntent, "Share App!"));
            }
        });

        moreapps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String url = "https://play.google.com/store/apps/dev?id=0000000000000000000&hl=en";
                Uri webaddress = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, webaddress);
                startActivity(intent);
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Get play store link
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                startActivity(intent);
            }
        });



        privacy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DialogFragment newFragment = new PrivacyDialogFragment();
                // Shown through the framework fragment manager, matching the
                // android.app.DialogFragment type.
                newFragment.show(getFragmentManager(), "");
            }
        });

        feedback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("vnd.android.cursor.item/email");
                // The recipient comes from MainActivity's supportEmail and the subject is the app
                // name.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{MainActivity.supportEmail});
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                startActivity(Intent.createChooser(intent, "Send mail using..."));
            }
        });
        about.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DialogFragment newFragment = new AboutDialogFragment();
                android.util.Log.d("Makeup", "OnOptionSelected");
                newFragment.show(getFragmentManager(), "");
            }
        });

    }




    private void showInterstitialThenMain() {

        // The Google interstitial takes priority over AppLovin. The callback is attached right
        // after show, and the dismiss and show-failure paths both start MainActivity, while
        // onAdShowedFullScreenContent only clears the reference.
        if (interstitialAd != null) {

            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {

                    Toast.makeText(SplashActivity.this, getString(R.string.splash_Strart_Toast),Toast.LENGTH_SHORT).show();
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                    // MainActivity opens only after the ad is closed; this activity is not
                    // finished, so it stays in the back stack.
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    super.onAdFailedToShowFullScreenContent(adError);
                    interstitialAd = null;
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    interstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });

        } else if(applovinInterstitial != null && applovinInterstitial.isReady()) {
            // isReady is true only after a successful load, so a still-loading or failed AppLovin
            // ad falls through to the direct launch.
            applovinInterstitial.showAd();

            // This replaces the activity's own listener, so for this ad the reload and retry
            // handlers further down no longer run.
            applovinInterstitial.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {}

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {}

                @Override
                public void onAdDisplayed(MaxAd ad) {}

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    // If AppLovin cannot show the ad, MainActivity opens at once so the start tap
                    // still leads somewhere.
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                }

                @Override
                public void onAdClicked(MaxAd ad) {}

                @Override
                public void onAdHidden(MaxAd ad) {
                    Toast.makeText(SplashActivity.this, getString(R.string.splash_Strart_Toast),Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            // With no ad ready, MainActivity opens without delay.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);

        }
    }

    /**
     * Offers to open the app's settings page through openSettingsApp; Cancel only closes the
     * dialog.
     */
    private void showDialog() {
        try {
            if (!isFinishing() && !isDestroyed()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(R.string.attention);
                builder.setMessage(R.string.messageperm);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSettingsApp(SplashActivity.this);
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.show();
            }
        } catch (WindowManager.BadTokenException badTokenException) {
        }


    }

    /**
     * Runs on every onCreate. The flow launches only when launchUpdateFlow's checks pass.
     */
    void checkForUpdate(){
        // Create instance of appUpdateManager
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);

        // Only success is handled; if the info request fails, no update flow starts and the splash
        // carries on normally.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(result -> launchUpdateFlow(appUpdateManager, result));
    }

    private void launchUpdateFlow(AppUpdateManager appUpdateManager, AppUpdateInfo result) {
        // Both must hold: an update is available and the immediate, full-screen update type is
        // allowed for it.
        if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)){
            // A SendIntentException is swallowed so a failed update launch never interrupts the
            // splash. 100 is the request code.
            try {
                appUpdateManager.startUpdateFlowForResult(result,
                        this,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).setAllowAssetPackDeletion(true).build(),
                        100);
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }


    void loadApplovinInterstitial(){
        // With this activity as listener, load results reach onAdLoaded and onAdLoadFailed below.
        applovinInterstitial = new MaxInterstitialAd( getResources().getString(R.string.interstitialAd_id_applovin), this);
        applovinInterstitial.setListener( this );
        applovinInterstitial.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad)
    {
        // Interstitial ad is ready to be shown. applovinInterstitial.isReady() will now return 'true'
        // Reset retry attempt
        adLoadRetries = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, final MaxError error) {
        // Retry with exponential backoff, capped at 64 seconds
        long retryDelay = TimeUnit.SECONDS.toMillis((long) Math.pow( 2, Math.min(6, ++adLoadRetries)));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reloads the same ad object, whose listener is still this activity unless
                // showInterstitialThenMain replaced it.
                applovinInterstitial.loadAd();
            }
        }, retryDelay);
    }
    @Override
    public void onAdDisplayed(MaxAd ad) {}
    @Override
    public void onAdHidden(MaxAd ad) {
        // Reloads after the ad closes so another interstitial is ready for the next tap on start.
        applovinInterstitial.loadAd();
    }
    @Override
    public void onAdClicked(MaxAd ad) {}
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError errorCode) {
        // Also reloads after a failed display, so a fresh ad replaces the one that could not be
        // shown.
        applovinInterstitial.loadAd();
    }

    /**
     * Ads load on NOT_REQUIRED here, on any update failure, or later from showConsentForm.
     */
    public void requestConsentInfo(){
        // code for ump sdk
        consentInfo = UserMessagingPlatform.getConsentInformation(this);
        new ConsentDebugSettings.Builder(this)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("91501315AE3A19FF495C210417369749").build();

        // The request only marks the user as not under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        // The outcome arrives in one of the two listeners below; either can lead to ads loading,
        // depending on the status.
        consentInfo.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        Log.i("SplashActivity", "->onConsentInfoUpdateSuccess");

                        // A form being available does not mean it is shown; showConsentForm checks
                        // the status itself and loads ads right away when consent is OBTAINED.
                        if (consentInfo.isConsentFormAvailable()) {
                            Log.i("SplashActivity", "->ConsentFormAvailable->" + consentInfo.isConsentFormAvailable());
                            showConsentForm();
                        }

                        if (consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                            Log.i("SplashActivity", "->ConsentFormAvailable->1");
                            loadBanner();
                            loadInterstitial();
                            loadApplovinInterstitial();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        Log.i("SplashActivity","->onConsentInfoUpdateFailure->"+formError.getErrorCode());
                        loadBanner();
                        loadInterstitial();
                        loadApplovinInterstitial();
                    }
                });

    }



    /**
     * OBTAINED loads ads at once. REQUIRED and UNKNOWN show the form and load ads only if the
     * status is OBTAINED after it closes.
     */
    public void showConsentForm(){
        // Every call loads a fresh form; the first call and each retry after a load failure both
        // come through here.
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm form) {
                        Log.i("SplashActivity","->formLoadSuccess->Success");

                        consentForm = form;
                        if (consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                            Log.i("SplashActivity", "->ConsentStatus->3");
                            loadBanner();
                            loadInterstitial();
                            loadApplovinInterstitial();
                        }
                        if(consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED){
                            Log.i("SplashActivity", "->ConsentStatus->2");
                            form.show(SplashActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // The status is re-read after dismissal, because
                                            // closing the form without giving consent leaves it
                                            // unchanged, and then no ads load from this path.
                                            if(consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED)
                                            {
                                                Log.i("SplashActivity", "->ConsentStatus on Dismissed->3");
                                                loadBanner();
                                                loadInterstitial();
                                                loadApplovinInterstitial();
                                            }
                                        }
                                    });

                        }
                        if (consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN) {
                            Log.i("SplashActivity", "->ConsentStatus->0");
                            form.show(SplashActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            if (consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                                loadBanner();
                                                loadInterstitial();
                                                loadApplovinInterstitial();
                                            }
                                        }
                                    });
                        }
                    }

                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // Retries the form load at once, with no delay and no attempt limit; the
                        // log line runs only after the retry call returns.
                        showConsentForm();
                        Log.i("SplashActivity","->formLoadFail->"+formError.getMessage());
                    }
                }
        );
    }


    public void showExitDialog(){

        // Shown on back press; the header colour comes from the pink_toolbar colour resource.
        new MaterialStyledDialog.Builder(this)
                .setTitle("Exit")
                .setDescription("Do you really want to exit?")
                .setStyle(Style.HEADER_WITH_TITLE)
                .setHeaderColor(R.color.pink_toolbar)
                .setPositiveText("Yes")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                        dialog.dismiss();
                    }
                })
                .setNegativeText("No")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        // No only closes the dialog and keeps the splash screen open.
                        dialog.dismiss();
                    }
                })
                .show();

    }
}
