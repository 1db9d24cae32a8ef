/*
 * Stores a single product in its own SharedPreferences file and reads it back as a ProductBean,
 * using the same single-instance pattern as SharedPrefHelperClass. Only the id, category id, name,
 * price and image are kept.
 */
package fenrolor.com.fenrolor;

import android.content.Context;
import android.content.SharedPreferences;

import fenrolor.com.fenrolor.BeanBag.ProductBean;

public class SharedPreferenceForCart {
    public static final String KEY_ITEM_PRICE = "cartItemPrice";
    public static final String KEY_ITEM_NAME = "cartItemName";
    public static final String KEY_ITEM_ID = "cartItemId";
    public static final String KEY_ITEM_IMAGE = "cartImageURL";
    private static final String KEY_ITEM_CATID = "cartCatId";
    private static final String CART_PREF_NAME = "CartItemPreferences";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context _context;
    private static SharedPreferenceForCart mInstance;

    private SharedPreferenceForCart(Context context) {
        _context = context;
    }

    /**
     * Created lazily under synchronization; the context from the first call is kept for every
     * later call.
     */
    public static synchronized SharedPreferenceForCart getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPreferenceForCart(context);
        }
        return mInstance;
    }

    /**
     * Writes the same five keys each time, so a new item overwrites the previous one instead of
     * being added beside it; apply writes in the background.
     */
    public void addingIntoCart(ProductBean cartItem) {
        SharedPreferences sharedPreferences = _context.getSharedPreferences(CART_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ITEM_ID, cartItem.getProductID());
        editor.putString(KEY_ITEM_CATID, cartItem.getProductCatID());
        editor.putString(KEY_ITEM_NAME, cartItem.getProductName());
        editor.putString(KEY_ITEM_PRICE, cartItem.getProductPrice());
        editor.putString(KEY_ITEM_IMAGE, cartItem.getProductImage());
        editor.apply();
    }

    public ProductBean getItemOnCart() {
        SharedPreferences pref = _context.getSharedPreferences(CART_PREF_NAME, Context.MODE_PRIVATE);
        // Uses the five-argument ProductBean constructor; before any call to addingIntoCart, every
        // field of the returned bean is null.
        ProductBean itemCartBean = new ProductBean(pref.getString(KEY_ITEM_ID, null),
                pref.getString(KEY_ITEM_CATID, null),
                pref.getString(KEY_ITEM_NAME, null),
                pref.getString(KEY_ITEM_PRICE, null),
                pref.getString(KEY_ITEM_IMAGE, null)
        );
        return itemCartBean;
    }
}
