/*
 * Shows the signed-in customer's wallet balance and transaction history, and lets them enter a
 * top-up amount that is handed to PayUMoneyActivity. onCreate wires the views, then starts two
 * background POSTs keyed by the saved user's id: one fills the balance text and the other builds
 * the history list. onResume repeats both and refreshes the cart badge, so the screen updates when
 * the user comes back from payment or the cart. The preset buttons and the amount field share the
 * money field: the buttons add to it and write it into the box, and the text watcher parses the
 * box back into it.
 */
package fenrolor.com.fenrolor;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenrolor.com.fenrolor.BeanBag.AddressBean;
import fenrolor.com.fenrolor.BeanBag.UserLoginBean;
import fenrolor.com.fenrolor.BeanBag.WalletBean;
import fenrolor.com.fenrolor.PayGateway.PayUMoneyActivity;
import fenrolor.com.fenrolor.Sqlitepackage.DatabaseHandler;
import fenrolor.com.fenrolor.adapterPackage.WalletHistoryAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends AppCompatActivity {

    TextView wallet_balance;
    EditText moneyBox;
    Button oneHundred, twoHundred, fiveHundred, addMoney;
    UserLoginBean user;
    DatabaseHandler db;
    /**
     * Contact and remark values that addMoney fills just before it builds the payment intent.
     */
    String moneyPayment, email, str_mobile, userName,remarksStatus;
    WalletHistoryAdapter walletHistoryAdapter;
    RecyclerView walletRecyclerView;
    /**
     * Starts at 500, so a first preset tap before any typing shows 500 + 100 = 600.0. Once the box
     * is edited, the watcher overwrites this value, and an empty box resets it to 0.0.
     */
    double money = 500;
    ImageView back_wallet,shoppingCart;
    TextView shoppingNotify;
    int noOfProducts;
    AddressBean addressData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        // The logged-in user from shared preferences. Both background requests read its id, so it
        // must be loaded before showBalance and showHistory run.
        user = SharedPrefHelperClass.getInstance(WalletActivity.this).getUser();
        db = new DatabaseHandler(getApplicationContext());

        wallet_balance = (TextView) findViewById(R.id.wallet_balance);
        oneHundred = (Button) findViewById(R.id.hundred);
        twoHundred = (Button) findViewById(R.id.twohundred);
        fiveHundred = (Button) findViewById(R.id.fivehundred);
        addMoney = (Button) findViewById(R.id.add_money_btn);

        back_wallet = (ImageView)findViewById(R.id.back_wallet);

        back_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WalletActivity.this.finish();
            }
        });

        shoppingCart = (ImageView) findViewById(R.id.shopping_cart_icon);

        shoppingNotify = (TextView) findViewById(R.id.cart_notify);
        // shoppingNotify must be looked up first, because getCart writes the badge text into it.
        getCart();

        shoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, CartActivity.class));
            }
        });

        // Both requests start here, before moneyBox is looked up. They touch only the balance text
        // and the list once their results arrive.
        showBalance();
        showHistory();

        moneyBox = (EditText) findViewById(R.id.add_wallet_money);
        // Allows digits and one decimal point. No sign flag is set, so the keyboard offers no
        // minus sign.
        moneyBox.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL);

        oneHundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // String.valueOf on a double always includes a fraction, e.g. 600.0, which passes
                // the watcher's two-decimal check unchanged.
                money = money + 100;
                moneyBox.setText(String.valueOf(money));

            }
        });

        twoHundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                money = money + 200;
                moneyBox.setText(String.valueOf(money));

            }
        });

        fiveHundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                money = money + 500;
                moneyBox.setText(String.valueOf(money));
            }
        });

        // Keeps money in step with whatever is typed, and limits the text to two decimal places.
        moneyBox.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // keep at most two digits after the decimal point
                if (moneyBox.getText().toString().contains(".")) {
                    // A trailing '.' is let through so the user can keep typing. For "12.345",
                    // indexOf(".") is 2, and 2 + 3 = 5 <= 5, so the text is cut to "12.34". That
                    // setText runs this callback again, and the inner pass only parses the value.
                    if (s.charAt(s.length() - 1) != '.' && (moneyBox.getText().toString().indexOf(
                            ".") + 3) <= moneyBox.getText().length() - 1) {
                        String strChange = moneyBox.getText().toString().substring(0, moneyBox.getText().toString().indexOf(
                                ".") + 3);
                        moneyBox.setText(strChange);
                        moneyBox.setSelection(strChange.length());
                    }
                }
                // An empty box or a bare '.' would make parseDouble throw, so both map to 0.0.
                if (moneyBox.getText().toString().equals("") || moneyBox.getText().toString().equals(".")) {
                    money = 0.0;
                } else {
                    money = Double.parseDouble(moneyBox.getText().toString());
                }

            }

            public void afterTextChanged(Editable s) {
            }

        });

        addMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addMoney();

            }
        });


    }

    /**
     * Collects contact data and the typed amount and opens PayUMoneyActivity. Nothing is posted to
     * the wallet API from here.
     */
    private void addMoney() {

        UserLoginBean user = SharedPrefHelperClass.getInstance(WalletActivity.this).getUser();
        addressData = db.getLastAddress();
        remarksStatus = "Amount added to wallet";
        // The mobile number comes from the most recently saved address. Without a saved address,
        // fixed fallback name, mobile and email values are used instead.
        if(addressData!=null){
        email = user.getUserEmail();
        str_mobile = addressData.getMobile();
        userName = user.getFirstName()+" "+user.getLastName();
        }
        else{
            email = "test.user@mail.example";
            str_mobile = "9000000000";
            userName = "test_user";
        }
        // The amount is taken from the box text, not from the money field, so it matches exactly
        // what the user sees.
        moneyPayment = moneyBox.getText().toString().trim();

        // Empty or '.' input shows an error on the field and stops before parseDouble can throw.
        if (TextUtils.isEmpty(moneyPayment) || moneyPayment.equals(".")) {
            moneyBox.setError("Enter Amount");
            moneyBox.requestFocus();
        } else {

            // The user id must be a numeric string, since Integer.parseInt throws
            // NumberFormatException otherwise.
            Double dbl_money = Double.parseDouble(moneyPayment);
            int int_id = Integer.parseInt(user.getuID());
            Intent intent = new Intent(this, PayUMoneyActivity.class);
            intent.putExtra("name", userName);
            // The email extra is read straight from the user, so the fallback email set above does
            // not reach the intent.
            intent.putExtra("email", user.getUserEmail());
            intent.putExtra("amount", dbl_money);
            intent.putExtra("phone", str_mobile);
            intent.putExtra("id", int_id);
            intent.putExtra("remarks",remarksStatus);
            // The remarks text and the isFromOrder flag are the same for every top-up started from
            // this screen.
            intent.putExtra("isFromOrder",true);
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_home, menu);
        // The cart and wallet menu items are hidden, since the layout supplies its own back button
        // and cart icon.
        MenuItem item = menu.findItem(R.id.action_cart);
        item.setVisible(false);
        MenuItem menuWalletMoney = menu.findItem(R.id.wallet_money);
        menuWalletMoney.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_cart) {

        }

        return super.onOptionsItemSelected(item);
    }

    void showBalance() {

        // doInBackground sends the POST off the main thread. onPostExecute runs on the UI thread,
        // so it can set wallet_balance directly.
        class GetBalance extends AsyncTask<Void, Void, String> {
            String userBalance;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler requestHandler = new RequestHandler();
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("customer_id", user.getuID());
                return requestHandler.sendPostRequest(URLsForAsyncTask.URL_CUSTOMER_SHOW_BALANCE, params1);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getString("responseCode").equals("success")) {
                        JSONObject user = obj.getJSONObject("data1");
                        System.out.println(user);

                        // The balance is read as a string from the amount field of the data1
                        // object.
                        userBalance = user.getString("amount");
                        System.out.println(userBalance);
                    }
                    // userBalance stays null when responseCode isn't "success", and the server may
                    // send the literal text "null". In both cases the screen shows 0. A
                    // JSONException leaves the previous text in place.
                    if(userBalance == null || userBalance.equals("null")){
                        wallet_balance.setText("0");
                    }else {
                        wallet_balance.setText(userBalance);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }
        GetBalance getMoney = new GetBalance();
        getMoney.execute();
    }

    void showHistory() {

        // Posts the same customer_id and reads the response's data array into WalletBean rows for
        // the list.
        class GetHistory extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler requestHandler = new RequestHandler();
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("customer_id", user.getuID());
                return requestHandler.sendPostRequest(URLsForAsyncTask.URL_CUSTOMER_SHOW_BALANCE, params1);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                List<WalletBean> data = new ArrayList<>();
                try {

                    JSONObject obj = new JSONObject(s);
                    System.out.println("ssssss"+s);
                    // The data field is read as a string and then parsed again as an array. Each
                    // element becomes a WalletBean built from six string fields, passed in this
                    // order.
                    JSONArray jArray = new JSONArray(obj.getString("data"));
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject user = jArray.getJSONObject(i);
                        data.add(new WalletBean(

                                user.getString("customer_id"),
                                user.getString("amount"),
                                user.getString("action"),
                                user.getString("remarks"),
                                user.getString("transaction_date"),
                                user.getString("transaction_id")
                        ));
                    }

                    // The adapter and layout manager are rebuilt on every load, so each refresh
                    // replaces the list rather than adding to it.
                    walletRecyclerView = (RecyclerView) findViewById(R.id.wallet_history_recycle);
                    walletRecyclerView.setClipToPadding(true);
                    walletHistoryAdapter = new WalletHistoryAdapter(WalletActivity.this, data);
                    LinearLayoutManager subLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    walletRecyclerView.setLayoutManager(subLayoutManager);
                    walletRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    walletRecyclerView.setAdapter(walletHistoryAdapter);




                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response or a missing key closes this screen and opens
                    // ErrorActivity instead of showing a partial list.
                    WalletActivity.this.finish();
                    startActivity(new Intent(WalletActivity.this, ErrorActivity.class));
                }


            }
        }
        GetHistory getHistory = new GetHistory();
        getHistory.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the balance, cart badge and history so they reflect changes made on the payment
        // or cart screens.
        showBalance();
        getCart();
        showHistory();
    }

    void getCart() {

        // Counts the cart rows in the local database. At zero the badge is hidden; the text is
        // always set to the count, e.g. 3.
        noOfProducts = db.getCartCount();
        if (noOfProducts == 0) {
            shoppingNotify.setVisibility(View.GONE);
        }
        shoppingNotify.setText(String.valueOf(noOfProducts));
    }
}
