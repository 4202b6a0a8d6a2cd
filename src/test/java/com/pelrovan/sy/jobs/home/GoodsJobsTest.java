/*
 * Robolectric tests that drive the app's goods list, search and pharmacy screens against a local
 * shop server and check the rows they show and the screens they open. setUp resets the shared Jobs
 * state, starts the server and adds 25 goods, and tearDown stops whichever server mFServer holds
 * last. Lists load 20 rows a page, so a loaded page reads as 20 + 1 adapter items, the extra being
 * the footer row. Failure cases stop the server, wait for the retry footer, start a fresh server
 * and tap that row.
 */
package com.pelrovan.sy.jobs.home;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pelrovan.sy.Backend;
import com.pelrovan.sy.R;
import com.pelrovan.sy.Screens;
import com.pelrovan.sy.activity.AddShoppingCarActivity;
import com.pelrovan.sy.activity.GoodDetailsActivityNew;
import com.pelrovan.sy.activity.GoodsListActivity;
import com.pelrovan.sy.activity.MedicineZiZhiActivity;
import com.pelrovan.sy.activity.SearchActivity;
import com.pelrovan.sy.activity.SearchGoodActivity;
import com.pelrovan.sy.activity.StoreActivity;
import com.pelrovan.sy.fragment.HomeFragmentNew;
import com.pelrovan.sy.fragment.SearchGoodListFragment;
import com.pelrovan.sy.fragment.SearchStoreListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import shop.server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 5 (goods list of a kind), 6 (search) and 7 (pharmacy page). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoodsJobsTest {

    /**
     * Tests that restart the backend reassign this field, so tearDown stops the running server
     * rather than one already stopped.
     */
    private ShopServer mServer;

    @Before
    public void setUp() throws Exception {
        // Clears state Jobs keeps between tests, such as the last started screen, before the new
        // server exists.
        Jobs.reset();
        mServer = Backend.start();
        // The 25 extra goods are what make the kind and search lists run past one 20-row page.
        Jobs.addGoods(mServer, 25);
    }

    @After
    public void tearDown() {
        // Undoes the location property that the search test sets, so it cannot leak into later
        // tests.
        System.clearProperty("baidu.location");
        mServer.stop();
    }

    /** The names of the goods the list shows, scrolling to its end (which asks for the next page). */
    private static List<String> names(RecyclerView list) throws Exception {
        // Only rows with a title view are collected, so the footer row never appears in the
        // result.
        List<String> names = new ArrayList<>();
        // The item count is read again on each pass, so when the scroll reaches the footer and the
        // next page loads, the loop carries on into the new rows.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling one position at a time makes that row bind; idling then lets any page
            // request it set off finish.
            list.scrollToPosition(i);
            Jobs.idle();
            for (int j = 0; j < list.getChildCount(); j++) {
                android.view.View title = list.getChildAt(j).findViewById(R.id.tv_title);
                // The adapter-position check keeps only the row for position i, so other visible
                // rows are not added a second time.
                if (title != null && list.getChildAdapterPosition(list.getChildAt(j)) == i) {
                    names.add(((android.widget.TextView) title).getText().toString());
                }
            }
        }
        return names;
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Compares class names because the intent only records its target component, not the
        // activity instance.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void assertAddToCartOf(String name) throws Exception {
        // The sheet must be the next screen started after the tap.
        Activity sheet = Jobs.next();
        assertEquals(AddShoppingCarActivity.class, sheet.getClass());
        assertTrue(Jobs.texts(sheet).toString(), Jobs.texts(sheet).contains(name));
    }

    @Test
    public void aKindsGoodsListSortsPagesAndLeadsToTheGoodsAndToAddToCart() throws Exception {
        Activity main = Jobs.main();
        Jobs.tap(Jobs.view(Jobs.fragmentView(main, HomeFragmentNew.class).findViewById(R.id.pagingGridView), "退热止痛"));
        Activity list = Jobs.next();
        assertEquals(GoodsListActivity.class, list.getClass());
        assertTrue(Jobs.texts(list).contains("退热止痛"));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        List<String> names = names(rows);
        // 26 rows across both pages means the 25 goods from setUp were all loaded into this kind's
        // list.
        assertEquals(26, names.size());
        assertEquals("【芬必得】布洛芬缓释胶囊", names.get(0));
        Jobs.tap(list, "销量");
        // After a re-sort, the first row must come from the new order, not be left over from the
        // old one.
        assertEquals("【芬必得】布洛芬片25", names(rows).get(0));
        Jobs.tap(list, "价格");
        names = names(rows);
        assertEquals("【芬必得】布洛芬片1", names.get(0));
        // Under this sort the default first row moves to the last index, 25.
        assertEquals("【芬必得】布洛芬缓释胶囊", names.get(25));

        Jobs.tapRow(rows, "【芬必得】布洛芬片1", 0);
        // Screens.settle returns the intent of the screen the tap started; keeping it in
        // Jobs.sLast lets later Jobs calls see it.
        assertOpens(GoodDetailsActivityNew.class, Jobs.sLast = Screens.settle());
        assertEquals(201L, Jobs.sLast.getLongExtra("detailsId", 0));
        // Tapping the row's cart icon, rather than the row, must open the add-to-cart sheet for
        // that goods.
        Jobs.tapRow(rows, "【芬必得】布洛芬片2", R.id.iv_add_car);
        assertAddToCartOf("【芬必得】布洛芬片2");
    }

    @Test
    public void aNewSortStartsAgainFromThePagesFirst() throws Exception {
        Activity list = Screens.open(new Intent(Jobs.app(), GoodsListActivity.class).putExtra("title", "退热止痛").putExtra("kindCode", "0102"));
        Jobs.idle();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertEquals(26, names(rows).size());
        Jobs.tap(list, "销量");
        // Right after the new sort the adapter holds only the first page plus its footer, which
        // shows the earlier pages were dropped.
        assertEquals(20 + 1, rows.getAdapter().getItemCount());
        assertEquals("【芬必得】布洛芬片25", names(rows).get(0));
    }

    @Test
    public void searchFillsTheGoodsAndPharmacyTabsAndLeadsToThePharmacyAndItsQualifications() throws Exception {
        // Gives the location lookup a fixed position for the pharmacy row's distance text.
        System.setProperty("baidu.location", "23.1318,113.3332");
        Activity main = Jobs.main();
        // Runs the app's pending services, which the search screen's results are assumed here to
        // need.
        Jobs.runServices();
        Jobs.tap(main, "搜索药品、药店");
        Activity search = Jobs.next();
        assertEquals(SearchActivity.class, search.getClass());
        Jobs.type(search, R.id.et_keywords, "仁和");
        ((EditText) search.findViewById(R.id.et_keywords)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Jobs.idle();
        RecyclerView goods = Jobs.fragmentView(search, SearchGoodListFragment.class).findViewById(R.id.recyclerview);
        // Only two goods match this keyword, so one page holds them all.
        assertEquals(java.util.Arrays.asList("【仁和堂】黄芪饮片", "【仁和堂】金银花"), names(goods));

        Jobs.tap(search, "药店");
        RecyclerView shops = Jobs.fragmentView(search, SearchStoreListFragment.class).findViewById(R.id.recyclerview);
        assertTrue(shops.isShown());
        // Jobs.rows joins each row's texts, so the label, name, address and distance are checked
        // together.
        assertEquals(java.util.Arrays.asList("药店资质 仁和中药房 广州市越秀区中山五路21号 离我6.179km"), Jobs.rows(shops));
        Jobs.tapRow(shops, "仁和中药房", 0);
        Activity store = Jobs.next();
        assertEquals(StoreActivity.class, store.getClass());
        assertEquals(2, store.getIntent().getIntExtra("shopId", 0));
        assertTrue(Jobs.texts(store).contains("仁和中药房"));

        // The qualifications link inside the same row opens a separate screen from the row tap
        // above.
        Jobs.tapRow(shops, "仁和中药房", R.id.tv_shop_require);
        Activity papers = Jobs.next();
        assertEquals(MedicineZiZhiActivity.class, papers.getClass());
        assertTrue(Jobs.texts(papers).containsAll(java.util.Arrays.asList("仁和中药房", "广州市越秀区中山五路21号")));
        RecyclerView pictures = papers.findViewById(R.id.recyclerview);
        assertEquals(1, pictures.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyKeywordAsksForOneAndAKeywordPagesItsGoods() throws Exception {
        Activity search = Screens.open(new Intent(Jobs.app(), SearchActivity.class));
        // A keyword of only spaces counts as empty: a toast asks for one and no request fills the
        // list.
        Jobs.type(search, R.id.et_keywords, "  ");
        Jobs.tap(search, "搜索");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        RecyclerView goods = Jobs.fragmentView(search, SearchGoodListFragment.class).findViewById(R.id.recyclerview);
        assertEquals(0, goods.getAdapter().getItemCount());

        Jobs.type(search, R.id.et_keywords, "布洛芬");
        Jobs.tap(search, "搜索");
        assertEquals(26, names(goods).size());
        Jobs.tapRow(goods, "【芬必得】布洛芬片3", R.id.iv_add_car);
        assertAddToCartOf("【芬必得】布洛芬片3");
    }

    @Test
    public void aPharmacyPageShowsItsKindsInTwoRowsAndPagesEachKindsGoods() throws Exception {
        // The shopId extra picks the pharmacy whose kinds the server returns.
        Activity store = Screens.open(new Intent(Jobs.app(), StoreActivity.class).putExtra("shopId", 1).putExtra("storeName", "康宁大药房（天河店）"));
        Jobs.idle();
        TabLayout kinds = store.findViewById(R.id.tablayout);
        TabLayout children = store.findViewById(R.id.second_tab);
        // The top tabs hold the kinds; the second row of tabs holds the picked kind's children.
        assertEquals(4, kinds.getTabCount());
        assertEquals("感冒用药", children.getTabAt(0).getText().toString());
        assertEquals("退热止痛", children.getTabAt(1).getText().toString());
        RecyclerView rows = store.findViewById(R.id.recyclerView);
        assertEquals(java.util.Arrays.asList("【999】感冒灵颗粒"), names(rows));

        Jobs.tap(store, "退热止痛");
        List<String> names = names(rows);
        assertEquals(26, names.size());
        // Once the last page is in, the footer switches to the no-more-data text instead of asking
        // again.
        assertTrue(Jobs.rows(rows).contains("没有更多数据"));
        Jobs.tapRow(rows, names.get(25), R.id.iv_add_car);
        assertAddToCartOf(names.get(25));

        Jobs.tap(store, "肠胃用药");
        // Picking another top kind refills the child tabs with that kind's children.
        assertEquals("胃药", children.getTabAt(0).getText().toString());
        assertEquals(java.util.Arrays.asList("【洛赛克】奥美拉唑肠溶胶囊"), names(rows));
        Jobs.tap(store, "止泻药");
        assertEquals(java.util.Arrays.asList("【思密达】蒙脱石散"), names(rows));
        Jobs.tapRow(rows, "【思密达】蒙脱石散", 0);
        assertEquals(105L, Screens.settle().getLongExtra("detailsId", 0));
    }

    @Test
    public void aPharmacyPageWhoseRequestFailsClosesItsLoadingDialog() throws Exception {
        // With the server already stopped, the page's first request fails on open.
        mServer.stop();
        Activity store = Screens.open(new Intent(Jobs.app(), StoreActivity.class).putExtra("shopId", 1).putExtra("storeName", "康宁大药房（天河店）"));
        // The dialog is a private field, read by reflection, and the wait ends only once the
        // failure has closed it.
        Jobs.until(() -> !((android.app.Dialog) org.robolectric.util.ReflectionHelpers.getField(store, "mLoadDialog")).isShowing());
    }

    @Test
    public void aNextPageOfTheGoodsListOrSearchThatFailsIsAskedAgainFromItsRetryRow() throws Exception {
        Activity list = Screens.open(new Intent(Jobs.app(), GoodsListActivity.class).putExtra("title", "退热止痛").putExtra("kindCode", "0102"));
        Activity search = Screens.open(new Intent(Jobs.app(), SearchActivity.class));
        Jobs.type(search, R.id.et_keywords, "布洛芬");
        Jobs.tap(search, "搜索");
        // The goods list and the search results are checked the same way in each loop below.
        RecyclerView[] lists = {list.findViewById(R.id.recyclerview),
                Jobs.fragmentView(search, SearchGoodListFragment.class).findViewById(R.id.recyclerview)};
        for (RecyclerView rows : lists) {
            Jobs.until(() -> rows.getAdapter().getItemCount() == 20 + 1);
        }
        // Stopped only after both first pages are in, so it is the next-page request that fails.
        mServer.stop();
        for (RecyclerView rows : lists) {
            // Position 20 is the footer, and bringing it into view asks for page two.
            rows.scrollToPosition(20);
            Jobs.until(() -> Jobs.rows(rows).contains("加载失败，请点我重试"));
        }
        // A new server starts from its own store, so the 25 goods have to be added again.
        mServer = Backend.start();
        Jobs.addGoods(mServer, 25);
        for (RecyclerView rows : lists) {
            // The retry row requests the failed page again, and the two pages together give 26
            // rows.
            Jobs.tap(Jobs.view(rows, "加载失败，请点我重试"));
            assertEquals(26, names(rows).size());
        }
    }

    /** 25 more pharmacies named 仁和中药房1.., copies of 仁和中药房. */
    private static void addShops(ShopServer server) {
        // The server's store is private and is reached by reflection.
        Object store = org.robolectric.util.ReflectionHelpers.getField(server, "mStore");
        // The map is changed while holding the store's monitor, the object the server's own code
        // may also lock.
        synchronized (store) {
            java.util.Map<Long, com.google.gson.JsonObject> shops = org.robolectric.util.ReflectionHelpers.getField(store, "shops");
            for (int i = 1; i <= 25; i++) {
                // Each copy is deep, so setting its id and name leaves pharmacy 2 unchanged; the
                // copies get ids 301 to 325.
                com.google.gson.JsonObject shop = shops.get(2L).deepCopy();
                shop.addProperty("shopId", 300 + i);
                shop.addProperty("shopName", "仁和中药房" + i);
                shops.put(300L + i, shop);
            }
        }
    }

    @Test
    public void aPharmacySearchAfterOneWithNoDataShowsItsPagesAndAFailedPageIsAskedAgain() throws Exception {
        Activity search = Screens.open(new Intent(Jobs.app(), SearchActivity.class));
        RecyclerView shops = Jobs.fragmentView(search, SearchStoreListFragment.class).findViewById(R.id.recyclerview);
        mServer.stop();
        HttpServer none = Jobs.answering("null");
        Jobs.type(search, R.id.et_keywords, "仁和");
        Jobs.tap(search, "搜索");
        none.stop(0);
        mServer = Backend.start();
        addShops(mServer);
        // Searching again against the real server must still fill the list after the empty answer.
        Jobs.tap(search, "搜索");
        Jobs.tap(search, "药店");
        // Pharmacy 2 and its 25 copies make 26, so the first page shows 20 plus the footer.
        Jobs.until(() -> shops.getAdapter().getItemCount() == 20 + 1);

        mServer.stop();
        shops.scrollToPosition(20);
        // Scrolling to the footer with the server down turns it into the retry row.
        Jobs.until(() -> Jobs.rows(shops).contains("加载失败，请点我重试"));
        mServer = Backend.start();
        addShops(mServer);
        Jobs.tap(Jobs.view(shops, "加载失败，请点我重试"));
        // After the retry every one of the 26 pharmacies is shown, plus the footer.
        Jobs.until(() -> shops.getAdapter().getItemCount() == 26 + 1);
    }

    @Test
    public void aFailedNextPageOfTheChatsGoodsSearchIsAskedAgainByTheRetry() throws Exception {
        Activity search = Screens.open(new Intent(Jobs.app(), SearchGoodActivity.class));
        Jobs.type(search, R.id.et_keywords, "布洛芬");
        ((EditText) search.findViewById(R.id.et_keywords)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        Jobs.until(() -> rows.getAdapter().getItemCount() == 20 + 1);
        // Jobs.failThenRetryNextPage runs the same stop, fail, restart and retry cycle used above
        // for this screen's second page.
        Jobs.failThenRetryNextPage(rows, mServer);
        assertEquals(26, names(rows).size());
    }

    /** The first kind has no children: its pages, then a kind without and one with children, each from its first page. */
    @Test
    public void aPharmacyPageWhoseFirstKindHasNoChildrenShowsEachPickedKind() throws Exception {
        // Edits the kinds array held in the server's store data before the pharmacy page asks for
        // it.
        com.google.gson.JsonArray kinds = ((com.google.gson.JsonObject) org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(mServer, "mStore"), "data")).getAsJsonArray("kinds");
        // With no children under the first kind, the page must list that kind's goods directly and
        // page them.
        kinds.get(0).getAsJsonObject().remove("children");
        kinds.get(3).getAsJsonObject().remove("children");
        Activity store = Screens.open(new Intent(Jobs.app(), StoreActivity.class).putExtra("shopId", 1).putExtra("storeName", "康宁大药房（天河店）"));
        RecyclerView rows = store.findViewById(R.id.recyclerView);
        Jobs.until(() -> rows.getAdapter().getItemCount() == 20 + 1);
        Jobs.failThenRetryNextPage(rows, mServer);
        // The first kind's goods, pages one and two, come to 27 rows.
        assertEquals(27, names(rows).size());
        Jobs.tap(store, "营养保健");
        // Picking a kind without children shows its goods starting from the first page.
        assertEquals(java.util.Arrays.asList("【养生堂】维生素C片", "【钙尔奇】碳酸钙D3片"), names(rows));
        Jobs.tap(store, "肠胃用药");
        // A kind that still has children shows its first child's goods, again starting from the
        // first page.
        assertEquals(java.util.Arrays.asList("【洛赛克】奥美拉唑肠溶胶囊"), names(rows));
    }
}
