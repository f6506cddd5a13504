// Stand-in for the sign-in SDK (outside SDK, not available here): its login screen. It takes a phone number, asks the
// sign-in server (t.d().e(url)) for a ticket with POST {url}passportGetTicket/index phone=..., keeps the user in
// t.b() and hands the ticket to the app's interceptor; when the interceptor agrees, the app's success listeners get
// (this screen, ticket) and the screen closes. A refusal (by the server or the interceptor) is shown on the screen.
package com.didi.unifylogin.entrance;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.api.g;
import com.didi.unifylogin.api.o;
import com.didi.unifylogin.api.t;
import com.didi.unifylogin.listener.LoginListeners;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OneLoginActivity extends FragmentActivity {
    static final String TICKET_API = "passportGetTicket";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private EditText phoneInput;
    private TextView messageView;
    private Button nextButton;
    private boolean loggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(0xFFFFFFFF);

        TextView title = new TextView(this);
        title.setTextSize(24);
        title.setTextColor(0xFF222222);
        title.setText(g.texts().m(this));
        root.addView(title);

        TextView subtitle = new TextView(this);
        subtitle.setTextColor(0xFF666666);
        subtitle.setText(g.texts().n(this));
        root.addView(subtitle);

        phoneInput = new EditText(this);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setHint("Phone number");
        phoneInput.setTextColor(0xFF222222);
        if (!TextUtils.isEmpty(t.b().b())) {
            phoneInput.setText(t.b().b());
        }
        root.addView(phoneInput);

        messageView = new TextView(this);
        messageView.setTextColor(0xFFD32F2F);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);

        nextButton = new Button(this);
        nextButton.setText("Next");
        nextButton.setOnClickListener(v -> requestTicket());
        root.addView(nextButton);

        String lawText = t.d().lawText();
        if (!TextUtils.isEmpty(lawText)) {
            TextView law = new TextView(this);
            law.setTextColor(0xFF1A73E8);
            law.setText(lawText);
            law.setOnClickListener(v -> openLaw(lawText));
            root.addView(law);
        }
        setContentView(root);
    }

    private void openLaw(String lawText) {
        o setup = t.config();
        String url = t.d().lawUrl();
        if (setup != null && setup.g != null && !TextUtils.isEmpty(url)) {
            setup.g.a(new com.didi.unifylogin.listener.a.b(lawText, url));
        }
    }

    private void requestTicket() {
        final String phone = phoneInput.getText().toString().trim();
        if (phone.isEmpty()) {
            showMessage("Enter your phone number");
            return;
        }
        final String server = t.d().serverUrl();
        if (TextUtils.isEmpty(server)) {
            showMessage("No sign-in server is set");
            return;
        }
        nextButton.setEnabled(false);
        messageView.setVisibility(View.GONE);
        t.log("ticket for " + phone);
        new Thread(() -> {
            String error;
            JSONObject data = null;
            try {
                Request request = new Request.Builder()
                        .url((server.endsWith("/") ? server : server + "/") + TICKET_API + "/index")
                        .post(new FormBody.Builder().add("phone", phone).build())
                        .build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    ResponseBody body = response.body();
                    JSONObject reply = new JSONObject(body != null ? body.string() : "");
                    if (reply.optInt("errno", -1) == 0 && reply.optJSONObject("data") != null) {
                        data = reply.getJSONObject("data");
                        error = null;
                    } else {
                        error = reply.optString("errmsg", "Login failed");
                    }
                }
            } catch (IOException | org.json.JSONException e) {
                error = "The sign-in server cannot be reached";
            }
            final String failure = error;
            final JSONObject user = data;
            runOnUiThread(() -> {
                if (failure != null) {
                    onRefused(failure);
                } else {
                    onTicket(phone, user);
                }
            });
        }, "unifylogin-ticket").start();
    }

    private void onTicket(String phone, JSONObject user) {
        final String ticket = user.optString("ticket");
        t.b().signedIn(user.optString("phone", phone), user.optString("uid"), ticket,
                user.optInt("role", 0), user.optBoolean("double_identity", false));
        LoginListeners.LoginInterceptor interceptor = t.c().interceptor();
        if (interceptor == null) {
            complete(ticket);
            return;
        }
        interceptor.a(ticket, this, new LoginListeners.l() {
            @Override
            public void a() {
                complete(ticket);
            }

            @Override
            public void a(int code, String message) {
                t.log("interceptor refused: " + code + " " + message);
                t.b().signedOut();
                onRefused(TextUtils.isEmpty(message) ? "Login failed" : message);
            }
        });
    }

    private void onRefused(String message) {
        nextButton.setEnabled(true);
        showMessage(message);
    }

    private void complete(String ticket) {
        t.log("login complete");
        loggedIn = true;
        for (LoginListeners.q listener : t.c().successListeners()) {
            listener.a(this, ticket);
        }
        finish();
    }

    private void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (!loggedIn && isFinishing()) {
            for (LoginListeners.q listener : t.c().successListeners()) {
                listener.a();
            }
        }
        super.onDestroy();
    }
}
