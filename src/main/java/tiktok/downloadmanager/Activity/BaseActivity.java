package tiktok.downloadmanager.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the splash and main screens; the support action bar and fragment manager come
 * from AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
