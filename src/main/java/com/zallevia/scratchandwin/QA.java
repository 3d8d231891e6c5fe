package com.zallevia.scratchandwin;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class QA extends AppCompatActivity {
    TextView txtAds;

    ImageView qurekaimage;

    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q);
        txtAds=findViewById(R.id.txtAds);
        qurekaimage=findViewById(R.id.qurekaimage);
        // Two independent timers run here. The 5 s countdown only updates the label, and the 8 s
        // delay in waitThenGoHome is what leaves this screen.
        waitThenGoHome();
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, truncated; e.g. 4999 ms shows 4.
                txtAds.setText(getString(R.string.adtext)+ " " + (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                txtAds.setVisibility(View.GONE);
            }
        }.start();
        qurekaimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TWAlink.DisplayInTWA(QA.this, splash.querekaUrl);
            }
        });
    }

    /**
     * The delay is 8000 ms, so the screen stays 3 s after the countdown label disappears.
     * It is cancelled when the screen stops (back, or the qureka page opened) and starts again
     * when the screen comes back.
     */
    public void waitThenGoHome() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callHome();
            }
        }, 8000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        waitThenGoHome();
    }

    public void callHome(){
        finish();
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity in the
        // back stack.
        Intent intent=new Intent(QA.this,MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
