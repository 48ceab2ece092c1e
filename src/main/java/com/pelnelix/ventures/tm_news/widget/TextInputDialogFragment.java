/*
 * Bottom-anchored text entry dialog that posts the typed text either as a new comment or as a
 * reply, chosen by its arguments. onCreateView reads the type, fromType and comment_id arguments,
 * inflates the input view, and wires the send button, a text watcher and a key listener. onStart
 * then stretches the window across the bottom of the screen, and onResume raises the keyboard
 * after a short delay. Input leaves the dialog only as an EventBus event.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.event.InputEvent;
import com.pelnelix.ventures.tm_news.event.ReplyCommentBack;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;

import org.greenrobot.eventbus.EventBus;

public class TextInputDialogFragment extends DialogFragment {

    /**
     * Values for the fromType argument; this class never compares them and only copies the value
     * into the posted event.
     */
    public static final String FROM_ARTICLE_DETAIL = "FROM_ARTICLE_DETAIL";
    public static final String FROM_VERTICAL_SLIDE_DETAIL = "FROM_VERTICAL_SLIDE_DETAIL";
    public static final String FROM_GALLERY_DETAIL = "FROM_GALLERY_DETAIL";
    public static final String FROM_COMMENT_DETAIL = "FROM_COMMENT_DETAIL";
    public static final String FROM_HOT_DISCUSS = "FROM_HOT_DISCUSS";
    public static final String FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG = "FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG";

    /**
     * Values for the type argument; they choose which event the send button posts.
     */
    public static final String ADD_COMMENT = "ADD_COMMENT";
    public static final String ADD_REPLY = "ADD_REPLY";

    /**
     * Starts empty rather than null, so the equals checks in the send handler cannot throw when no
     * type argument was given; in that case nothing is posted.
     */
    private String type = "";

    /**
     * Read from the comment_id argument; it stays 0 when there are no arguments or the key is
     * absent.
     */
    private int mCommentId;

    private String fromType;

    private ArticleDetailActivity sourceAty;

    private TextView tvSend;

    private EditText editInput;

    private View frView;

    private Window window;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be requested before the dialog's content is set; it removes the title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (null != getArguments() && null != getArguments().getString("type")) {
            type = getArguments().getString("type");
        }
        if (null != getArguments() && null != getArguments().getString("fromType")) {
            fromType = getArguments().getString("fromType");
        }
        if (null != getArguments()) {
            mCommentId = getArguments().getInt("comment_id");
        }
        frView = inflater.inflate(R.layout.dialog_text_input, null);
        editInput = frView.findViewById(R.id.editComment);
        tvSend = frView.findViewById(R.id.tvSend);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // Empty input posts nothing, and neither does a type that matches neither
                // constant, but the dialog is dismissed in every case.
                if (!TextUtils.isEmpty(editInput.getText())) {
                    if (type.equals(ADD_COMMENT)) {
                        InputEvent inputEvent = new InputEvent();
                        inputEvent.setText(editInput.getText().toString());
                        inputEvent.setFromType(fromType);
                        // For a new comment, the comment_id argument travels as the event's
                        // article id.
                        inputEvent.setArticleId(mCommentId);
                        EventBus.getDefault().post(inputEvent);
                    } else if (type.equals(ADD_REPLY)) {
                        ReplyCommentBack replyCommentBack = new ReplyCommentBack();
                        replyCommentBack.setCommentId(mCommentId);
                        replyCommentBack.setText(editInput.getText().toString());
                        replyCommentBack.setType(fromType);
                        EventBus.getDefault().post(replyCommentBack);
                    }

                }
                dismiss();
            }
        });

        editInput.setFocusable(true);
        editInput.setFocusableInTouchMode(true);
        editInput.requestFocus();
        editInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit: while the field is empty the send button is disabled and
                // grey, and once it has text it is enabled and blue.
                if (TextUtils.isEmpty(s.toString())) {
                    tvSend.setEnabled(false);
                    tvSend.setTextColor(Color.parseColor("#999999"));
                } else {
                    tvSend.setEnabled(true);
                    tvSend.setTextColor(Color.parseColor("#3995FD"));
                }
            }
        });

        // Back dismisses the dialog; back and menu keys are consumed
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            // Back falls through into the menu case, so it dismisses and then returns true; any
            // other key returns false and is handled normally.
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    dismiss();
                case KeyEvent.KEYCODE_MENU:
                    return true;
            }
            return false;
        });

        return frView;
    }

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        // Done in onStart, where the dialog's window is available. The transparent background lets
        // the layout's own background show, and the width is set to the display's full pixel width
        // with bottom gravity, e.g. 1080 on a screen 1080 pixels wide.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.bottomDialog);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The 200 ms delay lets the dialog window appear and the focus requested in onCreateView
        // take hold first. toggleSoftInput flips the keyboard's current state rather than forcing
        // it to show.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);

    }


}
