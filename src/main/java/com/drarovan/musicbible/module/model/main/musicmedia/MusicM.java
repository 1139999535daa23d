/*
 * Holds one audio item's id, title and audio URL together with a mutable playing flag, all read
 * and replaced only through getters and setters.
 */
package com.drarovan.musicbible.module.model.main.musicmedia;

import com.drarovan.musicbible.module.model.base.BaseM;

public class MusicM extends BaseM {
    private int Id;
    private String Title;
    private String AudioUrl;
    /**
     * Explicitly starts false and changes only through setPlaying.
     */
    private boolean isPlaying = false;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getAudioUrl() {
        return AudioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        AudioUrl = audioUrl;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
