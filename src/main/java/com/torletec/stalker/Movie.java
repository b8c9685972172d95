/*
 * Holds the two strings a banner page shows. Both constructors store them as given, and the
 * setters let a caller change them later.
 */
package com.torletec.stalker;

/**
 * One page of a home banner: the card image URL and the title shown under it.
 */
public class Movie {
    private String cardImageUrl;
    private String title;

    public Movie(String cardImageUrl, String title) {
        this.cardImageUrl = cardImageUrl;
        this.title = title;
    }

    /**
     * The third argument is unused by every caller (always "").
     */
    public Movie(String cardImageUrl, String title, String other) {
        // Delegates so both constructors set the same two fields; the third argument is dropped
        // here.
        this(cardImageUrl, title);
    }

    public String getCardImageUrl() {
        return cardImageUrl;
    }

    public void setCardImageUrl(String cardImageUrl) {
        this.cardImageUrl = cardImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
