// Stand-in for SweetAlert (com.cazaea:sweetalert), which is not served: an AppCompat AlertDialog with
// the members the app calls (title, content, confirm text and listener, alert type shown as an icon).
package com.cazaea.sweetalert;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public class SweetAlertDialog extends AlertDialog {

    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    private OnSweetClickListener confirmClickListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        setTitle("");
        setMessage("");
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
        changeAlertType(alertType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(SweetAlertDialog.this);
                } else {
                    // Without a listener the button simply dismisses; the library dismisses with
                    // an animation.
                    dismiss();
                }
            }
        });
    }

    public SweetAlertDialog setTitleText(String text) {
        setTitle(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        setMessage(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        Button confirm = getButton(BUTTON_POSITIVE);
        if (confirm != null) {
            confirm.setText(text);
        } else {
            setButton(BUTTON_POSITIVE, text, (DialogInterface.OnClickListener) null);
        }
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public void changeAlertType(int alertType) {
        switch (alertType) {
            case ERROR_TYPE:
                // Types map to static platform icons, unlike the library's animated ones; any
                // other type, including the library's progress type, clears the icon.
                setIcon(android.R.drawable.ic_delete);
                break;
            case SUCCESS_TYPE:
                setIcon(android.R.drawable.checkbox_on_background);
                break;
            case WARNING_TYPE:
                setIcon(android.R.drawable.ic_dialog_alert);
                break;
            default:
                setIcon(0);
        }
    }
}
