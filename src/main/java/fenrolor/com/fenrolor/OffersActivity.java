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

import fenrolor.com.fenrolor.BeanBag.NotificationBean;
import fenrolor.com.fenrolor.adapterPackage.NotificationAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Lists the shop's offers
public class OffersActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    NotificationAdapter notificationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");

        findViewById(R.id.back_offers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_offers);
        getOffers();
    }

    public void getOffers() {

        class GetOffers extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... voids) {
                return new RequestHandler().sendPostRequest(URLsForAsyncTask.URL_CUSTOMER_OFFERLIST, new HashMap<String, String>());
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                List<NotificationBean> data = new ArrayList<>();
                try {
                    JSONArray jArray = new JSONObject(s).getJSONArray("data");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject offer = jArray.getJSONObject(i);
                        data.add(new NotificationBean(offer.getString("title"), offer.getString("text"), offer.getString("time")));
                    }
                    notificationAdapter = new NotificationAdapter(OffersActivity.this, data);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(notificationAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    finish();
                    startActivity(new Intent(OffersActivity.this, ErrorActivity.class));
                }
            }
        }
        new GetOffers().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainHomeActivity.showCart(this);
    }
}
