/*
 * Builds camera2 characteristic and capture-request keys through a device-specific key factory.
 * The static initializer runs once, before either factory can be called. On devices that pass the
 * UiUtils device check, it loads a system jar with a PathClassLoader and looks up a reflective
 * createKey(int, Object[]) method, leaving createKeyMethod null if the class or method is missing.
 * Both public factories call that reflected method when present and KeyFactory2.createKey
 * otherwise. They return null on other devices or when creation fails.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.scan.prefs.Logger;

import dalvik.system.PathClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import support.android.app.common.ui.UiUtils;

public class CameraKeys {

    /**
     * Set only by the static initializer; null means the embedded KeyFactory2 path is used.
     */
    @Nullable
    public static Method createKeyMethod;
    public static ClassLoader keyClassLoader;

    @Nullable
    public static <T> CameraCharacteristics.Key<T> createCharacteristicsKey(@NonNull String name, @NonNull Class<T> keyType) {
        // Key types with a type variable are rejected with IllegalArgumentException before any
        // device check, so this happens on every device.
        if (TypeReferences.hasTypeVariable(keyType)) {
            throw new IllegalArgumentException("Including a type variable in a type reference is not allowed");
        } else {
            // The result is discarded; the call only makes a null keyType fail at once with
            // NullPointerException.
            keyType.hashCode();
            if (UiUtils.isSamsungDevice()) {
                if (createKeyMethod == null) {
                    try {
                        // The array holds name, type and 0; request keys pass 1 in this slot, the
                        // only argument that differs between the two factories.
                        Object key = KeyFactory2.createKey(new Object[] { name, keyType, 0 });
                        return (CameraCharacteristics.Key<T>) key;
                    } catch (Exception ex) {
                        Logger.error(CameraKeys.class, ex, "Fail to create Camera Key.");
                    }
                } else {
                    Object[] argsForCreateKeyMethod = new Object[] { name, keyType, 0 };

                    try {
                        // The method is static, so the receiver is null; the 1 and the array fill
                        // the int and Object[] parameters looked up in the initializer. Any
                        // failure is logged and falls through to the null return.
                        Object key = createKeyMethod.invoke(null, 1, argsForCreateKeyMethod);
                        return (CameraCharacteristics.Key<T>) key;
                    } catch (IllegalArgumentException | InvocationTargetException | IllegalAccessException e) {
                        Logger.error(CameraKeys.class, e, "Fail to create Camera Key.");
                    }
                }
            }

            // Reached on devices that fail the check and after any logged failure, so callers must
            // handle null.
            return null;
        }
    }

    static {
        if(UiUtils.isSamsungDevice()) {
            // With parent delegation, the app's own loader is asked first, and classes found only
            // in the system jar load from this path.
            keyClassLoader = new PathClassLoader("/system/framework/scamera_sdk_util.jar", CameraKeys.class.getClassLoader());
            try {
                // Passing true initializes the class, so its static state is ready before
                // createKey is invoked.
                Class<?> keyMakerClass = Class.forName("com.samsung.android.sdk.camera.impl.internal.KeyMaker", true, keyClassLoader);
                createKeyMethod = keyMakerClass.getMethod("createKey", int.class, Object[].class);
                Logger.debug(CameraKeys.class, "Key Maker createKey Impl. from preloaded jar.");
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                Logger.debug(CameraKeys.class, "No Key Maker createKey Impl. Fallback to embedded one.");
                createKeyMethod = null;
            }
        }
    }

    /**
     * Follows the same flow as createCharacteristicsKey, but casts to CaptureRequest.Key and
     * passes 1 as the third array element.
     */
    @Nullable
    public static <T> CaptureRequest.Key<T> createRequestKey(@NonNull String name, @NonNull Class<T> keyType) {
        if (TypeReferences.hasTypeVariable(keyType)) {
            throw new IllegalArgumentException("Including a type variable in a type reference is not allowed");
        } else {
            keyType.hashCode();
            if (UiUtils.isSamsungDevice()) {
                if (createKeyMethod == null) {
                    try {
                        Object key = KeyFactory2.createKey(new Object[] { name, keyType, 1 });
                        return (CaptureRequest.Key<T>) key;
                    } catch (Exception ex) {
                        Logger.error(CameraKeys.class, ex, "Failed to create Camera Key");
                    }
                } else {
                    Object[] argsForCreateKeyMethod = new Object[] { name, keyType, 1 };
                    try {
                        Object key = createKeyMethod.invoke(null, 1, argsForCreateKeyMethod);
                        return (CaptureRequest.Key<T>) key;
                    } catch (IllegalArgumentException | InvocationTargetException | IllegalAccessException e) {
                        Logger.error(CameraKeys.class, e, "Fail to create Camera Key.");
                    }
                }
            }
            return null;
        }
    }
}
