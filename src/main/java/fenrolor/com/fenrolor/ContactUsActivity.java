/*
 * Contact screen whose three links leave the app. The website text opens a browser, the phone text
 * places a call, and submit builds an email sent through an app chooser. On API 23 and above,
 * calling first checks the runtime CALL_PHONE permission.
 */
package fenrolor.com.fenrolor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class ContactUsActivity extends AppCompatActivity {
    ImageView backContact;
    EditText emailBox,subjectBox,messageBox;
    CardView submitButton;
    TextView numberDial, websiteUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        backContact = (ImageView) findViewById(R.id.back_contact);
        emailBox = (EditText) findViewById(R.id.email_box);
        subjectBox = (EditText) findViewById(R.id.subject_box);
        messageBox = (EditText) findViewById(R.id.message_box);
        submitButton = (CardView) findViewById(R.id.submit_button);
        numberDial = (TextView) findViewById(R.id.number_dial);
        websiteUrl = (TextView) findViewById(R.id.website_url);

        websiteUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an https URI lets the system pick a browser to open the site.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.shop.example"));
                startActivity(intent);
            }
        });

        numberDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23+, CALL_PHONE is granted at runtime. If it is missing, this tap only
                // requests it (request code 1) and places no call, so the user must tap again once
                // it is granted. Older versions grant it at install, so the else branch dials
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                    } else {
                        // The number dialled is whatever the TextView shows, prefixed with "tel:"
                        // to form the call URI.
                        String phone = numberDial.getText().toString();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                } else {
                    String phone = numberDial.getText().toString();
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("text/email");
                // EXTRA_EMAIL takes an array of recipients. The body joins the first box and the
                // message, for example "a" and "hi" give "Name : a\nhi".
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@shop.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, subjectBox.getText().toString());
                email.putExtra(Intent.EXTRA_TEXT, "Name : " + emailBox.getText().toString() + "\n" + messageBox.getText().toString());
                // The chooser lets the user pick a mail app on every send rather than using a
                // default.
                startActivity(Intent.createChooser(email, "Send Feedback:"));
            }
        });

        backContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
