package com.business.about;

/**
 * One feedback category the user can pick (id sent with the feedback, name shown).
 */
public class FeedType {
    private int id;
    private String name;

    public FeedType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
