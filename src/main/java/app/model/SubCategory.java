package app.model;

/**
 * A row of the left menu: one site, by its title and its index in FeedRegistry.
 */
public class SubCategory {

    private final String title;
    private final int position;

    public SubCategory(String title, int position) {
        this.title = title;
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }
}
