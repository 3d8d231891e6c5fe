/*
 * Home screen: it fills the nativeads container, opens splash.querekaUrl from the qureka image,
 * and starts the game flow from btn_start. The Intent for UserInterface is handed to
 * FullScreenClass instead of being started here. Back opens ExitActivity instead of leaving the
 * app.
 */
package com.zallevia.scratchandwin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zallevia.scratchandwin.network.FullScreenClass;
import com.zallevia.scratchandwin.network.NativeClass;

public class MainActivity extends AppCompatActivity {
    ImageView btn_start;
    private LinearLayout banrads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        banrads = findViewById(R.id.nativeads);
        new NativeClass(this, banrads);
        ImageView quereka = findViewById(R.id.qureka);
        quereka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TWAlink.DisplayInTWA(MainActivity.this, splash.querekaUrl);
            }
        });
        btn_start = findViewById(R.id.btn_start);

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, UserInterface.class);

                // This method never calls startActivity itself, so whether UserInterface opens
                // depends on FullScreenClass using the intent.
                new FullScreenClass(MainActivity.this,intent);

            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so MainActivity stays in the stack under ExitActivity, and
        // ExitActivity's CLEAR_TOP can return to it.
        startActivity(new Intent(MainActivity.this,ExitActivity.class));
    }

}
