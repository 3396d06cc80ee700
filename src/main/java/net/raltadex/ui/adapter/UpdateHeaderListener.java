/*
 * Supplies and refreshes the pinned group header for a PinnedHeaderExpandableListView.
 * getPinnedHeader inflates one header view from the group layout, and the list then calls
 * updatePinnedHeader with that view and the index of the first visible group. That call sets the
 * group's title, its left drawable and an arrow. The groups list and the list view are held from
 * construction, so each index the list passes must be valid in that groups list.
 */
package net.raltadex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.raltadex.R;
import net.raltadex.bean.Group;
import net.raltadex.ui.view.PinnedHeaderExpandableListView;

/**
 * 更新数据显示的Listener及确认实现View
 *
 */
public class UpdateHeaderListener implements PinnedHeaderExpandableListView.OnHeaderUpdateListener {
	Context context;
	ArrayList<Group> groups;
	PinnedHeaderExpandableListView expandableListView;

	public UpdateHeaderListener(Context context, ArrayList<Group> group, PinnedHeaderExpandableListView expandableListView) {
		this.context = context;
		this.groups = group;
		this.expandableListView = expandableListView;
	}

	@Override
	public View getPinnedHeader() {
		// The view is inflated with no parent, so full-width, wrap-height list layout params are
		// set here explicitly.
		View headerView = LayoutInflater.from(context).inflate(R.layout.group, null, false);
		headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return headerView;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		Group g = groups.get(firstVisibleGroupPos);
		TextView textView = (TextView) headerView.findViewById(R.id.group_event);
		// The right arrow shows only when the first visible group is group 0 and that group is
		// collapsed; any other group, or an expanded group 0, gets the down arrow. The zeros leave
		// the top and bottom without drawables.
		if (firstVisibleGroupPos == 0 && !expandableListView.isGroupExpanded(firstVisibleGroupPos)) {
			textView.setCompoundDrawablesWithIntrinsicBounds(g.drawable, 0, R.mipmap.icon_right_arrow, 0);
		} else {
			textView.setCompoundDrawablesWithIntrinsicBounds(g.drawable, 0, R.mipmap.icon_down_arrow, 0);
		}
		textView.setText(g.title);
	}
}
