/*
 * Builds confirmation dialogs on the transparent_dialog style, in a one-button or a two-button
 * layout. Each factory creates the dialog, calls applyType to inflate the layout and install it as
 * the window content, then writes the message and may override the title and button labels through
 * findViewById. applyType must run first, because it sets titleView (which setMessage writes into)
 * and puts in place the sure and cancel views that the factories look up. Every button runs its
 * listener, if one is set, and then dismisses the dialog. Every factory disables dismissing by a
 * touch outside.
 */
package com.galvofen.horoscope.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galvofen.horoscope.R;

public class DialogView extends Dialog {

    public enum DialogType  {
        DialogType_Sure,
        DialogType_SureAndCancel,
    };

    public interface ConfirmListener {
        public void onConfirm();
    };

    public interface CancelListener {
        public void onCancel();
    };

    public TextView titleView;
    /**
     * Read when a button is clicked, not when it is wired, so a listener set after creation
     * through setConfirmListener still fires.
     */
    public DialogView.ConfirmListener confirmListener = null;
    public DialogView.CancelListener cancelListener = null;

    /**
     * One-button dialog; the title argument is shown in the view with id title, through
     * setMessage.
     */
    public static DialogView createSureDialog(Context context, String title) {
        DialogView dialogView = new DialogView(context);
        dialogView.applyType(DialogType.DialogType_Sure);
        dialogView.setMessage(title);
        dialogView.setCanceledOnTouchOutside(false);
        return dialogView;
    }

    public static DialogView createSureCancelDialog(Context context, String title) {
        DialogView dialogView = new DialogView(context);
        dialogView.applyType(DialogType.DialogType_SureAndCancel);
        dialogView.setMessage(title);
        dialogView.setCanceledOnTouchOutside(false);
        return dialogView;
    }

    /**
     * Same as createSureCancelDialog, with the message taken from a string resource.
     */
    public static DialogView createSureCancelDialogById(Context context, int resId) {
        String message = context.getResources().getString(resId);
        return createSureCancelDialog(context, message);
    }

    /**
     * All three ids are string resources: the message is resolved here, and setText(int) resolves
     * the button labels.
     */
    public static DialogView createSureCancelDialogWithButtons(Context context, int messageId, int cancelId, int sureId) {
        DialogView dialogView = new DialogView(context);
        dialogView.applyType(DialogType.DialogType_SureAndCancel);
        String message = context.getResources().getString(messageId);
        dialogView.setMessage(message);
        dialogView.setCanceledOnTouchOutside(false);

        TextView sureView = (TextView) dialogView.findViewById(R.id.sure);
        sureView.setText(sureId);

        TextView cancelView = (TextView) dialogView.findViewById(R.id.cancel);
        cancelView.setText(cancelId);

        return dialogView;
    }

    /**
     * The caption goes to the view with id temp_title, while the message goes to the view with id
     * title through setMessage.
     */
    public static DialogView createDialogWithTitleAndButtons(Context context, String title, int messageId, int cancelId, int sureId) {
        DialogView dialogView = new DialogView(context);
        dialogView.applyType(DialogType.DialogType_SureAndCancel);
        String message = context.getResources().getString(messageId);
        dialogView.setMessage(message);
        dialogView.setCanceledOnTouchOutside(false);

        TextView titleView = (TextView) dialogView.findViewById(R.id.temp_title);
        titleView.setText(title);

        TextView sureView = (TextView) dialogView.findViewById(R.id.sure);
        sureView.setText(sureId);

        TextView cancelView = (TextView) dialogView.findViewById(R.id.cancel);
        cancelView.setText(cancelId);
        return dialogView;
    }

    /**
     * Every text is passed as a string, so nothing here is resolved from resources.
     */
    public static DialogView createDialogWithTexts(Context context, String title, String message, String cancel, String sure) {
        DialogView dialogView = new DialogView(context);
        dialogView.applyType(DialogType.DialogType_SureAndCancel);
        dialogView.setMessage(message);
        dialogView.setCanceledOnTouchOutside(false);

        TextView titleView = (TextView) dialogView.findViewById(R.id.temp_title);
        titleView.setText(title);

        TextView sureView = (TextView) dialogView.findViewById(R.id.sure);
        sureView.setText(sure);

        TextView cancelView = (TextView) dialogView.findViewById(R.id.cancel);
        cancelView.setText(cancel);

        return dialogView;
    }

    public DialogView(Context context) {
        // Every instance is created with the transparent_dialog style.
        super(context, R.style.transparent_dialog);
    }

    /**
     * Returns this, so calls can be chained. Each branch inflates its layout with no parent and
     * sets it as the window content, replacing any earlier content.
     */
    public DialogView applyType(DialogType type)
    {
        View layout = null;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        switch (type) {
            case DialogType_Sure:
                layout = inflater.inflate(R.layout.dialog_sure, null);
                getWindow().setContentView(layout);
                TextView textView = (TextView) layout.findViewById(R.id.sure);

                textView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmListener != null) {
                            confirmListener.onConfirm();
                        }
                        // The dialog is dismissed after the callback, so the callback runs while
                        // the dialog is still showing.
                        dismiss();
                    }
                });

                break;
            case DialogType_SureAndCancel:
                layout = inflater.inflate(R.layout.dialog_sure_cancel, null);
                getWindow().setContentView(layout);
                TextView sureView = (TextView) layout.findViewById(R.id.sure);

                sureView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmListener != null) {
                            confirmListener.onConfirm();
                        }
                        dismiss();
                    }
                });

                // Looked up as a plain View, since only its click is needed.
                View cancelView = layout.findViewById(R.id.cancel);
                cancelView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                        dismiss();
                    }
                });
                break;
        }

        // Looked up after the switch so that it comes from whichever layout was just inflated;
        // setMessage writes to it afterwards.
        titleView = (TextView) layout.findViewById(R.id.title);

        return this;
    }

    /**
     * Returns this for chaining; it depends on applyType having set titleView first.
     */
    public DialogView setMessage(String message) {
        if (titleView != null) {
            titleView.setText(message);
        } else {
            titleView.setVisibility(View.GONE);
        }
        return this;
    }

    public void setConfirmListener(DialogView.ConfirmListener listener) {
        confirmListener = listener;
    }

    public void setCancelListener(DialogView.CancelListener listener) {
        cancelListener = listener;
    }
}
