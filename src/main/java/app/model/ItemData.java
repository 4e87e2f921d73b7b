package app.model;

import java.io.Serializable;

/**
 * Serializable data model holding a text value and a count.
 */
public class ItemData implements Serializable {
    /**
     * Only level is set by the constructor, so title and text stay null and count 0 until
     * assigned.
     */
    public int level;
    public String title;
    public String text;
    public int count;

    public ItemData(int level) {
        this.level = level;
    }

    // Getters
    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }

    // Setters
    public void setText(String text) {
        this.text = text;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
