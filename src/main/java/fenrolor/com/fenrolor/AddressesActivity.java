/*
 * Collects a delivery address through a form, checks its fields one at a time, and stores it
 * through DatabaseHandler.addAddress before closing the screen. The same handler supplies the cart
 * item count shown in the toolbar badge. That count is read in onCreate and read again in
 * onResume, so it picks up changes made in CartActivity. The cart icon opens CartActivity, and the
 * state spinner offers a single fixed entry.
 */
package fenrolor.com.fenrolor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fenrolor.com.fenrolor.InterfacePackage.OnAddressCardClicked;
import fenrolor.com.fenrolor.Sqlitepackage.DatabaseHandler;

public class AddressesActivity extends AppCompatActivity
{
    /**
     * Form inputs that are read and trimmed only when Add is pressed.
     */
    EditText addpin,addcity,addarea,addphone,addname;
    Spinner addstate;
    Button cancel,add;
    ImageView shoppingCart,back_address;
    TextView shoppingNotify;
    /**
     * Serves both the cart badge count and the address insert, so it must exist before getCart()
     * first runs.
     */
    DatabaseHandler db;
    int noOfProducts;
    ArrayAdapter<String> stateAdapter;
    OnAddressCardClicked addNewAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addresses);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");


        // Created before getCart() is called below, because getCart() reads the count from it
        // straight away.
        db=new DatabaseHandler(getApplicationContext());
        back_address=(ImageView)findViewById(R.id.back_address);
        back_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addpin=(EditText)findViewById(R.id.addpin);
        addcity=(EditText)findViewById(R.id.addcity);
        addstate=(Spinner) findViewById(R.id.addstate);
        addarea=(EditText)findViewById(R.id.addarea);
        addphone=(EditText)findViewById(R.id.addphone);
        addname=(EditText)findViewById(R.id.addname);
        cancel=(Button)findViewById(R.id.cancel_address);
        add=(Button)findViewById(R.id.add_address);
        shoppingCart=(ImageView)findViewById(R.id.shopping_cart_icon);
        shoppingNotify= (TextView)findViewById(R.id.cart_notify);

        // Runs only after db and shoppingNotify are assigned, since it uses both of them.
        getCart();
        shoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddressesActivity.this,CartActivity.class));
            }
        });


        // Spinner Drop down elements
        List<String> stateList = new ArrayList<>();
        // With one entry the spinner selects position 0 by default, so getSelectedItem() in the
        // Add handler has a value to return.
        stateList.add("Delhi");
        stateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, stateList);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addstate.setAdapter(stateAdapter);
        addstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // When nothing is selected, the shown item turns red with an error and the text
                // "select state", and the dropdown reopens to prompt a choice.
                View selectedView = addstate.getSelectedView();
                if (selectedView != null && selectedView instanceof TextView) {
                    addstate.requestFocus();
                    TextView selectedTextView = (TextView) selectedView;
                    selectedTextView.setError("error");
                    selectedTextView.setTextColor(Color.RED);
                    selectedTextView.setText("select state");
                    addstate.performClick();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input that is only spaces count as empty in the checks below.
                String newpin=addpin.getText().toString().trim();
                String newcity=addcity.getText().toString().trim();
                String newstate=addstate.getSelectedItem().toString().trim();
                String newarea=addarea.getText().toString().trim();
                String newno=addphone.getText().toString().trim();
                String newname=addname.getText().toString().trim();


                // The checks run in order and stop at the first failure, so each click flags at
                // most one field. For example, pin "1100" (4 characters) is flagged even if city
                // is also blank. Pin needs at least 6 characters and phone at least 10, with no
                // upper limit or digit check here.
                if(newpin.length()<6 || TextUtils.isEmpty(newpin))
                {
                    addpin.setError("enter valid area pin");

                }
                else if(TextUtils.isEmpty(newcity))
                {
                    addcity.setError("required");
                }
                else if(TextUtils.isEmpty(newarea))
                {
                    addarea.setError("required");
                }
                else if(newno.length()<10 )
                {
                    addphone.setError("enter valid no.");
                }
                else if(TextUtils.isEmpty(newname))
                {
                    addname.setError("required");
                }
                else
                {
                    // Reached only when every check above has passed.
                    addAddressData(newpin, newcity,newstate, newarea, newno, newname);
                }
            }
        });

    }


    /**
     * Inserts the row, then finishes to return to the previous screen; the result of the insert is
     * not examined.
     */
    void addAddressData(String newpin, String newcity,String newstate, String newarea, String newno, String newname)
    {
        db.addAddress(newpin, newcity,newstate, newarea, newno, newname);
        finish();
    }





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the shared menu but hides its cart action, because the toolbar's cart icon
        // already opens CartActivity.
        getMenuInflater().inflate(R.menu.main_home, menu);
        MenuItem cart = menu.findItem(R.id.action_cart);
        cart.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Cart and wallet items open their screens and report the event handled; any other item
        // goes to the superclass.
        int id = item.getItemId();
        if(id == R.id.action_cart)
        {
            startActivity(new Intent(this,CartActivity.class));
            return true;
        }
        else if(id == R.id.action_wallet)
        {
            startActivity(new Intent(this,WalletActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    void getCart()
    {
        // Example: 3 cart rows give badge text "3"; with 0 rows the badge is set to GONE, while
        // its text is still updated.
        noOfProducts = db.getCartCount();
        if(noOfProducts == 0){
            shoppingNotify.setVisibility(View.GONE);
        }
        shoppingNotify.setText(String.valueOf(noOfProducts));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first display reads the count twice.
        getCart();
    }
}
