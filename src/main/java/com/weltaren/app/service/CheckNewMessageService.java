/*
 * Polls the backend for message status on a fixed timer and rebroadcasts each successful answer
 * within the app. One Runnable makes the request and then reschedules itself on a Handler. The
 * loop therefore runs from each start until onDestroy removes it.
 */
package com.weltaren.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltaren.app.application.FxyApplication;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.utils.SpUtils;

import io.swagger.client.model.GetMessageStatusResponse;

/**
 * While it runs, asks the backend every POLL_MS whether the resident has unread messages, order or
 * profile news, and broadcasts the answer ("com.example.communication.RECEIVER", extra
 * "GetMessageStatusResponseResult") for MainActivity's new-message dots.
 */
public class CheckNewMessageService extends Service {
    public static final String ACTION = "com.example.communication.RECEIVER";
    static final long POLL_MS = 10000;
    private final Handler handler = new Handler();

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // The saved token is sent as is; an empty string goes out when none is stored.
            FxyApplication.defaultApi.getMessageStatus(SpUtils.getString(CheckNewMessageService.this, Constant.TOKEN, ""),
                    new Response.Listener<GetMessageStatusResponse>() {
                        @Override
                        public void onResponse(GetMessageStatusResponse response) {
                            if (response.getCode() == 200) {
                                // setPackage keeps the broadcast inside this app; replies with any
                                // code other than 200 are dropped.
                                sendBroadcast(new Intent(ACTION).setPackage(getPackageName())
                                        .putExtra("GetMessageStatusResponseResult", response.getResult()));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
            // Rescheduled right after sending, not on the reply, so polls start every POLL_MS (10
            // s) even when one fails or is slow.
            handler.postDelayed(this, POLL_MS);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Clears any queued poll first, so a repeated start restarts the loop instead of running a
        // second one beside it.
        handler.removeCallbacks(poll);
        handler.post(poll);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(poll);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
