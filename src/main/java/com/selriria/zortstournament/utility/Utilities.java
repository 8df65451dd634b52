package com.selriria.zortstournament.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.account.SignInActivity;
import com.selriria.zortstournament.dao.PropertiesHelper;
import com.selriria.zortstournament.databinding.CoachCardItemBinding;
import com.selriria.zortstournament.databinding.PlayerCardItem2Binding;
import com.selriria.zortstournament.domain.PlayerCard;
import com.selriria.zortstournament.domain.RecruitData;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.domain.Season;
import com.selriria.zortstournament.enums.EligibilityStatus;
import com.selriria.zortstournament.enums.PlayerCardStatus;
import com.selriria.zortstournament.enums.PlayerCardType;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.service.MyFcmListenerService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;

/**
 * Static helpers shared by the screens, services and helpers.
 */
public class Utilities {

    private static final String TAG = Utilities.class.getCanonicalName();

    private static final int[] STARS = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};

    /**
     * Fallback toolbar colour when a logo gives no colour of its own.
     */
    private static final String DARK_GREY = "#333333";

    /**
     * The brightest channel an averaged colour may keep, so white text stays readable on it.
     */
    private static final int MAX_DARK_CHANNEL = 0x70;

    /**
     * Blank is null, text that is empty or only white space, and an empty collection, map, array,
     * JSONArray or Bundle. Anything else (numbers, including 0, dates, enums, domain objects) is
     * blank only when null; its toString is never called.
     */
    public static boolean blank(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return o.toString().trim().isEmpty();
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        if (o instanceof JSONArray) {
            return ((JSONArray) o).length() == 0;
        }
        if (o instanceof Bundle) {
            return ((Bundle) o).isEmpty();
        }
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        return false;
    }

    public static boolean blankOrZero(Integer i) {
        return i == null || i == 0;
    }

    /**
     * True when s is a whole number that fits an int. Local ids such as "_12" are not.
     */
    public static boolean isInteger(String s) {
        if (s == null) {
            return false;
        }
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isEmailAddressValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * A North American number as typed: spaces, dashes, dots, parentheses and a leading + are
     * allowed, and 10 digits must remain (11 when the first is the country code 1).
     */
    public static boolean isPhoneNumberValid(String phone) {
        if (phone == null) {
            return false;
        }
        String digits = phone.trim().replaceAll("[\\s\\-.()]", "");
        if (digits.startsWith("+")) {
            digits = digits.substring(1);
        }
        if (!digits.matches("[0-9]+")) {
            return false;
        }
        return digits.length() == 10 || (digits.length() == 11 && digits.startsWith("1"));
    }

    /**
     * The position of the constant named name, for Spinner.setSelection. Position 0, the list's
     * "none" entry, when no constant has that name.
     */
    public static <E extends Enum<E>> int selection(List<E> values, String name) {
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).name().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The positions in values of the selected items, as a new set the caller may change.
     */
    public static <E> Set<Integer> selections(List<E> values, Set<E> selected) {
        Set<Integer> positions = new TreeSet<>();
        if (selected != null) {
            for (int i = 0; i < values.size(); i++) {
                if (selected.contains(values.get(i))) {
                    positions.add(i);
                }
            }
        }
        return positions;
    }

    /**
     * The constants' names joined by commas, e.g. "BASEBALL,SOCCER"; "" for a null or empty set.
     * toSet reads it back.
     */
    public static String toString(Set<? extends Enum<?>> set) {
        StringBuilder sb = new StringBuilder();
        if (set != null) {
            for (Enum<?> e : set) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(e.name());
            }
        }
        return sb.toString();
    }

    /**
     * Reads back what toString(Set) wrote. Never null: null or blank text gives an empty set.
     */
    public static <E extends Enum<E>> Set<E> toSet(Class<E> type, String s) {
        Set<E> set = new TreeSet<>();
        if (!blank(s)) {
            for (String name : s.split(",")) {
                if (!blank(name)) {
                    set.add(Enum.valueOf(type, name.trim()));
                }
            }
        }
        return set;
    }

    public static int versionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "versionCode: " + e.getMessage());
            return 0;
        }
    }

    public static String versionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "versionName: " + e.getMessage());
            return "";
        }
    }

    public static int dpToPixels(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Fills the spinner with the string-array, in the array's order.
     */
    public static void addSpinner(Context context, Spinner spinner, int arrayResId) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, arrayResId,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Reads the whole stream as UTF-8. The stream is left open for the caller to close.
     */
    public static String convertInputStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Escapes s for use inside a quoted Java or JSON string: backslash, quote, control characters
     * and anything outside printable ASCII.
     */
    public static String escapeJava(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c > 0x7e) {
                        sb.append(String.format("\\u%04X", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    public static void showAlert(Context context, String title, String msg) {
        showDialog(context, R.drawable.ic_warning_black_24dp, title, msg);
    }

    public static void showInfo(Context context, String title, String msg) {
        showDialog(context, R.drawable.ic_info_outline_black_24dp, title, msg);
    }

    /**
     * Tells the user a call to the server failed, with the detail when there is one.
     */
    public static void serverError(Context context, String title, String msg) {
        String message = "There was a problem communicating with the server. Please try again later.";
        if (!blank(msg)) {
            message += "\n\n" + msg;
        }
        showDialog(context, R.drawable.ic_warning_black_24dp, title, message);
    }

    private static void showDialog(Context context, int iconId, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(iconId);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setPositiveButton("Okay", (dialog, id) -> dialog.cancel());

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows star1 to star5 up to the given number and hides the rest.
     */
    public static void toggleStars(View container, int stars) {
        if (container == null) {
            return;
        }
        for (int i = 0; i < STARS.length; i++) {
            View star = container.findViewById(STARS[i]);
            if (star != null) {
                star.setVisibility(i < stars ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * The average colour of the logo's visible pixels as "#RRGGBB", darkened (hue kept) so white
     * text stays readable on it.
     */
    public static String getAverageColorRGBDark(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return DARK_GREY;
        }
        // about 100 x 100 samples are enough for an average
        int stepX = Math.max(1, bitmap.getWidth() / 100);
        int stepY = Math.max(1, bitmap.getHeight() / 100);
        long r = 0, g = 0, b = 0, n = 0;
        for (int x = 0; x < bitmap.getWidth(); x += stepX) {
            for (int y = 0; y < bitmap.getHeight(); y += stepY) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) == 0) {
                    continue;
                }
                r += Color.red(pixel);
                g += Color.green(pixel);
                b += Color.blue(pixel);
                n++;
            }
        }
        if (n == 0) {
            return DARK_GREY;
        }
        r /= n;
        g /= n;
        b /= n;
        long max = Math.max(r, Math.max(g, b));
        if (max > MAX_DARK_CHANNEL) {
            r = r * MAX_DARK_CHANNEL / max;
            g = g * MAX_DARK_CHANNEL / max;
            b = b * MAX_DARK_CHANNEL / max;
        }
        return String.format("#%02X%02X%02X", r, g, b);
    }

    /**
     * States when roster editing ends, or ended, e.g. "Roster editing ends March 5, 2025 at
     * 11:59 PM EST". The caller adds any punctuation.
     */
    public static String makeRosterEditCutoffString(Date cutoff) {
        String verb = new Date().after(cutoff) ? "ended" : "ends";
        return String.format("Roster editing %s %s", verb, DateHelper.SDF10.format(cutoff));
    }

    /**
     * True when the entry may only be viewed: editing has not been unlocked for it, and either the
     * cutoff has passed (the late cutoff once the late fee is paid) or it is already eligible or
     * checked in.
     */
    public static boolean isRosterViewOnly(Season season, Roster roster, Role viewerRole) {
        if (roster.isLockOverride()) {
            return false;
        }
        if (season != null) {
            Date cutoff = season.getRosterEditCutoff();
            if (season.getLateRosterEditCutoff() != null && !blankOrZero(roster.getLateEditingId())) {
                cutoff = season.getLateRosterEditCutoff();
            }
            if (cutoff != null && new Date().after(cutoff)) {
                return true;
            }
        }
        EligibilityStatus status = roster.getEligibilityStatus();
        return status == EligibilityStatus.ELIGIBLE || status == EligibilityStatus.CHECKED_IN;
    }

    public static LocalDate convertToLocalDateViaInstant(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * Fills a player_card_item2 view from the card.
     */
    public static void fillPlayerCardView(Activity activity, View view, PlayerCard playerCard) {
        PlayerCardItem2Binding binding = PlayerCardItem2Binding.bind(view);
        PlayerCardType type = playerCard.getType() == null ? PlayerCardType.PLAYER : playerCard.getType();
        binding.type.setText(type.type);
        fillCard(activity, playerCard, type, binding.card, binding.name, binding.id_2, binding.dob,
                binding.issueDate, binding.expires, binding.status, binding.banner, binding.photo,
                binding.parentInfo, binding.parentName, binding.parentEmail, binding.parentPhone);

        RecruitData recruitData = playerCard.getRecruitData();
        if (recruitData == null) {
            binding.recruitingProfile.setVisibility(View.GONE);
            toggleStars(view, 0);
        } else {
            binding.recruitingProfile.setText(blank(recruitData.rankingSite) ? "Recruiting Profile" : recruitData.rankingSite);
            binding.recruitingProfile.setVisibility(View.VISIBLE);
            toggleStars(view, recruitData.stars);
        }
    }

    /**
     * Fills a coach_card_item view from the card.
     */
    public static void fillCoachCardView(Activity activity, View view, PlayerCard playerCard) {
        CoachCardItemBinding binding = CoachCardItemBinding.bind(view);
        fillCard(activity, playerCard, PlayerCardType.COACH, binding.card, binding.name, binding.id_2, binding.dob,
                binding.issueDate, binding.expires, binding.status, binding.banner, binding.photo,
                binding.parentInfo, binding.parentName, binding.parentEmail, binding.parentPhone);
        String check = playerCard.getBackgroundCheckStatus() == null ? "None" : playerCard.getBackgroundCheckStatus().getName();
        binding.backgroundCheck.setText("Background Check: " + check);
    }

    /**
     * The views both card layouts share.
     */
    private static void fillCard(Activity activity, PlayerCard playerCard, PlayerCardType type, View card,
                                 TextView name, TextView id, TextView dob, TextView issueDate, TextView expires,
                                 TextView status, TextView banner, ImageView photo, RelativeLayout parentInfo,
                                 TextView parentName, TextView parentEmail, TextView parentPhone) {
        card.setBackgroundResource(type.backgroundDrawableId);
        name.setText(join(playerCard.getFirstName(), playerCard.getMiddleName(), playerCard.getLastName()));
        id.setText(playerCard.getId() == null ? "" : String.format("ID: %s", playerCard.getId() + 50000));
        dob.setText(playerCard.getDob() == null ? "" : "DOB: " + playerCard.getDob().format(DateTimeFormatter.ofPattern("M/d/yyyy")));

        Date issued = playerCard.getEffectiveDate() != null ? playerCard.getEffectiveDate() : playerCard.getPurchaseDate();
        issueDate.setText(issued == null ? "" : "Issued: " + DateHelper.SDF6.format(issued));
        if (type == PlayerCardType.LIFETIME) {
            expires.setText("Expires: Never");
        } else if (issued == null) {
            expires.setText("");
        } else {
            // a card runs one year from its effective date
            Calendar cal = Calendar.getInstance();
            cal.setTime(issued);
            cal.add(Calendar.YEAR, 1);
            expires.setText("Expires: " + DateHelper.SDF6.format(cal.getTime()));
        }

        PlayerCardStatus cardStatus = playerCard.getStatus();
        status.setText(cardStatus == null ? "" : cardStatus.name);
        if (cardStatus == null || cardStatus == PlayerCardStatus.VALID) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setText(cardStatus.name);
            banner.setVisibility(View.VISIBLE);
        }

        if (blank(playerCard.getPhotoUrl())) {
            photo.setImageResource(R.drawable.baseline_account_circle_black_36dp);
        } else {
            Glide.with(activity).load(playerCard.getPhotoUrl())
                    .placeholder(R.drawable.baseline_account_circle_black_36dp).into(photo);
        }

        String parent = join(playerCard.getParentFirstName(), playerCard.getParentLastName());
        if (blank(parent) && blank(playerCard.getParentEmail()) && blank(playerCard.getParentPhone())) {
            parentInfo.setVisibility(View.GONE);
        } else {
            parentName.setText(parent);
            parentEmail.setText(blank(playerCard.getParentEmail()) ? "" : playerCard.getParentEmail());
            parentPhone.setText(blank(playerCard.getParentPhone()) ? "" : playerCard.getParentPhone());
            parentInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The non-blank parts joined by single spaces.
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!blank(part)) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(part.trim());
            }
        }
        return sb.toString();
    }

    /**
     * Ends the session: sync work stops, the team and the current login are dropped (the login rows
     * stay, for a later sign-in or verification), and the sign-in form opens in a fresh task.
     */
    public static void logout(Activity activity) {
        if (activity == null) {
            return;
        }
        Log.i(TAG, "logout");
        ZortsApp zortsApp = (ZortsApp) activity.getApplication();
        zortsApp.setLogout(true);
        zortsApp.setMyTeam(null);
        new PropertiesHelper(activity).deleteCurrentLogin();

        Intent intent = new Intent(activity, SignInActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Asks Firebase for a fresh messaging token, saves it and sends it to the server. Runs
     * asynchronously; a failure is only logged.
     */
    public static void getFireBaseToken(ZortsApp app) {
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (!task.isSuccessful() || blank(task.getResult())) {
                    Log.e(TAG, "fcm getToken failed", task.getException());
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.log("fcm getToken failed");
                    crashlytics.recordException(task.getException() != null ? task.getException() : new RuntimeException(TAG));
                    return;
                }
                String token = task.getResult();
                app.setFcmId(token);
                new MyFcmListenerService.UpdateServerWithFcmIdTask(app, token).execute();
            });
        } catch (Exception e) {
            Log.e(TAG, "getFireBaseToken: " + e.getMessage());
        }
    }

    /**
     * Records the app's state (network, version) with Crashlytics, at start and before a failed
     * call is reported. No request, no UI: it may run on any thread.
     */
    public static void healthCheck(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
            boolean connected = networkInfo != null && networkInfo.isConnected();
            Log.i(TAG, "healthCheck connected: " + connected);
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("connected", connected);
            crashlytics.setCustomKey("versionCode", versionCode(context));
        } catch (Exception e) {
            Log.e(TAG, "healthCheck: " + e.getMessage());
        }
    }
}
