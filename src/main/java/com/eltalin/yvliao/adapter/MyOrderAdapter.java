/*
 * Binds a list of order records to ListView rows. Each row shows an optional cover image, a title,
 * a price, a creation time and a status, and unpaid orders also get a button that reopens payment.
 * getView picks the title and image from the order type, and it picks the status and button from
 * the numeric order state. The button hands the order number and amount to the VIP screen or the
 * course purchase screen. Rows are recycled through a ViewHolder kept in each row's tag, and
 * addItem appends later pages to the same list the adapter was built with.
 */
package com.eltalin.yvliao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.CoursePurchaseActivity;
import com.eltalin.yvliao.activity.OpenVipActivity;
import com.eltalin.yvliao.rsponse.OrderInfo;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.TimeUtils;
import com.eltalin.yvliao.widget.LoweImageView;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference as given: addItem appends into this same list, and every getView call
     * reads from it by position.
     */
    private List<OrderInfo.DataBean> data;

    public MyOrderAdapter(Context context, List<OrderInfo.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable across appends or reordering.
        return position;
    }
    /**
     * Appends a page of orders and refreshes the ListView. The list must be non-null, and an empty
     * list only causes a redraw.
     */
    public void addItem(List<OrderInfo.DataBean> list){
        data.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A freshly inflated row looks up its views once and stores them in the tag, and a
        // recycled row reuses that holder. Every value set below must therefore be set on each
        // call, or the previous row's value stays visible.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_my_order,parent,false);
            holder.iv_order = (LoweImageView) convertView.findViewById(R.id.iv_order);
            holder.tv_order_title = (TextView) convertView.findViewById(R.id.tv_order_title);
            holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
            holder.tv_order_money = (TextView) convertView.findViewById(R.id.tv_order_money);
            holder.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
            holder.bt_order = (Button) convertView.findViewById(R.id.bt_order);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // VIP orders have no cover and use the order description as the title. Course purchases
        // show the course cover and the course name. Any other type hides the image and also uses
        // the course name.
        if (data.get(position).getOrderType().equals("user_vip")){
            holder.iv_order.setVisibility(View.GONE);
            holder.tv_order_title.setText(data.get(position).getOrderDesc());
        }else if (data.get(position).getOrderType().equals("course_buy")) {
            holder.iv_order.setVisibility(View.VISIBLE);
            // The context is cast to Activity here, so an adapter that shows a course_buy row must
            // be built with an Activity context, or this throws ClassCastException.
            GlideUtils.loadImage((Activity) context,data.get(position).getCurl(),holder.iv_order);
            holder.tv_order_title.setText(data.get(position).getCname());
        } else {
            holder.iv_order.setVisibility(View.GONE);
            holder.tv_order_title.setText(data.get(position).getCname());
        }
        // The amount is shown as given after a currency prefix, so an ordermoney of 39.9 appears
        // as ¥ 39.9.
        holder.tv_order_money.setText("¥ "+data.get(position).getOrdermoney());
        holder.tv_order_time.setText(TimeUtils.getDateTimeToString(data.get(position).getCreateTim()));
        // Order state decides the status and the button: 99 means finished, below 1 means
        // cancelled, and 1 through 5 means awaiting payment. For example, state 3 shows the pay
        // button, while state 0 or -1 hides it.
        if (data.get(position).getOrderState() == 99){
            holder.bt_order.setVisibility(View.GONE);
            holder.tv_order_status.setText("已完成");
        }else if (data.get(position).getOrderState() < 1){
            holder.bt_order.setVisibility(View.GONE);
            holder.tv_order_status.setText("已取消");
        }else if (data.get(position).getOrderState() >=1 && data.get(position).getOrderState() <= 5){
            holder.bt_order.setVisibility(View.VISIBLE);
            holder.tv_order_status.setText("订单已提交,等待付款");
            // The listener is replaced on each bind and reads the order at click time through the
            // captured position. In the other states the button is GONE, so a listener left over
            // from a recycled row cannot receive taps.
            holder.bt_order.setOnClickListener(v -> {
                // VIP orders reopen the VIP screen with the order number and amount. Course orders
                // also pass the course id, and they pass the amount under the key money instead of
                // ordermoney. Other order types do nothing on tap.
                if (data.get(position).getOrderType().equals("user_vip")){
                    Intent intent = new Intent(context, OpenVipActivity.class);
                    intent.putExtra("orderNo",data.get(position).getOrderNo());
                    intent.putExtra("ordermoney",data.get(position).getOrdermoney());
                    context.startActivity(intent);
                }else if (data.get(position).getOrderType().equals("course_buy")) {
                    Intent intent = new Intent(context, CoursePurchaseActivity.class);
                    intent.putExtra("money",data.get(position).getOrdermoney());
                    intent.putExtra("orderNo",data.get(position).getOrderNo());
                    intent.putExtra("courseId",data.get(position).getCId());
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        LoweImageView iv_order;
        TextView tv_order_title;
        TextView tv_order_status;
        TextView tv_order_time;
        TextView tv_order_money;
        TextView tv_order_num;
        Button bt_order;
    }
}
