/*
 * Home screen with three buttons, each leading somewhere after an optional full-screen ad. A
 * button press shows a non-cancelable loading dialog. If a network is available, a Facebook
 * Audience Network interstitial is loaded, and the flow moves on once the ad is dismissed or fails
 * to load; offline, it moves on after one second. Start opens BlenderActivity and my album opens
 * MyCreationActivity, both finishing this screen. The overlay button opens the gallery, and the
 * picked URI is stored in the static uri before CropActivity1 is started. All three flows share
 * the single loader dialog and ad field.
 */
package zenbera.photoblender.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import zenbera.photoblender.R;
import zenbera.photoblender.SimpleLoader.ArcConfiguration;
import zenbera.photoblender.SimpleLoader.SimpleArcDialog;
import zenbera.photoblender.Splesh.StartBtnActivity;

public class HomeActivity extends AppCompatActivity {
    /**
     * The request code lets onActivityResult tell the gallery pick apart from other results.
     */
    private static final int RE_GALLERY = 100;
    /**
     * CropActivity1 reads this static field directly. It is assigned only after a successful
     * gallery pick.
     */
    public static Uri uri;
    ImageView start, ovelay, myalbum;
    /**
     * One field is reused by all three flows, and each Load call replaces it with a new ad object.
     */
    InterstitialAd interstitialAdFB;
    SimpleArcDialog ArcLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // One dialog instance serves all three buttons, and each Show method reconfigures it
        // before showing.
        ArcLoader = new SimpleArcDialog(this);
        start = findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowProgressDialog();
            }
        });

        myalbum = findViewById(R.id.myalbum);
        myalbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowProgressDialog1();
            }
        });

        ovelay = findViewById(R.id.ovelay);
        ovelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowProgressDialog2();
            }
        });
    }
    private void openGallery() {
        // ACTION_PICK on the external image collection returns the chosen item's content URI in
        // the result intent's data.
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RE_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick does nothing and leaves the user on this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RE_GALLERY:
                    // The URI is stored before the crop screen starts, because CropActivity1 reads
                    // HomeActivity.uri and not the "uri_img" extra.
                    uri = data.getData();
                    Intent intent = new Intent(this, CropActivity1.class);
                    intent.putExtra("uri_img", uri.toString());
                    startActivity(intent);
                    break;
            }
        }
    }

    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active. A connecting network also
        // counts as online, so an ad load can start before the connection is usable.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public void ShowProgressDialog() {
        ArcConfiguration configuration = new ArcConfiguration(this);
        ArcLoader.setConfiguration(configuration);
        // The user can't dismiss the dialog with back, so it stays until a timer or an ad callback
        // hides it.
        ArcLoader.setCancelable(false);
        ArcLoader.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        ArcLoader.show();
        // Online, control passes to the ad listener callbacks. Offline, a handler created on the
        // UI thread runs the next step after 1000 ms.
        if (isOnline()) {
            LoadFBAds();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HideProgressDialog();
                    startActivity(new Intent(HomeActivity.this, BlenderActivity.class));
                    // Finishing removes this screen, so back from the next screen does not return
                    // here.
                    finish();
                }
            }, 1000);
        }
    }

    public void HideProgressDialog() {
        ArcLoader.dismiss();
    }

    public void LoadFBAds() {
        // All three flows load the same placement, taken from the string resource
        // fb_interstitial2.
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("TAG", "Interstitial ad dismissed.");
                // The loader was already hidden in onAdLoaded, so this callback only navigates.
                startActivity(new Intent(HomeActivity.this, BlenderActivity.class));
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load skips the ad and still navigates, so the user is never stuck
                // behind the loading dialog.
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                HideProgressDialog();
                startActivity(new Intent(HomeActivity.this, BlenderActivity.class));
                finish();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                // The loader is hidden before the ad is shown, so it doesn't stay on screen behind
                // or over the ad.
                HideProgressDialog();
                interstitialAdFB.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        });
        // Loading is asynchronous, and results arrive only through the listener, so the listener
        // must be attached before this call.
        interstitialAdFB.loadAd();
    }

    public void ShowProgressDialog1() {
        ArcConfiguration configuration = new ArcConfiguration(this);
        ArcLoader.setConfiguration(configuration);
        ArcLoader.setCancelable(false);
        ArcLoader.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        ArcLoader.show();
        if (isOnline()) {
            LoadFBAds1();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This dismisses the same shared dialog as HideProgressDialog and
                    // HideProgressDialog2.
                    HideProgressDialog1();
                    startActivity(new Intent(HomeActivity.this, MyCreationActivity.class));
                    finish();
                }
            }, 1000);
        }
    }

    public void HideProgressDialog1() {
        ArcLoader.dismiss();
    }

    public void LoadFBAds1() {
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("TAG", "Interstitial ad dismissed.");
                startActivity(new Intent(HomeActivity.this, MyCreationActivity.class));
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                // Calls HideProgressDialog rather than HideProgressDialog1; both dismiss the same
                // dialog, so the effect is the same.
                HideProgressDialog();
                startActivity(new Intent(HomeActivity.this, MyCreationActivity.class));
                finish();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                HideProgressDialog();
                interstitialAdFB.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        });
        interstitialAdFB.loadAd();
    }

    public void ShowProgressDialog2() {
        ArcConfiguration configuration = new ArcConfiguration(this);
        ArcLoader.setConfiguration(configuration);
        ArcLoader.setCancelable(false);
        ArcLoader.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        ArcLoader.show();
        if (isOnline()) {
            LoadFBAds2();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HideProgressDialog2();
                    // This screen is not finished here, so it stays alive to receive the pick in
                    // onActivityResult.
                    openGallery();
                }
            }, 1000);
        }
    }

    public void HideProgressDialog2() {
        ArcLoader.dismiss();
    }

    public void LoadFBAds2() {
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("TAG", "Interstitial ad dismissed.");
                // The gallery opens only after the ad is closed. This screen remains underneath to
                // receive the result.
                openGallery();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                HideProgressDialog();
                openGallery();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                HideProgressDialog();
                interstitialAdFB.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        });
        interstitialAdFB.loadAd();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen, and StartBtnActivity is then started as
        // a new screen.
        super.onBackPressed();
        Intent intent = new Intent(this, StartBtnActivity.class);
        startActivity(intent);
    }

}
