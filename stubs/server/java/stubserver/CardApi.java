/*
 * Replacement for the app's own backend server, written from the app's calls: player cards
 * (edit, comped cards, payment intents, sharing), the photo store credentials and the place
 * suggestions. The payment stand-in answers unpaid: a payment counts as received only when a test
 * sets Store.paymentsApproved.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubserver.StubServer.Req;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.b;
import static stubserver.StubServer.date;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.id;
import static stubserver.StubServer.o;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.s;

final class CardApi {
    private CardApi() {
    }

    private static final String[] CARD_FIELDS = {"type", "ageDocumentType", "firstName", "middleName", "lastName",
            "parentFirstName", "parentLastName", "parentEmail", "parentPhone", "hasPriorityProcessing", "priorityProcessingId",
            "priorityProcessingHours"};

    static void register(StubServer server) {
        Store st = server.store;
        server.route("/service/listMyPlayerCards", r -> {
            JsonArray cards = new JsonArray();
            for (JsonObject card : st.all("playerCards")) {
                if (Store.has(arr(card, "_owners"), s(r.user, "id"))) {
                    cards.add(Views.card(st, card));
                }
            }
            JsonObject o = ok();
            o.add("playerCards", cards);
            o.add("paymentAccount", obj("id", 0, "key", "zorts", "price", o(st.config, "playerCardPrice").deepCopy(),
                    "renewalPrice", o(st.config, "playerCardRenewalPrice").deepCopy()));
            o.add("expeditedFees", st.config.has("expeditedFees") ? st.config.get("expeditedFees").deepCopy() : new JsonArray());
            return o;
        });
        server.route("/service/v2/updatePlayerCard", r -> {
            JsonObject body = r.obj();
            JsonObject card = st.get("playerCards", s(body, "id"));
            if (card != null && !owns(st, r.user, card)) {
                return fail("Player card", "This card is not yours.");
            }
            if (card == null) {
                card = st.insert("playerCards", obj("status", "INCOMPLETE", "_owners", ids(r.uid())));
            }
            apply(st, card, body);
            JsonObject o = ok();
            o.add("playerCard", Views.card(st, card));
            return o;
        });
        server.route("/service/createCompedZortsCard", r -> comped(st, r));
        server.route("/service/createZortsCardPaymentIntent", r -> paymentIntent(st, r));
        server.route("/service/resolveZortsCardPayment", r -> resolvePayment(st, r));
        server.route("/service/cancelZortsCardPayment", r -> {
            JsonObject pay = st.first("payments", "intent", r.q("payment_intent"));
            if (pay != null && !s(pay, "status").equals("succeeded")) {
                pay.addProperty("status", "canceled");
            }
            return ok();
        });
        server.route("/service/sharePlayerCard", r -> share(st, r, false));
        server.route("/service/transferPlayerCard", r -> share(st, r, true));
        server.route("/service/getAwsCredentials", r -> {
            if (r.q("key").isEmpty()) {
                return fail("Photos", "Missing app key.");
            }
            JsonObject o = ok();
            // The credentials are made-up strings built from the user id and a fresh token, so
            // unlike credentials issued by AWS STS they are refused if used to sign a request to a
            // real AWS service.
            o.add("credentials", obj("accessKeyId", "STUBKEY" + r.uid(), "secretAccessKey", "stub-secret-" + r.uid(),
                    "sessionToken", "stub-session-" + st.newToken()));
            return o;
        });
        server.open("/service/googlePlacesAutoComplete", r -> autocomplete(st, r));
        server.open("/service/googlePlacesPlace", r -> {
            JsonObject place = st.first("places", "place_id", r.q("id"));
            if (place == null) {
                return obj("status", "NOT_FOUND");
            }
            JsonObject o = obj("status", "OK");
            o.add("result", obj("place_id", s(place, "place_id"), "name", s(place, "name"),
                    "formatted_address", s(place, "formatted_address"),
                    "geometry", obj("location", obj("lat", place.get("lat").getAsDouble(), "lng", place.get("lng").getAsDouble()))));
            return o;
        });
    }

    static JsonArray ids(int... values) {
        JsonArray a = new JsonArray();
        for (int v : values) {
            a.add(v);
        }
        return a;
    }

    /** Owners of a card, and those who may edit the roster entry it is linked to. */
    static boolean owns(Store st, JsonObject user, JsonObject card) {
        if (Store.has(arr(card, "_owners"), s(user, "id"))) {
            return true;
        }
        for (JsonObject p : st.where("participants", "_playerCard", s(card, "id"))) {
            if (RosterApi.mayEdit(st, user, p)) {
                return true;
            }
        }
        return false;
    }

    private static void apply(Store st, JsonObject card, JsonObject body) {
        for (String k : CARD_FIELDS) {
            if (body.has(k) && !body.get(k).isJsonNull()) {
                card.add(k, body.get(k).deepCopy());
            }
        }
        if (body.has("dob")) {
            card.addProperty("dob", date(body.get("dob"), 0L));
        }
        boolean newDocs = false;
        for (String doc : new String[]{"photo", "ageDoc"}) {
            JsonObject d = o(body, doc);
            if (d == null) {
                continue;
            }
            JsonObject old = o(card, doc);
            JsonObject stored = d.deepCopy();
            if (id(stored, "id") == null) {
                stored.addProperty("id", old != null && id(old, "id") != null ? Store.num(old, "id") : st.newId());
            }
            boolean changed = old == null || !s(old, "key").equals(s(stored, "key"));
            if (!s(stored, "key").isEmpty() && (changed || s(stored, "status").isEmpty())) {
                stored.addProperty("status", "SUBMITTED");
                newDocs |= changed;
            }
            card.add(doc, stored);
            if (doc.equals("ageDoc") && !s(card, "ageDocumentType").isEmpty()) {
                card.add(RosterApi.camel(s(card, "ageDocumentType")), stored.deepCopy());
            }
        }
        JsonObject recruit = o(card, "recruitData") == null ? new JsonObject() : o(card, "recruitData");
        for (String k : new String[]{"twitterUsername", "rankingUrl", "rankingSite"}) {
            if (body.has(k)) {
                recruit.addProperty(k, s(body, k));
            }
        }
        card.add("recruitData", recruit);
        String status = s(card, "status");
        boolean complete = !s(card, "firstName").isBlank() && !s(card, "lastName").isBlank() && date(card.get("dob"), 0L) != 0
                && !s(o(card, "photo"), "key").isEmpty() && !s(o(card, "ageDoc"), "key").isEmpty();
        if (!status.equals("VALID") || newDocs) {
            card.addProperty("status", !complete ? "INCOMPLETE" : s(card, "purchaseDate").isEmpty() ? "INCOMPLETE" : "PENDING_REVIEW");
        }
    }

    /** A card the season gives for free, linked to the roster entry it was made for. */
    private static JsonObject comped(Store st, Req r) {
        JsonObject body = r.obj();
        JsonObject p = st.get("participants", s(body, "player"));
        JsonObject season = st.get("seasons", s(body, "referringEvent").isEmpty() ? s(p, "season") : s(body, "referringEvent"));
        if (p == null || !RosterApi.mayEdit(st, r.user, p)) {
            return obj("success", false, "msg", "This roster entry is not available.");
        }
        if (season == null || !b(season, "compPlayerCards")) {
            return obj("success", false, "msg", "This season does not provide player cards.");
        }
        JsonObject card = st.get("playerCards", s(body, "id"));
        if (card == null) {
            card = st.insert("playerCards", obj("status", "INCOMPLETE", "_owners", ids(r.uid())));
        }
        long now = System.currentTimeMillis();
        card.addProperty("purchaseDate", now);
        card.addProperty("effectiveDate", now);
        card.addProperty("chargeId", "comped");
        apply(st, card, body);
        p.addProperty("_playerCard", Store.num(card, "id"));
        RosterApi.eligibility(st, p);
        JsonObject o = obj("success", true);
        o.add("playerCard", Views.card(st, card));
        return o;
    }

    private static double price(Store st, JsonObject body, JsonObject season) {
        String type = s(body, "type").isEmpty() ? "PLAYER" : s(body, "type");
        // A renewal (the card's buyer goes in lastRenewal) pays the renewal price.
        boolean renewal = body.has("lastRenewal");
        JsonObject prices = o(o(season, "paymentAccount"), renewal ? "renewalPrice" : "price");
        if (prices == null) {
            prices = o(st.config, renewal ? "playerCardRenewalPrice" : "playerCardPrice");
        }
        double amount = TeamApi.parse(s(prices, type), 25.0);
        return amount + TeamApi.parse(s(body, "expeditedFee"), 0.0);
    }

    private static JsonObject paymentIntent(Store st, Req r) {
        JsonObject body = r.obj();
        JsonObject pay = r.q("payment_intent").isEmpty() ? null : st.first("payments", "intent", r.q("payment_intent"));
        if (pay == null) {
            JsonObject p = st.get("participants", s(body, "player"));
            JsonObject season = st.get("seasons", s(body, "referringEvent").isEmpty() ? s(p, "season") : s(body, "referringEvent"));
            pay = st.insert("payments", obj("status", "requires_payment_method", "_user", r.uid(), "cardId", r.q("id"),
                    "update", r.q("update").equals("true"), "amount", price(st, body, season), "data", body.deepCopy()));
            pay.addProperty("intent", "pi_stub_" + Store.num(pay, "id"));
            pay.addProperty("secret", "pi_stub_" + Store.num(pay, "id") + "_secret_" + st.newToken());
        }
        JsonObject o = ok();
        o.addProperty("paymentIntentId", s(pay, "intent"));
        o.addProperty("paymentIntent", s(pay, "secret"));
        o.addProperty("publishableKey", s(st.config, "publishableKey"));
        o.addProperty("amount", pay.get("amount").getAsDouble());
        return o;
    }

    private static JsonObject resolvePayment(Store st, Req r) {
        JsonObject pay = st.first("payments", "intent", r.q("payment_intent"));
        if (pay == null || Store.num(pay, "_user") != r.uid()) {
            return obj("status", "fail", "title", "Payment", "msg", "Unknown payment.", "serverDown", false);
        }
        if (!st.paymentsApproved && !s(pay, "status").equals("succeeded")) {
            return obj("status", "fail", "title", "Payment", "msg", "The payment was not received.", "serverDown", false);
        }
        JsonObject data = o(pay, "data");
        JsonObject card = st.get("playerCards", s(pay, "cardId").isEmpty() ? s(data, "id") : s(pay, "cardId"));
        if (card == null) {
            card = st.insert("playerCards", obj("status", "INCOMPLETE", "_owners", ids(r.uid())));
        }
        long now = System.currentTimeMillis();
        if (!s(pay, "status").equals("succeeded")) {
            pay.addProperty("status", "succeeded");
            pay.addProperty("chargeId", "ch_stub_" + Store.num(pay, "id"));
        }
        if (b(pay, "update")) {
            card.addProperty("hasPriorityProcessing", true);
        } else {
            card.addProperty("purchaseDate", now);
            card.addProperty("effectiveDate", now);
        }
        card.addProperty("chargeId", s(pay, "chargeId"));
        // Brand and last four digits are always set to visa and 4242, whatever card paid; a real
        // Stripe charge reports the brand and last four digits of the card actually used.
        card.addProperty("brand", "visa");
        card.addProperty("last4", "4242");
        apply(st, card, data);
        JsonObject p = st.get("participants", s(data, "player"));
        if (p != null) {
            p.addProperty("_playerCard", Store.num(card, "id"));
            RosterApi.eligibility(st, p);
        }
        JsonObject o = ok();
        o.add("playerCard", Views.card(st, card));
        o.addProperty("chargeId", s(pay, "chargeId"));
        o.addProperty("serverDown", false);
        return o;
    }

    private static JsonObject share(Store st, Req r, boolean transfer) {
        JsonObject card = st.get("playerCards", r.q("playerCardId"));
        JsonObject to = st.user(r.q("userId"));
        if (card == null || !owns(st, r.user, card)) {
            return fail("Player card", "This card is not yours.");
        }
        if (to == null) {
            return fail("Player card", "No such account.");
        }
        JsonArray owners = transfer ? new JsonArray() : arr(card, "_owners");
        if (!Store.has(owners, s(to, "id"))) {
            owners.add(Store.num(to, "id"));
        }
        card.add("_owners", owners);
        String name = (s(card, "firstName") + " " + s(card, "lastName")).trim();
        TeamApi.notifyUser(st, Store.num(to, "id"), null, TeamApi.sender(st, r.user, null), "MESSAGE",
                "Player card " + (transfer ? "transferred" : "shared"),
                "<p>" + StubServer.esc(s(r.user, "first") + " " + s(r.user, "last")) + (transfer ? " transferred" : " shared")
                        + " the player card of " + StubServer.esc(name) + " with you.</p>");
        JsonObject o = ok();
        o.addProperty("msg", "Card " + (transfer ? "transferred to " : "shared with ") + s(to, "first") + " " + s(to, "last") + ".");
        return o;
    }

    /** Google's autocomplete shape, from the place list: every word of the input must match. */
    private static JsonObject autocomplete(Store st, Req r) {
        String[] words = r.q("input").toLowerCase(Locale.US).trim().split("\\s+");
        String[] at = r.q("location").split(",");
        double lat = at.length == 2 ? TeamApi.parse(at[0], Double.NaN) : Double.NaN;
        double lng = at.length == 2 ? TeamApi.parse(at[1], Double.NaN) : Double.NaN;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : st.all("places")) {
            String text = (s(place, "name") + " " + s(place, "formatted_address")).toLowerCase(Locale.US);
            boolean all = !r.q("input").isBlank();
            for (String w : words) {
                all &= text.contains(w);
            }
            if (all) {
                found.add(place);
            }
        }
        if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
            // With a location, matches are sorted strictly by distance from it, whereas Google
            // Places Autocomplete uses the location only as a bias and does not order predictions
            // purely by distance.
            found.sort(Comparator.comparingDouble(p -> TeamApi.distance(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble())));
        }
        JsonArray predictions = new JsonArray();
        // Every match becomes a prediction here, while Google Places Autocomplete returns at most
        // five predictions per request.
        for (JsonObject place : found) {
            predictions.add(obj("description", s(place, "name") + ", " + s(place, "formatted_address"), "place_id", s(place, "place_id")));
        }
        JsonObject o = obj("status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
        o.add("predictions", predictions);
        return o;
    }
}
