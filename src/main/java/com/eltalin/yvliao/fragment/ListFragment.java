/*
 * Shows a course's media list in one of two forms and keeps its highlight and counters in step
 * with the rest of the app over EventBus. loadData reads the course from the arguments and builds
 * either an expandable list grouped by media group or a flat ListView. It turns taps into
 * VIDEOLISTCLICK and CLASS_UPDATE_POS events. EventMessage is registered in onCreateView and
 * unregistered in onDestroy; it receives CLASS_UPDATE_POS, including the ones this fragment posts,
 * to move the highlight, and VIDEOINCREASE to update the matching media's like, collect and learn
 * values. For non-VIP users getVipBanner fetches a banner whose click opens a screen chosen by the
 * server response.
 */
package com.eltalin.yvliao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.ActivityDetailsActivity;
import com.eltalin.yvliao.activity.ClassifyContentActivity;
import com.eltalin.yvliao.activity.CommunityJoinActivity;
import com.eltalin.yvliao.activity.CourseDownloadActivity;
import com.eltalin.yvliao.activity.ListenContentActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.activity.VipCardActivity;
import com.eltalin.yvliao.adapter.CourseVideoListAdapter;
import com.eltalin.yvliao.adapter.VideoLvAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.eventbean.UserIncrease;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.NetRequestCallBack;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.rsponse.CourseDetailMapBean;
import com.eltalin.yvliao.rsponse.VipImage;
import com.eltalin.yvliao.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListFragment extends BaseFragment {
    /**
     * The course passed in through getFragment. It is read back from the arguments in loadData and
     * is null before that; both the list building and the event handler search its media list.
     */
    private CourseDetail minList;
    public static String TAG = ListFragment.class.getSimpleName();
    /**
     * Bundle key that getFragment writes and loadData reads; the two must stay the same.
     */
    private static final String MIN_LIST_KEY = "min_list";

    ImageView iv_list_vip_banner;
    private ExpandableListView el_expandListView;
    private ListView lv_video_list;

    /**
     * Puts the course into the fragment's arguments rather than a constructor, since Android
     * restores arguments when it recreates a fragment but calls only the no-argument constructor.
     */
    public static ListFragment getFragment(CourseDetail minList) {
        ListFragment fragment = new ListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(MIN_LIST_KEY, minList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        lv_video_list = view.findViewById(R.id.lv_video_list);
        iv_list_vip_banner = view.findViewById(R.id.iv_list_vip_banner);
        el_expandListView = view.findViewById(R.id.el_expandListView);
        // The guard keeps a second onCreateView on the same instance from registering twice;
        // onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Set only in the flat branch of loadData, so a non-null value also tells EventMessage that
     * the flat list is the one shown.
     */
    private VideoLvAdapter videoLvAdapter;

    /**
     * Static, so its value is shared by every instance. It is written only when the flat list
     * finds the media matching VideoDetailsActivity.id.
     */
    public static int selectItem = 0;

    @Override
    protected void loadData() {
        minList = getArguments().getParcelable(MIN_LIST_KEY);
        // The banner is fetched only for non-VIP users; for VIP users the image view keeps
        // whatever the layout gives it.
        if (!APP.UserIsVip()) {
            getVipBanner();
        }
        // Grouped mode needs groupState equal to 1 and a non-empty group list; any other course
        // falls to the flat list below.
        if (minList != null && minList.getGroupState() != null && minList.getGroupState() == 1 && minList.getGroupList() != null && minList.getGroupList().size() > 0) {
            lv_video_list.setVisibility(View.GONE);
            el_expandListView.setVisibility(View.VISIBLE);
            //list排序
            Map<Long, List<CourseDetail.MediaBean>> map = new LinkedHashMap<>();
            List<CourseDetailMapBean> list = new ArrayList<>();

            // Buckets each media item under its group id. The LinkedHashMap keeps the order in
            // which group ids first appear in the media list, not the order of the group list, and
            // media whose group id matches no group are left out. Example: media group ids [5, 3,
            // 5] with groups [3, 5] give {5: [m0, m2], 3: [m1]}, so group 5 is shown first.
            for (int i = 0; i < minList.getMedia().size(); i++) {
                for (int j = 0; j < minList.getGroupList().size(); j++) {
                    if (minList.getMedia().get(i).getGroupId().equals(minList.getGroupList().get(j).getId())) {
                        if (map.size() > 0) {
                            if (minList.getMedia().get(i).getGroupId() != null && map.containsKey(minList.getMedia().get(i).getGroupId())) {
                                List<CourseDetail.MediaBean> mediaBeans = new ArrayList<>();
                                mediaBeans.add(minList.getMedia().get(i));
                                map.get(minList.getMedia().get(i).getGroupId()).addAll(mediaBeans);
                            } else {
                                List<CourseDetail.MediaBean> mediaBeans = new ArrayList<>();
                                mediaBeans.add(minList.getMedia().get(i));
                                map.put(minList.getMedia().get(i).getGroupId(), mediaBeans);
                            }
                        } else {
                            List<CourseDetail.MediaBean> mediaBeans = new ArrayList<>();
                            mediaBeans.add(minList.getMedia().get(i));
                            map.put(minList.getMedia().get(i).getGroupId(), mediaBeans);
                        }
                    }
                }
            }
            if (map.size() > 0) {
                // Each bucket becomes one header, named after the category of the first group with
                // that id.
                for (Map.Entry<Long, List<CourseDetail.MediaBean>> entry : map.entrySet()) {
                    CourseDetailMapBean courseDetailMapBean = new CourseDetailMapBean();
                    for (int i = 0; i < minList.getGroupList().size(); i++) {
                        if (entry.getKey().equals(minList.getGroupList().get(i).getId())) {
                            courseDetailMapBean.setName(minList.getGroupList().get(i).getCategory());
                            break;
                        }
                    }
                    courseDetailMapBean.setList(entry.getValue());
                    list.add(courseDetailMapBean);
                }
            }

            elAdapter = new CourseVideoListAdapter(getActivity(), list);
            el_expandListView.setAdapter(elAdapter);
            //列表展开操作处理
            for (int i = 0; i < elAdapter.getGroupCount(); i++) {
                el_expandListView.expandGroup(i);
            }

            elAdapter.setCallBackListener(new CourseVideoListAdapter.onCallBackOrderListener() {
                @Override
                public void refreshOrder(int groupPos, int childPos, Long id) {
                    // Turns the grouped position back into the index in the flat media list by
                    // matching the id, falling back to 0 when no id matches. This is needed
                    // because VIDEOLISTCLICK carries the flat index while CLASS_UPDATE_POS carries
                    // "group,child".
                    int currentIndex = 0;

                    for (int i = 0; i < minList.getMedia().size(); i++) {
                        if (minList.getMedia().get(i).getId().equals(id)) {
                            currentIndex = i;
                            break;
                        }
                    }
                    EventBus.getDefault().post(new EventBean(EventBean.VIDEOLISTCLICK, currentIndex));
                    // This fragment also subscribes to CLASS_UPDATE_POS, so this post reaches
                    // EventMessage and moves the highlight.
                    EventBus.getDefault().post(new EventBean(EventBean.CLASS_UPDATE_POS, groupPos + "," + childPos));
                }
            });

        } else {

            lv_video_list.setVisibility(View.VISIBLE);
            el_expandListView.setVisibility(View.GONE);

            videoLvAdapter = new VideoLvAdapter(getActivity(), minList.getMedia());
            lv_video_list.setAdapter(videoLvAdapter);
            // 列表选择直接显示更改
            lv_video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    EventBus.getDefault().post(new EventBean(EventBean.VIDEOLISTCLICK, i));
                    // The trailing comma matters: "4,".split(",") gives just ["4"] since Java
                    // drops trailing empty strings, so EventMessage takes its flat-list branch.
                    EventBus.getDefault().post(new EventBean(EventBean.CLASS_UPDATE_POS, i + ","));
                }
            });
            LogUtils.e("列表选择状态:" + VideoDetailsActivity.id);
            // Highlights the media whose id matches VideoDetailsActivity.id and remembers its
            // index. If none matches, the last pass of the loop highlights item 0; with an empty
            // media list nothing is highlighted.
            if (VideoDetailsActivity.id != -1) {
                for (int i = 0; i < minList.getMedia().size(); i++) {
                    if (minList.getMedia().get(i).getId() == VideoDetailsActivity.id) {
                        selectItem = i;
                        videoLvAdapter.selectItem(i);
                        LogUtils.e("选择的科目为:" + i);
                        return;
                    } else {
                        if (i == minList.getMedia().size() - 1) {
                            videoLvAdapter.selectItem(0);
                        }
                    }
                }
            } else {
                videoLvAdapter.selectItem(0);
            }
        }
    }

    private CourseVideoListAdapter elAdapter;

    /**
     * Loads the banner image asynchronously and, on success, wires its click to open a screen
     * chosen by the response's urlType.
     */
    private void getVipBanner() {
        HttpUtils.getInstance().vipImage(this, new NetRequestCallBack<VipImage>() {
            @Override
            protected void onSuccess(String msg, VipImage result, String url) {
                final VipImage.BodyBean body = result.getBody();
                Glide.with(mActivity).load(body.getHomepageImg()).placeholder(R.mipmap.holder_icon).into(iv_list_vip_banner);
                iv_list_vip_banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String groupId = body.getUrlParam();
                        // Values outside 1 to 7 do nothing on click. Cases 3, 5 and 6 need
                        // urlParam to be a decimal number, as Long.parseLong throws otherwise.
                        switch (body.getUrlType()) {
                            case 1:
                                Intent iGroup = new Intent(mActivity, CommunityJoinActivity.class);
                                iGroup.putExtra("groupId", "群聊窗口");
                                iGroup.putExtra("groupIdStr", groupId);
                                mActivity.startActivity(iGroup);
                                break;
                            case 2:
                                Intent i = new Intent(mActivity, CommunityJoinActivity.class);
                                i.putExtra("postId", groupId);
                                mActivity.startActivity(i);
                                break;
                            case 3:
                                Intent g = new Intent(mActivity, ClassifyContentActivity.class);
                                g.putExtra("classifyId", Long.parseLong(groupId));
                                mActivity.startActivity(g);
                                break;
                            case 4:
                                VipCardActivity.open(mActivity);
                                break;
                            case 5:
                                Intent ls = new Intent(mActivity, ListenContentActivity.class);
                                ls.putExtra("id", Long.parseLong(groupId));
                                mActivity.startActivity(ls);
                                break;
                            case 6:
                                Intent ai = new Intent(mActivity, ActivityDetailsActivity.class);
                                ai.putExtra("id", Long.parseLong(groupId));
                                mActivity.startActivity(ai);
                                break;
                            case 7:
                                // Unlike the other cases, this starts the screen through the
                                // fragment's own startActivity and passes no extras.
                                Intent iL = new Intent(mActivity, CourseDownloadActivity.class);
                                startActivity(iL);
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread, so adapters can be refreshed here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean eventBean) {
        if (eventBean.getTypeNum() == EventBean.VIDEOINCREASE) {
            UserIncrease userIncrease = (UserIncrease) eventBean.getInfo();
            //判断是否更改当前播放列表的视频点赞状况
            CourseDetail.MediaBean currentMedia = null;
            // Finds the media the event is about by content id. If none is found, currentMedia
            // stays null and the handler returns below without changes.
            for (int i = 0; i < minList.getMedia().size(); i++) {
                if (minList.getMedia().get(i).getId() == userIncrease.getContentId()) {
                    currentMedia = minList.getMedia().get(i);
                    break;
                }
            }
            switch (eventBean.getTypeNum()) {
                case EventBean.VIDEOINCREASE:
                    if (userIncrease != null) {
                        LogUtils.e("视频点赞操作数据为:" + userIncrease);
                        if (currentMedia == null) return;
                        // Types 1 and 2 only change the bean's state and do not refresh an adapter.
                        // Type 6 adds one to the learn count and refreshes the list shown.
                        switch (userIncrease.getType()) {
                            case 1:
                                if (userIncrease.isIscancel()) {
                                    currentMedia.setLikeState(1);
                                } else {
                                    currentMedia.setLikeState(0);
                                }
                                break;
                            case 2:
                                if (userIncrease.isIscancel()) {
                                    currentMedia.setCollectState(1);
                                } else {
                                    currentMedia.setCollectState(0);
                                }
                                break;
                            case 6:
                                currentMedia.setLearnCount(currentMedia.getLearnCount() + 1);
                                // videoLvAdapter is non-null only in flat mode, so the else branch
                                // refreshes the grouped adapter.
                                if (videoLvAdapter != null) {
                                    videoLvAdapter.notifyDataSetChanged();
                                } else {
                                    elAdapter.notifyDataSetChanged();
                                }
                                break;
                        }
                    }
                    break;
            }
        } else if (eventBean.getTypeNum() == EventBean.CLASS_UPDATE_POS) {
            // Expects "group,child" for the grouped list or "position," for the flat one, as
            // posted from loadData. Example: "2,3" selects child 3 of group 2, while "4," selects
            // flat row 4. Strings that fail to parse are ignored by the catch.
            String positionStr = (String) eventBean.getInfo();
            if (!TextUtils.isEmpty(positionStr)) {
                try {
                    String[] split = positionStr.split(",");
                    if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
                        int groupPosition = Integer.valueOf(split[0]);
                        int childPosition = Integer.valueOf(split[1]);
                        elAdapter.selectItem(groupPosition, childPosition);
                    } else {
                        int position = Integer.valueOf(split[0]);
                        videoLvAdapter.selectItem(position);
                    }

                } catch (Exception e) {

                }
            }

        }
    }


    @Override
    protected void prcessSaveBundle(Bundle bundle) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so the bus stops delivering events to this
        // fragment after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {

    }
}
