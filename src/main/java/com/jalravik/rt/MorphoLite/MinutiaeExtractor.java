/*
 * Wraps a native minutiae extractor handle that MorphoLite creates. It turns fingerprint images
 * into template lists and merges a template list into a consolidated list with one best entry.
 * Every native call goes through pointer(), which throws IllegalStateException once delete() has
 * cleared the handle. delete() releases a handle at most once, and finalize() also reaches it.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.List;

public class MinutiaeExtractor
{
    /**
     * Pairs the consolidated list with the index the native call reports. The constructor resolves
     * bestTemplate at once, so an index outside the list fails here through List.get.
     */
    public static class ConsolidationResult {
        public final List<FingerPrintTemplate> consolidatedTemplates;
        public final int bestTemplateIndex;
        public final FingerPrintTemplate bestTemplate;

        public ConsolidationResult(List<FingerPrintTemplate> o_Templates, int i_BestTemplateIndex) {
            this.consolidatedTemplates = o_Templates;
            this.bestTemplateIndex = i_BestTemplateIndex;
            this.bestTemplate = o_Templates.get(i_BestTemplateIndex);
        }
    }

    public ByteBuffer m_o_Pointer;
    public final MorphoLite m_o_Instance;

    public MinutiaeExtractor(ByteBuffer pointer, MorphoLite instance)
    {
        m_o_Pointer = pointer;
        m_o_Instance = instance;
    }
    public static ByteBuffer pointer(MinutiaeExtractor extractor)
    {
        return (extractor == null ? null : extractor.pointer());
    }

    public ConsolidationResult consolidate(List<FingerPrintTemplate> templates)
    {
        // A one-element out parameter: the native consolidate call writes the best template index
        // into slot 0, which is read after the call returns.
        int[] intArray;
        intArray = new int[1];
        FingerPrintTemplateArray fp_array = FingerPrintTemplateArray.create(templates);
        FingerPrintTemplateArray result = new FingerPrintTemplateArray(MLJNI.MinutiaeExtractor_consolidate(pointer(), FingerPrintTemplateArray.pointer(fp_array), intArray));

        return new ConsolidationResult(result, intArray[0]);
    }

    public synchronized void delete()
    {
        if (m_o_Pointer != null) {
            MLJNI.delete_MinutiaeExtractor(m_o_Pointer);
            m_o_Pointer = null;
        }
    }

    /** with the default template format */
    public List<FingerPrintTemplate> extract(Image image) {
        return new FingerPrintTemplateArray(MLJNI.MinutiaeExtractor_extract(pointer(), image.getWidth(), image.getHeight(), image.getResolution(), image.getBuffer()));
    }

    /** with desired template format */
    public List<FingerPrintTemplate> extract(Image image, FingerTemplateFormat format ){
        return new FingerPrintTemplateArray(MLJNI.MinutiaeExtractor_extract(pointer(), image.getWidth(), image.getHeight(), image.getResolution(), image.getBuffer(), format.value()));
    }

    @Override
    public void finalize() {
        delete();
    }
    /**
     * The static pointer(null) returns null, but this instance method throws rather than hand out
     * a cleared handle.
     */
    public ByteBuffer pointer()
    {
        if (m_o_Pointer == null) throw new IllegalStateException();
        return m_o_Pointer;
    }
}
