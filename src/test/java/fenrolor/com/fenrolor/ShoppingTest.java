/*
 * Robolectric tests that drive the shop screens from category to sub-category to product listing,
 * then add to the cart, then change, remove and check out cart items, and last check
 * SharedPreferenceForCart and DatabaseHandler on their own. AppHarness helpers start each
 * activity, read views out of list rows and pick up the activity or intent each click fires. The
 * cart tests write rows through DatabaseHandler before starting CartActivity, so the screen and
 * the assertions read the same database.
 */
package fenrolor.com.fenrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import fenrolor.com.fenrolor.BeanBag.CartModel;
import fenrolor.com.fenrolor.BeanBag.ProductBean;
import fenrolor.com.fenrolor.Sqlitepackage.DatabaseHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

// Browse, add to cart, the cart, and what the cart is kept in
public class ShoppingTest extends AppHarness {

    @Test
    public void categoryOpensItsSubCategoriesAndOneItsProducts() {
        // Category "1" is expected to list two sub-categories, the first named Sencha.
        SubCategory category = start(SubCategory.class, new Intent().putExtra("cat_id", "1"));
        RecyclerView subCategories = list(category, R.id.recyclerView_subcat);
        assertEquals(2, subCategories.getChildCount());
        assertEquals("Sencha", text(subCategories.getChildAt(0), R.id.subcategory_name));
        // The wallet menu item is expected only to fire an intent for WalletActivity. The test
        // then goes on clicking in the same sub-category screen.
        shadowOf(category).clickMenuItem(R.id.action_wallet);
        assertEquals(WalletActivity.class.getName(), nextIntent().getComponent().getClassName());
        subCategories.getChildAt(0).performClick();
        RecyclerView products = list(next(ProductListingActivity.class), R.id.recycler_productlisting);
        assertEquals(2, products.getChildCount());
        // The product's name, price and short description are joined with spaces so one assertion
        // checks all three fields.
        assertEquals("Sencha Classic 250 Fresh and grassy", text(products.getChildAt(0), R.id.plistname) + " "
                + text(products.getChildAt(0), R.id.plistprice) + " " + text(products.getChildAt(0), R.id.small_desc));
    }

    @Test
    public void categoryWithNoSubCategoriesOpensItsProducts() throws Exception {
        signIn();
        // The third category (index 2) is the one with no sub-categories.
        list(start(MainHomeActivity.class), R.id.recycler_category).getChildAt(2).performClick();
        // SubCategory is expected to finish itself and pass straight on to ProductListingActivity,
        // so the user never stays on an empty sub-category screen.
        assertTrue(next(SubCategory.class).isFinishing());
        RecyclerView products = list(next(ProductListingActivity.class), R.id.recycler_productlisting);
        assertEquals("Glass Teapot", text(products.getChildAt(0), R.id.plistname));
    }

    @Test
    public void productGoesIntoTheCartOnce() {
        ProductListingActivity products = start(ProductListingActivity.class, new Intent().putExtra("productsub_id", "3"));
        // The cart badge stays hidden while the cart is empty.
        assertEquals(View.GONE, products.findViewById(R.id.cart_notify).getVisibility());
        View addToCart = list(products, R.id.recycler_productlisting).getChildAt(0).findViewById(R.id.addto_order);
        addToCart.performClick();
        assertEquals("Item added to cart", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(products, R.id.cart_notify));
        // A second click on the same product is refused with a toast, and the badge count stays at
        // 1.
        addToCart.performClick();
        assertEquals("Already added.", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(products, R.id.cart_notify));
        CartModel item = new DatabaseHandler(app).getAllCart().get(0);
        // The stored row keeps quantity 1 and the listed price 800.
        assertEquals("106 Glass Teapot 1 800", item.getProduct_id() + " " + item.getProduct_name() + " " + item.getProduct_quantity() + " " + item.getProduct_price());
    }

