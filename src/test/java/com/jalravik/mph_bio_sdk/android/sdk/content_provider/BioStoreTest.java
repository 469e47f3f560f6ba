/*
 * Runs a user and a face template through a full create, read, update and delete cycle with
 * BioStoreDB's callback-style calls, made blocking one at a time by the generic run helper. Each
 * step feeds the UUID returned by an earlier one into the next, so the order matters: the user
 * exists before a template is tied to it, and the template is removed before the user. At the end
 * both the template list and the user list are checked to be empty.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Looper;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.async.DataBaseAsyncCallbacks;
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser;
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.User;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.MorphoFaceTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

/** A user and a face template through BioStoreDB, on the manifest's BioStoreProvider (SQLite). */
@RunWith(RobolectricTestRunner.class)
public class BioStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs one BioStoreDB call and returns what its callbacks got (or throws its error). */
    @SuppressWarnings("unchecked")
    private static <T> T run(Consumer<DataBaseAsyncCallbacks<T>> call) throws Exception {
        // Slot 0 holds the result and slot 1 is the completion marker: null while pending, the
        // string "done" on success, or the exception on error. A separate marker is needed because
        // a successful result may itself be null, as with the Void calls.
        final Object[] outcome = new Object[2];
        call.accept(new DataBaseAsyncCallbacks<T>() {
            @Override public void onPreExecute() { }
            @Override public void onSuccess(T result) { outcome[0] = result; outcome[1] = "done"; }
            @Override public void onError(Exception e) { outcome[1] = e; }
        });
        // Polls at most 500 times with a 10 ms sleep, about 5 s of wall time. If nothing
        // completes, slot 1 stays null and the method returns null instead of failing, so the
        // caller's next assertion is what fails.
        for (int i = 0; i < 500 && outcome[1] == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Only an error is rethrown; the "done" marker falls through to the return.
        if (outcome[1] instanceof Exception) throw (Exception) outcome[1];
        return (T) outcome[0];
    }

    @Test
    public void userAndTemplateGoInComeBackAndAreRemoved() throws Exception {
        User user = new User();
        user.setName("Ada");
        // The returned UUID is the key for every later user call and for tying the template to
        // this user.
        UUID userId = run(cb -> BioStoreDB.addUser(context, user, cb));
        IUser userBack = run(cb -> BioStoreDB.getUser(context, userId, cb));
        assertEquals("Ada", userBack.getName());

        MorphoFaceTemplate template = new MorphoFaceTemplate(BiometricLocation.FACE_FRONTAL, BiometricModality.FACE, new byte[]{1, 2, 3});
        template.setUuidUser(userId);
        UUID templateId = run(cb -> BioStoreDB.addTemplate(context, template, cb));
        // The buffer is changed on the same object after addTemplate, so reading back {4, 5}
        // rather than {1, 2, 3} shows the update was stored.
        template.setBuffer(new byte[]{4, 5});
        // The explicit <Void> witness gives T a type, because the result is discarded and the
        // lambda alone does not fix it.
        BioStoreTest.<Void>run(cb -> BioStoreDB.updateTemplate(context, template, cb));
        IMorphoTemplate back = run(cb -> BioStoreDB.getTemplate(context, templateId, cb));
        assertArrayEquals(new byte[]{4, 5}, back.getBuffer());
        List<IMorphoTemplate> templates = run(cb -> BioStoreDB.listTemplates(context, userId, cb));
        assertEquals(1, templates.size());

        BioStoreTest.<Void>run(cb -> BioStoreDB.removeTemplate(context, templateId, cb));
        templates = run(cb -> BioStoreDB.listTemplates(context, userId, cb));
        assertEquals(0, templates.size());
        // The user is removed only after its template list was seen empty.
        BioStoreTest.<Void>run(cb -> BioStoreDB.removeUser(context, userId, cb));
        List<IUser> users = run(cb -> BioStoreDB.listUsers(context, cb));
        assertEquals(0, users.size());
    }
}
