/*
 * Robolectric tests that open each kind of service from the services list and compare its drawer,
 * tab titles and first pages with answers fetched from the server at stub().baseUrl(). tapRow and
 * open find the service's row by slug and follow the intent. fragmentView and list then wait for
 * the matching fragment and its RecyclerView. The expected side comes from api, which fetches a
 * query URL and walks a path of JSON keys, and from helpers that format its answers as the screen
 * should show them. pagesToEnd checks that dragging a list loads further pages in order, with no
 * repeats, and stops at the end.
 */
package com.welnotra.imameazam;

import static com.welnotra.imameazam.AppTestSupport.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.welnotra.imameazam.Activites.ServiceActivity;
import com.welnotra.imameazam.Adapters.ServiceAdapter;
import com.welnotra.imameazam.Fragments.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** A service's tabs, their lists and their paging, from a row of the services list. */
@RunWith(RobolectricTestRunner.class)
public class ProductTabsTest {

    /**
     * Appended to every api query built here, so each expected answer is read for this one
     * scholar.
     */
    private static final String SCHOLAR = "&slug=hazrat-imam-e-azam-abu-hanifa";

    /** The ordinary service: drawer, Featured / Latest / Most viewed tabs, first pages. */
    @Test
    public void ordinaryServiceShowsThreeListTabs() {
        Activity product = open("articles");
        // drawer and stubDrawer both produce one string of group names, each followed by its child
        // names, so the whole drawer is compared in a single equality check.
        assertEquals(stubDrawer("articles"), drawer(product));
        assertEquals(List.of(product.getString(R.string.label_feature), product.getString(R.string.label_latest),
                product.getString(R.string.label_favorite)), tabTitles(product));
        // A limit of 10 in the expected query equals the size of the first page each tab should
        // show.
        shows(product, f -> f instanceof FeatureFragment, multiList("articles", "featured", 10));
        shows(product, f -> f instanceof LatestFragment, multiList("articles", "latest", 10));
    }

    /** Pictures: the same tabs, as 3-column grids of image tiles. */
    @Test
    public void picturesShowThreeColumnImageGrids() {
        Activity product = open("pictures");
        assertEquals(stubDrawer("pictures"), drawer(product));
        RecyclerView grid = list(product, f -> f instanceof FeatureFragment);
        assertEquals(multiList("pictures", "featured", 10).size(), itemCount(grid));
        // Picture lists use a GridLayoutManager with 3 columns. Their tiles carry an image view
        // and no t_name, so they are checked through bound rather than names.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertNotNull(bound(grid, 0).itemView.findViewById(R.id.image));
        assertNull(bound(grid, 0).itemView.findViewById(R.id.t_name));
        assertEquals(multiList("pictures", "latest", 10).size(), itemCount(list(product, f -> f instanceof LatestFragment)));
    }

    /** Books library: BooksByHim / BooksOnHim titled with their menu totals, first pages and descriptions. */
    @Test
    public void booksShowByHimAndOnHimTabs() {
        Activity product = open("books");
        assertEquals(stubDrawer("books"), drawer(product));
        JsonArray menu = menu("books");
        // Each title is the label followed by the entry's total in brackets, so a total of "12"
        // gives "label(12)".
        assertEquals(List.of(product.getString(R.string.label_books_by_him) + "(" + field(menu.get(0), "total") + ")",
                product.getString(R.string.label_books_on_him) + "(" + field(menu.get(1), "total") + ")"), tabTitles(product));
        shows(product, f -> f instanceof BooksByHimFragment, "books", field(menu.get(0), "slug"));
        shows(product, f -> f instanceof BooksOnHimFragment, "books", field(menu.get(1), "slug"));
    }

