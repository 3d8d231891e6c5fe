/*
 * Exit confirmation screen: it fills the nativeads container, opens splash.querekaUrl through
 * TWAlink when the qureka image is tapped, and asks yes or no. Yes ends the whole task stack,
 * while No and Back return to MainActivity with CLEAR_TOP. MainActivity's Back opens this screen,
 * so the two screens loop until Yes is chosen.
 */
package com.zallevia.scratchandwin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zallevia.scratchandwin.network.NativeClass;

public class ExitActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        LinearLayout banrads =findViewById(R.id.nativeads);
        // The NativeClass object is not kept; it only receives this activity and the container to
        // fill.
        new NativeClass(this,banrads);
        ImageView qureka=findViewById(R.id.qureka);
        qureka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TWAlink.DisplayInTWA(ExitActivity.this, splash.querekaUrl);
            }
        });

        TextView NO=findViewById(R.id.no);
        TextView Yes=findViewById(R.id.yes);
        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity and every activity below it in the task
                // with the same affinity, so MainActivity closes too.
                finishAffinity();
            }
        });
        NO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same route as the Back button, so both No and Back land on the existing
                // MainActivity.
                startActivity(new Intent(ExitActivity.this,MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            }
        });
    }

    /**
     * Back returns to MainActivity instead of closing this screen. Only "Yes" exits.
     * FLAG_ACTIVITY_CLEAR_TOP goes back to the MainActivity below, so screens do not pile up.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(ExitActivity.this,MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
