package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo;

import java.util.UUID;

/**
 * A biometric template: its bytes, source and ids. Written from its implementer (MorphoTemplate)
 * and callers.
 */
public interface IMorphoTemplate extends IBiometricInfo {
    byte[] getBuffer();

    void setBuffer(byte[] value);

    TemplateSource getSource();

    void setSource(TemplateSource source);

    UUID getUuid();

    void setUuid(UUID uuid);

    UUID getUuidUser();

    void setUuidUser(UUID uuid);
}
