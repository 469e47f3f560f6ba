package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * <p>This class is used to convert between template formats or to compress templates.</p>
 * <p> This supports the following process :
 * <ul>
 * <li>Split template</li>
 * <li>Concatenate template</li>
 * <li>Convert template</li>
 * <li>Compress template</li>
 * </ul>
 * </p>
 */
public class TemplateConverter {

	/**
	 * Native handle of the converter. delete() sets it to null, after which getPointer() throws
	 * instead of handing null to native code.
	 */
	public ByteBuffer m_o_Pointer;
	public final MorphoLite m_o_MlInstance;

	/**
	 * <p>Default constructor.</p>
	 * @param p_o_Pointer: the native template converter pointer.
	 * @param p_o_MlInstance: the owning {@link MorphoLite} instance.
	 */
	public TemplateConverter (ByteBuffer p_o_Pointer, MorphoLite p_o_MlInstance) {
		// The pointer is stored as given, and this object frees it in delete().
		m_o_Pointer = p_o_Pointer;
		m_o_MlInstance = p_o_MlInstance;
	}


	/**
	 * Compress a human face template.
	 * @param p_cTemplate the human face template to be compressed
	 * @return the compressed human face template.
	 */	
	public FaceTemplate compress(FaceTemplate p_cTemplate) {

		// The face template's native pointer goes straight to the converter. Unlike convert(), no
		// format is checked here.
		return MLJNI.TemplateConverter_compress(getPointer(), BiometricTemplate.getPointer(p_cTemplate));
	}

	/**
	 * <p>Builds a combined finger impressions template from templates of separate finger impressions.</p>
	 * @param p_ao_source the list of source templates.
	 * @return a new {@link FingerPrintTemplate}.
	 */
	public FingerPrintTemplate concat(List<FingerPrintTemplate> p_ao_source ) {

		// Packs the list into one native array so the converter receives every impression in a
		// single call.
		FingerPrintTemplateArray o_Pointers = FingerPrintTemplateArray.create(p_ao_source);
		ByteBuffer pResultPointers = MLJNI.TemplateConverter_concat(getPointer(), o_Pointers.pointer());
		// Each call produces a fresh template wrapping the pointer returned by native code.
		return new FingerPrintTemplate(pResultPointers, null);
	}

	/**
	 * Converts a human face template to another format.
	 * Only the conversion from {@link FaceTemplate.Format#MIMA} to {@link FaceTemplate.Format#MOC} is supported.
	 * @param p_cTemplate the human face template to be converted
	 * @param p_eInputFormat the format of the input template
	 * @param p_eOutputFormat the format of the output template
	 * @return the converted human face template.
	 * @throws MorphoLiteException if the formats are not supported.
	 */
	public FaceTemplate convert(FaceTemplate p_cTemplate, FaceTemplate.Format p_eInputFormat, FaceTemplate.Format p_eOutputFormat)
			throws MorphoLiteException {
		// Exactly one pair is accepted: MIMA in, MOC out. Every other pair, including equal input
		// and output formats, throws before any native call.
		if (p_eInputFormat != FaceTemplate.Format.MIMA || p_eOutputFormat != FaceTemplate.Format.MOC) {
			throw new MorphoLiteException("Unsupported template format");
		}
		// Reached only for MIMA to MOC, and no other parameters are sent.
		return MLJNI.TemplateConverter_convert(getPointer(), BiometricTemplate.getPointer(p_cTemplate));
	}

	/**
	 * Converts human fingerprint template to another format.
	 * @param p_cTemplate A human FingerPrint template to be converted
	 * @param p_eOutputTemplateFormat Enumeration of the template format of the output template
	 * @param p_lMaxTemplateSize The maximum size of the template to be created.
	 * @param p_lQualityCalculationThreshold The minimum minutia quality measure limit.
	 * @param p_lQualityValueRangeMin The minimum measure limit for quality encoded in the
	 * extracted template.
	 * @param p_lQualityValueRangeMax The high limit for quality encoded in the extracted template.
	 * @param p_host the biometric location of the output template.
	 * @param p_MinutiaeOrdering The minutiae ordering mode to be applied to the output template.
	 * @param p_ProductOwner Enumeration of the product owner.
	 * @param p_ProductType Enumeration of the product type.
	 * @return A new {@link FingerPrintTemplate}.
	 */
	@Deprecated
	public FingerPrintTemplate convert(FingerPrintTemplate p_cTemplate, FingerTemplateFormat p_eOutputTemplateFormat, long p_lMaxTemplateSize, long p_lQualityCalculationThreshold, 
			long p_lQualityValueRangeMin, long p_lQualityValueRangeMax, BiometricLocation p_host, MinutiaeOrder p_MinutiaeOrdering, 
			ProductOwner p_ProductOwner, ProductType p_ProductType) {

		// Each enum is passed as its value() code, so a null enum argument fails with
		// NullPointerException before the native call.
		ByteBuffer pResultPointer = MLJNI.TemplateConverter_convert(getPointer(), BiometricTemplate.getPointer(p_cTemplate),
				p_eOutputTemplateFormat.value(), 
				p_lMaxTemplateSize, p_lQualityCalculationThreshold, p_lQualityValueRangeMin, p_lQualityValueRangeMax,
				p_host.value(), p_MinutiaeOrdering.value(),  
				p_ProductOwner.value(), p_ProductType.value());
		return new FingerPrintTemplate(pResultPointer, null);	
	}

