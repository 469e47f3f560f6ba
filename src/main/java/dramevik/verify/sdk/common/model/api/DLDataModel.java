/*
 * Holds the outcome of a data-transfer response: an authentication status, a list of returned
 * documents and a text field, each serialized by Gson under its annotated key. Reader methods walk
 * the document list to find one document by type, its validity data, or the namespace-to-items
 * maps of one or all documents, and asList flattens the merged map. Success is decided only by the
 * authentication status, and toString prints that status while masking the document content.
 */
package dramevik.verify.sdk.common.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dramevik.verify.sdk.common.model.ResponseItem;
import dramevik.verify.sdk.datatransfer.response.model.DLAuthStatus;
import dramevik.verify.sdk.datatransfer.response.model.IssuerSignedItem;
import dramevik.verify.sdk.datatransfer.response.model.ValidityInfo;
import dramevik.verify.sdk.versionmodel.model.DocResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Main DL data model
 */
public class DLDataModel extends ResponseItem {
    @SerializedName("authStatus")
    @Expose(serialize = true)
    public DLAuthStatus authStatus;

    @SerializedName("docResponse")
    @Expose(serialize = true)
    public List<DocResponse> docResponse;

    /**
     * The JSON key "alvonorEncoded" differs from the field name, so renaming the field keeps the key
     * but changing the annotation changes the output.
     */
    @SerializedName("alvonorEncoded")
    @Expose(serialize = true)
    public String alvonorPlainText;

    /**
     * Returns the field itself, not a copy, so changes made by the caller change this model; the
     * result is null when no documents were set.
     */
    public List<DocResponse> asDocuments() {
        return docResponse;
    }

    /**
     * All items of all documents as one list
     *
     * @return list of data
     */
    public List<IssuerSignedItem> asList() {
        // Flattens the merged map from asMap(), so when two documents share a namespace only the
        // later document's items appear. With 2 items under a namespace in the first document and
        // 3 in the second, this list gets 3.
        List<IssuerSignedItem> list = new ArrayList<>();
        for (Map.Entry<String, Collection<IssuerSignedItem>> entry : asMap().entrySet()) {
            Collection<IssuerSignedItem> collection = entry.getValue();
            // Null collections are skipped rather than added.
            if (collection != null) {
                list.addAll(collection);
            }
        }
        return list;
    }

    /**
     * Picks the first document whose type equals docType and returns its validity info. Returns
     * null when there are no documents or no document matches.
     */
    public final ValidityInfo validityInfo(String docType) {
        if (this.docResponse != null) {
            DocResponse docR =
                    this.docResponse.stream().filter(d -> d.getDocType().equals(docType)).findFirst().orElse(null);
            if (docR == null) {
                return null;
            }
            return docR.getValidityInfo();
        }
        return null;
    }

    /**
     * @param docType - doctype from Document
     * @return Map of data
     */
    public final Map<String, Collection<IssuerSignedItem>> asMap(String docType) {
        // A fresh map is built on each call, so callers may change it without touching the
        // document, though the item collections themselves are shared. An unknown type or an empty
        // model yields an empty map, never null.
        Map<String, Collection<IssuerSignedItem>> map = new LinkedHashMap<>();
        DocResponse docRespn = null;
        if (docResponse != null) {
            docRespn =
                    docResponse.stream().filter(d -> d.getDocType().equals(docType)).findFirst().orElse(null);
        }

        if (docRespn != null) {
            map.putAll(docRespn.getNamespaceMap());
        }
        return map;
    }

    /**
     * Returns mapped data for all documents
     *
     * @return Map of data
     */
    public final Map<String, Collection<IssuerSignedItem>> asMap() {
        // Namespaces are merged in document order with putAll, so a namespace name repeated across
        // documents keeps only the last document's collection.
        Map<String, Collection<IssuerSignedItem>> map = new LinkedHashMap<>();

        if (docResponse != null) {
            for (DocResponse docRespn : docResponse) {
                map.putAll(docRespn.getNamespaceMap());
            }
        }

        return map;
    }

    public boolean isSuccess() {
        IVerificationStatus status = verificationStatus();
        // A model with no status counts as failed rather than throwing.
        if (status == null) return false;
        return status.isSuccess();
    }

    public IVerificationStatus verificationStatus() {
        return authStatus;
    }

    public String toString() {
        // Document data is masked, and a missing status prints as the text null.
        return "response='*restricted*',authStatus=" +
                (authStatus == null ? null : authStatus.asString());
    }

    /**
     * Set auth status.
     *
     * @param authStatus
     */
    public final void setAuthStatus$verify_sdk_release(DLAuthStatus authStatus) {
        this.authStatus = authStatus;
    }

    public final DLAuthStatus getAuthStatus$verify_sdk_release() {
        return authStatus;
    }

    /**
     * Set DocResponse
     *
     * @param response
     */
    public final void setDocResponse$verify_sdk_release(List<DocResponse> response) {
        this.docResponse = response;
    }

    public final List<DocResponse> getDocResponse$verify_sdk_release() {
        return this.docResponse;
    }

    /**
     * Set EncodedALVONOR
     *
     * @param response
     */
    public final void setAlvonorPlainText$verify_sdk_release(String response) {
        this.alvonorPlainText = response;
    }

    public final String getAlvonorPlainText() {
        return this.alvonorPlainText;
    }
}
