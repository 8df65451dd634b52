/*
 * Unit tests for Utilities and EventBus, run under RobolectricTestRunner without AppTestBase.
 * blank accepts null, whitespace-only text and empty containers, but not the text "null", zero or
 * an enum constant. selection returns a constant's index by name and falls back to 0, and enum
 * sets survive conversion to text and back. A post made on another thread reaches its subscriber
 * only after the main looper runs.
 */
package com.selriria.zortstournament.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.selriria.zortstournament.enums.Age;
import com.selriria.zortstournament.enums.Gender;
import com.selriria.zortstournament.enums.Sport;
import com.squareup.otto.Subscribe;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void blankIsNullEmptyTextOrEmptyContainerAndNothingElse() {
        // The cast gives the null the static type Object, which picks the Object parameter of
        // blank.
        assertTrue(Utilities.blank((Object) null));
        assertTrue(Utilities.blank("  "));
        assertTrue(Utilities.blank(Collections.emptyList()));
        assertTrue(Utilities.blank(new JSONArray()));
        assertTrue(Utilities.blank(new Bundle()));
        assertTrue(Utilities.blank(new byte[0]));
        // The text "null" and the number 0 are values, not blanks; only blankOrZero also counts 0
        // as blank.
        assertFalse(Utilities.blank("null"));
        assertFalse(Utilities.blank(0));
        assertFalse(Utilities.blank(Gender.MALE));
        assertTrue(Utilities.blankOrZero(0));
        assertFalse(Utilities.blankOrZero(3));
    }

    @Test
    public void selectionFindsTheConstantByNameOrFallsBackToTheFirstEntry() {
        Age[] ages = Age.values();
        // The last constant's name returns the last index, ages.length - 1.
        assertEquals(ages.length - 1, Utilities.selection(Arrays.asList(ages), ages[ages.length - 1].name()));
        // An unknown name falls back to index 0, the first entry.
        assertEquals(0, Utilities.selection(Arrays.asList(ages), "NO_SUCH_AGE"));
        // selections returns the set of indexes of the chosen constants, so Gender.values()[1]
        // gives {1}.
        assertEquals(Collections.singleton(1),
                Utilities.selections(Arrays.asList(Gender.values()), EnumSet.of(Gender.values()[1])));
    }

    @Test
    public void setsOfConstantsSurviveTheirTextForm() {
        Set<Sport> sports = EnumSet.of(Sport.values()[0], Sport.values()[2]);
        // The first and third Sport constants are turned into text and parsed back into an equal
        // set.
        assertEquals(sports, Utilities.toSet(Sport.class, Utilities.toString(sports)));
        assertTrue(Utilities.toSet(Gender.class, null).isEmpty());
        // A null set becomes the empty string, and toSet of null gives an empty set.
        assertEquals("", Utilities.toString(null));
    }

    @Test
    public void busDeliversAPostFromAnotherThreadOnTheMainThread() throws InterruptedException {
        // A one-element array lets the anonymous subscriber write a result, since captured locals
        // must be effectively final.
        Thread[] deliveredOn = new Thread[1];
        Object subscriber = new Object() {
            // Otto routes events to this method by its String parameter type.
            @Subscribe
            public void on(String event) {
                deliveredOn[0] = Thread.currentThread();
            }
        };
        EventBus.getInstance().register(subscriber);
        try {
            Thread poster = new Thread(() -> EventBus.getInstance().post("from a worker"));
            poster.start();
            // join makes sure post has returned before anything is checked.
            poster.join();
            // Still null, so delivery was queued rather than run on the posting thread.
            assertNull(deliveredOn[0]);
            // Runs the main looper's queued tasks, which delivers the event.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Looper.getMainLooper().getThread(), deliveredOn[0]);
        } finally {
            // EventBus is a shared instance, so the subscriber is removed even when an assertion
            // fails.
            EventBus.getInstance().unregister(subscriber);
        }
    }
}
