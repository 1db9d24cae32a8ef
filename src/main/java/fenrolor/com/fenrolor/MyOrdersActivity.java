package fenrolor.com.fenrolor;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenrolor.com.fenrolor.BeanBag.OrderHistoryBean;
import fenrolor.com.fenrolor.adapterPackage.OrderHistoryAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Lists the user's orders; a tap on one shows its items
public class MyOrdersActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    OrderHistoryAdapter orderHistoryAdapter;
    String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");

        findViewById(R.id.back_orders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        userID = SharedPrefHelperClass.getInstance(getApplicationContext()).getUser().getuID();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_orders);
        getOrders();
    }

    public void getOrders() {

        class GetOrders extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... voids) {
                HashMap<String, String> params = new HashMap<>();
                params.put("customer_id", userID);
                return new RequestHandler().sendPostRequest(URLsForAsyncTask.URL_CUSTOMER_ORDER_HISTORY, params);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                List<OrderHistoryBean> data = new ArrayList<>();
                try {
                    JSONArray jArray = new JSONObject(s).getJSONArray("data");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject order = jArray.getJSONObject(i);
                        data.add(new OrderHistoryBean(order.getString("order_id"), order.getString("order_date"),
                                order.getString("total_amount"), order.getString("payment_mode")));
                    }
                    orderHistoryAdapter = new OrderHistoryAdapter(MyOrdersActivity.this, data, userID);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(orderHistoryAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    finish();
                    startActivity(new Intent(MyOrdersActivity.this, ErrorActivity.class));
                }
            }
        }
        new GetOrders().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainHomeActivity.showCart(this);
    }
}
