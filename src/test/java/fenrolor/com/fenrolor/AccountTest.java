/*
 * Drives the wallet, profile, offers and contact screens on Robolectric against the shop server
 * that AppHarness starts, and checks what each screen shows and which intent it starts. Tests that
 * need a customer sign in a fresh one first, and server posts seed the wallet so the screens read
 * that data back. The topUp helper chains the wallet screen, the gateway screen and the status
 * screen through the intents each one starts. It switches the server port only just before the
 * gateway screen runs.
 */
package fenrolor.com.fenrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import fenrolor.com.fenrolor.PayGateway.OrderPaymentStatusActivity;
import fenrolor.com.fenrolor.PayGateway.PayUMoneyActivity;

import org.junit.Test;

import payumoney.PayUmoneyGateway;

// The wallet and its top-ups, the profile, offers and contact us
public class AccountTest extends AppHarness {

    @Test
    public void walletShowsBalanceAndHistoryAndTakesAnAmount() throws Exception {
        String customer = signIn();
        // A credit of 250 with transaction id T9 and remarks Gift is stored on the server before
        // the screen starts, so the balance and the first history row read it back.
        post(URLsForAsyncTask.URL_ADD_MONEY, "id", customer, "amount", "250", "action", "Credited", "remarks", "Gift", "transaction_id", "T9");
        WalletActivity wallet = start(WalletActivity.class);
        assertEquals("250", text(wallet, R.id.wallet_balance));
        View entry = list(wallet, R.id.wallet_history_recycle).getChildAt(0);
        // In the history row, wallet_remarks shows the labelled transaction id and wallet_status
        // shows the remarks text Gift.
        assertEquals("Credited 250 Transaction id: T9 Gift", text(entry, R.id.wallet_action) + " " + text(entry, R.id.wallet_history_money)
                + " " + text(entry, R.id.wallet_remarks) + " " + text(entry, R.id.wallet_status));
        EditText amount = (EditText) wallet.findViewById(R.id.add_wallet_money);
        amount.setText("100");
        // Each quick-amount button adds its value to what the field holds and shows the sum as a
        // decimal: 100 plus 100 gives 200.0, then 200 and 500 more give 900.0.
        click(wallet, R.id.hundred);
        assertEquals("200.0", amount.getText().toString());
        click(wallet, R.id.twohundred);
        click(wallet, R.id.fivehundred);
        assertEquals("900.0", amount.getText().toString());
        // The field keeps at most two decimals and cuts off the rest, so 12.345 becomes 12.34 and
        // is not rounded up to 12.35.
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        // An empty field and a lone dot are both refused with the Enter Amount error.
        amount.setText("");
        click(wallet, R.id.add_money_btn);
        assertEquals("Enter Amount", String.valueOf(amount.getError()));
        amount.setText(".");
        click(wallet, R.id.add_money_btn);
        assertEquals("Enter Amount", String.valueOf(amount.getError()));
        // nextIntent answers null when no screen was started, so neither refused amount reaches
        // the gateway.
        assertNull(nextIntent());
    }

    // Types the amount, adds money and answers the gateway, with the shop's server then on port; answers the status screen
    private OrderPaymentStatusActivity topUp(String customer, boolean paid, int port) {
        // Fixes whether the gateway reports the payment as paid; startShop resets this to unpaid
        // before each test.
        PayUmoneyGateway.answerPaidForTest(paid);
        WalletActivity wallet = start(WalletActivity.class);
        ((EditText) wallet.findViewById(R.id.add_wallet_money)).setText("250.5");
        click(wallet, R.id.add_money_btn);
        Intent pay = nextIntent();
        // The intent to the gateway screen carries the customer id as an int extra, so the string
        // id from signIn is parsed for the comparison.
        assertEquals(Integer.parseInt(customer), pay.getIntExtra("id", 0));
        // The port changes only after the wallet screen has started, so its balance request still
        // reaches the live server while everything from the gateway screen on goes to port.
        useServerOn(port);
        start(PayUMoneyActivity.class, pay);
        // The gateway screen opens the status screen, which next checks by class and then starts.
        return next(OrderPaymentStatusActivity.class);
    }

