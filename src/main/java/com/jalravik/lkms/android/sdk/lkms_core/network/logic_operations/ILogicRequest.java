package com.jalravik.lkms.android.sdk.lkms_core.network.logic_operations;

import android.content.Context;
import android.os.Bundle;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;

/**
 * An operation identified by a LogicRequest that builds a ResultType from a parameter bundle.
 * canExecuteRequest accepts a request by returning normally and refuses it by throwing.
 */
public interface ILogicRequest<ResultType>
{
    /**
     * Getting the type of request
     *
     * @return the LogicRequest for this current logic request
     */
    public LogicRequest getRequestType();


    /**
     * Checking if a module can execute a request
     *
     * @param logicRequest that we want to execute
     */
    public void canExecuteRequest(LogicRequest logicRequest);



    /**
     * Executing the request
     *
     * @param context in which the resource is available
     * @param parameters which is wrapped in a bundle
     * @return the result of the execution
     */
    public ResultType execute(Context context, Bundle parameters) throws LkmsException;

}
