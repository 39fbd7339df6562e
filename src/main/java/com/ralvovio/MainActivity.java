package com.ralvovio;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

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

    /** The toolbar's menu opens the recharge and traffic-log screens and the invite code. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.recharge, Menu.NONE, R.string.recharge).setIntent(new Intent(this, RechargeActivity.class));
        menu.add(Menu.NONE, R.id.traffic_log, Menu.NONE, R.string.traffic_log).setIntent(new Intent(this, TrafficLogActivity.class));
        menu.add(Menu.NONE, R.id.invite_code, Menu.NONE, R.string.invite_code).setOnMenuItemClickListener(item -> {
            new InviteCodeDialog(this).show();
            return true;
        });
        return true;
    }
}