	/**
	 * Converts human fingerprint template to another format.
	 * The converted template is swapped into the output template.
	 * @param p_InputTemplate The human finger print template
	 * @param p_InputTemplateFormat The template format passed to the native converter
	 * @param p_OutputTemplate The output human finger print template
	 * @param p_lMaxTemplateSize The maximum size of the template to be created.
	 * @param p_lQualityCalculationThreshold The minimum minutia quality measure limit.
	 * @param p_lQualityValMin The minimum measure limit for quality encoded in the extracted template.
	 * @param p_lQualityValMax The high limit for quality encoded in the extracted template.
	 * @param p_lHost The biometric location of the output template.
	 * @param p_InputMinutiaeOrder The input minutiae order; combined by bitwise OR with the output order.
	 * @param p_OutputMinutiaeOrder The output minutiae order.
	 * @param p_ProductOwner Enumeration of the product owner.
	 * @param p_ProductType Enumeration of the product type.
	 * @throws MorphoLiteException if the ordering parameters are incompatible.
	 */
	public void convert(FingerPrintTemplate p_InputTemplate, FingerTemplateFormat p_InputTemplateFormat, FingerPrintTemplate p_OutputTemplate,
			long p_lMaxTemplateSize, long p_lQualityCalculationThreshold, long p_lQualityValMin,
			long p_lQualityValMax, BiometricLocation p_lHost, MinutiaeOrder p_InputMinutiaeOrder, MinutiaeOrder p_OutputMinutiaeOrder,
			ProductOwner p_ProductOwner, ProductType p_ProductType) throws MorphoLiteException {

		//If p_InputMinutiaeOrder is set to MLT_MO_NoOrdering, p_OutputMinutiaeOrder should be set to MLT_MO_NoOrdering as well.
		if( p_InputMinutiaeOrder == MinutiaeOrder.MLT_MO_NoOrdering && p_OutputMinutiaeOrder != MinutiaeOrder.MLT_MO_NoOrdering ) {
			throw new MorphoLiteException("TemplateConverter : Incorrect ordering parameters association");
		}
		//If p_InputMinutiaeOrder is set to MLT_MO_Ascending or MLT_MO_Descending, p_OutputMinutiaeOrder must not be MLT_MO_NoOrdering, MLT_MO_Ascending or MLT_MO_Descending.
		else if( (p_InputMinutiaeOrder == MinutiaeOrder.MLT_MO_Ascending || p_InputMinutiaeOrder == MinutiaeOrder.MLT_MO_Descending ) 
				&& (p_OutputMinutiaeOrder == MinutiaeOrder.MLT_MO_NoOrdering || p_OutputMinutiaeOrder == MinutiaeOrder.MLT_MO_Ascending || p_OutputMinutiaeOrder == MinutiaeOrder.MLT_MO_Descending) 
				) {
			throw new MorphoLiteException("TemplateConverter : Incorrect ordering parameters association");
		}

		// Both orders travel in one native argument as the bitwise OR of their value() codes.
		// Input orders other than NoOrdering, Ascending and Descending reach this call without any
		// pairing check.
		ByteBuffer pResultPointer = MLJNI.TemplateConverter_convert(getPointer(), BiometricTemplate.getPointer(p_InputTemplate), p_InputTemplateFormat.value(), 
				p_lMaxTemplateSize, p_lQualityCalculationThreshold, p_lQualityValMin, p_lQualityValMax, p_lHost.value(), p_InputMinutiaeOrder.value() | p_OutputMinutiaeOrder.value(), 
				p_ProductOwner.value(), p_ProductType.value());
		// The result reaches the caller only through swap() into p_OutputTemplate. Nothing is
		// returned.
		p_OutputTemplate.swap(new FingerPrintTemplate(pResultPointer, null));
	}

