package com.ralvovio;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralvovio.common.widget.BaseActivity;
import com.ralvovio.connect.ConnectionStore;
import com.ralvovio.connect.Line;
import com.ralvovio.connect.LineRequest;
import com.ralvovio.presentation.bean.User;
import com.ralvovio.presentation.remote.RemoteConfig;
import com.ralvovio.presentation.store.HttpRetrofitNetImpl;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The launcher screen: a toolbar with the app's name and the lines of the user's subscription. It
 * loads the panel's settings and, when no token is held or the last sign-in is over an hour old,
 * signs in again with the stored credentials, so that later screens have a token; then it lists the
 * lines, and choosing one connects the VPN through it.
 */
public class MainActivity extends BaseActivity {
    private ArrayAdapter<Line> lines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_main);
        setToolbarTitle(getString(R.string.app_name));
        // Each line is shown by its toString, in the single text view of simple_list_item_1.
        lines = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.lines);
        list.setAdapter(lines);
        // Takes the item at the tapped position from the same adapter the list shows.
        list.setOnItemClickListener((parent, view, position, id) -> connect(lines.getItem(position)));
        RemoteConfig.INSTANCE.load();
        AuthHandler auth = AuthHandler.Companion.getInstance();
        // Signs in again when no token is held or the session has expired; otherwise the held
        // token is passed on unchanged.
        Observable<?> signedIn = auth.getToken() == null || UserSession.getInstance().isSignExpired()
                ? auth.signIn() : Observable.just(auth.getToken());
        // The network calls run on the io scheduler. Only the adapter update moves to the main
        // thread, which Android views require.
        signedIn.subscribeOn(Schedulers.io())
                .flatMap(token -> HttpRetrofitNetImpl.INSTANCE.info())
                .flatMap(info -> {
                    // The data is taken as a User. Its subscription URL is requested twice, once
                    // with true and once with false.
                    String url = ((User) info.getData()).getSubscribeUrl();
                    return VpnManager.INSTANCE.getRules(new LineRequest(url, true), new LineRequest(url, false));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> {
                    // Replaces the list instead of appending to it, so a repeated load shows no
                    // duplicates.
                    lines.clear();
                    lines.addAll((List<Line>) loaded);
                }, e -> AppLogger.logError("lines: " + e));
    }

    private void connect(Line line) {
        // The chosen line is stored before the VPN is started.
        ConnectionStore.INSTANCE.setCurrentLine(line);
        // Only errors are logged; the start result needs no handling here.
        VpnManager.INSTANCE.connect(this).subscribe(started -> { }, e -> AppLogger.logError("connect: " + e));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to VpnManager together with its request code.
        VpnManager.INSTANCE.handleVpnPermissionResult(this, requestCode, resultCode);
    }

    /** The toolbar's menu opens the recharge and traffic-log screens and the invite code. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.recharge, Menu.NONE, R.string.recharge).setIntent(new Intent(this, RechargeActivity.class));
        menu.add(Menu.NONE, R.id.traffic_log, Menu.NONE, R.string.traffic_log).setIntent(new Intent(this, TrafficLogActivity.class));
        // The invite item opens a dialog, not an activity, so it gets a listener instead of an
        // intent.
        menu.add(Menu.NONE, R.id.invite_code, Menu.NONE, R.string.invite_code).setOnMenuItemClickListener(item -> {
            new InviteCodeDialog(this).show();
            return true;
        });
        // Returning true shows the menu.
        return true;
    }
}
