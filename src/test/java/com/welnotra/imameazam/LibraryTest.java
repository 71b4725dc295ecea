/*
 * Robolectric tests for the bookmarks, search, departments and introduction screens, reached by
 * clicking ServiceActivity's icons or drawer items and following the started intent. Expected
 * values come from the JSON given by AppTestSupport.data(). Helpers here look up items and
 * departments by id, flatten HTML to single-spaced text, and repeat the search's matching rule so
 * results can be compared row by row. Bookmarks are written straight through DBManager before a
 * screen opens, and the returned DBManager is read again after deletes in the UI. Detail views
 * inside a screen are left with fragment back-stack pops.
 */
package com.welnotra.imameazam;

import static com.welnotra.imameazam.AppTestSupport.data;
import static com.welnotra.imameazam.AppTestSupport.followNext;
import static com.welnotra.imameazam.AppTestSupport.idleUntil;
import static com.welnotra.imameazam.AppTestSupport.itemCount;
import static com.welnotra.imameazam.AppTestSupport.layOut;
import static com.welnotra.imameazam.AppTestSupport.leave;
import static com.welnotra.imameazam.AppTestSupport.loseNetwork;
import static com.welnotra.imameazam.AppTestSupport.settle;
import static com.welnotra.imameazam.AppTestSupport.start;
import static com.welnotra.imameazam.AppTestSupport.stub;
import static com.welnotra.imameazam.AppTestSupport.texts;
import static com.welnotra.imameazam.AppTestSupport.webData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welnotra.imameazam.Activites.ServiceActivity;
import com.welnotra.imameazam.Database.DBManager;
import com.welnotra.imameazam.Models.SqliteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Bookmarks, search, departments and the introduction, against the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Search key written as Unicode escapes. found() works out which items hold it, and rows are
     * checked to contain it.
     */
    private static final String WAQIAT = "\u0648\u0627\u0642\u0639\u0627\u062a";


    /**
     * Scans linearly and returns the index of the first object whose idKey equals id, or throws an
     * AssertionError carrying the id. The departments tests use this index as the adapter
     * position, which assumes the list follows data order.
     */
    private static int at(String list, String idKey, int id) {
        JsonArray all = data().getAsJsonArray(list);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getAsJsonObject().get(idKey).getAsInt() == id) {
                return i;
            }
        }
        throw new AssertionError(id);
    }

    private static JsonObject find(String list, String idKey, int id) {
        return data().getAsJsonArray(list).get(at(list, idKey, id)).getAsJsonObject();
    }

    private static String name(int itemId) {
        return str(find("items", "id", itemId), "name");
    }

    /**
     * A missing key makes get return null, and getAsString then throws.
     */
    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static String plain(String html) {
        // Html.fromHtml turns markup into displayed text, so the result can be compared with what
        // a TextView shows.
        return squash(Html.fromHtml(html));
    }

    private static String squash(CharSequence text) {
        // Any run of whitespace, including newlines, becomes one space, and the ends are trimmed.
        // For example, "a\n\n b " gives "a b".
        return text.toString().replaceAll("\\s+", " ").trim();
    }

    /** The stand-in's search: items whose name or description holds the key, in data order. */
    private static List<JsonObject> found(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            // Tags in desc are replaced by a space before matching, so "<b>x</b>y" becomes " x y".
            // Tag names never match, and a key split by a tag does not match either.
            if (str(item, "name").contains(key) || str(item, "desc").replaceAll("<[^>]*>", " ").contains(key)) {
                out.add(item);
            }
        }
        return out;
    }

    /** Stores a bookmark with the call and values ProductDetailFragment's bookmark button uses. */
    private static DBManager bookmark(int id) {
        JsonObject item = find("items", "id", id);
        // Each call opens a new DBManager. The image URL is the base URL + "img/" + image +
        // ".png", so image "p1" gives base+"img/p1.png".
        DBManager db = new DBManager(RuntimeEnvironment.getApplication()).open();
        db.insert(id, str(item, "service"), str(item, "name"), str(item, "slug"),
                stub().baseUrl() + "img/" + str(item, "image") + ".png");
        return db;
    }

    private static AppCompatActivity fromServices(int viewId) {
        ServiceActivity services = start(ServiceActivity.class);
        services.findViewById(viewId).performClick();
        return (AppCompatActivity) followNext(services);
    }

    private static AppCompatActivity fromDrawer(int itemId) {
        ServiceActivity services = start(ServiceActivity.class);
        ((NavigationView) services.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(itemId, 0);
        return (AppCompatActivity) followNext(services);
    }

    private static RecyclerView search(Activity screen, String key) {
        RecyclerView list = screen.findViewById(R.id.search_recyclerview);
        // The current adapter is kept so that completion can be seen as the adapter being
        // replaced. A search that never sets a new adapter makes idleUntil keep waiting.
        RecyclerView.Adapter<?> before = list.getAdapter();
        ((EditText) screen.findViewById(R.id.searchText)).setText(key);
        screen.findViewById(R.id.searchButton).performClick();
        idleUntil("search results", () -> list.getAdapter() != before);
        layOut(list);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers lay the list out first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The visible text view under {@code view} whose text holds {@code text}, or null. */
    private static TextView showing(View view, String text) {
        // The search is depth-first in pre-order. A view that is not VISIBLE hides its whole
        // subtree, and the first match wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = showing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String clipboard(Context context) {
        // Reads the primary clip's text; this throws if the clipboard is empty.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    /** Stored bookmarks are listed, one reopens with its detail fetched again and its values drawn within the window, one is deleted after the dialog. */
    @Test
    public void bookmarksListOpenAndDelete() {
        // db is kept so the stored rows can be queried after the UI delete.
        DBManager db = bookmark(1001);
        bookmark(3001);
        AppCompatActivity screen = fromServices(R.id.ic_bookmark_img);
        RecyclerView list = screen.findViewById(R.id.bookmark_recyclerview);
        assertEquals(2, itemCount(list));
        layOut(list);
        assertTrue(texts(list).contains(name(1001)) && texts(list).contains(name(3001)));

        // Row 1 is item 3001, which assumes the list is in insert order.
        row(list, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = screen.findViewById(R.id.TV_1);
        idleUntil("bookmark detail", () -> title.length() > 0);
        assertEquals(name(3001), title.getText().toString());
        assertEquals(1, itemCount(screen.findViewById(R.id.productdetailrecyclerview)));
        View window = screen.getWindow().getDecorView();
        JsonObject stored = find("items", "id", 3001);
        for (String value : List.of(str(stored, "mostView"), str(stored, "createdDate"))) {
            TextView shown = showing(window, value);
            int[] at = new int[2];
            shown.getLocationInWindow(at);
            float left = at[0] + shown.getTotalPaddingLeft() + shown.getLayout().getLineLeft(0);
            float right = at[0] + shown.getTotalPaddingLeft() + shown.getLayout().getLineRight(0);
            assertTrue(value + " drawn at x " + left + ".." + right + " in a window " + window.getWidth() + " wide",
                    right > left && left >= 0 && right <= window.getWidth());
        }

        screen.getSupportFragmentManager().popBackStackImmediate();
        // After the pop, the list is looked up again because the fragment's views were recreated.
        RecyclerView again = screen.findViewById(R.id.bookmark_recyclerview);
        layOut(again);
        // Deleting row 0 (item 1001) must leave only 3001, both in the database and in the list.
        row(again, 0).findViewById(R.id.ic_delete).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        List<SqliteModel> rows = db.fetchProduct();
        assertEquals(1, rows.size());
        assertEquals(3001, rows.get(0).getP_id());
        assertEquals(1, itemCount(again));
    }

    /** Bookmarks: an item stored twice is listed once; "No" keeps it, "Yes" deletes every copy. */
    @Test
    public void bookmarkStoredTwiceAndDeleteConfirm() {
        DBManager db = bookmark(2001);
        // The same id is stored twice. Both the list and fetchProduct then report one entry.
        bookmark(2001);
        AppCompatActivity screen = fromServices(R.id.ic_bookmark_img);
        RecyclerView list = screen.findViewById(R.id.bookmark_recyclerview);
        assertEquals(1, itemCount(list));
        layOut(list);
        row(list, 0).findViewById(R.id.ic_delete).performClick();
        // The negative button leaves the stored row in place.
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, db.fetchProduct().size());
        row(list, 0).findViewById(R.id.ic_delete).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, db.fetchProduct().size());
        assertEquals(0, itemCount(list));
    }

    /** A key lists web-simple-search's results with snippets holding it, rows open their detail (a PDF downloads
     *  under the result's name), cancel clears. */
    @Test
    public void searchOpenResultsAndCancel() {
        AppCompatActivity screen = fromServices(R.id.ic_search);
        List<JsonObject> expected = found(WAQIAT);
        RecyclerView list = search(screen, WAQIAT);
        assertEquals(expected.size(), itemCount(list));
        for (int i = 0; i < expected.size(); i++) {
            assertTrue(texts(row(list, i)), texts(row(list, i)).contains(WAQIAT));
        }
        for (int i = 0; i < expected.size(); i++) {
            JsonObject item = expected.get(i);
            // Only results that have a non-empty media array or a pdf entry are opened; the rest
            // are skipped.
            boolean media = item.has("media") && item.getAsJsonArray("media").size() > 0;
            if (!media && !item.has("pdf")) {
                continue;
            }
            row(list, i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(str(item, "name"), ((TextView) screen.findViewById(R.id.TV_1)).getText().toString());
            RecyclerView detail = screen.findViewById(R.id.productdetailrecyclerview);
            layOut(detail);
            String shown = texts(detail);
            // webData collects the content loaded into the detail's web views, which is checked
            // below against the raw desc and media HTML.
            String pages = webData(detail);
            assertTrue(shown, shown.contains(str(item, "name")) && shown.contains(str(item, "createdDate")));
            for (JsonElement master : item.getAsJsonArray("masters")) {
                assertTrue(shown, shown.contains(str(master.getAsJsonObject(), "value")));
            }
            // A "Pdf" label is shown exactly when the item has a pdf.
            assertEquals(item.has("pdf"), shown.contains("Pdf"));
            if (item.has("pdf")) {
                // Write permission is granted first so that the click goes straight to a
                // DownloadManager request.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                showing(detail, "Pdf").performClick();
                Cursor download = ((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
                List<String> files = new ArrayList<>();
                while (download.moveToNext()) {
                    // Compares the last path segment of each download's local URI with name +
                    // ".pdf".
                    files.add(Uri.parse(download.getString(download.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getLastPathSegment());
                }
                assertTrue(files.toString(), files.contains(str(item, "name") + ".pdf"));
            }
            assertTrue(pages.contains(str(item, "desc")));
            if (media) {
                String html = item.getAsJsonArray("media").get(0).getAsString();
                // {img:x} placeholders are expanded the same way bookmark() builds images, so
                // "{img:p3}" becomes base+"img/p3.png".
                assertTrue(pages, pages.contains(html.replaceAll("\\{img:([^}]+)}", stub().baseUrl() + "img/$1.png")));
            }
            // Returns to the results and lays them out again so that row(list, i+1) resolves.
            screen.getSupportFragmentManager().popBackStackImmediate();
            layOut(list);
        }
        screen.findViewById(R.id.cancelButton).performClick();
        assertEquals(0, itemCount(list));
        assertEquals(0, ((EditText) screen.findViewById(R.id.searchText)).length());
    }

    /** Snippets are cut around the key from each result's own description, for a key at index 10 or near the end too. */
    @Test
    public void searchSnippetsComeFromOwnDescription() {
        AppCompatActivity screen = fromServices(R.id.ic_search);
        // Each search with a new key replaces the adapter, which is how search() notices it has
        // finished.
        for (String key : new String[]{WAQIAT, "\u0631\u0648\u0627\u062c"}) {
            RecyclerView list = search(screen, key);
            List<JsonObject> expected = found(key);
            assertEquals(expected.size(), itemCount(list));
            for (int i = 0; i < expected.size(); i++) {
                String snippet = squash(((TextView) row(list, i).findViewById(R.id.depart_name)).getText());
                // One leading and one trailing "..." are removed, so "...abc key def..." becomes
                // "abc key def". This cut must hold the key and must appear in the plain
                // description of result i itself.
                String cut = snippet.replaceAll("^\\.\\.\\.|\\.\\.\\.$", "").trim();
                assertTrue(snippet, cut.contains(key) && plain(str(expected.get(i), "desc")).contains(cut));
            }
        }
    }

    /** An empty key shows text_not_found and sends nothing; a key found nowhere shows result_not_found,
     *  and is dropped without a crash when the user has left before it came. */
    @Test
    public void searchWithEmptyOrUnknownKey() {
        AppCompatActivity screen = fromServices(R.id.ic_search);
        // With the field empty, clicking shows text_not_found and leaves the loader hidden.
        screen.findViewById(R.id.searchButton).performClick();
        assertEquals(screen.getString(R.string.text_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.loader_service).getVisibility());
        ((EditText) screen.findViewById(R.id.searchText)).setText(str(data().getAsJsonObject("scholar"), "slug"));
        screen.findViewById(R.id.searchButton).performClick();
        idleUntil("no results", () -> screen.getString(R.string.result_not_found).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.loader_service).getVisibility());
        assertEquals(0, itemCount(screen.findViewById(R.id.search_recyclerview)));
        ((EditText) screen.findViewById(R.id.searchText)).setText(str(data().getAsJsonObject("scholar"), "slug"));
        // A third search is sent and the screen is left at once. settle then lets the late answer
        // arrive, and the test passes only if nothing throws.
        screen.findViewById(R.id.searchButton).performClick();
        leave(screen);
        settle(500);
    }

    /** Offline, search opens on the no-internet layout and the introduction asks for nothing. */
    @Test
    public void searchAndIntroductionOffline() {
        ServiceActivity services = start(ServiceActivity.class);
        // The network is lost while ServiceActivity is running, before either screen opens.
        loseNetwork();
        services.findViewById(R.id.ic_search).performClick();
        Activity search = followNext(services);
        assertEquals(View.GONE, search.findViewById(R.id.search_container).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.internet_fail_layout).getVisibility());
        services.findViewById(R.id.ic_intro_img).performClick();
        Activity intro = followNext(services);
        settle(500);
        // After 500 ms the introduction is still empty and its loader is still showing.
        assertEquals(0, ((TextView) intro.findViewById(R.id.t_scholar_intro)).length());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.loader_service).getVisibility());
    }

    /** The drawer's departments list web-service-department-list; a row shows its description. */
    @Test
    public void departmentsListAndDetail() {
        AppCompatActivity screen = fromDrawer(R.id.nav_depart);
        RecyclerView list = screen.findViewById(R.id.depart_recyclerview);
        int count = data().getAsJsonArray("departments").size();
        idleUntil("departments", () -> itemCount(list) == count);
        layOut(list);
        for (JsonElement d : data().getAsJsonArray("departments")) {
            assertTrue(texts(list).contains(str(d.getAsJsonObject(), "name")));
        }
        JsonObject department = find("departments", "productId", 5036);
        // The row position is the department's index in data order.
        row(list, at("departments", "productId", 5036)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView desc = screen.findViewById(R.id.t_depart_desc);
        idleUntil("department detail", () -> desc.length() > 0);
        assertEquals(str(department, "name"), ((TextView) screen.findViewById(R.id.t_depart_name)).getText().toString());
        // The shown description is compared after flattening both sides to single-spaced text.
        assertEquals(plain(str(department, "desc")), squash(desc.getText()));
    }

    /** Department 5038's empty description shows no_data; left before it came, it is dropped without a crash. */
    @Test
    public void departmentWithEmptyDescription() {
        AppCompatActivity screen = fromDrawer(R.id.nav_depart);
        RecyclerView list = screen.findViewById(R.id.depart_recyclerview);
        idleUntil("departments", () -> itemCount(list) > 0);
        layOut(list);
        row(list, at("departments", "productId", 5038)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = screen.findViewById(R.id.t_depart_name);
        idleUntil("department name", () -> name.length() > 0);
        assertEquals(str(find("departments", "productId", 5038), "name"), name.getText().toString());
        // The no_data toast appears even though the name is filled.
        assertEquals(screen.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((TextView) screen.findViewById(R.id.t_depart_desc)).length());
        screen.getSupportFragmentManager().popBackStackImmediate();
        RecyclerView again = screen.findViewById(R.id.depart_recyclerview);
        idleUntil("departments again", () -> itemCount(again) > 0);
        layOut(again);
        // The detail is reopened and popped straight after its transaction runs. settle then lets
        // the late response land after the fragment is gone.
        row(again, at("departments", "productId", 5038)).performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        screen.getSupportFragmentManager().popBackStackImmediate();
        settle(500);
    }

    /** The intro button shows the scholar's introduction (web-service-detail); copy and share hand on its text. */
    @Test
    public void scholarIntroductionCopyAndShare() {
        AppCompatActivity intro = fromServices(R.id.ic_intro_img);
        TextView text = intro.findViewById(R.id.t_scholar_intro);
        idleUntil("introduction", () -> text.length() > 0);
        // The scholar's introduction HTML is flattened and compared with the squashed text shown.
        String expected = plain(str(data().getAsJsonObject("scholar"), "introduction"));
        assertEquals(expected, squash(text.getText()));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.ic_scholar_image).getVisibility());
        intro.findViewById(R.id.ic_copy).performClick();
        // The copied text is compared after squashing, because the clip may keep line breaks.
        assertEquals(expected, squash(clipboard(intro)));
        intro.findViewById(R.id.ic_share).performClick();
        Intent chooser = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in the chooser's EXTRA_INTENT, and its text must match the
        // clipboard exactly, without squashing.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(clipboard(intro), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The drawer's introduction (no introId) shows department 5035 from web-service-product-detail; copy takes it. */
    @Test
    public void departmentIntroductionCopy() {
        AppCompatActivity intro = fromDrawer(R.id.nav_intro);
        TextView text = intro.findViewById(R.id.t_scholar_intro);
        idleUntil("introduction", () -> text.length() > 0);
        // With no introId, the expected text is department 5035's description.
        String expected = plain(str(find("departments", "productId", 5035), "desc"));
        assertEquals(expected, squash(text.getText()));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.label_introduction).getVisibility());
        assertEquals(View.GONE, intro.findViewById(R.id.ic_scholar_image).getVisibility());
        intro.findViewById(R.id.ic_copy).performClick();
        assertEquals(expected, squash(clipboard(intro)));
    }
}
