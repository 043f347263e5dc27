/*
 * Backs a list of home-page sections, one row per CourseListview.DataBean held in sectionList.
 * getItemViewType turns each section's numeric showType string into one of four layouts, and
 * getView builds each row in two passes: it first inflates the layout and stores its view holder
 * in the row's tag, then fills that holder. Rows of types one to three show up to three or four
 * course tiles. These come from the section's courseVos when setShowType("group") was called and
 * the section's courseCountType is "9", and from its contents otherwise. Tiles open
 * VideoDetailsActivity, and "look over all" opens VideoListActivity. The replace button reports
 * the section to the listener given to setCallBackListener, so that listener must be set before
 * the button can be tapped. Type-four rows show one course with a tag, a price and an optional
 * struck-through original price.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.activity.VideoListActivity;
import com.eltalin.yvliao.rsponse.CourseListview;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.SPUtils;
import com.eltalin.yvliao.utils.SysMetaDataUtils;
import com.eltalin.yvliao.utils.ValidateUtil;
import com.eltalin.yvliao.widget.HorizontalThreeView;
import com.eltalin.yvliao.widget.LoweImageView;
import com.eltalin.yvliao.widget.VerticalalThreeView;

import java.text.DecimalFormat;
import java.util.List;

public class HomeFragmentAdapter extends BaseAdapter {
    /**
     * View-type indices 0 to 3 returned by getItemViewType. BaseAdapter needs every returned type
     * to lie in [0, getViewTypeCount()), and getViewTypeCount returns 4.
     */
    private final int TYPE1 = 0;
    private final int TYPE2 = 1;
    private final int TYPE3 = 2;
    private final int TYPE4 = 3;
    /**
     * Created once from the constructor's context and used by getView to inflate every row.
     */
    private final LayoutInflater inflater;

    private Context context;
    private List<CourseListview.DataBean> sectionList;
    private onCallBackOrderListener callBackListener;
    /**
     * True only when SysMetaDataUtils.getSysVersion reported 2 at construction time. When it is
     * false, every row hides its replace button.
     */
    private boolean isNeedRefresh;//是否可以“换一批”
    /**
     * Stays "" with the two-argument constructor. When it is non-empty, the "look over all"
     * handlers send it as the "id" extra instead of the section's own id.
     */
    private String categoryId = "";
    /**
     * Always prints two decimal places, so 9.9 becomes "9.90" and 3 becomes "3.00". Only the
     * type-four price labels use it.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * The list reference is kept, not copied, so addItem and getListData act on the caller's own
     * list.
     */
    public HomeFragmentAdapter(Context context, List<CourseListview.DataBean> sectionList) {
        this.context = context;
        this.sectionList = sectionList;
        this.inflater = LayoutInflater.from(context);
        // The version is read once here. A later change of the system version does not show up in
        // this adapter.
        isNeedRefresh = SysMetaDataUtils.getSysVersion(context)==2;
    }

    /**
     * Same as the two-argument constructor, but it also fixes the category id used by the "look
     * over all" buttons.
     */
    public HomeFragmentAdapter(Context context, List<CourseListview.DataBean> sectionList, String categoryId) {
        this.context = context;
        this.sectionList = sectionList;
        this.inflater = LayoutInflater.from(context);
        isNeedRefresh = SysMetaDataUtils.getSysVersion(context)==2;
        // A null categoryId acts like "" in the click handlers, because they test it with
        // TextUtils.isEmpty.
        this.categoryId = categoryId;

    }

    /**
     * Kept only so getShowType can return it. Row binding reads groupType instead.
     */
    private String showType = "";
    private boolean groupType = false;//showType 为 group 时为 true

    public String getShowType() {
        return showType;
    }

    /**
     * Only the exact string "group" turns groupType on. Null, "" or any other value turns it off.
     * The method does not call notifyDataSetChanged, so rows already drawn keep their tiles until
     * they are bound again. Their click lambdas, however, read groupType when tapped and see the
     * new value at once.
     */
    public void setShowType(String showType) {
        // The isEmpty check comes first, so a null argument never reaches equals.
        if (!TextUtils.isEmpty(showType)&&showType.equals("group")) {
            groupType = true;
        } else {
            groupType = false;
        }
        this.showType = showType;

    }

    @Override
    public int getCount() {
        // sectionList must not be null here, although getItemForType and getItemByShowType allow
        // for a null list.
        return sectionList.size();
    }

    @Override
    public CourseListview.DataBean getItem(int arg0) {
        // Hands back the section object itself. A position outside 0..size-1 makes the list throw
        // IndexOutOfBoundsException.
        return sectionList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so after addItem or any reordering, an id points to
        // whatever section now sits at that position.
        return arg0;
    }

    /**
     * 【添加指定条目项】
     * @param dataBeanList 要增加
     */
    public void addItem(List<CourseListview.DataBean> dataBeanList) {
        // Appends to the same list object the caller passed to the constructor, so the caller's
        // list grows as well. notifyDataSetChanged then makes the ListView ask getCount and
        // getView again. A null argument makes addAll throw NullPointerException.
        this.sectionList.addAll(dataBeanList);
        notifyDataSetChanged();
    }


    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, which is TYPE1 to
        // TYPE4.
        return 4;//有几个item
    }

    /**
     * 根据条目的 showType 返回布局类型
     */
    @Override
    public int getItemViewType(int position) {
        // Starts at 0 so that a failed parse falls through the switch to TYPE1.
        int showType = 0;
        // A null, empty or non-numeric showType throws NumberFormatException, which is caught and
        // logged. For example, "abc" leaves 0 and gives TYPE1.
        try {
            showType = Integer.parseInt(sectionList.get(position).getShowType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server codes 1 to 4 map to indices 0 to 3. For example, showType "3" gives TYPE3
        // (2), while "7" or "0" matches no case and gets TYPE1.
        switch (showType) {
            case 1:
                return TYPE1;
            case 2:
                return TYPE2;
            case 3:
                return TYPE3;
            case 4:
                return TYPE4;
        }
        return TYPE1;
    }

    /**
     * 根据类型获得Item
     *
     * @param position
     */
    private CourseListview.DataBean getItemForType(int position) {
        // Walks the list and returns the first section whose showType string equals the position
        // written in decimal. Position 2 matches showType "2" but not "02". The result is null
        // when the list is null, empty or has no match.
        if (sectionList == null || sectionList.isEmpty()) {
            return null;
        }
        for (CourseListview.DataBean item : sectionList) {
            if (String.valueOf(position).equals(item.getShowType())) {
                return item;
            }
        }
        return null;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //先给四种itemType分别进行一个声明
        ViewHolder viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        ViewHolder3 viewHolder3 = null;
        ViewHolder4 viewHolder4 = null;

        View bootomView = null;
        // Computed once and used by both switches below, so the layout that was inflated and the
        // holder that gets filled always agree.
        int bootomViewType = getItemViewType(position);
        // Reads sectionList.get(position) before any layout work, so a stale position throws here.
        LogUtils.e("当前是第" + position + "个条目,其类型为:" + bootomViewType+"其标题为:" + sectionList.get(position).getName());

        // First pass: each type branch inflates a new row from its layout instead of reusing
        // convertView, finds its child views and stores the holder as the row's tag.
        switch (bootomViewType) {
            //如果你返回的是0，我就显示类型1的效果.
            case TYPE1:
                // Holder for the layout with three VerticalalThreeView tiles, a title, a "look
                // over all" button and a replace button.
                viewHolder1 = new HomeFragmentAdapter.ViewHolder();
                bootomView = inflater.inflate(R.layout.item_lv_home_horizontal_three, parent, false);
                viewHolder1.tv_title_name = (TextView) bootomView.findViewById(R.id.tv_title_name);
                viewHolder1.hor_one = (VerticalalThreeView) bootomView.findViewById(R.id.hor_one);
                viewHolder1.hor_two = (VerticalalThreeView) bootomView.findViewById(R.id.hor_two);
                viewHolder1.hor_three = (VerticalalThreeView) bootomView.findViewById(R.id.hor_three);
                viewHolder1.ll_look_over_all = (LinearLayout) bootomView.findViewById(R.id.ll_look_over_all);
                viewHolder1.ll_replace = (LinearLayout) bootomView.findViewById(R.id.ll_replace);
                // The tag is how the second switch gets this holder back.
                bootomView.setTag(viewHolder1);
                break;
            //如果你返回的是1，我就显示类型2的效果
            case TYPE2:
                // Holder for the four-tile layout built from HorizontalThreeView.
                viewHolder2 = new HomeFragmentAdapter.ViewHolder2();
                bootomView = inflater.inflate(R.layout.item_lv_home_horizontal_four, parent, false);
                viewHolder2.tv_title_name = (TextView) bootomView.findViewById(R.id.tv_title_name);
                viewHolder2.hor_one = (HorizontalThreeView) bootomView.findViewById(R.id.hor_one);
                viewHolder2.hor_two = (HorizontalThreeView) bootomView.findViewById(R.id.hor_two);
                viewHolder2.hor_three = (HorizontalThreeView) bootomView.findViewById(R.id.hor_three);
                viewHolder2.hor_four = (HorizontalThreeView) bootomView.findViewById(R.id.hor_four);
                viewHolder2.ll_look_over_all = (LinearLayout) bootomView.findViewById(R.id.ll_look_over_all);
                viewHolder2.ll_replace = (LinearLayout) bootomView.findViewById(R.id.ll_replace);

                bootomView.setTag(viewHolder2);
                break;
            //如果你返回的是2，我就显示类型3的效果
            case TYPE3:
                // Holder for three list-style entries, each with a ConstraintLayout container, an
                // image, a title, a summary and a count label.
                viewHolder3 = new HomeFragmentAdapter.ViewHolder3();
                bootomView = inflater.inflate(R.layout.item_lv_home_vertical_three, parent, false);
                viewHolder3.tv_title_name = (TextView) bootomView.findViewById(R.id.tv_title_name);
                viewHolder3.iv_horizontal_one = (LoweImageView) bootomView.findViewById(R.id.iv_horizontal_one);
                viewHolder3.tv_one_title = (TextView) bootomView.findViewById(R.id.tv_one_title);
                viewHolder3.tv_one_con = (TextView) bootomView.findViewById(R.id.tv_one_con);
                viewHolder3.tv_ren_one = (TextView) bootomView.findViewById(R.id.tv_ren_one);
                viewHolder3.iv_horizontal_two = (LoweImageView) bootomView.findViewById(R.id.iv_horizontal_two);
                viewHolder3.tv_two_title = (TextView) bootomView.findViewById(R.id.tv_two_title);
                viewHolder3.tv_two_con = (TextView) bootomView.findViewById(R.id.tv_two_con);
                viewHolder3.tv_ren_two = (TextView) bootomView.findViewById(R.id.tv_ren_two);
                viewHolder3.iv_horizontal_three = (LoweImageView) bootomView.findViewById(R.id.iv_horizontal_three);
                viewHolder3.tv_three_title = (TextView) bootomView.findViewById(R.id.tv_three_title);
                viewHolder3.tv_three_con = (TextView) bootomView.findViewById(R.id.tv_three_con);
                viewHolder3.tv_ren_three = (TextView) bootomView.findViewById(R.id.tv_ren_three);
                viewHolder3.cl_horizontal_one = (ConstraintLayout) bootomView.findViewById(R.id.cl_horizontal_one);
                viewHolder3.cl_horizontal_two = (ConstraintLayout) bootomView.findViewById(R.id.cl_horizontal_two);
                viewHolder3.cl_horizontal_three = (ConstraintLayout) bootomView.findViewById(R.id.cl_horizontal_three);
                viewHolder3.ll_look_over_all = (LinearLayout) bootomView.findViewById(R.id.ll_look_over_all);
                viewHolder3.ll_replace = (LinearLayout) bootomView.findViewById(R.id.ll_replace);
                bootomView.setTag(viewHolder3);
                break;
            case TYPE4:
                // Holder for the single-course card. It has no replace or "look over all" button.
                viewHolder4 = new ViewHolder4();
                bootomView = inflater.inflate(R.layout.item_home_video_typefour, parent, false);
                viewHolder4.llTypefour=(LinearLayout)bootomView.findViewById(R.id.ll_typefour);
                viewHolder4.cdFlag=(CardView)bootomView.findViewById(R.id.cd_flag);
                viewHolder4.imgIcon=(ImageView)bootomView.findViewById(R.id.img_icon);
                viewHolder4.tvTitle=(TextView)bootomView.findViewById(R.id.tv_title);
                viewHolder4.tvStudycount=(TextView)bootomView.findViewById(R.id.tv_studycount);
                viewHolder4.tvFtitle=(TextView)bootomView.findViewById(R.id.tv_ftitle);
                viewHolder4.classCount=(TextView)bootomView.findViewById(R.id.class_count);
                viewHolder4.tvOrPrice=(TextView)bootomView.findViewById(R.id.tv_orPrice);
                viewHolder4.tvPrice=(TextView)bootomView.findViewById(R.id.tv_price);
                viewHolder4.iv_type=(TextView)bootomView.findViewById(R.id.iv_type);
                bootomView.setTag(viewHolder4);
                break;
            default:
                bootomView = convertView;
                break;
        }

        // Exact match on "9". Together with groupType, this decides whether tiles read courseVos
        // or contents. For example, group mode plus "9" shows course names and count + "讲", while
        // any other combination shows content names and learnCount + "人学习".
        boolean isGroupCourse= ValidateUtil.isNotNull(sectionList.get(position).getCourseCountType())
                &&sectionList.get(position).getCourseCountType().equals("9");
        //填充各类型的数据
        switch (bootomViewType) {
            case TYPE1:
                if (bootomView != null) {
                    // Reads back the holder that the first switch stored in this same view.
                    viewHolder1 = (HomeFragmentAdapter.ViewHolder) bootomView.getTag();
                }
                LogUtils.i("当前是第" + position + "使用0填充数据");
                // The title is set before the list check, so even a row with no tiles shows its
                // section name.
                viewHolder1.tv_title_name.setText(sectionList.get(position).getName());
                // The emptiness test uses the same list the tiles will read: courseVos in group
                // mode for a "9" section, contents otherwise.
                if(groupType&&isGroupCourse){
                    if (!ValidateUtil.isAbsList(sectionList.get(position).getCourseVos())) {
                        viewHolder1.hor_one.setVisibility(View.GONE);
                        viewHolder1.hor_two.setVisibility(View.GONE);
                        viewHolder1.hor_three.setVisibility(View.GONE);
                        // This break leaves the whole switch, not just the if, so an empty TYPE1
                        // row gets no tile, "look over all" or replace handlers.
                        break;
                    }
                }else {
                    if (!ValidateUtil.isAbsList(sectionList.get(position).getContents())) {
                        viewHolder1.hor_one.setVisibility(View.GONE);
                        viewHolder1.hor_two.setVisibility(View.GONE);
                        viewHolder1.hor_three.setVisibility(View.GONE);
                        break;
                    }
                }
                // Number of entries in the chosen list. Only the first three are ever shown.
                int size;
                if (groupType&&isGroupCourse) {
                    size=sectionList.get(position).getCourseVos().size();
                }else {
                    size = sectionList.get(position).getContents().size();
                }
                //判断当前item中的值的多少，然后返回需要现实的栏目数量
                if (size >= 1) {
                    // The three size checks run in order, and each later one overrides the
                    // visibility set by the earlier ones. For size 2, the first check gives one
                    // VISIBLE and two and three INVISIBLE. The second makes two VISIBLE, and the
                    // third is skipped, so tile three stays INVISIBLE and keeps its space. For
                    // size 5, all three become VISIBLE and entries 3 and 4 are ignored.
                    viewHolder1.hor_one.setVisibility(View.VISIBLE);
                    viewHolder1.hor_two.setVisibility(View.INVISIBLE);
                    viewHolder1.hor_three.setVisibility(View.INVISIBLE);
                    // Group courses fill a tile from name, count, imageUrl and courseVipType.
                    // Contents use contentName, learnCount, contentImageUrl and contentVipType.
                    if(groupType&&isGroupCourse){
                        viewHolder1.hor_one.setTitle(sectionList.get(position).getCourseVos().get(0).getName());
                        viewHolder1.hor_one.setContent(sectionList.get(position).getCourseVos().get(0).getCount() + "讲");
                        viewHolder1.hor_one.setIUrl(sectionList.get(position).getCourseVos().get(0).getImageUrl());
                        viewHolder1.hor_one.setType(sectionList.get(position).getCourseVos().get(0).getCourseVipType());
                    }else {
                        viewHolder1.hor_one.setTitle(sectionList.get(position).getContents().get(0).getContentName());
                        viewHolder1.hor_one.setContent(sectionList.get(position).getContents().get(0).getLearnCount() + "人学习");
                        viewHolder1.hor_one.setIUrl(sectionList.get(position).getContents().get(0).getContentImageUrl());
                        viewHolder1.hor_one.setType(sectionList.get(position).getContents().get(0).getContentVipType());
                    }

                }

                if (size >= 2) {
                    // The visibility is repeated here so this check alone decides the final state
                    // whenever size is at least 2.
                    viewHolder1.hor_one.setVisibility(View.VISIBLE);
                    viewHolder1.hor_two.setVisibility(View.VISIBLE);
                    viewHolder1.hor_three.setVisibility(View.INVISIBLE);
                    if(groupType&&isGroupCourse){
                        viewHolder1.hor_two.setTitle(sectionList.get(position).getCourseVos().get(1).getName());
                        viewHolder1.hor_two.setContent(sectionList.get(position).getCourseVos().get(1).getCount() + "讲");
                        viewHolder1.hor_two.setIUrl(sectionList.get(position).getCourseVos().get(1).getImageUrl());
                        viewHolder1.hor_two.setType(sectionList.get(position).getCourseVos().get(1).getCourseVipType());
                    }else {
                        viewHolder1.hor_two.setTitle(sectionList.get(position).getContents().get(1).getContentName());
                        viewHolder1.hor_two.setContent(sectionList.get(position).getContents().get(1).getLearnCount() + "人学习");
                        viewHolder1.hor_two.setIUrl(sectionList.get(position).getContents().get(1).getContentImageUrl());
                        viewHolder1.hor_two.setType(sectionList.get(position).getContents().get(1).getContentVipType());
                    }
                }

                if (size >= 3) {
                    // Size 3 or more shows all three tiles. No visibility is set to GONE in this
                    // layout.
                    viewHolder1.hor_one.setVisibility(View.VISIBLE);
                    viewHolder1.hor_two.setVisibility(View.VISIBLE);
                    viewHolder1.hor_three.setVisibility(View.VISIBLE);
                    if(groupType&&isGroupCourse){
                        viewHolder1.hor_three.setTitle(sectionList.get(position).getCourseVos().get(2).getName());
                        viewHolder1.hor_three.setContent(sectionList.get(position).getCourseVos().get(2).getCount() + "讲");
                        viewHolder1.hor_three.setIUrl(sectionList.get(position).getCourseVos().get(2).getImageUrl());
                        viewHolder1.hor_three.setType(sectionList.get(position).getCourseVos().get(2).getCourseVipType());
                    }else {
                        viewHolder1.hor_three.setTitle(sectionList.get(position).getContents().get(2).getContentName());
                        viewHolder1.hor_three.setContent(sectionList.get(position).getContents().get(2).getLearnCount() + "人学习");
                        viewHolder1.hor_three.setIUrl(sectionList.get(position).getContents().get(2).getContentImageUrl());
                        viewHolder1.hor_three.setType(sectionList.get(position).getContents().get(2).getContentVipType());
                    }

                }

                // Each tile handler reads sectionList, position and groupType when tapped, not
                // when the row was bound. In group mode, "videoInfo" carries the course id.
                // Otherwise "videoInfo" carries the content's courseId and "id" carries the
                // content's own id. The handler for tile N reads list index N-1.
                viewHolder1.hor_one.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    if(groupType&&isGroupCourse){
                        intent.putExtra("videoInfo",sectionList.get(position).getCourseVos().get(0).getId());
                    }else {
                        intent.putExtra("videoInfo",sectionList.get(position).getContents().get(0).getCourseId());
                        intent.putExtra("id",sectionList.get(position).getContents().get(0).getId());
                    }
                    context.startActivity(intent);
                });

                viewHolder1.hor_two.setOnClickListener(v -> {
                    Intent intent = new Intent(context,VideoDetailsActivity.class);
                    if(groupType&&isGroupCourse){
                        intent.putExtra("videoInfo",sectionList.get(position).getCourseVos().get(1).getId());
                    }else {
                        intent.putExtra("id",sectionList.get(position).getContents().get(1).getId());
                        intent.putExtra("videoInfo",sectionList.get(position).getContents().get(1).getCourseId());
                    }
                    context.startActivity(intent);
                });

                viewHolder1.hor_three.setOnClickListener(v -> {
                    Intent intent = new Intent(context,VideoDetailsActivity.class);
                    if(groupType&&isGroupCourse){
                        intent.putExtra("videoInfo",sectionList.get(position).getCourseVos().get(2).getId());
                    }else {
                        intent.putExtra("id",sectionList.get(position).getContents().get(2).getId());
                        intent.putExtra("videoInfo",sectionList.get(position).getContents().get(2).getCourseId());
                    }
                    context.startActivity(intent);
                });

                // "look over all" always sends type "look_over_all" and module "fp". "id" is
                // categoryId when one was given and the section's id otherwise. "groupId" is added
                // in group mode whenever the section has one, even when the section's
                // courseCountType is not "9".
                viewHolder1.ll_look_over_all.setOnClickListener(v -> {
                    LogUtils.e("类型1的查看全部被点击");
                    Intent intent = new Intent(context, VideoListActivity.class);
                    intent.putExtra("type", "look_over_all");
                    if (TextUtils.isEmpty(categoryId)) {
                        intent.putExtra("id", sectionList.get(position).getId());
                    } else {
                        intent.putExtra("id", categoryId);
                    }
                    if(groupType&&ValidateUtil.isNotNull(sectionList.get(position).getGroupId())) {
                        intent.putExtra("groupId", sectionList.get(position).getGroupId());
                    }
                    intent.putExtra("module", "fp");
                    context.startActivity(intent);
                });
                // The replace button is hidden unless isNeedRefresh is on and the adapter is not
                // in group mode. In that remaining case its visibility is left at the layout
                // default and only a handler is attached.
                if (isNeedRefresh) {
                    if (groupType) {
                        viewHolder1.ll_replace.setVisibility(View.GONE);
                    } else {
                        viewHolder1.ll_replace.setOnClickListener(v -> {
                            // Only rows outside group mode get here, so contents is always the
                            // list the tiles were filled from. Its ids, joined by contentIds,
                            // travel as the last callback argument.
                            CourseListview.DataBean dataBean = sectionList.get(position);
                            // This calls the listener with no null check, so setCallBackListener
                            // must have been called before any replace button can be tapped.
                            callBackListener.refreshOrder(position, dataBean.getId() + "", dataBean.getShowType(), contentIds(dataBean.getContents()));
                        });
                    }
                } else {
                    viewHolder1.ll_replace.setVisibility(View.GONE);
                }

                break;
            // Four-tile layout. Unlike TYPE1, an empty list does not break out of the switch, so
            // the handlers below are still attached to the hidden tiles.
            case TYPE2:
                LogUtils.i("当前是第" + position + "使用1填充数据");

                if (bootomView != null) {
                    viewHolder2 = (HomeFragmentAdapter.ViewHolder2) bootomView.getTag();
                }
                viewHolder2.tv_title_name.setText(sectionList.get(position).getName());
                // All four tiles start GONE, so a row with no usable list ends up with no tiles.
                viewHolder2.hor_one.setVisibility(View.GONE);
                viewHolder2.hor_two.setVisibility(View.GONE);
                viewHolder2.hor_three.setVisibility(View.GONE);
                viewHolder2.hor_four.setVisibility(View.GONE);
                // The first branch covers an empty courseVos in group mode for a "9" section. The
                // second covers an empty contents list in every other case. Both leave all tiles
                // GONE.
                if (groupType&&isGroupCourse&&!ValidateUtil.isAbsList(sectionList.get(position).getCourseVos())) {
                    viewHolder2.hor_one.setVisibility(View.GONE);
                    viewHolder2.hor_two.setVisibility(View.GONE);
                    viewHolder2.hor_three.setVisibility(View.GONE);
                    viewHolder2.hor_four.setVisibility(View.GONE);
                } else if (!(groupType&&isGroupCourse)&&!ValidateUtil.isAbsList(sectionList.get(position).getContents())) {
                    viewHolder2.hor_one.setVisibility(View.GONE);
                    viewHolder2.hor_two.setVisibility(View.GONE);
                    viewHolder2.hor_three.setVisibility(View.GONE);
                    viewHolder2.hor_four.setVisibility(View.GONE);
                } else {
                    int size2;
                    if (groupType&&isGroupCourse) {
                        size2=sectionList.get(position).getCourseVos().size();
                    }else {
                        size2 = sectionList.get(position).getContents().size();
                    }

                    // The tiles pair up: one and two are VISIBLE or INVISIBLE, while three and
                    // four stay GONE until the third item exists. Size 1 gives one VISIBLE and two
                    // INVISIBLE, with three and four GONE. Size 3 gives one, two and three VISIBLE
                    // and four INVISIBLE. Size 4 or more shows all four.
                    if (size2 >= 1) {
                        viewHolder2.hor_one.setVisibility(View.VISIBLE);
                        viewHolder2.hor_two.setVisibility(View.INVISIBLE);
                        viewHolder2.hor_three.setVisibility(View.GONE);
                        viewHolder2.hor_four.setVisibility(View.GONE);
                        // Same field mapping as TYPE1: name, count + "讲", imageUrl and
                        // courseVipType for group courses, and content fields otherwise.
                        if(groupType&&isGroupCourse){
                            viewHolder2.hor_one.setTitle(sectionList.get(position).getCourseVos().get(0).getName());
                            viewHolder2.hor_one.setContent(sectionList.get(position).getCourseVos().get(0).getCount() + "讲");
                            viewHolder2.hor_one.setIUrl(sectionList.get(position).getCourseVos().get(0).getImageUrl());
                            viewHolder2.hor_one.setType(sectionList.get(position).getCourseVos().get(0).getCourseVipType());
                        }else {
                            viewHolder2.hor_one.setTitle(sectionList.get(position).getContents().get(0).getContentName());
                            viewHolder2.hor_one.setContent(sectionList.get(position).getContents().get(0).getLearnCount() + "人学习");
                            viewHolder2.hor_one.setIUrl(sectionList.get(position).getContents().get(0).getContentImageUrl());
                            viewHolder2.hor_one.setType(sectionList.get(position).getContents().get(0).getContentVipType());
                        }

                    }


                    if (size2 >= 2) {
                        // Repeating the first pair's visibility means the last check that passes
                        // decides the final state on its own.
                        viewHolder2.hor_one.setVisibility(View.VISIBLE);
                        viewHolder2.hor_two.setVisibility(View.VISIBLE);
                        viewHolder2.hor_three.setVisibility(View.GONE);
                        viewHolder2.hor_four.setVisibility(View.GONE);
                        if(groupType&&isGroupCourse){
                            viewHolder2.hor_two.setTitle(sectionList.get(position).getCourseVos().get(1).getName());
                            viewHolder2.hor_two.setContent(sectionList.get(position).getCourseVos().get(1).getCount() + "讲");
                            viewHolder2.hor_two.setIUrl(sectionList.get(position).getCourseVos().get(1).getImageUrl());
                            viewHolder2.hor_two.setType(sectionList.get(position).getCourseVos().get(1).getCourseVipType());
                        }else {
                            viewHolder2.hor_two.setTitle(sectionList.get(position).getContents().get(1).getContentName());
                            viewHolder2.hor_two.setContent(sectionList.get(position).getContents().get(1).getLearnCount() + "人学习");
                            viewHolder2.hor_two.setIUrl(sectionList.get(position).getContents().get(1).getContentImageUrl());
                            viewHolder2.hor_two.setType(sectionList.get(position).getContents().get(1).getContentVipType());
                        }
                    }


                    if (size2 >= 3) {
                        // Once a third item exists, the second pair appears, and tile four holds
                        // its space as INVISIBLE.
                        viewHolder2.hor_one.setVisibility(View.VISIBLE);
                        viewHolder2.hor_two.setVisibility(View.VISIBLE);
                        viewHolder2.hor_three.setVisibility(View.VISIBLE);
                        viewHolder2.hor_four.setVisibility(View.INVISIBLE);
                        if(groupType&&isGroupCourse){
                            viewHolder2.hor_three.setTitle(sectionList.get(position).getCourseVos().get(2).getName());
                            viewHolder2.hor_three.setContent(sectionList.get(position).getCourseVos().get(2).getCount() + "讲");
                            viewHolder2.hor_three.setIUrl(sectionList.get(position).getCourseVos().get(2).getImageUrl());
                            viewHolder2.hor_three.setType(sectionList.get(position).getCourseVos().get(2).getCourseVipType());
                        }else {
                            viewHolder2.hor_three.setTitle(sectionList.get(position).getContents().get(2).getContentName() + " ");
                            viewHolder2.hor_three.setContent(sectionList.get(position).getContents().get(2).getLearnCount() + "人学习");
                            viewHolder2.hor_three.setIUrl(sectionList.get(position).getContents().get(2).getContentImageUrl());
                            viewHolder2.hor_three.setType(sectionList.get(position).getContents().get(2).getContentVipType());
                        }

                    }

                    if (size2 >= 4) {
                        // Size 4 or more shows every tile. Entries from index 4 onward are not
                        // displayed.
                        viewHolder2.hor_one.setVisibility(View.VISIBLE);
                        viewHolder2.hor_two.setVisibility(View.VISIBLE);
                        viewHolder2.hor_three.setVisibility(View.VISIBLE);
                        viewHolder2.hor_four.setVisibility(View.VISIBLE);
                        if(groupType&&isGroupCourse){
                            viewHolder2.hor_four.setTitle(sectionList.get(position).getCourseVos().get(3).getName());
                            viewHolder2.hor_four.setContent(sectionList.get(position).getCourseVos().get(3).getCount() + "讲");
                            viewHolder2.hor_four.setIUrl(sectionList.get(position).getCourseVos().get(3).getImageUrl());
                            viewHolder2.hor_four.setType(sectionList.get(position).getCourseVos().get(3).getCourseVipType());
                        }else {
                            viewHolder2.hor_four.setTitle(sectionList.get(position).getContents().get(3).getContentName() + " ");
                            viewHolder2.hor_four.setContent(sectionList.get(position).getContents().get(3).getLearnCount() + "人学习");
                            viewHolder2.hor_four.setIUrl(sectionList.get(position).getContents().get(3).getContentImageUrl());
                            viewHolder2.hor_four.setType(sectionList.get(position).getContents().get(3).getContentVipType());
                        }

                    }
                }
                // Same handler scheme as TYPE1. Tile N reads index N-1 of courseVos or contents
                // when tapped.
                viewHolder2.hor_one.setOnClickListener(v -> {
                    Intent intent = new Intent(context,VideoDetailsActivity.class);
                    if(groupType&&isGroupCourse){
                        intent.putExtra("videoInfo",sectionList.get(position).getCourseVos().get(0).getId());
                    }else {
                        intent.putExtra("videoInfo",sectionList.get(position).getContents().get(0).getCourseId());
                        intent.putExtra("id",sectionList.get(position).getContents().get(0).getId());
                    }
                    context.startActivity(intent);
                });

                viewHolder2.hor_two.setOnClickListener(v -> {
                    Intent intent = new Intent(context,VideoDetailsActivity.class);
                    if(groupType&&isGroupCourse){
                        intent.putExtra("videoInfo",sectionList.get(position).getCourseVos().get(1).getId());
                    }else {
                        intent.putExtra("videoInfo",sectionList.get(position).getContents().get(1).getCourseId());
                        intent.putExtra("id",sectionList.get(position).getContents().get(1).getId());
                    }
                    context.startActivity(intent);
                });

                viewHolder2.hor_three.setOnClickListener(v -> {
                    Intent intent = new Intent(context,VideoDetailsActivity.class);
                    if(groupType&&isGroupCourse){
                        intent.putExtra("videoInfo",sectionList.get(position).getCourseVos().get(2).getId());
                    }else {
                        intent.putExtra("id",sectionList.get(position).getContents().get(2).getId());
                        intent.putExtra("videoInfo",sectionList.get(position).getContents().get(2).getCourseId());
                    }
                    context.startActivity(intent);
                });

                viewHolder2.hor_four.setOnClickListener(v -> {
                    Intent intent = new Intent(context,VideoDetailsActivity.class);
                    if(groupType&&isGroupCourse){
                        intent.putExtra("videoInfo",sectionList.get(position).getCourseVos().get(3).getId());
                    }else {
                        intent.putExtra("id",sectionList.get(position).getContents().get(3).getId());
                        intent.putExtra("videoInfo",sectionList.get(position).getContents().get(3).getCourseId());
                    }
                    context.startActivity(intent);
                });

                // Same extras as TYPE1's "look over all": type, id from categoryId or the section,
                // an optional groupId and module "fp".
                viewHolder2.ll_look_over_all.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoListActivity.class);
                    intent.putExtra("type", "look_over_all");
                    if (TextUtils.isEmpty(categoryId)) {
                        intent.putExtra("id", sectionList.get(position).getId());
                    } else {
                        intent.putExtra("id", categoryId);
                    }
                    if(groupType&&ValidateUtil.isNotNull(sectionList.get(position).getGroupId())) {
                        intent.putExtra("groupId", sectionList.get(position).getGroupId());
                    }
                    intent.putExtra("module", "fp");
                    context.startActivity(intent);
                });
                // Same visibility rule as TYPE1: the button shows only when isNeedRefresh is on
                // and the adapter is outside group mode.
                if (isNeedRefresh) {
                    if (groupType) {
                        viewHolder2.ll_replace.setVisibility(View.GONE);
                    } else {
                        viewHolder2.ll_replace.setOnClickListener(v -> {
                            CourseListview.DataBean dataBean = sectionList.get(position);
                            // Sends position, the section id as text, the raw showType and the
                            // joined content ids.
                            callBackListener.refreshOrder(position, dataBean.getId() + "", dataBean.getShowType(), contentIds(dataBean.getContents()));
                        });
                    }
                } else {
                    viewHolder2.ll_replace.setVisibility(View.GONE);
                }


                break;
            // Three list-style entries. Images load through GlideUtils.loadRoundImg instead of a
            // tile's setIUrl.
            case TYPE3:
                LogUtils.i("当前是第" + position + "使用2填充数据");

                if (bootomView != null) {
                    viewHolder3 = (HomeFragmentAdapter.ViewHolder3) bootomView.getTag();
                }
                // The title is set first, so it appears even when no entry does.
                viewHolder3.tv_title_name.setText(sectionList.get(position).getName());
                // An empty list hides all three entry containers. As in TYPE2 there is no break,
                // so the click handlers are still attached.
                if (groupType&&isGroupCourse&&!ValidateUtil.isAbsList(sectionList.get(position).getCourseVos())) {
                    viewHolder3.cl_horizontal_one.setVisibility(View.GONE);
                    viewHolder3.cl_horizontal_two.setVisibility(View.GONE);
                    viewHolder3.cl_horizontal_three.setVisibility(View.GONE);
                } else if (!(groupType&&isGroupCourse)&&!ValidateUtil.isAbsList(sectionList.get(position).getContents())) {
                    viewHolder3.cl_horizontal_one.setVisibility(View.GONE);
                    viewHolder3.cl_horizontal_two.setVisibility(View.GONE);
                    viewHolder3.cl_horizontal_three.setVisibility(View.GONE);
                } else {
                    //判断当前item中的值的多少，然后返回需要现实的栏目数量
                    int size3;
                    // Same list choice as the emptiness checks above, so the list is known to be
                    // usable here.
                    if (groupType&&isGroupCourse) {
                        size3= sectionList.get(position).getCourseVos().size();
                    }else {
                        size3 = sectionList.get(position).getContents().size();
                    }
                    if (size3 >= 1) {
                        // The checks run in order and each overrides the one before. Size 1 leaves
                        // entries two and three GONE. Size 2 shows entry two and keeps three GONE.
                        // Size 3 or more shows all three, and later items are ignored. The first
                        // entry's container keeps its layout visibility, and only its image is set
                        // VISIBLE.
                        viewHolder3.iv_horizontal_one.setVisibility(View.VISIBLE);
                        viewHolder3.cl_horizontal_two.setVisibility(View.GONE);
                        viewHolder3.cl_horizontal_three.setVisibility(View.GONE);

                        if(groupType&&isGroupCourse){
                            // In group mode the entry shows the course's image, name, summary and
                            // count + "讲".
                            GlideUtils.loadRoundImg(context,sectionList.get(position).getCourseVos().get(0).getImageUrl(), viewHolder3.iv_horizontal_one);
                            viewHolder3.tv_one_title.setText(sectionList.get(position).getCourseVos().get(0).getName());
                            viewHolder3.tv_one_con.setText(sectionList.get(position).getCourseVos().get(0).getSummary());
                            // The count label gets two leading spaces before the number, as do its
                            // content-mode counterpart and the other two entries.
                            viewHolder3.tv_ren_one.setText("  "+sectionList.get(position).getCourseVos().get(0).getCount() + "讲");
                        }else {
                            // Outside group mode it shows the content's image, name, summary and
                            // learnCount + "人学习".
                            GlideUtils.loadRoundImg(context,sectionList.get(position).getContents().get(0).getContentImageUrl(), viewHolder3.iv_horizontal_one);
                            viewHolder3.tv_one_title.setText(sectionList.get(position).getContents().get(0).getContentName());
                            viewHolder3.tv_one_con.setText(sectionList.get(position).getContents().get(0).getContentSummary());
                            viewHolder3.tv_ren_one.setText("  "+sectionList.get(position).getContents().get(0).getLearnCount() + "人学习");
                        }

                    }


                    if (size3 >= 2) {
                        // Entry two shows and entry three collapses until a third item exists.
                        viewHolder3.iv_horizontal_one.setVisibility(View.VISIBLE);
                        viewHolder3.cl_horizontal_two.setVisibility(View.VISIBLE);
                        viewHolder3.cl_horizontal_three.setVisibility(View.GONE);
                        if(groupType&&isGroupCourse){
                            GlideUtils.loadRoundImg(context,sectionList.get(position).getCourseVos().get(1).getImageUrl(), viewHolder3.iv_horizontal_two);
                            viewHolder3.tv_two_title.setText(sectionList.get(position).getCourseVos().get(1).getName());
                            viewHolder3.tv_two_con.setText(sectionList.get(position).getCourseVos().get(1).getSummary());
                            viewHolder3.tv_ren_two.setText("  "+sectionList.get(position).getCourseVos().get(1).getCount() + "讲");
                        }else {
                            GlideUtils.loadRoundImg(context,sectionList.get(position).getContents().get(1).getContentImageUrl(), viewHolder3.iv_horizontal_two);
                            viewHolder3.tv_two_title.setText(sectionList.get(position).getContents().get(1).getContentName());
                            viewHolder3.tv_two_con.setText(sectionList.get(position).getContents().get(1).getContentSummary());
                            viewHolder3.tv_ren_two.setText("  "+sectionList.get(position).getContents().get(1).getLearnCount() + "人学习");
                        }

                    }


                    if (size3 >= 3) {
                        // All three entries visible. Entry three reads list index 2.
                        viewHolder3.iv_horizontal_one.setVisibility(View.VISIBLE);
                        viewHolder3.cl_horizontal_two.setVisibility(View.VISIBLE);
                        viewHolder3.cl_horizontal_three.setVisibility(View.VISIBLE);
                        if(groupType&&isGroupCourse){
                            GlideUtils.loadRoundImg(context,sectionList.get(position).getCourseVos().get(2).getImageUrl(), viewHolder3.iv_horizontal_three);
                            viewHolder3.tv_three_title.setText(sectionList.get(position).getCourseVos().get(2).getName());
                            viewHolder3.tv_three_con.setText(sectionList.get(position).getCourseVos().get(2).getSummary());
                            viewHolder3.tv_ren_three.setText("  "+sectionList.get(position).getCourseVos().get(2).getCount() + "讲");
                        }else {
                            GlideUtils.loadRoundImg(context,sectionList.get(position).getContents().get(2).getContentImageUrl(), viewHolder3.iv_horizontal_three);
                            viewHolder3.tv_three_title.setText(sectionList.get(position).getContents().get(2).getContentName());
                            viewHolder3.tv_three_con.setText(sectionList.get(position).getContents().get(2).getContentSummary());
                            viewHolder3.tv_ren_three.setText("  "+sectionList.get(position).getContents().get(2).getLearnCount() + "人学习");
                        }

                    }
                }

                // Tapping the whole entry container opens details, using the same "videoInfo" and
                // "id" extras as the tiles in TYPE1 and TYPE2.
                viewHolder3.cl_horizontal_one.setOnClickListener(v -> {
                    Intent intent = new Intent(context,VideoDetailsActivity.class);
                    if(groupType&&isGroupCourse){
                        intent.putExtra("videoInfo",sectionList.get(position).getCourseVos().get(0).getId());
                    }else {
                        intent.putExtra("id",sectionList.get(position).getContents().get(0).getId());
                        intent.putExtra("videoInfo",sectionList.get(position).getContents().get(0).getCourseId());
                    }
                    context.startActivity(intent);
                });

                viewHolder3.cl_horizontal_two.setOnClickListener(v -> {
                    Intent intent = new Intent(context,VideoDetailsActivity.class);
                    if(groupType&&isGroupCourse){
                        intent.putExtra("videoInfo",sectionList.get(position).getCourseVos().get(1).getId());
                    }else {
                        intent.putExtra("id",sectionList.get(position).getContents().get(1).getId());
                        intent.putExtra("videoInfo",sectionList.get(position).getContents().get(1).getCourseId());
                    }
                    context.startActivity(intent);
                });

                viewHolder3.cl_horizontal_three.setOnClickListener(v -> {
                    Intent intent = new Intent(context,VideoDetailsActivity.class);
                    if(groupType&&isGroupCourse){
                        intent.putExtra("videoInfo",sectionList.get(position).getCourseVos().get(2).getId());
                    }else {
                        intent.putExtra("id",sectionList.get(position).getContents().get(2).getId());
                        intent.putExtra("videoInfo",sectionList.get(position).getContents().get(2).getCourseId());
                    }
                    context.startActivity(intent);
                });

                // Here the section id is concatenated with "", so the "id" extra is always put as
                // a String, whatever type getId returns.
                viewHolder3.ll_look_over_all.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoListActivity.class);
                    intent.putExtra("type", "look_over_all");
                    if (TextUtils.isEmpty(categoryId)) {
                        intent.putExtra("id", ""+sectionList.get(position).getId());
                    } else {
                        intent.putExtra("id", categoryId);
                    }
                    if(groupType&&ValidateUtil.isNotNull(sectionList.get(position).getGroupId())) {
                        intent.putExtra("groupId", sectionList.get(position).getGroupId());
                    }
                    intent.putExtra("module", "fp");
                    context.startActivity(intent);
                });
                // Same visibility rule for the replace button as the other two types.
                if (isNeedRefresh) {
                    if (groupType) {
                        viewHolder3.ll_replace.setVisibility(View.GONE);
                    } else {
                        viewHolder3.ll_replace.setOnClickListener(v -> {
                            CourseListview.DataBean dataBean = sectionList.get(position);
                            // showType + "" hands over the text "null" when a section has no
                            // showType, where TYPE1 and TYPE2 pass the raw value.
                            callBackListener.refreshOrder(position, dataBean.getId() + "", dataBean.getShowType() + "", contentIds(dataBean.getContents()));
                        });
                    }
                } else {
                    viewHolder3.ll_replace.setVisibility(View.GONE);
                }
                break;

            // Single-course card filled from the section itself, not from its contents or
            // courseVos. groupType plays no part here.
            case TYPE4:

                if (bootomView != null) {
                    viewHolder4 = (ViewHolder4) bootomView.getTag();
                }
                // Captured as a local, so the click handler below keeps this exact section object
                // instead of looking the position up again when tapped.
                CourseListview.DataBean dataBean= sectionList.get(position);
                GlideUtils.loadRoundImg(context, dataBean.getImageUrl(),viewHolder4.imgIcon);
                viewHolder4.tvTitle.setText(dataBean.getName());
                // Learner count and lesson count come straight from the section, followed by "人学习"
                // and "节课".
                viewHolder4.tvStudycount.setText(dataBean.getLearnCount()+"人学习");
                viewHolder4.tvFtitle.setText(dataBean.getSummary());
                viewHolder4.classCount.setText(dataBean.getCourseCount()+"节课");
                // The tag follows courseVipType. "vip" shows "会员" and "free" shows "免费", each with
                // its own background. "charge" shows "精品" only while
                // SPUtils.getChargedCourseShowLabel returns a value. Any other value, or none at
                // all, hides the tag.
                if (ValidateUtil.isNotNull(dataBean.getCourseVipType())){
                    switch (dataBean.getCourseVipType()) {
                        case "vip":
                            viewHolder4.iv_type.setVisibility(View.VISIBLE);
                            viewHolder4.iv_type.setText("会员");
                            viewHolder4.iv_type.setBackgroundResource(R.drawable.shape_tag_vip_bg);
                            break;
                        case "free":
                            viewHolder4.iv_type.setVisibility(View.VISIBLE);
                            viewHolder4.iv_type.setText("免费");
                            viewHolder4.iv_type.setBackgroundResource(R.drawable.shape_tag_free_bg);
                            break;
                        case "charge":
                            // When the stored label passes ValidateUtil.isNotNull, a charged
                            // course gets its tag. Otherwise the tag is removed.
                            if (ValidateUtil.isNotNull(SPUtils.getChargedCourseShowLabel())) {
                                viewHolder4.iv_type.setVisibility(View.VISIBLE);
                                viewHolder4.iv_type.setText("精品");
                                viewHolder4.iv_type.setBackgroundResource(R.drawable.shape_tag_vip_bg);
                            } else {
                                viewHolder4.iv_type.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            viewHolder4.iv_type.setVisibility(View.GONE);
                            break;
                    }
                }else {
                    viewHolder4.iv_type.setVisibility(View.GONE);
                }

                // A null price shows "￥0.00". Otherwise it is formatted with two decimals, so 9.9
                // becomes "￥9.90".
                if (dataBean.getChargeMoneyRmb() != null) {
                    viewHolder4.tvPrice.setText("￥" + df.format(dataBean.getChargeMoneyRmb()));
                } else {
                    viewHolder4.tvPrice.setText("￥0.00");
                }



                // The original price needs three things: the SPUtils setting on, a non-null value,
                // and a value above zero. For example, 19.9 shows as "￥19.90" with a
                // strike-through, while 0 or null hides the label.
                if (SPUtils.getIsShowOriginalPrice()&& dataBean.getOriginalMoney() != null && dataBean.getOriginalMoney() > 0) {
                    viewHolder4.tvOrPrice.setVisibility(View.VISIBLE);
                    viewHolder4.tvOrPrice.setText("￥" + df.format(dataBean.getOriginalMoney()));
                    // Paint.setFlags replaces the whole flag set of this TextView's paint with the
                    // strike-through flag.
                    viewHolder4.tvOrPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 添加删除线
                } else {
                    viewHolder4.tvOrPrice.setVisibility(View.GONE);
                }

                // Tapping anywhere on the card opens details, with the section's own id as
                // "videoInfo" and no "id" extra.
                viewHolder4.llTypefour.setOnClickListener(v -> {
                    LogUtils.e("类型1的查看全部被点击");
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoInfo",dataBean.getId());
                    context.startActivity(intent);
                });
                break;
        }
        // Returns the row inflated above. convertView is never handed back by the four type
        // branches.
        return bootomView;
    }

    /**
     * Views for a TYPE1 row: the section title, three tiles, and the two buttons under the tiles.
     */
    static class ViewHolder {
        TextView tv_title_name;
        VerticalalThreeView hor_one, hor_two, hor_three;
        LinearLayout ll_look_over_all, ll_replace;
    }

    /**
     * Views for a TYPE2 row: the same title and buttons, with four HorizontalThreeView tiles.
     */
    static class ViewHolder2 {
        TextView tv_title_name;

        HorizontalThreeView hor_one, hor_two, hor_three, hor_four;
        LinearLayout ll_look_over_all, ll_replace;
    }

    /**
     * Views for a TYPE3 row. Each numbered entry has a container, an image and title, summary and
     * count labels that share its number.
     */
    static class ViewHolder3 {
        TextView tv_title_name;
        LoweImageView iv_horizontal_one, iv_horizontal_two, iv_horizontal_three;
        ConstraintLayout cl_horizontal_one, cl_horizontal_two, cl_horizontal_three;
        TextView tv_one_title, tv_one_con, tv_ren_one;
        TextView tv_two_title, tv_two_con, tv_ren_two;
        TextView tv_three_title, tv_three_con, tv_ren_three;
        LinearLayout ll_look_over_all, ll_replace;
    }

    /**
     * Views for a TYPE4 card. cdFlag is looked up but not used in binding.
     */
    static class ViewHolder4{
        LinearLayout llTypefour;
        CardView cdFlag;
        ImageView imgIcon;
        TextView tvTitle;
        TextView tvStudycount;
        TextView tvFtitle;
        TextView classCount;
        TextView tvOrPrice;
        TextView tvPrice;
        TextView iv_type;
    }

    /**
     * The section's course ids joined with commas, "" when it has none
     */
    private static String contentIds(List<CourseListview.DataBean.ContentsBean> contents) {
        // Puts a comma before every id except the first. For example, ids 11, 12 and 13 give
        // "11,12,13", and a single id 11 gives "11". A null or empty list gives "".
        StringBuilder ids = new StringBuilder();
        if (contents != null) {
            for (CourseListview.DataBean.ContentsBean bean : contents) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(bean.getId());
            }
        }
        return ids.toString();
    }

    /**
     * 按位置获取对应的数据，showType 未使用
     *
     * @param showType
     * @param position
     * @return
     */
    public CourseListview.DataBean getItemByShowType(String showType, int position) {
        // The showType argument plays no part in the result. The loop returns the section at
        // position when 0 <= position < size and null otherwise. With three sections, position 3
        // or -1 gives null.
        if (sectionList == null || sectionList.isEmpty()) {
            return null;
        }

        for (int i = 0; i < sectionList.size(); i++) {
            if (position == i) {
                return sectionList.get(i);
            }
        }
        return null;
    }

    public List<CourseListview.DataBean> getListData() {
        // Returns the live list the adapter draws from, not a copy. Changes made through it show
        // up only after notifyDataSetChanged.
        return sectionList;
    }

    public void setCallBackListener(onCallBackOrderListener callBackListener) {
        // Stored for the replace buttons only. Their handlers call it without a null check.
        this.callBackListener = callBackListener;
    }

    /**
     * Receiver for replace-button taps. It gets the row position, the section id as text, the
     * section's showType, and the comma-joined content ids from contentIds.
     */
    public interface onCallBackOrderListener {
        void refreshOrder(int position, String id, String showtype, String orderStr);
    }

}
