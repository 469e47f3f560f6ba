/*
 * Declares no fields or methods of its own; its behaviour comes from BaseSerializable.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

import unnamed.BaseSerializable;

public class IdentificationOptions extends BaseSerializable implements IIdentificationOptions {

}
