/*
 * Drives the settings screen opened from the main screen. The first list row's seek bar sets the
 * music stream volume, and the second row turns timer sounds off. That change must reach
 * SoundPlayer, the default shared preferences and a later start of the main screen.
 */
package com.elravan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.SeekBar;

import com.elravan.app.utils.Globalconstants;
import com.elravan.app.utils.SoundPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void theVolumeBarSetsTheMusicVolumeAndTheSwitchTurnsTimerSoundsOff() throws Exception {
        Activity main = AppRun.launch();
        AppRun.click(main, R.id.main_settings);
        PreferenceActivity settings = (PreferenceActivity) AppRun.next(main);
        ListView list = settings.getListView();

        SeekBar volume = (SeekBar) list.getChildAt(0).findViewById(R.id.seekBar1);
        AudioManager audio = (AudioManager) settings.getSystemService(Context.AUDIO_SERVICE);
        // The bar's range comes from the music stream's maximum, and moving it to 3 changes the
        // stream volume at once.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        volume.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SoundPlayer.isSoundSt());
        // The default given here is true, so reading false shows the switch really stored false
        // and did not just leave the key unset.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean(Globalconstants.KEY_TIMERSOUNDS, true));

        // A new start keeps the setting, and the timer plays no step sound.
        SoundPlayer.soundSt = true;
        // The static flag was forced back to true, so the horn can stay silent only if this new
        // start reloads the flag from the stored preference.
        main = AppRun.start(main.getIntent());
        AppRun.click(main, R.id.main_run_state_tv);
        assertFalse(shadowOf(SoundPlayer.soundPool).wasResourcePlayed(R.raw.airhorn));
    }
}
