// The start as the host does it (Robolectric stands in for the device and its launcher); see the class comment.
package standin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.administrator.seedfilingactivity.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as the host does it (Robolectric stands in for the device and its launcher): the backend stand-in
 * in-process with the network setting pointing at it, then MyApplication and the launcher activity LoginActivity,
 * and what the screen shows. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        SeedBackend backend = SeedBackend.startAndRoute();
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            System.out.println("Screen: " + login.getClass().getSimpleName());
            print(login.getWindow().getDecorView());
        } finally {
            backend.stop();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            if (!"(null)".equals(shown)) System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
