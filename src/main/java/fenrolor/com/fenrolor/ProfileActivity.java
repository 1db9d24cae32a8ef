/*
 * Shows the signed-in user's profile: name, email and photo from the stored login, the wallet
 * balance from the server, the cart count badge and the addresses kept in the local database.
 * onCreate reads the user from SharedPrefHelperClass first, because getBalance's background
 * request needs that user's id, and then binds the views and builds the address list. onResume
 * rebuilds the address adapter, recounts the cart and fetches the balance again, so changes made
 * on other screens appear when the user returns.
 */
package fenrolor.com.fenrolor;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import fenrolor.com.fenrolor.BeanBag.AddressBean;
import fenrolor.com.fenrolor.BeanBag.UserLoginBean;
import fenrolor.com.fenrolor.InterfacePackage.OnAddressCardClicked;
import fenrolor.com.fenrolor.Sqlitepackage.DatabaseHandler;
import fenrolor.com.fenrolor.adapterPackage.AddressAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity implements OnAddressCardClicked {
    ImageView back_profile, shoppingCart;
    TextView nameTextView, emailTextView, walletMoney, shoppingNotify;
    CircleImageView circleImageView;
    UserLoginBean user;
    /**
     * Holds the last balance text from the server after trimming; it stays null until the first
     * successful reply.
     */
    String userBalance;
    LinearLayout addressinsert;
    RecyclerView recyclerAddView;
    /**
     * Rows read from the local database; onResume replaces this list with a fresh read rather than
     * updating it.
     */
    List<AddressBean> add;
    AddressAdapter addressAdapter;
    int noOfProducts;
    DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        // Must come before getBalance, whose doInBackground reads user.getuID().
        user = SharedPrefHelperClass.getInstance(this).getUser();
        // Started before walletMoney is looked up below. This order works because onPostExecute
        // runs on the main thread, which cannot reach it until onCreate has returned and the view
        // field is set.
        getBalance();
        db = new DatabaseHandler(this);
        back_profile = (ImageView) findViewById(R.id.back_profile);
        back_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        circleImageView = (CircleImageView) findViewById(R.id.profile_img);
        nameTextView = (TextView) findViewById(R.id.p_name);
        emailTextView = (TextView) findViewById(R.id.p_mail);
        addressinsert = (LinearLayout) findViewById(R.id.addressinsert);
        walletMoney = (TextView) findViewById(R.id.wallet_money);

        shoppingCart = (ImageView) findViewById(R.id.shopping_cart_icon);
        shoppingNotify = (TextView) findViewById(R.id.cart_notify);
        // getCart reads db, so this call has to stay after the DatabaseHandler is created.
        getCart();

        shoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ProfileActivity.this, CartActivity.class);
                startActivity(i);
            }
        });

        nameTextView.setText(user.getFirstName() + " " + user.getLastName());
        emailTextView.setText(user.getUserEmail());
        // Glide loads the stored photo URL into the round image view asynchronously, so the image
        // can appear after the rest of the screen.
        Glide.with(this).load(user.getPhotoURL()).into(circleImageView);

        addressinsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), AddressesActivity.class);
                startActivity(i);
            }
        });

        add = db.getAddress();
        recyclerAddView = (RecyclerView) findViewById(R.id.addressesrecycle);

        // This activity serves as both the Context and the OnAddressCardClicked listener for the
        // address rows.
        addressAdapter = new AddressAdapter(this, add, "profile", this);
        LinearLayoutManager subLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerAddView.setLayoutManager(subLayoutManager);
        recyclerAddView.setItemAnimator(new DefaultItemAnimator());
        recyclerAddView.setAdapter(addressAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_cart) {
            startActivity(new Intent(this, CartActivity.class));
            return true;
        } else if (id == R.id.action_wallet) {
            startActivity(new Intent(this, WalletActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the address table and installs a new adapter and layout manager, so addresses
        // saved while this screen was hidden, for example in AddressesActivity, appear on return.
        // recyclerAddView has to be set already, and onCreate does that before the first onResume.
        add = db.getAddress();
        getCart();
        getBalance();
        addressAdapter = new AddressAdapter(this, add, "profile", this);
        LinearLayoutManager subLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerAddView.setLayoutManager(subLayoutManager);
        recyclerAddView.setItemAnimator(new DefaultItemAnimator());
        recyclerAddView.setAdapter(addressAdapter);
    }

    @Override
    public void onClickCard(String name, String area, String city, String state, String pincode, String phone) {

    }

    void getBalance() {
        class GetBalance extends AsyncTask<Void, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler();

                HashMap<String, String> params = new HashMap<>();
                // The request is keyed by the stored uid from getuID, not by the customerId that
                // is also kept in preferences.
                params.put("customer_id", user.getuID());

                return requestHandler.sendPostRequest(" https://api.example/fenrolor/api/tea/customer_show_balance/?X-API-KEY=YOUR_API_KEY", params);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    JSONObject obj = new JSONObject(s);
                    // Any responseCode other than "success" leaves walletMoney unchanged and shows
                    // no error; only malformed JSON or a missing key leads to ErrorActivity.
                    if (obj.getString("responseCode").equals("success")) {
                        JSONObject userJson = obj.getJSONObject("data1");
                        System.out.println(userJson);
                        // getString returns a JSON null amount as the text "null", which is then
                        // shown as 0; any other value is shown trimmed, so " 150 " becomes "150".
                        userBalance = userJson.getString("amount").trim();

                        if (userBalance.equals("null")) {
                            walletMoney.setText("0");
                        } else {
                            walletMoney.setText(userBalance);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Finishing before starting ErrorActivity keeps this profile out of the back
                    // stack.
                    finish();
                    startActivity(new Intent(ProfileActivity.this, ErrorActivity.class));
                }
            }
        }
        GetBalance getMoney = new GetBalance();
        getMoney.execute();
    }


    /**
     * Same badge rule as the other screens: hidden at 0 items and shown otherwise, with the text
     * set either way.
     */
    void getCart() {
        noOfProducts = db.getCartCount();

        if (noOfProducts == 0) {
            shoppingNotify.setVisibility(View.GONE);
        } else {
            shoppingNotify.setVisibility(View.VISIBLE);
        }

        shoppingNotify.setText(String.valueOf(noOfProducts));
    }
}
