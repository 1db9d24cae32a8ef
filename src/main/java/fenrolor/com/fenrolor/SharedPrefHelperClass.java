/*
 * Keeps the signed-in user's details in a private SharedPreferences file and returns them as a
 * UserLoginBean. A single instance is created from the first Context passed to getInstance, and
 * each method opens the same named file on every call and writes through apply. logout clears the
 * whole file and also signs out of Facebook's LoginManager, while isLoggedIn depends only on the
 * stored uid.
 */
package fenrolor.com.fenrolor;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.login.LoginManager;
import com.google.android.gms.common.api.GoogleApiClient;

import fenrolor.com.fenrolor.BeanBag.UserLoginBean;

public class SharedPrefHelperClass {
    public static final String KEY_URL = "photoURL";
    public static final String KEY_FNAME = "fname";
    public static final String KEY_LNAME = "lname";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_ID = "uid";
    public static final String KEY_PLATFORM = "platform";
    private static final String KEY_CUSTOMER_ID = "customerId";
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String PREF_NAME = "UserLoginPrefrences";
    SharedPreferences sharedPreferences;
    GoogleApiClient mGoogleApiClient;
    SharedPreferences.Editor editor;
    Context _context;
    private static SharedPrefHelperClass mInstance;

    private SharedPrefHelperClass(Context context) {
        _context = context;
    }

    /**
     * Synchronized so that two threads calling at the same time on first use cannot create two
     * instances; later calls ignore their context argument and reuse the first one.
     */
    public static synchronized SharedPrefHelperClass getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefHelperClass(context);
        }
        return mInstance;
    }

    public void userLogin(UserLoginBean user) {
        // Each call uses a local preferences object and editor; the sharedPreferences and editor
        // fields play no part.
        SharedPreferences sharedPreferences = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ID, user.getuID());
        editor.putString(KEY_CUSTOMER_ID, user.getCustomerId());
        editor.putString(KEY_FNAME, user.getFirstName());
        editor.putString(KEY_LNAME, user.getLastName());
        editor.putString(KEY_EMAIL, user.getUserEmail());
        editor.putString(KEY_URL, user.getPhotoURL());
        editor.putString(KEY_PLATFORM, user.getPlatform());

        // apply changes
        editor.apply();

    }

    public UserLoginBean getUser() {
        SharedPreferences pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // The arguments follow the order of the keys written in userLogin. A key that was never
        // written yields null for that field, so a bean is returned even when nobody is logged in.
        UserLoginBean userBean = new UserLoginBean(pref.getString(KEY_ID, null),
                pref.getString(KEY_CUSTOMER_ID, null),
                pref.getString(KEY_FNAME, null),
                pref.getString(KEY_LNAME, null),
                pref.getString(KEY_EMAIL, null),
                pref.getString(KEY_URL, null),
                pref.getString(KEY_PLATFORM, null)
        );
        return userBean;
    }

    public boolean isLoggedIn() {
        SharedPreferences pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Only the uid decides login state, and putting a null value removes the key, so a login
        // saved with a null uid reads as logged out.
        if (pref.getString(KEY_ID, null) != null) {
            return true;
        }
        return false;
    }

    public void logout() {
        SharedPreferences sharedPreferences = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        LoginManager.getInstance().logOut();
        // clear removes every key in this file, so after apply isLoggedIn returns false and
        // getUser returns a bean whose fields are all null.
        editor.clear();
        // apply changes
        editor.apply();
    }
}
