/*
 * Callback for reacting to a click on a feature product view.
 */
package com.welnotra.imameazam.Callbacks;

import android.view.View;

import com.welnotra.imameazam.Models.FeatureProduct;

public interface FeatureListener {
    void onClick(View v, FeatureProduct feature);
}
