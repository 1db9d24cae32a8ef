/*
 * Displays the result of a wallet order from the launching Intent's extras. It picks a success or
 * failure GIF by the status string and shows the transaction id and amount. Leaving by the back
 * button or the back key restarts the home screen in a cleared task.
 */
package fenrolor.com.fenrolor.PayGateway;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fenrolor.com.fenrolor.MainHomeActivity;
import fenrolor.com.fenrolor.R;

import pl.droidsonroids.gif.GifImageView;

public class WalletOrderStatusActivity extends AppCompatActivity {

    TextView status, transaction_id, id, amount, isFromOrder;
    GifImageView successView, failureView;
    Button back;
    String str_status, str_transaction_id, str_id, str_amount, str_isFromOrder;
    double dbl_amount;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_order_status);

        status = (TextView) findViewById(R.id.status);
        transaction_id = (TextView) findViewById(R.id.transaction_id);
        back = (Button) findViewById(R.id.back_btn_success);

        successView = (GifImageView) findViewById(R.id.success_view);
        failureView = (GifImageView) findViewById(R.id.failure_view);

        amount = (TextView) findViewById(R.id.amount_status);

        Bundle extras = getIntent().getExtras();
        str_status = extras.getString("status");
        // Failure shows only for the exact string "Failed", which differs from the "Failed
        // Transaction" value the order payment screen checks.
        if (str_status.equals("Failed")){
            successView.setVisibility(View.GONE);
            failureView.setVisibility(View.VISIBLE);
        } else {
            successView.setVisibility(View.VISIBLE);
            failureView.setVisibility(View.GONE);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent in = new Intent(WalletOrderStatusActivity.this,MainHomeActivity.class);
                // Clearing the task means none of the screens that led here stay on the back stack
                // after returning home.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
            }
        });
        dbl_amount = extras.getDouble("amount");
        str_status = extras.getString("status");
        // The key here is "transactionId", unlike "transaction_id" in the order payment screen, so
        // senders must use this spelling.
        str_transaction_id = extras.getString("transactionId");
        // A missing "amount" extra yields 0.0, displayed as "Rs. 0.0".
        str_amount = String.valueOf(dbl_amount);
        status.setText(str_status);
        transaction_id.setText("Transaction id: " + str_transaction_id);
        amount.setText("Rs. " + str_amount);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first. The home screen is then started with
        // the same cleared-task flags the back button uses.
        super.onBackPressed();
        WalletOrderStatusActivity.this.finish();
        Intent in = new Intent(WalletOrderStatusActivity.this,MainHomeActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in);
    }
}
