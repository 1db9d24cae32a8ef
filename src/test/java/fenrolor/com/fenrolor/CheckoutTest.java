/*
 * Runs the address form, the LocationGrabing checkout, both payment routes, the status screens and
 * My Orders on Robolectric, then checks the outcome on the server through its order-history and
 * balance posts. The checkout helper credits a fresh customer's wallet on the server and stores an
 * address and one cart line in the local DatabaseHandler before the checkout screen starts. It
 * also keeps the customer id in a field that orders and balance read, so those two helpers work
 * only after checkout. Online payment chains the checkout, the order gateway screen and the status
 * screen through their intents, and PayUmoneyGateway is told beforehand whether to report success.
 */
package fenrolor.com.fenrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import fenrolor.com.fenrolor.PayGateway.OrderPaymentStatusActivity;
import fenrolor.com.fenrolor.PayGateway.PayUMoneyForOrderActivity;
import fenrolor.com.fenrolor.PayGateway.WalletOrderStatusActivity;
import fenrolor.com.fenrolor.Sqlitepackage.DatabaseHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import payumoney.PayUmoneyGateway;

// Addresses, checkout, paying by wallet or online, the status screens and My Orders
public class CheckoutTest extends AppHarness {
    /**
     * Set by checkout and read by orders and balance; JUnit makes a new instance per test, so it
     * is null until checkout runs in that test.
     */
    String customer;

