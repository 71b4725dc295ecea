/*
 * Holds the related block, read from the field scholarRelated.
 */
package com.welnotra.imameazam.Models.PersonalityModels;

/** Response of web-service-related-list. */
public class ScolarPersonality {
    private ScolarRelated scholarRelated;

    public ScolarRelated getScholarRelated() {
        return scholarRelated;
    }
}
