/*
 * Drives the settings list from the setting_menu menu resource. Each menu item's numeric shortcut
 * picks a row type, and the row type picks both the row layout and the ViewHolder class. Binding
 * fills in the non-Wi-Fi playback switch and the version label. A tap is dispatched by menu item
 * id to feedback, password, phone, about, version check, cache or contact-number actions. The
 * LifecycleProvider given at construction is passed on to the version check and to the
 * contact-number request.
 */
package com.eltalin.yvliao.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.AboutActivity;
import com.eltalin.yvliao.activity.AboutUsActivity;
import com.eltalin.yvliao.activity.FeedbackActivity;
import com.eltalin.yvliao.activity.UserPegisterPasswordActivity;
import com.eltalin.yvliao.activity.UserRegisterPhoneActivity;
import com.eltalin.yvliao.activity.WebViewActivityV2;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.checkversion.CheckBaseVersion;
import com.eltalin.yvliao.net.checkversion.PackageUtils;
import com.eltalin.yvliao.net.checkversion.VersionCallBackInterface;
import com.eltalin.yvliao.rsponse.SysTel;
import com.eltalin.yvliao.utils.SPUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TelDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.disposables.Disposable;

import java.util.List;

@SuppressLint("RestrictedApi")
public class SettingMenuAdapter extends MenuListBaseAdapter {
    /**
     * Handed to CheckBaseVersion and to the HttpUtils request made from this adapter.
     */
    private LifecycleProvider mProvider;
    /**
     * Row type ids, which must agree across getItemViewType, getChildViewLayout and
     * onCreateChildViewHolder.
     */
    private static final int VIEW_TYPE_GORIGHT = 1;
    private static final int VIEW_TYPE_SWITCH = 2;
    private static final int VIEW_TYPE_TEXT = 3;
    // build flavour this adapter was compiled for
    private static final String APK_TYPE = "jhyd";

    public SettingMenuAdapter(LifecycleProvider provider) {
        buildMenuList(R.menu.setting_menu);
        mProvider = provider;
    }

    @Override
    protected MenuListBaseViewHolder onCreateChildViewHolder(View v, int viewType) {
        // Switch rows and text rows get holders that look up their extra view. Arrow rows and any
        // other type use the base holder.
        switch (viewType) {
            case VIEW_TYPE_SWITCH: {
                return new SwitchButtonViewHolder(v);
            }

            case VIEW_TYPE_TEXT: {
                return new VersionNameViewHolder(v);
            }

            default: {
                return new MenuListBaseViewHolder(v);
            }
        }
    }

