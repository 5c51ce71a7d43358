/*
 * Decodes an image file at reduced size, scales it so its longer side is at most requiredSize, and
 * rotates it by the degrees ImageOrientation reports for the file. saveAsPng writes the result as
 * a PNG. Decoding takes two passes: a bounds-only read to choose a sample size, then a subsampled
 * pixel decode.
 */
package zenbera.photoblender.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScaledBitmapLoader {


    public static Bitmap loadScaledBitmap(String imagePath, int requiredSize) throws FileNotFoundException {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This pass reads only outWidth and outHeight, without allocating pixels, so the sample
        // size can be chosen before the full image is decoded.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);

        BitmapFactory.Options opts1 = new BitmapFactory.Options();
        // For a 3000x2000 file with requiredSize 1000, the sample is 3. The decoder may round that
        // down to a power of two and return 1500x1000.
        opts1.inSampleSize = calculateSampleSize(opts.outWidth, opts.outHeight, requiredSize);
        Bitmap bm = BitmapFactory.decodeFile(imagePath, opts1);
        if (bm == null) throw new FileNotFoundException(imagePath);

        Matrix matrix = new Matrix();


        if (bm.getWidth() > requiredSize || bm.getHeight() > requiredSize) {

            BitmapFactory.Options opts2;
            opts2 = computeScaledOptions(bm.getWidth(), bm.getHeight(), requiredSize);
            // Continuing the example, 1500x1000 gives a scale of 1000/1500, so the matrix maps it
            // to 1000x667 (666.67 plus 0.5, truncated).
            matrix.postScale(((float) opts2.outWidth) / bm.getWidth(), ((float) opts2.outHeight) / bm.getHeight());
        }

        if (Build.VERSION.SDK_INT > 4) {
            int rotation = ImageOrientation.getRotationDegrees(imagePath);
            if (rotation != 0) {
                matrix.postRotate(rotation);
            }
        }

        // Scaling and rotation are applied in one filtered pass over the decoded bitmap.
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    // Largest sample size whose multiple of requiredSize still fits in the longer side
    private static int calculateSampleSize(int bitmapWidth, int bitmapHeight, int requiredSize) {
        // With maxSize 3000 and requiredSize 1000, sample 4 exceeds the size, so the loop returns
        // 3. When the bounds are unknown (-1) or smaller than requiredSize, it returns 1.
        int maxSize = Math.max(bitmapWidth, bitmapHeight);
        int sample;
        for (sample = 1; sample < Integer.MAX_VALUE; sample++) {
            if (sample * requiredSize > maxSize) {
                sample--;
                break;
            }
        }
        return sample > 0 ? sample : 1;
    }

    private static BitmapFactory.Options computeScaledOptions(int bitmapWidth, int bitmapHeight, int requiredSize) {

        float scale;
        if (bitmapWidth >= bitmapHeight) {
            scale = (float) requiredSize / bitmapWidth;
        } else {
            scale = (float) requiredSize / bitmapHeight;
        }


        BitmapFactory.Options options = new BitmapFactory.Options();
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        options.outWidth = (int) (bitmapWidth * scale + 0.5f);
        options.outHeight = (int) (bitmapHeight * scale + 0.5f);
        return options;
    }

    public static void saveAsPng(String bitmapSourceFile, String pngDestinationFile, int requiredSize) throws IOException {
        Bitmap bm = loadScaledBitmap(bitmapSourceFile, requiredSize);
        FileOutputStream out = new FileOutputStream(pngDestinationFile);
        // PNG is lossless, so the quality value of 100 does not affect the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
