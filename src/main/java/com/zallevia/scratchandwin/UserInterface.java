/*
 * Runs the scratch-card screen. CalculateScreen draws a prize into WonRs, then GenerateNextPrise
 * adds a ScratchCard. Once that card is scratched past 30%, its listener decides from the day's
 * allowance and a saved lock time whether the prize is stored through DatabaseHelper. The
 * allowance is TotalDaysLimit plus cards earned by completed shares, minus today's rows. When
 * exactly five remain, a lock time four hours ahead goes into the "data" preferences, and setCount
 * counts down to it in txtcounter. The Get button shows an AdMob interstitial on every third tap,
 * falling back to Facebook, and the next card follows when the ad closes or both fail.
 */
package com.zallevia.scratchandwin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.zallevia.scratchandwin.network.BannerClass;
import com.zallevia.scratchandwin.network.FullScreenClass;

import in.myinnos.androidscratchcard.ScratchCard;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class UserInterface extends AppCompatActivity {
    /**
     * Container that each new ScratchCard is appended to.
     */
    LinearLayout lenTxt;

    DatabaseHelper db;

    LinearLayout MainInterface;
    Button btnGet;
    Button btnReedom;
    TextView txtDayremaining;
    Button btnShare;
    TextView txtearnRs;
    TextView txtBalance;

    /**
     * Its visibility also serves as the lock signal: while it is VISIBLE, the scratch listener
     * refuses every card.
     */
    TextView txtcounter;

    RequestQueue ExampleRequestQueue;

    String ShareUrl = "";
    /**
     * Base number of cards per day. It is static, so changing it affects every instance and every
     * reader of the field.
     */
    public static int TotalDaysLimit = 10;

    /**
     * The prize the current card will record; the listener reads this field at scratch time, so it
     * holds whatever CalculateScreen drew last.
     */
    int WonRs = 0;



    /**
     * Extra cards earned by shares. It lives only in this instance, so it starts again at 0
     * whenever the activity is recreated.
     */
    public int _totalShareCardsCount = 0;

    private int _todaysCount() {
       return db.getTodaysRowCount();
    }

    /**
     * For example, a limit of 10 with 1 share and 4 rows today gives (10 + 1) - 4 = 7.
     */
    private int _totalRemaining()
    {
        return (TotalDaysLimit + _totalShareCardsCount) - _todaysCount() ;
    }

    /**
     * For example, 4 rows plus 1 share gives 5. The scratch listener compares this with
     * TotalDaysLimit to tell whether the base cards are used up.
     */
    private int _ActualProcessed()
    {
        return  _todaysCount() + _totalShareCardsCount;
    }

    /**
     * Each call draws a fresh WonRs from NumberGenerator using the current balance, which replaces
     * the prize of any card not yet scratched.
     */
    private void CalculateScreen()
    {
        txtearnRs=findViewById(R.id.txtearnRs);
        txtBalance=findViewById(R.id.txtBalance);
        txtDayremaining=findViewById(R.id.txtDayremaining);

        int TotalBalance = db.getTotalBalance();
        txtBalance.setText("₹ " + TotalBalance);

        WonRs = DatabaseHelper.NumberGenerator(false,TotalBalance);
        if (WonRs == 0) {
            txtearnRs.setText("Better Luck Next time");
        } else {
            txtearnRs.setText("You Won " + WonRs + " ₹");
        }

        txtDayremaining.setText("आपके खाते मे आजके लिये टोटल कुपन्स है... " + _totalRemaining());
    }

    private void _share()
    {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "I suggest this app for you : https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.setType("text/plain");
        // Request code 1 is what onActivityResult checks before crediting an extra card.
        startActivityForResult(intent, 1);
    }

    private void GenerateNextPrise()
    {

        lenTxt = findViewById(R.id.lenTxt);
        ScratchCard scratchCard1;
        btnShare =findViewById(R.id.btnShare);
        // Each call appends a new card; earlier cards stay in lenTxt and are hidden only once they
        // are scratched past the threshold.
        scratchCard1 = new ScratchCard(UserInterface.this);
        lenTxt.addView(scratchCard1);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _share();
            }
        });
        scratchCard1.setVisibility(View.VISIBLE);
        scratchCard1.setScratchDrawable(ContextCompat.getDrawable(UserInterface.this, R.drawable.scratch_card_1));
        scratchCard1.setBackground(ContextCompat.getDrawable(UserInterface.this, R.drawable.gifticon));
        scratchCard1.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {
                // visiblePercent is a fraction, so 0.3 means about 30% of the card has been
                // revealed.
                if (visiblePercent > 0.3) {

                    // A visible counter means the countdown to the saved lock time is still
                    // running, so this card records nothing.
                    if(txtcounter.getVisibility() == View.VISIBLE)
                    {
                        txtearnRs.setText("Limit Over");
                        btnGet.setText("Ok");
                    }
                    else if(_totalRemaining() == 0)
                    {
                        // The allowance is used up; only a completed share can add another card.
                        Toast.makeText(UserInterface.this, "आपके आजकी स्क्रॅच कार्ड की लिमिट समाप्त हो गई है.\n" +
                                "फिर भी आप एक शेअर पे एक स्क्रॅच कार्ड  पा सकते है.", Toast.LENGTH_SHORT).show();
                        txtearnRs.setText("Limit Over");
                        btnGet.setText("Ok");
                    }
                    else if (!flag && _totalRemaining() == 5) {
                        @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
                        String formattedDate = df.format(new Date());

                        String[] parts = formattedDate.split(" ");
                        // For example, 14:05:09 splits into {"14", "05", "09"}, and the next line
                        // builds 18:5:9, because Integer.valueOf drops the leading zeros.
                        String[] parts_a = parts[1].split(":");

                        // Lock time: current time plus four hours
                        String finalResult  = parts[0]+" "+ (Integer.valueOf(parts_a[0])+4)+":"+Integer.valueOf(parts_a[1])+":"+Integer.valueOf(parts_a[2]);
                        Log.e("TAG", "onClick: "+finalResult );

                        // setCount reads "myDate" from this same "data" file immediately
                        // afterwards to start the countdown.
                        editor = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE).edit();
                        editor.putString("myDate",finalResult);
                        editor.commit();
                        setCount();

                    }
                    else if (TotalDaysLimit <=   _ActualProcessed()) {

                        // Reached when today's rows plus shares meet the base limit, so the card
                        // is paid from a share credit. For example, with a limit of 10, 9 rows and
                        // 1 share, 10 <= 10 holds: the row is stored with 1 and the share count
                        // drops to 0. The next scratch then sees (10 + 0) - 10 = 0 remaining.
                        db.insertTransation(WonRs,1);
                        _totalShareCardsCount--;
                    }

                    else {
                        // A base-allowance card, stored with 0.
                        db.insertTransation(WonRs,0);
                    }
                    // Runs for every branch, so the card disappears once past the threshold
                    // whether or not anything was recorded.
                    scratchCard.setVisibility(View.GONE);
                }
            }
        });
    }


    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Once true, the lock branch in the scratch listener cannot fire again, and setCount does
     * nothing.
     */
    boolean flag = false;

    /**
     * Kept in a field so onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;

    /**
     * If a saved lock time is still in the future, shows the counter and counts down to it. When
     * the countdown finishes it clears the time and sets flag in memory and in preferences. A lock
     * time that has passed while the screen was closed sets flag in memory.
     */
    void setCount()
    {
        sharedPreferences = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);
        // A stored true means a lock already finished earlier, so no countdown is set up.
        flag = sharedPreferences.getBoolean("flag",false);
        if(!flag) {
            {

                String   firstTime=sharedPreferences.getString("myDate","");
                Log.e("TAGerror", "setCount: "+firstTime );
                // An empty string means no lock is pending; onFinish writes the empty string back
                // when a countdown ends.
                if(firstTime.length()>0)
                {
                    try {

                        // Parsed with the device default timezone; a difference of zero or less
                        // means the lock has expired: nothing is shown and it is not set again.
                        long difference= new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(firstTime).getTime() - System.currentTimeMillis();

                        Log.e("TAGerror", "onCreate: "+difference );
                        if(difference>0)
                        {
                            // Showing the counter is what makes the scratch listener refuse cards
                            // until onFinish hides it.
                            txtcounter.setVisibility(View.VISIBLE);
                            countDownTimer = new CountDownTimer(difference, 1000) {

                                public void onTick(long millisUntilFinished) {
                                    // Prints hours, then minutes within the hour, then seconds
                                    // within the minute. For example, 3723000 ms gives toMinutes
                                    // 62 - 60 = 2 and toSeconds 3723 - 3720 = 3, so it shows 01 :
                                    // 02 : 03.
                                    txtcounter.setText(String.format("%02d : %02d : %02d",
                                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                                }

                                public void onFinish() {
                                    // Stores the finished state so later setCount calls and new
                                    // launches skip the lock.
                                    editor = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE).edit();
                                    editor.putBoolean("flag", true);
                                    editor.putString("myDate","");
                                    editor.commit();
                                    flag=true;
                                    txtcounter.setText("done!");
                                    // Hiding the counter lifts the block on scratched cards.
                                    txtcounter.setVisibility(View.GONE);
                                }

                            }.start();
                        }
                        else {
                            flag = true;
                        }

                    } catch (ParseException e) {
                        // A date that cannot be parsed is only logged; the counter stays hidden
                        // and flag stays false.
                        Log.e("TAGerror", "setCount: "+e );
                        e.printStackTrace();

                    }
                }
            }
        }



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is handled; any other result code does nothing at all.
        if(resultCode == RESULT_OK)
        {
            if(requestCode == 1) {

                // Adds one card for this instance. CalculateScreen then refreshes the remaining
                // count and also draws a new prize.
                _totalShareCardsCount++;
                Toast.makeText(getApplicationContext(), "अभिनंदन!\n" +
                        "आपके खाते मे एक कुपन बढाया गया है", Toast.LENGTH_SHORT).show();
                CalculateScreen();
                return;
            }
            // Reached only for an OK result that carries some request code other than 1.
            Toast.makeText(UserInterface.this, "प्लिज शेअर किजिए", Toast.LENGTH_LONG).show();
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_interface);
        LinearLayout Banner_container = findViewById(R.id.banner_container);
        BannerClass bannerClass = new BannerClass(UserInterface.this,Banner_container);

        ImageView imageView = findViewById(R.id.qureka);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TWAlink.DisplayInTWA(UserInterface.this,splash.querekaUrl);
            }
        });
        // txtcounter must be assigned before setCount, which shows it and writes the countdown
        // into it.
        txtcounter = findViewById(R.id.txtcounter);

        setCount();

        ShareUrl = "";

        db = new DatabaseHelper(this);
        MainInterface = findViewById(R.id.MainInterface);

        btnGet = findViewById(R.id.btnGet);
        btnReedom =findViewById(R.id.btnReedom);

        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // count rises once per card served from this button, so taps go: card (count
                // becomes 1), card (count becomes 2), then an ad with count reset to 0. The ad's
                // close or failure path supplies the next card without touching count.
                if(count == 2)
                {
                    load_admob_fullscreen(UserInterface.this);
                    count = 0;
                }

                else
                {
                    // Hiding the button for the one-second delay means it cannot be tapped again
                    // until the new card is ready.
                    txtearnRs.setText("Loading...");
                    btnGet.setVisibility(View.GONE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btnGet.setVisibility(View.VISIBLE);
                            count+=1;

                            CalculateScreen();
                            GenerateNextPrise();
                        }
                    }, 1000);
                }

            }
        });

        btnReedom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent   =    new Intent(UserInterface.this, redeem.class);

                FullScreenClass fullScreenClass = new FullScreenClass(UserInterface.this,intent);

            }
        });

        db = new DatabaseHelper(this);

        Toast.makeText(UserInterface.this, "Welcome Back ", Toast.LENGTH_LONG).show();

        ExampleRequestQueue = Volley.newRequestQueue(UserInterface.this);
        // CalculateScreen runs before GenerateNextPrise so that WonRs is set before the first
        // card's listener can record it.
        CalculateScreen();

        GenerateNextPrise();

    }
    int count = 0;
    public InterstitialAd facebook_interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Builds a Facebook interstitial, loads it, and shows it as soon as it is loaded; this is the
     * path used after the AdMob interstitial fails to load.
     */
    public void load_facebook_fullscreen(final Activity activity) {
        facebook_interstitialAd = new InterstitialAd(activity,activity.getResources().getString(R.string.fb_fullscreen));
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("FBADS", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FBADS", "Interstitial ad dismissed.");
                // Repeats the Get button's delayed card sequence but leaves count unchanged.
                txtearnRs.setText("Loading...");
                btnGet.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnGet.setVisibility(View.VISIBLE);
                        CalculateScreen();
                        GenerateNextPrise();
                    }
                }, 1000);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FBADS", "Interstitial ad failed to load: " + adError.getErrorMessage());
                // Facebook is the fallback after AdMob fails, so if it fails too the card comes
                // without an ad.
                onInterstitialDismissed(ad);
            }

            // The ad is shown from inside the load callback, so it appears as soon as it arrives.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("FBADS", "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                facebook_interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("FBADS", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("FBADS", "Interstitial ad impression logged!");

            }


        };

        facebook_interstitialAd.loadAd(facebook_interstitialAd
                .buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build());
    }


    /**
     * Loads an AdMob interstitial and shows it as soon as it is loaded. Closing it serves the next
     * card, and a load failure hands over to load_facebook_fullscreen.
     */
    public void load_admob_fullscreen(final Activity activity)
    {


        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.admobfuulad));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The Facebook path has its own error handler that still serves a card, so a tap
                // never ends without one.
                load_facebook_fullscreen(activity);
                Log.d("GOOGLE_ADS",errorCode + "");
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                txtearnRs.setText("Loading...");
                btnGet.setVisibility(View.GONE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnGet.setVisibility(View.VISIBLE);

                        CalculateScreen();
                        GenerateNextPrise();
                    }
                }, 1000);

            }

            @Override
            public void onAdClicked() {
            }


        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish callbacks, which would otherwise update
        // txtcounter and write preferences after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


}
