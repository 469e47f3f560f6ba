package com.jalravik.mph_bio_sdk.android.sdk.content_provider;

import android.content.ContentResolver;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.async.DataBaseAsyncCallbacks;
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import java.util.List;
import java.util.UUID;

import unnamed.AddTemplateAction;
import unnamed.AddUserAction;
import unnamed.AsyncEngine;
import unnamed.AsyncExecutor;
import unnamed.ClearDatabaseAction;
import unnamed.DataBaseCallbacksAdapter;
import unnamed.GetTemplateAction;
import unnamed.GetUserAction;
import unnamed.InvokingSupplier;
import unnamed.ParameterChecks;
import unnamed.RemoveTemplateAction;
import unnamed.RemoveTemplatesByUserAction;
import unnamed.RemoveUserAction;
import unnamed.SingletonHolder;
import unnamed.TemplateListLambda;
import unnamed.TemplateListLoader;
import unnamed.UpdateTemplateAction;
import unnamed.UpdateUserAction;
import unnamed.UserListLambda;
import unnamed.VoidSupplier;

/**
 * Class to manage the bio store database.
 */
@SuppressWarnings("WeakerAccess, unused") public class BioStoreDB {

  public static SingletonHolder delegate = SingletonHolder.INSTANCE;

  /**
   * Resolved from the context on every call. The store and the content resolver are both handed to
   * each action, which does the actual work.
   */
  @NonNull public static IMorphoBioStoreDB db(@NonNull Context context) {
    return MorphoBioStoreDB.getInstance(context);
  }

  @NonNull public static ContentResolver resolver(@NonNull Context context) {
    return context.getContentResolver();
  }

  /**
   * Clear the database.
   *
   * @param context Application context.
   * @param callbacks Callback to handle asynchronous calls. May not be `null`.
   */
  public static void clear(@NonNull Context context,
                           @NonNull DataBaseAsyncCallbacks<Void> callbacks)
  {
    // Arguments are checked on the calling thread before anything is queued. A missing argument
    // throws IllegalArgumentException at once instead of being reported through callbacks.
    if (callbacks == null) {
      throw new IllegalArgumentException("callbacks may not be null");
    }

    // The store and resolver are obtained synchronously when the call is made. The action only
    // holds them for its later asynchronous run.
    IMorphoBioStoreDB db = db(context);
    ContentResolver resolver = resolver(context);
    ClearDatabaseAction action = new ClearDatabaseAction(db, resolver);
    // Operations with a Void result wrap their action in VoidSupplier, and those returning a value
    // use InvokingSupplier. Match the supplier to the callbacks' type argument when adding an
    // operation.
    VoidSupplier supplier = new VoidSupplier(action);
    // This returns before the operation runs. Success or failure reaches the caller only through
    // the adapted callbacks.
    AsyncExecutor.execute(supplier, new DataBaseCallbacksAdapter(callbacks));
  }

  /**
   * Adds a user to the database.
   *
   * @param context Application context.
   * @param user User to add to the database.
   * @param callbacks Callback to handle asynchronous calls. May not be `null`.
   */
  @SuppressWarnings("JavaDoc") public static void
  addUser(@NonNull Context context, @NonNull IUser user, 
          @NonNull DataBaseAsyncCallbacks<UUID> callbacks)
  {
    // callbacks is validated before user, so when both are null the exception concerns callbacks.
    if (callbacks == null) {
      throw new IllegalArgumentException("callbacks may not be null");
    }

    if (user == null) {
      throw new IllegalArgumentException("userUUID may not be null");
    }

    IMorphoBioStoreDB db = db(context);
    ContentResolver resolver = resolver(context);
    AddUserAction action = new AddUserAction(db, resolver, user);
    // The new user's UUID is the result delivered to callbacks.
    InvokingSupplier supplier = new InvokingSupplier(action);
    AsyncExecutor.execute(supplier, new DataBaseCallbacksAdapter(callbacks));
  }

  /**
   * Get the user whose unique identifier is {@code uuid}.
   *
   * @param uuid User's unique identifier.
   * @param context - Application context.
   * @param callbacks Callback to handle asynchronous calls. May not be `null`.
   */
  @SuppressWarnings("JavaDoc") public static void
  getUser(@NonNull Context context, @NonNull UUID uuid, 
          @NonNull DataBaseAsyncCallbacks<IUser> callbacks)
  {
    // callbacks is checked before uuid. The user found is delivered to callbacks as an IUser.
    if (callbacks == null) {
      throw new IllegalArgumentException("callbacks may not be null");
    }

    if (uuid == null) {
      throw new IllegalArgumentException("uuid may not be null");
    }

    IMorphoBioStoreDB db = db(context);
    ContentResolver resolver = resolver(context);
    GetUserAction action = new GetUserAction(db, resolver, uuid);
    InvokingSupplier supplier = new InvokingSupplier(action);
    AsyncExecutor.execute(supplier, new DataBaseCallbacksAdapter(callbacks));
  }

