package com.welnotra.imameazam.Models.PersonalityModels;

import java.util.List;

/** A related list: an optional HTML text, else one page of items. */
public class ScolarRelated {
    /**
     * Both stay null when the response omits them. Nothing here checks that either one is set.
     */
    private String relatedDetail;
    private List<ScolarRelatedList> relatedList;

    public String getRelatedDetail() {
        return relatedDetail;
    }

    public List<ScolarRelatedList> getRelatedList() {
        return relatedList;
    }
}
