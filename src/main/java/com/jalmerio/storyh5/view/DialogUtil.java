/*
 * Builds centered modal dialogs from layout resources and supplies a Dialog subclass that stores
 * references to widgets found in those layouts. Each factory method sets the content view, centers
 * the window, looks up views by id and either wires clicks itself or hands the buttons to the
 * dialog. Callers then attach behaviour through the dialog's listener setters, which only act on
 * widgets already stored. The two trailing interfaces are callbacks passed in by callers.
 */
package com.jalmerio.storyh5.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmerio.storyh5.R;

public final class DialogUtil {
    private DialogUtil() {
    }

    /**
     * Touching outside is blocked, but setCancelable is left untouched, so the back key can still
     * dismiss this dialog without calling the listener.
     */
    @NonNull
    public static QbbDialog createInstallDialog(@NonNull Context context, final InstallButtonClickListener onInstallButtonClick) {
        final QbbDialog dialog = new QbbDialog(context, R.style.CustomConfirmDialog);
        dialog.setContentView(R.layout.dialog_install);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.iv_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.findViewById(R.id.bt_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismissing first means the dialog is already closing when the callback runs, so
                // the callback can open another dialog or leave the screen.
                onInstallButtonClick.onInstallButtonClick();
            }
        });
        return dialog;
    }

    /**
     * Title and content may be null or empty, because TextUtils.isEmpty treats both as empty and
     * hides that view. The button captions must be non-null because length() is called on them.
     * The dialog cannot be cancelled and no button listeners are set here, so the caller has to
     * attach them through setOkClickListener and setOtherClickListener to give the user a way out.
     */
    @NonNull
    public static QbbDialog createConfirmDialog(@NonNull Context context, String title, String content, String btnOKCaption, String btnCancelCaption) {
        final QbbDialog dialog = new QbbDialog(context, R.style.CustomConfirmDialog);
        dialog.setContentView(R.layout.qbb_dialog_confirm2);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCancelable(false);
        TextView mcTitle = dialog.findViewById(R.id.confirm_title);
        if (!TextUtils.isEmpty(title)) {
            mcTitle.setText(title);
        } else {
            mcTitle.setVisibility(View.GONE);
        }
        TextView mcMsg = dialog.findViewById(R.id.confirm_msg);
        if (!TextUtils.isEmpty(content)) {
            mcMsg.setText(content);
        } else {
            mcMsg.setVisibility(View.GONE);
        }
        Button btnOK = dialog.findViewById(R.id.btnConfirm);
        // An empty caption keeps the layout's own text; for example, "" has length 0, so the
        // button keeps its default label.
        if (btnOKCaption.length() > 0) {
            btnOK.setText(btnOKCaption);
        }
        // Storing the buttons here is what lets the dialog's later listener setters reach them.
        dialog.setOkButton(btnOK);
        Button btnCancel = dialog.findViewById(R.id.btnCancelConfirm);
        if (btnCancelCaption.length() > 0) {
            btnCancel.setText(btnCancelCaption);
        }
        dialog.setOtherButton(btnCancel);
        return dialog;
    }

    /**
     * Holds optional references to views in the dialog's content; none is filled automatically, so
     * each getter returns null until its setter has been called.
     */
    public static class QbbDialog extends Dialog {

        private View view;
        private ImageView iv;
        private boolean mIsMatchWidth;
        private EditText input;
        private Button okBtn;
        private ListView lv;
        private Button otherBtn;
        private Button[] allButtons;
        private GridView gv;
        private TextView tv;

        public QbbDialog(@NonNull Context context, int theme) {
            super(context, theme);
        }

        /**
         * Enables cancelling on an outside touch and applies the gravity to the window
         * immediately; the width flag is only stored.
         */
        public QbbDialog(@NonNull Context context, int theme, int gravity, boolean isMatchWidth) {
            super(context, theme);
            setCanceledOnTouchOutside(true);
            mIsMatchWidth = isMatchWidth;
            getWindow().setGravity(gravity);
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public void setGravity(int gravity) {
            getWindow().setGravity(gravity);
        }

        public void setImageView(ImageView ivValue) {
            this.iv = ivValue;
        }

        public ImageView getImageView() {
            return this.iv;
        }

        public EditText getInput() {
            return this.input;
        }

        public void setInput(EditText et) {
            this.input = et;
        }

        @Override
        public void setCanceledOnTouchOutside(boolean cancel) {
            super.setCanceledOnTouchOutside(cancel);
        }

        public void setOkButton(Button okButton) {
            this.okBtn = okButton;
        }

        public void setListView(ListView list) {
            this.lv = list;
        }

        public ListView getListView() {
            return this.lv;
        }

        public void setOtherButton(Button otherButton) {
            this.otherBtn = otherButton;
        }

        public Button getOtherButton() {
            return this.otherBtn;
        }

        public Button getOkButton() {
            return this.okBtn;
        }

        public void setAllButtons(Button[] buttons) {
            this.allButtons = buttons;
        }

        public Button[] getAllButtons() {
            return this.allButtons;
        }

        public void setGridView(GridView gridView) {
            this.gv = gridView;
        }

        public GridView getGridView() {
            return this.gv;
        }

        /**
         * Does nothing when either the listener or the stored button is null, so setOkButton must
         * come first or the call is silently lost.
         */
        public void setOkClickListener(@Nullable View.OnClickListener listener) {
            if (listener != null && okBtn != null) {
                this.okBtn.setOnClickListener(listener);
            }
        }

        public void setOtherClickListener(@Nullable View.OnClickListener listener) {
            if (listener != null && otherBtn != null) {
                this.otherBtn.setOnClickListener(listener);
            }
        }

        /**
         * Like the button setters, this needs setListView first; a null listener leaves any
         * earlier one in place.
         */
        public void setLvItemClickListener(@Nullable AdapterView.OnItemClickListener listener) {
            if (listener != null && lv != null) {
                lv.setOnItemClickListener(listener);
            }
        }

        public void setGvItemClickListener(@Nullable AdapterView.OnItemClickListener listener) {
            if (listener != null && gv != null) {
                gv.setOnItemClickListener(listener);
            }
        }

        public void setContextTextView(TextView text) {
            this.tv = text;
        }

        public TextView getContextTextView() {
            return this.tv;
        }

        /**
         * No effect until setContextTextView has stored a TextView.
         */
        public void setContextText(String text) {
            if (tv != null) {
                tv.setText(text);
            }
        }
    }

    /**
     * Receives two strings from the caller, a content string and a contact string.
     */
    public interface FeedbackListener {
        void commit(String content, String contact);
    }

    public interface InstallButtonClickListener {
        void onInstallButtonClick();
    }


}
