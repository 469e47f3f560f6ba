/*
 * Checks plugin names against one PluginVariant. Each validator instance also tracks whether a
 * face init plugin and an init block plugin have already been seen. A second plugin of either kind
 * makes isPluginAvailable throw, so the flags carry state across calls on the same instance.
 */
package com.dramevik.plugin.core.features.validators;

import com.dramevik.plugin.core.features.validators.exception.MultipleFaceInitPluginsException;
import com.dramevik.plugin.core.features.validators.exception.MultipleInitBlockPluginsException;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PluginVariantValidator {
    public final PluginVariant variant;
    /**
     * Set by the first FACE_INIT_ name seen and never reset; initBlockUsed below works the same
     * way for init block names.
     */
    public boolean faceInitUsed;
    public boolean initBlockUsed;

    static {
        new PluginValidatorCompanion((byte) 0);
    }

    public PluginVariantValidator(PluginVariant variantToLoad) {
        Intrinsics.checkNotNullParameter(variantToLoad, "variantToLoad");
        this.variant = variantToLoad;
    }

    /**
     * Keeps the INIT_BLOCK names containing "initBlock", which covers all three listed, and then
     * tests the input for an exact match.
     */
    public static boolean isInitBlockPlugin(String name) {
        final List availablePlugins = PluginVariant.INIT_BLOCK.getAvailablePlugins();
        final ArrayList result = new ArrayList();
        for (final Object element : availablePlugins) {
            final String result2 = (String) element;
            if (StringsKt.contains(result2, "initBlock", false)) {
                result.add(element);
            }
        }
        return result.contains(name);
    }

    public final boolean isPluginAvailable(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        final List availablePlugins = PluginVariant.FACE.getAvailablePlugins();
        final ArrayList result = new ArrayList();
        for (Object element : availablePlugins) {
            String result2 = (String) element;
            // Picks out FACE_INIT_NORMAL, FACE_INIT_MOBILE and FACE_INIT_CR2DMATCHING; FACE.dat
            // lacks the prefix and is not counted.
            if (StringsKt.contains(result2, "FACE_INIT_", false)) {
                result.add(element);
            }
        }
        // The duplicate checks run whatever the variant, so an init name can set a flag even when
        // the final answer is false.
        if (result.contains(name)) {
            if (this.faceInitUsed) {
                throw sneakyThrow(new MultipleFaceInitPluginsException());
            }
            this.faceInitUsed = true;
        }
        if (isInitBlockPlugin(name)) {
            if (this.initBlockUsed) {
                throw sneakyThrow(new MultipleInitBlockPluginsException());
            }
            this.initBlockUsed = true;
        }

        // Example: a DOCUMENT validator given "initBlock_FingerV9.dat" sets initBlockUsed and
        // returns false, and a second init block name then throws.
        return variant.getAvailablePlugins().contains(name);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
