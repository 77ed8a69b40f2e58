/*
 * Platform hook the game calls to start an in-app purchase.
 */
package fun.english.flashcards;

public interface PurchaseServices {

	public void initiatePurchase();


	
}
