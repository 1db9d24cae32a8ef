package fenrolor.com.fenrolor;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

import java.util.HashMap;

import fenrolor.com.fenrolor.BeanBag.UserLoginBean;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    private static final int RC_SIGN_IN = 9001;
    GoogleSignInClient mGoogleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        findViewById(R.id.google_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            try {
                registerUser(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class));
            } catch (ApiException e) {
                e.printStackTrace();
                Toast.makeText(this, "Google sign in failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Registers the signed-in user with the server and stores him under the customer id it answers
    void registerUser(final GoogleSignInAccount account) {
        final String photo = account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString();

        class SendUserRegisterData extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler();
                HashMap<String, String> params = new HashMap<>();
                params.put("first_name", account.getGivenName());
                params.put("last_name", account.getFamilyName());
                params.put("email", account.getEmail());
                params.put("photo", photo);
                params.put("platform", "google");
                return requestHandler.sendPostRequest(URLsForAsyncTask.URL_REGISTER, params);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getString("responseCode").equals("success")) {
                        String customerId = obj.getJSONObject("data").getString("customer_id");
                        SharedPrefHelperClass.getInstance(getApplicationContext()).userLogin(new UserLoginBean(customerId, customerId,
                                account.getGivenName(), account.getFamilyName(), account.getEmail(), photo, "google"));
                        startActivity(new Intent(LoginActivity.this, MainHomeActivity.class));
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    startActivity(new Intent(LoginActivity.this, ErrorActivity.class));
                }
            }
        }
        new SendUserRegisterData().execute();
    }
}
