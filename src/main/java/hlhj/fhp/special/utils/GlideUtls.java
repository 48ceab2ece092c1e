/*
 * Gives Glide options that show the default news icon while loading and on failure, and keep both
 * source and transformed images in the disk cache.
 */
package hlhj.fhp.special.utils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import hlhj.fhp.special.R;

public class GlideUtls {

    public static RequestOptions loadImgOption() {
        return new RequestOptions()
                .placeholder(R.drawable.ic_news_icon_default)
                .error(R.drawable.ic_news_icon_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
