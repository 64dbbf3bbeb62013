/*
 * Orders cards by descending metadata priority and breaks ties by ascending id, so a sort puts the
 * highest-priority card first.
 */
package bo.app;

import java.util.Comparator;

public final class CardPriorityComparator implements Comparator<Card> {
    public static final CardPriorityComparator INSTANCE = new CardPriorityComparator();

    @Override
    public int compare(Card card1, Card card2) {
        int card1PriorityValue = card1.getMetadata().priority;
        int card2PriorityValue = card2.getMetadata().priority;
        // For example, priority 5 against priority 3 returns -1, which places the priority-5 card
        // first.
        if (card1PriorityValue > card2PriorityValue) {
            return -1;
        }
        if (card1PriorityValue < card2PriorityValue) {
            return 1;
        }
        // Equal priorities fall back to the ids' own natural order, so the result stays stable for
        // a given pair of cards.
        return card1.getId().compareTo(card2.getId());
    }
}
