// Stand-in for the banner 1.4.x carousel (com.youth.banner): the image loader base class; the app's
// GlideImageLoader fills each slide's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
