/*
 * Stores, reads, updates and deletes license records through a ContentResolver, always against the
 * content URI that LkmsStoreContract.LicenseContract derives from the held context. Writes map a
 * license onto the uuid, status, license and profile_id columns, and reads turn each cursor row
 * back into a license through fillLicense. Lookups by id close their cursor in a finally block,
 * log and swallow query failures, and throw NoSuchElementException when nothing was found, so a
 * failed query looks like a missing license to the caller.
 */
package com.jalravik.lkms.android.sdk.lkms_core.content_provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsRequestValidationFailureException;
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.license.LicenseStatus;
import com.jalravik.lkms.android.sdk.lkms_core.license.LkmsLicense;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class MorphoLkmsStoreDB implements IMorphoLkmsStoreDB {

    public static final String TAG = MorphoLkmsStoreDB.class.getSimpleName();
    public static IMorphoLkmsStoreDB instance = null;
    public Context context; // Needed for ContentProvider

    public MorphoLkmsStoreDB(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance only on the first call; later calls ignore their context argument, so
     * the first caller's context decides the content URI every operation uses.
     */
    public static IMorphoLkmsStoreDB getInstance(Context context){
        if(instance == null){
            instance = new MorphoLkmsStoreDB(context);
        }

        return instance;
    }

    @Override
    public Uri addLicense(ContentResolver resolver, ILkmsLicense license) {
        ContentValues values = new ContentValues();
        values.put("uuid", license.getId());
        // The status is stored as the enum constant's name, the form fillLicense parses back with
        // valueOf.
        values.put("status", license.getStatus().name());
        values.put("license", license.getData());
        values.put("profile_id", license.getProfileId());
        return resolver.insert(LkmsStoreContract.LicenseContract.getContentUri(context), values);
    }

    @Override
    public boolean clearLicenses(ContentResolver resolver) {
        resolver.delete(LkmsStoreContract.LicenseContract.getContentUri(context), null, null);
        // Returns true whatever the delete removed, including when the table was already empty.
        return true;
    }

    /**
     * Any column absent from the cursor keeps its default, so a row without a status column comes
     * back INVALID and missing text or blob columns come back null. A stored status that is not an
     * enum constant name makes valueOf throw, which the lookup methods catch and log.
     */
    public ILkmsLicense fillLicense(Cursor cursor) throws LkmsRequestValidationFailureException {
        LicenseStatus status = LicenseStatus.INVALID;
        int columnIndex = cursor.getColumnIndex("status");
        if (columnIndex > -1) {
            status = LicenseStatus.valueOf(cursor.getString(columnIndex));
        }
        String licenseUuid = null;
        columnIndex = cursor.getColumnIndex("uuid");
        if (columnIndex > -1) {
            licenseUuid = cursor.getString(columnIndex);
        }
        byte[] licenseContent = null;
        columnIndex = cursor.getColumnIndex("license");
        if (columnIndex > -1) {
            licenseContent = cursor.getBlob(columnIndex);
        }
        String profileId = null;
        columnIndex = cursor.getColumnIndex("profile_id");
        if (columnIndex > -1) {
            profileId = cursor.getString(columnIndex);
        }
        ILkmsLicense license = new LkmsLicense(licenseUuid, profileId, status, licenseContent);
        return license;
    }

    @Override
    public ILkmsLicense getLicense(ContentResolver resolver, String lkmsLicenseId) {

        ILkmsLicense result = null;
        Cursor cursor = null;
        String selection = "uuid = ?";
        String[] selectionArgs = {lkmsLicenseId};
        try {
            cursor = resolver.query(LkmsStoreContract.LicenseContract.getContentUri(context), null, selection,
                    selectionArgs, null);
            // Every matching row is read and each overwrites result, so with two rows sharing one
            // uuid the second row's license is returned.
            while (cursor != null && cursor.moveToNext()) {
                result = fillLicense(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (cursor != null && ! cursor.isClosed())
                cursor.close();
        }

        // Null here means either no row matched or the query or fillLicense threw; both surface as
        // NoSuchElementException.
        if (result == null){
            throw new NoSuchElementException("License not found for this id: " + lkmsLicenseId);
        }

        return result;
    }


    @Override
    public Uri getLicenseUri(ContentResolver resolver, String lkmsLicenseId) {
        Uri result = null;
        Cursor cursor = null;
        String selection = "uuid = ?";
        String[] selectionArgs = {lkmsLicenseId};
        try {
            cursor = resolver.query(LkmsStoreContract.LicenseContract.getContentUri(context), null, selection,
                    selectionArgs, null);
            while (cursor != null && cursor.moveToNext()) {
                Integer rowId = null;
                // Builds the row's own URI from its _id, e.g. row 7 gives the content URI with /7
                // appended; a cursor without _id leaves result null, so the method throws below.
                int columnIndex = cursor.getColumnIndex("_id");
                if (columnIndex > -1) {
                    rowId = cursor.getInt(columnIndex);
                    result = Uri.withAppendedPath(LkmsStoreContract.LicenseContract.getContentUri(context), "" + rowId);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (cursor != null && ! cursor.isClosed())
                cursor.close();
        }

        if (result == null){
            throw new NoSuchElementException("License not found for this id: " + lkmsLicenseId);
        }

        return result;
    }

    @Override
    public List<ILkmsLicense> listLicenses(ContentResolver resolver) {
        List<ILkmsLicense> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(LkmsStoreContract.LicenseContract.getContentUri(context), null, null,
            null, null);
            // The catch sits outside the loop, so a row that fails to convert ends the listing
            // while earlier rows are still returned; an empty table gives an empty list.
            while (cursor != null && cursor.moveToNext()) {
                result.add(fillLicense(cursor));
            }
        } catch (Exception e) {Log.e(TAG, "", e);}
        finally {
            if (cursor != null && ! cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public void removeLicense(ContentResolver resolver, String lkmsLicenseId) {

        String selection = "uuid = ?";
        String[] selectionArgs = {lkmsLicenseId};
        int numDeleted = resolver.delete(LkmsStoreContract.LicenseContract.getContentUri(context), selection, selectionArgs);
        if (numDeleted == 0){
            throw new NoSuchElementException("License not found for this id: " + lkmsLicenseId);
        }
    }

    @Override
    public int updateLicense(ContentResolver resolver, ILkmsLicense license) {
        // Rows are matched by the license's id and the uuid column is never rewritten; the return
        // is the number of rows changed, 0 for an unknown id, where removeLicense would throw
        // instead.
        String selection = "uuid = ?";
        String[] selectionArgs = {license.getId()};
        ContentValues values = new ContentValues();
        values.put("status", license.getStatus().toString());
        values.put("license", license.getData());
        values.put("profile_id", license.getProfileId());
        return resolver.update(LkmsStoreContract.LicenseContract.getContentUri(context), values, selection, selectionArgs);
    }


}
