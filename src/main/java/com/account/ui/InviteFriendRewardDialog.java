/*
 * Shows the coins as "+<coin>金币" and the amount as "约<amount>元". For example, coin 500 and amount
 * "0.5" give "+500金币" and "约0.5元". The OK button only closes the dialog.
 */
package com.account.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.account.R;

import common.support.base.BaseDialog;

/**
 * Shown after an invite code was accepted: the coins and the money it brought.
 */
public class InviteFriendRewardDialog extends BaseDialog {
    private final int coin;
    private final String amount;

    public InviteFriendRewardDialog(Context context, int coin, String amount) {
        // The dialog takes its look from the app's dialog style.
        super(context, R.style.dialog);
        this.coin = coin;
        this.amount = amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_dialog_invite_reward);
        ((TextView) findViewById(R.id.tvRewardCoin)).setText("+" + coin + "金币");
        ((TextView) findViewById(R.id.tvRewardAmount)).setText("约" + amount + "元");
        findViewById(R.id.tvRewardOk).setOnClickListener(v -> dismiss());
    }
}
