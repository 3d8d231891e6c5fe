/*
 * Shows details for payout ids stored locally. onCreate reads the ids and, if there are none,
 * shows a toast and stops. Otherwise it shows a progress dialog, and LoadData starts a chain in
 * which each FetchNewData posts one id to the server. onPostExecute then parses the reply,
 * advances totalLoop and calls LoadData again, so only one request is in flight at a time. The
 * activity and the task share totalLoop, _PayOuts and dataModels, and once every id is handled the
 * adapter is built and the dialog closed.
 */
package com.zallevia.scratchandwin;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOutTRansactions extends AppCompatActivity {

    ListView listView;
    /**
     * Static, so it outlives the activity instance; each completed load replaces it.
     */
    private static PayouttransactionAdapter adapter;
    ArrayList<PayouttransactionDataModel> dataModels;
    ArrayList<String> _PayOuts;
    DatabaseHelper db;
    ProgressDialog progress;
    /**
     * Index into _PayOuts of the next id to fetch; only onPostExecute advances it, on the main
     * thread.
     */
    int totalLoop=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_out_t_ransactions);
        listView = findViewById(R.id.list);
        dataModels = new ArrayList<>();
        progress = new ProgressDialog(this);
        db = new DatabaseHelper(this);
        _PayOuts = db.getAllPayOutTransactions();
        if(_PayOuts.size()==0){
            Toast.makeText(this, "आपने अभितक एक भी पे-आऊट ट्रांजेक्शन नहीं किया है"  , Toast.LENGTH_LONG).show();
            // Returning here skips progress.show, so there is no dialog left to dismiss and the
            // list stays empty.
            return;
        }
        progress.show();
        LoadData();
    }

    // Fetches the payout details one id at a time, then shows the list
    public void LoadData(){
        // Example with 3 ids: calls at totalLoop 0, 1 and 2 each start one task, and the call at 3
        // shows the list.
        if(totalLoop < _PayOuts.size()){
            new FetchNewData().execute();
            return;
        }
        // Rows appear in id order because each response is added before the next request starts.
        adapter = new PayouttransactionAdapter(dataModels, getApplicationContext());
        listView.setAdapter(adapter);
        Toast.makeText(this, "Fnished"  , Toast.LENGTH_LONG).show();
        progress.dismiss();
    }

    public class FetchNewData extends AsyncTask<Void, Void, String> {
        @Override
        public String doInBackground(Void... voids) {
            String line = "";
            StringBuilder result = new StringBuilder();
            HttpURLConnection httpURLConnection =null;
            try {
                URL url = new URL("https://payments.example/index.php/paymentprocess/getTransactionDetailsById");
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                // totalLoop is safe to read here because it only changes in onPostExecute, after
                // this task has finished. The body sent is the form-encoded pair Id=<value>.
                Uri.Builder builder = new Uri.Builder().appendQueryParameter("Id",_PayOuts.get(totalLoop));
                String query = builder.build().getEncodedQuery();
                OutputStream os = httpURLConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                InputStream in = new BufferedInputStream(httpURLConnection.getInputStream());
                InputStreamReader readInput = new InputStreamReader(in);
                BufferedReader bufReader = new BufferedReader(readInput);
                // Lines are joined without separators, so the whole reply must be a single JSON
                // object.
                while ((line=bufReader.readLine())!= null) {
                    result.append(line);
                }
            } catch (Exception e) {
                // On any failure the text read so far, possibly empty, is returned; onPostExecute
                // then fails to parse it and skips that id.
                e.printStackTrace();
            }finally {
                httpURLConnection.disconnect();
            }
            return result.toString();
        }

        @Override
        public void onPostExecute(String result) {
            // Incremented before parsing. If parsing fails, that payout is left out and LoadData
            // still goes on to the later ids, then shows the list and closes the progress dialog.
            totalLoop ++;
            try {
                JSONObject jsonresult = new JSONObject(result);
                // All eight keys must be present, or getString throws JSONException and this
                // payout is left out. The values go in constructor order: date, id, status,
                // amount, attachment URL, mobile, payment type, message.
                dataModels.add(new PayouttransactionDataModel(jsonresult.getString("Date_"), jsonresult.getString("Id"), jsonresult.getString("Status"), jsonresult.getString("amount"), jsonresult.getString("attachmenturl"),jsonresult.getString("mobileNumber"),jsonresult.getString("paymentType"),jsonresult.getString("message")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LoadData();

        }
    }
}
