/*
 * Checks in a Robolectric host that the app's string resources resolve, and that LoginData's
 * fromJson$165 reader fills its fields from JSON except when the Gson instance admits only fields
 * marked with @Expose.
 */
package com.qualavel.client.fast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;

import common.support.model.LoginData;
import proguard.optimize.gson._OptimizedJsonReaderImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The build: the app's resources load in the host, and a first-commit class runs there. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    /**
     * One login payload, parsed twice below, each time from a new JsonReader because a reader is
     * used up by one read.
     */
    private static final String LOGIN = "{\"token\":\"t-1\",\"id\":7,\"mobile\":\"13800000000\"}";

    @Test
    public void appResourcesLoad() {
        assertEquals("Pinyin Keyboard", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    @Test
    public void optimizedModelReadsFieldsUnlessGsonRequiresExpose() {
        LoginData data = new LoginData();
        data.fromJson$165(new Gson(), new JsonReader(new StringReader(LOGIN)), new _OptimizedJsonReaderImpl());
        assertEquals("t-1", data.getToken());
        assertEquals(7, data.getId());

        LoginData exposedOnly = new LoginData();
        exposedOnly.fromJson$165(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create(),
                new JsonReader(new StringReader(LOGIN)), new _OptimizedJsonReaderImpl());
        // With the expose-only Gson, token and mobile stay null, which shows the generated reader
        // applies the exclusion instead of reading every field.
        assertNull(exposedOnly.getToken());
        assertNull(exposedOnly.getMobile());
    }
}
