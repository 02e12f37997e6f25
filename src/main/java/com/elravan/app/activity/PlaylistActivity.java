/*
 * Shows the playlist names read from MyDBhelper and rebuilds the list after every change. Tapping
 * a name opens a menu whose choice either deletes the playlist and its songs on this screen, or
 * opens the add-songs or reorder screen with the name in the "msg" extra. Returning from either
 * screen reloads the list, whatever the result.
 */
package com.elravan.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.elravan.app.R;
import com.elravan.app.adapter.musicAdapter;
import com.elravan.app.utils.MyDBhelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the playlists; makes, fills, reorders and deletes them.
 */
public class PlaylistActivity extends Activity implements View.OnClickListener {
    private MyDBhelper myDBhelper;
    private EditText playlist_name;
    private ListView playlist_listview;
    /**
     * Holds the names in list order, and the item click maps a row position to a name through it.
     * It is replaced together with the adapter so the two always match.
     */
    private List<String> names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_playlist);
        myDBhelper = new MyDBhelper(this);
        playlist_name = (EditText) findViewById(R.id.playlist_name);
        playlist_listview = (ListView) findViewById(R.id.playlist_listview);
        findViewById(R.id.playlist_back).setOnClickListener(this);
        findViewById(R.id.playlist_add).setOnClickListener(this);
        playlist_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showActions(names.get(position));
            }
        });
        showPlaylists();
    }

    private void showPlaylists() {
        names = new ArrayList<String>();
        // The cursor is walked once from before its first row and closed before the adapter is
        // set.
        Cursor cursor = myDBhelper.query();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        playlist_listview.setAdapter(new musicAdapter(names, this));
    }

    private void showActions(final String name) {
        new AlertDialog.Builder(this).setTitle(name).setItems(new String[] { "Add Songs", "Reorder", "Delete" },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The menu positions are 0 for Add Songs, 1 for Reorder and 2 for Delete.
                        if (which == 2) {
                            // The playlist row is found by name through queryName, and its song
                            // rows are removed by the same name.
                            myDBhelper.delete(myDBhelper.queryName(name));
                            myDBhelper.deleteplsong(name);
                            showPlaylists();
                        } else {
                            Intent intent = new Intent(PlaylistActivity.this, which == 0 ? AddMoreSongs.class : AddMusicReorderListActivity.class);
                            intent.putExtra("msg", name);
                            // The request codes 1 and 2 are not checked on return;
                            // onActivityResult reloads the list in both cases.
                            startActivityForResult(intent, which + 1);
                        }
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playlist_add:
                // The name is trimmed, so a name of only spaces is rejected; duplicates are not
                // checked and get a row of their own.
                String name = playlist_name.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(this, "Please enter a name.", Toast.LENGTH_SHORT).show();
                    return;
                }
                ContentValues values = new ContentValues();
                values.put("name", name);
                myDBhelper.insert(values);
                // Clears the field so the next name starts empty.
                playlist_name.setText("");
                showPlaylists();
                break;
            case R.id.playlist_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showPlaylists();
    }
}
