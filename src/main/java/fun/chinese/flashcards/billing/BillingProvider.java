/*
 * Gives callers a BillingManager through one getter.
 */
package fun.chinese.flashcards.billing;

public interface BillingProvider {
    BillingManager getBillingManager();
}
