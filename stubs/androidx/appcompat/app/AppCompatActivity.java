package androidx.appcompat.app;

/**
 * Stand-in for androidx's AppCompatActivity: the framework Activity, which is all the app uses of it.
 */
public class AppCompatActivity extends android.app.Activity {
}
