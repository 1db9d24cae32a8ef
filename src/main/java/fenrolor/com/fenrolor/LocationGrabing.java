/*
 * Checkout screen that shows the cart, the delivery address and the wallet balance, then places
 * the order either from the wallet or through an online payment screen. onCreate loads the cart,
 * the total and the last stored address from DatabaseHandler and starts a balance fetch. The
 * Google API client connects in onStart, and once connected it sends fused location fixes into
 * mCurrentLocation until onPause. The pay button reads the shown balance and the chosen option.
 * The wallet path posts the order, then on success posts a wallet debit, opens
 * WalletOrderStatusActivity and refreshes the balance. The online path passes the same data to
 * PayUMoneyForOrderActivity, and both paths take coordinates from updateUI, which are null until a
 * fix has arrived.
 */
package fenrolor.com.fenrolor;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import fenrolor.com.fenrolor.BeanBag.AddressBean;
import fenrolor.com.fenrolor.BeanBag.CartModel;
import fenrolor.com.fenrolor.BeanBag.UserLoginBean;
import fenrolor.com.fenrolor.InterfacePackage.OnAddressCardClicked;
import fenrolor.com.fenrolor.PayGateway.PayUMoneyForOrderActivity;
import fenrolor.com.fenrolor.PayGateway.WalletOrderStatusActivity;
import fenrolor.com.fenrolor.Sqlitepackage.DatabaseHandler;
import fenrolor.com.fenrolor.adapterPackage.AddressAdapter;
import fenrolor.com.fenrolor.adapterPackage.ReviewAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for location fixes, API client connection events, address card taps
 * from AddressAdapter and clicks on the two payment checkboxes.
 */
