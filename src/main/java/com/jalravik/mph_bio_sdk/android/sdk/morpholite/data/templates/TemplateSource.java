/*
 * Origin of a template's data; MorphoTemplate starts at UNKNOWN until setSource changes it.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates;

public enum TemplateSource {

    CAMERA, ID_DOCUMENT, UNKNOWN
}
