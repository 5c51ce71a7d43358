/*
 * Shows the editor's saved pictures full screen: onCreate lists the .jpeg files in the save folder
 * on external storage, orders them by path in reverse and adds one ImageView per file to the
 * creation_list layout. The back key returns to HomeActivity in a cleared task.
 */
package zenbera.photoblender.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import zenbera.photoblender.R;
import zenbera.photoblender.Subfile.Glob;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;

/**
 * The album: every picture that the editor saved under Glob.Edit_Folder_name, newest first.
 */
public class MyCreationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LinearLayout creationList = findViewById(R.id.creation_list);
        File folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        // The match is exact and case-sensitive, so a file ending in .jpg or .JPEG is not listed.
        File[] saved = folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".jpeg");
            }
        });
        // listFiles gives null when the folder is absent or can't be read, and the album then
        // stays empty.
        if (saved == null) {
            return;
        }
        // The saved names are time stamps, so the newest sorts last by name.
        Arrays.sort(saved, Collections.reverseOrder());
        for (File picture : saved) {
            ImageView item = new ImageView(this);
            // Lets each view's bounds follow its picture's aspect ratio instead of a fixed box.
            item.setAdjustViewBounds(true);
            item.setImageURI(Uri.fromFile(picture));
            creationList.addView(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(MyCreationActivity.this, HomeActivity.class);
        // Clearing the task drops the album and any earlier screens, so back from HomeActivity
        // does not lead here again.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
}
