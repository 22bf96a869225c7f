/*
 * Adapts FirstBubble's lists to an ExpandableListView. groups holds one map per group with string
 * entries under "group" and "icon", and children holds, per group, a list of maps with a "child"
 * entry. Group rows reuse their views through an ItemViewHolder stored as the row's tag, while
 * child rows are inflated anew on each call and carry their own click listener. Ids are simply
 * positions and are reported as unstable.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.htc.cn.voice.R;

import java.util.List;
import java.util.Map;

final class GroupAdapter extends BaseExpandableListAdapter {
	final FirstBubble owner;
	List groups;
	List children;
	private Context context;

	public GroupAdapter(FirstBubble bubble, Context context, List groups, List children) {
		owner = bubble;
		this.groups = groups;
		this.children = children;

		this.context = context;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return ((List) children.get(groupPosition)).get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// convertView is ignored here, so every child row is a fresh inflation with a new
		// ChildClickListener bound to its text view.
		String string = (String) ((Map) getChild(groupPosition, childPosition)).get("child");
		LinearLayout ll = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.child, null);
		TextView childTextView = (TextView) ll.findViewById(R.id.childTo);
		childTextView.setText(string);
		ll.setOnClickListener(new ChildClickListener(this, childTextView));
		return ll;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return ((List) children.get(groupPosition)).size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			LinearLayout ll = (LinearLayout) ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.group,
					null);

			holder.nameView = (TextView) ll.findViewById(R.id.textView01);

			holder.logoView = (ImageView) ll.findViewById(R.id.icon_group);

			holder.previewView = (TextView) ll.findViewById(R.id.tv_child);

			holder.arrowView = (ImageView) ll.findViewById(R.id.icon_arrow);

			ll.setTag(holder);

			convertView = ll;
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		String name = (String) ((Map) groups.get(groupPosition)).get("group");
		holder.nameView.setText(name);
		// The icon entry is a resource id stored as a decimal string and parsed back to an int; if
		// a group has no icon entry, parseInt throws.
		holder.logoView.setImageResource(Integer.parseInt((String) ((Map) groups
				.get(groupPosition)).get("icon")));
		// The row previews its first child's text, so every group needs at least one child;
		// splitting any string on '|' yields at least one.
		holder.previewView.setText((CharSequence) ((Map) ((List) children.get(groupPosition)).get(0))
				.get("child"));
		if (isExpanded) {
			holder.arrowView.setImageResource(R.drawable.icon_arrow_up);
		} else {
			holder.arrowView.setImageResource(R.drawable.icon_arrow_down);
		}

		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not list-selectable; taps reach the row's own click listener instead.
		return false;
	}

}
