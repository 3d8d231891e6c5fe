/*
 * Lets the user request a payout of their stored balance. onCreate wires three option buttons that
 * each first compare db.getTotalBalance() with 10000, and only the first one opens a dialog asking
 * for a ten-digit mobile number. A valid number is kept in MobileNumber, then FetchNewData posts
 * the amount, number and payment type to a remote endpoint off the UI thread. Back on the UI
 * thread it reads an Id from the JSON reply and records it through DatabaseHelper. One shared
 * ProgressDialog is shown once the task starts and dismissed when it finishes.
 */
package com.zallevia.scratchandwin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zallevia.scratchandwin.network.FullScreenClass;
import com.zallevia.scratchandwin.network.NativeBanner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class redeem extends AppCompatActivity {

    ImageButton imageButton1,imageButton2,imageButton3;
    DatabaseHelper db;
    /**
     * The Send handler shows this dialog and FetchNewData.onPostExecute dismisses it, whether or
     * not the reply could be parsed.
     */
    ProgressDialog progress;

    /**
     * The Send handler sets this just before FetchNewData starts, and the task's background thread
     * reads it; the only checks here are that the text is non-empty and exactly 10 characters
     * long.
     */
    String MobileNumber = "";

    private boolean adLoaded = false;
    /**
     * This activity, used as the Context for inflating and building the number dialog.
     */
    final Context c = this;
    Button btnAllTrans_;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);

        LinearLayout linearLayout = findViewById(R.id.nativeads);
        new NativeBanner(this,linearLayout);
        ImageView Qureka = findViewById(R.id.qureka);
        Qureka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    TWAlink.DisplayInTWA(redeem.this,splash.querekaUrl);
            }
        });

        db = new DatabaseHelper(this);

        imageButton1 = findViewById(R.id.imageButton1);
        imageButton2 = findViewById(R.id.imageButton2);
        imageButton3 = findViewById(R.id.imageButton3);
        progress = new ProgressDialog(this);

        btnAllTrans_ = findViewById(R.id.btnAllTrans_);
        btnAllTrans_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(redeem.this,PayOutTRansactions.class);
                new FullScreenClass(redeem.this,intent);
            }
        });

        db.getTotalBalance();

        imageButton1.setOnClickListener(new View.OnClickListener() {
            // Read once when the listener is created, but overwritten at the start of every click,
            // so the threshold check always uses the current balance.
            int _balance = db.getTotalBalance();
            @Override
            public void onClick(View view) {
                _balance = db.getTotalBalance();
                // Below the threshold only a toast appears: a balance of 9999 is refused, while
                // 10000 opens the dialog.
                if(_balance<10000)
                {
                    Toast.makeText(redeem.this, "पहली बार आपका बॅलेन्स 1000 Rupee होने के बाद आप अपने बॅलेन्स को ट्रान्स्फर करवा सकते है ! और उसके बाद रोजाना बॅलेन्स ट्रान्स्फर करवा सकते है." , Toast.LENGTH_SHORT).show();
                }
                else{
                    LayoutInflater layoutInflater = LayoutInflater.from(c);
                    View promptView = layoutInflater.inflate(R.layout.user_input_dialog_box, null);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(c);
                    alertDialogBuilder.setView(promptView);

                    final EditText editText = promptView.findViewById(R.id.userInputDialog);
                    // setup a dialog window
                    alertDialogBuilder.setCancelable(false)
                            .setPositiveButton("Send", null)
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                    // create an alert dialog
                    final AlertDialog alertD = alertDialogBuilder.create();

                    // the positive button is wired here so the dialog stays open on invalid input
                    alertD.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            final Button yesbtn = alertD.getButton(AlertDialog.BUTTON_POSITIVE);
                            yesbtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Empty input is rejected first, so the user gets the first
                                    // toast instead of the wrong-length one, and the dialog stays
                                    // open.
                                    if(editText.getText().toString().matches("")){
                                        Toast.makeText(redeem.this, "कृपया आपका पे-टिएम मोबाईल नंबर एन्टर करें.\n" , Toast.LENGTH_SHORT).show();

                                    }
                                    else if(editText.getText().length()!=10){
                                        Toast.makeText(redeem.this, "आपका मोबाईल नंबर व्हॅलिड नही है, कृपया आपका दस अंकी पे-टिएम मोबाईल नंबर एन्टर करें\n" , Toast.LENGTH_SHORT).show();
                                    }
                                    else{
                                        // The number must be stored before execute(), because
                                        // doInBackground reads this field instead of receiving the
                                        // number as a parameter.
                                        MobileNumber = editText.getText().toString();
                                        new FetchNewData().execute();
                                        alertD.dismiss();
                                        progress.show();
                                    }
                                }
                            });
                        }
                    });
                    alertD.show();
                }
            }

        });

        imageButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same threshold as the first button, but both branches only show a toast; this
                // option starts no request.
                if(db.getTotalBalance()<10000)
                {
                    Toast.makeText(redeem.this, "पहली बार आपका बॅलेन्स 1000 Rupee होने के बाद आप अपने बॅलेन्स को ट्रान्स्फर करवा सकते है ! और उसके बाद रोजाना बॅलेन्स ट्रान्स्फर करवा सकते है." , Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(redeem.this, "यह पर्याय अभी के लिये उपलब्ध नही है, कृपया दुसरा विकल्प इस्तेमाल करें !" , Toast.LENGTH_SHORT).show();
                }
            }
        });

        imageButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Behaves exactly like the second button: a toast in either case and no request.
                if(db.getTotalBalance()<10000)
                {
                    Toast.makeText(redeem.this, "पहली बार आपका बॅलेन्स 1000 Rupee होने के बाद आप अपने बॅलेन्स को ट्रान्स्फर करवा सकते है ! और उसके बाद रोजाना बॅलेन्स ट्रान्स्फर करवा सकते है." , Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(redeem.this, "यह पर्याय अभी के लिये उपलब्ध नही है, कृपया दुसरा विकल्प इस्तेमाल करें !" , Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Takes no parameters and returns the raw response body as one string; its request data come
     * from the MobileNumber field and from the database.
     */
    private class FetchNewData extends AsyncTask<Void,Void,String> {
        @Override
        public String doInBackground(Void... voids) {

            StringBuilder result = new StringBuilder();
            HttpURLConnection conn = null;
            try {
                URL url=new URL("https://payout-api.example/index.php/paymentprocess/PostData");
                conn=(HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                // These parameters become a form-encoded POST body. The balance is read on the
                // background thread and integer-divided by 100, so a balance of 10050 sends amount
                // "100".
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("amount", String.valueOf(db.getTotalBalance()/100))
                        .appendQueryParameter("mobileNumber", MobileNumber)
                        .appendQueryParameter("paymentType", "PayTm");
                // getEncodedQuery yields the name=value pairs joined by & with no leading ?, which
                // is the form the request body needs.
                String query = builder.build().getEncodedQuery();
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                // Getting the input stream waits for the server's response. Lines are joined with
                // no separator between them, which is enough for a single JSON object.
                InputStreamReader in=new InputStreamReader(conn.getInputStream());
                BufferedReader br=new BufferedReader(in);
                String line;
                while((line = br.readLine()) != null)
                {
                    result.append(line);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                conn.disconnect();
            }
            return result.toString();

        }


        @Override
        public void onPostExecute(String output) {
            JSONObject json = null;
            try {
                json = new JSONObject(output);
                String ID = json.getString("Id");
                Toast.makeText(redeem.this, "ID = " + ID , Toast.LENGTH_LONG).show();

                // deletePreviousData runs before insertPayout, so the new Id is written after the
                // clear and is not removed by it.
                db.deletePreviousData();
                db.insertPayout(ID);
                Toast.makeText(redeem.this, "अभिनंदन ! आपकी पे-आऊट रिक्वेस्ट सबमिट हो चुकी है ! " +
                        "उपर दिये हुये \" All PayOuts \" बटन को क्लिक करके आप अपने रिक्वेस्ट का स्टेटस देख सकते है !.\n" , Toast.LENGTH_LONG).show();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            progress.dismiss();

        }
    }
}
