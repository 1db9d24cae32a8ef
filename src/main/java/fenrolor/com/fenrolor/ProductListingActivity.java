/*
 * Shows the products of one category fetched from the server, with a cart badge and links to the
 * cart and wallet screens. onCreate shows a loading dialog, wires the toolbar and buttons, and
 * fills the badge from the local DatabaseHandler cart count. It then starts getProductListing,
 * whose background task posts the category id from the launching intent and whose completion step
 * parses the reply into ProductBean rows for a vertical RecyclerView. The adapter gets this
 * activity as its NotifyCart, so cart changes made from a row call back into updateCartONClick to
 * refresh the badge, and onResume refreshes it again on return from other screens.
 */
package fenrolor.com.fenrolor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenrolor.com.fenrolor.BeanBag.ProductBean;
import fenrolor.com.fenrolor.InterfacePackage.NotifyCart;
import fenrolor.com.fenrolor.Sqlitepackage.DatabaseHandler;
import fenrolor.com.fenrolor.adapterPackage.ProdListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListingActivity extends AppCompatActivity implements NotifyCart {
    private ProdListAdapter prodList;
    private RecyclerView recyclerView;
    /**
     * id is filled by the background task from the launching intent's "productsub_id" extra.
     */
    private String id, itemImage, itemName, itemPrice;
    ImageView backbtnList, shoppingCart;
    TextView shoppingNotify;
    int noOfProducts;
    ProgressDialog progressDialog;
    DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_listing);

        // The dialog is shown before any network work starts and is dismissed in both the success
        // branch and the JSONException branch of onPostExecute, so a parse failure does not leave
        // the screen blocked.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");
        progressDialog.show();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        backbtnList = (ImageView) findViewById(R.id.backbtn_list);
        backbtnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        shoppingCart = (ImageView) findViewById(R.id.shopping_cart_icon);
        shoppingNotify = (TextView) findViewById(R.id.cart_notify);

        // The database has to exist before getCart, which reads its cart count to set the badge.
        db = new DatabaseHandler(this);
        getCart();

        shoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ProductListingActivity.this, CartActivity.class);
                startActivity(i);
            }
        });

        getProductListing();
    }


    public void getProductListing() {

        // A local AsyncTask so it can reach the activity's fields and views; each call to
        // getProductListing builds a new instance, so data starts empty on every load.
        class ProductListGenerator extends AsyncTask<Void, Void, String> {

            List<ProductBean> data = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler();
                // SubCategory sets this extra under the same key when it forwards a category that
                // has no subcategories; if the extra is missing, id is null and that null goes
                // into the map under "cat_id".
                id = getIntent().getStringExtra("productsub_id");
                HashMap<String, String> params = new HashMap<>();
                params.put("cat_id", id);

                // Runs off the main thread and returns the raw response text, which AsyncTask then
                // hands to onPostExecute on the main thread.
                return requestHandler.sendPostRequest(" https://api.example/fenrolor/api/tea/product_list/?X-API-KEY=YOUR_API_KEY", params);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    JSONObject obj = new JSONObject(s);
                    // "data" is read as a string and parsed again, so it must hold JSON array
                    // text. A missing key, or any product lacking one of the seven fields, throws
                    // JSONException and sends the user to ErrorActivity. For example, {"data":[]}
                    // gives an empty list and an empty screen rather than an error.
                    JSONArray jArray = new JSONArray(obj.getString("data"));
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject userJson = jArray.getJSONObject(i);
                        data.add(new ProductBean(userJson.getString("id"), userJson.getString("product_cat_id"), userJson.getString("product_name"), userJson.getString("product_price"), userJson.getString("product_image"), userJson.getString("special"), userJson.getString("description")));
                    }

                    recyclerView = (RecyclerView) findViewById(R.id.recycler_productlisting);
                    progressDialog.dismiss();

                    // Passing the activity twice gives the adapter both a Context and the
                    // NotifyCart listener whose updateCartONClick updates the badge.
                    prodList = new ProdListAdapter(ProductListingActivity.this, data, ProductListingActivity.this);
                    LinearLayoutManager subLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(subLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(prodList);

                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                    // finish runs before ErrorActivity starts, so pressing back on the error
                    // screen skips this failed listing.
                    finish();
                    startActivity(new Intent(ProductListingActivity.this, ErrorActivity.class));
                }
            }
        }
        ProductListGenerator listgenerator = new ProductListGenerator();
        listgenerator.execute();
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

    /**
     * At a count of 0 the badge is hidden, but its text is still set, so it already reads
     * correctly when a later call makes it visible; for example, 3 items shows a visible "3".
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

    @Override
    protected void onResume() {
        super.onResume();
        // Recounts the cart each time the screen comes back, so changes made on other screens show
        // in the badge.
        getCart();
    }

    @Override
    public void updateCartONClick(String cartNo) {
        // The badge text comes from a fresh database count, not from the cartNo argument, and
        // unlike getCart the badge is shown even when that count is 0.
        int value = db.getCartCount();
        Log.d("CARTCOUNT", value + "");

        shoppingNotify.setVisibility(View.VISIBLE);
        shoppingNotify.setText(String.valueOf(value));
    }
}
