/*
 * Shows an image file, whose path arrives in the "uri" intent extra, in a fixed-aspect crop view
 * after resizing it to the screen. The rotate button turns the working bitmap a further 90 degrees
 * on each press and reloads it into the view. The save button stores the crop in the static field
 * cropped, reports RESULT_OK and closes the screen. The result intent carries no data, so the crop
 * is handed over only through that static field.
 */
package zenbera.photoblender.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageView;

import zenbera.photoblender.R;

public class CropActivity extends AppCompatActivity {
    private CropImageView cropImageView;
    private Bitmap bitmap, finalEditedBitmapImage;
    ImageView ivSave, Iv_back_creation;
    /**
     * Public and static so that it outlives this activity; it holds the last crop saved here until
     * the next save replaces it.
     */
    public static Bitmap cropped;
    private int angle = 0;
    private Bitmap bm, bit;
    public static String _url;
    public ImageView ivRotate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        String url = getIntent().getStringExtra("uri");
        // decodeFile returns null when the path is missing or can't be decoded, and then the
        // screen closes before any view is set up.
        bit = BitmapFactory.decodeFile(url);
        if (bit == null) {
            finish();
            return;
        }
        bit=scaleToScreen(bit);

        cropImageView = findViewById(R.id.cropImageView);
        cropImageView.setImageBitmap(bit);
        cropImageView.setFixedAspectRatio(true);
        ivSave = findViewById(R.id.ivSave);
        Iv_back_creation = findViewById(R.id.Iv_back_creation);
        ivRotate = findViewById(R.id.ivRotate);


        ivRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The angle is always 90 and is applied to the already rotated bitmap, so presses
                // accumulate: three presses show a 270-degree turn.
                angle = 90;
                bit = rotateImage(bit, angle);
                cropImageView.setImageBitmap(bit);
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


                cropped = cropImageView.getCroppedImage();

                Intent intent = new Intent();
                // When this screen runs inside a parent activity, the result has to be set on the
                // parent for the caller to receive it.
                if (getParent() == null) {
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    getParent().setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });

    }

    public Bitmap rotateImage(Bitmap source, float angle) {

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The filter flag smooths the rotated pixels, and a 90-degree turn swaps the width and
        // height of the new bitmap.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
    }


    // Scales the bitmap to fit the screen while keeping its aspect ratio
    Bitmap scaleToScreen(Bitmap source)
    {
        DisplayMetrics dp = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dp);
        float destWidth = dp.widthPixels;
        float destHeight = dp.heightPixels;
        float bmpWidth = source.getWidth();
        float bmpHeight = source.getHeight();
        float srcRatio = bmpWidth / bmpHeight;
        // Despite its name, this is the bitmap's own height-to-width ratio, not the screen's, so
        // scaling by it keeps the bitmap's shape.
        float destRatio = bmpHeight / bmpWidth;
        // On a 1080x1920 screen, a 2000x1000 bitmap is wider than the screen and becomes 1080x540.
        if (bmpWidth > destWidth) {
            bmpWidth = destWidth;
            bmpHeight = bmpWidth * destRatio;

        } else if (bmpHeight > destHeight) {
            bmpHeight = destHeight;
            bmpWidth = bmpHeight * srcRatio;

        } else {
            // Bitmaps that already fit are enlarged. Those wider than 3:4 go to screen width,
            // those taller than 1.5 times their width go to screen height, and the rest go to
            // screen width. For example, 500x800 has srcRatio 0.625 and destRatio 1.6, so it
            // becomes 1200x1920 on a 1080x1920 screen.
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
        // The float sizes are truncated to whole pixels, and the filter is off, so enlargement
        // uses nearest-neighbour sampling.
        return Bitmap.createScaledBitmap(source, (int) bmpWidth, (int) bmpHeight, false);
    }
}
