/*
 * Shows past orders as collapsed rows with id, date, total and payment mode. Tapping a collapsed
 * row starts a background task that posts the customer id and parses the returned order list. The
 * task keeps the products of the order whose id matches the row and puts them in a nested
 * ShowFurtherImage list inside that row. Tapping an expanded row only hides it. Each expansion
 * fetches the data again. The inner section becomes visible only when the matching order has at
 * least one product.
 */
package fenrolor.com.fenrolor.adapterPackage;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import fenrolor.com.fenrolor.BeanBag.OrderHistoryBean;
import fenrolor.com.fenrolor.BeanBag.OrderHistoryImageBean;
import fenrolor.com.fenrolor.R;
import fenrolor.com.fenrolor.RequestHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    List<OrderHistoryBean> orderListing = Collections.emptyList();

    Context context;
    /**
     * Sent to the server as "customer_id" on every expansion.
     */
    String userID;

    public OrderHistoryAdapter(Context context, List<OrderHistoryBean> orderListing, String userID) {
        this.context = context;
        this.orderListing = orderListing;
        this.userID = userID;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // SHOWING THE 1ST SUBSET OF THE LISTVIEW WHICH IS THE ORDERID DATE PAYMENTMODE AND ON THE TOTALORDERAMOUNT
        View view = inflater.inflate(R.layout.design_order_history, parent, false);
        MyListHolder holder = new MyListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyListHolder myHolder = (MyListHolder) holder;
        final OrderHistoryBean beanOrder = orderListing.get(position);

            myHolder.orderId.setText(beanOrder.getOrderId());
            myHolder.orderDate.setText(beanOrder.getOrderDate());
            myHolder.orderTotal.setText(beanOrder.getTotalOrderAmount());
            myHolder.paymentMode.setText(beanOrder.getPaymentMode());
            // Every bind collapses the row because holders are reused; the expanded state is not
            // stored, so a row that scrolls away and back returns collapsed.
            myHolder.linearLayout.setVisibility(View.GONE);

        /**
         * THE ONCLICK FUNC IS USED TO TOGGLE THE EXPANSION WHICH SHOWS THE ITEM NAMES AND IMAGES OF THE ORDER.
         */

        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: a visible section is hidden at once, with no network call.
                if (myHolder.linearLayout.getVisibility() == View.VISIBLE) {
                    myHolder.linearLayout.setVisibility(View.GONE);
                }
                else{
                    String id = beanOrder.getOrderId();
                    showFurther(id, userID,myHolder,context);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderListing.size();
    }

    /**
     * The parameters are final so the local task class can read them from its callbacks; myHolder
     * is the row that will be filled once the response arrives.
     */
    void showFurther(final String oid,final String userIdOrd, final MyListHolder myHolder, final Context context_a){
        class ShowFurther extends AsyncTask<Void,Void,String>{

            ShowFurtherImage orderHistory;
            /**
             * Each task instance starts with its own empty list, so products from an earlier tap
             * are not carried over.
             */
            List<OrderHistoryImageBean> data=new ArrayList<>();

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler=new RequestHandler();

                HashMap<String,String> params=new HashMap<>();
                // Only the customer id is sent, so the response lists all of that customer's
                // orders, and the loop below filters them by order id.
                params.put("customer_id",userIdOrd);
                return requestHandler.sendPostRequest(" https://api.shop.example/fenrolor/api/tea/customer_order_list/?X-API-KEY=YOUR_API_KEY",params);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                try {

                    // Invalid JSON or a missing "data" key throws JSONException; it is caught and
                    // printed, no inner adapter is set, and the row stays collapsed.
                    JSONObject obj=new JSONObject(s);
                    // Reading "data" with getString and parsing it again accepts both a real JSON
                    // array and an array sent as a string.
                    JSONArray jsonArray=new JSONArray(obj.getString("data"));

                    for (int i=0;i<jsonArray.length();i++) {
                        JSONObject userJsonObj = jsonArray.getJSONObject(i);
                        // Matched by string equality. For example, a row with id "105" collects
                        // only the products under the entry whose order_id is "105".
                        if(userJsonObj.getString("order_id").equals(oid)){
                            JSONArray productArray=new JSONArray(userJsonObj.getString("products"));
                            for(int j=0;j<productArray.length();j++){
                                JSONObject productJson = productArray.getJSONObject(j);
                                // All three keys must be present; a missing one throws, and the
                                // adapter set-up below is skipped, even if the section was already
                                // made visible.
                                data.add(new OrderHistoryImageBean(
                                        productJson.getString("product_qty"),
                                        productJson.getString("product_name"),
                                        productJson.getString("product_image")));
                                // This runs again over everything collected so far for each
                                // product; setting the section visible is harmless to repeat, and
                                // each pass logs the items.
                                for (OrderHistoryImageBean c : this.data ) {
                                    myHolder.linearLayout.setVisibility(View.VISIBLE);
                                    System.out.println(c.getQuantity()+c.getOrderItemName()+c.getItemImage());
                                }
                            }
                        }
                    }

                    // Built even when no order matched; the list is then empty and the section
                    // stays hidden.
                    orderHistory = new ShowFurtherImage(context_a, data);
                    // Each expansion sets a new vertical layout manager and adapter, replacing
                    // those of any earlier tap.
                    LinearLayoutManager layoutManager =new LinearLayoutManager(context_a,LinearLayoutManager.VERTICAL, false);
                    myHolder.recycler_orderhistoryImage.setLayoutManager(layoutManager);
                    myHolder.recycler_orderhistoryImage.setAdapter(orderHistory);
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Each tap on a collapsed row starts a separate task, so quick repeated taps can each set
        // the inner adapter when they finish.
        ShowFurther showFurther=new ShowFurther();
        showFurther.execute();
    }

    /**
     * An inner class of the adapter that lists the name, quantity and image of each product in one
     * order.
     */
    class ShowFurtherImage extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        List<OrderHistoryImageBean> orderImageListing= Collections.emptyList();
        Context context;
        private LayoutInflater inflater;

        ShowFurtherImage(Context context,List<OrderHistoryImageBean> orderImageListing){
            this.context=context;
            this.orderImageListing=orderImageListing;
            inflater=LayoutInflater.from(context);
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.design_orderhistory_images, parent, false);
            MyImageHolder holder = new MyImageHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyImageHolder myHolder = (MyImageHolder) holder;
            final OrderHistoryImageBean beanOrder = orderImageListing.get(position);

            myHolder.orderItemName.setText(beanOrder.getOrderItemName());
            // The quantity is a String, so setText shows it as text; an int here would be treated
            // as a resource id.
            myHolder.orderQuantity.setText(beanOrder.getQuantity());
            Glide.with(context).load(beanOrder.getItemImage()).into(myHolder.imageOrder);

        }

        @Override
        public int getItemCount() {
            return orderImageListing.size();
        }

        class MyImageHolder extends RecyclerView.ViewHolder {
            TextView orderItemName, orderQuantity;
            ImageView imageOrder;

            public MyImageHolder(View itemView) {
                super(itemView);
                orderItemName = (TextView) itemView.findViewById(R.id.name_order);
                orderQuantity = (TextView) itemView.findViewById(R.id.quantity_order);
                imageOrder = (ImageView) itemView.findViewById(R.id.order_image);
            }
        }
    }
    /**
     * item_layout is the section the row toggles, and recycler_image is the nested list inside it.
     */
    public class MyListHolder extends RecyclerView.ViewHolder {
        TextView orderId, orderDate, orderTotal, paymentMode;
        LinearLayout linearLayout;
        RecyclerView recycler_orderhistoryImage;
        public MyListHolder(View itemView) {
            super(itemView);

                orderId = (TextView) itemView.findViewById(R.id.order_history_id);
                orderDate = (TextView) itemView.findViewById(R.id.order_history_date);
                orderTotal = (TextView) itemView.findViewById(R.id.order_history_total);
                paymentMode = (TextView) itemView.findViewById(R.id.order_mode);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
                recycler_orderhistoryImage = (RecyclerView) itemView.findViewById(R.id.recycler_image);

        }
    }
}
