/*
 * Builds an expandable list where each group row is inflated from the group layout and each child
 * row is made by a separate BaseAdapter, the one at the same index as the group. The outer adapter
 * only forwards counts, items and views to that inner adapter. groups and childAdapters are
 * indexed by the same group position, so childAdapters needs an entry, possibly null, for every
 * group. Each group has its own child view type, so recycled child rows never cross between inner
 * adapters that build different layouts.
 */
package net.raltadex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.raltadex.R;
import net.raltadex.bean.Group;

/**
 * 成长记录: group i is groups.get(i), its rows are the rows of childAdapters.get(i) (null: no
 * rows).
 */
public class RecordAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<Group> groups;
    private ArrayList<BaseAdapter> childAdapters;

    public RecordAdapter(Context context, ArrayList<Group> groups, ArrayList<BaseAdapter> childAdapters) {
        this.context = context;
        this.groups = groups;
        this.childAdapters = childAdapters;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        BaseAdapter adapter = childAdapters.get(groupPosition);
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No null check is needed here: a null adapter reports zero rows, so there is no child
        // position to ask for.
        return childAdapters.get(groupPosition).getItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which is why hasStableIds returns false: after a data change the same
        // id can name another group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (the first row of every group is 0), so the list must not
        // rely on them as stable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.group, parent, false);
        }
        Group group = groups.get(groupPosition);
        TextView textView = (TextView) convertView.findViewById(R.id.group_event);
        textView.setText(group.title);
        // The left drawable is the group's icon and the right one is the arrow, pointing down when
        // expanded and right when collapsed; 0 means no drawable at top and bottom.
        textView.setCompoundDrawablesWithIntrinsicBounds(group.drawable, 0,
                isExpanded ? R.mipmap.icon_down_arrow : R.mipmap.icon_right_arrow, 0);
        return convertView;
    }

    /**
     * Each group is its own child view type, so a recycled row only goes back to the adapter that
     * made it.
     */
    @Override
    public int getChildTypeCount() {
        return groups.size();
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The type equals the group position, so it stays below getChildTypeCount for every valid
        // group.
        return groupPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Because types follow groups, the inner adapter only receives convertViews it built
        // itself and can treat them as its own layout.
        return childAdapters.get(groupPosition).getView(childPosition, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
