/*
 * Sends account requests over Volley. Each public call builds a path relative to server_url and
 * passes it to send. send creates the request queue on first use, wraps the callback in Volley
 * listeners, and queues a StringRequest whose body is UTF-8 JSON. Answers arrive asynchronously on
 * the main thread through the caller's ResponseCallback.
 */
package com.allebex.niftydocument.networks;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.allebex.niftydocument.R;
import com.allebex.niftydocument.models.UsersRegister;

import java.nio.charset.StandardCharsets;

/**
 * Calls to the account server at R.string.server_url. A 2xx answer calls onSuccess with the
 * body; any other calls onError with the server's text, or the error's message when there is none.
 */
public class FacadServices {
    /**
     * Created on the first send and reused by every later request from this object. Each
     * FacadServices instance has its own queue.
     */
    private RequestQueue requestQueue;

    public void isUserFree(Context context, String username, ResponseCallback callback) {
        // Uri.encode percent-escapes the value, so "a b&c" becomes a%20b%26c and cannot add its
        // own query parameters.
        send(context, Request.Method.GET, "users/free?username=" + Uri.encode(username), null, callback);
    }

    public void isEmailFree(Context context, String email, ResponseCallback callback) {
        send(context, Request.Method.GET, "users/free?email=" + Uri.encode(email), null, callback);
    }

    public void register(Context context, UsersRegister user, ResponseCallback callback) {
        send(context, Request.Method.POST, "users", new Gson().toJson(user), callback);
    }

    private void send(Context context, int method, String path, final String body, final ResponseCallback callback) {
        if (requestQueue == null) {
            // The queue holds the application context, so it does not keep the calling activity
            // alive.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // server_url is joined directly to paths that have no leading slash, so the string must
        // end with "/".
        StringRequest request = new StringRequest(method, context.getString(R.string.server_url) + path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // networkResponse is null when no HTTP reply arrived at all, as with a
                        // refused connection. Only then, or when the reply body is empty, is the
                        // exception message passed on.
                        if (error.networkResponse != null && error.networkResponse.data.length > 0) {
                            callback.onError(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                        } else {
                            callback.onError(error.getMessage());
                        }
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // The GET calls pass a null body, and returning null sends no body. register's
                // JSON goes out as UTF-8 bytes.
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            }
        };
        requestQueue.add(request);
    }
}
