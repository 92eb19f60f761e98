package com.taboola.android.homepage;

/**
 * Keys used in the home page configuration.
 */
public class SwapConfigConst {

    /**
     * Top-level key of the home page section. The status and placements keys are read inside it,
     * and the items and index keys inside each placement.
     */
    public static final String HOMEPAGE = "homepage";

    public static final String PLACEMENTS_LIST = "placementsList";

    // The value of this key is a JSONArray of JSONObjects
    public static final String ITEMS = "items";

    // The value of this key is the item's index position
    public static final String INDEX_POSITION = "i";

    public static final String HOME_PAGE_STATUS = "homePageStatus";

    public static final String CONFIG_VARIANT = "configVariant";

    public static final String CLUSTER ="cluster";

}
