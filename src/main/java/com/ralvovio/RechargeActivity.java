/*
 * Builds the recharge screen. PayTypeViewModel fills the pay-type list, and each Success result
 * replaces the rows. One user-info request runs on an IO thread, and its result is shown on the
 * main thread.
 */
package com.ralvovio;

import android.os.Bundle;

import com.ralvovio.common.widget.BaseActivity;
import com.ralvovio.common.widget.recyclerview.LinearLayoutManagerWrapper;
import com.ralvovio.presentation.bean.PayType;
import com.ralvovio.presentation.bean.User;
import com.ralvovio.presentation.store.HttpRetrofitNetImpl;
import com.ralvovio.presentation.vm.Resource;
import com.ralvovio.presentation.vm.pay.PayTypeViewModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The recharge screen: the account's balance from the user info, the amount to recharge and the
 * payment methods the panel offers. Amounts are in cents.
 */
public class RechargeActivity extends BaseActivity {
    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRechargeBinding binding = ActivityRechargeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolbarTitle(getString(R.string.recharge));
        // Each row's text is the payment type's name.
        TextRowAdapter<PayType> payTypes = new TextRowAdapter<>(this, PayType::getName);
        binding.payTypeList.setLayoutManager(new LinearLayoutManagerWrapper(this));
        binding.payTypeList.setAdapter(payTypes);
        PayTypeViewModel payTypeViewModel = new PayTypeViewModel(getApplication());
        // Results other than Success leave the current rows as they are.
        payTypeViewModel.observerData(this, result -> {
            if (result instanceof Resource.Success) {
                payTypes.clear();
                payTypes.appendItems(((Resource.Success<List<PayType>>) result).getData(), false);
            }
        });
        payTypeViewModel.get();
        // getBalance() / 100.0 turns 1250 into 12.5 before recharge_balance formats it. A failed
        // request shows the error's message in place of the balance.
        HttpRetrofitNetImpl.INSTANCE.info()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> binding.balanceText.setText(getString(R.string.recharge_balance,
                        ((User) info.getData()).getBalance() / 100.0)), e -> binding.balanceText.setText(e.getMessage()));
    }
}
