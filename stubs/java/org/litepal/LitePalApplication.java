// Stand-in for LitePal's org.litepal.LitePalApplication (not served on Maven Central):
// an Application that remembers the Context the database is opened from.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static void initialize(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
