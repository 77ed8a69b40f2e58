/*
 * Platform hook letting shared game code start the unlock purchase.
 */
package fun.chinese.flashcards;

public interface PurchaseServices {
    void initiatePurchase();
}
