/*
 * An AuthStatus subtype whose constructor takes docType before namespace and passes them to
 * AuthStatus in namespace-first order.
 */
package dramevik.verify.sdk.datatransfer.response.model;

import kotlin.jvm.internal.Intrinsics;

public final class DigestAuth extends AuthStatus {
    public DigestAuth(boolean status, String docType, String namespace) {
        super(status, namespace, docType);
        Intrinsics.checkNotNullParameter(docType, "docType");
        Intrinsics.checkNotNullParameter(namespace, "namespace");
    }
}