    @Override
    protected void onBindChildViewHolder(MenuListBaseViewHolder viewHolder, int position) {
        // Only switch rows and text rows are bound here; arrow rows get nothing from this method.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_SWITCH: {
                SwitchButtonViewHolder viewHolder1 = (SwitchButtonViewHolder) viewHolder;
                switch (getItemData(position).getItemId()) {
                    // This is the only switch row that gets bound. It shows the NOT_WIFI_PLAY
                    // preference, true when unset as in the player, and writes each toggle back.
                    case R.id.menu_id_yunxu: {
                        boolean b = (boolean) SPUtils.get(viewHolder.context,"NOT_WIFI_PLAY",true);
                        viewHolder1.switchButton.setChecked(b);
                        // The saved value is applied before this listener is attached, so showing
                        // it on bind does not pass through this listener.
                        viewHolder1.switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            SPUtils.put(viewHolder.context,"NOT_WIFI_PLAY",isChecked);
                        });
                        break;
                    }
                }
                break;
            }
            case VIEW_TYPE_TEXT: {
                VersionNameViewHolder viewHolder1 = (VersionNameViewHolder) viewHolder;
                // Text rows show the installed version name inside a fixed label, so version name
                // 1.2.0 gives 当前版本1.2.0.
                viewHolder1.tvVersionName.setText(String.format("当前版本%s", PackageUtils.getAppVersionName(viewHolder.context)));
                break;
            }
        }
    }

    @Override
    protected void onItemClick(MenuListBaseViewHolder viewHolder, int itemId) {
        // Item ids come from the menu resource, and ids not listed here do nothing on tap.
        switch (itemId) {
            case R.id.menu_id_submit_comment: {
                FeedbackActivity.actionStart(viewHolder.context);
                break;
            }
            case R.id.menu_id_xiugai:{
                Intent intent = new Intent(viewHolder.context, UserPegisterPasswordActivity.class);
                viewHolder.context.startActivity(intent);
                break;
            }
            case R.id.menu_id_genghuan:{
                Intent intent = new Intent(viewHolder.context, UserRegisterPhoneActivity.class);
                viewHolder.context.startActivity(intent);
                break;
            }
            case R.id.menu_id_guanyu:{
                // With APK_TYPE set to jhyd, only the last branch runs, so the about page opens as
                // a web page rather than a local activity.
                if (APK_TYPE.equals("dingguagua")){
                    Intent intent = new Intent(viewHolder.context,AboutActivity.class);
                    viewHolder.context.startActivity(intent);
                }else if (APK_TYPE.equals("yuliao")){
                    Intent intent = new Intent(viewHolder.context,AboutUsActivity.class);
                    viewHolder.context.startActivity(intent);
                }else if (APK_TYPE.equals("hhkt")
                        ||APK_TYPE.equals("jhyd")){
                    String versionName = PackageUtils.getAppVersionName(viewHolder.context);
                    String aboutUs = "http://o2o.vendor.example/h5/aboutUs/aboutUs.html?";
                    // The query carries the App_URL string resource, the version prefixed with v,
                    // and fixed customer, type and colour values. For example, version name 1.2.0
                    // yields version=v1.2.0.
                    String htmlUrl = aboutUs + "u=" + viewHolder.context.getResources().getString(R.string.App_URL)
                            + "&sysCustomer=" + "ptl-jhydian"
                            + "&version=v" + versionName
                            + "&type=aboutus"
                            + "&app=" + "ptl-jhydian"
                            + "&color=green";

                    Intent intent = new Intent(viewHolder.context, WebViewActivityV2.class);
                    intent.putExtra("url", htmlUrl);
                    intent.putExtra("title", "关于我们");
                    intent.putExtra("isNet", 1);
                    intent.putExtra("isShowBack", 1);
                    intent.putExtra("needLocation", 0);
                    viewHolder.context.startActivity(intent);
                }
                break;
            }
            case R.id.menu_id_banben:{
                // A new checker is built on each tap from this row's context and the stored
                // lifecycle provider.
                CheckBaseVersion version = new CheckBaseVersion(viewHolder.context, mProvider);
                version.getNewVersion(new VersionCallBackInterface() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void doCancel() {

                    }


                    @Override
                    public void doSure() {

                    }

                });
                break;
            }
            case R.id.menu_id_qingchu:{
                ToastUtils.showToast("缓存清除成功！");
                break;
            }
            case R.id.menu_id_dianhua:{
                // Fetches the service phone numbers and shows the first entry's value in a dialog.
                // A null or empty list shows no dialog.
                HttpUtils.getInstance().getTels(mProvider, new MyObserverInHttpResult<SysTel>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(SysTel sysTel) throws Exception {
                        List<SysTel.DataBean> data = sysTel.getData();
                        if (data != null)
                        if (data.size() > 0) {
                            new TelDialog.Builder(viewHolder.context)
                                    .create( data.get(0).getVals())
                                    .show();
                        }
                    }
                });
                break;
            }

        }
    }


    @Override
    public int getItemViewType(int position) {
        // The numeric shortcut of each menu item encodes its row type: c is a switch, b is a text
        // row and a is an arrow row. Any other shortcut falls back to the base adapter's type.
        switch (getItemData(position).getNumericShortcut()) {
            case 'c': {
                return VIEW_TYPE_SWITCH;
            }
            case 'b': {
                return VIEW_TYPE_TEXT;
            }
            case 'a': {
                return VIEW_TYPE_GORIGHT;
            }
        }

        return super.getItemViewType(position);
    }


    @Override
    protected int getChildViewLayout(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_GORIGHT: {
                return R.layout.item_layout_setting_goright;
            }

            case VIEW_TYPE_SWITCH: {
                return R.layout.item_layout_setting_switch;
            }

            case VIEW_TYPE_TEXT: {
                return R.layout.item_layout_setting_text;
            }
        }

        return 0;
    }

    /**
     * Holder for switch rows, which expects switch_button in the switch layout.
     */
    class SwitchButtonViewHolder extends MenuListBaseViewHolder {
        SwitchButton switchButton;

        SwitchButtonViewHolder(@NonNull View itemView) {
            super(itemView);
            switchButton = itemView.findViewById(R.id.switch_button);
        }
    }


    /**
     * Holder for the version row, which expects tv_version_name in the text layout.
     */
    class VersionNameViewHolder extends MenuListBaseViewHolder {
        TextView tvVersionName;

        public VersionNameViewHolder(@NonNull View itemView) {
            super(itemView);

            tvVersionName = itemView.findViewById(R.id.tv_version_name);
        }
    }
}
