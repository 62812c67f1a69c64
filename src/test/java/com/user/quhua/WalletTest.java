/*
 * Tests of the wallet, opened as user 10001 from the me tab. A package is picked in the grid, "pay
 * now" opens a popup that repeats it, and the popup's pay button stores a Store.Order for the
 * chosen way of paying. The balance stays at 100 each time, since no order is paid. Choosing QQ is
 * refused before any order is made.
 */
package com.user.quhua;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.user.quhua.activity.MainActivity;
import com.user.quhua.activity.WalletActivity;
import com.user.quhua.server.Store;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The wallet, opened from the "me" tab. The seed's coin packages: 60, 300 and 680 coins for
 * 6, 30 and 68 yuan (a first recharge adds 10, 30 and 80), and a month of VIP for 25. No pay app
 * is present, so every payment stays unpaid.
 */
public class WalletTest extends ReaderTestSupport {

    /**
     * Signs in before opening so the wallet shows 10001's balance; the layout lets row() find grid
     * rows.
     */
    private WalletActivity openWallet() {
        signIn();
        MainActivity main = open(MainActivity.class);
        click(R.id.rbMyself);
        click(main.findViewById(R.id.btnMyWallet));
        assertTrue(device.current() instanceof WalletActivity);
        layout(device.current());
        return (WalletActivity) device.current();
    }

    /**
     * Finds the pay button by its string resource text rather than by id.
     */
    private void payNow(WalletActivity wallet) {
        click(findText(wallet.getWindow().getDecorView(), wallet.getString(R.string.pay_now)));
    }

    /**
     * Every order in the store, so the newest is at size minus one.
     */
    private int orders() {
        return store().orders.size();
    }

    @Test
    public void aRechargeGoesToThePayAppAndStaysUnpaid() {
        WalletActivity wallet = openWallet();
        assertEquals("余额 100 X币", text(wallet, R.id.tvXCoin).trim());
        RecyclerView grid = wallet.findViewById(R.id.recycler);
        // There are four rows: three coin packages and the VIP month.
        assertEquals(4, grid.getAdapter().getItemCount());
        // With nothing tapped, the first package (6 yuan) is already selected.
        assertEquals("￥ 6", text(wallet, R.id.totalPrice));
        View second = row(grid, "300 X币");
        assertTrue(hasText(second, "首充加送30X币"));

        click(second);
        assertTrue(second.findViewById(R.id.itemRoot).isSelected());
        assertEquals("￥ 30", text(wallet, R.id.totalPrice));
        payNow(wallet);
        assertEquals("300 X币", popupText(R.id.tvXCoinNum));
        assertEquals("首充加送30X币", popupText(R.id.tvInfo));
        // The popup prints the price as a decimal, "30.0", while the page shows "￥ 30".
        assertEquals("30.0", popupText(R.id.tvPrice));

        clickInPopup(R.id.btnPay);
        Store.Order order = store().orders.get(orders() - 1);
        assertEquals(10001, order.uid);
        // The 300-coin package is packageId 2, and the default way of paying records payType 2.
        assertEquals(2, order.packageId);
        assertEquals(2, order.payType);
        assertFalse(order.paid);
        assertEquals("未安装微信或微信版本过低", lastToast());
        assertSame(wallet, device.current());
        // The order is unpaid, so neither the store nor the shown balance changes.
        assertEquals(100, store().user(10001).xcoin);
        assertEquals("余额 100 X币", text(wallet, R.id.tvXCoin).trim());
    }

    @Test
    public void theVipPackageShowsByItsTitleAndOrdersAMonth() {
        WalletActivity wallet = openWallet();
        // The VIP row is found by its title, as it shows no coin amount.
        click(row((RecyclerView) wallet.findViewById(R.id.recycler), "包月VIP"));
        payNow(wallet);
        assertEquals("包月VIP", popupText(R.id.tvXCoinNum));
        assertEquals("30天内付费章节免费看", popupText(R.id.tvInfo));
        assertEquals("25.0", popupText(R.id.tvPrice));
        clickInPopup(R.id.btnPay);
        assertEquals(4, store().orders.get(orders() - 1).packageId);
    }

    @Test
    public void alipayOrdersStayUnpaidToo() {
        WalletActivity wallet = openWallet();
        payNow(wallet);
        ((RadioButton) popup().getContentView().findViewById(R.id.rbAli)).setChecked(true);
        clickInPopup(R.id.btnPay);
        Store.Order order = store().orders.get(orders() - 1);
        // No row was tapped, so the order is for the default first package, id 1; Alipay records
        // payType 3.
        assertEquals(1, order.packageId);
        assertEquals(3, order.payType);
        assertEquals("支付错误:支付码支付失败", lastToast());
        assertEquals(100, store().user(10001).xcoin);
    }

    @Test
    public void qqPayIsNotOfferedByThePayHelperAndNoOrderIsMade() {
        WalletActivity wallet = openWallet();
        payNow(wallet);
        ((RadioButton) popup().getContentView().findViewById(R.id.rbQQ)).setChecked(true);
        clickInPopup(R.id.btnPay);
        // QQ pay is refused before any order is stored, and the wallet stays open.
        assertEquals("请选择支付方式", lastToast());
        assertEquals(0, orders());
        assertFalse(wallet.isFinishing());
    }
}
