package com.lordatia.ishequ.utils.view.swipeselector;

/**
 * One choice of a swipe selector: its value, its title and a description.
 */
public class SwipeItem {
    public final String value;
    public final String title;
    public final String description;

    public SwipeItem(String value, String title, String description) {
        this.value = value;
        this.title = title;
        this.description = description;
    }
}
