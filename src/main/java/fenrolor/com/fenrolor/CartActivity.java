/*
 * Shows the cart stored in DatabaseHandler as a vertical RecyclerView. The row count decides
 * whether the empty-cart panel or the cart layout is visible, and the database computes the total
 * shown above the checkout button. The adapter receives the same list and the total TextView.
 * Checkout opens LocationGrabing on top of the cart, while "go home" finishes and returns to
 * MainHomeActivity.
 */
package fenrolor.com.fenrolor;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import fenrolor.com.fenrolor.BeanBag.CartModel;
import fenrolor.com.fenrolor.Sqlitepackage.DatabaseHandler;
import fenrolor.com.fenrolor.adapterPackage.CartViewAdapter;

public class CartActivity extends AppCompatActivity {
    RecyclerView recyclerCartView;
    DatabaseHandler db;
    List<CartModel> cartModels;
    ConstraintLayout empty_cart;
    LinearLayout cartDesign;
    CartViewAdapter cartAdapter;
    ImageView cart_backbtn;
    TextView textforTotal;
    LinearLayout totalCheckoutButton;
    CardView goHome;

    int totalPrice =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        empty_cart=(ConstraintLayout)findViewById(R.id.empty_cart);

        cartDesign = (LinearLayout)findViewById(R.id.cart_design);
        goHome = (CardView) findViewById(R.id.gohome);

        db=new DatabaseHandler(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");


        // Read once in onCreate; for example, 0 rows shows empty_cart and hides cart_design, and
        // any positive count does the reverse.
        int noOfData = db.getCartCount();
        if(noOfData > 0)
        {
            empty_cart.setVisibility(View.GONE);
            cartDesign.setVisibility(View.VISIBLE);
        }
        else
        {
            empty_cart.setVisibility(View.VISIBLE);
            cartDesign.setVisibility(View.GONE);
        }

        cart_backbtn=(ImageView)findViewById(R.id.back_cart);
        cart_backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cartModels = db.getAllCart();
        textforTotal = (TextView)findViewById(R.id.total_checkout);
        totalCheckoutButton = (LinearLayout) findViewById(R.id.checkout_btn);
        // The total comes from the database as an int and is shown as a bare number, for example
        // 450 becomes "450", with no currency formatting.
        int totalAmount=db.getTotalOfAmount();
        String tlAmount = String.valueOf(totalAmount);
        textforTotal.setText(tlAmount);

        // Debug output only: prints the list, then logs each row's id, name, image, quantity and
        // price; the screen is unaffected.
        System.out.println(cartModels);
        for (CartModel cn : cartModels)
        {
            String log = "Id: " + cn.getProduct_id() + " ,Name: " + cn.getProduct_name() + " ,imaage: " + cn.getProduct_image() + " ,qnt: " + cn.getProduct_quantity() + " ,price: " + cn.getProduct_price();
            Log.d("alex get details: ", log);

        }
        recyclerCartView = (RecyclerView) findViewById(R.id.recycler_cart);
        // The adapter gets the list fetched above together with the total TextView, so the
        // displayed total can be changed from inside the adapter too.
        cartAdapter = new CartViewAdapter(this, cartModels,textforTotal);
        RecyclerView.LayoutManager subLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerCartView.setLayoutManager(subLayoutManager);
        recyclerCartView.setItemAnimator(new DefaultItemAnimator());
        recyclerCartView.setAdapter(cartAdapter);


        goHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the cart before starting home. If MainHomeActivity is already in the
                // task, CLEAR_TOP removes the activities above it instead of stacking a new copy.
                finish();
                Intent in = new Intent(CartActivity.this, MainHomeActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }
        });

        totalCheckoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cart is not finished here, so Back from the next screen returns to it.
                Intent in = new Intent(CartActivity.this, LocationGrabing.class);
                startActivity(in);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_home, menu);
        MenuItem cart = menu.findItem(R.id.action_cart);
        // Hidden on the cart screen itself; onOptionsItemSelected therefore handles only the
        // wallet item.
        cart.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if(id == R.id.action_wallet)
        {
            startActivity(new Intent(this,WalletActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
