/*
 * Tests the order confirmation screen against the backend. The delivery fee follows the address
 * zone, the delivery type and the minimum order value, and coupons, coins and the decoction fee
 * change the total. Invoice titles and a family-member payer are covered too, as are the refusals
 * when an address, time, invoice title or payer is missing. Most tests open the screen through
 * confirm, which seeds the server cart, reads it back and passes it in the intent. Submitting
 * leads to the order's details, and some tests read the stored order back as JSON to check what
 * was sent.
 */
package com.pelrovan.sy.jobs.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelrovan.sy.Backend;
import com.pelrovan.sy.MainActivity;
import com.pelrovan.sy.R;
import com.pelrovan.sy.activity.AddDebitActivity;
import com.pelrovan.sy.activity.ConfirmOrderActivity;
import com.pelrovan.sy.activity.DebitNoteActivity;
import com.pelrovan.sy.activity.mine.CouponsListActivity;
import com.pelrovan.sy.activity.mine.MyAddressActivity;
import com.pelrovan.sy.activity.mine.MyFamilyMembersActivity;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.OrderInfo;
import com.pelrovan.sy.modle.ShoppingCarInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shop.server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 3: the order screen: address, fees, types, time, invoice, coupon, coins, payer, checks, submit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConfirmOrderTest {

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

    /** Opens the order screen with the server cart, as the cart's checkout does. */
    static Activity confirm(String items) throws Exception {
        Shop.cart(items);
        // Reading the cart from the server gives the screen the same kind of data the cart tab's
        // checkout passes.
        ShoppingCarInfo cart = (ShoppingCarInfo) Shop.call(c -> MyHttp.getShoppingCar(c)).getData();
        Activity confirm = Shop.open(ConfirmOrderActivity.class, new Intent().putExtra("data", cart));
        // rl_bottom turning visible marks the end of loading; the idle call then runs what the
        // load posted, before any tap.
        Backend.await(() -> confirm.findViewById(R.id.rl_bottom).getVisibility() == View.VISIBLE);
        Shop.idle();
        return confirm;
    }

    static void payBy(Activity confirm, int index) {
        Shop.click(confirm, R.id.rl_choice_pay_type);
        // Index 2 is the pay type most tests use; index 3 needs a family payer, as the family test
        // shows.
        Shop.pick("完成", index);
    }

    @Test
    public void theCartsOrderGoesToTheDefaultAddressAndClearsTheCart() throws Exception {
        Shop.login(mServer, "13800000301");
        // A zone 0 address is in the free delivery range, so the fee below is 0.00 on 45.00 of
        // goods.
        Shop.address("张三", 0);
        Shop.cart("[{\"detailId\":103,\"number\":2,\"packNum\":1}]");
        Activity main = Shop.open(MainActivity.class, null);
        Shop.click(main, R.id.ll_shopping_car);
        Shop.await(main, "¥ 45.00");
        Shop.click(main, R.id.tv_commit);
        Activity confirm = Shop.next();
        Shop.await(confirm, R.id.tv_hint, "您的收货地址在免费配送范围内");
        assertEquals("收货人：张三", Shop.text(confirm, R.id.tv_name));
        assertEquals("¥ 0.00", Shop.text(confirm, R.id.tv_deliver_money));
        assertEquals("¥ 45.00", Shop.text(confirm, R.id.tv_all_goods_money));
        payBy(confirm, 2);
        Shop.click(confirm, R.id.tv_sure);
        Activity details = Shop.next();
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
        Shop.await(details, "待发货");
        assertTrue(Shop.texts(details.getWindow().getDecorView()).contains("【芬必得】布洛芬缓释胶囊"));
        // After the order, the cart tab must drop to 0.00 and the server cart must be empty.
        Shop.await(main, "¥ 0.00");
        assertTrue(((ShoppingCarInfo) Shop.call(c -> MyHttp.getShoppingCar(c)).getData()).getData().isEmpty());
    }

    @Test
    public void belowTheMinimumOrderValueTheFeeIsChargedOnceTheNoticeIsConfirmed() throws Exception {
        Shop.login(mServer, "13800000302");
        Shop.address("张三", 0);
        // One of 108 at 9.90 is below the minimum, so a 5.00 fee is added: 9.90 + 5.00 = 14.90.
        Activity confirm = confirm("[{\"detailId\":108,\"number\":1,\"packNum\":1}]");
        Shop.await(confirm, R.id.tv_deliver_money, "¥ 5.00");
        assertEquals("免费配送范围内低于最低消费需要加收配送费", Shop.text(confirm, R.id.tv_hint));
        assertEquals("¥ 14.90", Shop.text(confirm, R.id.tv_all_goods_money));
        payBy(confirm, 2);
        Shop.click(confirm, R.id.tv_sure);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(Shop.texts(notice.getWindow().getDecorView()).contains("当前订单低于最低消费，需要加收配送费"));
        // Cancelling only closes the notice and places no order; the order goes through on the
        // second submit, after confirming.
        Shop.clickText(notice, "取消");
        assertFalse(notice.isShowing());
        Shop.click(confirm, R.id.tv_sure);
        notice = ShadowDialog.getLatestDialog();
        Shop.clickText(notice, "确定");
        assertFalse(notice.isShowing());
        Activity details = Shop.next();
        Shop.await(details, "¥14.90");
        assertEquals("¥5.00", Shop.text(details, R.id.tv_deliver_money));
    }

    /** A picked address sets the fee of its zone; pickup has none; no address or time is refused. */
    @Test
    public void thePickedAddressAndDeliveryTypeSetTheFeeAndWhatIsMissingIsRefused() throws Exception {
        Shop.login(mServer, "13800000303");
        Activity confirm = confirm("[{\"detailId\":103,\"number\":2,\"packNum\":1}]");
        // With no address saved, the first submit is refused with a toast.
        Shop.click(confirm, R.id.tv_sure);
        assertEquals("未添加收货地址", ShadowToast.getTextOfLatestToast());

        // The address is added on the server while the screen is open and then chosen from the
        // address list. Its zone 1 costs 8.00.
        Shop.address("李四", 1);
        Shop.click(confirm, R.id.rl_not_address);
        Activity addresses = Shop.next();
        assertEquals(MyAddressActivity.class, addresses.getClass());
        Shop.await(addresses, "收货人：李四");
        Shop.row(addresses.findViewById(R.id.recyclerview), 0).performClick();
        Shop.back(confirm, addresses);
        Shop.await(confirm, R.id.tv_deliver_money, "¥ 8.00");
        assertEquals("收货人：李四", Shop.text(confirm, R.id.tv_name));
        assertEquals("您的收货地址在收费配送范围内", Shop.text(confirm, R.id.tv_hint));
        Shop.click(confirm, R.id.rl_send_type);
        // Picker index 0 is pickup: the fee drops to 0.00, and the stored order later has
        // deliverType 1.
        Shop.pick("完成", 0);
        Shop.await(confirm, R.id.tv_deliver_money, "¥ 0.00");
        assertEquals("¥ 45.00", Shop.text(confirm, R.id.tv_all_goods_money));

        // Ticking the time option without a time is refused; the time picked next must reach the
        // order as subscribeTime.
        Shop.click(confirm, R.id.check_time);
        Shop.click(confirm, R.id.tv_sure);
        assertEquals("请选择配送时间", ShadowToast.getTextOfLatestToast());
        Shop.click(confirm, R.id.rl_deliver_time);
        Shop.pick("确定");
        String time = Shop.text(confirm, R.id.tv_deliver_time);
        ((EditText) confirm.findViewById(R.id.edt_remark)).setText("请敲门");
        payBy(confirm, 2);
        Shop.click(confirm, R.id.tv_sure);
        Shop.next();
        JSONObject order = Shop.orderJson(Shop.orders().get(0).getOrderId());
        assertEquals(1, order.getInt("deliverType"));
        assertEquals(time, order.getString("subscribeTime"));
        assertEquals("请敲门", order.getString("remarks"));
    }

    @Test
    public void anInvoiceTitleIsPickedAddedEditedAndMadeDefault() throws Exception {
        Shop.login(mServer, "13800000304");
        Shop.address("张三", 0);
        Activity confirm = confirm("[{\"detailId\":103,\"number\":2,\"packNum\":1}]");
        Shop.click(confirm, R.id.check_invoice);
        Shop.click(confirm, R.id.tv_sure);
        assertEquals("请选择发票抬头", ShadowToast.getTextOfLatestToast());

        Shop.click(confirm, R.id.rl_choice_debit);
        Activity titles = Shop.next();
        assertEquals(DebitNoteActivity.class, titles.getClass());
        Shop.click(titles, R.id.ll_bottom);
        Activity add = Shop.next();
        ((EditText) add.findViewById(R.id.tv_user_name)).setText("王五");
        Shop.click(add, R.id.rl_right);
        // The new title appears in the list only after the add screen has finished.
        Backend.await(add::isFinishing);
        Shop.await(titles, "王五");
        Shop.row(titles.findViewById(R.id.recyclerview), 0).findViewById(R.id.iv_edit).performClick();
        Activity edit = Shop.next();
        assertEquals(AddDebitActivity.class, edit.getClass());
        assertEquals("王五", Shop.text(edit, R.id.tv_user_name));
        ((EditText) edit.findViewById(R.id.tv_user_name)).setText("王五六");
        Shop.click(edit, R.id.rl_right);
        Shop.await(titles, "王五六");
        // Tapping the row's check box makes the title the default; the wait polls until the box
        // shows checked.
        Shop.row(titles.findViewById(R.id.recyclerview), 0).findViewById(R.id.check).performClick();
        Backend.await(() -> ((CheckBox) Shop.row(titles.findViewById(R.id.recyclerview), 0).findViewById(R.id.check)).isChecked());
        // Tapping the row itself picks the title for this order and returns to the order screen.
        Shop.row(titles.findViewById(R.id.recyclerview), 0).performClick();
        Shop.back(confirm, titles);
        assertEquals("王五六", Shop.text(confirm, R.id.tv_invoice_name));

        payBy(confirm, 2);
        Shop.click(confirm, R.id.tv_sure);
        Shop.next();
        assertEquals("王五六", Shop.orderJson(Shop.orders().get(0).getOrderId()).getJSONObject("invoice").getString("title"));
        // A second order screen must start with the default title already filled in.
        Activity again = confirm("[{\"detailId\":103,\"number\":1,\"packNum\":1}]");
        assertEquals("王五六", Shop.text(again, R.id.tv_invoice_name));
    }

    /** The coupon picked from "可用", coins up to what the user has, and the decoction fee. */
    @Test
    public void aCouponCoinsAndTheDecoctionFeeMakeTheTotal() throws Exception {
        Shop.login(mServer, "13800000305");
        Shop.address("张三", 0);
        Shop.call(c -> MyHttp.getCoupons(1, c));
        Activity confirm = confirm("[{\"detailId\":103,\"number\":2,\"packNum\":1}]");
        // The rate is 100 coins per 1 yuan.
        assertEquals("邦邦币(100币抵扣1元)", Shop.text(confirm, R.id.tv_rate));
        Shop.click(confirm, R.id.rl_coupon);
        Activity coupons = Shop.next();
        assertEquals(CouponsListActivity.class, coupons.getClass());
        Shop.await(coupons, "5.0");
        Shop.row(coupons.findViewById(R.id.recyclerview), 0).performClick();
        Shop.back(confirm, coupons);
        assertEquals("优惠 5.0 元", Shop.text(confirm, R.id.coupon_tv));
        // A 5.0 coupon off 45.00 gives 40.00.
        assertEquals("¥ 40.00", Shop.text(confirm, R.id.tv_all_goods_money));

        EditText coins = (EditText) confirm.findViewById(R.id.edt_bbb);
        coins.setText("500");
        // 500 is cut to the 100 coins the user holds, worth 1.00: 40.00 - 1.00 = 39.00.
        assertEquals("100", coins.getText().toString());
        assertEquals("¥ 39.00", Shop.text(confirm, R.id.tv_all_goods_money));
        Shop.click(confirm, R.id.rl_send_type);
        // Delivery type 1 in the free zone adds no fee, so the total must settle back at 39.00
        // after the refresh.
        Shop.pick("完成", 1);
        Shop.idle();
        Backend.await(() -> Shop.text(confirm, R.id.tv_all_goods_money).equals("¥ 39.00"));
        Shop.click(confirm, R.id.check_dai_jian);
        // Decoction adds 15.00: 39.00 + 15.00 = 54.00, while the goods amount line still reads
        // 45.00.
        assertEquals("¥ 54.00", Shop.text(confirm, R.id.tv_all_goods_money));
        List<String> shown = Shop.texts(confirm.getWindow().getDecorView());
        assertEquals("¥ 45.00", shown.get(shown.indexOf("商品金额") + 1));
        assertEquals("¥ 54.00", shown.get(shown.indexOf("件，合计：") + 1));

        payBy(confirm, 2);
        Shop.click(confirm, R.id.tv_sure);
        Activity details = Shop.next();
        Shop.await(details, "¥54.00");
        assertEquals("¥15.00", Shop.text(details, R.id.tv_dai_jian));
        // The 6.00 discount is the 5.00 coupon plus 1.00 of coins.
        assertEquals("-¥6.00", Shop.text(details, R.id.tv_discount));
    }

    @Test
    public void aFamilyMemberPicksUpTheBill() throws Exception {
        // Logging in 307 first and 306 last leaves 306 as the buyer, with 307 as the number to add
        // as a member.
        Shop.login(mServer, "13800000307");
        Shop.login(mServer, "13800000306");
        Shop.address("张三", 0);
        Shop.call(c -> MyHttp.getFamilyMsg("13800000307", c));
        // Adding the member uses the SMS code the server last sent to that number.
        Shop.call(c -> MyHttp.addFamily("13800000307", mServer.lastSmsCode("13800000307"), c));
        Activity confirm = confirm("[{\"detailId\":103,\"number\":2,\"packNum\":1}]");
        payBy(confirm, 3);
        Shop.click(confirm, R.id.tv_sure);
        assertEquals("请选择代付人", ShadowToast.getTextOfLatestToast());

        Shop.click(confirm, R.id.rl_choice_pay_people);
        Activity family = Shop.next();
        assertEquals(MyFamilyMembersActivity.class, family.getClass());
        Shop.await(family, "13800000307");
        View list = family.findViewById(R.id.recyclerview);
        // Tapping the member's name picks them and closes the member list.
        Shop.tap(list, Shop.row(list, 0).findViewById(R.id.tv_name));
        assertTrue(family.isFinishing());
        Shop.back(confirm, family);
        assertEquals("无昵称", Shop.text(confirm, R.id.tv_family_name));
        Shop.click(confirm, R.id.tv_sure);
        Backend.await(confirm::isFinishing);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        OrderInfo.ListBean order = Shop.orders("10").get(0);
        // The stored order marks the family payer with isInsteader 2 and the member's phone.
        assertEquals(2, order.getIsInsteader());
        assertEquals("13800000307", order.getInsteaderPhone());
    }

    /** Coins typed past what a number holds are cut to the user's; without an address they stay off a new total. */
    @Test
    public void tooManyCoinDigitsAreCutToTheUsersCoinsWhichStayOffTheTotalWithoutAnAddress() throws Exception {
        Shop.login(mServer, "13800000308");
        Activity confirm = confirm("[{\"detailId\":103,\"number\":2,\"packNum\":1}]");
        EditText coins = (EditText) confirm.findViewById(R.id.edt_bbb);
        // Waits until the hint shows the user's 100 coins and the rate has loaded, so the coin cap
        // is known before typing.
        Backend.await(() -> "100币可用".equals(String.valueOf(coins.getHint())) && Shop.text(confirm, R.id.tv_rate).startsWith("邦邦币(100"));
        // Eleven digits exceed the int maximum of 2147483647; the field must still end at 100.
        coins.setText("12345678901");
        assertEquals("100", coins.getText().toString());
        // 45.00 less 1.00 for 100 coins gives 44.00.
        assertEquals("¥ 44.00", Shop.text(confirm, R.id.tv_all_goods_money));
        Shop.click(confirm, R.id.rl_send_type);
        Shop.pick("完成", 0);
        com.pelrovan.sy.Screens.settle();
        // With no address, choosing pickup must leave the total at 44.00.
        assertEquals("¥ 44.00", Shop.text(confirm, R.id.tv_all_goods_money));
    }
}
