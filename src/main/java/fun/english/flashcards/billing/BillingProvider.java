package fun.english.flashcards.billing;

/**
 * This billing provider implements an API for providing instance of {@link BillingManager}.
 */
public interface BillingProvider {
    BillingManager getBillingManager();
}
