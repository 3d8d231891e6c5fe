package com.zallevia.scratchandwin;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher. Binds the browser connection used by the qureka links, then hands over to QA.
 */
public class splash extends AppCompatActivity {

    // The page that every qureka image opens.
    public static String querekaUrl = "https://quiz.example/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TWAlink.openTWAweb(this);
        startActivity(new Intent(splash.this, QA.class));
        finish();
    }
}
