/*
 * Tests the wallet screen. It loads a seeded balance and coupon from the server and withdraws the
 * whole balance. A second withdraw with nothing left shows a toast. Last, the ledger screen lists
 * that single withdrawal. The server holds the balance and ledger the steps share, so each check
 * waits for the screen to reload.
 */
package com.tallanex.mobile.ui.pay;

import static com.tallanex.mobile.AppDriver.*;
import static com.tallanex.mobile.StartApp.show;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.tallanex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The wallet: balance and coupons from the server, withdrawing the balance, and the ledger it leaves. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    @Test
    public void showsTheWalletWithdrawsItAndListsTheLedger() throws Exception {
        String userId = signIn("13900010031");
        // 25.5 is stored, and the screen shows it with two decimals, as 25.50元.
        server().pay.setBalance(userId, 25.5);
        server().pay.issueCoupon(userId, "Welcome gift", 10);

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class)).setup().get();
        waitFor(() -> show(wallet).contains("25.50元") && show(wallet).contains("Welcome gift"));

        // Withdrawing empties the balance; after the success toast, the screen shows 0.00元.
        tap(wallet, R.id.my_wallet_withdraw_iv);
        waitFor(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(show(wallet), show(wallet).contains("0.00元"));
        tap(wallet, R.id.my_wallet_withdraw_iv);                 // nothing left to withdraw
        assertEquals("无可提现余额", ShadowToast.getTextOfLatestToast());
        // Idling lets pending work on the wallet screen run before the next tap.
        idle(100);

        tap(wallet, R.id.my_wallet_money_detail_iv);
        MoneyDetailActivity ledger = nextScreen(MoneyDetailActivity.class);
        ListView rows = ledger.findViewById(R.id.money_detail_listview);
        // The ledger loads from the server and holds exactly one row, the 25.50 withdrawal.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertTrue(show(ledger), show(ledger).contains("提现") && show(ledger).contains("25.50"));
    }
}
