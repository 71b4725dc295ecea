package com.welnotra.imameazam.Callbacks;

public interface ProductListener {
    void onClick(int p_id, String ServiceName, String slug, String name);
}
