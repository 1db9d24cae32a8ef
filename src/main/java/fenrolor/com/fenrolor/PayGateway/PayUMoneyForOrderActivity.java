package fenrolor.com.fenrolor.PayGateway;

import java.util.HashMap;

import fenrolor.com.fenrolor.BeanBag.CartModel;
import fenrolor.com.fenrolor.Sqlitepackage.DatabaseHandler;
import fenrolor.com.fenrolor.URLsForAsyncTask;

// Pays an order online: hands the payment to the PayUmoney gateway and, once paid, places the order on the server
public class PayUMoneyForOrderActivity extends PayUMoneyActivity {

    @Override
    String paymentUrl() {
        return URLsForAsyncTask.URL_CUSTOMER_ORDER;
    }

    // The fields LocationGrabing.sendOrderedData sends, paid online
    @Override
    HashMap<String, String> paymentParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("customer_id", extras.getString("customer_id"));
        params.put("total_amount", String.valueOf((int) amount));
        params.put("order_status", "ordered");
        params.put("transaction_no", transactionId);
        params.put("customer_name", extras.getString("name"));
        params.put("customer_email", extras.getString("email"));
        params.put("customer_mobile", extras.getString("phone"));
        params.put("latitude", extras.getString("latitude"));
        params.put("longitude", extras.getString("longitude"));
        params.put("payment_mode", "online");
        params.put("paid_payment", "complete");
        params.put("address", extras.getString("address"));
        return params;
    }

    // The cart's products, as repeated array parameters
    @Override
    String paymentExtra() {
        DatabaseHandler db = new DatabaseHandler(this);
        StringBuilder products = new StringBuilder();
        for (CartModel c : db.getAllCart()) {
            products.append("&product_id%5B%5D=").append(c.getProduct_id())
                    .append("&product_qty%5B%5D=").append(c.getProduct_quantity())
                    .append("&product_price%5B%5D=").append(db.getTotalOfAmount(c.getProduct_id()));
        }
        return products.toString();
    }
}
