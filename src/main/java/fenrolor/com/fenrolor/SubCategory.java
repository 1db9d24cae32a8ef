/*
 * Lists the subcategories of the category passed in the "cat_id" extra, with the shared cart badge
 * and cart, wallet and back controls. onCreate shows a loading dialog, sets up the toolbar and the
 * badge from DatabaseHandler, and then runs getSubCategory. Its AsyncTask posts the id as
 * parent_cat_id and, once the reply is parsed, builds CategoryBean rows for a vertical
 * RecyclerView. A category with no subcategories is forwarded straight to ProductListingActivity,
 * any JSON error sends the user to ErrorActivity, and onResume keeps the badge in step with the
 * cart.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenrolor.com.fenrolor.BeanBag.CategoryBean;
import fenrolor.com.fenrolor.Sqlitepackage.DatabaseHandler;
import fenrolor.com.fenrolor.adapterPackage.SubCategoryAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCategory extends AppCompatActivity {
    private RecyclerView recyclerView;
    private SubCategoryAdapter subCatAdapter;
    private ImageView subBack;
    ImageView shoppingCart;
    TextView shoppingNotify;
    int noOfProducts;
    ProgressDialog progressDialog;
    DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);

        // Shown before the request and dismissed on both the success path and the JSONException
        // path of onPostExecute.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");
        progressDialog.show();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");

        shoppingCart = (ImageView) findViewById(R.id.shopping_cart_icon);
        shoppingNotify = (TextView) findViewById(R.id.cart_notify);

        // Created before getCart, which reads the cart count from it.
        db = new DatabaseHandler(this);
        getCart();

        shoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SubCategory.this, CartActivity.class);
                startActivity(i);
            }
        });

        subBack = (ImageView) findViewById(R.id.subcategory_backbtn);
        subBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getSubCategory();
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


    public void getSubCategory() {

        class GetSubCategoryData extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler();

                // Read on the background thread; if the list comes back empty, the same extra is
                // forwarded as "productsub_id".
                String id = getIntent().getStringExtra("cat_id");

                HashMap<String, String> params = new HashMap<>();
                params.put("parent_cat_id", id);
                return requestHandler.sendPostRequest(" https://api.example/fenrolor/api/tea/sub_category/?X-API-KEY=YOUR_API_KEY", params);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Built fresh for each reply, so running the task again does not append to an old
                // list.
                List<CategoryBean> data = new ArrayList<>();
                try {
                    JSONObject obj = new JSONObject(s);
                    // "data" must hold JSON array text, and each entry needs id, cat_name and
                    // cat_image; otherwise JSONException is thrown and the catch branch runs.
                    JSONArray jArray = new JSONArray(obj.getString("data"));
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject userJson = jArray.getJSONObject(i);
                        data.add(new CategoryBean(userJson.getString("id"), userJson.getString("cat_name"), userJson.getString("cat_image")));
                    }

                    // No subcategories: open the product list of this category directly
                    if (jArray.length() == 0) {
                        Intent bur = new Intent(SubCategory.this, ProductListingActivity.class);
                        // The same category id becomes ProductListingActivity's "productsub_id",
                        // so that screen requests this category's own products; for example,
                        // cat_id "12" with an empty list opens the products of "12".
                        bur.putExtra("productsub_id", getIntent().getStringExtra("cat_id"));

                        startActivity(bur);
                        // Calling finish after startActivity drops this empty screen from the back
                        // stack, so back from the product list goes to the screen before it. The
                        // rest of onPostExecute still runs and builds an adapter over the empty
                        // list.
                        finish();
                    }

                    recyclerView = (RecyclerView) findViewById(R.id.recyclerView_subcat);
                    progressDialog.dismiss();

                    // SubCategoryAdapter receives only the Context and the rows, with no cart
                    // callback, so the badge here changes only through getCart.
                    subCatAdapter = new SubCategoryAdapter(SubCategory.this, data);
                    LinearLayoutManager subLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(subLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(subCatAdapter);
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                    // finish comes first so that going back from ErrorActivity does not return to
                    // this failed screen.
                    finish();
                    startActivity(new Intent(SubCategory.this, ErrorActivity.class));
                }
            }
        }
        GetSubCategoryData getSubCategoryData = new GetSubCategoryData();
        getSubCategoryData.execute();
    }

    /**
     * Hides the badge at 0 and shows it otherwise; the text is set in both cases, so 2 items shows
     * "2".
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
        // Recounts the cart when the screen comes back, so items added in ProductListingActivity
        // show in the badge here.
        getCart();
    }
}
