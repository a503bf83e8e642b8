package br.com.wellaren.cluberlibrary.network;

import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A failed request: the HTTP status (0 when no answer came) and the "msg" of the answer's body.
 */
public class ErrorMessage {

    private final int code;
    private final String message;

    public ErrorMessage(VolleyError error) {
        String msg = "";
        int status = 0;
        if (error.networkResponse != null) {
            status = error.networkResponse.statusCode;
            try {
                msg = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8)).optString("msg");
            } catch (Exception e) {
                // a body that is no JSON carries no message
            }
        }
        this.code = status;
        this.message = msg;
    }

    protected ErrorMessage(ErrorMessage errorMessage) {
        this.code = errorMessage.code;
        this.message = errorMessage.message;
    }

    /**
     * Never null: "" when the answer had no message.
     */
    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ErrorMessage{code=" + code + ", message='" + message + "'}";
    }
}
