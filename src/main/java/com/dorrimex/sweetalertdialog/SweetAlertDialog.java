package com.dorrimex.sweetalertdialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.airbnb.lottie.LottieAnimationView;
import com.psk.sweetalertdialog.R;

/**
 * Class for initializing the dialog with the passed in parameters.
 *
 */

public class SweetAlertDialog {

    private Context context;
    private String message;
    private Integer messageId;
    private int alertType;
    private String buttonName;
    private Integer buttonNameId;
    private boolean isCancelable;

    private Dialog dialog;

    /**
     * These stay null until show() runs init(), so every setter below needs show() called first.
     */
    private TextView tvMessage;
    private Button btnOk;
    private LottieAnimationView lottieAnimationView;
    private SweetAlertDialogOnClickListener sweetAlertDialogOnClickListener;

    public SweetAlertDialog(Context context, String message, Integer messageId, int alertType,
                            String buttonName, Integer buttonNameId, boolean isCancelable,
                            SweetAlertDialogOnClickListener sweetAlertDialogOnClickListener) {
        this.context = context;
        this.message = message;
        this.messageId = messageId;
        this.alertType = alertType;
        this.buttonName = buttonName;
        this.buttonNameId = buttonNameId;
        this.isCancelable = isCancelable;
        this.sweetAlertDialogOnClickListener = sweetAlertDialogOnClickListener;
    }

    /**
     * Builds a new Dialog on every call, so calling it twice opens two dialogs.
     */
    void show() {
        init();
    }

    private void init() {
        dialog = new Dialog(context);
        // Must run before setContentView below, because requesting a window feature after content
        // is added throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window lets only the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(isCancelable);

        //Inflate the View
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_sweet_alert_dialog, null, false);

        //Setting UI widgets from layout.
        tvMessage = view.findViewById(R.id.tv_message);
        btnOk = view.findViewById(R.id.btn_ok);
        lottieAnimationView = view.findViewById(R.id.animation_view);

        dialog.setContentView(view);

        //Setting the message from either Message or MessageId
        if (message != null) {
            // A non-null message wins over messageId. With both null, the layout's own text stays.
            tvMessage.setText(message);
        } else if (messageId != null) {
            tvMessage.setText(messageId);
        }

        //Setting the button name from either buttonName or buttonNameId
        if (buttonName != null) {
            btnOk.setText(buttonName);
        } else if (buttonNameId != null) {
            btnOk.setText(buttonNameId);
        }

        //Hiding the button if alert is uploading
        if (alertType == 4) {
            btnOk.setVisibility(View.GONE);
        }

        // This sets the final button visibility, so the hide above does not hold for type 4. An
        // uploading dialog keeps its button only when it is not cancelable.
        setAlertType(alertType);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying, and the listener may be null.
                dialog.dismiss();
                if (sweetAlertDialogOnClickListener != null) {
                    sweetAlertDialogOnClickListener.onPositiveButtonClicked();
                }
            }
        });

        dialog.show();
    }

    /**
     * Function to set the animation as per Alert Type
     */
    void setAlertType(int alertType) {
        // Types are 1 error, 2 warning, 3 success and 4 uploading, which loops forever. Any other
        // value keeps the current animation and button state but still replays it.
        this.alertType = alertType;
        if (alertType == 1) {
            lottieAnimationView.setAnimation(R.raw.error);
            lottieAnimationView.setRepeatCount(0);
            btnOk.setVisibility(View.VISIBLE);
        } else if (alertType == 3) {
            lottieAnimationView.setAnimation(R.raw.success);
            lottieAnimationView.setRepeatCount(0);
            btnOk.setVisibility(View.VISIBLE);
        } else if (alertType == 4) {
            lottieAnimationView.setAnimation(R.raw.uploading);
            lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
            if (isCancelable) {
                btnOk.setVisibility(View.GONE);
            } else {
                btnOk.setVisibility(View.VISIBLE);
            }
        } else if (alertType == 2) {
            lottieAnimationView.setRepeatCount(0);
            lottieAnimationView.setAnimation(R.raw.warning);
            btnOk.setVisibility(View.VISIBLE);
        }
        lottieAnimationView.playAnimation();
    }

    /**
     * Function used to update the existing message
     */
    void setMessage(String message) {
        if (message != null) {
            tvMessage.setText(message);
        }
    }

    /**
     * Function used to update the existing message
     */
    void setMessage(@StringRes int messageId) {
        tvMessage.setText(messageId);
    }

    /**
     * Function used to change the existing button name
     */
    void setButtonName(String buttonName) {
        if (buttonName != null) {
            btnOk.setText(buttonName);
        }
    }

    /**
     * Function used to change the existing button name
     */
    void setButtonName(@StringRes int buttonNameId) {
        btnOk.setText(buttonNameId);
    }

    /**
     * Function to make the dialog cancelable
     */
    void setIsCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
        dialog.setCancelable(isCancelable);
        // This only ever hides the button, and turning cancel off does not show it again.
        if (isCancelable) {
            if (alertType == 4) {
                btnOk.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true if dialog is visible
     */
    boolean isVisible() {
        return dialog.isShowing();
    }

    /**
     * Interface to listen for Ok button click in Dialog.
     */
    public interface SweetAlertDialogOnClickListener {
        void onPositiveButtonClicked();
    }
}
