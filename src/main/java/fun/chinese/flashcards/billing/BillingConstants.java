/*
 * Holds the in-app product identifier used for billing, exposed as a constant, through getSkuList
 * and as a ready-made list.
 */
package fun.chinese.flashcards.billing;

import java.util.Arrays;
import java.util.List;

public final class BillingConstants {

    public static final String SKU_1 = "handtechnics.funchineseflashcards.unlockall";

    private static final String[] IN_APP_SKUS = {
            "handtechnics.funchineseflashcards.unlockall"
    };

    private BillingConstants() {
    }

    /**
     * Returns the in-app SKUs; the billing type is ignored.
     */
    public static final List<String> getSkuList(String itemType) {
        // Arrays.asList wraps the array in a fixed-size list, so callers cannot add or remove
        // entries.
        return Arrays.asList(IN_APP_SKUS);
    }

    public static final List<String> sku_list = Arrays.asList(new String[]{
            "handtechnics.funchineseflashcards.unlockall"
    });

}
