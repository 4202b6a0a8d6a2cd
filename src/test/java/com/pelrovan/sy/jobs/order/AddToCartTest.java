/*
 * Drives the add-to-cart sheet against a backend started for each test. One test adds as a
 * logged-in user and checks the server cart; the other adds as a guest and checks the locally
 * stored cart. setUp starts the backend before Shop, and tearDown gives the same server back to
 * Shop.end. After each add, the badge and the stored cart are both checked.
 */
package com.pelrovan.sy.jobs.order;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelrovan.sy.Backend;
import com.pelrovan.sy.MainActivity;
import com.pelrovan.sy.R;
import com.pelrovan.sy.activity.AddShoppingCarActivity;
import com.pelrovan.sy.activity.GoodDetailsActivityNew;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.GoodsInfo;
import com.pelrovan.sy.modle.ShoppingCarInfo;
import com.pelrovan.sy.util.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shop.server.ShopServer;

import static org.junit.Assert.assertEquals;

/** Job 1: the add-to-cart sheet, to the server cart or the guest's local cart, and the badge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddToCartTest {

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

    @Test
    public void addsThePickedPropertyQuantityAndPackToTheServerCart() throws Exception {
        Shop.login(mServer, "13800000101");
        Activity main = Shop.open(MainActivity.class, null);
        Activity details = Shop.open(GoodDetailsActivityNew.class, new Intent().putExtra("detailsId", 101L));
        Shop.await(details, "【999】感冒灵颗粒");
        Shop.click(details, R.id.tv_goods_add_car);
        Activity sheet = Shop.next();
        Shop.await(sheet, "10g*18袋");
        assertEquals("【999】感冒灵颗粒", Shop.text(sheet, R.id.tv_name));

        ((ViewGroup) sheet.findViewById(R.id.rl__property)).getChildAt(1).performClick();
        // Clicking child 1 of the property row, the second option, must switch the sheet to that
        // option's price and stock: 28.00 and 80.
        assertEquals("¥ 28.00", Shop.text(sheet, R.id.tv_price));
        assertEquals("库存：80", Shop.text(sheet, R.id.tv_inventory));
        Shop.click(sheet, R.id.iv_add);
        assertEquals("2", Shop.text(sheet, R.id.tv_num));
        // The server later reports a number of 3, not 23. So once the field has focus, the
        // appended digit must replace the 2 that iv_add set.
        EditText num = (EditText) sheet.findViewById(R.id.tv_num);
        num.requestFocus();
        num.append("3");
        Shop.click(sheet, R.id.rl_choice_chu_fang);
        // Picker index 1 gives the label 处方2 and a pack named "2". The guest test's index 2 gives
        // pack "3", so the name is the index plus one.
        Shop.pick("完成", 1);
        assertEquals("处方2", Shop.text(sheet, R.id.tv_chufang_type));
        Shop.click(sheet, R.id.bt_sure);
        // The toast is read only after the sheet is finishing, which happens once the add has been
        // handled.
        Backend.await(sheet::isFinishing);
        assertEquals("加入需求单成功", ShadowToast.getTextOfLatestToast());

        Backend.await(() -> Shop.text(main, R.id.good_num_tv).equals("1"));
        assertEquals("1", Shop.text(details, R.id.good_num_tv));
        ShoppingCarInfo.DataBean pack = ((ShoppingCarInfo) Shop.call(c -> MyHttp.getShoppingCar(c)).getData()).getData().get(0);
        assertEquals("2", pack.getName());
        assertEquals(102, pack.getValue().get(0).getDetailId());
        assertEquals(3, pack.getValue().get(0).getNumber());
    }

    /** The guest's cart merges by pack and goods, counts at least one, and the badge counts goods. */
    @Test
    public void aGuestsAddsMergeIntoTheLocalCartByPack() throws Exception {
        Activity main = Shop.open(MainActivity.class, null);
        // Detail 108 is added twice into pack index 0. Typing 0 still counts one, so 1 + 2 = 3 in
        // one merged item. Detail 105 goes to pack index 2 and forms a second pack.
        add(108, "0", 0);
        add(108, "2", 0);
        add(105, "1", 2);
        Backend.await(() -> Shop.text(main, R.id.good_num_tv).equals("2"));
        ShoppingCarInfo cart = UserUtils.getShoppingCarInfo();
        assertEquals(2, cart.getData().size());
        assertEquals(3, cart.getData().get(0).getValue().get(0).getNumber());
        assertEquals("3", cart.getData().get(1).getName());
        assertEquals(105, cart.getData().get(1).getValue().get(0).getDetailId());
    }

    private void add(long detailId, String number, int pack) throws Exception {
        GoodsInfo.ListBean goods = new GoodsInfo.ListBean();
        goods.setDetailId(detailId);
        Activity sheet = Shop.open(AddShoppingCarActivity.class, new Intent().putExtra("data", goods));
        // Waits for the stock text, 500 for 108 and 150 otherwise, so the sheet has loaded its
        // goods before the count is typed.
        Shop.await(sheet, "库存：" + (detailId == 108 ? 500 : 150));
        EditText num = (EditText) sheet.findViewById(R.id.tv_num);
        num.requestFocus();
        num.append(number);
        Shop.click(sheet, R.id.rl_choice_chu_fang);
        Shop.pick("完成", pack);
        Shop.click(sheet, R.id.bt_sure);
        // Unlike the logged-in add, the guest's sheet must be finishing right after the tap, with
        // no wait.
        assertEquals(true, sheet.isFinishing());
    }
}
