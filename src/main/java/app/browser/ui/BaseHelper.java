/*
 * Holds a constructor that takes a Context and a prepare method, both with empty bodies.
 */
package app.browser.ui;

import android.content.Context;

public class BaseHelper {
    public BaseHelper(Context context) {
    }

    public void prepare() {
    }
}
