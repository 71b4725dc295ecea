/*
 * Robolectric tests that walk from the services list into ProductActivity and check a drawer
 * child's paged grid, one item's detail screen with its actions, the featured path from a services
 * row, and back navigation. Each test starts through openService or ServiceActivity, then
 * openDrawerChild clicks group 0's first child, and openItem opens one grid entry and returns the
 * detail's parent view. Expected values come from the JSON that data() returns, looked up by slug
 * through group, child and item. The names helper binds rows through the adapter itself, so
 * off-screen rows are read too. idleUntil, settle and layOut run the main looper between steps.
 */
package com.welnotra.imameazam;

import static com.welnotra.imameazam.AppTestSupport.data;
import static com.welnotra.imameazam.AppTestSupport.dragToEnd;
import static com.welnotra.imameazam.AppTestSupport.followNext;
import static com.welnotra.imameazam.AppTestSupport.idleUntil;
import static com.welnotra.imameazam.AppTestSupport.itemCount;
import static com.welnotra.imameazam.AppTestSupport.layOut;
import static com.welnotra.imameazam.AppTestSupport.leave;
import static com.welnotra.imameazam.AppTestSupport.nudgeBack;
import static com.welnotra.imameazam.AppTestSupport.settle;
import static com.welnotra.imameazam.AppTestSupport.start;
import static com.welnotra.imameazam.AppTestSupport.stub;
import static com.welnotra.imameazam.AppTestSupport.stubDown;
import static com.welnotra.imameazam.AppTestSupport.stubUp;
import static com.welnotra.imameazam.AppTestSupport.texts;
import static com.welnotra.imameazam.AppTestSupport.webData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welnotra.imameazam.Activites.ProductActivity;
import com.welnotra.imameazam.Activites.ServiceActivity;
import com.welnotra.imameazam.Database.DBManager;
import com.welnotra.imameazam.Models.SqliteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** A drawer child's grid, an item's detail, and a featured item opened from the services list. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    /** A drawer child of articles shows its grid (web-service-list, filter fiqh-masail) headed by its own group,
     *  though a later group was opened too; a drag to the end pages in the rest, none repeated, though the finger
     *  moved again before the page came. */
    @Test
    public void drawerChildShowsItsGridAndPages() throws IOException {
        ProductActivity product = openService(3);
        RecyclerView grid = openDrawerChild(product);
        // The header is the name of the group that holds the clicked child, followed by " : ".
        // openDrawerChild expands group 1 as well, so this checks that the later group does not
        // take over the header.
        assertEquals(group("fiqh-masail").get("name").getAsString() + " : ", ((TextView) product.findViewById(R.id.P_T1)).getText().toString());
        assertTrue(texts(product.findViewById(R.id.container)).contains(child("fiqh-masail")));
        // The first page holds 9 entries; after the drag, 10 are expected, so the second page adds
        // exactly one.
        assertEquals(9, itemCount(grid));
        dragToEnd(grid);
        // nudgeBack moves the list again after dragToEnd and before the next page arrives, so the
        // grid has to cope with a second scroll while a page is still loading.
        nudgeBack(grid);
        idleUntil("the second page", () -> itemCount(grid) > 9);
        // The extra settle gives any duplicate page request time to land before the names are
        // read.
        settle(300);
        List<String> names = names(grid);
        assertEquals(10, names.size());
        // A set of the names that is as large as the list proves that no name appears twice.
        assertEquals(10, new HashSet<>(names).size());
        assertEquals(item("article-shahadat-ke-ahkam").get("name").getAsString(), names.get(0));
        assertEquals(item("article-qiyas-ka-maqam").get("name").getAsString(), names.get(9));
    }

    /** An item's detail with its masters, views, date and PDF, drawn once though bound again; PDF download then
     *  open through a content URI, share, copy, bookmark and image zoom, one dialog a tap. */
    @Test
    public void itemDetailShowsAndActs() throws IOException {
        ProductActivity product = openService(3);
        RecyclerView grid = openDrawerChild(product);
        JsonObject item = item("article-tijarat-ke-ahkam");
        String name = item.get("name").getAsString();
        View detail = openItem(product, grid, name);
        String shown = texts(detail);
        for (JsonElement m : item.getAsJsonArray("masters")) {
            assertTrue(shown.contains(m.getAsJsonObject().get("value").getAsString()));
        }
        assertTrue(shown.contains(item.get("mostView").getAsString()));
        assertTrue(shown.contains(item.get("createdDate").getAsString()));
        // Tags are removed with the regex <[^>]+>, so "<p>abc</p>" becomes "abc". The share and
        // copy checks compare against this stripped text, while the web view is checked against
        // the raw desc.
        String desc = item.get("desc").getAsString().replaceAll("<[^>]+>", "").trim();
        assertTrue(webData(detail).contains(item.get("desc").getAsString()));
        RecyclerView list = detail.findViewById(R.id.productdetailrecyclerview);
        // Binding the detail list again must not add rows to L1. The child count taken before the
        // rebind has to equal the count after it.
        int drawn = ((ViewGroup) detail.findViewById(R.id.L1)).getChildCount();
        list.getAdapter().notifyDataSetChanged();
        layOut(list);
        assertEquals(drawn, ((ViewGroup) detail.findViewById(R.id.L1)).getChildCount());

        // The storage permission is granted before the first PDF click. The checks that follow
        // expect exactly one queued download, not a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // find returns the first Button in a depth-first walk of the detail, and that button is
        // taken to be the PDF button.
        Button pdf = find(detail, Button.class);
        pdf.performClick();
        Cursor download = ((DownloadManager) product.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        assertEquals(1, download.getCount());
        download.moveToFirst();
        // The download URI is baseUrl + "pdf/" + the item's pdf field + ".pdf", so a pdf value of
        // "x" gives ".../pdf/x.pdf".
        assertEquals(stub().baseUrl() + "pdf/" + item.get("pdf").getAsString() + ".pdf",
                download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
        File saved = new File(Uri.parse(download.getString(download.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Zia-e-Raza/" + name + ".pdf"), saved);
        saved.getParentFile().mkdirs();
        // Four bytes are written so the file exists and its size is 4, which the
        // OpenableColumns.SIZE check further down expects.
        Files.write(saved.toPath(), new byte[] {'%', 'P', 'D', 'F'});
        // As on a phone, the public folders lie in the external storage directory that FileProvider shares from.
        ShadowEnvironment.setExternalStorageDirectory(saved.getParentFile().getParentFile().getParentFile().toPath());
        // With the file now on disk, the second click must relabel the button "Open" and start an
        // ACTION_VIEW for it instead of another download.
        pdf.performClick();
        assertEquals("Open", pdf.getText().toString());
        Intent view = shadowOf(product).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The content URI is resolved through the app's own ContentResolver, so it returns the
        // saved file's name and its 4-byte size.
        try (Cursor shared = product.getContentResolver().query(view.getData(), null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals(saved.getName(), shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(4, shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }

        detail.findViewById(R.id.ic_share).performClick();
        Intent chooser = shadowOf(product).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes through a chooser, and the real SEND intent sits in the chooser's
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(desc, share.getStringExtra(Intent.EXTRA_TEXT).trim());

        detail.findViewById(R.id.ic_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) product.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(desc, clipboard.getText().toString().trim());

        detail.findViewById(R.id.label_bookmark).performClick();
        // Bookmarking stores one row for the item. Its URL is baseUrl + "img/" + image + ".png"
        // and its service name is "articles", matching the row that openService(3) opens.
        List<SqliteModel> rows = new DBManager(product).open().fetchProduct();
        assertEquals(1, rows.size());
        assertEquals(item.get("id").getAsInt(), rows.get(0).getP_id());
        assertEquals("articles", rows.get(0).getServiceName());
        assertEquals(name, rows.get(0).getName());
        assertEquals("article-tijarat-ke-ahkam", rows.get(0).getSlug());
        assertEquals(stub().baseUrl() + "img/" + item.get("image").getAsString() + ".png", rows.get(0).getUrl());

        ImageView image = detail.findViewById(R.id.bookImage);
        long now = SystemClock.uptimeMillis();
        // The dialog count is taken before the touch so the check can count new dialogs only. An
        // ACTION_DOWN at (10, 10) opens the zoom, and the ACTION_UP 100 ms later must not open a
        // second one, which gives dialogs + 1 in total.
        int dialogs = ShadowDialog.getShownDialogs().size();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        assertNotNull(find(zoom.getWindow().getDecorView(), ImageView.class));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    /** Rule: a drawer grid's page that fails after the user has left the service is dropped without a crash. */
    @Test
    public void drawerGridPageFailingAfterLeavingIsDropped() {
        ProductActivity product = openService(3);
        ExpandableListView drawer = product.findViewById(R.id.nav_list);
        idleUntil("the drawer", () -> drawer.getExpandableListAdapter() != null);
        // stubDown() runs after the drawer is ready but before the child is clicked, so only the
        // grid's page request fails.
        stubDown();
        try {
            drawer.expandGroup(0);
            drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
            product.getSupportFragmentManager().executePendingTransactions();
            // The activity is left before the failing page is handled, and settle(500) lets that
            // failure arrive afterwards. The test has no assertion and passes as long as nothing
            // throws.
            leave(product);
            settle(500);
        } finally {
            // stubUp() is in finally so later tests get the server back even when this one fails.
            stubUp();
        }
    }

    /** A featured item tapped in a services row opens ProductActivity in home mode on that item's detail, media included. */
    @Test
    public void featuredItemOpensItsDetail() throws IOException {
        JsonObject item = item("book-asaar-ka-majmua");
        ServiceActivity services = start(ServiceActivity.class);
        RecyclerView rows = services.findViewById(R.id.service_recycler_view);
        // The services list is waited for until it holds its 5 rows, and row 0 carries the
        // featured list homelatestrecyclerview.
        idleUntil("the services", () -> itemCount(rows) == 5);
        layOut(rows);
        RecyclerView featured = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.homelatestrecyclerview);
        idleUntil("the featured books", () -> itemCount(featured) > 0);
        // Rows are laid out again once the featured list has items, so its view holders exist
        // before one is clicked.
        layOut(rows);
        List<String> names = names(featured);
        featured.findViewHolderForAdapterPosition(names.indexOf(item.get("name").getAsString())).itemView.performClick();
        Activity product = followNext(services);
        TextView title = product.findViewById(R.id.TV_1);
        // The title view may be absent until the detail is shown, so the condition checks it for
        // null before reading its text.
        idleUntil("the detail", () -> title != null && title.getText().length() > 0);
        assertEquals(item.get("name").getAsString(), title.getText().toString());
        View detail = product.findViewById(R.id.productdetailrecyclerview);
        layOut(detail);
        assertTrue(texts(detail).contains(item.get("mostView").getAsString()));
        String media = item.getAsJsonArray("media").get(0).getAsString();
        // A media entry "{img:abc}" is rewritten to baseUrl + "img/abc.png", and the web view's
        // data must contain that rewritten form.
        assertTrue(webData(detail).contains(media.replace("{img:", stub().baseUrl() + "img/").replace("}", ".png")));
    }

    /** Back from a drawer child's item detail returns to that child's grid; back again leaves the service. */
    @Test
    public void backFromDrawerDetailReturnsToGrid() throws IOException {
        ProductActivity product = openService(3);
        RecyclerView grid = openDrawerChild(product);
        openItem(product, grid, names(grid).get(0));
        product.onBackPressed();
        // The main looper is idled so the fragment change from the back press is applied before
        // the grid is looked up again.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView again = product.findViewById(R.id.product_recyclerview);
        assertNotNull(again);
        idleUntil("the grid again", () -> itemCount(again) == 9);
        assertTrue(texts(again.getRootView()).contains(child("fiqh-masail")));
        // After the first back press the activity must still be running. Only the second press
        // finishes it.
        assertFalse(product.isFinishing());
        product.onBackPressed();
        assertTrue(product.isFinishing());
    }

    /**
     * Opens the services list, scrolls to the given row and clicks its service_name, then follows
     * the started intent and casts it to ProductActivity. The list is waited for until it holds 5
     * rows; row 3 is the one the bookmark check treats as "articles".
     */
    private static ProductActivity openService(int row) {
        ServiceActivity services = start(ServiceActivity.class);
        RecyclerView rows = services.findViewById(R.id.service_recycler_view);
        idleUntil("the services", () -> itemCount(rows) == 5);
        layOut(rows);
        rows.scrollToPosition(row);
        // scrollToPosition only takes effect once the looper runs, and until then the view holder
        // for a row off screen can be null.
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.service_name).performClick();
        return (ProductActivity) followNext(services);
    }

    /**
     * Expands groups 0 and 1 and clicks child 0 of group 0, then returns the grid once it has
     * items.
     */
    private static RecyclerView openDrawerChild(ProductActivity product) {
        ExpandableListView drawer = product.findViewById(R.id.nav_list);
        idleUntil("the drawer", () -> drawer.getExpandableListAdapter() != null);
        drawer.expandGroup(0);
        drawer.expandGroup(1);
        // The click needs a flat position that counts the expanded group rows. With group 0
        // expanded, its first child sits at flat position 1, just after the group row at 0.
        int flat = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        drawer.performItemClick(null, flat, 0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = product.findViewById(R.id.product_recyclerview);
        idleUntil("the grid", () -> itemCount(grid) > 0);
        return grid;
    }

    /**
     * Clicks the entry with this name, then waits until TV_1 shows text and checks that it matches
     * the name. Returns the parent of the detail list, so the action icons, bookImage and the PDF
     * button can all be found from it.
     */
    private static View openItem(ProductActivity product, RecyclerView grid, String name) {
        layOut(grid);
        // The index comes from names(grid), which follows adapter order, so this assumes the
        // entry's holder is laid out at that position.
        grid.findViewHolderForAdapterPosition(names(grid).indexOf(name)).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = product.findViewById(R.id.TV_1);
        idleUntil("the detail", () -> title.getText().length() > 0);
        assertEquals(name, title.getText().toString());
        View detail = product.findViewById(R.id.productdetailrecyclerview);
        layOut(detail);
        return (View) detail.getParent();
    }


    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < itemCount(list); i++) {
            // Each row is created and bound from the adapter rather than read from the screen, so
            // positions outside the visible area are included.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.product_txt)).getText().toString());
        }
        return names;
    }


    /**
     * Returns the first view of the type in pre-order, which may be the root itself, or null when
     * none is found.
     */
    private static <V extends View> V find(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        collect(root, type, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static <V extends View> void collect(View view, Class<V> type, List<V> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Finds the group holding this slug, then returns that child's name from it. An unknown slug
     * fails the test with an AssertionError naming the slug.
     */
    private static String child(String slug) throws IOException {
        for (JsonElement c : group(slug).getAsJsonArray("children")) {
            if (slug.equals(c.getAsJsonObject().get("slug").getAsString())) {
                return c.getAsJsonObject().get("name").getAsString();
            }
        }
        throw new AssertionError(slug);
    }

    /** The drawer group that holds the child with this slug. */
    private static JsonObject group(String childSlug) throws IOException {
        // Every service's sidebar groups are searched, and the first group that holds a child with
        // this slug wins.
        for (JsonElement s : data().getAsJsonArray("services")) {
            for (JsonElement g : s.getAsJsonObject().getAsJsonArray("sidebar")) {
                for (JsonElement c : g.getAsJsonObject().getAsJsonArray("children")) {
                    if (childSlug.equals(c.getAsJsonObject().get("slug").getAsString())) {
                        return g.getAsJsonObject();
                    }
                }
            }
        }
        throw new AssertionError(childSlug);
    }

    /**
     * Looks the item up by slug in data()'s items array and returns its JSON object. An unknown
     * slug fails with an AssertionError.
     */
    private static JsonObject item(String slug) throws IOException {
        for (JsonElement i : data().getAsJsonArray("items")) {
            if (slug.equals(i.getAsJsonObject().get("slug").getAsString())) {
                return i.getAsJsonObject();
            }
        }
        throw new AssertionError(slug);
    }

}
