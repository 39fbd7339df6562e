package com.ralvovio;

import android.os.Bundle;

import com.ralvovio.common.widget.BaseActivity;
import com.ralvovio.presentation.remote.RemoteConfig;

/**
 * The launcher screen: a toolbar with the app's name. It loads the panel's settings and signs in
 * again with the stored credentials, so that later screens have a token.
 */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_main);
        setToolbarTitle(getString(R.string.app_name));
        RemoteConfig.INSTANCE.load();
        AuthHandler.Companion.getInstance().signIn();
    }
}
