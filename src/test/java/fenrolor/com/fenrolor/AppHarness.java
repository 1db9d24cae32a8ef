package fenrolor.com.fenrolor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.HashSet;

import fenrolor.com.fenrolor.BeanBag.UserLoginBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import payumoney.PayUmoneyGateway;
import shopserver.ShopServer;

// What the tests share: the stand-in shop server, a signed-in user, and running screens as the app joins them
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /**
     * Static, so one server and its stored customers serve every test in the run.
     */
    static ShopServer server;
    /**
     * Static, so every signIn across the run registers a new e-mail with the shared server.
     */
    static int users;
    Application app;

    @Before
    public void startShop() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick any free port.
            server = ShopServer.start(0, "stubs/shopserver/catalogue.txt");
        }
        // Reset for every test, because a test may have pointed the proxy at a closed port.
        useServerOn(server.port());
        app = RuntimeEnvironment.getApplication();
        // Runs before any screen, so no screen sees a singleton left from an earlier test's
        // application.
        setUp();
        // Every test starts with an unpaid gateway and opts in to paid.
        PayUmoneyGateway.answerPaidForTest(false);
    }

    // Runs the app's background tasks at once, forgets the singletons of an earlier test's app, and trusts the shop's certificate
    static void setUp() {
        // The standard JSSE properties, so the app's HTTPS calls accept the shop server's
        // certificate.
        System.setProperty("javax.net.ssl.trustStore", ShopServer.KEYSTORE);
        System.setProperty("javax.net.ssl.trustStorePassword", ShopServer.PASSWORD);
        // Background tasks run on the calling thread, so a click's request has finished before
        // click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each test gets a new Application; a singleton kept from before would still hold the old
        // one.
        ReflectionHelpers.setStaticField(SharedPrefHelperClass.class, "mInstance", null);
        ReflectionHelpers.setStaticField(SharedPreferenceForCart.class, "mInstance", null);
    }

    static void useServerOn(int port) {
        // The app's HTTPS requests go through a proxy on this machine at the given port.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
    }

    // A port on this machine where no server listens
    static int closedPort() throws Exception {
        // The socket closes when the try block ends, so the port has no listener.
        try (ServerSocket closed = new ServerSocket(0)) {
            return closed.getLocalPort();
        }
    }

    // Registers a new customer with the server and stores him as the signed-in user; answers his id
    String signIn() throws Exception {
        String email = "user" + (++users) + "@mail.example";
        String id = post(URLsForAsyncTask.URL_REGISTER, "email", email).getJSONObject("data").getString("customer_id");
        // The id serves as both uID and customer id, with platform "google".
        SharedPrefHelperClass.getInstance(app).userLogin(new UserLoginBean(id, id, "Ann", "Lee", email, "", "google"));
        return id;
    }

    // Answers the server's reply to a post, as the app would read it
    static JSONObject post(String url, String... keysAndValues) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        // Keys and values alternate; an odd count throws ArrayIndexOutOfBoundsException, and a
        // repeated key keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Sent through the app's own RequestHandler, so it uses the same proxy and trust store as
        // the screens.
        return new JSONObject(new RequestHandler().sendPostRequest(url, params));
    }

    // What Google's account picker answers to the sign-in intent
    static Intent googleAccount(String email) {
        // The result extra under "googleSignInAccount", with this e-mail and the names Ann Lee.
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.create("gid-" + email, null, email,
                "Ann Lee", "Ann", "Lee", null, 0L, "gid-" + email, new HashSet<>()));
    }

    // Starts the screen as Android does: one that finishes in onCreate goes no further
    static <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity,
                intent.setClass(RuntimeEnvironment.getApplication(), activity)).create();
        // A screen that finished in onCreate, such as one sending the user on, gets no start or
        // resume.
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        // Runs whatever was posted to the main looper while the screen started.
        idle();
        return controller.get();
    }

    static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent());
    }

    // Starts the screen the app started last, which must be of class activity
    static <T extends Activity> T next(Class<T> activity) {
        // Takes the intent off Robolectric's queue; a second call sees the one started after it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return start(activity, intent);
    }

    static Intent nextIntent() {
        // Takes the next started intent off the queue, or answers null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper before the test reads the screen.
        idle();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static RecyclerView list(Activity activity, int id) {
        return list(activity.getWindow().getDecorView(), id);
    }

    // The list's items, laid out as on a screen
    static RecyclerView list(View parent, int id) {
        RecyclerView list = (RecyclerView) parent.findViewById(id);
        // A RecyclerView has no child rows until it is measured and laid out; 1080 by 4000 fits
        // every row these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    // Every text the screen shows, in order
    static void texts(View view, StringBuilder out) {
        // Hidden and gone views are skipped together with everything inside them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            // Lays out a nested list first, so its rows are children when the loop below walks
            // them.
            list((View) view.getParent(), view.getId());
        }
        // Empty texts are left out of the print.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
