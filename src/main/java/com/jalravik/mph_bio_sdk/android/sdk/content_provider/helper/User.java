package com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper;

import java.util.UUID;

/**
 * Plain IUser (MorphoBioStoreDB: new User(), setUuid, setName). Written from its callers.
 */
public class User implements IUser {
    private UUID uuid;
    private String name;

    public User() {
        this.uuid = UUID.randomUUID();
    }

    @Override
    public UUID getUuid() {
        return uuid;
    }

    @Override
    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }
}
