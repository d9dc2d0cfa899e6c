// Stand-in for MultiTabMenu's adapters.ParentAdapter (github.com/iamvaliyev/MultiTabMenu, JitPack only, not
// served): sections and their child rows, here shown by an ExpandableListView.
package io.github.weltevel.multitabmenu.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import io.github.weltevel.multitabmenu.models.Category;

import java.util.List;

public abstract class ParentAdapter<S extends Category<C>, C> extends BaseExpandableListAdapter {

    protected Context mContext;
    private final List<S> sections;

    public ParentAdapter(Context context, List<S> sections) {
        this.mContext = context;
        this.sections = sections;
    }

    public abstract View getSectionView(int position, View convertView, ViewGroup parent);

    public abstract View getChildView(int position, int childPosition, View convertView, ViewGroup parent);

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return sections.get(groupPosition).getChildItems().size();
    }

    @Override
    public S getGroup(int groupPosition) {
        return sections.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return sections.get(groupPosition).getChildItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return getSectionView(groupPosition, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return getChildView(groupPosition, childPosition, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
