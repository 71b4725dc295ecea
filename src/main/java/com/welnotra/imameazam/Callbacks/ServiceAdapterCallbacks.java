package com.welnotra.imameazam.Callbacks;

public interface ServiceAdapterCallbacks {
    void invoke(String sName, String Page, String MenuName);
}