    @Test
    public void topUpLeftUnpaidShowsTheFailureAndCreditsNothing() throws Exception {
        String customer = signIn();
        // An unpaid top-up shows the failure status and leaves the balance at 0.
        assertEquals("Failed Transaction", text(topUp(customer, false, server.port()), R.id.status));
        assertEquals("0", text(start(WalletActivity.class), R.id.wallet_balance));
    }

    @Test
    public void topUpPaidThatTheServerCannotRecordShowsTheFailure() throws Exception {
        String customer = signIn();
        // closedPort gives a port where nothing listens, so a paid top-up whose credit cannot
        // reach the server still ends on the failure status.
        assertEquals("Failed Transaction", text(topUp(customer, true, closedPort()), R.id.status));
    }

    @Test
    public void topUpPaidCreditsTheWallet() throws Exception {
        String customer = signIn();
        OrderPaymentStatusActivity status = topUp(customer, true, server.port());
        // A paid top-up of 250.5 shows that amount on the status screen.
        assertEquals("Successful Transaction Rs. 250.5", text(status, R.id.status) + " " + text(status, R.id.amount_status));
        WalletActivity wallet = start(WalletActivity.class);
        // The balance field then reads 250, while the history row keeps the full 250.5.
        assertEquals("250", text(wallet, R.id.wallet_balance));
        View entry = list(wallet, R.id.wallet_history_recycle).getChildAt(0);
        assertEquals("Credited 250.5", text(entry, R.id.wallet_action) + " " + text(entry, R.id.wallet_history_money));
    }

    @Test
    public void profileShowsTheUserAndHisBalance() throws Exception {
        String customer = signIn();
        post(URLsForAsyncTask.URL_ADD_MONEY, "id", customer, "amount", "300", "action", "Credited", "transaction_id", "T1");
        ProfileActivity profile = start(ProfileActivity.class);
        // The e-mail is read back from the stored user because signIn numbers each address with a
        // counter.
        assertEquals("Ann Lee " + SharedPrefHelperClass.getInstance(app).getUser().getUserEmail() + " 300",
                text(profile, R.id.p_name) + " " + text(profile, R.id.p_mail) + " " + text(profile, R.id.wallet_money));
        click(profile, R.id.addressinsert);
        // The add-address button opens AddressesActivity.
        assertEquals(AddressesActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void offersListsTheServersOffers() {
        RecyclerView offers = list(start(OffersActivity.class), R.id.recycler_offers);
        // The server answers two offers; the first row shows its header, text and time.
        assertEquals(2, offers.getChildCount());
        assertEquals("Winter sale 10% off every black tea this month 2026-12-01 10:00", text(offers.getChildAt(0), R.id.notification_header)
                + " " + text(offers.getChildAt(0), R.id.notification_data) + " " + text(offers.getChildAt(0), R.id.notification_time));
    }

    @Test
    public void contactUsOpensTheWebsiteDialsAfterThePermissionAndMailsFeedback() {
        ContactUsActivity contact = start(ContactUsActivity.class);
        click(contact, R.id.website_url);
        assertEquals("https://www.shop.example", nextIntent().getDataString());
        click(contact, R.id.number_dial);
        // Without CALL_PHONE the dial button first asks for the permission, which Robolectric
        // records as a REQUEST_PERMISSIONS intent; once the permission is granted, the same button
        // starts ACTION_CALL.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextIntent().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(contact).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(contact, R.id.number_dial);
        Intent call = nextIntent();
        assertEquals(Intent.ACTION_CALL + " tel:9000000000", call.getAction() + " " + call.getDataString());
        ((EditText) contact.findViewById(R.id.email_box)).setText("Ann");
        ((EditText) contact.findViewById(R.id.subject_box)).setText("Tea");
        ((EditText) contact.findViewById(R.id.message_box)).setText("Lovely");
        click(contact, R.id.submit_button);
        // The submit button starts an intent that wraps the mail in EXTRA_INTENT; the email box
        // text goes into the body after "Name : ", ahead of the message, and the subject box
        // becomes the subject.
        Intent mail = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@shop.example Tea Name : Ann\nLovely", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0] + " "
                + mail.getStringExtra(Intent.EXTRA_SUBJECT) + " " + mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