	/**
	 * Converts human fingerprint template to another format.
	 * The converted template is swapped into the output template.
	 * Only {@link MinutiaeOrder#MLT_MO_NoOrdering} is supported by this method.
	 * @param p_InputTemplate The human finger print template
	 * @param p_InputTemplateFormat The template format passed to the native converter
	 * @param p_OutputTemplate The output human finger print template
	 * @param p_lMaxTemplateSize The maximum size of the template to be created.
	 * @param p_lQualityCalculationThreshold The minimum minutia quality measure limit.
	 * @param p_lQualityValMin The minimum measure limit for quality encoded in the extracted template.
	 * @param p_lQualityValMax The high limit for quality encoded in the extracted template.
	 * @param p_lHost The biometric location of the output template.
	 * @param p_eMinutiaeOrderingMode Minutiae ordering mode applied
	 * @param p_ProductOwner Enumeration of the product owner.
	 * @param p_ProductType Enumeration of the product type.
	 * @throws MorphoLiteException if the ordering mode is not {@link MinutiaeOrder#MLT_MO_NoOrdering}.
	 */
	@Deprecated
	public void convert(FingerPrintTemplate p_InputTemplate, FingerTemplateFormat p_InputTemplateFormat, FingerPrintTemplate p_OutputTemplate,
			long p_lMaxTemplateSize, long p_lQualityCalculationThreshold, long p_lQualityValMin, long p_lQualityValMax,
			BiometricLocation p_lHost, MinutiaeOrder p_eMinutiaeOrderingMode,
			ProductOwner p_ProductOwner, ProductType p_ProductType) throws MorphoLiteException {

		// Only NoOrdering passes, and it is sent alone. This overload never combines an input and
		// an output order.
		if (p_eMinutiaeOrderingMode != MinutiaeOrder.MLT_MO_NoOrdering) {
			throw new MorphoLiteException("TemplateConverter : Only MLT_MO_NoOrdering is supported with this method.");
		}

		ByteBuffer pResultPointer = MLJNI.TemplateConverter_convert(getPointer(), BiometricTemplate.getPointer(p_InputTemplate),
				p_InputTemplateFormat.value(), 
				p_lMaxTemplateSize, p_lQualityCalculationThreshold, p_lQualityValMin, p_lQualityValMax,
				p_lHost.value(), p_eMinutiaeOrderingMode.value(),  
				p_ProductOwner.value(), p_ProductType.value());
		p_OutputTemplate.swap(new FingerPrintTemplate(pResultPointer, null));
	}

	/**
	 * <p>Not implemented: always throws.</p>
	 * @param p_FingerPrintTemplate The human finger print template
	 * @param p_Image The image
	 * @throws MorphoLiteException always.
	 */
	public void convert(FingerPrintTemplate p_FingerPrintTemplate, Image p_Image) throws MorphoLiteException{
		throw new MorphoLiteException("Not implemented yet");

	}

	/**
	 * <p>Free the {@link TemplateConverter} instance.</p>
	 * <p>
	 * To be called when the convertor is no longer needed.
	 * </p>
	 */
	public synchronized void delete() {
		// The null check makes delete() idempotent, so a second call, or finalize() after an
		// explicit delete, frees nothing twice. synchronized stops a caller thread and the
		// finalizer from both passing the check.
		if( m_o_Pointer != null) {
			MLJNI.delete_TemplateConverter(m_o_Pointer);
			m_o_Pointer = null;

		}
	}

	/**
	 * <p>Free the converter if it is not already done.</p>
	 */
	@Override
	public void finalize() {
		// This is only a fallback. Finalization timing is not guaranteed, so delete() should still
		// be called explicitly.
		delete();
	}

	/**
	 *<p> Retrieves the native object pointer.
	 *</p>
	 * @return the native object pointer.
	 */
	public ByteBuffer getPointer() {
		// Guards against use after delete().
		if (m_o_Pointer == null)
			throw new IllegalStateException();
		return m_o_Pointer;
	}


	/**
	 * <p>Splits a combined finger impressions template into templates of separate finger impressions.</p>
	 * @param p_InputFptTemplate to be splitted.
	 * @return list of splitted {@link FingerPrintTemplate}.
	 */
	public List<FingerPrintTemplate> split(FingerPrintTemplate p_InputFptTemplate) {
		// This overload always requests a shallow copy (true).
		ByteBuffer data = MLJNI.TemplateConverter_split(getPointer(), BiometricTemplate.getPointer(p_InputFptTemplate),true);
		FingerPrintTemplateArray fptTemplateArray = new FingerPrintTemplateArray(data);
		return fptTemplateArray;
	}

	/**
	 * Same as split(FingerPrintTemplate), but the caller chooses the shallow-copy flag passed to
	 * native code.
	 */
	public List<FingerPrintTemplate> split(FingerPrintTemplate p_InputFptTemplate, boolean p_shallowCopy) {
		ByteBuffer data = MLJNI.TemplateConverter_split(getPointer(), BiometricTemplate.getPointer(p_InputFptTemplate), p_shallowCopy);
		FingerPrintTemplateArray fptTemplateArray = new FingerPrintTemplateArray(data);
		return fptTemplateArray;

	}
}
