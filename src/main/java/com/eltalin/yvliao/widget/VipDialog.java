/*
 * VIP prompt dialog with a transparent window background, made through a Builder. The Builder
 * inflates the prompt layout once, wires the cancel button to dismiss and lets the message be set.
 * Either create overload then attaches that layout and decides what the confirm button does: run
 * the caller's listener, or open OpenVipActivity and dismiss.
 */
package com.eltalin.yvliao.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.OpenVipActivity;

public class VipDialog extends Dialog {


  public VipDialog(@NonNull Context context) {
    super(context);
  }

  public VipDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  protected void onStart() {
    // onStart runs each time the dialog is shown, so the transparent background is reapplied on
    // every show.
    super.onStart();
    // 设置背景透明
    getWindow().setBackgroundDrawableResource(
        android.R.color.transparent);
  }


  public static class Builder {
    private Context context;
    private VipDialog vipDialog = null;
    private Button bt_vip_yes;
    private Button bt_vip_cancel;
    private final View view;
    private TextView tv_dialog_content;

    public Builder(Context context) {
      this.context = context;
      // 注意参数二 底层父视图ViewGroup.
      view = LayoutInflater.from(context).inflate(R.layout.dialog_vip, null, false);
      bt_vip_yes= (Button) view.findViewById(R.id.bt_vip_yes);
      bt_vip_cancel = (Button) view.findViewById(R.id.bt_vip_cancel);
      tv_dialog_content= (TextView) view.findViewById(R.id.tv_dialog_content);
      // The dialog is created here so that the cancel handler below has one to dismiss.
      vipDialog = new VipDialog(context);
      vipDialog.setCancelable(true);

      // The lambda reads the vipDialog field at click time, so it also dismisses the styled dialog
      // when the second constructor replaces it.
      bt_vip_cancel.setOnClickListener(view ->{
        vipDialog.dismiss();
      });
    }

    public Builder(Context context, @StyleRes int icustomWindowAnim) {
      this(context);
      // 指定了style时按该style重新创建
      if (icustomWindowAnim != 0) {
        // This is a new dialog; the setCancelable call above was made on the one it replaces.
        vipDialog = new VipDialog(context, icustomWindowAnim);

      }
    }

    // 设置内容
    public Builder setMsgText(String txt) {
      // Writes into the shared view, so it works before or after create.
      tv_dialog_content.setText(txt);
      return this;
    }


    // 创建Dialog
    public VipDialog create(View.OnClickListener listener) {


      // The caller's listener is not wrapped, so it must dismiss the dialog itself if that is
      // wanted.
      bt_vip_yes.setOnClickListener(listener);
      vipDialog.setContentView(view);
      return vipDialog;
    }

    public VipDialog create() {

      vipDialog.setContentView(view);
      bt_vip_yes.setOnClickListener(view ->{
        Intent intent = new Intent(context,OpenVipActivity.class);
        context.startActivity(intent);
        vipDialog.dismiss();
      });

      return vipDialog;
    }

  }


}
