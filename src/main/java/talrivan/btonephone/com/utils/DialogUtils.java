/*
 * Builds the app's dialogs without showing them: a confirmation dialog with a fluent builder, a
 * non-cancelable busy dialog, an OK-only message dialog with an HTML message, and a single-choice
 * list. The overloads that take resource ids resolve them to strings and delegate to the string
 * versions. Confirmation and message dialogs use the app alert theme through a
 * ContextThemeWrapper; the list dialog uses the plain context. Callers must show and dismiss the
 * returned dialog.
 */
package talrivan.btonephone.com.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import talrivan.btonephone.com.R;

public class DialogUtils
{

    /**
     * A resource id of 0 means unset: the buttons fall back to OK and Cancel, the message falls
     * back to the plain string, and the dialog has no title.
     */
    public static class ConfirmationDialogBuilder {

        /**
         * Used only when messageRes is 0; if both are unset, the dialog has no message text.
         */
        private String message;
        private int titleRes = 0;
        private int messageRes = 0;
        private int positiveButtonRes = 0;
        private int negativeButtonRes = 0;
        private DialogInterface.OnDismissListener onDismissListener = null;
        /**
         * A null listener still lets the positive button close the dialog, because AlertDialog
         * buttons dismiss it after any click.
         */
        private DialogInterface.OnClickListener onClickListener = null;

        public ConfirmationDialogBuilder titleRes(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public ConfirmationDialogBuilder messageRes(int messageRes) {
            this.messageRes = messageRes;
            return this;
        }

        public ConfirmationDialogBuilder message(String message) {
            this.message = message;
            return this;
        }

        public ConfirmationDialogBuilder positiveButtonRes(int positiveButtonRes) {
            this.positiveButtonRes = positiveButtonRes;
            return this;
        }

        public ConfirmationDialogBuilder negativeButtonRes(int negativeButtonRes) {
            this.negativeButtonRes = negativeButtonRes;
            return this;
        }

        public ConfirmationDialogBuilder onClickListener(DialogInterface.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public ConfirmationDialogBuilder onDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Dialog build(Context context) {
            // Wrapping the context applies the app alert theme without changing the caller's
            // context.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.BtOnePhoneTheme_AlertDialog));
            int positive = (positiveButtonRes == 0) ? android.R.string.ok : positiveButtonRes;
            int negative = (negativeButtonRes == 0) ? android.R.string.cancel : negativeButtonRes;
            // Cancelable, so the back key closes the dialog as well as either button.
            builder.setCancelable(true);
            if (titleRes != 0) {
                builder.setTitle(titleRes);
            }
            if (messageRes == 0) {
                builder.setMessage(message);
            } else {
                builder.setMessage(messageRes);
            }
            builder.setPositiveButton(positive, onClickListener)
                    .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
            AlertDialog dialog = builder.create();

            // Set on the created dialog, so a null value just leaves no dismiss listener.
            dialog.setOnDismissListener(onDismissListener);

            return dialog;
        }
    }


    /**
     * Creates boring progressDialog, using simple progress view
     * 
     * @param messageResID
     */
    public static Dialog createBussyDialog(int messageResID, Context context)
    {
        // Resolves the resource to text, dropping any styling through toString.
        return createBussyDialog(context.getText(messageResID).toString(), context);
    }

    public static Dialog createBussyDialog(String message, Context context)
    {
        Dialog progressDialog = new Dialog(context, R.style.BtOnePhoneTheme_ProgressDialogTheme);
        // Not cancelable, so the back key cannot close it; the caller must dismiss it when the
        // work ends.
        progressDialog.setCancelable(false);
        // The layout must contain the message text view looked up next, or the cast call fails
        // with a NullPointerException.
        progressDialog.setContentView(R.layout.dialog_simple_progress);
        ((TextView) progressDialog.findViewById(R.id.dialog_simple_progress_message_text_view)).setText(message);
        return progressDialog;
    }

    /**
     * Creates simple dialog for displaying messages and listener for button click - could be specified if we need
     * additional behavior
     * 
     * @param titleTextResID
     * @param messageTextResID
     * @param context
     */
    public static Dialog createMessageDialog(int titleTextResID, int messageTextResID, Context context)
    {
        // Passes a null listener, so the default dismiss-only listener below is used.
        return createMessageDialog(context.getString(titleTextResID), context.getString(messageTextResID), context, null);
    }

    public static Dialog createMessageDialog(int titleTextResID, int messageTextResID, Context context, DialogInterface.OnClickListener buttonActionListener)
    {
        return createMessageDialog(context.getString(titleTextResID), context.getString(messageTextResID), context, buttonActionListener);
    }



    public static Dialog createMessageDialog(String title, String message, Context context, DialogInterface.OnClickListener buttonActionListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.BtOnePhoneTheme_AlertDialog));
        if (buttonActionListener == null)
        {
            // The default handler only dismisses, which keeps the OK button working when the
            // caller needs no extra action.
            buttonActionListener = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            };
        }

        // The message is read as HTML, so markup such as bold tags is rendered and bare angle
        // brackets may be consumed.
        Spanned formattedMessage = Html.fromHtml(message);

        builder.setCancelable(true).setTitle(title).setMessage(formattedMessage).setPositiveButton(android.R.string.ok, buttonActionListener);
        return builder.create();
    }

    /**
     * Creates simple dialog for changing simple values (for now - only String values)
     * 
     * @param title
     * @param context
     * @param itemClickListener
     * @param checkedItem
     * @param items
     */
    public static Dialog createSpinnerDialog(int title, Context context, DialogInterface.OnClickListener itemClickListener, int checkedItem, String... items)
    {
        // No theme wrapper here, so this dialog takes the caller context's theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(title));
        // checkedItem -1 preselects nothing; picking an item calls the listener with its index,
        // but the dialog stays open until the listener closes it.
        builder.setSingleChoiceItems(items, checkedItem, itemClickListener);
        return builder.create();
    }

}
