/*
 * Builds an unshown dialog that displays a given bitmap with one text button; pressing the button
 * passes the dialog to ShareImgCallBackListener.
 */
package com.eltalin.yvliao.factory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.yvliao.R;

public  class SigninDialogFactory {
    /**
     * Returns without calling show(), so the caller shows the dialog and, through the listener,
     * decides when to dismiss it. A null listener makes the button do nothing.
     */
    public static Dialog createShareImgDialog(final Context context, ShareImgCallBackListener shareImgCallBackListener,Bitmap bitmap){
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View view=View.inflate(context, R.layout.signin_dialog_shareimg,null);
        ImageView img= (ImageView) view.findViewById(R.id.signin_dialog_shareimg_img);
        img.setImageBitmap(bitmap);
        TextView tv= (TextView) view.findViewById(R.id.signin_dialog_shareimg_tv);

        builder.setView(view);
        final AlertDialog alertDialog=builder.create();

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareImgCallBackListener!=null){
                    shareImgCallBackListener.onShareImg(alertDialog);

                }
            }
        });


        return alertDialog;
    }

    /**
     * Gets the same dialog instance that was returned, so it can be dismissed from the callback.
     */
    public static interface ShareImgCallBackListener{
        void onShareImg(Dialog dialog);
    }
}
