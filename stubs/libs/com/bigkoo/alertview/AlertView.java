package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Replacement for the AlertView library (not served by any registry here): an alert or action
 * sheet with a title, a message, the destructive and other buttons, and cancel. The listener gets
 * the position of the chosen button, destructive ones first, then the others; cancel gives -1.
 */
public class AlertView {
    public enum Style {
        ActionSheet, Alert
    }

    private final AlertDialog.Builder builder;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener listener) {
        final List<String> buttons = new ArrayList<>();
        if (destructive != null) {
            buttons.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            buttons.addAll(Arrays.asList(others));
        }
        builder = new AlertDialog.Builder(context).setTitle(title);
        if (msg != null) {
            builder.setMessage(msg);
        }
        builder.setItems(buttons.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onItemClick(AlertView.this, which);
            }
        });
        if (cancel != null) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onItemClick(AlertView.this, -1);
                }
            });
        }
    }

    public void show() {
        builder.show();
    }
}