    @Test
    public void cartChangesQuantitiesAndTotalRemovesItemsAndChecksOut() {
        DatabaseHandler db = new DatabaseHandler(app);
        db.addCart(106, "Glass Teapot", "", 1, 800);
        db.addCart(107, "Tea Strainer", "", 2, 150);
        CartActivity cart = start(CartActivity.class);
        // The starting total is 1×800 + 2×150 = 1100.
        assertEquals("1100", text(cart, R.id.total_checkout));
        // Plus on the teapot raises it to quantity 2, so its line is 1600 and the total is 1600 +
        // 300 = 1900.
        cart = press(cart, 0, R.id.btn_plus);
        assertEquals("1900", text(cart, R.id.total_checkout));
        assertEquals("1600", text(list(cart, R.id.recycler_cart).getChildAt(0), R.id.cart_item_price));
        // Minus on the strainer lowers it from 2 to 1, so the total is 1600 + 150 = 1750.
        cart = press(cart, 1, R.id.btn_minus);
        assertEquals("1750", text(cart, R.id.total_checkout));
        View strainer = list(cart, R.id.recycler_cart).getChildAt(1);
        // Minus at quantity 1 disables the button instead of reopening the cart. No intent
        // follows, and the stored quantity stays 1.
        strainer.findViewById(R.id.btn_minus).performClick();
        assertFalse(strainer.findViewById(R.id.btn_minus).isEnabled());
        assertNull(nextIntent());
        assertEquals(1, db.getAllCart().get(1).getProduct_quantity());
        click(cart, R.id.checkout_btn);
        assertEquals(LocationGrabing.class.getName(), nextIntent().getComponent().getClassName());
        // Removing the teapot updates the total in place, without reopening the screen, leaving
        // only 150.
        list(cart, R.id.recycler_cart).getChildAt(0).findViewById(R.id.remove_item).performClick();
        assertEquals("150", text(cart, R.id.total_checkout));
        assertEquals(1, list(cart, R.id.recycler_cart).getChildCount());
        // Removing the last item is expected to reopen the cart, which then shows the empty-cart
        // view.
        cart = press(cart, 0, R.id.remove_item);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.empty_cart).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.cart_design).getVisibility());
        click(cart, R.id.gohome);
        Intent home = nextIntent();
        assertEquals(MainHomeActivity.class.getName(), home.getComponent().getClassName());
        // The flags must equal FLAG_ACTIVITY_CLEAR_TOP exactly, so any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }

    // Presses a button of the cart's item, after which the cart opens anew
    private CartActivity press(CartActivity cart, int item, int button) {
        list(cart, R.id.recycler_cart).getChildAt(item).findViewById(button).performClick();
        // The +/- and remove buttons used here finish the current CartActivity, so later lookups
        // must use the instance this method returns.
        assertTrue(cart.isFinishing());
        return next(CartActivity.class);
    }

    @Test
    public void sharedPreferenceForCartKeepsTheLastItem() {
        SharedPreferenceForCart.getInstance(app).addingIntoCart(new ProductBean("101", "11", "Sencha Classic", "250", "a.png"));
        SharedPreferenceForCart.getInstance(app).addingIntoCart(new ProductBean("104", "21", "Assam Gold", "300", "b.png"));
        // Only the last product added is kept: the second add replaces Sencha with Assam Gold.
        ProductBean item = SharedPreferenceForCart.getInstance(app).getItemOnCart();
        assertEquals("104 21 Assam Gold 300 b.png", item.getProductID() + " " + item.getProductCatID() + " "
                + item.getProductName() + " " + item.getProductPrice() + " " + item.getProductImage());
    }

    @Test
    public void databaseHandlerTotalsCountsAndLastAddress() {
        DatabaseHandler db = new DatabaseHandler(app);
        assertEquals(0, db.getTotalOfAmount());
        // On an empty database getLastAddress is expected to return an object whose fields are
        // null, not null itself.
        assertNull(db.getLastAddress().getAddName());
        db.addCart(101, "Sencha Classic", "", 2, 250);
        // The CartModel overload of addCart is expected to store the same fields as the
        // argument-list form.
        db.addCart(new CartModel(104, "Assam Gold", "", 1, 300));
        assertEquals(2, db.getCartCount());
        // The total for product 101 alone is 2×250 = 500, and the total for the whole cart adds
        // 1×300, giving 800.
        assertEquals(500, db.getTotalOfAmount(101));
        assertEquals(800, db.getTotalOfAmount());
        assertTrue(db.checkProduct(104));
        db.deleteCart(104);
        assertFalse(db.checkProduct(104));
        db.addAddress("110001", "Delhi", "Delhi", "Area 1", "9000000001", "Ann");
        db.addAddress("110002", "Delhi", "Delhi", "Area 2", "9000000002", "Bob");
        // The most recently added address, Bob's, is the one returned.
        assertEquals("Bob Area 2", db.getLastAddress().getAddName() + " " + db.getLastAddress().getArea());
    }
}
