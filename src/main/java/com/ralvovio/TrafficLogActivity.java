/*
 * Loads the traffic records off the main thread, then fills a text-row list with them. A failed
 * load shows the list's error state, whose listener runs the same load again. Every successful
 * load replaces the list's items rather than adding to them.
 */
package com.ralvovio;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Formatter;

import com.ralvovio.common.widget.BaseActivity;
import com.ralvovio.presentation.bean.Traffic;
import com.ralvovio.presentation.store.HttpRetrofitNetImpl;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The traffic-log screen: the user's traffic records, newest first, one row each, inside the
 * loading, error (tap to retry) and empty states.
 */
public class TrafficLogActivity extends BaseActivity {
    private ActivityTrafficLogBinding binding;

    private TextRowAdapter<Traffic> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTrafficLogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolbarTitle(getString(R.string.traffic_log));
        // The record time is multiplied by 1000 because java.util date formatting takes
        // milliseconds, so recordAt is read as seconds (1000 becomes 1,000,000 ms). Only the date
        // part is shown. The two sizes are getU and getD, each formatted for display.
        adapter = new TextRowAdapter<>(this, traffic -> getString(R.string.traffic_row,
                DateFormat.getDateFormat(this).format(traffic.getRecordAt() * 1000),
                Formatter.formatFileSize(this, traffic.getU()), Formatter.formatFileSize(this, traffic.getD())));
        binding.recyclerView.getRecyclerView().setAdapter(adapter);
        binding.recyclerView.setOnErrorListener(this::load);
        load();
    }

    private void load() {
        binding.recyclerView.setLoadingType(LoadingType.Get);
        // The request runs on the io scheduler and delivers on the main thread, since both
        // outcomes touch views.
        HttpRetrofitNetImpl.INSTANCE.trafficLogs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, e -> binding.recyclerView.showError());
    }

    private void show(List<Traffic> logs) {
        // Clearing first keeps a retry from stacking a second copy of the records.
        adapter.clear();
        adapter.appendItems(logs, false);
        if (logs.isEmpty()) {
            binding.recyclerView.showEmpty();
        } else {
            binding.recyclerView.setLoadingState(LoadingState.None);
        }
    }
}
