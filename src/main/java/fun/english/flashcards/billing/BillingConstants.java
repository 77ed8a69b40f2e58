package fun.english.flashcards.billing;

import java.util.Arrays;
import java.util.List;

public final class BillingConstants {

    public static final String SKU_1 = "handtechnics.funenglishflashcards.unlockall";

    private static final String[] IN_APP_SKUS = {SKU_1};

    public static final List<String> sku_list = Arrays.asList(SKU_1);

    private BillingConstants() {
        // Private Constructor to prevent this class from being instantiated anywhere but here.
    }


    public static final List<String> getSkuList(String billingType) {
        return Arrays.asList(IN_APP_SKUS);
    }
}