  /**
   * Get all users from the database.
   *
   * @param context Application context.
   * @param callbacks Callback to handle asynchronous calls. May not be `null`.
   */
  @SuppressWarnings("JavaDoc") public static void
  listUsers(@NonNull Context context, 
            @NonNull DataBaseAsyncCallbacks<List<IUser>> callbacks)
  {
    // Only callbacks is checked. Listing takes no filter and yields every user.
    if (callbacks == null) {
      throw new IllegalArgumentException("callbacks may not be null");
    }

    IMorphoBioStoreDB db = db(context);
    ContentResolver resolver = resolver(context);
    UserListLambda action = new UserListLambda(db, resolver);
    InvokingSupplier supplier = new InvokingSupplier(action);
    AsyncExecutor.execute(supplier, new DataBaseCallbacksAdapter(callbacks));
  }

  /**
   * Updates the user if the user exists in the database
   *
   * @param context Application context.
   * @param user New updated user object
   * @param callbacks Asynchronous callback. May not be `null`.
   */
  @SuppressWarnings("JavaDoc") public static void
  updateUser(@NonNull Context context, @NonNull IUser user, 
             @NonNull DataBaseAsyncCallbacks<Void> callbacks)
  {
    // The result is Void, so VoidSupplier is used and only completion or failure reaches
    // callbacks.
    if (callbacks == null) {
      throw new IllegalArgumentException("callbacks may not be null");
    }

    if (user == null) {
      throw new IllegalArgumentException("userUUID may not be null");
    }

    IMorphoBioStoreDB db = db(context);
    ContentResolver resolver = resolver(context);
    UpdateUserAction action = new UpdateUserAction(db, resolver, user);
    VoidSupplier supplier = new VoidSupplier(action);
    AsyncExecutor.execute(supplier, new DataBaseCallbacksAdapter(callbacks));
  }

  /**
   * Remove the user with identifier {@code uuid}.
   *
   * @param context Application context.
   * @param uuid User identifier.
   * @param callbacks Callback to handle asynchronous calls. May not be `null`.
   */
  @SuppressWarnings("JavaDoc") public static void
  removeUser(@NonNull Context context, @NonNull UUID uuid, 
             @NonNull DataBaseAsyncCallbacks<Void> callbacks)
  {
    // Removal is keyed by the UUID alone, so no user object is needed.
    if (callbacks == null) {
      throw new IllegalArgumentException("callbacks may not be null");
    }

    if (uuid == null) {
      throw new IllegalArgumentException("uuid may not be null");
    }

    IMorphoBioStoreDB db = db(context);
    ContentResolver resolver = resolver(context);
    RemoveUserAction action = new RemoveUserAction(db, resolver, uuid);
    VoidSupplier supplier = new VoidSupplier(action);
    AsyncExecutor.execute(supplier, new DataBaseCallbacksAdapter(callbacks));
  }

  /**
   * Add a new template to the database.
   *
   * @param context Application context.
   * @param template Template to add.
   * @param callbacks Callback to handle asynchronous calls. May not be `null`.
   */
  public static void
  addTemplate(@NonNull Context context, @NonNull IMorphoTemplate template, 
              @NonNull DataBaseAsyncCallbacks<UUID> callbacks)
  {
    // From here on, preconditions go through ParameterChecks.checkNotNull with the parameter name
    // as the label. callbacks is still checked first.
    ParameterChecks.checkNotNull(callbacks, "callbacks");
    ParameterChecks.checkNotNull(template, "template");
    IMorphoBioStoreDB db = db(context);
    ContentResolver resolver = resolver(context);
    // The UUID of the stored template is the result passed to callbacks.
    AddTemplateAction action = new AddTemplateAction(db, resolver, template);
    InvokingSupplier supplier = new InvokingSupplier(action);
    AsyncExecutor.execute(supplier, new DataBaseCallbacksAdapter(callbacks));
  }

  /**
   * Updates the fields in an {@code IMorphoTemplate} object stored in the database.
   *
   * @param context Application context.
   * @param template Updated object containing the templates new value.
   * @param callbacks Asynchronous callback. May not be `null`.
   */ 
  public static void
  updateTemplate(@NonNull Context context, @NonNull IMorphoTemplate template, 
                 @NonNull DataBaseAsyncCallbacks<Void> callbacks)
  {
    // As in addTemplate, both checks run before any database access is set up.
    ParameterChecks.checkNotNull(callbacks, "callbacks");
    ParameterChecks.checkNotNull(template, "template");
    IMorphoBioStoreDB db = db(context);
    ContentResolver resolver = resolver(context);
    UpdateTemplateAction action = new UpdateTemplateAction(db, resolver, template);
    VoidSupplier supplier = new VoidSupplier(action);
    AsyncExecutor.execute(supplier, new DataBaseCallbacksAdapter(callbacks));
  }

