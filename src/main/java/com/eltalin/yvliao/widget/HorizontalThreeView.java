/*
 * Shows one list item: an image, title, content text, a type tag, either a grid of labels or a
 * count row, and an optional price. initView inflates the layout into this view, looks up the
 * child views and applies any image URL, title and content given as XML attributes. The setters
 * overwrite these at run time. setLabels switches the item from the count row to the label grid,
 * and setType picks the tag's text and background from a type string.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.LabelsAdapter;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.SPUtils;
import com.eltalin.yvliao.utils.ValidateUtil;

import java.util.List;

public class HorizontalThreeView extends LinearLayout {
    private LoweImageView iv_horizontal_three;
    private TextView tv_title_horizontal_three, tv_con_horizontal_three, iv_type;
    /**
     * Kept so the setters can build the labels adapter and load images.
     */
    private Context context;
    private LabelsAdapter labelsAdapter;
    private GridView gv_labels;
    private LinearLayout ll_count;
    private TextView tv_price;

    /**
     * Both constructors take attributes and run initView; there is no constructor that takes only
     * a context.
     */
    public HorizontalThreeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context,attrs);
    }

    public HorizontalThreeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflates with this view as the parent and attaches the children to it, so the
        // findViewById calls below search that layout.
        LayoutInflater.from(context).inflate(R.layout.horizontal_three_view,this);
        iv_horizontal_three = (LoweImageView) findViewById(R.id.iv_horizontal_three);
        tv_title_horizontal_three = (TextView) findViewById(R.id.tv_title_horizontal_three);
        tv_con_horizontal_three = (TextView) findViewById(R.id.tv_con_horizontal_three);
        iv_type = (TextView) findViewById(R.id.iv_type);
        gv_labels = (GridView) findViewById(R.id.gv_labels);
        ll_count = (LinearLayout) findViewById(R.id.ll_count);
        tv_price= (TextView) findViewById(R.id.tv_price);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalThreeView);
        // A missing attribute gives null and is skipped.
        String iurl=typedArray.getString(R.styleable.HorizontalThreeView_three_image_url);
        String title = typedArray.getString(R.styleable.HorizontalThreeView_three_title);
        String content = typedArray.getString(R.styleable.HorizontalThreeView_three_content);
        // Recycled right after reading; the strings were already copied out, so they stay usable
        // afterwards.
        typedArray.recycle();
        // An empty or absent value keeps whatever the layout itself defines.
        if (!TextUtils.isEmpty(iurl)) {
            GlideUtils.loadImage(context,iurl,iv_horizontal_three);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title_horizontal_three.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tv_con_horizontal_three.setText(content);
        }
    }

    public void setIUrl(String iUrl){
        // 地址为空时 Glide 清空图片
        //圆角图片
        if ("jhyd".equals("hhkt")){
            GlideUtils.loadRoundImg(context,iUrl,iv_horizontal_three);
        }else {
            GlideUtils.loadImage(context,iUrl,iv_horizontal_three);
        }
    }
    public void setTitle(String title){
        tv_title_horizontal_three.setText(title);
    }
    public void setContent(String con){
        tv_con_horizontal_three.setText(con);
    }
    public void setLabels(List<String> con){
        // A null list throws. Otherwise a new adapter replaces any earlier one, the grid is shown
        // and ll_count is hidden, and nothing in this view shows ll_count again.
        if (con==null){
            throw new NullPointerException("Url cannot be empty");
        }else{
            labelsAdapter = new LabelsAdapter(context, con);
            gv_labels.setAdapter(labelsAdapter);
            gv_labels.setVisibility(View.VISIBLE);
            ll_count.setVisibility(View.GONE);
        }
    }
    public void setPrice(String price){
        if (price==null){
            throw new NullPointerException("Url cannot be empty");
        }else{
            // Prefixes the yuan sign, e.g. "25" shows as "¥25"; once shown, the price is never
            // hidden by this view.
            tv_price.setText("¥"+price);
            tv_price.setVisibility(View.VISIBLE);
        }
    }
    public void setType(String type){
        // Any unmatched type, or none, hides the tag.
        switch (type == null ? "" : type) {
            // Each case sets the tag's visibility itself, so a view reused for another item never
            // keeps an earlier tag.
            case "free":
                //免费课程
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setText("免费");
                iv_type.setBackgroundResource(R.drawable.shape_tag_free_bg);
                break;

            case "vip":
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setText("会员");
                iv_type.setBackgroundResource(R.drawable.shape_tag_vip_bg);
                break;

            case "charge":
                // The charge tag shows only when the value from SPUtils.getChargedCourseShowLabel
                // passes ValidateUtil.isNotNull. It reuses the vip background with different text.
                if (ValidateUtil.isNotNull(SPUtils.getChargedCourseShowLabel())) {
                    //显示课程标签
                    iv_type.setVisibility(View.VISIBLE);
                    iv_type.setText("精品");
                    iv_type.setBackgroundResource(R.drawable.shape_tag_vip_bg);
                } else {
                    iv_type.setVisibility(View.GONE);
                }
                break;
            //所有类型都不是则不显示标签
            default:
                iv_type.setVisibility(View.GONE);
                break;
        }
    }
}
