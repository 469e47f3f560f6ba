package com.jalravik.mph_bio_sdk.android.sdk.content_provider;

import android.content.ContentResolver;
import android.net.Uri;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import java.util.List;
import java.util.UUID;

/**
 * The local template store: users and their templates. Written from its implementer
 * (MorphoBioStoreDB) and callers (BioStoreDB, the store actions).
 */
public interface IMorphoBioStoreDB {
    Uri addTemplate(ContentResolver resolver, IMorphoTemplate template);

    Uri addUser(ContentResolver resolver, IUser user);

    boolean clear(ContentResolver resolver);

    IMorphoTemplate getTemplate(ContentResolver resolver, UUID uuid);

    IMorphoTemplate getTemplate(ContentResolver resolver, UUID uuid, BiometricModality modality, BiometricLocation location);

    IUser getUser(ContentResolver resolver, UUID uuid);

    List<IMorphoTemplate> listTemplates(ContentResolver resolver, UUID uuid);

    List<IMorphoTemplate> listTemplates(ContentResolver resolver, UUID userUuid, BiometricModality modality);

    List<IUser> listUsers(ContentResolver resolver);

    void removeTemplate(ContentResolver resolver, UUID uuid);

    int removeTemplateByUserId(ContentResolver resolver, UUID uuid);

    void removeUser(ContentResolver resolver, UUID uuid);

    int updateTemplate(ContentResolver resolver, IMorphoTemplate template);

    int updateUser(ContentResolver resolver, IUser user);
}
