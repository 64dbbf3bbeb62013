/*
 * Defers one card update in the same way: the card performs the update against the manager's
 * source and target, using the time fixed when this task was built.
 */
package bo.app;

public final class CardUpdateRunnableB implements Runnable {
    private final CardManager cardManager;
    private final Card card;
    private final CardUpdateData update;
    private final long time;

    public CardUpdateRunnableB(CardManager cardManager, Card card, CardUpdateData update, long time) {
        this.cardManager = cardManager;
        this.card = card;
        this.update = update;
        this.time = time;
    }

    @Override
    public void run() {
        card.perform(cardManager.cardSource, cardManager.cardTarget, update, time);
    }
}