    /** Poetry: Manzoomat / Manaqib titled with their menu totals, first pages and descriptions. */
    @Test
    public void poetryShowsManzoomatAndManaqibTabs() {
        Activity product = open("poetry");
        assertEquals(stubDrawer("poetry"), drawer(product));
        JsonArray menu = menu("poetry");
        assertEquals(List.of(product.getString(R.string.label_manzoomat) + "(" + field(menu.get(0), "total") + ")",
                product.getString(R.string.label_manaqib) + "(" + field(menu.get(1), "total") + ")"), tabTitles(product));
        shows(product, f -> f instanceof ManzoomatFragment, "poetry", field(menu.get(0), "slug"));
        shows(product, f -> f instanceof ManaqibFragment, "poetry", field(menu.get(1), "slug"));
    }

    /** Personalities: one strip tab and drawer group per scholar menu entry, each tab listing its people. */
    @Test
    public void personalitiesShowOneTabPerMenuEntry() {
        Activity product = open("scholar");
        // The scholar service hides sliding_tabs and shows the multi_tabs strip in its place.
        assertEquals(View.GONE, product.findViewById(R.id.sliding_tabs).getVisibility());
        View strip = product.findViewById(R.id.multi_tabs);
        assertEquals(View.VISIBLE, strip.getVisibility());
        StringBuilder titles = new StringBuilder();
        StringBuilder groups = new StringBuilder();
        for (JsonElement entry : menu("scholar")) {
            String slug = field(entry, "slug");
            // The expected strip text uses "(total)   | ", three spaces before the separator. The
            // drawer form uses " | " after each name alone.
            titles.append(field(entry, "name")).append("(").append(field(entry, "total")).append(")   | ");
            groups.append(field(entry, "name")).append(" | ");
            // The match uses each fragment's MENU_SLUG argument, because several
            // PersonalityFragment instances exist at once, one for each menu entry.
            shows(product, f -> f instanceof PersonalityFragment
                    && slug.equals(f.getArguments().getString(PersonalityFragment.MENU_SLUG)), "scholar", slug);
        }
        assertEquals(titles.toString(), texts(strip));
        assertEquals(groups.toString(), drawer(product));
    }

    /** The multi-lists page on a drag to their end, keeping their place: each item once, in the stand-in's order, up to the end. */
    @Test
    public void multiListsPageWithoutRepeatsToTheEnd() {
        Activity product = open("articles");
        selectTab(product, 1);
        // A limit of 100 fetches the list that the paged screen is expected to end with. The
        // favourite tab is compared with the most_view order.
        pagesToEnd(list(product, f -> f instanceof LatestFragment), multiList("articles", "latest", 100));
        selectTab(product, 2);
        pagesToEnd(list(product, f -> f instanceof FavouriteFragment), multiList("articles", "most_view", 100));
        selectTab(product, 0);
        pagesToEnd(list(product, f -> f instanceof FeatureFragment), multiList("articles", "featured", 100));
    }

    /** A related list pages on a drag to its end: each item once, in the stand-in's order, up to the end. */
    @Test
    public void relatedListPagesWithoutRepeatsToTheEnd() {
        Activity product = open("books");
        pagesToEnd(list(product, f -> f instanceof BooksByHimFragment),
                related("books", field(menu("books").get(0), "slug"), 100));
    }

    /** Rule: a tab's first page that fails, as with no network, hides its loader. */
    @Test
    public void failedPageHidesItsLoader() {
        ServiceActivity services = tapRow("articles");
        stubDown();
        try {
            Activity product = followNext(services);
            // Both the Feature and Latest tabs are checked, each waiting until its own
            // loader_service is GONE.
            for (Predicate<Fragment> which : List.<Predicate<Fragment>>of(f -> f instanceof FeatureFragment, f -> f instanceof LatestFragment)) {
                View loader = fragmentView(product, which).findViewById(R.id.loader_service);
                idleUntil("the loader hidden", () -> loader.getVisibility() == View.GONE);
            }
        } finally {
            stubUp();
        }
    }

