package com.welnotra.imameazam.Models.PersonalityModels;

import com.welnotra.imameazam.Models.ProductModel;

/** One item of a related list; the same shape as ProductModel. */
public class ScolarRelatedList extends ProductModel {
}
