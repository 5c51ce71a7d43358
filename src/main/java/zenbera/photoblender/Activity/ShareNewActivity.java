/*
 * Shows the finished image whose path is held in Glob.shareuri, lets the user view it full screen,
 * and sends it to other apps through ACTION_SEND intents, either to one fixed package per button
 * or through a system chooser. One click handler serves every button and switches on the view id.
 * On creation it also starts loading an interstitial ad, which is shown only when leaving through
 * the home button. It also runs a rate prompt whose visit counter and rated flag persist in
 * preferences through Glob. Glob.shareuri must be set before this screen starts, since it feeds
 * the file, the image views and the path label.
 */
package zenbera.photoblender.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import zenbera.photoblender.R;
import zenbera.photoblender.Subfile.Glob;

import java.io.File;

public class ShareNewActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Visit counter read from the "dialog_count" preference in rateUs and written back there or by
     * the rate dialog buttons; being static, it is shared by every instance of this screen.
     */
    static  int dialogCount;
    public static final String TAG = "ShareNewActivity";
    private ImageView finalimg;
    private ImageView Iv_back_save;
    TextView tvFinalImagePath;
    private ImageView iv_whatsapp, iv_facebook, iv_instragram, iv_more, iv_tiwetter, iv_Hike;
    private Bitmap bitmap;
    ImageView Iv_home;
    private ImageView home;
    /**
     * Assigned in onCreate and never cleared afterwards; it is shown only through
     * showAdmobInterstitial, which also checks that a load has finished.
     */
    private InterstitialAd mInterstitialAdMob;

    Intent shareIntent;
    Uri photoURI;
    /**
     * File for Glob.shareuri, built once in onCreate and passed to FileProvider by the fixed-app
     * share buttons.
     */
    public File outputFile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_new);
        // The ad has to be assigned before loadAdmobAd, which calls loadAd on this field and would
        // throw a NullPointerException if it were still null.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindview();
        // new File throws a NullPointerException if Glob.shareuri is null, so the path has to be
        // set by the screen that opens this one.
        outputFile = new File(Glob.shareuri);

        // Called on every creation, so each visit to this screen checks the rate-prompt counter
        // and may advance it.
        rateUs();
    }

    /**
     * Finds each view, wires the buttons to this activity's onClick, loads the image and prints
     * its path; the image itself gets its own listener that opens a full-screen preview.
     */
    private void bindview() {
        Iv_back_save = findViewById(R.id.Iv_back_save);
        Iv_back_save.setOnClickListener(this);
        Iv_home = findViewById(R.id.Iv_home);
        Iv_home.setOnClickListener(this);
        finalimg = findViewById(R.id.finalimg);
        finalimg.setImageURI(Uri.parse(Glob.shareuri));

        finalimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new translucent dialog is built on each tap, sized to the display's pixel
                // width and height taken from DisplayMetrics, and it closes on a touch outside its
                // content.
                final Dialog dialog = new Dialog(ShareNewActivity.this, android.R.style.Theme_Translucent);
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.activity_full_screen_view);
                dialog.getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);
                dialog.setCanceledOnTouchOutside(true);
                ImageView iv_image = dialog.findViewById(R.id.iv_image);
                iv_image.setImageURI(Uri.parse(Glob.shareuri));
                dialog.show();
            }
        });

        tvFinalImagePath = findViewById(R.id.tvFinalImagePath);
        tvFinalImagePath.setText(Glob.shareuri);

        iv_whatsapp = findViewById(R.id.iv_whatsapp);
        iv_whatsapp.setOnClickListener(this);

        iv_facebook = findViewById(R.id.iv_facebook);
        iv_facebook.setOnClickListener(this);
        iv_instragram = findViewById(R.id.iv_instragram);
        iv_instragram.setOnClickListener(this);

        iv_Hike = findViewById(R.id.iv_Hike);
        iv_Hike.setOnClickListener(this);

        iv_more = findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);

        iv_tiwetter = findViewById(R.id.iv_tiwetter);
        iv_tiwetter.setOnClickListener(this);
    }

    /**
     * Every button lands here, and the switch on the view id picks the action. The share cases
     * build their own intent each time, and the fixed-app cases differ only in target package and
     * toast text.
     */
    @Override
    public void onClick(View v) {
        shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Glob.Edit_Folder_name + " Created By : "+ Glob.app_link);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
        switch (v.getId()){
            case R.id.Iv_back_save:


                startActivity(new Intent(getApplicationContext(), Activity_Editingimage.class));
                finish();
                break;

            case R.id.iv_whatsapp:
                photoURI = FileProvider.getUriForFile(ShareNewActivity.this, "zenbera.photoblender.fileprovider", outputFile);
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, Glob.Edit_Folder_name + " Created By : "+ Glob.app_link);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));

                    }

                // setPackage limits the intent to one app; if that app is not installed,
                // startActivity throws ActivityNotFoundException, which this catch turns into a
                // toast instead of a crash.
                try {
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                } catch (Exception ex) {

                    Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG ).show();
                }

                break;
            case R.id.iv_Hike:

                // Same pattern as the case above: a version-dependent stream URI, a fixed package,
                // and a toast when the app is missing.
                photoURI = FileProvider.getUriForFile(ShareNewActivity.this, "zenbera.photoblender.fileprovider", outputFile);
                Intent intent5 = new Intent(android.content.Intent.ACTION_SEND);
                intent5.setType("image/*");
                intent5.putExtra(android.content.Intent.EXTRA_TEXT, Glob.Edit_Folder_name + " Created By : "+ Glob.app_link);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent5.putExtra(Intent.EXTRA_STREAM, photoURI);
                }else {
                    intent5.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }



                try {
                    intent5.setPackage("com.bsb.hike");
                    startActivity(intent5);
                } catch (Exception ex) {

                    Toast.makeText(getApplicationContext(), "Hike doesn't installed", Toast.LENGTH_LONG ).show();
                }
                break;
            case R.id.iv_facebook:
                photoURI = FileProvider.getUriForFile(ShareNewActivity.this, "zenbera.photoblender.fileprovider", outputFile);
                Intent intent1 = new Intent(Intent.ACTION_SEND);
                intent1.setType("image/*");
                intent1.putExtra(Intent.EXTRA_TEXT, Glob.Edit_Folder_name + " Created By : " + Glob.app_link);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent1.putExtra(Intent.EXTRA_STREAM, photoURI);
                }else {
                    intent1.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }


                try {
                    intent1.setPackage("com.facebook.katana");
                    startActivity(intent1);
                } catch (Exception ex) {

                    Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG ).show();
                }
                break;
            case R.id.iv_instragram:
                photoURI = FileProvider.getUriForFile(ShareNewActivity.this, "zenbera.photoblender.fileprovider", outputFile);
                Intent intent2 = new Intent(Intent.ACTION_SEND);
                intent2.setType("image/*");
                intent2.putExtra(Intent.EXTRA_TEXT, Glob.Edit_Folder_name + " Created By : " + Glob.app_link);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent2.putExtra(Intent.EXTRA_STREAM, photoURI);
                }else {
                    intent2.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }
                try {
                    intent2.setPackage("com.instagram.android");
                    startActivity(intent2);
                } catch (Exception ex) {

                    Toast.makeText(getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_LONG ).show();
                }
                break;
            // Unlike the fixed-app cases, this one always sends the FileProvider URI whatever the
            // Android version, and lets the system chooser list every app that accepts an image.
            case R.id.iv_more:
                Intent intent3 = new Intent(android.content.Intent.ACTION_SEND);
                intent3.setType("image/*");
                intent3.putExtra(Intent.EXTRA_TEXT, Glob.Edit_Folder_name + " Create By : " + Glob.app_link);
                Uri bmpUri2 = FileProvider.getUriForFile(getApplicationContext(), "zenbera.photoblender.fileprovider", new File(Glob.shareuri));

                intent3.putExtra(Intent.EXTRA_STREAM,bmpUri2);

                startActivity(Intent.createChooser(intent3, "Share Image using"));
                break;
            case R.id.iv_tiwetter:
                photoURI = FileProvider.getUriForFile(ShareNewActivity.this, "zenbera.photoblender.fileprovider", outputFile);
                Intent intent4 = new Intent(android.content.Intent.ACTION_SEND);
                intent4.setType("image/*");
                intent4.putExtra(android.content.Intent.EXTRA_TEXT, Glob.Edit_Folder_name + " Created By : "+ Glob.app_link);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent4.putExtra(Intent.EXTRA_STREAM, photoURI);
                }else {
                    intent4.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }

                try {
                    intent4.setPackage("com.twitter.android");
                    startActivity(intent4);
                } catch (Exception ex) {

                    Toast.makeText(getApplicationContext(), "Twitter doesn't installed", Toast.LENGTH_LONG ).show();
                }
                break;
            case R.id.Iv_home:

                // NEW_TASK with CLEAR_TASK removes this screen and everything under it from the
                // back stack, so pressing back from the creations screen does not return here.
                Intent BACK = new Intent(this, MyCreationActivity.class);
                BACK.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(BACK);
                // The interstitial appears only if a load has already finished; otherwise the
                // screen is left with no ad.
                showAdmobInterstitial();
                finish();
                break;

            case R.id.home:


                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                finish();
                break;
        }

    }

    /**
     * super.onBackPressed finishes this activity, and the editing screen is then started as a new
     * instance, so back leads there.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        startActivity(new Intent(this,Activity_Editingimage.class));

    }
    /**
     * Decides whether to show the rate dialog and advances the persisted counter. The dialog is
     * scheduled only when the count is 1. The count moves only while "isRated" is true, cycling
     * from 1 to 5: for example, 5 becomes 6, which wraps to 1, so the prompt returns on every
     * fifth visit. While "isRated" is false the count stays put, so a stored 1 schedules the
     * prompt on each visit.
     */
    private void rateUs() {

        dialogCount = Glob.getPref(this, "dialog_count");
        Log.d(ShareNewActivity.TAG, "onCreate: pref" + dialogCount);

        if (dialogCount == 1) {
            if (!isFinishing()) {
                Log.d(ShareNewActivity.TAG, "onCreate: pref");
                // The 3000 ms delay lets the screen appear first; isFinishing is checked again
                // when the delay ends because the user may have left during the wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            showRateDialog();
                        }
                    }
                }, 3000);
            } }
        if (Glob.getBoolPref(this, "isRated")) {

            dialogCount++;
            if (dialogCount == 6) {
                dialogCount = 1;
            }
            Glob.setPref(this, "dialog_count", dialogCount);
        }
    }
    public void showRateDialog() {
        // The whole dialog, listeners included, is built on every call, but it is displayed only
        // while Glob.dialog is true; it cannot be cancelled, so only its three buttons close it.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawableResource(
                R.color.colorPrimarytrannew);
        dialog.getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);

        dialog.setContentView(R.layout.rate_dialog);
        TextView rate = dialog.findViewById(R.id.rate);
        TextView remindlater_txt = dialog.findViewById(R.id.remindlater);
        TextView nothanks_txt = dialog.findViewById(R.id.nothanks);
        ImageView img = dialog.findViewById(R.id.img);
        Animation blinkanimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        img.setAnimation(blinkanimation);

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store is opened before the count and flag are saved; both writes still run
                // if it cannot be opened, because gotoStore catches that failure.
                gotoStore();
                // If rateUs already advanced the count on this visit, this stores one step further: for
                // example 1 becomes 2 in rateUs and 3 here.
                dialogCount++;
                Glob.setPref(ShareNewActivity.this, "dialog_count", dialogCount);
                Glob.setBoolPref(ShareNewActivity.this, "isRated", true);
                dialog.dismiss();
            }
        });
        remindlater_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing Glob.dialog makes showRateDialog skip the show while it stays false,
                // and the "No thanks" button leaves it unchanged; both buttons reset the count to
                // 1 and clear "isRated", which stops rateUs from advancing the count.
                Glob.dialog = false;
                Glob.setBoolPref(ShareNewActivity.this, "isRated", false);
                Glob.setPref(ShareNewActivity.this, "dialog_count", 1);
                dialog.cancel();
            }
        });
        nothanks_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Glob.setBoolPref(ShareNewActivity.this, "isRated", false);
                Glob.setPref(ShareNewActivity.this, "dialog_count", 1);
                dialog.cancel();
            }
        });
        if (Glob.dialog) {
            dialog.show();
        }

    }
    /**
     * Opens Glob.app_link with ACTION_VIEW; if no app can handle the link, the
     * ActivityNotFoundException is caught and a toast is shown.
     */
    public void gotoStore() {
        Uri uri = Uri.parse(Glob.app_link);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ShareNewActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }


    }
    /**
     * The listener's only real work is in onAdClosed, which queues the next load so that a later
     * showAdmobInterstitial has an ad ready.
     */
    private InterstitialAd createAdmobFullAd() {
        InterstitialAd mInterstitialAdMob = new InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return mInterstitialAdMob;
    }

    /**
     * Each call sends a new default AdRequest; it runs once in onCreate and again after every
     * closed ad.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
