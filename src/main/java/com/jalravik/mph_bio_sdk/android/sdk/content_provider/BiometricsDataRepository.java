/*
 * Stores and loads biometric templates through an Android ContentResolver at one content URI,
 * turning each cursor row into a face, finger, iris or unknown MorphoTemplate and each template
 * back into ContentValues. Public methods convert between BiometricTemplate and IMorphoTemplate
 * with BiometricsMapper and build selections with the nested QueryBuilder. Reads go through
 * queryForTemplates, which swallows failures, or queryForSingleTemplate, which throws.
 * readTemplate parses text columns with the singleton function objects of this package. Writes and
 * removals target rows by template uuid, while addOrUpdateBiometricsData decides between insert
 * and update by modality, location and user.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.MorphoTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.TemplateSource;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.IMorphoFaceTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.MorphoFaceTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.MorphoFaceTemplateFormat;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.IMorphoFingerTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.MorphoFingerTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.MorphoFingerTemplateFormat;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.iris.IMorphoIrisTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.iris.MorphoIrisTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.iris.MorphoIrisTemplateFormat;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;

import p.a.a.b.g.UiUtils;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import q5.t.i.f;
import kotlin.jvm.internal.Intrinsics;

import sdk.biometrics.store.BiometricTemplate;
import sdk.biometrics.store.BiometricsMapper;

import unnamed.BiometricKind;
import unnamed.BlobReader;
import unnamed.Query;

@SuppressLint("LogNotTimber")
public final class BiometricsDataRepository {

    /**
     * The builder's methods are static, so code in this class calls QueryBuilder directly rather
     * than going through this instance.
     */
    public static final QueryBuilder Companion = new QueryBuilder((byte) 0);

    public static final String TAG = BiometricsDataRepository.class.getSimpleName();

    /**
     * Every query, insert, update and delete in this class goes through this resolver to
     * contentUri; both are fixed in the constructor.
     */
    public final ContentResolver resolver;

    public final Uri contentUri;

    // Any failure while querying or reading yields an empty list.
    private final List<IMorphoTemplate> queryForTemplates(final Query query) {
        try {
            final Cursor cursor = UiUtils.query(this.resolver, this.contentUri, query);
            final List<IMorphoTemplate> templates = new ArrayList<>();
            try {
                // A null cursor or one with no rows leaves the list empty; otherwise each row,
                // from first to last, becomes one template.
                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        // If readTemplate throws on any row, the exception is rethrown and caught
                        // below, so rows already read are dropped and the caller gets an empty
                        // list, not partial results.
                        templates.add(this.readTemplate(cursor));
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            } catch (final Throwable t) {
                f.C(cursor, t);
                throw t;
            }
            f.C(cursor, null);
            return templates;
        } catch (Exception ex) {
            // Only Exceptions land here; an Error still propagates. The Kotlin EmptyList singleton
            // is read-only, so callers must not add to the result.
            final List emptyList = EmptyList.INSTANCE;
            return emptyList;
        }
    }

    /**
     * Builds one template from the cursor's current row without moving the cursor. Text columns go
     * through the parser singletons: type to BiometricKind, location and modality to their enums,
     * source to TemplateSource, and uuid_user and uuid to UUIDs; the template column is read
     * through BlobReader.
     */
    private final MorphoTemplate readTemplate(final Cursor cursor) {
        final BiometricKind biometricKind = UiUtils.readColumn(cursor, "type", TemplateTypeParser.INSTANCE);
        final String format = UiUtils.readStringColumn(cursor, "format");
        final BiometricLocation biometricLocation = UiUtils.readColumn(cursor, "biometric_location", BiometricLocationParser.INSTANCE);
        final BiometricModality biometricModality = UiUtils.readColumn(cursor, "biometric_modality", BiometricModalityParser.INSTANCE);
        final TemplateSource source = UiUtils.readColumn(cursor, "source", TemplateSourceParser.INSTANCE);
        final UUID uuid = UiUtils.readColumn(cursor, "uuid_user", UserUuidParser.INSTANCE);
        final UUID uuid2 = UiUtils.readColumn(cursor, "uuid", TemplateUuidParser.INSTANCE);
        final byte[] byteArray = (byte[]) UiUtils.ifIndexIsPresent(cursor, "template", new BlobReader(cursor));
        Intrinsics.checkNotNullExpressionValue((Object) byteArray, "ifIndexIsPresent(columnN\u2026x ->\n    getBlob(index)\n}");
        final MorphoTemplate template;
        // All values are checked for null before any template object is made, so a row with a
        // missing value fails here rather than leaving a half-filled template.
        Intrinsics.checkNotNullExpressionValue((Object) uuid, "userId");
        Intrinsics.checkNotNullExpressionValue((Object) uuid2, "templateId");
        Intrinsics.checkNotNullParameter((Object) biometricKind, "type");
        Intrinsics.checkNotNullParameter((Object) format, "format");
        Intrinsics.checkNotNullParameter((Object) biometricLocation, "location");
        Intrinsics.checkNotNullParameter((Object) biometricModality, "modality");
        Intrinsics.checkNotNullParameter((Object) source, "templateSource");
        Intrinsics.checkNotNullParameter((Object) uuid, "userId");
        Intrinsics.checkNotNullParameter((Object) uuid2, "templateId");
        Intrinsics.checkNotNullParameter((Object) byteArray, "data");
        // The kind picks the concrete class; only face, finger and iris parse the format column
        // with their own format enum, so an UNKNOWN row never parses its format. For example, a
        // FINGER row needs its format text to be a MorphoFingerTemplateFormat constant name, or
        // valueOf throws.
        switch (biometricKind) {
            case FACE: {
                final MorphoFaceTemplate faceTemplate = MorphoFaceTemplate.empty();
                template = faceTemplate;
                Intrinsics.checkNotNullExpressionValue((Object) template, "this");
                faceTemplate.setFormat(MorphoFaceTemplateFormat.valueOf(format));
                break;
            }
            case FINGER: {
                final MorphoFingerTemplate fingerTemplate = MorphoFingerTemplate.empty();
                template = fingerTemplate;
                Intrinsics.checkNotNullExpressionValue((Object) template, "this");
                fingerTemplate.setFormat(MorphoFingerTemplateFormat.valueOf(format));
                break;
            }
            case IRIS: {
                final MorphoIrisTemplate irisTemplate = MorphoIrisTemplate.empty();
                template = irisTemplate;
                Intrinsics.checkNotNullExpressionValue((Object) template, "this");
                irisTemplate.setFormat(MorphoIrisTemplateFormat.valueOf(format));
                break;
            }
            case UNKNOWN: {
                template = MorphoTemplate.unknown();
                break;
            }
            default: {
                throw new kotlin.NoWhenBranchMatchedException();
            }
        }
        Intrinsics.checkNotNullExpressionValue((Object) template, "template");
        // Shared fields are set after the switch, so every kind, UNKNOWN included, gets the same
        // location, modality, source, ids and data.
        template.setBiometricLocation(biometricLocation);
        template.setBiometricModality(biometricModality);
        template.setSource(source);
        template.setUuidUser(uuid);
        template.setUuid(uuid2);
        template.setBuffer(byteArray);
        return template;
    }

    /**
     * Returns every template of the user, mapped to BiometricTemplate; a failing query yields an
     * empty list, not an exception.
     */
    public final List<BiometricTemplate> listBiometricsData(final UUID uuid) {
        Intrinsics.checkNotNullParameter((Object) uuid, "user");
        return (List<BiometricTemplate>) BiometricsMapper.toBiometricDataMapper.invoke(this.queryForTemplates(QueryBuilder.selectByUser(uuid)));
    }

    public final List<BiometricTemplate> listBiometricsData(final UUID uuid, final BiometricModality biometricModality) {
        Intrinsics.checkNotNullParameter((Object) uuid, "user");
        Intrinsics.checkNotNullParameter((Object) biometricModality, "biometricModality");
        // The arguments follow placeholder order: modality name first, then the user UUID string,
        // matching how addTemplate stores both columns.
        final Query query = new Query("biometric_modality = ? AND uuid_user = ?", new String[]{biometricModality.name(), uuid.toString()});
        return (List<BiometricTemplate>) BiometricsMapper.toBiometricDataMapper.invoke(this.queryForTemplates(query));
    }

    public BiometricsDataRepository(final Uri uri, final ContentResolver resolver) {
        Intrinsics.checkNotNullParameter((Object) uri, "contentUri");
        Intrinsics.checkNotNullParameter((Object) resolver, "resolver");
        this.contentUri = uri;
        this.resolver = resolver;
    }

    /**
     * Interfaces are checked in the order face, finger, iris. Any other template gets an empty
     * string, and because getType gives such a template UNKNOWN, readTemplate never parses that
     * stored format.
     */
    private final String getFormat(final IMorphoTemplate morphoTemplate) {
        if (morphoTemplate instanceof IMorphoFaceTemplate) {
            return ((IMorphoFaceTemplate) morphoTemplate).getFormat().name();
        }
        if (morphoTemplate instanceof IMorphoFingerTemplate) {
            return ((IMorphoFingerTemplate) morphoTemplate).getFormat().name();
        }
        if (morphoTemplate instanceof IMorphoIrisTemplate) {
            return ((IMorphoIrisTemplate) morphoTemplate).getFormat().name();
        }
        return "";
    }

    /**
     * Uses the same check order as getFormat, so a row's stored type and format always come from
     * the same interface; TemplateTypeParser reads the stored name back.
     */
    private final BiometricKind getType(final IMorphoTemplate morphoTemplate) {
        if (morphoTemplate instanceof IMorphoFaceTemplate) {
            return BiometricKind.FACE;
        }
        if (morphoTemplate instanceof IMorphoFingerTemplate) {
            return BiometricKind.FINGER;
        }
        if (morphoTemplate instanceof IMorphoIrisTemplate) {
            return BiometricKind.IRIS;
        }
        return BiometricKind.UNKNOWN;
    }

    // Query or read failures are wrapped; a missing template throws NoSuchElementException.
    private final IMorphoTemplate queryForSingleTemplate(final Query query) {
        final MorphoTemplate template;
        try {
            final Cursor cursor = UiUtils.query(this.resolver, this.contentUri, query);
            final ArrayList<MorphoTemplate> list = new ArrayList<MorphoTemplate>();
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        list.add(this.readTemplate(cursor));
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            } catch (final Throwable t) {
                f.C(cursor, t);
                throw t;
            }
            final Object first;
            try {
                f.C(cursor, null);
                // When several rows match, the last one read is returned; a null or empty cursor
                // gives null, which becomes the NoSuchElementException below.
                first = list.isEmpty() ? null : CollectionsKt.last(list);
            } catch (final Throwable t) {
                f.C(cursor, t);
                throw t;
            }
            f.C(cursor, null);
            template = (MorphoTemplate) first;
        } catch (Exception ex) {
            // Unlike queryForTemplates, a readTemplate failure here surfaces to the caller,
            // wrapped with the query text.
            throw new RuntimeException("Error when getting single template for query : " + query, ex);
        }
        // The not-found check sits after the try, so the NoSuchElementException is not wrapped
        // into a RuntimeException.
        if (template != null) {
            return template;
        }
        throw new NoSuchElementException("Template not found for query : " + query);
    }

    /**
     * Copies the stored row's uuid onto the caller's template, which is mutated, so updateTemplate
     * targets the existing row. It returns the content URI with that uuid appended and ignores the
     * update count. It throws if no row matches the query.
     */
    private final Uri updateOldTemplate(final Query query, final IMorphoTemplate morphoTemplate) {
        morphoTemplate.setUuid(this.queryForSingleTemplate(query).getUuid());
        this.updateTemplate(morphoTemplate);
        final Uri withAppendedPath = Uri.withAppendedPath(this.contentUri, morphoTemplate.getUuid().toString());
        Intrinsics.checkNotNullExpressionValue((Object) withAppendedPath, "Uri.withAppendedPath(con\u2026Template.uuid.toString())");
        return withAppendedPath;
    }

    /**
     * Only template, format and source are rewritten; uuid, user, location, modality and type keep
     * their stored values. The int from UiUtils.update is returned as is.
     */
    private final int updateTemplate(final IMorphoTemplate morphoTemplate) {
        final Query selectByTemplateId = QueryBuilder.selectByTemplateId(morphoTemplate.getUuid());
        final ContentValues contentValues = new ContentValues();
        contentValues.put("template", morphoTemplate.getBuffer());
        contentValues.put("format", this.getFormat(morphoTemplate));
        contentValues.put("source", morphoTemplate.getSource().name());
        return UiUtils.update(this.resolver, this.contentUri, contentValues, selectByTemplateId);
    }

    /**
     * Upsert keyed on modality, location and user. If a row exists for that trio, it keeps its own
     * uuid and takes the new data; otherwise a row is inserted under the template's uuid. Saving
     * two templates with equal modality, location and user therefore leaves one row, carrying the
     * first one's uuid.
     */
    public final Uri addOrUpdateBiometricsData(final BiometricTemplate biometricTemplate) {
        Intrinsics.checkNotNullParameter((Object) biometricTemplate, "newData");
        final IMorphoTemplate template = BiometricsMapper.toTemplate(biometricTemplate);
        final BiometricModality biometricModality = template.getBiometricModality();
        Intrinsics.checkNotNullExpressionValue((Object) biometricModality, "newTemplate.biometricModality");
        final BiometricLocation biometricLocation = template.getBiometricLocation();
        Intrinsics.checkNotNullExpressionValue((Object) biometricLocation, "newTemplate.biometricLocation");
        final UUID uuidUser = template.getUuidUser();
        Intrinsics.checkNotNullExpressionValue((Object) uuidUser, "newTemplate.uuidUser");
        // The existence check and the later update are separate calls, so the lookup in
        // updateOldTemplate throws if the row is gone by then.
        final Query selectByModalityLocationUser = QueryBuilder.selectByModalityLocationUser(biometricModality, biometricLocation, uuidUser);
        if (UiUtils.exists(this.resolver, this.contentUri, selectByModalityLocationUser)) {
            return this.updateOldTemplate(selectByModalityLocationUser, template);
        }
        return this.addTemplate(template);
    }

    /**
     * Writes every column that readTemplate reads back. Enums are stored by name() so the valueOf
     * parsers can restore them, and type and format come from the template's interface.
     */
    public final Uri addTemplate(final IMorphoTemplate morphoTemplate) {
        Intrinsics.checkNotNullParameter((Object) morphoTemplate, "template");
        final ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", morphoTemplate.getUuid().toString());
        contentValues.put("uuid_user", morphoTemplate.getUuidUser().toString());
        contentValues.put("biometric_location", morphoTemplate.getBiometricLocation().name());
        contentValues.put("biometric_modality", morphoTemplate.getBiometricModality().name());
        contentValues.put("template", morphoTemplate.getBuffer());
        contentValues.put("source", morphoTemplate.getSource().name());
        contentValues.put("type", this.getType(morphoTemplate).name());
        contentValues.put("format", this.getFormat(morphoTemplate));
        // The insert result must not be null; a provider that returns null makes the check below
        // fail.
        final Uri insert = this.resolver.insert(this.contentUri, contentValues);
        Intrinsics.checkNotNullExpressionValue((Object) insert, "resolver.insert(contentUri, contentValue)");
        return insert;
    }

    public final void clear() {
        // With no selection and no arguments, the delete is not limited to one user and covers
        // every row at the URI.
        this.resolver.delete(this.contentUri, null, null);
    }

    /**
     * Throws NoSuchElementException when no row has this uuid, and RuntimeException when the query
     * or a row read fails.
     */
    public final BiometricTemplate getBiometricData(final UUID uuid) {
        Intrinsics.checkNotNullParameter((Object) uuid, "templateId");
        return BiometricsMapper.toBiometricData(this.queryForSingleTemplate(QueryBuilder.selectByTemplateId(uuid)));
    }

    public final IMorphoTemplate getTemplate(final UUID uuid, final BiometricModality biometricModality, final BiometricLocation biometricLocation) {
        Intrinsics.checkNotNullParameter((Object) uuid, "user");
        Intrinsics.checkNotNullParameter((Object) biometricModality, "biometricModality");
        Intrinsics.checkNotNullParameter((Object) biometricLocation, "biometricLocation");
        // Argument order differs from this method's: the builder takes modality, location and then
        // user.
        return this.queryForSingleTemplate(QueryBuilder.selectByModalityLocationUser(biometricModality, biometricLocation, uuid));
    }

    public final void removeTemplate(final UUID uuid) {
        Intrinsics.checkNotNullParameter((Object) uuid, "templateId");
        // Only a zero result counts as not found; any nonzero result returns normally.
        if (UiUtils.delete(this.resolver, this.contentUri, QueryBuilder.selectByTemplateId(uuid)) != 0) {
            return;
        }
        throw new NoSuchElementException("Template not found for this id: " + uuid);
    }

    public final int removeTemplateByUserId(final UUID uuid) {
        Intrinsics.checkNotNullParameter((Object) uuid, "userId");
        // Unlike removeTemplate, a zero result is returned rather than treated as an error.
        return UiUtils.delete(this.resolver, this.contentUri, QueryBuilder.selectByUser(uuid));
    }

    /**
     * Does the same partial update as updateTemplate, keyed on the mapped template's uuid. No
     * existence check is made, and the int from UiUtils.update is returned unchanged.
     */
    public final int updateBiometricsData(final BiometricTemplate biometricTemplate) {
        Intrinsics.checkNotNullParameter((Object) biometricTemplate, "data");
        final IMorphoTemplate template = BiometricsMapper.toTemplate(biometricTemplate);
        final Query selectByTemplateId = QueryBuilder.selectByTemplateId(template.getUuid());
        final ContentValues contentValues = new ContentValues();
        contentValues.put("template", template.getBuffer());
        contentValues.put("format", this.getFormat(template));
        contentValues.put("source", template.getSource().name());
        return UiUtils.update(this.resolver, this.contentUri, contentValues, selectByTemplateId);
    }

    /**
     * Builds the selections the repository uses. Each uses ? placeholders with enum names and UUID
     * strings as arguments, matching how addTemplate stores those columns.
     */
    public static final class QueryBuilder
    {

        public QueryBuilder() {
        }

        /**
         * The byte argument is ignored; this constructor only serves the Companion field.
         */
        public QueryBuilder(final byte marker) {
            this();
        }

        public static Query selectByModalityLocationUser(final BiometricModality modality, final BiometricLocation location, final UUID userId) {
            Intrinsics.checkNotNullParameter((Object) modality, "modality");
            Intrinsics.checkNotNullParameter((Object) location, "location");
            Intrinsics.checkNotNullParameter((Object) userId, "userId");
            // Arguments come out in placeholder order: modality name, location name, then the user
            // UUID string.
            return new Query("biometric_modality = ? AND biometric_location = ? AND uuid_user = ?", new String[]{modality.name(), location.name(), userId.toString()});
        }

        public static Query selectByUser(final UUID userId) {
            Intrinsics.checkNotNullParameter((Object) userId, "userId");
            return new Query("uuid_user = ?", new String[]{userId.toString()});
        }

        public static Query selectByTemplateId(final UUID templateId) {
            Intrinsics.checkNotNullParameter((Object) templateId, "templateId");
            return new Query("uuid = ?", new String[]{templateId.toString()});
        }
    }

}
