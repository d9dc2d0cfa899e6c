/*
 * Feeds a two-level menu with categories as sections and their subcategories as children,
 * inflating item_category and item_subcategory rows and reusing convertView when one is given.
 * Each section row shows the category's icon and title. Each child row shows the title of the
 * subcategory at that position within its parent category's list.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenranor.teknoapp.R;

import app.model.Category;
import app.model.SubCategory;

import java.util.List;

public class CategoryMenuAdapter extends io.github.weltevel.multitabmenu.adapters.ParentAdapter<Category, SubCategory> {

    /**
     * The same list reference handed to the parent adapter; rows here are read through it.
     */
    List<Category> categories;

    public CategoryMenuAdapter(Context context, List<Category> list) {
        super(context, list);
        this.categories = list;
    }

    @Override
    public View getChildView(int parentPosition, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false, so layout params come from parent while the menu adds the
            // view itself.
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_subcategory, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtTitle)).setText(this.categories.get(parentPosition).getSubCategories().get(position).getTitle());
        return convertView;
    }

    @Override
    public View getSectionView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_category, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.imgIcon)).setImageResource(this.categories.get(position).getIconResId());
        ((TextView) convertView.findViewById(R.id.txtTitle)).setText(this.categories.get(position).getTitle());
        return convertView;
    }
}
