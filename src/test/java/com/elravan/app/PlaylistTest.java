/*
 * Drives the playlist screens against a fake media store that lists four songs. A playlist is
 * refused without a name, then created. Songs are ticked into it, one is unticked, two are
 * reordered through the drag list's drop listener, and the playlist is deleted. After each step
 * the test checks MyDBhelper's stored songs and artists. The picker and reorder screens report
 * back only through the result code and intent that back() replays into the playlist screen.
 */
package com.elravan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.elravan.app.utils.MyDBhelper;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

    /** The device's songs, as the media store lists them. */
    public static class Songs extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION });
            cursor.addRow(new Object[] { "Alpha", "/music/alpha.mp3", "Ann", 200000 });
            cursor.addRow(new Object[] { "Bravo", "/music/bravo.mp3", "Bob", 180000 });
            cursor.addRow(new Object[] { "Charlie", "/music/charlie.mp3", "Ann", 31000 });
            cursor.addRow(new Object[] { "Jingle", "/music/jingle.mp3", "Jo", 20000 });
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining provider methods do nothing, since the app only reads songs.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Collects column 0 of querysongName for the playlist, in the order the cursor gives, so
     * reordering shows in the list.
     */
    private static List<String> songs(MyDBhelper db, String playlist) {
        List<String> songs = new ArrayList<String>();
        Cursor cursor = db.querysongName(playlist);
        while (cursor.moveToNext()) {
            songs.add(cursor.getString(0));
        }
        return songs;
    }

    /**
     * Clicks the first playlist row and picks a dialog item. Items 0 and 1 start the song picker
     * and the reorder screen; item 2 deletes and starts nothing, so no screen is returned.
     */
    private static Activity open(Activity playlists, int action) throws Exception {
        ListView list = (ListView) playlists.findViewById(R.id.playlist_listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
        shadowOf(Looper.getMainLooper()).idle();
        return action == 2 ? null : AppRun.next(playlists);
    }

    /**
     * Robolectric does not return a finished screen's result by itself. receiveResult passes its
     * code and intent to the playlist screen's onActivityResult, matched by the intent that
     * started it.
     */
    private static void back(Activity playlists, Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(playlists).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * Clicks the row's add_rel area, which toggles the song's tick.
     */
    private static void tick(Activity songs, int position) {
        ListView list = (ListView) songs.findViewById(R.id.addmusic_list);
        list.getChildAt(position).findViewById(R.id.add_rel).performClick();
    }

    @Test
    public void makeFillReorderAndDeleteAPlaylist() throws Exception {
        // The provider must be registered before launch so the song picker's query finds it.
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
        Activity main = AppRun.launch();
        AppRun.click(main, R.id.main_playlist);
        Activity playlists = AppRun.next(main);
        MyDBhelper db = new MyDBhelper(playlists);
        ListView list = (ListView) playlists.findViewById(R.id.playlist_listview);

        AppRun.click(playlists, R.id.playlist_add);
        assertEquals("Please enter a name.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
        ((EditText) playlists.findViewById(R.id.playlist_name)).setText("Run");
        AppRun.click(playlists, R.id.playlist_add);
        assertEquals("Run", list.getAdapter().getItem(0));

        Activity songs = open(playlists, 0);
        // Four songs are provided but only three are offered. Jingle, at 20000 ms, is the one left
        // out.
        assertEquals(3, ((ListView) songs.findViewById(R.id.addmusic_list)).getAdapter().getCount());
        tick(songs, 0);
        tick(songs, 1);
        // Row 2 is clicked three times (on, off, on), so Charlie is saved once; the next check
        // shows no duplicate.
        tick(songs, 2);
        tick(songs, 2);
        tick(songs, 2);
        AppRun.click(songs, R.id.addmusic_save);
        // Result code 1 carries the playlist name as "msg"; back() then replays it so the playlist
        // screen stores the picks.
        assertEquals(1, shadowOf(songs).getResultCode());
        assertEquals("Run", shadowOf(songs).getResultIntent().getStringExtra("msg"));
        back(playlists, songs);
        assertEquals("[Alpha, Bravo, Charlie]", songs(db, "Run").toString());
        assertEquals("Ann", db.querysong_artist("Alpha"));

        songs = open(playlists, 0);
        ListView offered = (ListView) songs.findViewById(R.id.addmusic_list);
        assertTrue(((CheckBox) offered.getChildAt(2).findViewById(R.id.choose)).isChecked());
        tick(songs, 2);
        // Unticking a song removes it from the database at once, before any save, so Cancel then
        // leaves Alpha and Bravo.
        assertEquals("[Alpha, Bravo]", songs(db, "Run").toString());
        AppRun.click(songs, R.id.edit_routine_cancel_1);

        Activity reorder = open(playlists, 1);
        // mDropListener is private in DragSortListView. Reading it by reflection lets the test
        // drop row 1 onto row 0 without touch events.
        Field drop = DragSortListView.class.getDeclaredField("mDropListener");
        drop.setAccessible(true);
        ((DragSortListView.DropListener) drop.get(reorder.findViewById(R.id.edit_routines_listview))).drop(1, 0);
        AppRun.click(reorder, R.id.addmusic_save);
        // The reorder screen answers with code 2 and the name as "pl", unlike the picker's code 1
        // and "msg".
        assertEquals(2, shadowOf(reorder).getResultCode());
        assertEquals("Run", shadowOf(reorder).getResultIntent().getStringExtra("pl"));
        back(playlists, reorder);
        assertEquals("[Bravo, Alpha]", songs(db, "Run").toString());
        assertEquals("Bob", db.querysong_artist("Bravo"));

        open(playlists, 2);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, songs(db, "Run").size());
        // Deleting also removes the stored name, so queryName finds 0 rows for "Run".
        assertEquals(0, db.queryName("Run"));
    }
}
