/*
 * Builds a read-only segment identifier (registration id, set id and biometric location) by
 * reading a ByteBuffer through MLJNI getters once, at construction. A null buffer gives ids of 0
 * and IRIS_UNKNOWN instead.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

public class MatchingSegmentId
{
    public final BiometricLocation position;
    public final long registrationId;
    public final long setId;

    public MatchingSegmentId(ByteBuffer buffer)
    {
        BiometricLocation l_position;
        long l_registrationId;
        long l_setId;
        // The values land in primitives and an enum before the final fields are set, so later
        // changes to the buffer do not reach this object.
        if (buffer != null)
        {
            l_registrationId = MLJNI.MatchingSegmentId_RegistrationId_get(buffer);
            l_setId = MLJNI.MatchingSegmentId_SetId_get(buffer);
            l_position = BiometricLocation.valueOf(MLJNI.MatchingSegmentId_position_get(buffer));
        } else
        {
            l_registrationId = 0L;
            l_setId = 0L;
            l_position = BiometricLocation.IRIS_UNKNOWN;
        }
        registrationId = l_registrationId;
        setId = l_setId;
        position = l_position;
    }
    public BiometricLocation getPosition()
    {
        return position;
    }
    public long getRegistrationId()
    {
        return registrationId;
    }
    public long getSetId()
    {
        return setId;
    }
}
