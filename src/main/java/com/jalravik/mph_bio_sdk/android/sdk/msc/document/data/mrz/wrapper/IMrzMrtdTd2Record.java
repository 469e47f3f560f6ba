package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord;

/**
 * An MRZ record with its optional data. Written from its implementer (unnamed.MrzTd2Record).
 */
public interface IMrzMrtdTd2Record extends IMrzRecord {
    String getOptional();
}
