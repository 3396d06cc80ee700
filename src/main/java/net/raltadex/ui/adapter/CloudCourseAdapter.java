/*
 * Feeds an ExpandableListView in which every group row shows a title with an icon and an arrow,
 * and every group has exactly one child row showing a day's schedule. The groups list sets the
 * group count, and the child of group i is taken from courses at the same index i, so the two
 * lists are paired by position. Both row kinds reuse recycled views through small holder objects
 * stored in the view tag.
 */
package net.raltadex.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import net.raltadex.R;
import net.raltadex.bean.CloudClassBean;
import net.raltadex.bean.Group;
import net.raltadex.utils.ToastUtils;

/**
 * 云课堂
 *
 */
public class CloudCourseAdapter extends BaseExpandableListAdapter{

    /**
     * Kept for building resources, such as the colour of the no-data view; group rows use the
     * inflater created from it in the constructor.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * groups and courses are parallel lists: courses needs an entry at every group index, because
     * getChild reads courses.get(groupPosition).
     */
    List<Group> groups;
    List<CloudClassBean.Root> courses;

    public CloudCourseAdapter(Context context, List<Group> groups, List<CloudClassBean.Root> courses){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.courses = courses;
    }


    /**
     * 获取组的个数
     * @return 组的个数
     */
    @Override
    public int getGroupCount() {
        // A null group list yields zero groups instead of throwing, so the list simply shows
        // nothing.
        return groups == null ? 0 : groups.size();
    }

    /**
     * 获取指定组中的子元素个数
     * @param groupPosition
     * @return
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child whatever groupPosition is; that child carries the whole
        // schedule for the group.
        return 1;
    }

    /**
     * 获取指定组对象
     * @param groupPosition
     * @return
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * 获取指定组中的指定子元素数据。
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because every group has a single child; for example, the child
        // of group 2 is courses.get(2).
        return courses.get(groupPosition);
    }

    /**
     * 获取指定组的ID，这个组ID必须是唯一的
     * @param groupPosition 组的位置
     * @return
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 获取指定组中的指定子元素ID
     * @param groupPosition 组位置
     * @param childPosition 子元素位置
     * @return
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // Child IDs are plain positions, so with one child per group every child ID is 0; group
        // IDs are likewise their positions.
        return childPosition;
    }

    /**
     * 组和子元素的ID是否稳定
     * @return
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 获取显示指定组的视图对象
     * @param groupPosition 组位置
     * @param isExpanded 该组是展开状态还是伸缩状态
     * @param convertView 重用已有的视图对象
     * @param parent 返回的视图对象始终依附于的视图组
     * @return
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        Group group = (Group) getGroup(groupPosition);
        // Only a new row inflates the group layout and looks up its TextView; recycled rows reuse
        // the holder kept in the tag.
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = inflater.inflate(R.layout.group, null);
            groupHolder.textView = (TextView) convertView
                    .findViewById(R.id.group_event);
            convertView.setTag(groupHolder);
        }else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // If the group layout has no group_event view, the row is returned without a title or
        // icons.
        if (groupHolder.textView != null) {
            groupHolder.textView.setText(group.title);
            // The left drawable is the group's own icon. The right drawable switches between the
            // down and right arrows with isExpanded, so the arrow follows the group's state on
            // every redraw.
            groupHolder.textView.setCompoundDrawablesWithIntrinsicBounds(
                    group.drawable, 0, (isExpanded ? R.mipmap.icon_down_arrow : R.mipmap.icon_right_arrow), 0);
        }
        return convertView;
    }

    /**
     * 获取一个视图对象，显示指定组中的指定子元素数据
     * @param groupPosition 组位置
     * @param childPosition 子元素位置
     * @param isLastChild 子元素是否处于组中的最后一个
     * @param convertView 重用已有的视图(View)对象
     * @param parent 返回的视图(View)对象始终依附于的视图组
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        //最低层的子项
        ChildHolder holder;
        final CloudClassBean.Root bean = (CloudClassBean.Root)getChild(groupPosition, childPosition);
        if (convertView == null) {
            // The child layout is inflated against the parent with attachToRoot false, so the
            // root's layout parameters come from the parent without adding the view to it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_cloud_class, parent, false);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Every text is set again on each bind, so a recycled row never keeps the values of a
        // previous group.
        holder.breakfast.setText(bean.getBreakfast());
        // A new listener is attached on each bind and replaces the one on the recycled row; it
        // shows a fixed toast.
        holder.breakfast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast("啦啦啦");
            }
        });
        holder.breakfast_after.setText(bean.getBreakfast_after());
        holder.class_one.setText(bean.getClass_one());
        holder.class_two.setText(bean.getClass_two());
        holder.class_three.setText(bean.getClass_three());
        holder.lunch.setText(bean.getLunch());
        holder.siesta.setText(bean.getSiesta());
        return convertView;
    }

    /**
     * 子视图是否可选择
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Builds a full-width, centred TextView with grey text at size 16 and a fixed no-data message;
     * the grey colour is read through the context passed to the constructor.
     */
    private TextView nullDataView(){
        //没有数据
        TextView nullDataView = new TextView(context);
        nullDataView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nullDataView.setGravity(Gravity.CENTER);
        nullDataView.setText("没有数据");
        nullDataView.setTextSize(16);
        nullDataView.setTextColor(context.getResources().getColor(R.color.grey_text));
        return nullDataView;
    }


    class GroupHolder {
        TextView textView;
    }

    /**
     * Holds the seven schedule TextViews, which are looked up once for each inflated child row.
     */
    class ChildHolder {
        TextView breakfast , class_one , breakfast_after, class_two, lunch ,siesta ,class_three;

        public ChildHolder(View convertView){

            breakfast = (TextView) convertView.findViewById(R.id.tv_breakfast);
            class_one = (TextView) convertView.findViewById(R.id.tv_class_one);
            breakfast_after = (TextView) convertView.findViewById(R.id.tv_breakfast_after);
            class_two = (TextView) convertView.findViewById(R.id.tv_class_two);
            lunch = (TextView) convertView.findViewById(R.id.tv_lunch);
            siesta = (TextView) convertView.findViewById(R.id.tv_siesta);
            class_three = (TextView) convertView.findViewById(R.id.tv_class_three);
        }
    }
}