public class LocationGrabing extends AppCompatActivity implements LocationListener,GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener ,OnAddressCardClicked,View.OnClickListener{
    GoogleApiClient mGoogleApiClient;
    /**
     * Latest fix from onLocationChanged; it is null until the first one arrives, and while it is
     * null updateUI returns an empty map.
     */
    Location mCurrentLocation;
    LocationRequest mLocationRequest;
    private final static int REQUEST_LOCATION = 1;
    String mLastUpdateTime;
    /**
     * Preferred update interval of 10,000 ms; the fused provider may deliver fixes as often as
     * FASTEST_INTERVAL, which is 5,000 ms.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    /**
     * Street line from the geocoder, written by updateUI; the order request builds its own address
     * string from the delivery views instead.
     */
    String address;
    protected static final String TAG = LocationGrabing.class.getSimpleName();
    Geocoder geocoder;
    DatabaseHandler db;
    List<CartModel> cartModels;
    TextView uName,delArea,delCity,delState,delPinno,mobileNum;
    String tlAmount;
    /**
     * Cart total from db.getTotalOfAmount(); tlAmount holds the same number as text and is the
     * value sent to the server and to the payment screen.
     */
    int totalAmount;
    TextView totalPay,show_wallet_balance;
    RecyclerView recyclerViewReview;
    ReviewAdapter reviewAdapter;
    UserLoginBean user;
    CheckBox checkWallet,checkPayU;
    /**
     * Trimmed label of whichever checkbox was chosen last; the pay button compares it with
     * "Wallet" and "Online", and any other text makes the button do nothing.
     */
    String payOption;
    int amount;
    int totalPayableAmount;
    Dialog mydialog;
    LinearLayout changeAddress;
    /**
     * Static, so the last card picked is shared by every instance of this activity; in this class
     * it only feeds the delivery views in onClickCard.
     */
    static AddressBean selectedAddress;
    TextView address_option;
    String userBalance;
    AddressBean beanAddress;
    /**
     * balance is parsed again from show_wallet_balance each time the pay button is clicked.
     */
    int balance,walletBalance;
    ImageView back_proceed;
    LinearLayout pay_btn,address_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_grabing);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");

        uName = (TextView)findViewById(R.id.delivery_uname);
        delArea = (TextView)findViewById(R.id.delivery_area);
        delCity = (TextView)findViewById(R.id.delivery_city);
        delState = (TextView)findViewById(R.id.delivey_state);
        delPinno = (TextView)findViewById(R.id.delivery_pin_no);
        mobileNum = (TextView)findViewById(R.id.delivery_phone_no);
        totalPay = (TextView)findViewById(R.id.total_pay);
        show_wallet_balance = (TextView)findViewById(R.id.show_wallet_balance);
        address_option = (TextView)findViewById(R.id.address_option);
        changeAddress = (LinearLayout)findViewById(R.id.addresschange);
        address_layout = (LinearLayout)findViewById(R.id.address_layout);
        pay_btn = (LinearLayout)findViewById(R.id.pay_btn);
        back_proceed = (ImageView)findViewById(R.id.back_proceed);
        checkWallet = (CheckBox)findViewById(R.id.check_wallet);
        checkPayU = (CheckBox)findViewById(R.id.check_payu);


        // The stored login user supplies the customer id for getBalance, so it must be loaded
        // before that call; the balance arrives later on the UI thread and fills
        // show_wallet_balance.
        user=SharedPrefHelperClass.getInstance(getApplicationContext()).getUser();
        getBalance();
        db = new DatabaseHandler(this);
        cartModels = db.getAllCart();
        mydialog=new Dialog(this);
        // Prefills the delivery views from the last saved address; when that address has no name,
        // the prompt reads "Enter Address" and address_layout keeps the visibility set in the
        // layout.
        beanAddress=db.getLastAddress();
        uName.setText(beanAddress.getAddName());
        delArea.setText(beanAddress.getArea());
        delCity.setText(beanAddress.getCity());
        delState.setText(beanAddress.getState());
        delPinno.setText(beanAddress.getPincode());
        mobileNum.setText(beanAddress.getMobile());
        if(beanAddress.getAddName() != null){
            address_layout.setVisibility(View.VISIBLE);
            address_option.setText("change");
        }else {
            address_option.setText("Enter Address");
        }
        recyclerViewReview = (RecyclerView)findViewById(R.id.recycler_reviewprod);
        reviewAdapter = new ReviewAdapter(this,cartModels);
        RecyclerView.LayoutManager subLayoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
        recyclerViewReview.setLayoutManager(subLayoutManager);
        recyclerViewReview.setItemAnimator(new DefaultItemAnimator());
        recyclerViewReview.setAdapter(reviewAdapter);
        // Wallet is the default option, so payOption starts as the wallet checkbox label even if
        // the user never taps either box.
        checkWallet.setChecked(true);
        payOption = checkWallet.getText().toString().trim();
        if(checkWallet.isChecked()){
            checkWallet.setChecked(true);
        }else if(checkPayU.isChecked()){
            checkPayU.setChecked(false);
        }
        checkWallet.setOnClickListener(this);
        checkPayU.setOnClickListener(this);
        back_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the bottom sheet of saved addresses; a tap on a card comes back through
        // onClickCard.
        changeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpDialogAddress();
            }
        });

        // Example: two cart lines that sum to 450 give totalAmount 450 and the text "450" in
        // tlAmount and on the total view.
        totalAmount = db.getTotalOfAmount();
        tlAmount = String.valueOf(totalAmount);
        System.out.println(totalAmount);
        totalPay.setText(tlAmount);



        // When Play services is missing this only adds a toast, since the helper has already shown
        // the error dialog; the client is still built below.
        if(!isGooglePlayServicesAvailable()){
            Toast.makeText(this,"Google Services not available,Cant fetch Location",Toast.LENGTH_LONG).show();
        }
        // The request must exist before onConnected, because startLocationUpdates passes
        // mLocationRequest to the fused provider.
        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
       // Int copy of the total; the pay button itself compares against totalAmount.
       totalPayableAmount = Integer.parseInt(tlAmount);
        pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the balance from the text getBalance last wrote, so it reflects the latest
                // server reply.
                balance = Integer.parseInt(show_wallet_balance.getText().toString().trim());
                if(payOption.equals("Wallet")) {
                    // Example: a total of 450 with a balance of 500 places the order; with a
                    // balance of 400 only the shortfall toast appears and nothing is sent.
                    if (totalAmount <= balance) {
                        Toast.makeText(LocationGrabing.this, "order placed", Toast.LENGTH_SHORT).show();
                        sendOrderedData(payOption);

                    } else {
                        Toast.makeText(LocationGrabing.this, "Wallet balance less than ordered price", Toast.LENGTH_SHORT).show();
                    }
                }
                else if(payOption.equals("Online")){
                    Toast.makeText(LocationGrabing.this, "pay U Money", Toast.LENGTH_SHORT).show();
                    // The online path hands the text total to the payment screen and sends no
                    // order request from here.
                    payUMoneyAction(tlAmount);

                }
            }
        });
    }
    /**
     * The connect here pairs with the disconnect in onStop; location updates start only after
     * onConnected fires.
     */
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
        mGoogleApiClient.connect();
    }
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop fired ..............");
        mGoogleApiClient.disconnect();
        Log.d(TAG, "isConnected ...............: " + mGoogleApiClient.isConnected());
    }
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(TAG, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        // On launch, updates usually first start here, because onResume runs before the client has
        // connected and skips its own call.
        startLocationUpdates();
    }
    protected void startLocationUpdates() {
        // Needs fine or coarse permission; if neither is granted it asks for fine only and starts
        // no updates. onResume calls this method again whenever the client is connected.
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION);
        } else {
            // Fixes go to onLocationChanged on this activity until stopLocationUpdates removes the
            // listener.
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        }

        Log.d(TAG, "Location update started ..............: ");
    }
    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult){
        Log.d(TAG, "Connection failed: " + connectionResult.toString());
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "Firing onLocationChanged...............");
        // Only the latest fix is kept; updateUI reads it when an order or a payment starts.
        mCurrentLocation = location;
        mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());

        updateUI();
    }
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }
    /**
     * Returns true only for ConnectionResult.SUCCESS; any other status shows the Play services
     * error dialog with request code 0 and returns false.
     */
    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }
    /**
     * Returns at most one entry, with the latitude text as key and the longitude text as value,
     * such as {"12.97": "77.59"}. Callers iterate over it to get the pair back, and before the
     * first fix they get an empty map and therefore null coordinates.
     */
    private HashMap<String, String> updateUI() {
        HashMap<String, String> locate = new HashMap<>();
        Log.d(TAG, "UI update initiated .............");
        if (null != mCurrentLocation) {
            String lat = String.valueOf(mCurrentLocation.getLatitude());
            String lng = String.valueOf(mCurrentLocation.getLongitude());
            locate.put(lat, lng);
            // Reverse geocoding asks for one result and keeps its first address line in the
            // address field; an IOException leaves the previous value, and the coordinates are
            // still returned.
            geocoder = new Geocoder(this, Locale.getDefault());
            try {
                List<Address> found = geocoder.getFromLocation(
                        mCurrentLocation.getLatitude(),
                        mCurrentLocation.getLongitude(),
                        1);
                if (found != null && !found.isEmpty()) {
                    address = found.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "location is null ...............");
        }
        return locate;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates stop on every pause; onResume restarts them only when the client is still
        // connected.
        stopLocationUpdates();
    }
    protected void stopLocationUpdates() {
        // removeLocationUpdates needs a connected client, so this check guards calls made while
        // the client is not connected.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient, this);
        }
        Log.d(TAG, "Location update stopped .......................");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
            Log.d(TAG, "Location update resumed .....................");
        }
        // Reloads the last stored address on every resume, so a card picked through onClickCard is
        // replaced when the user returns from another screen such as AddressesActivity.
        beanAddress=db.getLastAddress();
        uName.setText(beanAddress.getAddName());
        delArea.setText(beanAddress.getArea());
        delCity.setText(beanAddress.getCity());
        delState.setText(beanAddress.getState());
        delPinno.setText(beanAddress.getPincode());
        mobileNum.setText(beanAddress.getMobile());
        if(beanAddress.getAddName() != null){
            address_layout.setVisibility(View.VISIBLE);
            address_option.setText("change");
        }else {
            address_option.setText("Enter Address");
        }
    }
    /**
     * Places a wallet order. It takes the coordinates and the user on the UI thread, posts the
     * order in the background, and on success chains the wallet debit and the status screen. The
     * request sends payment_mode "wallet" and paid_payment "complete" as fixed values.
     */
    void sendOrderedData(final String paymentOption){
        final HashMap<String, String> dataLocation = updateUI();
        final ProgressDialog pd = new ProgressDialog(this);
        final UserLoginBean u = SharedPrefHelperClass.getInstance(getApplicationContext()).getUser();

        // Declared as a local class so it can read the final locals pd, u and dataLocation from
        // the enclosing call.
        class SendDataToServer extends AsyncTask<Void, Void, String> {
            String name;
            StringBuffer result;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd.setMessage("Processing...");
                pd.setCancelable(false);
                pd.show();
            }

            @Override
            protected String doInBackground(Void... voids) {
                name = u.getFirstName()+" "+u.getLastName();
                String lati  = null;
                String longi = null;

                // Copies the single map entry back into lati and longi; with an empty map both
                // stay null and are sent as null.
                for(Map.Entry m:dataLocation.entrySet()) {
                    lati = m.getKey().toString();
                    longi = m.getValue().toString();
                }
                // This local shadows the geocoded field and is built from the delivery views, for
                // example "MG Road, Pune, Maharashtra, 411001".
                String address = delArea.getText()+", "
                        +delCity.getText()+", "
                        +delState.getText()+", "
                        +delPinno.getText();
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler();

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("customer_id", u.getuID());
                params.put("total_amount", tlAmount);
                params.put("order_status", "ordered");
                // Joins the user id, the total and the current milliseconds as text: id "12" and
                // total "450" give "12450" followed by the timestamp digits.
                params.put("transaction_no", u.getuID()+tlAmount+System.currentTimeMillis());
                params.put("customer_name", uName.getText().toString());
                params.put("customer_email", u.getUserEmail());
                params.put("customer_mobile", mobileNum.getText().toString());
                params.put("latitude",lati);
                params.put("longitude",longi);
                params.put("payment_mode","wallet");
                params.put("paid_payment","complete");
                params.put("address",address);

                // cart items are appended as repeated array parameters
                result = new StringBuffer();
                for ( CartModel c: cartModels) {
                    String prodid,prodprice,prodqnty = "";
                    // Each line's price comes from the database total for that product id, not
                    // from the cart model, and the loop overwrites the amount field with it.
                    amount = db.getTotalOfAmount(c.getProduct_id());
                    prodid = String.valueOf(c.getProduct_id());
                    prodqnty = String.valueOf(c.getProduct_quantity());
                    prodprice = String.valueOf(amount);
                    try {
                        result.append("&");
                        result.append(URLEncoder.encode("product_id[]", "UTF-8"));
                        result.append("=");
                        result.append(URLEncoder.encode(prodid, "UTF-8"));

                        result.append("&");
                        result.append(URLEncoder.encode("product_qty[]", "UTF-8"));
                        result.append("=");
                        result.append(URLEncoder.encode(prodqnty, "UTF-8"));

                        result.append("&");
                        result.append(URLEncoder.encode("product_price[]", "UTF-8"));
                        result.append("=");
                        result.append(URLEncoder.encode(prodprice, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                System.out.println(result.toString());

                //returing the response
                return requestHandler.sendPostRequest(" https://shop.example/app/api/tea/customer_order/?X-API-KEY=YOUR_API_KEY", params, result.toString());
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                String orderIdData = null,totalAmountData = null;
                try {
                    JSONObject obj = new JSONObject(s);
                    String r = obj.getString("responseCode");
                    if (r.equals("success")) {
                        JSONObject userJson = obj.getJSONObject("data");
                        orderIdData = userJson.getString("order_id");
                        totalAmountData = userJson.getString("total_amount");
                        // The wallet debit is sent only after the server confirms the order, and
                        // it uses the server's total rather than the local one.
                        updateWallet(orderIdData,totalAmountData);
                    } else {
                        Toast.makeText(getApplicationContext(), "failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "failed", Toast.LENGTH_SHORT).show();
                }
                pd.dismiss();
                // totalAmountData is set only on the success path, so the status screen opens only
                // for a placed order.
                if (totalAmountData != null) {
                    Double dbl_money = Double.parseDouble(totalAmountData);
                    Intent in = new Intent(LocationGrabing.this,WalletOrderStatusActivity.class);
                    in.putExtra("amount", dbl_money);
                    in.putExtra("transactionId", orderIdData);
                    in.putExtra("status", "success");
                    startActivity(in);
                }
                // The balance refresh runs after every attempt, whether it succeeded or not, and
                // it is independent of the debit request started above.
                getBalance();
            }
        }

        //executing the async task
        SendDataToServer sd = new SendDataToServer();
        sd.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_home, menu);
        MenuItem item = menu.findItem(R.id.action_cart);
        // Hides the cart action on this screen; the wallet action stays available.
        item.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_cart) {
            Intent in = new Intent(this,CartActivity.class);
            startActivity(in);
            return true;
        }
        else if(id == R.id.action_wallet){
            Intent in = new Intent(this,WalletActivity.class);
            startActivity(in);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    void popUpDialogAddress(){
        // The same Dialog is reused and its content view is reset each time it opens, so the
        // listeners and the list are rebuilt from the addresses currently in the database.
        mydialog.setContentView(R.layout.design_change_address);
        LinearLayout cancelLayout = (LinearLayout)mydialog.findViewById(R.id.cancel_deliver_here);
        LinearLayout addressinsert = (LinearLayout)mydialog.findViewById(R.id.addressinsert);
        mydialog.getWindow().setGravity(Gravity.BOTTOM);
        mydialog.getWindow().setWindowAnimations(-1); // to set the animation for dialog
        mydialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// to set the layout transparent so that corner angle of layout not appear
        mydialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT); // to set the dialog width same as the phone
        mydialog.show();
        List<AddressBean> add = db.getAddress();
        RecyclerView recyclerView = (RecyclerView)mydialog.findViewById(R.id.addressselection);
        // Passing this as the OnAddressCardClicked listener routes a card tap to onClickCard,
        // which also dismisses the dialog.
        AddressAdapter addressAdapter = new AddressAdapter(this,add,"address",this);
        System.out.println(this + "    "+ this.toString());
        RecyclerView.LayoutManager subLayoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(subLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(addressAdapter);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        addressinsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
                // New addresses are added in AddressesActivity; on return, onResume shows the last
                // stored address.
                Intent in = new Intent(LocationGrabing.this,AddressesActivity.class);
                startActivity(in);
            }
        });
    }

    @Override
    public void onClickCard(String name, String area, String city, String state, String pincode, String phone) {
        // Shows the tapped card in the delivery views without saving it. The order request reads
        // those views, so it uses this address until the next onResume reloads the stored one.
        selectedAddress = new AddressBean();
        selectedAddress.setAddName(name);
        selectedAddress.setArea(area);
        selectedAddress.setCity(city);
        selectedAddress.setState(state);
        selectedAddress.setPincode(pincode);
        selectedAddress.setMobile(phone);
        uName.setText(selectedAddress.getAddName());
        delArea.setText(selectedAddress.getArea());
        delCity.setText(selectedAddress.getCity());
        delState.setText(selectedAddress.getState());
        delPinno.setText(selectedAddress.getPincode());
        mobileNum.setText(selectedAddress.getMobile());
        mydialog.dismiss();
    }
    void getBalance() {


        // Posts the customer id and expects {"responseCode":"success","data1":{"amount":...}}; any
        // other code or bad JSON leaves the shown balance unchanged.
        class GetBalance extends AsyncTask<Void, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler();
                HashMap<String, String> params = new HashMap<>();
                params.put("customer_id", user.getuID());
                return requestHandler.sendPostRequest(" https://shop.example/app/api/tea/customer_show_balance/?X-API-KEY=YOUR_API_KEY", params);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                JSONObject userJson;
                try {
                    JSONObject obj = new JSONObject(s);
                    String r = obj.getString("responseCode");
                    if (r.equals("success")) {
                        userJson = obj.getJSONObject("data1");
                        System.out.println(userJson);
                        userBalance = userJson.getString("amount");
                        // A literal "null" amount is shown as 0 so that the pay button's
                        // Integer.parseInt gets a number.
                        if (userBalance.equals("null")) {

                            show_wallet_balance.setText("0");
                        } else {

                            show_wallet_balance.setText(userBalance);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        GetBalance getMoney = new GetBalance();
        getMoney.execute();
    }
    @Override
    public void onClick(View v) {
        // The two checkboxes act as a radio pair: tapping either one checks it, unchecks the other
        // and copies its trimmed label into payOption.
        switch (v.getId()) {
            case R.id.check_wallet:
                checkWallet.setChecked(true);
                checkPayU.setChecked(false);
                payOption = checkWallet.getText().toString().trim();
                System.out.println("under switch checkbox1.--"+payOption);
                break;
            case R.id.check_payu:
                checkPayU.setChecked(true);
                checkWallet.setChecked(false);
                payOption = checkPayU.getText().toString().trim();
                System.out.println("under switch checkbox2.--"+payOption);
                break;


        }
    }
    /**
     * Debits the wallet for a placed order by posting the negated server total, so "450" becomes
     * "-450", with the order id as transaction_id; the reply is not inspected.
     */
    void updateWallet(final String orderID,final String totalAmnt){
        class UpdateWallet extends AsyncTask<Void, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler();

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("id", user.getuID());
                params.put("amount", "-"+totalAmnt);
                params.put("action", "Debited");
                params.put("remarks", "Amount deducted from wallet");
                params.put("email", user.getUserEmail());
                params.put("transaction_id", orderID);
                return requestHandler.sendPostRequest(" https://shop.example/app/api/tea/customer_add_money/?X-API-KEY=YOUR_API_KEY", params);
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
            }
        }
        UpdateWallet updateWallet = new UpdateWallet();
        updateWallet.execute();
    }

    /**
     * Hands the order to PayUMoneyForOrderActivity instead of posting it here, with the same
     * coordinate and address data as the wallet path plus isFromOrder set to true.
     */
    void payUMoneyAction(String totalAmnt){
        final HashMap<String, String> dataLocation = updateUI();
        String address = delArea.getText()+", "
                +delCity.getText()+", "
                +delState.getText()+", "
                +delPinno.getText();
        String lati  = null;
        String longi = null;

        for(Map.Entry m:dataLocation.entrySet()) {
            lati = m.getKey().toString();
            longi = m.getValue().toString();
        }

        // The text total must parse as a number, so "450" becomes 450.0; the phone extra comes
        // from the last stored address, not from a card picked in the dialog.
        Double dbl_money = Double.parseDouble(totalAmnt);
        Intent in = new Intent(this,PayUMoneyForOrderActivity.class);
        in.putExtra("customer_id", user.getuID());
        in.putExtra("amount", dbl_money);
        in.putExtra("name", user.getFirstName()+" "+user.getLastName());
        in.putExtra("email", user.getUserEmail());
        in.putExtra("phone", beanAddress.getMobile());
        in.putExtra("latitude",lati);
        in.putExtra("longitude",longi);
        in.putExtra("address",address);
        in.putExtra("isFromOrder",true);
        startActivity(in);
    }
}
