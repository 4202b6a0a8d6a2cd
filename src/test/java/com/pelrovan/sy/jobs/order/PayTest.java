package com.pelrovan.sy.jobs.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.pelrovan.sy.Backend;
import com.pelrovan.sy.R;
import com.pelrovan.sy.activity.login.ForgetPayPswActivity;
import com.pelrovan.sy.activity.mine.OrderDetailsActivity;
import com.pelrovan.sy.activity.setting.SetPayPswActivity;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.WalletInfo;
import com.pelrovan.sy.util.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shop.server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: paying the placed order: wallet with its pay password, WeChat and Alipay (unpaid here). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PayTest {

    private static final String ITEMS = "[{\"detailId\":103,\"number\":2,\"packNum\":1}]";

    private ShopServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        Shop.start();
    }

    @After
    public void tearDown() {
        Shop.end(mServer);
    }

    private static PopupWindow password(Activity confirm, String psw) throws Exception {
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Shop.click(confirm, R.id.tv_sure);
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (psw != null) {
            ((EditText) pop.getContentView().findViewById(R.id.et_psw)).setText(psw);
        }
        return pop;
    }

    @Test
    public void theWalletPaysWithThePayPasswordSetFirstOnceTheBalanceCoversIt() throws Exception {
        Shop.login(mServer, "13800000401");
        Shop.address("张三", 0);
        Activity confirm = ConfirmOrderTest.confirm(ITEMS);
        ConfirmOrderTest.payBy(confirm, 4);
        Shop.click(confirm, R.id.tv_sure);
        Activity set = Shop.next();
        assertEquals(SetPayPswActivity.class, set.getClass());
        ((EditText) set.findViewById(R.id.et_psw)).setText("123456");
        ((EditText) set.findViewById(R.id.et_confirm_psw)).setText("123456");
        Shop.click(set, R.id.bt_sure);
        Backend.await(set::isFinishing);

        password(confirm, "123456");
        Backend.await(() -> "钱包余额不足".equals(ShadowToast.getTextOfLatestToast()));
        Shop.call(c -> MyHttp.wxRecharge(1, c));
        assertEquals(100.0, mServer.confirmRecharge("13800000401"), 0);
        password(confirm, "123456");
        Activity details = Shop.next();
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        Shop.await(details, "待发货");
        assertEquals("钱包支付", Shop.text(details, R.id.tv_pay_type));
        assertEquals(55.0, ((WalletInfo) Shop.call(c -> MyHttp.getWallet(1, c)).getData()).getTotalBalance(), 0.001);
    }

    @Test
    public void weChatAndAlipayHandOverTheOrderAndItStaysUnpaid() throws Exception {
        Shop.login(mServer, "13800000402");
        Shop.address("张三", 0);
        Activity weChat = ConfirmOrderTest.confirm(ITEMS);
        ConfirmOrderTest.payBy(weChat, 0);
        Shop.click(weChat, R.id.tv_sure);
        Backend.await(weChat::isFinishing);
        long id = Shop.orders("10").get(0).getOrderId();
        Activity details = Shop.open(OrderDetailsActivity.class, new Intent().putExtra("orderId", id));
        Shop.await(details, "微信");
        assertTrue(Shop.text(details, R.id.tv_state).startsWith("待付款"));

        Activity alipay = ConfirmOrderTest.confirm(ITEMS);
        ConfirmOrderTest.payBy(alipay, 1);
        Shop.click(alipay, R.id.tv_sure);
        Activity unpaid = Shop.next();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderDetailsActivity.class, unpaid.getClass());
        Shop.await(unpaid, "支付宝");
        assertTrue(Shop.text(unpaid, R.id.tv_state).startsWith("待付款"));
        assertEquals(2, Shop.orders("10").size());
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndForgettingItOpensItsReset() throws Exception {
        Shop.login(mServer, "13800000403");
        Shop.address("张三", 0);
        Shop.call(c -> MyHttp.setChangePayPsw("123456", "", "", "", c));
        UserUtils.setPayPsw(true);
        Activity confirm = ConfirmOrderTest.confirm(ITEMS);
        ConfirmOrderTest.payBy(confirm, 4);
        password(confirm, null).dismiss();
        password(confirm, "654321");
        Backend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        password(confirm, null).getContentView().findViewById(R.id.tv_forget_psw).performClick();
        assertEquals(ForgetPayPswActivity.class, Shop.next().getClass());
    }
}
