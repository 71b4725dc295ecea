/*
 * A mutable holder for one saved bookmark. Each column has a setter, so a reader can fill the
 * object field by field, and the getters hand the values back afterwards. No field has a default
 * beyond Java's own: zero for p_id and null for the strings.
 */
package com.welnotra.imameazam.Models;

/** One bookmark row of the BOOKMARKS table, filled by DBManager.fetchProduct. */
public class SqliteModel {
    private int p_id;
    private String name;
    private String serviceName;
    private String slug;
    private String url;

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
