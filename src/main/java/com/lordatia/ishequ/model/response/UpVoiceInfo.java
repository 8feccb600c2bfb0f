package com.lordatia.ishequ.model.response;

/**
 * Reply of an upload to "voice": the id under which the file is stored.
 */
public class UpVoiceInfo {
    private String id;

    public String getId() {
        return id;
    }
}
