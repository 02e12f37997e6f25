/*
 * Checks three app services under Robolectric: the Twitter client MyApplication builds from its
 * OAuth settings, the billing exception's message, result and cause, and the playlist store. The
 * store test starts empty, writes through DatebaseUtil and reads back through MyDBhelper, so both
 * helpers must reach the same tables.
 */
package com.elravan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.elravan.app.activity.MyApplication;
import com.elravan.app.buyadv.IabException;
import com.elravan.app.utils.DatebaseUtil;
import com.elravan.app.utils.MyDBhelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServicesAndDataTest {
    @Test
    public void initializeTwitterBuildsAClientFromItsSettings() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.initializeTwitter();
        assertEquals("YOUR_TWITTER_CONSUMER_KEY", app.mTwitter.getConfiguration().getOAuthConsumerKey());
        assertEquals("YOUR_TWITTER_CONSUMER_SECRET", app.mTwitter.getConfiguration().getOAuthConsumerSecret());
    }

    @Test
    public void aBillingErrorCarriesItsResultAndMessage() {
        Exception cause = new IllegalStateException("no service");
        IabException e = new IabException(3, "Billing unavailable", cause);
        assertEquals("Billing unavailable", e.getMessage());
        assertEquals("Billing unavailable", e.getResult().getMessage());
        // Compared by identity, so the exception must keep the exact cause object it was given.
        assertTrue(e.getCause() == cause);
    }

    @Test
    public void lookupsReturnNullOrZeroWhenNothingMatchesAndFindTheRowOtherwise() {
        DatebaseUtil db = new DatebaseUtil(RuntimeEnvironment.getApplication());
        MyDBhelper playlists = new MyDBhelper(RuntimeEnvironment.getApplication());
        // A fresh store has no rows: the object lookups give null, and queryName gives 0 instead
        // of an id.
        assertNull(db.find(1));
        assertEquals(0, playlists.queryName("Run"));
        assertNull(playlists.queryId(1));
        assertNull(playlists.querysong_songpath("/music/alpha.mp3"));

        ContentValues values = new ContentValues();
        values.put("name", "Run");
        db.inserPlaylist(values);
        // The row was written by DatebaseUtil, so finding it through MyDBhelper shows both use one
        // playlist table; as the first row it gets id 1.
        int id = playlists.queryName("Run");
        assertEquals(1, id);
        assertEquals("Run", playlists.queryId(id));
        assertEquals("Run", db.find(id).getName());
        ContentValues song = new ContentValues();
        song.put("plname", "Run");
        song.put("songname", "Alpha");
        song.put("songpath", "/music/alpha.mp3");
        assertFalse(playlists.querysongName_1("Run", "Alpha"));
        playlists.insertplsong(song);
        assertTrue(playlists.querysongName_1("Run", "Alpha"));
        // The two song lookups run in opposite directions: from path to song name, and from name
        // to path.
        assertEquals("Alpha", playlists.querysong_songpath("/music/alpha.mp3"));
        assertEquals("/music/alpha.mp3", playlists.querysong_songname("Alpha"));
        // Nothing in this test stores an entry under Untitled, so this lookup still reports false.
        assertFalse(db.queryIntervalName("Untitled"));
    }
}
