package zenbera.photoblender.Splesh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import zenbera.photoblender.Activity.HomeActivity;
import zenbera.photoblender.R;

/**
 * The screen that the home screen's back key leads to: one start button that opens the home
 * screen again.
 */
public class StartBtnActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_btn);
        findViewById(R.id.start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartBtnActivity.this, HomeActivity.class));
                finish();
            }
        });
    }
}
