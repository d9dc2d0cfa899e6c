package app.model;

import java.util.List;

/**
 * A section of the left menu: a title, an icon and its sites.
 */
public class Category implements io.github.weltevel.multitabmenu.models.Category<SubCategory> {

    private final String title;
    private final int iconResId;
    private final List<SubCategory> subCategories;

    public Category(String title, int iconResId, List<SubCategory> subCategories) {
        this.title = title;
        this.iconResId = iconResId;
        this.subCategories = subCategories;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public List<SubCategory> getSubCategories() {
        return subCategories;
    }

    @Override
    public List<SubCategory> getChildItems() {
        return subCategories;
    }
}
