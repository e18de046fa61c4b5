/*
 * Drives AudioPlayService through start intents and saves playback state. Each command is an
 * intent with action action_play_command and an int command code (101 to 108 here) under
 * key_play_command, with any payload in its extras. startService delivers it and starts the
 * service if it is not already running. The save and load helpers keep the play list and the
 * requested RecordV as JSON strings in SharedPrefs. getPlayingAudio and getPlayStatus read state
 * from a service instance passed in by the caller.
 */
package com.tortemex.fhdt.toolbox;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.FMMediaPlayer;
import com.tortemex.fhdt.model.LiveAudio;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.PlayListDiskCache;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.service.AudioPlayService;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PlayerCommands {

    /**
     * Builds the bare command intent. Callers that need a payload add it before sending, as seekTo
     * does.
     */
    public static Intent buildCommandIntent(int command) {
        Intent intent = new Intent(FMApplication.getInstance(), AudioPlayService.class);
        intent.setAction("action_play_command");
        Bundle bundle = new Bundle();
        bundle.putInt("key_play_command", command);
        intent.putExtras(bundle);
        return intent;
    }

    public static void sendCommand102() {
        Intent intent = buildCommandIntent(102);
        FMApplication.getInstance().startService(intent);
    }

    /**
     * Command 101 sends the play list and the requested record as Parcelables in one bundle.
     */
    public static void startPlayList(PlayList it, RecordV requestedRecord) {
        Intent intent = new Intent(FMApplication.getInstance(), AudioPlayService.class);
        intent.setAction("action_play_command");
        Bundle bundle = new Bundle();
        bundle.putInt("key_play_command", 101);
        bundle.putParcelable("key_play_fmplayer", it);
        bundle.putParcelable("key_recordv", requestedRecord);
        intent.putExtras(bundle);
        FMApplication.getInstance().startService(intent);
    }

    /**
     * Command 108 sends only the two ids, as strings under rid and pid.
     */
    public static void startPlayByIds(String rid, String pid) {
        Intent intent = new Intent(FMApplication.getInstance(), AudioPlayService.class);
        intent.setAction("action_play_command");
        Bundle bundle = new Bundle();
        bundle.putInt("key_play_command", 108);
        bundle.putString("rid", rid);
        bundle.putString("pid", pid);
        intent.putExtras(bundle);
        FMApplication.getInstance().startService(intent);
    }

    public static void sendCommand104() {
        Intent intent = buildCommandIntent(104);
        FMApplication.getInstance().startService(intent);
    }

    public static void sendCommand103() {
        Intent intent = buildCommandIntent(103);
        FMApplication.getInstance().startService(intent);
    }

    public static void sendCommand105() {
        Intent intent = buildCommandIntent(105);
        FMApplication.getInstance().startService(intent);
    }

    public static void sendCommand106() {
        Intent intent = buildCommandIntent(106);
        FMApplication.getInstance().startService(intent);
    }

    /**
     * The audio list is stored as a Gson JsonElement tree rather than as typed objects, and
     * playType is kept beside it so that loadPlayListCache can choose the element class on reload.
     * A null play list is ignored and leaves the old cache in place.
     */
    public static void savePlayListCache(PlayList it) {
        if (it == null) {
            return;
        }
        Gson gson = new Gson();
        PlayListDiskCache cache = new PlayListDiskCache();
        cache.setPlayType(it.getPlayType());
        cache.setPlayIndex(it.getPlayIndex());
        cache.setAudiolist(gson.toJsonTree(it.getPlayList()));
        final String s = gson.toJson(cache);
        SharedPrefs.getInstance().saveString("play_list_cache", s);
    }

    /**
     * A null record leaves any previous recordv_cache value in place.
     */
    public static void saveRecordCache(RecordV requestedRecord) {
        if (requestedRecord == null) {
            return;
        }
        final String s = new Gson().toJson(requestedRecord);
        SharedPrefs.getInstance().saveString("recordv_cache", s);
    }

    /**
     * Returns null when nothing is saved, when the JSON has no audio list, or when the list cannot
     * be rebuilt. Malformed cache text makes gson.fromJson throw here, because this call is not
     * wrapped the way GsonUtils wraps it.
     */
    public static PlayList loadPlayListCache() {
        final SharedPrefs prefs = SharedPrefs.getInstance();
        final String s = prefs.getString("play_list_cache");
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        Gson gson = new Gson();
        PlayListDiskCache cache = gson.fromJson(s, PlayListDiskCache.class);
        if (cache == null) {
            return null;
        }
        final JsonElement o = cache.getAudiolist();
        if (o == null) {
            return null;
        }
        ArrayList<Audio> audioList = new ArrayList<Audio>();
        // playType 2 rebuilds LiveAudio elements, and every other value, for example 1, rebuilds
        // DemandAudio, so the saved type decides the element class.
        if (cache.getPlayType() == 2) {
            Type type = new LiveAudioListType().getType();
            // The stored tree is turned back into text so that GsonUtils.fromJsonList can parse it
            // with the full generic list type.
            final String json = o.toString();
            ArrayList<LiveAudio> list = GsonUtils.fromJsonList(json, type);
            if (list == null) {
                return null;
            }
            audioList.addAll(list);
        } else {
            Type type = new DemandAudioListType().getType();
            final String json = o.toString();
            ArrayList<DemandAudio> list = GsonUtils.fromJsonList(json, type);
            if (list == null) {
                return null;
            }
            audioList.addAll(list);
        }
        // The play index is restored as saved, without being checked against the size of the
        // rebuilt list.
        return new PlayList(cache.getPlayType(), audioList, cache.getPlayIndex());
    }

    /**
     * Returns null when no record is saved, and parse errors propagate as they do in
     * loadPlayListCache.
     */
    public static RecordV loadRecordCache() {
        final SharedPrefs prefs = SharedPrefs.getInstance();
        final String s = prefs.getString("recordv_cache");
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(s, RecordV.class);
    }

    /**
     * Stops the service directly with an explicit intent instead of sending a command.
     */
    public static void stopPlayerService() {
        Intent service = new Intent(FMApplication.getInstance(), AudioPlayService.class);
        FMApplication.getInstance().stopService(service);
    }

    /**
     * Follows service, then player, then play list to reach the current audio, and returns null
     * when the player or play list is missing. Unlike getPlayStatus, it dereferences the service
     * without a null check.
     */
    public static Audio getPlayingAudio(AudioPlayService service) {
        Audio audio = null;
        FMMediaPlayer player = service.getMediaPlayer();
        if (player != null) {
            PlayList playList = player.getPlayList();
            if (playList != null) {
                audio = playList.getPlayAudio();
            }
        }
        return audio;
    } public static int getPlayStatus(AudioPlayService service) {
        int status = 0;
        if (service != null) {
            FMMediaPlayer player = service.getMediaPlayer();
            if (player != null) {
                status = player.getPlayStatus();
            }
        }
        return status;
    }

    public static void seekTo(int position) {
        Intent intent = buildCommandIntent(107);
        // The seek position is added as an int extra next to the command bundle, so it ends up in
        // the same extras as key_play_command.
        intent.putExtra("key_seek_position", position);
        FMApplication.getInstance().startService(intent);
    }

}
