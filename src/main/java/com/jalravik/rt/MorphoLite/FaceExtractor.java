/*
 * Drives native face processing through an extractor handle. The extract variants send an image's
 * width, height, resolution and buffer, plus a location hint and optionally known eye positions.
 * They wrap the returned native array in a FaceTemplateArray that reads its elements lazily.
 * detect_multifaces instead decodes detections from a flat float array. delete() frees the native
 * extractor, after which every call through pointer() throws IllegalStateException.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.List;

public class FaceExtractor {

   
    //c-tor/d-tor
    public FaceExtractor(ByteBuffer pointer, MorphoLite instance) {
      m_o_Pointer = pointer;
      m_o_Instance = instance;
    }
    public ByteBuffer m_o_Pointer;
    public MorphoLite m_o_Instance;
    public ByteBuffer pointer() {
      if (m_o_Pointer == null) {
        throw new java.lang.IllegalStateException();
      }
      return m_o_Pointer;
    }

    public static ByteBuffer pointer(FaceExtractor arg) {
      return arg == null ? null : arg.pointer();
    }
    /**
     * Templates taken from the returned list carry the list as their container, so deleting them
     * never frees native memory; that happens when the list itself is deleted.
     */
    public List<FaceTemplate> extract (BiometricLocation in_locationHint, Image in_image) {
      ByteBuffer result = MLJNI.FaceExtractor_extract(pointer(), in_locationHint.value(), in_image.getWidth(), in_image.getHeight(), in_image.getResolution(), in_image.getBuffer());
        return new FaceTemplateArray(result);

    }

    /**
     * Same as the two-argument form, but also hands the given eye positions to the native call.
     */
    public List<FaceTemplate> extract (BiometricLocation in_locationHint, Image in_image, EyesPosition in_eyesPosition) {


        ByteBuffer result = MLJNI.FaceExtractor_extract(pointer(), in_locationHint.value(), in_image.getWidth(), in_image.getHeight(), in_image.getResolution(), in_image.getBuffer(),in_eyesPosition);
        return new FaceTemplateArray(result);

    }

    public List<FaceTemplate> extract_multifaces (BiometricLocation in_locationHint, Image in_image) {
        ByteBuffer result  = MLJNI.FaceExtractor_extractMultipleFaces(pointer(), in_locationHint.value(), in_image.getWidth(), in_image.getHeight(), in_image.getResolution(), in_image.getBuffer());
        return new FaceTemplateArray(result);

    }
     public void preinitialize() {

        MLJNI.FaceExtractor_preint(pointer());

    }
    /**
     * Each detection takes five floats: left X, left Y, right X, right Y, then quality. For ten
     * floats the loop runs with i = 0 and i = 5, filling slots (0+1)/5 = 0 and (5+1)/5 = 1. An
     * empty native result yields null rather than an empty array, so callers must check for null.
     */
    public FaceDetection[] detect_multifaces (Image in_image, int in_option) {
        float[] o_FaceSets = MLJNI.FaceExtractor_detectMultipleFaces(pointer(), in_image.getWidth(), in_image.getHeight(), in_image.getResolution(), in_image.getBuffer(),in_option);
        if (o_FaceSets.length != 0) {		
            FaceDetection[] a_faceSet = new FaceDetection[o_FaceSets.length / 5];
            for (int i=0; i < o_FaceSets.length; i = i+5)
            {
                a_faceSet[(i+1)/5]= new FaceDetection(new EyesPosition(o_FaceSets[i],o_FaceSets[i+1],o_FaceSets[i+2],o_FaceSets[i+3]), o_FaceSets[i+4]);
            }
            return a_faceSet;
        }
        return null;

    }

    /**
     * Frees the native extractor whenever a handle is held, with no ownership check; clearing the
     * handle makes later calls do nothing.
     */
    public synchronized void delete() {

        if(m_o_Pointer != null)
        {
            MLJNI.delete_FaceExtractor(m_o_Pointer);
            m_o_Pointer = null;
        }
    }
    public void finalize( )
    {
      delete();
    }


}
