/*
 * A two-level adapter that reads directly from activity.groups, keeping no copy, so list changes
 * show once notifyDataSetChanged is called, as StopPlaybackTask does. Group rows show the group
 * name, an icon, and an arrow whose selected state follows expansion. Child rows show only the
 * entry name. When fromLocalConfig is set the icon is a bundled drawable; otherwise iconUrl, the
 * ImageView and activity.deviceListener are passed to ImageLoader.displayImage.
 */
package com.meizu.lifekit.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meizu.lifekit.R;

class PickDeviceListAdapter extends BaseExpandableListAdapter {

	final PickDeviceActivity activity;

	private Context context;

	public PickDeviceListAdapter(PickDeviceActivity activity,Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Positions are not range-checked, so they must be valid for the current groups list.
		return activity.groups.get(groupPosition).entries.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// A child's id is its position within its group, so the same ids repeat in every group.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildItemViewHolder holder;
		// A new row builds and tags a holder; a recycled row reuses the one in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_device_child_item, null);
			holder = new ChildItemViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);

			convertView.setTag(holder);
		} else {
			holder = (ChildItemViewHolder) convertView.getTag();
		}
		// Only the name is set, so the child icon view keeps whatever image the layout gives it.
		holder.nameView.setText(activity.groups.get(groupPosition).entries.get(childPosition).name);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose entries list is null shows no children.
		return activity.groups.get(groupPosition).entries != null ? activity.groups.get(groupPosition).entries.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return activity.groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return activity.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_device_group_item, null);
			holder = new GroupItemViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.item_arrow);

			convertView.setTag(holder);
		} else {
			holder = (GroupItemViewHolder) convertView.getTag();
		}

		holder.nameView.setText(activity.groups.get(groupPosition).name);

		// Chooses between the bundled drawable and the URL-based path; the choice is made on every
		// bind, so recycled headers always get an icon from the current group.
		if (activity.fromLocalConfig) {
			holder.iconView.setImageResource(activity.groups.get(groupPosition).iconRes);
		} else {
			ImageLoader.getInstance().displayImage(activity.groups.get(groupPosition).iconUrl, holder.iconView,
					activity.deviceListener);
		}
		// Reset on every bind because headers are recycled; the arrow's selected state mirrors
		// isExpanded.
		holder.arrowView.setSelected(isExpanded);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row is selectable, so every entry can be clicked.
		return true;
	}

}
