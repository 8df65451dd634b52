/*
 * Interprets JSON replies from the server and handles failures common to every request type.
 * checkResult sorts a reply into a ResultType, and returnResult acts on that type. Plain failures
 * are logged to Crashlytics, and user errors post a logout on the event bus. Token errors fetch a
 * new token with getToken, save it on the current login and, when allowed, repeat the original
 * request through the HTTP task named by taskType. getToken opens its own connection instead of
 * using those tasks.
 */
package com.selriria.zortstournament.utility;

import android.content.Context;
import android.util.Log;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.Login;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HttpCheckResult {

    public enum ResultType {
        SUCCESS,
        FAILURE_DUE_TO_TOKEN,
        FAILURE,
        USER_ERROR
    }
    /**
     * Codes for taskType in returnResult, choosing which HTTP task repeats a request after a token
     * refresh.
     */
    public static final int DELETE = 1;
    public static final int PUT = 2;
    public static final int POST = 3;
    public static final int GET = 4;
    private static final String TAG = HttpCheckResult.class.getName();

    public static ResultType checkResult(HttpTaskResultEvent event) {

        // Two reply shapes are accepted: a boolean "success" key, or a "status" string with an
        // optional "code". For example, {"status":"fail","code":"EXPIRED_TOKEN"} gives
        // FAILURE_DUE_TO_TOKEN and {"success":false} gives FAILURE.
        try {
            JSONObject results = new JSONObject(event.getResult());
            if( !results.has("status")) {
                if (results.has("success")) {
                    return results.getBoolean("success") ? ResultType.SUCCESS : ResultType.FAILURE;
                } else {
                    // A reply with neither key is recorded together with its body, so its shape
                    // can be seen in crash reports.
                    FirebaseCrashlytics.getInstance().log(event.getResult());
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(HttpCheckResult.class.getName(), null));
                    return ResultType.FAILURE;
                }
            } else {
                if (results.getString("status").equals("success")) {
                    return ResultType.SUCCESS;
                } else if (results.getString("status").equals("fail")) {
                    if (results.has("code")) {
                        String code = results.getString("code");
                        if (code.equals("INVALID_TOKEN") || code.equals("EXPIRED_TOKEN")) {
                            return ResultType.FAILURE_DUE_TO_TOKEN;
                        } else if (code.equals("USER_ERROR")) {
                            return ResultType.USER_ERROR;
                        } else {
                            return ResultType.FAILURE;
                        }
                    } else {
                        return ResultType.FAILURE;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while parsing, such as a body that is not JSON, is logged and treated
            // as FAILURE, so the caller still receives a ResultType.
            e.printStackTrace();
            if(e.getMessage() != null)
                FirebaseCrashlytics.getInstance().log(e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(HttpCheckResult.class.getName(), null));
            return ResultType.FAILURE;
        }
        return ResultType.FAILURE;
    }

    /**
     * Returns the original event unless a token refresh succeeds and tryAgainForValidToken is set.
     * In that case the repeated request's result is returned instead.
     */
    public static HttpTaskResultEvent returnResult(HttpTaskResultEvent event, Context context, String url, int taskType, String json, boolean tryAgainForValidToken) {
        HttpTaskResultEvent ret = event;
        ResultType results = checkResult(ret);
        Login l;
        String token;
        String className = HttpCheckResult.class.getName();
        LoginHelper lh = new LoginHelper(context);
        // urls carrying a password are kept out of the logs
        if (url == null || !url.contains("pwd="))
            Log.i(className, "returnResult url: " + url);
        switch (results) {
            case SUCCESS:
                break;
            case FAILURE:
                // A plain failure runs a health check, then records the result, url, task type,
                // json and retry flag in one Crashlytics report.
                Utilities.healthCheck(context);
                FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                if (event != null)
                    instance.log("result: " + ret.getResult());
                else
                    instance.log("null result");
                if (!url.contains("pwd="))
                    instance.log("url: " + url);
                instance.log("task type: " + taskType);
                if (json != null)
                    instance.log("json " + json);
                instance.log("can retry?: " + tryAgainForValidToken);
                instance.recordException(new RuntimeException(className, null));
                break;
            case FAILURE_DUE_TO_TOKEN: {
                Log.i(className, "invalid token or expired token");
                // The refresh makes its own request, so its reply is parsed here directly rather
                // than through checkResult.
                HttpTaskResultEvent token_response = getToken(context);
                try {
                    JSONObject newRet = new JSONObject(token_response.getResult());
                    if (newRet.getString("status").equals("success")) {
                        Log.i(className, "got new token success");
                        if (newRet.has("token")) {
                            token = newRet.getString("token");
                            l = lh.currentLogin();
                            // The new token is saved on the current login before the request is
                            // repeated. With no current login, nothing is saved or repeated.
                            if (l != null) {
                                l.setToken(token);
                                lh.update(l);
                                if (tryAgainForValidToken) {
                                    // repeat the original request with the refreshed token, without retrying again
                                    switch (taskType) {
                                        // A taskType outside 1 to 4 matches no case, and the
                                        // original result is returned.
                                        case DELETE:
                                            return HttpDeleteTask.delete(url, context, false);
                                        case PUT:
                                            return HttpPutTask.put(url, json, context, false);
                                        case POST:
                                            return HttpPostTask.post(url, json, context, false);
                                        case GET:
                                            return HttpGetTask.get(url, context, false);
                                    }
                                } else {
                                    Log.i(className, "invalid token or expired token, unable to retry network request");
                                    FirebaseCrashlytics.getInstance().log("invalid token or expired token, unable to retry network request");
                                    FirebaseCrashlytics.getInstance().log(event.getResult());
                                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(className, null));
                                }
                            }
                        }
                    } else if (newRet.getString("status").equals("fail")) {
                        // If the refresh itself is refused with USER_ERROR, the user is logged out
                        // just as for a USER_ERROR on the original request.
                        if (newRet.has("code") && newRet.getString("code").equals("USER_ERROR")) {
                            Log.i(className, "USER_ERROR, logging user out");
                            EventBus.getInstance().post(new HomeActivity.Logout());
                        }
                        if (newRet.has("msg"))
                            FirebaseCrashlytics.getInstance().log(newRet.getString("msg"));
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException(className, null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(e.getMessage() != null)
                        FirebaseCrashlytics.getInstance().log(e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(className, null));
                    // When the refresh reply cannot be read, the original failing event is
                    // returned.
                    return ret;
                }
                break;
            }
            case USER_ERROR:
                Log.i(className, "USER_ERROR, logging user out");
                EventBus.getInstance().post(new HomeActivity.Logout());
                break;
        }
        return ret;
    }

    public static HttpTaskResultEvent getToken(Context context) {
        String className = HttpCheckResult.class.getName();
        String ret = null;

        Log.i(className, "getting new token");
        LoginHelper lh = new LoginHelper(context);
        // The credential string from pwdCred is appended directly after the createToken path.
        String url = context.getString(R.string.server) + "/service/createToken" + lh.pwdCred();

        HttpTaskResultEvent event = new HttpTaskResultEvent();
        HttpURLConnection urlConnection = null;
        try {
            URL u = new URL(url);
            urlConnection = (HttpURLConnection)u.openConnection();
            urlConnection.setUseCaches(true);
            // Sends a header whose name and value both come from string resources, ZORTS_APP and
            // ANDROID.
            urlConnection.setRequestProperty(context.getString(R.string.ZORTS_APP), context.getString(R.string.ANDROID));

            // HttpURLConnection throws an IOException here for an error status. Such replies go to
            // the catch and become the event's error rather than its result.
            InputStream in = urlConnection.getInputStream();

            Log.i(className, "execute");

            if (in != null) {
                Log.i(className, "setResult");
                ret = Utilities.convertInputStreamToString(in);
                event.setResult(ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
            event.setError(e.getLocalizedMessage());
        } finally {
            // The connection is closed after both success and failure.
            if (urlConnection != null) urlConnection.disconnect();
        }
        return event;
    }
}
