/*
 * Where an image came from; MorphoImage constructors start every image at UNKNOWN.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results;

public enum ImageSource {
    CAMERA, ID_DOCUMENT,UNKNOWN
}
