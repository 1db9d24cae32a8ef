package fenrolor.com.fenrolor.PayGateway;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.HashMap;

import fenrolor.com.fenrolor.RequestHandler;
import fenrolor.com.fenrolor.URLsForAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import payumoney.PayUmoneyGateway;

// Adds money to the wallet: hands the payment to the PayUmoney gateway and, once paid, has the server credit it
public class PayUMoneyActivity extends AppCompatActivity {
    Bundle extras;
    String transactionId;
    double amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        amount = extras.getDouble("amount");
        transactionId = "TXN" + System.currentTimeMillis();

        if (PayUmoneyGateway.pay(transactionId, amount, extras.getString("name"), extras.getString("email"), extras.getString("phone"))) {
            new SendPayment().execute();
        } else {
            showStatus("Failed Transaction");
        }
    }

    // What the server is told of a paid top-up
    String paymentUrl() {
        return URLsForAsyncTask.URL_ADD_MONEY;
    }

    HashMap<String, String> paymentParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(extras.getInt("id")));
        params.put("amount", String.valueOf(amount));
        params.put("action", "Credited");
        params.put("remarks", extras.getString("remarks"));
        params.put("email", extras.getString("email"));
        params.put("transaction_id", transactionId);
        return params;
    }

    String paymentExtra() {
        return "";
    }

    class SendPayment extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            return new RequestHandler().sendPostRequest(paymentUrl(), paymentParams(), paymentExtra());
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // paid, but successful only once the server has recorded it
            try {
                showStatus(new JSONObject(s).getString("responseCode").equals("success") ? "Successful Transaction" : "Failed Transaction");
            } catch (JSONException e) {
                showStatus("Failed Transaction");
            }
        }
    }

    void showStatus(String status) {
        Intent in = new Intent(this, OrderPaymentStatusActivity.class);
        in.putExtra("status", status);
        in.putExtra("transaction_id", transactionId);
        in.putExtra("id", extras.getInt("id"));
        in.putExtra("amount", amount);
        startActivity(in);
        finish();
    }
}
