/*
 * Round-trips domain objects through the app's helpers and pins down enum layouts. JSON is parsed
 * by OrganizationHelper and ScoreHelper, saved through a helper opened with the keys 500 and 100,
 * and found again by id, so the stored copy is what gets checked. A profile is updated twice from
 * JSON arrays to show it is replaced by id, and a Roster is copied through a Parcel together with
 * its contacts. Enum order, names and the tier-to-document map are fixed because screens and the
 * server depend on them.
 */
package com.selriria.zortstournament.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.dao.ProfileHelper;
import com.selriria.zortstournament.dao.ScoreHelper;
import com.selriria.zortstournament.domain.event.game.Score;
import com.selriria.zortstournament.enums.DocumentType;
import com.selriria.zortstournament.enums.Grade;
import com.selriria.zortstournament.enums.HomeVisitor;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.enums.PenaltyType;
import com.selriria.zortstournament.enums.PlayerCardTier;
import com.selriria.zortstournament.enums.RosterGender;
import com.selriria.zortstournament.enums.Sport;
import com.selriria.zortstournament.enums.event.EventFrequency;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Server JSON read by the app's helpers, stored in and read back from its databases, and the enum mappings the screens rely on. */
public class DomainRoundTripTest extends AppTestBase {
    /**
     * Robolectric's application context, which every helper in this class is constructed with.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void organizationAndScoreSurviveJsonAndTheTeamDatabase() throws Exception {
        // The JSON uses the lenient form org.json accepts, with unquoted keys and single-quoted
        // strings. It has no type field, so the CLUB type asserted below does not come from the
        // input.
        Organization org = OrganizationHelper.fromJson(new JSONObject("{id:11, name:'Riverside FC', icon:'', iconUrl:'', sport:'SOCCER',"
                + " location:{address:'12 River St', latitude:'36.0', longitude:'-114.9', timeZone:'America/Los_Angeles'}}"));
        OrganizationHelper orgs = new OrganizationHelper(app, "500", "100");
        orgs.save(org);
        Organization stored = orgs.find("11");
        assertEquals("Riverside FC", stored.getName());
        assertEquals(OrganizationType.CLUB, stored.getType());
        assertEquals(Sport.SOCCER, stored.getSport());
        assertEquals("12 River St", stored.getAddress());

        ScoreHelper scores = new ScoreHelper(app, "500", "100");
        // Fields arrive in mixed forms and are converted by the helper. game_id is a number but is
        // read back as the string "302", finalScore and set are strings read back as a boolean and
        // an int, and forfeit maps to HomeVisitor by constant name.
        scores.save(scores.fromJson(new JSONObject("{id:900, date:1700000000000, game_id:302, homeScore:3, visitorScore:1,"
                + " finalScore:'true', note:'', forfeit:'VISITOR', set:'2'}")));
        Score score = scores.find("900");
        assertEquals("302", score.getGameId());
        assertEquals(3, score.getHomeScore());
        assertEquals(1, score.getVisitorScore());
        assertTrue(score.isFinalScore());
        assertEquals(HomeVisitor.VISITOR, score.getForfeit());
        assertEquals(2, score.getSet());
    }

    @Test
    public void profileIsUpsertedByIdAndARosterKeepsItsContactsThroughAParcel() throws Exception {
        // Profiles are listed for the signed-in user only.
        signIn("coach@example.com");
        ProfileHelper profiles = new ProfileHelper(app);
        String json = "{id:810, deleted:false, user:2, firstName:'Sam', lastName:'Striker', grade:'G5', height:58,"
                + " photos:[{key:'profiles/810-1.png', caption:'Game day'}], rosterIds:[401]}";
        // The same profile id 810 is sent twice, the second time with a changed first name.
        profiles.update(new JSONArray("[" + json + "]"));
        profiles.update(new JSONArray("[" + json.replace("'Sam'", "'Samuel'") + "]"));
        // One listed profile holding the second name shows that update replaced the row by id
        // instead of adding a new one.
        assertEquals(1, profiles.list().size());
        Profile profile = profiles.list().get(0);
        assertEquals("Samuel", profile.getFirstName());
        assertEquals(Grade.G5, profile.getGrade());
        // Integer.valueOf keeps both arguments objects, so assertEquals(Object, Object) is chosen
        // over the long overload, which would make the call ambiguous.
        assertEquals(Integer.valueOf(58), profile.getHeight());
        assertEquals("profiles/810-1.png", profile.getPhotos().get(0).key);

        Roster roster = new Roster();
        roster.setId("401");
        roster.setJerseyNumber("9");
        Contact contact = new Contact();
        contact.setFirst("Pat");
        contact.setEmail("pat@example.com");
        // Copied into an ArrayList so the roster holds a modifiable list rather than the fixed
        // singleton.
        List<Contact> contacts = new ArrayList<>(Collections.singletonList(contact));
        roster.setContacts(contacts);
        Parcel parcel = Parcel.obtain();
        roster.writeToParcel(parcel, 0);
        // Rewinds the parcel to the start, because CREATOR reads from the current position, which
        // sits at the end after writing.
        parcel.setDataPosition(0);
        Roster copy = Roster.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after createFromParcel has read everything out of it.
        parcel.recycle();
        assertEquals("9", copy.getJerseyNumber());
        assertEquals("pat@example.com", copy.getContacts().get(0).getEmail());
        assertEquals("Pat", copy.getContacts().get(0).getFirst());
    }

    @Test
    public void enumMappingsTheScreensAndServerRelyOn() {
        // Every PenaltyType must print as its constant name, so text built with toString matches
        // name().
        for (PenaltyType type : PenaltyType.values()) {
            assertEquals(type.name(), type.toString());
        }
        // The first constants are the spinners' defaults / placeholders.
        assertEquals(EventFrequency.ONCE, EventFrequency.values()[0]);
        assertEquals(RosterGender.NONE, RosterGender.values()[0]);
        // TIER_DOCUMENTS maps each tier to the documents it requires: BRONZE exactly a birth
        // certificate, SILVER at least a passport, and GOLD exactly a state id.
        assertEquals(Collections.singletonList(DocumentType.BIRTH_CERTIFICATE), DocumentType.TIER_DOCUMENTS.get(PlayerCardTier.BRONZE));
        assertTrue(DocumentType.TIER_DOCUMENTS.get(PlayerCardTier.SILVER).contains(DocumentType.PASSPORT));
        assertEquals(Collections.singletonList(DocumentType.STATE_ID), DocumentType.TIER_DOCUMENTS.get(PlayerCardTier.GOLD));
        // requiresEncryption is a public field on each DocumentType, and PHOTO must have it false.
        assertFalse(DocumentType.PHOTO.requiresEncryption);
    }
}