    // The device's geocoder, which finds an address for every fix
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "Connaught Place, New Delhi");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void addressIsCheckedStoredListedOnTheProfileAndDeleted() throws Exception {
        signIn();
        AddressesActivity form = start(AddressesActivity.class);
        // Each row holds pin, city, area, phone and name, then the expected error; row i makes
        // only field i bad (a five-digit pin, an empty city, an empty area, a nine-digit phone, an
        // empty name), so the error is read from fields[i].
        String[][] tries = {{"11000", "Delhi", "Area 1", "9000000001", "Ann", "enter valid area pin"},
                {"110001", "", "Area 1", "9000000001", "Ann", "required"},
                {"110001", "Delhi", "", "9000000001", "Ann", "required"},
                {"110001", "Delhi", "Area 1", "900000000", "Ann", "enter valid no."},
                {"110001", "Delhi", "Area 1", "9000000001", "", "required"}};
        int[] fields = {R.id.addpin, R.id.addcity, R.id.addarea, R.id.addphone, R.id.addname};
        for (int i = 0; i < tries.length; i++) {
            for (int f = 0; f < fields.length; f++) {
                ((EditText) form.findViewById(fields[f])).setText(tries[i][f]);
                ((EditText) form.findViewById(fields[f])).setError(null);
            }
            // Errors were cleared just before this click, so the assertion sees only the error
            // this click set.
            click(form, R.id.add_address);
            assertEquals(tries[i][5], String.valueOf(((EditText) form.findViewById(fields[i])).getError()));
        }
        ((EditText) form.findViewById(R.id.addname)).setText("Ann");
        // With every field valid, the form stores the address and finishes.
        click(form, R.id.add_address);
        assertTrue(form.isFinishing());

        RecyclerView addresses = list(start(ProfileActivity.class), R.id.addressesrecycle);
        // The saved address comes back as the first row of the profile's address list.
        assertEquals("Ann Area 1 Delhi Delhi 110001 9000000001", text(addresses.getChildAt(0), R.id.add_name) + " "
                + text(addresses.getChildAt(0), R.id.area_name) + " " + text(addresses.getChildAt(0), R.id.city_name) + " "
                + text(addresses.getChildAt(0), R.id.state_name) + " " + text(addresses.getChildAt(0), R.id.pin_no) + " "
                + text(addresses.getChildAt(0), R.id.phone_no));
        // The row's option button removes the address from the local database, leaving no rows.
        addresses.getChildAt(0).findViewById(R.id.option_menu).performClick();
        assertEquals(0, new DatabaseHandler(app).getAddress().size());
    }

    // A signed-in customer with money in the wallet, an address and two Assam Gold in the cart, at the checkout
    private LocationGrabing checkout(String money) throws Exception {
        customer = signIn();
        // This credit sets the wallet balance that the payment tests spend and check.
        post(URLsForAsyncTask.URL_ADD_MONEY, "id", customer, "amount", money, "action", "Credited", "transaction_id", "T0");
        DatabaseHandler db = new DatabaseHandler(app);
        db.addAddress("110001", "Delhi", "Delhi", "Area 1", "9000000001", "Ann");
        // Two units at 300 make the 600 total that the checkout and the stored order show.
        db.addCart(104, "Assam Gold", "", 2, 300);
        return start(LocationGrabing.class);
    }

    private JSONArray orders() throws Exception {
        // Reads the customer's orders from the server rather than from any screen.
        return post(URLsForAsyncTask.URL_CUSTOMER_ORDER_HISTORY, "customer_id", customer).getJSONArray("data");
    }

    private String balance() throws Exception {
        // The server puts the balance under data1.amount, and it is answered as the string the
        // server sends.
        return post(URLsForAsyncTask.URL_CUSTOMER_SHOW_BALANCE, "customer_id", customer).getJSONObject("data1").getString("amount");
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void walletPaysTheOrderWithItsLocationAndDebitsTheWallet() throws Exception {
        LocationGrabing checkout = checkout("1000");
        assertEquals("Ann Area 1 change", text(checkout, R.id.delivery_uname) + " " + text(checkout, R.id.delivery_area) + " " + text(checkout, R.id.address_option));
        // The total is 2 × 300 = 600 from the cart line, and the wallet shows the 1000 credited.
        assertEquals("600 1000", text(checkout, R.id.total_pay) + " " + text(checkout, R.id.show_wallet_balance));
        assertEquals("Assam Gold 2 600", text(list(checkout, R.id.recycler_reviewprod).getChildAt(0), R.id.review_item_name) + " "
                + text(list(checkout, R.id.recycler_reviewprod).getChildAt(0), R.id.review_quantity) + " "
                + text(list(checkout, R.id.recycler_reviewprod).getChildAt(0), R.id.review_item_price));
        // The stored order carries the fix as latitude and longitude, and the address as area,
        // city, state and pin joined by commas.
        payWithFix(checkout);
        assertEquals("Rs. 600.0", text(next(WalletOrderStatusActivity.class), R.id.amount_status));
        JSONObject order = orders().getJSONObject(0);
        assertEquals("wallet 600 28.63 77.22 Area 1, Delhi, Delhi, 110001", order.getString("payment_mode") + " " + order.getString("total_amount")
                + " " + order.getString("latitude") + " " + order.getString("longitude") + " " + order.getString("address"));
        JSONObject product = order.getJSONArray("products").getJSONObject(0);
        assertEquals("104 2 600", product.getString("product_id") + " " + product.getString("product_qty") + " " + product.getString("product_price"));
        // 1000 − 600 leaves 400 in the wallet.
        assertEquals("400", balance());
    }

    // The device's location fix comes, then the customer pays
    private void payWithFix(LocationGrabing checkout) {
        Location fix = new Location("fused");
        fix.setLatitude(28.63);
        fix.setLongitude(77.22);
        // The fix goes straight to the screen's onLocationChanged, as a location update would,
        // before the pay click, so the order picks up 28.63 and 77.22.
        checkout.onLocationChanged(fix);
        click(checkout, R.id.pay_btn);
    }

    @Test
    public void fixForWhichTheGeocoderFindsNoAddressStillGoesWithTheOrder() throws Exception {
        // This test has no DeviceGeocoder shadow, yet the order still records the fix's
        // coordinates.
        payWithFix(checkout("1000"));
        assertEquals("28.63 77.22", orders().getJSONObject(0).getString("latitude") + " " + orders().getJSONObject(0).getString("longitude"));
    }

    @Test
    public void walletWithTooLittlePlacesNothing() throws Exception {
        // 599 is one short of the 600 total, so paying shows the toast, places no order, leaves
        // the balance as it was and starts no screen.
        LocationGrabing checkout = checkout("599");
        click(checkout, R.id.pay_btn);
        assertEquals("Wallet balance less than ordered price", ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders().length());
        assertEquals("599", balance());
        assertNull(nextIntent());
    }

    @Test
    public void checkoutWithNoAddressAsksForOneAndTheDialogChangesIt() throws Exception {
        signIn();
        // Built with no stored address, the screen's address line reads Enter Address; it is taken
        // through pause, stop and destroy before addresses are added, so only the second screen
        // stays open.
        ActivityController<LocationGrabing> leaving = Robolectric.buildActivity(LocationGrabing.class).setup();
        idle();
        assertEquals("Enter Address", text(leaving.get(), R.id.address_option));
        leaving.pause().stop().destroy();
        DatabaseHandler db = new DatabaseHandler(app);
        db.addAddress("110001", "Delhi", "Delhi", "Area 1", "9000000001", "Ann");
        db.addAddress("400001", "Mumbai", "Delhi", "Fort", "9000000002", "Bob");
        LocationGrabing checkout = start(LocationGrabing.class);
        // With two stored addresses the screen shows Bob, the one added last.
        assertEquals("Bob", text(checkout, R.id.delivery_uname));
        click(checkout, R.id.addresschange);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picking the first row of the dialog's list, which is Ann's address, fills every delivery
        // field and closes the dialog.
        list(dialog.getWindow().getDecorView(), R.id.addressselection).getChildAt(0).performClick();
        assertEquals("Ann Area 1 Delhi 110001 9000000001", text(checkout, R.id.delivery_uname) + " " + text(checkout, R.id.delivery_area)
                + " " + text(checkout, R.id.delivery_city) + " " + text(checkout, R.id.delivery_pin_no) + " " + text(checkout, R.id.delivery_phone_no));
        assertTrue(!dialog.isShowing());
    }

    // Ticks Online and pays; answers the status screen the gateway's answer leads to
    private OrderPaymentStatusActivity payOnline(boolean paid) throws Exception {
        // Set before checkout, so the gateway's answer is already fixed when
        // PayUMoneyForOrderActivity runs.
        PayUmoneyGateway.answerPaidForTest(paid);
        // The wallet holds 0, so the order can only go online.
        LocationGrabing checkout = checkout("0");
        click(checkout, R.id.check_payu);
        click(checkout, R.id.pay_btn);
        Intent pay = nextIntent();
        // The gateway intent carries the total as the double 600.0, the customer id as a string
        // and the joined address.
        assertEquals("600.0 " + customer + " Area 1, Delhi, Delhi, 110001", pay.getDoubleExtra("amount", 0) + " "
                + pay.getStringExtra("customer_id") + " " + pay.getStringExtra("address"));
        // The gateway screen finishes while it starts and leaves the status screen as the next
        // started intent.
        assertTrue(start(PayUMoneyForOrderActivity.class, pay).isFinishing());
        return next(OrderPaymentStatusActivity.class);
    }

    @Test
    public void onlineOrderLeftUnpaidShowsTheFailureAndPlacesNone() throws Exception {
        OrderPaymentStatusActivity status = payOnline(false);
        assertEquals("Failed Transaction", text(status, R.id.status));
        assertEquals(View.VISIBLE, status.findViewById(R.id.failure_view).getVisibility());
        // An unpaid online order places nothing on the server.
        assertEquals(0, orders().length());
    }

    @Test
    public void onlineOrderPaidIsPlaced() throws Exception {
        OrderPaymentStatusActivity status = payOnline(true);
        assertEquals("Successful Transaction Rs. 600.0", text(status, R.id.status) + " " + text(status, R.id.amount_status));
        assertEquals(View.VISIBLE, status.findViewById(R.id.success_view).getVisibility());
        JSONObject order = orders().getJSONObject(0);
        // A paid online order is stored with mode online and the customer's name.
        assertEquals("online 600 Ann Lee", order.getString("payment_mode") + " " + order.getString("total_amount") + " " + order.getString("customer_name"));
        assertEquals("104 2", order.getJSONArray("products").getJSONObject(0).getString("product_id") + " "
                + order.getJSONArray("products").getJSONObject(0).getString("product_qty"));
        // The wallet is not touched by an online payment and stays at 0.
        assertEquals("0", balance());
    }

    @Test
    public void myOrdersListsTheOrdersPlacedAtCheckoutWithTheirItems() throws Exception {
        // 1200 covers two orders of 600, so each of the two pay clicks places an order, here
        // without any location fix.
        LocationGrabing checkout = checkout("1200");
        click(checkout, R.id.pay_btn);
        click(checkout, R.id.pay_btn);
        RecyclerView rows = list(start(MyOrdersActivity.class), R.id.recycler_orders);
        View order = rows.getChildAt(0);
        // Each row shows its order's total and payment mode; clicking the row unfolds its item
        // list.
        assertEquals("600 wallet", text(order, R.id.order_history_total) + " " + text(order, R.id.order_mode));
        order.performClick();
        idle();
        assertEquals(View.VISIBLE, order.findViewById(R.id.item_layout).getVisibility());
        View item = list(order, R.id.recycler_image).getChildAt(0);
        assertEquals("Assam Gold 2", text(item, R.id.name_order) + " " + text(item, R.id.quantity_order));
        // the row, recycled as the list scrolls, shows the other order folded
        rows.getAdapter().bindViewHolder(rows.getChildViewHolder(order), 1);
        // After position 1 is bound, the unfolded row must show order 1's id with the item list
        // hidden, so the unfolded state does not carry over to another order.
        assertEquals(orders().getJSONObject(1).getString("order_id") + " " + View.GONE, text(order, R.id.order_history_id) + " " + order.findViewById(R.id.item_layout).getVisibility());
    }

    @Test
    public void statusScreensShowTheirViewAndGoHomeClearingTheTask() {
        // The two status screens read their transaction id under different extra keys,
        // transactionId and transaction_id; a Failed status shows the failure view and hides the
        // success view.
        Activity[] screens = {start(WalletOrderStatusActivity.class, new Intent().putExtra("status", "Failed").putExtra("amount", 600.0).putExtra("transactionId", "42")),
                start(OrderPaymentStatusActivity.class, new Intent().putExtra("status", "Successful Transaction").putExtra("transaction_id", "T7"))};
        assertEquals(View.VISIBLE, screens[0].findViewById(R.id.failure_view).getVisibility());
        assertEquals(View.GONE, screens[0].findViewById(R.id.success_view).getVisibility());
        assertEquals("Transaction id: 42 Transaction id: T7", text(screens[0], R.id.transaction_id) + " " + text(screens[1], R.id.transaction_id));
        for (Activity screen : screens) {
            click(screen, R.id.back_btn_success);
            Intent home = nextIntent();
            assertEquals(MainHomeActivity.class.getName(), home.getComponent().getClassName());
            // Going home sets exactly CLEAR_TASK and NEW_TASK, so home starts in a fresh task, and
            // the status screen finishes.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
            assertTrue(screen.isFinishing());
        }
    }
}
