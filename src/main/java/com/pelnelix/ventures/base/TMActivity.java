package com.pelnelix.ventures.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the app's activities: a support FragmentActivity with an empty click handler. It keeps
 * the callback of the JS "uploadFile" flow; the picker's result comes back here.
 */
public class TMActivity extends FragmentActivity implements View.OnClickListener {
    // request codes the JS bridge gives the picker (images / videos)
    private static final int PICK_IMG = 12131;
    private static final int PICK_VIDEO = 12132;

    private Upload mUpload;

    public interface Upload {
        void onError(String e);

        void onSuccess(String json);

        void onCancel();
    }

    public void setmUpload(Upload upload) {
        mUpload = upload;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Files picked for the JS "uploadFile" flow. There is no upload service in this app, so a
     * pick is reported as an error and an empty pick as a cancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == PICK_IMG || requestCode == PICK_VIDEO) && mUpload != null) {
            Upload upload = mUpload;
            mUpload = null;
            if (resultCode == RESULT_OK && data != null) {
                upload.onError("no upload service");
            } else {
                upload.onCancel();
            }
        }
    }
}
