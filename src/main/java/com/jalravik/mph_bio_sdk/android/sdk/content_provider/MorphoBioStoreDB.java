package com.jalravik.mph_bio_sdk.android.sdk.content_provider;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser;
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.User;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import sdk.biometrics.store.BiometricTemplate;
import sdk.biometrics.store.BiometricsMapper;

import p.a.a.b.g.UiUtils;

import unnamed.RepositoryProvider;
import unnamed.SdkComponents;
import unnamed.UserConverter;

/**
 * Facade over two repositories. Users and templates are stored separately, and every call here
 * delegates to one or both of them.
 */
public class MorphoBioStoreDB implements IMorphoBioStoreDB {

    public final BiometricsDataRepository biometricsDataRepository;
    public final UsersRepository usersRepository;

    public static IMorphoBioStoreDB instance;

    /**
     * Singleton constructor
     * Allow clients application to use MorphoBioStoreDB.
     * Use this method to retrieve an IMorphoBioStoreDB instance.
     *
     * @param context Context pointer.
     * @return instance of IMorphoBioStoreDB
     */
    public static IMorphoBioStoreDB getInstance(Context context) {
        // Only the first call's context is used. Later calls return the stored instance whatever
        // context they pass.
        if (instance == null) {
            RepositoryProvider provider;
            synchronized (RepositoryProvider.class) {
                provider = RepositoryProvider.Companion.getInstance(context);
            }
            // The provider is passed as the SdkComponents that supplies both repositories.
            instance = new MorphoBioStoreDB(provider);
        }
        return instance;
    }

    public MorphoBioStoreDB(SdkComponents components) {

        biometricsDataRepository = components.getBiometricsDataRepository();
        usersRepository = components.getUsersRepository();
    }

    /**
     * Add a template to the database
     *
     * @param template to add
     * @return The Uri identifying the created row record
     */
    @Override
    public Uri addTemplate(ContentResolver resolver, IMorphoTemplate template) {
        return biometricsDataRepository.addOrUpdateBiometricsData(BiometricsMapper.toBiometricData(template));
    }

    /**
     * Add an user to the database
     *
     * @param user to add
     * @return The Uri identifying the created row record
     */
    @Override
    public Uri addUser(ContentResolver resolver, IUser user) {
        // Throws IllegalArgumentException if a user with the same id is already stored.
        return usersRepository.addUser(UserConverter.convertUser(user));
    }


    /**
     * Clear the content provider by removing templates and users
     *
     * @return true - successful clear
     */

    @Override
    public boolean clear(ContentResolver resolver) {
        // Returns true whenever both calls return. A failure in either surfaces as an exception,
        // not as false.
        biometricsDataRepository.clear();
        usersRepository.clear();
        return true;
    }


    /**
     * This function is used to retrieve a template stored in the content provider according to a given UUID.
     *
     * @param resolver Object to access to the ContentProvider.
     * @param uuid     unique identifier of the template
     * @return the template stored in the content provider.
     */
    @Override
    public IMorphoTemplate getTemplate(ContentResolver resolver, UUID uuid) {
        return BiometricsMapper.toTemplate(biometricsDataRepository.getBiometricData(uuid));
    }

    /**
     * This function is used to retrieve a template stored in the content provider according to biometric modality.
     *
     * @param resolver     Object to access to the ContentProvider.
     * @param uuid         user unique identifier
     * @param modality     and location represent the key associated to the template
     * @param location     associated to the template
     * @return the template stored in the content provider.
     */
    @Override
    public IMorphoTemplate getTemplate(ContentResolver resolver, UUID uuid, BiometricModality modality, BiometricLocation location) {
        return biometricsDataRepository.getTemplate(uuid, modality, location);
    }

    /**
     * This function is used to retrieve a user stored in the content provider according to a given UUID.
     *
     * @param uuid     unique identifier of the user.
     * @return the user stored in the content provider.
     */

    @Override
    public IUser getUser(ContentResolver resolver, UUID uuid) {
        // Never null here. An unknown id throws NoSuchElementException, and a query failure throws
        // RuntimeException.
        sdk.biometrics.store.User user = usersRepository.getUser(uuid);
        User newUser = new User();
        newUser.setUuid(user.id);
        newUser.setName(user.name);
        return newUser;
    }

    /**
     * Listing the templates of a user from the DB
     *
     * @return List of template
     */
    @Override
    public List<IMorphoTemplate> listTemplates(ContentResolver resolver, UUID uuid) {
        List<BiometricTemplate> listData = biometricsDataRepository.listBiometricsData(uuid);
        return BiometricsMapper.toTemplateMapper.invoke(listData);
    }

    /**
     * Listing the templates of a user for a modality from the DB
     *
     * @return List of template
     */
    @Override
    public List<IMorphoTemplate> listTemplates(ContentResolver resolver, UUID userUuid, BiometricModality modality) {
        List<BiometricTemplate> listData = biometricsDataRepository.listBiometricsData(userUuid, modality);
        return BiometricsMapper.toTemplateMapper.invoke(listData);
    }

    /**
     * Listing all Users into DB
     *
     * @return List of user
     */
    @Override
    public List<IUser> listUsers(ContentResolver resolver) {
        // A failed query yields an empty list, so this returns no users rather than throwing.
        Iterable<sdk.biometrics.store.User> us = usersRepository.listUsers();
        ArrayList<IUser> users = new ArrayList<>(UiUtils.collectionSizeOrDefault(us, 10));
        for (sdk.biometrics.store.User u : us) {
            User user = new User();
            user.setUuid(u.id);
            user.setName(u.name);
            users.add(user);
        }
        return users;
    }

    /**
     * Remove template associated to {@code uuid}
     *
     * @param uuid of template
     */

    @Override
    public void removeTemplate(ContentResolver resolver, UUID uuid) {
        biometricsDataRepository.removeTemplate(uuid);
    }

    /**
     * Remove all templates associated to the user {@code uuid}
     *
     * @param uuid of user
     * @return result of deletion (int)
     */
    @Override
    public int removeTemplateByUserId(ContentResolver resolver, UUID uuid) {
        return biometricsDataRepository.removeTemplateByUserId(uuid);
    }

    /**
     * Remove user and all this template associated to {@code uuid}
     *
     * @param uuid of user
     */
    @Override
    public void removeUser(ContentResolver resolver, UUID uuid) {
        // Templates are removed first. If removing the user then fails, those templates stay
        // deleted. The count of removed templates is discarded.
        biometricsDataRepository.removeTemplateByUserId(uuid);
        usersRepository.removeUser(uuid);
    }

    /**
     * Update a template
     *
     * @param template template to update
     * @return number of update record
     */
    @Override
    public int updateTemplate(ContentResolver resolver, IMorphoTemplate template) {
        return biometricsDataRepository.updateBiometricsData(BiometricsMapper.toBiometricData(template));
    }

    /**
     * Update an user
     *
     * @param user user to update
     * @return number of update record
     */
    @Override
    public int updateUser(ContentResolver resolver, IUser user) {
        // Throws NoSuchElementException if no user with this id is stored.
        return usersRepository.updateUser(UserConverter.convertUser(user));
    }
}
