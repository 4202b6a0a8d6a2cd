/*
 * Checks UserUtils' saved state. A saved user makes isLogin true. Clearing the user ends the login
 * but keeps the mobile. The guest cart survives a save and load, and clearing it leaves no cart.
 */
package com.pelrovan.sy.util;

import com.pelrovan.sy.modle.ShoppingCarInfo;
import com.pelrovan.sy.modle.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserUtilsTest {

    @Test
    public void loginStateFollowsSaveAndClear() {
        // Robolectric gives each test fresh preferences, so no user is saved at this point.
        assertFalse(UserUtils.isLogin());
        UserInfo user = new UserInfo();
        user.setInfraUserId(12);
        user.setPhoneMobile("13800000000");
        user.setNickName("小王");
        UserUtils.saveUserInfo(user);
        assertTrue(UserUtils.isLogin());
        assertEquals("小王", UserUtils.getUserInfo().getNickName());
        UserUtils.clearUserInfo();
        assertFalse(UserUtils.isLogin());
        // After clearing, getUserInfo still returns a user object, only with an empty nickname, so
        // callers need not handle null here.
        assertEquals("", UserUtils.getUserInfo().getNickName());
        // The mobile outlives clearUserInfo. This is the phone saved two steps before, which a
        // later login or address form can reuse.
        assertEquals("13800000000", UserUtils.getMobile());
    }

    @Test
    public void guestCartRoundTripsThroughPreferences() {
        ShoppingCarInfo.DataBean.ValueBean item = new ShoppingCarInfo.DataBean.ValueBean();
        item.setDetailId(3);
        item.setCommodityName("板蓝根");
        item.setNumber(2);
        item.setProductPrice(12.5);
        List<ShoppingCarInfo.DataBean.ValueBean> items = new ArrayList<>();
        items.add(item);
        ShoppingCarInfo.DataBean pack = new ShoppingCarInfo.DataBean();
        pack.setName("1");
        // packCount is set as a public field, since no setter is used for it. The round trip below
        // checks only the item's fields.
        pack.packCount = 1;
        pack.setValue(items);
        List<ShoppingCarInfo.DataBean> packs = new ArrayList<>();
        packs.add(pack);
        ShoppingCarInfo cart = new ShoppingCarInfo();
        cart.setData(packs);

        UserUtils.setShoppingCarInfo(cart);
        ShoppingCarInfo back = UserUtils.getShoppingCarInfo();
        // The item is reached through the data list, then the pack's value list. Both lists hold
        // one entry, so index 0 is the saved one.
        ShoppingCarInfo.DataBean.ValueBean backItem = back.getData().get(0).getValue().get(0);
        assertEquals("板蓝根", backItem.getCommodityName());
        assertEquals(2, backItem.getNumber());
        assertEquals(12.5, backItem.getProductPrice(), 0.001);
        assertEquals(3, backItem.getDetailId());

        UserUtils.clearShoppingCarJson();
        // Once the stored cart JSON is cleared, loading yields null rather than an empty cart.
        assertNull(UserUtils.getShoppingCarInfo());
    }
}
