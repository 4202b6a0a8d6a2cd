/*
 * Exercises the cart tab of the main screen: item and pack check boxes, plus and minus on items
 * and packs, delete with a confirm dialog, and checkout to the order or login screen. Most tests
 * seed the server cart for a fresh user through Shop.cart, and openCart finds the cart fragment
 * and waits for its first total. The helpers read the fragment's private fields mTvAllMoney,
 * mRecyclerview and mCheckAll by reflection, so renaming those fields breaks these tests. The
 * guest test fills the local cart through the add sheet instead.
 */
package com.pelrovan.sy.jobs.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.pelrovan.sy.Backend;
import com.pelrovan.sy.MainActivity;
import com.pelrovan.sy.R;
import com.pelrovan.sy.Screens;
import com.pelrovan.sy.activity.AddShoppingCarActivity;
import com.pelrovan.sy.activity.ConfirmOrderActivity;
import com.pelrovan.sy.activity.GoodDetailsActivityNew;
import com.pelrovan.sy.activity.login.LoginActivity;
import com.pelrovan.sy.fragment.ShoppingCarFragment;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.GoodsInfo;
import com.pelrovan.sy.modle.ShoppingCarInfo;
import com.pelrovan.sy.modle.UserInfo;
import com.pelrovan.sy.util.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import shop.server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2: the cart tab: selection, counts, delete, total and checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CartTest {

    /**
     * The seed totals 76.90. Pack 1 holds two of detail 103 at 22.50 (45.00) and one of 105 at
     * 19.90; pack 2 holds one of 106 at 12.00. The single prices follow from the totals asserted
     * below.
     */
    private static final String THREE_ITEMS = "[{\"detailId\":103,\"number\":2,\"packNum\":1},"
            + "{\"detailId\":105,\"number\":1,\"packNum\":1},{\"detailId\":106,\"number\":1,\"packNum\":2}]";

    private ShopServer mServer;
    private Activity mMain;
    private ShoppingCarFragment mCart;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        Shop.start();
    }

    @After
    public void tearDown() {
        Shop.end(mServer);
    }

    private void openCart() throws Exception {
        mMain = Shop.open(MainActivity.class, null);
        Shop.click(mMain, R.id.ll_shopping_car);
        // Keeps the last ShoppingCarFragment among the activity's fragments; mCart stays null if
        // there is none.
        for (Fragment fragment : ((AppCompatActivity) mMain).getSupportFragmentManager().getFragments()) {
            mCart = fragment instanceof ShoppingCarFragment ? (ShoppingCarFragment) fragment : mCart;
        }
        // A guest's cart may be empty and stay at 0.00, so the wait also ends when nobody is
        // logged in.
        Backend.await(() -> !total().equals("¥ 0.00") || !UserUtils.isLogin());
    }

    private String total() {
        return ReflectionHelpers.<android.widget.TextView>getField(mCart, "mTvAllMoney").getText().toString();
    }

    private View list() {
        return ReflectionHelpers.getField(mCart, "mRecyclerview");
    }

    /** The view of the item of a pack row. */
    private View item(int pack, int item, int id) {
        // The outer list has one row per pack, and each pack row holds its own list with one row
        // per item.
        return Shop.row(Shop.row(list(), pack).findViewById(R.id.recyclerview), item).findViewById(id);
    }

    private void tap(View view) throws Exception {
        view.performClick();
        // Lets the work a click posts run before the test reads the total.
        Screens.settle();
    }

    private List<ShoppingCarInfo.DataBean> serverCart() throws Exception {
        return ((ShoppingCarInfo) Shop.call(c -> MyHttp.getShoppingCar(c)).getData()).getData();
    }

    @Test
    public void selectionCountsAndDeletesSetTheTotalAndCheckoutOpensTheOrder() throws Exception {
        Shop.login(mServer, "13800000201");
        Shop.cart(THREE_ITEMS);
        openCart();
        assertEquals("¥ 76.90", total());
        // Unchecking 105 in the first pack removes 19.90: 76.90 - 19.90 = 57.00.
        tap(item(0, 1, R.id.check));
        assertEquals("¥ 57.00", total());
        View pack = Shop.row(list(), 1);
        // Pack plus twice and minus once takes the second pack's count from 1 to 2, doubling 106:
        // 45.00 + 24.00 = 69.00.
        tap(pack.findViewById(R.id.iv_add));
        tap(pack.findViewById(R.id.iv_add));
        tap(pack.findViewById(R.id.iv_reduce));
        assertEquals("¥ 69.00", total());
        // Item 103 goes from 2 to 3: 67.50 + 24.00 = 91.50.
        tap(item(0, 0, R.id.iv_add));
        tap(item(0, 0, R.id.iv_add));
        tap(item(0, 0, R.id.iv_reduce));
        assertEquals("¥ 91.50", total());
        // Deleting the already unchecked 105 leaves the total unchanged and the badge at two
        // goods.
        tap(item(0, 1, R.id.iv_delete));
        Shop.clickText(ShadowDialog.getLatestDialog(), "确定");
        Backend.await(() -> Shop.text(mMain, R.id.good_num_tv).equals("2"));
        assertEquals("¥ 91.50", total());
        List<ShoppingCarInfo.DataBean> cart = serverCart();
        assertEquals(1, cart.get(0).getValue().size());
        assertEquals(3, cart.get(0).getValue().get(0).getNumber());
        assertEquals(2, cart.get(1).packCount);

        Shop.click(mMain, R.id.tv_commit);
        Activity confirm = Shop.next();
        assertEquals(ConfirmOrderActivity.class, confirm.getClass());
        Shop.await(confirm, "¥ 91.50");
        // Five pieces: three of 103 plus one of 106 times the pack count of 2.
        assertEquals("5", Shop.text(confirm, R.id.tv_all_num));
    }

    /** Check-all after item or pack taps in two packs (check-all staying unchecked) selects all. */
    @Test
    public void checkAllAfterTapsInTwoPacksSelectsEverything() throws Exception {
        Shop.login(mServer, "13800000202");
        Shop.cart(THREE_ITEMS);
        openCart();
        View all = ReflectionHelpers.getField(mCart, "mCheckAll");
        // Unchecking 103 and 106 leaves only 105 selected, 19.90.
        tap(item(0, 0, R.id.check));
        tap(item(1, 0, R.id.check));
        assertEquals("¥ 19.90", total());
        tap(all);
        assertEquals("¥ 76.90", total());
        assertTrue(((CheckBox) item(1, 0, R.id.check)).isChecked());
        // Unchecking both packs' boxes drops the total to 0.00; check-all must then select every
        // item again.
        tap(Shop.row(list(), 1).findViewById(R.id.check_all));
        tap(Shop.row(list(), 0).findViewById(R.id.check_all));
        assertEquals("¥ 0.00", total());
        tap(all);
        assertEquals("¥ 76.90", total());
        assertTrue(((CheckBox) item(0, 1, R.id.check)).isChecked());
    }

    /** A guest's cart, reloaded after another add, is still all selected; checkout asks for login. */
    @Test
    public void aGuestsReloadedCartStaysSelectedAndCheckoutAsksForLogin() throws Exception {
        openCart();
        // The guest cart uses the price set on each goods object: 9.90 + 19.90 = 29.80.
        add(108, 9.9);
        add(105, 19.9);
        Backend.await(() -> total().equals("¥ 29.80"));
        Shop.click(mMain, R.id.tv_commit);
        assertEquals(LoginActivity.class, Shop.next().getClass());
    }

    private void add(long detailId, double price) throws Exception {
        GoodsInfo.ListBean goods = new GoodsInfo.ListBean();
        goods.setDetailId(detailId);
        goods.setProductPrice(price);
        Activity sheet = Shop.open(AddShoppingCarActivity.class, new Intent().putExtra("data", goods));
        Backend.await(() -> sheet.findViewById(R.id.ll_container).getVisibility() == View.VISIBLE);
        Shop.click(sheet, R.id.bt_sure);
    }

    @Test
    public void unselectedAndEmptyCartsAreRefusedAndRecommendationsOpenTheirPages() throws Exception {
        Shop.login(mServer, "13800000203");
        Shop.cart("[{\"detailId\":103,\"number\":1,\"packNum\":1}]");
        openCart();
        tap(item(0, 0, R.id.check));
        Shop.click(mMain, R.id.tv_commit);
        assertEquals("您未选择商品", ShadowToast.getTextOfLatestToast());
        // Deleting the only item empties the cart. So the next checkout gets the empty-cart toast,
        // not the nothing-selected one.
        tap(item(0, 0, R.id.iv_delete));
        Shop.clickText(ShadowDialog.getLatestDialog(), "确定");
        Backend.await(() -> serverCart().isEmpty());
        Shop.click(mMain, R.id.tv_commit);
        assertEquals("购物车为空", ShadowToast.getTextOfLatestToast());

        LinearLayout recommended = (LinearLayout) mMain.findViewById(R.id.ll_recommend_container);
        recommended.getChildAt(0).performClick();
        Activity details = Shop.next();
        assertEquals(GoodDetailsActivityNew.class, details.getClass());
        // The first recommendation opens the details of goods 108.
        assertEquals(108, details.getIntent().getLongExtra("detailsId", 0));
    }

    @Test
    public void institutionalUsersPayTheSuggestPrice() throws Exception {
        UserInfo user = Shop.login(mServer, "13800000204");
        user.setInstitutionalUser(true);
        UserUtils.saveUserInfo(user);
        Shop.cart(THREE_ITEMS);
        openCart();
        // With the institutional flag saved on the user, the same three items total 71.00 instead
        // of 76.90.
        assertEquals("¥ 71.00", total());
    }

    @Test
    public void aPackWhoseFirstItemIsUnselectedKeepsItsNameAtCheckout() throws Exception {
        Shop.login(mServer, "13800000205");
        Shop.cart(THREE_ITEMS);
        openCart();
        tap(item(0, 0, R.id.check));
        Shop.click(mMain, R.id.tv_commit);
        Activity confirm = Shop.next();
        // The order screen must show both pack labels even though the first pack's first item is
        // unselected.
        Shop.await(confirm, "处方2");
        assertTrue(Shop.texts(confirm.getWindow().getDecorView()).contains("默认处方包"));
    }
}
