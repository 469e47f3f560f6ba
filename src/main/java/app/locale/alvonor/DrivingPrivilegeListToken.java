/*
 * Gson TypeToken capturing Collection<? extends DrivingPrivilege>, so the element type survives
 * erasure during deserialization.
 */
package app.locale.alvonor;

import com.google.gson.reflect.TypeToken;

import dramevik.verify.sdk.datatransfer.response.model.DrivingPrivilege;

import java.util.Collection;

public final class DrivingPrivilegeListToken extends TypeToken<Collection<? extends DrivingPrivilege>> {}
