/*
 * Models one requested data element as a name, value, retain flag and namespace. Calling
 * paramName() rewrites a templated name in place from the value, so equals and hashCode afterwards
 * use the expanded name.
 */
package dramevik.verify.sdk.common.model.api

import dramevik.verify.sdk.config.makeReqParamAgeOverNN

open class MIDRequestParam(var paramName: String, var paramValue: Any? = 0, var intendToRetain: Boolean = false, var namespace: String = "doctype_org.iso.8013.5")
{

    // Expands templated parameter names with the current value and stores the result
    fun paramName() :String
    {
        when {
            paramName.startsWith("age_over_") && paramValue is Int -> {
                paramName = makeReqParamAgeOverNN(paramValue as Int)
            }
            // Matches by prefix but rebuilds from the bare template, e.g. value "ab" gives
            // online_token_ab.
            paramName.startsWith("online_token_xxxx") && paramValue is String -> {
                paramName = "online_token_xxxx".replace("xxxx", "${paramValue}")
            }
            // Entered for any value type, but the name only changes when the value is a String.
            paramName.startsWith("biometric_template_xx") -> {
                (paramValue as? String)?.let {
                    paramName = "biometric_template_xx".replace("xx", "${paramValue}")
                }
            }
        }

        return paramName
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || MIDRequestParam::class.java != other.javaClass) return false

        other as MIDRequestParam

        // A null value makes the param unequal even to an identical copy.
        return (paramName == other.paramName && paramValue != null && paramValue?.equals(other.paramValue) == true && namespace == other.namespace)
    }

    override fun hashCode(): Int {
        var result = paramName.hashCode()
        result = 31 * result + (paramValue?.hashCode() ?: 0)
        result = 31 * result + namespace.hashCode()
        return result
    }

    override fun toString()= "[paramName=${paramName} paramValue=${paramValue}]"

}
