package fenrolor.com.fenrolor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

// Shown when a reply from the server can't be read
public class ErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
    }
}
