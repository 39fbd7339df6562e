package com.ralvovio;

import android.os.Bundle;

import com.ralvovio.common.widget.BaseActivity;

/**
 * The launcher screen: a toolbar with the app's name.
 */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_main);
        setToolbarTitle(getString(R.string.app_name));
    }
}
