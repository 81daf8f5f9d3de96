package com.plus.adx;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the adx app market screen (the library is not served by any registry here): an
 * Activity that holds one MarketView, which shows nothing.
 */
public class MarketActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new MarketView(this));
    }
}
