package com.dramevik.plugin.core.features.configuration.document;

/**
 * Supplies the document capture mode that a document plugin configures. Written from its caller
 * (DocumentCaptureOptions.setDocumentCaptureMode: provideCaptureMode()).
 */
public interface DocumentCaptureModeConfiguration {
    DocumentCaptureMode provideCaptureMode();
}
