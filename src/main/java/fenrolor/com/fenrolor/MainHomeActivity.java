package fenrolor.com.fenrolor;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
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
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenrolor.com.fenrolor.BeanBag.BannerBean;
import fenrolor.com.fenrolor.BeanBag.CategoryBean;
import fenrolor.com.fenrolor.Sqlitepackage.DatabaseHandler;
import fenrolor.com.fenrolor.adapterPackage.CategoryAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainHomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    RecyclerView recyclerView;
    CategoryAdapter categoryAdapter;
    LinearLayout bannerLayout;
    DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SharedPrefHelperClass.getInstance(getApplicationContext()).isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_category);
        getHomeData();
    }

    public void getHomeData() {

        class GetHomeData extends AsyncTask<Void, Void, String[]> {

            @Override
            protected String[] doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler();
                HashMap<String, String> params = new HashMap<>();
                return new String[]{requestHandler.sendPostRequest(URLsForAsyncTask.URL_BANNER, params),
                        requestHandler.sendPostRequest(URLsForAsyncTask.URL_CATEGORY, params)};
            }

            @Override
            protected void onPostExecute(String[] s) {
                super.onPostExecute(s);
                List<BannerBean> banners = new ArrayList<>();
                List<CategoryBean> data = new ArrayList<>();
                try {
                    JSONArray jArray = new JSONObject(s[0]).getJSONArray("data");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject bannerJson = jArray.getJSONObject(i);
                        banners.add(new BannerBean(bannerJson.getString("id"), bannerJson.getString("ban_image")));
                    }
                    jArray = new JSONObject(s[1]).getJSONArray("data");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject userJson = jArray.getJSONObject(i);
                        data.add(new CategoryBean(userJson.getString("id"), userJson.getString("cat_name"), userJson.getString("cat_image")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finish();
                    startActivity(new Intent(MainHomeActivity.this, ErrorActivity.class));
                    return;
                }

                for (BannerBean banner : banners) {
                    ImageView bannerImage = new ImageView(MainHomeActivity.this);
                    bannerLayout.addView(bannerImage, new LinearLayout.LayoutParams(600, 300));
                    Glide.with(MainHomeActivity.this)
                            .load(banner.getBan_image())
                            .placeholder(R.drawable.default_product_img)
                            .error(R.drawable.no_internet_connection)
                            .into(bannerImage);
                }

                categoryAdapter = new CategoryAdapter(MainHomeActivity.this, data);
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(categoryAdapter);
            }
        }
        new GetHomeData().execute();
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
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
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
        } else if (id == R.id.nav_wallet) {
            startActivity(new Intent(this, WalletActivity.class));
        } else if (id == R.id.nav_orders) {
            startActivity(new Intent(this, MyOrdersActivity.class));
        } else if (id == R.id.nav_offers) {
            startActivity(new Intent(this, OffersActivity.class));
        } else if (id == R.id.nav_contact) {
            startActivity(new Intent(this, ContactUsActivity.class));
        } else if (id == R.id.nav_logout) {
            // LoginManager, which logout() calls, needs the Facebook SDK initialised
            FacebookSdk.sdkInitialize(getApplicationContext());
            SharedPrefHelperClass.getInstance(getApplicationContext()).logout();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        showCart(this);
    }

    // Shows the number of items in the cart on the toolbar's cart icon, which opens the cart
    static void showCart(final Activity activity) {
        int noOfProducts = new DatabaseHandler(activity).getCartCount();
        TextView shoppingNotify = (TextView) activity.findViewById(R.id.cart_notify);
        shoppingNotify.setVisibility(noOfProducts == 0 ? View.GONE : View.VISIBLE);
        shoppingNotify.setText(String.valueOf(noOfProducts));

        activity.findViewById(R.id.shopping_cart_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, CartActivity.class));
            }
        });
    }
}
