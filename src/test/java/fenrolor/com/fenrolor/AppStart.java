package fenrolor.com.fenrolor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

// Starts the app on Robolectric, the host here, and prints what its screens show: a start, not a test.
// Run: mvn -q test -Dtest=AppStart -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=8080 [-Daccount=e-mail]
// With -Daccount, the sign-in screen is answered as Google's account picker would, with that account.
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // The trust store and the singleton reset, without startShop; the proxy comes from the -D
        // properties on the command line.
        AppHarness.setUp();
        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent, the same one the launcher starts.
        Activity screen = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String account = System.getProperty("account");
        // Only a sign-in screen is answered, and only when -Daccount is given.
        if (screen instanceof LoginActivity && account != null) {
            AppHarness.click(screen, R.id.google_sign_in);
            ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
            System.out.println("(Google's account picker answers " + account + ")");
            // Answers the sign-in request as the picker would on success, with the account extra.
            shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, AppHarness.googleAccount(account));
            AppHarness.idle();
            // Sign-in opens the next screen; it is shown in turn.
            show(AppHarness.nextIntent());
        }
    }

    // Starts the screen, follows it to the one it opens when it closes at once, and prints it
    static Activity show(Intent intent) {
        Activity screen = AppHarness.start(classOf(intent), intent);
        // Peeked rather than taken, so nextIntent can still take it below.
        Intent opened = shadowOf(screen).peekNextStartedActivity();
        // A screen that finishes without opening another is printed all the same.
        if (screen.isFinishing() && opened != null) {
            return show(AppHarness.nextIntent());
        }
        StringBuilder out = new StringBuilder("== " + screen.getClass().getSimpleName() + "\n");
        AppHarness.texts(screen.getWindow().getDecorView(), out);
        System.out.print(out);
        return screen;
    }

    @SuppressWarnings("unchecked")
    static Class<Activity> classOf(Intent intent) {
        try {
            // The intent must name its component; an implicit intent would throw here.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