    /** Opens the services list, clicks the name of the service's row and follows the started intent. */
    private static Activity open(String service) {
        // The drawer adapter is waited for so callers can read nav_list at once.
        Activity product = followNext(tapRow(service));
        ExpandableListView nav = product.findViewById(R.id.nav_list);
        idleUntil("the drawer", () -> nav.getExpandableListAdapter() != null);
        return product;
    }

    private static ServiceActivity tapRow(String service) {
        ServiceActivity services = start(ServiceActivity.class);
        RecyclerView rows = services.findViewById(R.id.service_recycler_view);
        // The three static menu lists on ServiceActivity are shared state that the tabs and titles
        // read, so they must be filled before a row is clicked.
        idleUntil("services and menus", () -> itemCount(rows) > 0 && !ServiceActivity.menuList.isEmpty()
                && !ServiceActivity.bookMenuList.isEmpty() && !ServiceActivity.poetryMenuList.isEmpty());
        int row = 0;
        // The loop walks adapter positions until a row's slug equals the service name.
        while (!((ServiceAdapter) rows.getAdapter()).getValueAt(row).getSlug().equals(service)) {
            row++;
        }
        rows.scrollToPosition(row);
        // row changes inside the loop, so a final copy is taken for the lambda.
        int at = row;
        idleUntil("the row", () -> rows.findViewHolderForAdapterPosition(at) != null);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.service_name).performClick();
        return services;
    }

    private static View fragmentView(Activity product, Predicate<Fragment> which) {
        FragmentManager fragments = ((FragmentActivity) product).getSupportFragmentManager();
        idleUntil("the page", () -> fragments.getFragments().stream().anyMatch(which));
        // Returns the view of the first fragment that matches, once any has appeared in the
        // activity's fragment manager.
        return fragments.getFragments().stream().filter(which).findFirst().get().getView();
    }

    private static RecyclerView list(Activity product, Predicate<Fragment> which) {
        View view = fragmentView(product, which);
        RecyclerView list = view.findViewById(R.id.feature_recyclerview);
        // List tabs use feature_recyclerview and personality tabs use personality_recyclerview, so
        // the second id is tried when the first is absent.
        RecyclerView found = list != null ? list : view.findViewById(R.id.personality_recyclerview);
        idleUntil("the first page", () -> itemCount(found) > 0);
        return found;
    }

    private static void shows(Activity product, Predicate<Fragment> which, List<String> names) {
        assertEquals(names, names(list(product, which)));
    }

    /** Drags the list to its end and back a little, for the next page if the stand-in has more, which keeps the list's
     *  place, then again: nothing more comes. */
    private static void pagesToEnd(RecyclerView list, List<String> all) {
        // The count before the drag is the first page's size. The wait below needs it to see
        // growth.
        int firstPage = itemCount(list);
        dragToEnd(list);
        nudgeBack(list);
        if (all.size() > firstPage) {
            idleUntil("the next page", () -> itemCount(list) > firstPage);
            // A first visible position above 0 shows the list kept its scroll place when the page
            // arrived instead of jumping to the top.
            assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        }
        settle(500);
        assertEquals(all, names(list));
        // A second drag at the end must load nothing, so the names stay equal to the full list.
        dragToEnd(list);
        settle(500);
        assertEquals(all, names(list));
    }

    /** A related-list tab shows the menu entry's first page of 7 and its description, if any. */
    private static void shows(Activity product, Predicate<Fragment> which, String service, String slug) {
        // The first page of a related list is 7 entries.
        shows(product, which, related(service, slug, 7));
        View view = fragmentView(product, which);
        // Fetching with limit=1 is enough to read relatedDetail, which is used only for the
        // description.
        String detail = api("web-service-related-list?service=" + service + SCHOLAR + "&limit=1&offset=0&filter=" + slug,
                "scholarRelated", "relatedDetail").getAsString();
        // R2 is expected GONE when the description is empty and VISIBLE otherwise. When shown, its
        // t_textview must equal the HTML rendered to text, trimmed.
        assertEquals(detail.isEmpty() ? View.GONE : View.VISIBLE, view.findViewById(R.id.R2).getVisibility());
        if (!detail.isEmpty()) {
            assertEquals(Html.fromHtml(detail).toString().trim(),
                    ((TextView) view.findViewById(R.id.t_textview)).getText().toString().trim());
        }
    }

    private static void selectTab(Activity product, int position) {
        ((TabLayout) product.findViewById(R.id.sliding_tabs)).getTabAt(position).view.performClick();
        // Tab clicks change pages through the looper, so it is idled before the next fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Raw types let createViewHolder and bindViewHolder be called on an adapter whose holder type
     * is unknown here.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The name each row of the list shows, bound by the list's own adapter. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < itemCount(list); i++) {
            // Reads t_name from each bound row, so it fails on list rows that lack it, such as
            // picture tiles.
            names.add(((TextView) bound(list, i).itemView.findViewById(R.id.t_name)).getText().toString());
        }
        return names;
    }

    private static List<String> tabTitles(Activity product) {
        TabLayout tabs = product.findViewById(R.id.sliding_tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab with no text into "null", so such a tab fails the
            // comparison instead of throwing.
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /** The drawer's group and child rows as shown, in order. */
    private static String drawer(Activity product) {
        ExpandableListView nav = product.findViewById(R.id.nav_list);
        ExpandableListAdapter adapter = nav.getExpandableListAdapter();
        StringBuilder rows = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Views come from the adapter with no recycled view, so every group and child is
            // included whether or not it is expanded.
            rows.append(texts(adapter.getGroupView(g, false, null, nav)));
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                rows.append(texts(adapter.getChildView(g, c, false, null, nav)));
            }
        }
        return rows.toString();
    }

    private static String stubDrawer(String service) {
        StringBuilder rows = new StringBuilder();
        // Expected drawer rows come from scholar.sidebar: each group's name and then its
        // masterProducts names, each followed by " | ".
        for (JsonElement group : api("web-service-common?service=" + service + SCHOLAR + "&featured_limit=4", "scholar", "sidebar")
                .getAsJsonArray()) {
            rows.append(field(group, "name")).append(" | ");
            names(group.getAsJsonObject().getAsJsonArray("masterProducts")).forEach(child -> rows.append(child).append(" | "));
        }
        return rows.toString();
    }

    private static JsonArray menu(String service) {
        return api("web-service-related-menu?service=" + service + SCHOLAR, "menu").getAsJsonArray();
    }

    private static String field(JsonElement row, String name) {
        return row.getAsJsonObject().get(name).getAsString();
    }

    private static List<String> multiList(String service, String order, int limit) {
        return names(api("web-service-multi-list?service=" + service + SCHOLAR + "&limit=" + limit
                + "&offset=0&order=" + order, "scholar", "products").getAsJsonArray());
    }

    private static List<String> related(String service, String slug, int limit) {
        return names(api("web-service-related-list?service=" + service + SCHOLAR + "&limit=" + limit
                + "&offset=0&filter=" + slug, "scholarRelated", "relatedList").getAsJsonArray());
    }

    private static List<String> names(JsonArray rows) {
        List<String> names = new ArrayList<>();
        rows.forEach(row -> names.add(field(row, "name")));
        return names;
    }

    /** The stand-in's own answer to a query (at the path of keys), the data the screens are compared with. */
    private static JsonElement api(String query, String... path) {
        // The query is appended to baseUrl + "ur/api/" and the body is read as UTF-8. Each key in
        // path then steps one level into the JSON object.
        try (Reader in = new InputStreamReader(new URL(stub().baseUrl() + "ur/api/" + query).openStream(), UTF_8)) {
            JsonElement answer = new JsonParser().parse(in);
            for (String key : path) {
                answer = answer.getAsJsonObject().get(key);
            }
            return answer;
        } catch (IOException e) {
            // IOException is rethrown as an AssertionError, so a failed fetch fails the test and
            // callers need no throws clause.
            throw new AssertionError(e);
        }
    }
}
