// Stand-in for the Appboy/Braze SDK (not served): a content card.
package com.appboy.models.cards;

public class Card {

    private final String id;

    public Card(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
