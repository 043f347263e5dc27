/*
 * Compound card view that inflates its own layout into itself and fills the image, title and
 * content from XML attributes. It exposes setters that rebind each part when the view is reused.
 * Setting labels swaps the grid in and the count row out. A course type string picks the text and
 * background of a small tag, and the paid tag also depends on a stored preference.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.LabelsAdapter;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.SPUtils;
import com.eltalin.yvliao.utils.ValidateUtil;

import java.util.List;

public class VerticalalThreeView extends LinearLayout {

    private LoweImageView iv_horizontal_three;
    private TextView tv_title_horizontal_three;
    private TextView tv_con_horizontal_three;
    private TextView iv_type;
    private GridView gv_labels;
    private LabelsAdapter labelsAdapter;
    private LinearLayout ll_count;
    private TextView tv_price;
    private Context context;

    /**
     * There is no Context-only constructor, so the view is built from XML; both constructors keep
     * the context for the later Glide and adapter calls.
     */
    public VerticalalThreeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    public VerticalalThreeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.vertical_three_view, this);
        iv_horizontal_three = (LoweImageView) findViewById(R.id.iv_horizontal_three);
        tv_title_horizontal_three = (TextView) findViewById(R.id.tv_title_horizontal_three);
        tv_con_horizontal_three = (TextView) findViewById(R.id.tv_con_horizontal_three);
        iv_type = (TextView) findViewById(R.id.iv_type);
        gv_labels = (GridView) findViewById(R.id.gv_labels);
        ll_count = findViewById(R.id.ll_count);
        tv_price = findViewById(R.id.tv_price);

        // Reads the HorizontalThreeView styleable: the image URL, the title and the content.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalThreeView);
        String iUrl = typedArray.getString(R.styleable.HorizontalThreeView_three_image_url);
        String title = typedArray.getString(R.styleable.HorizontalThreeView_three_title);
        String content = typedArray.getString(R.styleable.HorizontalThreeView_three_content);
        // The TypedArray must be recycled after reading, which is why every value is copied into
        // locals first.
        typedArray.recycle();

        // Missing or empty attributes leave the layout's own defaults in place.
        if (!TextUtils.isEmpty(iUrl))
            GlideUtils.loadImage(context, iUrl, iv_horizontal_three);
        if (!TextUtils.isEmpty(title))
            tv_title_horizontal_three.setText(title);
        if (!TextUtils.isEmpty(content))
            tv_con_horizontal_three.setText(content);
    }

    /**
     * 地址为空时 Glide 清空图片
     */
    public void setIUrl(String url) {
        // The condition compares two different constant strings, so loadImage runs on every call.
        if ("jhyd".equals("hhkt")){
            GlideUtils.loadRoundImg(context,url,iv_horizontal_three);
        }else {
            GlideUtils.loadImage(context, url, iv_horizontal_three);
        }
    }

    public void setTitle(String title) {
        tv_title_horizontal_three.setText(title);
    }

    public void setContent(String content) {
        tv_con_horizontal_three.setText(content);
    }

    /**
     * A null list throws. Each call builds a new adapter instead of updating the old one, then
     * shows the grid and hides the count row.
     */
    public void setLabels(List<String> lables) {
        if (lables == null) {
            throw new NullPointerException("Url cannot be empty");
        }
        labelsAdapter = new LabelsAdapter(context, lables);
        gv_labels.setAdapter(labelsAdapter);
        gv_labels.setVisibility(VISIBLE);
        ll_count.setVisibility(GONE);
    }

    public void setPrice(String price){
        // A null price throws; otherwise "12" is shown as "¥12".
        if (price==null){
            throw new NullPointerException("Url cannot be empty");
        }
        tv_price.setText("¥"+price);
        tv_price.setVisibility(GONE);
    }

    /**
     * Unknown values, or none, hide the tag.
     */
    public void setType(String type){
        // Null is mapped to "", so the switch cannot throw and falls to the hidden default.
        switch (type == null ? "" : type){
            case "charge":
                // The paid tag appears only when the stored label setting is non-null, and it
                // reuses the member background.
                if (ValidateUtil.isNotNull(SPUtils.getChargedCourseShowLabel())) {
                    iv_type.setVisibility(VISIBLE);
                    iv_type.setText("精品");
                    iv_type.setBackgroundResource(R.drawable.shape_tag_vip_bg);
                } else {
                    iv_type.setVisibility(GONE);
                }
                break;
            case "vip":
                iv_type.setVisibility(VISIBLE);
                iv_type.setText("会员");
                iv_type.setBackgroundResource(R.drawable.shape_tag_vip_bg);
                break;
            case "free":
                iv_type.setVisibility(VISIBLE);
                iv_type.setText("免费");
                iv_type.setBackgroundResource(R.drawable.shape_tag_free_bg);
                break;
            default:
                iv_type.setVisibility(GONE);
        }
    }
}
