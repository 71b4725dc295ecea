// Stand-in for the app's web API (not part of the app): the data model of stubs/api/data.json
// and the queries ApiStub answers from it.
package com.welnotra.imameazam.stub;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** The whole data file; field names are the keys of data.json. */
final class StubData {
    /** "{img:NAME}" inside media HTML stands for the absolute URL of image NAME. */
    static final Pattern IMG_TOKEN = Pattern.compile("\\{img:([a-z0-9-]+)\\}");

    String style;
    Scholar scholar;
    List<Service> services = new ArrayList<>();
    /** Related menus by service ("scholar", "books", "poetry"), in the order the app indexes them. */
    Map<String, List<Menu>> relatedMenus = Collections.emptyMap();
    List<Department> departments = new ArrayList<>();
    List<Item> items = new ArrayList<>();

    static final class Scholar {
        String slug, name, banner, introduction, createdDate;
        int mostView;
    }

    static final class Service {
        String slug, name, thumb;
        List<Group> sidebar = new ArrayList<>();
        List<String> tickers = new ArrayList<>();
    }

    /** A drawer group of a service; its children are the categories items are filed under. */
    static final class Group {
        String name;
        List<Child> children = new ArrayList<>();
    }

    static final class Child {
        String name, slug;
    }

    /** A related-menu entry; its slug is the filter of web-service-related-list. */
    static final class Menu {
        String slug, name, desc;
    }

    static final class Department {
        int productId;
        String name, desc;
    }

    static final class Master {
        String name, value;
    }

    static final class Item {
        int id;
        String service, slug, name, desc, image, createdDate;
        int mostView;
        boolean featured;
        /** Drawer child slugs (web-service-list filter). */
        List<String> categories = new ArrayList<>();
        /** Related-menu slugs (web-service-related-list filter). */
        List<String> related = new ArrayList<>();
        List<Master> masters = new ArrayList<>();
        /** HTML snippets shown as the item's media; may hold {img:NAME}. */
        List<String> media = new ArrayList<>();
        /** Name of the item's PDF (served at /pdf/NAME.pdf), or null. */
        String pdf;
    }

    static StubData load(Path file) throws IOException {
        StubData data;
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, StubData.class);
        }
        data.check();
        return data;
    }

    /** Fails early on a data file whose references don't hold together. */
    private void check() {
        if (scholar == null || scholar.slug == null) throw new IllegalStateException("data: no scholar slug");
        Set<Integer> ids = new HashSet<>();
        for (Item item : items) {
            if (!ids.add(item.id)) throw new IllegalStateException("data: duplicate item id " + item.id);
            if (service(item.service) == null) throw new IllegalStateException("data: item " + item.id + " has unknown service " + item.service);
            if (item.slug == null || item.name == null || item.desc == null || item.image == null || item.createdDate == null)
                throw new IllegalStateException("data: item " + item.id + " lacks slug, name, desc, image or createdDate");
        }
    }

    Service service(String slug) {
        for (Service s : services) if (s.slug.equals(slug)) return s;
        return null;
    }

    boolean isScholar(String slug) {
        return scholar.slug.equals(slug);
    }

    List<Item> itemsOf(String service) {
        return items.stream().filter(i -> i.service.equals(service)).collect(Collectors.toList());
    }

    Item item(String service, String slug) {
        for (Item i : items) if (i.service.equals(service) && i.slug.equals(slug)) return i;
        return null;
    }

    List<Menu> menus(String service) {
        List<Menu> menus = relatedMenus.get(service);
        return menus == null ? Collections.emptyList() : menus;
    }

    Menu menu(String service, String slug) {
        for (Menu m : menus(service)) if (m.slug.equals(slug)) return m;
        return null;
    }

    /** Items of a service listed under a related-menu entry, in data order. */
    List<Item> relatedItems(String service, String menuSlug) {
        return itemsOf(service).stream().filter(i -> i.related.contains(menuSlug)).collect(Collectors.toList());
    }

    Department department(int productId) {
        for (Department d : departments) if (d.productId == productId) return d;
        return null;
    }

    /** Items whose name or description text (markup left out) holds key, ignoring case. */
    List<Item> search(String key) {
        String k = key.toLowerCase(Locale.ROOT);
        return items.stream()
                .filter(i -> i.name.toLowerCase(Locale.ROOT).contains(k) || text(i.desc).toLowerCase(Locale.ROOT).contains(k))
                .collect(Collectors.toList());
    }

    static String text(String html) {
        return html.replaceAll("<[^>]*>", " ");
    }

    /**
     * Orders a list: "latest" newest createdDate first, "most_view" most viewed first, "featured"
     * only the featured items, newest first. Ties go by id so pages are stable. Null for an
     * unknown order.
     */
    static List<Item> ordered(List<Item> list, String order) {
        Comparator<Item> byId = Comparator.comparingInt(i -> i.id);
        Comparator<Item> latest = Comparator.comparing((Item i) -> i.createdDate).reversed().thenComparing(byId);
        switch (order) {
            case "latest":
                return sorted(list, latest);
            case "most_view":
                return sorted(list, Comparator.comparingInt((Item i) -> i.mostView).reversed().thenComparing(byId));
            case "featured":
                return sorted(list.stream().filter(i -> i.featured).collect(Collectors.toList()), latest);
            default:
                return null;
        }
    }

    private static List<Item> sorted(List<Item> list, Comparator<Item> order) {
        List<Item> copy = new ArrayList<>(list);
        copy.sort(order);
        return copy;
    }

    /** Every image name the data uses; each is served as NAME.png and NAME-thumb.png. */
    Set<String> imageNames() {
        Set<String> names = new LinkedHashSet<>();
        names.add(scholar.banner);
        for (Service s : services) names.add(s.thumb);
        for (Item i : items) {
            names.add(i.image);
            for (String html : i.media) {
                Matcher m = IMG_TOKEN.matcher(html);
                while (m.find()) names.add(m.group(1));
            }
        }
        names.remove(null);
        return names;
    }

    Set<String> pdfNames() {
        Set<String> names = new LinkedHashSet<>();
        for (Item i : items) if (i.pdf != null) names.add(i.pdf);
        return names;
    }
}
