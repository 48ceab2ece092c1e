// Stand-in for the Matisse media picker (com.zhihu.matisse). The picker screen is a device UI:
// forResult asks the system for images or videos with ACTION_GET_CONTENT, and the result comes
// back through the activity's onActivityResult with the given request code.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

public final class Matisse {
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> types) {
        return new SelectionCreator(activity, types);
    }

    public static class SelectionCreator {
        private final Activity activity;
        private final Set<MimeType> types;
        public boolean countable, showSingleMediaType, capture;
        public int maxSelectable = 1;
        public float thumbnailScale;
        public CaptureStrategy captureStrategy;
        public ImageEngine imageEngine;

        SelectionCreator(Activity activity, Set<MimeType> types) {
            this.activity = activity;
            this.types = types;
        }

        public SelectionCreator countable(boolean b) { countable = b; return this; }
        public SelectionCreator maxSelectable(int n) {
            if (n < 1) throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");   // as the library does
            maxSelectable = n;
            return this;
        }
        public SelectionCreator showSingleMediaType(boolean b) { showSingleMediaType = b; return this; }
        public SelectionCreator capture(boolean b) { capture = b; return this; }
        public SelectionCreator captureStrategy(CaptureStrategy s) { captureStrategy = s; return this; }
        public SelectionCreator thumbnailScale(float f) { thumbnailScale = f; return this; }
        public SelectionCreator imageEngine(ImageEngine e) { imageEngine = e; return this; }

        /**
         * This opens the system's ACTION_GET_CONTENT chooser instead of the library's own picker
         * screen. countable, capture, captureStrategy, thumbnailScale and imageEngine go unused.
         * Any video type in the set makes the chooser video-only. The result carries the system's
         * data URI or clip data, not the library's selection extras.
         */
        public void forResult(int requestCode) {
            if (activity == null) return;
            boolean video = false;
            for (MimeType t : types) if (t.mime.startsWith("video/")) video = true;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(video ? "video/*" : "image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
