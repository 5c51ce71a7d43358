/*
 * Crops the picture whose URI is held in the static HomeActivity.uri, then opens the editing
 * screen. The crop view loads that URI asynchronously for display. A separately decoded bitmap,
 * bmp, is used for rotation, so the first rotate press replaces the async image with a 90-degree
 * turn of bmp. The save button sets Glob.save to 2, stores the crop in the static field cropped,
 * sets RESULT_OK, starts Activity_Editingimage and finishes.
 */
package zenbera.photoblender.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImageView;

import zenbera.photoblender.R;
import zenbera.photoblender.Subfile.Glob;

import java.io.IOException;

public class CropActivity1 extends AppCompatActivity {

    private CropImageView cropImageView;
    private Bitmap bmp, finalEditedBitmapImage;
    ImageView ivSave, Iv_back_creation;
    /**
     * This hand-off works like the one in CropActivity but uses its own static field, so a crop
     * made here lands only in CropActivity1.cropped.
     */
    public static Bitmap cropped;
    private int angle = 0;
    private Bitmap bm, bit;
    public static String _url;
    public ImageView ivRotate;
    private Uri mSaveUri = null;
    public static final String IMAGE_PATH = "image-path";
    private String mImagePath;
    private InterstitialAd mInterstitialAdMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop1);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            // This is a separate decoded copy used only for rotation. On IOException the picture
            // can't be read, so the screen closes.
            bmp = MediaStore.Images.Media.getBitmap(getContentResolver(),HomeActivity.uri);
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }

        cropImageView = findViewById(R.id.cropImageView);
        // The image is read from the shared static URI, not from an intent extra. The view shows
        // this background-loaded copy until the first rotation swaps in bmp.
        cropImageView.setImageUriAsync(HomeActivity.uri);
        cropImageView.setFixedAspectRatio(true);
        ivSave = findViewById(R.id.ivSave);
        Iv_back_creation = findViewById(R.id.Iv_back_creation);
        ivRotate = findViewById(R.id.ivRotate);


        ivRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                angle = 90;
                // Each press rotates the previous result, starting from the unrotated decode, so
                // the rotations add up: two presses give 180 degrees.
                bmp = rotateImage(bmp, angle);
                cropImageView.setImageBitmap(bmp);
            }
        });

        Iv_back_creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Glob.save is assigned before the editing screen is started, so the value is
                // already in place when that screen opens.
                Glob.save=2;
                cropped = cropImageView.getCroppedImage();

                Intent intent = new Intent();
                if (getParent() == null) {
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    getParent().setResult(Activity.RESULT_OK, intent);
                }

                // Unlike CropActivity, this screen opens the next screen itself. The RESULT_OK set
                // above therefore matters only if a caller started this screen for a result.
                startActivity(new Intent(CropActivity1.this, Activity_Editingimage.class));
                finish();
            }
        });


    }

    public Bitmap rotateImage(Bitmap source, float angle) {

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
    }


    // Scales the bitmap to fit the screen while keeping its aspect ratio
    Bitmap scaleToScreen(Bitmap source)
    {
        // Computes a screen-fitted size the same way as CropActivity.scaleToScreen. A bitmap wider
        // or taller than the screen is shrunk to that edge, and one that already fits is enlarged
        // according to its aspect ratio.
        DisplayMetrics dp = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dp);
        float destWidth = dp.widthPixels;
        float destHeight = dp.heightPixels;
        float bmpWidth = source.getWidth();
        float bmpHeight = source.getHeight();
        float srcRatio = bmpWidth / bmpHeight;
        float destRatio = bmpHeight / bmpWidth;
        if (bmpWidth > destWidth) {
            bmpWidth = destWidth;
            bmpHeight = bmpWidth * destRatio;

        } else if (bmpHeight > destHeight) {
            bmpHeight = destHeight;
            bmpWidth = bmpHeight * srcRatio;

        } else {
            float fitScale = 0.75F;
            if(srcRatio > fitScale){

                bmpHeight = destWidth*destRatio;
                bmpWidth = destWidth;
            }else if(destRatio > fitScale+fitScale){

                bmpWidth = destHeight*srcRatio;
                bmpHeight = destHeight;
            }
            else
            {
                bmpWidth = destWidth;
                bmpHeight = destWidth*destRatio;
            }

        }
        // The float sizes are truncated to whole pixels, and scaling is unfiltered.
        return Bitmap.createScaledBitmap(source, (int) bmpWidth, (int) bmpHeight, false);
    }
}
