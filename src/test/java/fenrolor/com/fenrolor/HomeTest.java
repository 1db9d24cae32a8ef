/*
 * Covers the launch path from MainHomeActivity to sign-in, Google sign-in through a result intent,
 * the home screen's lists, menu and drawer, logout, and the error screen when the server cannot be
 * reached. Sign-in is driven by reading the started-for-result intent, feeding back
 * googleAccount's account or a cancel, then idling the main looper so the result is handled. The
 * home tests sign a customer in through AppHarness first, since with no stored user home finishes
 * at once and opens sign-in.
 */
package fenrolor.com.fenrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.ViewGroup;

import fenrolor.com.fenrolor.BeanBag.UserLoginBean;
import fenrolor.com.fenrolor.Sqlitepackage.DatabaseHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

// Start, sign-in, home, logout and the error screen
public class HomeTest extends AppHarness {

    @Test
    public void startWithNoOneLoggedInOpensSignIn() {
        // With no stored user, the home screen finishes in onCreate and starts LoginActivity.
        assertTrue(start(MainHomeActivity.class).isFinishing());
        next(LoginActivity.class);
    }

    @Test
    public void googleSignInRegistersAndStoresTheUserThenShowsHome() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        pickAccount(login, Activity.RESULT_OK);
        UserLoginBean user = SharedPrefHelperClass.getInstance(app).getUser();
        // Registering the same e-mail again must answer the id the app stored, which gives the
        // test a value to compare against.
        String id = post(URLsForAsyncTask.URL_REGISTER, "email", "picked@mail.example").getJSONObject("data").getString("customer_id");
        // The user id and the customer id both hold that one server id.
        assertEquals(id + " " + id, user.getuID() + " " + user.getCustomerId());
        assertEquals("Ann Lee picked@mail.example google", user.getFirstName() + " " + user.getLastName() + " " + user.getUserEmail() + " " + user.getPlatform());
        next(MainHomeActivity.class);
        // After a successful sign-in, home opens and the login screen finishes.
        assertTrue(login.isFinishing());
    }

    @Test
    public void cancelledSignInStoresNoOne() {
        LoginActivity login = start(LoginActivity.class);
        pickAccount(login, Activity.RESULT_CANCELED);
        // A cancelled pick has no data: the toast shows, no user is stored and no screen opens.
        assertEquals("Google sign in failed", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPrefHelperClass.getInstance(app).isLoggedIn());
        assertNull(nextIntent());
    }

    private void pickAccount(LoginActivity login, int result) {
        click(login, R.id.google_sign_in);
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // The for-result start also sits in the started-activity queue; taking it here leaves the
        // home intent for next().
        assertEquals(signIn.intent, nextIntent());
        shadowOf(login).receiveResult(signIn.intent, result, result == Activity.RESULT_OK ? googleAccount("picked@mail.example") : null);
        idle();
    }

    @Test
    public void homeShowsTheServersBannersAndCategoriesAndTheCart() throws Exception {
        signIn();
        // One cart row of quantity one in the local database makes the cart badge read 1.
        new DatabaseHandler(app).addCart(106, "Glass Teapot", "", 1, 800);
        MainHomeActivity home = start(MainHomeActivity.class);
        RecyclerView categories = list(home, R.id.recycler_category);
        // The server's three categories and two banners fill the home screen.
        assertEquals(3, categories.getChildCount());
        assertEquals("Green Tea", text(categories.getChildAt(0), R.id.category_name));
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.banner_layout)).getChildCount());
        assertEquals("1", text(home, R.id.cart_notify));
        click(home, R.id.shopping_cart_icon);
        assertEquals(CartActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void homeMenuAndDrawerOpenTheirScreens() throws Exception {
        signIn();
        MainHomeActivity home = start(MainHomeActivity.class);
        // The toolbar menu opens cart and wallet, and each drawer item opens the screen at the
        // same index in screens.
        shadowOf(home).clickMenuItem(R.id.action_cart);
        assertEquals(CartActivity.class.getName(), nextIntent().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.action_wallet);
        assertEquals(WalletActivity.class.getName(), nextIntent().getComponent().getClassName());
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        int[] items = {R.id.nav_profile, R.id.nav_wallet, R.id.nav_orders, R.id.nav_offers, R.id.nav_contact};
        Class<?>[] screens = {ProfileActivity.class, WalletActivity.class, MyOrdersActivity.class, OffersActivity.class, ContactUsActivity.class};
        for (int i = 0; i < items.length; i++) {
            drawer.performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), nextIntent().getComponent().getClassName());
        }
    }

    @Test
    public void logoutForgetsTheUserAndShowsSignIn() throws Exception {
        signIn();
        MainHomeActivity home = start(MainHomeActivity.class);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // Logout clears the stored user, finishes home and opens sign-in.
        assertFalse(SharedPrefHelperClass.getInstance(app).isLoggedIn());
        assertTrue(home.isFinishing());
        next(LoginActivity.class);
    }

    @Test
    public void replyThatCannotBeReadOpensTheErrorScreen() throws Exception {
        signIn();
        // With the proxy on a closed port, the home screen's request fails, so the screen finishes
        // and opens ErrorActivity.
        useServerOn(closedPort());
        assertTrue(start(MainHomeActivity.class).isFinishing());
        next(ErrorActivity.class);
    }
}
