package app.editor;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/** The editor screens' base: a log tag, toasts, and whether the screen is up. */
public class BaseActivity extends AppCompatActivity {

    /**
     * Taken from the runtime class, so each subclass logs under its own name.
     */
    public String TAG = getClass().getSimpleName();

    /** True from onCreate until onDestroy: a late callback checks it before it touches the screen. */
    public boolean active;

    /** The screen's title, and the tag its logs go under. */
    public String title;
    /**
     * Initializers run in declaration order, so TAG must stay declared above this line.
     */
    public String tag = TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate returns, so a subclass's code after its super call already sees
        // true.
        active = true;
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so callbacks that run during teardown already see false.
        active = false;
        super.onDestroy();
    }

    /** Clicks of the views whose layout names clickView as their onClick. */
    public void clickView(View view) {
    }

    public void showToast(int resId) {
        showToastText(getString(resId));
    }

    public void showToast(String text) {
        showToastText(text);
    }

    public void showToastText(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
