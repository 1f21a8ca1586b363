/*
 * Collects dialog settings through the chained methods of the nested Builder, then builds one
 * SweetAlertDialog from them when Builder.show() is called. Until then each setter only stores its
 * value. Afterwards each setter also forwards its value to the live dialog through the outer
 * class, which applies it only while that dialog is on screen. The Builder keeps every stored
 * value, so a later show() rebuilds the dialog with the latest settings.
 */
package com.dorrimex.sweetalertdialog;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * Builder class for the Sweet AlertDialog.
 * In this library we have a default button and a default animation.
 * 1. You can create a new alert dialog just by passing in the context.
 * 2. You can customize the alert message, button name and alert type
 * 3. The same dialog can be used and updated throughout.
 *
 */

public class SweetAlertDialogBuilder {

    /**
     * These fields are a snapshot of the Builder's values, taken when Builder.show() runs.
     */
    private Context context;
    private String message;
    private Integer messageId;
    private int alertType;
    private String buttonName;
    private Integer buttonNameId;
    private boolean isCancelable;

    /**
     * Stays null until show() runs, which is why every setNew method checks it before forwarding.
     */
    private SweetAlertDialog sweetAlertDialog;
    private SweetAlertDialog.SweetAlertDialogOnClickListener sweetAlertDialogOnClickListener;

    /**
     * Private, so only Builder.show() can create an instance.
     */
    private SweetAlertDialogBuilder(Context context, String message, Integer messageId, int alertType,
                                    String buttonName, @StringRes Integer buttonNameId, boolean isCancelable,
                                    SweetAlertDialog.SweetAlertDialogOnClickListener sweetAlertDialogOnClickListener) {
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
     * A new SweetAlertDialog is created on every call; it inflates its layout and shows itself
     * inside its own show().
     */
    private void show() {
        sweetAlertDialog = new SweetAlertDialog(context, message, messageId, alertType,
                buttonName, buttonNameId, isCancelable, sweetAlertDialogOnClickListener);
        sweetAlertDialog.show();
    }

    private void setNewAlertType(int newAlertType) {
        // Changes reach the dialog only while it is showing. After the OK button dismisses it, for
        // example, alertType(1) is stored by the Builder but does not switch the animation to
        // error until the next show().
        if (sweetAlertDialog != null && sweetAlertDialog.isVisible()) {
            sweetAlertDialog.setAlertType(newAlertType);
        }
    }

    /**
     * A null message passes this check, but SweetAlertDialog.setMessage(String) then leaves the
     * current text as it is.
     */
    private void setNewMessage(String message) {
        if(sweetAlertDialog!= null && sweetAlertDialog.isVisible()) {
            sweetAlertDialog.setMessage(message);
        }
    }

    private void setNewMessage(@StringRes int messageId) {
        if(sweetAlertDialog!= null && sweetAlertDialog.isVisible()) {
            sweetAlertDialog.setMessage(messageId);
        }
    }

    private void setNewButtonName(String buttonName) {
        if(sweetAlertDialog!= null && sweetAlertDialog.isVisible()) {
            sweetAlertDialog.setButtonName(buttonName);
        }
    }

    private void setNewButtonName(@StringRes int buttonNameId) {
        if(sweetAlertDialog!= null && sweetAlertDialog.isVisible()) {
            sweetAlertDialog.setButtonName(buttonNameId);
        }
    }

    /**
     * Turning cancel on while the alert type is 4 hides the OK button.
     */
    private void setCancelable(boolean isCancelable) {
        if(sweetAlertDialog!= null && sweetAlertDialog.isVisible()) {
            sweetAlertDialog.setIsCancelable(isCancelable);
        }
    }

    public static class Builder {
        private Context context;
        private SweetAlertDialogBuilder sweetAlertDialogBuilder;
        private String message;
        private Integer messageId;
        private int alertType;
        private String buttonName;
        private Integer buttonNameId;
        private boolean isCancelable;
        private SweetAlertDialog.SweetAlertDialogOnClickListener sweetAlertDialogOnClickListener;

        /**
         * Alert type 3 selects the success animation in SweetAlertDialog.setAlertType; cancelable
         * starts as false.
         */
        public Builder(Context context) {
            this.context = context;
            alertType = 3;
        }

        /**
         * The value is stored for any later show() and is also pushed to a dialog that is already
         * showing.
         */
        public Builder message(String message) {
            this.message = message;
            if(sweetAlertDialogBuilder != null) {
                sweetAlertDialogBuilder.setNewMessage(message);
            }
            return this;
        }

        /**
         * If a string message was set earlier, it still wins at the next show(), because
         * SweetAlertDialog.init checks message before messageId.
         */
        public Builder message(@StringRes int messageId) {
            this.messageId = messageId;
            if(sweetAlertDialogBuilder != null) {
                sweetAlertDialogBuilder.setNewMessage(messageId);
            }
            return this;
        }

        /**
         * For the same reason, a string button name outranks any id at the next show().
         */
        public Builder buttonName(String buttonName) {
            if(sweetAlertDialogBuilder != null) {
                sweetAlertDialogBuilder.setNewButtonName(buttonName);
            }
            this.buttonName = buttonName;
            return this;
        }

        public Builder buttonName(@StringRes int buttonNameId) {
            this.buttonNameId = buttonNameId;
            if(sweetAlertDialogBuilder != null) {
                sweetAlertDialogBuilder.setNewButtonName(buttonNameId);
            }
            return this;
        }

        /**
         * Function to set the animation for the dialog.
         */
        public Builder alertType(int alertType) {
            this.alertType = alertType;
            if(sweetAlertDialogBuilder != null) {
                sweetAlertDialogBuilder.setNewAlertType(alertType);
            }
            return this;
        }

        /**
         * Function to set the dialog as cancelable/incancelable
         */
        public Builder cancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            if(sweetAlertDialogBuilder != null) {
                sweetAlertDialogBuilder.setCancelable(isCancelable);
            }
            return this;
        }

        /**
         * The listener is not forwarded to a dialog that is already showing; it is used only from
         * the next show().
         */
        public Builder OnPositiveButtonClickListener(SweetAlertDialog.SweetAlertDialogOnClickListener
                                                                 sweetAlertDialogOnClickListener) {
            this.sweetAlertDialogOnClickListener = sweetAlertDialogOnClickListener;
            return this;
        }

        /**
         * Each call replaces the wrapper. Later setter calls then reach only the newest dialog,
         * and this method does not dismiss a previous one.
         */
        public void show() {
            sweetAlertDialogBuilder = new SweetAlertDialogBuilder(context, message, messageId,
                    alertType, buttonName, buttonNameId, isCancelable, sweetAlertDialogOnClickListener);
            sweetAlertDialogBuilder.show();
        }
    }


}