  /**
   * Get a template from id.
   *
   * @param context Application context.
   * @param templateId Template identifier.
   * @param callbacks Callback to handle asynchronous calls. May not be `null`.
   */
  public static void
  getTemplate(@NonNull Context context, @NonNull UUID templateId, 
              @NonNull DataBaseAsyncCallbacks<IMorphoTemplate> callbacks)
  {
    ParameterChecks.checkNotNull(callbacks, "callbacks");
    // A template is fetched by its own identifier, independent of its user.
    ParameterChecks.checkNotNull(templateId, "templateId");
    IMorphoBioStoreDB db = db(context);
    ContentResolver resolver = resolver(context);
    GetTemplateAction action = new GetTemplateAction(db, resolver, templateId);
    InvokingSupplier supplier = new InvokingSupplier(action);
    AsyncExecutor.execute(supplier, new DataBaseCallbacksAdapter(callbacks));
  }

  /**
   * Removes the {@link IMorphoTemplate} object whose id value matches the {@code templateId} parameter.
   *
   * @param context Application context.
   * @param templateId Template identifier.
   * @param callbacks Callback to handle asynchronous calls. May not be `null`.
   */
  @SuppressWarnings("JavaDoc") public static void
  removeTemplate(@NonNull Context context, @NonNull UUID templateId, 
                 @NonNull DataBaseAsyncCallbacks<Void> callbacks)
  {
    ParameterChecks.checkNotNull(callbacks, "callbacks");
    ParameterChecks.checkNotNull(templateId, "templateId");
    IMorphoBioStoreDB db = db(context);
    ContentResolver resolver = resolver(context);
    // This removes a single template by its identifier. removeTemplateByUserId removes all of a
    // user's templates at once.
    RemoveTemplateAction action = new RemoveTemplateAction(db, resolver, templateId);
    VoidSupplier supplier = new VoidSupplier(action);
    AsyncExecutor.execute(supplier, new DataBaseCallbacksAdapter(callbacks));
  }

  /**
   * Removes all {@link IMorphoTemplate} objects whose user id value matches the given {@code uuid} parameter.
   *
   * @param context Application context.
   * @param uuid User identifier.
   * @param callbacks Callback to handle asynchronous calls. May not be `null`.
   */
  @SuppressWarnings("JavaDoc") public static void
  removeTemplateByUserId(@NonNull Context context, @NonNull UUID uuid, 
                         @NonNull DataBaseAsyncCallbacks<Integer> callbacks)
  {
    ParameterChecks.checkNotNull(callbacks, "callbacks");
    // The name reported for a null uuid is "userId".
    ParameterChecks.checkNotNull(uuid, "userId");
    IMorphoBioStoreDB db = db(context);
    ContentResolver resolver = resolver(context);
    RemoveTemplatesByUserAction action = new RemoveTemplatesByUserAction(db, resolver, uuid);
    // InvokingSupplier is used because the action yields an Integer result, which is passed to
    // callbacks.
    InvokingSupplier supplier = new InvokingSupplier(action);
    AsyncExecutor.execute(supplier, new DataBaseCallbacksAdapter(callbacks));
  }

  /**
   * Returns all the templates associated with the given user id.
   *
   * @param context Application context.
   * @param userId User identifier.
   * @param callbacks Callback to handle asynchronous calls. May not be `null`.
   */
  public static void
  listTemplates(@NonNull Context context, @NonNull UUID userId, 
                @NonNull DataBaseAsyncCallbacks<List<IMorphoTemplate>> callbacks)
  {
    ParameterChecks.checkNotNull(callbacks, "callbacks");
    ParameterChecks.checkNotNull(userId, "userId");
    IMorphoBioStoreDB db = db(context);
    ContentResolver resolver = resolver(context);
    // This overload returns the user's templates of every modality. The overload below narrows the
    // result to one modality.
    TemplateListLoader action = new TemplateListLoader(db, resolver, userId);
    InvokingSupplier supplier = new InvokingSupplier(action);
    AsyncExecutor.execute(supplier, new DataBaseCallbacksAdapter(callbacks));
  }

  /**
   * Returns all the templates associated with the given user id and biometric modality.
   *
   * @param context Application context.
   * @param userId User identifier.
   * @param modality The biometric modality.
   * @param callbacks Callback to handle asynchronous calls. May not be `null`.
   */
  @SuppressWarnings("JavaDoc") public static void
  listTemplates(@NonNull Context context, @NonNull UUID userId, 
                @NonNull BiometricModality modality, 
                @NonNull DataBaseAsyncCallbacks<List<IMorphoTemplate>> callbacks)
  {
    ParameterChecks.checkNotNull(callbacks, "callbacks");
    ParameterChecks.checkNotNull(userId, "userId");
    // All three references are required, and null does not mean any modality. Use the two-argument
    // overload for that.
    ParameterChecks.checkNotNull(modality, "biometricModality");
    IMorphoBioStoreDB db = db(context);
    ContentResolver resolver = resolver(context);
    TemplateListLambda action = new TemplateListLambda(db, resolver, userId, modality);
    InvokingSupplier supplier = new InvokingSupplier(action);
    AsyncExecutor.execute(supplier, new DataBaseCallbacksAdapter(callbacks));
  }
}
